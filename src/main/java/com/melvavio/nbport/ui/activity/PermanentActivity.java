/*
 * Screen for editing the user's permanent residence, stored as a single "province-city" string.
 * initData sets the label and the picker's starting province and city from the session's stored
 * address, and keeps the field defaults when none is stored. The picker overwrites both fields and
 * the label, and save sends the joined string through userinfoModify. A "000000" reply closes the
 * screen.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressPicker;
import unnamed.ApiRequests;
import unnamed.BaseActivity2;

/**
 * 常住地
 */
public class PermanentActivity extends BaseActivity2 {

    public RelativeLayout addressLayout;
    public TextView addressText;
    public TextView saveButton;
    /**
     * Defaults used when the session has no stored address; they also form the address that is
     * saved if nothing is picked.
     */
    public String province = "浙江省";
    public String city = "宁波市";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_permanent);
    }

    @Override
    public void initViews() {
        setTitleBar("常住地", true);

        addressLayout = findViewById(R.id.rl_permanent);
        addressText = findViewById(R.id.tv_permanent);
        saveButton = findViewById(R.id.tv_save);
        addressLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        String address = (String) session.getUserInfo().get("address");
        if (!TextUtils.isEmpty(address)) {
            addressText.setText(address);
            // The split is at the first '-': "浙江省-宁波市" gives province "浙江省" and city "宁波市", which
            // matches the format that save writes.
            int index1 = address.indexOf("-");
            province = address.substring(0, index1);
            city = address.substring(index1 + 1);

        }
    }

    /**
     * 展示地区选择器
     */
    public void showAreaPicker() {
        AddressPicker picker = new AddressPicker(this);
        // A county is shown in the picker, but the callback keeps only province and city, so the
        // saved value stays in two parts.
        picker.setShowCounty(true);
        picker.setOnAddressSelectListener(new AddressPicker.AddressSelectListener() {
            @Override
            public void onAddressSelected(Province sProvince, City sCity, County sCounty) {
                province = sProvince.getAreaName();
                city = sCity.getAreaName();
                // Only the label and fields change here; nothing is sent until save is tapped.
                addressText.setText(province + "-" + city);


            }

            @Override
            public void onInitFailed() {
                showError("数据初始化失败");
            }
        });
        picker.execute(province, city);
    }


    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_permanent:
                showAreaPicker();
                break;
            case R.id.tv_save:
                // The loader is shown before the request and hidden again in onServerResponse.
                loader.show(session.getToken(), true);
                // Only the address argument is filled; every other profile field is sent as an
                // empty string.
                ApiRequests.userinfoModify(context, "", "", "", "", "", "", province + "-" + city, "", handler, session.getToken());
                break;
        }

    }

    @Override
    public void onServerResponse(int reqCode, int rspCode, String jsonData) {
        // The loader is hidden first, so it closes whatever the outcome; a JSON parse error is
        // only printed, and the screen stays open.
        loader.setShowing(false);
        try {
            JSONObject js = new JSONObject(jsonData);
            if ("000000".equals(js.getString("errorNo"))) {
                showToast("信息修改成功");
                finish();
            } else {
                showToast(js.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptResult(int resquesCode, int errorNo, String errorMsg) {
        return false;
    }

    @Override
    public void onErrorResponse(int requestCode, int httpCode, String errorMsg) {

    }
}
