/*
 * Runs a checkout screen that reads an order id and price from the launching Intent, lets the user
 * pick Alipay, WeChat or digital RMB, and asks the server to prepare the payment before handing
 * off to the matching app or page. The wallet query is sent once from initData. Its reply and
 * every later pre-pay reply arrive in onServerResponse, which routes each one by the requestType
 * field set just before the request. processing blocks repeat taps on the pay button until a
 * reply, an error or an early exit clears it. Digital RMB pays through a chosen sub-wallet, the
 * external wallet app (whose result returns to onActivityResult under request code 100), or an H5
 * page.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.platform.a;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.PayChannel;
import com.melvavio.nbport.model.SubWalletModel;
import com.melvavio.nbport.ui.adapter.SubWalletAdapter;
import com.melvavio.nbport.view.PersonalPayView;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.BaseActivity2;
import unnamed.IpAddressHelper;
import unnamed.Logger6;
import unnamed.PayAppHelper;
import unnamed.PayResultListener;
import unnamed.PermissionUtils2;
import unnamed.StringUtils2;

/**
 * 支付收银台页面
 */
public class PayActivity extends BaseActivity2 implements SubWalletAdapter.SelectionListener {


    /**
     * These views are assigned by id in initViews, so they are null before that runs.
     */
    public TextView priceView; //支付金额显示
    public PersonalPayView alipayView; //支付宝支付
    public PersonalPayView wechatView; //微信支付
    public PersonalPayView rmbView; //数字人民币支付

    /**
     * Kept exactly as the string from the Intent and never parsed, so whatever formatting the
     * caller sends shows up in both labels.
     */
    public String price; //支付金额, 单位元
    public String orderId; //订单ID
    public String ipAddress; //IP地址
    public String payData; //支付数据
    /**
     * Defaults to "07" when the Intent has no busiType, and is passed unchanged to every prePay
     * call.
     */
    public String busiType; //业务类型

    /**
     * Holds a PayChannel value. It starts as Alipay, so Alipay is preselected when the page opens.
     */
    public int payChannel = PayChannel.ALLIPAY.getValue(); //支付方式

    public final int permissionRequestCode = 10; //权限申请请求码

    /**
     * Names the last request sent. onServerResponse uses it to decide how to read a reply, so it
     * must be set before each ApiRequests call.
     */
    public String requestType;
    public TextView confirmView; //支付按钮
    /**
     * True from a pay tap until a server reply, a network error or an early return resets it.
     */
    public boolean processing;

    //数字人民币相关
    public RelativeLayout rmbLayout; //数字人民币区域
    public ImageView expandIcon; //展开折叠按钮
    public RecyclerView subWalletRecycler; //数字钱包列表
    /**
     * Holds the server's wallets plus a trailing "else" entry for other wallets. It stays empty
     * when the user has no wallets or the query failed.
     */
    public List<SubWalletModel> subWalletModels = new ArrayList<>(); //数字钱包列表数据
    public SubWalletAdapter subWalletAdapter;
    /**
     * Becomes true once the wallet query has answered, whether it succeeded or not, and gates the
     * digital RMB option.
     */
    public boolean subWalletsLoaded = false;

