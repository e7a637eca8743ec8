/*
 * Shows the user's profile screen and keeps it current. Name, formatted ID number, mobile and
 * document-image paths are first filled from the session's user map, then refreshed on every
 * resume by a user-info request and a real-name auth request. Taps on rows open editor or upload
 * screens and pass the current values in a Bundle, while back navigation first runs the
 * missing-data check. ApiRequests calls share one handler, and onCallback tells their responses
 * apart only by the requestType field, which each caller sets just before sending. The workStatus
 * fetched in onCreate decides whether the mobile gets a job suffix and whether its row opens the
 * job-phone picker.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.UserAuth;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.CipherUtils;
import unnamed.ConfirmCancelDialog;
import unnamed.ConfirmDialog;
import unnamed.CtnInfoRequest;
import unnamed.DateUtils2;
import unnamed.OptionPicker;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.PrefsStore;
import unnamed.ToastUtils3;
import unnamed.VolleyRequester;

/**
 * 个人信息界面
 */
public class PersonInfor extends MusicBaseActivity {

    // 修改姓名的类型
    public final int nameType = 1;
    // 修改身份证号的类型
    public final int idType = 2;
    // 触发提示所需的连续点击次数
    public final int clickCountTarget = 10;

    // 第一级的布局
    public RelativeLayout idLayout, authStateLayout, nameLayout, drivingLicenceLayout, qualificationCertLayout, carManagerLayout, uploadLayout, manageBankLayout, permanentLayout, partyMemberLayout, passwordChangeLayout, webviewConfigLayout, cancelAccountLayout, privacyLayout;

    // 播放提示音按钮
    public ImageView soundButton;
    // 退出登录
    public Button exitButton;
    // 名字、实名认证状态
    public TextView nameText, authStateText;
    // id
    public TextView idText;
    // 电话、身份证照片标题
    public TextView phoneText, idPhotoLabel;


    // 连续点击的最大间隔(毫秒)
    public final int clickInterval = 1000;
    /**
     * Uptime in milliseconds of the last counted tap on the listen text; 0 means the next tap is
     * counted whatever the gap.
     */
    public long lastClickTime = 0;
    /**
     * Taps counted so far in the current run; countListenClick resets it to 0 after the tenth tap
     * and to 1 after a slow tap.
     */
    public int clickCount = 0;

    // 传给姓名/身份证录入界面的类型键
    public String flagKey = "FLAG";

    // 名字、id、电话的字符串
    public String realName = "", idAddress = "", mobile = "";

    // 驾驶证、资格证图片
    public String driverLicenseImage = "", qualificationCertImage = "";


    // 身份证正面
    public String facadeIdCard;
    // 身份证反面
    public String obverseIdCard;

    /**
     * Title-bar back button; its click goes through the same missing-data check as the system back
     * key.
     */
    public RelativeLayout backLayout;
    /**
     * One dialog reused by both back paths; its text is replaced with the current missing-field
     * tip each time before it is shown.
     */
    public ConfirmDialog confirmDialog;


    /**
     * Filled by loadUserAuth only when authFlag is "5", so before that it stays null or keeps the
     * value from an earlier load.
     */
    public String authName;
    /**
     * Set under the same authFlag "5" rule as authName.
     */
    public String authPhone;
    /**
     * Set under the same authFlag "5" rule as authName.
     */
    public String authIdAddress;
    /**
     * Unlike the other auth fields, this is overwritten on every successful auth load, whatever
     * the flag.
     */
    public String authFacadeIdCard;

    /**
     * Tag that onCallback reads to pick a parser; it must be set before each ApiRequests call,
     * because the response code alone does not say which request it answers.
     */
    public String requestType;

    /**
     * Built in onCreate and shown only after a non-empty phone list comes back for the
     * getAllJobPhone request.
     */
    public OptionPicker phonePicker;
    public TextView listenText;
    /**
     * Starts as "W" and changes only when the checkJobStatus response arrives. Any other value
     * (case-insensitive) adds the job suffix to the mobile and makes the phone row clickable.
     */
    public String workStatus = "W";
    /**
     * Row that starts the job-phone selection; its click does nothing while workStatus is "W".
     */
    public RelativeLayout phoneRl;


