/*
 * Implements the "mine" profile page: it fills profile fields from the app's user-info map and
 * PrefsStore, then keeps them current with network calls for the auth status, the bank card count
 * and the job status. Through overlay panels the user can change the work phone, the location
 * (province-city) and the party flag, and each change is posted to the server. Shared fields carry
 * state between the steps: workStatus gates the phone list, selectedPhone feeds submitWorkPhone,
 * provinceName/cityName feed submitLocalAddress, and pendingCommunistFlag feeds saveCommunistFlag.
 * The page also routes scanned QR codes to other pages and switches the font size, restarting the
 * app to apply it. onResume chains loadBankCardCount into checkJobStatus.
 */
package com.melvavio.extension.activity;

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
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.UserAuth;
import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.MainActivity;
import com.melvavio.nbport.ui.activity.ManageCardActivity;
import com.melvavio.nbport.ui.activity.MessageCenterActivity;
import com.melvavio.nbport.ui.activity.SMRZActivity;
import com.melvavio.nbport.ui.activity.SettingNewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressPicker;
import unnamed.PhoneSelectDialog;
import unnamed.StringUtils;
import unnamed.HttpClient2;
import unnamed.TipsDialog;
import unnamed.DateUtils2;
import unnamed.ToastUtils2;
import unnamed.LoadingDialog;
import unnamed.PrefsStore;
import unnamed.BaseActivity;
import unnamed.ScanNavigator;

/**
 * 推广页面-我的
 */
