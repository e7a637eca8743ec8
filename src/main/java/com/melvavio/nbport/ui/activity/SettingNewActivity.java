/*
 * Settings screen: initPage binds the rows and routes every click to onClick, which dispatches on
 * the view id. Password and privacy open other pages, and exit logs out. Close ends every task
 * activity and kills the process. The web compatibility component row starts or checks the X5 core
 * install. refreshWebComponentStatus redraws that row's visibility and status text. It runs after
 * init, on every resume and after each tap on the row.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;

import unnamed.AppNavigator;
import unnamed.BasePage;
import unnamed.StatusBarUtils;
import unnamed.TbsSdkHelper;
import unnamed.ToastUtils3;
import unnamed.X5CoreFallback;

/**
 * 设置页
 */
public class SettingNewActivity extends BasePage {

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.ll_pwd:
                // Passes along the inherited extras bundle as it is; the privacy and debug cases
                // below replace it with a fresh bundle.
                openPage(ResetPwdActivity.class, extras, false);  //修改密码
                break;
            case R.id.tv_exit:
                //退出登录
                AppNavigator.logout(context);
                break;
            case R.id.ll_self:
                TextView tvPrivacy = findViewById(R.id.tv_privacy);
                // Only swaps the label between the two texts; no setting is stored or sent here.
                if (tvPrivacy.getText().toString().equals("已开启")) {
                    tvPrivacy.setText("未开启");
                } else {
                    tvPrivacy.setText("已开启");
                }
                break;
            case R.id.ll_privacy:  //隐私政策
                // Each web page launch builds a new bundle carrying the URL under h5Url and the
                // page title.
                extras = new Bundle();
                extras.putString("h5Url", getString(R.string.privacyUrl));
                extras.putString("title", "隐私政策");
                openPage(CustomWebViewActivity.class, extras, false);
                break;
            case R.id.ll_debug:
                extras = new Bundle();
                extras.putString("h5Url", "http://debugtbs.qq.com");
                extras.putString("title", "X5内核调试配置");
                openPage(CustomWebViewActivity.class, extras, false);
                break;
            case R.id.ll_web_component:
                // Checks run in order: installed with no restart pending, then a download already
                // running, then a start attempt. A false return from ensureCoreAvailable is
                // reported as no network. An installed core that still needs a restart falls
                // through to the later checks.
                if (X5CoreFallback.isCoreInstalled(this) && !X5CoreFallback.needsRestart(this)) {
                    ToastUtils3.show(context, "网页兼容组件已安装");
                } else if (X5CoreFallback.isDownloading()) {
                    ToastUtils3.show(context, "网页兼容组件正在下载");
                } else if (!X5CoreFallback.ensureCoreAvailable(this)) {
                    ToastUtils3.show(context, "当前网络不可用，请稍后重试");
                }
                // Redraws the status text at once so the row shows the new state, such as
                // downloading.
                refreshWebComponentStatus();
                break;
            case R.id.ll_close:
                // 关闭程序
                finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            case R.id.ll_logout:
                // Account deletion is not done in the app; the user is only told to contact an
                // administrator.
                ToastUtils3.show(context, "请联系管理员进行注销操作！");
                break;

        }
    }

    @Override
    public void onCallback(int requestId, int code, String jsonString) {
    }

    @Override
    public void onRequestError(int requestId, int code, String message) {
    }

    @Override
    public boolean onInterceptError(int requestId, int code, String jsonString) {
        return false;
    }

    @Override
    public void onCodeChanged(int state) {
    }

    @Override
    public void onRequestStart() {
    }

    public TextView topBarTitle, exitBtn;
    public LinearLayout llPwd, llClose;
    public LinearLayout webComponentLayout;
    public View webComponentDivider;
    public TextView webComponentStatus;
    public ImageView topBarBack;

    @Override
    public void initPage() {
        topBarTitle = findViewById(R.id.top_bar_title);
        topBarBack = findViewById(R.id.top_bar_back);
        llPwd = findViewById(R.id.ll_pwd);
        exitBtn = findViewById(R.id.tv_exit);
        topBarBack.setOnClickListener(this);
        llPwd.setOnClickListener(this);
        exitBtn.setOnClickListener(this);

        llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);
        findViewById(R.id.ll_self).setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
        findViewById(R.id.ll_debug).setOnClickListener(this);
        webComponentLayout = findViewById(R.id.ll_web_component);
        webComponentDivider = findViewById(R.id.divider_web_component);
        webComponentStatus = findViewById(R.id.tv_web_component_status);
        webComponentLayout.setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);
        refreshWebComponentStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_setting_new);
        // topBarTitle is assigned in initPage, so this line relies on setLayout having bound the
        // views before it returns.
        topBarTitle.setText("设置");
        // Light grey status bar with dark icons to match the page background.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F5F5F5"));
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    public void onResume() {
        // Refreshes on every return, since a download or restart may have changed the core state
        // while the page was hidden.
        super.onResume();
        refreshWebComponentStatus();
    }

    /**
     * Returns early while webComponentLayout is still null, so calls before initPage do nothing.
     * When TbsSdkHelper is off, the row and its divider are hidden and the text is left alone.
     * Otherwise the status is chosen in order: installed, with a note if a restart is pending;
     * then downloading; then not installed.
     */
    public final void refreshWebComponentStatus() {
        if (webComponentLayout == null) {
            return;
        }
        final boolean enabled = TbsSdkHelper.isEnabled();
        webComponentLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        webComponentDivider.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (!enabled) {
            return;
        }
        if (X5CoreFallback.isCoreInstalled(this)) {
            webComponentStatus.setText(X5CoreFallback.needsRestart(this) ? "已安装，待重启" : "已安装");
        } else if (X5CoreFallback.isDownloading()) {
            webComponentStatus.setText("下载中");
        } else {
            webComponentStatus.setText("未安装");
        }
    }
}
