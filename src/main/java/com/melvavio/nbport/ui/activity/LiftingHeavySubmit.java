/*
 * Runs a booking form (提重预约) for one container order passed in through the launching intent. The
 * user picks a date, a time slot sized by the passed interval, a truck from a server list, an axle
 * count, an address and, for hazardous cargo, a trailer plate and a supercargo (押运员). Submitting
 * runs a chain: an optional limit check for wharf code BLCTMS, then checkTruckAndBook validates
 * the input and asks bds/checkForBiz about the truck, then insertInportPassInfo is sent, and its
 * reply leads through a future-time check and a confirm dialog to the final order request. Replies
 * that come back through the shared handler reach onServerResponse, which picks its branch by the
 * pendingRequest string, so every such request sets that field just before it is sent.
 */
package com.melvavio.nbport.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InbouneInfoBody;
import com.melvavio.nbport.model.LiftWeightDriverOrderModel;
import com.melvavio.nbport.model.LiftWeightOrderModel;
import com.melvavio.nbport.model.LiftWeightPackInfoModel;
import com.melvavio.nbport.model.YaYunModel;
import com.melvavio.nbport.model.YaYunPreModel;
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
import unnamed.PermissionManager;
import unnamed.DateUtils2;
import unnamed.AppConstants;
import unnamed.CtnInfoRequest;
import unnamed.VolleyRequester;
import unnamed.PrefsStore;
import unnamed.CipherUtils;
import unnamed.Logger6;
import unnamed.YaYunAdapter;
import unnamed.BaseActivity2;

/**
 * Fields such as context, session, handler, bundle and inputManager are used here but not
 * declared, so they are inherited from BaseActivity2.
 */
public class LiftingHeavySubmit extends BaseActivity2 {
    private TextView saveButton;
    private TextView dateEdit;
    /**
     * year, month and day hold the chosen booking date; month is kept 1-based (Calendar or
     * DatePicker month plus one), so it can be printed and padded directly.
     */
    private int year;
    private int month;
    private int day;
    private LiftWeightOrderModel orderModel;
    private LiftWeightPackInfoModel packInfoModel;
    private String codeValue;
    private TextView wharfTv;
    private TextView boxTv;
    private TextView dateTv;
    private TextView boxIdTv;
    private Spinner timeSpinner;
    private Spinner truckSpinner;
    private Spinner axleSpinner;

    /**
     * Hours per slot, parsed from the codeValue extra; buildTimeSlots has a case only for 1, 2, 3,
     * 4, 6, 8, 12 and 24.
     */
    private int timeSlotIndex;
    /**
     * timeSlotLabels, startHours and endHours are parallel arrays indexed by the time spinner
     * position.
     */
    private String[] timeSlotLabels;
    /**
     * Names the request whose reply onServerResponse should handle; a reply is read according to
     * whatever value this holds when it arrives, so each send overwrites it first.
     */
    private String pendingRequest;
    private List<InbouneInfoBody> inbounds;
    /**
     * Truck numbers copied from inbounds in the same order, so one spinner position maps to both.
     */
    private String[] truckNos;
    private EditText orderNoEdit;
    private String orderDate;
    /**
     * startHour and endHour begin as bare two-digit defaults from buildTimeSlots and become
     * "HH:00" strings once a slot is selected; both are sent with the order, and endHour also
     * drives the future-time check.
     */
    private String endHour;
    private String startHour;
    private int[] endHours;
    private int[] startHours;
    private LinearLayout yayunLayout;
    private LinearLayout gccarnoLayout;
    private EditText carnoHeadEdit;
    private EditText carnoBodyEdit;
    private EditText yayunEdit;
    private ImageView yayunIcon;
    private List<YaYunModel> yayunList;
    /**
     * Set by a popup tap or by the server default for hazardous cargo, cleared by any later edit
     * of the supercargo field, and required before a hazardous-cargo booking may go on.
     */
    private YaYunModel selectedYayun;
    private YaYunAdapter popupAdapter;
    private PopupWindow popupWindow;
    private ListView popupListView;
    private EditText axleNumEdit;
    /**
     * Boxed so it stays null until the axle spinner reports a selection.
     */
    private Integer axleNum;
    private TextView tradeTypeTv;
    private String tradeType;
    private LinearLayout addressLayout;
    /**
     * Code returned by the address page under request code 1; checkTruckAndBook stops while it is
     * empty, and it is sent as rsv7.
     */
    private String addressCode;
    private TextView addressTv;
    /**
     * Shared by the final confirm dialog and the payment dialog; each new dialog replaces the
     * field, and the button handlers read it at click time.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Loaded from preferences under trailer_no_lift, rebuilt from the two plate fields on every
     * save attempt, and sent as trailerNo.
     */
    private String trailerNo;

