/*
 * Shows a photo taken earlier, lets the user type or pick a truck number, and uploads both after
 * the user confirms. On start it asks the server for the truck number list. The reply fills
 * truckNoList, which the drop-down popup reads. Confirming sends the pass info with the truck
 * number. A success reply to that moves pendingAction on to the order step, and success there
 * deletes the image file and closes the screen. Every server reply goes through onServerResponse,
 * which routes it by pendingAction, so each request sets that field before it is sent.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InbouneInfoBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.BitmapUtils;
import unnamed.ConfirmDialog;
import unnamed.KeyboardUtils;
import unnamed.Logger6;
import unnamed.PopupListAdapter;
import unnamed.VolleyRequester;

/**
 * handleMessage receives the messages posted to the handler that is passed to the popup list
 * adapter.
 */
public class ShowImageActivity extends BaseActivity2 implements Handler.Callback {
    /**
     * The activity must be started with extras, because onResume and initViews read this key
     * without checking for a null bundle.
     */
    public String filePathExtraKey = "file_path";
    public String indexExtraKey = "index";
    public String imagePath;
    /**
     * Only the value "index" changes anything: it sets the warning text and gives the confirm
     * dialog a red title.
     */
    public String indexValue;
    public File imageFile = null;
    public ImageView imageView;
    public Button saveButton, topCancelButton;
    public Button sureButton, cancelButton;
    public RelativeLayout dialogLayout;
    public TextView warnText;

    /**
     * Starts empty, so a reply that arrives before any request sets it matches no branch and is
     * dropped.
     */
    public String pendingAction = "";
    /**
     * Cleared and refilled on every createPopup call, so repeated builds do not pile up duplicate
     * entries.
     */
    public ArrayList<String> cityCodes = new ArrayList<>();


    public EditText truckNoEdit;
    public ImageView selectImageView;
    public LinearLayout popupWinLayout;
    public ConfirmDialog dialog;

    public TextView carIdText;
    public ListView popupList = null;
    public PopupWindow popupWindow;
    public PopupListAdapter adapter;
    public Handler handler;

    /**
     * Set true once, by the first window focus change, right after initHandler has made the
     * handler and read popupWidth. showPopup is only reached while it is true.
     */
    public boolean popupShowing;
    public int popupWidth;

    public RelativeLayout scrollLayout;
    /**
     * Null until a list reply parses. createPopup and the select button both treat null as not
     * loaded and request the list again.
     */
    public  List<InbouneInfoBody> truckNoList = null;
    @Override
    public boolean onInterceptResult(int reqType, int errorCode, String detailMsg) {
        return false;
    }

