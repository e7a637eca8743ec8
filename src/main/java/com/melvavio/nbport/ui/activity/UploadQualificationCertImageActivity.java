/*
 * Takes a photo of a qualification certificate with the camera and uploads it. initView shows any
 * existing image from the qualificationCertImage extra, with only the capture button visible.
 * Capture first checks camera permission (request code 2), then takePhoto has the camera write to
 * a new file held in imageFile (request code 1). After a successful shot, onActivityResult shows
 * the photo and swaps the capture button for the upload button. Upload decodes that same file
 * again and sends it; a success reply deletes the file and closes the screen.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.melvavio.nbport.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity2;
import unnamed.BitmapUtils;
import unnamed.ImageRequestSender;
import unnamed.PermissionUtils2;

public class UploadQualificationCertImageActivity extends BaseActivity2 {

    public ImageView imageView;
    public TextView btnCapture, btnUpload, warnText;
    /**
     * Stays null until takePhoto runs; the upload branch, success handler, back handler and
     * onActivityResult all read it.
     */
    public File imageFile = null;//图片文件
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_upload_qualification_cert_image);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onServerResponse(int reqType, int code, String jsonStr) {

        try {
            JSONObject rootJson = new JSONObject(jsonStr);
            // getString throws when errorNo or errorMsg is missing. The catch only prints the
            // trace, so the screen stays open with no toast.
            String error = rootJson.getString("errorNo");
            if ("000000".equals(error)) {
                // The photo file is deleted only on success, so after a failed upload the same
                // file can be sent again.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                showToast(rootJson.getString("errorMsg"));
                finish();
            } else {
                showToast(rootJson.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBt://从业资格证上传
                // Permission is requested with request code 2; onRequestPermissionsResult starts
                // takePhoto once it is granted.
                if (!PermissionUtils2.hasPermissions(UploadQualificationCertImageActivity.this, PermissionUtils2.CAMERA_PERMISSIONS)) {
                    PermissionUtils2.requestPermissions(UploadQualificationCertImageActivity.this, PermissionUtils2.CAMERA_PERMISSIONS, 2);
                } else {
                    takePhoto();
                }
                break;
            case R.id.saveBt1:  //保存
                //        执行上传
                String uploadUrl = getResources().getString(R.string.clpBaseUrl) + "userinfo/UploadQualificationCert";
                // The upload button is shown only after onActivityResult has decoded a photo, so
                // imageFile is set here. The file is decoded again with the same 500×300 target
                // instead of reusing the bitmap on screen.
                Bitmap bitmap = decodeBitmap(imageFile.getAbsolutePath(), 500, 300);
                new ImageRequestSender(context, uploadUrl, app.getRequestQueue(), handler, bitmap, true, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorResponse(int reqType, int code, String errorMsg) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {

    }


    @Override
    public void onSessionExpired() {

    }


    @Override
    public void initView() {
        showTitle("从业资格证上传", true);
        imageView = findViewById(R.id.imageView);

        btnCapture = findViewById(R.id.saveBt);
        btnUpload = findViewById(R.id.saveBt1);

        warnText = findViewById(R.id.warnTv);

        HashMap<String, Object> user = app.getUserInfo();
        // Only a user whose isDriver entry is the string "1" skips this block. Everyone else gets
        // the bg1 placeholder, and clicks on the image reach onClick, where only the two button
        // ids trigger an action.
        if (!(user.containsKey("isDriver") && "1".equals(user.get("isDriver")))) {
            imageView.setOnClickListener(this);
            imageView.setImageResource(R.drawable.bg1);
        }

        btnCapture.setOnClickListener(this);
        btnUpload.setOnClickListener(this);


        // Starting state: only capture is visible. onActivityResult swaps it for upload after a
        // good shot.
        btnCapture.setVisibility(View.VISIBLE);
        btnUpload.setVisibility(View.GONE);
        warnText.setVisibility(View.VISIBLE);

        btnCapture.setText("从业资格证上传");
        btnUpload.setText("保存 ");
        warnText.setText("注：上传从业资格证");

        //获取传递的参数
        bundle = this.getIntent().getExtras();
        // Without extras, no image is requested and the view keeps its layout image.
        if (bundle != null) {
            imageUrl = bundle.getString("qualificationCertImage");
            //加载显示图片
            ImageRequest ir = new ImageRequest(
                    imageUrl,
                    this::showBitmap,
                    0,
                    0,
                    Bitmap.Config.RGB_565,
                    this::onImageError
            );
            // A maximum width and height of 0 tell Volley not to scale the image. RGB_565 uses two
            // bytes per pixel. A failed load falls back to bg1 through onImageError.
            app.getRequestQueue().add(ir);
        }
    }

    private void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    private void onImageError(VolleyError error) {
        imageView.setImageResource(R.drawable.bg1);
    }

    /**
     * Decodes a downsampled copy sized for reqWidth×reqHeight. A portrait result (height above
     * width, e.g. 300 wide by 500 high) is passed to rotateBitmap with 90; a square or landscape
     * result is returned as decoded. A null decode is returned as null.
     */
    public Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bm = BitmapUtils.decodeSampledBitmap(path, reqWidth, reqHeight);
        if (bm != null && bm.getHeight() > bm.getWidth()) {
            bm = BitmapUtils.rotateBitmap(90, bm);
        }
        return bm;
    }

    public final String createImageFileName() {
        long timeInMillis = System.currentTimeMillis();
        Date date = new Date(timeInMillis);
        // Millisecond precision gives two shots in the same second different names. Locale.US
        // keeps the formatted digits ASCII.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        String timeStamp = dateFormat.format(date);
        return "IMG_" + timeStamp + ".jpg";
    }

    public final File createImageFile() {
        // App-specific external storage, in an nbport folder under the Pictures directory.
        File nbportdir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "nbport");
        if (!nbportdir.exists()) {
            nbportdir.mkdirs();
        }
        File image = new File(nbportdir, createImageFileName());

        return image;
    }

    public final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageFile = createImageFile();
        // The file is exposed as a content URI through this FileProvider authority, so the camera
        // app can receive it as EXTRA_OUTPUT.
        Uri imageUri = FileProvider.getUriForFile(
                context,
                "com.melvavio.nbport.fileprovider",
                imageFile
        );
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, whatever the request code, shows this toast and leaves the current
        // image and buttons as they were.
        if (resultCode != RESULT_OK) {
            showToast("拍照取消或失败");
            return;
        }

        switch (requestCode) {
            case 1: //拍照
                // With EXTRA_OUTPUT set, the photo is read from the file rather than from the
                // returned Intent.
                if (imageFile != null && imageFile.exists()) {
                    Bitmap btp = decodeBitmap(imageFile.getAbsolutePath(), 500, 300);
                    if (btp == null) {
                        showToast("图片加载失败");
                        return;
                    }

                    imageView.setImageBitmap(btp);

                    // Moves to the upload step. imageView is then disabled, so its click listener
                    // no longer fires.
                    btnCapture.setVisibility(View.GONE);
                    btnUpload.setVisibility(View.VISIBLE);
                    //不允许点击
                    imageView.setEnabled(false);
                } else {
                    showToast("文件不存在，请检查权限或重试");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back discards the photo file that was not uploaded.
        if (imageFile != null) {
            imageFile.delete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageFile = null;
        imageView.setImageBitmap(null);
        imageView.setImageResource(0);
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Only the first grant result is checked; request code 2 matches the camera
                // request made in onClick.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    showToast("权限已被禁止,请在设置中打开");
                }
                break;
        }
    }


}
