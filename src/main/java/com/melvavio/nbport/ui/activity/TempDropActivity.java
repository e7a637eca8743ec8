/*
 * Books a time slot for collecting a container: it shows the yard, container number and size type
 * from the TempDropModel passed in the intent extras, and splits the day into slots based on the
 * "codeValue" extra. Truck numbers are loaded from the server, and picking one fills the
 * truck-number field. Saving runs three steps in order: the typed truck is sent with
 * insertInportPassInfo, the chosen slot's end is checked against the current time, and after a
 * confirm dialog the booking is sent with addZlCtn. The reply then either shows success, offers
 * payment or cancellation, or shows the error. All network calls share the pendingRequest field,
 * which allows one request at a time and routes each reply in onServerResponse.
 */
package com.melvavio.nbport.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InbouneInfoBody;
import com.melvavio.nbport.model.TempDropModel;
import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.MessageDialog;
import unnamed.PrefsStore;
import unnamed.Logger6;
import unnamed.BaseActivity2;

/**
 * 司机预约界面
 */
public class TempDropActivity extends BaseActivity2 {
    private TextView         saveButton;
    private TextView         timeView;
    private TextView         wharfView;               //码头
    private TextView         boxView;                 //集装箱号
    private TextView         boxIdView;               //箱型
    private Spinner          startTimeSpinner;
    private Spinner          truckNoSpinner;
    private EditText         enterPortEdit;
    private TempDropModel    tempDropModel;
    private String[]         timeSlots;
    private String[]         truckNos;
    /**
     * Name of the request now in flight, or null when none is. onServerResponse uses it to pick
     * which reply branch to run, and each sender checks it first so a second tap cannot start an
     * overlapping request.
     */
    private String           pendingRequest;
    /**
     * Slot length in hours, read from the extras as a string and parsed in initViews. It must be a
     * decimal integer string, because Integer.parseInt throws NumberFormatException otherwise.
     */
    private String           codeValue;
    /**
     * startHours and endHours run parallel to timeSlots: entry i holds the start and end hour of
     * the label at index i.
     */
    private int[]            startHours;
    private int[]            endHours;
    /**
     * Month is kept 1-based in both places that set it (Calendar.MONTH + 1 and
     * DatePicker.getMonth() + 1), so it can be printed and formatted directly.
     */
    public int               year, month, day;
    /**
     * Start of the chosen slot. buildTimeSlots seeds it as "00", and a spinner selection replaces
     * it with formatHour output such as "06:00". Either form works with the substring(0, 2) used
     * at submit time.
     */
    private String           startTime;
    /**
     * End of the chosen slot, despite its name. It is seeded as a two-digit string like "02" and
     * later replaced with text like "08:00". It is used both for the future-time check and for
     * orderEndTime.
     */
    private String           slotHours;
    private ConfirmDialog    confirmDialog;
    /**
     * Date part of the booking as yyyy-MM-dd with zero padding, fixed when the submit confirm
     * dialog is built.
     */
    private String           orderDate;
    private List<InbouneInfoBody> inbouneInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_temp_drop);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The truck list request carries an empty JSON body.
        JSONObject jsonObject = new JSONObject();
        // This runs on every return to the foreground, for example back from PayActivity, so it
        // reloads the truck list when no other request is pending.
        if (pendingRequest == null) {
            pendingRequest = "selectTrunckNoList";
            ApiRequests.selectTruckNoList(context, jsonObject, handler, requestQueue.getTag());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeEdit:
                final Calendar calendar = Calendar.getInstance();
                // The dialog gets no date-set listener. The custom positive button below reads the
                // picker directly instead, and the picker opens on today.
                final DatePickerDialog picker = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                picker.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mPackerPicker = picker.getDatePicker();
                        int mYear = mPackerPicker.getYear();
                        // DatePicker months are 0-based, so 1 is added to keep month in the
                        // 1-based form the rest of the class expects.
                        int mMonth = mPackerPicker.getMonth() + 1;
                        int mDay = mPackerPicker.getDayOfMonth();
                        year = mYear;
                        month = mMonth;
                        day = mDay;
                        timeView.setText(year + "-" + month + "-" + day);
                    }
                });
                picker.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Makes today the earliest selectable day. Subtracting one second keeps the
                // minimum just before the current instant.
                picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                picker.show();
                break;
            case R.id.saveBt:
                // Only spaces are stripped for this emptiness check; the unstripped text is what
                // gets sent as truckNo.
                if (!"".equals(enterPortEdit.getText().toString().replace(" ", ""))) {
                    // A tap while another request is in flight is ignored.
                    if (pendingRequest != null) {
                        break;
                    }
                    pendingRequest = "insertInportPassInfo";
                    JSONObject json = new JSONObject();
                    try {
                        json.put("truckNo", enterPortEdit.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply arrives in onServerResponse under "insertInportPassInfo". Only a
                    // successful reply leads on to the time check and the submit dialog.
                    ApiRequests.insertInportPassInfo(context, json, handler, requestQueue.getTag());

                } else {
                    showToast("作业号不能为空");
                }
                break;
        }
    }

    @Override
    public void initViews() {
        setTitleBar("提重预约", true);
        saveButton = findViewById(R.id.saveBt);
        timeView = findViewById(R.id.timeEdit);
        wharfView = findViewById(R.id.wharfTv);
        boxView = findViewById(R.id.boxTv);
        boxIdView = findViewById(R.id.boxIdTv);
        startTimeSpinner = findViewById(R.id.spinner);
        truckNoSpinner = findViewById(R.id.spinner1);
        enterPortEdit = findViewById(R.id.enterportId);

        timeView.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // extrasBundle is assigned here without a local declaration, so the field comes from the
        // base class.
        extrasBundle = getIntent().getExtras();
        if (null != extrasBundle) {
            tempDropModel = (TempDropModel) extrasBundle.getSerializable("tempDropModel");
            codeValue = extrasBundle.getString("codeValue");
        }

        //设置文本数据
        wharfView.setText(tempDropModel.getYardName());
        boxView.setText(tempDropModel.getCtnno());
        boxIdView.setText(tempDropModel.getCtnSizeType());
        // 根据 busionTime决定 预约时间段
        buildTimeSlots(Integer.parseInt(codeValue));
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, timeSlots);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        startTimeSpinner.setAdapter(timeAdapter);
        startTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes startHours and endHours because they
                // were built in the same order as timeSlots.
                startTime = formatHour(startHours[position]);
                slotHours = formatHour(endHours[position]);
                LogUtils.e("orderTimePartStart=" + startTime + "orderTimePartEnd=" + slotHours);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The date shown starts as today in unpadded form, e.g. month 3 day 7 shows as "-3-7".
        // Padding is applied only when the date is sent.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        timeView.setText(year + "-" + month + "-" + day);
    }

    /**
     * Only the values 1, 2, 3, 4, 6, 8, 12 and 24 are handled, and each divides 24 evenly. For a
     * step n, the three arrays get 24 / n entries, and entry j spans hours j*n to j*n + n. For
     * example, busionTime 6 gives four slots: "0:00 ~ 6:00", "6:00 ~ 12:00", "12:00 ~ 18:00" and
     * "18:00 ~ 24:00". Any other value leaves the arrays as they were.
     */
    public void buildTimeSlots(int busionTime) {
        Logger6.log(this.context, "mytest:" + busionTime);
        switch (busionTime) {
            case 1:
                timeSlots = new String[24];
                startHours = new int[24];
                endHours = new int[24];
                startTime = "00";
                slotHours = "01";
                // In every case, i steps through the start hours while j counts array slots. The
                // loop ends when i reaches 24, so the last slot always ends at hour 24.
                for (int i = 0, j = 0; i < 24; i++, j++) {
                    timeSlots[j] = i + ":00 ~ " + (i + 1) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 1;
                }
                break;
            case 2:
                timeSlots = new String[12];
                startHours = new int[12];
                endHours = new int[12];
                startTime = "00";
                slotHours = "02";
                for (int i = 0, j = 0; i < 24; i += 2, j++) {
                    timeSlots[j] = i + ":00 ~ " + (i + 2) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 2;
                }
                break;
            case 3:
                timeSlots = new String[8];
                startHours = new int[8];
                endHours = new int[8];
                startTime = "00";
                slotHours = "03";
                for (int i = 0, j = 0; i < 24; i += 3, j++) {
                    timeSlots[j] = i + ":00 ~ " + (i + 3) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 3;
                }
                break;
            case 4:
                timeSlots = new String[6];
                startHours = new int[6];
                endHours = new int[6];
                startTime = "00";
                slotHours = "04";
                for (int i = 0, j = 0; i < 24; i += 4, j++) {
                    timeSlots[j] = i + ":00 ~ " + (i + 4) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 4;
                }
                break;
            case 6:
                timeSlots = new String[4];
                startHours = new int[4];
                endHours = new int[4];
                startTime = "00";
                slotHours = "06";
                for (int i = 0, j = 0; i < 24; i += 6, j++) {
                    timeSlots[j] = i + ":00 ~ " + (i + 6) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 6;
                }
                break;
            case 8:
                timeSlots = new String[3];
                startHours = new int[3];
                endHours = new int[3];
                startTime = "00";
                slotHours = "08";
                for (int i = 0, j = 0; i < 24; i += 8, j++) {
                    timeSlots[j] = i + ":00 ~ " + (i + 8) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 8;
                }
                break;
            case 12:
                timeSlots = new String[2];
                startHours = new int[2];
                endHours = new int[2];
                startTime = "00";
                slotHours = "12";
                for (int i = 0, j = 0; i < 24; i += 12, j++) {
                    timeSlots[j] = i + ":00 ~ " + (i + 12) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 12;
                }
                break;
            case 24:
                timeSlots = new String[1];
                startHours = new int[1];
                endHours = new int[1];
                startTime = "00";
                slotHours = "24";
                for (int i = 0, j = 0; i < 24; i += 24, j++) {
                    timeSlots[j] = i + ":00 ~ " + (i + 24) + ":00";
                    startHours[j] = i;
                    endHours[j] = i + 24;
                }
                break;
        }
    }

    //格式化小时
    public String formatHour(int hour) {
        // Pads single-digit hours to two digits and adds ":00". For example, 8 becomes "08:00" and
        // 24 becomes "24:00".
        if (hour < 10) {
            return "0" + hour + ":00";
        } else {
            return hour + ":00";
        }
    }

    //格式化月份和日期
    public String formatTwoDigits(int moth) {
        // Pads to two digits: 5 becomes "05" and 12 stays "12".
        return moth < 10 ? "0" + moth : moth + "";
    }

    @Override
    public void onServerResponse(int requestId, int status, String response) {
        // Responses are routed by pendingRequest, which is set just before each request is sent.
        // It is cleared once a response or error arrives, and no new request is sent while one is
        // still pending.
        if ("selectTrunckNoList".equals(pendingRequest)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // "000000" marks success in every reply handled here.
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject dataJson = new JSONObject(jsonObject.getString("data"));
                    dataJson.getString("inbouneInfoList");
                    String truckNoListData = dataJson.getString("inbouneInfoList");
                    Logger6.debug("test", truckNoListData);
                    // fastjson maps each element of the inbouneInfoList array onto an
                    // InbouneInfoBody.
                    inbouneInfoList = JSON.parseArray(truckNoListData, InbouneInfoBody.class);
                    // With an empty or null list, the truck spinner keeps whatever adapter it had
                    // before.
                    if (inbouneInfoList != null && inbouneInfoList.size() != 0) {
                        truckNos = new String[inbouneInfoList.size()];
                        for (int i = 0; i < inbouneInfoList.size(); i++) {
                            truckNos[i] = inbouneInfoList.get(i).getTruckNo();
                        }
                        // 将可选内容与ArrayAdapter连接起来
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, truckNos);
                        // 设置下拉列表的风格
                        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        // 将adapter 添加到spinner中
                        truckNoSpinner.setAdapter(adapter);
                        // 添加事件Spinner事件监听
                        truckNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing a truck overwrites the truck-number field, so the value
                                // sent on save is the last truck picked or typed.
                                enterPortEdit.setText(truckNos[position]);
                                inputMethodManager.hideSoftInputFromWindow(enterPortEdit.getWindowToken(), 0); // 强制隐藏键盘
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                                inputMethodManager.hideSoftInputFromWindow(enterPortEdit.getWindowToken(), 0); // 强制隐藏键盘
                            }
                        });
                    }


                } else {
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("submitTempDrop".equals(pendingRequest)) {
            try {
                Logger6.debug("----test------", response);
                JSONObject jsonObject = new JSONObject(response);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    final MessageDialog messageDialog = new MessageDialog(context);
                    messageDialog.setMessage("预约成功，请按时进港提重！");
                    messageDialog.setButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                            openActivity(DriverHomeActivity.class, true);
                        }
                    });
                    messageDialog.show();


                } else if ("000001".equals(jsonObject.getString("errorNo"))) {
                    // Code "000001" means the booking needs payment. Its data object carries
                    // payno, amount and msgInfo, which feed the dialog below.
                    jsonObject.getJSONObject("data").getString("orderId");
                    final String payNo = jsonObject.getJSONObject("data").getString("payno");
                    final String amount = jsonObject.getJSONObject("data").getString("amount");
                    confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setPositiveText("确定并支付");
                    confirmDialog.setMessage(jsonObject.getJSONObject("data").getString("msgInfo"));
                    confirmDialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cancel reply matches no branch of onServerResponse, so it only
                            // clears pendingRequest at the end of that method.
                            pendingRequest = "cancleInWeight";
                            confirmDialog.cancel();
                            ApiRequests.cancelLiftWeightPay(context, payNo, "zl", handler, requestQueue.getTag());
                        }
                    });
                    confirmDialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();
                            Bundle bundle = new Bundle();
                            bundle.putString("orderIdLast", payNo);
                            bundle.putString("price", amount);
                            bundle.putString("busiType", "08");
                            // Opens PayActivity with request code 100, passing payno as
                            // orderIdLast and busiType "08". Returning here runs onResume, which
                            // reloads the truck list.
                            openActivityForResult(PayActivity.class, bundle, 100, false);
                        }
                    });
                    confirmDialog.show();

                } else {
                    final MessageDialog messageDialog = new MessageDialog(this);
                    messageDialog.setMessage(jsonObject.optString("errorMsg"));
                    messageDialog.setButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    // The error dialog cannot be dismissed with Back, only with its button.
                    messageDialog.setCancelable(false);
                    messageDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger6.debug("错误", e.getMessage());
            }
        } else if ("insertInportPassInfo".equals(pendingRequest)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    // This builds the end of the chosen slot as a timestamp. For example, a 4-hour
                    // slot 8:00~12:00 gives slotHours "12:00". The string is yyyy-MM-dd followed
                    // by "12:0000", and removing the colons leaves "yyyy-MM-dd120000", which is
                    // noon on the chosen day.
                    String dateTime = year + "-" + formatTwoDigits(month) + "-" + formatTwoDigits(day) + slotHours + "00";
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHHmmss");
                    try {
                        // The slot passes if its end lies in the future, even if its start has
                        // already passed. With the default lenient SimpleDateFormat, an end hour
                        // of 24 rolls over to midnight of the next day.
                        boolean inFuture = sdf.parse(dateTime.replace(":", "")).after(new Date());
                        if (inFuture) {
                            // The dialog is shown before pendingRequest is cleared at the end of
                            // this method. By the time the user taps confirm it is null, so the
                            // submit can go through.
                            showSubmitConfirm();
                        } else {
                            showToast("预约时间必须在当前时间之后");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String truckLicense = jsonObject.getJSONObject("data").getString("truckLicense");
                    // The truck licence from the reply is stored whether or not the time check
                    // passed.
                    PrefsStore.saveTruckLicense(context, truckLicense);
                } else {
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every reply clears the marker, whichever branch ran and whether or not parsing threw.
        pendingRequest = null;
    }

    /**
     * Builds and shows the final confirm dialog. Confirming sends the booking under the
     * "submitTempDrop" marker, and its reply is handled in onServerResponse.
     */
    public final void showSubmitConfirm() {
        orderDate = year + "-" + formatTwoDigits(month) + "-" + formatTwoDigits(day);
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage("是否提交提重预约");
        confirmDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guards against a second tap while the booking is already being sent.
                if (pendingRequest != null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("barcode", tempDropModel.getBarcode());
                    // Only the two-digit hour goes into the times. For example, slot 6:00~8:00
                    // with orderDate D sends orderStartTime "D 06" and orderEndTime "D 08".
                    jsonObject.put("orderStartTime", orderDate + " " + startTime.substring(0, 2));
                    jsonObject.put("orderEndTime", orderDate + " " + slotHours.substring(0, 2));
                    jsonObject.put("ctnno", tempDropModel.getCtnno());
                    // The dialog is dismissed only after both JSON puts succeed, so it stays open
                    // if building the body throws.
                    confirmDialog.dismiss();
                    pendingRequest = "submitTempDrop";
                    ApiRequests.addZlCtn(context, jsonObject, handler, requestQueue.getTag());
                } catch (JSONException e) {
                    Logger6.log(context, e.getMessage());
                }


            }
        });
        confirmDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public boolean onInterceptResult(int requestId, int status, String response) {
        // Returns false for every response without looking at it.
        return false;
    }


    @Override
    public void onErrorResponse(int requestId, int status, String message) {
        // Clearing the marker after a failed request lets the next request be sent.
        pendingRequest = null;
    }


    @Override
    public void onStateChanged(int state) {
    }


    @Override
    public void onSessionExpired() {
        // An expired session also clears the marker, so the screen does not stay blocked from
        // sending requests.
        pendingRequest = null;
    }

}