    /**
     * Looks up the views, fills them from the cached session map so the screen is not blank before
     * the network refresh, and wires all click handlers to this activity's onClick.
     */
    @Override
    public void initViews() {
        initTitle("个人信息", true);
        privacyLayout = findViewById(R.id.yszc);
        cancelAccountLayout = findViewById(R.id.zx);
        authStateLayout = findViewById(R.id.authstateRL);
        idLayout = findViewById(R.id.idRL);
        nameLayout = findViewById(R.id.nameRL);
        drivingLicenceLayout = findViewById(R.id.drivinglicenceRL);
        qualificationCertLayout = findViewById(R.id.qualificationCertImage);
        carManagerLayout = findViewById(R.id.carmangerRL);
        uploadLayout = findViewById(R.id.uploadRL);
        manageBankLayout = findViewById(R.id.manageBankRL);
        permanentLayout = findViewById(R.id.rl_permanent);
        partyMemberLayout = findViewById(R.id.rl_party_member);
        passwordChangeLayout = findViewById(R.id.passwordChangeRL);
        webviewConfigLayout = findViewById(R.id.webviewConfigRL);
        exitButton =  findViewById(R.id.exit);
        nameText =  findViewById(R.id.nameTxv);
        authStateText=findViewById(R.id.name_auth_stae);
        idText =  findViewById(R.id.idTxv);
        phoneText =  findViewById(R.id.phoneTxv);
        phoneRl=findViewById(R.id.phoneRl);
        listenText=findViewById(R.id.tv_listen);

        // 播放提示音
        soundButton =  findViewById(R.id.btshow);
        // Cached user map; every field below is read only if its key is present, so absent keys
        // leave the views and string fields at their defaults.
        HashMap<String, Object> userInfo = userSession.getUserInfo();
        // 填充名字
        if (userInfo.containsKey("realname")) {
            realName = (String) userInfo.get("realname");
            nameText.setText(realName);
        }
        // 填充手机号
        if (userInfo.containsKey("mobile")) {
            mobile = (String) userInfo.get("mobile");
            // This first setText is always replaced by one of the branches below.
            phoneText.setText(mobile);
            // When this runs, workStatus is normally still the default "W", so the plain mobile is
            // shown. The suffix appears on later refreshes, after the job check has answered.
            if(workStatus.equalsIgnoreCase("W"))
                phoneText.setText(mobile);
            else {
                // The suffix comes from a stored flag written by the confirmJobPhone response, not
                // from this user map.
                if(PrefsStore.getJobStatus(context))
                    phoneText.setText(mobile+"（可作业）");
                else
                    phoneText.setText(mobile+"（不可作业）");
            }
        }
        // 填充id
        if (userInfo.containsKey("idAddress")) {
            idAddress = (String) userInfo.get("idAddress");
            // The raw ID number stays in the idAddress field for passing on, and only the text
            // view shows the formatted form.
            idText.setText(DateUtils2.formatIdNumber(idAddress));
        }

        // 证件图片
        facadeIdCard=DateUtils2.getString(userInfo, "facadeIdCard");
        // These image paths are passed unchanged to the upload screens as their current values.
        obverseIdCard=DateUtils2.getString(userInfo, "obverseIdCard");
        driverLicenseImage=DateUtils2.getString(userInfo, "driverLicenseImage");
        qualificationCertImage=DateUtils2.getString(userInfo,"qualificationCertImage");

        // 司机只显示身份证照片入口,否则姓名、身份证号、证照布局均可点击
        if (userInfo.containsKey("isDriver") && "1".equals(userInfo.get("isDriver"))) {
            // Drivers get the upload row retitled, but no click listeners on the ID, name, upload
            // or driving-licence rows, so those rows are display-only for them.
            uploadLayout.setVisibility(View.VISIBLE);
            idPhotoLabel = findViewById(R.id.txv6);
            idPhotoLabel.setText("身份证照片");

        } else {
            // Non-drivers can edit name and ID number and upload both ID and driving-licence
            // images.
            idLayout.setOnClickListener(this);
            nameLayout.setOnClickListener(this);
            uploadLayout.setVisibility(View.VISIBLE);
            uploadLayout.setOnClickListener(this);
            drivingLicenceLayout.setOnClickListener(this);

        }

        // 设置监听
        qualificationCertLayout.setOnClickListener(this);
        // These listeners are attached for drivers and non-drivers alike.
        cancelAccountLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        manageBankLayout.setOnClickListener(this);
        authStateLayout.setOnClickListener(this);
        permanentLayout.setOnClickListener(this);
        partyMemberLayout.setOnClickListener(this);
        passwordChangeLayout.setOnClickListener(this);
        webviewConfigLayout.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        carManagerLayout.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        listenText.setOnClickListener(this);

        // The title-bar back layout is looked up after initTitle, so the title setup has already
        // run.
        backLayout = findViewById(R.id.btn_left);
        backLayout.setOnClickListener(this);

        facadeIdCard=DateUtils2.getString(userInfo, "facadeIdCard");
        obverseIdCard=DateUtils2.getString(userInfo, "obverseIdCard");
        // The dialog must exist before initListeners attaches its confirm and cancel handlers.
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setCancelText("取消");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The picker is created before the layout is set, so it exists before any job-phone
        // response can reach onCallback.
        super.onCreate(savedInstanceState);
        phonePicker=new OptionPicker(this);
        setContentLayout(R.layout.activity_personinfor);
        // The player field is shared with the sound button handler, which pauses or starts it.
        player=new MediaPlayer();
        // When playback ends, the icon is reset from the animated loading drawable back to the
        // static one.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                soundButton.setBackgroundResource(R.drawable.sound_s);
            }
        });
        // Set just before the request so that onCallback parses this response as a job-status
        // reply.
        requestType="checkJobStatus";
        ApiRequests.checkJob(context,handler,userSession.getRequestTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the sound icon on each return, since playback may have stopped while the screen
        // was hidden.
        soundButton.setBackgroundResource(R.drawable.sound_s);
        // Both refreshes run on every resume and do not depend on each other, so their responses
        // may arrive in either order.
        loadUserInfo();
        loadUserAuth();
    }

    @Override
    public void onCodeChanged(int state) {

    }

    @Override
    public boolean onInterceptError(int reqType, int responseCode, String responseString) {
        return false;
    }

    @Override
    public void onRequestError(int reqType, int code, String error) {

    }

    @Override
    public void onCallback(int reqType, int code, String response) {
        // requestType, not reqType, decides how a response is parsed. Each ApiRequests call
        // must set requestType first. Only one value is held, so a newer request changes how any
        // still-pending response is read.
        if("checkJobStatus".equals(requestType)){
            try {
                // A missing key makes getString throw; the broad catch below only logs it, so the
                // screen keeps its previous state.
                JSONObject data = new JSONObject(response);
                String errorNo = data.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    JSONObject value = data.getJSONObject("data");
                    // Only updates the field. The mobile label is not redrawn here; it picks up
                    // the new status on the next user-info render.
                    workStatus=value.getString("workStatus");
                } else {
                    // On a non-success code, the server's errorMsg is shown as a toast.
                    showToast( data.getString("errorMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if("confirmJobPhone".equals(requestType)){
            try {
                JSONObject data = new JSONObject(response);
                String errorNo = data.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    JSONObject value = data.getJSONObject("data");
                    // Stores true only when the session mobile equals the returned workPhone. If
                    // the session has no mobile, toString throws, and the catch below logs it.
                    if(userSession.getUserInfo().get("mobile").toString().equals(value.getString("workPhone")))
                        PrefsStore.setJobStatus(context,true);
                    else
                        PrefsStore.setJobStatus(context,false);
                    // The confirmation toast appears after either stored value, true or false.
                    ToastUtils3.show(context,"完成指定可作业手机账号");
                } else {
                    showToast( data.getString("errorMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else  if("getAllJobPhone".equals(requestType)){
            try {
                JSONObject data = new JSONObject(response);
                String errorNo = data.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    JSONObject value = data.getJSONObject("data");
                    // The phone whose entry matches this value gets the job label; every other
                    // phone gets the non-job label.
                    String workPhone=value.getString("workPhone");
                    JSONArray phoneLists=value.getJSONArray("phoneList");
                    // Each entry is the phone text followed by a label, for example an
                    // 11-character number plus "（可作业）".
                    List<String> datas=new ArrayList<>();
                    for(int i=0;i<phoneLists.length();i++){
                        String item=phoneLists.getString(i);
                        if(item.equals(workPhone))
                            datas.add(item+"（可作业）");
                        else
                            datas.add(item+"（不可作业）");
                    }
                    // With an empty phoneList nothing is shown and no further request is made.
                    if(datas.size()>0){
                        phonePicker.showOptions(new OptionPicker.OnOptionListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSelected(List<String> list) {
                                // Takes the first selected entry and keeps only its first 11
                                // characters, which removes the label only when the phone itself
                                // is exactly 11 characters long.
                                String phone=list.get(0).substring(0,11);
                                // Switches the tag before sending, so the next callback is parsed
                                // as the confirmation.
                                requestType="confirmJobPhone";
                                ApiRequests.confirmWorkPhone(context,phone,handler,userSession.getRequestTag());
                            }
                        }, "请选择唯一作业手机号", "友情提醒：每月仅能修改一次指定作业手机号", datas, true, false);
                    }
                } else {
                    showToast( data.getString("errorMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Parses a user-info reply of the same shape as loadUserInfo: the data object is
            // cached in PrefsStore and then copied into the views and fields.
            try {
                JSONObject data = new JSONObject(response);
                String errorNo = data.getString("errorNo");
                if ("000000".equals(errorNo)) {

                    // The same data object is converted once to a map for reading and stored once
                    // as a JSON string.
                    HashMap<String, Object> userInfor = DateUtils2.toMap(data.getJSONObject("data"));
                    PrefsStore.saveClpUser(context, data.getJSONObject("data").toString());
                    // 填充名字
                    if (userInfor.containsKey("realname")) {
                        realName = (String) userInfor.get("realname");
                        nameText.setText(realName);
                    }
                    // 填充手机号
                    if (userInfor.containsKey("mobile")) {
                        mobile = (String) userInfor.get("mobile");
                        phoneText.setText(mobile);
                        if(workStatus.equalsIgnoreCase("W"))
                            phoneText.setText(mobile);
                        else {
                            if(PrefsStore.getJobStatus(context))
                                phoneText.setText(mobile+"（可作业）");
                            else
                                phoneText.setText(mobile+"（不可作业）");
                        }
                    }
                    // 填充id
                    if (userInfor.containsKey("idAddress")) {
                        idAddress = (String) userInfor.get("idAddress");
                        idText.setText(DateUtils2.formatIdNumber(idAddress));
                    }

                    // 证件图片
                    facadeIdCard=DateUtils2.getString(userInfor, "facadeIdCard");
                    obverseIdCard=DateUtils2.getString(userInfor, "obverseIdCard");
                    driverLicenseImage=DateUtils2.getString(userInfor, "driverLicenseImage");
                    qualificationCertImage=DateUtils2.getString(userInfor,"qualificationCertImage");
                } else {
                    showToast( data.getString("errorMsg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Leaves straight for the account screen only when no profile field is missing. Otherwise it
     * shows the first missing-field tip, and the dialog's confirm button still leaves.
     */
    @Override
    public void onBackPressed() {
        // getMissingInfoTip is computed again for the dialog text; both calls read the same
        // session map and give the same result.
        if("".equals(getMissingInfoTip()))
            openActivity(MyAccountActivity.class, true);
        else {
            confirmDialog.setContent(getMissingInfoTip());
            confirmDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every row, button and text click that initViews registered on this activity.
        switch (v.getId()) {
            case R.id.btn_left:
                if("".equals(getMissingInfoTip()))
                    openActivity(MyAccountActivity.class, true);
                else {
                    confirmDialog.setContent(getMissingInfoTip());
                    confirmDialog.show();
                }
                break;
            case  R.id.btshow:
                // Acts as a toggle: a tap while playing pauses and restores the static icon.
                // Otherwise it starts the asset and switches to the animated icon.
                if(player.isPlaying()){
                    player.pause();
                    soundButton.setBackgroundResource(R.drawable.sound_s);
                }
                else{
                    try {
                        // If loading the asset throws IOException, the icon lines below are
                        // skipped, so the static icon stays.
                        playAsset("4.m4a");
                        soundButton.setBackgroundResource(R.drawable.soundloading);
                        // The cast relies on the soundloading drawable being an AnimationDrawable;
                        // start is needed because the animation does not begin on its own.
                        AnimationDrawable animationDrawable= (AnimationDrawable) soundButton.getBackground();
                        animationDrawable.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 隐私政策
            case R.id.yszc:
                bundle = new Bundle();
                // The policy page address comes from a string resource, and the browser screen
                // shows it under the given title.
                bundle.putString("h5Url", getResources().getString(R.string.privacyUrl));
                bundle.putString("title", "隐私政策");
                openActivityWithBundle(ClauseActivity.class, bundle, false);
                break;
            //注销账户
            case R.id.zx:
                // Only shows a toast; no request is sent from here.
                showToast("您的注销申请已收到！稍后将有客服为您处理下一步流程！");
                break;
            // 点击实名认证布局
            case R.id.authstateRL:
                bundle = new Bundle();
                // The auth fields may be null here if loadUserAuth has not yet seen an authFlag of
                // "5".
                bundle.putString("idAddress", authIdAddress);
                bundle.putString("name", authName);
                bundle.putString("phone", authPhone);
                bundle.putString("facadeIdCard", authFacadeIdCard);
                openActivityWithBundle(AuthDetailActivity.class, bundle, false);
                break;
            // 点击id认证布局
            case R.id.idRL:
                bundle = new Bundle();
                // Passes flag 2 (the value of idType) so the shared editor screen edits the ID
                // number; the name row passes 1.
                bundle.putInt(flagKey, 2);
                bundle.putString("idAddress", idAddress);
                bundle.putString("name", realName);
                // Both current values are sent, so the editor screen has the other field for
                // context.
                openActivityWithBundle(EnterNameOrIDActivity.class, bundle, false);
                break;
            // 点击名字布局
            case R.id.nameRL:
                bundle = new Bundle();
                bundle.putInt(flagKey, 1);
                bundle.putString("idAddress", idAddress);
                bundle.putString("name", realName);
                openActivityWithBundle(EnterNameOrIDActivity.class, bundle, false);
                break;
            // 点击录入身份证布局
            case R.id.uploadRL:
                bundle = new Bundle();
                // Sends the current image paths, which are empty strings when the user map had
                // none.
                bundle.putString("facadeIdCard", facadeIdCard);
                bundle.putString("obverseIdCard", obverseIdCard);
                openActivityWithBundle(IDCardUpOneActivity.class, bundle, false);
                break;
            // 点击录入驾驶证布局
            case R.id.drivinglicenceRL:
                bundle = new Bundle();
                bundle.putString("driverLicenseImage", driverLicenseImage);
                openActivityWithBundle(DrivingLicenseActivity.class, bundle, false);
                break;
            // 点击录入资格证布局
            case R.id.qualificationCertImage:
                bundle = new Bundle();
                bundle.putString("qualificationCertImage", qualificationCertImage);
                openActivityWithBundle(UploadQualificationCertImageActivity.class, bundle, false);
                break;
            // 点击车队管理布局
            case R.id.carmangerRL:
                openActivity(CarTeamActivity.class, false);
                break;
            // 点击修改密码布局
            case R.id.passwordChangeRL:
                openActivity(ChangePassWordActivtiy.class, false);
                break;

            // 点击管理银行卡布局
            case R.id.manageBankRL:
                // Reads the session map, not the fields on this screen, and requires both keys to
                // be present and non-empty before the card screen opens.
                if (userSession.getUserInfo().containsKey("realname") && userSession.getUserInfo().containsKey("idAddress")) {
                    String name = (String) userSession.getUserInfo().get("realname");
                    // This local variable shadows the idAddress field for the rest of this case.
                    String idAddress = (String) userSession.getUserInfo().get("idAddress");
                    if ("".equals(name) || "".equals(idAddress)) {
                        showToast("请补全您的信息");
                    } else {
                        // 进入银行卡管理界面
                        openActivity(ManageCardActivity.class, false);
                    }
                } else {
                    showToast("请补全您的信息");
                }
                break;
            case R.id.rl_permanent:
                openActivity(PermanentActivity.class, false);
                break;
            case R.id.rl_party_member:
                openActivity(PartyMemberActivity.class, false);
                break;
            // 点击退出登录按钮
            case R.id.exit:
                // Clears the login flag and the stored token before leaving for the login screen.
                PrefsStore.setUserLogin(context, false);
                PrefsStore.saveNewToken(context, "");
                openActivity(LoginActivity.class, true);
                break;
            // X5内核调试配置
            case R.id.webviewConfigRL:
                bundle = new Bundle();
                bundle.putString("h5Url", "http://debugtbs.qq.com");
                bundle.putString("title", "X5内核调试配置");
                // Opens the browser screen for a result with request code 0; no result handler
                // appears in this class.
                openActivityForResult(BrowserWithX5Activity.class, bundle, 0, false);
                break;
            case R.id.phoneRl:
                // The phone list is fetched only when the job check has set a workStatus other
                // than "W".
                if(!workStatus.equalsIgnoreCase("W")){
                    // The tag is set before the request so that onCallback builds the picker from
                    // this reply.
                    requestType="getAllJobPhone";
                    ApiRequests.getAllPhone(context,handler,userSession.getRequestTag());
                }
                break;
            case R.id.tv_listen:
                countListenClick();
                break;

            default:
                break;
        }

    }

    /**
     * Runs after initViews, because it attaches handlers to the confirmDialog built there.
     */
    @Override
    public void initListeners() {
        // Cancel only closes the dialog and keeps the user on this screen.
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonInfor.this.confirmDialog.dismiss();
            }
        });
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves for the account screen even though profile data is still missing,
                // so the dialog only warns.
                PersonInfor.this.openActivity(MyAccountActivity.class, true);
                PersonInfor.this.confirmDialog.dismiss();
            }
        });
    }

    /**
     * Checks session fields in a fixed order: name, ID number, front and back ID images,
     * driving-licence image, then mobile. It returns the tip for the first one that equals the
     * empty string, so an empty result means none of the six was empty.
     */
    public final String getMissingInfoTip() {
        String msg = "";
        HashMap<String, Object> userInfo = userSession.getUserInfo();
        if ("".equals(DateUtils2.getString(userInfo, "realname")))
            msg = "请输入姓名";
        else if ("".equals(DateUtils2.getString(userInfo, "idAddress")))
            msg = "请输入身份证号码";
        else if ("".equals(DateUtils2.getString(userInfo, "facadeIdCard")))
            msg = "请上传身份证正面照片";
        else if ("".equals(DateUtils2.getString(userInfo, "obverseIdCard")))
            msg = "请上传身份证反面照片";
        else if ("".equals(DateUtils2.getString(userInfo, "driverLicenseImage")))
            msg = "请上传驾驶证照片";
        else if ("".equals(DateUtils2.getString(userInfo, "mobile")))
            msg = "请输入手机号码";
        return msg;

    }

    /**
     * Asks the server for a platform auth page and, on success, opens it in the web screen; this
     * is called from the auth dialog's confirm button when authFlag is 2.
     */
    public final void requestPersonUrl(){
        // The loading indicator is hidden in onSuccess and onError.
        loadingDialog.showLoading(userSession.getRequestTag(), true);
        // The endpoint is built by appending a path to the base URL held in string resources.
        String url = getResources().getString(R.string.clpBaseUrl) + "auth/getPersonUrl";

        // The callbacks may arrive off the UI thread, so both of them post their work through
        // runOnUiThread.
        new CtnInfoRequest(context, url, handler, userSession.getRequestTag(), new CtnInfoRequest.NetResponseListener() {
            @Override
            public void onSuccess(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the loading indicator first, so it is closed on every path,
                        // including a JSON error.
                        PersonInfor.this.loadingDialog.hideLoading(false);
                        String cutResponse = response;
                        // The body is decrypted only when AppConstants.debugMode is true;
                        // otherwise it is parsed as received.
                        if (AppConstants.debugMode) {
                            cutResponse = CipherUtils.decrypt(cutResponse);
                        }
                        try {
                            JSONObject data = new JSONObject(cutResponse);
                            HashMap<String, Object> errorMap = DateUtils2.toMap(data);
                            String errorNo = DateUtils2.getString(errorMap,"errorNo");
                            // These two codes are read through the map helper and cause no toast
                            // or navigation; the indicator has already been hidden.
                            if("W10001".equals(errorNo) || "C10007".equals(errorNo)){

                            }else  if("000000".equals(data.getString("errorNo"))){
                                // On success, "data" is read as a plain string and passed to the
                                // web screen as its address.
                                String value=data.getString("data");
                                bundle = new Bundle();
                                bundle.putString("h5Url",value);
                                openActivityWithBundle(WebActivity.class,bundle,false);
                            }else{
                                showToast(data.getString("errorMsg"));
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }



                    }
                });
            }

            @Override
            public void onError(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PersonInfor.this.loadingDialog.hideLoading(false);
                        // Shows the error text passed to this callback, after the indicator is
                        // hidden.
                        showToast(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 加载最新用户实名认证信息
     */
    public final void loadUserAuth() {
        // Unlike requestPersonUrl, this shows no loading indicator, and its error callback does
        // nothing.
        String url = getResources().getString(R.string.clpBaseUrl) + "auth/getUserAuth";
        new CtnInfoRequest(context, url, handler, userSession.getRequestTag(), new CtnInfoRequest.NetResponseListener() {
            @Override
            public void onSuccess(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String cutResponse = response;
                        if (AppConstants.debugMode) {
                            cutResponse = CipherUtils.decrypt(cutResponse);
                        }
                        try {
                            JSONObject data = new JSONObject(cutResponse);
                            HashMap<String, Object> errorMap = DateUtils2.toMap(data);
                            String errorNo = DateUtils2.getString(errorMap,"errorNo");
                            if("W10001".equals(errorNo) || "C10007".equals(errorNo)){

                            }else if ("000000".equals( data.getString("errorNo"))) {
                                String userAuthValue = data.getString("data");

                                // The data string is bound to UserAuth. authTime is treated as
                                // epoch milliseconds and authFlag as a numeric string.
                                final UserAuth user = JSON.parseObject(userAuthValue, UserAuth.class);
                                // A zero authTime skips every dialog, and only the status label
                                // below is updated.
                                if (user.getAuthTime() != 0) {//有认证时间
                                    Date authTime = new Date(user.getAuthTime());
                                    Date now = new Date();
                                    int differ = DateUtils2.dateDiff(authTime, now);
                                    // When the DateUtils2.dateDiff result is above 10, the dialog
                                    // is built non-cancelable and gets no cancel listener;
                                    // otherwise it is cancelable and has one.
                                    if (differ > 10) {
                                        final ConfirmCancelDialog ccDialog = new ConfirmCancelDialog(PersonInfor.this);
                                        ccDialog.setContent(data.getString("errorMsg"));
                                        ccDialog.setCancelable(false);
                                        // In this branch every dialog is shown with the same value
                                        // passed to setCancelVisibility, even where cancel text is
                                        // set.
                                        ccDialog.setCancelVisibility(4);
                                        // An empty authFlag, or a flag such as "5" that no case
                                        // matches, builds the dialog but never shows it.
                                        if (!TextUtils.isEmpty(user.getAuthFlag())) {
                                            if (StringUtils.toInt(user.getAuthFlag()) == 1) {
                                                //驾照已上传
                                                ccDialog.setConfirmText("现在上传");
                                                ccDialog.setCancelText("稍后上传");
                                                // Flags 1, 0 and 4 use type 1 with upload wording;
                                                // flag 2 uses type 2 with auth wording; flags 3 and
                                                // 6 use type 3 with only a confirm button.
                                                ccDialog.setType(1);
                                                ccDialog.show();
                                            } else if (StringUtils.toInt(user.getAuthFlag()) == 2) {
                                                //身份证已上传
                                                ccDialog.setConfirmText("即刻认证");
                                                ccDialog.setCancelText("稍后认证");
                                                ccDialog.setType(2);
                                                ccDialog.show();
                                            } else if (StringUtils.toInt(user.getAuthFlag()) == 3) {
                                                ccDialog.setConfirmText("确定");
                                                ccDialog.setCancelVisibility(4);
                                                ccDialog.setType(3);
                                                ccDialog.show();
                                            } else if (StringUtils.toInt(user.getAuthFlag()) == 0 || StringUtils.toInt(user.getAuthFlag()) == 4) {
                                                //发起认证或审核不通过
                                                ccDialog.setConfirmText("现在上传");
                                                ccDialog.setCancelText("稍后上传");
                                                ccDialog.setType(1);
                                                ccDialog.show();
                                            } else if (StringUtils.toInt(user.getAuthFlag()) == 6) {
                                                ccDialog.setConfirmText("确定");
                                                ccDialog.setCancelVisibility(4);
                                                ccDialog.setType(3);
                                                ccDialog.show();
                                            }
                                        }
                                        // The listener is attached after show, which still works
                                        // because it is only read when the button is tapped.
                                        ccDialog.setConfirmListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                //发起认证或审核不通过或驾照已上传
                                                bundle = new Bundle();
                                                bundle.putSerializable("authUser", user);
                                                // Confirm routes by flag: 0 or 4 opens the first
                                                // real-name step with the flag, 1 opens the second
                                                // step, 2 requests the platform auth page, and any
                                                // other flag just closes the dialog.
                                                if (StringUtils.toInt(user.getAuthFlag()) == 0 || StringUtils.toInt(user.getAuthFlag()) == 4) {
                                                    bundle.putString("authFlag", user.getAuthFlag());
                                                    openActivityWithBundle(RealNameOneActivity.class, bundle, false);
                                                } else if (StringUtils.toInt(user.getAuthFlag()) == 1) {
                                                    //驾照已上传
                                                    openActivityWithBundle(RealNameTwoActivity.class, bundle, false);
                                                } else if (StringUtils.toInt(user.getAuthFlag()) == 2) {
                                                    //身份证已上传，发起平台认证
                                                    requestPersonUrl();
                                                } else {
                                                    ccDialog.cancel();
                                                }
                                            }
                                        });
                                    } else {
                                        final ConfirmCancelDialog ccDialog = new ConfirmCancelDialog(PersonInfor.this);
                                        ccDialog.setContent(data.getString("errorMsg"));
                                        // Within the 10 limit the dialog can be dismissed, and a
                                        // cancel listener is added below.
                                        ccDialog.setCancelable(true);
                                        if (!TextUtils.isEmpty(user.getAuthFlag())) {
                                            if (StringUtils.toInt(user.getAuthFlag()) == 1) {
                                                //驾照已上传
                                                ccDialog.setConfirmText("现在上传");
                                                ccDialog.setCancelText("稍后上传");
                                                ccDialog.setType(1);
                                                ccDialog.show();
                                            } else if (StringUtils.toInt(user.getAuthFlag()) == 2) {
                                                //身份证已上传
                                                ccDialog.setConfirmText("即刻认证");
                                                ccDialog.setCancelText("稍后认证");
                                                ccDialog.setType(2);
                                                ccDialog.show();
                                            } else if (StringUtils.toInt(user.getAuthFlag()) == 3) {
                                                ccDialog.setConfirmText("确定");
                                                ccDialog.setCancelVisibility(4);
                                                ccDialog.setType(3);
                                                ccDialog.show();
                                            } else if (StringUtils.toInt(user.getAuthFlag()) == 0 || StringUtils.toInt(user.getAuthFlag()) == 4) {
                                                //发起认证或审核不通过
                                                ccDialog.setConfirmText("现在上传");
                                                ccDialog.setCancelText("稍后上传");
                                                ccDialog.setType(1);
                                                ccDialog.show();
                                            } else if (StringUtils.toInt(user.getAuthFlag()) == 6) {
                                                ccDialog.setConfirmText("确定");
                                                ccDialog.setCancelVisibility(4);
                                                ccDialog.setType(3);
                                                ccDialog.show();
                                            } else {
                                                ccDialog.cancel();
                                            }
                                        }
                                        ccDialog.setConfirmListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                //发起认证或审核不通过或驾照已上传
                                                bundle = new Bundle();
                                                bundle.putSerializable("authUser", user);
                                                if (StringUtils.toInt(user.getAuthFlag()) == 0 || StringUtils.toInt(user.getAuthFlag()) == 4) {
                                                    bundle.putString("authFlag", user.getAuthFlag());
                                                    openActivityWithBundle(RealNameOneActivity.class, bundle, false);
                                                } else if (StringUtils.toInt(user.getAuthFlag()) == 1) {
                                                    //驾照已上传
                                                    openActivityWithBundle(RealNameTwoActivity.class, bundle, false);
                                                } else if (StringUtils.toInt(user.getAuthFlag()) == 2) {
                                                    //身份证已上传，发起平台认证
                                                    requestPersonUrl();
                                                } else {
                                                    ccDialog.cancel();
                                                }
                                            }
                                        });
                                        // The cancel button only closes the dialog; no state
                                        // changes.
                                        ccDialog.setCancelListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                ccDialog.cancel();
                                            }
                                        });
                                    }
                                }

                                // The label is updated on every success, whether or not a dialog
                                // was built above.
                                String msg = "";
                                if (!TextUtils.isEmpty(user.getAuthFlag())) {
                                    // Maps each flag from "0" to "6" to its status text. An
                                    // unlisted flag leaves msg empty, which shows the label with
                                    // empty brackets.
                                    switch (user.getAuthFlag()) {
                                        case "0":
                                            msg = "审核不通过";
                                            break;
                                        case "1":
                                            msg = "驾照已上传";
                                            break;
                                        case "2":
                                            msg = "身份证已上传";
                                            break;
                                        case "3":
                                            msg = "已认证待审核";
                                            break;
                                        case "4":
                                            msg = "发起认证";
                                            break;
                                        case "5":
                                            msg = "认证完成";
                                            break;
                                        case "6":
                                            msg = "驾照已重新上传";
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // A missing or empty flag shows the not-authenticated text.
                                    msg = "未认证";
                                }
                                authStateText.setText("实名认证信息(" + msg + ")");
                                authFacadeIdCard = user.getFacadeIdCard();
                                // Name, phone and ID are taken only once the flag is "5", so the
                                // auth detail screen gets verified values or none.
                                if (StringUtils2.isNotEmpty(user.getAuthFlag()) && user.getAuthFlag().equals("5")) {
                                    authName = user.getRealname();
                                    authPhone = user.getMobile();
                                    authIdAddress = user.getIdAddress();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }
    /**
     * 加载最新用户信息
     */
    public final void loadUserInfo() {
        // Fetches the current user record and copies it into the views, the fields and the
        // PrefsStore cache, using the same steps as the fallback branch of onCallback.
        String url = getResources().getString(R.string.clpBaseUrl) + "userinfo/query";
        // The request goes through VolleyRequester with 0 and a null argument passed as given; its
        // error callback does nothing, so a failed refresh keeps the current values.
        new VolleyRequester(this, 0, null, url, userSession.getRequestTag(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String cutResponse = response;
                        if (AppConstants.debugMode) {
                            cutResponse = CipherUtils.decrypt(cutResponse);
                        }
                        try {
                            JSONObject data = new JSONObject(cutResponse);
                            HashMap<String, Object> errorMap = DateUtils2.toMap(data);
                            // The two ignored codes and success are both tested on the top-level
                            // errorNo. The "data" object is read only on success.
                            String errorNo = DateUtils2.getString(errorMap,"errorNo");
                            if("W10001".equals(errorNo) || "C10007".equals(errorNo)){

                            }else {
                                if ("000000".equals(data.getString("errorNo"))) {
                                    // The data object is converted to a map for reading, and its
                                    // JSON text is cached through PrefsStore.saveClpUser.
                                    HashMap<String, Object> userInfor = DateUtils2.toMap(data.getJSONObject("data"));
                                    PrefsStore.saveClpUser(context, data.getJSONObject("data").toString());
                                    // 填充名字
                                    if (userInfor.containsKey("realname")) {
                                        realName = (String) userInfor.get("realname");
                                        nameText.setText(realName);
                                    }
                                    // 填充手机号
                                    if (userInfor.containsKey("mobile")) {
                                        mobile = (String) userInfor.get("mobile");
                                        phoneText.setText(mobile);
                                        // Reads workStatus as it stands when this response
                                        // arrives, so the suffix depends on whether the job check
                                        // has already answered.
                                        if (workStatus.equalsIgnoreCase("W"))
                                            phoneText.setText(mobile);
                                        else {
                                            if (PrefsStore.getJobStatus(context))
                                                phoneText.setText(mobile + "（可作业）");
                                            else
                                                phoneText.setText(mobile + "（不可作业）");
                                        }
                                    }
                                    // 填充id
                                    if (userInfor.containsKey("idAddress")) {
                                        idAddress = (String) userInfor.get("idAddress");
                                        // The formatted form is shown, while the raw number is
                                        // kept for the editor screens.
                                        idText.setText(DateUtils2.formatIdNumber(idAddress));
                                    }

                                    // 证件图片
                                    facadeIdCard = DateUtils2.getString(userInfor, "facadeIdCard");
                                    obverseIdCard = DateUtils2.getString(userInfor, "obverseIdCard");
                                    driverLicenseImage = DateUtils2.getString(userInfor, "driverLicenseImage");
                                    qualificationCertImage = DateUtils2.getString(userInfor, "qualificationCertImage");
                                } else {
                                    // A non-success code other than the two ignored ones shows the
                                    // server's errorMsg.
                                    showToast(data.getString("errorMsg"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 连续快速点击10次后提示服务地址片段
     */
    public final void countListenClick() {
        // Uses uptime, so changes to the wall clock do not affect the tap interval.
        long curTime = SystemClock.uptimeMillis();
        // Example: taps at 100, 600 and 1500 ms count 1, 2, 3, because each gap is at most 1000. A
        // tap at 2700 then takes the else branch.
        if (curTime - lastClickTime <= clickInterval || lastClickTime == 0) {
            lastClickTime = curTime;
            clickCount++;
            // Compared with the literal 10; on the tenth tap both counters reset before the toast.
            if (clickCount == 10) {
                clickCount = 0;
                lastClickTime = 0;
                // Shows the three characters at indices 7 to 9 of the base URL resource.
                showToast(getResources().getString(R.string.clpBaseUrl).substring(7,10));
            }
        } else {
            // After a slow tap, count becomes 1 and the time becomes 0, so the next tap passes the
            // zero check whatever the gap, and the count becomes 2.
            clickCount = 1;
            lastClickTime = 0;
        }
    }

}
