package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;

import org.json.JSONObject;

/**
 * Base of the screens that talk to the server through ApiRequests: their replies come to
 * {@link #handler} and are handed to the listener methods below. A screen sets its layout with
 * setContentLayout, which then calls its initViews.
 */
public abstract class BaseActivity2 extends BaseActivity implements View.OnClickListener {

    public MyApplication userSession;
    public MyApplication requestQueueHolder;
    public Bundle bundle;
    public final ExitManager exitManager = new ExitManager();
    public PackageManager packageManager;

    // Screens name these shared objects differently; each alias holds the same object.
    public MyApplication session, appData, appHelper, userStore, loginInfo, requestQueueProvider, queueProvider,
            queueHolder, requestHolder, requestHelper, requestQueues, requestQueue, volleyHelper, queue, userInfo,
            application;
    public Bundle intentExtras, extraBundle, extrasBundle, launchExtras, argsBundle, intentBundle;
    /** The app-wide loading dialog (AppController), under the names screens use for it. */
    public AppController loadingHelper, loader, loadingDialog, activityStack;
    public Context appContext;
    public InputMethodManager inputManager, soft;
    public final ExitManager exitHelper = exitManager;

    /**
     * Message 0 without a payload ends the back-press window; ApiRequests replies
     * (what = ApiRequests.replyWhat) and errors (what = ApiRequests.errorWhat) go to the
     * listener methods.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::dispatchReply);
    public final Handler responseHandler = handler, requestHandler = handler, requestCallback = handler,
            requestListener = handler, backHandler = handler, clientHandler = handler, callbackHandler = handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        userSession = MyApplication.getInstance();
        requestQueueHolder = userSession;
        bundle = getIntent().getExtras();
        intentExtras = extraBundle = extrasBundle = launchExtras = argsBundle = intentBundle = bundle;
        session = appData = appHelper = userStore = loginInfo = requestQueueProvider = queueProvider = userSession;
        queueHolder = requestHolder = requestHelper = requestQueues = requestQueue = volleyHelper = queue = userInfo = userSession;
        application = userSession;
        loadingHelper = loader = loadingDialog = activityStack = AppController.getInstance();
        appContext = this;
    }

    public boolean dispatchReply(Message msg) {
        if (msg.what == ApiRequests.replyWhat && msg.obj == null) {
            backPressCount = 0;
            return true;
        }
        if (msg.what != ApiRequests.replyWhat && msg.what != ApiRequests.errorWhat) {
            return false;
        }
        String text = msg.obj == null ? "" : msg.obj.toString();
        onStateChanged(msg.what);
        if (msg.what == ApiRequests.errorWhat) {
            if (!onInterceptResult(msg.arg1, msg.arg2, text)) {
                onErrorResponse(msg.arg1, msg.arg2, text);
            }
            return true;
        }
        if (isSessionExpired(text)) {
            onSessionExpired();
            return true;
        }
        onServerResponse(msg.arg1, msg.arg2, text);
        return true;
    }

    /**
     * W10001 and C10007 mean the login is no longer valid.
     */
    public static boolean isSessionExpired(String text) {
        try {
            String errorNo = DateUtils2.getString(DateUtils2.getBody(new JSONObject(text)), "errorNo");
            return "W10001".equals(errorNo) || "C10007".equals(errorNo);
        } catch (Exception e) {
            return false;
        }
    }

    // ---- listener: what ApiRequests replies call ----

    /** Called first for each reply, with its message kind. */
    public void onStateChanged(int state) {
    }

    /** A request failed; message is the error text. */
    public void onErrorResponse(int reqType, int code, String message) {
    }

    /** The server said the login is no longer valid. */
    public void onSessionExpired() {
    }

    /** Sees an error first; true means it was handled and onErrorResponse is skipped. */
    public boolean onInterceptResult(int reqType, int code, String message) {
        return false;
    }

    /** The reply text of a request. */
    public void onServerResponse(int reqType, int code, String response) {
    }

    @Override
    public void onClick(View v) {
    }

    // ---- layout and setup ----

    public void setContentLayout(int layoutId) {
        initView(layoutId);
    }

    public void setLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setLayoutRes(int layoutId) {
        setContentLayout(layoutId);
    }

    public void inflateLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    public void initContentView(int layoutId) {
        setContentLayout(layoutId);
    }

    @Override
    public void initContent() {
        inputManager = soft = inputMethodManager;
        initViews();
        initListeners();
        initData();
    }

    /** Sets the views' listeners once initViews has found them. */
    public void initListeners() {
    }

    /** Loads the screen's data once initViews has found its views. */
    public void initData() {
    }

    /**
     * Screens name their setup method differently; each of these calls the next, so the one a
     * screen overrides is the one that runs.
     */
    public void initViews() {
        initView();
    }

