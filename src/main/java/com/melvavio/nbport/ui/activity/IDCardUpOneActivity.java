/*
 * Lets the user view the current front-side ID card image, take a new one with the system camera,
 * and upload it. initViews loads the existing image from the facadeIdCard URL. The capture button
 * checks camera permission and calls launchCamera, which stores the target file in imageFile.
 * onActivityResult previews that file and swaps the capture button for the save button, and save
 * uploads a decoded bitmap of the same file. A successful reply opens IDCardUpTwoActivity with the
 * local file path, so imageFile links every step and must be set before saving.
 */
package com.melvavio.nbport.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.melvavio.nbport.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionUtils2;
import unnamed.ImageRequestSender;
import unnamed.BitmapUtils;
import unnamed.BaseActivity2;

public class IDCardUpOneActivity extends BaseActivity2 {


    public TextView lookBackText, saveButton, confirmSaveButton, warnText;
    public ImageView facadeImage;
    /**
     * Target file of the current camera capture. It is null until launchCamera runs, and onDestroy
     * clears it again.
     */
    public File imageFile = null;
    /**
     * The URL of the existing front image and the back-side value, both read from the intent
     * extras.
     */
    public String facadeIdCardUrl, obverseIdCard;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_report_drivinglicense);
    }

    @Override
    public void onStateChanged(int what) {
    }

    @Override
    public void onErrorResponse(int what, int responseCode, String response) {
    }

    @Override
    public boolean onInterceptResult(int what, int responseCode, String response) {
        return false;
    }

    @Override
    public void onServerResponse(int what, int responseCode, String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            // On errorNo "000000" the server message is still shown. The next screen then gets the
            // back-side value from this intent and the local photo path as fileUrl. Any other
            // errorNo shows errorMsg, and bad JSON is only printed.
            if ("000000".equals(json.getString("errorNo"))) {
                showMessage(json.getString("errorMsg"));
                extras = new Bundle();
                extras.putString("obverseIdCard", getIntent().getExtras().getString("obverseIdCard"));
                extras.putString("fileUrl", imageFile.getAbsolutePath());
                openPageWithBundle(IDCardUpTwoActivity.class, extras, false);
            } else
                showMessage(json.getString("errorMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void initViews() {
        setTitleBar("身份证正面上传", true);
        facadeImage = findViewById(R.id.imageView);
        saveButton = findViewById(R.id.saveBt);
        confirmSaveButton = findViewById(R.id.saveBt1);
        lookBackText = findViewById(R.id.lookbackTv);
        lookBackText.setText("查看背面");
        saveButton.setText("身份证正面上传");
        confirmSaveButton.setText("保存");
        warnText = findViewById(R.id.warnTv);
        warnText.setVisibility(View.VISIBLE);
        warnText.setText("注： 身份证正面");
        app.getUserInfo();

        saveButton.setOnClickListener(this);
        confirmSaveButton.setOnClickListener(this);
        saveButton.setVisibility(View.VISIBLE);

        extras = getIntent().getExtras();
        facadeIdCardUrl = extras.getString("facadeIdCard");
        obverseIdCard = extras.getString("obverseIdCard");
        // Only an obverseIdCard of exactly the empty string hides the view-back link. A null value
        // does not equal "", so the link is shown and clickable.
        if ("".equals(obverseIdCard)) {
            lookBackText.setVisibility(View.GONE);
        } else {
            lookBackText.setVisibility(View.VISIBLE);
            lookBackText.setOnClickListener(this);
        }

        // Loads the existing image through the shared queue. A maximum width and height of 0 tell
        // Volley not to scale it down, and RGB_565 uses two bytes per pixel. Any load error shows
        // the bg1 drawable instead.
        ImageRequest imageRequest = new ImageRequest(facadeIdCardUrl, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                facadeImage.setImageBitmap(response);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ("".equals(facadeIdCardUrl)) {
                    facadeImage.setImageResource(R.drawable.bg1);
                } else {
                    facadeImage.setImageResource(R.drawable.bg1);
                }


            }
        });
        app.getRequestQueue().add(imageRequest);
    }

    /**
     * Decodes the file through BitmapUtils at the requested size. When the result is taller than
     * it is wide, it is passed to BitmapUtils.rotateBitmap with 90. A null decode is returned as
     * null.
     */
    public Bitmap decodeSampledBitmap(String pathName,
                                      int reqWidth, int reqHeight) {

        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(pathName, reqWidth, reqHeight);

        if (bitmap != null && bitmap.getHeight() > bitmap.getWidth()) {
            bitmap = BitmapUtils.rotateBitmap(90, bitmap);
        }
        return bitmap;
    }

    public final String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());

        // Uses a millisecond timestamp formatted with Locale.US, so the digits stay ASCII whatever
        // the device language.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(date) + ".jpg";
    }

    /*
     * 创建File
     */
    public final File createImageFile() {

        // 获取外部存储Pictures目录
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "nbport");
        // Creates the nbport folder under the app's external Pictures directory on first use.
        // mkdirs also creates any missing parent folders.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, createImageFileName());
    }

    /**
     * 打开相机拍照
     */
    public final void launchCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建File用来保存拍照的图片
        imageFile = createImageFile();
        // The camera app writes to a FileProvider content URI built with this authority.
        // getUriForFile throws if no provider with that authority is configured for the path.
        Uri imageUri = FileProvider.getUriForFile(context, "com.melvavio.nbport.fileprovider", imageFile);
        // 添加读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 指定保存位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 跳转到系统内置相机
        startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, whatever the request code, shows the capture failure message
        // and stops.
        if (resultCode != Activity.RESULT_OK) {
            showMessage("拍照取消或失败");
            return;
        }

        if (requestCode == 1) {
            // The file's existence is checked before decoding, and a missing file shows a
            // permission-or-retry message.
            if (imageFile == null || !imageFile.exists()) {
                showMessage("文件不存在，请检查权限或重试");
                return;
            }
            // 解码图片时传入文件绝对路径
            Bitmap bitmap = decodeSampledBitmap(imageFile.getAbsolutePath(), 500, 300);
            if (bitmap == null) {
                showMessage("图片加载失败");
                return;
            }
            facadeImage.setImageBitmap(bitmap);
            // After a good capture the capture button is hidden, the save button is shown and the
            // image is disabled, so save is offered once imageFile holds a decoded photo.
            saveButton.setVisibility(View.GONE);
            confirmSaveButton.setVisibility(View.VISIBLE);
            facadeImage.setEnabled(false);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back deletes the captured photo from storage, if one was started.
        if (imageFile != null) {
            imageFile.delete();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Opens the back-side screen with only obverseIdCard and no fileUrl.
            case R.id.lookbackTv:
                extras = new Bundle();
                extras.putString("obverseIdCard", getIntent().getExtras().getString("obverseIdCard"));
                openPageWithBundle(IDCardUpTwoActivity.class, extras, false);
                break;
            case R.id.saveBt:

                // 1. 检查权限
                if (!PermissionUtils2.hasPermissions(this, PermissionUtils2.cameraPermissions)) {
                    // Requests with code 2, and onRequestPermissionsResult opens the camera if
                    // access is granted.
                    PermissionUtils2.requestPermissions(this, PermissionUtils2.cameraPermissions, 2);
                    return;
                }
                launchCamera();

                break;
            case R.id.saveBt1:
                // Decodes the captured file again at 500 by 300, rotated when portrait, and
                // uploads that bitmap to clpBaseUrl plus userinfo/uploadFacadeIdCard through the
                // shared queue with this activity's handler.
                String url = getResources().getString(R.string.clpBaseUrl) + "userinfo/uploadFacadeIdCard";
                Bitmap bitmap = decodeSampledBitmap(imageFile.getAbsolutePath(), 500, 300);
                ImageRequestSender mrequest = new ImageRequestSender(context, url, app.getRequestQueue(), handler, bitmap, true, true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the file reference and the displayed bitmap, then asks the runtime for a garbage
        // collection.
        imageFile = null;
        facadeImage.setImageBitmap(null);
        facadeImage.setImageResource(0);
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Only the first result is checked. 0 is PackageManager.PERMISSION_GRANTED, so a grant
            // opens the camera, and anything else, including an empty result, shows the settings
            // message.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                launchCamera();
            } else
                showMessage("权限已被禁止,请在设置中打开");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