    /**
     * Set by the adapter callback and null until the user picks a wallet. A sub-wallet payment
     * needs it.
     */
    public SubWalletModel selectedSubWallet;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_pay);
    }

    /**
     * 刷新支付方式选择状态
     */
    public final void updatePaySelection() {
        // Marks exactly one of the three views as selected and rewrites the pay button label. For
        // example, price "12.50" with WeChat gives "微信支付￥12.50元". Any other payChannel value
        // leaves the views and the label unchanged.
        if (payChannel == PayChannel.WEXIN.getValue()) {
            wechatView.setSelectPay(true);
            alipayView.setSelectPay(false);
            rmbView.setSelectPay(false);
            confirmView.setText("微信支付￥" + price + "元");
        } else if (payChannel == PayChannel.ALLIPAY.getValue()) {
            wechatView.setSelectPay(false);
            alipayView.setSelectPay(true);
            rmbView.setSelectPay(false);
            confirmView.setText("支付宝支付￥" + price + "元");
        } else if (payChannel == PayChannel.CCBRMB.getValue()) {
            wechatView.setSelectPay(false);
            alipayView.setSelectPay(false);
            rmbView.setSelectPay(true);
            confirmView.setText("数字人民币支付￥" + price + "元");
        }
    }

    /**
     * Collapses the wallet list when another channel is chosen. It does nothing if there are no
     * wallets or the list is already hidden.
     */
    public final void hideSubWallets() {
        if (subWalletModels.size() > 0) { //有子钱包
            if (subWalletRecycler.getVisibility() == View.VISIBLE) {
                subWalletRecycler.setVisibility(View.GONE);
                expandIcon.setRotation(0); //列表收起
            }
        }
    }

    /**
     * 切换数字钱包展开折叠状态
     */
    public final void toggleSubWalletList() {
        // Pivots at the centre so the 180° rotation flips the arrow in place instead of swinging
        // it around a corner.
        expandIcon.setPivotX(expandIcon.getWidth() / 2);
        expandIcon.setPivotY(expandIcon.getHeight() / 2);
        // Visibility and rotation change together, so rotation 0 always means collapsed and 180
        // means expanded.
        if (subWalletRecycler.getVisibility() == View.VISIBLE) {
            subWalletRecycler.setVisibility(View.GONE);
            expandIcon.setRotation(0); //列表收起
        } else {
            subWalletRecycler.setVisibility(View.VISIBLE);
            expandIcon.setRotation(180); //列表展开
        }
    }

    /**
     * 初始化数字钱包列表并查询子钱包
     */
    @Override
    public void initData() {
        // Passing this as the listener makes wallet taps land in onItemSelected.
        subWalletAdapter = new SubWalletAdapter(context, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        subWalletRecycler.setLayoutManager(layoutManager);
        subWalletRecycler.setAdapter(subWalletAdapter);
        // Marks the request as the wallet query before sending it. mobile and userId fall back to
        // empty strings when the session's user info lacks them.
        requestType = "getSubWallet";
        String mobile = session.getUserInfo().containsKey("mobile") ? session.getUserInfo().get("mobile").toString() : "";
        String userId = session.getUserInfo().containsKey("userId") ? session.getUserInfo().get("userId").toString() : "";
        // A reply is handled in onServerResponse as "getSubWallet" and a failure in
        // onErrorResponse. Both set subWalletsLoaded.
        ApiRequests.listPushSign(context, mobile, userId, handler, session.getToken());
    }


    @Override
    public void initViews() {
        setTitleBar("易港通收银台", true);
        priceView = findViewById(R.id.tv_price);
        alipayView = findViewById(R.id.ppv_alipay);
        wechatView = findViewById(R.id.ppv_wechat);
        rmbView = findViewById(R.id.ppv_rmb);
        expandIcon = findViewById(R.id.toggleCollpaseOrExpand);
        rmbLayout = findViewById(R.id.rlRmb);
        subWalletRecycler = findViewById(R.id.subWallets);

        confirmView = findViewById(R.id.tv_confirm);

        // The extras bundle must exist, because orderIdLast and price are read from it without
        // checks.
        bundle = getIntent().getExtras();
        orderId = bundle.getString("orderIdLast");
        price = bundle.getString("price");
        priceView.setText("需要支付： ￥" + price + "元");

        if (bundle.containsKey("busiType")) {
            busiType = bundle.getString("busiType");
        } else {
            busiType = "07";
        }


        // Reflects the Alipay default before any tap.
        updatePaySelection();

        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the channel that is already selected is a no-op, so the wallet list is
                // not touched.
                if (wechatView.getIsSelect()) {
                    return;
                }
                payChannel = PayChannel.WEXIN.getValue();
                updatePaySelection();
                hideSubWallets();
            }
        });

        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayView.getIsSelect()) {
                    return;
                }
                payChannel = PayChannel.ALLIPAY.getValue();
                updatePaySelection();
                hideSubWallets();
            }
        });

        rmbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digital RMB can't be chosen until the wallet query finishes, since whether a
                // wallet list exists depends on that reply.
                if (!subWalletsLoaded) {
                    showWarning("数币未初始化完成，请稍后");
                    return;
                }
                // Unlike the other views, tapping again while selected does not return early.
                // Instead it toggles the wallet list when wallets exist.
                if (!rmbView.getIsSelect()) {
                    payChannel = PayChannel.CCBRMB.getValue();
                    updatePaySelection();
                }
                if (subWalletModels.size() > 0) {
                    toggleSubWalletList();
                }


            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every path below either sends a request, whose reply or error clears processing,
                // or clears the flag itself before returning.
                if (processing) {
                    return;
                }
                processing = true;
                if (payChannel == PayChannel.CCBRMB.getValue()) {
                    //数字货币支付
                    if (subWalletModels.size() > 0) {
                        if (selectedSubWallet == null) {
                            showWarning("请选择一个数字钱包后支付");
                            processing = false;
                            return;
                        }


                        // The wallet's setupChannel is sent as the pay channel. The synthetic
                        // "else" entry carries "e-rmb-subwallet".
                        String digitalCurrencyCode = selectedSubWallet.getSetupChannel();

                        // The "else" entry appended after the server's wallets routes to the
                        // external wallet app instead of quick pay.
                        if (selectedSubWallet.getSetupCode().equalsIgnoreCase("else")) { //其他钱包支付
                            launchRmbApp();
                        } else {
                            requestType = "personpayToPayForRmbQuickPay"; //数字人民币快捷支付
                            ApiRequests.prePay(context, orderId, "", digitalCurrencyCode, busiType, handler, session.getToken());
                        }

                    } else {
                        // With no sub-wallets, digital RMB always goes through the wallet app.
                        launchRmbApp(); //跳转数字人民币APP
                    }

                    return;
                }
                // Maps payChannel to server channel names: WeChat becomes "weixin-union-pay",
                // Alipay becomes "alipay", PayChannel.CCBPAY becomes "ccb-union-pay", and any
                // other value becomes an empty string.
                String payChannelRequest = payChannel == PayChannel.WEXIN.getValue() ? "weixin-union-pay" :
                        (payChannel == PayChannel.ALLIPAY.getValue() ? "alipay" : (payChannel == PayChannel.CCBPAY.getValue() ? "ccb-union-pay" : ""));
                // The reply is handled in the "personpayToPay" branch, which then dispatches again
                // on payChannel.
                requestType = "personpayToPay"; //APP支付
                ApiRequests.prePay(context, orderId, "", payChannelRequest, busiType, handler, session.getToken());
            }
        });
    }

    public final void launchRmbApp() {
        boolean isInstalled = isDigitalRmbAppInstalled();
        if (!isInstalled) { //未安装数币APP，显示安装指引
            // processing is cleared here because no request follows when the app is missing.
            processing = false;
            // Confirm opens the download page in a browser. Cancel only dismisses the dialog.
            ConfirmDialog confirmDialog = new ConfirmDialog(context, "", "", "", "");
            confirmDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.cancel();
                    //跳转到APK下载页面的URL地址
                    String strUrl = "https://pilot.app.ecny.pbcdci.cn/download/index.html";
                    Uri uri1 = Uri.parse(strUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(intent);
                }
            });
            confirmDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();

        } else { //跳转到数字人民币APP
            //唤起数币APP的相关逻辑
            requestType = "personpayToPayForRmbStartUpParams"; //数币支付请求
            // Asks the server for app start-up parameters. The reply opens PayActivityForCCRmb for
            // a result with request code 100.
            ApiRequests.prePay(context, orderId, "", "e-rmb-subwallet", busiType, handler, session.getToken());
        }
    }

    public final boolean isDigitalRmbAppInstalled() {
        boolean isDigitalyuanAppInstall = false;
        PackageManager pm = context.getPackageManager();
        // Builds a VIEW intent on the wallet app's dcep scheme. Any activity that resolves it
        // counts as the app being installed.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse("dcep://uniwallet/startApp");
        intent.setData(uri);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            //如果可以解析某一个Activity 证明当前已安装
            isDigitalyuanAppInstall = true;
        }

        return isDigitalyuanAppInstall;
    }


    @Override
    public void onItemSelected(int position) {
        // Stores the model at the tapped position with no further check.
        selectedSubWallet = subWalletAdapter.getItem(position);
    }

    @Override
    public void onStateChanged(int state) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs asynchronously on every resume. ipAddress changes only on success, and a failure
        // only logs, so the previous value is kept.
        IpAddressHelper.getIpAddress(new IpAddressHelper.IpAddressCallback() {
            @Override
            public void onSuccess(String ip) {
                ipAddress = ip;
                Logger6.debug("test", "getIPAddress:" + ipAddress);
            }

            @Override
            public void onFailure(String error) {
                Logger6.debug("test", "getIPAddress failed:" + error);

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used in launchRmbApp's reply handling.
        if (requestCode == 100) {
            /**
             * requestCode为100, 表示数字人民币APP支付结果
             */
            LogUtils.e("数字人民币APP支付结果回调");
            try {
                // Unlisted codes fall through without any feedback. Any exception, including one
                // from a null Intent or a missing procSts, is only logged.
                String respMsg = data.getStringExtra("procSts"); //返回码
                switch (respMsg) {
                    case "-1":
                        LogUtils.e("未安装数币人民币APP");
                        showToast("未安装数币人民币APP");
                        break;
                    case "0000":
                        LogUtils.e("支付成功");
                        // "0000", "0003" and "0004" all lead home, whatever the sub-wallet push
                        // outcome was.
                        openPage(DriverHomeActivity.class, true);
                        break;
                    case "0001":
                        LogUtils.e("支付失败");
                        String message = data.getStringExtra("procInf");
                        showToast(message);
                        break;
                    case "0002":
                        LogUtils.e("取消支付");
                        showToast("取消支付");
                        break;
                    case "0003":
                        LogUtils.e("支付成功且子钱包推送成功");
                        openPage(DriverHomeActivity.class, true);
                        break;
                    case "0004":
                        LogUtils.e("支付成功且子钱包推送失败");
                        openPage(DriverHomeActivity.class, true);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
            }
        }

    }

    @Override
    public void onServerResponse(int requestCode, int resultCode, String response) {
        // Cleared before parsing, so a malformed reply still re-enables the pay button.
        processing = false;
        try {
            JSONObject json = new JSONObject(response);
            // While wallets aren't loaded, a reply with a "success" key is treated as the wallet
            // reply whatever requestType says, because pay replies use errorNo instead. For
            // example, if requestType is "personpayToPay", subWalletsLoaded is false and the reply
            // is {"success":true,...}, the reply goes to the wallet branch.
            String replyType = !subWalletsLoaded && json.has("success") ? "getSubWallet" : requestType;
            if (replyType.equals("personpayToPay")) {
                // "000000" means the server prepared the payment, and data holds the
                // channel-specific payload.
                if ("000000".equals(json.getString("errorNo"))) {
                    payData = json.getString("data");
                    if (payChannel == PayChannel.ALLIPAY.getValue()) {
                        if (PayAppHelper.isAlipayInstalled(getApplicationContext())) {
                            // Alipay starts only if the permission check passes. Otherwise nothing
                            // more happens here, and since processing is already false the user
                            // can tap again.
                            if (PermissionUtils2.checkPermissions(this, permissionRequestCode, "android.permission.READ_PHONE_STATE")) { //支付宝需要一些权限
                                PayAppHelper.getInstance().alipay(this, payData, new PayAppHelper.PayCallback() {
                                    @Override
                                    public void onPayResult(boolean isSuccess, String payKey) {
                                        if (isSuccess) { //支付成功
                                            showToast("支付成功");
                                            openPage(DriverHomeActivity.class, true);
                                        } else { //支付失败
                                            showToast("支付失败");
                                        }
                                    }
                                });
                            }
                        } else {
                            showToast("请安装支付宝");
                        }
                    } else if (payChannel == PayChannel.WEXIN.getValue()) {
                        if (PayAppHelper.isWechatInstalled(PayActivity.this)) {
                            Platform wxPlatform = new a.b_2()
                                    .e(PayActivity.this)
                                    .f(new PayResultListener() {
                                        @Override
                                        public void onSuccess(Map<String, String> resultMap) {
                                            for (Map.Entry<String, String> entry : resultMap.entrySet()) {
                                                Logger6.debug("test", "key --" + entry.getKey() + "  value --" + entry.getValue());
                                            }
                                            // "000000" in ERRCODE means success. Any other code
                                            // shows ERRMSG as a toast.
                                            String errcode = resultMap.get("ERRCODE");
                                            if (errcode.equalsIgnoreCase("000000")) {
                                                showToast("支付成功");
                                                openPage(DriverHomeActivity.class, true);
                                            } else {
                                                Logger6.debug("test", "微信 Failed:" + resultMap.get("ERRMSG"));
                                                showToast(resultMap.get("ERRMSG"));
                                            }

                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            Logger6.debug("test", "微信 Failed:" + msg);
                                            showToast(msg);
                                        }
                                    }).g(payData).d();
                            Logger6.debug("test", "微信 Params:" + payData);
                            wxPlatform.j();
                        } else {
                            showToast("请安装微信");
                        }
                    } else if (payChannel == PayChannel.CCBRMB.getValue()) {
                        // data is parsed as JSON, and its requestBody string is appended to the
                        // fixed H5 address's query before it opens in WebActivityForRmb.
                        if (StringUtils2.isNotEmpty(payData)) {
                            /**
                             * 打开WebView页面
                             */
                            JSONObject jsonObject = new JSONObject(payData);
                            bundle = new Bundle();
                            String h5Url = "https://ch5.dcep.ccb.com/CCBIS/ccbMain_XM?Mrch_url=https://www.merchant.example&CCB_IBSVersion=V6&";
                            String extra = jsonObject.getString("requestBody");
                            h5Url = h5Url + extra;
                            bundle.putString("title", "数字人民币支付");
                            bundle.putString("h5Url", h5Url);
                            openPageWithBundle(WebActivityForRmb.class, bundle, true);
                        }
                    }
                } else {
                    showToast(json.getString("errorMsg"));
                }
            } else if (replyType.equals("getSubWallet")) {
                /**
                 * 获取子钱包
                 */
                subWalletsLoaded = true;
                // subWalletsLoaded was set first, so the option unlocks even when the query
                // reports failure.
                if (json.getBoolean("success") == true) {
                    //查询子钱包数据，替换掉相关数据，并刷新界面
                    JSONArray walletData = json.getJSONArray("result");
                    // An empty result leaves the list empty and the arrow hidden. Tapping digital
                    // RMB then goes straight to the wallet app.
                    if (walletData != null && walletData.length() > 0) {
                        subWalletModels.clear();
                        List<SubWalletModel> subList = JSON.parseArray(walletData.toString(), SubWalletModel.class);
                        subWalletModels.addAll(subList);
                        // The synthetic entry is appended last, so it always sits at the bottom of
                        // the list.
                        SubWalletModel yuanModel = new SubWalletModel();
                        yuanModel.setSetupName("使用其他钱包支付");
                        yuanModel.setSetupCode("else");
                        yuanModel.setSetupChannel("e-rmb-subwallet");
                        subWalletModels.add(yuanModel);

                        subWalletAdapter.replaceModels(subWalletModels);
                        expandIcon.setVisibility(View.VISIBLE);
                    }
                } else { //查询失败
                    showToast(json.getString("error"));
                }
            } else if (replyType.equals("personpayToPayForRmbStartUpParams")) {
                /**
                 * 获取数币支付请求参数
                 */
                if ("000000".equals(json.getString("errorNo"))) {
                    // data is handed over as an opaque appStartUpParams string without being
                    // parsed.
                    String payParams = json.getString("data");
                    bundle = new Bundle();
                    bundle.putString("appStartUpParams", payParams);
                    openPageForResult(PayActivityForCCRmb.class, bundle, 100, false);
                } else {
                    showToast(json.getString("errorMsg"));
                }
            } else if (replyType.equals("personpayToPayForRmbQuickPay")) {
                /**
                 * 数币快捷支付接口
                 */
                if ("000000".equals(json.getString("errorNo"))) {
                    String result = json.getString("data");
                    // "Y" in data means the quick pay went through.
                    if (result.equals("Y")) { //支付成功
                        showToast("支付成功");
                        openPage(DriverHomeActivity.class, true);
                    } else {
                        showToast(json.getString("ERRORMSG"));
                    }
                } else {
                    showToast(json.getString("errorMsg"));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            showToast("数据解析失败，请稍后重试");
        }
    }

    @Override
    public boolean onInterceptResult(int requestCode, int cause, String message) {
        return false;
    }

    @Override
    public void onErrorResponse(int what, int responseCode, String response) {
        // Errors re-enable the pay button. If the pending request was the wallet query, it is
        // marked loaded so the option isn't locked for good.
        processing = false;
        if ("getSubWallet".equals(requestType)) {
            subWalletsLoaded = true;
        }
        showToast("网络异常，请稍后重试");
    }
}
