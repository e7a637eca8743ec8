/*
 * Runs the screen for booking an empty-container lift. It reads a LiftEmptySerialModel and a
 * serial number from the intent extras, and lets the user pick a date, a time slot, a truck and a
 * yard. Every server reply arrives in onServerResponse, which branches on the shared requestType
 * field, so each request sets requestType just before it is sent and a reply is read according to
 * whichever request set it last. Submitting runs in this order: checkAppLimit, checkBooking,
 * optionally showValidityDialog, requestNeedPay, checkTruckNo, a check of the chosen times,
 * showSubmitConfirm, and finally applyLiftEmpty. Yards that a booking attempt marked are stored as
 * JSON in preferences under cacheKey, merged on every save and reloaded to build the flagged yard
 * spinner.
 */
package com.melvavio.nbport.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InbouneInfoBody;
import com.melvavio.nbport.model.LiftEmptySerialModel;
import com.melvavio.nbport.model.YardModeFlag;
import com.melvavio.nbport.tools.DateUtils;
import com.melvavio.nbport.view.PreInputDataView;
import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.ConfirmDialog;
import unnamed.DateUtils2;
import unnamed.Logger6;
import unnamed.MessageDialog;
import unnamed.PermissionManager;
import unnamed.PrefsStore;
import unnamed.StringUtils2;
import unnamed.ToastUtils3;
import unnamed.VolleyRequester;
import unnamed.YardFlagAdapter;

/**
 * 提空预约
 */
public class LiftingEmptySubmit extends BaseActivity2 {

    /**
     * Text views bound in initPage. saveBtTv and timeTv also take this activity as click listener,
     * and dateTv holds the container validity text that the pass-info reply parses.
     */
    private TextView saveBtTv, timeTv, billTv, wharfTv, boxTv, dateTv, boxIdTv, voyageTvTitle, persons;
    private TextView tvPurposePort;

    /**
     * spinner lists the time slots, spinner1 the user's truck numbers, yardSpinner the plain yard
     * list, and yardSpinnerFlag the yard list built through YardFlagAdapter.
     */
    private Spinner spinner, spinner1, yardSpinner, yardSpinnerFlag;
    /**
     * Truck number input. Every request sends it with spaces removed, and an empty value stops the
     * booking with a message.
     */
    private EditText enterport;
    private TextView voyageTv, yardTv, casesTv, remarksTv;
    private ListView listView = null;
    private ArrayList<String> items = new ArrayList<>();
    // 时间段
    private String[] times;

    // 所选时间段的起止
    private String orderTimePartStart;
    /**
     * This holds a two-character hour such as "02" right after buildTimeSlots, and "HH:00" after a
     * slot is picked. Readers use substring(0, 2), so both forms give the hour.
     */
    private String orderTimePartEnd;

    /**
     * Dispatch key read by onServerResponse. It is overwritten by every request, so a reply is
     * matched to the most recent request that set it.
     */
    private String requestType;
    /**
     * month is stored 1-based: initPage adds 1 to Calendar.MONTH, and the date picker adds 1 to
     * getMonth. These three values build orderDate and the slot timestamps.
     */
    private int year, month, day;
    private LinearLayout addressL;
    private TextView addressTv;
    /**
     * Code returned by the address picker (request code 1). checkBooking refuses to continue while
     * it is blank.
     */
    private String containerAddressCode;
    private RelativeLayout sealNoLayout;
    private PreInputDataView pidSealNo;
    private ImageView scanImage;
    /**
     * Date in "yyyy-MM-dd" form, rebuilt from year, month and day with two() before each request
     * that needs it.
     */
    private String orderDate;
    /**
     * Boolean read from the extras. When true, the yard is forced to a fixed id and name, and
     * neither the yard list request nor the yard flag cache is used.
     */
    private Boolean checkFlag;
    /**
     * Yard id sent with the booking. It starts as the model's yard, changes on spinner selection,
     * and is appended to serialNo to form the preference keys for flags and times.
     */
    private String selectedYardId;
    private List<YardModeFlag> yardList;
    /**
     * Arrays parallel to yardList, indexed by yardSpinner position, so selecting item i reads
     * yardIds[i] and yardNames[i].
     */
    private String yardIds[];
    private String yardNames[];

    private List<InbouneInfoBody> truckInfoList;
    /**
     * Truck numbers taken from truckInfoList in the same order, used as the data of spinner1.
     */
    private String truckNos[];
    private LiftEmptySerialModel serialModel;
    private List<YardModeFlag> yardLevel1List;//一级码头
    private List<YardModeFlag> yardLevel2List;//二级码头
    /**
     * Raw level-1 and level-2 yard lists parsed from the lift-rule reply, before the model's own
     * yard is filtered out.
     */
    private List<YardModeFlag> list1;
    private List<YardModeFlag> list2;
    /**
     * Yard id and name taken from the model in initPage. The lift-rule branch always puts this
     * yard first in yardList.
     */
    private String yardId;
    private String address;
    private String selectedYardName;
    /**
     * Filled from the pass-info reply and saved to preferences. requestNeedPay and applyLiftEmpty
     * send whatever value it holds when they run.
     */
    private String truckLicense;
    /**
     * Slot width in hours passed to buildTimeSlots. currentTimeFlag divides the hour by 2, which
     * matches only this default width.
     */
    private int timeType = 2;
    private String serialNo;
    private String operatorCode;//场站
    private String sizeType;//箱型
    /**
     * Preference key for the yard flag JSON: serialNo + operator code + size type + user name,
     * assigned in initPage before any load or save.
     */
    private String cacheKey;

    //对应上面的时间段
    private int startH[], endH[];
    /**
     * Adapter for yardSpinnerFlag, rebuilt from filterYards(yardList) whenever the flagged list
     * changes.
     */
    private YardFlagAdapter yardFlagAdapter;
    /**
     * Dialog built by showSubmitConfirm. Its listeners read this field, so the latest dialog is
     * the one they dismiss.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Adapter over yardNames for the plain yard spinner.
     */
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Stays true from slot setup in initPage until the first truck-list reply. While it is true, a
     * slot selection does not query the booking count, so the programmatic setSelection does not
     * send a request.
     */
    private boolean timeFlag = false;

