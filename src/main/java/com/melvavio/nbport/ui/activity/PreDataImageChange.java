/*
 * Shows an image for one order, lets the user rotate it on screen, replace it with a photo from
 * the camera or gallery, and upload the replacement as a multipart form. initViews reads the
 * intent extras, starts loading the existing image from its URL, and registers the picker callback
 * that records the chosen file path and decodes it into the shared bitmap. On a confirmed submit,
 * the image is compressed and the form fields are built from the "from" and "imgType" extras. A
 * background thread then calls postMultipart and posts the parsed reply to the inherited handler.
 * The submitting flag is written on that thread and read in onClick to block repeat uploads, and
 * onServerResponse closes the screen with a "change" result on success.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.bumptech.glide.Glide;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.view.TouchImageView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppController;
import unnamed.AppInitializer;
import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.BitmapUtils;
import unnamed.ConfirmDialog;
import unnamed.SignUtils;
import unnamed.ImageCompressor;
import unnamed.ImagePickerDialog;
import unnamed.PrefsStore;

/**
 * State is held in public fields shared by the click handlers, the picker callback and the upload
 * thread.
 */
public class PreDataImageChange extends BaseActivity2 {
    public ImageView rightRotateButton, leftRotateButton;
    public TouchImageView photoView;
    public View cameraButton, submitButton;
    public String imageUrl;
    public ImagePickerDialog imagePicker;
    public String imagePath;
    /**
     * Set only by the picker callback once a chosen file exists on disk. Submit requires it unless
     * imageEmptyAllowed is true.
     */
    public boolean imageSelected;
    /**
     * Written from the upload thread and read on the UI thread in onClick.
     */
    public boolean submitting;
    /**
     * Holds either the bitmap downloaded from imageUrl or the one decoded from the picked file.
     * Rotation replaces it with a rotated copy, but the upload reads the file at imagePath, so
     * rotating changes only what is shown.
     */
    public Bitmap bitmap;
    public String orderId;
    public String source;
    public String imageType;
    /**
     * From the "canimgEmpty" extra; when true, submit is allowed with no picked image, and
     * imagePath is then still null.
     */
    public boolean imageEmptyAllowed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_predatahis);
    }

    @Override
    public void initViews() {
        setTitleBar(getIntent().getStringExtra("title"), true);
        photoView = findViewById(R.id.imageView1);
        rightRotateButton = findViewById(R.id.imageView2);
        leftRotateButton = findViewById(R.id.imageView3);
        cameraButton = findViewById(R.id.caram);
        submitButton = findViewById(R.id.submit);
        rightRotateButton.setOnClickListener(this);
        leftRotateButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Cropping is turned off, so the picker hands back the captured or chosen file path
        // directly.
        imagePicker = new ImagePickerDialog(this);
        imagePicker.setCropEnabled(false);
        imageUrl = getIntent().getStringExtra("imageUrl");
        orderId = getIntent().getStringExtra("orderId");

        source = getIntent().getStringExtra("from");
        imageType = getIntent().getStringExtra("imgType");
        // Without "canchangeimg" the camera and submit buttons are made INVISIBLE rather than
        // GONE, so they keep their space in the layout while the screen is view-only.
        boolean isCanChange = getIntent().getBooleanExtra("canchangeimg", false);
        imageEmptyAllowed = getIntent().getBooleanExtra("canimgEmpty", false);
        if (!isCanChange) {
            cameraButton.setVisibility(View.INVISIBLE);
            submitButton.setVisibility(View.INVISIBLE);
        }
        // With no URL nothing is loaded, bitmap stays null, and the rotate buttons only show the
        // load-failure toast until a file is picked.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Volley treats max width and height of 0 as no scaling, so the full-size image is
            // decoded; RGB_565 uses 2 bytes per pixel instead of 4. This decoded bitmap is the one
            // the rotate buttons work on.
            ImageRequest request = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    photoView.setImageBitmap(response);
                    bitmap = response;
                }
            }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure bitmap is left null, so later rotate taps show the load-failure
                    // toast.
                    photoView.setImageResource(R.drawable.bg1);
                }
            });
            requestQueue.getQueue().add(request);
            // Glide loads the same URL into the same view on its own, independently of the Volley
            // request that fills bitmap.
            Glide.with(this).load(imageUrl).placeholder(R.drawable.bg1).error(R.drawable.bg1)
                    .into(photoView);

        }
        imagePicker.setOnImageSelectedListener(new ImagePickerDialog.PathCallback() {
            @Override
            public void onPath(String path) {
                File f = new File(path);
                // The path is kept only if the file exists. decodeFile returns null for a file it
                // cannot decode, and in that case rotation falls back to the toast.
                if (f.exists() && !TextUtils.isEmpty(path)) {
                    imagePath = path;
                    imageSelected = true;
                    bitmap = BitmapFactory.decodeFile(path);
                    Glide.with(PreDataImageChange.this).load(path).placeholder(R.drawable.bg1).error(R.drawable.bg1)
                            .into(photoView);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onInterceptResult(int type, int code, String message) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onServerResponse(int type, int code, String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            if ("000000".equals(jsonObject.getString("errorNo"))) {
                showToast("上传成功");
                Intent intent = new Intent();
                intent.putExtra("change", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast(jsonObject.getString("errorMsg"));
            }

        } catch (JSONException e) {

        }
    }

    @Override
    public void onErrorResponse(int type, int code, String message) {

    }

    @Override
    public void initData() {

    }

    /**
     * Sends one POST with a hand-built multipart/form-data body and returns the response body,
     * each line followed by "\n". On any failure it returns "". It blocks on the network, so it is
     * called from a worker thread.
     */
    public String postMultipart(String path, Map<String, String> param,
                                Map<String, String> file, String auth) {
        String result = "";
        // 常量
        final String NEWLINE = "\r\n";
        // Each part starts with CRLF, "--" and BOUNDARY; the body ends with CRLF, "--", BOUNDARY,
        // "--" and CRLF. The value in the Content-Type header must match the text used here.
        final String PREFIX = "--";
        final String BOUNDARY = "------WebKitFormBoundaryz7IH92tGZK2AHZLq";
        // 上传表单区域
        HttpURLConnection conn = null;
        DataOutputStream ds = null;
        try {
            URL url = new URL(path);
            // 创建连接
            conn = (HttpURLConnection) url.openConnection();
            // Waits up to 60 s to connect and 30 s for each read.
            conn.setConnectTimeout(1000 * 60);
            conn.setReadTimeout(1000 * 30);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // 请求类型
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);
            // 请求校验：appId、appKey 与时间戳的摘要，后接时间戳
            String appverify = "";

            // appverify is the SignUtils digest of "appId:appKey:time" followed by ";time". For
            // example, at time 1700 the header is "<digest of appId:appKey:1700>;1700", so the
            // server can recompute the digest from the timestamp.
            long time = System.currentTimeMillis();

            String md = SignUtils
                    .sign(AppConstants.appId + ":" + AppConstants.appKey + ":"
                            + time);
            appverify = md + ";" + time;
            conn.setRequestProperty("appverify", appverify);
            conn.setRequestProperty("x-mas-app-id", AppConstants.appId);
            conn.setRequestProperty("nb-version", "android-v" + AppConstants.accessToken);
            // The session cookie is sent as "msid=<value>" only when one is stored.
            if (!TextUtils.isEmpty(PrefsStore.getCookie(context))) {
                conn.setRequestProperty("Cookie", "msid=" + PrefsStore.getCookie(context));
            }
            // 设置编码
            conn.setRequestProperty("Charset", "UTF-8");
            // 开始连接请求
            conn.connect();
            ds = new DataOutputStream(conn.getOutputStream());
            // 写入请求的字符串
            if (param != null && param.size() > 0) {

                StringBuffer params = new StringBuffer();
                Set<Map.Entry<String, String>> set = param.entrySet();
                Iterator<Map.Entry<String, String>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    params.append(NEWLINE);
                    params.append(PREFIX);
                    params.append(BOUNDARY);
                    params.append(NEWLINE);
                    params.append(
                            "Content-Disposition: form-data; name=\""
                                    + key
                                    + "\"" + NEWLINE
                                    + NEWLINE);
                    params.append(value);
                }
                ds.write(params.toString().getBytes());
            }
            // Each file entry becomes a part with its file name and a content type, followed by
            // the raw file bytes. Entries whose path is null are skipped.
            if (file != null && file.size() > 0) {

                for (Map.Entry<String, String> entry : file.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    File f = new File(value);
                    String fileName = f.getName();
                    // A non-empty or null auth is replaced by a type taken from the file
                    // extension; an unmatched extension keeps the current value. For example,
                    // "image/jpg" with "a.png" becomes "image/png". Because auth is reassigned,
                    // the chosen type carries over to later file entries.
                    if (!"".equals(auth)) {
                        if (fileName.endsWith(".png")) {
                            auth = "image/png";
                        } else if (fileName.endsWith(".jpg")
                                || fileName.endsWith(".jpeg")
                                || fileName.endsWith(".jpe")) {
                            auth = "image/jpeg";
                        } else if (fileName.endsWith(".gif")) {
                            auth = "image/gif";
                        } else if (fileName.endsWith(".ico")) {
                            auth = "image/x-icon";
                        }
                    }
                    // An empty auth skips extension matching and always ends here. A null auth
                    // with an unmatched extension also ends here.
                    if (auth == null || "".equals(auth)) {
                        auth = "application/octet-stream";
                    }
                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append(NEWLINE).append(PREFIX).append(BOUNDARY)
                            .append(NEWLINE);
                    strBuf.append("Content-Disposition: form-data; " + "name=\""
                            + key + "\"" + "; filename=\"" + fileName + "\""
                            + NEWLINE);
                    strBuf.append("Content-Type:" + auth + NEWLINE + NEWLINE);
                    ds.write(strBuf.toString().getBytes());
                    // The file is copied in 1024-byte chunks, and the finally block closes it even
                    // if a write fails.
                    DataInputStream in = new DataInputStream(
                            new FileInputStream(f));
                    try {
                        int bytes = 0;
                        byte[] bufferOut = new byte[1024];
                        while ((bytes = in.read(bufferOut)) != -1) {
                            ds.write(bufferOut, 0, bytes);
                        }
                    } finally {
                        in.close();
                    }
                }
            }
            // 结尾部分
            byte[] foot = (NEWLINE + PREFIX + BOUNDARY + PREFIX + NEWLINE).getBytes();
            ds.write(foot);
            ds.flush();
            ds.close();
            BufferedReader reader = null;
            StringBuffer buffer = new StringBuffer();
            // HttpURLConnection throws from getInputStream for HTTP error statuses; that lands in
            // the generic catch and result stays "".
            reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            result = buffer.toString();
            reader.close();
        } catch (SocketTimeoutException e) {
            showToast("请求超时");
        } catch (Exception e) {
            System.out.println("发送POST请求出错。" + path);
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        switch (requestCode) {
            case 101:
                // 拍照
                imagePicker.onCaptured();
                break;
            case 102:
                // 选择
                if (data == null) {
                    return;
                }
                uri = data.getData();
                imagePicker.handleUri(uri);
                break;
            case 103:
                // 裁剪
                imagePicker.returnCropResult();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.caram:
                imagePicker.show();
                break;
            case R.id.submit:
                // submitting is set on confirm and cleared only when the upload fails, so while
                // an upload runs or after a successful one later taps return here.
                if (submitting) {
                    return;
                } else if (!imageEmptyAllowed && !imageSelected) {
                    showToast("请先选择图片");
                    return;
                }
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("提示");
                dialog.setMessageText("是否提交此装箱单照片？");
                dialog.setCancelText("取消");
                dialog.setConfirmText("确定");
                dialog.setCancelListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitting = true;
                        AppController.getInstance().bindQueue(requestQueue.getQueue(), true);
                        AppInitializer.init();
                        String path = "";
                        // If compression throws, the original file path is uploaded instead.
                        try {
                            path = ImageCompressor.compress(PreDataImageChange.this, imagePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            path = imagePath;
                        }
                        final Map<String, String> map = new HashMap<String, String>();
                        String url = "";
                        // Source "TK" posts to the lift/empty endpoint, keyed by serialSequence;
                        // any other source posts to the pre-entry endpoint, keyed by orderId. Both
                        // use orderId as the value.
                        if ("TK".equals(source)) {
                            url = getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/updateImgInfo";
                            map.put("serialSequence", orderId);


                        } else {
                            url = getResources().getString(R.string.clpBaseUrl) + "preEntry/updatePreEntryImg";
                            map.put("orderId", orderId);
                        }
                        // An empty imgType extra defaults the field to "imageAddress".
                        if (TextUtils.isEmpty(imageType)) {
                            map.put("imgType", "imageAddress");
                        } else {
                            map.put("imgType", imageType);
                        }
                        final String finalUrl = url;
                        final Map<String, String> file = new HashMap<>();
                        file.put("uploadFile", path);
                        // The upload runs off the UI thread. A non-success errorNo, or an
                        // unparseable reply (including the "" returned on failure), clears
                        // submitting so the user can retry. Success leaves it set.
                        new Thread() {
                            public void run() {
                                super.run();
                                String response = postMultipart(finalUrl, map, file, "image/jpg");
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (!"000000".equals(jsonObject.optString("errorNo"))) {
                                        submitting = false;
                                    }
                                    // The parsed reply is sent to the inherited handler under
                                    // ApiRequests.replyWhat, and a parse failure is sent under
                                    // errorWhat with a text message.
                                    Message msg = Message.obtain(handler, ApiRequests.replyWhat, jsonObject);
                                    msg.sendToTarget();
                                } catch (JSONException e) {
                                    submitting = false;
                                    Message msg = Message.obtain(handler, ApiRequests.errorWhat, "图片解析错误");
                                    msg.sendToTarget();
                                    e.printStackTrace();
                                }
                            };
                        }.start();
                    }
                });
                dialog.show();
                break;
            // imageView2 rotates by +90 and imageView3 by -90, each time from the current bitmap,
            // so four taps one way return to the start.
            case R.id.imageView2:
                if (null != bitmap) {
                    bitmap = BitmapUtils.rotateBitmap(90, bitmap);
                    photoView.setImageBitmap(bitmap);
                } else {
                    showToast("数据加载失败，请稍后重试");
                }
                break;
            case R.id.imageView3:
                if (null != bitmap) {
                    bitmap = BitmapUtils.rotateBitmap(-90, bitmap);
                    photoView.setImageBitmap(bitmap);
                } else {
                    showToast("数据加载失败，请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recycled bitmap is detached from the view so it is never drawn again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            photoView.setImageBitmap(null);
            photoView.setImageResource(0);
        }
    }
}
