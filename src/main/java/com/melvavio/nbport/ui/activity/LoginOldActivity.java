/*
 * Runs the username-and-password login screen and an app update download. At start it asks the
 * server whether an SMS code is needed and shows or hides the code field. Logging in posts the
 * encrypted password with a signed appverify value. Replies are then handled in onServerResponse,
 * which picks a branch by requestType: "login" is followed by "clpLogin", and the second step
 * stores the user in PrefsStore, calls AppNavigator and sets JPush alias and tags. A separate path
 * shows an update dialog, downloads the APK in parallel blocks on DownloadThread, reports progress
 * through progressHandler and installs the file when it reaches 100%.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melvavio.nbport.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.AppNavigator;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.BlockDownloader;
import unnamed.CipherUtils;
import unnamed.DateUtils2;
import unnamed.LoadingDialog;
import unnamed.Logger6;
import unnamed.Crypto;
import unnamed.PrefsStore;
import unnamed.SignUtils;
import unnamed.StringUtils;
import unnamed.StringUtils3;
import unnamed.UpdateDialog;
import unnamed.VolleyRequester;

/**
 * Fields are public and shared between the network callbacks, the UI and the download thread;
 * requestType, mobile and password carry state from one server reply to the next.
 */
public class LoginOldActivity extends BaseActivity2 {

    /**
     * Names the request whose reply is expected next, and selects the branch in onServerResponse;
     * login() sets it to "login" and the login branch moves it to "clpLogin", while an empty value
     * matches no branch.
     */
    public String requestType = "";
    public EditText accountEdit, passwordEdit, codeEditText;
    public LoadingDialog loadingDialog;
    public String mobile, password;
    public TextView versionText, codeButton;
    public String appUrl;
    /**
     * initView creates a 60-second timer; the sendVerifyCode branch of onServerResponse replaces
     * it with a 150-second one, and onDestroy cancels whichever is current.
     */
    public CodeTimer countDownTimer;
    public View bgView;
    public LinearLayout smsCodeLayout;
    /**
     * Passed on unchanged to IndexActivity when login ends there.
     */
    public Bundle extras;
    /**
     * Set by downloadFile and read by progressHandler, which installs AppConstants.cacheDir plus
     * this name once progress reaches 100.
     */
    public String downloadFileName;
    public DownloadThread downloadThread;
    public ProgressDialog progressDialog;


    /**
     * Created while the activity is constructed, so it uses the main thread's looper;
     * DownloadThread posts to it, and it is where the dialog and the installer are touched.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Converts bytes to a percentage in float, so it cannot throw on division; for example
            // size 512000 of fileSize 1024000 gives 50, and the int cast truncates, so 99.9% stays
            // 99.
            int downProgress = (int) (msg.getData().getInt("size") * 100f / msg.getData().getInt("fileSize"));
            progressDialog.setProgress(downProgress);
            // Reads the value back from the dialog, which clamps progress to its max of 100, so a
            // total above fileSize still gives exactly 100 and triggers the install only once the
            // sum reaches the full size.
            float xf = progressDialog.getProgress() / (float) progressDialog.getMax() * 100;
            int intColor = (int) xf;
            if (intColor == 100) {
                Toast.makeText(LoginOldActivity.this, "下载完成！", Toast.LENGTH_LONG).show();
                DateUtils2.installApk(AppConstants.cacheDir + downloadFileName, context);
                progressDialog.dismiss();

            }
            progressDialog.setProgress(intColor);
        }
    };

    /**
     * 用户名登录是否需要验证码，null表示尚未获取
     *
     */

