/*
 * Lets the user book the return of an empty container whose pickup record arrives in the intent
 * extras under "liftEmptySerialModel". initViews fills the read-only record fields and builds 24
 * one-hour slots for two spinners that share one adapter. It also sets up a date field whose
 * picker allows only today onward, and onResume asks the server for the truck list. Every request
 * sets the shared requestTag first, and onServerResponse picks its branch from that tag rather
 * than from reqType, so a response is handled as whichever request was started last. Saving checks
 * the chosen date and slot end against the clock and, if valid, submits the record id, yard block,
 * truck, date and slot hours.
 */
package com.melvavio.nbport.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.DataBeanX;
import com.melvavio.nbport.model.InbouneInfoBody;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.PackInfoInModel;
import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.Logger6;
import unnamed.PopupListAdapter;
import unnamed.PrefsStore;
import unnamed.StringUtils2;
import unnamed.TruckBargeAdapter;

/**
 * 还空预约
 */

public class ReturnEmptySubmitActivity extends BaseActivity2 {

    public TextView rightPackInfoText, liftPackInfoText;
    public LinearLayout boxInfoLayout, listLayout;
    public Spinner wharfSpinner, startTimeSpinner, endTimeSpinner;
    /**
     * packJson holds the fastjson form of the container picked in the query dialog. startTimeLabel
     * is the end hour of the chosen slot as "HH:00", which validateBookingTime appends to the
     * date. orderTimePartStart and orderTimePartEnd are the two-digit slot hours sent with the
     * booking.
     */
    public String packJson, startTimeLabel, orderTimePartStart, orderTimePartEnd;
    public LinearLayout grayMaskLayout, dateLayoutUpdate, timeLayoutUpdate;
    public ImageView selectImage, selectUpdateImage;
    public Spinner trunkNoSpinner;
    public Button sureButton, cancelButton, getPackInfoButton, sureButtonUpdate, cancelButtonUpdate;
    public EditText boxNoEdit;
    public TextView boxNoText, remarkText, timeEditUpdateText, boatMasterText
            , bkNameText, boxSizeText
            , boxStatusText, boxAddressText
            , flagText
            , tradeTypeText
            , boxOutTimeText, orderTimeText
            , saveButtonText;

    public RelativeLayout flagLayout;
    /**
     * Date picked for the booking, with the month stored 1-based (January is 1) so it can be
     * printed directly.
     */
    public int selectedYear, selectedMonth, selectedDay;
    /**
     * Parallel with startHours and endHours as filled by buildTimeSlots: entry i describes the
     * slot from startHours[i] to endHours[i], and a time spinner position indexes all three.
     */
    public String[] timeSlotLabels;
    public int[] startHours, endHours;
    /**
     * Pickup record passed in by the launching screen; it supplies the displayed fields and the
     * record id, yard block and flag sent on submit.
     */
    public LiftEmptyHistoryModel liftEmptyHistory;
    /**
     * Trucks returned by the truck-list request; truck spinner positions and popup rows index this
     * list.
     */
    public List<InbouneInfoBody> inbouneInfoList;
    /**
     * Containers returned by the weight query, kept in the same order as trunkNoItems so a dialog
     * index selects the matching entry.
     */
    public List<PackInfoInModel> packInfoList;
    /**
     * One builder reused for the container choice dialog; each successful query replaces its title
     * and items before showing.
     */
    public AlertDialog.Builder trunkDialogBuilder;
    public String[] trunkNoItems;
    /**
     * Name of the request most recently sent; onServerResponse dispatches on it.
     */
    public String requestTag;

    /**
     * Yard block from the pickup record, sent unchanged on submit; the wharf spinner that shows
     * its name is disabled.
     */
    public String actualPositionBlock;
    /**
     * Truck number sent on submit; it is set only by the truck spinner's selection listener.
     */
    public String truckNo;
    public PopupWindow popupWindow;
    public LinearLayout popupAnchorLayout;
    public Handler handler;
    /**
     * Width of popupAnchorLayout at the moment showPopup runs, used so the list matches the
     * anchor.
     */
    public int popupWidth;
    public PackInfoInModel selectedPackInfo;
    public PopupListAdapter truckAdapter;

