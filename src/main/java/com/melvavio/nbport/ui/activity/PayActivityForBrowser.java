/*
 * Checkout screen that lets the user pick one payment channel, asks the server for pay data, hands
 * that data to the chosen channel's payment flow, and reports back to its caller with result code
 * 100 and a boolean "pay_result" extra. The "type" extra controls the screen: "zhilun" shows only
 * the CCBRMB option and sends payTire; any other type offers ALLIPAY and WEXIN, where "jyt" sends
 * prePay and the rest finish with success at once. payChannel is shared by updatePayViews, the
 * confirm click and onServerResponse. The CCBRMB flow opens WebActivityForRmb, and
 * onActivityResult passes its answer on.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.platform.a;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.PayChannel;
import com.melvavio.nbport.view.PersonalPayView;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.IpAddressHelper;
import unnamed.Logger6;
import unnamed.PayAppHelper;
import unnamed.PayResultListener;
import unnamed.PermissionUtils2;
import unnamed.StringUtils2;

/**
 * 支付页
 */
public class PayActivityForBrowser extends BaseActivity2 {
    /**
     * Kept as the string from the launch extras; it is shown as-is in the labels and only turned
     * into a whole number of hundredths when confirm is tapped.
     */
    public String price;//支付金额
    public PersonalPayView wechatPayView;//微信支付view
    public PersonalPayView aliPayView;//支付宝支付view
    public PersonalPayView rmbPayView;//数字人民币支付view
    /**
     * This starting value is replaced in initViews, which sets the channel again from the "type"
     * extra.
     */
    public int payChannel = PayChannel.ALLIPAY.getValue();
    public TextView priceText;
    public TextView confirmText;
    public String orderId;
    /**
     * Set when confirm sends a request and cleared in onServerResponse and onErrorResponse; while
     * it is true, further confirm taps are ignored.
     */
    public boolean paying;
    /**
     * The "data" string from the last successful reply; each channel reads it in its own way, and
     * CCBRMB parses it as JSON holding a requestBody.
     */
    public String payData;
    /**
     * Request code given to the READ_PHONE_STATE permission check in the ALLIPAY branch.
     */
    public final int requestCode = 10;
    /**
     * Filled asynchronously each time the screen resumes; a failed lookup leaves the earlier
     * value, which is null at first.
     */
    public String clientIp;
    public String payType;
    /**
     * Sent with prePay; it falls back to "07" when the launch extras have no busiType key.
     */
    public String busiType;//缴费种类

