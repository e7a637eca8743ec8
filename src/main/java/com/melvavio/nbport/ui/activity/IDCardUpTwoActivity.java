/*
 * Captures a photo of an identity card and uploads it. Setup shows a preview fetched from the URL
 * in the "obverseIdCard" extra. The upload button checks the camera permission, asking with
 * request code 2 if needed, then startCamera has the camera app write a JPEG into a new file.
 * onActivityResult decodes that file into the preview and swaps the upload button for the save
 * button, whose click posts the decoded bitmap through ImageRequestSender. imageFile links these
 * steps, and onServerResponse deletes it and the "fileUrl" file after a "000000" reply, then opens
 * PersonInfor.
 */
package com.melvavio.nbport.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import unnamed.BaseActivity2;
import unnamed.BitmapUtils;
import unnamed.ImageRequestSender;
import unnamed.PermissionUtils2;

public class IDCardUpTwoActivity extends BaseActivity2 {

    public ImageView previewImage;
    public TextView uploadButton, saveButton;
    /**
     * The camera writes to this file. startCamera sets it; the result, save and back handlers read
     * it, and onDestroy resets it to null.
     */
    public File imageFile = null;
    public String obverseUrl;

    @Override
    public void initView() {
        showTitle("身份证反面上传", true);
        previewImage = findViewById(R.id.imageView);
        uploadButton = findViewById(R.id.saveBt);
        saveButton = findViewById(R.id.saveBt1);
        uploadButton.setText("身份证反面上传");
        saveButton.setText("保存");
        TextView textView = findViewById(R.id.warnTv);
        textView.setVisibility(View.VISIBLE);
        textView.setText("注： 身份证反面");

        requestHelper.initQueue();

        previewImage.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        uploadButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        // The launching intent must carry extras. The bundle is kept because onServerResponse
        // later reads "fileUrl" from it.
        extras = getIntent().getExtras();
        // Volley fetches the preview from this URL. Width and height limits of 0 leave the image
        // at full size, and RGB_565 decodes it at two bytes per pixel.
        obverseUrl = extras.getString("obverseIdCard");
        //加载缩略图
        //新建一个请求对象
        ImageRequest imageRequest = new ImageRequest(obverseUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        previewImage.setImageBitmap(response);
                    }
                }, 0, 0, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An empty URL and any other load failure both fall back to the bg1
                        // drawable.
                        if ("".equals(obverseUrl)) {
                            previewImage.setImageResource(R.drawable.bg1);
                        } else {
                            previewImage.setImageResource(R.drawable.bg1);
                        }
                    }
                });
        //将请求对象添加到请求队列
        requestHelper.getQueue().add(imageRequest);
    }

    /**
     * Decodes through BitmapUtils with the requested bounds, then turns a portrait result (height
     * greater than width) by 90 degrees. For example, 300x500 comes back 500x300. A square image
     * is left as is, and null passes straight through.
     */
    public Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, reqWidth, reqHeight);

        // 判断照片为横向还是竖向，竖向的话自动旋转
        if (bitmap != null && bitmap.getHeight() > bitmap.getWidth()) {
            bitmap = BitmapUtils.rotateBitmap(90, bitmap);
        }

        return bitmap;
    }

    public final String buildImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Locale.US keeps the digits ASCII whatever the device locale is. With milliseconds in the
        // pattern, two captures in the same second still get different names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        String timeStamp = dateFormat.format(date);
        return "IMG_" + timeStamp + ".jpg";
    }

    public final File createImageFile() {
        // Photos go under nbport in the app-specific external pictures folder. mkdirs also creates
        // any missing parent folder.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "nbport");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Create an image file name
        return new File(dir, buildImageFileName());
    }

    public final void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageFile = createImageFile();
        // The file reaches the camera app as a content URI through this FileProvider authority,
        // which must match the provider declared for the app. The grant flags let the camera write
        // to it, and request code 1 ties the reply to onActivityResult.
        Uri uri = FileProvider.getUriForFile(context, "com.melvavio.nbport.fileprovider", imageFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code, so any non-OK result shows the
        // cancel toast and stops.
        if (resultCode != Activity.RESULT_OK) {
            showToast("拍照取消或失败");
            return;
        }

        if (requestCode == 1) {
            if (imageFile == null || !imageFile.exists()) {
                showToast("文件不存在，请检查权限或重试");
                return;
            }
            // The save click repeats this decode with the same 500x300 bounds, so the uploaded
            // bitmap is built the same way as the preview.
            Bitmap bitmap = decodeScaledBitmap(imageFile.getAbsolutePath(), 500, 300);
            if (bitmap == null) {
                showToast("图片加载失败");
                return;
            }
            previewImage.setImageBitmap(bitmap);
            uploadButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            // Disabling the preview keeps taps on it from reaching onClick while the photo waits
            // to be saved.
            previewImage.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back discards the captured photo. A failed delete is ignored.
        if (imageFile != null && !imageFile.delete()) {
            // do nothing
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //拍照
            case R.id.saveBt:
                // If the permission is missing, the request goes out with code 2, and
                // onRequestPermissionsResult starts the camera once it is granted.
                if (PermissionUtils2.hasPermission(this, PermissionUtils2.permission)) {
                    startCamera();
                } else {
                    PermissionUtils2.requestPermission(this, PermissionUtils2.permission, 2);
                }

                break;

            //上传图片
            case R.id.saveBt1:
                String requestUrl = this.getResources().getString(R.string.clpBaseUrl) + "userinfo/uploadObverseIdCard";
                // imageFile is set here, because the save button becomes visible only after a
                // capture result that passed the file and decode checks.
                Bitmap bitmap = decodeScaledBitmap(imageFile.getAbsolutePath(), 500, 300);
                new ImageRequestSender(context, requestUrl, requestHelper.getQueue(), handler, bitmap, true, true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_report_drivinglicense);
    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String msg) {
        return false;
    }

    @Override
    public void onStateChanged(int reqType) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onServerResponse(int reqType, int code, String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // "000000" marks success. Any other code only shows the server's errorMsg, and a reply
            // that is not valid JSON is logged and dropped.
            String respCode = jsonObject.getString("errorNo");
            //成功的标志
            if ("000000".equals(respCode)) {
                showToast(jsonObject.getString("errorMsg"));
                //删除图片
                File urlFile = new File(extras.getString("fileUrl", "")); // absent when opened from "look at the back"
                if (urlFile.exists()) {
                    if (!urlFile.delete()) ;
                }
                if (imageFile.exists()) {
                    if (!imageFile.delete()) ;
                }
                // Both local images are removed before PersonInfor opens.
                startPage(PersonInfor.class, true);

            } else {
                showToast(jsonObject.getString("errorMsg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(int reqType, int code, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收imageview
        imageFile = null;
        // Clearing the bitmap and the resource drops the preview's hold on the decoded image. The
        // photo file is only forgotten here, not deleted.
        previewImage.setImageBitmap(null);
        previewImage.setImageResource(0);
        System.gc();
    }

    /**
     * 覆写这个方法，在用户拒绝或者允许后，会回调到这个方法，此时根据requestCode
     * 和grantResuts来处理相应逻辑
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults decides whether the camera starts.
        if (requestCode == 2) {
            //通过requestCode来识别是否同一个请求
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意了申请的权限
                startCamera();
            } else {
                showToast("权限已被禁止,请在设置中打开");
            }
        }
    }
}
