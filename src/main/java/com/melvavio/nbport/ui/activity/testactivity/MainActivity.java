/*
 * Test screen for QR codes: one button opens the scanner, and another turns the entered text into
 * a QR image. The scanner is started with request code 1028. onActivityResult only acts on that
 * code with RESULT_OK and non-null data, reading the "qrcode_result" text and the "qrcode_bitmap"
 * image from the result. Each path hides the other's views, so the generated code and the scan
 * result take turns on screen.
 */
package com.melvavio.nbport.ui.activity.testactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;

import unnamed.QrCodeUtils;
import unnamed.BaseActivity2;

/**
 * 二维码扫描测试
 */

public class MainActivity extends BaseActivity2 {

    //点击跳转扫描界面
    public Button btn1;

    //点击生成二维码
    public Button btn2;

    //初始的二维码
    public ImageView image;

    //text扫描结果
    public TextView tv_result;

    //二维码生成为图片，要扫码的文本
    public EditText et;

    //扫码回传的image
    public ImageView image_callback;
    /**
     * Declared here, hiding the inherited context field. It is set in onCreate and used by onClick
     * and showToast, so those need onCreate to have run.
     */
    public Context context;


    public final void initViews() {
        //打开扫一扫界面
        btn1 = findViewById(R.id.btn1);
        // Every view registered here routes taps to this activity's onClick, which only acts on
        // btn1 and btn2.
        btn1.setOnClickListener(this);

        //输入文本
        et = findViewById(R.id.et);

        //生成二维码
        btn2 = findViewById(R.id.btn2);
        btn2.setOnClickListener(this);

        //初始的二维码图片
        image = findViewById(R.id.image);
        image.setOnClickListener(this);

        //扫描的内容
        tv_result = findViewById(R.id.tv_result);
        tv_result.setOnClickListener(this);
        image_callback = findViewById(R.id.image_callback);
        image_callback.setOnClickListener(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_main_testactivity);
        initViews();
        // Assigned after initViews, which works because clicks only arrive once onCreate returns.
        context = this;
    }

    public void onRefresh() {

    }

    @Override
    public void initListeners() {
        setTitleBar("扫码测试", true);

    }

    public void onRequest(int request) {

    }

    @Override
    public void onServerResponse(int request, int successCode, String respond) {

    }

    @Override
    public boolean onInterceptResult(int request, int failureCode, String respond) {
        return false;
    }

    @Override
    public void onErrorResponse(int request, int errorCode, String error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
            /*
              打开二维码扫描界面
             */
                Intent intent = new Intent(context, CaptureActivity.class);
                // 1028 is matched again in onActivityResult to recognise the scanner's reply.
                startActivityForResult(intent, 1028);
                break;
            case R.id.btn2:
                /*
                  生成二维码按钮的点击事件
                 */
                image.setVisibility(View.VISIBLE);
                image_callback.setVisibility(View.GONE);
                tv_result.setVisibility(View.GONE);
                // The text is trimmed before encoding, so leading or trailing spaces never reach
                // the QR code.
                String qrcode_text = et.getText().toString().trim();
                try {
                    Bitmap qrcode_img = QrCodeUtils.createQrCode(qrcode_text);
                    tv_result.setVisibility(View.GONE);
                    image.setImageBitmap(qrcode_img);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
          处理扫描完成后的结果
         */
        if (requestCode == 1028 && resultCode == Activity.RESULT_OK && data != null) {
            image.setVisibility(View.GONE);
            tv_result.setVisibility(View.VISIBLE);
            image_callback.setVisibility(View.VISIBLE);
            try {
                //取得intent传回来的结果
                String result = data.getStringExtra("qrcode_result");
                //结果对应的bitmap图形
                Bitmap bitmap = data.getParcelableExtra("qrcode_bitmap");
                //显示result扫描结果
                tv_result.setText("扫码结果：" + result);
                showToast("扫码结果：" + result);
                //显示bitmap图形
                if (bitmap != null) {
                    image_callback.setImageBitmap(bitmap);
                }
            } catch (Exception e) {

            }
        }

    }

    public final void showToast(String content) {
        // Appending "" turns a null content into the text "null" before it reaches makeText.
        Toast.makeText(context, content + "", Toast.LENGTH_SHORT).show();
    }
}
