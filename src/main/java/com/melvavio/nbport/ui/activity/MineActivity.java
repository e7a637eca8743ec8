/*
 * Runs a profile page: it fills the profile rows from cached user info and preferences, and lets
 * the user edit the work phone, region and party flag in popup panels, switch font size and scan
 * codes. Each request goes through HttpClient2 to a base URL plus a path from string resources,
 * and treats response code "0000" as success. Most UI work in the callbacks is posted with
 * runOnUiThread. The party edit and scanning first check a cached auth flag and fall back to a
 * server fetch, both answering through an AuthCallback. Shared fields such as workStatus,
 * workPhone, phoneList, province, city and selectedCommunist carry state between the network
 * callbacks, the popups and onClick.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.extension.activity.CargoHomeActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.UserAuth;
import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.tools.UserRole;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import unnamed.AddressPicker;
import unnamed.BaseActivity2;
import unnamed.BasePage;
import unnamed.CameraPermissionHelper;
import unnamed.DateUtils2;
import unnamed.HttpClient2;
import unnamed.LoadingDialog;
import unnamed.PhoneSelectDialog;
import unnamed.PrefsStore;
import unnamed.ScanNavigator;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.TipsDialog;

/**
 * Inherits context, userStore, extras, showToast, showNotice, showAlert, startPage and
 * startPageWithBundle, which are used throughout. onClick is the single handler for most views
 * registered in initViews.
 */
public class MineActivity extends BasePage {
    /**
     * View references bound once in initViews; they are null until then, so any method that
     * touches them needs initViews to have run.
     */
    public TextView authStateText, nameText, carLicenseText, carLicenseNumberText, companyText, registerTimeText, phoneText, phoneNumberText, addressText, partyText, localText, selectedPhoneText, fontText;
    public LinearLayout smrzLayout, bankCardLayout, localLayout, partyLayout, phoneLayout, localInfoLayout, partyInfoLayout, phoneInfoLayout, phoneChooseLayout, yesOptionLayout, noOptionLayout, fontLayout;
    public RelativeLayout popupBackground, phoneSelectBackground;
    /**
     * Snapshot of userStore.getUserInfo() taken in initViews. The ll_smrz branch of onClick reads
     * image keys from it, while other branches call userStore.getUserInfo() again.
     */
    public HashMap<String, Object> userInfo;
    public LinearLayout phoneSelectLayout;
    public TextView phoneSelectButton, phoneCancelButton;
    public ListView phoneListView;
    /**
     * Display strings built by loadPhoneList, each a number followed by a status suffix. The
     * tv_phone_select branch indexes it with the list view's checked position and keeps the first
     * 11 characters.
     */
    public List<String> phoneList;
    public TextView cancelPhoneButton, cancelLocalButton, cancelPartyButton, savePhoneButton, saveLocalButton, savePartyButton;
    public ImageView iconYes, iconNo, mineButton;
    /**
     * Number chosen for work, set by the phone dialog or tv_phone_select and sent by
     * confirmWorkPhone; it stays null until one of those runs.
     */
    public String workPhone;
    public UserAuth userAuth;
    public LoadingDialog progressDialog;
    /**
     * Pending party choice, "1" or "0". It is set when the party popup opens and when a yes or no
     * row is tapped; submitCommunistInfo sends it.
     */
    public String selectedCommunist;
    public TextView bankCardCountText;
    /**
     * Confirmed party flag, read from user info in initViews and overwritten only after a
     * successful submit. showPartyLayout uses it to preselect the options.
     */
    public String communistFlag;

    /**
     * Ties startScan to the result branch in onActivityResult. The camera permission request uses
     * 667 instead, matched in onRequestPermissionsResult.
     */
    public final int scanRequestCode = 666;
    /**
     * Set by loadWorkStatus. While it equals "W" in any letter case, tapping the phone chooser row
     * does nothing, so the default keeps the chooser closed until the server reports another
     * value.
     */
    public String workStatus = "W";
    /**
     * Current region. It preselects the city picker and is sent as "province-city" by
     * submitLocalRegion; the picker overwrites both on selection.
     */
    public String province = "浙江省", city = "宁波市";
    /**
     * AuthCallback target for the party row: the popup opens only on true, and a false answer
     * leaves the screen unchanged.
     */
    private void showPartyIfAuthorized(Boolean authorized) {
        if (authorized) {
            showPartyLayout();
        }
    }
    private void showPartyLayout() {
        // Posted with runOnUiThread, so the popup shows on the main thread whichever path
        // delivered the AuthCallback answer.
        runOnUiThread(() -> {
            // Preselects the option matching the saved flag and copies it into selectedCommunist,
            // so saving without tapping an option resubmits the current value. Anything other than
            // "1", including null, counts as no.
            if (!TextUtils.isEmpty(communistFlag) && "1".equals(communistFlag)) {
                iconYes.setSelected(true);
                iconNo.setSelected(false);
                selectedCommunist = "1";
            } else {
                iconNo.setSelected(true);
                iconYes.setSelected(false);
                selectedCommunist = "0";
            }
            popupBackground.setVisibility(View.VISIBLE);
            partyLayout.setVisibility(View.VISIBLE);
        });

    }


    // 以下是字体控制逻辑
    public boolean bigFontEnabled = false;

    /**
     * Labels the font row with the mode a switch would lead to, not the current one: big-font mode
     * shows the standard label and vice versa. bigFontEnabled is loaded from PrefsStore in
     * onCreate and flipped and saved by toggleFontSize.
     */
    public final void updateFontText() {
        fontText.setText(bigFontEnabled ? "标准版" : "大字版");
    }

