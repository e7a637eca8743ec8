/*
 * Shows a driver's booked lift order, with a QR code and a barcode for the gate and buttons that
 * depend on the order's status. onResume reads the order from the intent extras, and the pack info
 * and unbox address too when from is not "zl". It then asks for pass info for the truck and fills
 * the labels and button visibility. Each network call first stores a name in pendingAction, and
 * onServerResponse picks its handling branch by that name. A panel edits the booking's date and
 * time slot: buildTimeSlots fills the slot arrays, the spinner and date picker write the chosen
 * values, and the sure button checks them with checkOrderTime before sending an update.
 */
package com.melvavio.nbport.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.LiftWeightDriverOrderModel;
import com.melvavio.nbport.model.LiftWeightPackInfoModel;
import com.melvavio.nbport.model.LiftWeightUnboxAddressModel;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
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
import unnamed.Logger;
import unnamed.QrCodeUtils;
import unnamed.BaseActivity2;

/**
 * 司机查看预约获取的订单
 */
public class ShowLifitingOrderActivity extends BaseActivity2 {

    /**
     * Holds the QR code built after a successful insertInportPassInfo response; scanImage2 holds a
     * barcode of the pack serial number.
     */
    private ImageView scanImage;
    private ImageView scanImage2;
    private TextView truckLabel;
    private TextView wharfLabel;
    private TextView boxLabel;
    private TextView reserveNoText;
    private TextView detailButton;//预约单详情
    private TextView cancelBookingButton;//取消预约
    /**
     * Opens the panel with the truck number shown read-only; onResume wires it to onClick only for
     * some statuses.
     */
    private TextView truckNoButton;
    /**
     * Opens the bill screen; onResume shows it only when the order has a payno.
     */
    private TextView billButton;
    private TextView rebackBoxButton;//还重

    /**
     * packInfo and unboxAddress are read from extras only when from is not "zl"; otherwise they
     * keep their previous value, null at first.
     */
    private LiftWeightPackInfoModel packInfo;
    private LiftWeightUnboxAddressModel unboxAddress;
    /**
     * Read from extras in onResume and dereferenced by most handlers, so those handlers assume the
     * extras were present.
     */
    private LiftWeightDriverOrderModel driverOrder;

    /**
     * Overlay holding the truck number and the date/slot editor; the truck number button shows it,
     * and the cancel and sure buttons hide it.
     */
    private FrameLayout trunkPanel;
    private Button cancelUpdateButton;
    private Button sureButton;
    private ImageView selectButton;
    private LinearLayout popupWindow;
    private LinearLayout dateLayout;
    private TextView timeText;
    private EditText portIdEdit;
    private EditText portIdUpdateEdit;

    /**
     * Lists hourLabels; choosing an item writes partStart, partEnd and startLabel from the
     * parallel arrays.
     */
    private Spinner slotSpinner;
    /**
     * hourLabels, startHours and endHours are built together with equal length, so index i
     * describes the same slot in all three.
     */
    private String[] hourLabels;
    private int[] startHours;
    private int[] endHours;
    /**
     * Sent as orderTimePartStart/orderTimePartEnd. buildTimeSlots seeds them as bare two-digit
     * hours, and the spinner overwrites them in "HH:00" form.
     */
    private String partStart;
    private String partEnd;
    /**
     * Set from the end hour of the chosen slot; checkOrderTime appends it to the date to build the
     * time it compares with now.
     */
    private String startLabel;

    /**
     * Kept in a field so onServerResponse can dismiss it after a successful cancellation.
     */
    private ConfirmDialog cancelDialog;
    /**
     * year, month and day hold the chosen date with a 1-based month, because both writers add 1 to
     * the 0-based Calendar or DatePicker month.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Set after a successful cancellation; the non-"zl" branch of onResume then keeps the cancel
     * button hidden.
     */
    private boolean cancelled = false;
    /**
     * "zl" selects the alternate flow. onResume overwrites this with bundle.getString, which may
     * give null; every test is "zl".equals(from), so null acts like any non-"zl" value.
     */
    private String from = "";

