package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melvavio.nbport.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.StringUtils2;

/**
 * 唤起数字钱包App支付，并将返回结果回传
 */
public class PayActivityForCCRmb extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.pay_for_ccrmb);
    }

    @Override
    public void initViews() {

    }


    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void initData() {
        // With no extras or an empty appStartUpParams, nothing is launched and the screen stays
        // open.
        extras = getIntent().getExtras();
        if (extras != null) {
            String context1 = extras.getString("appStartUpParams");
            if (StringUtils2.isNotEmpty(context1)) {
                if (!isDcepAppInstalled()) {
                    Intent intent = new Intent();
                    intent.putExtra("procSts", "-1");
                    setResult(100, intent);
                    finish();
                } else {
                    try {
                        String SOURCE_APPLICATION = URLEncoder
                                .encode("ccrmb://clp/rmbPay", StandardCharsets.UTF_8.name());
                        String IBS_DCEP_SCHEME = "dcep://uniwallet/unipay?sourceApplication=" + SOURCE_APPLICATION
                                + "&context=" + URLEncoder.encode(context1, StandardCharsets.UTF_8.name());

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(IBS_DCEP_SCHEME));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        // A failed launch is only printed, and the screen stays open without
                        // setting a result.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 判断数字钱包App是否安装
     */
    public final boolean isDcepAppInstalled() {
        // Reports installed when at least one activity resolves the probe URI; a null or empty
        // list counts as not installed.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("dcep://uniwallet/startApp"));
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        return (resolveInfoList != null && resolveInfoList.size() > 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is needed so that onResume's getIntent sees the returned URI; without it,
        // onResume would keep reading the original launch intent.
        super.onNewIntent(intent);
        //使用setIntent替换原始的intent
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        //处理返回的结果
        Intent intent = getIntent();
        android.net.Uri uri = intent.getData();
        if (uri != null) {
            //解析uri并将结果返回
            String orderNo = uri.getQueryParameter("orderNo");// 订单号
            // getQueryParameter gives null for an absent key, so the caller may get null extras.
            String procSts = uri.getQueryParameter("procSts");
            String procInf = uri.getQueryParameter("procInf");
            Intent intent1 = new Intent();
            intent1.putExtra("orderNo", orderNo);
            intent1.putExtra("procSts", procSts);
            intent1.putExtra("procInf", procInf);
            setResult(100, intent1);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onServerResponse(int reqCode, int rspCode, String jsonData) {

    }

    @Override
    public void onErrorResponse(int requestCode, int httpCode, String errorMsg) {

    }

    @Override
    public boolean onInterceptResult(int resquesCode, int errorNo, String errorMsg) {
        return false;
    }
}
