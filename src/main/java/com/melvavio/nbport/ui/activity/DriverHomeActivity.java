/*
 * Runs the driver's home screen: on creation it loads banners, the score and any token notice and
 * registers the push id, and on each resume it rechecks the role, then reloads the menu grid, home
 * info, entry panel and notices from the backend. The driver enters a work number, which is
 * filtered to uppercase letters and digits, and may pick a car team; submitWorkNo sends both,
 * saves the reply in PrefsStore and, once location permission is settled, calls startWorkSession.
 * That session uploads one GPS fix, checks job status and, after a forced authorization check, may
 * ask for a qualification upload before loading messages. Most taps pass through
 * checkAuthorization, which trusts a cached pass and otherwise asks the server. One PopupWindow
 * and one list, created on first window focus, serve both the truck list and the car-team list,
 * and their adapters report the chosen row to handleMessage through messageHandler.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.Banner;
import com.melvavio.nbport.model.CarTeamBean;
import com.melvavio.nbport.model.InbouneInfoBody;
import com.melvavio.nbport.model.IndexItem;
import com.melvavio.nbport.model.IndexItemNews;
import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.ui.view.RoleSwitchTitleView;
import com.melvavio.nbport.view.CustomGridView;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator3;

import org.json.JSONObject;
import org.jsoup.nodes.Element;

import unnamed.CarTeamAdapter;
import unnamed.PhoneSelectDialog;
import unnamed.StringUtils;
import unnamed.MessageDialog;
import unnamed.IndexGridAdapter;
import unnamed.NewsAdapter;
import unnamed.BasePage;
import unnamed.StringUtils2;
import unnamed.CustomSignDialog;
import unnamed.HttpClient2;
import unnamed.LocationHelper;
import unnamed.PopupListAdapter;
import unnamed.TipsDialog;
import androidx.core.content.ContextCompat;
import unnamed.DateUtils2;
import unnamed.RationaleHelper;
import unnamed.IndexItemParser;
import unnamed.StatusBarUtils;
import unnamed.LoadingDialog;
import unnamed.BannerAdapter;
import unnamed.PermissionUtils2;
import unnamed.RoleChecker;
import unnamed.PrefsStore;
import unnamed.UserRoleStore;
import org.jsoup.Jsoup;
import unnamed.Logger6;
import unnamed.ScanNavigator;
import unnamed.BaseActivity2;
import unnamed.NotificationHelper;
import unnamed.CameraPermissionHelper;

/**
 * 司机端首页。
 */
public class DriverHomeActivity extends BasePage implements Handler.Callback {

    /**
     * Request code for the scanner screen; onActivityResult compares against this field, while
     * startScanner passes the same value 666 as a literal.
     */
    public final int REQUEST_SCAN = 666;