    @Override
    public void onServerResponse(int reqCode, int rspCode, String jsonData) {
        // Cleared before the reply is parsed so the user can tap confirm again, whatever the
        // outcome.
        paying = false;
        try {
            JSONObject js = new JSONObject(jsonData);
            // Only errorNo "000000" counts as success; any other code shows the server's errorMsg,
            // and a missing key throws JSONException, which ends in the catch below.
            if ("000000".equals(js.getString("errorNo"))) {
                payData = js.getString("data");

                // payChannel is read when the reply arrives, not when confirm was tapped, so this
                // branch follows whatever option is selected now.
                if (payChannel == PayChannel.ALLIPAY.getValue()) {
                    if (PayAppHelper.isAlipayInstalled(getApplicationContext())) {
                        // When the check returns false, this branch does nothing more, and the
                        // user has to tap confirm again.
                        if (PermissionUtils2.checkPermission(this, requestCode, "android.permission.READ_PHONE_STATE")) {
                            PayAppHelper.getInstance().alipay(this, payData, new PayAppHelper.PayCallback() {
                                @Override
                                public void onPayResult(boolean isSuccess, String orderStatus) {
                                    // Success returns code 100 with pay_result true and closes the
                                    // screen; failure only shows a toast, so the user can try
                                    // again.
                                    if (isSuccess) {
                                        showToast("支付成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("pay_result", true);
                                        setResult(100, intent);
                                        finish();
                                    } else {
                                        showToast("支付失败");
                                    }
                                }
                            });
                        }
                    } else {
                        showToast("请安装支付宝");
                    }
                } else if (payChannel == PayChannel.WEXIN.getValue()) {
                    if (PayAppHelper.isWechatInstalled(this)) {
                        // The listener gets the outcome: onSuccess returns the same code 100 and
                        // pay_result true as the ALLIPAY branch, while onFailed only shows the
                        // message.
                        Platform pay = new a.b_2().e(this).f(new PayResultListener() {
                            @Override
                            public void onFailed(String message) {
                                Logger6.debug("test", "微信 Failed:" + message);
                                showToast(message);
                            }

                            @Override
                            public void onSuccess(Map<String, String> result) {
                                // Logs each key and value of the result map at debug level before
                                // the screen closes.
                                for (Map.Entry<String, String> entry : result.entrySet()) {
                                    Logger6.debug("test", "key --" + entry.getKey() + "  value --" + entry.getValue());
                                }
                                showToast("支付成功");
                                Intent intent = new Intent();
                                intent.putExtra("pay_result", true);
                                setResult(100, intent);
                                finish();
                            }
                        }).g(payData).d();
                        Logger6.debug("test", "微信 Params:" + payData);
                        pay.j();
                    } else {
                        showToast("请安装微信");
                    }

                } else if (payChannel == PayChannel.CCBRMB.getValue()) {
                    // An empty payData skips this branch without any message.
                    if (StringUtils2.isNotEmpty(payData)) {
                        JSONObject jsonObject = new JSONObject(payData);
                        // The inherited extras field is overwritten here; orderId, price and type
                        // were already copied into fields in initViews.
                        extras = new Bundle();
                        // requestBody is added unencoded after the fixed query parameters, so it
                        // has to be in query-string form already.
                        String h5Url = "https://ch5.dcep.ccb.com/CCBIS/ccbMain_XM?Mrch_url=https://www.merchant.example&CCB_IBSVersion=V6&" + jsonObject.getString("requestBody");
                        extras.putString("title", "数字人民币支付");
                        extras.putString("h5Url", h5Url);
                        Intent intent = new Intent(context,
                                WebActivityForRmb.class);
                        intent.putExtras(extras);
                        // Request code 100 matches the check in onActivityResult, which passes the
                        // web page's result back to this screen's caller.
                        startActivityForResult(intent, 100);
                    }
                }
            } else {
                showToast(js.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("支付失败");
        }
    }

    @Override
    public void initViews() {
        setTitleBar("易港通收银台", true);
        priceText = findViewById(R.id.tv_price);
        aliPayView = findViewById(R.id.ppv_alipay);
        wechatPayView = findViewById(R.id.ppv_wechat);
        rmbPayView = findViewById(R.id.ppv_rmb);
        confirmText = findViewById(R.id.tv_confirm);

        // orderIdLast, price and type are read once here and used by the labels and by every later
        // request.
        extras = getIntent().getExtras();
        orderId = extras.getString("orderIdLast");
        price = extras.getString("price");
        payType = extras.getString("type");

        priceText.setText("需要支付： ￥" + price + "元");

        if (extras.containsKey("busiType")) {
            busiType = extras.getString("busiType");
        } else {
            busiType = "07";
        }

        // This first call uses the default payChannel; the type branch below sets the channel and
        // refreshes the views again.
        updatePayViews();

        wechatPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already selected does nothing, so the labels are not
                // redrawn.
                if (wechatPayView.getIsSelect()) return;
                payChannel = PayChannel.WEXIN.getValue();
                updatePayViews();
            }
        });

        aliPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aliPayView.getIsSelect()) return;
                payChannel = PayChannel.ALLIPAY.getValue();
                updatePayViews();
            }
        });

        rmbPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rmbPayView.getIsSelect()) return;
                payChannel = PayChannel.CCBRMB.getValue();
                updatePayViews();
            }
        });

        // For "zhilun" only CCBRMB is offered; for every other type, ALLIPAY is preselected and
        // WEXIN is the other choice.
        if (payType.equals("zhilun")) {
            payChannel = PayChannel.CCBRMB.getValue();
            updatePayViews();
            wechatPayView.setVisibility(View.GONE);
            aliPayView.setVisibility(View.GONE);
        } else {
            payChannel = PayChannel.ALLIPAY.getValue();
            updatePayViews();
            rmbPayView.setVisibility(View.GONE);
        }

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second request while one is in flight; the flag is reset by the
                // response and error callbacks.
                if (paying) return;
                paying = true;
                // CCBPAY also has a channel name here; a payChannel outside the four listed sends
                // an empty channel.
                String channel = "";
                if (payChannel == PayChannel.WEXIN.getValue()) {
                    channel = "weixin-union-pay";
                } else if (payChannel == PayChannel.ALLIPAY.getValue()) {
                    channel = "alipay";
                } else if (payChannel == PayChannel.CCBPAY.getValue()) {
                    channel = "ccb-union-pay";
                } else if (payChannel == PayChannel.CCBRMB.getValue()) {
                    channel = "ccb-e-rmb-h5";
                }

                // Name and phone come from the stored user info; only the payTire request uses
                // them.
                HashMap<String, Object> map = MyApplication.getInstance().getUserInfo();
                String name = map.get("realname").toString();
                String phone = map.get("mobile").toString();
                // Turns the price string into hundredths, e.g. "12.5" gives 1250.0 and then 1250;
                // rounding absorbs float error such as 0.29 * 100 = 28.999999999999996, which
                // becomes 29.
                long mult = Math.round(Double.parseDouble(price) * 100);

                // payTire sends the amount in hundredths with the user's name and phone, prePay
                // sends an empty amount plus busiType, and any other type returns success without
                // calling the server.
                if (payType.equals("zhilun")) {
                    ApiRequests.payTire(context, orderId, String.valueOf(mult), channel, name, phone, handler, session.getToken());
                } else if (payType.equals("jyt")) {
                    ApiRequests.prePay(context, orderId, "", channel, busiType, handler, session.getToken());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pay_result", true);
                    setResult(100, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Marks exactly one of the three option views as selected and puts that channel's name and the
     * price on the confirm button; a payChannel outside WEXIN, ALLIPAY and CCBRMB leaves the views
     * as they are.
     */
    public final void updatePayViews() {
        if (payChannel == PayChannel.WEXIN.getValue()) {
            wechatPayView.setSelectPay(true);
            aliPayView.setSelectPay(false);
            rmbPayView.setSelectPay(false);
            confirmText.setText("微信支付￥" + price + "元");
        } else if (payChannel == PayChannel.ALLIPAY.getValue()) {
            wechatPayView.setSelectPay(false);
            aliPayView.setSelectPay(true);
            rmbPayView.setSelectPay(false);
            confirmText.setText("支付宝支付￥" + price + "元");
        } else if (payChannel == PayChannel.CCBRMB.getValue()) {
            wechatPayView.setSelectPay(false);
            aliPayView.setSelectPay(false);
            rmbPayView.setSelectPay(true);
            confirmText.setText("数字人民币支付￥" + price + "元");
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read again in initViews, where they are used.
        extras = getIntent().getExtras();
        setLayout(R.layout.activity_pay);
    }

    /**
     * The client IP is fetched again each time the screen comes to the front, including on return
     * from a payment app or web page.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取ip
        IpAddressHelper.getIpAddress(new IpAddressHelper.IpAddressCallback() {
            @Override
            public void onSuccess(String ipAddress) {
                clientIp = ipAddress;
                Logger6.debug("test", "getIPAddress:" + ipAddress);
            }

            @Override
            public void onFailure(String message) {
                Logger6.debug("test", "getIPAddress failed:" + message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, the WebActivityForRmb screen, is handled; resultCode is not checked,
        // so only the returned pay_result extra decides the outcome.
        if (requestCode == 100) {
            LogUtils.e("支付结果来了");
            try {
                // A missing extra reads as false; a null data intent throws here and is caught
                // below, which also reports false.
                if (data.getBooleanExtra("pay_result", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("pay_result", true);
                    setResult(100, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pay_result", false);
                    setResult(100, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
                Intent intent = new Intent();
                intent.putExtra("pay_result", false);
                setResult(100, intent);
                finish();
            }
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    /**
     * Only clears the flag so confirm works again; no message is shown for the failed request.
     */
    @Override
    public void onErrorResponse(int requestCode, int httpCode, String errorMsg) {
        paying = false;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onInterceptResult(int resquesCode, int errorNo, String errorMsg) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
