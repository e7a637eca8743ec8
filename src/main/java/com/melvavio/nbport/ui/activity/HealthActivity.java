/*
 * Shows the signed-in user's phone number, a three-line summary and a QR code built from the same
 * user info. initViews does all the work: it reads four entries from app.getUserInfo(), fills the
 * text views, sizes the QR image to the screen width and encodes a semicolon-separated string into
 * it. The network callbacks and the click handler do nothing.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.melvavio.nbport.R;

import unnamed.QrCodeUtils;
import unnamed.BaseActivity2;

public class HealthActivity extends BaseActivity2 {

    public TextView phoneText, contentText;
    public ImageView qrCodeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_health);
    }

    @Override
    public void onStateChanged(int what) {
    }

    @Override
    public void onErrorResponse(int what, int responseCode, String response) {
    }

    @Override
    public void onServerResponse(int what, int responseCode, String response) {

    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void initViews() {
        setTitleBar("健康证明", true);

        phoneText = findViewById(R.id.tv_phone);
        contentText = findViewById(R.id.tv_content);
        qrCodeImage = findViewById(R.id.iv_qrcode);

        // Each value is cast to String. If an entry is absent and get returns null, StringBuffer
        // appends the text null in its place. cardNo comes from the idAddress entry and truckNo
        // from driverLicense.
        String phone = (String) app.getUserInfo().get("mobile");
        String realname = (String) app.getUserInfo().get("realname");
        String cardNo = (String) app.getUserInfo().get("idAddress");
        String truckNo = (String) app.getUserInfo().get("driverLicense");

        phoneText.setText(phone);

        StringBuffer sb = new StringBuffer();
        sb.append("姓名：").append(realname).append("\n");
        sb.append("身份证号码：").append(cardNo).append("\n");
        sb.append("车牌号：").append(truckNo);

        contentText.setText(sb);

        // The QR image is made square, with both sides equal to the screen width in pixels, so a
        // 1080-pixel-wide screen gives a 1080 by 1080 image.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = qrCodeImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        qrCodeImage.setLayoutParams(layoutParams);


        // The QR payload uses colon labels and semicolon separators, ending with the phone number
        // after the YTGID label.
        StringBuffer data = new StringBuffer();
        data.append("司机姓名:").append(realname).append(";");
        data.append("身份证号码:").append(cardNo).append(";");
        data.append("车牌号:").append(truckNo).append(";");
        data.append("YTGID:").append(phone);
        Bitmap bitmap;
        try {
            bitmap = QrCodeUtils.createQrCode(data.toString());
            qrCodeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onInterceptResult(int what, int responseCode, String response) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
