/*
 * Lets the user pick a new driver-licence photo and upload it, or keep the existing one and move
 * on to the next verification step. initView reads a UserAuth from the launching intent, loads its
 * current image URL into the ImageView through the Volley queue, and sets up an ImagePickerDialog
 * whose callback stores the chosen file in imagePath. The top-bar action uploads that file with
 * uploadDriverLicense, which compresses it and calls postMultipart on a background thread. saveBt
 * instead calls submitAuth to post a status update. On success both paths open RealNameTwoActivity
 * with the same UserAuth, except that an upload with authFlag "0" just finishes.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.bumptech.glide.Glide;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.UserAuth;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.AppController;
import unnamed.AppInitializer;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.DateUtils2;
import com.bumptech.glide.RequestBuilder;
import unnamed.ImageCompressor;
import unnamed.ImagePickerDialog;
import unnamed.PrefsStore;
import unnamed.SignUtils;
import unnamed.VolleyRequester;

public class RealNameOneActivity extends BaseActivity2 {

    public ImageView imageView;
    public TextView saveButton;
    public TextView secondSaveButton;
    /**
     * Set only by the picker callback, and only for a file that exists; being non-empty is what
     * allows the top-bar upload to run.
     */
    public String imagePath;
    public Bitmap photoBitmap;
    public ImagePickerDialog photoHelper;
    public File imageFile = null;
    public UserAuth authUser;
    /**
     * Read from the intent extras in onCreate; "0" hides saveBt and makes a successful upload
     * finish this screen instead of opening the next one.
     */
    public String authFlag;
    public String driverLicenseImage;

    @Override
    public void onServerResponse(int reqType, int errorNo, String msgContent) {
        try {
            new JSONObject(msgContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        //顶部标题
        setTopBar("\u9a7e\u9a76\u8bc1", true, "\u4e0b\u4e00\u6b65", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uploading needs a picked photo; without one only a toast is shown.
                if (!TextUtils.isEmpty(imagePath)) {
                    uploadDriverLicense();
                } else {
                    showToast("\u8bf7\u5148\u9009\u62e9\u7167\u7247");
                }
            }
        });
        imageView = findViewById(R.id.imageView);
        saveButton = findViewById(R.id.saveBt);
        secondSaveButton = findViewById(R.id.saveBt1);
        photoHelper = new ImagePickerDialog(this);
        photoHelper.setCropEnabled(false);
        application.init();

        saveButton.setOnClickListener(this);
        secondSaveButton.setOnClickListener(this);
        saveButton.setVisibility(View.VISIBLE);

        // The launching intent must carry extras with a UserAuth under "authUser"; both are
        // dereferenced without checks.
        bundle = getIntent().getExtras();
        authUser = (UserAuth) bundle.getSerializable("authUser");
        driverLicenseImage = authUser.getDriverLicenseImage();

        // Passing 0 for the maximum width and height makes Volley decode the image at full size,
        // and RGB_565 uses 2 bytes per pixel.
        ImageRequest request = new ImageRequest(driverLicenseImage,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        imageView.setImageBitmap(response);
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any load failure, including an empty or unreachable URL, the bg1 drawable is
                // shown.
                if ("".equals(driverLicenseImage)) {
                    imageView.setImageResource(R.drawable.bg1);
                } else {
                    imageView.setImageResource(R.drawable.bg1);
                }
            }
        });
        // The request runs asynchronously on the shared queue; Volley delivers either listener on
        // the main thread.
        application.getRequestQueue().add(request);


        photoHelper.setOnImageSelectedListener(new ImagePickerDialog.PathCallback() {

            @Override
            public void onPath(String mImagePath) {
                File fi = new File(mImagePath);
                // A path is accepted only if the file exists. Glide then displays it with bg1 as
                // placeholder and error image, while photoBitmap holds a separate full-size
                // decode.
                if (fi.exists() && !TextUtils.isEmpty(mImagePath)) {
                    imagePath = mImagePath;
                    photoBitmap = BitmapFactory.decodeFile(imagePath);
                    ((RequestBuilder) ((RequestBuilder) Glide
                            .with(RealNameOneActivity.this)
                            .load(mImagePath)
                            .placeholder(R.drawable.bg1))
                            .error(R.drawable.bg1))
                            .into(imageView);
                }
            }
        });

    }

    // 上传文件
    public String postMultipart(String RequestURL,
                                Map<String, String> params, Map<String, String> files, String contenttype) {
        // Each part is written as CRLF, "--", the boundary, CRLF, then its headers, a blank line
        // and the content. For example, param "a"="1" becomes
        // "\r\n--BOUNDARY\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\n1". The body must
        // not contain the boundary text.
        String BOUNDARY = "------WebKitFormBoundaryz7IH92tGZK2AHZLq";
        String PREFIX = "--";
        String LINE_END = "\r\n";

        // The method returns "" on any failure, so callers that parse the result as JSON get a
        // JSONException in that case.
        String result = "";
        HttpURLConnection conn = null;
        try {
            // 用于载入url
            URL url = new URL(RequestURL);
            // 载入url并打开连接
            conn = (HttpURLConnection) url.openConnection();
            // 连接超时时间（毫秒）
            conn.setConnectTimeout(60000);
            // 读取数据超时时间（毫秒）
            conn.setReadTimeout(30000);
            // 用来发送或接受数据
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 不使用缓存
            conn.setUseCaches(false);
            // 请求类型
            conn.setRequestMethod("POST");
            // 设置头信息
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            // 设置请求数据文本格式
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);

            // appverify: 签名值 + ";" + 时间戳毫秒
            long appverifyTimestamp = System.currentTimeMillis();

            // The signature covers appId, appKey and the same millisecond timestamp that is sent
            // after the ";". With timestamp T the header is sign("id:key:T") + ";" + T, which lets
            // the receiver recompute it.
            String appverifyValue = SignUtils.sign(AppConstants.appId + ":" + AppConstants.appKey + ":" + appverifyTimestamp);

            conn.setRequestProperty("appverify", appverifyValue + ";" + appverifyTimestamp);

            conn.setRequestProperty("x-mas-app-id", AppConstants.appId);
            conn.setRequestProperty("nb-version", "android-v" + AppConstants.accessToken);

            // The Cookie header is added only when a stored session value exists, and is sent as
            // msid=<value>.
            if (!TextUtils.isEmpty(PrefsStore.getCookie(RealNameOneActivity.this))) {
                conn.setRequestProperty("Cookie", "msid=" + PrefsStore.getCookie(RealNameOneActivity.this));
            }

            conn.setRequestProperty("Charset", "UTF-8");

            // All request headers must be set before connect; setting them afterwards throws
            // IllegalStateException.
            conn.connect();

            OutputStream outputSteam = new DataOutputStream(
                    conn.getOutputStream());

            StringBuffer sb = null;

            // 发送文本格式数据
            if (params != null) {
                sb = new StringBuffer();

                Iterator<Map.Entry<String, String>> it = params.entrySet()
                        .iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a null value produce no part at all.
                    if (value == null) {
                        continue;
                    }
                    sb.append(LINE_END).append(PREFIX).append(BOUNDARY)
                            .append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\""
                            + key + "\"" + LINE_END).append(LINE_END);
                    sb.append(value);
                }
                // getBytes() uses the platform default charset for these text parts.
                outputSteam.write(sb.toString().getBytes());
            }

            // 发送文件数据
            if (files != null) {
                Iterator<Map.Entry<String, String>> it = files.entrySet()
                        .iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    String paths = value;
                    File file = new File(paths);
                    String filename = file.getName();
                    // When the contenttype argument is non-empty, it is replaced by the type
                    // matching the file extension, and an unmatched extension keeps the current
                    // value. For example, "a.png" gives image/png, while "b.bmp" with "image/jpg"
                    // passed in stays image/jpg. The variable also carries over to the next file
                    // in the loop.
                    if (!"".equals(contenttype)) {

                        if (filename.endsWith(".png")) {
                            contenttype = "image/png";
                        } else if ((filename.endsWith(".jpg"))
                                || (filename.endsWith(".jpeg"))
                                || (filename.endsWith(".jpe"))) {
                            contenttype = "image/jpeg";
                        } else if ((filename.endsWith(".gif"))) {
                            contenttype = "image/gif";
                        } else if ((filename.endsWith(".ico"))) {
                            contenttype = "image/x-icon";
                        }
                    }
                    // A null or empty type falls back to application/octet-stream.
                    if (contenttype == null || "".equals(contenttype)) {
                        contenttype = "application/octet-stream";
                    }

                    sb = new StringBuffer();
                    sb.append(LINE_END).append(PREFIX).append(BOUNDARY)
                            .append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\""
                            + key + "\"; filename=\"" + filename + "\""
                            + LINE_END);
                    sb.append("Content-Type:" + contenttype + LINE_END);
                    sb.append(LINE_END);
                    outputSteam.write(sb.toString().getBytes());
                    DataInputStream in = new DataInputStream(
                            new FileInputStream(file));
                    try {
                        int bytes = 0;
                        byte[] bufferOut = new byte[1024];
                        // The file is copied in 1024-byte chunks, and the finally block closes the
                        // input stream even if a write throws.
                        while ((bytes = in.read(bufferOut)) != -1) {
                            outputSteam.write(bufferOut, 0, bytes);
                        }
                    } finally {
                        in.close();
                    }
                }
            }
            // 结尾部分
            /*
             * 最后一个分隔线后面必须要多加一个"--"，表示整个实体内容的结束。
             */
            byte[] endData = (LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END)
                    .getBytes();
            // 写上结尾标识
            outputSteam.write(endData);
            outputSteam.flush();
            outputSteam.close();

            StringBuffer buffer = new StringBuffer();
            String line = "";

            // Each response line is appended with "\n", so a non-empty result always ends in a
            // newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            result = buffer.toString();
            reader.close();
        } catch (SocketTimeoutException e) {
            showToast("请求超时");
        } catch (Exception e) {
            System.out.println("发送POST请求出错。" + RequestURL);
            e.printStackTrace();
        } finally {
            // The connection is disconnected in every case, including after a failed write or
            // read.
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
        }
        return result;
    }

    public final void showTip() {
        TextView text = findViewById(R.id.tv_tip);
        // Html.fromHtml turns the font and big tags into a red, enlarged span inside the tip text.
        text.setText(Html
                .fromHtml("\u4f7f\u7528\u4ee5\u524d\u7684<font color='#ff0000'><big><big>\u9a7e\u9a76\u8bc1</big></big></font>:\u8bf7\u70b9\u51fb\u4f7f\u7528\u8001\u56fe\u7247"));
    }

    // 上传驾驶证的图片
    public final void uploadDriverLicense() {
        // The loading indicator shown here is hidden only in the UI-thread callback after the
        // upload returns.
        AppController.getInstance().showLoading(application.getRequestQueue(), true);
        AppInitializer.init();
        String compressPic;
        try {
            // If compression throws, the original uncompressed file is uploaded instead.
            compressPic = ImageCompressor.compress(RealNameOneActivity.this, imagePath);
        } catch (IOException e) {
            compressPic = imagePath;
            e.printStackTrace();
        }
        final String filePath = compressPic;
        Map<String, String> params = new HashMap<String, String>();
        final String url = getResources().getString(R.string.clpBaseUrl)
                + "auth/driverlicense";
        Map<String, String> fileParams = new HashMap<String, String>();
        // Exactly one file part is sent, under the key shown; params stays empty, so no text parts
        // are written.
        fileParams.put("filses", filePath);

        // postMultipart blocks on network I/O, which Android does not allow on the main thread, so
        // it runs on a new thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final String result = postMultipart(url, params,
                        fileParams, "image/jpg");
                // The result is handled back on the UI thread, because it touches views, toasts
                // and navigation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppController.getInstance().hideLoading(true);
                        try {
                            // An empty result from a failed upload throws JSONException here,
                            // which posts an error message to the handler under
                            // ApiRequests.errorWhat.
                            JSONObject jsonObj = new JSONObject(result);
                            if (jsonObj.getString("errorNo").equals("000000")) {
                                // "000000" means success. Then authFlag "0" only closes this
                                // screen; any other value shows the server message and opens step
                                // two with the same authUser.
                                if ("0".equals(authFlag)) {
                                    finish();
                                } else {
                                    showToast(jsonObj.getString("errorMsg"));
                                    bundle = new Bundle();
                                    bundle.putSerializable(
                                            "authUser",
                                            authUser);
                                    openActivity(
                                            RealNameTwoActivity.class,
                                            bundle, false);
                                }
                            } else {
                                showToast(jsonObj.getString("errorMsg"));
                            }
                        } catch (JSONException e) {
                            Message.obtain(handler,
                                    ApiRequests.errorWhat, "\u56fe\u7247\u89e3\u6790\u9519\u8bef")
                                    .sendToTarget();
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    // 更新状态
    public final void submitAuth() {
        // Posts the JSON body {"status":"1"} to auth/updateAuth through VolleyRequester, without
        // uploading any picked photo.
        String url = getResources().getString(R.string.clpBaseUrl)
                + "auth/updateAuth";
        JSONObject json = new JSONObject();
        try {
            json.put("status", "1");
        } catch (Exception e) {
        }
        new VolleyRequester(context,
                Request.Method.POST, json, url, handler, application.getRequestQueue(),
                new VolleyRequester.ResponseCallback() {

                    @Override
                    public void onSuccess(final String response) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                String newResponse = response;
                                // When AppConstants.debugMode is true, the response is passed
                                // through CipherUtils.decrypt before it is parsed.
                                if (AppConstants.debugMode) {
                                    newResponse = CipherUtils.decrypt(response);
                                }
                                try {
                                    JSONObject json = new JSONObject(
                                            newResponse);
                                    String errorNo = DateUtils2.getString(
                                            DateUtils2.toMap(json), "errorNo");
                                    // These two error codes end handling silently, with no toast
                                    // and no navigation.
                                    if ("W10001".equals(errorNo)
                                            || "C10007".equals(errorNo)) {
                                        return;
                                    }
                                    // json.getString("data") throws if "data" is absent, and then
                                    // the catch skips the navigation; the returned value itself is
                                    // not used.
                                    if ("000000".equals(json
                                            .getString("errorNo"))) {
                                        json.getString("data");
                                        bundle = new Bundle();
                                        bundle.putSerializable("authUser",
                                                authUser);
                                        openActivity(RealNameTwoActivity.class,
                                                bundle, false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: 101 goes to onCaptured, 102 passes the returned Uri
        // to handleUri, and 103 goes to returnCropResult.
        switch (requestCode) {
            case 101:
                photoHelper.onCaptured();
                break;
            case 102:
                // A gallery result with no Intent, for example after a cancelled pick, is ignored.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                photoHelper.handleUri(uri);
                break;
            case 103:
                photoHelper.returnCropResult();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (imageFile != null) {
            imageFile.delete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // saveBt keeps the existing photo and submits the status; saveBt1 opens the photo
            // picker.
            case R.id.saveBt:
                submitAuth();
                break;
            case R.id.saveBt1:
                photoHelper.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_real_name_one);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The intent must carry extras; a missing "authFlag" gives null, which leaves saveBt
        // visible.
        authFlag = extras.getString("authFlag");
        if ("0".equals(authFlag)) {
            // saveButton is used here, so initView must already have assigned it by this point.
            saveButton.setVisibility(View.GONE);
        }
        showTip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageFile = null;
        // Clearing both the bitmap and the resource releases the view's reference to the displayed
        // image.
        imageView.setImageBitmap(null);
        imageView.setImageResource(0);
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int errorNo, String msgContent) {

        return false;
    }

    @Override
    public void onErrorResponse(int reqType, int errorNo, String msgContent) {

    }

    @Override
    public void onSessionExpired() {

    }
}
