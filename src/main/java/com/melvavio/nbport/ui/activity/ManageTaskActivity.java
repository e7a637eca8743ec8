/*
 * Shows the pending and history task lists and keeps a shipping SDK running in the background.
 * Every list request goes through ApiRequests.selectTruckOrderLift. onServerResponse reads the
 * reply according to the requestAction field set just before the call, so that field must be set
 * before every request. The screen has two modes held in pageindex: mode 1 shows two pending tasks
 * with the history list and a load-more row, and mode 2 shows pending tasks ten per page with
 * pull-up loading. Once the permission request settles, initSdk authenticates the SDK, starts a
 * repeating task poll on handler and answers its order callbacks.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TaskModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.DateUtils2;
import unnamed.PermissionManager;
import unnamed.PrefsStore;
import unnamed.ShippingTaskManager;
import unnamed.StringUtils;

/**
 * Serves as the pull-to-refresh listener for waitListView and as the permission result listener
 * registered in onCreate.
 */
public class ManageTaskActivity extends BaseActivity2 implements
        AdapterView.OnItemClickListener, XListView.XListViewListener, PermissionManager.PermissionResultListener {

    private ShippingTaskManager shippingSdk;
    private RelativeLayout leftLayout;
    private XListView waitListView;
    private XListView historyListView;
    private TaskAdapter waitAdapter;
    private TaskAdapter historyAdapter;
    private JSONObject response;
    private String requestAction;
    /**
     * Page number of the pending list. onLoadMore raises it, and every refresh or mode switch
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Rows per list request: 2 in mode 1 and 10 in mode 2.
     */
    private int pageSize = 2;
    /**
     * Task type code sent with every list request.
     */
    private String type = "01";
    private String historyType = "02";
    /**
     * Current mode: 1 for the short summary with history, 2 for the full pending list.
     */
    private int pageindex = 1;
    /**
     * Either "refresh", where a successful reply replaces waitTaskList, or "loadMore", where the
     * reply is appended to it.
     */
    private String loadMode;
    private List<TaskModel> waitTaskList;
    /**
     * Replaced on every successful list reply, never appended.
     */
    private List<TaskModel> historyTaskList;
    private LinearLayout historyTaskLayout;
    private LinearLayout loadMoreLL;
    private ConfirmDialog confirmDialog;
    /**
     * entrustOrderId through seqNo hold the row whose button was last pressed, so the take-task
     * reply can open the detail screen with that row.
     */
    private String entrustOrderId;
    private String orderId;
    private String taskType;
    private String status;
    private String typeDesc;
    private String serialSequence;
    private String seqNo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_task);
        // The listener is registered before the request so that the result reaches onResult. When
        // requestPermissionsNormal returns true the SDK starts here; otherwise onResult starts it.
        PermissionManager.getInstance().setResultListener(this);
        if (PermissionManager.getInstance().requestPermissionsNormal(this, "【集卡运输】",
                PermissionManager.getInstance().getLocationPermissions())){
            initSdk();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        PermissionManager.getInstance().onResumeCheck(this);
    }

    @Override
    public void onDestroy() {
        // Drops the queued poll runnable so the SDK is not called after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        setTitleBar("我的任务",false);
        waitListView = findViewById(R.id.wait_task_listview);
        historyListView = findViewById(R.id.history_task_listview);
        historyTaskLayout = findViewById(R.id.historyTaskLL);
        loadMoreLL = findViewById(R.id.loadMoreLL);
        // onItemClick is empty, so tapping a row does nothing; each row acts through its own
        // button.
        waitListView.setOnItemClickListener(this);
        waitListView.setPullLoadEnable(false); //去掉加载更多
        waitListView.setXListViewListener(this);
        waitListView.setPullRefreshEnable(true);
        // The history list never refreshes or pages by itself and is refilled only from each
        // pending-list reply.
        historyListView.setPullRefreshEnable(false);
        historyListView.setPullLoadEnable(false);
        loadMoreLL.setOnClickListener(this);
    }

    @Override
    public void initData() {
        leftLayout = findViewById(R.id.btn_left);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(this);
        this.loadMode = "refresh";
        page = 1;
        // The first load is mode 1: page 1 with pageSize 2.
        requestAction = "taskRequest";
        ApiRequests.selectTruckOrderLift(context,1,type,
                pageSize, requestHandler, volleyHelper.getRequestQueue());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // In mode 1 the screen leaves for DriverHomeActivity. In mode 2 it returns to mode
                // 1 by restoring size 2, reloading page 1 and showing the history block and
                // load-more row again.
                if(1 == pageindex){
                    openActivity(DriverHomeActivity.class,true);
                }
                else if(2 == pageindex){
                    pageindex = 1;
                    pageSize = 2;
                    page = 1;
                    loadMode = "refresh";
                    requestAction = "taskRequest";
                    ApiRequests.selectTruckOrderLift(context,1,type,
                            pageSize, requestHandler, volleyHelper.getRequestQueue());
                    waitListView.setPullLoadEnable(false);
                    historyTaskLayout.setVisibility(View.VISIBLE);
                    loadMoreLL.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.loadMoreLL:
                // Switches to mode 2: ten rows per page from page 1 with pull-up loading on.
                // History is hidden, and the load-more row is made invisible, so it keeps its
                // space.
                pageindex = 2;
                pageSize = 10;
                page = 1;
                loadMode = "refresh";
                requestAction = "taskRequest";
                waitListView.setPullLoadEnable(true);
                historyTaskLayout.setVisibility(View.GONE);
                loadMoreLL.setVisibility(View.INVISIBLE);
                ApiRequests.selectTruckOrderLift(context,page,type,
                        pageSize, requestHandler, volleyHelper.getRequestQueue());

                break;
            default:
                break;

        }

    }

    @Override
    public void onBackPressed() {
        if(1 == pageindex){
            String indexType = PrefsStore.getIndexType(context);
            // With no stored index type, or with "oldNative", the target is IndexActivity; any
            // other value goes to DriverHomeActivity.
            if(StringUtils.isEmpty(indexType) || "oldNative".equals(indexType)){
                openActivity(IndexActivity.class,bundle,true);
            } else  {
                openActivity(DriverHomeActivity.class,bundle,true);
            }
        }
        else if(2 == pageindex){
            // Same return to mode 1 as the left button, with size 2 passed directly.
            pageSize = 2;
            page = 1;
            pageindex = 1;
            loadMode = "refresh";
            requestAction = "taskRequest";
            ApiRequests.selectTruckOrderLift(context,1,type,
                    2, requestHandler, volleyHelper.getRequestQueue());
            waitListView.setPullLoadEnable(false);
            historyTaskLayout.setVisibility(View.VISIBLE);
            loadMoreLL.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int requestCode, int responseCode,
                                String responseMessage) {
        // Undoes a load-more page bump so a retry asks for the same page, and stops the list
        // indicators before reporting.
        rollbackLoadMorePage();
        onLoad();
        showToast("网络请求失败");
    }

    @Override
    public void onServerResponse(int requestCode, int responseCode,
                           String responseMessage) {
        try {
            response = new JSONObject(responseMessage);
            // The reply is routed by requestAction as it stands when the reply arrives, not by
            // requestCode, so a newer request changes how an older reply is read.
            if ("taskRequest".equals(requestAction)) {
                if ("000000".equals(response.getString("errorNo"))) {
                    // Expected shape: data holds liftOrderList and liftOrderList1, each a JSON
                    // string whose data field is a JSON array of TaskModel rows. The first feeds
                    // the pending list and the second feeds the history list.
                    JSONObject dataObject = new JSONObject(response.getString("data"));
                    JSONObject waitData  = new JSONObject(dataObject.getString("liftOrderList"));
                    JSONObject historyData = new JSONObject(dataObject.getString("liftOrderList1"));
                    String waitTaskData = waitData.getString("data");
                    String historyTaskData = historyData.getString("data");
                    if ("refresh".equals(this.loadMode)) {
                        waitTaskList = JSON.parseArray(waitTaskData, TaskModel.class);
                    } else if ("loadMore".equals(this.loadMode)) {
                        historyTaskLayout.setVisibility(View.GONE);
                        waitTaskList.addAll(JSON.parseArray(waitTaskData, TaskModel.class));
                    } else {
                        waitTaskList = JSON.parseArray(waitTaskData, TaskModel.class);
                    }
                    historyTaskList = JSON.parseArray(historyTaskData, TaskModel.class);
                    onLoad();
                    // New adapters are built on every success, so each list shows exactly the
                    // current waitTaskList and historyTaskList.
                    waitAdapter = new TaskAdapter(context, waitTaskList);
                    waitListView.setAdapter(waitAdapter);
                    historyAdapter = new TaskAdapter(context,historyTaskList);
                    historyListView.setAdapter(historyAdapter);
                }
                else {
                    rollbackLoadMorePage();
                    onLoad();
                    showToast(response.getString("errorMsg"));
                }
            } else if("getTaskRequest".equals(requestAction)){
                // On success the take-task reply closes the dialog and opens the detail screen
                // with the row fields saved when confirm was pressed.
                if("000000".equals(response.getString("errorNo"))) {
                    confirmDialog.dismiss();
                    bundle = new Bundle();
                    bundle.putString("entrustOrderId",entrustOrderId);
                    bundle.putString("orderId",orderId);
                    bundle.putString("type",taskType);
                    bundle.putString("status",status);
                    bundle.putString("serialSequence",serialSequence);
                    bundle.putString("seqNo",seqNo);
                    bundle.putString("typeDesc",typeDesc);
                    openActivity(ShowTaskDetailActivity.class,bundle,false);
                }
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed is handled like a network failure: the page is rolled
            // back, the indicators stop and a toast is shown.
            e.printStackTrace();
            rollbackLoadMorePage();
            onLoad();
            showToast("数据解析失败");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        this.loadMode = "refresh";
        page = 1;
        requestAction = "taskRequest";
        ApiRequests.selectTruckOrderLift(context,1,type,
                pageSize, requestHandler, volleyHelper.getRequestQueue());
    }

    @Override
    public void onLoadMore() {
        this.loadMode = "loadMore";
        // page is raised before the request. A failed response lowers it again, so the next load
        // asks for the same page.
        page++;
        requestAction = "taskRequest";
        ApiRequests.selectTruckOrderLift(context,page,type,pageSize, requestHandler, volleyHelper.getRequestQueue());
    }

    @Override
    public boolean onInterceptResult(int requestCode, int responseCode, String responseMessage) {
        return false;
    }

    /**
     * Renders one TaskModel per row, and both lists use this class. It keeps the list it is given
     * rather than a copy, and getCount reads that list's size, so the list must not be null.
     */
    class TaskAdapter extends BaseAdapter {

        private Context context;
        private List<TaskModel> waitTasks;

        public TaskAdapter(Context context, List<TaskModel> waitTasks) {
            this.context = context;
            this.waitTasks = waitTasks;
        }

        @Override
        public int getCount() {
            return this.waitTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return this.waitTasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates once per row view and caches the child views in a ViewHolder tag, which
            // recycled views reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_manage_task_list, null);
                viewHolder.logoView = convertView
                        .findViewById(R.id.task_logo);
                // The layout's own logo colours and background are saved at inflate time. A
                // recycled row showing a type with no colour of its own is reset to them.
                viewHolder.defaultLogoColors = viewHolder.logoView.getTextColors();
                viewHolder.defaultLogoBackground = viewHolder.logoView.getBackground();

                viewHolder.titleView = convertView
                        .findViewById(R.id.taskTitle);

                viewHolder.contentView = convertView
                        .findViewById(R.id.taskContent);

                viewHolder.timeView = convertView
                        .findViewById(R.id.taskTime);

                viewHolder.actionButton = convertView
                        .findViewById(R.id.getTaskBt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.logoView.setText(this.waitTasks.get(position)
                            .getTypeDESC());
            // For type "义" the title is the container number. An empty or literal "null" ctnno
            // shows as "箱号：" alone.
            if("义".equals(this.waitTasks.get(position)
                    .getTypeDESC())){
                String rsv5 = waitTasks.get(position).getCtnno();
                if(TextUtils.isEmpty(rsv5) || "null".equals(rsv5)){
                    rsv5 = "";
                }
                viewHolder.titleView.setText("箱号：" + rsv5);
            }
            else {
                viewHolder.titleView.setText(this.waitTasks.get(position).getCurrentNodeName());
            }
            String address =  waitTasks.get(position)
                    .getUnEnAddress();
            String rsv4 = waitTasks.get(position).getRsv4();
            // String concatenation turns a null part into the text "null", so address "A" with a
            // null rsv4 gives "A\nnull". The combined string is then parsed as HTML.
            String content = address + "\n" + rsv4 ;
            viewHolder.contentView.setText(Html.fromHtml(content));
            viewHolder.timeView.setText(DateUtils2.formatTime(waitTasks.get(position)
                    .getUpdateTime()));
            viewHolder.actionButton.setText(getStatusText(waitTasks.get(position)
                    .getStatus()));
            // "装" gets red and "拆" gets green. The other listed types share purple, and unlisted
            // types get the layout's original colour and background.
            if ("装".equals(this.waitTasks.get(position).getTypeDESC())) {
                viewHolder.logoView.setTextColor(getResources().getColor(R.color.red));
                viewHolder.logoView.setBackgroundResource(R.drawable.textviewcirclewhite);
            } else if ("拆".equals(this.waitTasks.get(position).getTypeDESC())) {
                viewHolder.logoView.setTextColor(getResources().getColor(R.color.bg_gree));
                viewHolder.logoView.setBackgroundResource(R.drawable.textviewcirclewhite);
            }
            else if ("空".equals(this.waitTasks.get(position).getTypeDESC())) {
                viewHolder.logoView.setTextColor(getResources().getColor(R.color.purple));
                viewHolder.logoView.setBackgroundResource(R.drawable.textviewcirclewhite);
            }
            else if ("铁".equals(this.waitTasks.get(position).getTypeDESC())) {
                viewHolder.logoView.setTextColor(getResources().getColor(R.color.purple));
                viewHolder.logoView.setBackgroundResource(R.drawable.textviewcirclewhite);
            }
            else if ("重".equals(this.waitTasks.get(position).getTypeDESC())) {
                viewHolder.logoView.setTextColor(getResources().getColor(R.color.purple));
                viewHolder.logoView.setBackgroundResource(R.drawable.textviewcirclewhite);
            }
            else if("义".equals(this.waitTasks.get(position).getTypeDESC())) {
                viewHolder.logoView.setTextColor(getResources().getColor(R.color.purple));
                viewHolder.logoView.setBackgroundResource(R.drawable.textviewcirclewhite);
            }
            else {
                viewHolder.logoView.setTextColor(viewHolder.defaultLogoColors);
                viewHolder.logoView.setBackgroundDrawable(viewHolder.defaultLogoBackground);
            }
            // A new listener is set on each bind and captures this position, so a recycled button
            // always acts on the row it currently shows.
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "00" asks for a confirm dialog before claiming the task; every other
                    // status opens the detail screen at once.
                    if("00".equals(waitTasks.get(position).getStatus())){
                        confirmDialog = new ConfirmDialog(ManageTaskActivity.this.context);
                        confirmDialog.setMessage("确认领取该任务吗？");
                        confirmDialog.setOnConfirm(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            // The row is saved into activity fields before takeTask because
                            // onServerResponse builds the detail bundle from them when the reply
                            // arrives. The dialog stays open until that reply succeeds.
                            requestAction = "getTaskRequest";
                            entrustOrderId = waitTasks.get(position).getEntrustOrderId();
                            orderId = waitTasks.get(position).getOrderId();
                            status = waitTasks.get(position).getStatus();
                            taskType = waitTasks.get(position).getType();
                            serialSequence = waitTasks.get(position).getRsv15();
                            seqNo = waitTasks.get(position).getRsv9();
                            typeDesc = waitTasks.get(position).getTypeDESC();
                            ApiRequests.takeTask(ManageTaskActivity.this.context,waitTasks.get(position).getOrderId(),
                                    waitTasks.get(position).getEntrustOrderId(),
                                    waitTasks.get(position).getType(),"01", requestHandler, volleyHelper.getRequestQueue());
                            }
                        });
                        confirmDialog.setOnCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                    }
                     else  {
                        // Also overwrites the shared row fields, so they always describe the last
                        // row whose button was used.
                        bundle = new Bundle();
                         entrustOrderId = waitTasks.get(position).getEntrustOrderId();
                         orderId = waitTasks.get(position).getOrderId();
                         taskType = waitTasks.get(position).getType();
                         status = waitTasks.get(position).getStatus();
                         serialSequence = waitTasks.get(position).getRsv15();
                         seqNo = waitTasks.get(position).getRsv9();
                         typeDesc = waitTasks.get(position).getTypeDESC();
                         bundle.putString("entrustOrderId",entrustOrderId);
                         bundle.putString("orderId",orderId);
                         bundle.putString("type",taskType);
                         bundle.putString("status",status);
                         bundle.putString("serialSequence",serialSequence);
                         bundle.putString("seqNo",seqNo);
                         bundle.putString("typeDesc",typeDesc);
                        openActivity(ShowTaskDetailActivity.class,bundle,false);
                    }
               }
            });

            return convertView;
        }

        /**
         * defaultLogoColors and defaultLogoBackground hold the inflated layout's logo styling for
         * the reset in getView.
         */
        class ViewHolder {

            TextView logoView;
            ColorStateList defaultLogoColors;
            Drawable defaultLogoBackground;
            TextView titleView;
            TextView contentView;
            TextView timeView;
            Button actionButton;
        }

        /**
         * Button label by status: "00" and "01" get their own text, and "02", "03", "04" and "06"
         * keep the default detail label. Any other code, for example "05", gives an empty label.
         */
        public String getStatusText(String status) {
            String statusStr = "任务详情";
            switch (status) {
                case "00":
                    statusStr = "领取任务";
                    break;
                case "01":
                    statusStr = "处理中";
                    break;
                case "02":
                case "03":
                case "04":
                case "06":
                    break;
                default:
                    statusStr = "";
                    break;
            }
            return statusStr;
        }
    }



    /**
     * Called after list replies and failures to end both the refresh and load-more indicators.
     */
    private void onLoad() {
        waitListView.stopRefresh();
        waitListView.stopLoadMore();
        waitListView.setRefreshTime("刚刚");
    }

    /**
     * Only undoes a bump made by onLoadMore for a list request and never lowers page below 1. For
     * example, a failure on page 3 sets page to 2, so the next pull asks for page 3 again.
     */
    private void rollbackLoadMorePage() {
        if ("taskRequest".equals(requestAction) && "loadMore".equals(loadMode) && page > 1) {
            page--;
        }
    }

    /**
     * Set by the first onTasksLoaded so that later callbacks do not start a second poll cycle.
     */
    private boolean pollingStarted;

    /**
     * Created with the activity and bound to the main thread's looper, so the poll runnable runs
     * on the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * 初始化SDK
     */
    public void initSdk() {
        // The null check makes repeat calls do nothing, for example onResult calling initSdk after
        // onCreate already did.
        if (shippingSdk == null) {
            shippingSdk = new ShippingTaskManager();
            shippingSdk.authenticate(context, new ShippingTaskManager.Callback() {
                @Override
                public void onTasksLoaded(List<ShippingNoteInfo> sndList) {
                    Log.i("SDK初始化成功","运输部SDK初始化成功");
                    if (pollingStarted) {
                        return;
                    }
                    pollingStarted = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shippingSdk.loadTasks();
                            // Reposts itself, so loadTasks runs 3 s after this callback and then
                            // every 60 s. Only the first invocation of onTasksLoaded starts
                            // this cycle on the handler.
                            handler.postDelayed(this, 60 * 1000);
                        }
                    }, 3000);
                }

                @Override
                public void onAuthFailed(String code, String msg) {

                }

                @Override
                public void onOrderAdded(ShippingNoteInfo sn, boolean firstStart) {
                    // firstStart selects startShipping, and otherwise restartShipping is used.
                    // Each call passes a one-element array and an empty string.
                    if (firstStart) {
                        shippingSdk.startShipping(new ShippingNoteInfo[]{sn}, "");
                    } else {
                        shippingSdk.restartShipping(new ShippingNoteInfo[]{sn},"");
                    }
                }

                @Override
                public void onOrderStop(ShippingNoteInfo sn) {
                    Log.i("收到stop指令","收到运单结束指令，即将结束该任务");
                    shippingSdk.stopShipping(new ShippingNoteInfo[]{sn} ,"");
                }

                @Override
                public void onOrderStart(ShippingNoteInfo sn) {
                    Log.i("收到pause指令","收到运单暂停指令，即将暂停该任务");
                    shippingSdk.pauseShipping(new ShippingNoteInfo[]{sn} ,"");
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionManager, which reports back through onResult.
        PermissionManager.getInstance().onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }
    @Override
    public void onResult(int requestCode, List<String> deniedList) {
        initSdk();  //调用方法初始化sdk
    }



}