    // 轮播
    public ViewPager2 bannerPager;
    public CircleIndicator3 bannerIndicator;
    public BannerAdapter bannerAdapter;
    /**
     * Handler on the main looper that only drives the banner auto-scroll; onPause removes the
     * scroll runnable and onDestroy clears everything queued on it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Moves the banner one page forward every 3000 ms and reposts itself. The index wraps, so with
     * 4 pages and item 3 showing, (3 + 1) % 4 = 0 returns to the first page. The chain stops,
     * without reposting, once there are fewer than two pages or the activity is finishing or
     * destroyed.
     */
    public final Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerPager == null || bannerAdapter == null || isFinishing() || isDestroyed()) return;
            int count = bannerAdapter.getItemCount();
            if (count <= 1) return;
            int next = (bannerPager.getCurrentItem() + 1) % count;
            bannerPager.setCurrentItem(next, true);
            uiHandler.postDelayed(this, 3000);
        }
    };

    // 主要控件
    public CustomGridView itemGrid, newsGrid;
    public LinearLayout moreNewsLayout;
    public RelativeLayout dialogLayout, bgIndexLayout;
    public LinearLayout popupAnchor, truckPopupAnchor, messageCenterLayout;

    public TextView carNoText, carInStatusText, carStatusText, workNoText;
    public TextView carScoreText, dclText;
    public ImageView homeButton, selectTruckButton, selectShopButton;

    public TextView shopNameText, noticeTitleText, noticeContentText;
    public RoleSwitchTitleView roleSwitchTitle;
    public EditText workNoInput;
    public Button sureButton;

    // 状态位
    public boolean locationRequested = false;
    /**
     * Last score from loadScore, kept as a string; "0" until the first successful reply.
     */
    public String totalScore = "0";
    /**
     * Sign dialog made lazily by loadMessages and reused on later loads, so a second load refills
     * the same dialog instead of stacking a new one.
     */
    public CustomSignDialog messageDialog;
    /**
     * The activity itself, kept as a field so the anonymous callbacks and lambdas below can pass
     * it as a Context.
     */
    public final Context context = this;

    /**
     * Car teams from loadCarTeams; handleMessage reads it by the selected row index to set
     * companyId and the shown name.
     */
    public List<CarTeamBean> carTeams;
    /**
     * Truck entries from showTruckNoPicker; handleMessage reads it by the selected row index to
     * fill the work number input.
     */
    public List<InbouneInfoBody> truckInfos;
    /**
     * Becomes true on the first window focus, after the handler and popup exist; showTruckNoPicker
     * shows the popup only when it is true.
     */
    public boolean windowReady;
    /**
     * Width of popupAnchor, read on first focus because before layout getWidth returns 0;
     * createPopup uses it as the popup width.
     */
    public int popupWidth;
    /**
     * Built in initHandlerAndPopup with this activity as its callback, so list adapters that post
     * to it land in handleMessage; it stays null until the first window focus.
     */
    public Handler messageHandler;
    public CarTeamAdapter carTeamAdapter;
    public PopupListAdapter inbouneAdapter;
    /**
     * One popup shared by the truck list and the car-team list; only the anchor and the list
     * adapter differ between the two uses.
     */
    public PopupWindow shopPopup;
    /**
     * List inside shopPopup, assigned by createPopup; loadCarTeams and showTruckNoPicker swap its
     * adapter.
     */
    public ListView truckListView = null;
    /**
     * Link for the top notice bar with token and truck number already appended; while it is empty,
     * tapping the bar does nothing.
     */
    public String topBarUrl = "";

    public TipsDialog tokenDialog, uploadCertDialog, permissionDialog;

    public RoleChecker roleChecker;

    public RationaleHelper rationaleHelper;

    // 定位相关
    public boolean locationPending = true;
    public LocationHelper locationHelper;

    // 工作公司ID
    public String companyId = "";

    // ==================================================================================
    // 事件处理
    // ==================================================================================

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kf:
                openCustomerService();
                break;
            case R.id.btn_select:
                // The keyboard is closed before the truck list is requested, since
                // showTruckNoPicker may show the popup over the input.
                soft.hideSoftInputFromWindow(workNoInput.getWindowToken(), 0);
                showTruckNoPicker();
                break;
            case R.id.message_center:
            case R.id.message_button:
                Bundle messageBundle = new Bundle();
                messageBundle.putString("type", "tz");
                openActivity(MessageCenterActivity.class, messageBundle, true);
                break;
            case R.id.btn_select2:
            case R.id.enterportId2:
                loadCarTeams();
                break;
            case R.id.ll_top_bar_3:
                // The top bar only navigates once loadNoticeTop has stored a link.
                if (StringUtils.isNotEmpty(topBarUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("h5Url", topBarUrl);
                    openActivity(CustomWebViewActivity.class, bundle, false);
                }
                break;
            case R.id.tv_car_no:
            case R.id.ll_work_no:
                // Tapping the car number or work number panel forces a fresh server authorization
                // check instead of the cached one, and on a pass reopens the work number panel.
                checkAuthorizedWithFlag(this::onScanAuthorizedCheck, true);
                break;
            case R.id.ll_car_score:
                checkAuthorized(this::onCarScoreAuthorized);
                break;
            case R.id.scan_button:
                checkAuthorized(this::onScanAuthorized);
                break;
            case R.id.rt_order:
                // The order and mine pages receive extras, the bundle last taken from the intent
                // or from a popup selection message.
                openActivity(OrderNewActivity.class, extras, true);
                break;
            case R.id.rt_mine:
                openActivity(MineActivity.class, extras, true);
                break;
            case R.id.sureButton:
                // Spaces are stripped again even though the text watcher already filters input, so
                // a value set in code with spaces, such as from PrefsStore, is sent without them.
                String workNo = StringUtils.orEmpty(workNoInput.getText()).toString().replace(" ", "");
                if (!workNo.isEmpty()) {
                    // Set before the request so that, on success, isLocationReady treats this as a
                    // driver-initiated confirm and may show the rationale.
                    locationRequested = true;
                    submitWorkNo(workNo);
                } else {
                    showToast("作业号不能为空");
                }
                break;
            case R.id.ll_more_news:
                Bundle bd = new Bundle();
                bd.putBoolean("needBack", true);
                bd.putString("type", "xw");
                openActivity(MessageCenterActivity.class, bd, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void openScoreManagement() {
        HashMap<String, Object> userInfo = app.getUserInfo();
        // An empty missing-info string means the profile is complete; then isDriver must equal "1"
        // before score management opens. Otherwise the toast shows the missing-info text itself.
        if (DateUtils2.getMissingInfo().isEmpty()) {
            if (!"1".equals(userInfo.get("isDriver"))) {
                showToast("审核中，请等待！");
                return;
            }
            ScanNavigator.open((BaseActivity2) context, "jfgl");
            return;
        }
        showToast(DateUtils2.getMissingInfo());
    }

    @Override
    public void initView() {
        super.initView();
        itemGrid = findViewById(R.id.gv_items);
        bannerPager = findViewById(R.id.viewPager);
        bannerIndicator = findViewById(R.id.indicator);
        homeButton = findViewById(R.id.home_button);
        messageCenterLayout = findViewById(R.id.message_center);
        roleSwitchTitle = findViewById(R.id.role_switch_title);
        // The role switch title is attached to this activity before refresh is called on it in
        // onResume.
        roleSwitchTitle.attach(this);
        noticeContentText = findViewById(R.id.tv_notice_content);
        noticeTitleText = findViewById(R.id.tv_notice_title);
        RelativeLayout orderLayout = findViewById(R.id.rt_order);
        RelativeLayout homeLayout = findViewById(R.id.rt_home);
        RelativeLayout mineLayout = findViewById(R.id.rt_mine);
        dialogLayout = findViewById(R.id.dialogRL);
        carNoText = findViewById(R.id.tv_car_no);
        carInStatusText = findViewById(R.id.tv_car_in_status);
        carStatusText = findViewById(R.id.tv_car_status);
        carScoreText = findViewById(R.id.tv_car_score);
        workNoText = findViewById(R.id.tv_work_no);
        dclText = findViewById(R.id.tv_dcl);
        selectTruckButton = findViewById(R.id.btn_select);
        selectShopButton = findViewById(R.id.btn_select2);
        popupAnchor = findViewById(R.id.popup_win);
        truckPopupAnchor = findViewById(R.id.ll_win2);
        sureButton = findViewById(R.id.sureButton);
        shopNameText = findViewById(R.id.enterportId2);
        workNoInput = findViewById(R.id.enterportId);
        bgIndexLayout = findViewById(R.id.bg_index);
        newsGrid = findViewById(R.id.rv_news);
        moreNewsLayout = findViewById(R.id.ll_more_news);
        moreNewsLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        selectTruckButton.setOnClickListener(this);
        selectShopButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        shopNameText.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);
        carNoText.setOnClickListener(this);
        findViewById(R.id.message_button).setOnClickListener(this);
        findViewById(R.id.scan_button).setOnClickListener(this);
        findViewById(R.id.ll_top_bar_3).setOnClickListener(this);
        findViewById(R.id.kf).setOnClickListener(this);
        findViewById(R.id.ll_car_score).setOnClickListener(this);
        findViewById(R.id.ll_work_no).setOnClickListener(this);
        // The bottom bar's home tab runs onHomeTabClick, which checks authorization and then opens
        // the scanner.
        BottomNavHelper.bind(this, findViewById(R.id.new_bottom), BottomNavHelper.Tab.HOME, this::onHomeTabClick);
        itemGrid.setOnItemClickListener(this::onItemGridClick);
        newsGrid.setOnItemClickListener(this::onNewsItemClick);
        // 作业号只保留字母和数字，并统一转为大写
        workNoInput.addTextChangedListener(new TextWatcher() {
            // Re-entry guard: replacing the text from inside a callback raises the same callbacks
            // again, and this flag makes those nested calls return at once.
            public boolean updating = false;

            @Override
            public void afterTextChanged(Editable editable) {
                if (updating) {
                    return;
                }
                String text = editable.toString();
                // Keeps only ASCII letters and digits; spaces, dashes and non-Latin characters are
                // all removed.
                String filtered = text.replaceAll("[^A-Za-z0-9]", "");
                if (!text.equals(filtered)) {
                    updating = true;
                    editable.replace(0, editable.length(), filtered);
                    updating = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (updating) {
                    return;
                }
                updating = true;
                String text = s.toString();
                // Locale.US keeps the result the same on every device; some locales, such as
                // Turkish, map i to a different uppercase letter.
                String upper = text.toUpperCase(Locale.US);
                if (!text.equals(upper)) {
                    // The watcher is detached while setText runs so the change does not call back
                    // into it, and the cursor is moved to the end because setText resets the
                    // selection.
                    workNoInput.removeTextChangedListener(this);
                    workNoInput.setText(upper);
                    workNoInput.setSelection(upper.length());
                    workNoInput.addTextChangedListener(this);
                }
                updating = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // Kept in the field inherited from the base page for later lookups.
        packageManager = getPackageManager();
    }

    private void onItemGridClick(AdapterView<?> parent, View view, int position, long id) {
        // The 更多服务 tile opens without any authorization check; every other tile opens only after
        // checkAuthorized reports a pass.
        if ("更多服务".equals(((IndexItem) parent.getAdapter().getItem(position)).getTitle())) {
            onMenuItemClick(view);
        } else {
            checkAuthorized(passed -> onGridItemAuthorized(view, passed));
        }
    }

    private void onGridItemAuthorized(View view, Boolean passed) {
        if (passed) {
            onMenuItemClick(view);
        }
    }

    private void onNewsItemClick(AdapterView<?> parent, View view, int position, long id) {
        // News URLs already carry the token and truck number, added by parseNews.
        IndexItemNews news = (IndexItemNews) parent.getItemAtPosition(position);
        String url = news.getUrl();
        String title = news.getTitle();
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", url);
        bundle.putString("title", title);
        openActivity(CustomWebViewActivity.class, bundle, false);
    }

    private void onHomeTabClick() {
        // The home tab scans only after authorization passes.
        checkAuthorized(this::onHomeTabAuthorized);
    }

    private void onHomeTabAuthorized(Boolean passed) {
        if (passed) {
            requestCameraAndScan();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after the layout is set, and the inherited setup looks them up.
        setContentLayout(R.layout.activity_driver_home);

        StatusBarUtils.apply(this);

        loadBanners();

        showTokenDialog();

        loadScore();

        // Must exist before fetchUserAuth calls hideLoading on it, which a check started from
        // onResume can do.
        dialogHelper = new LoadingDialog(this, null);

        // Created here because onResume calls check on it before anything else.
        roleChecker = new RoleChecker(this, UserRole.DRIVER);

        rationaleHelper = new RationaleHelper(this);

        // 使用 BlurView 做毛玻璃背景
        setupBlur();

        // Notification state is only checked and enabled on Android 8.0 (API 26) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !NotificationHelper.isEnabled(context)) {
            NotificationHelper.enable(context);
        }

        registerJpush();

        // Saved so the order and mine pages receive the launch extras.
        extras = getIntent().getExtras();

        // A mainUrl launch extra opens a web page once, with token, truck number and license
        // appended. It is removed from both the local bundle and the intent, because
        // refreshHomeInfo reads the intent's extras again later.
        if (extras != null && extras.containsKey("mainUrl")) {
            Bundle bd = new Bundle();
            bd.putString("h5Url", extras.getString("mainUrl")
                    + "?token=" + PrefsStore.getNewToken(context)
                    + "&truckNo=" + PrefsStore.getTruckNo(context)
                    + "&truckLicense=" + PrefsStore.getTruckLicense(context));
            extras.remove("mainUrl");
            getIntent().removeExtra("mainUrl");
            openActivity(CustomWebViewActivity.class, bd, false);
        }
        if (extras != null && extras.containsKey("jumpUrlType")) {
            // jumpUrlType is not removed, so it is handed to ScanNavigator from onCreate only, not
            // again from later refreshes.
            ScanNavigator.open(this, extras.getString("jumpUrlType"));
        }
    }

    @Override
    public void onDestroy() {
        // Null clears every queued banner callback; the steps below also drop pending popup
        // messages and release the role checker and location updates.
        uiHandler.removeCallbacksAndMessages(null);
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (roleChecker != null) {
            roleChecker.release();
        }
        if (locationHelper != null) {
            locationHelper.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Banner scrolling stops while the screen is hidden, and scheduleBannerScroll restarts it
        // in onResume.
        uiHandler.removeCallbacks(bannerRunnable);
        super.onPause();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // When the role check fails, nothing below runs: no scroll, no refresh, no network loads.
        if (!roleChecker.check()) return;

        scheduleBannerScroll();

        homeButton.setSelected(true);
        if (roleSwitchTitle != null) {
            roleSwitchTitle.refresh();
        }

        loadAppOrderMenu();
        refreshHomeInfo();
        updateShortcutOnUi();
        loadNoticeTop();

        // homeLoaded is set only after the first message load, so after that a resume does a
        // silent cached authorization check (no dialog) and reloads messages on a pass.
        if (MyApplication.homeLoaded) {
            checkAuthorizedOnResume(this::onResumeAuth);
        }
        // Refills the input with the saved truck number, which goes through the text watcher like
        // typed text.
        workNoInput.setText(PrefsStore.getTruckNo(context));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger6.debug("test", "onWindowFocusChanged:" + windowReady);
        // The first focus comes after layout, so popupAnchor has a real width; windowReady keeps
        // the handler and popup from being built twice.
        if (!windowReady) {
            initHandlerAndPopup();
            windowReady = true;
        }
    }

    private void updateShortcutVisibility() {
        // Only the exact stored value "true" shows the entry panel; anything else, including an
        // empty value, hides it while keeping its space.
        if ("true".equals(PrefsStore.getShowIndexWin(context))) {
            dialogLayout.setVisibility(View.VISIBLE);
            bgIndexLayout.setVisibility(View.VISIBLE);
        } else {
            dialogLayout.setVisibility(View.INVISIBLE);
            bgIndexLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param isInit true 时始终显示作业号输入弹窗；否则按保存的状态显示或隐藏。
     */
    private void setDialogVisibility(boolean isInit) {
        // With isInit true the panel is always shown; otherwise the stored showIndexWin decides,
        // as in updateShortcutVisibility. onScanAuthorizedCheck passes true so the driver can
        // reopen the panel after a confirm stored "false".
        if (!isInit && !"true".equals(PrefsStore.getShowIndexWin(context))) {
            dialogLayout.setVisibility(View.INVISIBLE);
            bgIndexLayout.setVisibility(View.INVISIBLE);
        } else {
            dialogLayout.setVisibility(View.VISIBLE);
            bgIndexLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onSkipUploadClicked(VoidCallback callback, View v) {
        // The deferred step (loading messages) runs before the dialog closes; clearing
        // remindQualification stops checkQualificationAndLoad from prompting again while the flag
        // stays false.
        if (callback != null) callback.run();
        uploadCertDialog.close();
        MyApplication.remindQualification = false;
    }

    private void onUploadNowClicked(View v) {
        // This path does not run the deferred callback, so messages are not loaded and homeLoaded
        // stays unchanged here.
        uploadCertDialog.close();
        String url = context.getString(R.string.new_h5_base_url) + context.getString(R.string.new_h5_qualification)
                + "?token=" + PrefsStore.getNewToken(context)
                + "&truckNo=" + PrefsStore.getTruckNo(context);
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", url);
        openActivity(CustomWebViewActivity.class, bundle, false);
    }

    private void onTokenDialogConfirm(View v) {
        // Clearing the stored message stops showTokenDialog from showing it on the next onCreate.
        PrefsStore.saveTokenMsg(context, "");
        tokenDialog.close();
    }

    private void startWorkCheckAndLoad() {
        loadMessages();
        // Marks the first load done, which turns on the silent authorization check in onResume.
        MyApplication.homeLoaded = true;
    }

    private void checkQualificationAndLoad() {
        // The upload prompt appears only while remindQualification is set and the user info has no
        // qualificationCertImage; otherwise messages load right away.
        if (MyApplication.remindQualification && TextUtils.isEmpty(DateUtils2.getString(app.getUserInfo(), "qualificationCertImage"))) {
            showUploadQualificationDialog(() -> startWorkCheckAndLoad());
        } else {
            loadMessages();
            MyApplication.homeLoaded = true;
        }
    }

    public final void startWorkSession() {
        // Reset first so a later isLocationReady call that was not started by a confirm cannot
        // show the rationale. Then the steps run in order: location start (which does nothing
        // without permission), the application hook, the job status check, and a forced
        // authorization check whose pass leads to the qualification step.
        locationRequested = false;
        startShippingSdk();
        MyApplication.getInstance().onWorkSessionStart();

        checkWorkStatus();

        checkAuthorizedWithFlag(this::onLocationResultRun, true);
    }

    // ==================================================================================
    // 首页信息刷新
    // ==================================================================================

    @SuppressLint("SetTextI18n")
    public final void refreshHomeInfo() {
        // Reloads the launch extras, without mainUrl, which onCreate removed from the intent.
        extras = getIntent().getExtras();
        // Car number and work number are updated only when a license has been saved; otherwise
        // they keep what the layout or earlier code set.
        if (!PrefsStore.getTruckLicense(context).isEmpty()) {
            carNoText.setText(PrefsStore.getTruckLicense(context));
            workNoText.setText(PrefsStore.getTruckNo(context));
        }

        carScoreText.setText(PrefsStore.getScore(context));
        // bdsok is saved as the server's gpsUpload value when that was Y and emptied otherwise, so
        // any non-empty value means connected.
        if (!PrefsStore.getBdsok(context).isEmpty()) {
            carInStatusText.setText("已接入");
        } else {
            carInStatusText.setText("未开启");
        }
        // While the entry panel is hidden, role info is fetched so the status line can show audit
        // results.
        if (!"true".equals(PrefsStore.getShowIndexWin(context))) {
            loadUserRoleInfo();
        }
        // A saved tpFlag of 正常 shows the status text; any other non-empty value hides it and shows
        // a suspension dialog that cannot be cancelled, on every refresh; an empty flag just hides
        // it.
        if (!PrefsStore.getTpFlag(context).isEmpty()) {
            if ("正常".equals(PrefsStore.getTpFlag(context))) {
                carStatusText.setVisibility(View.VISIBLE);
            } else {
                carStatusText.setVisibility(View.GONE);
                MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setDialogTitle("提示");
                messageDialog.setContent("该作业号" + PrefsStore.getTruckNo(context) + "已停牌！");
                messageDialog.setCancelable(false);
                messageDialog.setOnConfirmListener(v -> dismissMessageDialog(messageDialog, v));
                messageDialog.show();
            }
        } else {
            carStatusText.setVisibility(View.GONE);
        }

        // Status line order: missing profile info first, then driver audit state (unchanged when
        // isDriver is absent), and the supercargo check runs last, so it overrides both.
        if (DateUtils2.getMissingInfo().isEmpty()) {
            if (app.getUserInfo().containsKey("isDriver")) {
                if ("1".equals(app.getUserInfo().get("isDriver"))) {
                    dclText.setText("当前无待处理信息");
                } else {
                    dclText.setText("审核中，请等待！");
                }
            }
        } else {
            dclText.setText("请补全您的信息！");
        }
        if (app.getUserInfo() != null && app.getUserInfo().containsKey("isSupercargo") && "1".equals(app.getUserInfo().get("isSupercargo"))) {
            dclText.setText("押运员账号不能进行业务操作");
        }
    }

    public final void startScanner() {
        // The request code matches REQUEST_SCAN, so the result reaches onActivityResult.
        startActivityForResult(new Intent(context, CaptureActivity.class), 666);
    }

    public final void loadScore() {
        // Silent request with no loading shown; a failure leaves the saved score in place, which
        // refreshHomeInfo shows.
        HttpClient2.get(context.getString(R.string.new_api_base_url) + getResources().getString(R.string.new_score_info), context, false,
                new HttpClient2.HttpCallback() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                        runOnUiThread(() -> {
                            if ("0000".equals(resultBodyBean.getString("code"))) {
                                //司机主页分数
                                totalScore = resultBodyBean.getJSONObject("result").getString("totalScore");
                                PrefsStore.saveScore(context, totalScore);
                                carScoreText.setText(totalScore);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    private void requestCameraPermission() {
        // Asks for the location permission set with request code 4; onRequestPermissionsResult
        // starts the work session whatever the answer.
        PermissionUtils2.request(this, PermissionUtils2.LOCATION_PERMISSIONS, 4);
    }

    public final boolean isLocationReady() {
        // Cases in order: permission held gives true; a check not started by a confirm gives
        // false; if neither permission was ever marked denied, the rationale is shown and false is
        // returned, and its Allow or Deny buttons start the session later; if either was marked
        // denied, true lets the session go on without location.
        if (hasLocationPermission()) return true;
        if (!locationRequested) return false;

        if (!PrefsStore.isPermissionDenied(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PrefsStore.isPermissionDenied(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            rationaleHelper.setTitleText("定位权限申请说明");
            rationaleHelper.setContent("此权限将用于：  \n- 在您确认作业号后，上报当前车辆位置用于作业接入和状态同步  \n- 支持港区作业、运输监管、导航等与当前作业相关的服务  \n- 不会用于与当前作业无关的定位采集  ");
            rationaleHelper.setOnAllow(this::requestCameraPermission);
            rationaleHelper.setOnDeny(this::requestLocationPermissions);
            rationaleHelper.show();
            return false;
        }

        return true;
    }

    // ==================================================================================
    // 作业号
    // ==================================================================================

    @SuppressLint("SetTextI18n")
    public final void submitWorkNo(String workNo) {
        // The request body pairs the typed work number with the chosen companyId, which is empty
        // if no car team was picked.
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_insert_passInfo);
        JSONObject object = new JSONObject();
        try {
            object.put("truckNo", workNo);
            object.put("companyId", companyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient2.post(url, object, this, true, new HttpClient2.HttpCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                runOnUiThread(() -> {
                    if ("0000".equals(resultBodyBean.getString("code"))) {
                        com.alibaba.fastjson.JSONObject jsonObject = resultBodyBean.getJSONObject("result");
                        String truckLicense = jsonObject.getString("truckLicense");
                        // truckLicense2, gpsUpload and tpFlag are optional in the reply and
                        // default to empty strings.
                        String truckLicense2 = jsonObject.containsKey("truckLicense2") ? jsonObject.getString("truckLicense2") : "";

                        String truckCompanyName = jsonObject.getString("truckCompanyName");
                        String gpsUpload = jsonObject.containsKey("gpsUpload") ? jsonObject.getString("gpsUpload") : "";
                        String tpFlag = jsonObject.containsKey("tpFlag") ? jsonObject.getString("tpFlag") : "";

                        // The entry panel is hidden on success and on a server error, but "false"
                        // is stored for showIndexWin only on success.
                        dialogLayout.setVisibility(View.INVISIBLE);
                        bgIndexLayout.setVisibility(View.GONE);
                        PrefsStore.saveShowIndexWin(context, "false");
                        PrefsStore.saveTruckLicense(context, truckLicense);
                        PrefsStore.saveTruckLicense2(context, truckLicense2);
                        PrefsStore.saveTruckCompanyName(context, truckCompanyName);
                        // The saved truck number comes from the input box, not from the server
                        // reply.
                        PrefsStore.saveTruckNo(context, StringUtils.orEmpty(workNoInput.getText()).toString());

                        carNoText.setText(PrefsStore.getTruckLicense(context));
                        workNoText.setText(PrefsStore.getTruckNo(context));
                        // Only a gpsUpload of Y, in either case, counts as connected; anything
                        // else clears the saved flag.
                        if (StringUtils2.isNotEmpty(gpsUpload) && gpsUpload.equalsIgnoreCase("Y")) {
                            PrefsStore.saveBdsok(context, gpsUpload);
                            carInStatusText.setText("已接入");
                        } else {
                            PrefsStore.saveBdsok(context, "");
                            carInStatusText.setText("未开启");
                        }

                        // tpFlag is saved only when the reply contains one, so an earlier saved
                        // value stays otherwise.
                        if (StringUtils2.isNotEmpty(tpFlag)) {
                            PrefsStore.saveTpFlag(context, tpFlag);
                            if ("正常".equals(tpFlag)) {
                                carStatusText.setVisibility(View.VISIBLE);
                            } else {
                                carStatusText.setVisibility(View.GONE);
                                MessageDialog messageDialog = new MessageDialog(context);
                                messageDialog.setDialogTitle("提示");
                                messageDialog.setContent("该作业号" + PrefsStore.getTruckNo(context) + "已停牌！");
                                messageDialog.setCancelable(false);
                                messageDialog.setOnConfirmListener(v -> dismissMessageDialog(messageDialog, v));
                                messageDialog.show();
                            }
                        }

                        // 有定位权限时开始作业并上报位置
                        if (isLocationReady()) {
                            startWorkSession();
                        }
                    } else {
                        // Any failure clears the confirm flag so a later isLocationReady call
                        // shows no rationale.
                        locationRequested = false;
                        Toast.makeText(context, resultBodyBean.getString("message"), Toast.LENGTH_SHORT).show();
                        dialogLayout.setVisibility(View.INVISIBLE);
                        bgIndexLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                locationRequested = false;
                runOnUiThread(() -> showToast("网络连接失败"));
            }
        });
    }

    public final void loadPhoneList() {
        // Runs when checkWorkStatus returns a status other than T, W or F.
        HttpClient2.get(context.getString(R.string.new_api_base_url) + context.getString(R.string.new_get_phone), this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                runOnUiThread(() -> {
                    if ("0000".equals(resultBodyBean.getString("code"))) {
                        com.alibaba.fastjson.JSONObject object = resultBodyBean.getJSONObject("result");
                        String commitPhone = object.getString("workPhone");
                        JSONArray jsonArray = object.getJSONArray("phoneList");
                        List<String> list = new ArrayList<>();
                        // Each number is labelled by comparing it with workPhone, so exactly the
                        // matching number reads 可作业.
                        jsonArray.stream().iterator().forEachRemaining(phone -> {
                            if (phone.equals(commitPhone)) {
                                list.add(phone + "(可作业)");
                            } else {
                                list.add(phone + "(不可作业)");
                            }
                        });
                        if (!list.isEmpty()) {
                            PhoneSelectDialog picker = new PhoneSelectDialog(context, list, item -> {
                                // Takes the first 11 characters, which assumes every number is 11
                                // characters long before its label.
                                String mobile = item.substring(0, 11);
                                confirmWorkPhone(mobile);
                            });

                            picker.showDialog();
                        } else {
                            showToast("暂无作业号码");
                        }
                    } else {
                        showToast(resultBodyBean.getString("message"));
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> showToast("网络连接失败"));
            }
        });
    }

    public final void confirmWorkPhone(String phone) {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_confirm_phone);
        JSONObject object = new JSONObject();
        try {
            object.put("workPhone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient2.post(url, object, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                runOnUiThread(() -> {
                    if ("0000".equals(resultBodyBean.getString("code"))) {
                        com.alibaba.fastjson.JSONObject object = resultBodyBean.getJSONObject("result");
                        String userPhone = StringUtils.orEmpty(app.getUserInfo().get("mobile")).toString();
                        String commitPhone = object.getString("workPhone");
                        // Job status is true only when the confirmed work phone equals the
                        // logged-in user's mobile.
                        PrefsStore.setJobStatus(context, userPhone.equals(commitPhone));
                        showNotice("完成指定可作业手机账号");
                    } else {
                        showToast(resultBodyBean.getString("message"));
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> showToast("网络异常"));
            }
        });
    }

    public final void showTruckNoPicker() {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_select_truckNo);
        HttpClient2.get(url, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                // This callback does not switch threads as a whole; only the adapter change and
                // the popup display are posted to the main thread.
                if ("0000".equals(resultBodyBean.getString("code"))) {
                    com.alibaba.fastjson.JSONObject object = resultBodyBean.getJSONObject("result");
                    String inbouneInfoList = object.getString("inbouneInfoList");

                    // inbouneInfoList arrives as a JSON string inside the result and is parsed
                    // into the list that handleMessage indexes.
                    truckInfos = JSON.parseArray(inbouneInfoList, InbouneInfoBody.class);

                    if (truckInfos != null && !truckInfos.isEmpty()) {
                        inbouneAdapter = new PopupListAdapter(context, truckInfos, messageHandler);
                        PopupListAdapter adapter = inbouneAdapter;
                        runOnUiThread(() -> truckListView.setAdapter(adapter));
                        //判断popupWindow

                        if (windowReady) {
                            // Before the first window focus the popup does not exist yet, so the
                            // list is loaded but not shown.
                            runOnUiThread(DriverHomeActivity.this::showShopPopup);
                        }
                    }
                    // Role info is refreshed after any success reply, even when the truck list is
                    // empty.
                    loadUserRoleInfo();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    public final void showShopPopup() {
        if (shopPopup == null) return;
        // An open popup is dismissed and shown again so it sits under popupAnchor even if the
        // car-team list last placed it elsewhere.
        if (!shopPopup.isShowing()) {
            shopPopup.showAsDropDown(popupAnchor);
        } else {
            shopPopup.dismiss();
            shopPopup.showAsDropDown(popupAnchor);
        }
    }

    public void dismissShopPopup() {
        shopPopup.dismiss();
    }

    public final void showTruckPopupAnchor() {
        // The same popup is placed under the car-team anchor with no offset.
        shopPopup.showAsDropDown(truckPopupAnchor, 0, 0);
    }

    /**
     * 上传推送 RegistrationID。
     */
    public final void registerJpush() {
        // Nothing is sent when no registration id is stored; otherwise the id is posted with the
        // user's mobile and type "1", and the reply is ignored.
        String url = getString(R.string.new_api_base_url) + getString(R.string.jpush_num);
        JSONObject jsonObject = new JSONObject();
        String jpushId = PrefsStore.getRegistrationId(this);
        Log.d("jpushId", "registrationId:" +jpushId);

        if (TextUtils.isEmpty(jpushId)) {
            return;
        }

        try {
            jsonObject.put("mobile", app.getUserInfo().get("mobile"));
            jsonObject.put("type", "1");
            jsonObject.put("jpushId", jpushId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient2.post(url, jsonObject, this, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    public final void loadUserRoleInfo() {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_user_role_info);
        // A fetch with two false flags, not the get used elsewhere; errors and failures show
        // nothing apart from the toast for a non-success code.
        HttpClient2.fetch(url, this, false, false, new HttpClient2.HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                runOnUiThread(() -> {
                    try {
                        if ("0000".equals(resultBodyBean.getString("code"))) {
                            com.alibaba.fastjson.JSONObject object = resultBodyBean.getJSONObject("result");
                            // The reply is saved for the driver role before the status text is
                            // recomputed from the user info.
                            UserRoleStore.save(context, object, UserRole.DRIVER);

                            if (DateUtils2.getMissingInfo().isEmpty()) {
                                if (app.getUserInfo().containsKey("isDriver")) {
                                    // An approved driver leaves the status text as it is; a
                                    // pending one shows the audit failure reason when there is
                                    // one, for example 审核失败：reason.
                                    if (!"1".equals(app.getUserInfo().get("isDriver"))) {
                                        String auditFailReason = DateUtils2.getString(MyApplication.getInstance().getUserInfo(), "auditFailReason");
                                        if (auditFailReason.isEmpty()) {
                                            dclText.setText("审核中，请等待！");
                                        } else {
                                            dclText.setText("审核失败：" + auditFailReason);
                                        }
                                    }
                                }
                            } else {
                                dclText.setText("请补全您的信息");
                            }
                            if (app.getUserInfo() != null && app.getUserInfo().containsKey("isSupercargo") && "1".equals(app.getUserInfo().get("isSupercargo"))) {
                                dclText.setText("押运员账号不能进行业务操作");
                            }
                        } else {
                            // A non-success code asks the user to log in again.
                            runOnUiThread(() -> showUserInfoError());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
            }

            private void showUserInfoError() {
                showToast("用户信息获取失败,请重新登陆");
            }
        });

    }

    public final void requestCameraAndScan() {
        // 667 matches the case in onRequestPermissionsResult that starts the scanner once camera
        // permission is granted.
        if (CameraPermissionHelper.checkScanPermission(this, 667)) {
            startScanner();
        }
    }

    public final void checkWorkStatus() {
        // Statuses T and W both mark the job as allowed, F marks it as not allowed and shows a
        // notice, and any other value leads to picking a work phone.
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_check_job);
        HttpClient2.get(url, this, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                runOnUiThread(() -> {
                    try {
                        if ("0000".equals(resultBodyBean.getString("code"))) {
                            com.alibaba.fastjson.JSONObject object = resultBodyBean.getJSONObject("result");
                            String workStatus = object.getString("workStatus");
                            if (workStatus.equalsIgnoreCase("T")) {
                                PrefsStore.setJobStatus(context, true);
                            } else if (workStatus.equalsIgnoreCase("W")) {
                                PrefsStore.setJobStatus(context, true);
                            } else if (workStatus.equalsIgnoreCase("F")) {
                                PrefsStore.setJobStatus(context, false);
                                permissionDialog = new TipsDialog(context, "提示", "当前账号无作业权限", view ->
                                        permissionDialog.close()
                                );
                                permissionDialog.showDialog();
                            } else {
                                // 需要确认作业手机号
                                loadPhoneList();
                            }

                        } else {
                            showToast(resultBodyBean.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {

            }

        });
    }

    public void startShippingSdk() {
        // Does nothing without location permission; any earlier helper is stopped first so only
        // one listener is ever reporting.
        if (!hasLocationPermission()) return;

        if (locationHelper != null) {
            locationHelper.stop();
        }
        locationPending = true;
        locationHelper = new LocationHelper(this, 1.0f);
        locationHelper.start(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // 只上报首次定位结果
                if (locationPending) {
                    uploadGps(location);
                    locationPending = false;
                    locationHelper.stop();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }

    public final void loadAppOrderMenu() {
        // The server grid is cached under the user name; an empty result, an empty parse or a
        // non-success code falls back to the default menu, which also writes the cache.
        HttpClient2.get(context.getString(R.string.new_api_base_url) + getResources().getString(R.string.appOrderGet), context, false, new HttpClient2.HttpCallback() {

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                List<IndexItem> gridList;

                if ("0000".equals(resultBodyBean.getString("code"))) {
                    String result = resultBodyBean.getString("result");
                    if (StringUtils.isNotEmpty(result)) {
                        gridList = IndexItemParser.parse(result);

                        if (gridList.isEmpty()) {
                            gridList = getDefaultMenu();
                        } else {
                            PrefsStore.saveIndexGrid(context, PrefsStore.getUserName(context), JSON.toJSONString(gridList));
                        }

                    } else {
                        gridList = getDefaultMenu();
                    }

                } else {
                    gridList = getDefaultMenu();
                }

                IndexGridAdapter adapter = new IndexGridAdapter(context, gridList);
                // The adapter is built in the callback and only attached on the main thread.
                runOnUiThread(() -> itemGrid.setAdapter(adapter));
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> {
                    showTip("网络连接错误!为您加载默认菜单布局~");
                    List<IndexItem> gridList = getDefaultMenu();
                    IndexGridAdapter adapter = new IndexGridAdapter(context, gridList);
                    itemGrid.setAdapter(adapter);
                });
            }
        });

    }

    public final void loadCarTeams() {
        String urlPrefix = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_select_shop);
        // The car teams are fetched for the trimmed work number in the input, sent as the truckNo
        // query value.
        String url = urlPrefix + "?truckNo=" + StringUtils.orEmpty(workNoInput.getText()).toString().trim();
        HttpClient2.get(url, context, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                if ("0000".equals(resultBodyBean.getString("code"))) {
                    runOnUiThread(() -> {
                        String result = resultBodyBean.getString("result");
                        carTeams = JSON.parseArray(result, CarTeamBean.class);

                        // The popup appears only when teams are returned; an empty list, an error
                        // code or a failure shows nothing.
                        if (carTeams != null && !carTeams.isEmpty()) {
                            carTeamAdapter = new CarTeamAdapter(context, carTeams, messageHandler);
                            truckListView.setAdapter(carTeamAdapter);
                            showTruckPopupAnchor();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public final boolean hasLocationPermission() {
        // Either fine or coarse permission counts as enough for location.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermissions() {
        // Marks both permissions as denied so isLocationReady will not show the rationale again,
        // then starts the session, which skips location without permission.
        PrefsStore.setPermissionDenied(context, Manifest.permission.ACCESS_FINE_LOCATION);
        PrefsStore.setPermissionDenied(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        startWorkSession();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) return;
        switch (requestCode) {
            case 4:
                // Case 4: when neither permission was granted, each requested one is marked
                // denied; the session starts in both outcomes.
                if (!hasLocationPermission()) {
                    for (String p : permissions) {
                        PrefsStore.setPermissionDenied(this, p);
                    }
                    showToast("定位权限未开启，将跳过位置上报");
                }
                startWorkSession();
                break;
            case 667:
                // Case 667: only the first result decides whether the scanner opens.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanner();
                } else {
                    PrefsStore.setPermissionDenied(this, permissions[0]);
                    showToast("扫一扫需要相机权限，未授权无法继续操作");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 comes from the truck list and 2 from the car-team list; both carry the tapped
        // row index as selectItem.
        Bundle bundle = msg.getData();
        extras = bundle;
        switch (msg.what) {
            case 1:
                if (truckInfos != null) {
                    workNoInput.setText(truckInfos.get(bundle.getInt("selectItem")).getTruckNo());
                    dismissTruckPopup();
                }
                break;
            case 2:
                if (carTeams != null) {
                    // Stores the team's shop id for the next submitWorkNo and shows its name.
                    companyId = carTeams.get(bundle.getInt("selectItem")).getShopId();
                    String carTeamName = carTeams.get(extras.getInt("selectItem")).getShopName();
                    shopNameText.setText(carTeamName);
                    dismissShopPopup();
                }
                break;
            default:
                break;
        }

        // Returning false leaves the message to any further handling by the Handler.
        return false;
    }

    public final void createPopup() {
        ViewGroup root = findViewById(android.R.id.content);
        // Inflated against the content root without attaching it, so the layout params in the
        // popup layout are applied.
        View contentView = getLayoutInflater().inflate(R.layout.popupwindown_index_optins, root, false);
        truckListView = contentView.findViewById(R.id.indexPopWinList);
        // Focusable popup sized to the anchor width; with outside touch enabled, a tap outside
        // closes it.
        shopPopup = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shopPopup.setOutsideTouchable(true);
    }

    public final void initHandlerAndPopup() {
        // The handler is made before any adapter can take it, and the anchor width is read before
        // createPopup uses it.
        messageHandler = new Handler(this);
        popupWidth = popupAnchor.getWidth();
        createPopup();
    }

    private void onScanAuthorized(Boolean passed) {
        if (passed) requestCameraAndScan();
    }

    private void onScanAuthorizedCheck(Boolean passed) {
        // On a pass the entry panel is forced visible, whatever showIndexWin holds.
        if (passed) setDialogVisibilityOnUi(true);
    }

    private void onCarScoreAuthorized(Boolean passed) {
        if (passed) openScoreManagement();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_SCAN with data are handled; any exception during handling ends
        // in a 扫码失败 toast.
        if (requestCode == REQUEST_SCAN && data != null) {
            try {
                String result = data.getStringExtra("qrcode_result");
                if (StringUtils.isNotEmpty(result)) {
                    // 链接形式的二维码取 seq 参数
                    if (result.startsWith("http")) {
                        try {
                            int seqStart = result.indexOf("seq=") + 4;
                            int seqEnd = result.indexOf("&", seqStart);
                            result = result.substring(seqStart, seqEnd < 0 ? result.length() : seqEnd);
                        } catch (Exception e) {
                            showToast("二维码格式不正确");
                            e.printStackTrace();
                        }
                    }
                    // Codes are routed by prefix in this order: 93 or 96 ask the server for the
                    // type, 94 opens inEmpty directly, and 81 or any 16-character code opens
                    // liftWeight. A 16-character code that starts with 93 therefore takes the
                    // server path.
                    if (result.startsWith("93") || result.startsWith("96")) {
                        String seq = result;
                        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_scan) + "?serialSequence=" + result;
                        HttpClient2.get(url, this, true, new HttpClient2.HttpCallback() {
                            @Override
                            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {

                                runOnUiThread(() -> {
                                    if ("0000".equals(resultBodyBean.getString("code"))) {
                                        // The server answers with a type: TK opens liftEmpty and
                                        // CLP opens preEntry, both with the scanned value; any
                                        // other type reports nothing found.
                                        String type = resultBodyBean.getString("result");
                                        if (StringUtils.isNotEmpty(type)) {
                                            switch (type) {
                                                case "TK":
                                                    ScanNavigator.openWithParam((BaseActivity2) context, "liftEmpty", seq);
                                                    break;
                                                case "CLP":
                                                    ScanNavigator.openWithParam((BaseActivity2) context, "preEntry", seq);
                                                    break;
                                                default:
                                                    showToast("未查询到信息");
                                                    break;
                                            }

                                        }
                                    } else {
                                        showToast(resultBodyBean.getString("message"));
                                    }
                                });

                            }

                            @Override
                            public void onFailure(Exception e) {
                                runOnUiThread(() -> showToast("网络异常"));
                            }
                        });
                    } else if (result.startsWith("94")) {
                        ScanNavigator.openWithParam((BaseActivity2) context, "inEmpty", result);
                    } else if (result.startsWith("81") || result.length() == 16) {
                        ScanNavigator.openWithParam((BaseActivity2) context, "liftWeight", result);
                    } else {
                        showToast("未查询到信息");
                    }
                } else {
                    showToast("未查询到信息");
                }
            } catch (Exception e) {
                showToast("扫码失败");
                e.printStackTrace();
            }
        }
    }

    public final List<IndexItem> getDefaultMenu() {
        // Twelve fixed tiles; the last, 更多服务, is the one onItemGridClick lets through without
        // authorization.
        List<IndexItem> gridList = new ArrayList<>();
        gridList.add(new IndexItem("icon_pzyll", "拍照预录入", 0));
        gridList.add(new IndexItem("icon_tzyy", "提重预约", 0));
        gridList.add(new IndexItem("icon_jzyy", "进重预约", 0));
        gridList.add(new IndexItem("icon_zxgc", "智序港城", 0));
        gridList.add(new IndexItem("icon_tkyy", "提空预约", 0));
        gridList.add(new IndexItem("icon_xczn", "行车指南", 0));
        gridList.add(new IndexItem("icon_wzhlr", "无纸化预录入", 0));
        gridList.add(new IndexItem("icon_bkyy", "驳空预约", 0));
        gridList.add(new IndexItem("icon_hkyy", "还空预约", 0));
        gridList.add(new IndexItem("icon_gnjfgl", "港内记分管理", 0));
        gridList.add(new IndexItem("icon_jyt", "集易停", 0));
        gridList.add(new IndexItem("icon_index_more", "更多服务", 0));
        // Building the default also overwrites the cached grid for the current user name.
        PrefsStore.saveIndexGrid(context, PrefsStore.getUserName(context), JSON.toJSONString(gridList));
        return gridList;
    }

    public final void uploadGps(Location location) {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_save_GPS);
        // Latitude is sent under the key dimension and the truck license under rsv1; getTime is
        // the fix time in milliseconds since the epoch.
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        String receivingTime = String.valueOf(location.getTime());
        String currentTruckLicense = PrefsStore.getTruckLicense(context);
        JSONObject object = new JSONObject();
        try {
            object.put("dimension", latitude);
            object.put("longitude", longitude);
            object.put("receivingTime", receivingTime);
            object.put("rsv1", currentTruckLicense);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fire and forget: no loading indicator, and the reply is ignored.
        HttpClient2.post(url, object, this, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
            }

            @Override
            public void onFailure(Exception e) {}
        });
    }

    // ==================================================================================
    // 轮播（ViewPager2 + CircleIndicator3）
    // ==================================================================================

    public final void loadBanners() {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.index_banner);

        HttpClient2.get(url, context, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                if ("0000".equals(resultBodyBean.getString("code"))) {
                    List<Banner> list = JSON.parseArray(resultBodyBean.getString("result"), Banner.class);
                    // The banner area is hidden when the list is empty, the code is not a success,
                    // or the request fails.
                    if (list != null && !list.isEmpty()) {
                        runOnUiThread(() -> {
                            showBanners(list);
                        });
                    } else {
                        runOnUiThread(() -> {
                            findViewById(R.id.rl_banner).setVisibility(View.GONE);
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        findViewById(R.id.rl_banner).setVisibility(View.GONE);
                    });
                }
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> {
                    findViewById(R.id.rl_banner).setVisibility(View.GONE);
                });
            }
        });
    }

    public final void showBanners(List<Banner> result) {
        // Skips the update if the activity is finishing or gone or the list is empty, so views of
        // a dead screen are not touched.
        if (isFinishing() || isDestroyed() || result == null || result.isEmpty()) return;

        bannerAdapter = new BannerAdapter(this, result);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);
        scheduleBannerScroll();
    }

    public final void scheduleBannerScroll() {
        // Removing first means repeated calls, from onResume and from showBanners, never stack two
        // scroll chains.
        uiHandler.removeCallbacks(bannerRunnable);
        if (bannerAdapter != null && bannerAdapter.getItemCount() > 1) {
            uiHandler.postDelayed(bannerRunnable, 3000);
        }
    }

    public final void loadMessages() {

        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_msg_list);

        HttpClient2.get(url, this, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                // A reply that arrives after the screen closed, or a null body, is dropped.
                if (!isFinishing() && !isDestroyed() && resultBodyBean != null) {
                    if ("0000".equals(resultBodyBean.getString("code"))) {
                        String result = resultBodyBean.getString("result");
                        List<com.alibaba.fastjson.JSONObject> dataList = JSON.parseArray(result, com.alibaba.fastjson.JSONObject.class);
                        if (dataList != null && !dataList.isEmpty()) {
                            runOnUiThread(() -> {
                                if (messageDialog == null) {
                                    messageDialog = new CustomSignDialog(context);
                                }
                                messageDialog.setData(dataList);
                                // The dialog opens at the first entry, using that entry's type.
                                messageDialog.showSignDialog(0, dataList.get(0).getString("type"));
                            });
                        } else {
                            // An empty list closes a dialog still showing from an earlier load.
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    public final void loadNoticeTop() {
        String url = context.getString(R.string.new_api_base_url) + getResources().getString(R.string.message);

        // Asks for the first page of five items for user type "1"; the reply carries a top notice
        // and the full news list.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", 1);
            object.put("pageSize", 5);
            object.put("userType", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient2.post(url, object, this, false, new HttpClient2.HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                if (isFinishing() || isDestroyed() || resultBodyBean == null) {
                    return;
                }
                if ("0000".equals(resultBodyBean.getString("code"))) {
                    com.alibaba.fastjson.JSONObject result = resultBodyBean.getJSONObject("result");
                    if (result == null) return;
                    com.alibaba.fastjson.JSONObject top = result.getJSONObject("top");
                    if (top != null) {
                        String title = top.getString("title");
                        String content = top.getString("context");
                        // The token and truck number are added with & if the link already has a
                        // query and with ? otherwise, so a?x=1 becomes a?x=1&token=…; a missing
                        // link leaves topBarUrl empty.
                        topBarUrl = top.getString("visitUrl") == null ? "" :
                                top.getString("visitUrl") + (top.getString("visitUrl").contains("?") ? "&" : "?") + "token=" + PrefsStore.getNewToken(context) + "&truckNo=" + PrefsStore.getTruckNo(context);
                        runOnUiThread(() -> {
                            findViewById(R.id.ll_top_bar_3).setVisibility(View.VISIBLE);
                            noticeTitleText.setText(title);
                            // Notice content is HTML; Jsoup's text() keeps only the visible text,
                            // and null content becomes an empty string.
                            Element element = Jsoup.parse(content == null ? "" : content);
                            noticeContentText.setText(element.text());

                        });
                    }
                    com.alibaba.fastjson.JSONObject all = result.getJSONObject("all");
                    com.alibaba.fastjson.JSONArray data = all == null ? null : all.getJSONArray("data");
                    // Without all.data the news grid keeps its current adapter.
                    if (data == null) return;
                    ArrayList<IndexItemNews> newsList = parseNews(data);
                    NewsAdapter newsAdapter = new NewsAdapter(context, newsList);
                    runOnUiThread(() -> newsGrid.setAdapter(newsAdapter));
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public final ArrayList<IndexItemNews> parseNews(com.alibaba.fastjson.JSONArray array) {
        // A null array gives an empty list; every item is marked read and gets the same token and
        // truck-number suffix as the top notice link.
        ArrayList<IndexItemNews> list = new ArrayList<>();
        if (array == null) return list;

        for (Object o : array) {
            com.alibaba.fastjson.JSONObject item = (com.alibaba.fastjson.JSONObject) o;

            IndexItemNews news = new IndexItemNews();
            news.setTitle(item.getString("title"));
            news.setImageLink(item.getString("picUrl"));
            news.setDate(item.getString("updatedAt"));
            news.setType(item.getInteger("type"));
            news.setRead(true);
            news.setUrl(item.getString("visitUrl") == null ? "" : item.getString("visitUrl") + (item.getString("visitUrl").contains("?") ? "&" : "?") + "token=" + PrefsStore.getNewToken(context) + "&truckNo=" + PrefsStore.getTruckNo(context));
            list.add(news);
        }
        return list;

    }

    public final void showUploadQualificationDialog(VoidCallback callback) {
        // Skipping runs the callback and stops further reminders; uploading opens the
        // qualification page without running it.
        uploadCertDialog = new TipsDialog(this, "温馨提示", null, "根据最新政策要求，请尽快上传道路运输从业人员从业资格证!",
                "稍后上传", "现在上传", view -> onSkipUploadClicked(callback, view), view -> onUploadNowClicked(view));
        uploadCertDialog.showDialog();
    }

    @Override
    public boolean onInterceptError(int requestCode, int resultCode, String data) {
        // Always returns false for any request error.
        return false;
    }

    public final void fetchUserAuth(BooleanCallback answer, boolean showLoading) {
        // The answer reaches the caller on the main thread, where its dialogs and screens are made.
        BooleanCallback callback = value -> runOnUiThread(() -> answer.accept(value));
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_user_auth);
        HttpClient2.get(url, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject resultBodyBean) {
                try {
                    // Only authFlag "5" passes. Any other flag, a missing flag, a non-success
                    // code, an exception or a network failure gives false, and the loading
                    // indicator is hidden on the non-5 flag and non-success code paths.
                    if ("0000".equals(resultBodyBean.getString("code"))) {
                        com.alibaba.fastjson.JSONObject result = resultBodyBean.getJSONObject("result");
                        // The whole result is cached so checkAuthorization can answer from it next
                        // time without a request.
                        PrefsStore.saveUserAuth(context, JSON.toJSONString(result));
                        String authFlag = result.getString("authFlag");
                        if (StringUtils.isNotEmpty(authFlag)) {
                            switch (authFlag) {
                                case "5" ->
                                        callback.accept(true);
                                case "3" -> {
                                    runOnUiThread(() -> {
                                        hideLoading(showLoading);
                                    });
                                    callback.accept(false);
                                }
                                default -> {
                                    runOnUiThread(() -> {
                                        hideLoading(showLoading);
                                    });
                                    callback.accept(false);
                                }
                            }
                        } else {
                            runOnUiThread(() -> {
                                hideLoading(showLoading);
                            });
                            callback.accept(false);
                        }
                    } else {
                        runOnUiThread(() -> {
                            hideLoading(showLoading);
                        });
                        callback.accept(false);
                    }
                } catch (Exception e) {
                    Log.i("okhttp-test", "userAuth: " + e.getMessage());
                    callback.accept(false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.accept(false);
            }

            private void showLoading(boolean showLoading) {
                if (showLoading) dialogHelper.showLoading();
            }

            private void hideLoading(boolean showLoading) {
                if (showLoading) dialogHelper.hideLoading();
            }
        });
    }

    /**
     * Loading indicator built in onCreate and hidden by fetchUserAuth when showLoading is true.
     */
    public LoadingDialog dialogHelper;

    public final void showTokenDialog() {
        String tokenMsgInf = PrefsStore.getTokenMsg(context);
        Log.d("getTokenMsg", tokenMsgInf);
        // The stored token message is shown once per onCreate until confirming clears it.
        if (!TextUtils.isEmpty(tokenMsgInf)) {
            tokenDialog = new TipsDialog(this, "提示", PrefsStore.getTokenMsg(context), view -> onTokenDialogConfirm(view));
            tokenDialog.showDialog();
        }
    }

    /**
     * Receives the authorization answer; from the server path it is delivered on the main thread.
     */
    public interface BooleanCallback {
        void accept(Boolean value);
    }

    // ==================================================================================
    // 授权校验
    // ==================================================================================

    public final void checkAuthorization(BooleanCallback callback, boolean forceRefresh, boolean showDialog) {
        // forceRefresh always asks the server. Otherwise a cached authFlag of "5" passes at once
        // and synchronously on the caller's thread, while any other cached value, or an empty or
        // unparsable cache, falls back to the server.
        if (forceRefresh) {
            fetchUserAuth(callback, showDialog);
        } else {
            // 优先使用本地缓存的认证结果
            String userAuth = PrefsStore.getUserAuth(context);
            try {
                if ("5".equals(JSON.parseObject(userAuth).getString("authFlag"))) {
                    callback.accept(Boolean.TRUE);
                } else {
                    fetchUserAuth(callback, showDialog);
                }
            } catch (Exception e) {
                fetchUserAuth(callback, showDialog);
            }
        }
    }

    public final void checkAuthorized(BooleanCallback callback) {
        // Cached check, showing the loading dialog when a server request is needed.
        checkAuthorization(callback, false, true);
    }

    public final void checkAuthorizedWithFlag(BooleanCallback callback, boolean forceRefresh) {
        // Caller chooses whether to bypass the cache; the loading dialog is shown.
        checkAuthorization(callback, forceRefresh, true);
    }

    public final void checkAuthorizedOnResume(BooleanCallback callback) {
        // Cached check without the loading dialog, for the resume path.
        checkAuthorization(callback, false, false);
    }

    @Override
    public void onCodeChanged(final int type) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestError(int reqType, int code, String message) {

    }

    @Override
    public void onCallback(int reqType, int code, String response) {
        // Leaves all handling of the reply to the base page.
        super.onCallback(reqType, code, response);
    }

    private void onLocationResultRun(Boolean passed) {
        if (passed) {
            // The cached path can call back on any thread, so the qualification step is posted to
            // the main thread in every case.
            runOnUiThread(this::checkQualificationAndLoad);
        }
    }

    private void onResumeAuth(Boolean passed) {
        // Boolean.TRUE.equals treats a null answer as a failure.
        if (Boolean.TRUE.equals(passed)) {
            loadMessages();
        }
    }

    public final void updateShortcutOnUi() {
        // Posted so it is safe to call from network callbacks.
        runOnUiThread(this::updateShortcutVisibility);
    }

    public final void setDialogVisibilityOnUi(boolean isInit) {
        runOnUiThread(() -> setDialogVisibility(isInit));
    }

    public final void setupBlur() {
        // Both panels blur what is drawn in ll_top_bar_2 behind them, at radius 15.
        View rootView = findViewById(R.id.ll_top_bar_2);
        BlurView llWorkNo = findViewById(R.id.ll_work_no);
        BlurView llCarScore = findViewById(R.id.ll_car_score);
        llWorkNo.setupWith((ViewGroup) rootView)
                .setBlurRadius(15f);
        llCarScore.setupWith((ViewGroup) rootView)
                .setBlurRadius(15f);
    }

    /**
     * Deferred step with no result, such as the message load that runs after the qualification
     * prompt.
     */
    public interface VoidCallback {
        void run();
    }

    public final void openCustomerService() {
        String newToken = PrefsStore.getNewToken(context);
        String userName = PrefsStore.getUserName(context);
        String userId = getClpUserId();

        // Uri.Builder encodes each query value, so a user name or token with special characters
        // reaches the page as it is.
        String url = Uri.parse(getString(R.string.kf))
                .buildUpon()
                .appendQueryParameter("vccId", "YOUR_VCC_ID")
                .appendQueryParameter("accessCode", "YOUR_ACCESS_CODE")
                .appendQueryParameter("channelId", "YOUR_CHANNEL_ID")
                .appendQueryParameter("userName", userName)
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("token", newToken)
                .appendQueryParameter("path", "mma")
                .appendQueryParameter("port", "443")
                .build()
                .toString();

        Bundle bd = new Bundle();
        bd.putString("h5Url", url);
        openActivity(CustomWebViewActivity.class, bd, false);
    }

    public final String getClpUserId() {
        // Returns an empty string when nothing is stored, when the stored text is not valid JSON,
        // or when it has no userId.
        try {
            String clpUser = PrefsStore.getClpUser(context);
            if (!TextUtils.isEmpty(clpUser)) {
                JSONObject jsonObject = new JSONObject(clpUser);
                return jsonObject.optString("userId", "");
            }
        } catch (Exception e) {
            Log.e("DriverHomeActivity", "parse userId failed", e);
        }
        return "";
    }

    public void dismissTruckPopup() {
        // Closes the shared popup, the same one dismissShopPopup closes.
        shopPopup.dismiss();
    }

    public static void dismissMessageDialog(MessageDialog messageDialog, View v) {
        // Used as the confirm listener of the suspension dialog built in refreshHomeInfo and
        // submitWorkNo.
        messageDialog.dismiss();
    }
}
