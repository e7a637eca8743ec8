/*
 * Guides a truck through the tasks of one ticket on a map SDK. The task list is cut to one task
 * each of R1, R2, D1 and D2, and a route is planned to a task or to a searched POI. Guidance
 * starts when the route observer reports a plan. Distance callbacks mark the approach, a
 * slide-to-unlock confirms arrival, and a ten-second poll then waits for wharf job status "3"
 * before moveToNextTask plans the next route. The SDK observers added in registerNavObservers are
 * removed in onDestroy under the same keys. Chat, box-position and logging requests all read the
 * shared ticket and task state.
 */
package com.melvavio.nbport.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ChatMsg;
import com.melvavio.nbport.model.PoiResultItem;
import com.melvavio.nbport.model.Ticket;
import com.melvavio.nbport.model.TicketNotice;
import com.melvavio.nbport.ui.service.FloatingNaviWindowService;
import com.melvavio.nbport.view.SlideToUnlockView.SlideToUnlockView;
import com.melvavio.nbport.view.map.NaviSuspendMore;
import com.melvavio.nbport.view.map.widget.MapEmptyLiftView;
import com.melvavio.nbport.view.map.widget.MapExitView;
import com.melvavio.nbport.view.map.widget.MapKefuView;
import com.melvavio.nbport.view.map.widget.MapLiftingContainerView;
import com.melvavio.nbport.view.map.widget.MapMiniSettingView;
import com.melvavio.nbport.view.map.widget.MapMinimizationView;
import com.melvavio.nbport.view.map.widget.MapMoreView;
import com.melvavio.nbport.view.map.widget.MapMoveBackView;
import com.melvavio.nbport.view.map.widget.MapOutdoorView;
import com.melvavio.nbport.view.map.widget.MapSealOperateView;
import com.melvavio.nbport.view.map.widget.MapSettingView;
import com.melvavio.nbport.view.map.widget.MapTaskView;
import com.melvavio.nbport.view.map.widget.MapTicketView;
import com.melvavio.nbport.view.map.widget.MapWashroomView;
import com.melvavio.nbport.view.map.widget.MapZoomDownView;
import com.melvavio.nbport.view.map.widget.MapZoomUpView;
import com.melvavio.nbport.view.map.widget.SlopScrollLayout;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.EndPointDetailBean;
import com.map.sdk.map_lib.model.GaoDeGpsData;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.ReceiptInfo;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.base.SmartTruckExceptionRecordImportData;
import com.map.sdk.map_lib.model.http.base.TruckPoiBean;
import com.map.sdk.map_lib.model.http.imp.TruckPoiCallback;
import com.map.sdk.map_lib.model.http.resp.report.VehicleWaitTaskInfo;
import com.map.sdk.map_lib.subscribe.gps.GpsObserver;
import com.map.sdk.map_lib.subscribe.realtime.RealtimeComputedListener;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationObserver;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanObserver;
import com.map.sdk.map_lib.uiview.MyMapFragment;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import unnamed.AppConfig;
import unnamed.AutoCloseNoticeDialog;
import unnamed.BaseActivity;
import unnamed.ChatClient;
import unnamed.ConfirmDialog;
import unnamed.CountdownDialog;
import org.java_websocket.handshake.ServerHandshake;
import unnamed.JsonRequest;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.PermissionManager;
import unnamed.PoiResultAdapter;
import unnamed.PrefsStore;
import unnamed.ReceiptUtils;
import okhttp3.Headers;
import unnamed.ScanNavigator;
import unnamed.StringUtil;
import unnamed.TaskListAdapter;
import unnamed.TicketTaskAdapter;

/**
 * The activity itself implements every widget and adapter listener interface. So initTaskListPanel
 * and initPoiPanel hand `this` to each widget, and all clicks land in the on...Click methods
 * below.
 */
public class NaviActivity extends BaseActivity implements TaskListAdapter.ItemClickListener, MapTaskView.TaskClickListener, MapTicketView.TicketClickListener, MapKefuView.KefuClickListener, MapSettingView.SettingClickListener, MapLiftingContainerView.LiftingContainerClickListener, MapSealOperateView.SealOperateClickListener, PoiResultAdapter.PoiActionListener, MapExitView.ExitClickListener, MapWashroomView.WashroomClickListener, MapOutdoorView.OutdoorClickListener, MapMoreView.MoreClickListener, MapZoomUpView.ZoomUpClickListener, MapZoomDownView.ZoomDownClickListener, MapMinimizationView.MinimizationClickListener, MapMoveBackView.MoveBackClickListener, MapEmptyLiftView.EmptyLiftClickListener, MapMiniSettingView.MiniSettingClickListener {

    /**
     * Tracks whether navingPanel is open. The detail row flips it together with the arrow icon's
     * rotation: 0 degrees when open, 180 when collapsed.
     */
    public boolean arrowExpanded = false;

    @Override
    public boolean shouldApplyBottomPadding() {
        return false;
    }

    public TextView submitButton;
    /**
     * Set by onApproachingDestination and onArrived, and cleared by routePlan and startNavigation.
     * It stops the realtime arrival check from firing more than once per route, and it gates
     * updateWaitInfo.
     */
    public boolean arrived;
    public SlopScrollLayout poiResultPanel;
    public RecyclerView poiRecyclerView;
    /**
     * Receipt copy of the ticket and its tasks. It is filled in onCreate, rebuilt in
     * refreshTicket, and passed to every SDK route, guidance and POI call.
     */
    public ReceiptInfo receiptInfo;
    public RecyclerView taskRecyclerView;
    public PoiResultAdapter poiAdapter;
    public TaskListAdapter taskAdapter;
    public TicketTaskAdapter ticketDialogAdapter;
    public MapTaskView taskWidget;
    public MapTicketView ticketWidget;
    public MapKefuView kefuWidget;
    public MapLiftingContainerView liftingWidget;
    public MapSealOperateView sealWidget;
    public TextView closeTaskListButton;
    /**
     * A static field, so it holds the fragment of the most recently created instance. initContent
     * replaces it each time it runs.
     */
    public static MyMapFragment mapFragment;
    public MapExitView exitWidget;
    public MapOutdoorView outdoorWidget;
    public MapMoreView moreWidget;
    public MapZoomUpView zoomUpWidget;
    public MapZoomDownView zoomDownWidget;
    public MapMinimizationView minimizationWidget;
    public MapMoveBackView moveBackWidget;
    public MapEmptyLiftView emptyLiftWidget;
    public MapMiniSettingView miniSettingWidget;

    public com.melvavio.nbport.view.map.NaviSuspendMore suspendMoreView;
    public TextView nextTaskButton;
    public TextView waitNumText;
    public TextView waitTimeText;
    public TextView waitStatusText;
    public CountDownTimer exitCountDownTimer;
    /**
     * Used only in debug mode. routePlan clears it, and the route observer sets it after the first
     * showRouteResult, so later planning callbacks for the same request don't refill the popup.
     */
    public boolean routeResultShown;
    public static final Logger logger = LoggerFactory.getLogger(NaviActivity.class);
    /**
     * Comes from the "debug" extra. When true, the SDK test flag is set, POI routes use the fixed
     * startPoint and endPoint, and planning results fill the route popup instead of starting
     * guidance.
     */
    public boolean debugMode;
    public LinearLayout oldNavingPanel;
    public RelativeLayout taskListPanel;
    public Ticket ticket;
    /**
     * The task being guided to. It is null while the destination is a POI or after moveToNextTask
     * finds nothing pending. Panels, reports and the arrival flow read it, so onNavi clears it
     * before routing to a POI.
     */
    public Ticket.TicketTask currentTask = null;
    public TextView speedText;
    public TextView poiDescText;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. The delayed chat binding and the delayed loading hide run there.
     */
    public final Handler handler = new Handler();
    /**
     * True when the current POI destination has type CMKK. In that case onArrived shows the
     * five-second exit countdown instead of the task arrival flow.
     */
    public Boolean isCmkkPoi = false;
    /**
     * Paired with requestEndTime, which onTaskNoticeResponse sets, so the notice request's round
     * trip in milliseconds can be logged.
     */
    public long requestStartTime;
    public long requestEndTime;
    public MediaPlayer mediaPlayer;
    /**
     * Holds the result of bindService in onMinimizationClick. It is checked so that unbindService
     * runs only for a live binding, in onRestart or onDestroy, and it is reset after each unbind.
     */
    public boolean serviceBound = false;
    public RelativeLayout naviLayout;
    /**
     * Display names of the pass points, in the order they were added. routePlan receives them
     * joined with "-". The location observer removes an entry when the SDK reports that point as
     * finished.
     */
    public List<String> passPointNames = new ArrayList<>();
    /**
     * POI types that already have a pass point. While guidance runs, searchPoi marks further
     * results of such a type as not eligible, which offers at most one pass point per type.
     */
    public Set<String> passPointTypes = new HashSet<>();
    public LocationHelper locationHelper;
    /**
     * The latest fix from LocationHelper. It is null until the first callback, so an earlier
     * pushGaoDeLocation throws inside its try and only logs the failure.
     */
    public AMapLocation lastLocation;
    public boolean locationFlag = false;
    public RelativeLayout arrivedPanel;
    public ImageView dotImage1;
    public ImageView dotImage2;
    public ImageView dotImage3;
    public ImageView dotImage4;
    public View lineDot1;
    public View lineDot2;
    public View lineDot3;
    public TextView dotText1;
    public TextView dotText2;
    public TextView dotText3;
    public TextView dotText4;
    public TextView arrivedPositionText;
    public TextView disInfoText;
    public LinearLayout arrivedConfirmPanel;
    public SlideToUnlockView slideToUnlockView;
    public TextView truckLicenseText;
    public TextView jobNumberText;
    public TextView boxSizeText;
    public RadioGroup positionRadioGroup;
    public RadioGroup containerRadioGroup;
    public RadioButton containerRadio1;
    public RadioButton containerRadio2;
    public SlopScrollLayout navingPanel;
    public ChatClient chatClient;
    /**
     * Guards startChatPolling. A second onOpen, for example after a reconnect, therefore never
     * starts a second polling thread.
     */
    public boolean chatPollingStarted;
    /**
     * Volatile because it is written from the socket's onOpen callback and read by onDestroy on
     * the main thread to interrupt the poller.
     */
    private volatile Thread chatPollingThread;
    /**
     * True from a successful startNavigation until arrival, a reset or a pass-point change. The
     * route observer starts guidance only while it is false. searchPoi offers pass points only
     * while it is true, and confirmExit uses it to choose its message.
     */
    public boolean navigating = false;
    /**
     * Fixed coordinates, used together with endPoint only in debug mode for POI routes, in place
     * of the real position and the selected POI.
     */
    public MLatLng startPoint = new MLatLng(29.77416635885362, 122.0032047759676);
    public EndPointDetailBean endPoint = new EndPointDetailBean(29.792109583030264, 122.03776166325292);
    /**
     * The destination when routing to a POI. When non-null, routePlan and startNavigation take the
     * POI branch and ignore currentTask. resetRouteState clears it.
     */
    public EndPointDetailBean selectedPoi = null;
    public String selectedPoiName = "";
    public boolean poiRouting = false;
    public PopupWindow routePlanPopup;
    public PopupWindow ticketInfoPopup;
    public RecyclerView ticketDialogRecycler;
    public ImageView poiCloseButton;
    /**
     * Non-null while arrival polling runs. startNoticePolling creates a timer only when this is
     * null, and cancelNoticePolling sets it back to null so polling can start again at the next
     * arrival.
     */
    public Timer noticeTimer = null;
    /**
     * The same list object is given to poiAdapter. searchPoi clears and refills it in place before
     * calling notifyDataSetChanged, so the adapter never needs replacing.
     */
    public List<PoiResultItem> poiResults = new ArrayList<>();

