/*
 * Native cashier for a tyre order: it shows the price, lets the user pick a channel, asks the
 * server for payment data and hands it to that channel, then returns "pay_result" to the caller.
 * initViews reads "orderIdLast" and "price" from the extras; because rmbOnly is true, CCBRMB is
 * selected and the WeChat and Alipay rows are hidden. Confirm sends the price in cents through
 * ApiRequests.payTire, and onServerResponse launches the Alipay SDK, the WeChat platform, or
 * WebActivityForRmb with request 100. Success is reported as result code 100 with "pay_result"
 * true, and results from the digital-renminbi page are forwarded by onActivityResult.
 * payInProgress blocks repeat submits until the server answers.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ccb.ccbnetpay.platform.Platform;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.PayChannel;
import com.melvavio.nbport.view.PersonalPayView;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger6;
import unnamed.BaseActivity2;
import unnamed.ApiRequests;
import unnamed.IpAddressHelper;
import unnamed.PayCallback;
import unnamed.PayAppHelper;
import unnamed.PermissionUtils2;
import unnamed.PlatformBuilder;

public class PayActivityForLuntai extends BaseActivity2 {

    private TextView priceText;
    /**
     * refreshChannelSelection keeps exactly one of these rows selected, the one matching
     * payChannel.
     */
    private PersonalPayView wechatView, alipayView, rmbPayView;
    private TextView confirmButton;

    /**
     * Filled asynchronously by IpAddressHelper on every onResume; it stays null if the lookup
     * fails.
     */
    private String ipAddress;
    /**
     * Holds PayChannel int values and starts as ALLIPAY, but initViews switches it to CCBRMB while
     * rmbOnly is true.
     */
    private int payChannel = PayChannel.ALLIPAY.getValue();
    private String payData, orderId, price, busiType;

    /**
     * Set when confirm is pressed and cleared by any server reply or error, so a second tap before
     * the reply is ignored.
     */
    private boolean payInProgress;
    private boolean rmbOnly = true;

    /**
     * Permission request code for PermissionUtils2; it is separate from the 100 used for activity
     * results and is read as this.requestCode because onServerResponse's parameter shadows it.
     */
    private final int requestCode = 10;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay);
    }

    @Override
    public void initViews() {
        initTitle("示例收银台", true);

        priceText = findViewById(R.id.tv_price);
        alipayView = findViewById(R.id.ppv_alipay);
        wechatView = findViewById(R.id.ppv_wechat);
        rmbPayView = findViewById(R.id.ppv_rmb);
        confirmButton = findViewById(R.id.tv_confirm);
        // The caller must supply extras; price is shown as the raw string and later parsed as a
        // number.
        extras = getIntent().getExtras();
        orderId = extras.getString("orderIdLast");
        price = extras.getString("price");
        priceText.setText("需要支付： ￥" + price + "元");
        if (extras.containsKey("busiType")) {
            busiType = extras.getString("busiType");
        } else {
            // Callers that omit "busiType" get "07".
            busiType = "07";
        }
        // The first refresh shows the ALLIPAY default before the rmbOnly block below overrides it.
        refreshChannelSelection();

        wechatView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the row that is already selected changes nothing.
                if (wechatView.getIsSelect()) {
                    return;
                }
                payChannel = PayChannel.WEXIN.getValue();
                refreshChannelSelection();
            }
        });

        alipayView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (alipayView.getIsSelect()) {
                    return;
                }
                payChannel = PayChannel.ALLIPAY.getValue();
                refreshChannelSelection();
            }
        });

        rmbPayView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rmbPayView.getIsSelect()) {
                    return;
                }
                payChannel = PayChannel.CCBRMB.getValue();
                refreshChannelSelection();
            }
        });

        // Runs after the listeners are attached, so it overrides the default; the hidden rows
        // cannot be tapped.
        if (rmbOnly) {
            payChannel = PayChannel.CCBRMB.getValue();
            refreshChannelSelection();
            wechatView.setVisibility(View.GONE);
            alipayView.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (payInProgress) {
                    return;
                }
                payInProgress = true;
                // Maps the channel to the server's payment type string; CCBPAY has no row here,
                // and an unmatched value yields "".
                String paymentType = payChannel == PayChannel.WEXIN.getValue() ? "weixin-union-pay" : payChannel == PayChannel.ALLIPAY.getValue() ? "alipay" : payChannel == PayChannel.CCBPAY.getValue() ? "ccb-union-pay" : payChannel == PayChannel.CCBRMB.getValue() ? "ccb-e-rmb-h5" : "";
                HashMap map = MyApplication.getInstance().getUserInfo();

                // "realname" and "mobile" must be present in the user info, because toString on a
                // missing entry throws.
                String realName = map.get("realname").toString();
                String mobile = map.get("mobile").toString();

                // 元转分，四舍五入避免浮点误差
                Double f = Double.valueOf(price) * 100;
                // Example: "12.34" times 100 gives 1233.9999999999998, and round turns it into
                // 1234, sent as "1234". A non-numeric price throws NumberFormatException before
                // the request.
                ApiRequests.payTire(context, orderId, String.valueOf(Math.round(f)), paymentType, realName, mobile, responseHandler, app.getToken());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The address is fetched again on every resume, and a failure is only logged.
        IpAddressHelper.getIpAddress(new IpAddressHelper.IpAddressCallback() {
            public void onSuccess(String ipAddress) {
                PayActivityForLuntai.this.ipAddress = ipAddress;
                Logger6.debug("test", "getIPAddress:" + ipAddress);
            }

            public void onFailure(String message) {
                Logger6.debug("test", "getIPAddress failed:" + message);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onServerResponse(int requestCode, int resultCode, String resultDesc) {
        // Cleared before parsing, so the user can tap confirm again after any reply, including a
        // rejected one.
        payInProgress = false;
        try {
            JSONObject jsonObject = new JSONObject(resultDesc);
            if ("000000".equals(jsonObject.getString("errorNo"))) {
                payData = jsonObject.getString("data");
                if (payChannel == PayChannel.ALLIPAY.getValue()) {
                    if (PayAppHelper.isAlipayInstalled(getApplicationContext())) {
                        // Alipay opens only when checkPermissions returns true; otherwise this
                        // reply ends here, and confirm must be pressed again.
                        if (PermissionUtils2.checkPermissions(this, this.requestCode, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            PayAppHelper.getInstance().alipay(this, payData, new PayAppHelper.PayCallback() {
                                @Override
                                public void onPayResult(boolean success, String resultInfo) {
                                    if (success) {
                                        showToast( "支付成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("pay_result", true);
                                        // MallActivity checks only its request code and the
                                        // "pay_result" extra, so the result code itself is not
                                        // used there.
                                        setResult(100, intent);
                                        finish();
                                    } else {
                                        showToast( "支付失败");
                                    }
                                }
                            });
                        }
                    } else {
                        showToast( "请安装支付宝");
                    }
                } else if (payChannel == PayChannel.WEXIN.getValue()) {
                    if (PayAppHelper.isWechatInstalled(this)) {
                        // The server's payData is passed unchanged as the WeChat platform's
                        // parameters; on success every returned entry is logged before the result
                        // is set.
                        Platform platform = new PlatformBuilder.Builder()
                                .setActivity(PayActivityForLuntai.this)
                                .setListener(new PayCallback() {
                                    public void onSuccess(Map<String, String> results) {
                                        for (Map.Entry<String, String> entry : results.entrySet()) {
                                            Logger6.debug("test", "key --" + entry.getKey() + "  value --" + entry.getValue());
                                        }
                                        showToast("支付成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("pay_result", true);
                                        setResult(100, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        Logger6.debug("test", "微信 Failed:" + errorMsg);
                                        showToast(errorMsg);
                                    }
                                })
                                .setParams(payData)
                                .build();
                        Logger6.debug("test", "微信 Params:" + payData);
                        platform.pay();
                    } else {
                        showToast("请安装微信");
                    }
                } else if (payChannel == PayChannel.CCBRMB.getValue() && StringUtils.isNotEmpty(payData)) {
                    JSONObject object = new JSONObject(payData);
                    extras = new Bundle();
                    // "requestBody" is appended raw as query text; for "a=1&b=2" the URL ends with
                    // "CCB_IBSVersion=V6&a=1&b=2".
                    String url = "https://ch5.dcep.ccb.com/CCBIS/ccbMain_XM?Mrch_url=https://www.merchant.example&CCB_IBSVersion=V6&" + object.getString("requestBody");
                    extras.putString("title", "数字人民币支付");
                    extras.putString("h5Url", url);
                    Intent intent = new Intent(context, WebActivityForRmb.class);
                    intent.putExtras(extras);
                    // Request 100 sends the page's outcome back through onActivityResult.
                    startActivityForResult(intent, 100);
                }
            } else {
                showToast(jsonObject.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("支付失败");
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    /**
     * A payChannel that matches none of the three branches leaves the rows and button label
     * unchanged.
     */
    private void refreshChannelSelection() {
        if (payChannel == PayChannel.WEXIN.getValue()) {
            wechatView.setSelectPay(true);
            alipayView.setSelectPay(false);
            rmbPayView.setSelectPay(false);
            confirmButton.setText( "微信支付￥" + price + "元");
        } else if (payChannel == PayChannel.ALLIPAY.getValue()) {
            wechatView.setSelectPay(false);
            alipayView.setSelectPay(true);
            rmbPayView.setSelectPay(false);
            confirmButton.setText( "支付宝支付￥" + price + "元");
        } else if (payChannel == PayChannel.CCBRMB.getValue()) {
            wechatView.setSelectPay(false);
            alipayView.setSelectPay(false);
            rmbPayView.setSelectPay(true);
            confirmButton.setText( "数字人民币支付￥" + price + "元");
        }
    }

    @Override
    public void onErrorResponse(int requestCode, int resultCode, String resultDesc) {
        // Only re-enables confirm; the user sees no message.
        payInProgress = false;
    }

    @Override
    public boolean onInterceptResult(int requestCode, int resultCode, String resultDesc) {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode
            , int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request-100 result finishes this screen with code 100. Data carrying "pay_result"
        // true is passed on as true, anything else as false, and null data is caught and reported
        // as false.
        if (requestCode == 100) {
            LogUtils.e("支付结果来了");
            try {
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

}