    /**
     * One-shot flag: set just before the popup writes a chosen supercargo, so the afterTextChanged
     * call this causes is skipped and the flag is reset.
     */
    boolean suppressTextWatch = false;
    /**
     * Used as an InputFilter after a LengthFilter: the incoming text is returned with spaces
     * dropped and letters upper-cased, e.g. "a b" becomes "AB". A String is returned even when
     * nothing changed, so spans on the input are not kept.
     */
    private static CharSequence upperCaseFilter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c != ' ') {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * Same transform for the plate body field: spaces removed, characters upper-cased, e.g. "12
     * 3a" is stored as "123A".
     */
    private static CharSequence upperCaseFilterBody(CharSequence source,
                                                    int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c != ' ') {
                sb.append(Character.toUpperCase(c));
            }
        }

        return sb.toString();
    }

    // 押运员输入监听
    TextWatcher yayunTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 从弹窗选中后的setText不触发查询
            if (suppressTextWatch) {
                // Reset here so only that one programmatic change is ignored; the next keystroke
                // queries as usual.
                suppressTextWatch = false;
                return;
            }
            // Any edit drops an earlier pick, so for hazardous cargo a supercargo must be chosen
            // again once the text is touched.
            if (selectedYayun != null) {
                selectedYayun = null;
            }
            // Old matches are dropped, so the icon's showYayunPopup returns early until a new
            // query answers.
            if (yayunList != null) {
                yayunList.clear();
                yayunList = null;
            }
            // Fewer than four characters send no query, and the list stays cleared.
            if (editable.length() < 4) return;
            String input = editable.toString();
            // Masked text, as written by the popup or the server default, contains '*', so editing
            // it does not send the mask as a search.
            if (input.contains("*")) return;

            // 这里查询押运员
            querySupercargo(editable.toString());
        }
    };

    /**
     * Looks up supercargo candidates by the typed text, URL-encoded into the name parameter. The
     * reply is handled on the UI thread: errorNo 000000 with a data object whose inner data string
     * parses to a non-empty list opens the popup, and an empty list shows a toast. Other codes, a
     * missing data object and failed requests change nothing on screen.
     */
    private void querySupercargo(String cardNo) {
        String url = getResources().getString(R.string.clpBaseUrl) + "liftweight/querySupercargo?name=" + Uri.encode(cardNo);
        new CtnInfoRequest(context, url, handler, session.getRequestQueue(), new CtnInfoRequest.NetResponseListener() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            String stateCode = responseJson.optString("errorNo");
                            if ("000000".equals(stateCode)) {
                                JSONObject data = responseJson.optJSONObject("data");
                                if (data != null) {
                                    String yayun = data.optString("data");
                                    // The inner data field holds the candidate array as text,
                                    // which fastjson parses into YaYunModel items.
                                    yayunList = JSON.parseArray(yayun, YaYunModel.class);
                                    if (yayunList != null && yayunList.size() > 0) {
                                        showYayunPopup();
                                    } else {
                                        showToast("暂未匹配到押运员信息");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    /**
     * Builds a new popup list from yayunList on each call and anchors it just under the supercargo
     * field. It returns without showing anything when there are no candidates, e.g. after typing
     * or an earlier pick cleared the list.
     */
    private void showYayunPopup() {
        if (yayunList == null || yayunList.size() == 0) return;

        View popupView = getLayoutInflater().inflate(R.layout.popupwindown_index_optins, null);
        popupListView = popupView.findViewById(R.id.indexPopWinList);
        popupAdapter = new YaYunAdapter(this);
        popupListView.setAdapter(popupAdapter);
        popupAdapter.setData(yayunList);

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText so the watcher skips the change this causes and keeps
                // selectedYayun.
                suppressTextWatch = true;
                selectedYayun = yayunList.get(position);
                // 填充身份证号 + 姓名
                String idCardNo = selectedYayun.getIdCardNo();
                // Masks the ID to its first and last four characters with ten asterisks between
                // and then appends the name, e.g. an ID ABCD…WXYZ shows as ABCD**********WXYZ plus
                // the name.
                yayunEdit.setText(idCardNo.substring(0, 4) + "**********" + idCardNo.substring(idCardNo.length() - 4) + selectedYayun.getName());
                dismissPopup();
                // The list is emptied after a pick, so the icon opens nothing until a new query
                // fills it again.
                if (yayunList != null) {
                    yayunList.clear();
                }

            }
        });

        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches dismiss the focusable popup; the background drawable is set alongside so
        // that outside dismissal takes effect.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(yayunEdit, 0, -3);
        // Hides the soft keyboard through orderNoEdit's window token, which is the activity window
        // the supercargo field also sits in.
        inputManager.hideSoftInputFromWindow(orderNoEdit.getWindowToken(), 0);
    }

    /**
     * Expects popupWindow to have been created by showYayunPopup; it is called only from that
     * popup's item click.
     */
    public void dismissPopup() {
        popupWindow.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; views are bound in initViews and data is requested in initData.
        setContentLayout(R.layout.activity_lifting_heavy_submit);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is forwarded to PermissionManager; other codes reach only the
        // superclass.
        if (requestCode == 0) {
            // 将权限请求结果交给权限管理处理
            PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initViews() {
        setTitleBar("提重预约", true);
        saveButton = findViewById(R.id.saveBt);

        dateEdit = findViewById(R.id.timeEdit);
        wharfTv = findViewById(R.id.wharfTv);
        boxTv = findViewById(R.id.boxTv);
        dateTv = findViewById(R.id.dateTv);
        boxIdTv = findViewById(R.id.boxIdTv);

        timeSpinner = findViewById(R.id.spinner);
        truckSpinner = findViewById(R.id.spinner1);
        axleSpinner = findViewById(R.id.spinner2);
        orderNoEdit = findViewById(R.id.enterportId);
        axleNumEdit = findViewById(R.id.axleNumVal);
        tradeTypeTv = findViewById(R.id.tradeNwVal);

        yayunLayout = findViewById(R.id.ll_yayun);
        gccarnoLayout = findViewById(R.id.ll_gccarno);
        carnoHeadEdit = findViewById(R.id.et_gccarno_head);
        // The LengthFilter runs first and caps the head at 2 characters, then spaces are stripped
        // and letters upper-cased.
        carnoHeadEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2), (source, start, end, dest, dstart, dend) -> upperCaseFilter(source, start, end, dest, dstart, dend)});
        carnoBodyEdit = findViewById(R.id.et_gccarno_body);
        // The body is capped at 4 characters, so a saved plate is at most six characters plus the
        // suffix added on save.
        carnoBodyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), (source, start, end, dest, dstart, dend) -> upperCaseFilterBody(source, start, end, dest, dstart, dend)});

        // Restores the last trailer plate saved by checkTruckAndBook, which always ends in the one
        // suffix character 挂.
        trailerNo = PrefsStore.getTrailerNo(context, "trailer_no_lift");
        if (!TextUtils.isEmpty(trailerNo) && trailerNo.length() >= 4) {
            carnoHeadEdit.setText(trailerNo.substring(0, 2));
            // The saved value is head + body + 挂, so the body runs from index 2 up to the last
            // character: "AB1234挂" restores "AB" and "1234". Values shorter than 4, such as "挂"
            // alone, are not restored.
            carnoBodyEdit.setText(trailerNo.substring(2, trailerNo.length() - 1));
        }
        yayunIcon = findViewById(R.id.iv_yayun);
        yayunEdit = findViewById(R.id.et_yayun);

        dateEdit.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        yayunIcon.setOnClickListener(this);

        addressLayout = findViewById(R.id.address);
        addressTv = findViewById(R.id.addresstv);
        addressLayout.setOnClickListener(this);

        // The caller must pass non-null liftWeightOrder and liftWeightPackInfoModel extras and a
        // codeValue that parses as an integer, since all three are used directly below.
        bundle = getIntent().getExtras();
        orderModel = (LiftWeightOrderModel) bundle.getSerializable("liftWeightOrder");
        packInfoModel = (LiftWeightPackInfoModel) bundle.getSerializable("liftWeightPackInfoModel");
        codeValue = bundle.getString("codeValue");
        // Only cargo whose hazard flag is exactly Y shows the supercargo and trailer plate rows
        // and gets the watcher; for other cargo the field never queries.
        if (packInfoModel != null && "Y".equals(packInfoModel.getHazardFlag())) {
            yayunLayout.setVisibility(View.VISIBLE);
            gccarnoLayout.setVisibility(View.VISIBLE);

            yayunEdit.addTextChangedListener(yayunTextWatcher);
        }

        wharfTv.setText(orderModel.getWharfCode());
        boxTv.setText(packInfoModel.getCtnno());
        dateTv.setText(orderModel.getWharfOrderEndTime());
        boxIdTv.setText(packInfoModel.getSizetype());

        // e.g. codeValue "3" gives eight 3-hour slots.
        timeSlotIndex = Integer.parseInt(codeValue);
        buildTimeSlots(timeSlotIndex);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timeSlotLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        timeSpinner.setAdapter(adapter);
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Turns the chosen slot's hours into "HH:00", e.g. slot 2 with 3-hour slots gives
                // "06:00" and "09:00".
                startHour = formatHour(startHours[pos]);
                endHour = formatHour(endHours[pos]);
                LogUtils.e("orderTimePartStart=" + startHour + "orderTimePartEnd=" + endHour);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // 获取Calender对象
        Calendar calendar = Calendar.getInstance();
        // 获取年
        year = calendar.get(Calendar.YEAR);
        // 获取月
        month = calendar.get(Calendar.MONTH) + 1;
        // 获取日
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // 设置文本框显示
        dateEdit.setText(year + "-" + month + "-" + day);

        // Trade type comes only from the package info: N and W in any case get labels, any other
        // non-empty value shows 未知, and an empty value blocks submission in checkTruckAndBook.
        tradeType = packInfoModel.getTradenw();
        if (TextUtils.isEmpty(tradeType))
            tradeTypeTv.setText("");
        else if (tradeType.equalsIgnoreCase("N"))
            tradeTypeTv.setText("内贸");
        else if (tradeType.equalsIgnoreCase("W"))
            tradeTypeTv.setText("外贸");
        else
            tradeTypeTv.setText("未知");
    }

    /**
     * Splits the day into slots of intervalHours each and fills the label and start/end hour
     * arrays by slot index. It also resets startHour and endHour to the first slot as bare
     * two-digit strings. Each loop steps i by the interval from 0 while slot counts up, giving 24
     * / interval slots; e.g. 8 gives 0~8, 8~16 and 16~24, and the last slot always ends at 24.
     */
    void buildTimeSlots(int intervalHours) {
        Logger6.logDebug(context, "mytest:"+intervalHours);
        switch (intervalHours) {
            case 1: // 每1小时一个班次，生成24个班次
                timeSlotLabels = new String[24];
                startHours = new int[24];
                endHours = new int[24];
                startHour = "00";
                endHour = "01";
                for (int i = 0; i < 24; i++) {

                    // Labels are not padded, e.g. "9:00 ~ 10:00", while the values sent go through
                    // formatHour.
                    timeSlotLabels[i] = i + ":00 ~ " + (i + 1) + ":00";
                    startHours[i] = i;
                    endHours[i] = i + 1;
                }
                break;

            case 2: // 每2小时一班，生成12个班次
                timeSlotLabels = new String[12];
                startHours = new int[12];
                endHours = new int[12];
                startHour = "00";
                endHour = "02";
                for (int i = 0, slot = 0; i < 24; i += 2, slot++) {
                    timeSlotLabels[slot] = i + ":00 ~ " + (i + 2) + ":00";
                    startHours[slot] = i;
                    endHours[slot] = i + 2;
                }
                break;

            case 3: // 每3小时一班，生成8个班次
                timeSlotLabels = new String[8];
                startHours = new int[8];
                endHours = new int[8];
                startHour = "00";
                endHour = "03";
                for (int i = 0, slot = 0; i < 24; i += 3, slot++) {
                    timeSlotLabels[slot] = i + ":00 ~ " + (i + 3) + ":00";
                    startHours[slot] = i;
                    endHours[slot] = i + 3;
                }
                break;

            case 4: // 每4小时一班，生成6个班次
                timeSlotLabels = new String[6];
                startHours = new int[6];
                endHours = new int[6];
                startHour = "00";
                endHour = "04";
                for (int i = 0, slot = 0; i < 24; i += 4, slot++) {
                    timeSlotLabels[slot] = i + ":00 ~ " + (i + 4) + ":00";
                    startHours[slot] = i;
                    endHours[slot] = i + 4;
                }
                break;

            case 6: // 每6小时一班，生成4个班次
                timeSlotLabels = new String[4];
                startHours = new int[4];
                endHours = new int[4];
                startHour = "00";
                endHour = "06";
                for (int i = 0, slot = 0; i < 24; i += 6, slot++) {
                    timeSlotLabels[slot] = i + ":00 ~ " + (i + 6) + ":00";
                    startHours[slot] = i;
                    endHours[slot] = i + 6;
                }
                break;

            case 8: // 每8小时一班，生成3个班次
                timeSlotLabels = new String[3];
                startHours = new int[3];
                endHours = new int[3];
                startHour = "00";
                endHour = "08";
                for (int i = 0, slot = 0; i < 24; i += 8, slot++) {
                    timeSlotLabels[slot] = i + ":00 ~ " + (i + 8) + ":00";
                    startHours[slot] = i;
                    endHours[slot] = i + 8;
                }
                break;

            case 12: // 每12小时一班，生成2个班次
                timeSlotLabels = new String[2];
                startHours = new int[2];
                endHours = new int[2];
                startHour = "00";
                endHour = "12";
                for (int i = 0, slot = 0; i < 24; i += 12, slot++) {
                    timeSlotLabels[slot] = i + ":00 ~ " + (i + 12) + ":00";
                    startHours[slot] = i;
                    endHours[slot] = i + 12;
                }
                break;

            case 24: // 24小时时间段
                timeSlotLabels = new String[1];
                startHours = new int[1];
                endHours = new int[1];
                startHour = "00";
                endHour = "24";
                for (int i = 0, slot = 0; i < 24; i += 24, slot++) {
                    timeSlotLabels[slot] = i + ":00 ~ " + (i + 24) + ":00";
                    startHours[slot] = i;
                    endHours[slot] = i + 24;
                }
                break;

            default:
                break;
        }
    }
    //格式化字符
    String formatHour(int hour) {
        if (hour < 10) {
            return "0" + hour + ":00";
        } else {
            return hour + ":00";
        }
    }

    //格式化字符
    String padTwo(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    /**
     * Sets up the axle spinner, then asks for the user's truck list; pendingRequest is set before
     * the send so the reply reaches the truck-list branch.
     */
    @Override
    public void initData() {
        //轴数
        final String[] items = new String[]{"三轴", "四轴", "五轴", "六轴"};

        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        axleSpinner.setAdapter(adapter1);
        axleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Positions 0 to 3 map to axle counts 3 to 6, e.g. position 2 (五轴) gives 5; the
                // label is mirrored into axleNumEdit.
                axleNum = pos + 3;
                axleNumEdit.setText(items[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
            String[] tradeTypes = new String[]{"内贸", "外贸"};

        ArrayAdapter tradeTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, tradeTypes);
        tradeTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        //车牌号
        JSONObject param = new JSONObject();

        // Must match the string compared in onServerResponse exactly.
        pendingRequest = "selectTrunckNoList";
        ApiRequests.selectTruckNoList(context, param, handler, session.getRequestQueue());
    }

    /**
     * Picks a branch by pendingRequest, not by requestCode. Only three keys have a branch; any
     * other value, such as the payment-cancel key, leaves the reply unhandled here.
     */
    @Override
    public void onServerResponse(int requestCode, int errorType, String response) {
        if ("selectTrunckNoList".equals(pendingRequest)) {
            JSONObject json;
            try {
                json = new JSONObject(response);
                if ("000000".equals(json.getString("errorNo"))) {
                    // data comes as a string holding JSON, so it is parsed a second time before
                    // inbouneInfoList and defaultSupercargo are read.
                    JSONObject dataJson = new JSONObject(json.getString("data"));
                    String result = dataJson.getString("inbouneInfoList");
                    Logger6.logMessage("test", result);
                    inbounds = JSON.parseArray(result, InbouneInfoBody.class);

                    // With an empty list the truck spinner gets no adapter and orderNoEdit keeps
                    // whatever was typed.
                    if (inbounds.size() != 0) {
                        truckNos = new String[inbounds.size()];
                        for (int i = 0; i < inbounds.size(); i++) {
                            InbouneInfoBody body = inbounds.get(i);
                            truckNos[i] = body.getTruckNo();

                        }

                        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, truckNos);
                        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        truckSpinner.setAdapter(adapter);

                        truckSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a truck copies its number into orderNoEdit, which is
                                // what checkTruckAndBook checks and sends.
                                orderNoEdit.setText(truckNos[position]);
                                inputManager.hideSoftInputFromWindow(orderNoEdit.getWindowToken(), 0);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                inputManager.hideSoftInputFromWindow(orderNoEdit.getWindowToken(), 0);
                            }
                        });

                    }

                    // 默认押运员
                    YaYunPreModel defaultYaYun = JSON.parseObject(dataJson.getString("defaultSupercargo"), YaYunPreModel.class);
                    if (defaultYaYun != null) {
                        String id = defaultYaYun.getIdCardNo();
                        // The watcher is detached around setText so the default neither clears
                        // selectedYayun nor starts a query, then attached again.
                        yayunEdit.removeTextChangedListener(yayunTextWatcher);
                        // Same masking as the popup: the first and last four ID characters with
                        // ten asterisks between, then the name.
                        yayunEdit.setText(id.substring(0, 4) + "**********" + id.substring(id.length() - 4) + defaultYaYun.getName());
                        yayunEdit.addTextChangedListener(yayunTextWatcher);
                    }
                    // The default becomes the selection only for hazardous cargo; otherwise
                    // selectedYayun is cleared so no supercargo fields are sent.
                    if (packInfoModel != null && "Y".equals(packInfoModel.getHazardFlag()) && defaultYaYun != null) {
                        selectedYayun = new YaYunModel();
                        selectedYayun.setId(defaultYaYun.getId());
                        selectedYayun.setIdCardNo(defaultYaYun.getIdCardNo());
                        selectedYayun.setName(defaultYaYun.getName());
                    } else {
                        selectedYayun = null;
                    }
                } else {
                    showMessage(json.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("submitLiftWeightDriverOrder".equals(pendingRequest)) {
            try {
                Logger6.logMessage("----test------", response);

                JSONObject json = new JSONObject(response);
                if ("000000".equals(json.getString("errorNo"))) { // 预约成功


                    // Pressing the success dialog's button closes it and opens DriverHomeActivity.
                    MessageDialog messageDialog = new MessageDialog(context);
                    messageDialog.setMessage("预约成功，请按时进港提重！");
                    messageDialog.setOnButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageDialog.dismiss();
                            openPage(DriverHomeActivity.class, true);
                        }
                    });
                    messageDialog.show();
                } else if ("000001".equals(json.getString("errorNo"))) { // 需要支付

                    json.getJSONObject("data").getString("orderId");
                    final String payNo = json.getJSONObject("data").getString("payno");
                    final String amount = json.getJSONObject("data").getString("amount");

                    confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setFirstButtonText("确定并支付");
                    confirmDialog.setMessage(json.getJSONObject("data").getString("msgInfo"));
                    confirmDialog.setOnSecondButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 取消支付
                            pendingRequest = "cancleInWeight";
                            // The cancel request carries the pay number and the type code tz; its
                            // key has no branch in onServerResponse.
                            confirmDialog.cancel();
                            ApiRequests.cancelLiftWeightPay(context, payNo, "tz", handler, session.getRequestQueue());
                        }
                    });
                    confirmDialog.setOnFirstButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.cancel();
                            Bundle bundle = new Bundle();
                            bundle.putString("orderIdLast", payNo);
                            bundle.putString("price", amount);
                            bundle.putString("busiType", "08");
                            // Opens PayActivity with request code 100, passing the pay number as
                            // orderIdLast, the amount as price and busiType 08; onActivityResult
                            // here acts only on code 1.
                            openPageForResult(PayActivity.class, bundle, 100, false);
                        }
                    });
                    confirmDialog.show();
                } else {

                    // Any other errorNo shows errorMsg, or an empty string when it is missing,
                    // since optString is used.
                    final MessageDialog  messageDialog = new MessageDialog(this);
                    messageDialog.setMessage(json.optString("errorMsg"));
                    messageDialog.setOnButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageDialog.dismiss();
                        }
                    });
                    //禁止用户返回
                    messageDialog.setCancelable(false);
                    messageDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger6.logMessage("错误", e.getMessage());
            }
        } else if ("insertInportPassInfo".equals(pendingRequest)) {
            JSONObject json;
            try {
                json = new JSONObject(response);
                if ("000000".equals(json.getString("errorNo"))) {
                    // Builds the slot end as one string: day 7 with endHour "08:00" gives
                    // "…-0708:0000", and dropping the colons gives "…-07080000" for the
                    // yyyy-MM-ddHHmmss pattern. An end of "24:00" rolls over to midnight of the
                    // next day because SimpleDateFormat is lenient by default, so today's last
                    // slot still counts as future.
                    String orderDateTime = year + "-" + padTwo(month) + "-" + padTwo(day) + endHour + "00";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHHmmss");
                    try {
                        Date orderDate = simpleDateFormat.parse(orderDateTime.replace(":", ""));
                        Date now = new Date();
                        // Only a slot that ends after now reaches the confirm dialog; otherwise a
                        // message is shown and nothing is sent.
                        if (orderDate.after(now)) {
                            showConfirmPrebook();
                        } else {
                            showMessage("预约时间必须在当前时间之后");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The truck license from the reply is stored whether or not the time check
                    // passed.
                    String truckLicense = json.getJSONObject("data").getString("truckLicense");
                    PrefsStore.saveTruckLicense(context, truckLicense);
                } else {
                    showMessage(json.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 确认后提交提重预约
     */
    private void showConfirmPrebook() {
        // orderDate is fixed when the dialog opens, with padded month and day, e.g. month 5 day 6
        // gives "-05-06" where the date field shows "-5-6".
        orderDate = year + "-" + padTwo(month) + "-" + padTwo(day);
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage("是否提交提重预约");
        confirmDialog.setOnFirstButtonClick(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                try {
                    // driverInfo only carries orderEndTime and orderTime into the query; the other
                    // values are read straight from packInfoModel and the fields.
                    LiftWeightDriverOrderModel driverInfo = new LiftWeightDriverOrderModel();
                    driverInfo.setCpcodeNo(packInfoModel.getCpcodeNo());
                    driverInfo.setSerialNo(packInfoModel.getSerialNo());
                    driverInfo.setOrderId(packInfoModel.getOrderId());
                    driverInfo.setSuitcaseNo(packInfoModel.getSuitcaseNo());
                    driverInfo.setOrderEndTime(orderModel.getWharfOrderEndTime());
                    driverInfo.setOrderTime(orderDate);
                    driverInfo.setTruckNo(orderNoEdit.getText().toString().replaceAll(" ", ""));
                    driverInfo.setSizetype(packInfoModel.getSizetype());

                    JSONObject query = new JSONObject();
                    query.put("cpcodeNo", packInfoModel.getCpcodeNo());
                    // rsv7 holds the address code; rsv8, rsv9 and orderDriverUserId are added only
                    // when a supercargo is selected.
                    query.put("rsv7", addressCode);
                    query.put("serialNo", packInfoModel.getSerialNo());
                    query.put("orderId", packInfoModel.getOrderId());
                    query.put("suitcaseNo", packInfoModel.getSuitcaseNo());
                    query.put("orderEndTime", driverInfo.getOrderEndTime());
                    query.put("orderTime", driverInfo.getOrderTime());
                    query.put("orderTimePartEnd", endHour);
                    query.put("orderTimePartStart", startHour);
                    query.put("truckNo", orderNoEdit.getText().toString().replaceAll(" ", ""));
                    query.put("sizetype", packInfoModel.getSizetype());
                    // axleNum can still be null if the spinner never reported a selection;
                    // org.json's put with a null value removes the key instead of storing it.
                    query.put("axleNum", axleNum);
                    if (selectedYayun != null) {
                        query.put("rsv8", selectedYayun.getName());
                        query.put("rsv9", selectedYayun.getId());
                        query.put("orderDriverUserId", "" + session.getUserInfo().get("userId"));
                    }
                    query.put("trailerNo", trailerNo);
                    confirmDialog.dismiss();
                    // Set before the send so the reply reaches the submit branch.
                    pendingRequest = "submitLiftWeightDriverOrder";
                    ApiRequests.submitLiftWeightDriverOrder(context, query, handler, session.getRequestQueue());

                } catch (JSONException e) {
                    Logger6.logDebug(context, e.getMessage().toString());
                }
            }
        });
        confirmDialog.setOnSecondButtonClick(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onErrorResponse(int requestCode, int businessCode, String jsonResult) {

    }

    @Override
    public boolean onInterceptResult(int requestCode, int errorType, String errorMsg) {
        // Returns false for every request.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the address page, is handled; its code and name fill addressCode
        // and the label, and a null data intent changes nothing.
        if (requestCode == 1 && data != null) {
            addressCode = data.getStringExtra("code");
            String addressName = data.getStringExtra("name");
            addressTv.setText(addressName);


        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address:
                Bundle bundle = new Bundle();
                // Opens the address page with request code 1, matching onActivityResult.
                openPageForResult(LiftingEmptySubmitAddressActivity2.class, bundle, 1, false);
                break;
            case R.id.saveBt: {
                // Starts the submission chain.
                checkAppLimitThenSubmit();
            }
            break;
            case R.id.timeEdit: {
                Calendar cal = Calendar.getInstance();
                // No date-set listener is passed; the positive button set below reads the picker
                // directly instead.
                DatePickerDialog dialog = new DatePickerDialog(context, null, cal
                        .get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                        .get(Calendar.DAY_OF_MONTH));
                //确定按钮
                dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                DatePicker datePicker = dialog
                                        .getDatePicker();
                                year = datePicker.getYear();
                                // DatePicker months are 0-based, so one is added to keep month
                                // 1-based as in initViews.
                                month = datePicker.getMonth() + 1;
                                day = datePicker.getDayOfMonth();
                                // 设置文本框显示
                                dateEdit.setText(year + "-" + month
                                        + "-" + day);
                            }
                        });
                //设置取消按钮
                dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                // Days before today cannot be picked; the time of day is checked later against the
                // slot end.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
            break;
            case R.id.iv_yayun:
                // Reopens the last candidate list, if any is still held.
                showYayunPopup();
                break;
            default:
                break;
        }
    }

    /**
     * For wharf code BLCTMS it first posts outType TZ to check/appLimit, and every outcome then
     * calls checkTruckAndBook, either at once or after the user taps the button on the returned
     * msgDESC dialog. Other wharves go straight to checkTruckAndBook. The key appLimitCheck has no
     * branch in onServerResponse; the reply is handled only by the callback given here.
     */
    public void checkAppLimitThenSubmit() {
        // BLCTMS码头先校验提交限制
        if (packInfoModel != null && packInfoModel.getWharfCode().equalsIgnoreCase("BLCTMS")) {
            try {
                JSONObject param = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("outType", "TZ");
                param.put("data", data);
                String url = getResources().getString(R.string.clpBaseUrl) + "check/appLimit";
                pendingRequest = "appLimitCheck";
                new VolleyRequester(context, 1, param, url, handler, session.getRequestQueue(),
                        new VolleyRequester.ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                Logger6.printLog("test", "response:" + response);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 开关开启时先解密响应
                                        String decoded = AppConstants.DEBUG_MODE ? CipherUtils.decrypt(response) : response;
                                        try {
                                            JSONObject responseJson = new JSONObject(decoded);
                                            String stateCode = responseJson.getString("errorNo");
                                            if ("000000".equals(stateCode)) {
                                                JSONObject dataObj = responseJson.optJSONObject("data");
                                                if (dataObj != null) {
                                                    // 弹框提示，用户确认后继续
                                                    final MessageDialog dialog = new MessageDialog(context);
                                                    dialog.setMessage(dataObj.getString("msgDESC"));
                                                    dialog.setButtonText("已确认继续提交");
                                                    dialog.setOnButtonClick(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                            checkTruckAndBook(); // 继续
                                                        }
                                                    });
                                                    dialog.show();
                                                } else {
                                                    checkTruckAndBook(); // data为空，放行
                                                }
                                            } else {
                                                showMessage(responseJson.getString("errorMsg")); // 接口出错，放行并弹框提示
                                                checkTruckAndBook();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            checkTruckAndBook(); // JSON异常，直接放行
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(String msg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 接口异常，直接放行
                                        checkTruckAndBook();
                                    }
                                });
                            }
                        }, 3000);
            } catch (Exception e) {
                e.printStackTrace();
                checkTruckAndBook(); // 异常，放行
            }
        } else {
            checkTruckAndBook(); // 非码头BLCTMS，放行
        }
    }
    //校验车辆后提交预约
    public void checkTruckAndBook() {
        if (packInfoModel != null && packInfoModel.getWharfCode().equalsIgnoreCase("BLCTMS")) {
            // 申请动态权限
            if (!PermissionManager.getInstance().requestPermissions(
                    this,
                    "【梅山码头业务】",
                    "normal",
                    PermissionManager.getInstance().getLocationPermissions()
            )) {
                // When requestPermissions returns false, this attempt ends without submitting
                // anything.
                return;
            }
        }

        // 押运员校验，危险货物押运员为必填
        if (packInfoModel != null && "Y".equals(packInfoModel.getHazardFlag()) && selectedYayun == null) {
            showMessage("无当前押运员");
            return;
        }

        // The plate is head + body + 挂 and is saved before the checks below, so it is kept even if
        // they fail; with both fields empty the saved value is just 挂, which initViews does not
        // restore.
        String gcCarno = carnoHeadEdit.getText() + "" + carnoBodyEdit.getText() + "挂";
        gcCarno = gcCarno.toUpperCase();
        trailerNo = gcCarno;
        PrefsStore.saveTrailerNo(context, "trailer_no_lift", trailerNo);

        // Spaces are removed first, so a value of only spaces counts as empty.
        final String orderNo = orderNoEdit.getText().toString().replace(" ", "");
        if ("".equals(orderNo)) {
            showMessage("作业号不能为空");
            return;
        }
        if (TextUtils.isEmpty(addressCode)) {
            showMessage("请选择地址");
            return;
        }
        if (TextUtils.isEmpty(tradeType)) {
            showMessage("请选择内外贸");
            return;
        }
        //校验车辆是否可办理业务
        try {
            JSONObject param = new JSONObject();
            JSONObject query = new JSONObject();
            param.put("data", query);
            query.put("bizType", "TZ");
            query.put("truckNo", orderNo);
            String url = context.getResources().getString(R.string.clpBaseUrl) + "bds/checkForBiz";

            new VolleyRequester(
                    context,
                    param,
                    url,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                // A null result from DateUtils2.parseResponse ends handling with
                                // no message.
                                JSONObject responseJson = DateUtils2.parseResponse(msg);
                                if (responseJson == null) {
                                    return;
                                }
                                String status = responseJson.getJSONObject("data").getString("status");
                                String message = responseJson.getJSONObject("data").getString("msg");
                                if (status.equalsIgnoreCase("00")) {
                                    // Set before the send so the reply reaches the
                                    // insertInportPassInfo branch, which runs the time check and
                                    // opens the final confirmation.
                                    pendingRequest = "insertInportPassInfo";
                                    JSONObject param = new JSONObject();
                                    try {
                                        param.put("truckNo", orderNoEdit.getText().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ApiRequests.insertInportPassInfo(context, param, handler, session.getRequestQueue());
                                } else {
                                    // Status 01 lets the user go on: the second button sends the
                                    // same insertInportPassInfo request, and the first only closes
                                    // the dialog.
                                    if (status.equalsIgnoreCase("01")) {
                                        final ConfirmDialog dialog = new ConfirmDialog(LiftingHeavySubmit.this);
                                        dialog.setMessage(message);
                                        dialog.setTitleText("是否继续预约？");
                                        dialog.setFirstButtonText("取消");
                                        dialog.setSecondButtonText("继续预约");
                                        dialog.setOnFirstButtonClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setOnSecondButtonClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                pendingRequest = "insertInportPassInfo";
                                                JSONObject param = new JSONObject();
                                                try {
                                                    param.put("truckNo", orderNoEdit.getText().toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                ApiRequests.insertInportPassInfo(context, param, handler, session.getRequestQueue());

                                            }
                                        });
                                        dialog.show();
                                    }
                                    // Status 02 ends the chain; the dialog only closes.
                                    if (status.equalsIgnoreCase("02")) {
                                        final MessageDialog dialog = new MessageDialog(LiftingHeavySubmit.this);
                                        dialog.setMessage(message);
                                        dialog.setButtonText("确定");
                                        dialog.setTitleText("无法继续预约！");
                                        dialog.setOnButtonClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    MyApplication.getInstance().getRequestQueue(),
                    "",
                    0,
                    false,
                    true
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
