/*
 * Base screen for the app's activities. initView wires the shared app objects, sets the content
 * view, pads the bottom panel for the system bars and then calls the subclass's initContent. The
 * class also draws the window edge to edge with a font scale taken from preferences, and offers a
 * two-press exit. It routes home-menu titles, after a work-permission check, to booking checks, a
 * charge web page, a camera pre-entry flow, city pages or module screens. Server results are
 * handled on the UI thread and may open invoice dialogs, and the camera output path survives
 * recreation through the saved instance state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ClpModule;
import com.melvavio.nbport.tools.DateUtils;
import com.melvavio.nbport.tools.EportCityNavigator;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.melvavio.nbport.ui.activity.IndexMoreActivity;
import com.melvavio.nbport.ui.activity.MainActivity;
import com.melvavio.nbport.ui.activity.ShowImageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础Activity类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set only in initView, like app and lifecycleHelper. onResume, onDestroy and the toast
     * helpers read these fields, so initView has to run first.
     */
    public Context context;
    public AppController lifecycleHelper = null;
    public MyApplication app = null;
    public Bundle extras;
    public InputMethodManager inputMethodManager;
    /**
     * When true, onBackPressed goes through onExitPressed instead of the default back handling.
     */
    public boolean backPressExit;
    /**
     * Number of back presses counted in the current 3-second window. It is cleared by
     * exitResetTask or by the second press.
     */
    public int backPressCount;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable exitResetTask = this::resetBackCount;
    /**
     * Keeps the "no work permission" tips dialog so that onPermissionConfirm can dismiss it.
     */
    public TipsDialog invoiceDialog;
    /**
     * The same code is used for the camera permission check and for the camera result in
     * onActivityResult.
     */
    public static final int REQUEST_PHOTOGRAPH = 4101;
    /** The photo of the photo pre-entry while the camera takes it. */
    public File photographFile;

    /**
     * Adds the system-bar bottom inset to the panel's original padding. When initialHeight is a
     * fixed size (not a negative match/wrap value), it grows the height by the same inset.
     * Example: padding 8, height 120 and inset 48 give padding 56 and height 168. The originals
     * are passed in each time, so repeated inset passes do not stack. The insets are returned
     * unconsumed, so child views still receive them.
     */
    public static WindowInsetsCompat applyBottomInset(int startPadding, int topPadding, int endPadding,
                                       int bottomPadding, int initialHeight, View view,
                                       WindowInsetsCompat insets) {
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        view.setPadding(startPadding, topPadding, endPadding, bottomPadding + bottomInset);
        if (initialHeight >= 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int updatedHeight = initialHeight + bottomInset;
            if (params.height != updatedHeight) {
                params.height = updatedHeight;
                view.setLayoutParams(params);
            }
        }
        return insets;
    }

    private void dismissAndApplyInvoice(ConfirmDialog dialog, View view) {
        dialog.dismiss();
        ScanNavigator.open(this, "invoiceApply");
    }

    private void dismissAndGoTo(ConfirmDialog dialog, String route, View view) {
        dialog.dismiss();
        ScanNavigator.open(this, route);
    }

    /**
     * getString throws for a missing key; that exception is rethrown unchecked and lands in
     * openChargeWebView's catch. An empty value shows one toast per key and sets valid to false,
     * and nothing here sets it back to true.
     */
    private void checkRequiredField(JSONObject params, AtomicBoolean valid, String key) {
        try {
            if (TextUtils.isEmpty(params.getString(key))) {
                MessageToast.show(this, key + " 为空或错误");
                valid.set(false);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Three gates run in order: the account check message, isDriver equal to "1", then a server
     * verify call. Only code "0000" on a non-tablet device opens the camera.
     */
    public void onPhotographEntry() {
        HashMap<String, Object> userInfo = this.app.getUserInfo();
        String authMsg = AccountCheck.getErrorMessage();
        if (!authMsg.isEmpty()) {
            MessageToast.show(this, authMsg);
        } else if (!"1".equals(userInfo.get("isDriver"))) {
            MessageToast.show(this, "审核中，请等待！");
        } else {
            HttpHelper.postJson(getString(R.string.new_api_base_url) + getString(R.string.new_verify_OrderInfoList), new JSONObject(), this, true, new HttpHelper.Callback() {
                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                    // Toasts and starting the camera run on the UI thread, so the result is
                    // handled there.
                    BaseActivity.this.runOnUiThread(() -> {
                        if ("0000".equals(result.getString("code"))) {
                            if (DeviceUtils.isTablet(BaseActivity.this)) {
                                MessageToast.show(BaseActivity.this, "抱歉，该功能在平板设备上限制使用！");
                            } else {
                                takePhotograph();
                            }
                        } else {
                            MessageToast.show(BaseActivity.this, result.getString("message"));
                        }
                    });
                }

                @Override
                public void onFailure(Exception e) {
                }
            });
        }
    }

    /**
     * The photo pre-entry, as the account screen's camera tab makes it: a photo taken with the camera
     * goes to ShowImageActivity (onActivityResult). Without the camera permission it is asked for.
     */
    public void takePhotograph() {
        // When the permission check fails, no file is created and nothing is launched.
        if (!CameraPermissionHelper.checkPhotoPermission(this, REQUEST_PHOTOGRAPH)) {
            return;
        }
        // The name is the literal IMG, then the date, an underscore and the time down to
        // milliseconds. Two shots in the same millisecond would share a name.
        photographFile = FileUtils2.createFile(this, "nbport/" + new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS").format(new Date()) + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The camera app writes into the file through a FileProvider content URI, and the grant
        // flags let it read and write that URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.melvavio.nbport.fileprovider", photographFile));
        startActivityForResult(intent, REQUEST_PHOTOGRAPH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photographFile may have been restored in onCreate if this activity was recreated while
        // the camera was open.
        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, ShowImageActivity.class);
            intent.putExtra("file_path", photographFile.getAbsolutePath());
            startActivity(intent);
        }
    }

    /**
     * Builds the user's phone, ID number, truck licence, name and truck number into JSON. Every
     * key must be non-empty, and the JSON is then encrypted into the charge page URL. An ID number
     * that fails isValidIdCard is stored as "", so it blocks entry with the toast "idCard 为空或错误".
     */
    public void openChargeWebView() {
        JSONObject params = new JSONObject();
        AtomicBoolean allSuccess = new AtomicBoolean(true);
        try {
            params.put("phone", ValueUtils.nonNull(this.app.getUserInfo().get("mobile")));
            String  idCard = ValueUtils.nonNull(this.app.getUserInfo().get("idAddress")).toString();
           params.put("idCard", !isValidIdCard(idCard) ? "" : idCard);
            params.put("truckLicense", UserPrefs.getTruckLicense(this));
            params.put("name", this.app.getUserInfo().get("realname"));
            params.put("truckNo", UserPrefs.getTruckNo(this));
            // Every key is checked, so several empty fields produce several toasts before the
            // result is read.
            params.keys().forEachRemaining(key -> checkRequiredField(params, allSuccess, key));
            if (allSuccess.get()) {
                Bundle bundle = new Bundle();
                String ciphertext = CryptoUtils.encrypt(params.toString(), "CHARGE_KEY_PLACEHOLDER");
                // The current time in milliseconds is appended as _t, so each opened URL differs.
                bundle.putString("h5Url", getString(R.string.charge) + "?ciphertext=" + ciphertext + "&_t=" + System.currentTimeMillis());
                bundle.putString("title", "充换电平台");
                startPageWithBundle(CustomWebViewActivity.class, bundle, false);
            }
        } catch (Exception e) {
            MessageToast.show(this, "进入失败");
        }
    }

    public final boolean isValidIdCard(String idCard) {
        // Checks format only: 15 digits, 18 digits, or 17 digits followed by X or x. No checksum
        // is verified, so any 18 digits pass.
        return Pattern.matches("^(\\d{15}|\\d{18}|\\d{17}[0-9Xx])$", idCard);
    }


    /**
     * Sends an empty JSON body as a POST. The result goes to handleCheckResult with route
     * "inWeight", and the message is logged.
     */
    public void checkInWeight() {
        HttpHelper.postJson(
                getString(R.string.new_api_base_url) + getString(R.string.new_check_noInvoice),
                new JSONObject(),
                this, true, new HttpHelper.Callback() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                        BaseActivity.this.runOnUiThread(() -> handleCheckResult(result, "inWeight", true));
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    public void checkLiftWeight() {
        // Same check as checkInWeight, but sent as a GET with route "liftWeight" and no log
        // upload.
        HttpHelper.get(getString(R.string.new_api_base_url) + getString(R.string.new_check_noInvoiceBj), this, true, new HttpHelper.Callback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                BaseActivity.this.runOnUiThread(() -> handleCheckResult(result, "liftWeight", false));
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public void checkEmptyReserve() {
        HashMap<String, Object> userInfo = this.app.getUserInfo();
        // The supercargo block is checked before the account and driver checks, so such accounts
        // always get this message.
        if ("1".equals(userInfo.get("isSupercargo"))) {
            MessageToast.show(this, "此账号为押运员账号，不能进行业务操作。");
            return;
        }
        String authMsg = AccountCheck.getErrorMessage();
        if (!authMsg.isEmpty()) {
            MessageToast.show(this, authMsg);
        } else if (!"1".equals(userInfo.get("isDriver"))) {
            MessageToast.show(this, "审核中，请等待！");
        } else {
            ScanNavigator.open(this, "liftEmpty");
        }
    }

    /**
     * On code "0000", an empty message goes straight to the route, and a non-empty one first asks
     * for confirmation in a dialog whose confirm opens that route. Any other code shows a dialog
     * that can only lead to "invoiceApply". With logMessage set, the message is uploaded even when
     * it is empty.
     */
    public final void handleCheckResult(com.alibaba.fastjson.JSONObject result, String invoiceEntryRoute, boolean logMessage) {
        if ("0000".equals(result.getString("code"))) {
            String message = result.getString("message");
            if (logMessage) {
                uploadLog(message);
            }
            if (TextUtils.isEmpty(message)) {
                ScanNavigator.open(this, invoiceEntryRoute);
            } else {
                buildInvoiceConfirmDialog(message, invoiceEntryRoute).show();
            }
        } else {
            buildInvoiceDialog(result.getString("message")).show();
        }
    }

    /**
     * The order matters: setupBottomPadding needs the content view to find the bottom panel, and
     * initContent runs last so subclasses see every field set.
     */
    public void initView(int contentViewId) {
        this.context = this;
        this.app = MyApplication.getInstance();
        this.setContentView(contentViewId);
        this.setupBottomPadding();
        this.lifecycleHelper = AppController.getInstance();
        this.lifecycleHelper.addActivity(this);
        this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.initContent();
    }


    public void onExitPressed() {
        // The first press shows the hint and schedules the reset in 3000 ms. Removing the earlier
        // callback first leaves only one reset pending. A second press within the window moves the
        // task to the back instead of finishing it.
        if (++backPressCount == 1) {
            showShortToast("再按一次返回退出");
            handler.removeCallbacks(exitResetTask);
            handler.postDelayed(exitResetTask, 3000);
        } else {
            handler.removeCallbacks(exitResetTask);
            backPressCount = 0;
            moveTaskToBack(true);
        }
    }

    public void dispatchMenuItem(String menuTitle) {
        // "集易停", "更多应用" and "更多服务" skip the work-permission check. Every other title needs
        // it, and a failed check shows a dialog and stops here.
        if (!("集易停".equals(menuTitle) || "更多应用".equals(menuTitle) || "更多服务".equals(menuTitle))
                && !this.checkPermission()) {
            return;
        }
        // menuTitle must be non-null, since switching on a null String throws.
        switch (menuTitle) {
            case "进重预约":
                checkInWeight();
                break;
            case "提重预约":
                checkLiftWeight();
                break;
            case "提空预约":
                checkEmptyReserve();
                break;
            case "还空预约":
                ScanNavigator.open(this, "returnEmpty");
                break;
            case "充换电":
            case "充换电平台":
                openChargeWebView();
                break;
            case "拍照预录入":
                onPhotographEntry();
                break;
            case "抢单大厅":
                openQddtPage();
                break;
            case "园区预约":
                openReservationPage();
                break;
            case "集易停":
                openJytPage();
                break;
            case "更多应用":
            case "更多服务":
                startPage(IndexMoreActivity.class, false);
                break;
            default:
                // Titles not listed here are looked up as modules; fromTitle may yield null, which
                // openModule passes on as a null code.
                openModule(ClpModule.fromTitle(menuTitle));
                break;
        }
    }

    /**
     * A module the switch does not name opens by its code: 智序港城 in its own app, the others on
     * the screen ScanNavigator gives the code (or its "not open" message).
     */
    public void openModule(ClpModule module) {
        String code = module == null ? null : module.getCode();
        if ("zxgc".equals(code)) {
            MapNavigator.launchZxgc(this, 0);
        } else {
            ScanNavigator.open(this, code);
        }
    }

    public boolean checkPermission() {
        // When the permission is missing, the method shows a dialog and returns false, and the
        // caller stops.
        if (UserPrefs.hasWorkPermission(this)) {
            return true;
        }

        this.invoiceDialog = new TipsDialog(this, "提示", "当前账号无作业权限", this::onPermissionConfirm);
        this.invoiceDialog.show();
        return false;
    }

    /**
     * Subclasses return false to skip both the status-bar styling in onCreate and the bottom-panel
     * inset padding.
     */
    public boolean shouldApplyBottomPadding() {
        return true;
    }

    public void openJytPage() {
        openCityPage(EportCityNavigator.Page.JYT);
    }

    public void openQddtPage() {
        openCityPage(EportCityNavigator.Page.QDDT);
    }

    public void openReservationPage() {
        openCityPage(EportCityNavigator.Page.RESERVATION);
    }

    public final void openCityPage(EportCityNavigator.Page page) {
        // The navigator is given this activity's page-start and toast methods as its callbacks.
        EportCityNavigator.navigateOnUiThread(
                this,
                page,
                this::startPageWithBundleInternal,
                this::showMessage
        );
    }

    public void startPageWithBundle(Class<?> cls, Bundle extras, boolean finishCurrent) {
        Intent intent = new Intent(this, cls);
        // Both start methods add NEW_TASK. With finishCurrent set, they drop the transition
        // animation and ask lifecycleHelper to finish the current activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishCurrent) {
            this.overridePendingTransition(0, 0);
            lifecycleHelper.finishCurrentActivity();
        }
    }

    public void startPage(Class<?> cls, boolean finishCurrent) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (finishCurrent) {
            this.overridePendingTransition(0, 0);
            lifecycleHelper.finishCurrentActivity();
        }
    }

    public void setBackPressExit(boolean shouldExit) {
        this.backPressExit = shouldExit;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Configuration configuration = new Configuration();
        // This runs before onCreate, so the app instance is read directly. A fresh Configuration
        // sets only fontScale, 0.9 for the small-font preference and 1.0 otherwise, leaving the
        // other settings as they are.
        configuration.fontScale = UserPrefs.isSmallFont(MyApplication.getInstance()) ? 0.9f : 1.0f;
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    public boolean isLightStatusBar() {
        return false;
    }

    public void applyStatusBarStyle() {
        setStatusBarStyle(isLightStatusBar());
    }

    public void setStatusBarStyle(boolean isLightStyle) {
        Window window = this.getWindow();
        // The window draws behind transparent status and navigation bars. From Android Q on, the
        // enforced contrast scrim is turned off, and isLightStyle picks dark status-bar icons.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(isLightStyle);
    }

    public void showToast(String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_toast, null);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(msg);
        Toast toast = new Toast(context);
        // Inflates a custom toast layout shown 150 px above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public void showShortToast(String msg) {
        setToastText(Toast.makeText(context, "", Toast.LENGTH_SHORT), msg);
    }

    public void setToastText(Toast toast, String text) {
        LinearLayout layout = (LinearLayout) toast.getView();
        // getView can return null for text toasts, in which case only the text is set and the 25
        // sp size is skipped.
        if (layout != null) {
            TextView textView = (TextView) layout.getChildAt(0);
            textView.setTextSize(25);
        }
        toast.setText(text);
        toast.show();
    }

    public final ConfirmDialog buildInvoiceDialog(String message) {
        // The dialog cannot be cancelled, so the user either leaves through its single button to
        // "invoiceApply" or the dialog stays open.
        ConfirmDialog dialog = new ConfirmDialog(this, false, true);
        dialog.setCancelable(false);
        dialog.setTitleText("提示");
        dialog.setMessageText(message);
        dialog.setSingleButtonText("去开票");
        dialog.setSingleButtonListener(view -> dismissAndApplyInvoice(dialog, view));
        return dialog;
    }

    public final ConfirmDialog buildInvoiceConfirmDialog(String message, String invoiceEntryRoute) {
        ConfirmDialog dialog = new ConfirmDialog(this, true, true);
        dialog.setTitleText("提示");
        // A hint line is appended to the server message. Cancel only dismisses the dialog, and
        // confirm opens the given route.
        dialog.setMessageText(message + "\n（我-->开票申请）");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setCancelButtonListener(view -> dismissDialog(dialog, view));
        dialog.setConfirmButtonListener(view -> dismissAndGoTo(dialog, invoiceEntryRoute, view));
        return dialog;
    }

    private void onPermissionConfirm(View view) {
        this.invoiceDialog.dismiss();
    }

    public static void dismissDialog(ConfirmDialog dialog, View view) {
        dialog.dismiss();
    }

    private void resetBackCount() {
        backPressCount = 0;
    }

    private void startPageWithBundleInternal(Class cls, Bundle extras) {
        startPageWithBundle(cls, extras, false);
    }

    private void showMessage(String message) {
        MessageToast.show(this, message);
    }

    public static void delegateCheckResult(BaseActivity activity, com.alibaba.fastjson.JSONObject result, String invoiceEntryRoute, boolean logMessage) {
        activity.handleCheckResult(result, invoiceEntryRoute, logMessage);
    }

    public final void uploadLog(String message) {
        // Builds one line of labelled fields and URL-encodes it into the msgLog query parameter
        // with an empty body. Both callbacks ignore the outcome.
        String logData = "模块->index 动作场景->enter 执行阶段->checkNoInvoice 关键参数->" + message
                + " 作业号->" + UserPrefs.getTruckNo(this)
                + " 车牌号->" + UserPrefs.getPlateNo(this)
                + " 发生时间->" + DateUtils.getCurrentTime();
        HttpHelper.post(
                getString(R.string.new_api_base_url) + getString(R.string.log_url) + "?msgLog=" + Uri.encode(logData),
                "",
                this, false, new HttpHelper.Callback() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject result) {

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        if (backPressExit) {
            onExitPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera output path is restored before anything else, so a result arriving after
        // recreation can still find the file.
        if (savedInstanceState != null) {
            String photographPath = savedInstanceState.getString("photograph_file");
            if (photographPath != null) {
                photographFile = new File(photographPath);
            }
        }
        if (!ActivityInit.isInitialized(this)) {
            ActivityInit.initialize(this);
        }
        // The status-bar styling follows the same switch as the bottom padding.
        if (shouldApplyBottomPadding()) {
            applyStatusBarStyle();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photographFile != null) {
            outState.putString("photograph_file", photographFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending back-count reset, so it cannot run after the activity is destroyed.
        handler.removeCallbacks(exitResetTask);
        lifecycleHelper.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity is not recorded as the last page or tracked, but every screen reports
        // onResumed to lifecycleHelper.
        if (!(context instanceof MainActivity)) {
            UserPrefs.saveLastPage(context, context.getClass().getName());
            PageTracker.track(context, UserPrefs.getRecordId(context));
        }
        lifecycleHelper.onResumed(context);
    }

    /**
     * Called at the end of initView, after the content view and shared fields are set.
     */
    public abstract void initContent();

    public final void setupBottomPadding() {
        if (!shouldApplyBottomPadding()) {
            return;
        }
        View bottomPanel = findViewById(R.id.new_bottom);
        if (bottomPanel == null) {
            return;
        }
        // Captures the padding and height once, so each inset pass computes from these originals.
        // requestApplyInsets then triggers a pass right away. Screens without the bottom panel are
        // left alone.
        int startPadding = bottomPanel.getPaddingLeft();
        int topPadding = bottomPanel.getPaddingTop();
        int endPadding = bottomPanel.getPaddingRight();
        int bottomPadding = bottomPanel.getPaddingBottom();
        int initialHeight = bottomPanel.getLayoutParams().height;
        ViewCompat.setOnApplyWindowInsetsListener(bottomPanel, (view, insets) -> applyBottomInset(startPadding, topPadding, endPadding, bottomPadding, initialHeight, view, insets));
        ViewCompat.requestApplyInsets(bottomPanel);
    }
}
