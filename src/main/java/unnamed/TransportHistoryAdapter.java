/*
 * Binds a list of transport tasks to history rows in a RecyclerView. setTasks replaces the
 * adapter's own list and refreshes every row. onBindViewHolder then fills each row, using fallback
 * text for missing values, colouring the type and status badges, hiding the address when it is
 * blank or repeats the target name, and joining the distinct pickup locations from the task's
 * nodes. The sequence, container and ID fields copy their text to the clipboard on a long press
 * when they are non-empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TransportTask;
import com.melvavio.nbport.model.TransportTaskNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TransportHistoryAdapter extends RecyclerView.Adapter<TransportHistoryAdapter.HistoryViewHolder> {

    /**
     * setTasks copies into this adapter-owned list, so later changes to the caller's list show
     * only after setTasks is called again.
     */
    public final List<TransportTask> tasks = new ArrayList<>();

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transport_task_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        TransportTask task = tasks.get(position);
        holder.titleView.setText(textOrDefault(task.getTaskTitle(), "运输任务"));
        bindType(holder, task);
        bindStatus(holder, task);
        holder.targetView.setText(textOrDefault(task.getTargetName(), "目标地点待确认"));
        String address = trimOrEmpty(task.getTargetAddress());
        String targetName = trimOrEmpty(task.getTargetName());
        // Example: an address " Pier 3 " and a target "Pier 3" both trim to "Pier 3", so the
        // address line is hidden; the trimmed address is still set as its text.
        boolean showAddress = !TextUtils.isEmpty(address) && !address.equals(targetName);
        holder.addressView.setText(address);
        holder.addressView.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        holder.sequenceView.setText(textOrDefault(task.getSerialSequence(), "--"));
        holder.containerView.setText(textOrDefault(task.getCtnNo(), "--"));
        holder.planTimeView.setText(textOrDefault(task.getPlanStartTime(), "--"));
        holder.idView.setText(textOrDefault(task.getTaskItemId(), "--"));
        // Listeners are reset on every bind, so a recycled row never keeps the copy action of an
        // earlier task.
        bindCopyOnLongClick(holder.sequenceView, task.getSerialSequence(), "序列号");
        bindCopyOnLongClick(holder.containerView, task.getCtnNo(), "箱号");
        bindCopyOnLongClick(holder.idView, task.getTaskItemId(), "任务 ID");
        String pickupLocations = joinPickupLocations(task.getNodeData());
        // The prefixed text is set even when there are no locations; in that case the view is
        // hidden instead.
        holder.pickupView.setText("提箱地点：" + pickupLocations);
        holder.pickupView.setVisibility(TextUtils.isEmpty(pickupLocations) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTasks(List<TransportTask> taskList) {
        tasks.clear();
        // A null list simply clears all rows.
        if (taskList != null) {
            tasks.addAll(taskList);
        }
        // Every row is rebound; no per-item change is computed.
        notifyDataSetChanged();
    }

    public final void bindType(@NonNull HistoryViewHolder holder, @NonNull TransportTask task) {
        boolean inPort = task.isInPortTask();
        holder.typeView.setText(inPort ? "港内" : "港外");
        // In-port tasks get the primary colour and the in-port badge; every other task gets the
        // cancelled colour and the out-of-port badge.
        holder.typeView.setTextColor(holder.itemView.getResources().getColor(
                inPort ? R.color.transport_task_primary : R.color.transport_task_cancelled));
        holder.typeView.setBackgroundResource(inPort
                ? R.drawable.bg_history_task_type_in_port
                : R.drawable.bg_history_task_type_out_port);
    }

    public final void bindStatus(@NonNull HistoryViewHolder holder, @NonNull TransportTask task) {
        holder.statusView.setText(task.getStatusText());
        // Completed is checked before cancelled, so a task reporting both shows as completed; any
        // other status gets the primary colour and the unknown badge.
        if (task.isCompleted()) {
            holder.statusView.setTextColor(holder.itemView.getResources().getColor(R.color.transport_task_completed));
            holder.statusView.setBackgroundResource(R.drawable.bg_history_status_completed);
        } else if (task.isCancelled()) {
            holder.statusView.setTextColor(holder.itemView.getResources().getColor(R.color.transport_task_cancelled));
            holder.statusView.setBackgroundResource(R.drawable.bg_history_status_cancelled);
        } else {
            holder.statusView.setTextColor(holder.itemView.getResources().getColor(R.color.transport_task_primary));
            holder.statusView.setBackgroundResource(R.drawable.bg_history_status_unknown);
        }
    }

    public final void bindCopyOnLongClick(@NonNull TextView textView, Object value, @NonNull String label) {
        // Values are trimmed after String.valueOf, so a whitespace-only value counts as empty and
        // disables the long press.
        String text = value == null ? "" : String.valueOf(value).trim();
        if (TextUtils.isEmpty(text)) {
            textView.setOnLongClickListener(null);
            textView.setLongClickable(false);
            return;
        }
        textView.setLongClickable(true);
        // The lambda captures the trimmed text at bind time; copyToClipboard returns true to
        // consume the long press, or false when no clipboard service exists.
        textView.setOnLongClickListener(view -> copyToClipboard(label, text, view));
    }

    public static boolean copyToClipboard(@NonNull String label, @NonNull String text, @NonNull View anchorView) {
        ClipboardManager clipboard = (ClipboardManager) anchorView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // The label becomes the clip's description label and also prefixes the confirmation toast.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(anchorView.getContext(), label + "已复制", Toast.LENGTH_SHORT).show();
        return true;
    }

    public final String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    public final String textOrDefault(Object value, String defaultText) {
        // Unlike bindCopyOnLongClick, this method does not trim, so a whitespace-only value is
        // shown as it is rather than replaced by the default.
        return value == null || TextUtils.isEmpty(String.valueOf(value)) ? defaultText : String.valueOf(value);
    }

    public final String joinPickupLocations(List<TransportTaskNode> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return "";
        }
        // A LinkedHashSet drops duplicates and keeps first-seen order; for example, nodes with
        // locations A, B and A join as "A、B", while null nodes and blank locations are skipped.
        Set<String> values = new LinkedHashSet<>();
        for (TransportTaskNode node : nodes) {
            if (node == null) {
                continue;
            }
            String value = trimOrEmpty(node.getPickupLocation());
            if (!TextUtils.isEmpty(value)) {
                values.add(value);
            }
        }
        return TextUtils.join("、", values);
    }

    /**
     * Holds the row's ten TextViews, looked up once when the row is inflated so that binding
     * avoids repeated findViewById calls.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView typeView;
        public final TextView statusView;
        public final TextView targetView;
        public final TextView addressView;
        public final TextView sequenceView;
        public final TextView containerView;
        public final TextView planTimeView;
        public final TextView idView;
        public final TextView pickupView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_history_task_title);
            typeView = itemView.findViewById(R.id.tv_history_task_type);
            statusView = itemView.findViewById(R.id.tv_history_task_status);
            targetView = itemView.findViewById(R.id.tv_history_task_target);
            addressView = itemView.findViewById(R.id.tv_history_task_address);
            sequenceView = itemView.findViewById(R.id.tv_history_task_sequence);
            containerView = itemView.findViewById(R.id.tv_history_task_container);
            planTimeView = itemView.findViewById(R.id.tv_history_task_plan_time);
            idView = itemView.findViewById(R.id.tv_history_task_id);
            pickupView = itemView.findViewById(R.id.tv_history_task_pickup_location);
        }
    }
}
