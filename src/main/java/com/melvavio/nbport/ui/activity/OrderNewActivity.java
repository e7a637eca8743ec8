/*
 * A hub screen with a grid of thirteen order entries, a bottom navigation bar, a message button
 * and a scan button. Most entries and every scan path first pass checkAuthFlag, which accepts a
 * cached authFlag of "5" and otherwise asks the server, which refreshes the cache and may show a
 * pending or failed dialog. A module opens only on a true result. Scanning goes through the auth
 * gate, then the camera permission (request 667), then the capture activity (request 666). The
 * returned text is cut down to its seq value when it is a link and then routed by prefix, and
 * "93"/"96" codes are resolved through a server lookup.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.OrderItem;
import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.BasePage;
import unnamed.CameraPermissionHelper;
import unnamed.HttpClient2;
import unnamed.LoadingDialog;
import unnamed.OrderGridAdapter;
import unnamed.PrefsStore;
import unnamed.ScanNavigator;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;

public class OrderNewActivity extends BasePage {


    /**
     * Assigned in initPage and marked selected again on every resume.
     */
    private RelativeLayout order_tab;

    /**
     * Request code for the capture activity; onActivityResult acts only on results carrying it.
     */
    private final int reqCode1 =666;

    /**
     * Built in onCreate; the dialog helpers use it to show the pending and failed dialogs that
     * requestUserAuth triggers.
     */
    private LoadingDialog authDialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_new);
        StatusBarUtils.apply(this);
        // 初始化权限弹窗Helper
        authDialogHelper = new LoadingDialog(this, null);
        CustomGridView gridView = findViewById(R.id.gridView);

        // The grid shows entries in list order. Keys such as "invoiceApply" and "navigationList"
        // are the values onOrderItemClick compares with getClpName.
        List<OrderItem> orderItemList = new ArrayList<>();
        orderItemList.add(new OrderItem("开票申请", "icon_kpsq", "invoiceApply"));
        orderItemList.add(new OrderItem("预录入订单", "icon_pzyll", "preEntry"));
        orderItemList.add(new OrderItem("提重订单", "icon_tzyy", "liftWeight"));
        orderItemList.add(new OrderItem("进重订单", "icon_jzyy", "inWeight"));
        orderItemList.add(new OrderItem("集卡运单", "icon_jkys", "truckTransport"));
        orderItemList.add(new OrderItem("提空订单", "icon_tkyy", "liftEmpty"));
        orderItemList.add(new OrderItem("还空订单", "icon_hkyy", "returnEmpty"));
        orderItemList.add(new OrderItem("驳空订单", "icon_bkyy", "transportEmpty"));

        orderItemList.add(new OrderItem("义乌港进仓预约", "icon_ywgjcyy", "yiWuPort"));
        orderItemList.add(new OrderItem("进空预约", "icon_jkyy", "inEmpty"));
        orderItemList.add(new OrderItem("换箱订单", "icon_hxsq", "changeBox"));
        orderItemList.add(new OrderItem("商品车进港预约", "icon_spcjgyy", "carIn"));
        orderItemList.add(new OrderItem("行车小票", "icon_xczn", "navigationList"));

        OrderGridAdapter orderGridAdapter = new OrderGridAdapter(context, orderItemList);
        orderGridAdapter.setListener(item -> onOrderItemClick(item));

        gridView.setAdapter(orderGridAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新选中状态
        order_tab.setSelected(true);
        // Passes onResumeOrderTab as the tab action here, which runs the auth gate and then the
        // camera scan.
        BottomNavHelper.setupNav(this, findViewById(R.id.new_bottom),
                BottomNavHelper.Tab.ORDER, () -> onResumeOrderTab());
    }

    // 回调接口：用于异步获取权限结果
    public interface AuthCallback {
        /**
         * Receives true only for an authFlag of "5". Other flags, parse errors and network
         * failures all give false.
         */
        void onResult(Boolean authorized);
    }

    private void checkAuthThenOpen(String clpName) {
        // Leads to openModule; checkAuthThenOpenItem below leads to openSubModule instead.
        checkAuthFlag(authorized -> openModuleIfAuthorized(clpName, authorized));
    }

    private void checkAuthThenOpenItem(String clpName) {
        checkAuthFlag(authorized -> openSubModuleIfAuthorized(clpName, authorized));
    }

    /**
     * 统一的权限验证方法：优先使用本地缓存，如果未授权再联网请求
     * @param callback 验证结果的回调
     */
    private void checkAuthFlag(AuthCallback callback) {
        // A missing user record or one without authFlag yields null and goes to the server. For
        // example, a cached {"authFlag":"3"} also triggers requestUserAuth. On a cache hit the
        // callback runs at once on the caller's thread; otherwise it runs later from the request
        // callback.
        String userinfo = PrefsStore.getUserInfo(context);
        JSONObject jsonObject = JSON.parseObject(userinfo);
        String authFlag = jsonObject == null ? null : jsonObject.getString("authFlag");
        // 只有在认证状态为 5 (已授权) 时才通过，否则重新请求
        if("5".equals(authFlag)){
            callback.onResult(true);
        } else {
            // 缓存中没有或状态不对，请求接口更新
            requestUserAuth(callback);
        }
    }


    private void openModuleIfAuthorized(String clpName, Boolean authorized) {
        if (authorized) {
            ScanNavigator.openModule((BaseActivity2) context, clpName);
        }
    }

    private void openSubModuleIfAuthorized(String clpName, Boolean authorized) {
        if (authorized) {
            ScanNavigator.openSubModule((BaseActivity2) context, clpName);
        }
    }

    private void onOrderItemClick(OrderItem orderItem) {
        // "invoiceApply" opens through openModule after the gate, "navigationList" opens a web
        // view with no gate, and every other key opens through openSubModule after the gate.
        if ("invoiceApply".equals(orderItem.getClpName())) {
            checkAuthThenOpen("invoiceApply");
            return;
        }
        if ("navigationList".equals(orderItem.getClpName())) {
            Bundle bundle1 = new Bundle();
            // The page URL is the H5 base plus "navigationList" with the stored token, truck
            // number and truck license appended as query values.
            bundle1.putString("h5Url", getString(R.string.new_h5_base_url) + "navigationList?token=" + PrefsStore.getToken(context) + "&truckNo=" + PrefsStore.getTruckNo(context) + "&truckLicense=" + PrefsStore.getTruckLicense(context));
            openActivity(CustomWebViewActivity.class, bundle1, false);
            return;
        }
        checkAuthThenOpenItem(orderItem.getClpName());
    }

    private void startScanner() {
        Intent intent = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent, reqCode1);
    }

    // 检查相机权限并启动扫码
    private void checkCameraPermissionAndScan() {
        // When this returns false, scanning continues only through onRequestPermissionsResult, so
        // 667 must match the code checked there.
        if (CameraPermissionHelper.checkScanPermission(this, 667)) {
            startScanner();
        }
    }

    @Override
    public void initPage() {

        // Home, mine, message, scan and the order tab all report clicks to onClick.
        order_tab = findViewById(R.id.rt_order);

        findViewById(R.id.rt_home).setOnClickListener(this);
        findViewById(R.id.rt_mine).setOnClickListener(this);
        findViewById(R.id.message_button).setOnClickListener(this);
        findViewById(R.id.scan_button).setOnClickListener(this);
        order_tab.setOnClickListener(this);
        BottomNavHelper.setupNav(this, findViewById(R.id.new_bottom),
                BottomNavHelper.Tab.ORDER, () -> onOrderTabClick());

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Home and mine pass this screen's extras along. The message center opens with type "tz".
        // Scan runs the auth gate before the camera check.
        int id = v.getId();
        switch (id) {
            case R.id.rt_home:
                openActivity(DriverHomeActivity.class, extras, true);
                break;
            case R.id.rt_mine:
                openActivity(MineActivity.class, extras, true);
                break;
            case R.id.scan_button:
                checkAuthFlag(authorized -> onScanAuthResult(authorized));
                break;
            case R.id.message_button:
                Bundle bundle = new Bundle();
                bundle.putString("type", "tz");
                openActivity(MessageCenterActivity.class, bundle, true);
                break;
        }
    }

    @Override
    public void onCodeChanged(int state) {

    }

    @Override
    public void onRequestError(int reqType, int code, String message) {

    }

    @Override
    public boolean onInterceptError(int reqType, int code, String message) {
        return false;
    }

    @Override
    public void onCallback(int reqType, int code, String response) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a non-OK result or no data are ignored. Examples of
        // routing: "9312" goes to a server lookup, "9401" opens inEmpty, "8100" or any
        // 16-character code opens liftWeight, and anything else shows the not-found toast.
        if (requestCode == reqCode1 && resultCode == RESULT_OK && data != null) {
            try {
                String result = data.getStringExtra("qrcode_result");
                if(StringUtils.isNotEmpty(result)){
                    // An "https" link also matches this prefix.
                    if(result.startsWith("http")){
                        try {
                            // Keeps the text between "seq=" and the next "&" or the end, so
                            // "…seq=9312&t=1" yields "9312". If "seq=" is missing, the toast is
                            // shown, and the full text continues to the prefix checks.
                            int seqIndex = result.indexOf("seq=");
                            if (seqIndex < 0) {
                                throw new IllegalArgumentException("seq");
                            }
                            int seqEnd = result.indexOf("&", seqIndex);
                            result = result.substring(seqIndex+4,seqEnd < 0 ? result.length() : seqEnd);
                        } catch (Exception e) {
                            showToast("二维码格式不正确");
                            e.printStackTrace();
                        }
                    }
                 // Checks run in this order, so a 16-character code starting with "93" or "96"
                 // goes to the lookup, not to liftWeight.
                 if(result.startsWith("93") || result.startsWith("96")){
                        //93、96开头时联网查询单据类型
                        String url= context.getString(R.string.new_api_base_url)+ context.getString(R.string.new_scan)+"?serialSequence="+result;
                     // A final copy is needed because result is reassigned above and the callback
                     // lambda can only capture an effectively final value.
                     final String scanCode = result;
                     HttpClient2.request(url, this, true, new HttpClient2.HttpCallback() {
                         @Override
                         public void onSuccess(JSONObject body) {
                             runOnUiThread(() -> {
                                 // A "0000" code with label "CLP" opens preEntry and "TK" opens
                                 // liftEmpty; any other label shows not-found, and an empty label
                                 // does nothing. Any other code shows the server's message.
                                 if ("0000".equals(body.getString("code"))) {
                                     String dictLabel = body.getString("result");
                                     if (StringUtils.isNotEmpty(dictLabel)) {
                                         switch (dictLabel) {
                                             case "CLP":
                                                 ScanNavigator.openWithCode((BaseActivity2) context, "preEntry",scanCode);
                                                 break;
                                             case "TK":
                                                 ScanNavigator.openWithCode((BaseActivity2) context, "liftEmpty",scanCode);
                                                 break;
                                             default:
                                                 showNotFound(OrderNewActivity.this, "未查询到信息");
                                                 break;
                                     }
                                     }
                                 } else {
                                     showServerMessage(OrderNewActivity.this, body.getString("message"));
                                 }
                             });
                         }

                         @Override
                         public void onFailure(Exception e) {
                             runOnUiThread(() -> showNetworkError(OrderNewActivity.this, "网络异常"));
                         }
                     });
                } else if (result.startsWith("94")) {
                    ScanNavigator.openWithCode((BaseActivity2) context, "inEmpty",result);
                }else if (result.startsWith("81")||result.length()==16) {
                    ScanNavigator.openWithCode((BaseActivity2) context, "liftWeight",result);
                }else{
                    showToast("未查询到信息");
                }
                }else {
                    showToast("未查询到信息");
                }

            } catch (Exception e) {
                // Any exception while reading or routing the scan result ends here with the
                // scan-failed toast.
                showToast("扫码失败");
                e.printStackTrace();
            }
        }
    }

    // 处理权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request (667) is handled, and only the first grant result decides
        // whether scanning starts.
        if (requestCode == 667) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                showToast("扫一扫需要相机权限，未授权无法继续操作");
            }
        }
    }

    private void onTabScanAuth(Boolean authorized) {
        if (authorized) {
            checkCameraPermissionAndScan();
        }
    }

    private void onScanAuthResult(Boolean authorized) {
        if (authorized) {
            checkCameraPermissionAndScan();
        }
    }


    // --- 网络请求 ---

    /**
     * 联网请求用户权限，并更新本地缓存
     */
    private void requestUserAuth(AuthCallback callback) {
        // The server result is saved to the cache before the flag is checked. After a "5", later
        // checkAuthFlag calls pass from the cache without a request.
        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.new_user_auth);
        HttpClient2.request(url, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                try {
                    String code = responseJson.getString("code");
                    if ("0000".equals(code)) {
                        JSONObject result = responseJson.getJSONObject("result");

                        // 将最新的用户信息（包含 authFlag）保存到本地
                        PrefsStore.saveUserInfo(context, JSON.toJSONString(result));

                        String authFlag = result.getString("authFlag");
                        if (StringUtils.isNotEmpty(authFlag)) {
                            // "5" grants access and "3" shows the pending dialog. An empty or
                            // other flag, or a non-"0000" code, falls through to the failed
                            // dialog. The granting callback and the dialogs are posted to the
                            // UI thread.
                            if("5".equals(authFlag)){
                                runOnUiThread(() -> callback.onResult(true));
                                return;
                            }else if("3".equals(authFlag)){
                                runOnUiThread(() -> showPendingAuthDialog());
                                callback.onResult(false);
                                return;
                            }
                        }
                    }
                    runOnUiThread(() -> showAuthFailedDialog());
                    callback.onResult(false);
                } catch (Exception e) {
                    // An exception while reading the response is logged under this tag and
                    // reported as not authorized, with no dialog.
                    Log.i("okhttp-test", "userAuth: " + e.getMessage());
                    callback.onResult(false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure reports not authorized and shows no dialog and no toast.
                callback.onResult(false);
            }
        });
    }

    /**
     * 显示等待认证弹窗
     */
    private void showPendingAuthDialog() {
        getAuthDialogHelper(OrderNewActivity.this).showPendingDialog();
    }

    /**
     * 显示认证失败/未认证弹窗
     */
    private void showAuthFailedDialog() {
        getAuthDialogHelper(OrderNewActivity.this).showFailedDialog();
    }

    private static LoadingDialog getAuthDialogHelper(OrderNewActivity orderNewActivity) {
        // Returns the helper created in onCreate.
        return orderNewActivity.authDialogHelper;
    }

    private void onOrderTabClick() {
        // Runs the same gate-then-camera path as the scan button.
        checkAuthFlag(authorized -> onTabScanAuth(authorized));
    }

    private static void showNetworkError(OrderNewActivity orderNewActivity, String s) {
        // Like showNotFound and showServerMessage below, this only shows the given text as a
        // toast.
        orderNewActivity.showToast(s);
    }

    private static void showNotFound(OrderNewActivity orderNewActivity, String s) {
        orderNewActivity.showToast(s);
    }

    private static void showServerMessage(OrderNewActivity orderNewActivity, String s) {
        orderNewActivity.showToast(s);
    }

    private void onResumeOrderTab() {
        // Runs the gate and then the camera scan, like the scan button.
        checkAuthFlag(authorized -> onResumeScanAuth(authorized));
    }

    private void onResumeScanAuth(Boolean authorized) {
        if (authorized) {
            checkCameraPermissionAndScan();
        }
    }


}