    @Override
    public void onServerResponse(int reqType, int code, String result) {
        // pendingAction names the last request sent, and the response is read according to it.
        // Every branch treats errorNo "000000" as success.
        // A truck list reply that arrives while the pass or order upload is running is not theirs.
        if (("insertInportPassInfo".equals(pendingAction) || "insertOrderInfo".equals(pendingAction))
                && isTruckListReply(result)) {
            // Returning here leaves pendingAction unchanged, so the upload reply that follows is
            // still read by its own branch.
            return;
        }
        if ("insertInportPassInfo".equals(pendingAction)) {
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                // getString throws JSONException when errorNo is missing. That lands in the catch
                // and leaves the screen as it is.
                String errorNo = jsonObject1.getString("errorNo");
                if ("000000".equals(errorNo)) {

                    // Moved on before the order request is built, so its reply is read by the
                    // insertOrderInfo branch.
                    pendingAction = "insertOrderInfo";
                    String clpUrl = getResources().getString(R.string.clpBaseUrl) + "order/insertOrderInfo";
                    // The image is decoded again from the file, scaled to 480 by 480 and turned
                    // upright, the same way onResume decodes it for the preview.
                    Bitmap bitmap = loadScaledBitmap(imageFile.getAbsolutePath(), 480, 480);
                    VolleyRequester requester =
                            new VolleyRequester(context, clpUrl, requestHelper.getRequestQueue(), callbackHandler, bitmap,
                                    true, true);


                } else {
                    showToast(jsonObject1.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("insertOrderInfo".equals(pendingAction)) {

            try {
                JSONObject jsonObject2 = new JSONObject(result);
                String errorNo = jsonObject2.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    showToast("上传图片成功");
                    // dialog is not null here, because this branch is only reached after the
                    // confirm dialog's positive button started the chain.
                    dialog.cancel();
                    // The photo is removed only after the server accepts the order, so a failed
                    // reply keeps it for another try.
                    imageFile.delete();
                    finish();
                } else {
                    // Failures at this step show an error dialog rather than a toast, and the
                    // confirm dialog is left open.
                    showErrorDialog(jsonObject2.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if ("selectTrunckNoList2".equals(pendingAction)){
            //初始化下拉选项
            try {
                JSONObject jsonObject = new JSONObject(result);
                String errorNo = jsonObject.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    // data is read as text and parsed again into its own object before
                    // inbouneInfoList is taken from it.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    String inbouneInfoList = data.getString("inbouneInfoList");
                    // fastjson maps each array element onto InbouneInfoBody. This initial load
                    // only stores the list and does not touch the popup.
                    truckNoList = JSON.parseArray(data.getString("inbouneInfoList"), InbouneInfoBody.class);
                } else {
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if ("selectTrunckNoList".equals(pendingAction)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String errorNo = jsonObject.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    String inbouneInfoList = data.getString("inbouneInfoList");
                    truckNoList = JSON.parseArray(data.getString("inbouneInfoList"), InbouneInfoBody.class);

                    // The adapter gets the handler so that a tapped row reaches handleMessage.
                    adapter = new PopupListAdapter(context,truckNoList,handler);
                    // the list view only exists once the popup has been built
                    if (popupList != null) {
                        popupList.setAdapter(adapter);

                        adapter.notifyDataSetChanged();
                    }
                    Logger6.log("test","popupWindwShowing："+popupShowing);
                    // showPopup builds a fresh popup view and adapter from truckNoList, so the
                    // adapter set just above is replaced when the popup opens.
                    if(popupShowing){
                        showPopup();
                    }
                    // The soft keyboard for truckNoEdit is closed whether or not the popup was
                    // shown.
                    inputMethodManager.hideSoftInputFromWindow(truckNoEdit.getWindowToken(), 0);
                } else {
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger6.log("test","JSONException");
            }
        }
    }

    /**
     * Recognises a truck list reply by its data object holding inbouneInfoList. A reply with no
     * parsable data, or one that is not JSON, throws inside and returns false.
     */
    private boolean isTruckListReply(String result) {
        try {
            JSONObject reply = new JSONObject(result);
            return new JSONObject(reply.optString("data", "")).has("inbouneInfoList");
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onErrorResponse(int reqType, int code, String result) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.show_image_submit);


    }

    /**
     * Drops the file reference and clears both the bitmap and the resource on the image view so
     * the decoded bitmap can be collected. The file itself is not deleted here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageFile = null;
        imageView.setImageBitmap(null);
        imageView.setImageResource(0);
        System.gc();
    }

    /**
     * Runs on every return to the screen, so imageFile is replaced with a new File for the same
     * path and the image is decoded again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        //load the image file whose path came with the intent
        imagePath = getIntent().getExtras().getString(filePathExtraKey);
        imageFile = createFile(imagePath);
        Bitmap bitmap = loadScaledBitmap(imageFile.getAbsolutePath(), 480, 480);
        imageView.setImageBitmap(bitmap);
    }

    public final File createFile(String path) {
        return new File(path);
    }

    /**
     * Reads the EXIF rotation first, then does a sampled decode with maxWidth and maxHeight. A
     * rotation of 0 returns the decoded bitmap as is; otherwise a rotated bitmap replaces it.
     */
    public Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight) {

        int orientation = BitmapUtils.getExifRotation(path);
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, maxWidth, maxHeight);
        /* fix orientation */
        if (orientation != 0) {
            bitmap = BitmapUtils.rotateBitmap(orientation, bitmap);
        }
        return bitmap;
    }

    @Override
    public void initViews() {
        imagePath = getIntent().getExtras().getString(filePathExtraKey);
        indexValue = getIntent().getExtras().getString(indexExtraKey);
        imageView = findViewById(R.id.showImage);
        saveButton = findViewById(R.id.button_save);
        topCancelButton = findViewById(R.id.button_cancle);
        sureButton = findViewById(R.id.sureButton);
        cancelButton = findViewById(R.id.cancleButton);
        dialogLayout = findViewById(R.id.dialogRL);
        selectImageView = findViewById(R.id.btn_select);
        warnText = findViewById(R.id.warnTx);
        saveButton.setOnClickListener(this);
        topCancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectImageView.setOnClickListener(this);

        // An alpha of 200 out of 255 makes the dialog background partly see-through.
        dialogLayout.getBackground().setAlpha(200);

        truckNoEdit = findViewById(R.id.enterportId);
        popupWinLayout = findViewById(R.id.popup_win);
        carIdText = findViewById(R.id.carID);


        dialogLayout.getBackground().setAlpha(200);

        scrollLayout = findViewById(R.id.relativeLayout);

        // Only the "index" entry point gets the hotline warning text. Any other value, or a
        // missing one, keeps the layout's own text.
        if (!TextUtils.isEmpty(indexValue)) {
            if ("index".equals(indexValue)) {
                warnText.setText("拍照预录入热线：55501234");
            }
        }

        KeyboardUtils.observeKeyboard(this, new KeyboardUtils.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Scrolls up by how much the keyboard is taller than the dialog layout. For
                // example, a 700 px keyboard over a 500 px dialog scrolls 200 px; a shorter
                // keyboard leaves the page where it is.
                if((keyboardHeight - dialogLayout.getLayoutParams().height)>0) {
                    scrollLayout.scrollTo(0, keyboardHeight - dialogLayout.getLayoutParams().height);
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // Any keyboard hide puts the page back at its top.
                scrollLayout.scrollTo(0,0);
            }
        });



        truckNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher removes itself first, because setText would call onTextChanged again
                // and loop. It is added back once the cursor has been moved to the end.
                truckNoEdit.removeTextChangedListener(this);
                // Upper-casing with Locale.US keeps the result the same whatever the device
                // language is.
                truckNoEdit.setText(s.toString().toUpperCase(Locale.US).toString());
                truckNoEdit.setSelection(s.toString().length());
                truckNoEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        JSONObject jsonObject = new JSONObject();
        // Sent as selectTrunckNoList2 so that the reply only fills truckNoList and does not open
        // the popup.
        pendingAction = "selectTrunckNoList2";
        ApiRequests.selectTruckNoList(context,jsonObject,requestHandler,requestHelper.getRequestQueue());

    }
    /**
     * Clears the list first, so every call leaves the same seven entries.
     */
    public final void initCityList() {
        cityCodes.clear();
        cityCodes.add("9VD");
        cityCodes.add("A0Q");
        cityCodes.add("广州");
        cityCodes.add("深圳");
        cityCodes.add("重庆");
        cityCodes.add("青岛");
        cityCodes.add("石家庄");

    }

    /**
     * Builds a new popup on each call. If the list has not loaded, it sends the initial request
     * again and builds the popup with no adapter. The list that arrives later is stored but is not
     * shown until the popup is opened again.
     */
    public final void createPopup() {
        initCityList();
        if(truckNoList==null  ){
            JSONObject jsonObject = new JSONObject();
            pendingAction = "selectTrunckNoList2";
            ApiRequests.selectTruckNoList(context,jsonObject,requestHandler,requestHelper.getRequestQueue());
        }
        View popupView = getLayoutInflater()
                .inflate(R.layout.popupwindown_index_optins, null);

        popupList = popupView.findViewById(R.id.indexPopWinList);
        if(truckNoList!=null) {
            adapter = new PopupListAdapter(context, truckNoList, handler);
            popupList.setAdapter(adapter);
        }


        // popupWidth is the width of popupWinLayout, read in initHandler.
        popupWindow = new PopupWindow(popupView, popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    /**
     * Must run after layout, because getWidth returns 0 before the view is measured. That is why
     * onWindowFocusChanged calls it.
     */
    public final void initHandler(){
        handler = new Handler(this);
        //宽度适应父视图
        popupWidth = popupWinLayout.getWidth();
    }
    /**
     * Rebuilds the popup, then shows it below popupWinLayout, 10 px lower.
     */
    public final void showPopup(){
        createPopup();
        popupWindow.showAsDropDown(popupWinLayout, 0, 10);
    }
    /**
     * Requires a popup already built by showPopup.
     */
    public void dismissPopup(){
        popupWindow.dismiss();
    }
    /**
     * A message with what 1 carries the chosen row index as selectItem. That index is looked up in
     * truckNoList, which must still be the list the adapter showed. The bundle is also stored in
     * extras, and false is always returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        extras = msg.getData();
        if(msg.what == 1){

            truckNoEdit.setText(truckNoList.get(data.getInt("selectItem")).getTruckNo());
            dismissPopup();
        }
        return false;
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loop body runs at most once: after the first focus change popupShowing is true, so
        // later focus changes do nothing.
        while(!popupShowing){
            initHandler();
            popupShowing = true;
        }
    }
    /**
     * Back deletes the photo, so leaving this way discards it. The cancel buttons only finish the
     * activity and keep the file.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(imageFile!=null){
            imageFile.delete();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancle:
                this.finish();
                break;
            // The truck number is checked twice: here before the dialog is shown, and again in the
            // positive listener, since the field can change in between. Spaces are removed before
            // each check, so an entry of only spaces counts as empty.
            case R.id.sureButton:
                dialog = new ConfirmDialog(context);
                if (!TextUtils.isEmpty(indexValue)) {
                    if ("index".equals(indexValue)) {
                        dialog.setTitle("拍照预录入热线：55501234");
                        dialog.setTitleColor(Color.RED);
                    }
                }
                dialog.setMessage("当前作业号为: " + truckNoEdit.getText().toString());
                dialog.setNegativeListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                dialog.setPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!"".equals(truckNoEdit.getText().toString().replace(" ", ""))) {
                            // Set before sending so the reply goes to the pass branch, which then
                            // starts the order upload.
                            pendingAction = "insertInportPassInfo";
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("truckNo",truckNoEdit.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ApiRequests.insertInportPassInfo(context,jsonObject,requestHandler,requestHelper.getRequestQueue());

                        } else {
                            showToast("作业号不能为空");

                        }
                    }

                });
                if (!"".equals(truckNoEdit.getText().toString().replace(" ", ""))) {
                    dialog.show();
                } else {
                    showToast("作业号不能为空");
                }
                break;
            case R.id.cancleButton:
                this.finish();

                break;
            // With no list yet, a tap only requests one under selectTrunckNoList, and the reply
            // opens the popup. With a list already loaded, the popup opens straight away.
            case R.id.btn_select:
                if(truckNoList==null ){
                    JSONObject jsonObject = new JSONObject();
                    Logger6.log("test","点击下拉");
                    pendingAction = "selectTrunckNoList";
                    ApiRequests.selectTruckNoList(context,jsonObject,requestHandler,requestHelper.getRequestQueue());
                } else {
                    if(popupShowing){
                        showPopup();
                    }
                    inputMethodManager.hideSoftInputFromWindow(truckNoEdit.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

}