    /**
     * Shows the chosen container's size. When that size text starts with "2", for example "20",
     * the front and back position buttons are enabled. Any other size, for example "40", forces
     * the middle button checked and disables the other two. The sizes are the values captured when
     * initDxmPanel attached this listener.
     */
    private void onContainerChecked(String container1Size, String containerB2Size, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.xh_1:
                boxSizeText.setText(container1Size);
                if (container1Size.startsWith("2")) {
                    enableBoxPositionButtons();
                } else {
                    disableBoxPositionButtons();
                }
                break;
            case R.id.xh_2:
                boxSizeText.setText(containerB2Size);
                if (containerB2Size.startsWith("2")) {
                    enableBoxPositionButtons();
                } else {
                    disableBoxPositionButtons();
                }
                break;
        }
    }

    private void onExitTicketConfirmed(CountdownDialog dialog, View view) {
        Log.d("exitTicketTaskNavi", "");
        // Reports the exit with the current task's id. When no task is selected, the ticket's id
        // is used instead.
        reportNavExit(currentTask == null ? ticket.getId() : currentTask.getTaskId());
        dialog.dismiss();
        lifecycleHelper.finishActivity((NaviActivity) context);
    }

    /**
     * Confirm in the task-done countdown. The timer is cancelled first so that its onFinish can't
     * report and finish a second time, and then the exit is reported with the ticket id.
     */
    private void onCountdownConfirm(CountdownDialog dialog, View view) {
        exitCountDownTimer.cancel();
        dialog.dismiss();
        Log.d("exitTicketTaskNavi", "");
        reportNavExit(ticket.getId());
        dialog.dismiss();
        lifecycleHelper.finishActivity((NaviActivity) context);
    }

    /**
     * Cancelling stops the timer, so the automatic exit never fires and the activity stays open on
     * the map.
     */
    private void onCountdownCancel(CountdownDialog dialog, View view) {
        exitCountDownTimer.cancel();
        dialog.dismiss();
    }

    /**
     * Closes the box form and its loading overlay without sending anything.
     */
    private void onNoSubmitClicked(View view) {
        findViewById(R.id.ll_dxm_panel).setVisibility(View.GONE);
        findViewById(R.id.loading_overlay).setVisibility(View.GONE);
    }

    /**
     * A container must be picked only when the ticket holds a D1 or D2 task, because only those
     * fill the container radio buttons in initDxmPanel. Otherwise submitBoxInfo sends an empty
     * container number.
     */
    private void onSubmitClicked(View view) {
        boolean isShowBox = false;
        for (Ticket.TicketTask task : ticket.getTaskList()) {
            if (task.getTaskType().equals("D1") || task.getTaskType().equals("D2")) {
                isShowBox = true;
                break; // 找到满足条件的任务后立即退出循环
            }
        }
        if (isShowBox && containerRadioGroup.getCheckedRadioButtonId() == -1) {
            showShortToast("请选择箱号");
        } else {
            submitBoxInfo();
        }
    }

    /**
     * Runs after a successful box submission, through completeUnlockRequest and
     * onLocationComplete. It hides the form, searches DXM POIs and closes the more menu if that
     * menu is open.
     */
    private void onDxmPanelClicked() {
        findViewById(R.id.ll_dxm_panel).setVisibility(View.GONE);
        searchPoiByType("DXM");
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }

    }

    /**
     * removeOverLays also clears the POI markers drawn by searchPoi, and then the panel collapses.
     */
    private void onPoiCloseClicked(View view) {
        SdkFunctionImp.getInstance().removeOverLays();
        poiResultPanel.setToExit();
    }

    /**
     * LocationHelper's callback. It only stores the fix, which pushGaoDeLocation reads later.
     */
    private void onLocationChanged(AMapLocation location) {
        Log.d("onLocationChanged", location.toString());
        lastLocation = location;
    }

    /**
     * A manual skip from the arrived view. It drops the current task and routes to another pending
     * task, without waiting for the wharf job status.
     */
    private void onNextTaskClicked(View view) {
        moveToNextTask();
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }
    }

    private void onChangePosClicked(View view) {
        showTicketInfoPopupForChange();
    }


    /**
     * Loads the ticket from the "ticket" extra and fills receiptInfo with the driver's phone and
     * name. It then cuts the task list to one task per type in the order R1, R2, D1, D2; for
     * example, tasks [D1, R1, D1] become [R1, D1]. After the layout is set, it registers the SDK
     * observers, opens chat, logs entry and starts the location helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = MyApplication.getInstance();
        extras = getIntent().getExtras();
        ticket = (Ticket) extras.getSerializable("ticket");
        receiptInfo = new ReceiptInfo();
        try {
            // Any failure while reading user info or filling the receipt is only printed.
            // receiptInfo then stays partly filled and setup carries on.
            String mobile = app.getUserInfo().get("mobile").toString();
            String realname = app.getUserInfo().get("realname").toString();
            ticket.setDriverPhone(mobile);
            ticket.setDriverName(realname);
            // 使用工具类填充小票信息
            ReceiptUtils.fill(ticket, receiptInfo);
            // 转换任务信息
            List<ReceiptInfo.TaskInfo> taskList = new ArrayList<>();
            receiptInfo.setTaskList(taskList);

            if (ticket != null && ticket.getTaskList() != null && !ticket.getTaskList().isEmpty()) {
                ticket.getTaskList().forEach(taskInfo -> {
                    ReceiptInfo.TaskInfo task = new ReceiptInfo.TaskInfo();
                    ReceiptUtils.fill(taskInfo, task);
                    taskList.add(task);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        debugMode = extras.getBoolean("debug");
        mediaPlayer = new MediaPlayer();
        List<Ticket.TicketTask> filteredTasks = new ArrayList<>();
        // A null or empty list is replaced below by an empty list, so later code such as
        // moveToNextTask can stream it without a null check.
        if (ticket.getTaskList() == null || ticket.getTaskList().isEmpty()) {

        } else {
            // findAny keeps one task of each type, so duplicate tasks of a type are dropped. The
            // four lookups run in a fixed order, which gives the trimmed list the order R1, R2,
            // D1, D2.
            ticket.getTaskList().stream().filter(el -> isR1Task(el)).findAny().ifPresent(filteredTasks::add);
            ticket.getTaskList().stream().filter(el -> isR2Task(el)).findAny().ifPresent(filteredTasks::add);
            ticket.getTaskList().stream().filter(el -> isD1Task(el)).findAny().ifPresent(filteredTasks::add);
            ticket.getTaskList().stream().filter(el -> isD2Task(el)).findAny().ifPresent(filteredTasks::add);
        }
        ticket.setTaskList(filteredTasks);

        initView(R.layout.activity_navi);
        PermissionManager.getInstance().setKeepScreenOn(this, true);
        // Observers are registered before chat connects. From here until onDestroy removes them,
        // their callbacks can reach this activity from the SDK.
        registerNavObservers();
        connectChat();
        uploadNavLog("onCreate", "enter", ticket, null);
        locationHelper = new LocationHelper(this, location -> onLocationChanged(location));

    }

    /**
     * Tears down in this order: notice polling and the exit timer, the chat socket and its poller,
     * the floating service binding, the media player, the location helper, and finally the SDK
     * observers.
     */
    @Override
    public void onDestroy() {
        cancelNoticePolling();
        if (exitCountDownTimer != null) {
            exitCountDownTimer.cancel();
        }
        try {
            if (chatClient != null) {
                chatClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // chatClient is set to null even when close throws, so any later sendChatMessage just
            // logs instead of sending.
            chatClient = null;
        }
        if (chatPollingThread != null) {
            chatPollingThread.interrupt();
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        locationHelper.destroy();
        // The SDK singletons would otherwise keep calling the observers of onCreate into this activity.
        SdkFunctionImp.getInstance().getRoutePlanManager().removeObserver("routePlan");
        SdkFunctionImp.getInstance().getRealtimeComputedImp().removeObserver("computed");
        SdkFunctionImp.getInstance().getLocationManager().removeObserver("location");
        SdkFunctionImp.getInstance().getMobileGPSImp().removeObserver("GPS_OBSERVER");
        super.onDestroy();
    }

    /**
     * serviceBound only becomes true in onMinimizationClick. Coming back to the activity therefore
     * releases the floating window binding that minimization created.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // 重新启动时解绑Service
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Back first closes an open ticket popup. Otherwise it always asks through confirmExit and
     * consumes the key, so the back key never closes the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ticketInfoPopup.isShowing()) {
                ticketInfoPopup.dismiss();
                return false;
            }
            confirmExit(false);
            return true; // 拦截返回键，不执行默认操作
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Creates the map fragment with requestTicketNotice as its callback, then builds the popups
     * and panels. The form views are looked up last; submitBoxInfo and initDxmPanel need them.
     */
    @Override
    public void initContent() {
        NaviActivity activity = this;
        findViewById(R.id.change_pos).setOnClickListener(this::onChangePosClicked);
        naviLayout = findViewById(R.id.rl_navi);
        mapFragment = MyMapFragment.newInstance(ticket.getSourceCode(), ticket.getTruckNo(), "1", activity::requestTicketNotice);
        getSupportFragmentManager().beginTransaction().add(R.id.content, mapFragment).commit();
        speedText = findViewById(R.id.tv_speed);
        initRoutePlanPopup();
        initTicketInfoPopup();
        initNavingPanel();
        initOldNavingPanel();
        initUnlockView();
        initArrivedViews();
        initTaskListPanel();
        initPoiPanel();
        truckLicenseText = findViewById(R.id.dxm_cph);
        jobNumberText = findViewById(R.id.dxm_zyh);
        containerRadio1 = findViewById(R.id.xh_1);
        containerRadio2 = findViewById(R.id.xh_2);
        boxSizeText = findViewById(R.id.dxm_xxcc);
        positionRadioGroup = findViewById(R.id.rg_xzdw);
        containerRadioGroup = findViewById(R.id.rg_xh);
        submitButton = findViewById(R.id.btn_submit);

        findViewById(R.id.btn_no_submit).setOnClickListener(this::onNoSubmitClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
    }


    /**
     * Posts the box form to the dxm_post endpoint with a bearer token. The position radio buttons
     * map to codes: front 1, middle 4, back 2. With none checked, the user is prompted and nothing
     * is sent. The container number is the checked radio's text, or empty. On code "0000" the flow
     * goes on through completeUnlockRequest to the DXM POI search.
     */
    public final void submitBoxInfo() {
        String url =
                context.getString(R.string.new_api_base_url) + getString(R.string.dxm_post);
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Accept", "*/*");
        headersBuilder.add("Charset", "UTF-8");
        headersBuilder.add("nb-version", "android-v" + AppConfig.accessToken);
        headersBuilder.add("Authorization", "Bearer " + PrefsStore.getNewToken(context));
        Headers headers = headersBuilder.build();

        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("truckNo", ticket.getTruckNo());
            Integer position = null;
            int checkedId = positionRadioGroup.getCheckedRadioButtonId();
            if (checkedId == R.id.before) {
                position = 1;
            } else if (checkedId == R.id.middle) {
                position = 4;
            } else if (checkedId == R.id.after) {
                position = 2;
            }
            if (position == null) {
                showShortToast("请选择箱子位置");
                // This return leaves the whole method, not just the try, so no request is made
                // without a position.
                return;
            }
            params.put("position", position);
            params.put("boxSize", boxSizeText.getText().toString());
            if (containerRadioGroup.getCheckedRadioButtonId() == -1) {
                params.put("ctnno", "");
            } else {
                String ctnNo = containerRadioGroup.getCheckedRadioButtonId() == R.id.xh_1 ? containerRadio1.getText().toString() : containerRadio2.getText().toString();
                params.put("ctnno", ctnNo);
            }
            params.put("truckLic", truckLicenseText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonRequest.postWithHeaders(url, params, context, headers, true, new JsonRequest.ResponseCallback() {
            @Override
            public void onResponse(JSONObject data) {
                String code = data.getString("code");
                if ("0000".equals(code)) {
                    // View work is posted with runOnUiThread, which works from whichever thread
                    // delivers the callback.
                    runOnUiThread(() -> {
                        showShortToast("提交成功");
                        completeUnlockRequest(NaviActivity.this);
                        findViewById(R.id.loading_overlay).setVisibility(View.GONE);
                    });
                } else {
                    runOnUiThread(() -> {
                        showShortToast("提交失败");
                    });
                }
            }
            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> {
                    showShortToast("提交失败,网络异常");
                });
            }
        });
    }

    /**
     * Used for sizes that don't start with "2". Only the middle position remains, and it is
     * checked so that submitBoxInfo always finds a position.
     */
    public final void disableBoxPositionButtons() {
        findViewById(R.id.before).setEnabled(false);
        findViewById(R.id.after).setEnabled(false);
        RadioButton radioButton = findViewById(R.id.middle);
        radioButton.setChecked(true);
    }

    /**
     * Re-enables front and back but leaves the current selection unchanged.
     */
    public final void enableBoxPositionButtons() {
        findViewById(R.id.before).setEnabled(true);
        findViewById(R.id.after).setEnabled(true);
    }

    /**
     * Sets up the panel in its collapsed state. The task fields are filled only if currentTask is
     * set when this runs, and later task changes don't refill them here. The detail row toggles
     * the panel open and shut.
     */
    public void initNavingPanel() {
        navingPanel = this.findViewById(R.id.naving_panel);
        navingPanel.setMinOffset(0);
        navingPanel.setMaxOffset(950);
        navingPanel.setExitOffset(250);
        navingPanel.setIsSupportExit(true);
        navingPanel.setAllowHorizontalScroll(true);
        navingPanel.setToExit();
        TextView taskTypeText = this.findViewById(R.id.tv_task_type);
        TextView positionText = this.findViewById(R.id.tv_position);
        TextView bridgeCraneText = this.findViewById(R.id.tv_bridge_crane);
        TextView ctnNoText = this.findViewById(R.id.tv_ctn_no);
        TextView ctnOperatorNoText = this.findViewById(R.id.tv_ctn_operator);
        if (currentTask != null) {
            taskTypeText.setText(this.taskTypeLabel(this.currentTask.getTaskType()));
            positionText.setText(this.currentTask.getPosition());
            bridgeCraneText.setText(this.currentTask.getBridgeCrane());
            ctnNoText.setText(this.currentTask.getCtnNo());
            ctnOperatorNoText.setText(this.currentTask.getCtnOperator());
        }

        ImageView detailIcon = this.findViewById(R.id.iv_detail);
        TextView quitButton = this.findViewById(R.id.tv_navi_quit);
        TextView arrivedButton = this.findViewById(R.id.tv_navi_arrived);
        LinearLayout detailLayout = this.findViewById(R.id.ll_task_info_detail);
        arrivedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Unlike confirmExit, this is a plain ConfirmDialog. Its positive button reports the exit
        // with the ticket id rather than a task id.
        quitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final ConfirmDialog exitDialog = new ConfirmDialog(NaviActivity.this.context);
                exitDialog.setMessage("当前导航任务还未结束，确定退出吗？");
                exitDialog.setNegativeListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        exitDialog.cancel();
                    }
                });
                exitDialog.setPositiveListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        reportNavExit(NaviActivity.this.ticket.getId());
                        NaviActivity.this.lifecycleHelper.finishActivity((NaviActivity) NaviActivity.this.context);
                    }
                });
                exitDialog.show();
            }
        });
        detailLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The pivot is set to the icon's centre so the rotation below turns it in place.
                detailIcon.setPivotX((float)(detailIcon.getWidth() / 2));
                detailIcon.setPivotY((float)(detailIcon.getHeight() / 2));
                if (arrowExpanded) {
                    NaviActivity.this.navingPanel.setToExit();
                    arrowExpanded = false;
                    detailIcon.setRotation(180.0F);
                } else {
                    NaviActivity.this.navingPanel.setToOpen();
                    arrowExpanded = true;
                    detailIcon.setRotation(0.0F);
                }
            }
        });
    }

    /**
     * Full-screen popup that lists the ticket's tasks. The adapter is created once here. Its back
     * action closes the popup, and its refresh action fetches the ticket detail again without
     * re-routing. refreshTicket later swaps in a fresh adapter with the same two actions.
     */
    public void initTicketInfoPopup() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_ticket_info,
                null, false);
        ticketInfoPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ticketInfoPopup.setOutsideTouchable(true);
        ticketInfoPopup.setTouchable(true);
        ticketInfoPopup.setAnimationStyle(R.style.BottomPopupAnimation);
        ticketInfoPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ticketDialogRecycler = inflate.findViewById(R.id.rv_dialog_task);
        if (ticketDialogAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ticketDialogRecycler.setLayoutManager(manager);
            ticketDialogAdapter = new TicketTaskAdapter(this, ticket);
            ticketDialogRecycler.setAdapter(ticketDialogAdapter);
            ticketDialogAdapter.notifyDataSetChanged();
        }
        NaviActivity activity = this;

        ticketDialogAdapter.setBackListener(activity::closeTicketInfoPopup);
        ticketDialogAdapter.setRefreshListener(activity::requestTicketDetailForRefresh);

    }

    /**
     * Resets all four dots and three lines to gray, then lights them cumulatively, because each
     * markDotNDone also marks the earlier ones. For BLCTMS tickets, status "0" to "3" lights dots
     * 1 to 4; for example "2" lights dots 1 to 3, and any other value leaves them all gray. Other
     * sources have two states only: "3" lights all four, and anything else lights up to dot 3.
     */
    public void updateWharfJobStatus(String status) {
        // 重置所有状态
        dotImage1.setImageResource(R.drawable.icon_dot);
        dotText1.setTextColor(getResources().getColor(R.color.gray1));
        dotImage2.setImageResource(R.drawable.icon_dot);
        dotText2.setTextColor(getResources().getColor(R.color.gray1));
        dotImage3.setImageResource(R.drawable.icon_dot);
        dotText3.setTextColor(getResources().getColor(R.color.gray1));
        dotImage4.setImageResource(R.drawable.icon_dot);
        dotText4.setTextColor(getResources().getColor(R.color.gray1));
        lineDot1.setBackgroundColor(getResources().getColor(R.color.gray1));
        lineDot2.setBackgroundColor(getResources().getColor(R.color.gray1));
        lineDot3.setBackgroundColor(getResources().getColor(R.color.gray1));
        if(ticket.getSourceCode() != null && "BLCTMS".equals(ticket.getSourceCode())) {
            if (status.equals("0")) {
                markDot1Done();
            }
            if (status.equals("1")) {
                markDot2Done();
            }
            if (status.equals("2")) {
                markDot3Done();
            }
            if (status.equals("3")) {
                markDot4Done();
            }
        } else {
            if (status.equals("3")) {
                markDot4Done();
            } else {
                markDot3Done();
            }
        }

    }

    public void initOldNavingPanel() {
        oldNavingPanel = this.findViewById(R.id.naving_panel_old);
        if (this.currentTask != null) {
            TextView positionText = this.findViewById(R.id.tv_position_old);
            positionText.setText(this.currentTask.getPosition());
        }

    }

    /**
     * Sliding to the end builds an unlock request with the current task's truck licence and task
     * id (both left unset when there is no task) and hands it to unlockTruck. Progress updates are
     * ignored.
     */
    public void initUnlockView() {
        this.arrivedConfirmPanel = this.findViewById(R.id.arrived_confirm_panel);
        this.slideToUnlockView = this.findViewById(R.id.slide_to_unlock);
        SlideToUnlockView.UnlockCallback callBack = new SlideToUnlockView.UnlockCallback() {
            @Override
            public void onUnlocked() {
                SmartTruckExceptionRecordImportData smartTruckExceptionRecordImportData = new SmartTruckExceptionRecordImportData();
                if (NaviActivity.this.currentTask != null) {
                    smartTruckExceptionRecordImportData.setIteDeviceNo(NaviActivity.this.currentTask.getTruckLicense());
                    smartTruckExceptionRecordImportData.setIteOpinstridId(NaviActivity.this.currentTask.getTaskId());
                }

                unlockTruckFor(NaviActivity.this, smartTruckExceptionRecordImportData);
            }

            @Override
            public void onProgress(int ratio) {
            }
        };
        this.slideToUnlockView.setmCallBack(callBack);
    }

    /**
     * For sources other than BLCTMS, the middle dots, lines and text row are hidden, which matches
     * the two-state display in updateWharfJobStatus. A null source code hides nothing.
     */
    public void initArrivedViews() {
        this.arrivedPanel = this.findViewById(R.id.arrived_panel);
        this.dotImage1 = this.findViewById(R.id.iv_dot_1);
        this.dotImage2 = this.findViewById(R.id.iv_dot_2);
        this.dotImage3 = this.findViewById(R.id.iv_dot_3);
        this.dotImage4 = this.findViewById(R.id.iv_dot_4);

        this.lineDot1 = this.findViewById(R.id.line_dot_1);
        this.lineDot2 = this.findViewById(R.id.line_dot_2);
        this.lineDot3 = this.findViewById(R.id.line_dot_3);
        this.dotText1 = this.findViewById(R.id.tv_dot_1);
        this.dotText2 = this.findViewById(R.id.tv_dot_2);
        this.dotText3 = this.findViewById(R.id.tv_dot_3);
        this.dotText4 = this.findViewById(R.id.tv_dot_4);

        this.arrivedPositionText = this.findViewById(R.id.tv_arrived_position);
        this.waitTimeText = this.findViewById(R.id.tv_arrived_wait_time);
        this.waitStatusText = this.findViewById(R.id.tv_arrived_wait_status);
        this.waitNumText = this.findViewById(R.id.tv_arrived_wait_num);
        if(ticket.getSourceCode() != null && !"BLCTMS".equals(ticket.getSourceCode())){
            this.dotImage2.setVisibility(View.GONE);
            this.dotImage3.setVisibility(View.GONE);
            this.lineDot2.setVisibility(View.GONE);
            this.lineDot3.setVisibility(View.GONE);
            this.dotText1.setVisibility(View.GONE);
            this.dotText2.setVisibility(View.GONE);
            this.findViewById(R.id.ll_dot_text).setVisibility(View.GONE);
        }
    }


    /**
     * Type tests for the trim in onCreate. They compare exactly and are case-sensitive, unlike
     * taskTypeLabel.
     */
    public static boolean isR1Task(Ticket.TicketTask task) {
        return task.getTaskType().equals("R1");
    }

    public static boolean isR2Task(Ticket.TicketTask task) {
        return task.getTaskType().equals("R2");
    }

    public static boolean isD1Task(Ticket.TicketTask task) {
        return task.getTaskType().equals("D1");
    }

    public static boolean isD2Task(Ticket.TicketTask task) {
        return task.getTaskType().equals("D2");
    }


    /**
     * The POI results panel starts collapsed. The adapter gets poiResults and this activity as its
     * listener, so its buttons call onNavi, onChangeTaskLocation and onDelete.
     */
    public void initPoiPanel() {
        poiResultPanel = findViewById(R.id.poi_result_panel);
        poiDescText = findViewById(R.id.tv_poi_desc);
        poiResultPanel.setMinOffset(0);
        poiResultPanel.setMaxOffset(1200);
        poiResultPanel.setExitOffset(0);
        poiResultPanel.setIsSupportExit(true);
        poiResultPanel.setAllowHorizontalScroll(true);
        poiResultPanel.setToExit();
        poiRecyclerView = findViewById(R.id.rv_poi_list);
        poiCloseButton = findViewById(R.id.iv_poi_close);
        poiCloseButton.setOnClickListener(this::onPoiCloseClicked);
        poiAdapter = new PoiResultAdapter(this, poiResults, this);
        poiRecyclerView.setAdapter(poiAdapter);
        poiAdapter.notifyDataSetChanged();

    }

    /**
     * Box form, reached from onLiftingContainerClick for YZCT tickets. Each D1 or D2 task puts its
     * container number on radio 1 or 2 and records its size. The sizes are copied into final
     * locals for the checked-change lambda, so a later ticket refresh doesn't change them. If
     * several tasks share a type, the last one wins.
     */
    public final void initDxmPanel() {
        truckLicenseText.setText(ticket.getTruckLicense());
        jobNumberText.setText(ticket.getTruckNo());
        String container1Size = "";
        String containerB2Size = "";
        for (Ticket.TicketTask task : ticket.getTaskList()) {
            if ("D1".equals(task.getTaskType())) {
                containerRadio1.setText(task.getCtnNo());
                containerRadio1.setVisibility(View.VISIBLE);
                container1Size = task.getCtnSizeType();

            }
            if ("D2".equals(task.getTaskType())) {
                containerRadio2.setText(task.getCtnNo());
                containerRadio2.setVisibility(View.VISIBLE);
                containerB2Size = task.getCtnSizeType();
            }
        }
        NaviActivity activity = this;
        String container1Size1 = container1Size;
        String containerB2Size1 = containerB2Size;
        containerRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> activity.onContainerChecked(container1Size1, containerB2Size1, radioGroup, checkedId));

        findViewById(R.id.ll_dxm_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.loading_overlay).setVisibility(View.VISIBLE);
    }


    /**
     * Route popup shown in debug mode with the first route's details; its start button begins
     * guidance. The sizes -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and
     * ColorDrawable(0) is a transparent background.
     */
    public void initRoutePlanPopup() {
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_route_plan, null, false);
        this.routePlanPopup = new PopupWindow(inflate, -1, -2);
        this.routePlanPopup.setOutsideTouchable(true);
        this.routePlanPopup.setTouchable(true);
        this.routePlanPopup.setAnimationStyle(R.style.BottomPopupAnimation);
        this.routePlanPopup.setBackgroundDrawable(new ColorDrawable(0));
        TextView startButton = inflate.findViewById(R.id.tv_navi_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NaviActivity.this.startNavigation();
            }
        });
    }

    /**
     * Forces the font scale back to 1.0 whenever resources are fetched, so text in this activity
     * ignores the system font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Starts SDK guidance toward selectedPoi if it is set, otherwise toward currentTask, after
     * hiding the popup and panels. Only the task branch reports navStart. Any exception shows its
     * message and clears route state, leaving navigating false. It is called from the popup button
     * in debug mode and from the route observer otherwise.
     */
    public void startNavigation() {
        this.arrived = false;

        try {
            this.routePlanPopup.dismiss();
            this.poiResultPanel.setVisibility(View.GONE);
            this.hideTaskListPanel();
            this.hideArrivedPanel();
            this.nextTaskButton.setVisibility(View.GONE);
            this.clearOldPanel();
            if (this.debugMode) {
                SdkFunctionImp.getInstance().setTestFlag(true);
                if (this.selectedPoi != null) {
                    SdkFunctionImp.getInstance().startLocation(this.startPoint, this.endPoint, 0L, "", this.receiptInfo);
                } else {
                    SdkFunctionImp.getInstance().startLocation(null, null, this.currentTask.getTaskId(), "", this.receiptInfo);
                }
            } else if (this.selectedPoi != null) {
                uploadNavLog("startNavi-poi", "enter", ticket, currentTask);
                SdkFunctionImp.getInstance().startLocation(null, this.selectedPoi, 0L, "", this.receiptInfo);
            } else {
                // With no POI and no task there is nothing to guide to. The return is inside the
                // try, so navigating stays false.
                if (this.currentTask == null) {
                    this.showToast("请先选择一个任务");
                    return;
                }

                this.reportNavStart(this.currentTask.getTaskId());
                uploadNavLog("startNavi-task", "enter", ticket, currentTask);
                SdkFunctionImp.getInstance().startLocation(null, null, this.currentTask.getTaskId(), "", this.receiptInfo);
            }

            // Set only after the SDK call returned without throwing, so the route observer won't
            // start guidance a second time.
            this.navigating = true;
        } catch (Exception e) {
            this.showToast(e.getMessage());
            this.resetRouteState();
            e.printStackTrace();
        }

    }

    /**
     * Besides the task list, this looks up every map widget and registers the activity as each
     * widget's listener. The task adapter is given the trimmed list, so onItemClick indexes match
     * it. The more menu is pushed off-screen at start.
     */
    public void initTaskListPanel() {
        taskListPanel = findViewById(R.id.rl_task_list);
        taskRecyclerView = findViewById(R.id.rv_task_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        taskRecyclerView.setLayoutManager(manager);
        taskAdapter = new TaskListAdapter(this, ticket.getTaskList(), this);
        taskRecyclerView.setAdapter(taskAdapter);
        taskAdapter.notifyDataSetChanged();
        closeTaskListButton = findViewById(R.id.btn_close_task_list_panel);
        closeTaskListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { moveViewOutOfScreen(taskListPanel); }
        });
        taskWidget = findViewById(R.id.map_widget_task);
        ticketWidget = findViewById(R.id.map_widget_ticket);
        kefuWidget = findViewById(R.id.map_widget_kf);
        liftingWidget = findViewById(R.id.map_widget_lifting_container);
        sealWidget = findViewById(R.id.map_widget_seal_operate);
        exitWidget = findViewById(R.id.map_widget_exit);
        outdoorWidget = findViewById(R.id.map_widget_outdoor);
        moreWidget = findViewById(R.id.map_widget_more);
        zoomUpWidget = findViewById(R.id.map_widget_zoom_up);
        zoomDownWidget = findViewById(R.id.map_widget_zoom_down);
        minimizationWidget = findViewById(R.id.map_widget_minimization);
        miniSettingWidget = findViewById(R.id.map_widget_miniSetting);
        moveBackWidget = findViewById(R.id.map_widget_move_back);
        emptyLiftWidget = findViewById(R.id.map_widget_emptyLift);
        nextTaskButton = this.findViewById(R.id.next_task_button);
        disInfoText = this.findViewById(R.id.dis_info);

        taskWidget.setMapTaskClickListener(this);
        ticketWidget.setMapTicketClickListener(this);
        kefuWidget.setMapKfClickListener(this);
        liftingWidget.setMapLiftingContainerClickListener(this);
        sealWidget.setSealOperateClickListener(this);
        exitWidget.setMapExitClickListener(this);
        outdoorWidget.setMapOutdoorClickListener(this);
        moreWidget.setMapMoreClickListener(this);
        zoomDownWidget.setMapZoomDownClickListener(this);
        zoomUpWidget.setMapZoomUpClickListener(this);
        minimizationWidget.setMinimizationClickListener(this);
        miniSettingWidget.setMapMiniSettingClickListener(this);
        moveBackWidget.setMoveBackClickListener(this);
        emptyLiftWidget.setMapEmptyLiftClickListener(this);
        suspendMoreView = findViewById(R.id.navi_suspend_more);
        moveViewOutOfScreen(suspendMoreView);
        nextTaskButton.setOnClickListener(this::onNextTaskClicked);
    }

    @Override
    public void onTaskListClick() {
        if (taskListPanel.getVisibility() == View.VISIBLE) {
            moveViewOutOfScreen(taskListPanel);
        } else {
            moveViewBack(taskListPanel);
        }
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }
    }

    /**
     * Opens chat only while guidance runs. The chat client is handed to lifecycleHelper one second
     * after the chat screen is started, on the main thread through the handler.
     */
    @Override
    public void onKefuClick() {
        if (!navigating) {
            showToast("请在导航中使用该功能！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ticket", ticket);
            startPageWithBundle(ChatActivity.class, bundle, false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NaviActivity.this.lifecycleHelper.bindChatClient(getChatClient(NaviActivity.this));
                }
            }, 1000L);
        }
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }
    }

    /**
     * YZCT tickets fill in the box form first, and a successful submission then searches DXM.
     * Other sources search DXM directly.
     */
    @Override
    public void onLiftingContainerClick() {
        if ("YZCT".equals(ticket.getSourceCode())) {
            initDxmPanel();
        } else {
            searchPoiByType("DXM");
            if (suspendMoreView.getVisibility() == View.VISIBLE) {
                slideOutView(suspendMoreView, false);
            }
        }

    }

    @Override
    public void onSealOperateClick() {
        searchPoiByType("SYF");
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }

    }

    @Override
    public void onWashroomClick() {
        searchPoiByType("washroom");
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }

    }

    @Override
    public void onTicketInfoClick() {
        showTicketInfoPopup();
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }
    }

    @Override
    public void onExitClick() {
        confirmExit(false);
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }
    }

    /**
     * CMKK results set isCmkkPoi in onNavi, so arriving at one triggers the exit countdown, and
     * searchPoi never offers them as pass points.
     */
    @Override
    public void onOutdoorClick() {
        searchPoiByType("CMKK");
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }
    }

    @Override
    public void onMoreClick() {
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        } else {
            slideInView(suspendMoreView, false);
        }
    }

    /**
     * Each tap moves the SDK zoom one level up from its current value.
     */
    @Override
    public void onZoomUpClick() {
        float zoomValue = SdkFunctionImp.getInstance().getZoomValue();
        SdkFunctionImp.getInstance().setZoomValue(zoomValue + 1);

    }

    @Override
    public void onZoomDownClick() {
        float zoomValue = SdkFunctionImp.getInstance().getZoomValue();

        SdkFunctionImp.getInstance().setZoomValue(zoomValue - 1);

    }

    /**
     * Sends the task to the back, binds the floating navigation window service and opens the
     * driver home screen. The binding is released in onRestart or onDestroy.
     */
    @Override
    public void onMinimizationClick() {
        moveTaskToBack(false);
        serviceBound = bindService(new Intent(this, FloatingNaviWindowService.class), serviceConnection, BIND_AUTO_CREATE);
        startPage(DriverHomeActivity.class, false);
    }

    @Override
    public void onSettingClick() {
    }

    @Override
    public void onMoveBackClick() {
        // Recentres on the truck and resets the zoom to level 18, whatever the zoom was before.
        SdkFunctionImp.getInstance().moveMapToCurrentLocation();
        SdkFunctionImp.getInstance().setZoomValue(18);
    }

    @Override
    public void onEmptyLiftClick() {
       ScanNavigator.open((Activity) context, "liftEmpty");
    }

    @Override
    public void onMiniSettingClick() {
        startPage(NaviSettingActivity.class,false);
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }
    }

    /**
     * Empties the old panel's distance, time and position and shows it. updateDistanceViews
     * refills those fields as realtime callbacks arrive.
     */
    public void clearOldPanel() {
        TextView distInfoText = this.findViewById(com.melvavio.nbport.R.id.tv_dis_old);
        TextView timeInfoText = this.findViewById(com.melvavio.nbport.R.id.tv_time_old);
        TextView positionText = this.findViewById(R.id.tv_position_old);
        distInfoText.setText("");
        timeInfoText.setText("");
        positionText.setText("");
        this.oldNavingPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The message changes only when guidance is running and the call is not for an arrival. Every
     * confirmation goes through onExitTicketConfirmed.
     */
    public void confirmExit(boolean isArrived) {
        String message = "确定退出吗？";
        if (!isArrived && navigating) {
            message = "当前正在导航中，是否退出？";
        }
        CountdownDialog dialog = new CountdownDialog(this, message);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        NaviActivity activity = this;

        dialog.setConfirmListener(view -> activity.onExitTicketConfirmed(dialog, view));

        dialog.show();
    }

    /**
     * The index refers to the trimmed task list the adapter was built with.
     */
    @Override
    public void onItemClick(int index) {
        Ticket.TicketTask task = this.ticket.getTaskList().get(index);
        this.selectTask(task);
        if (suspendMoreView.getVisibility() == View.VISIBLE) {
            slideOutView(suspendMoreView, false);
        }

    }

    public void moveViewBack(View view) {
        slideInView(view, true);
    }

    public void moveViewOutOfScreen(View view) {
        slideOutView(view, true);
    }


    /**
     * Animates only a visible view, half a second sideways by its own width (to the left when
     * fromLeft is true, otherwise to the right), and sets it GONE at the end. On a hidden view it
     * does nothing, so callers may call it without checking.
     */
    public void slideOutView(View view, boolean fromLeft) {
        if (view.getVisibility() == View.VISIBLE) {
            TranslateAnimation translateAnimation = null;
            if (fromLeft) {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            } else {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            }
            translateAnimation.setDuration(500);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A view animation doesn't move the view's layout position, so without GONE
                    // here the view would reappear in place once the animation ends.
                    view.setVisibility(View.GONE);
                }
            });
            view.startAnimation(translateAnimation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The mirror of slideOutView for GONE views. Visibility switches to VISIBLE when the animation
     * starts, so the view is seen sliding in from off-screen.
     */
    public void slideInView(View view, boolean fromLeft) {
        if (view.getVisibility() == View.GONE) {
            TranslateAnimation translateAnimation = null;
            if (fromLeft) {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            } else {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            }
            translateAnimation.setDuration(500);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {}
            });
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Fetches the latest ticket with the loading indicator off, then goes through refreshTicket
     * with showChange true, which replans the route for the changed position.
     */
    public final void showTicketInfoPopupForChange() {
        requestTicketDetail(false, this::onTicketDetailForChange);
    }

    public void showTicketInfoPopup() {
        ticketInfoPopup.showAtLocation(naviLayout, Gravity.BOTTOM, 0, 0);
    }

    public final void onTicketDetailForChange(JSONObject response) {
        runOnUiThread(() -> refreshTicketForChange(response));
    }

    private void refreshTicketForChange(JSONObject response) {
        refreshTicket(response, true);
    }

    private void closeTicketInfoPopup() {
        ticketInfoPopup.dismiss();
    }

    private void dismissTicketInfoPopup() {
        ticketInfoPopup.dismiss();
    }

    public final void requestTicketDetailForRefresh() {
        requestTicketDetail(true, this::onTicketDetailForRefresh);
    }

    public final void onTicketDetailForRefresh(JSONObject response) {
        runOnUiThread(() -> refreshTicketWithoutChange(response));
    }

    private void refreshTicketWithoutChange(JSONObject response) {
        refreshTicket(response, false);
    }

    /**
     * Applies a fresh ticket only when the code is "0000" and a task is in progress. currentTask
     * becomes the task with the same id in the new list, or stays as it was. The list is trimmed
     * to one task per type, and the adapters and receiptInfo are rebuilt. With showChange, the
     * route is then replanned from scratch. Other codes show errorMsg.
     */
    public final void refreshTicket(JSONObject data, boolean showChange) {
        try {
            if ("0000".equals(data.getString("code"))) {
                Ticket tempTickets = data.getObject("result", Ticket.class);
                if (tempTickets != null && currentTask != null) {

                    // The match is made against the untrimmed list, so the current task is found
                    // even if the trim then drops it.
                    currentTask = tempTickets.getTaskList().stream().filter(task -> matchesCurrentTask(task)).findAny().orElse(currentTask);

                    ticket = tempTickets;
                    List<Ticket.TicketTask> filteredTasks = new ArrayList<>();
                    if (ticket.getTaskList() == null || ticket.getTaskList().isEmpty()) {

                    } else {
                        ticket.getTaskList().stream().filter(el -> isR1TaskForStart(el)).findAny().ifPresent(filteredTasks::add);
                        ticket.getTaskList().stream().filter(el -> isR2TaskForStart(el)).findAny().ifPresent(filteredTasks::add);
                        ticket.getTaskList().stream().filter(el -> isD1TaskForStart(el)).findAny().ifPresent(filteredTasks::add);
                        ticket.getTaskList().stream().filter(el -> isD2TaskForStart(el)).findAny().ifPresent(filteredTasks::add);
                        // Unlike in onCreate, a missing or empty list is kept as returned rather
                        // than replaced.
                        ticket.setTaskList(filteredTasks);
                    }
                        currentTask.setWharfJobStatus(currentTask.getWharfJobStatus());

                    // A new adapter is needed because ticket now refers to a different task list
                    // object.
                    taskAdapter = new TaskListAdapter(this, ticket.getTaskList(), this);
                    taskRecyclerView.setAdapter(taskAdapter);
                    //初始化小票数据
                    // 第一步：获取手机号和实名

                    try {
                        String mobile = app.getUserInfo().get("mobile").toString();
                        String realname = app.getUserInfo().get("realname").toString();

                        ticket.setDriverPhone(mobile);
                        ticket.setDriverName(realname);
                        // 使用工具类填充小票信息
                        ReceiptUtils.fill(ticket, receiptInfo);

                        // 转换任务信息
                        List<ReceiptInfo.TaskInfo> taskList = new ArrayList<>();
                        receiptInfo.setTaskList(taskList);

                        if (ticket.getTaskList() != null && !ticket.getTaskList().isEmpty()) {
                            ticket.getTaskList().forEach(taskInfo -> {
                                ReceiptInfo.TaskInfo task = new ReceiptInfo.TaskInfo();
                                ReceiptUtils.fill(taskInfo, task);
                                taskList.add(task);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ticketDialogAdapter = new TicketTaskAdapter(NaviActivity.this, ticket);
                    ticketDialogRecycler.setAdapter(ticketDialogAdapter);
                    ticketDialogAdapter.setBackListener(NaviActivity.this::dismissTicketInfoPopup);
                    ticketDialogAdapter.setRefreshListener(NaviActivity.this::requestTicketDetailForRefresh);
                    if (showChange) {
                        uploadNavLog("routePlan-task", "enter-change", ticket, currentTask);
                        showToast("小票发生变化正在重新发起导航！");
                        // resetRouteState clears navigating and pass points, so the route observer
                        // starts guidance again once the new plan arrives.
                        resetRouteState();
                        routePlan("");
                    }
                }

            } else {
                showToast(data.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void hideOldDisRows() {
        findViewById(R.id.ll_dis_old).setVisibility(View.GONE);
        findViewById(R.id.ll_time_old).setVisibility(View.GONE);
        findViewById(R.id.info_box).setVisibility(View.VISIBLE);
    }

    /**
     * Switches the destination to a POI. It clears the task, builds selectedPoi from the result's
     * coordinates, type and display text, and plans a fresh route with no pass points.
     */
    @Override
    public void onNavi(PoiResultItem poiResultItem) {
        resetRouteState();
        this.currentTask = null;
        this.selectedPoi = new EndPointDetailBean(poiResultItem.getmLatLng().getLat(), poiResultItem.getmLatLng().getLng());
        this.selectedPoi.setType(poiResultItem.getPoiType());
        this.selectedPoi.setTypeDetail(poiResultItem.getDisplay());
        this.selectedPoiName = poiResultItem.getName();
        this.isCmkkPoi = poiResultItem.getPoiType() != null && "CMKK".equals(poiResultItem.getPoiType());
        this.poiResultPanel.setVisibility(View.GONE);
        uploadNavLog("routePlan-poi", "enter", ticket, currentTask);
        this.routePlan("");
    }

    /**
     * Adds the POI as a pass point unless its display name is already listed, then replans through
     * all of them joined by "-"; for example ["A", "B"] gives "A-B". navigating is cleared so the
     * route observer restarts guidance on the new route.
     */
    @Override
    public void onChangeTaskLocation(PoiResultItem poiResultItem) {
        if (!this.passPointNames.contains(poiResultItem.getDisplay())) {
            this.passPointNames.add(poiResultItem.getDisplay());
            this.passPointTypes.add(poiResultItem.getPoiType());
        }

        String passPoints = this.passPointNames.stream().collect(Collectors.joining("-"));
        this.navigating = false;
        uploadNavLog("routePlan-添加途经点", "enter", ticket, currentTask);
        this.routePlan(passPoints);
        this.showToast("添加途径点成功");
        poiResultItem.setPassPointAdded(true);
        poiResultItem.setCanBePassPoint(false);
        this.poiAdapter.notifyDataSetChanged();
    }

    /**
     * Removing the last pass point passes an empty string, which routePlan treats as a plain
     * route, and it clears both collections.
     */
    @Override
    public void onDelete(PoiResultItem poiResultItem) {
        if (this.passPointNames.contains(poiResultItem.getDisplay())) {
            this.passPointNames.remove(poiResultItem.getDisplay());
            this.passPointTypes.remove(poiResultItem.getPoiType());
        }

        String passPoints = this.passPointNames.stream().collect(Collectors.joining("-"));
        this.navigating = false;
        uploadNavLog("routePlan-删除途经点", "enter", ticket, currentTask);
        this.routePlan(passPoints);
        this.showToast("删除途径点成功");
        poiResultItem.setPassPointAdded(false);
        poiResultItem.setCanBePassPoint(true);
        this.poiAdapter.notifyDataSetChanged();
    }

    public void showOldDisRows() {
        findViewById(com.melvavio.nbport.R.id.ll_dis_old).setVisibility(View.VISIBLE);
        findViewById(com.melvavio.nbport.R.id.ll_time_old).setVisibility(View.VISIBLE);
        findViewById(com.melvavio.nbport.R.id.info_box).setVisibility(View.GONE);
    }

    /**
     * Returns to a task-or-nothing state: no POI, no pass points, not navigating. currentTask is
     * left for the caller to set or clear.
     */
    public void resetRouteState() {
        this.selectedPoi = null;
        this.selectedPoiName = "";
        this.navigating = false;
        this.taskWidget.setVisibility(View.VISIBLE);
        this.passPointNames.clear();
        this.passPointTypes.clear();
    }

    public void hideTaskListPanel() {
        moveViewOutOfScreen(taskListPanel);
    }

    public void showRoutePlanPopup() {
        routePlanPopup.showAtLocation(naviLayout, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Builds a chat message to "system" tagged with the ticket id and an optional event, then
     * sends it as fastjson text. Without a connected client it only logs, and send errors are
     * caught and logged.
     */
    public void sendChatMessage(String content, Integer event) {
        if (chatClient != null && chatClient.isConnected()) {
            try {
                // The id is the send time in milliseconds.
                String simpleId = String.valueOf(System.currentTimeMillis());
                ChatMsg message = new ChatMsg();
                message.setId(simpleId);
                message.setToUser("system");
                message.setText(content);
                message.setTicketId(ticket.getId());
                if (event != null) message.setEvent(event);
                message.setSourceType(ChatMsg.SourceType.SEND);
                message.setContentType(ChatMsg.ContentType.TEXT);
                message.setSendingStatus(ChatMsg.SendingStatus.SENDING);
                String msgStr = JSON.toJSONString(message);
                chatClient.send(msgStr);
            } catch (Exception e) {
                Log.e("naviActivity_sendMessage", "未知错误");
            }
        } else {
            Log.e("naviActivity", "客服连接异常，请稍后再试");
        }
    }

    /**
     * Each markDotN calls the previous one first, so marking a dot also marks every dot and line
     * before it.
     */
    public void markDot1Done() {
        this.dotImage1.setImageResource(com.melvavio.nbport.R.drawable.icon_dot_done);
        this.dotText1.setTextColor(Color.parseColor("#0075f6"));
        this.lineDot1.setBackgroundColor(Color.parseColor("#0075f6"));
    }

    public void markDot2Done() {
        this.markDot1Done();
        this.dotImage2.setImageResource(com.melvavio.nbport.R.drawable.icon_dot_done);
        this.dotText2.setTextColor(Color.parseColor("#0075f6"));
        this.lineDot2.setBackgroundColor(Color.parseColor("#0075f6"));
    }

    public void markDot3Done() {
        this.markDot2Done();
        this.dotImage3.setImageResource(com.melvavio.nbport.R.drawable.icon_dot_done);
        this.dotText3.setTextColor(Color.parseColor("#0075f6"));
        this.lineDot3.setBackgroundColor(Color.parseColor("#0075f6"));
    }

    public void markDot4Done() {
        this.markDot3Done();
        this.dotImage4.setImageResource(com.melvavio.nbport.R.drawable.icon_dot_done);
        this.dotText4.setTextColor(Color.parseColor("#0075f6"));
    }

    /**
     * Shown after confirmed arrival. It starts the ten-second polling that later moves on to the
     * next task.
     */
    public void showArrivedAndNext() {
        this.arrivedConfirmPanel.setVisibility(View.GONE);
        this.arrivedPanel.setVisibility(View.VISIBLE);
        this.nextTaskButton.setVisibility(View.VISIBLE);
        this.startNoticePolling();
    }

    public void showArrivedPanel() {
        this.navingPanel.setVisibility(View.GONE);
        this.oldNavingPanel.setVisibility(View.GONE);
        this.arrivedConfirmPanel.setVisibility(View.VISIBLE);
        this.slideToUnlockView.reset();
    }

    /**
     * Hiding the arrived panel also stops polling, so status checks run only while that panel is
     * shown.
     */
    public void hideArrivedPanel() {
        this.arrivedPanel.setVisibility(View.GONE);
        this.cancelNoticePolling();
    }

    /**
     * Queue data from the location observer is shown only after arrival.
     */
    public void updateWaitInfo(String waitTaskNum, String waitMinutes) {
        if (arrived) {
            waitNumText.setText("当前所在队列：" + waitTaskNum);
            waitTimeText.setText("预计等待时间：" + waitMinutes + "分钟");
        }
    }


    /**
     * Starts one background thread that sends an empty message with event 10 every two seconds. An
     * interrupt from onDestroy ends it, either through the loop check or through the catch while
     * sleeping.
     */
    public void startChatPolling() {
        if (!this.chatPollingStarted) {
            this.chatPollingStarted = true;
            chatPollingThread = new Thread(new Runnable() {
                public void run() {
                    while(!Thread.currentThread().isInterrupted()) {
                        try {
                            sendChatMessage("", 10);
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            });
            chatPollingThread.start();
        }

    }

    /**
     * Forwards the last AMap fix to the SDK as GaoDeGpsData stamped with the current time. It is
     * called when the location observer reports the truck inside a wharf range.
     */
    public final void pushGaoDeLocation() {
        try {
            GaoDeGpsData gaoDeGpsData = new GaoDeGpsData(System.currentTimeMillis(),
                    lastLocation.getLongitude(),
                    lastLocation.getLatitude(),
                    lastLocation.getAccuracy(),
                    lastLocation.getSpeed(),
                    lastLocation.getBearing(),
                    lastLocation.getLocationType(),
                    String.valueOf(lastLocation.getErrorCode()));
            SdkFunctionImp.getInstance().setGaoDeGpsData(gaoDeGpsData);
            Log.i("continueLocationService", "百度SDK传入高德定位成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("continueLocationService", "百度SDK传入高德定位失败");
        }
    }

    /**
     * Used by the bind in onMinimizationClick and by both unbind calls. On connect it obtains the
     * service through its LocalBinder.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((FloatingNaviWindowService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Opens the chat socket at the chat_navi URL, filled with the ticket's source code, 0 and the
     * stored truck number. Opening starts polling. Incoming messages are dispatched on the main
     * thread, and close or error only report a status text. A failing connect is printed and
     * leaves the client unconnected, so sendChatMessage just logs.
     */
    public final void connectChat() {
        String sourceCode = ticket.getSourceCode();
        String truckNo = PrefsStore.getTruckNo(this.context);
        URI uri = URI.create(String.format(this.getString(R.string.chat_navi), sourceCode, 0, truckNo));
        chatClient = new ChatClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                NaviActivity.this.startChatPolling();
            }

            @Override
            public void onMessage(String message) {
                NaviActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NaviActivity.this.lifecycleHelper.dispatchChatMessage(message);
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                NaviActivity.this.lifecycleHelper.notifyChatStatus("会话结束");
            }

            @Override
            public void onError(Exception ex) {
                NaviActivity.this.lifecycleHelper.notifyChatStatus("客服连接异常，请稍后再试");
            }
        };

        try {
            chatClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a one-line log of scene, stage, ticket and task ids ("null" when absent), stored
     * truck number, licence and local time. It is posted as the msgLog query parameter, and the
     * outcome is only logged.
     */
    public void uploadNavLog(String activityName, String statusDesc, Ticket ticket, Ticket.TicketTask
            task) {
        String ticketId = ticket != null && ticket.getId() != null ? String.valueOf(ticket.getId()) : "null";
        String taskId = task != null && task.getTaskId() != null ? String.valueOf(task.getTaskId()) : "null";
        String message = "模块->navi" +
                " 动作场景->" +
                activityName +
                " 执行阶段->" +
                statusDesc +
                " 关键参数->ticket:" +
                ticketId + ",task:" + taskId +
                " 作业号->" +
                PrefsStore.getTruckNo(this.context) +
                " 车牌号->" +
                PrefsStore.getTruckLicense(this.context) +
                " 发生时间->";
        String formattedTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Both branches format the current moment in the default time zone as "yyyy-MM-dd
        // HH:mm:ss". The newer API path ends up at the same Date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime now = LocalDateTime.now();
            formattedTime = formatter.format(Date.from(now.atZone(ZoneId.systemDefault()).toInstant()));
        } else {
            formattedTime = formatter.format(new Date());
        }
        String time = formattedTime;
        message += time;
        String apiUrl = this.context.getString(R.string.new_api_base_url) + this.context.getString(R.string.log_url) + "?msgLog=" + message;
        String finalMessage = message;
        JsonRequest.post(apiUrl, this.context, new JsonRequest.TextCallback() {
            @Override
            public void onResponse(String response) {
                Log.i("uploadLog-Success", "response -> " + response);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("uploadLog-Error", e.getMessage() + e);
            }
        });

        Log.d("uploadLog-info", "logSend--> " + finalMessage);
    }

    /**
     * Called through notifyTaskNotice when the map fragment's notice request returns. The dialog
     * work is posted to the main thread.
     */
    public final void onTaskNoticeResponse(JSONObject response) {
        requestEndTime = System.currentTimeMillis();
        Log.d("Request Time:", "getTaskNotice: " + (requestEndTime - requestStartTime) + "ms");
        runOnUiThread(() -> {
            showTicketNotices(response);
        });
    }

    /**
     * Finds the current task by id in the polled ticket, shows its wharf job status and copies the
     * status onto currentTask. Status "3" ends the wait: the arrived panel closes, which stops
     * polling, and the next pending task is routed. With no current task or no match, nothing
     * changes.
     */
    private void handleWharfJobResponse(JSONObject response) {
        try {
            String code = response.getString("code");
            if ("0000".equals(code)) {
               Ticket newTickets = JSON.parseObject( response.getJSONObject("result").toJSONString() ,Ticket.class);
               if (currentTask != null) {
                   Ticket.TicketTask newTask = newTickets.getTaskList().stream().filter(task -> matchesCurrentTaskId(task)).findAny().orElse(null);
                   if (newTask != null) {
                       updateWharfJobStatus(newTask.getWharfJobStatus());
                       currentTask.setWharfJobStatus(newTask.getWharfJobStatus());
                       taskAdapter.notifyDataSetChanged();
                       //如果等于3，把底部条关闭，跳到下一个任务
                       if (newTask.getWharfJobStatus().equals("3")) {
                           hideArrivedPanel();
                           moveToNextTask();
                       }
                   }
               }
            } else {
                String msg = response.getString("errorMsg");
                showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins all notice contents and uses a third of the joined length as a threshold. For example,
     * 7 characters give 2, so the auto-closing dialog is shown and moveToNextTask runs when its
     * countdown ends. Fewer than 3 characters, no notices, or a parse error move on at once. A
     * code other than "0000" does nothing.
     */
    private void showTicketNotices(JSONObject data) {
        try {
            String code = data.getString("code");
            if ("0000".equals(code)) {
                JSONArray jsonArray = data.getJSONArray("result");
                List<TicketNotice> array = new ArrayList<>();
                if (jsonArray != null) {
                     array =JSON.parseArray(jsonArray.toJSONString(), TicketNotice.class);
                }
                String allContent = "";
                if (!array.isEmpty()) {
                   allContent = array.stream().map(TicketNotice::getContent).reduce((el1, el2) -> joinNotices(el1, el2)).orElse("");
                    int second = StringUtil.isNotEmpty(allContent)? allContent.length() / 3:0;
                    if (second > 0) {
                        AutoCloseNoticeDialog autoCloseDialog = new AutoCloseNoticeDialog(this, array, 3);
                        autoCloseDialog.setCanceledOnTouchOutside(false);
                        autoCloseDialog.setListener(new AutoCloseNoticeDialog.DismissListener() {
                            @Override
                            public void onCountdownFinished() {
                                moveToNextTask();
                            }
                        });
                        autoCloseDialog.setCanceledOnTouchOutside(false);
                        autoCloseDialog.show();
                    } else {
                        moveToNextTask();
                    }
                } else {
                    moveToNextTask();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            moveToNextTask();
        }
    }


    /**
     * Fetches notices for the ticket with the loading indicator on. A failed request still moves
     * on to the next task, so the flow doesn't stop on a network error.
     */
    public final void requestTicketNotice() {
        requestStartTime = System.currentTimeMillis();
        String url = context.getString(R.string.new_api_base_url) + String.format(context.getResources().getString(R.string.navi_notice_ticket), ticket.getId());
        JsonRequest.request(url, context, true, new JsonRequest.ResponseCallback() {
            @Override
            public void onResponse(JSONObject data) {
                notifyTaskNotice(NaviActivity.this, data);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("NaviActivity", "requestTaskNotice failed", e);
                runOnUiThread(NaviActivity.this::moveToNextTask);
            }
        });
    }

    public final void cancelNoticePolling() {
        if (this.noticeTimer != null) {
            this.noticeTimer.cancel();
            this.noticeTimer = null;
        }

    }

    /**
     * Schedules the ticket-detail fetch on a Timer thread, first after one second and then every
     * ten seconds, with no loading indicator. Results come back to the main thread through
     * handleTicketNotice.
     */
    public void startNoticePolling() {
        if (this.noticeTimer == null) {
            this.noticeTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    NaviActivity activity = NaviActivity.this;
                    requestTicketDetailFor(NaviActivity.this, false, (data) -> {
                        handleTicketNoticeFor(activity, data);
                    });
                }
            };
            this.noticeTimer.schedule(timerTask, 1000L, 10000L);
        }

    }

    /**
     * Failures are only logged, so the callback is never called then and callers see no result.
     */
    public final void requestTicketDetail(boolean showLoading, TicketDetailCallback callback) {
        String url = this.context.getString(R.string.new_api_base_url) + String.format(this.context.getResources().getString(R.string.ticket_info), this.ticket.getId());
        JsonRequest.request(url, this.context, showLoading, new JsonRequest.ResponseCallback() {
            public void onResponse(JSONObject data) {
                callback.onResult(data);
            }

            public void onFailure(Exception e) {
                Log.e("NaviActivity", "requestTicketDetail failed", e);
            }
        });
    }

    public interface TicketDetailCallback {
        void onResult(JSONObject data);
    }

    /**
     * Clears overlays and asks the SDK for a route to selectedPoi if set, otherwise to
     * currentTask, with the given pass points. An empty string clears the pass point state.
     * Outside debug mode the loading overlay shows until a route observer callback hides it, and
     * notifyDataChange then starts guidance.
     */
    public void routePlan(String passPoints) {
        this.arrived = false;
        if (StringUtil.isEmpty(passPoints)) {
            this.passPointNames.clear();
            this.passPointTypes.clear();
            passPoints = "";
        }
        SdkFunctionImp.getInstance().removeOverLays();
        try {
            if (this.debugMode) {
                SdkFunctionImp.getInstance().setTestFlag(true);
                if (this.selectedPoi != null) {
                    SdkFunctionImp.getInstance().routePlanLatLng(this.startPoint, this.endPoint, 0L, "", this.receiptInfo);
                } else {
                    SdkFunctionImp.getInstance().routePlanLatLng(null, null, this.currentTask.getTaskId(), passPoints, this.receiptInfo);
                }
            } else {
                if (this.selectedPoi != null) {
                    SdkFunctionImp.getInstance().routePlanLatLng(null, this.selectedPoi, 0L, passPoints, this.receiptInfo);
                    // POI routes show the old panel's distance and time rows. Task routes below
                    // show the info box with the short task label instead.
                    this.showOldDisRows();
                } else {
                    SdkFunctionImp.getInstance().routePlanLatLng(null, null, this.currentTask.getTaskId(), passPoints, this.receiptInfo);
                    this.updateTaskInfoText();
                    this.hideOldDisRows();
                }
                this.routeResultShown = false;
                uploadNavLog("routePlan", "result", ticket, currentTask);
                this.showLoading();
            }
        } catch (Exception e) {
            this.showToast("小票信息解析失败");
            e.printStackTrace();
        }
    }

    /**
     * Builds a short label from characters 0 and 2 of the type label, a colon and the container
     * number; for example a label "XYZ" gives "XZ:". It needs currentTask to be set.
     */
    public void updateTaskInfoText() {
        TextView allInfoText = this.findViewById(R.id.all_info);
        String typeLabel = this.taskTypeLabel(this.currentTask.getTaskType());
        if (this.currentTask != null) {
            allInfoText.setText(String.format("%s%s", typeLabel.substring(0, 1) + typeLabel.substring(2, 3) + ":", this.currentTask.getCtnNo()));
        }
    }

    /**
     * Writes distance and time to three pairs of views. The old panel shows the bridge crane for
     * direct tasks (directFlag "Y"). Otherwise it shows the first four letters or digits of the
     * position followed by its Chinese characters; for example "ab-12cd东" gives "ab12" plus "东".
     * POI routes show the POI name.
     */
    public void updateDistanceViews(double dis, double time) {
        TextView disText = this.findViewById(R.id.tv_dis);
        TextView timeText = this.findViewById(R.id.tv_time);
        TextView disShowText = this.findViewById(R.id.tv_dis_show);
        TextView timeShowText = this.findViewById(R.id.tv_time_show);
        TextView disOldText = this.findViewById(R.id.tv_dis_old);
        TextView timeOldText = this.findViewById(R.id.tv_time_old);
        disText.setText(dis + "公里");
        disShowText.setText(dis + "公里");
        disOldText.setText(dis + "公里");
        timeText.setText(time + "分钟");
        timeShowText.setText(time + "分钟");
        timeOldText.setText(time + "分钟");
        TextView positionOldText = this.findViewById(R.id.tv_position_old);
        if (this.currentTask != null) {
            if (StringUtil.isNotEmpty(this.currentTask.getDirectFlag()) && this.currentTask.getDirectFlag().equalsIgnoreCase("Y")) {
                positionOldText.setText(this.currentTask.getBridgeCrane());
            } else {
                String position = this.currentTask.getPosition();
                if (StringUtil.isNotEmpty(position)) {
                    // 保留位置前四位字母数字，再拼上其中的中文
                    String alphanumeric = position.replaceAll("[^a-zA-Z0-9]", "");
                    positionOldText.setText(alphanumeric.substring(0, Math.min(4, alphanumeric.length()))
                            + position.replaceAll("[^\\u4e00-\\u9fa5]", ""));
                }
            }
        } else {
            positionOldText.setText(this.selectedPoiName);
        }
    }

    /**
     * Uses only the first strategy and fills the popup only for task routes. A POI route leaves
     * the popup as it was.
     */
    public void showRouteResult(List<PathDt.ResultData.SmartPathStrategyResultInfoList> strategyList) {
        if (strategyList != null && strategyList.size() > 0) {
            PathDt.ResultData.SmartPathStrategyResultInfoList firstStrategy = strategyList.get(0);
            double dis = firstStrategy.getDis();
            double time = firstStrategy.getTime();
            View contentView = this.routePlanPopup.getContentView();
            if (this.currentTask != null) {
                this.hideTaskListPanel();
                TextView taskTypeText = contentView.findViewById(R.id.tv_task_type);
                TextView ctnNoText = contentView.findViewById(R.id.tv_ctnNo);
                TextView positionText = contentView.findViewById(R.id.tv_position);
                TextView disText = contentView.findViewById(R.id.tv_dis);
                TextView timeText = contentView.findViewById(R.id.tv_time);
                taskTypeText.setText(this.taskTypeLabel(this.currentTask.getTaskType()));
                positionText.setText(this.currentTask.getPosition());
                ctnNoText.setText(this.currentTask.getCtnNo());
                timeText.setText(time + "分钟");
                disText.setText(dis + "公里");
            }
        }
    }

    /**
     * Clears the destination and picks any pending task. If none is left, the task list slides in.
     * Otherwise it plans the route, and in debug mode it also opens the route popup.
     */
    public void moveToNextTask() {

        this.navigating = false;
        uploadNavLog("findNextTask", "enter", ticket, currentTask);
        this.currentTask = null;
        this.selectedPoi = null;
        this.selectedPoiName = "";
        Ticket.TicketTask next = this.ticket.getTaskList().stream().filter((task) -> isTaskPending(task)).findAny().orElse(null);
        if (next == null) {
            uploadNavLog("findNextTask", "result", ticket, null);
            this.moveTaskListBack();
        } else {
            this.currentTask = next;
            uploadNavLog("findNextTask", "result", ticket, currentTask);
            if (this.debugMode) {
                this.routePlan("");
                this.showRoutePlanPopup();
            } else {
                uploadNavLog("routePlan-nextTask", "enter", ticket, currentTask);
                this.routePlan("");
            }
        }

    }

    /**
     * A task is pending when it is not carried (carryFlag not "Y"), its status is not "3", and it
     * has either a position or directFlag "Y". For example, status "1" with an empty position and
     * directFlag "Y" is pending, while the same task with directFlag "N" is not.
     */
    public static boolean isTaskPending(Ticket.TicketTask task) {
        if (StringUtil.isNotEmpty(task.getCarryFlag()) && "Y".equalsIgnoreCase(task.getCarryFlag())) {
            return false;
        } else {
            return !task.getStatus().equals("3") && (StringUtil.isNotEmpty(task.getPosition()) || "Y".equals(task.getDirectFlag()));
        }
    }


    public void moveTaskListBack() {
        moveViewBack(taskListPanel);
    }

    /**
     * Tasks with carryFlag "Y" are ignored. Any other task replaces the destination and gets a
     * fresh route.
     */
    public void selectTask(Ticket.TicketTask task) {
        if (StringUtil.isNotEmpty(task.getCarryFlag()) && "Y".equalsIgnoreCase(task.getCarryFlag())) {
        } else if (this.debugMode) {
            this.resetRouteState();
            this.currentTask = task;
            this.routePlan("");
            this.showRoutePlanPopup();
        } else {
            this.resetRouteState();
            this.currentTask = task;
            uploadNavLog("routePlan-task", "enter", ticket, currentTask);
            this.routePlan("");
        }
    }

    public void searchPoiByType(String type) {
        this.searchPoi(type,"");
    }

    /**
     * Searches POIs of one type for this truck, sorts them by distance, and draws each one on the
     * map. Pass point eligibility applies only during guidance, and never to CMKK. With exactly
     * one result and no guidance, routing starts at once. Otherwise the panel opens, in two
     * columns for CMKK results.
     */
    public void searchPoi(String type,String description) {
        SdkFunctionImp.getInstance().removeOverLays();
        SdkFunctionImp.getInstance().getTruckPoiSearch(ticket.getTruckNo(), ticket.getSourceCode(), type, null, receiptInfo, new TruckPoiCallback() {
            public void onSuccess(TruckPoiBean data) {
                switch (type) {
                    case "DXM":
                        poiDescText.setText("调箱门");
                        break;
                    case "SYF":
                        poiDescText.setText("施验封");
                        break;
                    case "CMKK":
                        poiDescText.setText("出门卡口");
                        break;
                    default:
                        break;
                }
                // A non-empty description replaces the label chosen by type.
                if (StringUtil.isNotEmpty(description)) {
                    poiDescText.setText(description);
                }
                poiResults.clear();
                List<TruckPoiBean.ResultData.PoiList> poiList1 = data.getResultData().getPoiList();
                if (poiList1 != null) {
                    poiList1.sort(Comparator.comparing(TruckPoiBean.ResultData.PoiList::getDistance));
                    for (TruckPoiBean.ResultData.PoiList poiList : poiList1) {
                        PoiResultItem poiResultItem = new PoiResultItem();
                        poiResultItem.setName(poiList.getPoiName());
                        poiResultItem.setDis(poiList.getDistance());
                        poiResultItem.setDisplay(poiList.getPoiDisplay());
                        poiResultItem.setmLatLng(new MLatLng(Double.parseDouble(poiList.getLat()), Double.parseDouble(poiList.getLng())));
                        // During guidance, an already added point shows as added, a type that
                        // already has a pass point blocks the rest of that type, and any other
                        // result may be added.
                        if (!type.equals("CMKK") && navigating) {
                            if (passPointNames.contains(poiResultItem.getDisplay())) {
                                poiResultItem.setPassPointAdded(true);
                                poiResultItem.setCanBePassPoint(false);
                            } else if (passPointTypes.contains(type)) {
                                poiResultItem.setPassPointAdded(false);
                                poiResultItem.setCanBePassPoint(false);
                            } else {
                                poiResultItem.setCanBePassPoint(true);
                            }
                        } else {
                            poiResultItem.setCanBePassPoint(false);
                        }
                        poiResultItem.setPoiType(type);
                        poiResults.add(poiResultItem);
                        SdkFunctionImp.getInstance().drawPoiPoint(new MLatLng(Double.parseDouble(poiList.getLat()), Double.parseDouble(poiList.getLng())), 0);
                    }
                }
                // Routing at once uses the single item just built, so its coordinates match the
                // drawn marker.
                if (poiList1 != null && poiList1.size() == 1 && !navigating) {
                    onNavi(poiResults.get(0));
                } else {
                    if(type.equals("CMKK")){
                        poiRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    } else {
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        poiRecyclerView.setLayoutManager( manager);
                    }
                    poiAdapter.notifyDataSetChanged();
                    poiResultPanel.setVisibility(View.VISIBLE);
                    poiResultPanel.setToOpen();
                }


            }

            public void start() {
            }

            public void onError(String msg) {
                NaviActivity.this.showToast("POI搜索失败：" + msg);
            }
        });
    }

    public void hideNavPanels() {
        this.navingPanel.setVisibility(View.GONE);
        this.oldNavingPanel.setVisibility(View.GONE);
    }

    public final void showLoading() {
        runOnUiThread(this::showLoadingOverlay);
    }

    private void showLoadingOverlay() {
        findViewById(R.id.loading_overlay).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    private void hideLoadingOverlay() {
        findViewById(R.id.loading_overlay).setVisibility(View.GONE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Hides the overlay half a second later. Every route observer callback comes through here via
     * refreshNavState.
     */
    public final void hideLoadingDelayed() {
        handler.postDelayed(this::hideLoadingOnUi, 500L);
    }
    public final void hideLoadingOnUi() {
        runOnUiThread(this::hideLoadingOverlay);
    }

    /**
     * Matches R1, R2, D1 and D2 without regard to case. An empty, null or unmatched type gives
     * "未知".
     */
    public String taskTypeLabel(String type) {
        if (StringUtil.isNotEmpty(type)) {
            if (type.equalsIgnoreCase("R1")) {
                return "进箱一";
            }

            if (type.equalsIgnoreCase("R2")) {
                return "进箱二";
            }

            if (type.equalsIgnoreCase("D1")) {
                return "提箱一";
            }

            if (type.equalsIgnoreCase("D2")) {
                return "提箱二";
            }
        }

        return "未知";
    }

    public static String joinNotices(String first, String second) {
        return first + second;
    }

    /**
     * Marks the task's guidance start on the ticket_task_update path. Results are only logged, and
     * no loading indicator is shown.
     */
    public final void reportNavStart(Long taskId) {
        String url = this.context.getString(R.string.new_api_base_url) + this.context.getResources().getString(R.string.ticket_task_update) + taskId + "/navStart";
        JsonRequest.request(url, this.context, false, new JsonRequest.ResponseCallback() {
            public void onResponse(JSONObject data) {
                Log.d("startTicketTaskNavi", String.valueOf(data));
            }

            public void onFailure(Exception e) {
                Log.e("startTicketTaskNavi", "failed", e);
            }
        });
    }

    /**
     * Sent from onArrived with the arrived task's id. A failure is only logged.
     */
    public final void reportNavEnd(Long taskId) {
        String url = this.context.getString(R.string.new_api_base_url) + this.context.getResources().getString(R.string.ticket_task_update) + taskId + "/navEnd";
        JsonRequest.request(url, this.context, false, new JsonRequest.ResponseCallback() {
            public void onResponse(JSONObject data) {
                Log.d("stopTicketTaskNavi", String.valueOf(data));
            }

            public void onFailure(Exception e) {
                Log.e("stopTicketTaskNavi", "failed", e);
            }
        });
    }

    /**
     * Callers pass a task id, or the ticket id when a whole-ticket exit is reported.
     */
    public final void reportNavExit(Long taskId) {
        String url = this.context.getString(R.string.new_api_base_url) + this.context.getResources().getString(R.string.ticket_task_update) + taskId + "/navExit";
        JsonRequest.request(url, this.context, false, new JsonRequest.ResponseCallback() {
            public void onResponse(JSONObject data) {
                Log.d("exitTicketTaskNavi", String.valueOf(data));
            }

            public void onFailure(Exception e) {
                Log.e("exitTicketTaskNavi", "failed", e);
            }
        });
    }

    /**
     * bUi is true for a driver-confirmed arrival (unlock success) and false for an SDK-reported
     * one. It records the matching status, then also sets the system status to "3". For a task it
     * shows the arrival text, reports navEnd and starts polling. For a CMKK POI it starts the exit
     * countdown. Route state is reset either way.
     */
    public void onArrived(boolean bUi) {
        this.hideNavPanels();
        this.arrivedConfirmPanel.setVisibility(View.GONE);
        this.arrived = true;
        if (this.currentTask != null) {
            if(bUi){
                currentTask.setDriverNavStatus("3");
            } else {
                currentTask.setNavSystemStatus("3");
            }
            this.currentTask.setNavSystemStatus("3");
            taskAdapter.notifyDataSetChanged();
            arrivedConfirmPanel.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(currentTask.getDirectFlag()) && "Y".equalsIgnoreCase(currentTask.getDirectFlag())) {
                arrivedPositionText.setText("已到达"+ currentTask.getBridgeCrane());
            } else {
                // Only the first two characters of the position are shown; for example "03A1"
                // gives "03".
                arrivedPositionText.setText("已进入" + currentTask.getPosition().substring(0, 2) + "箱区");
            }
            this.reportNavEnd(this.currentTask.getTaskId());
            this.showArrivedAndNext();
        } else if (this.isCmkkPoi) {
            this.showTaskDoneCountdown();
        }

        this.resetRouteState();
    }

    /**
     * Called when the truck comes within the arrival threshold. For a task it swaps the guidance
     * panels for the slide-to-unlock confirmation, and for a POI it just hides the panels.
     */
    public void onApproachingDestination() {
        this.arrived = true;
        this.navigating = false;
        if (this.currentTask != null) {
            hideNavPanels();
            showArrivedPanel();
        } else {
            hideNavPanels();
        }

        uploadNavLog("stopNavi", "result", this.ticket, currentTask);
    }

    /**
     * A five-second countdown. onTick relabels the button from 5 downward, and onFinish reports
     * the exit, stops the SDK foreground service and finishes the activity. Confirm exits early;
     * cancel stops the timer and stays.
     */
    public final void showTaskDoneCountdown() {
        final CountdownDialog dialog = new CountdownDialog(this.context, "任务已完成，即将退出页面!", "", "确定(5)", "取消");
        this.exitCountDownTimer = new CountDownTimer(5000L, 1000L) {
            public int countdownSeconds = 5;

            public void onTick(long millisUntilFinished) {
                // The post-decrement shows the current count and then lowers it, so the first tick
                // shows 5.
                dialog.setConfirmText("确定(" + this.countdownSeconds-- + ")");
            }

            public void onFinish() {
                Log.d("exitTicketTaskNavi", "");
                NaviActivity.this.reportNavExit(NaviActivity.this.ticket.getId());
                dialog.dismiss();
                SdkFunctionImp.getInstance().stopForegroundService();
                NaviActivity.this.lifecycleHelper.finishActivity((NaviActivity) NaviActivity.this.context);
            }
        }.start();
        NaviActivity activity = this;
        dialog.setCancelListener(view -> activity.onCountdownCancel(dialog, view));
        dialog.setConfirmListener(view -> activity.onCountdownConfirm(dialog, view));
        dialog.show();
    }

    /**
     * The same tests as isR1Task and its siblings, used by the trim in refreshTicket.
     */
    public static boolean isR1TaskForStart(Ticket.TicketTask task) {
        return task.getTaskType().equals("R1");
    }

    public static boolean isR2TaskForStart(Ticket.TicketTask task) {
        return task.getTaskType().equals("R2");
    }

    public static boolean isD1TaskForStart(Ticket.TicketTask task) {
        return task.getTaskType().equals("D1");
    }

    public static boolean isD2TaskForStart(Ticket.TicketTask task) {
        return task.getTaskType().equals("D2");
    }

    /**
     * Compares with equals, so boxed Long ids match by value and not by identity.
     */
    private boolean matchesCurrentTaskId(Ticket.TicketTask task) {
        return task.getTaskId().equals(currentTask.getTaskId());
    }

    private boolean matchesCurrentTask(Ticket.TicketTask task) {
        return task.getTaskId().equals(currentTask.getTaskId());
    }

    /**
     * Static forwarders from here on are called from callbacks and lambdas, and each one just
     * delegates to the instance member.
     */
    public static void notifyTaskNotice(NaviActivity activity, JSONObject response) {
        activity.onTaskNoticeResponse(response);
    }

    public static boolean isDebugMode(NaviActivity activity) {
        return activity.debugMode;
    }

    /**
     * The route observer checks this before showing a dialog, because showing one on a finishing
     * or destroyed activity fails.
     */
    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public static void completeUnlockRequest(NaviActivity activity) {
        activity.onLocationComplete();
    }

    /**
     * Sends the unlock request to the SDK from a new thread and waits up to three seconds on a
     * latch that the SDK callback counts down. Success, failure and timeout are each shown on the
     * main thread.
     */
    public final void unlockTruck(SmartTruckExceptionRecordImportData iotData) {
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(() -> {
            SdkFunctionImp.getInstance().truckToLocation(iotData, (isSuccess, query_id, desc) -> onUnlockResult(latch, isSuccess, query_id, desc));
            try {
                // A timeout only resets the slider. If the SDK answers later, success or failure
                // still runs.
                boolean flag = latch.await(3, TimeUnit.SECONDS);
                if (!flag) {
                    runOnUiThread(() -> onUnlockTimeout());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void onUnlockResult(CountDownLatch latch, boolean success, String queryId, String desc) {
        Log.d("unlock-test", "onUnlocked: 进入");
        if (success) {
            runOnUiThread(() -> onUnlockSuccess());
        } else {
            runOnUiThread(() -> onUnlockFailure(desc));
        }
        latch.countDown();
    }

    /**
     * Success means arrival is confirmed, so the driver-arrival path in onArrived runs.
     */
    private void onUnlockSuccess() {
        arrivedConfirmPanel.setVisibility(View.GONE);
        onArrived(true);
        Log.d("unlock-test", "onUnlocked: 成功");
    }

    /**
     * The slider is reset so the driver can try again, and the SDK's description is shown.
     */
    private void onUnlockFailure(String desc) {
        slideToUnlockView.reset();
        showToast(desc);
        Log.d("unlock-test", "onUnlocked: 失败");
    }

    public final void onLocationComplete() {
        runOnUiThread(() -> {
            onDxmPanelClicked();
        });
    }

    public final void handleTicketNotice(JSONObject ticketDetail) {
        runOnUiThread(() -> {
            handleWharfJobResponse(ticketDetail);
        });
    }

    public static void handleTicketNoticeFor(NaviActivity activity, JSONObject response) {
        activity.handleTicketNotice(response);
    }
    public static void requestTicketDetailFor(NaviActivity activity, boolean showLoading, TicketDetailCallback callback) {
        activity.requestTicketDetail(showLoading, callback);
    }
    public static void unlockTruckFor(NaviActivity activity, SmartTruckExceptionRecordImportData iotData) {
        activity.unlockTruck(iotData);
    }
    public static void reportNavExitFor(NaviActivity activity, Long taskId) {
        activity.reportNavExit(taskId);
    }

    private void onUnlockTimeout() {
        slideToUnlockView.reset();
        Log.d("unlock-test", "onUnlocked: 超时");
        showToast("请求超时，请重试");

    }

    /**
     * Registers four SDK observers under the keys that onDestroy removes. Route events clear the
     * loading overlay and drive guidance. Realtime distances drive arrival detection. Location
     * events handle pass points, queue info and wharf ranges, and GPS callbacks are ignored.
     */
    public final void registerNavObservers() {
        SdkFunctionImp.getInstance().getRoutePlanManager().addObserver("routePlan", new RoutePlanObserver() {
            private void showErrorDialog(Throwable throwable) {
                CountdownDialog dialog = new CountdownDialog(context, throwable.getMessage());
                dialog.setConfirmListener(view -> onErrorDismiss(dialog, view));
                dialog.show();
            }

            private void onErrorDismiss(CountdownDialog dialog, View view) {
                dialog.dismiss();
            }

            private void showFailureDialog(BaseResp baseResp) {
                CountdownDialog dialog = new CountdownDialog(context, baseResp.getResultMsg());
                dialog.setConfirmListener(view -> onFailureDismiss(dialog, view));
                dialog.show();
            }

            private void onFailureDismiss(CountdownDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void notifyDataChange(PathDt pathDt, String key, String msg) {
                // Debug mode shows the route once. Otherwise guidance starts unless it is already
                // running; replans after pass point changes are covered too, because those clear
                // navigating first.
                SDKLog.sdk_log_e("notifyDataChange to app : isNaving = " + isNavigating(NaviActivity.this));
                refreshNavState(NaviActivity.this);
                if (isDebugMode(NaviActivity.this)) {
                    if (!routeResultShown) {
                        showRouteResult(pathDt.getResultData().getSmartPathStrategyResultInfoList());
                        routeResultShown = true;
                    }
                } else if (!isNavigating(NaviActivity.this)) {
                    startNavigation();
                }

            }

            // An arrival reported by the SDK. onArrived(false) records it as the navigation
            // system's status rather than the driver's.
            @Override
            public void locationComplete() {
                refreshNavState(NaviActivity.this);
                SDKLog.sdk_log_e("locationComplete to app from YGT");
                showToast("导航到达");
                onArrived(false);
            }

            @Override
            public void onRequestComplete() {
                refreshNavState(NaviActivity.this);
                SDKLog.sdk_log_e("onRequestComplete to app");
            }

            // Dialogs are only shown while the activity is alive and are posted to the main
            // thread.
            @Override
            public void onError(Throwable throwable) {
                SDKLog.sdk_log_e("onError to app");
                refreshNavState(NaviActivity.this);
                if (isActivityAlive()) {
                    runOnUiThread(() -> showErrorDialog(throwable));
                }
            }

            @Override
            public void onFailure(BaseResp baseResp) {
                SDKLog.sdk_log_e("onFailure to app :" + baseResp.getResultCode() + " " + baseResp.getResultMsg());
                refreshNavState(NaviActivity.this);
                if (isActivityAlive()) {
                    runOnUiThread(() -> showFailureDialog(baseResp));
                }
            }

            @Override
            public void onStart() {
                SDKLog.sdk_log_e("onStart to app");
                refreshNavState(NaviActivity.this);
            }
        });
        SdkFunctionImp.getInstance().getRealtimeComputedImp().addObserver("computed", new RealtimeComputedListener() {
            // The arrival threshold is 50, or 20 for BLCT tickets, compared with dif and tdis
            // multiplied by 1000. For example, dif 0.03 gives 30, which is under 50, so
            // onApproachingDestination runs once; arrived then stops any repeats.
            private void onArrivalCheck(double dif, double tdis, double totalDis) {
                double safeDistance = 50;
                if (ticket != null && "BLCT".equalsIgnoreCase(ticket.getSourceCode())) {
                    safeDistance = 20;
                }

                if ((dif * 1000.0 <= safeDistance || tdis * 1000.0 <= safeDistance) && !arrived) {
                    onApproachingDestination();
                }

                updateDistanceViews(dif, totalDis);
            }

            @Override
            public void speeding(double maxSpeed, double currentSpeed, boolean isSpeeding, String placeCode) {
                SDKLog.sdk_log_i("最大速度: " + maxSpeed + " 当前速度 " + currentSpeed + "   是否超速  " + isSpeeding + "  " + placeCode);
            }

            @Override
            public void dif(double dif, double tdis, double totalDis) {
                double dis = dif * 1000.0;
                double directDistance = tdis * 1000.0;
                SDKLog.sdk_log_i("dis : " + dis + " directDistance : " + directDistance);
                NaviActivity.getDisInfoText(NaviActivity.this).setText("dis : " + Math.round(dis) + "m  directDistance : " + Math.round(directDistance) + "m");
                // The check and the view updates run on the main thread. Distances keep updating
                // after arrival.
                runOnUiThread(() -> onArrivalCheck(dif, tdis, totalDis));
            }

            @Override
            public void inElectronicFence(String fenceCode) {
                SDKLog.sdk_log_i("电子围栏 ： " + fenceCode);
            }

            @Override
            public void outElectronicFence(String fenceCode) {
                SDKLog.sdk_log_i("电子围栏 ： " + fenceCode);
            }

            @Override
            public void computeLocation(boolean isArrived) {
                SDKLog.sdk_log_i("是否到达指定位置 : " + isArrived);
            }

            @Override
            public void onBreakTrafficRule(MLatLng latLng, String ruleType) {
            }

            @Override
            public void vehicleWaitTaskInfo(List<VehicleWaitTaskInfo> waitTaskInfoList) {
            }
        });
        SdkFunctionImp.getInstance().getLocationManager().addObserver("location", new LocationObserver() {
            @Override
            public void locationError(String errorMsg) {
                SDKLog.sdk_log_i("locationError to app");
            }

            @Override
            public void poiPointFinish(String pointCode) {
                // Only the name list changes here, and passPointTypes keeps the type.
                NaviActivity.getPassPointNames(NaviActivity.this).remove(pointCode);
            }

            @Override
            public void toLocationTips(VehicleWaitTaskInfo taskInfo) {
                updateWaitInfo(taskInfo.getWaitTaskNum(), taskInfo.getWaitTimeMinutes());
            }

            @Override
            public void isInWharfRange(String rangeCode, String rangeName, boolean isInRange, MLatLng latLng) {
                // Only entering a range matters: it pushes the last AMap fix to the SDK. Leaving a
                // range does nothing.
                if (isInRange) {
                    onWharfRangeEntered(NaviActivity.this);
                }
            }

            @Override
            public void locationNotifyDataChange(String msg, float zoom) {
                SDKLog.sdk_log_i(msg);
            }
        });
        SdkFunctionImp.getInstance().getMobileGPSImp().addObserver("GPS_OBSERVER", new GpsObserver() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void notifyDataChange(double x, double y, List<Address> list) {
            }
        });
    }

    public static void onWharfRangeEntered(NaviActivity activity) {
        activity.pushGaoDeLocation();
    }

    public static ChatClient getChatClient(NaviActivity activity) {
        return activity.chatClient;
    }

    public static boolean isNavigating(NaviActivity activity) {
        return activity.navigating;
    }

    public static List getPassPointNames(NaviActivity activity) {
        return activity.passPointNames;
    }

    public static Set getPassPointTypes(NaviActivity activity) {
        return activity.passPointTypes;
    }

    public static RecyclerView getPoiRecyclerView(NaviActivity activity) {
        return activity.poiRecyclerView;
    }

    public static PoiResultAdapter getPoiAdapter(NaviActivity activity) {
        return activity.poiAdapter;
    }

    public static SlopScrollLayout getPoiPanel(NaviActivity activity) {
        return activity.poiResultPanel;
    }

    /**
     * Every route observer callback calls this, so the overlay that routePlan shows clears half a
     * second after any SDK answer.
     */
    public static void refreshNavState(NaviActivity activity) {
        activity.hideLoadingDelayed();
    }

    public static SlopScrollLayout getNavingPanel(NaviActivity activity) {
        return activity.navingPanel;
    }

    public static TextView getPoiDescText(NaviActivity activity) {
        return activity.poiDescText;
    }

    public static TextView getDisInfoText(NaviActivity activity) {
        return activity.disInfoText;
    }
}