    public TruckBargeAdapter packListAdapter;
    public ArrayList<String> stringList = new ArrayList<>();
    /**
     * Set to true whenever the select icon is tapped, whether or not a popup follows.
     */
    public Boolean selectClicked = false;
    public String yardCode;
    public int defaultCount = 10;
    public int counter = 0;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String errorMessage) {
        return false;
    }

    @Override
    public void onServerResponse(int reqType, int code, String result) {
        if ("queryInWeight".equals(requestTag)) {
            try {
                JSONObject datalistJson = new JSONObject(result);
                // Success is errorNo "000000"; the "data" field is itself a JSON string, so it is
                // parsed a second time into resultJson.
                if ("000000".equals(datalistJson.getString("errorNo"))) {
                    JSONObject resultJson = new JSONObject(datalistJson.getString("data"));
                    //查询有内容
                    if ("0000".equals(resultJson.getString("msgId"))) {
                        // Inner msgId "0000" means the query found containers; fastjson maps the
                        // result list, and its container numbers become the dialog items in the
                        // same order.
                        packInfoList = JSON.parseArray(resultJson.getString("result"), PackInfoInModel.class);
                        trunkNoItems = new String[packInfoList.size()];
                        for (int i = 0; i < packInfoList.size(); i++) {
                            trunkNoItems[i] = packInfoList.get(i).getCtnNo();
                        }
                        // With zero containers no dialog is shown and the screen stays as it was.
                        if (trunkNoItems.length != 0) {
                            trunkDialogBuilder.setTitle("请选择一个箱号");
                            trunkDialogBuilder.setItems(trunkNoItems, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {

                                    // i is the tapped row, which matches packInfoList because
                                    // trunkNoItems was built in the same order.
                                    selectedPackInfo = packInfoList.get(i);
                                    packJson = JSON.toJSONString(selectedPackInfo);
                                    Logger6.d("test", "packJsonString" + packJson);
                                    // The left column gets ship, container number and characters
                                    // 2-3 of ctnSizeType; the right column gets voyage, location
                                    // and characters 0-1. For a value "ABCD" that is "CD" and
                                    // "AB", so the value needs at least four characters or
                                    // substring throws.
                                    String TopStr1 = "船名：" + selectedPackInfo.getOutVesselNameE() +
                                            "<br/>" + "箱号：" + selectedPackInfo.getCtnNo() +
                                            "<br/>" + "箱型：" + selectedPackInfo.getCtnSizeType().substring(2, 4);

                                    String TopStr2 =
                                            "航次：" + selectedPackInfo.getOutboundVoyage() +
                                                    "<br/>" + "码头：" + selectedPackInfo.getActualLocation() +
                                                    "<br/>" + "尺寸：" + selectedPackInfo.getCtnSizeType().substring(0, 2);
                                    liftPackInfoText.setText(Html.fromHtml(TopStr1));
                                    rightPackInfoText.setText(Html.fromHtml(TopStr2));
                                    // Makes the container info block and the save control visible
                                    // once a container has been chosen.
                                    boxInfoLayout.setVisibility(View.VISIBLE);
                                    saveButtonText.setVisibility(View.VISIBLE);

                                }
                            });
                            // show() builds a new dialog from the builder each time, so every
                            // query opens a fresh dialog with the latest items.
                            trunkDialogBuilder.show();
                        }
                    } else {
                        // An empty msgDESC means the reason is carried in yardmsginfo instead, so
                        // that text is shown.
                        if ("".equals(resultJson.getString("msgDESC"))) {
                            this.showMessage(resultJson.getString("yardmsginfo"));
                        } else {
                            this.showMessage(resultJson.getString("msgDESC"));
                        }

                    }

                } else {
                    this.showMessage(datalistJson.getString("errorMsg"));
                }
            } catch (JSONException e1) {
                // Malformed JSON only prints a stack trace; the user sees no message.
                e1.printStackTrace();
            }
        }
        else if ("selectTrunckNoList".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject dataJson = new JSONObject(jsonObject.getString("data"));
                    dataJson.getString("inbouneInfoList");
                    // The truck list also arrives as a JSON string and is handed to fastjson for
                    // mapping.
                    String ss = dataJson.getString("inbouneInfoList");
                    Logger6.d("test", "returnempty:" + ss);
                    inbouneInfoList = JSON.parseArray(ss, InbouneInfoBody.class);
                    // The name array length follows the list size, zero when parsing yields null,
                    // so nameList[i] always lines up with inbouneInfoList.get(i) and an empty
                    // result gives an empty spinner.
                    String[] nameList = new String[inbouneInfoList == null ? 0 : inbouneInfoList.size()];
                    if (inbouneInfoList != null && inbouneInfoList.size() > 0) {
                        for (int i = 0; i < inbouneInfoList.size(); i++) {
                            nameList[i] = inbouneInfoList.get(i).getTruckNo();
                        }
                    }
                    //将可选内容与ArrayAdapter连接起来
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nameList);
                    //设置下拉列表的风格
                    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                    //将adapter 添加到spinner中
                    trunkNoSpinner.setAdapter(adapter);
                    //change default value
                    trunkNoSpinner.setSelection(findSelectedTruckIndex());
                    //添加Spinner事件监听
                    trunkNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Spinner position equals list index, so the truck number is read
                            // straight from inbouneInfoList.
                            truckNo = inbouneInfoList.get(position).getTruckNo();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    this.showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if ("apply".equals(requestTag)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // On success the server's errorMsg is shown as confirmation and the screen closes;
                // on failure the message is shown and the screen stays open for another attempt.
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    showMessage(jsonObject.getString("errorMsg"));
                    finish();
                } else {
                    this.showMessage(jsonObject.getString("errorMsg"));
                }

            } catch (JSONException e) {
                // JSON errors in this branch go to Logger6 instead of a printed stack trace.
                Logger6.log(context, e.getMessage().toString());
            }
        }

    }

    @Override
    public void onErrorResponse(int reqType, int code, String result) {

    }

    @Override
    public void initViews() {

        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard closed when the screen opens, even though it holds an edit
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleBar("还空预约", true);
        remarkText = findViewById(R.id.tv_remark);
        boxNoText = findViewById(R.id.tv_box);
        flagLayout = findViewById(R.id.flagLL);
        boatMasterText = findViewById(R.id.tv_boat_master);
        boxSizeText = findViewById(R.id.tv_box_size);
        boxStatusText = findViewById(R.id.tv_box_status);
        boxAddressText = findViewById(R.id.tv_box_address);
        tradeTypeText = findViewById(R.id.tv_trade_nw);
        flagText = findViewById(R.id.tv_flag);

        boxOutTimeText = findViewById(R.id.tv_box_out_time);
        orderTimeText = findViewById(R.id.tv_order_time);
        wharfSpinner = findViewById(R.id.wharfTv);
        startTimeSpinner = findViewById(R.id.spinner);

        trunkNoSpinner = findViewById(R.id.sp_trunk_no);
        saveButtonText = findViewById(R.id.saveBt);
        listLayout = findViewById(R.id.listViewLL);

        bkNameText = findViewById(R.id.tv_bk_name);
        getPackInfoButton = findViewById(R.id.getPackInfo);
        boxNoEdit = findViewById(R.id.boxTv);
        sureButton = findViewById(R.id.sureButton);
        cancelButton = findViewById(R.id.cancleButton);
        liftPackInfoText = findViewById(R.id.lift_packInfo);
        rightPackInfoText = findViewById(R.id.right_packInfo);
        boxInfoLayout = findViewById(R.id.boxInfoLL);

        endTimeSpinner = findViewById(R.id.spinnerUpdate);

        popupAnchorLayout = findViewById(R.id.popup_win);
        selectImage = findViewById(R.id.btn_select);
        selectUpdateImage = findViewById(R.id.btn_selectUpdate);

        timeEditUpdateText = findViewById(R.id.timeEditUpdate);
        dateLayoutUpdate = findViewById(R.id.dateLLUpdate);
        timeLayoutUpdate = findViewById(R.id.timeLLUpdate);
        sureButtonUpdate = findViewById(R.id.sureButtonUpdate);
        cancelButtonUpdate = findViewById(R.id.cancleButtonUpdate);
        cancelButtonUpdate.setOnClickListener(this);
        sureButtonUpdate.setOnClickListener(this);
        selectUpdateImage.setOnClickListener(this);
        saveButtonText.setOnClickListener(this);

        trunkDialogBuilder = new AlertDialog.Builder(this);

        selectImage.setOnClickListener(this);

        ArrayList<DataBeanX.TruckBargeOrderListBean.DataBean> packList = new ArrayList<>();
        packListAdapter = new TruckBargeAdapter(context, packList);

        bundle = getIntent().getExtras();
        // The extra is read without a null check, so the launching screen must supply a
        // LiftEmptyHistoryModel under "liftEmptySerialModel".
        liftEmptyHistory = (LiftEmptyHistoryModel) bundle.getSerializable("liftEmptySerialModel");
        boxNoText.setText("箱号：" + liftEmptyHistory.getCtnno());
        boatMasterText.setText("箱主：" + liftEmptyHistory.getCtnOperatorCode());
        boxSizeText.setText("箱型尺寸：" + liftEmptyHistory.getCtnSize());
        boxStatusText.setText("验箱信息:" + liftEmptyHistory.getCheckStatus());
        // An empty value and the literal text "null" are both treated as missing, and only the
        // label is printed; trade type and remark follow the same rule.
        if (StringUtils2.isEmpty(liftEmptyHistory.getWharfName()) || "null".equalsIgnoreCase(liftEmptyHistory.getWharfName())) {
            boxAddressText.setText("提箱码头：");
        } else {
            boxAddressText.setText("提箱码头：" + liftEmptyHistory.getWharfName());
        }
        if (StringUtils2.isEmpty(liftEmptyHistory.getTradeNw()) || "null".equalsIgnoreCase(liftEmptyHistory.getTradeNw())) {
            tradeTypeText.setText("内外贸：");
        } else {
            // N maps to domestic trade (内贸) and W to foreign trade (外贸); any other non-empty code
            // leaves the view's text untouched.
            if ("N".equalsIgnoreCase(liftEmptyHistory.getTradeNw())) {
                tradeTypeText.setText("内外贸：内贸");
            } else if ("W".equalsIgnoreCase(liftEmptyHistory.getTradeNw())) {
                tradeTypeText.setText("内外贸：外贸");
            }
        }
        // Exit time uses only an emptiness check, so a literal "null" would be displayed.
        if (TextUtils.isEmpty(liftEmptyHistory.getAwayTime())) {
            boxOutTimeText.setText("提箱出门时间：");
        } else {
            boxOutTimeText.setText("提箱出门时间：" + liftEmptyHistory.getAwayTime());
        }
        String remark = liftEmptyHistory.getRemark();
        if (StringUtils2.isEmpty(remark) || "null".equalsIgnoreCase(remark)) {
            remark = "";
        }
        remarkText.setText("备注信息：" + remark);
        remarkText.setTextColor(context.getResources().getColor(R.color.blue1));
        String flag = liftEmptyHistory.getFlag();
        // Only flag "Y", in any case, shows flagLayout; every other value hides it.
        if (StringUtils2.isNotEmpty(flag) && "Y".equalsIgnoreCase(flag)) {
            flagLayout.setVisibility(View.VISIBLE);
        } else {
            flagLayout.setVisibility(View.GONE);
        }
        // Period 1 gives 24 one-hour slots, which the later setSelection(currentHour()) calls rely
        // on to use the hour as a position.
        buildTimeSlots(1);
        // 将可选内容与ArrayAdapter连接起来
        ArrayAdapter<String> startAdapter = new ArrayAdapter<String>(
                this, R.layout.mytextview, timeSlotLabels);
        // 设置下拉列表的风格
        startAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // 将adapter 添加到spinner中
        startTimeSpinner.setAdapter(startAdapter);
        // 添加Spinner事件监听
        startTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {

                // Hours round-trip through formatHourLabel: start 9 gives "09:00", stripping ":00"
                // gives "09", parsing gives 9 and padding gives "09"; end 10 gives "10".
                // startTimeLabel keeps the slot's end, "10:00", so validation tests the end of the
                // slot.
                orderTimePartStart = padTwoDigits(Integer.parseInt(formatHourLabel(startHours[position]).replace(":00", ""))) + "";
                orderTimePartEnd = padTwoDigits(Integer.parseInt(formatHourLabel(endHours[position]).replace(":00", ""))) + "";
                startTimeLabel = formatHourLabel(endHours[position]);
                LogUtils.e("orderTimePartStart=" + orderTimePartStart + "orderTimePartEnd=" + orderTimePartEnd);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
        // currentHour is 0 to 23 and there are 24 slots, so at 14:xx the slot "14:00 - 15:00" is
        // preselected.
        startTimeSpinner.setSelection(currentHour());

        // Same adapter and same listener logic as the start spinner; whichever spinner reported a
        // selection last decides the three shared fields.
        endTimeSpinner.setAdapter(startAdapter);
        endTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {

                orderTimePartStart = padTwoDigits(Integer.parseInt(formatHourLabel(startHours[position]).replace(":00", ""))) + "";
                orderTimePartEnd = padTwoDigits(Integer.parseInt(formatHourLabel(endHours[position]).replace(":00", ""))) + "";
                startTimeLabel = formatHourLabel(endHours[position]);
                LogUtils.e("orderTimePartStart=" + orderTimePartStart + "orderTimePartEnd=" + orderTimePartEnd);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
        endTimeSpinner.setSelection(currentHour());

        // The booking date defaults to today; Calendar months are 0-based, so 1 is added before
        // storing.
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        orderTimeText.setText(selectedYear + "-" + padTwoDigits(selectedMonth) + "-" + padTwoDigits(selectedDay));

        String[] blockNames;
        // A single-entry array, so the wharf spinner can only ever show the pickup record's
        // position name.
        blockNames = new String[]{liftEmptyHistory.getActualPositionName()};
        actualPositionBlock = liftEmptyHistory.getActualPositionBlock();
        // With no position name the spinner gets no adapter and stays empty, while
        // actualPositionBlock is still sent on submit.
        if (!TextUtils.isEmpty(liftEmptyHistory.getActualPositionName())) {
            getResources().getStringArray(R.array.yardId);
            ArrayAdapter<String> blockAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, blockNames);
            //设置下拉列表的风格
            blockAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            //将adapter 添加到spinner中
            wharfSpinner.setAdapter(blockAdapter);
        }
        // Disabled so the yard shown cannot be changed by the user.
        wharfSpinner.setEnabled(false);
        orderTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // The dialog is created without a date-set listener; the positive button reads the
                // picker directly instead. It always opens on today, not on the last chosen date.
                final DatePickerDialog picker = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                picker.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mdatePicker = picker.getDatePicker();
                        int myear = mdatePicker.getYear();
                        int mmonth = mdatePicker.getMonth();
                        int mday = mdatePicker.getDayOfMonth();
                        selectedYear = myear;
                        // DatePicker months are 0-based too, hence the +1 before the value is
                        // stored and displayed.
                        selectedMonth = mmonth + 1;
                        selectedDay = mday;

                        orderTimeText.setText(selectedYear + "-" + padTwoDigits(selectedMonth) + "-" + padTwoDigits(selectedDay));
                    }
                });
                picker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // The minimum is one second before now, so today stays selectable while all
                // earlier days are blocked.
                picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                picker.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getPackInfo:
                // Length is checked on the raw text with any spaces, but spaces are stripped
                // before sending. 7 fits the seven digits and 11 fits the four letters plus seven
                // digits named in the message.
                if (boxNoEdit.getText().length() == 11 || boxNoEdit.getText().length() == 7) {
                    requestTag = "queryInWeight";
                    ApiRequests.queryInWeight(context, boxNoEdit.getText().toString().replace(" ", ""), yardCode, responseHandler, requestQueueHolder.getRequestQueue());
                } else {
                    this.showMessage("请输入箱号后7位数字或4位字母加7位数字");
                }
                break;
            case R.id.btn_select:
                // The popup needs a non-empty truck list from the truck-list request; otherwise
                // the tap only sets the flag.
                selectClicked = true;
                if (inbouneInfoList != null && inbouneInfoList.size() != 0) {
                    showPopup();
                }
                break;
            case R.id.saveBt:
                // An empty string from validateBookingTime means the booking time is acceptable;
                // any other value is the message to show.
                String checkTime = validateBookingTime();
                if ("".equals(checkTime)) {
                    // submit
                    requestTag = "apply";
                    // The date goes in as displayed, "yyyy-MM-dd". The slot hours are the
                    // two-digit strings set by the spinner listeners, which are "00" and "01" from
                    // buildTimeSlots until a selection arrives.
                    ApiRequests.applyReturnEmpty(context, liftEmptyHistory.getWeightPackRecordId(),
                            actualPositionBlock, truckNo,
                            orderTimeText.getText().toString(),
                            orderTimePartStart,
                            orderTimePartEnd,
                            liftEmptyHistory.getFlag(),
                            responseHandler, requestQueueHolder.getRequestQueue());
                } else {
                    showMessage(checkTime);
                }
                break;
            case R.id.timeEditUpdate:
                Calendar calendar = Calendar.getInstance();
                // Same picker logic as the booking date field, but it writes to timeEditUpdateText
                // while sharing the selectedYear, selectedMonth and selectedDay fields.
                final DatePickerDialog picker = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                picker.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mdatePicker = picker.getDatePicker();
                        int myear = mdatePicker.getYear();
                        int mmonth = mdatePicker.getMonth();
                        int mday = mdatePicker.getDayOfMonth();
                        selectedYear = myear;
                        selectedMonth = mmonth + 1;
                        selectedDay = mday;

                        timeEditUpdateText.setText(selectedYear + "-" + padTwoDigits(selectedMonth) + "-" + padTwoDigits(selectedDay));
                    }
                });
                picker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                picker.show();
                break;
            case R.id.view_gray:
                grayMaskLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_return_empty_submit);

        initPageData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the truck list and spinner are rebuilt each time the screen
        // comes back. It also resets requestTag, so a response still pending from an earlier
        // request would be handled by the truck-list branch. The request body is an empty JSON
        // object.
        requestTag = "selectTrunckNoList";
        JSONObject jsonObject = new JSONObject();
        ApiRequests.selectTruckNoList(context, jsonObject, responseHandler, requestQueueHolder.getRequestQueue());
    }

    public final void initPageData() {

    }

    /**
     * Returns "" when the booking is acceptable and otherwise a message, by joining the date text
     * with the end hour of the chosen slot.
     */
    public final String validateBookingTime() {
        String checkResult = "";
        // For a date text "yyyy-MM-dd" and end label "10:00", appending "00" gives
        // "yyyy-MM-dd10:0000". Removing the colons gives "yyyy-MM-dd100000", which the pattern
        // below reads as 10:00:00.
        String dateTimeText = orderTimeText.getText() + startTimeLabel + "00";
        Logger6.log(context, dateTimeText);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddHHmmss");
        try {
            // SimpleDateFormat is lenient by default, so end hour 24 from the last slot parses as
            // midnight at the start of the next day.
            Date dateTime = dateFormat.parse(dateTimeText.replace(":", ""));
            // A slot passes while its end is still in the future, so the current hour's slot is
            // accepted until it ends.
            if (dateTime.after(new Date())) {
                return checkResult;
            } else {
                checkResult = "预约时间必须在当前时间之后";
            }
        } catch (ParseException e) {
            // A parse failure leaves checkResult empty, which the caller treats as a valid time.
            e.printStackTrace();
        }
        return checkResult;
    }

    /**
     * Device local hour on the 24-hour clock, 0 to 23, used directly as a time spinner position.
     */
    public final int currentHour() {
        SimpleDateFormat df = new SimpleDateFormat("HH");
        return Integer.parseInt(df.format(new Date()));
    }

    /**
     * Splits the day into 24/period slots labelled "i:00 - (i+period):00" without padding; period
     * 2 gives 12 slots from "0:00 - 2:00" to "22:00 - 24:00". Each case also resets
     * orderTimePartStart and orderTimePartEnd to the first slot. Periods other than 1, 2, 3, 4, 6,
     * 8, 12 and 24 match no case and leave every array and field unchanged.
     */
    public void buildTimeSlots(int period) {
        Logger6.log(context, "mytest:" + period);
        switch (period) {
            case 1:
                timeSlotLabels = new String[24];
                endHours = new int[24];
                startHours = new int[24];
                orderTimePartStart = "00";
                orderTimePartEnd = "01";
                for (int i = 0; i < 24; i++) {
                    // The last slot ends at 24, which formatHourLabel later renders as "24:00".
                    timeSlotLabels[i] = i + ":00 - " + (i + 1) + ":00";
                    startHours[i] = i;
                    endHours[i] = i + 1;
                }
                break;
            case 2:
                timeSlotLabels = new String[12];
                endHours = new int[12];
                startHours = new int[12];
                orderTimePartStart = "00";
                orderTimePartEnd = "02";
                // i steps through hours by the period while j counts slots, so j ends at
                // 24/period, matching the array length.
                for (int i = 0, j = 0; i < 24; i = i + 2, j++) {
                    timeSlotLabels[j] = i + ":00 - " + (i + 2) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 2;

                }
                break;
            case 3:
                timeSlotLabels = new String[8];
                endHours = new int[8];
                startHours = new int[8];
                orderTimePartStart = "00";
                orderTimePartEnd = "03";
                for (int i = 0, j = 0; i < 24; i = i + 3, j++) {
                    timeSlotLabels[j] = i + ":00 - " + (i + 3) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 3;
                }
                break;
            case 4:
                timeSlotLabels = new String[6];
                endHours = new int[6];
                startHours = new int[6];
                orderTimePartStart = "00";
                orderTimePartEnd = "04";
                for (int i = 0, j = 0; i < 24; i = i + 4, j++) {
                    timeSlotLabels[j] = i + ":00 - " + (i + 4) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 4;
                }
                break;
            case 6:
                timeSlotLabels = new String[4];
                endHours = new int[4];
                startHours = new int[4];
                orderTimePartStart = "00";
                orderTimePartEnd = "06";
                for (int i = 0, j = 0; i < 24; i = i + 6, j++) {
                    timeSlotLabels[j] = i + ":00 - " + (i + 6) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 6;
                }
                break;
            case 8:
                timeSlotLabels = new String[3];
                endHours = new int[3];
                startHours = new int[3];
                orderTimePartStart = "00";
                orderTimePartEnd = "08";
                for (int i = 0, j = 0; i < 24; i = i + 8, j++) {
                    timeSlotLabels[j] = i + ":00 - " + (i + 8) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 8;
                }
                break;
            case 12:
                timeSlotLabels = new String[2];
                endHours = new int[2];
                startHours = new int[2];
                orderTimePartStart = "00";
                orderTimePartEnd = "12";
                for (int i = 0, j = 0; i < 24; i = i + 12, j++) {
                    timeSlotLabels[j] = i + ":00 - " + (i + 12) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 12;
                }
                break;
            case 24:
                timeSlotLabels = new String[1];
                endHours = new int[1];
                startHours = new int[1];
                orderTimePartStart = "00";
                orderTimePartEnd = "24";
                // The loop runs once, giving the whole day as a single slot.
                for (int i = 0, j = 0; i < 24; i = i + 24, j++) {
                    timeSlotLabels[j] = i + ":00 - " + (i + 24) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 24;
                }
                break;
        }
    }
    /**
     * Position of the first truck whose number equals the one held in PrefsStore; 0 when the list
     * is null, empty or has no match, so the first truck is preselected.
     */
    public final int findSelectedTruckIndex() {
        if (inbouneInfoList != null && inbouneInfoList.size() > 0) {
            for (int i = 0; i < inbouneInfoList.size(); i++) {
                if (PrefsStore.getTruckNo(this).equals(inbouneInfoList.get(i).getTruckNo())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Pads single-digit hours: 9 becomes "09:00", while 10 and 24 become "10:00" and "24:00".
     */
    public String formatHourLabel(int hour) {
        String timeLabel = "";
        if (hour < 10) {
            timeLabel = "0" + hour + ":00";
        } else {
            timeLabel = hour + ":00";
        }
        return timeLabel;
    }

    /**
     * 5 becomes "05" and 12 stays "12"; used for the month, the day and the slot hours.
     */
    public String padTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        }
        return number + "";
    }

    /**
     * Shows the truck list as a dropdown under popupAnchorLayout. The first PopupWindow built here
     * is replaced by a second one sized to the anchor's current width, which is 0 if the anchor
     * has not been laid out yet.
     */
    public final void showPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popupwindown_index_optins, null);
        popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setContentView(popView);
        popupWidth = popupAnchorLayout.getWidth();
        handler = new Handler();
        if (inbouneInfoList != null) {
            truckAdapter = new PopupListAdapter(context, inbouneInfoList, handler);
            ((ListView) popView.findViewById(R.id.indexPopWinList)).setAdapter(truckAdapter);
        }
        popupWindow = new PopupWindow(popView,
                popupWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it; the -3 offset pulls the popup three pixels up toward the anchor.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(popupAnchorLayout, 0, -3);
    }
}