    /**
     * One field for all requests, so each response is read according to whichever action was
     * started most recently.
     */
    private String pendingAction;

    @Override
    public void initViews() {
        setTitleBar("订单详情", true);

        scanImage = findViewById(R.id.imageScan);
        scanImage2 = findViewById(R.id.imageScan2);
        truckLabel = findViewById(R.id.tv1);
        wharfLabel = findViewById(R.id.tv2);
        boxLabel = findViewById(R.id.tv3);
        reserveNoText = findViewById(R.id.tv4);
        detailButton = findViewById(R.id.tv5);
        cancelBookingButton = findViewById(R.id.tv6);
        truckNoButton = findViewById(R.id.tv7);
        billButton = findViewById(R.id.tv9);
        rebackBoxButton = findViewById(R.id.tv_reback_box);
        detailButton.setOnClickListener(this);
        rebackBoxButton.setOnClickListener(this);

        //改变时间段
        dateLayout = findViewById(R.id.dateLLUpdate);
        timeText = findViewById(R.id.timeEditUpdate);
        portIdEdit = findViewById(R.id.enterportId);
        portIdUpdateEdit = findViewById(R.id.enterportIdUpdate);

        selectButton = findViewById(R.id.btn_selectUpdate);
        slotSpinner = findViewById(R.id.spinnerUpdate);
        sureButton = findViewById(R.id.sureButtonUpdate);
        cancelUpdateButton = findViewById(R.id.cancleButtonUpdate);
        trunkPanel = findViewById(R.id.showTrunkLLUpdate);
        cancelUpdateButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        timeText.setOnClickListener(this);
        popupWindow = findViewById(R.id.popup_win);
        // A one-hour gap gives 24 slots whose positions equal the hour of the day, so
        // currentHour() below is a valid spinner index.
        buildTimeSlots(1);
        ArrayAdapter<String> adp = new ArrayAdapter<>(this, R.layout.mytextview, hourLabels);
        adp.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        slotSpinner.setAdapter(adp);
        slotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Example: position 9 gives partStart "09:00", partEnd "10:00" and startLabel
                // "10:00".
                partStart = formatHour(startHours[position]);
                partEnd = formatHour(endHours[position]);
                startLabel = formatHour(endHours[position]);
                LogUtils.e("orderTimePartStart=" + partStart + "orderTimePartEnd=" + partEnd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Makes the slot containing the current hour the default choice.
        slotSpinner.setSelection(currentHour());

        Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March gives 2, stored as 3 and shown as "03" by padTwo.
        month = ca.get(Calendar.MONTH) + 1;
        day = ca.get(Calendar.DAY_OF_MONTH);
        // Produces yyyy-MM-dd text, which checkOrderTime later parses with the pattern
        // "yyyy-MM-ddHHmmss".
        timeText.setText(year + "-" + padTwo(month) + "-" + padTwo(day));

        // onResume may replace this listener with the activity's onClick, whose tv7 branch does
        // the same steps.
        truckNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 集卡作业单号 */
                trunkPanel.getBackground().setAlpha(120);
                trunkPanel.setVisibility(View.VISIBLE);
                // The truck number is shown but disabled, so the panel changes only the date and
                // slot; checkOrderTime still requires the field to be non-blank.
                portIdUpdateEdit.setText(driverOrder.getTruckNo());
                portIdUpdateEdit.setEnabled(false);
            }
        });
        billButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the order and from to the bill screen, unlike the tv9 branch of
                // onClick, which passes only the order.
                bundle = new Bundle();
                bundle.putSerializable("liftWeightDriverModel", driverOrder);
                bundle.putString("from", from);
                openActivity(ShowLifitingOrderBillActivity.class, bundle, false);
            }
        });
    }

    /**
     * Returns "" when the input is acceptable, else a message to show. It checks the truck number
     * first, then whether the date plus the slot time lies after now. If parsing throws, the
     * exception is only printed and "" is returned, so the update goes ahead.
     */
    private String checkOrderTime() {
        String orderTime = timeText.getText() + startLabel + "00";
        Logger.log(context,orderTime);
        String msg = "";
        String utype = portIdUpdateEdit.getText().toString();
        // Spaces are removed before measuring, so a field holding only spaces counts as empty.
        if (utype.replace(" ", "").length() == 0) {
            msg = "作业号不能为空";
            return msg;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHHmmss");
        Date dt2;
        try {
            // Removing colons turns "10:00" + "00" into "100000", matching HHmmss. For the text
            // "...-03-05" this parses as 10:00:00 on that day. A "24:00" label gives hour 24,
            // which the default lenient SimpleDateFormat rolls to 00:00 of the next day.
            dt2 = format.parse(orderTime.replace(":", ""));
            // Uses "not after", so a time equal to now is rejected as well.
            if (!dt2.after(new Date())) {
                msg = "预约时间必须在当前时间之后";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Formats the current time with "HH" in the default time zone and parses it, giving 0 to 23.
     */
    public int currentHour() {
        SimpleDateFormat format = new SimpleDateFormat("HH");
        int hour = Integer.parseInt(format.format(new Date()));
        return hour;
    }

    /**
     * timeGap is the slot length in hours, and it produces 24/timeGap slots starting at 0. Only 1,
     * 2, 3, 4, 6, 8, 12 and 24 are handled; any other value leaves the arrays and part values
     * unchanged. Example with gap 6 and i = 2: h = 12, label "12:00 ~ 18:00", start 12, end 18.
     */
    public void buildTimeSlots(int timeGap) {
        Logger.log(context, "mytest:" + timeGap);
        int count;
        int startHour;
        switch (timeGap) {
            case 1:
                count = 24;
                startHour = 0;
                hourLabels = new String[count];
                endHours = new int[count];
                startHours = new int[count];
                // Seeds the part values without the ":00" suffix that formatHour adds.
                partStart = "00";
                partEnd = "01";
                for (int i = 0; i < count; i++) {
                    int h = startHour + i;
                    // Hours in labels are not zero-padded: slot 0 reads "0:00 ~ 1:00" and the last
                    // reads "23:00 ~ 24:00".
                    hourLabels[i] = h + ":00" + " ~ " + (h + 1) + ":00";
                    startHours[i] = h;
                    endHours[i] = h + 1;
                }
                break;
            case 2:
                count = 12;
                startHour = 0;
                hourLabels = new String[count];
                endHours = new int[count];
                startHours = new int[count];
                partStart = "00";
                partEnd = "02";
                for (int i = 0; i < count; i++) {
                    int h = startHour + i * 2;
                    hourLabels[i] = h + ":00" + " ~ " + (h + 2) + ":00";
                    startHours[i] = h;
                    endHours[i] = h + 2;
                }

                break;
            case 3:
                count = 8;
                startHour = 0;
                hourLabels = new String[count];
                endHours = new int[count];
                startHours = new int[count];
                partStart = "00";
                partEnd = "03";
                for (int i = 0; i < count; i++) {
                    int h = startHour + i * 3;
                    hourLabels[i] = h + ":00" + " ~ " + (h + 3) + ":00";
                    startHours[i] = h;
                    endHours[i] = h + 3;
                }
                break;
            case 4:
                count = 6;
                startHour = 0;
                hourLabels = new String[count];
                endHours = new int[count];
                startHours = new int[count];
                partStart = "00";
                partEnd = "04";

                for (int i = 0; i < count; i++) {
                    int h = startHour + i * 4;
                    hourLabels[i] = h + ":00" + " ~ " + (h + 4) + ":00";
                    startHours[i] = h;
                    endHours[i] = h + 4;
                }
                break;
            case 6:
                count = 4;
                startHour = 0;
                hourLabels = new String[count];
                endHours = new int[count];
                startHours = new int[count];
                partStart = "00";
                partEnd = "06";
                for (int i = 0; i < count; i++) {
                    int h = startHour + i * 6;
                    hourLabels[i] = h + ":00" + " ~ " + (h + 6) + ":00";
                    startHours[i] = h;
                    endHours[i] = h + 6;
                }
                break;
            case 8:
                count = 3;
                startHour = 0;
                hourLabels = new String[count];
                endHours = new int[count];
                startHours = new int[count];
                partStart = "00";
                partEnd = "08";
                for (int i = 0; i < count; i++) {
                    int h = startHour + i * 8;
                    hourLabels[i] = h + ":00" + " ~ " + (h + 8) + ":00";
                    startHours[i] = h;
                    endHours[i] = h + 8;
                }
                break;
            case 12:
                count = 2;
                startHour = 0;
                hourLabels = new String[count];
                endHours = new int[count];
                startHours = new int[count];
                partStart = "00";
                partEnd = "12";
                for (int i = 0; i < count; i++) {
                    int h = startHour + i * 12;
                    hourLabels[i] = h + ":00" + " ~ " + (h + 12) + ":00";
                    startHours[i] = h;
                    endHours[i] = h + 12;
                }
                break;
            case 24:
                count = 1;
                startHour = 0;
                hourLabels = new String[count];
                endHours = new int[count];
                startHours = new int[count];
                partStart = "00";
                // The single-slot case spans the whole day, so its end hour is 24.
                partEnd = "24";
                for (int i = 0; i < count; i++) {
                    int h = startHour + i * 24;
                    hourLabels[i] = h + ":00" + " ~ " + (h + 24) + ":00";
                    startHours[i] = h;
                    endHours[i] = h + 24;
                }
                break;
        }
    }

    /**
     * Zero-pads hours below 10: 7 gives "07:00", while 24 stays "24:00".
     */
    public String formatHour(int h) {
        if (h < 10) {
            return "0" + h + ":00";
        }
        return h + ":00";
    }

    /**
     * Pads to two digits for month and day: 5 gives "05", 12 gives "12".
     */
    public String padTwo(int d) {
        if (d < 10) {
            return "0" + d;
        }
        return d + "";
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int respCode, String errMsg) {
        // Returns false for every request type and code.
        return false;
    }

    @Override
    public void onErrorResponse(int reqType, int respCode, String errMsg) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onServerResponse(int reqType, int respCode, String data) {
        if ("updateByRecordLiftWeightDriverOrder".equals(pendingAction)) {
            try {
                JSONObject json = new JSONObject(data);
                String errorNo = json.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    showToast("取消预约成功");
                    // cancelDialog was created by the tv6 branch of onClick. Setting cancelled
                    // keeps the button hidden when onResume runs again.
                    cancelDialog.dismiss();
                    cancelBookingButton.setVisibility(View.GONE);
                    cancelled = true;
                } else {
                    showToast(json.getString("errorMsg"));
                }
            } catch (JSONException e) {
                // JSON errors are only logged, so the user sees no message.
                Logger.log(context, e.getMessage().toString());
            }
        } else {
            if ("insertInportPassInfo".equals(pendingAction)) {
                try {
                    JSONObject json = new JSONObject(data);
                    String errorNo = json.getString("errorNo");
                    if ("000000".equals(errorNo)) {
                        JSONObject rsj = json.getJSONObject("data");
                        // The value is discarded, but getString throws JSONException when the key
                        // is absent, which skips the drawing below.
                        rsj.getString("truckLicense");
                        String codeNo=null;
                        // The code number is the driver order's serial number in the "zl" flow and
                        // the pack serial number otherwise.
                        if("zl".equals(from)){
                            codeNo=driverOrder.getSerialNo();
                        }else{
                            codeNo=packInfo.getSerialNo();
                        }



                        // Builds two bracketed groups of brace-wrapped fields split by "],[". The
                        // first holds the code number then three empty fields. The second holds
                        // rsv3 in the "zl" flow, or six pack and order fields otherwise, then nine
                        // empty fields and a final "{}". Null values become empty braces, so
                        // positions stay fixed. Example: code "A1" starts "[{A1},{},{},{},],[".
                        StringBuffer jsonStr = new StringBuffer();
                        jsonStr.append("[");
                        jsonStr.append("{").append(codeNo!=null?codeNo:"").append("},");
                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{").append("").append("},");

                        jsonStr.append("],[");


                        if("zl".equals(from)){
                            jsonStr.append("{").append(driverOrder.getRsv3()!=null?driverOrder.getRsv3():"").append("},");
                        }else{
                            jsonStr.append("{").append(packInfo.getCtnno()!=null?packInfo.getCtnno():"").append("},");
                            jsonStr.append("{").append(packInfo.getBlno()!=null?packInfo.getBlno():"").append("},");
                            jsonStr.append("{").append(packInfo.getVessel()!=null?packInfo.getVessel():"").append("},");
                            jsonStr.append("{").append(packInfo.getVoyage()!=null?packInfo.getVoyage():"").append("},");
                            jsonStr.append("{").append(packInfo.getCtnOperatorCode()!=null?packInfo.getCtnOperatorCode():"").append("},");
                            jsonStr.append("{").append(driverOrder.getSizetype()!=null?driverOrder.getSizetype():"").append("},");
                        }


                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{").append("").append("},");

                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{").append("").append("},");

                        jsonStr.append("{").append("").append("},");
                        jsonStr.append("{}");
                        jsonStr.append("]");
                        Bitmap mBitmap = null;
                        // Codes are drawn only when a code number exists. The QR code encodes the
                        // payload, and the 600x200 barcode encodes the pack serial. On
                        // WriterException the stack trace is printed and the images are left as
                        // they were.
                        if(codeNo!=null){
                            try {
                                mBitmap = QrCodeUtils.createQrCode(jsonStr.toString());
                                scanImage.setImageBitmap(mBitmap);
                                mBitmap = QrCodeUtils.createBarcode(context, packInfo.getSerialNo(), 600, 200, false);
                                scanImage2.setImageBitmap(mBitmap);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        String errorMsg = json.getString("errorMsg");
                        showToast(errorMsg);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }else if("selectYardLeftSerial".equals(pendingAction)){
                try {
                    JSONObject json = new JSONObject(data);
                    String errorNo = json.getString("errorNo");
                    if ("000000".equals(errorNo)) {
                        // fastjson maps the "data" array onto a list of LiftEmptyHistoryModel.
                        final List<LiftEmptyHistoryModel> res = JSON.parseArray(json.getString("data"), LiftEmptyHistoryModel.class);
                        // A null or empty list shows nothing at all.
                        if(res!=null&&res.size()!=0){
                            String[] containers=new String[res.size()];
                            for (int i = 0; i < res.size(); i++) {
                                // Container numbers keep the order of res, so the index tapped in
                                // the dialog picks the matching record through res.get(item). res
                                // is final so the listener can capture it.
                                containers[i] = res.get(i).getCtnno();
                            }
                            AlertDialog.Builder msg =new AlertDialog.Builder(this);
                            msg.setTitle("请选择一个箱号");
                            msg.setItems(containers, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface d, int item) {
                                    bundle = new Bundle();
                                    // Hands the chosen record to the return-empty submit screen.
                                    bundle.putSerializable("liftEmptySerialModel", (Serializable) res.get(item));
                                    openActivity(ReturnEmptySubmitActivity.class, bundle, false);
                                }
                            });
                            msg.show();
                        }

                    } else {
                        String errorMsg = json.getString("errorMsg");
                        showToast(errorMsg);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        if ("yardConfirm".equals(pendingAction)) {
            try {
                JSONObject json = new JSONObject(data);
                String errorNo = json.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    // On success it shows the server's message and closes this screen.
                    showToast(json.getString("errorMsg"));
                    finish();
                } else {
                    showToast(json.getString("errorMsg"));
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            if ("updateLiftWeightDriverOrder".equals(pendingAction)) {
                try {
                    JSONObject json = new JSONObject(data);
                    String errorNo = json.getString("errorNo");
                    if ("000000".equals(errorNo)) {
                        // On success two toasts follow each other: the server's message, then a
                        // fixed text.
                        showToast(json.getString("errorMsg"));
                        showToast("修改时间段成功");
                    } else {
                        // On failure it shows a non-cancelable dialog that closes only through its
                        // confirm button.
                        final MessageDialog dialog = new MessageDialog(context);
                        dialog.setMessage(json.getString("errorMsg"));
                        dialog.setCancelable(false);
                        dialog.setOnConfirmListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv6) {//取消预约
            cancelDialog = new ConfirmDialog(context);
            cancelDialog.setMessage("确定要取消该提重预约订单吗？");
            cancelDialog.setOnConfirmListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // pendingAction is set only when the user confirms. The cancel request depends
                    // on the order's business type, not on from: "zl" cancels by order id, and
                    // other types send the record id as a string with the cpcode number and order
                    // id.
                    pendingAction = "updateByRecordLiftWeightDriverOrder";
                    if("zl".equals(driverOrder.getBusinessType())){
                        ApiRequests.cancelZlCtn(context,
                                driverOrder.getOrderId(),
                                handler,
                                requestHelper.getRequestTag());
                    }else{
                        ApiRequests.updateLiftWeightByRecord(context,
                                "" + driverOrder.getRecordId(),
                                driverOrder.getCpcodeNo(),
                                driverOrder.getOrderId(),
                                handler,
                                requestHelper.getRequestTag());
                    }

                }
            });
            // Declining only closes the dialog, with no request.
            cancelDialog.setOnCancelListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
            cancelDialog.show();
        }else if (i == R.id.tv7) {//更改作业号
            trunkPanel.getBackground().setAlpha(120);
            trunkPanel.setVisibility(View.VISIBLE);
            portIdUpdateEdit.setText(driverOrder.getTruckNo());//集卡作业单号
            portIdUpdateEdit.setEnabled(false);
        } else if (i == R.id.timeEditUpdate) {
            Calendar ca = Calendar.getInstance();
            // These locals shadow the date fields; the month stays 0-based here because
            // DatePickerDialog expects it.
            int year = ca.get(Calendar.YEAR);//获取年份
            int month = ca.get(Calendar.MONTH);//获取月份，0表示1月份
            int day = ca.get(Calendar.DAY_OF_MONTH);//获取当前天数
            // No date-set listener is given; the date is read from the picker in the positive
            // button handler instead.
            final DatePickerDialog picker = new DatePickerDialog(context,
                    null, year, month, day);
            picker.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DatePicker dp = picker.getDatePicker();
                    // Writes to the fields through ShowLifitingOrderActivity.this because the
                    // locals shadow them, and adds 1 to the month.
                    ShowLifitingOrderActivity.this.year = dp.getYear();
                    ShowLifitingOrderActivity.this.month = dp.getMonth() + 1;
                    ShowLifitingOrderActivity.this.day = dp.getDayOfMonth();
                    timeText.setText(ShowLifitingOrderActivity.this.year + "-"
                            + padTwo(ShowLifitingOrderActivity.this.month) + "-"
                            + padTwo(ShowLifitingOrderActivity.this.day));
                }
            });
            picker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // The minimum is one second before now, so the current day stays within range.
            picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            picker.getDatePicker().setMaxDate(calendar.getTimeInMillis());//选择此刻到后一天内
            picker.show();
        } else if (i == R.id.tv5) {
            // The detail screen gets the pack info and unbox address in the non-"zl" flow, or from
            // in the "zl" flow; the order is passed in both cases.
            bundle = new Bundle();
            if(!"zl".equals(from)){
                bundle.putSerializable("liftWeightPackInfoModel", packInfo);
                bundle.putSerializable("liftWeightUnboxAddressModel", unboxAddress);
            }else{
                bundle.putString("from",from);
            }
            bundle.putSerializable("liftWeightDriverModel", driverOrder);
            openActivity(ShowLifitingOrderDetailActivity.class, bundle, false);
        } else if (i == R.id.tv9) {
            bundle = new Bundle();
            bundle.putSerializable("liftWeightDriverModel", driverOrder);
            openActivity(ShowLifitingOrderBillActivity.class, bundle, false);
        } else if (i == R.id.cancleButtonUpdate) {
            // Hides the panel without sending anything, after resetting its background to white at
            // the same alpha.
            trunkPanel.setBackgroundResource(R.color.bg_white);
            trunkPanel.getBackground().setAlpha(120);
            trunkPanel.setVisibility(View.GONE);
        } else if (i == R.id.sureButtonUpdate) {
            // Any non-empty message from checkOrderTime stops the update.
            String msg = checkOrderTime();
            if (!"".equals(msg)) {
                showToast(msg);
                return;
            }
            pendingAction = "updateLiftWeightDriverOrder";
            // The body carries the cpcode number, the chosen slot's start and end, and the date
            // text with spaces removed. The panel is hidden as soon as the request is sent, before
            // any response comes back.
            JSONObject string = new JSONObject();
            try {
                string.put("cpcodeNo", driverOrder.getCpcodeNo());
                string.put("orderTimePartStart", partStart);
                string.put("orderTimePartEnd", partEnd);
                string.put("orderTime",timeText.getText().toString().replace(" ", ""));
                ApiRequests.updateLiftWeightDriverOrder(context, string, handler, requestHelper.getRequestTag());
                trunkPanel.setBackgroundResource(R.color.bg_white);
                trunkPanel.getBackground().setAlpha(120);
                trunkPanel.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(i==R.id.tv_reback_box){
            // Wharf flag "Y" looks up yard serials by container number and then offers a picker.
            // "N" confirms the empty return directly, and any other value does nothing.
            if("Y".equals(packInfo.getWharfFlag())){
                pendingAction = "selectYardLeftSerial";

                ApiRequests.selectYardLeftSerial(context,
                        "",
                        packInfo.getCtnno(), null,
                        handler,
                        requestHelper.getRequestTag()
                );
            }else if("N".equals(packInfo.getWharfFlag())){
                pendingAction = "yardConfirm";
                ApiRequests.confirmReturnEmptyYard(context,
                        packInfo.getWeightPackRecordId(),
                        handler,
                        requestHelper.getRequestTag());
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only sets the layout; view binding happens in initViews.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_showliftingorder);

    }

    @Override
    public void onResume() {
        super.onResume();
        bundle = this.getIntent().getExtras();
        if (bundle == null)
            return;

        driverOrder = (LiftWeightDriverOrderModel) bundle.getSerializable("liftWeightDriverModel");
        from=bundle.getString("from");


        // Set before sending so the response reaches the pass-info branch; any action started
        // before that response arrives changes how it is read.
        pendingAction = "insertInportPassInfo";
        JSONObject butlerJson = new JSONObject();


        try {
            butlerJson.put("truckNo", driverOrder.getTruckNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.insertInportPassInfo(context,
                butlerJson,
                handler,
                requestHelper.getRequestTag());
        if(!"zl".equals(from)){
            packInfo = (LiftWeightPackInfoModel) bundle.getSerializable("liftWeightPackInfoModel");
            unboxAddress = (LiftWeightUnboxAddressModel) bundle.getSerializable("liftWeightUnboxAddressModel");

            // Keeps the cancel button hidden after a cancellation made earlier on this screen.
            if (cancelled) {
                cancelBookingButton.setVisibility(View.GONE);
            }

            truckLabel.setText("集卡作业号：" + driverOrder.getTruckNo());
            wharfLabel.setVisibility(View.VISIBLE);
            boxLabel.setVisibility(View.VISIBLE);
            reserveNoText.setVisibility(View.VISIBLE);
            wharfLabel.setText("码头：" + packInfo.getWharfName());
            boxLabel.setText("箱号：" + packInfo.getCtnno());
            reserveNoText.setText("码头预约号：" + packInfo.getSerialNo());
        }else{
            // The "zl" flow shows only rsv3 and hides the wharf, container and reservation labels.
            truckLabel.setText("序列号：" + driverOrder.getRsv3());
            wharfLabel.setVisibility(View.GONE);
            boxLabel.setVisibility(View.GONE);
            reserveNoText.setVisibility(View.GONE);
        }

        // Status "0", or "01" in the "zl" flow, enables cancelling; the non-"zl" flow also shows
        // the truck number button. Status "4" or "05" enables cancelling only. Every other status
        // hides the reservation number and both codes.
        if ("0".equals(driverOrder.getStatus())||("zl".equals(from)&&"01".equals(driverOrder.getStatus()))) {
            cancelBookingButton.setOnClickListener(this);
            cancelBookingButton.setVisibility(View.VISIBLE);
            if(!"zl".equals(from)){
                truckNoButton.setOnClickListener(this);
                truckNoButton.setVisibility(View.VISIBLE);
            }else{
                truckNoButton.setVisibility(View.GONE);
            }


        } else if ("4".equals(driverOrder.getStatus())||"05".equals(driverOrder.getStatus())) {
            cancelBookingButton.setOnClickListener(this);
            cancelBookingButton.setVisibility(View.VISIBLE);
        } else {
            reserveNoText.setVisibility(View.GONE);
            scanImage.setVisibility(View.INVISIBLE);
            scanImage2.setVisibility(View.INVISIBLE);
        }
        // This check runs after the one above and can reverse it. Status "2" falls into the hiding
        // branch above, but because "2" is not listed here, the codes become visible again. Status
        // "1", "03", or "01" outside "zl" keeps them hidden.
        if ("1".equals(driverOrder.getStatus())||("01".equals(driverOrder.getStatus())&&!"zl".equals(from))||"03".equals(driverOrder.getStatus())) {
            scanImage.setVisibility(View.INVISIBLE);
            scanImage2.setVisibility(View.INVISIBLE);
            reserveNoText.setVisibility(View.GONE);

        } else {
            scanImage.setVisibility(View.VISIBLE);
            scanImage2.setVisibility(View.VISIBLE);
            if(!"zl".equals(from)){
                reserveNoText.setVisibility(View.VISIBLE);
            }

        }
        // The return-box button is visible only for status "0" or "2" with tradenw "N"; every
        // other path hides it.
        if(!"0".equals(driverOrder.getStatus())&&!"2".equals(driverOrder.getStatus())){
            if(!"01".equals(driverOrder.getStatus())&&!"02".equals(driverOrder.getStatus())){
                rebackBoxButton.setVisibility(View.GONE);
            }else {
                rebackBoxButton.setVisibility(View.GONE);
            }
        }else if("N".equals(packInfo.getTradenw())){
            rebackBoxButton.setVisibility(View.VISIBLE);
        }else {
            rebackBoxButton.setVisibility(View.GONE);
        }
        // Without a payno the bill button keeps the visibility set by the layout.
        if(driverOrder.getPayno()!=null){//有收费单
            billButton.setOnClickListener(this);
            billButton.setVisibility(View.VISIBLE);
        }
    }
}
