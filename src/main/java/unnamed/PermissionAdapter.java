/*
 * Shows truck navigation permissions as cards in a RecyclerView. Each bind reads one permission
 * and formats its port, plate and validity period. It also derives a status from the current time,
 * which picks the tag text, colors and backgrounds. Only permissions valid right now get an
 * enabled action and click handlers, which pass the permission to the listener given at
 * construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.extension.model.TruckNavPermission;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.Port;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    public interface PermissionClickListener {
        void onPermissionSelected(TruckNavPermission permission);
    }

    /**
     * Kept as passed in; the adapter never copies or edits it, so the caller must notify the
     * adapter after changing it.
     */
    public final List<TruckNavPermission> permissions;
    public final PermissionClickListener listener;

    public PermissionAdapter(List<TruckNavPermission> permissions, PermissionClickListener listener) {
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_truck_nav_permission, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        TruckNavPermission permission = permissions.get(position);
        String portName = Port.getPortName(permission.getWharfCode());

        holder.titleView.setText(permission.getTitle());
        // Blank wharf codes and plates show as --.
        holder.portView.setText(portName + "  ·  " + orDash(permission.getWharfCode()));
        holder.plateView.setText("车辆  " + orDash(permission.getPlateNo()));
        // Only hyphens become dots, so yyyy-MM-dd text reads yyyy.MM.dd and the time part is kept;
        // a null bound shows --.
        holder.periodView.setText(formatDate(permission.getValidStart()) + "  至  " + formatDate(permission.getValidEnd()));

        // Status is computed on every bind, so a card's state follows the clock only when the row
        // is rebound.
        int status = getPermissionStatus(permission);
        boolean enabled = status == 0;
        if (status == 1) {
            holder.statusView.setText("待生效");
            holder.statusView.setTextColor(0xFFB54708);
            holder.statusView.setBackgroundResource(R.drawable.bg_permission_tag_pending);
            holder.accentView.setBackgroundResource(R.drawable.bg_permission_accent_pending);
        } else if (status == 2) {
            holder.statusView.setText("已过期");
            holder.statusView.setTextColor(0xFF667085);
            holder.statusView.setBackgroundResource(R.drawable.bg_permission_tag_expired);
            holder.accentView.setBackgroundResource(R.drawable.bg_permission_accent_expired);
        } else {
            holder.statusView.setText("有效");
            holder.statusView.setTextColor(0xFF1769E0);
            holder.statusView.setBackgroundResource(R.drawable.bg_permission_tag);
            holder.accentView.setBackgroundResource(R.drawable.bg_permission_accent);
        }
        // Titles stay dark for valid and pending rows and turn grey only when expired; port text
        // is amber when pending, blue when valid and grey when expired.
        holder.titleView.setTextColor(enabled ? 0xFF1D2939 : status == 1 ? 0xFF1D2939 : 0xFF7C8798);
        holder.portView.setTextColor(status == 1 ? 0xFFB54708 : enabled ? 0xFF1769E0 : 0xFF7C8798);
        holder.actionView.setText(enabled ? "开始导航  ›" : "暂不可用");
        holder.actionView.setTextColor(enabled ? 0xFFFFFFFF : 0xFF7C8798);
        holder.actionView.setBackgroundResource(enabled ? R.drawable.bg_permission_action : R.drawable.bg_permission_action_disabled);
        holder.actionView.setEnabled(enabled);

        // Handlers are cleared for unusable rows because holders are recycled: a view last bound
        // to a valid row would otherwise still fire for an expired one.
        holder.itemView.setClickable(enabled);
        holder.itemView.setOnClickListener(enabled ? view -> listener.onPermissionSelected(permission) : null);
        holder.actionView.setOnClickListener(enabled ? view -> listener.onPermissionSelected(permission) : null);
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    // 0 = valid now, 1 = not yet valid, 2 = expired
    public static int getPermissionStatus(TruckNavPermission permission) {
        Date validStart = parseDate(permission.getValidStart());
        Date validEnd = parseDate(permission.getValidEnd());
        Date now = new Date();

        if (validStart != null && now.before(validStart)) {
            return 1;
        }
        if (validEnd != null && now.after(validEnd)) {
            return 2;
        }
        return 0;
    }

    public static Date parseDate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            // A T separator becomes a space and anything past 19 characters is cut, so
            // yyyy-MM-ddTHH:mm:ss.SSS parses with the same pattern; a date-only value fails
            // parsing and yields null.
            String normalized = value.trim().replace('T', ' ');
            if (normalized.length() > 19) {
                normalized = normalized.substring(0, 19);
            }
            // Parsed in the device's default time zone, since the SimpleDateFormat is created
            // without one.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(normalized);
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDate(String value) {
        // Unlike orDash, an empty or blank string is returned as is rather than as --.
        return value == null ? "--" : value.replace("-", ".");
    }

    public static String orDash(String value) {
        // Non-blank values come back untrimmed.
        return value == null || value.trim().isEmpty() ? "--" : value;
    }

    /**
     * Looks up the card's child views once when the view is inflated, so binding only sets their
     * content.
     */
    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public final View accentView;
        public final TextView titleView;
        public final TextView portView;
        public final TextView plateView;
        public final TextView periodView;
        public final TextView statusView;
        public final TextView actionView;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            accentView = itemView.findViewById(R.id.permission_accent);
            titleView = itemView.findViewById(R.id.permission_title);
            portView = itemView.findViewById(R.id.permission_port);
            plateView = itemView.findViewById(R.id.permission_plate);
            periodView = itemView.findViewById(R.id.permission_period);
            statusView = itemView.findViewById(R.id.permission_status);
            actionView = itemView.findViewById(R.id.permission_action);
        }
    }
}