    /**
     * Writes each yard as a JSON object with the keys yardId, yardName, yardFlag, isYardLevel1 and
     * isYardLevel12, in list order. A JSONException is swallowed, and the array built so far is
     * returned.
     */
    public static JSONArray toYardJsonArray(List<YardModeFlag> yardList) { //转jsonarray
        JSONArray jsonArray = new JSONArray();
        try {
            for (YardModeFlag yardMode : yardList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("yardId", yardMode.getYardId());
                jsonObject.put("yardName", yardMode.getYardName());
                jsonObject.put("yardFlag", yardMode.getYardFlag());
                jsonObject.put("isYardLevel1", yardMode.isYardLevel1());
                jsonObject.put("isYardLevel12", yardMode.isYardLevel12());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
        }
        return jsonArray;
    }

    /**
     * Sent as bizType to the checkForBiz endpoint in checkBooking.
     */
    private static final String CHECK_TYPE_FALSE = "TK";

    /**
     * Fills times, startH and endH with 24/type equal slots, and resets the start and end to the
     * first slot. For example, type 3 gives 8 slots from "0:00 ~ 3:00" to "21:00 ~ 24:00", with
     * startH[7]=21 and endH[7]=24. Labels use unpadded hours. A type with no case leaves the
     * arrays as they were.
     */
    public void buildTimeSlots(int type) {
        int step;


        Logger6.log(context, "mytest:" + type);
        switch (type) {
            case 2:         // 每2小时
                step = 2;
                times = new String[12];
                startH = new int[12];
                endH = new int[12];
                orderTimePartStart = "00";
                orderTimePartEnd = "02";
                // With step 2, h runs 0, 2, …, 22 while i runs 0 to 11, so the last label is
                // "22:00 ~ 24:00", with startH[11]=22 and endH[11]=24.
                for (int h = 0, i = 0; h < 24; h += step, i++) {
                    times[i] = h + ":00 ~ " + (h + step) + ":00";
                    startH[i] = h;
                    endH[i] = h + step;
                }
                break;

            case 3:         // 每3小时
                step = 3;
                times = new String[8];
                startH = new int[8];
                endH = new int[8];
                orderTimePartStart = "00";
                orderTimePartEnd = "03";
                for (int h = 0, i = 0; h < 24; h += step, i++) {
                    times[i] = h + ":00 ~ " + (h + step) + ":00";
                    startH[i] = h;
                    endH[i] = h + step;
                }
                break;

            case 4:         // 每4小时
                step = 4;
                times = new String[6];
                startH = new int[6];
                endH = new int[6];
                orderTimePartStart = "00";
                orderTimePartEnd = "04";
                for (int h = 0, i = 0; h < 24; h += step, i++) {
                    times[i] = h + ":00 ~ " + (h + step) + ":00";
                    startH[i] = h;
                    endH[i] = h + step;
                }
                break;

            case 6:         // 每6小时
                step = 6;
                times = new String[4];
                startH = new int[4];
                endH = new int[4];
                orderTimePartStart = "00";
                orderTimePartEnd = "06";
                for (int h = 0, i = 0; h < 24; h += step, i++) {
                    times[i] = h + ":00 ~ " + (h + step) + ":00";
                    startH[i] = h;
                    endH[i] = h + step;
                }
                break;

            case 8:         // 每8小时
                step = 8;
                times = new String[3];
                startH = new int[3];
                endH = new int[3];
                orderTimePartStart = "00";
                orderTimePartEnd = "08";
                for (int h = 0, i = 0; h < 24; h += step, i++) {
                    times[i] = h + ":00 ~ " + (h + step) + ":00";
                    startH[i] = h;
                    endH[i] = h + step;
                }
                break;

            case 12:        // 每12小时
                step = 12;
                times = new String[2];
                startH = new int[2];
                endH = new int[2];
                orderTimePartStart = "00";
                orderTimePartEnd = "12";
                for (int h = 0, i = 0; h < 24; h += step, i++) {
                    times[i] = h + ":00 ~ " + (h + step) + ":00";
                    startH[i] = h;
                    endH[i] = h + step;
                }
                break;

            case 24:        // 每24小时
                step = 24;
                times = new String[1];
                startH = new int[1];
                endH = new int[1];
                orderTimePartStart = "00";
                orderTimePartEnd = "24";
                for (int h = 0, i = 0; h < 24; h += step, i++) {
                    times[i] = h + ":00 ~ " + (h + step) + ":00";
                    startH[i] = h;
                    endH[i] = h + step;
                }
                break;

            case 1:         // 每1小时
                step = 1;
                times = new String[24];
                startH = new int[24];
                endH = new int[24];
                orderTimePartStart = "00";
                orderTimePartEnd = "01";
                for (int h = 0, i = 0; h < 24; h += step, i++) {
                    // With step 1, h and i advance together, so indexing times by h fills the same
                    // cells as indexing by i.
                    times[h] = h + ":00 ~ " + (h + step) + ":00";
                    startH[i] = h;
                    endH[i] = h + step;
                }
                break;
        }
    }

    /**
     * Zero-pads single-digit hours: 9 gives "09:00", 14 gives "14:00", and 24 gives "24:00". The
     * result is what callers cut with substring(0, 2).
     */
    public String formatHour(int h) {
        return h < 10 ? "0" + h + ":00" : h + ":00";
    }

    /**
     * Pads to two digits for date strings: 3 gives "03" and 12 gives "12".
     */
    public String two(int n) {
        return n < 10 ? "0" + n : "" + n;
    }

    /**
     * Keeps every yard that has neither level flag, and every level-1 yard. A level-2 yard is kept
     * only if no level-1 yard with yardFlag false appeared earlier in the list. The result
     * therefore depends on order: [L1 unflagged, L2] drops L2, while [L1 flagged, L2] keeps it.
     * Exceptions are logged, and the partial result is returned.
     */
    public final List<YardModeFlag> filterYards(List<YardModeFlag> rawList) {
        List<YardModeFlag> result = new ArrayList<>();
        try {
            boolean hasFlagLevel1 = false;
            for (YardModeFlag item : rawList) {
                if (!item.isYardLevel1() && !item.isYardLevel12()) {
                    result.add(item);
                }
                if (item.isYardLevel1()) {
                    result.add(item);
                    if (!item.getYardFlag()) {
                        hasFlagLevel1 = true;
                    }
                }
                if (item.isYardLevel12() && !hasFlagLevel1) {
                    result.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void checkBooking() {
        // For this one yard id, location permission is requested first. When requestPermissions
        // returns false, the flow stops, and the user has to press save again.
        if (serialModel.getYardId().equalsIgnoreCase("BLCTMS")
                && !PermissionManager.getInstance().requestPermissions(this, "【梅山码头业务】", "normal",
                PermissionManager.getInstance().getLocationPermissions())) {
            return;
        }
        if (serialModel != null) {
            // Checks run in this order: address code, then the seal number for the listed yards,
            // then the operator code route, then the truck number.
            if (StringUtils2.isBlank(containerAddressCode)) {
                showMessage("请选择装箱地址");
            } else {
                // The same five yard ids for which initPage shows the seal-number row. For these,
                // the seal number must be non-empty and made only of upper-case letters and
                // digits: "AB12" passes, while "ab12" or "AB-12" are rejected.
                if (serialModel.getYardId().equalsIgnoreCase("CNDMY") ||
                        serialModel.getYardId().equalsIgnoreCase("CNDTU") ||
                        serialModel.getYardId().equalsIgnoreCase("CNLMG") ||
                        serialModel.getYardId().equalsIgnoreCase("CNWNZ") ||
                        serialModel.getYardId().equalsIgnoreCase("CNWZO")) {
                    String sealNo = pidSealNo.getContent().trim();
                    if (TextUtils.isEmpty(sealNo)) {
                        showMessage("请输入铅封号");
                        return;
                    }
                    //判断字符串是否为只包含大写字母和数字的字符串
                    String regex = "^[A-Z0-9]+$";
                    if (!Pattern.matches(regex,sealNo)) {
                        showMessage("请输入正确的铅封号");
                        return;
                    }
                }


                // These two operator codes skip the checkForBiz call and go through
                // showValidityDialog, which checks the truck number itself before calling
                // requestNeedPay.
                if ("CMA".equals(serialModel.getCtnOperatorCode()) || "APL".equals(serialModel.getCtnOperatorCode())) {
                    showValidityDialog();
                } else {
                    if (!"".equals(enterport.getText().toString().replace(" ", ""))) {
                        try {
                            JSONObject outerObject = new JSONObject();
                            JSONObject data = new JSONObject();
                            outerObject.put("data", data);
                            data.put("bizType", CHECK_TYPE_FALSE);
                            data.put("truckNo", enterport.getText().toString().replace(" ", ""));
                            String url = context.getResources().getString(R.string.clpBaseUrl) + "bds/checkForBiz";
                            // Posts {"data":{"bizType":"TK","truckNo":...}} to checkForBiz. The
                            // reply goes to this inline Handler, not to onServerResponse, so
                            // requestType is left untouched.
                            new VolleyRequester(context,
                                    outerObject,
                                    url,
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            try {
                                                // A message object that is not a JSONObject is
                                                // ignored, and so is any status other than the three
                                                // handled, so nothing further happens.
                                                JSONObject result = msg.obj instanceof JSONObject ? (JSONObject) msg.obj : null;
                                                if (result != null) {
                                                    String status = result.getJSONObject("data").getString("status");
                                                    String errorMsg = result.getJSONObject("data").getString("msg");
                                                    // 状态 00可直接预约 01提示信息 02直接阻断
                                                    if (status.equalsIgnoreCase("00")) {
                                                        requestNeedPay();
                                                    } else {
                                                        if (status.equalsIgnoreCase("01")) {
                                                            // This is a local dialog, separate from the
                                                            // confirmDialog field. "继续预约" continues to
                                                            // requestNeedPay, and "取消" only dismisses it.
                                                            ConfirmDialog confirmDialog = new ConfirmDialog(LiftingEmptySubmit.this);
                                                            confirmDialog.setContent(errorMsg);
                                                            confirmDialog.setQuestion("是否继续预约？");
                                                            confirmDialog.setFirstButtonText("取消");
                                                            confirmDialog.setSecondButtonText("继续预约");
                                                            confirmDialog.setFirstButtonListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    confirmDialog.dismiss();
                                                                }
                                                            });
                                                            confirmDialog.setSecondButtonListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    requestNeedPay();
                                                                }
                                                            });
                                                            confirmDialog.show();
                                                        }
                                                        if (status.equalsIgnoreCase("02")) {
                                                            MessageDialog messageDialog = new MessageDialog(LiftingEmptySubmit.this);
                                                            messageDialog.setMessage(errorMsg);
                                                            messageDialog.setConfirmText("确定");
                                                            messageDialog.setTitle("无法继续预约！");
                                                            messageDialog.setConfirmListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    messageDialog.dismiss();
                                                                }
                                                            });
                                                            messageDialog.show();
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    },
                                    MyApplication.getInstance().getRequestQueue(),
                                    "", 0, false, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showMessage("作业号不能为空");
                    }
                }
            }
        }
    }

    // 提示距提箱有效期截止的剩余时间
    public final void showValidityDialog() {
        // Turns the validity text into a seconds timestamp after replacing spaces and colons with
        // "-". For example, "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd-HH-mm". If the conversion
        // returns an empty string, the method returns silently and the booking does not continue.
        String endTimeTimeStamp = DateUtils.formatToSecondsTimestamp(serialModel.getTkvalidity().replace(" ", "-").replace(":", "-"));
        if (TextUtils.isEmpty(endTimeTimeStamp)) {
            return;
        }
        String currentTimeStamp = DateUtils.formatToSecondsTimestamp(DateUtils.currentSecondString());
        // Seconds until the deadline, split into days, hours and minutes. For example, 93780 s
        // gives Day=1 and 7380 s left, then Hour=2 and 180 s left, then Minute=3, so the text is
        // "1天2小时3分钟". Parts that are zero are omitted, so the text can be empty.
        long timeStamp = Long.parseLong(endTimeTimeStamp) - Long.parseLong(currentTimeStamp);
        long Day = timeStamp / 3600 / 24;
        timeStamp = timeStamp - (Day * 24 * 3600);
        long Hour = timeStamp / 3600;
        timeStamp = (timeStamp - Hour * 3600);
        long Minute = (timeStamp / 60);
        StringBuilder dataBuilder = new StringBuilder();
        if (Day > 0) {
            dataBuilder.append(Day);
            dataBuilder.append("天");
        }
        if (Hour > 0) {
            dataBuilder.append(Hour);
            dataBuilder.append("小时");
        }
        if (Minute > 0) {
            dataBuilder.append(Minute);
            dataBuilder.append("分钟");
        }
        String data = dataBuilder.toString();
        String msg = "距有效期截止还有" + data + ",请确认时间是否足够";
        SpannableString spannableString = new SpannableString(msg);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        // The fixed prefix "距有效期截止还有" is 8 characters long, so the span from 8 to 8+data.length()
        // colours exactly the duration text red.
        spannableString.setSpan(colorSpan, 8, data.length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final ConfirmDialog alertDialog = new ConfirmDialog(LiftingEmptySubmit.this);
        alertDialog.setMessage(spannableString);
        alertDialog.setFirstButtonText("确定");
        alertDialog.setSecondButtonText("取消");
        // The first button, "确定", proceeds only when the truck number is non-empty, and dismisses
        // the dialog in both cases.
        alertDialog.setFirstButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(enterport.getText().toString().replace(" ", ""))) {
                    requestNeedPay();
                } else {
                    showMessage("作业号不能为空");
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.setSecondButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * 保存码头标记列表
     */
    public final void saveYardFlags(Context context, List<YardModeFlag> yardList) {
        try {

            JSONObject jsonObject;
            JSONArray jsonArray;
            if ("".equals(PrefsStore.getTkToken(context, cacheKey))) {
                jsonObject = new JSONObject();
                jsonArray = toYardJsonArray(yardList);
                jsonObject.put("arrayYard", jsonArray);
                PrefsStore.saveTkToken(context, cacheKey, jsonObject.toString());
            } else {
                jsonObject = new JSONObject(PrefsStore.getTkToken(context, cacheKey));
                String arrayYard = jsonObject.getString("arrayYard");
                // fastjson maps the stored JSON back into YardModeFlag objects, whose flags are
                // the source for the merge below.
                List<YardModeFlag> temp = JSON.parseArray(arrayYard, YardModeFlag.class);
                try {
                    for (YardModeFlag yardModeFlag : yardList) {
                        for (YardModeFlag yardModeFlag1 : temp) {
                            if (yardModeFlag.getYardId().equals(yardModeFlag1.getYardId())) {
                                if (yardModeFlag1.getYardFlag()) {
                                    yardModeFlag.setYardFlag(true);
                                }
                                if (yardModeFlag1.isYardLevel1()) {
                                    yardModeFlag.setYardLevel1(true);
                                }
                                if (yardModeFlag1.isYardLevel12()) {
                                    yardModeFlag.setYardLevel12(true);
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                jsonObject = new JSONObject();
                jsonArray = toYardJsonArray(yardList);
                jsonObject.put("arrayYard", jsonArray);
                Logger6.log(context, "put" + cacheKey + yardList.size());
                PrefsStore.saveTkToken(context, cacheKey, jsonObject.toString());
            }
        } catch (JSONException e) {
            Logger6.log(context, e.getMessage());
        }

    }

    /**
     * 清除指定码头的标记
     */
    public final void clearYardFlag(Context context, String id) {
        try {

            JSONObject jsonObject;
            JSONArray jsonArray;
            if ("".equals(PrefsStore.getTkToken(context, cacheKey))) {
                return;
            } else {
                jsonObject = new JSONObject(PrefsStore.getTkToken(context, cacheKey));
                String arrayYard = jsonObject.getString("arrayYard");
                List<YardModeFlag> temp = JSON.parseArray(arrayYard, YardModeFlag.class);
                try {
                    for (YardModeFlag yardModeFlag : temp) {
                        if (yardModeFlag.getYardId().equals(id)) {
                            yardModeFlag.setYardFlag(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                jsonObject = new JSONObject();
                jsonArray = toYardJsonArray(temp);
                jsonObject.put("arrayYard", jsonArray);
                Logger6.log(context, "put" + cacheKey + temp.size());
                PrefsStore.saveTkToken(context, cacheKey, jsonObject.toString());
            }
        } catch (JSONException e) {
            Logger6.log(context, e.getMessage());
        }

    }

    @Override
    public void initPage() {
        setTitleBar("提空预约", true);
        saveBtTv = findViewById(R.id.saveBt);
        timeTv = findViewById(R.id.timeEdit);
        billTv = findViewById(R.id.billTv);
        wharfTv = findViewById(R.id.wharfTv);
        boxTv = findViewById(R.id.boxTv);
        dateTv = findViewById(R.id.dateTv);
        boxIdTv = findViewById(R.id.boxIdTv);
        voyageTvTitle = findViewById(R.id.voyageTvTitile);
        persons = findViewById(R.id.txt_persons);
        spinner = findViewById(R.id.spinner);
        spinner1 = findViewById(R.id.spinner1);
        yardSpinner = findViewById(R.id.yardSpinner);
        yardSpinnerFlag = findViewById(R.id.yardSpinner2);
        enterport = findViewById(R.id.enterportId);
        voyageTv = findViewById(R.id.voyageTv);
        yardTv = findViewById(R.id.yardTv);
        casesTv = findViewById(R.id.casesTv);
        remarksTv = findViewById(R.id.remarksTv);
        tvPurposePort = findViewById(R.id.tv_purposeport);
        addressL = findViewById(R.id.address);
        addressTv = findViewById(R.id.addresstv);
        sealNoLayout = findViewById(R.id.ll_seal_no);
        pidSealNo = findViewById(R.id.pid_seal_no);
        scanImage = findViewById(R.id.scanImage);
        scanImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 1028);
            }
        });
        addressL.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        saveBtTv.setOnClickListener(this);
        bundle = getIntent().getExtras();
        // The extras must carry "liftEmptySerialModel", "serialNO" and "checkFlag". The model is
        // used straight away without a null check.
        serialModel = (LiftEmptySerialModel) bundle.getSerializable("liftEmptySerialModel");
        serialNo = bundle.getString("serialNO");
        checkFlag = bundle.getBoolean("checkFlag");
        tvPurposePort.setText("目的港：" + (StringUtils2.isBlank(serialModel.getPurposePort()) ? "" : serialModel.getPurposePort()));
        billTv.setText(serialModel.getBlno());
        if (TextUtils.isEmpty(serialModel.getVesselNameE()) && TextUtils.isEmpty(serialModel.getVesselVoyage())) {
            voyageTv.setVisibility(View.GONE);
            voyageTvTitle.setVisibility(View.GONE);
        } else {
            voyageTvTitle.setVisibility(View.VISIBLE);
            voyageTv.setVisibility(View.VISIBLE);
            voyageTv.setText(serialModel.getVesselNameE() + "/" + serialModel.getVesselVoyage());
        }
        boxIdTv.setText(serialModel.getCtnSizeType());
        operatorCode = serialModel.getCtnOperatorCode();
        sizeType = serialModel.getCtnSizeType();
        // cacheKey is assigned here, before any loadSavedYardFlags or saveYardFlags call on this
        // page.
        cacheKey = serialNo + operatorCode + sizeType + PrefsStore.getUserName(context);
        if ("".equals(serialModel.getTkvalidity())) {
            dateTv.setText(serialModel.getTkvalidity());
        } else {
            dateTv.setText(serialModel.getTkvalidity());
        }
        // When checkFlag is set, the model itself is overwritten with a fixed yard id and name, so
        // every later request and key uses that yard.
        if (checkFlag) {
            yardTv.setText("甬舟码头");
            serialModel.setYardId("YZCT");
            serialModel.setTkaddress("甬舟码头");
        } else {
            yardTv.setText(serialModel.getTkaddress());
        }
        casesTv.setText(serialModel.getCtnOperatorCode());
        remarksTv.setText(serialModel.getShipRsv10());
        // The slots must be built before the adapter, because the adapter is created over the
        // times array.
        buildTimeSlots(timeType);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, times);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(adapter);
        timeFlag = true;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the chosen slot index into "HH:00" strings. For example, index 4 in
                // 2-hour slots gives "08:00" and "10:00".
                orderTimePartStart = formatHour(startH[i]);
                orderTimePartEnd = formatHour(endH[i]);
                LogUtils.e("orderTimePartStart=" + orderTimePartStart + "orderTimePartEnd=" + orderTimePartEnd);
                if (!timeFlag) {
                    queryPrePersonCount();
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Preselects the slot containing the current hour, using the 2-hour division in
        // currentTimeFlag.
        int time = currentTimeFlag();
        spinner.setSelection(time);
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // The shown date is unpadded ("yyyy-M-d"). Requests never read this text; they use year,
        // month and day with two().
        timeTv.setText(year + "-" + month + "-" + day);
        // These keep the model's own yard. yardId and address head the lift-rule list, and the
        // selected pair is what is sent until a spinner changes it.
        yardId = serialModel.getYardId();
        address = serialModel.getTkaddress();
        selectedYardId = serialModel.getYardId();
        selectedYardName = serialModel.getTkaddress();
        if (serialModel.getYardId().equalsIgnoreCase("CNDMY") ||
                serialModel.getYardId().equalsIgnoreCase("CNDTU") ||
                serialModel.getYardId().equalsIgnoreCase("CNLMG") ||
                serialModel.getYardId().equalsIgnoreCase("CNWNZ") ||
                serialModel.getYardId().equalsIgnoreCase("CNWZO")) {
            sealNoLayout.setVisibility(View.VISIBLE);
        } else {
            sealNoLayout.setVisibility(View.GONE);
        }
        // An empty pickup address means no fixed yard, so the plain spinner (filled by
        // queryYardNameList) is shown. Otherwise the yard is shown as text.
        if ("".equals(serialModel.getTkaddress())) {
            yardSpinner.setVisibility(View.VISIBLE);
            yardSpinnerFlag.setVisibility(View.GONE);
            yardTv.setVisibility(View.GONE);
        } else {
            yardSpinner.setVisibility(View.GONE);
            yardSpinnerFlag.setVisibility(View.GONE);
            yardTv.setVisibility(View.VISIBLE);
        }
        // After recent status "02", the stored raw marker is cleared and the yard named by the
        // stored cancel flag is unflagged. Which raw key is cleared depends on the change type:
        // for neither OUT nor IN, it is serialNo+recentApplyYardId; otherwise, when the recent
        // yard id is non-empty, it is serialNo+cancelFlag.
        if ("02".equals(serialModel.getRecentApplyStatus())) {
            if (!"OUT".equals(serialModel.getRecentApplyYardChangeType()) && !"IN".equals(serialModel.getRecentApplyYardChangeType())) {
                PrefsStore.saveTkRaw(context, serialNo + serialModel.getRecentApplyYardId(), "");
                clearYardFlag(context, PrefsStore.getTkCancelFlag(context, serialNo));
            } else {
                if (!"".equals(serialModel.getRecentApplyYardId())) {
                    PrefsStore.saveTkRaw(context, serialNo + PrefsStore.getTkCancelFlag(context, serialNo), "");
                    clearYardFlag(context, PrefsStore.getTkCancelFlag(context, serialNo));
                }
            }
        }
        // When a raw marker exists for the current yard, each cached yard whose own marker equals
        // its yardId (written by the "1111" reply branch) is flagged again, shown in the flagged
        // spinner and saved.
        if (!checkFlag) {
            List<YardModeFlag> yardModeFlags = loadSavedYardFlags(context);
            if (!"".equals(PrefsStore.getTkRaw(context, serialNo + selectedYardId)) && yardModeFlags != null && !yardModeFlags.isEmpty()) {
                for (YardModeFlag yardModeFlag : yardModeFlags) {
                    if (PrefsStore.getTkRaw(context, serialNo + yardModeFlag.getYardId()).equals(yardModeFlag.getYardId())) {
                        yardModeFlag.setYardFlag(true);
                    }
                }

                yardSpinner.setVisibility(View.GONE);
                yardSpinnerFlag.setVisibility(View.VISIBLE);
                yardTv.setVisibility(View.GONE);
                saveYardFlags(context, yardModeFlags);
            }
        }
        // The cancel flag is reset after it has been consumed above, so the next open only sees a
        // flag set since then by the "1111" branch.
        PrefsStore.saveTkCancelFlag(context, serialNo, "");
    }

    public final int currentTimeFlag() {
        // "HH" gives the 24-hour clock, 00 to 23, which keeps the division result inside the 12
        // slot indexes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
        Date date = new Date();
        String timeNum = dateFormat.format(date);
        int time = Integer.parseInt(timeNum);
        // Maps the current hour onto the default 2-hour slot list. Java integer division truncates
        // toward zero, so hour 0 gives 0/2 = 0. Hour 13 gives 6, the "12:00 ~ 14:00" slot, and
        // hour 23 gives 11.
        return time / 2;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the address picker with request code 1. Its "code" and "name" come back in
            // onActivityResult.
            case R.id.address:
                Bundle bundle = new Bundle();
                openActivityForResult(LiftingEmptySubmitAddressActivity2.class, bundle, 1, false);
                break;
            case R.id.saveBt:
                // Saving always starts with the app-limit check, which ends in checkBooking on
                // every path.
                checkAppLimit();
                break;
            //提空时间
            case R.id.timeEdit:
                Calendar calendar = Calendar.getInstance();

                // The dialog is built with a null date listener. The positive button reads the
                // picker directly instead.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        year = datePicker.getYear();
                        // DatePicker months are 0-based, so 1 is added to keep month 1-based, as
                        // everywhere else here.
                        month = datePicker.getMonth();
                        day = datePicker.getDayOfMonth();
                        month = month + 1;
                        timeTv.setText(year + "-" + month + "-" + day);
                        // The booking count depends on the date, so it is queried again for the
                        // new day.
                        queryPrePersonCount();
                    }
                });
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // One second is taken off the minimum date so that today stays selectable.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();


                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is forwarded to PermissionManager.
        if (requestCode == 0) {
            PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_lifting_empty_submit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends the truck list request. Its reply then sends the yard list request, so
        // the yard lists are reloaded on every return to this screen.
        JSONObject outerObject = new JSONObject();
        requestType = "selectTrunckNoList";
        ApiRequests.selectTruckNoList(context, outerObject, handler, session.getRequestQueue());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                // An address result without data leaves the previous code and label unchanged.
                containerAddressCode = data.getStringExtra("code");
                String name = data.getStringExtra("name");
                addressTv.setText(name);
            }
        }
        if (requestCode == 1028) {
            try {
                // The seal field is cleared first, so a failed or rejected scan leaves it empty. A
                // null data or missing extra ends in the catch, which only logs.
                pidSealNo.setText("");
                String code = data.getStringExtra("qrcode_result");
                if (StringUtils2.isNotBlank(code)) {
                    // Scanned codes of 15 or more characters are refused with a toast. A
                    // 14-character code is accepted.
                    if (code.length() >= 15) {
                        ToastUtils3.show(this, "位数过长，请手动输入铅封号");
                    } else {
                        pidSealNo.setText(code);
                    }
                } else {
                    ToastUtils3.show(this, "识别错误，为识别到任何结果");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
            }
        }
    }

    private void checkTruckNo() {
        // The reply is handled by the "insertInportPassInfo" branch, which checks the chosen times
        // before opening the submit dialog.
        requestType = "insertInportPassInfo";
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("truckNo", enterport.getText().toString().replace(" ", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.insertInportPassInfo(context, params, handler, session.getRequestQueue());

    }

    /**
     * Returns an empty list when nothing is stored under cacheKey or the stored JSON fails to
     * parse. Otherwise it returns the list fastjson builds from "arrayYard".
     */
    public List<YardModeFlag> loadSavedYardFlags(Context context) {
        List<YardModeFlag> yardModeFlags = new ArrayList<>();
        try {
            if (!"".equals(PrefsStore.getTkToken(context, cacheKey))) {
                Logger6.log(context, "get" + cacheKey);
                JSONObject jsonObject = new JSONObject(PrefsStore.getTkToken(context, cacheKey));
                Logger6.log(context, "get" + jsonObject.toString());
                String arrayYard = jsonObject.getString("arrayYard");
                yardModeFlags = JSON.parseArray(arrayYard.toString(), YardModeFlag.class);
            }
        } catch (JSONException e) {
            Logger6.log(context, e.getMessage());
        }
        return yardModeFlags;
    }

    //判断需不需要支付
    private void requestNeedPay() {
        requestType = "needPayMore";
        // The start is sent as "yyyy-MM-dd HH" text, while the end is converted by
        // DateUtils2.toTimestamp first. For example, a 3rd-month, 5th-day, 08–10 slot sends
        // "yyyy-03-05 08" and the timestamp of "yyyy-03-05 10".
        orderDate = year + "-" + two(month) + "-" + two(day);
        String orderEndTime = orderDate + " " + orderTimePartEnd.substring(0, 2);
        String orderEnd = DateUtils2.toTimestamp(orderEndTime);
        ApiRequests.checkLiftEmptyNeedPayMore(context, serialModel.getPlanNumber(),
                orderDate + " " + orderTimePartStart.substring(0, 2), orderEnd, enterport.getText().toString().replace(" ", ""),
                "", session.getUserInfo().get("realname").toString(),
                serialModel.getTkvalidity(), serialModel.getEirNo(), serialModel.getCtnSizeType(),
                serialModel.getSerialSequence(), "N", "N",
                "", selectedYardId, selectedYardName, serialModel.getShipRsv5(), truckLicense, serialModel.getShipRsv10(),
                serialModel.getRsv4(), handler, session.getRequestQueue());
    }

    //提交提空预约
    public final void showSubmitConfirm() {
        // orderDate is fixed when the dialog opens, so the submit uses the date as it was at that
        // moment.
        orderDate = year + "-" + two(month) + "-" + two(day);
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setContent("是否提交提空预约");
        confirmDialog.setFirstButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Slot start and end are sent in the same forms as in requestNeedPay, together
                // with the address code and the trimmed seal number.
                String orderEnd = orderDate + " " + orderTimePartEnd.substring(0, 2);
                Logger6.debug("test", DateUtils2.toTimestamp(orderEnd));
                requestType = "applyLiftEmpty";
                // timeTv1 is built from the unpadded date text and only logged. The request uses
                // orderDate.
                String timeTv1 = timeTv.getText().toString() + " " + orderTimePartStart.substring(0, 2);
                Logger6.debug("test", timeTv1);
                String timestamp = DateUtils2.toTimestamp(orderEnd);
                ApiRequests.applyLiftEmpty(context, containerAddressCode, serialModel.getPlanNumber(), orderDate + " " + orderTimePartStart.substring(0, 2), timestamp,
                        enterport.getText().toString().replace(" ", ""), "", session.getUserInfo().get("realname").toString(),
                        serialModel.getTkvalidity(), serialModel.getEirNo(), serialModel.getCtnSizeType(),
                        serialModel.getSerialSequence(), "N", "N",
                        "", selectedYardId, selectedYardName, serialModel.getShipRsv5(), truckLicense, serialModel.getShipRsv10(),
                        serialModel.getRsv4(), pidSealNo.getContent().trim(), handler, session.getRequestQueue());
            }
        });
        confirmDialog.setSecondButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public void checkAppLimit() {
        // Only one yard id goes through the app-limit endpoint. Every other yard goes straight to
        // checkBooking.
        if (!serialModel.getYardId().equalsIgnoreCase("BLCTMS")) {
            checkBooking();
        } else {
            try {
                JSONObject outerObject = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("outType", "TK");
                outerObject.put("data", data);
                String url = getResources().getString(R.string.clpBaseUrl) + "check/appLimit";
                requestType = "appLimitCheck";
                // The reply comes through ResponseCallback, not through onServerResponse. Both
                // callbacks move to the UI thread before touching views.
                new VolleyRequester(context, 1, outerObject, url, handler, session.getRequestQueue(),
                        new VolleyRequester.ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                Logger6.info("test", "response:" + response);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String resultStr = response;
                                        // The body is decrypted with CipherUtils only when
                                        // AppConstants.debugMode is set; otherwise it is parsed as
                                        // it is.
                                        if (AppConstants.debugMode) {
                                            resultStr = CipherUtils.decrypt(resultStr);
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(resultStr);
                                            // Every outcome ends in checkBooking. A success with a
                                            // data object first shows its msgDESC, and continues
                                            // only when the user confirms. An error code shows
                                            // errorMsg and continues. Parse failures, transport
                                            // errors and exceptions continue directly.
                                            if ("000000".equals(jsonObject.getString("errorNo"))) {
                                                JSONObject data = jsonObject.optJSONObject("data");
                                                if (data != null) {
                                                    MessageDialog messageDialog = new MessageDialog(LiftingEmptySubmit.this.context);
                                                    messageDialog.setMessage(data.getString("msgDESC"));
                                                    messageDialog.setConfirmText("已确认继续提交");
                                                    messageDialog.setConfirmListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            messageDialog.dismiss();
                                                            LiftingEmptySubmit.this.checkBooking();
                                                        }
                                                    });
                                                    messageDialog.show();
                                                } else {
                                                    LiftingEmptySubmit.this.checkBooking();
                                                }
                                            } else {
                                                LiftingEmptySubmit.this.showMessage(jsonObject.getString("errorMsg"));
                                                LiftingEmptySubmit.this.checkBooking();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            LiftingEmptySubmit.this.checkBooking();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                LiftingEmptySubmit.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiftingEmptySubmit.this.checkBooking();
                                    }
                                });
                            }
                        }, Integer.valueOf(3000));
            } catch (Exception e2) {
                e2.printStackTrace();
                LiftingEmptySubmit.this.checkBooking();
            }
        }
    }

    @Override
    public void onStateChanged(int what) {

    }

    @Override
    public void onErrorResponse(int what, int status, String errorMsg) {

    }

    @Override
    public void onServerResponse(int what, int status, String response) {
        // Truck list reply. It fills spinner1, clears timeFlag, and, unless checkFlag is set,
        // sends the yard list request that matches the pickup address.
        if ("selectTrunckNoList".equals(requestType)) {
            JSONObject result;
            try {
                result = new JSONObject(response);
                if ("000000".equals(result.getString("errorNo"))) {
                    JSONObject data = new JSONObject(result.getString("data"));
                    String inbouneInfoLists = data.getString("inbouneInfoList");
                    Logger6.debug("test", inbouneInfoLists);
                    List<InbouneInfoBody> inbouneInfoList = JSON.parseArray(inbouneInfoLists, InbouneInfoBody.class);
                    truckInfoList = inbouneInfoList;
                    if (truckInfoList != null && !truckInfoList.isEmpty()) {
                        truckNos = new String[truckInfoList.size()];
                        for (int i = 0; i < truckInfoList.size(); i++) {
                            truckNos[i] = truckInfoList.get(i).getTruckNo();
                        }
                        // 为第一个Spinner设置数据
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, truckNos);
                        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        spinner1.setAdapter(adapter);
                        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Picking a truck copies its number into the input, which all
                                // later requests read, and hides the keyboard.
                                enterport.setText(truckNos[i]);
                                inputManager.hideSoftInputFromWindow(enterport.getWindowToken(), 0);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                inputManager.hideSoftInputFromWindow(enterport.getWindowToken(), 0);
                            }
                        });
                    }
                    // From here on, slot selections trigger a booking-count query.
                    timeFlag = false;
                    if (!checkFlag) {
                        if ("".equals(serialModel.getTkaddress())) {
                            requestType = "queryYardNameList";
                            ApiRequests.queryYardNameList(context, handler, session.getRequestQueue());
                        } else {
                            // The request type is set to the level-list key while the lift-rule
                            // endpoint is called, so its reply is parsed by the one-and-two-level
                            // branch.
                            requestType = "queryOneTwoLevelYardNameList";
                            ApiRequests.findYardLiftRule(context, serialModel.getSerialSequence(), serialModel.getCtnOperatorCode(), serialModel.getCtnSizeType(), handler, session.getRequestQueue());
                        }
                    }
                } else {
                    showMessage(result.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("queryYardNameList".equals(requestType)) {
            JSONObject result;
            try {
                result = new JSONObject(response);
                if ("000000".equals(result.getString("errorNo"))) {
                    JSONObject data = new JSONObject(result.getString("data"));
                    String yardLists = data.getString("result");
                    List<YardModeFlag> yardLists1 = JSON.parseArray(yardLists, YardModeFlag.class);
                    yardList = yardLists1;
                    // An empty or missing list leaves the spinner without an adapter, so the yard
                    // stays as initPage set it.
                    if (yardList != null && !yardList.isEmpty()) {
                        yardIds = new String[yardList.size()];
                        yardNames = new String[yardList.size()];
                        for (int i = 0; i < yardList.size(); i++) {
                            yardIds[i] = yardList.get(i).getYardId();
                            yardNames[i] = yardList.get(i).getYardName();
                        }
                        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, yardNames);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        yardSpinner.setAdapter(spinnerAdapter);
                        yardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The positions line up because yardIds and yardNames are filled
                                // in the same order as the adapter data.
                                selectedYardId = yardIds[i];
                                selectedYardName = yardNames[i];
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                } else {
                    showMessage(result.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("applyLiftEmpty".equals(requestType)) {
            JSONObject result;
            try {
                result = new JSONObject(response);
                // Success. The order number in rsv6 decides the layout: when it is present, the
                // text becomes the title and the number is highlighted; otherwise the text is the
                // message. msgDESC is appended after "|" only when both yardMsgInfo and msgDESC
                // are non-empty.
                if ("000000".equals(result.getString("errorNo"))) {
                    JSONObject data = result.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    String orderNo = data.optString("rsv6");
                    MessageDialog dialog = new MessageDialog(this.context);
                    if (TextUtils.isEmpty(orderNo)) {
                        if (TextUtils.isEmpty(data.optString("yardMsgInfo"))) {
                            dialog.setMessage("预约成功，请按时提空！");
                        } else {
                            if (TextUtils.isEmpty(data.optString("msgDESC"))) {
                                dialog.setMessage("预约成功，请按时提空！");
                            } else {
                                dialog.setMessage("预约成功，请按时提空！" + "|" + data.optString("msgDESC"));
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(data.optString("yardMsgInfo"))) {
                            dialog.setTitle("预约成功，请按时提空！");
                        } else {
                            if (TextUtils.isEmpty(data.optString("msgDESC"))) {
                                dialog.setTitle("预约成功，请按时提空！");
                            } else {
                                dialog.setTitle("预约成功，请按时提空！" + "|" + data.optString("msgDESC"));
                            }
                        }
                        SpannableString spannableString = new SpannableString(orderNo);
                        dialog.setHighlight(spannableString);
                    }
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // Confirming leaves for the driver home screen and finishes this one.
                            openActivityAndFinish(DriverHomeActivity.class, true);
                        }
                    });
                    dialog.show();
                    // This is set after the dialog is shown and runs whether or not the user has
                    // confirmed yet.
                    PrefsStore.setSentGps(this, true);
                    MyApplication.getInstance().refreshState();
                } else if ("9999".equals(result.getString("errorNo"))) {
                    if ("".equals(serialModel.getTkaddress())) {
                        yardSpinner.setVisibility(View.VISIBLE);
                        yardSpinnerFlag.setVisibility(View.GONE);
                        yardTv.setVisibility(View.GONE);
                    } else {
                        yardSpinner.setVisibility(View.GONE);
                        yardSpinnerFlag.setVisibility(View.VISIBLE);
                        yardTv.setVisibility(View.GONE);
                        try {
                            for (YardModeFlag mode : yardList) {
                                if (selectedYardId.equals(mode.getYardId()))
                                    mode.setYardFlag(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (!checkFlag) {
                            saveYardFlags(context, yardList);
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.add(Calendar.MINUTE, 3);
                        Date date = calendar.getTime();
                        PrefsStore.saveTkTime(context, serialNo + selectedYardId, DateUtils2.formatDateTime(date));
                        yardFlagAdapter = new YardFlagAdapter(context, filterYards(yardList));
                        yardSpinnerFlag.setAdapter(yardFlagAdapter);
                        showMessage(result.getString("errorMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("1111".equals(result.getString("errorNo"))) {
                    MessageDialog dialog = new MessageDialog(context);
                    dialog.setMessage(result.getString("errorMsg"));
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsStore.saveTkCancelFlag(context, serialNo, selectedYardId);
                            PrefsStore.saveTkRaw(context, serialNo + selectedYardId, selectedYardId);
                            // The "key" entry is a comma-joined list of serialNo+yardId strings.
                            // Empty, then "S1Y1", becomes "S1Y1"; adding "S1Y2" gives "S1Y1,S1Y2".
                            if ("".equals(PrefsStore.getTkList(context, "key"))) {
                                PrefsStore.saveTkList(context, "key", serialNo + selectedYardId);
                            } else {
                                PrefsStore.saveTkList(context, "key", PrefsStore.getTkList(context, "key") + "," + serialNo + selectedYardId);
                            }
                            dialog.dismiss();
                            openActivityAndFinish(DriverHomeActivity.class, true);
                        }
                    });
                    dialog.show();
                } else {
                    // 记录三分钟后的时间
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar.add(Calendar.MINUTE, 3);
                    Date date = calendar.getTime();
                    PrefsStore.saveTkTime(context, serialNo + selectedYardId, DateUtils2.formatDateTime(date));
                    showMessage(result.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("insertInportPassInfo".equals(requestType)) {
            JSONObject result;
            try {
                result = new JSONObject(response);
                if ("000000".equals(result.getString("errorNo"))) {
                    // 所选时间段结束为24点时取当天23:59:58
                    String orderEnd = orderTimePartEnd + "00";
                    LogUtils.e(orderEnd);
                    // "HH:00" plus "00", with colons removed, matches the pattern. For example,
                    // end "10:00" gives "yyyy-MM-dd100000".
                    String orderStartTime = year + "-" + two(month) + "-" + two(day) + orderTimePartStart + "00";
                    String orderEndTime;
                    if ("240000".equals(orderEnd.replace(":",""))) {
                        orderEndTime = year + "-" + two(month) + "-" + two(day) + "235958";
                    }
                    else {
                        orderEndTime = year + "-" + two(month) + "-" + two(day) + orderTimePartEnd + "00";
                    }
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-ddHHmmss");//规定日期表示格式
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-ddHHmmss");
                    String validity = dateTv.getText().toString().replace(" ","");
                    PrefsStore.getTkTime(context, serialNo + selectedYardId);
                    try {
                        //orderEndTime 选择时间的结束时间
                        Date date2 = sdf1.parse(orderEndTime.replace(":",""));
                        Date date3 = sdf1.parse(orderStartTime.replace(":",""));
                        // 注意：起止时间均是按照规定的方式填入的，否则DateFormat解析是会出异常的
                        //orderEndTime 选择时间的结束时间大于当前时间
                        Date date = new Date();
                        // The slot's end must lie after the current time. An empty validity text
                        // skips the validity comparison.
                        if (date2.after(date)) {
                            if ("".equals(validity)) {
                                showSubmitConfirm();
                            } else {
                                String end = "";
                                // The validity text is normalised by length. A 16-character
                                // "yyyy-MM-dd HH:mm" gets seconds added, and a 19-character text
                                // is used whole. Any other text, such as a 10-character date, gets
                                // "235959" appended, meaning the end of that day.
                                if (dateTv.getText().toString().length() == 16) {
                                    String timeTv11 = dateTv.getText().toString() + "00";
                                    LogUtils.e(timeTv11);
                                    end = timeTv11;
                                    date = sdf3.parse(end.replace(" ", "").replace(":", ""));
                                }
                                else if (dateTv.getText().toString().length() == 19) {
                                    String timeTv11 = dateTv.getText().toString();
                                    end = timeTv11;
                                    date = sdf3.parse(end.replace(" ", "").replace(":", ""));
                                }
                                else {
                                    String timeTv11 = dateTv.getText().toString() + "235959";
                                    LogUtils.e(timeTv11);
                                    end = timeTv11;
                                    date = sdf3.parse(end);
                                }


                                // A "Y" value of getyTFlag bypasses the validity comparison.
                                // Otherwise the validity end must be after the slot start. For
                                // example, a same-day date-only validity (23:59:59) passes an
                                // 08:00 slot.
                                if (serialModel != null &&
                                        !TextUtils.isEmpty(serialModel.getyTFlag())
                                        && "Y".equals(serialModel.getyTFlag())){
                                    showSubmitConfirm();
                                } else if (date.after(date3)) {
                                    showSubmitConfirm();
                                } else {
                                    showMessage("请在提箱有效期内预约");
                                }
                            }
                        } else {
                            showMessage("预约时间必须在当前时间之后");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        showMessage("放箱截止时间不符合规则" + e.getMessage());
                    }
                    // Read after the dialog is shown but before the user can tap it, so the
                    // confirmed applyLiftEmpty call sends this license. A missing value throws,
                    // which ends in the outer catch.
                    truckLicense = result.getJSONObject("data").getString("truckLicense");
                    PrefsStore.saveTruckLicense(context, truckLicense);
                } else {
                    showMessage(result.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("queryOneTwoLevelYardNameList".equals(requestType)) {
            JSONObject result;
            try {
                result = new JSONObject(response);
                if ("000000".equals(result.getString("errorNo"))) {
                    JSONObject data = new JSONObject(result.getString("data"));
                    String strList1 = data.getString("yardLevel1");
                    String strList2 = data.getString("yardLevel2");
                    // The list is rebuilt in place: the model's own yard comes first, without
                    // level flags, then the level-1 yards, then the level-2 yards. Each group
                    // excludes the model's yard id.
                    if (yardList != null) {
                        yardList.clear();
                    } else {
                        yardList = new ArrayList<>();
                    }
                    YardModeFlag mode = new YardModeFlag();
                    mode.setYardId(yardId);
                    mode.setYardName(address);
                    yardList.add(mode);//码头列表先添加之前的码头
                    yardLevel1List = new ArrayList<>();
                    yardLevel2List = new ArrayList<>();
                    list1 = JSON.parseArray(strList1, YardModeFlag.class);
                    list2 = JSON.parseArray(strList2, YardModeFlag.class);
                    if (list1 != null && !list1.isEmpty()) {
                        for (YardModeFlag yardModeFlag : list1) {
                            if (!yardModeFlag.getYardId().equals(yardId)) {
                                yardLevel1List.add(yardModeFlag);
                            }
                        }
                    }
                    if (list2 != null && !list2.isEmpty()) {
                        for (YardModeFlag yardModeFlag : list2) {
                            if (!yardModeFlag.getYardId().equals(yardId)) {
                                yardLevel2List.add(yardModeFlag);
                            }
                        }
                    }
                    if (yardLevel1List != null && !yardLevel1List.isEmpty()) {
                        for (YardModeFlag yardModeFlag : yardLevel1List) {
                            yardModeFlag.setYardLevel1(true);
                        }
                        yardList.addAll(yardLevel1List);
                    }
                    if (yardLevel2List != null && !yardLevel2List.isEmpty()) {
                        for (YardModeFlag yardModeFlag : yardLevel2List) {
                            yardModeFlag.setYardLevel12(true);
                        }
                        yardList.addAll(yardLevel2List);
                    }
                    // Saving merges previously stored flags into these objects. The list is then
                    // replaced by what loadSavedYardFlags returns, which is empty when checkFlag
                    // skipped the save and nothing was cached before.
                    if (!checkFlag) {
                        saveYardFlags(context, yardList);
                    }
                    Logger6.log(context, yardList.size() + "长度");
                    yardList = loadSavedYardFlags(context);
                    Logger6.log(context, yardList.size() + "长度");
                    yardFlagAdapter = new YardFlagAdapter(context, filterYards(yardList));
                    yardSpinnerFlag.setAdapter(yardFlagAdapter);
                    yardSpinnerFlag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The list is filtered again on every selection. Position i matches
                            // the adapter only while yardList is unchanged since the adapter was
                            // built.
                            YardModeFlag selectedYard = filterYards(yardList).get(i);
                            selectedYardId = selectedYard.getYardId();
                            selectedYardName = selectedYard.getYardName();
                            queryPrePersonCount();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the branch whatever the reply, and replaces requestType with the count
            // query.
            queryPrePersonCount();
        } else if ("querryPrePerson".equals(requestType)) {
            JSONObject mesage1 = null;
            try {
                mesage1 = new JSONObject(response);
                if ("000000".equals(mesage1.getString("errorNo"))) {
                    String num = mesage1.getString("data");
                    // "data" is the number of successful bookings already made for this yard, date
                    // and slot.
                    persons.setText("此时间段成功预约量" + num + "，请合理安排提箱时间");
                } else {
                    showMessage(mesage1.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("needPayMore".equals(requestType)) {
            JSONObject mesage1 = null;
            try {
                mesage1 = new JSONObject(response);
                // A success code here means a prompt carries the server's errorMsg, and the user
                // must confirm before the truck check. "W91000" goes on to the truck check without
                // asking.
                if ("000000".equals(mesage1.getString("errorNo"))) {

                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setContent(mesage1.getString("errorMsg"));
                    confirmDialog.setFirstButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkTruckNo();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setSecondButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                } else if ("W91000".equals(mesage1.getString("errorNo"))) {
                    checkTruckNo();
                } else {
                    showMessage(mesage1.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onInterceptResult(int what, int status, String errorMsg) {
        return false;
    }

    /**
     * Sends the selected yard and the slot's start and end as "yyyy-MM-dd HH". It is called after
     * a date change, a yard selection, the lift-rule reply, and slot changes once timeFlag is
     * false.
     */
    private void queryPrePersonCount() {
        try {
            orderDate = year + "-" + two(month) + "-" + two(day);
            JSONObject params = new JSONObject();
            params.put("yardId", selectedYardId);
            params.put("orderStartTime", orderDate + " " + orderTimePartStart.substring(0, 2));
            params.put("orderEndTime", orderDate + " " + orderTimePartEnd.substring(0, 2));
            requestType = "querryPrePerson";
            ApiRequests.queryBoxTotal(context, params, handler, session.getRequestQueue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
