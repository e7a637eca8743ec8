/*
 * Shows one truck's receipt, fetched by the "id" intent extra, and lets the driver confirm the
 * container's condition and number, then submits that check to the server. initViews binds the
 * views and listeners, and initData asks for the receipt with pendingAction set to
 * "selectEnterOrderLift", so onServerResponse fills in the screen. Tapping the photo icon opens a
 * context menu for the camera or the gallery; onActivityResult passes the chosen image to
 * recognizeCtnNo, and the recognised number is written into etCtnNum. The submit button checks the
 * inputs and calls submitVerification, whose dialog either closes the screen or reloads the
 * receipt. pendingAction and photoFile are state shared across these steps.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ReceiptModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.BitmapUtils;
import unnamed.FileUtils2;
import unnamed.Logger6;
import unnamed.MessageDialog;
import unnamed.PermissionManager;
import unnamed.PermissionUtils2;
import unnamed.UriUtils;
import unnamed.VolleyRequester;

public class ReceiptActivity extends BaseActivity2 {

    public LinearLayout receiptNewView;
    public ScrollView receiptOldView;
    public TextView tvWelcome;
    public TextView tvPortTitle;
    public TextView tvTruckLicenseNew;
    public TextView tvTruckNoNew;
    public TextView tvPrintTime;
    public TextView tvNavi;
    public RelativeLayout rlLocation;
    public TextView tvTruckNo;//作业号，车牌号
    public TextView tvEnterTime;//出场时间
    public TextView tvCtnOwner;//箱主
    public TextView tvCtnType;//箱型类型
    public TextView tvBookingNo;//提单号
    public TextView tvWorkType;//作业类型
    public TextView tvPlanLocation;//计划位置
    public EditText etCtnNum;//箱号
    public TextView tvTips;//提示
    public TextView tvRemarkMess;
    public TextView tvHintInfo;//提示信息

    public RadioButton rbNice;
    public RadioButton rbBad;

    public ImageView ivTakePhoto;
    public ImageView ivPlanLocation;
    public Button btnSubmit;

    public LinearLayout llCheckCtn;
    public LinearLayout llPlanLocation;
    public LinearLayout llBottomTip;

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may run while this activity is destroyed, so the photo path saved in
        // onSaveInstanceState is restored here; otherwise the CAMERA_REQUEST result would find
        // photoFile null.
        if (savedInstanceState != null && savedInstanceState.getString("photoFilePath") != null) {
            photoFile = new File(savedInstanceState.getString("photoFilePath"));
        }
        setContentLayout(R.layout.activity_receipt);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "photoFile" key; nothing is saved if
        // no photo was ever started.
        if (photoFile != null) {
            outState.putString("photoFilePath", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_location:
                // Opens the full-screen overlay with the receipt's ticket picture; before the
                // receipt has loaded, the tap does nothing. Tapping the overlay (ll_plan_location)
                // hides it again.
                if(currentReceipt!=null){//点击看计划位置
                    llPlanLocation.setVisibility(View.VISIBLE);
                    Glide.with(this).load(currentReceipt.getTicketpicture())
                            .placeholder(R.drawable.bg1)
                            .into(ivPlanLocation);
                }
                break;
            case R.id.iv_take_photo:
                ivTakePhoto.showContextMenu();
                break;

            case R.id.btn_submit:
                // Both checks must pass before anything is sent: one of the two condition buttons
                // must be checked, and the number must not be blank after trimming, so "   " is
                // rejected just like "".
                if(!rbNice.isChecked()&&!rbBad.isChecked()){
                    showToast("请先选择确认箱况！");
                    return;
                }
                if(TextUtils.isEmpty(etCtnNum.getText().toString().trim())){
                    showToast("请输入箱号！");
                    return;
                }
                submitVerification();
                break;
            case R.id.ll_plan_location:
                llPlanLocation.setVisibility(View.GONE);
                break;
        }
    }
    //拍照
    private static final int CAMERA_REQUEST = 102;
    /**
     * The three request codes tell onActivityResult and onRequestPermissionsResult which flow a
     * result belongs to.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int SELECT_IMAGE_REQUEST = 103;
    public String imagePath;
    /**
     * The file the camera writes into; it survives recreation through the saved instance state and
     * is deleted after a successful recognition.
     */
    public File photoFile = null;

    public boolean autoLoad=true;
    public boolean cameraPending = false;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_select_image, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // If any permission is missing, the request is made and false is returned, so no action
        // runs; the user must open the menu again once the permissions are granted.
        if (!PermissionUtils2.hasPermissions(this, PermissionUtils2.permissions)) {
            PermissionUtils2.requestPermissions(this, PermissionUtils2.permissions, PERMISSION_REQUEST_CODE);
            return false;
        }

        switch (item.getItemId()) {
            case R.id.copy:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A fresh file is made for each capture. Its FileProvider content URI goes in as
                // EXTRA_OUTPUT with read and write grants, so the camera app can write the full
                // image to it.
                photoFile = createPhotoFile();
                Uri photoUri = FileProvider.getUriForFile(context, "com.melvavio.nbport.fileprovider", photoFile);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                break;
            case R.id.delete:
                // Picks from any image type through a chooser. The result carries a content URI,
                // which onActivityResult turns into a file path.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(galleryIntent, "选择图片"), SELECT_IMAGE_REQUEST);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                cameraPending=false;
                break;
            case CAMERA_REQUEST:
                // A cancelled camera leaves photoFile without a picture: nothing is recognised.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Recognition reads the file the camera wrote, not the intent data, since the
                // output location was fixed when the capture started.
                recognizeCtnNo(photoFile.getAbsolutePath());
                break;
            case SELECT_IMAGE_REQUEST:
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                // If UriUtils cannot resolve the URI to a path, the result is null and the pick is
                // ignored without any message.
                imagePath = UriUtils.getPath(this, selectedImage);
                if (imagePath != null) {//上传本地图片给后台识别

                    recognizeCtnNo(imagePath);
                }
                break;
        }
    }

    //上传本地图片给后台识别
    public final void recognizeCtnNo(String localImagePath) {

        // onServerResponse chooses its parser from pendingAction, so this must be set before the
        // request. Whatever request set it last decides how the next response is read.
        pendingAction = "distinguishCtnNo";
        // The endpoint is the clpBaseUrl string resource with a fixed path appended.
        String dtctCtnnoUrl = getResources().getString(R.string.clpBaseUrl) + "containerTruck/pictureEcognitionCtnno1";

        // The image is decoded at a requested size of 480 by 480 and the Bitmap is sent, not the
        // file, so large photos are shrunk before upload.
        Bitmap ctnNoBitmap = decodeBitmap(localImagePath, 480, 480);

        new VolleyRequester(context, dtctCtnnoUrl,
                userSession.get(), handler,
                ctnNoBitmap,
                true, true
        );
    }

    public Bitmap decodeBitmap(String imageFilePath, int reqWidth, int reqHeight) {
        // The EXIF rotation is read from the file before decoding. A value of 0 returns the
        // decoded bitmap as it is; any other value, such as 90, returns a bitmap rotated by that
        // amount.
        int rotate = BitmapUtils.getExifRotation(imageFilePath);
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imageFilePath, reqWidth, reqHeight);
        if (rotate != 0) {
            return BitmapUtils.rotateBitmap(rotate, bitmap);
        }
        return bitmap;
    }
    public final String createImageFileName() {
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        // The quoted IMG is literal text, so names have the form nbport/IMG_ followed by the date
        // digits, an underscore and the time down to milliseconds, which keeps captures taken in
        // quick succession apart.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS");
        return "nbport/" + dateFormat.format(date) + ".jpg";
    }

    public final File createPhotoFile() {
        String fileName = createImageFileName();
        // The relative name, including the nbport folder, is handed to FileUtils2 to create the
        // file.
        return FileUtils2.createFile(this, fileName);
    }


    /**
     * Names the request whose reply comes next; onServerResponse checks it against
     * "selectEnterOrderLift" and "distinguishCtnNo" and ignores any other value.
     */
    public String pendingAction;
    public List<ReceiptModel> receiptList=new ArrayList<>();
    /**
     * The first receipt of the last loaded list; the plan-location overlay and submitVerification
     * read it.
     */
    public ReceiptModel currentReceipt;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client only when one has been created.
        if (locationClient!=null){
            locationClient.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first requested permission decides whether the warning is shown. An
            // interrupted request has no results and shows none.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("权限已被禁止,请在设置中打开");
            }
        } else if (requestCode == 0) {
            // Results for request code 0 are forwarded to PermissionManager; other codes besides
            // PERMISSION_REQUEST_CODE are ignored.
            PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * 回执信息获取
     */
    @Override
    public void initData() {
        // Without extras no request is made and the screen stays empty. The same call is repeated
        // after a submit marked damaged.
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            pendingAction="selectEnterOrderLift";
            ApiRequests.selectEnterOrderLift(context,0,1,
                    getIntent().getExtras().getString("id"),handler,
                    userSession.get());
        }
    }
    @Override
    public void onServerResponse(int reqType, int code, String result) {
        try {
            JSONObject responseObject = new JSONObject(result);
            if ("selectEnterOrderLift".equals(pendingAction)) {
                if ("000000".equals(responseObject.getString("errorNo"))) {
                    // The payload is nested: "data" holds a JSON string, whose liftOrderList
                    // object holds another "data" string that is parsed as the receipt array.
                    String data = new JSONObject(responseObject.getString("data")).getJSONObject("liftOrderList").getString("data");

                    Logger6.d("test", data);
                    receiptList=JSON.parseArray(data,ReceiptModel.class);

                    // An empty or missing list leaves every field unset and shows no message.
                    if(receiptList==null||receiptList.size()==0){
                        return;//回执信息为空
                    }
                    // Only the first receipt is shown, even when the list has several.
                    currentReceipt=receiptList.get(0);
                    currentReceipt.getWharfCode();
                    //判断回执校验的码头，我们APP还是显示旧版
                    receiptNewView.setVisibility(View.GONE);
                    receiptOldView.setVisibility(View.VISIBLE);
                    tvTruckNo.setText("作业号: "+currentReceipt.getTruckNo()+"  车牌号: "+currentReceipt.getTruckLicense());
                    tvEnterTime.setText("出票时间: "+currentReceipt.getEnterTime());
                    tvHintInfo.setText(currentReceipt.getHintInfo());
                    // ctnInfo is itself a JSON array string; only its first container is shown,
                    // and if it is empty the truck number, time and hint stay filled in while the
                    // container fields stay blank.
                    JSONArray ctninfoArray= JSON.parseArray(currentReceipt.getCtnInfo());
                    if(ctninfoArray==null||ctninfoArray.size()==0){
                        return;//回执箱信息为空
                    }
                    com.alibaba.fastjson.JSONObject ctninfo=(com.alibaba.fastjson.JSONObject)ctninfoArray.get(0);
                    tvCtnOwner.setText(ctninfo.getString("ctnOperatorCode"));
                    tvCtnType.setText(ctninfo.getString("ctnSizeType"));
                    tvBookingNo.setText(ctninfo.getString("bookingNo"));
                    // Only the codes TK, HK and BK get a label; any other code leaves tvWorkType
                    // as it was.
                    if("TK".equals(ctninfo.getString("businessType"))){
                        tvWorkType.setText("提空");
                    }else if("HK".equals(ctninfo.getString("businessType"))){
                        tvWorkType.setText("还空");
                    }else if("BK".equals(ctninfo.getString("businessType"))){
                        tvWorkType.setText("驳空");
                    }
                    tvPlanLocation.setText(ctninfo.getString("planLocation"));
                    // The remark row is hidden for a null or empty remark, so no empty line shows.
                    if(TextUtils.isEmpty(ctninfo.getString("remarkMess"))){
                        tvRemarkMess.setVisibility(View.GONE);//备注
                    }else{
                        tvRemarkMess.setVisibility(View.VISIBLE);//备注
                        tvRemarkMess.setText(ctninfo.getString("remarkMess"));
                    }

                    // The condition section and the bottom tip are shown only when
                    // verificationFlag is non-empty.
                    if(TextUtils.isEmpty(currentReceipt.getVerificationFlag())){//未开启回执校验，不显示箱况
                        llCheckCtn.setVisibility(View.GONE);
                        llBottomTip.setVisibility(View.GONE);
                    }else{
                        llCheckCtn.setVisibility(View.VISIBLE);
                        llBottomTip.setVisibility(View.VISIBLE);
                        // Status "03" puts the section in read-only mode: the stored number is
                        // filled in and the number field, photo icon and submit button stop
                        // responding.
                        if("03".equals(currentReceipt.getStatus())){//已校验，不能再校验

                            etCtnNum.setInputType(InputType.TYPE_CLASS_TEXT);
                            etCtnNum.setText(ctninfo.getString("ctnNo"));
                            etCtnNum.setFocusable(false);
                            ivTakePhoto.setFocusable(false);
                            ivTakePhoto.setOnClickListener(null);
                            // rsv010 holds the stored result, Y or N. Checking a button here fires
                            // the listeners set in initViews, so tvTips also shows the matching
                            // text; any other value leaves both unchecked.
                            if("Y".equals(currentReceipt.getRsv010())){
                                rbNice.setChecked(true);
                            }else if("N".equals(currentReceipt.getRsv010())){
                                rbBad.setChecked(true);
                            }

                            // Clickability is turned off only after the stored choice is set,
                            // since a user tap could otherwise change it.
                            rbNice.setClickable(false);
                            rbBad.setClickable(false);

                            btnSubmit.setFocusable(false);
                            btnSubmit.setOnClickListener(null);
                            btnSubmit.setBackground(getResources().getDrawable(R.drawable.button_corners_bg_gray));
                        }
                    }



                }else{
                    showToast(responseObject.getString("errorMsg"));
                    return;
                }
            } else if ("distinguishCtnNo".equals(pendingAction)) {

                if ("000000".equals(responseObject.getString("errorNo"))) {
                    // The captured photo is no longer needed once the server has read it. This
                    // runs only on success, so a failed recognition keeps the file.
                    if (photoFile!=null){
                        photoFile.delete();
                    }
                    // optJSONObject gives null when "data" is missing or is not an object, and
                    // then the field is left untouched.
                    JSONObject jsonObject=responseObject.optJSONObject("data");
                    if (jsonObject!=null){
                        etCtnNum.setInputType(InputType.TYPE_CLASS_TEXT);
                        etCtnNum.setText(jsonObject.optString("ctnno"));
                        // The cursor goes to the end of the recognised text. For an 11-character
                        // number it sits at 11; a missing "ctnno" gives "", which clears the field
                        // and puts the cursor at 0.
                        etCtnNum.setSelection(jsonObject.optString("ctnno").length());
                    }
                }else {
                    // Recognition errors use showMessage, while receipt-loading errors use a
                    // toast.
                    showMessage(responseObject.getString("errorMsg"));
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        initTitleBar("行车指南",true,"");
        rlLocation= findViewById(R.id.rl_location);
        tvTruckNo= findViewById(R.id.tv_truck_no);
        tvEnterTime= findViewById(R.id.tv_enter_time);
        tvCtnOwner= findViewById(R.id.tv_ctn_owner);
        tvCtnType= findViewById(R.id.tv_ctn_type);
        tvBookingNo= findViewById(R.id.tv_xulie_num);
        tvWorkType= findViewById(R.id.tv_work_type);
        tvPlanLocation= findViewById(R.id.tv_plan_location);
        etCtnNum= findViewById(R.id.et_ctn_num);
        tvTips= findViewById(R.id.tv_tips);
        tvHintInfo=findViewById(R.id.tv_hint_info);
        tvRemarkMess= findViewById(R.id.tv_remark_mess);
        rbNice= findViewById(R.id.rb_nice);
        rbBad= findViewById(R.id.rb_bad);
        ivTakePhoto= findViewById(R.id.iv_take_photo);
        ivPlanLocation= findViewById(R.id.iv_plan_location);
        btnSubmit= findViewById(R.id.btn_submit);

        llCheckCtn=findViewById(R.id.ll_check_ctn);
        llPlanLocation=findViewById(R.id.ll_plan_location);
        llBottomTip=findViewById(R.id.ll_bottom_tip);

        // Registering the icon lets its click handler call showContextMenu, which inflates
        // menu_select_image through onCreateContextMenu.
        registerForContextMenu(ivTakePhoto);



        // The two buttons are kept mutually exclusive by hand: checking one sets its tip text and
        // unchecks the other.
        niceCheckListener = (buttonView, isChecked) -> {
            if (isChecked){
                tvTips.setText("箱况完好，请点击提交，请按路标指示牌完成出场。");
                if(tvTips.getVisibility()!=View.VISIBLE){
                    tvTips.setVisibility(View.VISIBLE);
                }
                if(rbBad.isChecked()){
                    // The other button's listener is removed while it is unchecked and then put
                    // back. This stops a second callback during the switch, and the unchecked
                    // button's listener does nothing when isChecked is false.
                    rbBad.setOnCheckedChangeListener(null);
                    rbBad.setChecked(false);
                    rbBad.setOnCheckedChangeListener(badCheckListener);
                }
            }
        };
        badCheckListener = (buttonView, isChecked) -> {
            if (isChecked){
                tvTips.setText("您的箱况确认为破损，请到卡口处理并换箱。");
                if(tvTips.getVisibility()!=View.VISIBLE){
                    tvTips.setVisibility(View.VISIBLE);
                }
                if(rbNice.isChecked()){
                    rbNice.setOnCheckedChangeListener(null);
                    rbNice.setChecked(false);
                    rbNice.setOnCheckedChangeListener(niceCheckListener);
                }
            }
        };
        // Listeners are attached only after both fields are assigned, since each lambda refers to
        // the other listener.
        rbNice.setOnCheckedChangeListener(niceCheckListener);
        rbBad.setOnCheckedChangeListener(badCheckListener);


        rlLocation.setOnClickListener(this);
        ivTakePhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        llPlanLocation.setOnClickListener(this);

        // The new-layout views are bound here, but onServerResponse only ever hides
        // receiptNewView.
        receiptOldView= findViewById(R.id.receipt_old);
        receiptNewView= findViewById(R.id.receipt_new);
        tvWelcome= findViewById(R.id.tv_welcome);
        tvPortTitle= findViewById(R.id.tv_port_title);
        tvTruckLicenseNew= findViewById(R.id.tv_truck_license_new);
        tvTruckNoNew=findViewById(R.id.tv_truck_no_new);
        tvPrintTime=findViewById(R.id.tv_print_time);
        tvNavi=findViewById(R.id.tv_navi);


    }

    public CompoundButton.OnCheckedChangeListener niceCheckListener;
    public CompoundButton.OnCheckedChangeListener badCheckListener;


    public final void submitVerification() {

        String usualCtnNoUrl = getResources().getString(R.string.clpBaseUrl) + "entreace/verificationResultBack";
        // The body is built as {"data": {yardId, ctnNo, flag, recordId}}; yardId is left out when
        // no receipt has loaded.
        JSONObject postData = null;
        JSONObject args = null;
        try {
            postData = new JSONObject();
            args = new JSONObject();
            if(currentReceipt!=null){
                postData.put("yardId", currentReceipt.getWharfCode());
            }

            postData.put("ctnNo",etCtnNum.getText().toString().trim());
            // The flag comes only from rbNice: "Y" when it is checked, otherwise "N". onClick has
            // already made sure one of the two is checked.
            postData.put("flag",rbNice.isChecked()?"Y":"N");
            postData.put("recordId", currentReceipt.getId());
            args.put("data", postData);
        } catch (Exception e) {
        }
        // The loading indicator is hidden in both onSuccess and onError, so it cannot stay on
        // screen whichever way the request ends.
        loadingHelper.show(userSession.get(), true);

        new VolleyRequester(context, 1, args, usualCtnNoUrl,
                handler, userSession.get(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                // The reply to this request is read in this callback, not in onServerResponse, and
                // pendingAction is not changed by this method.
                loadingHelper.hide(false);

                try {
                    JSONObject jObj = new JSONObject(result);
                    if ("000000".equals(jObj.getString("errorNo"))) {

                        // The dialog shows the server's "data" text as its message, under a fixed
                        // title.
                        MessageDialog messageDialog = new MessageDialog(ReceiptActivity.this);
                        messageDialog.setMessageText(jObj.getString("data"));
                        messageDialog.setTitleText("提示");
                        messageDialog.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageDialog.dismiss();

                                        // A good condition closes the screen. A damaged one
                                        // reloads the receipt, setting pendingAction first so the
                                        // reply is parsed as a receipt.
                                        if(rbNice.isChecked()){
                                            finish();
                                        }else {
                                            if (getIntent()!=null&&getIntent().getExtras()!=null){
                                                pendingAction="selectEnterOrderLift";
                                                ApiRequests.selectEnterOrderLift(context,0,1,
                                                        getIntent().getExtras().getString("id"),handler,
                                                        userSession.get());
                                            }
                                        }
                                    }
                                });
                        // Not cancellable, so the only way out is the confirm button, which always
                        // runs the branching above.
                        messageDialog.setCancelable(false);
                        messageDialog.show();

                    } else {
                        showToast(jObj.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMessage) {
                // A failed request only hides the loading indicator; the user gets no message.
                loadingHelper.hide(false);
            }
        });
    }

    @Override
    public void onStateChanged(int what) {}

    /**
     * Error responses of this kind get no visible reaction from this activity.
     */
    @Override
    public void onErrorResponse(int reqType, int code, String result) {}

    @Override
    public boolean onInterceptResult(int reqType, int code, String result) {
        // Returning false lets every response reach onServerResponse.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
