/*
 * Shows the identity card image already stored on the user's auth record, lets the user pick a
 * replacement, uploads it and moves on to a web page. initView loads the stored image with Volley
 * and wires the picker callback, which records imagePath and shows the picked file with Glide. The
 * title-bar action runs uploadFacadeIdCard, which compresses the image and posts it on a
 * background thread through postMultipart, then on success calls fetchPersonUrl to open
 * WebActivity with the URL the server returns. The saveBt button instead calls updateAuthStatus,
 * which also leads into fetchPersonUrl on success. onActivityResult passes camera, gallery and
 * crop results back to the picker dialog.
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
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppController;
import unnamed.AppInitializer;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.CtnInfoRequest;
import unnamed.DateUtils2;
import com.bumptech.glide.RequestBuilder;
import unnamed.ImageCompressor;
import unnamed.ImagePickerDialog;
import unnamed.ApiRequests;
import unnamed.PrefsStore;
import unnamed.SignUtils;
import unnamed.VolleyRequester;

public class RealNameTwoActivity extends BaseActivity2 {

    /**
     * Calls updateAuthStatus when tapped; saveBt1 opens the image picker instead.
     */
    public TextView saveBt;
    public TextView saveBt1;
    public ImageView imageView;
    public UserAuth authUser;
    /**
     * Local path of the picked image, set only by the picker callback; while it is null or empty,
     * uploadFacadeIdCard refuses to upload.
     */
    public String imagePath;
    /**
     * URL of the identity card image already stored on the auth record, taken from authUser in
     * initView.
     */
    public String facadeIdCardUrl;
    /**
     * Deleted on back press when non-null and set to null in onDestroy.
     */
    public File tempFile = null;

    public Bitmap picBitmap;

    public ImagePickerDialog imagePickerDialog;

    @Override
    public void initView() {
        // The title bar's right-hand action, not saveBt, is what starts the upload.
        initTitleBar("身份证", true, "下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFacadeIdCard();
            }
        });
        imageView = findViewById(R.id.imageView);
        saveBt = findViewById(R.id.saveBt);
        saveBt1 = findViewById(R.id.saveBt1);
        imagePickerDialog = new ImagePickerDialog(this);
        imagePickerDialog.setCropEnabled(false);

        app.checkExternalStorage();

        saveBt.setOnClickListener(this);
        saveBt1.setOnClickListener(this);
        saveBt.setVisibility(View.VISIBLE);
        // The launching intent must carry a serializable UserAuth under "authUser"; without extras
        // or that key, the next lines throw a NullPointerException.
        bundle = getIntent().getExtras();
        authUser = (UserAuth) bundle.getSerializable("authUser");
        facadeIdCardUrl = authUser.getFacadeIdCard();
        // Width and height of 0 make Volley decode the image at full size, and RGB_565 uses two
        // bytes per pixel instead of four.
        ImageRequest imageRequest = new ImageRequest(facadeIdCardUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!"".equals(facadeIdCardUrl)) {
                    imageView.setImageResource(R.drawable.bg1);
                } else {
                    imageView.setImageResource(R.drawable.bg1);
                }
            }
        });

        // The request runs asynchronously, and Volley delivers the bitmap or the error on the main
        // thread, so the ImageView is updated directly.
        app.getRequestQueue().add(imageRequest);
        imagePickerDialog.setOnImageSelectedListener(new ImagePickerDialog.PathCallback() {
            @Override
            public void onPath(String path) {
                File imaFile = new File(path);
                // new File("") never exists, so an empty path is already rejected by the existence
                // check before the isEmpty test runs.
                if (imaFile.exists() && !TextUtils.isEmpty(path)) {
                    imagePath = path;
                    picBitmap = BitmapFactory.decodeFile(path);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(RealNameTwoActivity.this).load(path)
                            .placeholder(R.drawable.bg1)).error(R.drawable.bg1)).into(imageView);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id: saveBt updates the auth status and saveBt1 shows the
        // picker.
        switch (v.getId()) {
            case R.id.saveBt:
                updateAuthStatus();
                break;
            case R.id.saveBt1: // 选择图片
                imagePickerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 模拟post表单请求
     *
     * @param urlPath       访问地址
     * @param msgMap        发送字符串部分
     * @param fileMap       发送文件部分
     * @param defaultMime   默认文件类型
     * @return 服务器返回内容，出错时为空字符串
     */
    public String postMultipart(String urlPath, Map<String, String> msgMap,
                                Map<String, String> fileMap, String defaultMime) {
        // The Content-Type header announces BOUNDARY. Each part then opens with "--" plus
        // BOUNDARY, and the body ends with "--" plus BOUNDARY plus "--", as multipart/form-data
        // requires.
        String BOUNDARY = "------WebKitFormBoundaryz7IH92tGZK2AHZLq"; //数据分隔线
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "UTF-8";

        URL url = null;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        StringBuilder responseBuilder = new StringBuilder();
        try {
            url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 60 seconds and each read up to 30 seconds; a timeout
            // surfaces as the SocketTimeoutException caught below.
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type",
                    MULTIPART_FROM_DATA + "; boundary=" + BOUNDARY);

            // The appverify header is the signature of "appId:appKey:timestamp" followed by ";"
            // and the same timestamp in plain form; for example a timestamp of 1000 yields
            // "<signature>;1000".
            long timestamp = System.currentTimeMillis();
            String signStr = AppConstants.appId + ":" + AppConstants.appKey + ":" + timestamp;
            String signHeader = SignUtils.sign(signStr) + ";" + timestamp;
            conn.setRequestProperty(
                    "appverify",
                    signHeader);
            conn.setRequestProperty("x-mas-app-id", AppConstants.appId);
            conn.setRequestProperty(
                    "nb-version",
                    "android-v" + AppConstants.accessToken);

            // The session cookie is sent as msid, read through the context field first and
            // otherwise through the activity itself; no Cookie header is set when both are empty.
            boolean cookieNull = TextUtils.isEmpty(PrefsStore.getCookie(context));
            if (!cookieNull) {
                conn.setRequestProperty("Cookie",
                        "msid=" + PrefsStore.getCookie(context));
            } else {
                if (!TextUtils.isEmpty(PrefsStore.getCookie(this)))
                    conn.setRequestProperty("Cookie",
                            "msid=" + PrefsStore.getCookie(this));
            }
            conn.setRequestProperty("Charset", CHARSET);
            conn.connect();

            StringBuilder sb;
            dos = new DataOutputStream(conn.getOutputStream());
            // Each non-null text value becomes a part made of CRLF, the delimiter, CRLF, a
            // Content-Disposition header, a blank line and the value. Null values are skipped, and
            // an empty or null map writes nothing.
            if (msgMap != null && msgMap.isEmpty() == false) {
                StringBuffer sbb = new StringBuffer();
                String key;
                String value;
                Iterator it = msgMap.entrySet().iterator();
                while (it.hasNext()) {
                    Entry entry = (Entry) it.next();
                    key = (String) entry.getKey();
                    value = (String) entry.getValue();
                    if (value == null) { continue; }

                    sbb.append("\r\n");
                    sbb.append("--")
                            .append(BOUNDARY);
                    sbb.append("\r\n");
                    sbb.append("Content-Disposition: form-data; name=\""
                            + key + "\"" + "\r\n\r\n");
                    sbb.append(value);
                }
                dos.write(sbb.toString().getBytes());
            }

            // Each value is a local file path; only the last name component is sent as the
            // filename, so "/sdcard/a/p.jpg" is sent as "p.jpg".
            if (fileMap != null && fileMap.isEmpty() == false) {
                String inputName;
                String filename;
                String mine = defaultMime;
                for (Iterator<Entry<String, String>> it = fileMap.entrySet().iterator(); it.hasNext();) {
                    Entry<String, String> entry = it.next();
                    inputName = entry.getKey();
                    filename = entry.getValue();
                    if (filename == null) { continue; }

                    File file = new File(filename);
                    filename = file.getName();

                    // When mine is not empty, a known extension overrides it: with default
                    // "image/jpg", "p.jpeg" gives image/jpeg and "p.png" gives image/png, while
                    // "p.bmp" keeps the current value. An empty default skips this check and ends
                    // as application/octet-stream below; a null default with an unknown extension
                    // ends the same way.
                    if (!"".equals(mine)) {
                        if (filename.endsWith(".png")) {
                            mine = "image/png";
                        } else if (filename.endsWith(".jpg")
                                || filename.endsWith(".jpeg")
                                || filename.endsWith(".jpe")) {
                            mine = "image/jpeg";
                        } else if (filename.endsWith(".gif")) {
                            mine = "image/gif";
                        } else if (filename.endsWith(".ico")) {
                            mine = "image/x-icon";
                        }
                    }
                    if (mine == null || "".equals(mine)) {
                        mine = "application/octet-stream";
                    }

                    // xxx: 定义数据分隔线
                    sb = new StringBuilder();
                    sb.append("\r\n");
                    sb.append("--").append(BOUNDARY);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename + "\"\r\n");
                    sb.append("Content-Type:" + mine + "\r\n\r\n");

                    dos.write(sb.toString().getBytes());

                    // The file is copied in 1 KB chunks, and the input stream is closed in finally
                    // even if a write fails. A missing file throws FileNotFoundException, which
                    // the generic catch handles.
                    DataInputStream is = new DataInputStream(new FileInputStream(file));
                    try {
                        byte [] buffer = new byte[1024];
                        int length = 0;
                        while ((length = is.read(buffer)) != -1) {
                            dos.write(buffer, 0, length);
                        }
                    } finally {
                        is.close();
                    }
                }
            }

            // xxx:请求结束标志
            sb = new StringBuilder();
            // The closing delimiter, with its trailing "--", ends the body after all parts.
            sb.append("\r\n--").append(BOUNDARY).append("--\r\n");
            dos.write(sb.toString().getBytes());

            // The request body must be complete and the stream closed before getInputStream reads
            // the response.
            dos.flush();
            dos.close();

            // xxx: 读取服务器返回数据
            String temp = "";
            StringBuffer sbb = new StringBuffer();
            // The response is read line by line with "\n" appended after each line, so the
            // returned text always ends in a newline when non-empty.
            BufferedReader br = new BufferedReader(new InputStreamReader(conn
                    .getInputStream()));
            while ((temp = br.readLine()) != null) {
                sbb.append(temp).append("\n");
            }
            responseBuilder.append(sbb.toString());
            br.close();


        } catch (SocketTimeoutException e) {
            showToast("请求超时");
        } catch (Exception e) {
            System.out.println("发送POST请求出错。" + urlPath);
            e.printStackTrace();
        } finally {
            // Disconnects in every case, including after exceptions, so the connection is not left
            // open.
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
        }
        return responseBuilder.toString();
    }
    //获取个人信息url链接
    public final void fetchPersonUrl() {
        // Requests the personal information page URL; on success the page opens in WebActivity.
        String fetchPersonUrl = getResources().getString(R.string.clpBaseUrl) + "auth/getPersonUrl";
        new CtnInfoRequest(context, fetchPersonUrl, handler,
                app.getRequestQueue(), new CtnInfoRequest.NetResponseListener() {
            @Override
            public void onError(final String response) {

            }

            @Override
            public void onSuccess(final String response) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // When AppConstants.debugMode is true the body is decrypted with
                        // CipherUtils; otherwise it is parsed as received.
                        String result = "";
                        if (AppConstants.debugMode) {
                            result = CipherUtils.decrypt(response);
                        } else {
                            result = response;
                        }
                        JSONObject responseJson;
                        try {
                            responseJson = new JSONObject(result);
                            // The errorNo in the header object from DateUtils2.getHeader is
                            // checked first: "W10001" or "C10007" ends handling with no message,
                            // and any other value falls through to the top-level errorNo.
                            JSONObject traceHeader = DateUtils2.getHeader(responseJson);

                            String errorNo = DateUtils2.optString(traceHeader, "errorNo");

                            if("W10001".equals(errorNo)||"C10007".equals(errorNo)){
                                return;
                            }

                            // "000000" means success, and data holds the URL passed to WebActivity
                            // as "h5Url"; a missing key throws JSONException, which is only
                            // printed.
                            if ("000000".equals(responseJson.getString("errorNo"))) {
                                String data = responseJson.getString("data");
                                bundle = new Bundle();
                                bundle.putString("h5Url", data);
                                openActivity(WebActivity.class, bundle, false);
                            } else {
                                showToast(responseJson
                                        .getString("errorMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public final void showOldIdCardTip() {
        // Renders the word for identity card in red and enlarged twice through nested big tags,
        // using Html.fromHtml.
        TextView tv_tip = findViewById(R.id.tv_tip);
        tv_tip.setText(Html.fromHtml("使用以前的<font color='#ff0000'><big><big>身份证</big></big></font>:请点击使用老图片"));
    }

    //上传照片
    public final void uploadFacadeIdCard() {

        // Stops before the progress indicator is shown, so an empty selection leaves no spinner
        // behind.
        if (TextUtils.isEmpty(imagePath)) {
            showToast("请选择照片");
            return;
        }

        // Hidden again only in the main-thread callback after the post finishes.
        AppController.getInstance().showProgress(app.getRequestQueue(), true);
        AppInitializer.initialize();
        String newImagePath = imagePath;
        // If compression throws IOException, newImagePath keeps the original path and the
        // uncompressed file is uploaded.
        try {
            //压缩图片，失败时使用原图
            newImagePath = ImageCompressor.compress(this,imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String filePath = newImagePath;
        // Left empty, so postMultipart writes no text parts.
        final Map<String, String> textParams = new HashMap<String, String>();

        final String uploadUrl = getResources().getString(R.string.clpBaseUrl) + "auth/uploadFacadeIdCard";
        final Map<String, String> fileparams = new HashMap<String, String>();
        // One file part under the field name "filses"; with the "image/jpg" default, a ".jpg" path
        // is sent as image/jpeg.
        fileparams.put("filses", filePath);
        //创建一个新的线程
        new Thread() {
            @Override
            public void run() {
                super.run();
                final String response = postMultipart(uploadUrl, textParams, fileparams,
                        "image/jpg");
                //回到主线程处理结果
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AppController.getInstance().hideProgress(true);
                        try {

                            // Parsed directly, without the debugMode decrypt step used by the
                            // other two callbacks. An empty response from a failed post throws
                            // JSONException and sends ApiRequests.errorWhat with a message to the
                            // handler.
                            JSONObject responseJson = new JSONObject(response);

                            // On success the server's errorMsg is still shown as the toast before
                            // the personal URL is requested.
                            if ("000000".equals(responseJson.getString("errorNo"))) {

                                showToast(responseJson.getString("errorMsg"));
                                //获取个人信息URL
                                fetchPersonUrl();
                            } else {
                                showToast((responseJson.getString("errorMsg")));
                            }
                        } catch (JSONException e) {
                            Message.obtain(handler, ApiRequests.errorWhat, "图片解析错误").sendToTarget();
                            e.printStackTrace();
                        }
                    }

                });

            }
        }.start();// 开启线程
    }

    public final void updateAuthStatus() {

        // Posts {"status":"2"} to the auth/updateAuth endpoint.
        String updateAuth = getResources().getString(R.string.clpBaseUrl) + "auth/updateAuth";
        JSONObject o = new JSONObject();

        try {
            o.put("status", "2");
        } catch (Exception e) {
        }

        new VolleyRequester(context, 1, o, updateAuth, handler,
                app.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onError(String response) {

            }

            @Override
            public void onSuccess(final String response) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String result = "";
                        // The same decrypt step as fetchPersonUrl, controlled by
                        // AppConstants.debugMode.
                        if (AppConstants.debugMode) {
                            result = CipherUtils.decrypt(response);
                        } else {
                            result = response;
                        }
                        JSONObject responseJson;
                        try {
                            responseJson = new JSONObject(result);
                            JSONObject traceHeader = DateUtils2.getHeader(responseJson);
                            String errorNo = DateUtils2.optString(traceHeader, "errorNo");

                            // The same two header codes end handling with no message.
                            if("W10001".equals(errorNo)||"C10007".equals(errorNo)){
                                return;
                            }

                            // data is read and discarded; if it is missing, getString throws and
                            // fetchPersonUrl is skipped.
                            if ("000000".equals(responseJson.getString("errorNo"))) {
                                responseJson.getString("data");
                                fetchPersonUrl();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    /**
     * Overrides of BaseActivity2 hooks, left empty; responses on this screen are handled in each
     * request's own callbacks.
     */
    @Override
    public void onServerResponse(int reqType, int code, String response) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        return false;
    }

    @Override
    public void onErrorResponse(int reqType, int code, String message) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because showOldIdCardTip looks up tv_tip in it.
        setContentLayout(R.layout.activity_real_name_two);
        showOldIdCardTip();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the picker callback never fires for them.
        if (resultCode != RESULT_OK) return;

        // 101 is the camera result, 102 a gallery pick whose Uri comes from data, and 103 a crop
        // result; each is passed back to the picker dialog.
        switch (requestCode) {
            case 101: // 拍照返回
                imagePickerDialog.onCaptured();
                break;
            case 102: // 从资源库选择的照片
                // A gallery result without an intent carries no Uri, so there is nothing to pass
                // on.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                imagePickerDialog.handleUri(uri);
                break;
            case 103: // 剪切返回的图片
                imagePickerDialog.returnCropResult();
                break;
            default:
                break;
        }
    }

    /**
     * 返回时删除临时图片
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so the file is deleted while the activity is already
        // finishing.
        if (tempFile != null) {
            tempFile.delete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bitmap and drawable references of the image view; a resource id of 0 sets no
        // drawable.
        tempFile = null;
        imageView.setImageBitmap(null);
        imageView.setImageResource(0);
        System.gc();
    }
}
