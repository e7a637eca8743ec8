/*
 * Shows the logged-in user's real-name details and lets the user open three certificate images:
 * driving licence, ID card and qualification certificate. Image URLs come from the launching
 * intent's extras. When a URL is present, the image is fetched with a Volley ImageRequest and
 * shown in a full-screen overlay, which closes when tapped. When a URL is missing, an in-app web
 * page is opened instead, with the stored token and truckNo as query parameters. Each entry's
 * label reads "上传" or "查看" depending on whether its URL was supplied.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.melvavio.nbport.R;

import java.util.HashMap;

import unnamed.StringUtils;
import unnamed.BasePage;
import unnamed.StatusBarUtils;
import unnamed.PrefsStore;

public class SMRZActivity extends BasePage {

    public TextView titleText;
    public ImageView backButton;
    public ImageView photoView;
    public RelativeLayout photoContainer;

    public TextView nameText;
    public TextView phoneText;
    public TextView idNumberText;

    public LinearLayout drivingLicenseLayout;
    public LinearLayout idCardLayout;

    /**
     * Set from intent extras in onCreate and then used by openImage and updateViewLabels; the
     * value can be null when an extra is absent.
     */
    public String qualificationImage = "";
    public String idCardImage = "";
    public String drivingLicenseImage = "";

    public HashMap<String, Object> userInfo;

    @Override
    public void onCallback(int requestCode, int responseCode, String responseText) {

    }

    @Override
    public void onCodeChanged(int state) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public boolean onInterceptResult(int requestCode, int responseCode, String responseText) {
        return false;
    }

    @Override
    public void onRequestError(int requestCode, int responseCode, String responseText) {

    }

    @Override
    public void initPage() {
        titleText = findViewById(R.id.top_bar_title);
        backButton = findViewById(R.id.top_bar_back);
        photoView = findViewById(R.id.iv_photo);
        photoContainer = findViewById(R.id.bg_index);

        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        idNumberText = findViewById(R.id.tv_sfz);

        drivingLicenseLayout = findViewById(R.id.ll_see_jsz);
        idCardLayout = findViewById(R.id.ll_see_sfz);

        backButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        drivingLicenseLayout.setOnClickListener(this);
        idCardLayout.setOnClickListener(this);
        findViewById(R.id.ll_see_cyzgz).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.iv_photo:
                // Tapping the displayed photo hides both the image and its background container,
                // which showPhoto made visible.
                photoContainer.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
                break;
            case R.id.ll_see_jsz:
                //驾驶证
                openImage(drivingLicenseImage, 0);
                break;
            case R.id.ll_see_sfz:
                //身份证
                openImage(idCardImage, 0);
                break;
            case R.id.ll_see_cyzgz:
                //从业资格证
                openImage(qualificationImage, 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_smrz_new);

        // titleText is used right after setLayout, so the views must already be bound by initPage
        // at this point.
        titleText.setText("实名认证信息");

        StatusBarUtils.setColor(SMRZActivity.this, Color.parseColor("#F5F5F5"));
        StatusBarUtils.setLightMode(SMRZActivity.this, true);


        extras = getIntent().getExtras();
        if (extras != null) {
            qualificationImage = extras.getString("qualificationCertImage");//从业资格证图片
            idCardImage = extras.getString("facadeIdCard");//身份证图片
            drivingLicenseImage = extras.getString("driverLicenseImage");//驾驶证
        }
        // The user map supplies the name, mobile and ID fields shown at the top.
        userInfo = appHelper.getUserInfo();
        bindField(nameText, userInfo, "realname");//登录者名字
        bindField(phoneText, userInfo, "mobile");
        bindField(idNumberText, userInfo, "idAddress");//身份证号

        updateViewLabels();
    }

    /**
     * Success callback for the ImageRequest; it shows the overlay only once a bitmap has arrived.
     */
    private void showPhoto(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
        photoContainer.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.VISIBLE);
    }

    private void onImageError(int certType, VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // Only a 302 with a Location header is retried, by calling openImage again with the new
        // URL and the same certType; every other failure shows an alert.
        if (networkResponse != null && networkResponse.statusCode == 302) {
            // 获取重定向后的 URL
            String location = networkResponse.headers.get("Location");
            if (location != null) {
                // 尝试访问重定向后的 URL
                openImage(location, certType);
            } else {
                showAlert("无法获取重定向 URL!");
            }
        } else {
            showAlert("图片加载失败!");
        }
    }

    public final void openImage(String imgUrl, int certType) {
        // A null or empty URL means nothing has been uploaded yet, so the upload web page opens
        // instead of an image.
        if (imgUrl == null || imgUrl.isEmpty()) {
            String baseUrl = this.context.getString(R.string.new_h5_base_url);
            String uriString = null;
            // certType 0, used for both the ID card and the driving licence, opens the new_h5_smrz
            // page; any other value opens the qualification page.
            if (certType == 0) {
                uriString = this.context.getString(R.string.new_h5_smrz);
            } else {
                uriString = this.context.getString(R.string.new_h5_qualification);
            }
            String token = PrefsStore.getNewToken(this.context);
            String truckNo = PrefsStore.getTruckNo(this.context);

            // The token and truckNo query parameters are appended through Uri.Builder, which
            // encodes them.
            Uri uri = Uri.parse(baseUrl + uriString).buildUpon()
                    .appendQueryParameter("token", token)
                    .appendQueryParameter("truckNo", truckNo)
                    .build();
            // 创建并启动新的 Activity
            Bundle bundle = new Bundle();
            bundle.putString("h5Url", uri.toString());

            this.openActivity(CustomWebViewActivity.class, bundle, false);
        } else {
            ImageRequest imageRequest = new ImageRequest(
                    imgUrl,
                    this::showPhoto, // Callback for successful image loading
                    0, // Maximum width (0 for original size)
                    0, // Maximum height (0 for original size)
                    Bitmap.Config.RGB_565, // Image configuration
                    (error) -> this.onImageError(certType, error) // Callback for errors
            );
            // The request runs on the shared app queue, and its callbacks call showPhoto or
            // onImageError.
            appHelper.getRequestQueue().add(imageRequest);
        }
    }

    /**
     * Runs once in onCreate from the extras read there, so the labels do not change if the images
     * change later.
     */
    public final void updateViewLabels() {
        TextView idCardLabel = this.findViewById(R.id.tv_see_sfz);
        TextView drivingLicenseLabel = this.findViewById(R.id.tv_see_jsz);
        TextView qualificationLabel = this.findViewById(R.id.tv_see_cyzgz);
        idCardLabel.setText(StringUtils.isEmpty(idCardImage) ? "上传" : "查看");
        drivingLicenseLabel.setText(StringUtils.isEmpty(drivingLicenseImage) ? "上传" : "查看");
        qualificationLabel.setText(StringUtils.isEmpty(qualificationImage) ? "上传" : "查看");
    }

    public final void bindField(TextView view, HashMap<String, Object> data, String fieldName) {
        // A missing key or a null value leaves the view's existing text unchanged.
        if (data.containsKey(fieldName)) {
            Object value = data.get(fieldName);
            if (value != null) {
                // ID values of 8 or more characters keep the first and last 4 characters with five
                // asterisks between them, for example "ABCD12345678WXYZ" becomes "ABCD*****WXYZ";
                // shorter values are shown in full.
                if ("idAddress".equals(fieldName) && value.toString().length() >= 8) {
                    view.setText(String.format("%s*****%s", value.toString().substring(0, 4), value.toString().substring(value.toString().length() - 4)));
                } else {
                    view.setText(value.toString());
                }
            }
        }
    }
}
