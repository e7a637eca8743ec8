/*
 * Shows a barge-empty booking passed in as a BoEmptyBean extra, lets the user pick a date, an hour
 * slot and a container count, submits the booking, and then shows the returned sequence numbers as
 * QR codes. initViews fills the header from the bean and builds the hourly slots. onResume fetches
 * the truck list. onClick starts a container lookup, a submission or one of the pickers. Each
 * request sets the shared requestType field first, and onServerResponse uses that field to choose
 * how to parse the reply. When a submission reports unfinished records, the activity can cancel
 * them one after another and then finish.
 */
package com.melvavio.nbport.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoEmptyBean;
import com.melvavio.nbport.model.DataBeanX;
import com.melvavio.nbport.model.InbouneInfoBody;
import com.melvavio.nbport.model.PackInfoInModel;
import com.lidroid.xutils.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.ListPickerDialog;
import unnamed.Logger6;
import unnamed.PopupListAdapter;
import unnamed.PrefsStore;
import unnamed.QrCodeUtils;
import unnamed.StringUtils;
import unnamed.TruckBargeAdapter;

/**
 * Implements the BaseActivity2 callbacks. onStateChanged, onErrorResponse and onSessionExpired are
 * empty here, so this class reacts only to responses that reach onServerResponse.
 */
public class BoEmptySubmitActivity extends BaseActivity2 {
    public LinearLayout trunkNumLayout;
    public RelativeLayout mainLayout;
    public LinearLayout successLayout;
    public TextView bookingNoView;//预约单号
    /**
     * Set to the ctnSizeType label; boxSizeView shows the operator code and boxStatusView the
     * wharf name, both in initViews and again on save.
     */
    public TextView boatMasterView;//箱型尺寸
    public TextView boxSizeView;//船主
    public TextView boxStatusView;//提箱点
    public TextView boxAddressView;//落箱点
    public TextView boxOutTimeView;//截止日期
    public TextView orderTimeView;//预约时间
    public TextView truckNumView;//拖车数量
    public TextView remarkView;//备注
    public TextView sequenceView1;//序列号
    public TextView sequenceView2;//序列号
    public TextView saveButtonView;//保存
    public TextView bkNameView;//bk_name
    public Spinner wharfSpinner, timeSpinner, truckNoSpinner;
    public String wharfCode;
    /**
     * End hour of the slot chosen in updateTimeSpinner, formatted by formatHour, e.g. "10:00".
     */
    public String selectedTimeSlot;
    public ImageView qrCodeView1, qrCodeView2;
    /**
     * Truck records from the selectTrunckNoList reply; they fill truckNoSpinner and the popup
     * list. The field is null until that reply has been parsed.
     */
    public List<InbouneInfoBody> inboundInfoList;
    public String selectedTruckNo;
    public BoEmptyBean boEmptyInfo;
    /**
     * Two-digit start and end hours of the chosen slot, e.g. "09" and "10". On save they are
     * joined to the selected date to build bkSDTime and bkEDTime.
     */
    public String orderTimeStart, orderTimeEnd;
    /**
     * Booking date chosen by the user. selectedMonth is 1-based (January = 1), while Calendar and
     * DatePicker months are 0-based.
     */
    public int selectedYear, selectedMonth, selectedDay;
    public Button getPackInfoButton, sureButton, cancelButton, sureButtonUpdate, cancelButtonUpdate;
    public LinearLayout boxInfoLayout, listViewLayout, dateLayoutUpdate, timeLayoutUpdate;
    public EditText boxNoEdit;
    /**
     * Containers from the queryInWeight reply; boxNoItems and the choice dialog index into this
     * list in the same order.
     */
    public List<PackInfoInModel> packInfoList;
    public PackInfoInModel selectedPackInfo;
    public String packJson;
    public TextView liftPackInfoView, rightPackInfoView;
    public AlertDialog.Builder dialogBuilder;
    /**
     * timeSlots holds the labels shown by both time spinners. boxNoItems holds the container
     * numbers offered in the choice dialog.
     */
    public String[] timeSlots, boxNoItems;
    public Spinner updateTimeSpinner;
    public PopupWindow popupWindow;
    /**
     * Start and end hour of each slot, index-aligned with timeSlots. In hourly mode both arrays
     * have 24 entries, even when fewer slots are filled.
     */
    public int[] startHours, endHours;
    public ImageView selectImageButton, selectUpdateImageButton;
    public Handler handler;
    public LinearLayout popupAnchorLayout;
    public int popupWidth;
    public int maxItems = 10;
    public int selectedIndex = 0;
    public PopupListAdapter popupListAdapter;
    public ArrayList<String> ctnNoList = new ArrayList<>();
    public LinearLayout grayOverlayLayout;//灰色蒙版
    public Boolean selectPressed = false;
    public TextView updateTimeView;
    public TruckBargeAdapter truckBargeAdapter;
    /**
     * Names the request in flight. It must be set before each ApiRequests call, because
     * onServerResponse picks its parsing branch from this value when the reply arrives.
     */
    public String requestType;
    /**
     * Unfinished records returned with errorNo BK0003; each entry's "id" is sent to
     * cancelBargeEmptyApply.
     */
    public JSONArray uncompletedRecords;
    /**
     * Position of the record whose cancel request is pending. cancelCount holds the record count
     * taken when the cancel dialog opens.
     */
    public int cancelIndex = 0;
    public int cancelCount = 0;

