/*
 * Shows a list of popup messages from the server one after another in a full-screen dialog that
 * the user cannot cancel. setData must supply the list before showSignDialog renders an entry:
 * titles, an HTML body in a WebView, up to two buttons and an optional mini-program link. The
 * right button can be held disabled until a countdown ends, the body is scrolled to its bottom, or
 * both. Two AtomicBoolean flags created per entry are shared by the timer, the scroll listener and
 * the page-load callback. Button actions post a confirmation and call showNext, which moves to the
 * following entry or dismisses.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class CustomSignDialog extends Dialog {

    /**
     * Keeps the context exactly as passed in. It is used for string resources and for starting
     * activities, and exitApp casts it to Activity.
     */
    public final Context context;
    public WebView webView;
    public TextView titleView; // 标题控件
    public TextView subtitleView; // 副标题控件
    public Button leftButton, rightButton;
    public LinearLayout bottomTip; // 底部文字区域
    public View divider; // 中间分割线

    /**
     * showNext finds the current entry with indexOf, which returns the first equal element. With
     * equal duplicates it therefore resumes after the first copy.
     */
    public List<JSONObject> dataList;

    public TextView videoTip;

    private final static String TAG = "CustomSignDialog";

    public CustomSignDialog(Context context) {
        // The superclass gets the wrapped context, while the field keeps the original one.
        super(DialogContexts.wrap(context));
        this.context = context;
        setContentView(R.layout.custom_sign_dialog);
        initViews();
    }

    /**
     * Called from the constructor after setContentView, because the findViewById lookups need the
     * inflated layout.
     */
    public final void initViews() {
        bottomTip = findViewById(R.id.bottom_tip);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        webView = findViewById(R.id.webview_content);
        titleView = findViewById(R.id.dialog_title);
        subtitleView = findViewById(R.id.sub_title);
        divider = findViewById(R.id.line);
        // With a transparent background, the dialog layout shows through around the HTML body.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setBuiltInZoomControls(false); //不使用内置的缩放控件
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setTextZoom(100);
        videoTip = findViewById(R.id.video_tip);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 背景透明
            // 开启硬件加速
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            );
        }
        // Neither the back key nor an outside touch closes the dialog. It goes away only through
        // showNext dismissing it or through exitApp.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 将 Dialog 扩展到全屏宽度
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Unlike the guarded block above, this throws NullPointerException when the dialog has no
        // window.
        Objects.requireNonNull(window);
        params.copyFrom(getWindow().getAttributes());
        // Both dimensions match the parent, so the dialog covers the whole screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Must be called before showSignDialog or showNext. The list is held by reference, not copied.
     */
    public void setData(List<JSONObject> list) {
        this.dataList = list;
    }

    /**
     * Renders entry index of dataList, or skips it through showNext when its id is already in
     * shownPopupIds. Trace with three entries where entry 1's id was recorded: a button on entry 0
     * calls showNext, which calls showSignDialog(1, ...), which goes straight on to index 2. An
     * index outside the list throws IndexOutOfBoundsException.
     */
    public void showSignDialog(int index, String signType) {
        JSONObject data = dataList.get(index);
        Long id = data.getLong("id");
        if (id != null && MyApplication.shownPopupIds.contains(id)) {
            // 已经存在，跳过弹窗
            showNext(data);
            return;
        }
        // Only popupMode "01" records the id, so such entries are skipped on later calls while the
        // id stays in the set. Entries with other modes show every time.
        if (!TextUtils.isEmpty(data.getString("popupMode")) && "01".equals(data.getString("popupMode"))) {
            MyApplication.shownPopupIds.add(id);
        }
        String button1 = data.getString("button1");
        String button2 = data.getString("button2");
        // Each flag is true only when its field equals "0". Any other value, including a missing
        // one, turns that restriction off.
        boolean isForce = "0".equals(data.getString("isForce")); //强制倒计时
        boolean rollEnd = "0".equals(data.getString("rollEnd")); // 正文滑到底部后，按钮才生效
        // The right button carries button1 and runs handleButtonAction. The left button carries
        // button2 and confirms with "1" before advancing.
        setupButton(rightButton, button1, v -> onRightButtonClick(data, signType, v));
        setupButton(leftButton, button2, v -> confirmAndAdvance(data, isForce, v));
        showTitles(data);
        loadContent(data);
        Log.d(TAG, "showSignDialog -> index:" + index + " type:" + signType + " isForce:" + isForce + " rollEnd:" + rollEnd);
        // Runs after both buttons are configured, so it has the final say on the right button's
        // enabled state and colour.
        applyCompletionState(isForce, rollEnd, data, button1);
        if (!this.isShowing()) {
            this.show();
        } else {
            this.dismiss();
            this.show();
        }
    }

    /**
     * Left-button path. It sends isConfirm "1" together with isForce, so a forced entry exits the
     * app once the request returns. showNext runs at once and does not wait for that response.
     */
    private void confirmAndAdvance(JSONObject data, boolean isForce, View v) {
        Integer messageId = data.getInteger("id");
        confirmMessage(messageId, "1", isForce);
        showNext(data);
    }

    private void onRightButtonClick(JSONObject data, String type, View v) {
        handleButtonAction(data, type);
    }

    /**
     * A missing main title leaves the previous entry's title text in place. An empty subtitle is
     * hidden instead.
     */
    public final void showTitles(JSONObject data) {
        String title = data.getString("mainTitle"); //主标题
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        String subTitle = data.getString("subtitle"); //副标题
        if (StringUtils.isNotEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * photoJson is loaded as an HTML string, and an empty value hides the WebView.
     */
    public final void loadContent(JSONObject data) {
        String htmlContent = data.getString("photoJson");
        if (StringUtils.isNotEmpty(htmlContent)) {
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * The divider follows whichever button is set up last. showSignDialog sets up the right button
     * and then the left, so the divider is visible exactly when button2 has text.
     */
    public final void setupButton(Button button, String text, View.OnClickListener listener) {
        if (StringUtils.isNotEmpty(text)) {
            button.setText(text);
            button.setOnClickListener(listener);
            button.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }
    }

    /**
     * 处理强制限制与滚动限制的联动状态。
     */
    public final void applyCompletionState(boolean isForce, boolean rollEnd, JSONObject data, String button1) {
        // The previous entry's scroll listener and WebViewClient are removed first, so their
        // callbacks cannot set the new entry's flags.
        webView.setOnScrollChangeListener(null);
        webView.setWebViewClient(null);
        // With neither restriction, the tip is hidden and the right button is enabled at once.
        if (!isForce && !rollEnd) {
            bottomTip.setVisibility(LinearLayout.GONE);
            rightButton.setTextColor(Color.parseColor("#333333"));
            rightButton.setEnabled(true);
        } else {
            // Fresh flags are created for each entry, and the right button turns on only when both
            // are true. Each branch below sets the flag it does not need right away. Example:
            // isForce true and rollEnd false sets scrollCompleted now, so the countdown's onFinish
            // alone enables the button.
            AtomicBoolean forceCompleted = new AtomicBoolean(false);
            AtomicBoolean scrollCompleted = new AtomicBoolean(false);
            rightButton.setEnabled(false);
            rightButton.setTextColor(Color.parseColor("#ADADAD"));
            if (isForce) {
                startCountdown(data.getString("remainTime"), button1, forceCompleted, scrollCompleted);
            } else {
                forceCompleted.set(true);
            }
            if (rollEnd) {
                setupScrollListener(scrollCompleted, forceCompleted);
            } else {
                scrollCompleted.set(true);
                bottomTip.setVisibility(LinearLayout.GONE);
            }
        }
        // 设置视频观看提示
        if (data.getString("weChat") != null && "1".equals(data.getString("weChat"))) {
            videoTip.setVisibility(TextView.VISIBLE);
            videoTip.setText(">>点击观看（将打开微信小程序）");
            videoTip.setOnClickListener(view -> onWeChatClick(data, view));
        } else {
            videoTip.setVisibility(TextView.GONE);
            videoTip.setOnClickListener(null);
        }
    }

    private void onWeChatClick(JSONObject data, View v) {
        showLeaveToWeChatDialog(data.getString("finderUserName"), data.getString("feedId"));
    }

    /**
     * 启动按钮倒计时。
     */
    public final void startCountdown(String remainTimeStr, String buttonText, AtomicBoolean forceCompleted, AtomicBoolean scrollCompleted) {
        // Seconds to wait are the parsed remainTime, or 5 when it is empty. A non-numeric value
        // throws NumberFormatException from Long.parseLong.
        long remainTimes;
        if (!StringUtils.isEmpty(remainTimeStr)) {
            remainTimes = Long.parseLong(remainTimeStr);
        } else {
            remainTimes = 5;
        }
        // Ticks once a second for remainTimes seconds; for example, "3" gives a 3000 ms timer.
        CountDownTimer countDownTimer = new CountDownTimer(remainTimes * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                Log.d("CountDownTimer", "倒计时：" + seconds);
                // Seconds are truncated, so 2400 ms shows button1 followed by "(2)". A tick under
                // 1000 ms gives 0 and finishes at once, and cancel() then stops the timer so its
                // own onFinish is not delivered a second time.
                if (seconds > 0) {
                    rightButton.setText(buttonText + "(" + seconds + ")");
                } else {
                    onFinish();
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Marks the countdown done and restores the plain label. The button stays disabled
                // while the scroll condition is still pending.
                forceCompleted.set(true);
                rightButton.setText(buttonText);
                Log.d(TAG, "CountDownTimer:onFinish");
                enableRightButtonIfReady(forceCompleted, scrollCompleted);
            }
        };
        Log.d("CountDownTimer", "开始计时: " + remainTimes + " 秒");
        countDownTimer.start();
    }

    public interface ScrollCallback {
        void onScrolledToBottom();
    }

    /**
     * 针对 WebView 内容执行滚动监听。
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupScrollListener(AtomicBoolean scrollCompleted, AtomicBoolean forceCompleted) {
        // The tip stays visible until the bottom is reached, either on load or by scrolling.
        bottomTip.setVisibility(LinearLayout.VISIBLE);
        // JavaScript must be enabled because checkScrollBottom relies on evaluateJavascript.
        webView.getSettings().setJavaScriptEnabled(true);
        // Every scroll event starts a new asynchronous bottom check.
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(scrollCompleted, forceCompleted, v, scrollX, scrollY, oldScrollX, oldScrollY));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Covers bodies short enough to fit on screen, which never produce a scroll event.
                checkScrollBottom(() -> onPageLoaded(scrollCompleted, forceCompleted));
            }

            private void onPageLoaded(AtomicBoolean scrollCompleted, AtomicBoolean forceCompleted) {
                bottomTip.setVisibility(LinearLayout.GONE);
                scrollCompleted.set(true);
                Log.d(TAG, "setupWebViewScrollListener: 加载完成即在底部");
                enableRightButtonIfReady(forceCompleted, scrollCompleted);
            }
        });
    }

    private void onScrollChanged(AtomicBoolean scrollCompleted, AtomicBoolean forceCompleted, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        checkScrollBottom(() -> onScrollBottomReached(scrollCompleted, forceCompleted));
    }

    /**
     * Can run many times while the user scrolls near the bottom. Setting the flag and checking the
     * button are both repeatable.
     */
    private void onScrollBottomReached(AtomicBoolean scrollCompleted, AtomicBoolean forceCompleted) {
        bottomTip.setVisibility(LinearLayout.GONE);
        scrollCompleted.set(true);
        Log.d(TAG, "setupWebViewScrollListener: 已经滑到底部");
        enableRightButtonIfReady(forceCompleted, scrollCompleted);
    }

    public final void showLeaveToWeChatDialog(String finderUserName, String feedId) {
        // Only the confirm action is wired. It opens the mini program with the same two
        // identifiers.
        TipsDialog dialog = new TipsDialog(context, "提示", "", "即将离开易港通APP并前往微信小程序。是否继续？", "取消", "前往", null, view -> onLeaveConfirm(finderUserName, feedId, view));
        dialog.showDialog();
    }

    private void onLeaveConfirm(String finderUserName, String feedId, View view) {
        openMiniProgram(finderUserName, feedId);
    }

    /**
     * 显示下一条弹窗，没有下一条时关闭弹窗。
     */
    public final void showNext(JSONObject data) {
        // Trace with three entries: from index 1 it shows index 2 using that entry's own type, and
        // from index 2 it dismisses. An entry that is not found gives -1, which restarts at index
        // 0 when the list is not empty.
        int currentIndex = dataList.indexOf(data);
        if (currentIndex < dataList.size() - 1) {
            int nextIndex = currentIndex + 1;
            showSignDialog(nextIndex, dataList.get(nextIndex).getString("type"));
        } else {
            if (this.isShowing()) {
                this.dismiss();
            }
        }
    }

    /**
     * 检查 WebView 内容是否已经滑到底部。
     */
    public final void checkScrollBottom(ScrollCallback callback) {
        // The script counts the page as at the bottom within a 10 px margin. Example: scrollHeight
        // 2000, clientHeight 800 and scrollTop 1190 give 1990 >= 1990, which is true. The result
        // arrives asynchronously as a string.
        webView.evaluateJavascript(
                "(function() { " +
                        "let scrollHeight = document.documentElement.scrollHeight;" +
                        "let scrollTop = window.scrollY || document.documentElement.scrollTop || document.body.scrollTop;" +
                        "let clientHeight = window.innerHeight || document.documentElement.clientHeight;" +
                        "return (scrollTop + clientHeight) >= (scrollHeight - 10);" +
                        "})();",
                value -> onScrollResult(callback, value));
    }

    public static void onScrollResult(ScrollCallback callback, String value) {
        Log.d("ScrollView", "evaluateJavascript returned: " + value);
        // Boolean.parseBoolean is true only for "true", ignoring case. So "false", "null" or a
        // null value never reach the callback.
        boolean isAtBottom = Boolean.parseBoolean(value);
        if (isAtBottom) {
            callback.onScrolledToBottom();
        }
    }

    /**
     * 当右侧按钮允许操作时同步更新 UI 状态。
     */
    public final void enableRightButtonIfReady(AtomicBoolean forceCompleted, AtomicBoolean scrollCompleted) {
        Log.d(TAG, "enableRightButtonIfReady -> forceCompleted:" + forceCompleted.get() + " forceCompleted:" + scrollCompleted.get());
        // A gate shared by the countdown, scroll and page-load paths; whichever of them completes
        // last enables the button.
        if (forceCompleted.get() && scrollCompleted.get()) {
            rightButton.setTextColor(Color.parseColor("#333333"));
            rightButton.setEnabled(true);
        }
    }

    /**
     * Finishes every activity in this task affinity, then kills the current process.
     */
    public final void exitApp() {
        if (context != null) {
            ((Activity) context).finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public final void handleButtonAction(JSONObject data, String type) {
        // type "1" opens the entry's URL, and the dialog stays on this entry. Any other value
        // confirms with "0" and advances.
        if (type.equals("1")) {
            openUrl(data);
        } else {
            Integer messageId = data.getInteger("id");
            sendConfirm(messageId, "0");
            showNext(data);
        }
    }

    /**
     * An empty urlAddress does nothing: no confirmation is sent and the dialog keeps showing.
     */
    public final void openUrl(JSONObject data) {
        String urlAddress = data.getString("urlAddress");
        if (StringUtils.isNotEmpty(urlAddress)) {
            String jumpType = data.getString("jumpType");
            // jumpType "1" passes the URL unchanged to BrowserUtil. Any other value opens it in
            // CustomWebViewActivity with stored values appended.
            if (StringUtils.isNotEmpty(jumpType) && jumpType.equals("1")) {
                Integer messageId = data.getInteger("id");
                sendConfirm(messageId, "0");
                BrowserUtil.openUrl(context, urlAddress);
            } else {
                Integer messageId = data.getInteger("id");
                sendConfirm(messageId, "0");
                Bundle bundle = new Bundle();
                // The separator depends on whether a query already exists: "/page" becomes
                // "/page?token=..." and "/page?a=1" becomes "/page?a=1&token=...". fontMode is
                // "middle" for the standard font and "large" otherwise.
                String url = urlAddress + (urlAddress.contains("?") ? "&" : "?")
                        + "token=" + PrefsStore.getToken(context)
                        + "&truckNo=" + PrefsStore.getTruckNo(context)
                        + "&truckLicense=" + PrefsStore.getTruckLicense(context)
                        + "&fontMode=" + (PrefsStore.isStandardFont(context) ? "middle" : "large");
                bundle.putString("h5Url", url);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(context, CustomWebViewActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Always passes isForce false, so these confirmations never exit the app.
     */
    public final void sendConfirm(Integer messageId, String continueLogin) {
        confirmMessage(messageId, continueLogin, false);
    }

    /**
     * Posts messageId and isConfirm as JSON to the base URL joined with the confirm path from
     * string resources. A put failure is logged, and the request still goes out with whatever was
     * added.
     */
    public final void confirmMessage(Integer messageId, String isConBack, boolean isForce) {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_msg_confirm);
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            // 确认接口 消息ID
            params.put("messageId", messageId);
            params.put("isConfirm", isConBack);
        } catch (Exception e) {
            Log.e(TAG, "Failed to create JSON object for message confirmation", e);
        }
        HttpClient2.postJson(url, params, context, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                // For forced entries the app exits whether the request succeeds or fails.
                if (isForce) {
                    exitApp();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (isForce) {
                    exitApp();
                }
            }
        });
    }

    public final void openMiniProgram(String finderUserName, String feedId) {
        MiniProgramLauncher.launch(context, finderUserName, feedId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