    public void initView() {
        initPage();
    }

    public void initPage() {
        initialize();
    }

    public void initialize() {
        setupViews();
    }

    public void setupViews() {
    }

    /** Drops pending messages, so none reaches a closed screen. */
    public void releaseResources() {
        handler.removeCallbacksAndMessages(null);
    }

    // ---- title bar (layout/title_bar.xml) ----

    public void setTitleBar(String title, boolean showBack) {
        TextView titleView = findViewById(R.id.title_text);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> finish());
        }
    }

    public void setTitleBar(String title, boolean showBack, String rightText, View.OnClickListener rightListener) {
        setTopBar(title, showBack, rightText, rightListener);
    }

    /** The title bar (layout/title_bar.xml) of the screen: refresh redraws it once its texts changed. */
    public final TitleBar titleBar = new TitleBar();

    public class TitleBar {
        public void refresh() {
            View bar = findViewById(R.id.title_text);
            if (bar != null && bar.getParent() instanceof View) {
                ((View) bar.getParent()).requestLayout();
            }
        }
    }

    public void initTitle(String title, boolean showBack) {
        setTitleBar(title, showBack);
    }

    public void showTitle(String title, boolean showBack) {
        setTitleBar(title, showBack);
    }

    public void showTitle(String title) {
        setTitleBar(title, true);
    }

    public void initTitleBar(String title, boolean showBack) {
        setTitleBar(title, showBack);
    }

    public void initTitleBar(String title, boolean showBack, String rightText) {
        setTopBar(title, showBack, rightText, null);
    }

    public void initTitleBar(String title, boolean showBack, String rightText, View.OnClickListener rightListener) {
        setTopBar(title, showBack, rightText, rightListener);
    }

    public void setTitle(String title, boolean showBack) {
        setTitleBar(title, showBack);
    }

    public void setToolbarTitle(String title, boolean showBack) {
        setTitleBar(title, showBack);
    }

    public void setTopTitle(String title, boolean showBack) {
        setTitleBar(title, showBack);
    }

    public void setTitleText(String title) {
        setTitleBar(title, true);
    }

    public void initToolbar(String title, boolean showBack) {
        setTitleBar(title, showBack);
    }

    /** A title bar with a text button on the right. */
    public void setTopBar(String title, boolean showBack, String rightText, View.OnClickListener rightListener) {
        setTitleBar(title, showBack);
        TextView right = findViewById(R.id.title_right);
        if (right != null) {
            right.setText(rightText);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(rightListener);
        }
    }

    /** A top-level screen (a bottom tab) shows no back button. */
    public void setTopLevel(boolean topLevel) {
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setVisibility(topLevel ? View.GONE : View.VISIBLE);
        }
    }

    // ---- messages ----

    public void showMessage(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    public void showNotice(String message) {
        showToast(message);
    }

    public void showTip(String message) {
        showToast(message);
    }

    public void showWarning(String message) {
        showToast(message);
    }

    public void showSuccess(String message) {
        showToast(message);
    }

    public void showErrorMessage(String message) {
        showToast(message);
    }

    public void showShortMessage(String message) {
        showToast(message);
    }

    public void showErrorDialog(String message) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(message);
        dialog.show();
    }

    /** Copies without a message. */
    public void copyText(String text) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        showToast("已复制");
    }

    // ---- opening screens ----

    /** Opens cls with extras; finishCurrent closes this screen. */
    public void openActivity(Class<?> cls, Bundle extras, boolean finishCurrent) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
    }

    public void openActivity(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void openActivityForResult(Class<?> cls, Bundle extras, int requestCode, boolean finishCurrent) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
        if (finishCurrent) {
            finish();
        }
    }

    public void startActivity(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void startActivity(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode, boolean finishCurrent) {
        openActivityForResult(cls, extras, requestCode, finishCurrent);
    }

    public void openPage(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void openPage(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void openPageWithBundle(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void startPage(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void goToWithExtras(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void launchActivity(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void launchActivity(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void launch(Class<?> cls, Bundle extras, boolean finishCurrent) {
        openActivity(cls, extras, finishCurrent);
    }

    public void startActivityAndFinish(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void openActivityAndFinish(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void goTo(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void switchActivity(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void jumpToActivity(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    public void goToForResult(Class<?> cls, Bundle extras, int requestCode, boolean finishCurrent) {
        openActivityForResult(cls, extras, requestCode, finishCurrent);
    }

    public void openPageForResult(Class<?> cls, Bundle extras, int requestCode, boolean finishCurrent) {
        openActivityForResult(cls, extras, requestCode, finishCurrent);
    }

    public void launchForResult(Class<?> cls, Bundle extras, int requestCode, boolean finishCurrent) {
        openActivityForResult(cls, extras, requestCode, finishCurrent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