    /**
     * Encodes sequencNo into a QR bitmap and shows it. If encoding throws WriterException, the
     * trace is printed and the view keeps its previous image.
     */
    public final void setQrImage(ImageView qrCodeView, String sequencNo) {
        try {
            Bitmap bitmap = QrCodeUtils.createQrBitmap(sequencNo);
            qrCodeView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    //弹出提空信息列表
    public final void showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popupwindown_index_optins, null);
        // The window built here is replaced below by one sized to the anchor; both use the same
        // contentView.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);

        // The anchor's width is read at show time, because a view has no width until it is laid
        // out. The popup list then matches the anchor's width.
        popupWidth = popupAnchorLayout.getWidth();
        handler = new Handler();
        if (inboundInfoList != null) {
            // The adapter is built only when truck records exist; otherwise the list is left
            // without an adapter.
            popupListAdapter = new PopupListAdapter(context, inboundInfoList, handler);
            ((ListView) contentView.findViewById(R.id.indexPopWinList)).setAdapter(popupListAdapter);
        }
        popupWindow = new PopupWindow(contentView, popupWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background is set so that outside touches, enabled just above, can dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops below the anchor, pulled up 3 pixels so it overlaps the anchor's bottom edge.
        popupWindow.showAsDropDown(popupAnchorLayout, 0, -3);
    }

    /**
     * Dispatches each reply by requestType. Every branch first requires errorNo "000000"; failures
     * mostly surface as a toast of errorMsg. JSON parsing errors are printed or logged, and the
     * screen is left unchanged.
     */
    @Override
    public void onServerResponse(int requestId, int statusCode, String content) {

        // Container lookup. The reply's "data" is itself a JSON string, so it is parsed a second
        // time before reading msgId and result.
        if ("queryInWeight".equals(requestType)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                    // A record lookup succeeds only with msgId "0000" inside the data. When the
                    // outer errorNo is not "000000", this branch shows nothing.
                    if ("0000".equals(dataObject.getString("msgId"))) {
                        packInfoList = JSON.parseArray(dataObject.getString("result"), PackInfoInModel.class);
                        boxNoItems = new String[packInfoList.size()];
                        for (int i = 0; i < packInfoList.size(); i++) {
                            boxNoItems[i] = packInfoList.get(i).getCtnNo();
                        }
                        // With an empty result list, no dialog opens and nothing is shown.
                        if (boxNoItems.length != 0) {
                            dialogBuilder.setTitle("请选择一个箱号");
                            dialogBuilder.setItems(boxNoItems, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the tapped row, and it matches the packInfoList
                                    // index because boxNoItems was built from that list in order.
                                    selectedPackInfo = packInfoList.get(which);
                                    packJson = JSON.toJSONString(selectedPackInfo);
                                    Logger6.debug("test", "packJsonString" + packJson);
                                    // ctnSizeType is split by position: characters 2 and 3 are
                                    // shown as the type here, and characters 0 and 1 as the size
                                    // below. For "45G1", size is "45" and type is "G1".
                                    String boxInfo_s1 = "船名：" + selectedPackInfo.getOutVesselNameE() + "<br/>箱号：" + selectedPackInfo.getCtnNo() + "<br/>箱型：" + selectedPackInfo.getCtnSizeType().substring(2, 4);
                                    String boxInfo_s2 = "航次：" + selectedPackInfo.getOutboundVoyage() + "<br/>码头：" + selectedPackInfo.getActualLocation() + "<br/>尺寸：" + selectedPackInfo.getCtnSizeType().substring(0, 2);
                                    liftPackInfoView.setText(Html.fromHtml(boxInfo_s1));
                                    rightPackInfoView.setText(Html.fromHtml(boxInfo_s2));
                                    boxInfoLayout.setVisibility(View.VISIBLE);
                                    // The save button appears only once a container has been
                                    // chosen.
                                    saveButtonView.setVisibility(View.VISIBLE);
                                }
                            });
                            dialogBuilder.show();
                        }
                    } else {
                        // If msgDESC is an empty string, the yard message yardmsginfo is shown
                        // instead.
                        if ("".equals(dataObject.getString("msgDESC"))) {
                            showToast(dataObject.getString("yardmsginfo"));
                        } else {
                            showToast(dataObject.getString("msgDESC"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("selectTrunckNoList".equals(requestType)) {
            try {
                // Truck list reply. "data" is a JSON string holding inbouneInfoList, which is
                // parsed into InbouneInfoBody records.
                JSONObject jsonObject = new JSONObject(content);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject object = new JSONObject(jsonObject.getString("data"));
                    object.getString("inbouneInfoList");
                    String truckList = object.getString("inbouneInfoList");
                    Logger6.debug("test", "returnempty:" + truckList);
                    inboundInfoList = JSON.parseArray(truckList, InbouneInfoBody.class);
                    // If parsing yields null, the array has length 0, so the spinner is still
                    // given an empty adapter.
                    String[] truckNoItems = new String[inboundInfoList != null ? inboundInfoList.size() : 0];
                    if (inboundInfoList != null && inboundInfoList.size() > 0) {
                        for (int i = 0; i < inboundInfoList.size(); i++) {
                            truckNoItems[i] = inboundInfoList.get(i).getTruckNo();
                        }
                    }
                    ArrayAdapter truckNoAdapt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, truckNoItems);
                    truckNoAdapt.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                    // onResume refetches the list, so the adapter is rebuilt on every resume.
                    truckNoSpinner.setAdapter(truckNoAdapt);
                    // Spinner事件监听
                    truckNoSpinner.setSelection(findSelectedTruckIndex());
                    // position indexes inboundInfoList, because the spinner items were built from
                    // that list in the same order.
                    truckNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            selectedTruckNo = inboundInfoList.get(position).getTruckNo();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Only this branch reports a failed errorNo for the truck list.
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("apply".equals(requestType)) {
            try {
                // Booking submission reply. On success, the form is hidden and the success layout
                // shows the sequence numbers.
                final JSONObject body = new JSONObject(content);
                if ("000000".equals(body.getString("errorNo"))) {
                    showToast(body.getString("errorMsg"));
                    String seq = body.optJSONObject("data").getString("seq");
                    successLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    // The server joins two sequence numbers with "|"; only the first two parts are
                    // displayed.
                    if (seq.contains("|")) {
                        // 多个序列号，分别生成二维码
                        String[] strs = seq.split("[|]");
                        // "[|]" is a character class because a bare | in a regex means
                        // alternation. For example, "A|B" splits into "A" and "B".
                        sequenceView1.setText(strs[0]);
                        setQrImage(qrCodeView1, strs[0]);
                        sequenceView2.setText(strs[1]);
                        setQrImage(qrCodeView2, strs[1]);
                    } else {
                        // 一个序列号
                        sequenceView1.setText(seq);
                        setQrImage(qrCodeView1, seq);
                        // With a single sequence number, the second label and QR view are hidden.
                        sequenceView2.setVisibility(View.GONE);
                        qrCodeView2.setVisibility(View.GONE);
                    }
                } else if ("BK0003".equals(body.getString("errorNo"))) {
                    // 存在未完成的记录时提示是否取消
                    JSONObject dataJO = body.optJSONObject("data");
                    // BK0003 means unfinished records exist. The cancel dialog opens only when
                    // data carries a non-empty uncompletedRecords array; otherwise nothing is
                    // shown.
                    if (dataJO != null) {
                        uncompletedRecords = dataJO.optJSONArray("uncompletedRecords");
                        if (uncompletedRecords != null && uncompletedRecords.length() > 0) {
                            showCancelDialog(body.getString("errorMsg"));
                        }
                    }
                } else {
                    showToast(body.getString("errorMsg"));
                }
            } catch (JSONException e) {
                Logger6.log(context, e.getMessage());
            }
        } else if ("cancel".equals(requestType)) {
            try {
                final JSONObject body = new JSONObject(content);
                if ("000000".equals(body.getString("errorNo"))) {
                    // Cancels run one at a time: each success advances cancelIndex and sends the
                    // next request. With 3 records, the third success makes cancelIndex 3 and the
                    // activity finishes.
                    cancelIndex++;
                    if (cancelIndex < uncompletedRecords.length()) {
                        // 每次取一个继续取消
                        JSONObject data = uncompletedRecords.optJSONObject(cancelIndex);
                        if (data != null) {
                            // requestType is set again so the next reply also lands in this
                            // branch.
                            requestType = "cancel";
                            ApiRequests.cancelBargeEmptyApply(context, data.optString("id"),
                                    responseHandler, requestQueueProvider.getRequestQueue());
                        }
                    } else {
                        // 全部取消结束
                        finish();
                    }
                } else {
                    // A failed cancel shows its message and ends the chain; the remaining records
                    // are not attempted.
                    showToast(body.getString("errorMsg"));
                }
            } catch (JSONException e) {
                Logger6.log(context, e.getMessage());
            }

        }
    }

    @Override
    public void onStateChanged(int requestId) {

    }

    @Override
    public void onErrorResponse(int requestId, int statusCode, String error) {

    }

    @Override
    public void onSessionExpired() {

    }

    /**
     * Binds views, fills the header from the "boEmpty" extra, sets the container count rules, and
     * builds the slot spinners and the date picker.
     */
    @Override
    public void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens, even though boxNoEdit is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleBar("驳空预约", true);

        bookingNoView = findViewById(R.id.tv_no);
        boatMasterView = findViewById(R.id.tv_boat_master);
        boxSizeView = findViewById(R.id.tv_box_size);
        boxStatusView = findViewById(R.id.tv_box_status);
        boxAddressView = findViewById(R.id.tv_box_address);
        boxOutTimeView = findViewById(R.id.tv_box_out_time);
        orderTimeView = findViewById(R.id.tv_order_time);
        truckNumView = findViewById(R.id.tv_truck_num);
        wharfSpinner = findViewById(R.id.wharfTv);
        timeSpinner = findViewById(R.id.spinner);
        truckNoSpinner = findViewById(R.id.sp_trunk_no);
        remarkView = findViewById(R.id.tv_remark);
        sequenceView1 = findViewById(R.id.tv_sequeces1);
        sequenceView2 = findViewById(R.id.tv_sequeces2);
        qrCodeView1 = findViewById(R.id.getQRCode1);
        qrCodeView2 = findViewById(R.id.getQRCode2);
        mainLayout = findViewById(R.id.rLayout);
        successLayout = findViewById(R.id.ll_success);
        saveButtonView = findViewById(R.id.saveBt);
        listViewLayout = findViewById(R.id.listViewLL);

        trunkNumLayout = findViewById(R.id.ll_trunk_num);
        bkNameView = findViewById(R.id.tv_bk_name);

        getPackInfoButton = findViewById(R.id.getPackInfo);
        boxNoEdit = findViewById(R.id.boxTv);
        sureButton = findViewById(R.id.sureButton);
        cancelButton = findViewById(R.id.cancleButton);
        liftPackInfoView = findViewById(R.id.lift_packInfo);
        rightPackInfoView = findViewById(R.id.right_packInfo);
        boxInfoLayout = findViewById(R.id.boxInfoLL);
        updateTimeSpinner = findViewById(R.id.spinnerUpdate);
        popupAnchorLayout = findViewById(R.id.popup_win);
        selectImageButton = findViewById(R.id.btn_select);
        selectUpdateImageButton = findViewById(R.id.btn_selectUpdate);
        updateTimeView = findViewById(R.id.timeEditUpdate);
        dateLayoutUpdate = findViewById(R.id.dateLLUpdate);
        timeLayoutUpdate = findViewById(R.id.timeLLUpdate);
        sureButtonUpdate = findViewById(R.id.sureButtonUpdate);
        cancelButtonUpdate = findViewById(R.id.cancleButtonUpdate);
        // These views route taps to onClick below, which switches on the view id.
        cancelButtonUpdate.setOnClickListener(this);
        sureButtonUpdate.setOnClickListener(this);
        selectUpdateImageButton.setOnClickListener(this);
        truckNumView.setOnClickListener(this);
        saveButtonView.setOnClickListener(this);
        // A single builder is reused for every container choice dialog; each lookup sets its title
        // and items again.
        dialogBuilder = new AlertDialog.Builder(this);

        selectImageButton.setOnClickListener(this);
        ArrayList<DataBeanX.TruckBargeOrderListBean.DataBean> truckBargeInfoList = new ArrayList<>();
        truckBargeAdapter = new TruckBargeAdapter(context, truckBargeInfoList);

        // The extras are kept in a field because the save handler reads the bean from them again.
        extras = getIntent().getExtras();
        boEmptyInfo = (BoEmptyBean) extras.getSerializable("boEmpty");
        bookingNoView.setText("预约号：" + boEmptyInfo.bookingNo);
        boatMasterView.setText("箱型尺寸：" + boEmptyInfo.ctnSizeType);
        boxSizeView.setText("船主：" + boEmptyInfo.ctnOperatorCode);
        boxStatusView.setText("提箱点:" + boEmptyInfo.wharfName);
        boxAddressView.setText("落箱点：" + boEmptyInfo.yardName);
        boxOutTimeView.setText("截止日期：" + boEmptyInfo.planEndTime);
        remarkView.setText("备注：" + boEmptyInfo.remark);

        // The count shown in truckNumView is sent as ctnNum. For a PF type, 0 hides the row, 1 is
        // fixed and not clickable, and a larger value is shown as given.
        if (boEmptyInfo != null) {
            if (boEmptyInfo.ctnSizeType.endsWith("PF")) {
                if (StringUtils.toInt(boEmptyInfo.unCtnNum) == 0) {
                    trunkNumLayout.setVisibility(View.GONE);
                    truckNumView.setText("0");
                } else if (StringUtils.toInt(boEmptyInfo.unCtnNum) == 1) {
                    trunkNumLayout.setVisibility(View.VISIBLE);
                    truckNumView.setText("1");
                    truckNumView.setClickable(false);
                } else {
                    trunkNumLayout.setVisibility(View.VISIBLE);
                    truckNumView.setText(boEmptyInfo.unCtnNum);
                }
            } else {
                // For other types starting with "2", more than one remaining container is capped
                // at "2".
                if (boEmptyInfo.ctnSizeType.startsWith("2")) {
                    if (StringUtils.toInt(boEmptyInfo.unCtnNum) == 0) {
                        trunkNumLayout.setVisibility(View.GONE);
                        truckNumView.setText("0");
                    } else if (StringUtils.toInt(boEmptyInfo.unCtnNum) == 1) {
                        trunkNumLayout.setVisibility(View.VISIBLE);
                        truckNumView.setText("1");
                        truckNumView.setClickable(false);
                    } else {
                        trunkNumLayout.setVisibility(View.VISIBLE);
                        truckNumView.setText("2");
                    }
                } else {
                    // For any other type, the row is hidden and the count is 1 unless none remain.
                    trunkNumLayout.setVisibility(View.GONE);
                    if (StringUtils.toInt(boEmptyInfo.unCtnNum) == 0) {
                        truckNumView.setText("0");
                    } else {
                        truckNumView.setText("1");
                    }
                }
            }
        }

        currentHour();
        // Hourly slots starting at the current hour. Both spinners below share this adapter, so
        // their positions index the same arrays.
        setTimeSlots(1);
        ArrayAdapter timeSpinnerAdapt = new ArrayAdapter<String>
                (this, R.layout.mytextview, timeSlots);
        timeSpinnerAdapt.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        timeSpinner.setAdapter(timeSpinnerAdapt);

        // Spinner事件监听,选择时间
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Slot labels have the form "9:00-10:00". Splitting on "-" and removing ":00"
                // gives 9 and 10, which twoDigits turns into "09" and "10".
                orderTimeStart = "" + twoDigits(Integer.parseInt
                        (timeSlots[position].split("-")[0].replace(":00", "")));
                orderTimeEnd = "" + twoDigits(Integer.parseInt
                        (timeSlots[position].split("-")[1].replace(":00", "")));
                Logger6.debug("test", "orderTimePartStart=" + orderTimeStart + "orderTimePartEnd=" + orderTimeEnd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //修改时间
        updateTimeSpinner.setAdapter(timeSpinnerAdapt);

        // Spinner事件监听,选择时间
        updateTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the parallel hour arrays instead of the label. startHours 9 gives "09:00",
                // then "09", then 9, then "09" again.
                orderTimeStart = "" + twoDigits(Integer.parseInt(formatHour(startHours[position]).replace(":00", "")));
                orderTimeEnd = "" + twoDigits(Integer.parseInt(formatHour(endHours[position]).replace(":00", "")));
                selectedTimeSlot = formatHour(endHours[position]);
                LogUtils.e("orderTimePartStart=" + orderTimeStart + "orderTimePartEnd=" + orderTimeEnd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 设置预约时间初始值: the slots start at the current hour, so the current slot is the first
        updateTimeSpinner.setSelection(0);
        // Defaults the booking date to today, stored with a 1-based month.
        Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
        orderTimeView.setText(selectedYear + "-" + twoDigits(selectedMonth) + "-" + twoDigits(selectedDay));
        // 点击后按界面弹出控件弹出日期选择器
        orderTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The dialog has no date-set listener; the date is read from the picker only when
                // the positive button is pressed, so cancelling keeps the previous date.
                final DatePickerDialog dialog = new DatePickerDialog(context,
                        null,
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));

                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DatePicker datePicker = dialog.getDatePicker();
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int dayOfMonth = datePicker.getDayOfMonth();
                        selectedYear = year;
                        // DatePicker months are 0-based, so 1 is added before display and storage.
                        selectedMonth = month + 1;
                        selectedDay = dayOfMonth;

                        // 任意一位数自动补0
                        orderTimeView.setText(selectedYear + "-" + twoDigits(selectedMonth) + "-" + twoDigits(selectedDay));
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                // The minimum is set one second before now, so today stays selectable and earlier
                // days are blocked.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bo_empty_submit);
        // initData is empty here, so this call has no effect.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the request so that the reply is parsed as the truck list. It runs on every
        // resume, which refreshes the list after returning to the screen.
        requestType = "selectTrunckNoList";
        JSONObject jsonObject = new JSONObject();
        ApiRequests.selectTruckNoList(context, jsonObject, responseHandler, requestQueueProvider.getRequestQueue());
    }

    @Override
    public boolean onInterceptResult(int requestId, int statusCode, String content) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select:
                selectPressed = true;
                if (inboundInfoList != null && inboundInfoList.size() != 0) {
                    showPopupWindow();
                }
                break;

            case R.id.getPackInfo:
                // The raw text length must be 7 or 11, and spaces are removed only afterwards. A
                // padded entry such as "ABCD 1234567" (12 characters) is rejected.
                if (boxNoEdit.getText().length() == 11 || boxNoEdit.getText().length() == 7) {
                    requestType = "queryInWeight";
                    ApiRequests.queryInWeight(context, boxNoEdit.getText().toString().replace(" ", ""), wharfCode, responseHandler, requestQueueProvider.getRequestQueue());
                } else {
                    showToast("请输入箱号后7位数字或4位字母加7位数字");
                }

                break;

            case R.id.saveBt:
                //接收传过来的数据
                boEmptyInfo = (BoEmptyBean) extras.getSerializable("boEmpty");
                bookingNoView.setText("预约号：" + boEmptyInfo.bookingNo);
                boatMasterView.setText("箱型尺寸：" + boEmptyInfo.ctnSizeType);
                boxSizeView.setText("船主：" + boEmptyInfo.ctnOperatorCode);
                boxStatusView.setText("提箱点:" + boEmptyInfo.wharfName);
                boxAddressView.setText("落箱点：" + boEmptyInfo.yardName);
                boxOutTimeView.setText("截止日期：" + boEmptyInfo.planEndTime);
                remarkView.setText("备注：" + boEmptyInfo.remark);
                // Set before the request goes out so the reply is handled by the apply branch.
                requestType = "apply";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orderIdChild", boEmptyInfo.orderIdChild);
                    // The truck number and licence come from PrefsStore, not from the truck
                    // spinner's selection.
                    jsonObject.put("truckNo", PrefsStore.getTruckNo(this));
                    jsonObject.put("truckLicense", PrefsStore.getTruckLicense(this));
                    jsonObject.put("wharfCode", boEmptyInfo.wharfCode);
                    jsonObject.put("bookingNo", boEmptyInfo.bookingNo);
                    jsonObject.put("ctnOperatorCode", boEmptyInfo.ctnOperatorCode);
                    jsonObject.put("ctnSizeType", boEmptyInfo.ctnSizeType);
                    jsonObject.put("planEndTime", boEmptyInfo.planEndTime);
                    jsonObject.put("ygtCarOrderId", boEmptyInfo.ygtCarOrderId);
                    // Joins the padded date with the slot hours. With slot "09" to "10", bkSDTime
                    // ends " 09:00" and bkEDTime ends " 10:00".
                    jsonObject.put("bkSDTime", selectedYear + "-" + twoDigits(selectedMonth) + "-" + twoDigits(selectedDay) + " " + orderTimeStart + ":00");
                    jsonObject.put("bkEDTime", selectedYear + "-" + twoDigits(selectedMonth) + "-" + twoDigits(selectedDay) + " " + orderTimeEnd + ":00");
                    Logger6.info("test", "bkSDTime:" + selectedYear + "-" + selectedMonth + "-" + selectedDay + " " + orderTimeStart + ":00");
                    // Sent as the text currently in truckNumView, whether it was set in initViews
                    // or by the count picker.
                    jsonObject.put("ctnNum", truckNumView.getText().toString());
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiRequests.applyBargeEmpty(context, jsonObject, responseHandler, requestQueueProvider.getRequestQueue());
                break;
            case R.id.timeEditUpdate:
               /* 获取Calendar对象，用于获取当前时间
                也可以用它来设置时间*/
                final Calendar c = Calendar.getInstance();
                // Same pattern as the order date picker, but the chosen date is written to
                // updateTimeView.
                final DatePickerDialog dialog = new DatePickerDialog(context,
                        null,
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DatePicker datePicker = dialog.getDatePicker();
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int dayOfMonth = datePicker.getDayOfMonth();
                        selectedYear = year;
                        selectedMonth = month + 1;
                        selectedDay = dayOfMonth;
                        updateTimeView.setText(selectedYear + "-" + twoDigits(selectedMonth) + "-" + twoDigits(selectedDay));
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                // Blocks days before today while keeping today selectable.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
                break;
            case R.id.view_gray:
                grayOverlayLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_truck_num:
                // Offers 1 or 2 containers, plus 3 and 4 when ctnSizeType ends with "PF". The
                // chosen text replaces truckNumView and is later sent as ctnNum.
                final List<String> countOptions = new ArrayList<>();
                countOptions.add("1");
                countOptions.add("2");
                if (boEmptyInfo != null && boEmptyInfo.ctnSizeType.endsWith("PF")) {
                    countOptions.add("3");
                    countOptions.add("4");
                }
                new ListPickerDialog(this, countOptions, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        truckNumView.setText(countOptions.get(index));
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    public final void initData() {

    }

    /**
     * Asks whether to cancel the unfinished records. It returns without showing anything when
     * there are none. Confirming sends only the first cancel, and the cancel branch of
     * onServerResponse continues the chain.
     */
    public final void showCancelDialog(String prompt) {
        if (uncompletedRecords == null || uncompletedRecords.length() == 0) {
            return;
        }
        // Resets the chain so each dialog starts from the first record.
        cancelIndex = 0;
        cancelCount = uncompletedRecords.length();
        final ConfirmDialog dialog = new ConfirmDialog(this);

        dialog.setMessage(prompt + "\n\n" + "是否取消" + "上述序列号？");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 首次取消
                JSONObject data = uncompletedRecords.optJSONObject(0);
                // A record without a JSON object at index 0 sends nothing, and the dialog does
                // nothing further.
                if (data != null) {
                    requestType = "cancel";
                    ApiRequests.cancelBargeEmptyApply(context, data.optString("id"),
                            responseHandler, requestQueueProvider.getRequestQueue());
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only closes the dialog; no records are cancelled.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取当前小时（24小时制）
     */
    public final int currentHour() {
        // The "HH" pattern yields 0 to 23 in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH");
        return Integer.parseInt(format.format(new Date()));
    }


    // 根据间隔6,8,12 设置不同预约时间段 设置time slots文案 和 每个时间段的开始和结束小时
    public void setTimeSlots(int slot) {
        Logger6.log(context, "mytest:" + slot);
        // Mode 1 builds hourly slots from now; modes 2, 3, 4, 6, 8, 12 and 24 split the whole day
        // into equal blocks. Any other value leaves the arrays unchanged.
        switch (slot) {
            case 1:
                int currentHour = currentHour();
                // Slots run up to six hours ahead but stop at midnight. At hour 20, endHour 26 is
                // clamped to 24, giving four slots from 20:00-21:00 to 23:00-24:00. At hour 18,
                // endHour is exactly 24 and all six slots fit.
                int endHour = currentHour + 6;
                if (endHour > 24) {
                    timeSlots = new String[24 - currentHour];
                    endHour = 24;
                } else {
                    timeSlots = new String[6];
                }
                endHours = new int[24];
                startHours = new int[24];
                // The default hours are "00" to "01" until a spinner reports a selection.
                orderTimeStart = "00";
                orderTimeEnd = "01";
                int j = 0;
                // Hourly labels have no spaces around "-", which the timeSpinner listener relies
                // on when it splits the label.
                for (int i = currentHour; i < endHour; ++i) {
                    timeSlots[j] = i + ":00" + "-" + (i + 1) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 1;
                    j++;
                }
                break;
            // Fixed modes cover 24 hours in steps of the block size; for example, mode 3 gives 8
            // slots, 0:00 - 3:00 through 21:00 - 24:00.
            case 2:
                timeSlots = new String[12];
                endHours = new int[12];
                startHours = new int[12];
                orderTimeStart = "00";
                orderTimeEnd = "02";
                for (int i = 0, k = 0; i < 24; i += 2, ++k) {
                    timeSlots[k] = i + ":00" + " - " + (i + 2) + ":00";
                    startHours[k] = i;
                    endHours[k] = i + 2;
                }
                break;

            case 3:
                timeSlots = new String[8];
                endHours = new int[8];
                startHours = new int[8];
                orderTimeStart = "00";
                orderTimeEnd = "03";
                for (int i = 0, k = 0; i < 24; i += 3, ++k) {
                    timeSlots[k] = i + ":00" + " - " + (i + 3) + ":00";
                    startHours[k] = i;
                    endHours[k] = i + 3;
                }
                break;
            case 4:
                timeSlots = new String[6];
                endHours = new int[6];
                startHours = new int[6];
                orderTimeStart = "00";
                orderTimeEnd = "04";
                for (int i = 0, k = 0; i < 24; i += 4, ++k) {
                    timeSlots[k] = i + ":00" + " - " + (i + 4) + ":00";
                    startHours[k] = i;
                    endHours[k] = i + 4;
                }
                break;
            case 6:
                timeSlots = new String[4];
                endHours = new int[4];
                startHours = new int[4];
                orderTimeStart = "00";
                orderTimeEnd = "06";
                for (int i = 0, k = 0; i < 24; i += 6, ++k) {
                    timeSlots[k] = i + ":00" + " - " + (i + 6) + ":00";
                    startHours[k] = i;
                    endHours[k] = i + 6;
                }
                break;
            case 8:
                timeSlots = new String[3];
                endHours = new int[3];
                startHours = new int[3];
                orderTimeStart = "00";
                orderTimeEnd = "08";
                for (int i = 0, k = 0; i < 24; i += 8, ++k) {
                    timeSlots[k] = i + ":00" + " - " + (i + 8) + ":00";
                    startHours[k] = i;
                    endHours[k] = i + 8;
                }
                break;
            case 12:
                timeSlots = new String[2];
                endHours = new int[2];
                startHours = new int[2];
                orderTimeStart = "00";
                orderTimeEnd = "12";
                for (int i = 0, k = 0; i < 24; i += 12, ++k) {
                    timeSlots[k] = i + ":00" + " - " + (i + 12) + ":00";
                    startHours[k] = i;
                    endHours[k] = i + 12;
                }
                break;
            case 24:
                timeSlots = new String[1];
                endHours = new int[1];
                startHours = new int[1];
                orderTimeStart = "00";
                orderTimeEnd = "24";
                for (int i = 0, k = 0; i < 24; i += 24, ++k) {
                    timeSlots[k] = i + ":00" + " - " + (i + 24) + ":00";
                    startHours[k] = i;
                    endHours[k] = i + 24;
                }
                break;
        }
    }

    /**
     * Returns the index of the first truck whose number equals the one stored in PrefsStore. If
     * the list is empty or nothing matches, it returns 0.
     */
    public final int findSelectedTruckIndex() {
        if (inboundInfoList != null && inboundInfoList.size() > 0) {
            for (int i = 0; i < inboundInfoList.size(); i++) {
                if (PrefsStore.getTruckNo(this).equals(inboundInfoList.get(i).getTruckNo())) {
                    return i;
                }
            }
        }
        return 0;
    }

    // 拼接给定小时的时间点，比如8点拼成08:00
    public String formatHour(int hour) {
        // Pads one-digit hours: 8 becomes "08:00", 14 becomes "14:00".
        if (hour < 10) {
            return "0" + hour + ":00";
        } else {
            return hour + ":00";
        }
    }

    // 任意一位数自动补0
    public String twoDigits(int digits) {
        // Pads values below 10 to two characters: 7 becomes "07", 12 stays "12".
        if (digits < 10) {
            return "0" + digits;
        } else {
            return "" + digits;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
