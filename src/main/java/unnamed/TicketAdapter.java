package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.Port;
import com.melvavio.nbport.model.Ticket;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Binds each Ticket into one card layout. The adapter keeps one highlight flag across all
 * bindings, so the "new" styling depends on the order in which rows are bound.
 */
public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Ticket> tickets;
    public PermissionManager permissionManager;
    public OnTicketClickListener listener;
    public boolean highlighted=false;
    public String today, yesterday;


    /**
     * The context is passed to LayoutInflater.from, to getSystemService and as a dialog context,
     * so it must be a real Context.
     */
    public TicketAdapter(Context context, List<Ticket> tickets, OnTicketClickListener listener) {
        this.context = context;
        this.tickets = tickets;
        this.listener = listener;
        this.permissionManager = PermissionManager.getInstance();
        // 获取今天的年月日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // These are computed once, when the adapter is built, in the default time zone. Yesterday
        // subtracts 86,400,000 ms (24 hours), which still fits in an int.
        today = sdf.format(new Date(System.currentTimeMillis()));
        // 获取昨天的年月日
        yesterday = sdf.format(new Date(System.currentTimeMillis()-1000*60*60*24));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false);
            return new TicketViewHolder (view);
    }

    /**
     * Every row uses the same layout, so a single view type is enough.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TicketViewHolder) {
            Ticket ticket = tickets.get(position);
            TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
            ticketViewHolder.truckLicense.setText(ticket.getTruckLicense());

            // createTime must match this pattern exactly. An unparseable value is rethrown as a
            // RuntimeException and fails the whole bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date createDate = null;
            try {
                createDate = sdf.parse(ticket.getCreateTime());
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            long milliseconds = createDate.getTime();
            long elapsedMillis = System.currentTimeMillis() - milliseconds;
            long hour = TimeUnit.MILLISECONDS.toHours(elapsedMillis);
            // toHours truncates, so 119 minutes gives h = 1 and still counts as new. A createTime
            // in the future gives a negative h, which also counts.
            int h = (int)hour;
            // 只高亮第一张一小时内创建的票
            if (h > 1 || highlighted){
                // Both branches set the label and the background because holders are recycled and
                // would otherwise keep the previous row's styling.
                ticketViewHolder.newLabel.setVisibility(View.GONE);
                ticketViewHolder.card.setCardBackgroundColor(context.getResources().getColor(R.color.bg_white));
            }else {
                // Once set, this stays true until resetHighlight, so no later row gets the new
                // styling.
                highlighted = true;
                ticketViewHolder.newLabel.setVisibility(View.VISIBLE);
                ticketViewHolder.card.setCardBackgroundColor(Color.parseColor("#e0edf7"));
            }



            // Task types map to fixed slots: R1, R2, D1, D2. Other types are ignored, and a
            // repeated type overwrites the earlier one.
            List<Ticket.TicketTask> ticketTaskList = ticket.getTaskList();
            ticketViewHolder.ctnNo1.setText("");
            ticketViewHolder.ctnNo2.setText("");
            ticketViewHolder.ctnNo3.setText("");
            ticketViewHolder.ctnNo4.setText("");
            if (ticketTaskList!= null && ticketTaskList.size()>0 ){
                for (Ticket.TicketTask task : ticketTaskList){
                    switch (task.getTaskType()){
                        case "R1":
                            ticketViewHolder.ctnNo1.setText(task.getCtnNo());
                            break;
                        case "R2":
                            ticketViewHolder.ctnNo2.setText(task.getCtnNo());
                            break;
                        case "D1":
                            ticketViewHolder.ctnNo3.setText(task.getCtnNo());
                            break;
                        case "D2":
                            ticketViewHolder.ctnNo4.setText(task.getCtnNo());
                            break;
                        default:
                            break;
                    }
                }
            }

            // The port name is only written when a source code is present.
            if (StringUtil.isNotEmpty(ticket.getSourceCode())){
                ticketViewHolder.portName.setText(Port.getPortName(ticket.getSourceCode()));
            } else {
                ticketViewHolder.portName.setText("");
            }

            ticketViewHolder.time.setText(ticket.getCreateTime());

            // The tap goes through the permission and location checks before the listener sees the
            // ticket.
            ticketViewHolder.navButton.setOnClickListener(v -> onNaviClick(ticket, v));

            // Each long-press copies the slot's current text. The handlers return true, so the
            // long click is consumed.
            ticketViewHolder.ctnNo1.setOnLongClickListener(v -> copyCtnNo1(ticketViewHolder, v));
            ticketViewHolder.ctnNo2.setOnLongClickListener(v -> copyCtnNo2(ticketViewHolder, v));
            ticketViewHolder.ctnNo3.setOnLongClickListener(v -> copyCtnNo3(ticketViewHolder, v));
            ticketViewHolder.ctnNo4.setOnLongClickListener(v -> copyCtnNo4(ticketViewHolder, v));

        }
    }

    private boolean copyCtnNo4(TicketViewHolder ticketViewHolder, View v) {
        return copyToClipboard(ticketViewHolder.ctnNo4);
    }

    private boolean copyCtnNo3(TicketViewHolder ticketViewHolder, View v) {
        return copyToClipboard(ticketViewHolder.ctnNo3);
    }

    private boolean copyCtnNo2(TicketViewHolder ticketViewHolder, View v) {
        return copyToClipboard(ticketViewHolder.ctnNo2);
    }

    private boolean copyCtnNo1(TicketViewHolder ticketViewHolder, View v) {
        return copyToClipboard(ticketViewHolder.ctnNo1);
    }

    private void onNaviClick(Ticket ticket, View v) {
        navigateToTicket(ticket);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return tickets == null ? 0 : tickets.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no lookups.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {
        public TextView title,truckLicense,ctnNo1,ctnNo2,ctnNo3,ctnNo4,navButton,portName,time, newLabel;
        public ImageView newIcon, moreToggle;
        public CardView card;

        public TicketViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.ticket_layout);
            title = itemView.findViewById(R.id.tv_title);
            truckLicense = itemView.findViewById(R.id.tv_truck_license);
            ctnNo1 = itemView.findViewById(R.id.tv_ctn_no_1);
            ctnNo2 = itemView.findViewById(R.id.tv_ctn_no_2);
            ctnNo3 = itemView.findViewById(R.id.tv_ctn_no_3);
            ctnNo4 = itemView.findViewById(R.id.tv_ctn_no_4);
            portName = itemView.findViewById(R.id.tv_port_name);
            time = itemView.findViewById(R.id.tv_time);
            navButton = itemView.findViewById(R.id.go_navi_btn);
            newIcon = itemView.findViewById(R.id.iv_new);
            moreToggle = itemView.findViewById(R.id.toggleMore);
            newLabel = itemView.findViewById(R.id.tv_new);
        }
    }

    /**
     * Has the DialogInterface.OnClickListener signature, so it can be used as a method reference.
     */
    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public interface OnTicketClickListener {
        void onTicketSelected(Ticket ticket);
    }

    /**
     * Copies the text under the clip label "Text" and shows a toast. It always returns true so
     * long-press handlers consume the event.
     */
    public boolean copyToClipboard(TextView text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Text", text.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, text.getText() + "复制成功", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Checks run in order: fine location permission, then the device location mode. Each failure
     * opens a prompt or a settings screen and stops. The listener is reached only when both pass,
     * and it may be null.
     */
    public void navigateToTicket(Ticket ticket) {
        if (!hasFineLocationPermission()) {
            showPermissionDialog(context);
            return;
        }
        if (!isLocationEnabled(context)){
            Intent setIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(setIntent);
            return;
        }
        if (listener != null) {
            listener.onTicketSelected(ticket);
        }
    }
    /**
     * "Go to settings" opens this app's details screen through a package URI built from the
     * context's package name.
     */
    public void showPermissionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.comment_alertDialog);
        builder.setTitle("请授权定位权限")
                .setMessage("\n请按照以下步骤打开APP定位权限:\n" +
                        "设置->权限管理->位置->始终允许");

        //添加取消
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());

        //添加确定
        builder.setPositiveButton("前往设置", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
            dialog.dismiss();
        });
        builder.create().show();
    }

    public boolean hasFineLocationPermission() {
        int result = PermissionChecker2.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * If LOCATION_MODE cannot be read, the mode stays OFF and this returns false. The
     * non-short-circuit operators evaluate every check. It passes with either coarse or fine
     * permission.
     */
    public boolean isLocationEnabled(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        boolean isLocationEnable, isCoarseLocationGranted, isFineLocationGranted;

        // 检查手机的位置模式是否允许
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        isLocationEnable = locationMode != Settings.Secure.LOCATION_MODE_OFF;

        // 检查app定位权限
        isCoarseLocationGranted = PermissionChecker2.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        isFineLocationGranted = PermissionChecker2.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        return isLocationEnable & (isCoarseLocationGranted | isFineLocationGranted);
    }

    /**
     * Lets the next bound ticket under two hours old take the new styling again.
     */
    public void resetHighlight(){
        highlighted = false;
    }

}