    /**
     * Builds the confirmation prompt naming the opposite mode, and hands toggleFontSize to
     * TipsDialog as its last listener argument.
     */
    private void showFontSwitchDialog(View view) {
        String target = (bigFontEnabled ? "标准版" : "大号版");
        TipsDialog fontSwitchDialog = new TipsDialog(context,
                "提示",
                null,
                "是否切换为【" + target + "】字体？\n(确认将会立即重启)",
                "取消",
                "立刻切换",
                null,
                this::toggleFontSize);

        fontSwitchDialog.show();
    }

    // 切换字体并重启应用
    private void toggleFontSize(View v) {
        // Order matters. The flag and label change first, then the preference is written so the
        // restarted app reads the new value in onCreate. Only after that is the restart scheduled.
        bigFontEnabled = !bigFontEnabled;
        updateFontText();
        PrefsStore.setBigFont(context, bigFontEnabled);
        // 稍作延迟再重启
        new Handler(Looper.getMainLooper()).postDelayed(this::restartApp, 300);
    }

    // 重启应用: 清空任务栈后从启动页重新进入
    public final void restartApp() {
        // FLAG_ACTIVITY_CLEAR_TASK works only together with NEW_TASK, and it makes every screen be
        // recreated with the new font setting. finishAffinity also finishes this activity and
        // those below it that share its affinity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    public void showCityPicker() {
        // The picker only changes the region locally; the server is updated when save2 runs
        // submitLocalRegion.
        AddressPicker picker = new AddressPicker(this);
        // The county level is hidden, so selectedCounty is never read and the region is kept as
        // province and city only.
        picker.setHideCounty(true);
        picker.setListener(new AddressPicker.AddressSelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onAddressSelected(Province selectedProvince, City selectedCity, County selectedCounty) {
                // Updates the shared fields that submitLocalRegion later sends, plus the preview
                // text in the region popup. addressText changes only after the server accepts the
                // value.
                province = selectedProvince.getAreaName();
                city = selectedCity.getAreaName();
                localText.setText(province + "-" + city);
            }

            @Override
            public void onInitFailed() {
                // On init failure an alert is shown and province and city keep their values.
                showInitError(MineActivity.this, "数据初始化失败");
            }
        });
        // Opens the picker on the current province and city, which are the defaults until the user
        // picks another region.
        picker.execute(province, city);
    }

    /**
     * 提交共产党员信息
     */
    public final void submitCommunistInfo() {
        // The local flag is updated only after the server accepts the new value.
        String submitted = selectedCommunist;

        // Arguments map to JSON keys by position in postInfoModify, so the eighth one lands under
        // "isCommunist" and every other field is sent as an empty string.
        postInfoModify("", "", "", "", "", "",
                "", submitted, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                // Runs on the main thread, because postInfoModify posts its callbacks with
                // runOnUiThread. The server message is shown as a toast, and the party row is
                // relabelled from selectedCommunist: yes for "1", no otherwise.
                communistFlag = submitted;
                String message = responseJson.getString("message");
                showSubmitError(MineActivity.this, message);
                getPartyText(MineActivity.this).setText("1".equals(getSelectedCommunist(MineActivity.this)) ? "是" : "否");
            }

            @Override
            public void onError(JSONObject errorJson) {
                // For any code other than "0000" the server message is shown; communistFlag keeps
                // its old value and the popup stays open.
                String errorMessage = errorJson.getString("message");
                showSubmitFailure(MineActivity.this, errorMessage);
            }
        });
    }


    /**
     * Writes one user-info value into a view. Missing keys and null values leave the view's
     * current text.
     */
    public final void bindField(TextView targetView, HashMap<String, Object> dataMap, String fieldKey) {
        // 处理日期字段的特殊格式
        if ("createTime".equals(fieldKey)) {
            // createTime may arrive as epoch milliseconds or as text. A Long is formatted to
            // yyyy-MM-dd directly. Any other type fails the cast and goes to the string parser,
            // which accepts one- or two-digit months and days followed by a time. If both fail,
            // for example an Integer value, the view keeps its text.
            Object timestamp = dataMap.get(fieldKey);
            if (timestamp != null) {
                try {
                    long time = (Long) timestamp;
                    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    targetView.setText(outputFormat.format(new Date(time)));
                } catch (Exception e) {
                    SimpleDateFormat parser = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        Date date = parser.parse(timestamp.toString());
                        if (date != null) {
                            targetView.setText(formatter.format(date));
                        }
                    } catch (ParseException parseEx) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // 处理普通字段
        else if (dataMap.containsKey(fieldKey)) {
            // Other keys are shown with toString, so numbers appear in their default decimal form.
            Object value = dataMap.get(fieldKey);
            if (value != null) {
                targetView.setText(value.toString());
            }
        }
    }

    /**
     * AuthCallback for the bottom-bar scan action, with the same effect as onScanButtonAuthorized.
     */
    private void startScanIfAuthorized(Boolean authorized) {
        if (authorized) {
            checkCameraAndScan();
        }
    }

    private void scanAfterAuthCheck() {
        // Given to BottomNavHelper as the scan action, so the bottom bar's scan goes through the
        // same authorization check as the scan button.
        startActionWithCheckAuthorized(this::startScanIfAuthorized);
    }

    public final void startScan() {
        // Launched for result with scanRequestCode; onActivityResult reads the "qrcode_result"
        // extra from the returned intent.
        Intent scanIntent = new Intent(context, CaptureActivity.class);
        startActivityForResult(scanIntent, scanRequestCode);
    }

    /**
     * 接口回调
     */
    public interface ApiCallback {
        /**
         * Callback of postInfoModify; both methods run on the main thread. onSuccess receives
         * responses with code "0000" and onError every other parsed response. A network failure
         * calls neither and shows a toast instead.
         */
        void onSuccess(JSONObject responseJson);
        void onError(JSONObject errorJson);
    }

    /**
     * 修改用户信息
     * @param callback 接口回调
     */
    public final void postInfoModify(String version, String device, String realName, String idNo,
                                String bankCard, String bankName, String reserveMoblie,
                                String localAddress, ApiCallback callback) {
        // Each argument fills one JSON key by position, whatever its parameter name: the first
        // goes to loginName, the seventh to address and the eighth to isCommunist. Both callers
        // here pass empty strings for all fields but one.
        String apiUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_info_modify);
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("loginName", version);
            params.put("driverName", device);
            params.put("identityCard", realName);
            params.put("nickname", idNo);
            params.put("oldCardNum", bankCard);
            params.put("newCardNum", bankName);
            params.put("address", reserveMoblie);
            params.put("isCommunist", localAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback checks only the code, so the caller gets the whole response object on
        // either path.
        HttpClient2.post(apiUrl, params, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                runOnUiThread(() -> {
                    // fastjson's getString returns null for a missing "code", which fails the
                    // "0000" check and routes to onError.
                    String code = responseJson.getString("code");
                    if ("0000".equals(code)) {
                        callback.onSuccess(responseJson);
                    } else {
                        callback.onError(responseJson);
                    }
                });
            }

            @Override
            public void onFailure(Exception error) {
                // A transport failure shows a toast and never reaches the caller's ApiCallback.
                runOnUiThread(() -> showNetworkFailure(MineActivity.this, "网络连接失败"));
            }
        });
    }

    /**
     * 检测摄像头权限
     */
    public final void checkCameraAndScan() {
        // checkScanPermission gets request code 667. If it returns false, scanning can only start
        // later from onRequestPermissionsResult, when that code comes back granted.
        if (CameraPermissionHelper.checkScanPermission(this, 667)) {
            startScan();
        }
    }

    /**
     * 刷新工作状态
     */
    public final void loadWorkStatus() {
        // Background refresh: failures are ignored, and workStatus keeps its previous value, which
        // starts as "W".
        HttpClient2.get(context.getString(R.string.new_api_base_url) + context.getString(R.string.new_check_job), this, false, new HttpClient2.HttpCallback() {

            @Override
            public void onSuccess(JSONObject responseJson) {
                try {
                    String code = responseJson.getString("code");
                    if ("0000".equals(code)) {
                        JSONObject data = responseJson.getJSONObject("result");
                        // Only the field changes and no view is updated; the phone chooser row
                        // reads it on its next tap.
                        workStatus = data.getString("workStatus");
                    } else {
                        String message = responseJson.getString("message");
                        showWorkStatusError(MineActivity.this, message);
                    }

                } catch (Exception e) {
                    // Parsing errors, such as a missing result object, are only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    /**
     * Fetches the numbers available for work and opens a chooser. It is reached from the chooser
     * row only when workStatus is not "W".
     */
    public final void loadPhoneList() {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_get_phone);
        HttpClient2.get(url, this, true, new HttpClient2.HttpCallback() {
            // Tags each number by whether it equals the server's current work phone. The
            // comparison uses the element's own equals, so a non-string element never matches.
            private void addPhoneOption(String workingPhone, Object phoneObj) {
                if (phoneObj.equals(workingPhone)) {
                    getPhoneList(MineActivity.this).add(phoneObj + "(可作业)");
                } else {
                    getPhoneList(MineActivity.this).add(phoneObj + "(不可作业)");
                }
            }

            private void onPhoneSelected(String selectedPhone) {
                // Keeps the first 11 characters and drops the suffix: "12345678901(可作业)" becomes
                // "12345678901". An entry shorter than 11 characters makes substring throw.
                String phoneNumber = selectedPhone.substring(0, 11);
                // Records the choice locally and updates the label; confirmWorkPhone sends it when
                // save1 is tapped.
                setWorkPhone(MineActivity.this, phoneNumber);
                getSelectedPhoneText(MineActivity.this).setText(getWorkPhone(MineActivity.this));
            }

            /**
             * 处理作业号码列表
             */
            private void handlePhoneList(JSONObject responseJson) {
                String code = responseJson.getString("code");
                if ("0000".equals(code)) {
                    JSONObject data = responseJson.getJSONObject("result");
                    String workingPhone = data.getString("workPhone");

                    JSONArray phoneListArray = data.getJSONArray("phoneList");
                    // The list is replaced on every load, so repeated taps do not pile up entries.
                    setPhoneList(MineActivity.this, new ArrayList<>());

                    phoneListArray.stream().forEach(phoneObj -> addPhoneOption(workingPhone, phoneObj));

                    // An empty phone list from the server shows a toast instead of an empty
                    // dialog.
                    if (!getPhoneList(MineActivity.this).isEmpty()) {
                        new PhoneSelectDialog(context, getPhoneList(MineActivity.this), selectedPhone -> onPhoneSelected(selectedPhone)).show();
                    } else {
                        showNoWorkPhone(MineActivity.this, "暂无作业号码");
                    }
                } else {
                    String errorMsg = responseJson.getString("message");
                    showPhoneListError(MineActivity.this, errorMsg);
                }
            }

            private void showNetworkError() {
                showNetworkFailure(MineActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                // All result handling, including toasts and the dialog, is posted to the main
                // thread.
                runOnUiThread(() -> handlePhoneList(responseJson));
            }

            @Override
            public void onFailure(Exception error) {
                runOnUiThread(this::showNetworkError);
            }
        });
    }

    public final void confirmWorkPhone() {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_confirm_phone);
        org.json.JSONObject params = new org.json.JSONObject();

        try {
            // Sends the current workPhone field, which is still null if nothing was chosen;
            // org.json drops a key whose value is null.
            params.put("workPhone", workPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient2.post(url, params, this, true, new HttpClient2.HttpCallback() {

            private void handleConfirmResponse(JSONObject responseJson) {
                String code = responseJson.getString("code");
                if ("0000".equals(code)) {
                    JSONObject data = responseJson.getJSONObject("result");
                    // Compares the account mobile with the work phone the server returns, not the
                    // one sent. The local workPhone here shadows the field of the same name.
                    String mobile = (StringUtils.nullToEmpty(userStore.getUserInfo().get("mobile"))).toString();
                    String workPhone = data.getString("workPhone");
                    boolean canWork = mobile.equals(workPhone);
                    // Persists whether the account's own number is the work phone; no label on
                    // this screen changes.
                    PrefsStore.setWorkPhoneMatch(context, canWork);
                    showConfirmSuccess(MineActivity.this, "修改成功");
                } else {
                    String errorMsg = responseJson.getString("message");
                    showConfirmFailure(MineActivity.this, errorMsg);
                }
            }

            private void showConfirmNetworkError() {
                showNetworkAbnormal(MineActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                runOnUiThread(() -> handleConfirmResponse(responseJson));
            }

            @Override
            public void onFailure(Exception error) {
                runOnUiThread(this::showConfirmNetworkError);
            }
        });
    }

    /**
     * Called from every onResume. Besides the card count, it chains into loadWorkStatus, so work
     * status refreshes each time the page becomes visible, except when the code is not "0000";
     * then neither is updated.
     */
    @SuppressLint("SetTextI18n")
    public final void loadBankCardCount() {
        HttpClient2.get(context.getString(R.string.new_api_base_url) + context.getString(R.string.new_bankCard_list), this, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                try {
                    String code = responseJson.getString("code");
                    if ("0000".equals(code)) {
                        JSONObject data = responseJson.getJSONObject("result");
                        String totalCount = data.getString("totalCount");

                        // Shows the count with a unit suffix, so "3" becomes "3张". The update is
                        // posted to the main thread because this callback is not wrapped in
                        // runOnUiThread.
                        runOnUiThread(() -> getBankCardCountText(MineActivity.this).setText(totalCount + "张"));
                        refreshWorkStatus(MineActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while reading the response still triggers the work-status
                    // refresh.
                    refreshWorkStatus(MineActivity.this);
                }
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }


    public final void loadAuthStatus() {
        // Fills only the authorization label and the userAuth field; the cached auth data read by
        // startActionWithCheckAuthorized is left alone. Failures are ignored.
        HttpClient2.getWithOptions(context.getString(R.string.new_api_base_url) + context.getString(R.string.new_user_auth), this, false, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                runOnUiThread(() -> {
                    try {
                        String code = responseJson.getString("code");
                        if ("0000".equals(code)) {
                            // result is read as text and bound to UserAuth by fastjson, so the
                            // JSON field names must match the model.
                            String authData = responseJson.getString("result");
                            setUserAuth(MineActivity.this, JSON.parseObject(authData, UserAuth.class));
                            String authState = "";

                            // Maps authFlag "0" to "6" to a status label. An empty or null flag
                            // shows the not-verified label, and any other value leaves authState
                            // empty, which clears the label.
                            if (!TextUtils.isEmpty(getUserAuth(MineActivity.this).getAuthFlag())) {
                                if ("0".equals(getUserAuth(MineActivity.this).getAuthFlag())) {
                                    authState = "审核不通过";
                                } else if ("1".equals(getUserAuth(MineActivity.this).getAuthFlag())) {
                                    authState = "驾照已上传";
                                } else if ("2".equals(getUserAuth(MineActivity.this).getAuthFlag())) {
                                    authState = "身份证已上传";
                                } else if ("3".equals(getUserAuth(MineActivity.this).getAuthFlag())) {
                                    authState = "已认证待审核";
                                } else if ("4".equals(getUserAuth(MineActivity.this).getAuthFlag())) {
                                    authState = "发起认证";
                                } else if ("5".equals(getUserAuth(MineActivity.this).getAuthFlag())) {
                                    authState = "认证完成";
                                } else if ("6".equals(getUserAuth(MineActivity.this).getAuthFlag())) {
                                    authState = "驾照已重新上传";
                                }
                            } else {
                                authState = "未认证";
                            }
                            getAuthStateText(MineActivity.this).setText(authState);
                        }
                    } catch (Exception e) {
                        // Parse errors, including a result that does not fit UserAuth, are only
                        // logged and leave the label as it was.
                        Log.i("okhttp-userAuth", "onFailure: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    /**
     * Refreshes the cached auth data and answers the callback with true only for flag "5". Flag
     * "3" shows the pending-review notice and every other outcome the verification-required
     * notice, each followed by false. A network failure answers false with no notice, and an
     * exception answers false after logging.
     */
    public final void fetchUserAuth(AuthCallback callback) {
        HttpClient2.get(context.getString(R.string.new_api_base_url) + context.getString(R.string.new_user_auth), this, true, new HttpClient2.HttpCallback() {

            @Override
            public void onSuccess(JSONObject responseJson) {
                try {
                    String code = responseJson.getString("code");
                    if ("0000".equals(code)) {
                        JSONObject authData = responseJson.getJSONObject("result");
                        String authInfo = JSON.toJSONString(authData);
                        // The whole result object is cached as JSON text before the flag is
                        // checked, so the next startActionWithCheckAuthorized sees the new flag
                        // even when access is denied now.
                        PrefsStore.saveUserAuth(context, authInfo);
                        String authFlag = authData.getString("authFlag");

                        if (StringUtils.isNotEmpty(authFlag)) {
                            if ("5".equals(authFlag)) {
                                runOnUiThread(() -> callback.onAuthResult(true));
                                return;
                            } else if ("3".equals(authFlag)) {
                                // The notices and the granting callback are posted to the UI
                                // thread.
                                runOnUiThread(this::showPendingAudit);
                                // Flag "3" denies here. An empty flag, any other flag or a
                                // non-"0000" code falls through to the verification-required
                                // notice below.
                                callback.onAuthResult(false);
                                return;
                            }
                        }
                    }
                    runOnUiThread(this::showAuthRequired);
                    callback.onAuthResult(false);
                } catch (Exception e) {
                    Log.i("okhttp-test", "userAuth: " + e.getMessage());
                    callback.onAuthResult(false);
                }
            }

            private void showPendingAudit() {
                // Notices go through the LoadingDialog created in onCreate.
                getProgressDialog(MineActivity.this).showPendingAudit();
            }

            private void showAuthRequired() {
                getProgressDialog(MineActivity.this).showAuthRequired();
            }

            @Override
            public void onFailure(Exception error) {
                // A transport failure denies access without any notice.
                callback.onAuthResult(false);
            }
        });
    }

    /**
     * Fast path: a cached authFlag of "5" grants access at once, on the caller's thread and
     * without a request. Anything else, including no cache, asks the server through fetchUserAuth.
     */
    public final void startActionWithCheckAuthorized(AuthCallback callback) {
        String authInfo = PrefsStore.getUserAuth(context);
        JSONObject authData = JSON.parseObject(authInfo);
        // A cache that parses to null gives an empty flag, so the request path is taken.
        String authFlag = authData == null ? "" : authData.getString("authFlag");

        if ("5".equals(authFlag)) {
            callback.onAuthResult(true);
        } else {
            fetchUserAuth(callback);
        }
    }

    /**
     * 回调接口
     */
    public interface AuthCallback {
        /**
         * Implementations in this class act only on true. The denial paths in fetchUserAuth call
         * this directly from the network callback rather than posting it to the main thread.
         */
        void onAuthResult(Boolean authorized);
    }

    @Override
    public void initViews() {
        mineButton = findViewById(R.id.mine_button);
        iconYes = findViewById(R.id.iv_s1);
        iconNo = findViewById(R.id.iv_s2);
        authStateText = findViewById(R.id.tv_rz_state);
        nameText = findViewById(R.id.tv_name);
        carLicenseText = findViewById(R.id.tv_car_license);
        carLicenseNumberText = findViewById(R.id.tv_car_license_number);
        companyText = findViewById(R.id.tv_company);
        registerTimeText = findViewById(R.id.tv_register_time);
        phoneText = findViewById(R.id.tv_phone);
        phoneNumberText = findViewById(R.id.tv_phone_number);
        addressText = findViewById(R.id.tv_address);
        partyText = findViewById(R.id.tv_is_party);
        localText = findViewById(R.id.tv_local);
        selectedPhoneText = findViewById(R.id.tv_phone1);
        phoneCancelButton = findViewById(R.id.tv_phone_cancel);
        phoneSelectButton = findViewById(R.id.tv_phone_select);
        phoneListView = findViewById(R.id.phoneListView);
        phoneChooseLayout = findViewById(R.id.ll_phone_choose);

        cancelPhoneButton = findViewById(R.id.cancel1);
        cancelLocalButton = findViewById(R.id.cancel2);
        cancelPartyButton = findViewById(R.id.cancel3);
        savePhoneButton = findViewById(R.id.save1);
        saveLocalButton = findViewById(R.id.save2);
        savePartyButton = findViewById(R.id.save3);
        bankCardCountText = findViewById(R.id.tv_bank_card_count);
        smrzLayout = findViewById(R.id.ll_smrz);
        bankCardLayout = findViewById(R.id.ll_bank_card);
        localLayout = findViewById(R.id.ll_local);
        partyLayout = findViewById(R.id.ll_party);
        phoneLayout = findViewById(R.id.ll_phone);
        phoneInfoLayout = findViewById(R.id.ll_phone_info);
        partyInfoLayout = findViewById(R.id.ll_party_info);
        localInfoLayout = findViewById(R.id.ll_local_info);
        phoneSelectLayout = findViewById(R.id.ll_phone_select);
        yesOptionLayout = findViewById(R.id.ll_s1);
        noOptionLayout = findViewById(R.id.ll_s2);
        popupBackground = findViewById(R.id.bg_index);
        phoneSelectBackground = findViewById(R.id.bg_index2);
        fontLayout = findViewById(R.id.ll_font);
        fontText = findViewById(R.id.tv_font);

        RelativeLayout navigationOrder = findViewById(R.id.rt_order);
        RelativeLayout navigationHome = findViewById(R.id.rt_home);
        RelativeLayout navigationMine = findViewById(R.id.rt_mine);

        // These views share this activity as listener and are dispatched by id in onClick.
        smrzLayout.setOnClickListener(this);
        phoneInfoLayout.setOnClickListener(this);
        partyInfoLayout.setOnClickListener(this);
        localInfoLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        phoneChooseLayout.setOnClickListener(this);

        savePhoneButton.setOnClickListener(this);
        saveLocalButton.setOnClickListener(this);
        savePartyButton.setOnClickListener(this);
        cancelPhoneButton.setOnClickListener(this);
        cancelLocalButton.setOnClickListener(this);
        cancelPartyButton.setOnClickListener(this);
        phoneCancelButton.setOnClickListener(this);
        phoneSelectButton.setOnClickListener(this);

        yesOptionLayout.setOnClickListener(this);
        noOptionLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        findViewById(R.id.iv_settings).setOnClickListener(this);
        findViewById(R.id.goto_smrz).setOnClickListener(this);
        findViewById(R.id.tv_no_smrz).setOnClickListener(this);
        findViewById(R.id.iknow).setOnClickListener(this);
        findViewById(R.id.message_button).setOnClickListener(this);
        findViewById(R.id.scan_button).setOnClickListener(this);
        findViewById(R.id.ll_local_choose).setOnClickListener(this);

        // Single-selection highlight. It clears the background of every visible row, then marks
        // the tapped row and checks its position so tv_phone_select can read it with
        // getCheckedItemPosition. getChildAt returns null past the visible rows, and the null
        // check skips those.
        phoneListView.setOnItemClickListener((adapterView, view, i, l) -> {
            for (int j = 0; j < adapterView.getCount(); j++) {
                View childView = adapterView.getChildAt(j);
                if (childView != null) {
                    childView.setBackgroundResource(0);
                }
            }

            view.setBackgroundResource(R.color.selected_background);
            phoneListView.setItemChecked(i, true);
        });

        navigationOrder.setOnClickListener(this);
        navigationHome.setOnClickListener(this);
        navigationMine.setOnClickListener(this);

        // Marks the Mine tab as current; onResume also selects mineButton each time the page
        // returns.
        navigationMine.setSelected(true);

        // The bottom bar is also set up by BottomNavHelper, with scanAfterAuthCheck as its scan
        // action.
        BottomNavHelper.setupNav(this, findViewById(R.id.new_bottom), BottomNavHelper.Tab.MINE, this::scanAfterAuthCheck);

        // Profile rows come from cached user info and preferences with no request. Only the auth
        // label is loaded from the server here; the bank-card count and work status follow in
        // onResume.
        userInfo = userStore.getUserInfo();
        bindField(nameText, userInfo, "realname");
        carLicenseText.setText(PrefsStore.getCarLicense(context));
        carLicenseNumberText.setText(PrefsStore.getCarLicenseNumber(context));
        carLicenseNumberText.setVisibility(View.VISIBLE);
        companyText.setText(PrefsStore.getCompanyName(context));
        // createTime goes through the date handling in bindField, and the mobile number fills two
        // views.
        bindField(registerTimeText, userInfo, "createTime");
        bindField(phoneText, userInfo, "mobile");
        bindField(phoneNumberText, userInfo, "mobile");
        // address and isCommunist are cast directly, so they must be strings or absent.
        String address = (String) userStore.getUserInfo().get("address");
        communistFlag = (String) userStore.getUserInfo().get("isCommunist");
        if (StringUtils.isNotEmpty(address)){
            addressText.setText(address);
        }
        // Only "1" shows yes; null, empty or any other value shows no, matching the preselection
        // in showPartyLayout.
        if (!TextUtils.isEmpty(communistFlag) && "1".equals(communistFlag)) {
            partyText.setText("是");
        }else {
            partyText.setText("否");
        }
        loadAuthStatus();

        // Replaces the listener set to this earlier, so a tap on the font row opens the switch
        // dialog and never reaches onClick.
        fontLayout.setOnClickListener(v -> showFontSwitchDialog(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the bank-card count every time the page returns, which in turn refreshes
        // workStatus.
        mineButton.setSelected(true);
        loadBankCardCount();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // save1, save2 and tv_phone_select have no break and fall through to the case below them.
        // Saving therefore also closes the popup at once, without waiting for the server. save3
        // breaks instead and leaves the party popup open.
        switch (v.getId()) {
            case R.id.rt_order:
                startPageWithBundle(OrderNewActivity.class, extras, true);
                break;

            case R.id.rt_home:
                openHomeByRole();
                break;

            case R.id.message_button:
                Bundle messageBundle = new Bundle();
                messageBundle.putString("type", "tz");
                startPageWithBundle(MessageCenterActivity.class, messageBundle, true);
                break;

            case R.id.iv_settings:
                startPageWithBundle(SettingNewActivity.class, extras, false);
                break;

            case R.id.ll_smrz:
                Bundle authBundle = new Bundle();
                // Passes the four stored image keys to the verification page, read from the
                // userInfo snapshot taken in initViews.
                String zimianzhao = DateUtils2.getString(userInfo, "facadeIdCard");
                String fanmianzhao = DateUtils2.getString(userInfo, "obverseIdCard");
                String jiazhao = DateUtils2.getString(userInfo, "driverLicenseImage");
                String zigezheng = DateUtils2.getString(userInfo, "qualificationCertImage");
                authBundle.putString("facadeIdCard", zimianzhao);
                authBundle.putString("obverseIdCard", fanmianzhao);
                authBundle.putString("driverLicenseImage", jiazhao);
                authBundle.putString("qualificationCertImage", zigezheng);
                startPageWithBundle(SMRZActivity.class, authBundle, false);
                break;

            case R.id.ll_phone_info:
                // The region and phone popups open without any check; the party popup needs
                // authorization first.
                runOnUiThread(this::showPhoneLayout);
                break;

            case R.id.ll_local_info:
                runOnUiThread(this::showLocalLayout);
                break;

            case R.id.ll_party_info:
                startActionWithCheckAuthorized(this::showPartyIfAuthorized);
                break;

            case R.id.ll_local_choose:
                showCityPicker();
                break;

            // confirmWorkPhone sends whatever workPhone holds. Execution then falls into cancel1
            // and hides the popup.
            case R.id.save1:
                confirmWorkPhone();
            case R.id.cancel1:
                popupBackground.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                break;

            case R.id.save2:
                // Sends province and city as last set by the picker, then falls into cancel2 to
                // hide the popup.
                submitLocalRegion();
            case R.id.cancel2:
                popupBackground.setVisibility(View.GONE);
                localLayout.setVisibility(View.GONE);
                break;

            case R.id.save3:
                submitCommunistInfo();
                break;

            case R.id.cancel3:
                popupBackground.setVisibility(View.GONE);
                partyLayout.setVisibility(View.GONE);
                break;

            case R.id.scan_button:
                startActionWithCheckAuthorized(this::onScanButtonAuthorized);
                break;

            case R.id.ll_bank_card:
                // Stops here if ScanNavigator blocks this entry. Otherwise realname and idAddress
                // must both be present and not the empty string; a null value passes, because only
                // "" is rejected.
                if (ScanNavigator.isBlocked((BaseActivity2) context, "my", "bankCard")) {
                    return;
                }
                if (userStore.getUserInfo().containsKey("realname") && userStore.getUserInfo().containsKey("idAddress")) {
                    String userName = (String) userStore.getUserInfo().get("realname");
                    String userAddress = (String) userStore.getUserInfo().get("idAddress");

                    if (!"".equals(userName) && !"".equals(userAddress)) {
                        startPage(ManageCardActivity.class, false);
                    } else {
                        showToast("请补全您的信息");
                    }
                } else {
                    showToast("请补全您的信息");
                }
                break;

            case R.id.ll_s1:
                iconYes.setSelected(true);
                iconNo.setSelected(false);
                selectedCommunist = "1";
                break;

            case R.id.ll_s2:
                iconYes.setSelected(false);
                iconNo.setSelected(true);
                selectedCommunist = "0";
                break;

            case R.id.ll_phone_choose:
                // With the default "W", or any other "W" from loadWorkStatus, the tap does
                // nothing.
                if (!this.workStatus.equalsIgnoreCase("W")) {
                    loadPhoneList();
                }
                break;

            case R.id.tv_phone_select:
                // -1 means no row is checked, and then only the popup closes. Otherwise the first
                // 11 characters of the checked entry become workPhone, so "12345678901(不可作业)"
                // gives "12345678901". The case then falls through to hide the selection popup.
                int selectedIndex = phoneListView.getCheckedItemPosition();
                if (selectedIndex != -1) {
                    String selectedPhoneStr = phoneList.get(selectedIndex);
                    workPhone = selectedPhoneStr.substring(0, 11);
                    selectedPhoneText.setText(workPhone);
                }
            case R.id.tv_phone_cancel:
                phoneSelectLayout.setVisibility(View.GONE);
                phoneSelectBackground.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same effect as startScanIfAuthorized, for the top scan button.
     */
    private void onScanButtonAuthorized(Boolean authorized) {
        if (authorized) {
            checkCameraAndScan();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after the layout is set. updateFontText below needs fontText, which
        // initViews assigns.
        setContentLayout(R.layout.activity_mine_new);

        StatusBarUtils.init(this);
        // Also carries the authorization notices shown by fetchUserAuth.
        progressDialog = new LoadingDialog(this, null);

        // 初始化字体状态
        bigFontEnabled = PrefsStore.isBigFont(this);
        updateFontText();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 667 is the code given to CameraPermissionHelper in checkCameraAndScan. A grant starts
        // the deferred scan; a denial or an empty result array shows a toast.
        if (requestCode == 667) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                showToast("扫一扫需要相机权限，未授权无法继续操作");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results with RESULT_OK and data are handled; a cancelled scan returns
        // silently.
        if (requestCode == scanRequestCode && resultCode == RESULT_OK && data != null) {
            try {
                String codeContent = data.getStringExtra("qrcode_result");
                if (StringUtils.isNotEmpty(codeContent)) {
                    // URL-style codes are reduced to their seq parameter before routing.
                    if (codeContent.startsWith("http")) {
                        try {
                            // Pulls the value between "seq=" and the next "&" or the end, so
                            // "...?seq=9612345&t=1" becomes "9612345". If "seq=" is missing, the
                            // toast is shown, but routing below still runs on the unchanged code.
                            int seqIndex = codeContent.indexOf("seq=");
                            if (seqIndex < 0) {
                                throw new IllegalArgumentException("seq");
                            }
                            int seqEnd = codeContent.indexOf("&", seqIndex);
                            codeContent = codeContent.substring(seqIndex + 4, seqEnd < 0 ? codeContent.length() : seqEnd);
                        } catch (Exception e) {
                            showToast("二维码格式不正确");
                            e.printStackTrace();
                        }
                    }

                    // Routes by the start of the code. "93" and "96" need a server lookup to pick
                    // the flow, "94" goes straight to inEmpty, and "81" or any 16-character code
                    // goes to liftWeight. The rest show a not-found toast. The checks run in this
                    // order, so a 16-character code starting with "93" takes the server path.
                    if (codeContent.startsWith("93") || codeContent.startsWith("96")) {
                        // A copy is needed because codeContent is reassigned above and so cannot
                        // be captured by the anonymous callback.
                        String sequence = codeContent;
                        String apiUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_scan) + "?serialSequence=" + codeContent;

                        HttpClient2.get(apiUrl, this, true, new HttpClient2.HttpCallback() {

                            private void handleScanDetail(JSONObject responseJson, String seq) {
                                String code = responseJson.getString("code");
                                if ("0000".equals(code)) {
                                    // result holds the flow type: "CLP" opens preEntry and "TK"
                                    // opens liftEmpty with the scanned code. An empty result does
                                    // nothing, and any other value shows not found.
                                    String scanType = responseJson.getString("result");

                                    if (StringUtils.isNotEmpty(scanType)) {
                                        switch (scanType) {
                                            case "CLP":
                                                ScanNavigator.navigate((BaseActivity2) context, "preEntry", seq);
                                                break;
                                            case "TK":
                                                ScanNavigator.navigate((BaseActivity2) context, "liftEmpty", seq);
                                                break;
                                            default:
                                                showScanNotFound(MineActivity.this, "未查询到信息");
                                        }
                                    }
                                } else {
                                    String errorMsg = responseJson.getString("message");
                                    showScanError(MineActivity.this, errorMsg);
                                }
                            }

                            private void showNetworkError() {
                                showScanNetworkError(MineActivity.this, "网络异常");
                            }

                            @Override
                            public void onSuccess(JSONObject responseJson) {
                                runOnUiThread(() -> handleScanDetail(responseJson, sequence));
                            }

                            @Override
                            public void onFailure(Exception error) {
                                runOnUiThread(this::showNetworkError);
                            }
                        });

                    } else if (codeContent.startsWith("94")) {
                        ScanNavigator.navigate((BaseActivity2) context, "inEmpty", codeContent);
                    } else if (codeContent.startsWith("81") || codeContent.length() == 16) {
                        ScanNavigator.navigate((BaseActivity2) context, "liftWeight", codeContent);
                    } else {
                        showToast("未查询到信息");
                    }
                } else {
                    showToast("未查询到信息");
                }
            } catch (Exception e) {
                // Any exception during routing shows a scan-failure toast. The network callbacks
                // run later and fall outside this try.
                showToast("扫码失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示手机号布局
     */
    private void showPhoneLayout() {
        // Both layers are needed: popupBackground is the shared backdrop and phoneLayout the
        // panel, and the cancel cases hide both.
        popupBackground.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示所在地布局
     */
    private void showLocalLayout() {
        popupBackground.setVisibility(View.VISIBLE);
        localLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends "province-city", which is "浙江省-宁波市" with the defaults, as the seventh argument, so
     * postInfoModify puts it under "address"; all other fields are empty strings.
     */
    public final void submitLocalRegion() {

        this.postInfoModify("", "", "", "", "",
                "", province + "-" + city, "", new ApiCallback() {

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(JSONObject responseJson) {
                        // Reads province and city again at response time and shows them in the
                        // profile's address row.
                        showSuccessMessage(MineActivity.this, "修改成功");
                        getAddressText(MineActivity.this).setText(getProvince(MineActivity.this) + "-" + getCity(MineActivity.this));
                    }

                    @Override
                    public void onError(JSONObject errorJson) {
                        String errorMessage = errorJson.getString("message");
                        showUpdateError(MineActivity.this, errorMessage);
                    }
                });
    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        // Returns false for every request. The BasePage hooks below do nothing beyond the
        // superclass call or an empty body.
        return false;
    }

    @Override
    public void onCallback(int reqType, int code, String message) {
        super.onCallback(reqType, code, message);
    }

    @Override
    public void onCodeChanged(int state) {

    }

    @Override
    public void onRequestError(int reqType, int code, String message) {

    }

    @Override
    public void onRequestStart() {

    }

    /**
     * Each static helper from here on takes the activity explicitly; the anonymous callbacks above
     * call them with MineActivity.this. Apart from refreshWorkStatus, each one reads or writes a
     * single field, or forwards a message to showToast, showNotice or showAlert.
     */
    public static LoadingDialog getProgressDialog(MineActivity mineActivity) {
        return mineActivity.progressDialog;
    }

    public static UserAuth getUserAuth(MineActivity mineActivity) {
        return mineActivity.userAuth;
    }

    public static void showSuccessMessage(MineActivity mineActivity, String message) {
        mineActivity.showNotice(message);
    }

    /**
     * Setters here return the value they store.
     */
    public static UserAuth setUserAuth(MineActivity mineActivity, UserAuth userAuth) {
        mineActivity.userAuth = userAuth;
        return userAuth;
    }

    public static String getProvince(MineActivity mineActivity) {
        return mineActivity.province;
    }

    public static String setProvince(MineActivity mineActivity, String province) {
        mineActivity.province = province;
        return province;
    }

    public static String getCity(MineActivity mineActivity) {
        return mineActivity.city;
    }

    public static String setCity(MineActivity mineActivity, String city) {
        mineActivity.city = city;
        return city;
    }

    public static TextView getAddressText(MineActivity mineActivity) {
        return mineActivity.addressText;
    }

    public static void showUpdateError(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static void showNetworkFailure(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    /**
     * Raw List type: loadPhoneList adds Strings, and the tv_phone_select branch reads elements
     * back as Strings.
     */
    public static List getPhoneList(MineActivity mineActivity) {
        return mineActivity.phoneList;
    }

    public static List setPhoneList(MineActivity mineActivity, List phoneList) {
        mineActivity.phoneList = phoneList;
        return phoneList;
    }

    public static void showNoWorkPhone(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static void showPhoneListError(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static String getWorkPhone(MineActivity mineActivity) {
        return mineActivity.workPhone;
    }

    public static String setWorkPhone(MineActivity mineActivity, String workPhone) {
        mineActivity.workPhone = workPhone;
        return workPhone;
    }

    public static TextView getAuthStateText(MineActivity mineActivity) {
        return mineActivity.authStateText;
    }

    public static TextView getSelectedPhoneText(MineActivity mineActivity) {
        return mineActivity.selectedPhoneText;
    }

    public static void showNetworkAbnormal(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static void showConfirmSuccess(MineActivity mineActivity, String message) {
        mineActivity.showNotice(message);
    }

    public static void showConfirmFailure(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static void showInitError(MineActivity mineActivity, String message) {
        mineActivity.showAlert(message);
    }

    public static TextView getLocalText(MineActivity mineActivity) {
        return mineActivity.localText;
    }

    /**
     * The only helper that starts work rather than touching a field: it issues a new
     * loadWorkStatus request.
     */
    public static void refreshWorkStatus(MineActivity mineActivity) {
        mineActivity.loadWorkStatus();
    }

    public static TextView getBankCardCountText(MineActivity mineActivity) {
        return mineActivity.bankCardCountText;
    }

    public static String setWorkStatus(MineActivity mineActivity, String workStatus) {
        mineActivity.workStatus = workStatus;
        return workStatus;
    }

    public static void showWorkStatusError(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static void showScanNetworkError(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static void showScanNotFound(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static void showScanError(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static void showSubmitError(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }

    public static String getSelectedCommunist(MineActivity mineActivity) {
        return mineActivity.selectedCommunist;
    }

    public static TextView getPartyText(MineActivity mineActivity) {
        return mineActivity.partyText;
    }

    public static void showSubmitFailure(MineActivity mineActivity, String message) {
        mineActivity.showToast(message);
    }


    /**
     * Picks the home page from the stored role: CARGO opens CargoHomeActivity, and any other role
     * opens DriverHomeActivity.
     */
    public final void openHomeByRole() {
        UserRole role = UserRole.fromValue(PrefsStore.getUserRole(context));
        Class<?> target = (role == UserRole.CARGO) ? CargoHomeActivity.class : DriverHomeActivity.class;
        startPageWithBundle(target, extras, true);
    }

}
