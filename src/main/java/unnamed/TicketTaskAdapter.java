/*
 * Shows one ticket in a RecyclerView as its copied tasks, followed by a QR-code row and a remark
 * row. The constructor copies the ticket's task list and appends two blank tasks with showType 1
 * and 2. getItemViewType returns each entry's showType, onCreateViewHolder turns it into a task,
 * QR or remark holder, and onBindViewHolder fills that holder. A task row at position 0 also shows
 * the ticket-wide header with the back link, the optional refresh button and the
 * navigation-upgrade notice. Back and refresh clicks go to listeners that may be absent.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.Ticket;
import com.melvavio.nbport.view.X5WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description: 小票明细适配
 */
public class TicketTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the copied tasks plus the two trailing synthetic entries. Adapter positions index this
     * list directly, so its order is the display order.
     */
    public List<Ticket.TicketTask> taskList;
    /**
     * Source of the header texts, the QR content and the remark HTML, read again on every bind.
     */
    public Ticket ticket;
    /**
     * May be null; notifyBack then does nothing.
     */
    public BackListener backListener;
    /**
     * Set only through setRefreshListener. The refresh button is made visible when a listener is
     * present at the time row 0 is bound.
     */
    public RefreshListener refreshListener;
    public Context context;
    // 导航系统升级状态  0 正常  非0 升级中
    public int naviUpgradeFlag;

    /**
     * Chains with no back listener and, through the next constructor, an upgrade flag of 0.
     */
    public TicketTaskAdapter(Context context, Ticket ticket) {
        this(context, ticket, null);
    }

    public TicketTaskAdapter(Context context, Ticket ticket, BackListener backListener) {
        this(context, ticket, backListener, 0);
    }

    /**
     * The ticket must not be null, and its task list is read right away, so the list must already
     * be filled when the adapter is built.
     */
    public TicketTaskAdapter(Context context, Ticket ticket, BackListener backListener, int upgradeStatus) {
        this.context = context;
        this.backListener = backListener;
        this.ticket = ticket;
        // Working on a copy keeps the two appended entries out of the ticket's own task list.
        this.taskList = this.copyTasks(this.ticket.getTaskList());
        this.naviUpgradeFlag = upgradeStatus;
        // Copied tasks are bound as task rows only when their showType is 0, and these two entries
        // always sit after them. With three tasks, positions 0 to 2 are tasks, 3 is the QR row and
        // 4 is the remark row. With no tasks, position 0 is the QR row and no header is shown.
        Ticket.TicketTask requestQRTask = new Ticket.TicketTask();
        requestQRTask.setShowType(1);
        Ticket.TicketTask remarkTask = new Ticket.TicketTask();
        remarkTask.setShowType(2);
        this.taskList.add(requestQRTask);
        this.taskList.add(remarkTask);
    }

    /**
     * Prepends a viewport meta tag so the web view lays out the remark at device width with
     * zooming off. For example, "<p>x</p>" becomes the meta tag followed by "<p>x</p>".
     */
    public static String wrapHtml(String content) {
        String meta = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">";
        return meta + content;
    }

    /**
     * Click handler for the back link; without a back listener the click is ignored.
     */
    private void notifyBack(View v) {
        if (this.backListener != null) {
            this.backListener.onBack();
        }

    }

    /**
     * Installed only when row 0 is bound while a refresh listener is set.
     */
    private void onRefreshClicked(View v) {
        this.refreshListener.onRefresh();
    }

    /**
     * Copies the holder's current container-number text as plain text and shows it with "复制成功" in
     * a short toast. Returning true tells the long-click listener that the event is consumed.
     */
    private boolean copyTextToClipboard(final TaskViewHolder viewHolder, View v) {
        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Text", viewHolder.ctnNoView.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this.context, viewHolder.ctnNoView.getText() + "复制成功", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Makes one new TicketTask per source task through ReceiptUtils.fill. Any copy failure is
     * rethrown unchecked, so construction fails instead of showing a partial list. An empty source
     * gives an empty list.
     */
    public List<Ticket.TicketTask> copyTasks(List<Ticket.TicketTask> taskList) {
        List<Ticket.TicketTask> copyTaskList = new ArrayList();
        Iterator<Ticket.TicketTask> iterator = taskList.iterator();

        while (iterator.hasNext()) {
            Ticket.TicketTask task = iterator.next();
            Ticket.TicketTask copyTask = new Ticket.TicketTask();

            try {
                ReceiptUtils.fill(task, copyTask);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            copyTaskList.add(copyTask);
        }

        return copyTaskList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskViewHolder) {
            Ticket.TicketTask ticketTask = this.taskList.get(position);
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            // Holders are recycled, so the header is shown for position 0 and hidden again for
            // every other position. The back click listener is set each time row 0 is bound.
            if (position == 0) {
                taskViewHolder.taskHeaderLayout.setVisibility(View.VISIBLE);
                taskViewHolder.naviBackView.setOnClickListener((v) -> {
                    this.notifyBack(v);
                });
                if (refreshListener != null) {
                    taskViewHolder.refreshButton.setOnClickListener((v) -> this.onRefreshClicked(v));
                    taskViewHolder.refreshButton.setVisibility(View.VISIBLE);
                }
                taskViewHolder.truckNoView.setText(this.ticket.getTruckNo());
                taskViewHolder.truckLicenseView.setText(this.ticket.getTruckLicense());
                taskViewHolder.gateNoView.setText(this.ticket.getGateNo());
                taskViewHolder.laneNoView.setText(this.ticket.getLaneNo());
                taskViewHolder.printTimeView.setText(this.ticket.getPrintTime());
                taskViewHolder.welcomeMsgView.setText(this.ticket.getWelcomeMsg());
                // A non-zero flag changes the back link text to "返回" and shows the upgrade notice;
                // a zero flag leaves the layout's own text.
                if (this.naviUpgradeFlag != 0) {
                    taskViewHolder.naviBackView.setText("返回");
                    taskViewHolder.naviInfoView.setVisibility(View.VISIBLE);
                    taskViewHolder.naviInfoView.setText("导航系统升级中，请按小票作业");
                }
            } else {
                taskViewHolder.taskHeaderLayout.setVisibility(View.GONE);
            }

            // Task type codes are matched ignoring case; for example, "r2" shows "进箱二". Any other
            // code, or one that hasText rejects, shows "未知".
            if (StringUtil.hasText(ticketTask.getTaskType())) {
                if (ticketTask.getTaskType().equalsIgnoreCase("R1")) {
                    taskViewHolder.taskTypeView.setText("进箱一");
                } else if (ticketTask.getTaskType().equalsIgnoreCase("R2")) {
                    taskViewHolder.taskTypeView.setText("进箱二");
                } else if (ticketTask.getTaskType().equalsIgnoreCase("D1")) {
                    taskViewHolder.taskTypeView.setText("提箱一");
                } else if (ticketTask.getTaskType().equalsIgnoreCase("D2")) {
                    taskViewHolder.taskTypeView.setText("提箱二");
                } else {
                    taskViewHolder.taskTypeView.setText("未知");
                }
            } else {
                taskViewHolder.taskTypeView.setText("未知");
            }

            taskViewHolder.ctnNoView.setText(ticketTask.getCtnNo());
            // A long press on the info block copies the container number through
            // copyTextToClipboard.
            taskViewHolder.ticketInfoLayout.setOnLongClickListener((v) -> copyTextToClipboard(taskViewHolder, v));
            // Only a carry flag equal to "Y", in any case, shows "是"; everything else, including
            // an absent flag, shows "否".
            if (StringUtil.hasText(ticketTask.getCarryFlag()) && ticketTask.getCarryFlag().equalsIgnoreCase("Y")) {
                taskViewHolder.carryFlagView.setText("是");
            } else {
                taskViewHolder.carryFlagView.setText("否");
            }

            taskViewHolder.dmgFlagView.setText(ticketTask.getDmgFlag());
            // The door text is written only when the flag has text: "Y" in any case gives "是" and
            // any other value gives "否".
            if (StringUtil.hasText(ticketTask.getDoorFlag())) {
                if (ticketTask.getDoorFlag().equalsIgnoreCase("Y")) {
                    taskViewHolder.doorFlagView.setText("是");
                } else {
                    taskViewHolder.doorFlagView.setText("否");
                }
            }
            // The door row is hidden only for the exact, case-sensitive source code "BLCT3" and
            // shown for every other code, including null.
            if ("BLCT3".equals(ticketTask.getSourceCode())) {
                taskViewHolder.doorFlagLayout.setVisibility(View.GONE);
            } else {
                taskViewHolder.doorFlagLayout.setVisibility(View.VISIBLE);
            }
            taskViewHolder.tradeNwView.setText(ticketTask.getTradeNw());
            taskViewHolder.ctnOperatorView.setText(ticketTask.getCtnOperator());
            taskViewHolder.ctnStatusView.setText(ticketTask.getCtnStatus());
            taskViewHolder.ctnSizeTypeView.setText(ticketTask.getCtnSizeType());
            taskViewHolder.positionView.setText(ticketTask.getRawPosition());
            taskViewHolder.ctnDescView.setText(ticketTask.getCtnDesc());
            taskViewHolder.bookingNoView.setText(ticketTask.getBookingNo());
        }

        // The QR row encodes the ticket's custom message into a bitmap. An encoding failure is
        // rethrown unchecked, and without a message the image is hidden.
        if (holder instanceof QrViewHolder) {
            QrViewHolder qrViewHolder = (QrViewHolder) holder;
            if (StringUtil.hasText(this.ticket.getCustomMsg())) {
                try {
                    Bitmap bitmap = QrCodeUtils.encode(this.ticket.getCustomMsg());
                    qrViewHolder.qrView.setImageBitmap(bitmap);
                    qrViewHolder.qrView.setVisibility(View.VISIBLE);
                } catch (WriterException e) {
                    throw new RuntimeException(e);
                }
            } else {
                qrViewHolder.qrView.setVisibility(View.GONE);
            }
        }

        // The remark is loaded as UTF-8 HTML behind the viewport tag from wrapHtml, with no base
        // URL. When the remark has no text, nothing is loaded into the view.
        if (holder instanceof RemarkViewHolder) {
            RemarkViewHolder remarkViewHolder = (RemarkViewHolder) holder;
            if (StringUtil.hasText(this.ticket.getRemark())) {
                remarkViewHolder.remarkView.loadDataWithBaseURL(null, wrapHtml(this.ticket.getRemark()), "text/html", "UTF-8", null);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list. Every constructor sets the list, so a built adapter reports
        // at least the two synthetic rows.
        return this.taskList == null ? 0 : this.taskList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's showType is the view type, so it must be one of the values
        // onCreateViewHolder handles.
        return this.taskList.get(position).getShowType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gives a task row, 1 the QR row and 2 the remark row. Each is inflated
        // against parent without being attached, so RecyclerView can add it itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_dialog_task, parent, false);
            return new TaskViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_dialog_task_qr, parent, false);
            return new QrViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_dialog_task_remark, parent, false);
            return new TicketTaskAdapter.RemarkViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Takes effect on the next click, because notifyBack reads the field when the click happens.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * The refresh button appears only at the next bind of row 0 after a listener is set.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Called when the refresh button on row 0 is clicked.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Called when the back link on row 0 is clicked.
     */
    public interface BackListener {
        void onBack();
    }

    /**
     * Holds both the per-task views and the header views. Every task row has both sets, and only
     * row 0 makes the header visible.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView taskTypeView;
        public TextView ctnNoView;
        public TextView carryFlagView;
        public TextView dmgFlagView;
        public TextView doorFlagView;
        public TextView tradeNwView;
        public TextView ctnOperatorView;
        public TextView ctnStatusView;
        public TextView ctnSizeTypeView;
        public TextView positionView;
        public TextView ctnDescView;
        public TextView truckNoView;
        public TextView truckLicenseView;
        public TextView bookingNoView;
        public TextView gateNoView;
        public TextView laneNoView;
        public TextView printTimeView;
        public TextView naviBackView;
        public TextView naviInfoView;
        public LinearLayout taskHeaderLayout;
        public LinearLayout ticketInfoLayout;
        public Button refreshButton;
        public TextView welcomeMsgView;
        public LinearLayout doorFlagLayout;

        /**
         * Looks up each view by id once per inflated row, so binding only sets text, visibility
         * and listeners.
         */
        public TaskViewHolder(View itemView) {
            super(itemView);
            this.taskTypeView = itemView.findViewById(R.id.tv_task_type);
            this.ctnNoView = itemView.findViewById(R.id.tv_ctn_no);
            this.carryFlagView = itemView.findViewById(R.id.tv_carry_flag);
            this.dmgFlagView = itemView.findViewById(R.id.tv_dmg_flag);
            this.doorFlagView = itemView.findViewById(R.id.tv_door_flag);
            this.tradeNwView = itemView.findViewById(R.id.tv_trade_nw);
            this.ctnOperatorView = itemView.findViewById(R.id.tv_ctn_operator);
            this.ctnStatusView = itemView.findViewById(R.id.tv_ctn_status);
            this.ctnSizeTypeView = itemView.findViewById(R.id.tv_ctn_sizetype);
            this.positionView = itemView.findViewById(R.id.tv_position);
            this.ctnDescView = itemView.findViewById(R.id.tv_ctn_desc);
            this.ticketInfoLayout = itemView.findViewById(R.id.ticket_info_ll);
            this.bookingNoView = itemView.findViewById(R.id.bookingNo);
            this.truckNoView = itemView.findViewById(R.id.tv_truck_no);
            this.truckLicenseView = itemView.findViewById(R.id.tv_truck_license);
            this.gateNoView = itemView.findViewById(R.id.tv_gate_no);
            this.laneNoView = itemView.findViewById(R.id.tv_lane_no);
            this.printTimeView = itemView.findViewById(R.id.tv_print_time);
            this.welcomeMsgView = itemView.findViewById(R.id.tv_welcome_msg);
            this.naviBackView = itemView.findViewById(R.id.tv_navi_back);
            this.taskHeaderLayout = itemView.findViewById(R.id.task_header);
            this.naviInfoView = itemView.findViewById(R.id.tv_navi_info);
            this.refreshButton = itemView.findViewById(R.id.refresh_ticket);
            this.doorFlagLayout = itemView.findViewById(R.id.ll_door_flag);
        }
    }

    /**
     * Holds the image view that shows the encoded QR bitmap.
     */
    public class QrViewHolder extends RecyclerView.ViewHolder {
        public ImageView qrView;

        public QrViewHolder(View itemView) {
            super(itemView);
            this.qrView = itemView.findViewById(R.id.iv_qr);
        }
    }

    /**
     * Holds the web view that renders the remark HTML.
     */
    public class RemarkViewHolder extends RecyclerView.ViewHolder {
        public X5WebView remarkView;

        public RemarkViewHolder(View itemView) {
            super(itemView);
            this.remarkView = itemView.findViewById(R.id.tv_remark);
        }
    }
}