    public Boolean smsRequired = null;


    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String results) {
        return false;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.login));
        findViewById(R.id.registerTV).setOnClickListener(this);
        findViewById(R.id.findkeyTv).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        accountEdit = findViewById(R.id.loginname);
        passwordEdit = findViewById(R.id.loginpwd);
        versionText = findViewById(R.id.version);
        codeButton = findViewById(R.id.getCode);
        codeEditText = findViewById(R.id.code);
        codeButton.setOnClickListener(this);
        countDownTimer = new CodeTimer(60000, 1000);
        JSONObject detailSessionid = new JSONObject();
        String   inurl="login/getCaptchaFlag";
        String  url=getResources().getString(R.string.baseUrl)+inurl;
        VolleyRequester cancelOrderReqests = new VolleyRequester(
                context,
                1,
                detailSessionid,url, handler, session.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(String results) {
                String data= results;
                if(AppConstants.debugMode){
                    data = CipherUtils.decrypt(results);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // 要验证的ERRORNO
                    String errorNo = DateUtils2.getValue(DateUtils2.toMap(jsonObject), "errorNo");
                    if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                        return;
                    }
                    if ("111111".equals(jsonObject.getString("errorNo"))) {		//无需验证码
                        smsRequired = false;
                        smsCodeLayout.setVisibility(View.GONE);
                    } else {
                        smsRequired = true;
                        smsCodeLayout.setVisibility(View.VISIBLE);
                    }
                    showMessage(jsonObject.getString("errorMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String results) {
            }
        });
    }

    /**
     * Restores the saved user name and password each time the screen returns, and puts the cursor
     * after the name.
     */
    public void onResume() {
        super.onResume();
        String userName = PrefsStore.getUserName(context);
        if (!TextUtils.isEmpty(userName)) {
            accountEdit.setText(userName);
            accountEdit.setSelection(userName.length());
        }
        String userPwd = PrefsStore.getUserPwd(context);
        if (!TextUtils.isEmpty(userPwd)) {
            passwordEdit.setText(userPwd);
        }
    }

    @Override
    public void onBackPressed() {
        backPressCount++;
        if (backPressCount == 1) {
            showToast("再按一次返回退出");
            backHandler.sendEmptyMessageDelayed(0, 3000);
        } else if (backPressCount == 2) {
            exitHelper.exitApp(LoginOldActivity.this, backHandler);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login_old);
        bgView = findViewById(R.id.view_bg);
        smsCodeLayout = findViewById(R.id.ll_sms_code);
        loadingDialog = new LoadingDialog(LoginOldActivity.this);
        extras = getIntent().getExtras();
    }

    @Override
    public void onErrorResponse(int reqType, int code, String results) {

    }

    @Override
    public void initData() {
        versionText.setText("版本号：" + AppConstants.accessToken);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerTV:
                openActivityForResult(RegisterOldActivity.class, new Bundle(), 1, false);
                break;
            case R.id.login:
                if (smsRequired == null) {
                    showMessage("系统验证失败，请稍后重试");
                    return;
                }
                // checkLoginInput has no side effects, so calling it a second time to get the
                // message returns the same text.
                if ("".equals(checkLoginInput())) {
                    login();
                } else {
                    showMessage(checkLoginInput());
                }
                break;
            case R.id.findkeyTv:
                openActivity(FindkeyBackOneOldActivity.class, false);
                break;
            case R.id.getCode:
                if ("".equals(checkPhoneInput())) {
                    sendVerifyCode();
                } else {
                    showMessage(checkPhoneInput());
                }
                break;
        }
    }

    // 发送验证码请求
    public final void sendVerifyCode() {
        String inurl="verifycode/send";
        String url=getResources().getString(R.string.baseUrl)+inurl;
        JSONObject object = new JSONObject();
        JSONObject objectParent = new JSONObject();
        try {
            object.put("loginName", accountEdit.getText().toString());
            objectParent.put("data", object);
        } catch (Exception e) {
        }
        // Dismissed on both the success and the error path, so the spinner cannot stay up after
        // either reply.
        loadingDialog.show();
        VolleyRequester request = new VolleyRequester(context, 1, objectParent, url, handler, session.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            public void onSuccess(String response) {
                Logger6.logDebug("test", "response:" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        String data = response;
                        if (AppConstants.debugMode) {
                            data = CipherUtils.decrypt(data);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String errorNo = DateUtils2.getValue(DateUtils2.toMap(jsonObject), "errorNo");
                            if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                                return;
                            }
                            if ("000000".equals(jsonObject.getString("errorNo"))) {
                                codeButton.setClickable(false);
                                countDownTimer.start();
                            }
                            showMessage(jsonObject.getString("errorMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds and posts the login payload to login/in2. The callbacks given here are empty; the
     * reply is handled by the login branch of onServerResponse, which is keyed on the requestType
     * set below. Any exception while building the payload is only printed, and then the loading
     * dialog stays shown.
     */
    public final void login() {
        loadingDialog.show();
        JSONObject object = new JSONObject();
        JSONObject objectParent = new JSONObject();
        try {
            // Spaces are removed from loginName, while userName below is sent as typed.
            object.put("loginName", accountEdit.getText().toString().replace(" ", ""));
            object.put("password", Crypto.encrypt(passwordEdit.getText().toString()));
            // smsCode is left out only when smsRequired is exactly FALSE; when it is true or still
            // null (as on the onActivityResult path) the field is sent, even if empty.
            if (!Boolean.FALSE.equals(smsRequired))
                object.put("smsCode", codeEditText.getText().toString());
            object.put("loginType", "authType:AuthUserNameAndPwd");
            object.put("domainName", getResources().getString(R.string.domain));
            object.put("appCanUrl", getResources().getString(R.string.baseurl_appIn) + "login/");
            object.put("userName", accountEdit.getText().toString());
            // The signed string is appId:appKey:t, and the value sent is the signature, then ";",
            // then t, so the server gets the same t the signature covers.
            String timeStamp = System.currentTimeMillis() + "";
            String appverify = AppConstants.appId + ":" + AppConstants.appKey + ":" + timeStamp;
            object.put("appverify", SignUtils.sign(appverify) + ";" + timeStamp);
            object.put("appId", AppConstants.appId);
            object.put("appType", "1");
            object.put("versionNum", AppConstants.accessToken);
            object.put("phoneModel", AppUtils.getPhoneModel());
            requestType = "login";
            // The plain password is kept only so the clpLogin branch can save it with
            // PrefsStore.saveUserPwd.
            password = passwordEdit.getText().toString();
            String inurl="login/in2";

            		String  url=getResources().getString(R.string.baseUrl)+inurl;
            objectParent.put("data", object);
            VolleyRequester requester = new VolleyRequester(context, 1, objectParent, url, handler, session.getRequestQueue(), new VolleyRequester.ResponseCallback() {
                @Override
                public void onSuccess(String results) {
                }

                @Override
                public void onError(String error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServerResponse(int reqType, int code, String results) {
        if ("login".equals(requestType)) {
            try {
                JSONObject loginObject = new JSONObject(results);
                if ("000000".equals(loginObject.getString("errorNo"))) {
                    //data
                    JSONObject loginDataObject = new JSONObject(loginObject.getString("data"));
                    JSONObject userObject = new JSONObject(loginDataObject.getString("clpUser"));
                    mobile = userObject.getString("mobile");
                    requestType = "clpLogin";
                    ApiRequests.loginUser(context, mobile, "portalSuc", "checkFlag", true, handler, session.getRequestQueue());
                } else {
                    loadingDialog.dismiss();
                    showToast(loginObject.getString("errorMsg"));
                }
            } catch (JSONException exception) {
                loadingDialog.dismiss();
                exception.printStackTrace();
            }
        } else if ("clpLogin".equals(requestType)) {
            // Dismissed up front, so every outcome of this branch, including a parse failure,
            // clears the loading dialog.
            loadingDialog.dismiss();
            try {
                JSONObject loginObject = new JSONObject(results);
                if ("000000".equals(loginObject.getString("errorNo"))) {
                    // The saved user name is the mobile number from the server, not the text typed
                    // in accountEdit, so onResume later fills in the mobile number.
                    PrefsStore.saveClpUser(context, loginObject.getJSONObject("data").getJSONObject("clpUser").toString());
                    PrefsStore.saveShowIndexWin(context, "true");
                    PrefsStore.saveTruckLicense(context, "");
                    PrefsStore.saveUserName(context, mobile);
                    PrefsStore.saveUserPwd(context, password);
                    PrefsStore.setUserLogin(context, true);
                    // requireNonNull throws if data is missing, which the catch of Exception below
                    // absorbs; getJSONObject("data") above would already have thrown in that case.
                    PrefsStore.saveCookie(context, Objects.requireNonNull(loginObject.optJSONObject("data")).optString("cookie"));
                    final boolean autoRedirect = true;
                    // A non-empty portalToken is saved and routing goes through checkIndexRoute on
                    // the UI thread; an empty token or an error opens IndexActivity with the
                    // original extras instead.
                    AppNavigator.authenticate(context, autoRedirect, "app", new AppNavigator.LoginCallback() {
                        @Override
                        public void onSuccess(String portalToken, String nickName) {
                            if (StringUtils.isNotEmpty(portalToken)) {
                                PrefsStore.saveNewToken(context, portalToken);
                                runOnUiThread(() -> goHome());
                            } else {
                                openActivityWithBundle(IndexActivity.class, extras, true);
                            }
                        }
                        private void goHome() {
                            AppNavigator.checkIndexRoute(context);
                        }

                        @Override
                        public void onError(Exception e) {
                            openActivityWithBundle(IndexActivity.class, extras, true);
                        }
                    });
                    // The alias and tags use different JPush sequence numbers, 100 and 99, so
                    // their results can be told apart.
                    if (session.getUserInfo().get("mobile") != null) {
                        JPushInterface.setAlias(this, 100, session.getUserInfo().get("mobile").toString()); // 设置极光别名

                        Set<String> tagSet = new HashSet<String>();
                        tagSet.add(getResources().getString(R.string.jpush_tag));
                        JPushInterface.setTags(this, 99, tagSet);// 设置极光TAG
                    }
                } else {
                    showMessage(loginObject.getString("errorMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("queryPortalVersion".equals(requestType)) {

            try {
                Logger6.logInfo(context, "qingqiudaole");

                JSONObject jsonObject = new JSONObject(results);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject versionInfo = jsonObject.getJSONObject("data");
                    if (null != versionInfo) {
                        appUrl = versionInfo.getString("appUrl");
                        String force = versionInfo.getString("force"); // force=1强制更新
                        boolean ifForce = "1".equals(force);
                        final UpdateDialog dialog = new UpdateDialog(context, ifForce ? false : true);
                        dialog.setTitle("提示");
                        dialog.setMessage(versionInfo.getString("versionDesc"));
                        dialog.setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadFile(appUrl, DateUtils2.getFileName(appUrl));
                                dialog.dismiss();
                                bgView.setVisibility(View.GONE);
                            }
                        });
                        if (!ifForce) {
                            dialog.setNegativeButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    bgView.setVisibility(View.GONE);
                                }
                            });
                        }
                        bgView.setVisibility(View.VISIBLE);
                        dialog.show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("sendVerifyCode".equals(requestType)) {
            // A 000000 reply starts a fresh 150-second timer with the button disabled; any other
            // errorNo only shows errorMsg.
            try {
                JSONObject jsonObject = new JSONObject(results);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    countDownTimer = new CodeTimer(150000, 1000);
                    codeButton.setClickable(false);
                    countDownTimer.start();
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first failing check, or "" when all pass: an empty account, a password under 6
     * characters, then a missing code when smsRequired is true. smsRequired is unboxed here, so it
     * must be non-null; onClick checks that before calling.
     */
    public final String checkLoginInput() {
        if (accountEdit.getText().length() == 0) {
            return "用户名不能为空";
        } else if (passwordEdit.getText().length() < 6) {
            return "密码最少（六位）";
        } else if (smsRequired && TextUtils.isEmpty(codeEditText.getText().toString())) {
            return getString(R.string.entercode);
        }
        return "";
    }

    /**
     * Both failures give the same message; the empty check runs before StringUtils3.isMobile sees
     * the text.
     */
    public final String checkPhoneInput() {
        if (accountEdit.getText().length() < 1) {
            return "请输入合法的手机号";
        } else if (!StringUtils3.isMobile(accountEdit.getText().toString())) {
            return "请输入合法的手机号";
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && resultCode == RESULT_OK) {
            String phoneNum = data.getStringExtra("phone");
            String pwd = data.getStringExtra("pwd");
            String vcode = data.getStringExtra("smscode");
            accountEdit.setText(phoneNum);
            passwordEdit.setText(pwd);
            codeEditText.setText(vcode);
            login();
        }
    }

    /**
     * onTick shows whole seconds left, for example 45300 ms shows "45s"; onFinish restores the
     * retry label and makes the button clickable.
     */
    public class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setText("重新获取");
            codeButton.setPressed(false);
            codeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    // 多线程分块下载文件
    public class DownloadThread extends Thread {

        public String url;//下载路径
        public int threadCount;//本机上开启线程的数量
        public String savePath;//文件保存的完整路径名
        public int blockSize;//每条线程应该下载的数据量


        public DownloadThread(String url, int threadCount, String savePath) {
            this.url = url;
            this.threadCount = threadCount;
            this.savePath = savePath;
        }

        public void run() {

            BlockDownloader[] downloaders = new BlockDownloader[threadCount];
            boolean completed = false;
            try {
                URL downloadUrl = new URL(url);
                Logger6.logVerbose(context, "download file http path:" + url);
                URLConnection sizeConnection = downloadUrl.openConnection();
                int fileSize = sizeConnection.getContentLength();
                if (sizeConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) sizeConnection).disconnect();
                }
                // getContentLength returns -1 when the size is unknown; returning here leaves
                // completed false, so the finally block dismisses the dialog.
                if (fileSize <= 0) {
                    System.out.println("读取文件失败");
                    return;
                }
                //设置进度条最大值

                progressDialog.setMax(100);

                // Rounds up so the blocks cover the whole file: 10000001 bytes over 4 threads
                // gives 2500001 each, while 10000000 gives exactly 2500000.
                blockSize = (fileSize % threadCount) == 0 ? fileSize / threadCount : fileSize / threadCount + 1;
                Logger6.logVerbose(context, "fileSize:" + fileSize + "  blockSize:" + blockSize);

                File saveFile = new File(savePath);

                for (int i = 0; i < threadCount; i++) {
                    // Block numbers passed to BlockDownloader start at 1, not 0.
                    downloaders[i] = new BlockDownloader(downloadUrl, saveFile, blockSize, (i + 1));
                    downloaders[i].setName("Thread:" + i);
                    downloaders[i].start();

                }
                boolean finished = false;
                int downloadedAllSize = 0;
                // Each pass resets the total and the flag, then sums again from every downloader;
                // the pass that sees all of them finished still sends its message, so the handler
                // receives the final total before the loop ends.
                while (!finished) {
                    downloadedAllSize = 0;
                    finished = true;
                    for (int i = 0; i < threadCount; i++) {
                        downloadedAllSize += downloaders[i].getDownloaded();
                        if (!downloaders[i].isFinished()) {
                            finished = false;
                        }
                    }

                    // A new Message is built on each pass because a sent message belongs to the
                    // queue and cannot be sent again.
                    Message msg = new Message();

                    msg.getData().putInt("size", downloadedAllSize);

                    msg.getData().putInt("fileSize", fileSize);
                    progressHandler.sendMessage(msg);

                    Thread.sleep(1000);
                }
                Logger6.logVerbose(context, " all of downloadSize:" + downloadedAllSize);
                completed = true;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // completed is set only after the loop, so any exception dismisses the dialog on
                // the UI thread; on success, dismissal is left to progressHandler at 100%.
                if (!completed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            }

        }
    }


    /**
     * Creates the cache directory if absent (mkdir creates only the last level). A file already
     * there that the package manager cannot read as an APK is deleted. If no file remains, a
     * download starts on 4 threads; otherwise the existing file is installed directly.
     */
    public final void downloadFile(String downPath, String filename) {
        String cacheDir = AppConstants.cacheDir;
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdir();
        }
        String saveFilePath = cacheDir + filename;
        downloadFileName = filename;
        Logger6.logVerbose(context, "download file  path:" + saveFilePath);
        File saveFile = new File(saveFilePath);
        if (saveFile.exists() && getPackageManager().getPackageArchiveInfo(saveFilePath, 0) == null) {
            saveFile.delete();
        }
        if (!saveFile.exists()) {
            showProgressDialog();
            progressDialog.setProgress(0);

            downloadThread = new DownloadThread(downPath, 4, saveFilePath);
            downloadThread.start();
        } else {
            DateUtils2.installApk(saveFilePath, context);
        }
    }

    /**
     * A new non-cancellable horizontal dialog with max 100 is created on every call; downloadFile
     * shows it before starting the thread, because both the thread and progressHandler use
     * progressDialog.
     */
    public final void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        //  水平进度条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //  禁止返回键取消
        progressDialog.setCancelable(false);
        //  点击对话框外部不可取消
        progressDialog.setCanceledOnTouchOutside(false);
        //  设置最大进度
        progressDialog.setMax(100);
        //  设置对话框标题
        progressDialog.setTitle("提示");
        //  设置对话框 显示的内容
        progressDialog.setMessage("下载中，请稍后");
        //  显示
        progressDialog.show();

    }
























}
