/*
 * Lets the user photograph a driving licence and upload it. On open, any existing licence image is
 * fetched through Volley from the "driverLicenseImage" extra. The upload button checks the
 * permission (requesting it with code 2 if needed) and launches the camera with request code 1, so
 * that the camera writes to photoFile through a FileProvider URI. A successful capture is decoded
 * at about 500x300 and previewed, and the upload button is swapped for the save button. Save
 * decodes the file again and posts it with ImageRequestSender, and onServerResponse handles the
 * reply. photoFile is the state shared by the capture, preview, save, back and destroy paths.
 */
package com.melvavio.nbport.ui.activity;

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
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity2;
import unnamed.BitmapUtils;
import unnamed.ImageRequestSender;
import unnamed.PermissionUtils2;

public class DrivingLicenseActivity extends BaseActivity2 {


	public ImageView photoView;
	public String licenseImageUrl;
	public TextView uploadButton, saveButton, warningText;

	@Override
	public void onStateChanged(int state) {
	}

	@Override
	public void onServerResponse(int reqType, int code, String response) {
		JSONObject licenseInfoObject = null;
		try {
			licenseInfoObject = new JSONObject(response);
			String errorCode = licenseInfoObject.getString("errorNo");
			// "000000" is the success code: the temporary photo is deleted and the screen closes.
			// Any other code only shows the server message and keeps the photo, so Save can be
			// pressed again.
			if ("000000".equals(errorCode)) {
				if (photoFile.exists()) {
					photoFile.delete();
				}
				showToast(licenseInfoObject.getString("errorMsg"));
				finish();
			} else {
				showToast(licenseInfoObject.getString("errorMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that is not JSON, or that lacks errorNo or errorMsg, lands here.
			showToast("服务器响应异常");
		}
	}

	@Override
	public void onErrorResponse(int reqType, int code, String message) {

	}

	@Override
	public void onSessionExpired() {

	}

	@Override
	public boolean onInterceptResult(int reqType, int code, String message) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_report_drivinglicense);
	}

	@Override
	public void initView() {
		initToolbar("驾驶证上传", true);
		photoView = findViewById(R.id.imageView);
		uploadButton = findViewById(R.id.saveBt);
		saveButton = findViewById(R.id.saveBt1);
        warningText = findViewById(R.id.warnTv);
        HashMap<String, Object> userInfo = appData.getUserInfo();
        // The photo view is made clickable and shown with the placeholder only when the user info
        // lacks isDriver "1".
        if (!userInfo.containsKey("isDriver") || !"1".equals(userInfo.get("isDriver"))) {
            photoView.setOnClickListener(this);
            photoView.setImageResource(R.drawable.bg1);
        }
        uploadButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Starting state: upload is shown and save is hidden. onActivityResult swaps them after a
        // usable capture.
        uploadButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        warningText.setVisibility(View.VISIBLE);
        uploadButton.setText("驾驶证上传");
        saveButton.setText("保存 ");
        warningText.setText("注：上传驾驶证");
        extras = getIntent().getExtras();
        licenseImageUrl = extras.getString("driverLicenseImage");

        // With a maximum width and height of 0, Volley decodes the image at full size. RGB_565
        // uses half the memory of ARGB_8888. On any load error the placeholder is shown.
        ImageRequest imageRequest = new ImageRequest(licenseImageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                photoView.setImageBitmap(response);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ("".equals(licenseImageUrl)) {
                    photoView.setImageResource(R.drawable.bg1);
                } else {
                    photoView.setImageResource(R.drawable.bg1);
                }
            }
        });
        appData.getRequestQueue().add(imageRequest);
	}

	/**
	 * Try load image specified by imagePath. If the image is found then,
	 * check orientation and scale it properly.
	 *
	 * @param imagePath The name of the image to load
	 * @param destWidth The width the image needs to be
	 * @param destHeight The height the image needs to be
	 * @return The newly loaded and scaled bitmap
	 */
	public Bitmap loadScaledBitmap(String imagePath, int destWidth, int destHeight) {
		// Decodes the image subsampled toward the requested size, then rotates it 90 degrees when
		// it is taller than it is wide, so the licence shows in landscape. For example, a 300x500
		// decode comes back as 500x300. A failed decode returns null unchanged.
		Bitmap scaledBitmap = BitmapUtils.decodeSampledBitmap(imagePath, destWidth, destHeight);
		if (scaledBitmap != null && scaledBitmap.getHeight() > scaledBitmap.getWidth()) {
			scaledBitmap = BitmapUtils.rotateBitmap(90, scaledBitmap);
		}
		return scaledBitmap;
	}


	public File photoFile = null;


	/**
	 * Builds names such as IMG_ followed by the date and time down to milliseconds, plus .jpg.
	 * Locale.US keeps the digits ASCII whatever the device locale is.
	 */
	public final String createImageFileName() {
		long timeStamp = System.currentTimeMillis();
		Date date = new Date(timeStamp);
		String imageName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS",
				Locale.US).format(date) + ".jpg";
		return imageName;
	}

	public final File createImageFile() {
		// An app-specific external pictures folder. The subfolder is created on first use.
		File fileDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"nbport");
		if(!fileDir.exists()){
			fileDir.mkdirs();
		}
		File imageFile = new File(fileDir, createImageFileName());
		return imageFile;
	}

	public final void launchCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// photoFile is assigned before the camera starts, so onActivityResult and Save read the
		// same file. Each launch points it at a newly named file.
		photoFile = createImageFile();
		// The authority string has to match the FileProvider declared for this app, or
		// getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(context,
				"com.melvavio.nbport.fileprovider", photoFile);
		// The grant flags let the camera app write the photo to the content URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, for any request code, shows the cancel message and stops
		// before the request code is checked.
		if (resultCode != RESULT_OK) {
			showToast("拍照取消或失败");
			return;
		}
		if (requestCode == 1) {
			if(photoFile != null && photoFile.exists() ) {
				Bitmap bitmap = loadScaledBitmap(photoFile.getAbsolutePath(),500,300);
				if(bitmap == null){
					showToast("图片加载失败");
					return;
				}
				photoView.setImageBitmap(bitmap);
                uploadButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                // After a capture the photo view is disabled, so it no longer reacts to taps.
                photoView.setEnabled(false);
			} else {
				showToast("文件不存在，请检查权限或重试");
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving with Back deletes the captured file, so an unsaved photo does not remain on
		// disk.
		if(photoFile != null) {
			photoFile.delete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.saveBt:
				if (!PermissionUtils2.hasPermission(DrivingLicenseActivity.this,PermissionUtils2.permission)) {
					PermissionUtils2.requestPermission(DrivingLicenseActivity.this,PermissionUtils2.permission,2);
				} else {
					launchCamera();
				}
				break;
			case R.id.saveBt1:
				String url = getResources().getString(R.string.clpBaseUrl) + "userinfo/driverlicense";
				// The photo is decoded again from the file rather than reused from the preview.
				// This relies on photoFile being set, and the save button only becomes visible
				// after a capture has set it.
				Bitmap bitmap = loadScaledBitmap(photoFile.getAbsolutePath(),500,300);
				// The upload result reaches onServerResponse through responseHandler.
				new ImageRequestSender(context, url, appData.getRequestQueue(), responseHandler,bitmap,true,true);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the file reference and the displayed image. The file itself is not deleted here.
		photoFile = null;
        photoView.setImageBitmap(null);
        photoView.setImageResource(0);
		System.gc();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 2:
				// Code 2 matches the requestPermission call in onClick. An empty grantResults
				// array, as after a cancelled dialog, counts as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					launchCamera();
				} else {
					showToast("权限已被禁止,请在设置中打开");
				}
				break;
		}
	}
}