public class ExtensionMineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Snapshot of app.getUserInfo() taken in initContent; the ll_smrz branch of onClick reads
     * image keys from this snapshot, while several other branches query app.getUserInfo() again.
     */
    public HashMap<String, Object> userInfoMap;
    public LinearLayout smrzLayout, bankCardLayout, partyLayout, localLayout; // 身份认证， 银行卡管理，
    /**
     * phoneInfoLayout opens the phone edit panel; phoneChooseLayout inside it triggers
     * loadPhoneList; phoneSelectLayout is closed by the tv_phone_select and tv_phone_cancel
     * branches of onClick.
     */
    public LinearLayout phoneLayout, partyInfoLayout, localInfoLayout, phoneChooseLayout, phoneInfoLayout, phoneSelectLayout;  //phoneChooseLayout 工作电话选择后的布局
    public LinearLayout partyYesLayout, partyNoLayout, fontLayout;
    public ImageView mineButton, partyYesIcon, partyNoIcon;
    public TextView fontView;
    /**
     * Most of these are filled once in initContent; bankCardCountView and authStateView are filled
     * later from network responses.
     */
    public TextView nameView, authStateView, carLicenseView, carLicenseNumberView, companyView, registerTimeView, bankCardCountView;   // 基础信息
    public TextView phoneView, phoneNumberView, addressView, isPartyView, localView, workPhoneView;   // 基础信息
    /**
     * In onClick, the work-phone and location save buttons fall through into their cancel
     * branches, so the panel closes right after the request is sent; the party save button does
     * not close its panel.
     */
    public TextView workPhoneCancelButton, localCancelButton, partyCancelButton, workPhoneSaveButton, localSaveButton, partySaveButton;    // 操作的取消和保存按钮
    public TextView phoneSelectCancelButton, phoneSelectButton;    //工作电话选择浮窗取消和确定按钮
    /**
     * Holds the same value as the literal 666 that startQrScan and onActivityResult use.
     */
    public final int scanRequestCode = 666;
    public ListView phoneListView;
    /**
     * bgIndexLayout is the backdrop shown together with each edit panel and hidden with it;
     * bgIndex2Layout is hidden together with phoneSelectLayout.
     */
    public RelativeLayout bgIndexLayout, bgIndex2Layout;

    // 信息修改相关
    public List<String> phoneList;
    /**
     * First 11 characters of the chosen phone entry; submitWorkPhone sends it as workPhone.
     */
    public String selectedPhone;
    /**
     * Starts as "W", so tapping the phone chooser does nothing until checkJobStatus stores a
     * different value from the server.
     */
    public String workStatus = "W";//作业状态标识，W-不可作业
    public LoadingDialog loadingDialog;
    /**
     * provinceName and cityName preselect the address picker and are joined as "province-city"
     * when the location is submitted; only the picker's listener changes them.
     */
    public String provinceName = "浙江省";
    public String cityName = "宁波市";
    /**
     * communistFlag is the confirmed value, where "1" means yes; pendingCommunistFlag is the radio
     * choice inside the party panel and becomes confirmed only after a successful save.
     */
    public String communistFlag;
    public String pendingCommunistFlag;
    /**
     * Assigned by refreshAuthStatus from the server's auth result; the auth gate in
     * checkAuthThenRun reads the PrefsStore copy instead.
     */
    public UserAuth userAuth;
    /**
     * Loaded from PrefsStore.isFontSize in onCreate; refreshFontLabel shows "标准版" when this is
     * true and "大字版" when it is false.
     */
    public boolean isStandardFont = false;  //当前字体大小（false=标准版，true=大号版）

    /**
     * Callback for postInfoModify: onSuccess when the response code is "0000", onError for any
     * other code, and both run on the UI thread.
     */
    public interface RequestCallback {
        void onSuccess(com.alibaba.fastjson.JSONObject response);

        void onError(com.alibaba.fastjson.JSONObject response);
    }

    /**
     * Looks up every view, routes most clicks to onClick, and fills the profile from userInfoMap
     * and PrefsStore. It then starts the auth-status request and points the font row at the switch
     * dialog.
     */
    @Override
    public void initContent() {
        // 初始化控件
        // 功能按钮
        mineButton = findViewById(R.id.mine_button);
        // 基本信息展示

        partyYesIcon = findViewById(R.id.iv_s1);
        partyNoIcon = findViewById(R.id.iv_s2);
        nameView = findViewById(R.id.tv_name);
        authStateView = findViewById(R.id.tv_rz_state);
        carLicenseView = findViewById(R.id.tv_car_license);
        carLicenseNumberView = findViewById(R.id.tv_car_license_number);
        companyView = findViewById(R.id.tv_company);
        registerTimeView = findViewById(R.id.tv_register_time);
        phoneView = findViewById(R.id.tv_phone);
        phoneNumberView = findViewById(R.id.tv_phone_number);
        addressView = findViewById(R.id.tv_address);
        isPartyView = findViewById(R.id.tv_is_party);
        localView = findViewById(R.id.tv_local);
        workPhoneView = findViewById(R.id.tv_phone1);
        phoneSelectCancelButton = findViewById(R.id.tv_phone_cancel);
        phoneSelectButton = findViewById(R.id.tv_phone_select);
        phoneListView = findViewById(R.id.phoneListView);
        phoneChooseLayout = findViewById(R.id.ll_phone_choose);
        workPhoneCancelButton = findViewById(R.id.cancel1);
        localCancelButton = findViewById(R.id.cancel2);
        partyCancelButton = findViewById(R.id.cancel3);
        workPhoneSaveButton = findViewById(R.id.save1);
        localSaveButton = findViewById(R.id.save2);
        partySaveButton = findViewById(R.id.save3);
        bankCardCountView = findViewById(R.id.tv_bank_card_count);

        smrzLayout = findViewById(R.id.ll_smrz);
        bankCardLayout = findViewById(R.id.ll_bank_card); //查看
        localLayout = findViewById(R.id.ll_local);    //所在地修改框
        partyLayout = findViewById(R.id.ll_party); //政治归属修改框
        phoneLayout = findViewById(R.id.ll_phone); //工作电话修改框
        phoneInfoLayout = findViewById(R.id.ll_phone_info);     //工作电话
        partyInfoLayout = findViewById(R.id.ll_party_info);       //政治归属
        localInfoLayout = findViewById(R.id.ll_local_info);       //所在地
        phoneSelectLayout = findViewById(R.id.ll_phone_select);     //修改工作电话弹窗
        partyYesLayout = findViewById(R.id.ll_s1);
        partyNoLayout = findViewById(R.id.ll_s2);
        bgIndexLayout = findViewById(R.id.bg_index);
        bgIndex2Layout = findViewById(R.id.bg_index2);
        fontLayout = findViewById(R.id.ll_font);
        fontView = findViewById(R.id.tv_font);

        RelativeLayout rt_message = findViewById(R.id.rt_message);
        RelativeLayout rt_home = findViewById(R.id.rt_home);
        RelativeLayout rt_mine = findViewById(R.id.rt_mine);

        //监听器
        smrzLayout.setOnClickListener(this);
        phoneInfoLayout.setOnClickListener(this);//工作电话修改框
        partyInfoLayout.setOnClickListener(this);//政治归属修改框
        localInfoLayout.setOnClickListener(this);//所在地点击
        bankCardLayout.setOnClickListener(this);
        phoneChooseLayout.setOnClickListener(this);//切换工作电话
        workPhoneSaveButton.setOnClickListener(this);//工作电话修改保存按钮
        localSaveButton.setOnClickListener(this);//所在地修改保存按钮
        partySaveButton.setOnClickListener(this);//政治归属修改保存按钮
        workPhoneCancelButton.setOnClickListener(this);//工作电话修改取消按钮
        localCancelButton.setOnClickListener(this);//所在地修改取消按钮
        partyCancelButton.setOnClickListener(this);//政治归属改取消按钮
        phoneSelectCancelButton.setOnClickListener(this);//工作电话选择取消按钮
        phoneSelectButton.setOnClickListener(this);//工作电话选择确定按钮
        partyYesLayout.setOnClickListener(this);
        partyNoLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this); //字体切换
        findViewById(R.id.iv_settings).setOnClickListener(this);
        findViewById(R.id.goto_smrz).setOnClickListener(this);
        findViewById(R.id.tv_no_smrz).setOnClickListener(this);
        findViewById(R.id.iknow).setOnClickListener(this);
        findViewById(R.id.message_button).setOnClickListener(this);
        findViewById(R.id.ll_local_choose).setOnClickListener(this);
        // Implements single-choice highlighting: it clears the background of every row currently
        // attached to the list (getChildAt skips rows that are scrolled away, so null is checked)
        // and then tints the tapped row. setItemChecked records the position that the
        // tv_phone_select branch later reads with getCheckedItemPosition.
        phoneListView.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < parent.getCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != null) {
                    child.setBackgroundResource(0); // Clear background for all visible views
                }
            }
            view.setBackgroundResource(R.color.selected_background);
            phoneListView.setItemChecked(position, true);
        });

        rt_message.setOnClickListener(this);
        rt_home.setOnClickListener(this);
        rt_mine.setOnClickListener(this);

        //底部导航栏高亮
        rt_mine.setSelected(true);
        BottomNavHelper.bind(this, findViewById(R.id.new_bottom), BottomNavHelper.Tab.MINE, null);

        // 填充数据
        userInfoMap = app.getUserInfo();
        // 基本信息
        bindUserInfo(nameView, userInfoMap, "realname");
        // Truck licence, plate and company come from PrefsStore rather than the user-info map; the
        // plate view is made visible explicitly.
        carLicenseView.setText(PrefsStore.getTruckLicense(context));
        carLicenseNumberView.setText(PrefsStore.getTruckNo(context));
        carLicenseNumberView.setVisibility(View.VISIBLE);

        companyView.setText(PrefsStore.getTruckCompanyName(context));
        bindUserInfo(registerTimeView, userInfoMap, "createTime");
        bindUserInfo(phoneView, userInfoMap, "mobile");
        bindUserInfo(phoneNumberView, userInfoMap, "mobile");

        // Both values are cast to String. The address overwrites the layout text only when it is
        // non-empty.
        String address = (String) app.getUserInfo().get("address");
        communistFlag = (String) app.getUserInfo().get("isCommunist");

        if (StringUtils.isNotEmpty(address)) {
            addressView.setText(address);
        }
        // Only the exact string "1" shows 是; null, empty or any other value shows 否, the same rule
        // showPartyLayout uses to preselect a radio.
        if (!TextUtils.isEmpty(communistFlag) && "1".equals(communistFlag)) {
            isPartyView.setText("是");
        } else {
            isPartyView.setText("否");
        }
        // 认证状态
        refreshAuthStatus();

        // Replaces the listener set on fontLayout earlier in this method, so font taps open the
        // confirmation dialog and never reach onClick.
        fontLayout.setOnClickListener(v -> showFontSwitchDialog(v));
    }

    /**
     * loadingDialog is created here and is later used by checkAuthFlag's pending-review and
     * unauthenticated prompts. refreshFontLabel writes to fontView, which initContent assigns, so
     * that method must have run by this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容布局
        initView(R.layout.activity_mine_extension);
        loadingDialog = new LoadingDialog(this, null);
        isStandardFont = PrefsStore.isFontSize(this);
        refreshFontLabel();
    }

    /**
     * Runs on every return to the page, so the bank card count and, through it, workStatus are
     * refreshed after visiting other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 高亮显示 当前页面按钮
        mineButton.setSelected(true);
        loadBankCardCount();
    }

    /**
     * Writes one user-info value into a view; a missing key, a null value or a date that cannot be
     * parsed leaves the view's current text unchanged.
     */
    public final void bindUserInfo(TextView textView, HashMap<String, Object> data, String key) {
        if ("createTime".equals(key)) {
            Object obj = data.get(key);
            if (obj == null) return;

            try {
                // The cast unboxes only a Long holding epoch milliseconds; a String or another
                // number type throws here and falls to the string-parsing branch below.
                long timestamp = (long) obj;
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                textView.setText(outputFormat.format(new Date(timestamp)));
            } catch (Exception e) {
                // 输入日期格式
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                try {
                    // 尝试解析日期字符串
                    Date date = inputFormat.parse(obj.toString());
                    if (date != null) {
                        // 格式化为 yyyy-MM-dd
                        textView.setText(outputFormat.format(date));
                    }
                } catch (ParseException ex) {
                    e.printStackTrace();
                }

            }
        } else {
            // Any value for the other keys is shown through toString, so numbers display without
            // formatting.
            if (data.containsKey(key)) {
                Object value = data.get(key);
                if (value != null) textView.setText(value.toString());
            }
        }
    }

    /**
     * Handles only the scanner's result for request code 666; the scanned text is reduced to a
     * code and then routed by its prefix.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 666) {
            try {
                // A null result Intent makes this call throw; the outer catch turns that into the
                // 扫码失败 toast.
                String qrcode_result = data.getStringExtra("qrcode_result");

                if (StringUtils.isNotEmpty(qrcode_result)) {
                    if (qrcode_result.startsWith("http")) {
                        try {
                            // Takes the text after "seq=" up to the next "&", or to the end when
                            // no "&" follows; for example, a value ending in "?seq=93AB&x=1"
                            // becomes "93AB". If the substring call throws, the toast is shown and
                            // the original text continues to the prefix checks.
                            int seqStart = qrcode_result.indexOf("seq=") + 4;
                            int seqEnd = qrcode_result.indexOf("&", seqStart);
                            qrcode_result = qrcode_result.substring(seqStart, seqEnd < 0 ? qrcode_result.length() : seqEnd);
                        } catch (Exception e) {
                            showWarningToast("二维码格式不正确");
                            e.printStackTrace();
                        }
                    }
                    // The checks run in order, so a 16-character code that starts with 93, 94 or
                    // 96 never reaches the length-16 rule. Codes starting 93 or 96 need a server
                    // lookup before routing, while the other prefixes route directly.
                    if (qrcode_result.startsWith("93") || qrcode_result.startsWith("96")) {
                        final String scanCode = qrcode_result;
                        // The code is sent as serialSequence; scanCode is a final copy because the
                        // anonymous callback captures it.
                        String fullUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_scan) + "?serialSequence=" + qrcode_result;
                        HttpClient2.get(fullUrl, this, true, new HttpClient2.HttpCallback() {
                            @Override
                            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                                runOnUiThread(() -> {
                                    // A "0000" response with result CLP opens preEntry and TK
                                    // opens liftEmpty; any other non-empty result shows 未查询到信息. An
                                    // empty result does nothing.
                                    if ("0000".equals(jsonResponse.getString("code"))) {
                                        String result = jsonResponse.getString("result");
                                        if (StringUtils.isNotEmpty(result)) {
                                            switch (result) {
                                                case "CLP":
                                                    ScanNavigator.navigate(ExtensionMineActivity.this, "preEntry", scanCode);
                                                    break;
                                                case "TK":
                                                    ScanNavigator.navigate(ExtensionMineActivity.this, "liftEmpty", scanCode);
                                                    break;
                                                default:
                                                    showWarningToast("未查询到信息");
                                                    break;
                                            }
                                        }
                                    } else {
                                        showWarningToast(jsonResponse.getString("message"));
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Exception e) {
                                runOnUiThread(() -> showWarningToast("网络异常"));
                            }
                        });
                    } else if (qrcode_result.startsWith("94")) {
                        ScanNavigator.navigate(this, "inEmpty", qrcode_result);
                    } else if (qrcode_result.startsWith("81") || qrcode_result.length() == 16) {
                        // Codes starting with 81, or any other 16-character code that no earlier
                        // prefix matched, open liftWeight.
                        ScanNavigator.navigate(this, "liftWeight", qrcode_result);
                    } else {
                        showWarningToast("未查询到信息");
                    }
                } else {
                    showWarningToast("未查询到信息");
                }
            } catch (Exception e) {
                showWarningToast("扫码失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the zxing capture screen; its reply arrives in onActivityResult under request code
     * 666.
     */
    public final void startQrScan() {
        Intent intent = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent, 666);
    }

    /**
     * For request code 667, a granted first permission starts the scanner right away; an empty
     * result array or a denial shows the camera-permission warning instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 667) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予
                startQrScan();
            } else {
                // 权限被拒绝
                showWarningToast("扫一扫需要相机权限，未授权无法继续操作");
            }
        }
    }

    /**
     * Single dispatcher for every view registered with this listener. Some cases fall through on
     * purpose so that a save also runs the matching close logic.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The bundle is filled only by the ll_smrz and message branches; the other branches ignore
        // it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_smrz:
                // The identity-image keys come from the userInfoMap snapshot, so values changed
                // after initContent are not seen here.
                bundle.putString("facadeIdCard", DateUtils2.getString(userInfoMap, "facadeIdCard"));
                bundle.putString("obverseIdCard", DateUtils2.getString(userInfoMap, "obverseIdCard"));
                bundle.putString("driverLicenseImage", DateUtils2.getString(userInfoMap, "driverLicenseImage"));
                bundle.putString("qualificationCertImage", DateUtils2.getString(userInfoMap, "qualificationCertImage"));
                startPageWithBundle(SMRZActivity.class, bundle, false);
                break;
            case R.id.iv_settings:
                startPageWithBundle(SettingNewActivity.class, extras, false);
                break;
            case R.id.ll_bank_card:
                // Opens card management only if ScanNavigator does not block the my/bankCard
                // entry, and only if the realname and idAddress keys exist with values that are
                // not the empty string. Otherwise the user is asked to complete the profile.
                if (!ScanNavigator.isBlocked(this, "my", "bankCard")) {
                    if (app.getUserInfo().containsKey("realname") && app.getUserInfo().containsKey("idAddress")) {
                        String realname = (String) app.getUserInfo().get("realname");
                        String idAddress = (String) app.getUserInfo().get("idAddress");
                        if (!"".equals(realname) && !"".equals(idAddress)) {
                            startPage(ManageCardActivity.class, false);
                        } else {
                            showWarningToast("请补全您的信息");
                        }
                    } else {
                        showWarningToast("请补全您的信息");
                    }
                }
                break;
            case R.id.rt_message:
            // The bottom-bar message tab and the header message button share one branch and both
            // open the message centre with type "tz".
            case R.id.message_button: /** 消息点击 **/
                bundle.putString("type", "tz");
                startPageWithBundle(MessageCenterActivity.class, bundle, true);
                break;
            case R.id.rt_home:
                /** 导航按钮点击   回首页  **/
                goHome();
                break;
            case R.id.ll_phone_info:
                // 工作电话点击
                runOnUiThread(this::showPhoneLayout);
                break;
            case R.id.ll_local_info:
                // 所在地
                runOnUiThread(this::showLocalLayout);
                break;
            case R.id.ll_party_info:
                //修改政治归属——调认证鉴权接口校验
                checkAuthThenRun(this::onAuthResult);
                break;
            case R.id.tv_phone_select:
                // 确定按钮
                int selectedPosition = phoneListView.getCheckedItemPosition();

                if (selectedPosition != ListView.INVALID_POSITION) {
                    String selectedItem = phoneList.get(selectedPosition);
                    selectedPhone = selectedItem.substring(0, 11);
                    workPhoneView.setText(selectedPhone);
                }
            case R.id.tv_phone_cancel:
                // 取消按钮
                phoneSelectLayout.setVisibility(View.GONE);
                bgIndex2Layout.setVisibility(View.GONE);

                break;
            case R.id.ll_phone_choose:
                // 弹出电话列表
                if (!workStatus.equalsIgnoreCase("W")) {
                    loadPhoneList();
                }
                break;
            case R.id.save1:
                // Sends the request and falls through into cancel1, so the panel closes before the
                // response arrives; the result is reported only by toast.
                submitWorkPhone();
            case R.id.cancel1:
                bgIndexLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                break;
            case R.id.save2:
                // Same pattern as save1: the location is submitted and the panel closes at once,
                // while addressView updates only on success.
                submitLocalAddress();
            case R.id.cancel2:
                bgIndexLayout.setVisibility(View.GONE);
                localLayout.setVisibility(View.GONE);
                break;
            case R.id.cancel3:
                bgIndexLayout.setVisibility(View.GONE);
                partyLayout.setVisibility(View.GONE);
                break;
            case R.id.save3:
                // Unlike the other saves, this does not hide partyLayout; the panel stays open
                // until cancel3 is tapped.
                saveCommunistFlag();
                break;
            case R.id.ll_local_choose:
                showLocalPicker();
                break;
            case R.id.ll_s1:
                // ll_s1 and ll_s2 behave as a two-way radio: they flip the icon selection and
                // stage "1" or "0" without sending anything.
                partyYesIcon.setSelected(true);
                partyNoIcon.setSelected(false);
                pendingCommunistFlag = "1";
                break;
            case R.id.ll_s2:
                partyYesIcon.setSelected(false);
                partyNoIcon.setSelected(true);
                pendingCommunistFlag = "0";
                break;
        }
    }

    /**
     * Shows the backdrop with the work-phone panel; the cancel1 branch hides both.
     */
    private void showPhoneLayout() {
        bgIndexLayout.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.VISIBLE);
    }

    private void showLocalLayout() {
        bgIndexLayout.setVisibility(View.VISIBLE);
        localLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Preselects the radio from the confirmed communistFlag and resets pendingCommunistFlag to
     * match, so a choice left unsaved last time is discarded on reopen.
     */
    private void showPartyLayout() {
        if (!TextUtils.isEmpty(communistFlag) && "1".equals(communistFlag)) {
            partyYesIcon.setSelected(true);
            partyNoIcon.setSelected(false);
            pendingCommunistFlag = "1";
        } else {
            partyYesIcon.setSelected(false);
            partyNoIcon.setSelected(true);
            pendingCommunistFlag = "0";
        }
        bgIndexLayout.setVisibility(View.VISIBLE);
        partyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unboxes the Boolean from the auth check and posts the panel to the UI thread, because the
     * result can arrive from inside an HTTP callback.
     */
    private void onAuthResult(Boolean isAuth) {
        if (isAuth) {
            runOnUiThread(this::showPartyLayout);
        }
    }

    /**
     * Picks the home page from the stored user type: the cargo role goes to the cargo home and
     * every other role to the driver home, passing the current extras.
     */
    public final void goHome() {
        int userType = PrefsStore.getUserType(context);
        UserRole role = UserRole.fromValue(userType);

        if (role == UserRole.CARGO) {
            startPageWithBundle(CargoHomeActivity.class, extras, true);
        } else {
            startPageWithBundle(DriverHomeActivity.class, extras, true);
        }
    }

    /**
     * 显示二级地址选择器
     */
    public void showLocalPicker() {
        // County selection is hidden, so only province and city are picked. The current names are
        // passed to execute, and a pick updates only localView and the two fields; nothing is sent
        // until save2.
        AddressPicker picker = new AddressPicker(this);
        picker.setHideCounty(true);
        picker.setOnAddressPickListener(new AddressPicker.AddressSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // 只取省 市
                provinceName = province.getAreaName();
                cityName = city.getAreaName();

                localView.setText(provinceName + "-" + cityName);
            }

            @Override
            public void onInitFailed() {
                showErrorToast("数据初始化失败");
            }
        });
        picker.execute(provinceName, cityName);
    }

    /**
     * Fetches the phone list and the current work phone, labels each entry, and shows a selection
     * dialog; a non-"0000" code shows the server message and a network failure shows 网络连接失败.
     */
    public final void loadPhoneList() {
        final String fullUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_get_phone);

        HttpClient2.get(fullUrl, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                runOnUiThread(() -> {
                    if ("0000".equals(jsonResponse.getString("code"))) {
                        com.alibaba.fastjson.JSONObject result = jsonResponse.getJSONObject("result");

                        String workPhone = result.getString("workPhone");
                        List<Object> phoneArray = result.getJSONArray("phoneList");

                        phoneList = new ArrayList<>(); // 初始化列表

                        // 使用 Java 8 Stream 处理列表
                        phoneArray.stream().iterator().forEachRemaining(phone -> {
                            if (phone.equals(workPhone)) {
                                phoneList.add(phone + "(可作业)");
                            } else {
                                phoneList.add(phone + "(不可作业)");
                            }
                        });

                        // 显示电话选择对话框
                        if (!phoneList.isEmpty()) {
                            // Selection in this dialog sets selectedPhone the same way as the
                            // tv_phone_select branch does, keeping the first 11 characters.
                            PhoneSelectDialog dialog = new PhoneSelectDialog(
                                    context,
                                    phoneList,
                                    selectedValue -> {
                                        selectedPhone = selectedValue.substring(0, 11);
                                        workPhoneView.setText(selectedPhone);
                                    });
                            dialog.showDialog();
                        } else {
                            showWarningToast("暂无作业号码");
                        }
                    } else {
                        showWarningToast(jsonResponse.getString("message"));
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> showWarningToast("网络连接失败"));
            }
        });
    }

    /**
     * Posts selectedPhone as the new work phone; success or failure is reported by toast, and on
     * success the job-status flag in PrefsStore is updated.
     */
    public final void submitWorkPhone() {
        String fullUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_confirm_phone);
        JSONObject jsonParams = new JSONObject();

        try {
            // 添加请求参数
            jsonParams.put("workPhone", selectedPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient2.postJson(fullUrl, jsonParams, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                runOnUiThread(() -> {
                    if ("0000".equals(jsonResponse.getString("code"))) {
                        com.alibaba.fastjson.JSONObject resultData = jsonResponse.getJSONObject("result");

                        // The job flag is true only when the registered mobile equals the work
                        // phone the server returns; toNonNull keeps the comparison from running on
                        // a null mobile.
                        String mobile = StringUtils.toNonNull(app.getUserInfo().get("mobile")).toString(); // 注册手机号码
                        String workPhone = resultData.getString("workPhone");

                        // 判断是否可作业
                        PrefsStore.setJobStatus(context, mobile.equals(workPhone));

                        // 显示成功提示
                        showSuccessToast("修改成功");
                    } else {
                        showWarningToast(jsonResponse.getString("message"));
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> showWarningToast("网络异常"));
            }
        });
    }

    /**
     * Reads the cached auth JSON from PrefsStore: a cached authFlag of "5" passes at once with no
     * request, and any other value asks the server through checkAuthFlag.
     */
    public final void checkAuthThenRun(AuthCheckCallback callback) {
        String json = PrefsStore.getUserAuth(context);
        com.alibaba.fastjson.JSONObject userAuth = JSON.parseObject(json);
        String authFlag = userAuth.getString("authFlag");

        if ("5".equals(authFlag)) {
            callback.onResult(true);
        } else {
            checkAuthFlag(callback);
        }
    }

    /**
     * Asks the server for the auth state and reduces it to a boolean: "5" gives true, "3" shows
     * the pending-review prompt and gives false, any other flag or code shows the unauthenticated
     * prompt and gives false. An exception or a network failure also gives false, with no prompt.
     */
    public final void checkAuthFlag(AuthCheckCallback callback) {
        final String fullUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_user_auth);

        HttpClient2.get(fullUrl, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                try {
                    if ("0000".equals(jsonResponse.getString("code"))) {
                        com.alibaba.fastjson.JSONObject result = jsonResponse.getJSONObject("result");
                        // Stores the fresh result, so a later checkAuthThenRun can pass from the
                        // cache once the flag reaches "5".
                        PrefsStore.saveUserAuth(context, JSON.toJSONString(result));

                        String authFlag = result.getString("authFlag");

                        if (StringUtils.isNotEmpty(authFlag)) {
                            if ("5".equals(authFlag)) {
                                callback.onResult(true);
                                return;
                            } else if ("3".equals(authFlag)) {
                                // The return after each onResult keeps the callback from also
                                // receiving the default false at the end.
                                runOnUiThread(() -> loadingDialog.showPendingReview());
                                callback.onResult(false);
                                return;
                            }
                        }

                        // 默认情况显示未认证处理弹窗
                        runOnUiThread(() -> loadingDialog.showUnauthenticated());
                    } else {
                        runOnUiThread(() -> loadingDialog.showUnauthenticated());
                    }
                    callback.onResult(false);
                } catch (Exception e) {
                    Log.i("okhttp-test", "userAuth: " + e.getMessage());
                    callback.onResult(false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(false);
            }
        });
    }

    /**
     * Runs without a loading indicator. A "0000" response writes the count, for example a
     * totalCount of 2 shows "2张", and then starts checkJobStatus.
     */
    public final void loadBankCardCount() {
        final String fullUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_bankCard_list);

        HttpClient2.get(fullUrl, this, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                try {
                    if ("0000".equals(jsonResponse.getString("code"))) {
                        com.alibaba.fastjson.JSONObject result = jsonResponse.getJSONObject("result");
                        runOnUiThread(() -> {
                            bankCardCountView.setText(result.getString("totalCount") + "张");
                        });
                        // checkJobStatus starts only after a "0000" count response or an exception
                        // while handling one; other codes and network failures skip it, so
                        // workStatus keeps its last value.
                        checkJobStatus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkJobStatus();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Stores the server's workStatus, which the ll_phone_choose branch of onClick reads; a
     * non-"0000" code shows the server message and a network failure is silent.
     */
    public final void checkJobStatus() {
        final String jobUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_check_job);

        HttpClient2.get(jobUrl, this, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                try {
                    if ("0000".equals(jsonResponse.getString("code"))) {
                        // 获取作业状态
                        com.alibaba.fastjson.JSONObject result = jsonResponse.getJSONObject("result");
                        workStatus = result.getString("workStatus");
                    } else {
                        showWarningToast(jsonResponse.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Fetches the auth state, keeps it in userAuth, and maps authFlag to a status label; network
     * failures leave the label as it was.
     */
    public final void refreshAuthStatus() {
        String authUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_user_auth);
        HttpClient2.request(authUrl, this, false, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                runOnUiThread(() -> {
                    try {
                        if ("0000".equals(jsonResponse.getString("code"))) {
                            String result = jsonResponse.getString("result");
                            userAuth = JSON.parseObject(result, UserAuth.class);
                            // Flags "0" to "6" each map to a fixed label and an empty flag shows
                            // 未认证; any other flag leaves content empty, which blanks the label.
                            String content = "";
                            if (!TextUtils.isEmpty(userAuth.getAuthFlag())) {
                                if ("0".equals(userAuth.getAuthFlag())) {
                                    content = "审核不通过";
                                } else if ("1".equals(userAuth.getAuthFlag())) {
                                    content = "驾照已上传";
                                } else if ("2".equals(userAuth.getAuthFlag())) {
                                    content = "身份证已上传";
                                } else if ("3".equals(userAuth.getAuthFlag())) {
                                    content = "已认证待审核";
                                } else if ("4".equals(userAuth.getAuthFlag())) {
                                    content = "发起认证";
                                } else if ("5".equals(userAuth.getAuthFlag())) {
                                    content = "认证完成";
                                } else if ("6".equals(userAuth.getAuthFlag())) {
                                    content = "驾照已重新上传";
                                }
                            } else {
                                content = "未认证";
                            }
                            authStateView.setText(content);
                        }
                    } catch (Exception e) {
                        Log.i("okhttp-userAuth", "onFailure: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * 修改所在地
     */
    @SuppressLint("SetTextI18n")
    public final void submitLocalAddress() {
        // 上传修地址
        postInfoModify("", "", "", "", "", "", provinceName + "-" + cityName, "", new RequestCallback() {
            // addressView changes only once the server accepts the change; localView already
            // showed the pick.
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                showSuccessToast("修改成功");
                addressView.setText(provinceName + "-" +
                        cityName);
            }

            @Override
            public void onError(com.alibaba.fastjson.JSONObject jsonResponse) {
                showWarningToast(jsonResponse.getString("message"));
            }
        });
    }

    public final void saveCommunistFlag() {
        // communistFlag is updated only after the server accepts the change, so showPartyLayout
        // preselects this value the next time it opens.
        final String flag = pendingCommunistFlag;
        // Sends only the staged flag, with every other field left as an empty string.
        postInfoModify("", "", "", "", "", "", "", flag, new RequestCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                communistFlag = flag;
                // The server's success message is shown with the warning-style toast, and the
                // label uses the same "1"-means-是 rule as initContent.
                showWarningToast(jsonResponse.getString("message"));
                isPartyView.setText("1".equals(flag) ? "是" : "否");
            }

            @Override
            public void onError(com.alibaba.fastjson.JSONObject jsonResponse) {
                showWarningToast(jsonResponse.getString("message"));
            }
        });
    }

    /**
     * 修改信息接口
     *
     * @param loginName    登录名
     * @param driverName   司机姓名
     * @param identityCard 身份证号
     * @param nickname     昵称
     * @param oldCardNum   原卡号
     * @param newCardNum   新卡号
     * @param address      地址
     * @param isCommunist  是否党员
     * @param callback     回调
     */
    public final void postInfoModify(String loginName, String driverName,
                                String identityCard, String nickname,
                                String oldCardNum, String newCardNum,
                                String address, String isCommunist,
                                RequestCallback callback) {
        // The body always carries all eight keys; callers pass empty strings for the fields they
        // do not change, for example "" for everything except address.
        String url = context.getString(R.string.new_api_base_url) +
                context.getString(R.string.new_info_modify);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("loginName", loginName);          //登录名
            jsonObject.put("driverName", driverName);       //真实姓名
            jsonObject.put("identityCard", identityCard);   //身份证号
            jsonObject.put("nickname", nickname);        //昵称
            jsonObject.put("oldCardNum", oldCardNum);      //原卡号
            jsonObject.put("newCardNum", newCardNum);      //新卡号
            jsonObject.put("address", address);         //所在地
            jsonObject.put("isCommunist", isCommunist);    // 政治归属标志。1=是，0=否
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks run on the UI thread. On a network failure neither callback runs and a
        // network warning is shown.
        HttpClient2.postJson(url, jsonObject, this, true, new HttpClient2.HttpCallback() {

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonResponse) {
                runOnUiThread(() -> {
                    if ("0000".equals(jsonResponse.getString("code"))) {
                        callback.onSuccess(jsonResponse);
                    } else {
                        callback.onError(jsonResponse);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> showWarningToast("网络异常"));
            }
        });
    }


    /**
     * Label follows isStandardFont: true shows 标准版 and false shows 大字版.
     */
    public final void refreshFontLabel() {
        fontView.setText(isStandardFont ? "标准版" : "大字版");
    }

    /**
     * 切换字体后重启生效
     */
    public final void restartApp() {
        // Starts MainActivity in a fresh task and finishes every activity in this task, so the new
        // font preference is read on the next launch.
        Intent intent = new Intent(this, MainActivity.class);
        // 清空 Task 栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity(); // 结束所有 Activity
    }

    /**
     * 确认切换字体弹窗
     */
    private void showFontSwitchDialog(View anchorView) {
        // The body text names the size the user will switch to, the opposite of the one currently
        // set; the confirm button calls toggleFontSize.
        TipsDialog dialog = new TipsDialog(
                context,
                "提示",
                null,  // 无副标题
                "是否切换为【" + (isStandardFont ? "大号版" : "标准版") + "】字体？" +
                        "\n(确认将会立即重启)",  // 正文
                "取消",
                "立刻切换",
                null,  // 无第三个选项
                this::toggleFontSize
        );
        dialog.showDialog();
    }

    /**
     * Flips the flag, updates the label and saves the new value before restarting, so the
     * restarted app reads the new setting. The restart is posted to the main looper 300 ms later
     * rather than run inside the dialog's click.
     */
    private void toggleFontSize(View anchorView) {
        isStandardFont = !isStandardFont;
        refreshFontLabel();
        PrefsStore.setFontSize(context, isStandardFont);
        // 延迟重启
        new Handler(Looper.getMainLooper()).postDelayed(this::restartApp, 300);
    }

    /**
     * These three wrappers pass this activity to ToastUtils2 as the context; the success, error
     * and warning styles are chosen by the method name.
     */
    public final void showSuccessToast(String msg) {
        ToastUtils2.showSuccess(this, msg);
    }

    public final void showErrorToast(String msg) {
        ToastUtils2.showError(this, msg);
    }

    public final void showWarningToast(String msg) {
        ToastUtils2.showWarning(this, msg);
    }

    // 政治归属认证完成，继续执行具体业务逻辑
    public interface AuthCheckCallback {
        /**
         * Receives the auth check's result, which can be delivered from checkAuthFlag's HTTP
         * callback rather than from a click.
         */
        void onResult(Boolean isAuthenticated);
    }
}
