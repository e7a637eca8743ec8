/*
 * Drives the screen where a truck driver books, changes and tracks slots for bringing a laden
 * container into a yard. The user picks a yard, looks up a container, and chooses a time slot.
 * Slots come either from a server list or from a locally built hour grid; hazardous boxes get a
 * slot range from the server instead. The booking is then confirmed in an overlay, and fees may be
 * paid. Most HTTP replies come back through onServerResponse, and the shared requestTag field
 * decides how each reply is parsed, so the tag must be set before its request is sent. Below the
 * form, the order list is rebuilt on every onResume, each order is inflated into a card with its
 * own buttons, and each unpaid order gets a countdown timer.
 */
package com.melvavio.nbport.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.JZOrderStatus;
import com.melvavio.nbport.common.enums.PayStatus;
import com.melvavio.nbport.model.DataBeanX;
import com.melvavio.nbport.model.InWeightOrderModel;
import com.melvavio.nbport.model.InbouneInfoBody;
import com.melvavio.nbport.model.PackInfoInModel;
import com.melvavio.nbport.model.YaYunModel;
import com.melvavio.nbport.model.YaYunPreModel;
import com.melvavio.nbport.tools.DateUtils;
import com.melvavio.nbport.ui.view.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.BargeDetailDialog;
import unnamed.BaseActivity2;
import unnamed.ChooseTimeAdapter;
import unnamed.CipherUtils;
import unnamed.ConfirmDialog;
import unnamed.CtnInfoRequest;
import unnamed.DateUtils2;
import unnamed.InvoiceStatusMapper;
import unnamed.Logger6;
import unnamed.MessageDialog;
import unnamed.PermissionManager;
import unnamed.PopupListAdapter;
import unnamed.PrefsStore;
import unnamed.SignUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils3;
import unnamed.TruckBargeAdapter;
import unnamed.VolleyRequester;
import unnamed.WharfAdapter;
import unnamed.YaYunAdapter;

/**
 * Also acts as the Handler.Callback for the truck-number popup and as the pull-to-refresh listener
 * for the list of recommended empty-barge boxes.
 */
public class JZSubmitActivity extends BaseActivity2 implements Handler.Callback, XListView.XListViewListener {
    /**
     * Extras read in initData; ctnNo, when present, pre-fills the box number field.
     */
    public String fromPage = "";
    public String entrustOrderId = "";
    public String ctnNo = "";
    public TextView dateText;
    public Spinner timeSpinner;
    public TextView wharfText;
    public TextView saveText;
    public PopupWindow wharfPopup;
    /**
     * Labels for the locally built time slots. They run parallel to slotStartHours and
     * slotEndHours, so index i in all three arrays describes the same slot. buildTimeSlots refills
     * all three together.
     */
    public String[] timeLabels;
    public int[] slotStartHours;
    public int[] slotEndHours;
    /**
     * Two-digit hour strings for the slot chosen in the new-booking form. They are set by
     * buildTimeSlots, by the spinner listeners and by the choose-time list, and read by
     * loadInWeightList.
     */
    public String timeStartHour;
    public String timeEndHour;
    /**
     * Date parts shared by the new-booking and update forms. month is 1-based (the date pickers
     * add 1 to DatePicker's zero-based month), so a form that writes them overwrites the other
     * form's values.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    public XListView bkListView;
    public TruckBargeAdapter bkAdapter;
    public LinearLayout bkLayout;
    public View grayView;
    public TextView refreshText;
    public TextView bkNameText;
    public Button getPackInfoButton;
    public TextView liftPackInfoText;
    public TextView rightPackInfoText;
    public Button sureButton;
    public Button cancelButton;
    public FrameLayout trunkLayout;
    /**
     * A single builder reused for the box-choice dialog; setItems replaces the previous item list
     * each time a lookup succeeds.
     */
    public AlertDialog.Builder boxPickDialog;
    public LinearLayout boxInfoLayout;
    public Spinner timeSpinnerUpdate;
    public TextView updateTimeText;
    public EditText jobNoEdit;
    public EditText jobNoUpdateEdit;
    public LinearLayout popupWinLayout;
    /**
     * Truck numbers loaded by loadInbouneInfos; handleMessage indexes into this list by the
     * "selectItem" position the popup adapter reports.
     */
    public List<InbouneInfoBody> inbouneInfos;
    public PopupWindow popupWindow;
    public PopupListAdapter indexAdapter;
    public ListView indexListView = null;
    public Handler handler;
    public int popupWidth;
    public EditText boxNoEdit;
    public ImageView selectTruckButton;
    public ImageView selectTruckUpdateButton;
    public TextView dateUpdateText;
    public String[] timeLabelsUpdate;
    public FrameLayout trunkLayoutUpdate;
    public LinearLayout dateLayoutUpdate;
    public LinearLayout timeLayoutUpdate;
    public Button sureUpdateButton;
    public Button cancelUpdateButton;
    /**
     * End hour, start hour, date and end label of the slot chosen in the update form; the confirm
     * handler joins start and end hour as "HH-HH" for modifyInWeight.
     */
    public String selectedHour;
    public String updateDate;
    public String selectedStartHour;
    public String selectedEndTime;
    /**
     * Number of the order being modified, set when its reset button opens the update overlay.
     */
    public String orderId;
    public ConfirmDialog confirmDialog;
    /**
     * Page index sent with the barge-box query: onRefresh resets it to 0 and onLoadMore adds 1 per
     * call.
     */
    public int pageNo = 0;
    public int pageSize = 10;
    /**
     * Either "refresh" or "loadMore"; the querryBkData reply replaces the adapter data on refresh
     * and appends on load-more.
     */
    public String loadMode;
    public LinearLayout inWeightListLayout;
    /**
     * Names the request whose reply onServerResponse is expected to parse next. The field is
     * single-valued, so the reply is interpreted by whatever tag is current when it arrives.
     */
    public String requestTag;
    /**
     * Containers returned by the box lookup, with ctnNos holding their numbers in the same order
     * so the dialog's chosen index maps back to packInfos.
     */
    public List<PackInfoInModel> packInfos;
    public String[] ctnNos;
    /**
     * Container picked from the lookup dialog. Its hazard flag switches validation, slot source
     * and the supercargo requirement throughout the screen.
     */
    public PackInfoInModel selectedPack;
    /**
     * JSON form of selectedPack, rebuilt each time a box is picked.
     */
    public String packJson;
    /**
     * Orders parsed from the latest selectWeight reply, one card per entry.
     */
    public List<InWeightOrderModel> inWeightOrders;
    /**
     * Date of the slot picked from a server-provided list or a hazardous-box range; the confirm
     * handler sends it instead of the date field in those modes.
     */
    public String selectedDate;
    /**
     * Flags taken from the box check and the picked container; "Y" on hazardFlag without "Y" on
     * newEnergyFlag means a supercargo must be chosen before the overlay opens.
     */
    public String newEnergyFlag = "";
    public String hazardFlag = "";
    public LinearLayout yayunLayout;
    public LinearLayout carNoLayout;
    /**
     * Trailer plate entry split into a 2-character head and a 4-character body. The joined value,
     * with a fixed suffix appended, is saved under "trailer_no_in".
     */
    public EditText trailerHeadEdit, trailerBodyEdit;
    public ImageView yayunIcon;
    public EditText yayunEdit;
    public String trailerNoIn;
    /**
     * Supercargo search results shown in the popup. The list is cleared after a pick or an edit,
     * so the popup icon only reopens it after a new search.
     */
    public List<YaYunModel> yayunList;
    /**
     * Supercargo sent as driverID on submit. It is pre-filled from defaultSupercargo for hazardous
     * boxes and cleared whenever the user edits the supercargo text.
     */
    public YaYunModel selectedYayun;
    /**
     * Set just before the code writes the masked supercargo text itself, so the watcher skips that
     * one change and then clears the flag.
     */
    public boolean suppressYayunWatch = false;
    private TextWatcher yayunWatcher;
    /**
     * Countdown timers of the visible unpaid orders. They are cancelled and cleared before every
     * list rebuild, so timers from old cards stop updating detached views.
     */
    private final List<CountDownTimer> orderTimers = new ArrayList<>();
    public YaYunAdapter yayunAdapter;
    public ListView yayunListView;
    public PopupWindow yayunPopup;
    /**
     * Number of server-offered slots for the picked box (the list size minus the blank first
     * entry). While above zero, the past-time check is skipped and the spinner's own date is
     * submitted.
     */
    public int bkCount = 0;
    /**
     * Default supercargo returned with the truck list; it is shown masked in the supercargo field
     * and copied into selectedYayun for hazardous boxes.
     */
    public YaYunPreModel defaultSupercargo;
    public LinearLayout dateLayout;
    public LinearLayout chooseTimeContainer;
    /**
     * Blocking message from a failed or expired time-range lookup. While non-empty,
     * showTrunkDialog shows it and refuses to open the confirm overlay; picking a new box resets
     * it.
     */
    public String errorMessage = "";
    public TextView chooseTimeText;
    public RecyclerView chooseTimeRecycler;
    /**
     * Raw slot strings offered by the server for the choose-time list. Each string is read by
     * fixed character positions: date 0–10, start hour 11–13, end hour 17–19, and the remaining
     * count from index 26.
     */
    public List<String> availableBoxNums;
    public ChooseTimeAdapter chooseTimeAdapter;
    public TextView timeText;
    /**
     * Count of server slots for the update form, same meaning as bkCount. It is reset to 0 on
     * every successful lookup from a reset button.
     */
    public int availableBoxCount = 0;
    public LinearLayout chooseTimeLayout;
    /**
     * Tells handleMessage which job-number field receives the truck picked in the shared popup:
     * TRUE for the new booking, FALSE for the update.
     */
    public Boolean selectingNewTruck = Boolean.FALSE;
    /**
     * Despite its name, this holds the last position chosen in the built hour spinner.
     * checkBoxInfo restores that position after rebuilding the slots.
     */
    public int selectedWharfIndex = 0;
    /**
     * Yard id chosen in the yard popup, sent with lookups and barge queries. It also switches
     * yard-specific behaviour for "BLCTMS" and "YZCT".
     */
    public String yardCode;
    /**
     * End of the chosen built slot as "HH:00" (for example "15:00" for the 14–15 slot).
     * validateBoxInput appends it to the date for the past-time check.
     */
    public String startTimeText;
    /**
     * When true, picks from the choose-time list fill the update form's fields instead of the
     * new-booking ones.
     */
    public boolean chooseTimeEnabled = false;

    @Override
    public void initData() {
        // Writes to boxNoEdit, so the views must already be bound by initViews when this runs; the
        // truck list is requested in every case.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            fromPage = intent.getExtras().getString("from");
            entrustOrderId = intent.getExtras().getString("entrustOrderId");
            ctnNo = intent.getExtras().getString("ctnNo");
            if (!TextUtils.isEmpty(ctnNo)) {
                boxNoEdit.setText(ctnNo);
            }
        }
        loadInbouneInfos();
    }

    @Override
    public void initViews() {
        // Keeps the keyboard hidden on entry; the field is later used to hide the keyboard when
        // the supercargo popup opens.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initTitle("进重箱预约", true);
        grayView = findViewById(R.id.view_gray);
        bkLayout = findViewById(R.id.rl_bk);
        refreshText = findViewById(R.id.txt_bk);
        bkListView = findViewById(R.id.xlistview);
        dateText = findViewById(R.id.timeEdit);
        timeSpinner = findViewById(R.id.spinner);
        wharfText = findViewById(R.id.tv_wharf);
        inWeightListLayout = findViewById(R.id.listViewLL);
        saveText = findViewById(R.id.saveBt);
        bkNameText = findViewById(R.id.tv_bk_name);
        getPackInfoButton = findViewById(R.id.getPackInfo);
        boxNoEdit = findViewById(R.id.boxTv);
        sureButton = findViewById(R.id.sureButton);
        cancelButton = findViewById(R.id.cancleButton);
        liftPackInfoText = findViewById(R.id.lift_packInfo);
        rightPackInfoText = findViewById(R.id.right_packInfo);
        boxInfoLayout = findViewById(R.id.boxInfoLL);
        timeSpinnerUpdate = findViewById(R.id.spinnerUpdate);
        updateTimeText = findViewById(R.id.et_update_time);
        jobNoEdit = findViewById(R.id.enterportId);
        jobNoUpdateEdit = findViewById(R.id.enterportIdUpdate);
        popupWinLayout = findViewById(R.id.popup_win);
        selectTruckButton = findViewById(R.id.btn_select);
        selectTruckUpdateButton = findViewById(R.id.btn_selectUpdate);
        dateUpdateText = findViewById(R.id.timeEditUpdate);
        trunkLayoutUpdate = findViewById(R.id.showTrunkLLUpdate);
        dateLayoutUpdate = findViewById(R.id.dateLLUpdate);
        timeLayoutUpdate = findViewById(R.id.timeLLUpdate);
        sureUpdateButton = findViewById(R.id.sureButtonUpdate);
        cancelUpdateButton = findViewById(R.id.cancleButtonUpdate);

        yayunLayout = findViewById(R.id.ll_yayun);
        carNoLayout = findViewById(R.id.ll_gccarno);
        trailerHeadEdit = findViewById(R.id.et_gccarno_head);
        // LengthFilter runs first and caps the head at 2 characters; the second filter then drops
        // spaces and upper-cases what remains.
        trailerHeadEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(2),
                toUpperCaseLetterOnly2
        });
        trailerBodyEdit = findViewById(R.id.et_gccarno_body);
        trailerBodyEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(4),
                toUpperCaseLetterOnly
        });

        // Restores the last trailer entry. The saved value is head + body + one suffix character,
        // so the body is taken from index 2 up to, but not including, the last character. For
        // example, a 7-character value gives a 2-character head and a 4-character body.
        trailerNoIn = PrefsStore.getString(context, "trailer_no_in");
        if (!TextUtils.isEmpty(trailerNoIn) && trailerNoIn.length() >= 4) {
            trailerHeadEdit.setText(trailerNoIn.substring(0, 2));
            trailerBodyEdit.setText(trailerNoIn.substring(2, trailerNoIn.length() - 1));
        }

        yayunIcon = findViewById(R.id.iv_yayun);
        yayunIcon.setOnClickListener(this);
        yayunEdit = findViewById(R.id.et_yayun);
        dateLayout = findViewById(R.id.dateLL1);
        chooseTimeContainer = findViewById(R.id.rl_choose_time);
        timeText = findViewById(R.id.tv_time);
        chooseTimeText = findViewById(R.id.tv_choose_time);
        chooseTimeText.setOnClickListener(this);
        chooseTimeLayout = findViewById(R.id.ll_choose_time);
        chooseTimeLayout.setOnClickListener(this);
        chooseTimeRecycler = findViewById(R.id.lv_choose_time);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        chooseTimeRecycler.setLayoutManager(mLayoutManager);
        chooseTimeAdapter = new ChooseTimeAdapter(this);
        chooseTimeRecycler.setAdapter(chooseTimeAdapter);
        // A pick from the choose-time list ignores positions beyond the list and slots whose count
        // field (from index 26) is exactly "0". Otherwise it hides the list and copies the hours,
        // end time and date parts into the shared fields.
        chooseTimeAdapter.setOnItemClickListener(new ChooseTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (availableBoxNums != null && availableBoxNums.size()>0) {
                    if (i < availableBoxNums.size()) {
                        String timeRange =  availableBoxNums.get(i);
                        if ("0".equals(timeRange.substring(26))){
                            return;
                        }
                        chooseTimeLayout.setVisibility(View.GONE);
                        timeStartHour = timeRange.substring(11,13);
                        timeEndHour = timeRange.substring(17,19);
                        // Characters 17–22 hold the slot's end time, which validateBoxInput later
                        // appends to the date field.
                        startTimeText = timeRange.substring(17,22);
                        year = Integer.parseInt(timeRange.substring(0,4));
                        month = Integer.parseInt(timeRange.substring(5,7));
                        dayOfMonth = Integer.parseInt(timeRange.substring(8,10));
                        // Months and days are padded to two digits, so month 3, day 7 give the
                        // "yyyy-MM-dd" form the date fields expect elsewhere.
                        String selectDate = year + "-" + padTwo(month) + "-" + padTwo(dayOfMonth);
                        if (chooseTimeEnabled){
                            // In update mode, only the first 22 characters, without the count, are
                            // shown; the new-booking label shows the full string.
                            updateTimeText.setText(timeRange.substring(0,22));
                            dateUpdateText.setText(selectDate);
                        }else{
                            timeText.setText(timeRange);
                            dateText.setText(selectDate);
                        }
                    }
                }
            }
        });
        wharfText.setOnClickListener(this);
        sureUpdateButton.setOnClickListener(this);
        cancelUpdateButton.setOnClickListener(this);
        selectTruckUpdateButton.setOnClickListener(this);
        updateTimeText.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        grayView.setOnClickListener(this);
        dateText.setOnClickListener(this);
        dateUpdateText.setOnClickListener(this);
        getPackInfoButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        trunkLayout = findViewById(R.id.showTrunkLL);
        trunkLayout.setOnClickListener(this);
        boxPickDialog = new AlertDialog.Builder(this);
        selectTruckButton.setOnClickListener(this);
        List<DataBeanX.TruckBargeOrderListBean.DataBean> bkArray = new ArrayList<DataBeanX.TruckBargeOrderListBean.DataBean>();
        bkAdapter = new TruckBargeAdapter(context, bkArray);
        bkListView.setAdapter(bkAdapter);
        // Load-more is enabled up front; onLoadMore pages the barge-box query forward one page per
        // call.
        bkListView.setPullLoadEnable(true);
        bkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // XListView reports positions shifted by its header row, so position - 1 is the
                // adapter index.
                String url1 = bkAdapter.getBean(position - 1).getUrl();
                new BargeDetailDialog(JZSubmitActivity.this, session, url1).show();
            }
        });
        bkListView.setXListViewListener(this);
        boxNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself before rewriting the text; otherwise setText would
                // re-enter onTextChanged without end. It re-attaches after moving the cursor to
                // the end.
                boxNoEdit.removeTextChangedListener(this);
                boxNoEdit.setText(s.toString().toUpperCase(Locale.US));
                boxNoEdit.setSelection(s.toString().length());
                boxNoEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        jobNoUpdateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same self-detaching upper-case rewrite as the box number field, applied to the
                // update form's job number.
                jobNoUpdateEdit.removeTextChangedListener(this);
                jobNoUpdateEdit.setText(s.toString().toUpperCase(Locale.US).toString());
                jobNoUpdateEdit.setSelection(s.toString().length());
                jobNoUpdateEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        jobNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same self-detaching upper-case rewrite for the new booking's job number.
                jobNoEdit.removeTextChangedListener(this);
                jobNoEdit.setText(s.toString().toUpperCase(Locale.US));
                jobNoEdit.setSelection(s.toString().length());
                jobNoEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts with 24 one-hour slots. Because slot i covers hour i to i+1, the current hour of
        // day works as a spinner index below (15:xx selects "15:00 - 16:00").
        buildTimeSlots(1);
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.mytextview, timeLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Binding with a null list puts the spinner in built-slot mode and resets the date field
        // to today.
        bindStartTimeSpinner(adapter, null);
        timeSpinner.setSelection(currentHourOfDay());
        bindUpdateTimeSpinner(adapter, null);
        timeSpinnerUpdate.setSelection(currentHourOfDay());
    }

    // Drops spaces and upper-cases the typed trailer number characters
    private InputFilter toUpperCaseLetterOnly2 = (source, start, end, dest, dstart, dend) -> {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c =  source.charAt(i);
            if (' '!=c) {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    };
    /**
     * Same space-dropping, upper-casing filter as the head's, paired with the 4-character cap on
     * the trailer body.
     */
    private InputFilter toUpperCaseLetterOnly = (source, start, end, dest, dstart, dend) -> {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c =  source.charAt(i);
            if (' '!=c) {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    };

    /**
     * Gate before the confirm overlay. Only yard "BLCTMS" asks the server first, sending outType
     * "JZ" to check/appLimit; every other yard goes straight to showTrunkDialog. Every outcome of
     * the check, including errors and parse failures, ends in showTrunkDialog. When the reply
     * carries a data object, its msgDESC is shown first and the overlay opens only after the user
     * confirms.
     */
    public void checkAppLimitThenSubmit() {
        if(!StringUtils2.isEmpty(yardCode)&&(yardCode.equalsIgnoreCase("BLCTMS"))){
            try {
                JSONObject jsonObj = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("outType","JZ");
                jsonObj.put("data", data);
                String url = getResources().getString(R.string.clpBaseUrl)+"check/appLimit";
                // Sets requestTag even though this reply is handled by the inline callback; any
                // reply that reaches onServerResponse meanwhile matches none of its branches.
                requestTag = "appLimitCheck";
                new VolleyRequester(context, 1, jsonObj,
                        url, requestHandler, session.getToken(), new VolleyRequester.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger6.info("test","response:" + response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String decryptResponse = response;
                                // When the debugMode flag is set, the reply is passed through
                                // CipherUtils.decrypt before being parsed as JSON.
                                if (AppConstants.debugMode) {
                                    decryptResponse = CipherUtils.decrypt(decryptResponse);
                                }
                                try {
                                    JSONObject resultObj = new JSONObject(decryptResponse);
                                    String errorNo = resultObj.getString("errorNo");
                                    if("000000".equals(errorNo)){
                                        JSONObject dataObj = resultObj.optJSONObject("data");
                                        if(dataObj!=null){
                                            MessageDialog limitDialog = new MessageDialog(context);
                                            limitDialog.setMessage(dataObj.getString("msgDESC"));
                                            limitDialog.setConfirmText("已确认继续提交");
                                            limitDialog.setConfirmListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    limitDialog.dismiss();
                                                    showTrunkDialog();
                                                }
                                            });
                                            limitDialog.show();
                                        }else{
                                            showTrunkDialog();
                                        }
                                    }else{
                                        // An errorNo other than "000000" shows the server message
                                        // and still opens the overlay.
                                        showMessage(resultObj.getString("errorMsg"));
                                        showTrunkDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showTrunkDialog();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTrunkDialog();
                            }
                        });
                    }
                },3000);
            } catch (Exception e) {
                e.printStackTrace();
                showTrunkDialog();
            }
        }else{
            showTrunkDialog();
        }
    }

    /**
     * Checks the new-booking form and returns "" when it may be sent, otherwise the message to
     * show. An empty job number (after removing spaces) always fails. Hazardous boxes and
     * server-offered slots skip the time check, because their date comes from the chosen slot.
     * Otherwise the slot end must lie after now.
     */
    public final String validateBoxInput() {
        String jobNoText = jobNoEdit.getText().toString();
        String msgDESC = "";
        if (jobNoText.replace(" ", "").length() == 0) {
            return "作业号不能为空";
        } else if (selectedPack != null && "Y".equals(selectedPack.getHazardFlag())) {
            return msgDESC;
        } else if (bkCount > 0) {
            return msgDESC;
        } else {
            // Builds "yyyy-MM-dd" + "HH:mm" + "00" and strips the colons, so the date field
            // followed by the 14–15 slot's "15:00" yields that date at 150000. A slot ending
            // before now fails. A string that does not parse is only logged, and validation
            // passes.
            String selectedDate = dateText.getText() + startTimeText + "00";
            Logger6.print(context, selectedDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHHmmss");
            try {
                if (!simpleDateFormat.parse(selectedDate.replace(":", "")).after(new Date())) {
                    return "预约时间必须在当前时间之后";
                }
            } catch (ParseException e3) {
                e3.printStackTrace();
            }

        }
        return msgDESC;
    }

    /**
     * Update-form twin of validateBoxInput; returns "" when the change may be sent.
     */
    public final String validateUpdateInput() {
        String jobNoText = jobNoUpdateEdit.getText().toString();
        String msgDESC = "";
        // Same rule as validateBoxInput. availableBoxCount > 0 means the slot comes from the server
        // list, so a slot must be chosen and the time check is skipped.
        if (jobNoText.replace(" ", "").length() == 0) {
            return "作业号不能为空";
        } else if (availableBoxCount>0) {
            return TextUtils.isEmpty(updateDate) ? "请选择预约时间段" : msgDESC;
        } else {
            // Uses selectedEndTime, the "HH:00" end of the chosen built slot. The same
            // colon-stripping and parse rules apply as in validateBoxInput.
            String selectedDate = dateUpdateText.getText() + selectedEndTime + "00";
            Logger6.print(context, selectedDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHHmmss");
            try {
                if (!simpleDateFormat.parse(selectedDate.replace(":", "")).after(new Date())) {
                    return "预约时间必须在当前时间之后";
                }
            } catch (ParseException e3) {
                e3.printStackTrace();
            }
        }
        return msgDESC;
    }

    /**
     * Hour 0–23 of the device clock, used as the starting spinner index for the 24 one-hour slots.
     */
    public final int currentHourOfDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        Date curDate = new Date();//获取当前时间
        String hour = formatter.format(curDate);
        return Integer.parseInt(hour);
    }

    @Override
    public boolean onInterceptResult(int connectionTag, int code, String json) {
        return false;
    }

    /**
     * Central handler for replies sent through requestHandler. Each branch is selected by
     * requestTag and parses the reply its own way. Every branch treats errorNo "000000" as
     * transport success, then many read a nested data object whose msgId "0000" means the
     * operation itself succeeded. Parse failures are only logged.
     */
    @Override
    public void onServerResponse(int connectionTag, int status, String json) {
        // Container lookup reply. On success it fills packInfos and the parallel ctnNos and, when
        // there is at least one box, offers them in the choice dialog. On failure it shows
        // msgDESC, falling back to yardmsginfo when msgDESC is empty.
        if ("queryInWeight".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject jObjData = new JSONObject(jsonObject.getString("data"));
                    if (!"0000".equals(jObjData.getString("msgId"))) {
                        if ("".equals(jObjData.getString("msgDESC"))) {
                            showMessage(jObjData.getString("yardmsginfo"));
                        } else {
                            showMessage(jObjData.getString("msgDESC"));
                        }
                    } else {
                        packInfos = JSON.parseArray(jObjData.getString("result"), PackInfoInModel.class);
                        ctnNos = new String[packInfos.size()];
                        for (int i = 0; i < packInfos.size(); i++) {
                            ctnNos[i] = packInfos.get(i).getCtnNo();
                        }
                        if (ctnNos.length != 0) {
                            boxPickDialog.setTitle("请选择一个箱号");
                            boxPickDialog.setItems(ctnNos, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choosing a box resets both flags before reading the box's
                                    // hazard flag, then runs checkBoxInfo, which decides the slot
                                    // source and whether a supercargo is needed. errorMessage is
                                    // cleared so an earlier expiry no longer blocks the overlay.
                                    selectedPack = packInfos.get(which);
                                    boxNoEdit.setText(selectedPack.getCtnNo());
                                    packJson = JSON.toJSONString(selectedPack);
                                    Logger6.debug("test", "packJsonString" + packJson);
                                    // ctnSizeType is split by position: characters 2–4 feed the
                                    // left panel and 0–2 the right panel.
                                    String liftStr = "船名：" + selectedPack.getOutVesselNameE() + "<br/>箱号：" + selectedPack.getCtnNo() + "<br/>箱型：" + selectedPack.getCtnSizeType().substring(2, 4);
                                    String rightStr = "航次：" + selectedPack.getOutboundVoyage() + "<br/>码头：" + selectedPack.getActualLocation() + "<br/>尺寸：" + selectedPack.getCtnSizeType().substring(0, 2);
                                    liftPackInfoText.setText(Html.fromHtml(liftStr));
                                    rightPackInfoText.setText(Html.fromHtml(rightStr));
                                    boxInfoLayout.setVisibility(View.VISIBLE);
                                    saveText.setVisibility(View.VISIBLE);
                                    hazardFlag = "";
                                    newEnergyFlag = "";
                                    if (selectedPack != null) {
                                        hazardFlag = selectedPack.getHazardFlag();
                                        checkBoxInfo(selectedPack.getCtnNo(), selectedPack.getOutVesselUnCode(), selectedPack.getOutboundVoyage(), selectedPack.getActualLocation(),hazardFlag);
                                    }
                                    errorMessage = "";
                                }
                            });
                            boxPickDialog.show();
                        }
                    }
                    // Checked whether or not the lookup succeeded: when the data object sets
                    // preEntryByYiGangTong, the user also sees a notice about where the pre-entry
                    // data came from.
                    if (jObjData.optBoolean("preEntryByYiGangTong")){
                        MessageDialog messageDialog = new MessageDialog(context);
                        messageDialog.setMessage("友情提醒：发现该箱预录入并非通过示例平台完成，我们无法确保该预录入数据准确性，如发生数据错误请及时与货代进行确认");
                        messageDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog.dismiss();
                            }
                        });
                        messageDialog.show();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if ("applyInWeight".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject jObjData = new JSONObject(jsonObject.getString("data"));
                    if ("0000".equals(jObjData.getString("msgId"))) {
                        MessageDialog messageDialog = new MessageDialog(context);
                        if (DateUtils2.toMap(jObjData).containsKey("yardmsginfo")) {
                            messageDialog.setMessage(jObjData.getString("yardmsginfo"));
                        } else {
                            messageDialog.setMessage("预约成功，请按时进箱！");
                        }
                        messageDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trunkLayout.setVisibility(View.GONE);
                                trunkLayout.setBackgroundResource(R.color.bg_white);
                                trunkLayout.getBackground().setAlpha(255);
                                messageDialog.dismiss();
                                goTo(DriverHomeActivity.class, true);
                            }
                        });
                        messageDialog.setCanceledOnTouchOutside(false);
                        messageDialog.show();
                    } else if (DateUtils2.toMap(jObjData).containsKey("msgDESC")) {
                        if ("".equals(jObjData.getString("msgDESC"))) {
                            showMessage(jObjData.getString("yardmsginfo"));
                        } else {
                            showMessage(jObjData.getString("msgDESC"));
                        }
                    } else {
                        showMessage(jObjData.getString("yardmsginfo"));
                    }
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("applyInWeightNew".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject jObjData = new JSONObject(jsonObject.getString("data"));
                    if (!"0000".equals(jObjData.getString("msgId"))&& !"0001".equals(jObjData.getString("msgId"))) {
                        MessageDialog messageDialog = new MessageDialog(context);
                        if (DateUtils2.toMap(jObjData).containsKey("msgDESC")) {
                            if ("".equals(jObjData.getString("msgDESC"))) {
                                messageDialog.setMessage(jObjData.getString("yardmsginfo"));
                            } else {
                                messageDialog.setMessage(jObjData.getString("msgDESC"));
                            }
                        } else {
                            messageDialog.setMessage(jObjData.getString("yardmsginfo"));
                        }
                        messageDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.cancel();
                            }
                        });
                        messageDialog.setCanceledOnTouchOutside(false);
                        messageDialog.show();
                    } else {
                        MessageDialog messageDialog = new MessageDialog(context);
                        HashMap<String, Object> hmap = DateUtils2.toMap(jObjData);
                        // Message priority for success: the server's yardmsginfo, then the longer
                        // fixed text for yard "YZCT", then the plain default.
                        if ("0000".equals(jObjData.getString("msgId"))) {
                            if (hmap.containsKey("yardmsginfo")) {
                                messageDialog.setMessage(jObjData.getString("yardmsginfo"));
                            } else if (StringUtils2.isNotEmpty(yardCode)&&(yardCode.equals("YZCT"))) {
                                messageDialog.setMessage("预约成功，请按时进箱！\n( 目前东湾码头已开展MSK,CMA,PIL,EMC,COS,NDS,FDS," +
                                        "ONE,HLC,ZIM,YML等箱主的储备空箱业务，具体可提空箱情况请关注微信公众号“东湾港务”进行查询，也可致电东湾卡口0000-1234567进行咨询。)");
                            } else {
                                messageDialog.setMessage("预约成功，请按时进箱！");
                            }
                        } else {
                            messageDialog.setConfirmText("点击跳转");
                            messageDialog.setMessage(jObjData.getString("msgDESC"));
                            messageDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trunkLayout.setVisibility(View.GONE);
                                    trunkLayout.setBackgroundResource(R.color.bg_white);
                                    trunkLayout.getBackground().setAlpha(255);
                                    messageDialog.dismiss();
                                    try {
                                        extras = new Bundle();
                                        goToWithExtras(LiftingEmpty.class,extras,false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            messageDialog.setCanceledOnTouchOutside(false);
                            messageDialog.show();
                            // Calling onResume directly re-runs loadSelectWeight, so the order
                            // list refreshes under the dialog.
                            onResume();
                        }
                        // A fee-bearing booking shows the confirm dialog instead of the plain
                        // success dialog. With msgId "0000" the message dialog prepared above is
                        // then never shown. Cancel withdraws the order under the "cancleInWeight"
                        // tag. Confirm either completes a zero-amount order without payment or
                        // opens PayActivity with the pay number and amount.
                        if (hmap.containsKey("feeFlag") && jObjData.getBoolean("feeFlag")){
                            final String orderIdLast = jObjData.getJSONObject("result").getString("orderId");
                            final String payNo = jObjData.getJSONObject("result").getString("payno");
                            final String amount = jObjData.getJSONObject("result").getString("amount");
                            confirmDialog = new ConfirmDialog(context);
                            // Amount is compared as a float, so "0", "0.0" and "0.00" all count as
                            // free and take the no-cash route.
                            if (StringUtils.toFloat(amount) == 0.0F) {
                                confirmDialog.setConfirmText("确定");
                            } else {
                                confirmDialog.setConfirmText("确定并支付");
                            }
                            confirmDialog.setMessage(jObjData.getString("yardmsginfo"));
                            confirmDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestTag = "cancleInWeight";
                                    ApiRequests.cancelInWeight(context, orderIdLast, requestHandler, session.getToken());
                                    confirmDialog.cancel();
                                }
                            });
                            confirmDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.cancel();
                                    if (StringUtils.toFloat(amount) == 0.0F) {
                                        requestTag = "doConfirmCtnByNoCash";
                                        ApiRequests.confirmInWeightNoCash(context, orderIdLast, requestHandler, session.getToken());
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderIdLast", payNo);
                                        bundle.putString("price", amount);
                                        goToForResult(PayActivity.class, bundle, 100, false);
                                    }
                                }
                            });
                            confirmDialog.show();
                        } else if ("0000".equals(jObjData.getString("msgId"))) {
                            messageDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trunkLayout.setVisibility(View.GONE);
                                    trunkLayout.setBackgroundResource(R.color.bg_white);
                                    trunkLayout.getBackground().setAlpha(255);
                                    messageDialog.dismiss();
                                }
                            });
                            messageDialog.setCanceledOnTouchOutside(false);
                            messageDialog.show();
                            onResume();
                        }
                    }
                    // Runs for every reply with errorNo "000000", including msgId errors: the
                    // GPS-sent flag is cleared and upload is started.
                    PrefsStore.setSentGps(this, false);
                    MyApplication.getInstance().startGpsUpload();
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("insertInportPassInfo".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    // Concatenates year, padded month and day, end hour and "00" without a minutes
                    // part, then strips colons before parsing with the "yyyy-MM-ddHHmmss" pattern.
                    String selectedDate = year + "-" + padTwo(month) + "-" + padTwo(dayOfMonth) + timeEndHour + "00";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHHmmss");
                    try {
                        if (!simpleDateFormat.parse(selectedDate.replace(":", "")).after(new Date())) {
                            showMessage("预约时间必须在当前时间之后");
                        }
                    } catch (ParseException e2) {
                        e2.printStackTrace();
                    }
                    String truckLicense = jsonObject.getJSONObject("data").getString("truckLicense");
                    PrefsStore.saveTruckLicense(context, truckLicense);
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if ("selectWeight".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject jObjData = new JSONObject(jsonObject.getString("data"));
                    if (jObjData.has("result")) {
                        for (CountDownTimer orderTimer : orderTimers) {
                            orderTimer.cancel();
                        }
                        orderTimers.clear();
                        inWeightListLayout.removeAllViews();
                        inWeightOrders = JSON.parseArray(jObjData.getString("result"), InWeightOrderModel.class);
                        if (inWeightOrders.size() != 0) {
                            for (int i = 0; i < inWeightOrders.size(); i++) {
                                Logger6.print(context, inWeightOrders.get(i).getOrderCreateTime() + "");
                                // orderCreateTime is a millisecond timestamp, formatted for the
                                // card's application-time line.
                                Long todateTimel = new Long(inWeightOrders.get(i).getOrderCreateTime());
                                String orderCreateTime = DateUtils2.formatDateTime(todateTimel.longValue());
                                View createView = createOrderItemView(inWeightOrders.get(i),orderCreateTime, inWeightOrders.get(i).getOrderStatus(),
                                        inWeightOrders.get(i).getOrderId(), inWeightOrders.get(i).getOrderSuitcaseEndTime(),
                                        inWeightOrders.get(i).getOrderSuitcaseStartTime(), inWeightOrders.get(i).getOrderJobNumber(),
                                        inWeightOrders.get(i).getOrderWharf(), inWeightOrders.get(i).getOrderCtnNo(),
                                        inWeightOrders.get(i).getOrderCtnSize(), inWeightOrders.get(i).getOrderCtnWeight(),
                                        inWeightOrders.get(i).getBkSerialSequence());
                                inWeightListLayout.addView(createView);
                            }
                        }
                    }
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if ("cancleInWeight".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject jObjData = new JSONObject(jsonObject.getString("data"));
                    if ("0000".equals(jObjData.getString("msgId"))) {
                        loadSelectWeight();
                    }
                    showMessage(jObjData.getString("msgDESC"));
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                Logger6.print(context, e.getMessage().toString());
            }
        } else if ("inWeightModify".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject jObjData = new JSONObject(jsonObject.getString("data"));
                    if ("0000".equals(jObjData.getString("msgId"))) {
                        if (jObjData.getBoolean("feeFlag")) {
                            final String payNo = jObjData.getJSONObject("result").getString("payno");
                            final String amount = jObjData.getJSONObject("result").getString("amount");
                            confirmDialog = new ConfirmDialog(context);
                            confirmDialog.setMessage(jObjData.getString("yardmsginfo"));
                            confirmDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.cancel();
                                }
                            });
                            confirmDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderIdLast", payNo);
                                    bundle.putString("price", amount);
                                    goToForResult(PayActivity.class, bundle, 100, false);
                                    confirmDialog.cancel();
                                }
                            });
                            confirmDialog.show();
                        } else {
                            MessageDialog messageDialog = new MessageDialog(context);
                            messageDialog.setMessage(jObjData.getString("msgDESC"));
                            messageDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trunkLayoutUpdate.setVisibility(View.GONE);
                                    messageDialog.dismiss();
                                    goTo(DriverHomeActivity.class, true);
                                }
                            });
                            messageDialog.setCanceledOnTouchOutside(false);
                            messageDialog.show();
                        }
                    } else {
                        if ("".equals(jObjData.getString("msgDESC"))) {
                            showMessage(jObjData.getString("yardmsginfo"));
                        } else {
                            showMessage(jObjData.getString("msgDESC"));
                        }
                    }
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e1) {
                Logger6.print(context, e1.getMessage().toString());
            }
        } else if ("querryBkData".equals(requestTag)) {
            // The pull or load-more indicator stops on every reply, including failed ones.
            stopBkRefresh();
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    DataBeanX dataBeanX = JSON.parseObject(jsonObject.getString("data"), DataBeanX.class);
                    if (dataBeanX.getTruckBargeOrderList() != null){
                        List<DataBeanX.TruckBargeOrderListBean.DataBean>  bkList = dataBeanX.getTruckBargeOrderList().getData();
                        if (bkList.size() > 0) {
                            bkLayout.setVisibility(View.VISIBLE);
                            if ("refresh".equals(loadMode)) {
                                bkAdapter.clearData();
                                bkAdapter.addData(bkList);
                            } else {
                                bkAdapter.addData(bkList);
                            }
                        } else {
                            if ("refresh".equals(loadMode)){
                                showMessage("暂无推荐");
                            }
                        }
                    }
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e1) {
                Logger6.print(context, e1.getMessage().toString());
            }
        } else if ("2".equals(requestTag)) {
            try {
                JSONObject data = new JSONObject(json);
                if ("000000".equals(data.getString("errorNo"))) {
                    extras = new Bundle();
                    InWeightOrderModel inWeightOrderModel = JSON.parseObject(data.getString("data"), InWeightOrderModel.class);
                    extras.putSerializable("inWeightOrderModel", inWeightOrderModel);
                    goToWithExtras(ShowInWeightOrderDetailActivity.class, extras, false);
                } else {
                    showMessage(data.getString("errorMsg"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if ("doConfirmCtnByNoCash".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    showMessage(jsonObject.getString("errorMsg"));
                    finish();
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("queryCtnNo".equals(requestTag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    List<String> strList = JSON.parseArray(jsonObject.optJSONObject("data").optString("availableBoxNum"),String.class);
                    if (strList!=null&&strList.size()>0){

                        if (availableBoxNums ==null){
                            availableBoxNums = new ArrayList<>();
                        }else{
                            availableBoxNums.clear();
                        }
                        availableBoxNums.addAll(strList);
                    }else{
                        timeSpinner.setVisibility(View.VISIBLE);
                        dateLayout.setVisibility(View.VISIBLE);
                        chooseTimeContainer.setVisibility(View.GONE);
                    }
                }else{
                    timeSpinner.setVisibility(View.VISIBLE);
                    dateLayout.setVisibility(View.VISIBLE);
                    chooseTimeContainer.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates one order card and wires its buttons. Visibility depends on the order status, on
     * whether jzFlag is set, and on the pay and invoice fields. Unpaid orders with time left get a
     * countdown that reloads the list when it ends. The reset button first asks the server for
     * slots and then opens the update overlay for this order.
     */
    public final View createOrderItemView(InWeightOrderModel m, String createTime, String status, String orderNo, String endTime,
                                          String startTime, String jobNumber, String wharf, String boxNo, String sizeType,
                                          String weight, String bkSerialSequence) {
        View item = View.inflate(context, R.layout.item_jz_createitem, null);
        ImageView imageView = item.findViewById(R.id.imageSanJiao);
        TextView timeTv = item.findViewById(R.id.timeTView);
        TextView listItemOrderTV = item.findViewById(R.id.orderTV);
        TextView timeRangeTV = item.findViewById(R.id.timeTv);
        TextView etcIDTV = item.findViewById(R.id.trunkTV);
        TextView wharfTV = item.findViewById(R.id.wharfTV);
        TextView boxNoTV = item.findViewById(R.id.packTV);
        TextView packTypeTV = item.findViewById(R.id.packTypeTV);
        TextView sizeTV = item.findViewById(R.id.sizeTV);
        TextView weightTV = item.findViewById(R.id.weightTV);
        TextView statuseTV = item.findViewById(R.id.status);
        TextView tvRemainTime = item.findViewById(R.id.tv_remain_time);
        TextView tvRefundType = item.findViewById(R.id.tv_refund_type);
        TextView tvBusiNo = item.findViewById(R.id.tv_busi_no);
        TextView tvPayStatus = item.findViewById(R.id.tv_pay_status);
        TextView tvAmount = item.findViewById(R.id.tv_amount);
        TextView tvPayChannel = item.findViewById(R.id.tv_payChannel);
        TextView tvRefundNo = item.findViewById(R.id.tv_refund_no);
        TextView tvRsv5 = item.findViewById(R.id.tv_rsv5);
        TextView tvRsv6 = item.findViewById(R.id.tv_rsv6);
        TextView tvBKSerailSequence = item.findViewById(R.id.tv_bkSerialSequence);
        LinearLayout llPay = item.findViewById(R.id.ll_pay);
        LinearLayout llOrder = item.findViewById(R.id.ll_order);
        Button payButton = item.findViewById(R.id.payButton);
        Button resetButton = item.findViewById(R.id.reset_button);
        Button cancelButton = item.findViewById(R.id.cancel_button);
        Button btnInvoiceApply = item.findViewById(R.id.btn_invoice_apply);
        Button btnInvoicPZ = item.findViewById(R.id.btn_invoice_pingzheng);
        // Hidden by default and shown only for status SUCCESS, where it carries rsv4.
        tvRsv6.setVisibility(View.GONE);
        //（00）预约成功、（01）取消预约、（02）预约处理中、（03）预约失败、（04）待付款、（05）已进港
        if (status.endsWith(JZOrderStatus.SUCCESS.name)) {
            tvRsv6.setVisibility(View.VISIBLE);
            tvRsv6.setText("码头备注：" + m.getRsv4());
            llPay.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            btnInvoiceApply.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            // The reset (modify) button appears only when jzFlag is set; the same rule applies to
            // PAYING below.
            if (TextUtils.isEmpty(m.getJzFlag())){
                resetButton.setVisibility(View.GONE);
            }else{
                resetButton.setVisibility(View.VISIBLE);
            }
        } else if (status.endsWith(JZOrderStatus.CANCLE.name)) {
            llPay.setVisibility(View.GONE);
            btnInvoiceApply.setVisibility(View.GONE);
        } else if (status.endsWith(JZOrderStatus.HANDING.name)) {
            llPay.setVisibility(View.GONE);
            btnInvoiceApply.setVisibility(View.GONE);
        } else if (status.endsWith(JZOrderStatus.FAIL.name)) {
            llPay.setVisibility(View.GONE);
            btnInvoiceApply.setVisibility(View.GONE);
        } else if (status.endsWith(JZOrderStatus.PAYING.name)) {
            llPay.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            btnInvoiceApply.setVisibility(View.GONE);
            if (TextUtils.isEmpty(m.getJzFlag())){
                resetButton.setVisibility(View.GONE);
            }else{
                resetButton.setVisibility(View.VISIBLE);
            }
        } else if (status.endsWith(JZOrderStatus.IN.name)) {
            // 已进港
            llPay.setVisibility(View.GONE);
            // Invoice statuses "01" to "04" show the voucher button. Status "00" with a positive
            // amount shows the invoice-apply button instead.
            if ("01".equals(m.getInvoiceStatus()) || "02".equals(m.getInvoiceStatus()) ||
                    "03".equals(m.getInvoiceStatus()) || "04".equals(m.getInvoiceStatus())) {
                btnInvoicPZ.setVisibility(View.VISIBLE);
            }
            if (InvoiceStatusMapper.toFloat(m.getAmount()) > 0.0F && "00".equals(m.getInvoiceStatus())){
                btnInvoiceApply.setVisibility(View.VISIBLE);
            }
        }
        if (StringUtils2.isNotEmpty(bkSerialSequence)){
            tvBKSerailSequence.setVisibility(View.VISIBLE);
            tvBKSerailSequence.setText("驳空序列号："+bkSerialSequence);
        }
        statuseTV.setText(orderStatusText(status));
        timeTv.setText("申请时间：" + createTime);
        listItemOrderTV.setText("订单号：" + orderNo);
        timeRangeTV.setText("预约进箱时间：" + formatTimeRange(startTime, endTime));
        etcIDTV.setText("集卡作业号：" + jobNumber);
        wharfTV.setText("码头：" + wharf);
        boxNoTV.setText("箱号：" + boxNo);
        // The size-type string is split by position, first two characters on the type line and
        // next two on the size line, so it must be at least 4 characters long.
        packTypeTV.setText("箱型：" + sizeType.substring(0, 2));
        sizeTV.setText("尺寸：" + sizeType.substring(2, 4));
        weightTV.setText("重量：" + weight);
        if (TextUtils.isEmpty(m.getPayChannel())) {
            tvPayChannel.setVisibility(View.GONE);
        } else {
            tvPayChannel.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(m.getRefundNo())) {
            tvRefundNo.setVisibility(View.GONE);
        } else {
            tvRefundNo.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(m.getAmount())) {
            tvAmount.setVisibility(View.GONE);
        } else {
            tvAmount.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(m.getBusiNo())) {
            tvBusiNo.setVisibility(View.GONE);
        } else {
            tvBusiNo.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(m.getPayStatus())) {
            tvPayStatus.setVisibility(View.GONE);
        } else {
            tvPayStatus.setVisibility(View.VISIBLE);
        }
        // Without jzFlag the whole pay block and the failure reason stay hidden; the pay-field
        // visibility above only matters when jzFlag is set.
        if (TextUtils.isEmpty(m.getJzFlag())){
            llOrder.setVisibility(View.GONE);
            tvRsv5.setVisibility(View.GONE);
        }else {
            if ("A".equals(m.getJzFlag())) {
                tvRefundType.setText("进重类型：迟到进重");
            } else if ("B".equals(m.getJzFlag())) {
                tvRefundType.setText("进重类型：提前进重");
            }else if ("Y".equals(m.getJzFlag())){
                tvRefundType.setText("进重类型：正常进重");
            }
            tvBusiNo.setText("支付订单号：" + m.getBusiNo());
            if (PayStatus.PAYING.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.PAYING.value);
                // Remaining time is in seconds. The timer runs for remainTime × 1000 + 200 ms,
                // ticking each second, so 125 seconds show "02:05" first and count down to "00:00"
                // before onFinish reloads. The isFinishing checks stop updates and reloads once
                // the activity is closing.
                if (m.getRemainTime() > 0) {
                    TextView timeTV = tvRemainTime;
                    timeTV.setVisibility(View.VISIBLE);
                    final CountDownTimer timer =
                            new CountDownTimer(m.getRemainTime() * 1000 + 200, 1000L) {
                                @Override
                                public void onFinish() {
                                    if (!isFinishing()) {
                                        loadSelectWeight();
                                    }
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (!isFinishing()) {
                                        timeTV.setText("支付订单倒计时   " + formatCountdown(millisUntilFinished / 1000L));
                                    }
                                }
                            };
                    orderTimers.add(timer);
                    timer.start();
                } else {
                    tvRemainTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setText("已取消");
                }
            } else if (PayStatus.HASPAY.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.HASPAY.value);
            } else if (PayStatus.FIALPAY.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.FIALPAY.value);
            } else if (PayStatus.CANCLEPAY.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.CANCLEPAY.value);
            } else if (PayStatus.HANDINGPAY.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.HANDINGPAY.value);
            } else if (PayStatus.REFUNDPAY.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.REFUNDPAY.value);
            } else if (PayStatus.REFUNSUCCESSDPAY.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.REFUNSUCCESSDPAY.value);
            } else if (PayStatus.NOPAY.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.NOPAY.value);
            } else if (PayStatus.REFUNFAIL.name.equals(m.getPayStatus())) {
                tvPayStatus.setText("支付状态：" + PayStatus.REFUNFAIL.value);
            }

            tvAmount.setText("支付金额：" + m.getAmount());
            tvPayChannel.setText("支付渠道：" + m.getPayChannel());
            tvRefundNo.setText("退款流水号：" + m.getRefundNo());
            if (TextUtils.isEmpty(m.getRsv5())) {
                tvRsv5.setVisibility(View.GONE);
            } else {
                tvRsv5.setVisibility(View.VISIBLE);
                tvRsv5.setText("失败原因：" + m.getRsv5());
            }
        }

        weightTV.setVisibility(View.VISIBLE);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty rsv3 (sent as hazardFlag in the lookup below) blocks modification
                // with a tip dialog; the user has to cancel and book again.
                if (!TextUtils.isEmpty(m.getRsv3())) {
                    MessageDialog tipDialog = new MessageDialog(context);
                    tipDialog.setTitleText("提示");
                    tipDialog.setMessage("危险品箱不允许修改预约，如需修改预约信息，请取消预约后重新预约。");
                    tipDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipDialog.dismiss();
                        }
                    });
                    tipDialog.show();
                    return;
                }
                String url = getResources().getString(R.string.clpBaseUrl) + "inWeight/queryCtnNo";
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    data.put("ctnNo", m.getOrderCtnNo());
                    data.put("unCode", m.getOrderUnCode());
                    data.put("voyage", m.getOrderVoyage());
                    data.put("yardId", m.getOrderWharf());
                    data.put("hazardFlag", m.getRsv3());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Asks for server slots for this order's box. The overlay is shown right away with
                // the spinner visible, and the callback later swaps the spinner's adapter between
                // server slots and built hour slots.
                new VolleyRequester(context, 1, data,
                        url, requestHandler, session.getToken(), new VolleyRequester.ResponseCallback() {

                    @Override
                    public void onSuccess(final String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String decryptResponse = s;
                                if (AppConstants.debugMode) {
                                    decryptResponse = CipherUtils.decrypt(decryptResponse);
                                }
                                try {
                                    JSONObject response = new JSONObject(decryptResponse);
                                    String resultCode = response.optString("errorNo");
                                    if ("000000".equals(resultCode)) {

                                        JSONObject dataObj = response.optJSONObject("data");
                                        // Reset before parsing, so a reply without slots leaves
                                        // the update form in built-slot mode.
                                        availableBoxCount = 0;
                                        if (dataObj != null) {
                                            if (dataObj.has("availableBoxNum")) {
                                                List<String> strList = new ArrayList<>();
                                                // A blank first entry makes spinner position 0 an
                                                // empty choice, so position i lines up with strList
                                                // index i in bindUpdateTimeSpinner. For example, 3
                                                // server slots give 4 entries and availableBoxCount
                                                // 3.
                                                strList.add("");
                                                strList.addAll(JSON.parseArray(response.optJSONObject("data").optString("availableBoxNum"),String.class));
                                                if (strList.size()>1){
                                                    availableBoxCount = strList.size()-1;
                                                    dateLayoutUpdate.setVisibility(View.GONE);
                                                    String[] time = new String[strList.size()];
                                                    for (int i=0;i<strList.size();i++) {
                                                        time[i] = strList.get(i);
                                                    }
                                                    ArrayAdapter adapter = new ArrayAdapter<>(JZSubmitActivity.this, R.layout.custom_spinner_item, time);
                                                    adapter.setDropDownViewResource(R.layout.custom_spinner_item);
                                                    bindUpdateTimeSpinner(adapter,strList);
                                                }
                                            }
                                        }
                                        // Fallback when the server offers no slots: rebuild 24
                                        // one-hour slots and show the update date field.
                                        if (availableBoxCount<=0) {
                                            buildTimeSlots(1);
                                            ArrayAdapter adapter = new ArrayAdapter<>(JZSubmitActivity.this, R.layout.mytextview, timeLabels);
                                            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                                            bindUpdateTimeSpinner(adapter, null);
                                            dateLayoutUpdate.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    @Override
                    public void onError(String s) {
                    }
                });
                trunkLayoutUpdate.setVisibility(View.VISIBLE);
                jobNoUpdateEdit.setText(m.getOrderJobNumber());
                // Remembers which order the update overlay belongs to; sureButtonUpdate sends it
                // with the change.
                orderId = orderNo;
                timeSpinnerUpdate.setVisibility(View.VISIBLE);
                updateTimeText.setVisibility(View.GONE);
            }
        });
        // Cancelling is delegated to CancelClickListener with this card's order number.
        cancelButton.setOnClickListener(new CancelClickListener(this, orderNo));
        LinearLayout buttonLayout = item.findViewById(R.id.showDetailButton);
        final LinearLayout showLayout = item.findViewById(R.id.showllDetail);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the card's detail section and flips the arrow icon to match.
                if (showLayout.isShown()) {
                    imageView.setImageResource(R.drawable.jiantou_wu_up);
                    showLayout.setVisibility(View.GONE);
                } else {
                    imageView.setImageResource(R.drawable.jiantou_wu_xia);
                    showLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("orderIdLast",m.getPayNo());
                bundle.putString("price",m.getAmount());
                goToForResult(PayActivity.class, bundle, 100, false);
            }
        });
        btnInvoiceApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras = new Bundle();
                extras.putString("showListType", "tk");
                goToWithExtras(InvoiceApplyActivity.class,extras,false);
            }
        });

        btnInvoicPZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "2" routes the detail reply to the branch that opens
                // ShowInWeightOrderDetailActivity.
                requestTag = "2";
                ApiRequests.getInWeightOrderDetail(context, m.getRecordId(), requestHandler, session.getToken());
            }
        });
        return item;
    }


    /**
     * Requests one page of recommended barge boxes for the chosen date, slot and yard. The caller
     * must set requestTag to "querryBkData" and loadMode first. With timeStartHour "08" and
     * timeEndHour "09" the time field is "08:00-09:00".
     */
    public final void loadInWeightList() {
        try {
            JSONObject data = new JSONObject();
            JSONObject json = new JSONObject();
            data.put("date", dateText.getText().toString().trim());
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            data.put("time", timeStartHour + ":00" + "-" + timeEndHour + ":00");
            data.put("type", "1");
            data.put("yard_id", yardCode);
            json.put("data", data);
            ApiRequests.selectTruckBargeList(context, json, requestHandler, session.getToken());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Looks up supercargos whose name matches the typed text (URL-encoded into the query). A
     * non-empty result opens the pick popup; an empty one shows a short notice. Errors are
     * ignored.
     */
    public final void querySupercargo(String name) {
        String getPassLogUrl = getResources().getString(R.string.clpBaseUrl) + "liftweight/querySupercargo?name=" + Uri.encode(name);
        new CtnInfoRequest(context, getPassLogUrl, requestHandler, session.getToken(), new CtnInfoRequest.NetResponseListener() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject resultObj = new JSONObject(data);
                            String errorNo = resultObj.optString("errorNo");
                            if ("000000".equals(errorNo)) {
                                JSONObject dataObj = resultObj.optJSONObject("data");
                                if (dataObj != null) {
                                    yayunList = JSON.parseArray(dataObj.optString("data"), YaYunModel.class);
                                    if (yayunList!=null&&yayunList.size()>0){
                                        showYayunPopup();
                                    }else{
                                        showShortMessage("暂未匹配到押运员信息");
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
            public void onError(String message) {
            }
        });
    }

    /**
     * Reloads the order list; called from onResume, after a cancellation and when a countdown
     * ends. The tag is set here because the reply goes through onServerResponse.
     */
    public final void loadSelectWeight() {
        requestTag = "selectWeight";
        ApiRequests.selectInWeightList(context, 1, 5, requestHandler, session.getToken());
    }

    /**
     * Expects "yyyy-MM-dd HH"-style strings: the date is the first 10 characters, and each hour is
     * whatever follows index 11. A missing start or end gives an empty label.
     */
    public final String formatTimeRange(String start, String end) {
        if (start == null || end == null) {
            return "";
        }
        return start.substring(0, 10) + " 时段 " + start.substring(11) + ":00" + " - " + end.substring(11) + ":00";
    }

    /**
     * Rebuilds the three slot arrays for slots of the given length in hours and resets the current
     * slot to the first one. For example, 3 gives 8 slots, with index 2 being "6:00 - 9:00", start
     * 6 and end 9. Only 1, 2, 3, 4, 6, 8, 12 and 24 are handled; any other value leaves all arrays
     * and hours unchanged.
     */
    public void buildTimeSlots(int pages) {
        Logger6.print(context, "mytest:"+pages);
        switch (pages) {
            case 1:
                timeLabels = new String[24];
                slotEndHours = new int[24];
                slotStartHours = new int[24];
                timeStartHour = "00";
                timeEndHour = "01";
                int index = 0;
                for (int start = 0; start < 24; start += 1) {
                    // Here the loop variable doubles as the index because each slot is one hour
                    // long; labels are unpadded, so index 5 reads "5:00 - 6:00".
                    timeLabels[start] = start + ":00 - " + (start+1) + ":00";
                    slotStartHours[index] = start;
                    slotEndHours[index] = start+1;
                    index += 1;
                }
                break;
            case 2:// 0点-2点 2点-4点
                timeLabels = new String[12];
                slotEndHours = new int[12];
                slotStartHours = new int[12];
                timeStartHour = "00";
                timeEndHour = "02";
                int index2 = 0;
                for (int start = 0; start < 24; start += 2) {
                    timeLabels[index2] = start + ":00 - " + (start+2) + ":00";
                    slotStartHours[index2] = start;
                    slotEndHours[index2] = start+2;
                    index2 += 1;
                }
                break;
            case 3:// 0点-3点 3点-6点
                timeLabels = new String[8];
                slotEndHours = new int[8];
                slotStartHours = new int[8];
                timeStartHour = "00";
                timeEndHour = "03";
                int index3 = 0;
                for (int start = 0; start < 24; start += 3) {
                    timeLabels[index3] = start + ":00 - " + (start+3) + ":00";
                    slotStartHours[index3] = start;
                    slotEndHours[index3] = start+3;
                    index3 += 1;
                }
                break;
            case 4:// 0点-4点 4点-8点
                timeLabels = new String[6];
                slotEndHours = new int[6];
                slotStartHours = new int[6];
                timeStartHour = "00";
                timeEndHour = "04";
                int index4 = 0;
                for (int start = 0; start < 24; start += 4) {
                    timeLabels[index4] = start + ":00 - " + (start+4) + ":00";
                    slotStartHours[index4] = start;
                    slotEndHours[index4] = start+4;
                    index4 += 1;
                }
                break;
            case 6:// 0点-6点 6点-12点
                timeLabels = new String[4];
                slotEndHours = new int[4];
                slotStartHours = new int[4];
                timeStartHour = "00";
                timeEndHour = "06";
                int index6 = 0;
                for (int start = 0; start < 24; start += 6) {
                    timeLabels[index6] = start + ":00 - " + (start+6) + ":00";
                    slotStartHours[index6] = start;
                    slotEndHours[index6] = start+6;
                    index6 += 1;
                }
                break;
            case 8:// 0点-8点 8点-16点 16点-24点
                timeLabels = new String[3];
                slotEndHours = new int[3];
                slotStartHours = new int[3];
                timeStartHour = "00";
                timeEndHour = "08";
                int index8 = 0;
                for (int start = 0; start < 24; start += 8) {
                    timeLabels[index8] = start + ":00 - " + (start+8) + ":00";
                    slotStartHours[index8] = start;
                    slotEndHours[index8] = start+8;
                    index8 += 1;
                }
                break;
            case 12:// 0点-12点 12点-24点
                timeLabels = new String[2];
                slotEndHours = new int[2];
                slotStartHours = new int[2];
                timeStartHour = "00";
                timeEndHour = "12";
                int index12 = 0;
                for (int start = 0; start < 24; start += 12) {
                    timeLabels[index12] = start + ":00 - " + (start+12) + ":00";
                    slotStartHours[index12] = start;
                    slotEndHours[index12] = start+12;
                    index12 += 1;
                }
                break;
            case 24:
                timeLabels = new String[1];
                slotEndHours = new int[1];
                slotStartHours = new int[1];
                timeStartHour = "00";
                timeEndHour = "24";
                int index24 = 0;
                for (int start = 0; start < 24; start += 24) {
                    timeLabels[index24] = start + ":00 - " + (start+24) + ":00";
                    slotStartHours[index24] = start;
                    slotEndHours[index24] = start+24;
                    index24 += 1;
                }
                break;
        }
    }


    /**
     * Formats seconds as "mm:ss" below one hour: 45 gives "00:45" and 125 gives "02:05". One hour
     * or more shows "--".
     */
    public final String formatCountdown(long totalSeconds) {
        String countdown = null;
        if (totalSeconds < 60) {
            countdown = formatTwoDigitsLong(0L) + ":" + formatTwoDigitsLong(totalSeconds);
        } else if (totalSeconds < 3600) {
            countdown = formatTwoDigitsLong(totalSeconds / 60) + ":" + formatTwoDigitsLong(totalSeconds % 60);
        } else {
            countdown = "--";
        }
        return countdown;
    }

    /**
     * Left-pads a single digit with "0" (7 gives "07"); values of two or more digits are returned
     * as they are.
     */
    public static String formatTwoDigitsLong(long value) {
        String padded = null;
        String strValue = String.valueOf(value);
        if (strValue.length() < 2) {
            padded = "0" + value;
        } else {
            padded = String.valueOf(value);
        }
        return padded;
    }

    /**
     * Gives "HH:00" with a leading zero below 10 (9 gives "09:00", 15 gives "15:00"); the spinner
     * listeners strip ":00" again to get the bare hour.
     */
    public String formatHourLabel(int h) {
        if (h < 10) {
            return "0" + h + ":00";
        }
        return h + ":00";
    }

    /**
     * Pads a month, day or hour to two digits: 3 gives "03", 12 stays "12".
     */
    public String padTwo(int value) {
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * Opens the confirm overlay after three gates. For yard "BLCTMS", location permission must
     * already be granted or a request is started and the method returns. A hazardous box that is
     * not a new-energy vehicle needs a chosen supercargo. Any pending errorMessage blocks with a
     * toast. Only then is the trailer number saved and the overlay shown half-transparent.
     */
    public void showTrunkDialog() {
        if(StringUtils2.isNotEmpty(yardCode)&&(yardCode.equalsIgnoreCase("BLCTMS"))){
            if (!PermissionManager.getInstance().requestPermissions(this,"【西岭码头业务】",
                    "normal",
                    PermissionManager.getInstance().getLocationPermissions())) {
                return;
            }
        }
        if (selectedPack != null && !"Y".equals(newEnergyFlag) && "Y".equals(selectedPack.getHazardFlag())) {
            if (selectedYayun == null) {
                showMessage("无当前押运员");
                return;
            }
        }
        if (!TextUtils.isEmpty(errorMessage)){
            ToastUtils3.show(this,errorMessage);
            return;
        }
        // Stores head + body + a one-character suffix, upper-cased; initViews strips that last
        // character when it restores the fields.
        trailerNoIn = ("" + trailerHeadEdit.getText() + trailerBodyEdit.getText() + "挂").toUpperCase();
        PrefsStore.putString(context, "trailer_no_in", trailerNoIn);
        trunkLayout.getBackground().setAlpha(120);
        trunkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the supercargo search results under the supercargo field; does nothing when there are
     * none. A pick masks the id number, keeping its first and last 4 characters around ten
     * asterisks, and appends the name. The list is cleared after a pick, so the icon cannot reopen
     * the popup until a new search.
     */
    public final void showYayunPopup() {
        if (yayunList == null || yayunList.size() == 0) {
            return;
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupWindowLayout = layoutInflater.inflate(R.layout.popupwindown_index_optins, null);
        yayunListView = popupWindowLayout.findViewById(R.id.indexPopWinList);
        yayunAdapter = new YaYunAdapter(this);
        yayunListView.setAdapter(yayunAdapter);
        yayunAdapter.setData(yayunList);
        yayunListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (yayunList != null && yayunList.size() > position) {
                    // Raised before setText so the supercargo watcher ignores this programmatic
                    // change instead of clearing the selection it just made.
                    suppressYayunWatch = true;
                    selectedYayun = yayunList.get(position);
                    String head = selectedYayun.getIdCardNo();
                    yayunEdit.setText(head.substring(0, 4) + "**********" + head.substring(head.length() - 4) + selectedYayun.getName());
                    yayunPopup.dismiss();
                    if (yayunList != null) {
                        yayunList.clear();
                    }
                }
            }
        });
        yayunPopup = new PopupWindow(popupWindowLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        yayunPopup.setOutsideTouchable(true);//设置空白处可触摸
        yayunPopup.setBackgroundDrawable(new BitmapDrawable());//设置 消除PopupWindow的边框
        yayunPopup.showAsDropDown(yayunEdit, 0, -3);
        inputMethodManager.hideSoftInputFromWindow(jobNoEdit.getWindowToken(), 0);
    }

    /**
     * Returns the next hour as a two-digit string: "08" gives "09", "09" gives "10", "23" gives
     * "24", and "24" wraps to "00".
     */
    public final String nextHour(String start) {
        int hour = Integer.parseInt(start);
        if (hour < 9) {
            return "0" + (hour + 1);
        } else if (hour == 9) {
            return "10";
        } else if (hour == 24) {
            return "00";
        } else {
            return "" + (hour + 1);
        }
    }

    /**
     * Stops both pull indicators and stamps the refresh time; called on every barge-box reply,
     * successful or not.
     */
    public final void stopBkRefresh() {
        bkListView.stopRefresh();
        bkListView.stopLoadMore();
        bkListView.setRefreshTime("刚刚");
    }

    /**
     * Checks a picked box with the server and sets up the slot source. It may first show a
     * reminder, then records the new-energy flag. For a hazardous box on a non-new-energy vehicle
     * it shows the supercargo and trailer fields and attaches a single supercargo watcher.
     * Hazardous boxes then fetch a begin/end range. Other boxes use server slots when offered, or
     * else fall back to 24 built one-hour slots. Errors are ignored.
     */
    public final void checkBoxInfo(String ctnNo, String unCode, String voyage, String wharf, String hazardFlag) {
        String url = getResources().getString(R.string.clpBaseUrl) + "inWeight/queryCtnNo";
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("ctnNo", ctnNo);
            data.put("unCode", unCode);
            data.put("voyage", voyage);
            data.put("yardId", wharf);
            data.put("hazardFlag", hazardFlag);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new VolleyRequester(context, 1, data,
                url, requestHandler, session.getToken(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String decryptResponse = s;
                        if (AppConstants.debugMode) {
                            decryptResponse = CipherUtils.decrypt(decryptResponse);
                        }
                        try {
                            JSONObject response = new JSONObject(decryptResponse);
                            String resultCode = response.optString("errorNo");
                            if ("000000".equals(resultCode)) {
                                JSONObject dataObj = response.optJSONObject("data");
                                if (dataObj != null) {
                                    boolean needToBind = dataObj.optBoolean("reminder");
                                    if (needToBind){
                                        MessageDialog reminderDialog = new MessageDialog(context);
                                        reminderDialog.setTitleText("温馨提醒");
                                        reminderDialog.setMessageGravity(3);
                                        reminderDialog.setMessage(dataObj.optString("reminderMsg"));
                                        reminderDialog.setConfirmListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                reminderDialog.dismiss();
                                            }
                                        });
                                        reminderDialog.show();
                                    }
                                    newEnergyFlag = dataObj.optString("newEnergyVehicleFlag");
                                    if (!"Y".equals(newEnergyFlag) && "Y".equals(hazardFlag)) {
                                        // Pre-selects the default supercargo so a driver with a
                                        // stored default can submit without searching.
                                        if (defaultSupercargo != null) {
                                            selectedYayun = new YaYunModel();
                                            selectedYayun.setId(defaultSupercargo.getId());
                                            selectedYayun.setIdCardNo(defaultSupercargo.getIdCardNo());
                                            selectedYayun.setName(defaultSupercargo.getName());
                                        } else {
                                            selectedYayun = null;
                                        }
                                        yayunLayout.setVisibility(View.VISIBLE);
                                        carNoLayout.setVisibility(View.VISIBLE);
                                        // The old watcher is removed first, so checking several
                                        // boxes in a row never stacks watchers on the field.
                                        yayunEdit.removeTextChangedListener(yayunWatcher);
                                        yayunEdit.addTextChangedListener(yayunWatcher = new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // A user edit drops the current selection and
                                                // results. Text of 4 or more characters without '*'
                                                // triggers a new search, so the masked text written
                                                // after a pick never triggers one.
                                                if (!suppressYayunWatch) {
                                                    if (selectedYayun != null) {
                                                        selectedYayun = null;
                                                    }
                                                    if (yayunList != null) {
                                                        yayunList.clear();
                                                        yayunList = null;
                                                    }
                                                    if (s.length() >= 4) {
                                                        if (!s.toString().contains("*")) {
                                                            querySupercargo(s.toString());
                                                        }
                                                    }
                                                } else {
                                                    suppressYayunWatch = false;
                                                }
                                            }
                                        });
                                    } else {
                                        yayunLayout.setVisibility(View.GONE);
                                        carNoLayout.setVisibility(View.GONE);
                                    }
                                }
                                // Reset before deciding the slot source, so a box without server
                                // slots falls back to the past-time check in validateBoxInput.
                                bkCount = 0;
                                if ("Y".equals(hazardFlag)) {
                                    dateLayout.setVisibility(View.GONE);
                                    queryBeginAndEndTime(selectedPack.getCtnNo(), selectedPack.getOutVesselUnCode(), selectedPack.getOutboundVoyage());
                                } else {
                                    if (dataObj != null && dataObj.has("availableBoxNum")) {
                                        List<String> strList = new ArrayList<>();
                                        // A blank first entry keeps spinner position 0 empty and
                                        // aligned with startTimes in bindStartTimeSpinner. The
                                        // early return keeps the built-slot fallback below from
                                        // replacing the server list.
                                        strList.add("");
                                        strList.addAll(JSON.parseArray(response.optJSONObject("data").optString("availableBoxNum"),String.class));
                                        if (strList.size()>1){
                                            bkCount = strList.size()-1;
                                            dateLayout.setVisibility(View.GONE);
                                            String[] time = new String[strList.size()];
                                            for (int i=0;i<strList.size();i++) {
                                                time[i] = strList.get(i);
                                            }
                                            ArrayAdapter adapter = new ArrayAdapter<>(JZSubmitActivity.this, R.layout.custom_spinner_item, time);
                                            adapter.setDropDownViewResource(R.layout.custom_spinner_item);
                                            bindStartTimeSpinner(adapter,strList);
                                            return;
                                        }
                                    }
                                    buildTimeSlots(1);
                                    ArrayAdapter adapter = new ArrayAdapter<>(JZSubmitActivity.this, R.layout.mytextview, timeLabels);
                                    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                                    bindStartTimeSpinner(adapter, null);
                                    // Restores the hour position chosen before; the rebuild itself
                                    // resets the date field to today.
                                    timeSpinner.setSelection(selectedWharfIndex);
                                    timeSpinner.setVisibility(View.VISIBLE);
                                    dateLayout.setVisibility(View.VISIBLE);
                                    chooseTimeContainer.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * Binds the new-booking time spinner in one of two modes. With a list, each position reads a
     * server slot string, blank or sold-out entries clear the choice, and a sold-out entry also
     * snaps back to position 0. With no list, the built arrays (or timeLabelsUpdate for a
     * hazardous box) feed the hour fields, and the date field is reset to today.
     */
    public final void bindStartTimeSpinner(ArrayAdapter adapter, List<String> startTimes) {
        timeSpinner.setAdapter(adapter);
        if (startTimes !=null && startTimes.size()>0){
            timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String timeRange = startTimes.get(position);
                    if (StringUtils2.isNotEmpty(timeRange)){
                        // The count after index 26 is parsed as a float; zero or below means no
                        // capacity left.
                        if (Float.valueOf(timeRange.substring(26))<=0.0F){
                            timeSpinner.setSelection(0);
                            timeStartHour = "";
                            timeEndHour = "";
                            selectedDate = "";
                            ToastUtils3.show(context,"当前时间段不可预约");
                        }else {
                            timeStartHour = timeRange.substring(11, 13);
                            timeEndHour = timeRange.substring(17, 19);
                            selectedDate = timeRange.substring(0,10);
                        }
                    }else{
                        timeStartHour = "";
                        timeEndHour = "";
                        selectedDate = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }else {
            timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Hazardous boxes use the range labels from applyTimeRange, read by position:
                    // date 0–10, start hour 11–13, end hour 17–19.
                    if (selectedPack !=null && "Y".equals(selectedPack.getHazardFlag())
                            && timeLabelsUpdate!=null){
                        timeStartHour = timeLabelsUpdate[position].substring(11,13);
                        timeEndHour = timeLabelsUpdate[position].substring(17,19);
                        selectedDate = timeLabelsUpdate[position].substring(0,10);
                    }else{
                        selectedWharfIndex = position;
                        // Round-trips the int hour through formatHourLabel and back so it ends up
                        // zero-padded: slot 8 gives start "08" and end "09".
                        timeStartHour = "" + padTwo(Integer.parseInt(formatHourLabel(slotStartHours[position]).replace(":00", "")));
                        timeEndHour = "" + padTwo(Integer.parseInt(formatHourLabel(slotEndHours[position]).replace(":00", "")));
                        // The slot's end, such as "09:00", feeds the past-time check in
                        // validateBoxInput.
                        startTimeText = formatHourLabel(slotEndHours[position]);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Built-slot mode always resets the shared date parts and the date field to today,
            // overwriting any earlier pick.
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            dateText.setText(year + "-" + padTwo(month) + "-" + padTwo(dayOfMonth));
        }
    }

    /**
     * Update-form twin of bindStartTimeSpinner. A server list hides the date row and the selection
     * writes updateDate with the start and end hours. A null or empty list shows the date row,
     * maps built slot indexes to hours and resets the update date to today.
     */
    public final void bindUpdateTimeSpinner(ArrayAdapter adapter, List<String> startTimes) {
        timeSpinnerUpdate.setAdapter(adapter);
        if (startTimes !=null && startTimes.size()>0){
            dateLayoutUpdate.setVisibility(View.GONE);
            timeSpinnerUpdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String timeRange = startTimes.get(position);
                    if (StringUtils2.isNotEmpty(timeRange)){
                        // Sold-out slots (count zero or below) snap the spinner back to the blank
                        // first entry and clear the update fields.
                        if (Float.valueOf(timeRange.substring(26))<=0.0F){
                            timeSpinnerUpdate.setSelection(0);
                            selectedStartHour = "";
                            selectedHour = "";
                            updateDate = "";
                            ToastUtils3.show(context,"当前时间段不可预约");
                        }else {
                            selectedStartHour = timeRange.substring(11, 13);
                            selectedHour = timeRange.substring(17, 19);
                            updateDate = timeRange.substring(0,10);
                        }
                    }else{
                        selectedStartHour = "";
                        selectedHour = "";
                        updateDate = "";
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }else {
            dateLayoutUpdate.setVisibility(View.VISIBLE);
            timeSpinnerUpdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedStartHour = "" + padTwo(Integer.parseInt(formatHourLabel(slotStartHours[position]).replace(":00", "")));
                    selectedHour = "" + padTwo(Integer.parseInt(formatHourLabel(slotEndHours[position]).replace(":00", "")));
                    selectedEndTime = formatHourLabel(slotEndHours[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            dateUpdateText.setText(year + "-" + padTwo(month) + "-" + padTwo(dayOfMonth));
        }

    }

    /**
     * Fetches the truck numbers for the pick popup and the default supercargo. The request carries
     * appverify, built as the signed "appId:appKey:time" followed by ";" and the same time, along
     * with the appId. Errors are ignored, leaving inbouneInfos null so the truck buttons do
     * nothing.
     */
    public final void loadInbouneInfos() {
        String url = getResources().getString(R.string.clpBaseUrl) + "inportPass/selectTrunckNoList";
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            long time = System.currentTimeMillis();
            json.put("appverify", SignUtils.sign(AppConstants.appId + ":" + AppConstants.appKey + ":" + time) + ";" + time);
            json.put("appId", AppConstants.appId);
            if (AppConstants.debugMode) {
                CipherUtils.encrypt(json.toString());
            }
            data.put("data", json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new VolleyRequester(this, 0, data,
                url, requestHandler, session.getToken(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String decryptResponse = s;
                        if (AppConstants.debugMode) {
                            decryptResponse = CipherUtils.decrypt(decryptResponse);
                        }
                        try {
                            JSONObject response = new JSONObject(decryptResponse);
                            String resultCode = response.getString("errorNo");
                            if ("000000".equals(resultCode)) {
                                JSONObject dataObj = new JSONObject(response.getString("data"));
                                String inbouneInfoList = dataObj.getString("inbouneInfoList");
                                Logger6.debug("test", inbouneInfoList);
                                inbouneInfos = JSON.parseArray(inbouneInfoList, InbouneInfoBody.class);
                                String yayunStr = dataObj.optString("defaultSupercargo");
                                defaultSupercargo = JSON.parseObject(yayunStr, YaYunPreModel.class);
                                // Shows the default supercargo masked like a popup pick: first 4
                                // id characters, ten asterisks, last 4, then the name.
                                if (defaultSupercargo != null) {

                                    String head = defaultSupercargo.getIdCardNo();
                                    yayunEdit.setText(head.substring(0, 4) + "**********" + head.substring(head.length() - 4) + defaultSupercargo.getName());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * Shows the truck-number list below popupWinLayout, at the layout's current width. Picks come
     * back as Message what 1 to handleMessage via the Handler built on this activity.
     */
    public final void showBoxPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindown_index_optins, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        popupWidth = popupWinLayout.getWidth();
        indexListView = contentView.findViewById(R.id.indexPopWinList);
        handler = new Handler(this);
        if (inbouneInfos != null) {
            indexAdapter = new PopupListAdapter(context, inbouneInfos, this.handler);
            indexListView.setAdapter(indexAdapter);
        }
        // This second window, sized to popupWinLayout's width, is the one shown and the one
        // dismissPopup closes.
        popupWindow = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);// 加了true,点击其他地方才能使其消失
        popupWindow.setOutsideTouchable(true);//设置空白处可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置 消除PopupWindow的边框
        popupWindow.showAsDropDown(popupWinLayout, 0, -3);// 查询列表高度向上偏移
    }

    /**
     * Opens the yard list under the yard field. Positions in wharfsName and wharfsID must line up,
     * because a pick stores the id at the same index as the shown name. A pick also labels the
     * barge panel and switches back to spinner-and-date mode.
     */
    public final void showWharfPopup() {
        View popupWindowLayout = getLayoutInflater().inflate(R.layout.popupwindown_index_optins, null);
        ListView listView = popupWindowLayout.findViewById(R.id.indexPopWinList);
        final String[] wharfNames = getResources().getStringArray(R.array.wharfsName);
        final WharfAdapter adapter = new WharfAdapter(this, wharfNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] wharfIDs = getResources().getStringArray(R.array.wharfsID);
                yardCode = wharfIDs[position];
                wharfText.setText(wharfNames[position]);
                bkNameText.setText(wharfNames[position] + "驳空箱推荐");
                timeSpinner.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                chooseTimeContainer.setVisibility(View.GONE);
                wharfPopup.dismiss();
            }
        });

        wharfPopup = new PopupWindow(popupWindowLayout, wharfText.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        wharfPopup.setOutsideTouchable(true);//设置空白处可触摸
        wharfPopup.setBackgroundDrawable(new BitmapDrawable());//设置 消除PopupWindow的边框
        wharfPopup.showAsDropDown(wharfText, 0, -3);// 查询列表高度向上偏移

    }

    /**
     * Handles the truck popup's pick: message what 1 carries the chosen index in "selectItem", and
     * selectingNewTruck decides which job-number field receives the truck number.
     */
    @Override
    public boolean handleMessage(Message msg) {
        extras = msg.getData();
        if (msg.what == 1) {
            if (selectingNewTruck) {
                //新增预约
                jobNoEdit.setText(inbouneInfos.get(extras.getInt("selectItem")).getTruckNo());
            } else {
                //修改预约
                jobNoUpdateEdit.setText(inbouneInfos.get(extras.getInt("selectItem")).getTruckNo());
            }
            dismissPopup();
        }
        return false;
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Restores the overlay's white, fully opaque background before leaving, undoing the
        // half-transparent look from showTrunkDialog.
        trunkLayout.setBackgroundResource(R.color.bg_white);
        trunkLayout.getBackground().setAlpha(255);
        super.onBackPressed();
    }

    /**
     * Routes every click registered in initViews; submit and update both validate first and then
     * send, while cancel buttons just hide their overlays.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBt:
                checkAppLimitThenSubmit();
                break;
            case R.id.btn_select:
                selectingNewTruck = Boolean.TRUE;
                if (inbouneInfos != null && inbouneInfos.size() != 0) {
                    showBoxPopup();
                }
                break;
            case R.id.btn_selectUpdate:
                selectingNewTruck = Boolean.FALSE;
                if (inbouneInfos != null && inbouneInfos.size() != 0) {
                    showBoxPopup();
                }
                break;
            case R.id.timeEdit: {
                final Calendar calendar = Calendar.getInstance();
                // The listener is null, so the date is read from the picker when the positive
                // button is pressed; month + 1 turns the picker's zero-based month into the
                // 1-based value the date fields use.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int dayOfMonth = datePicker.getDayOfMonth();
                        JZSubmitActivity.this.year = year;
                        JZSubmitActivity.this.month = month + 1;
                        JZSubmitActivity.this.dayOfMonth = dayOfMonth;
                        dateText.setText(JZSubmitActivity.this.year + "-" + padTwo(JZSubmitActivity.this.month) + "-" + padTwo(JZSubmitActivity.this.dayOfMonth));
                    }
                });
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Setting the minimum date one second before now blocks earlier days in the
                // picker, while today stays selectable.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
                datePickerDialog.show();
                break;
            }
            case R.id.timeEditUpdate: {
                final Calendar calendar = Calendar.getInstance();
                final DatePickerDialog datePickerDialog = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int dayOfMonth = datePicker.getDayOfMonth();
                        JZSubmitActivity.this.year = year;
                        JZSubmitActivity.this.month = month + 1;
                        JZSubmitActivity.this.dayOfMonth = dayOfMonth;
                        dateUpdateText.setText(JZSubmitActivity.this.year + "-" + padTwo(JZSubmitActivity.this.month) + "-" + padTwo(JZSubmitActivity.this.dayOfMonth));
                    }
                });
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
                datePickerDialog.show();
                break;
            }
            case R.id.tv_wharf:
                showWharfPopup();
                break;
            case R.id.view_gray:
                bkLayout.setVisibility(View.GONE);
                break;
            case R.id.et_update_time:
            case R.id.tv_choose_time:
                // Opens the server slot list when there is one. Otherwise, in update mode, it
                // falls back to the spinner and date row.
                if (availableBoxNums!=null&&availableBoxNums.size()>0&&chooseTimeAdapter!=null){
                    chooseTimeLayout.setVisibility(View.VISIBLE);
                    chooseTimeAdapter.setData(availableBoxNums);
                    chooseTimeAdapter.notifyDataSetChanged();
                }else{
                    if (chooseTimeEnabled) {
                        dateLayoutUpdate.setVisibility(View.VISIBLE);
                        timeSpinnerUpdate.setVisibility(View.VISIBLE);
                        updateTimeText.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_yayun:
                showYayunPopup();
                break;
            case R.id.txt_bk:
                onRefresh();
                break;
            case R.id.getPackInfo:
                if (TextUtils.isEmpty(wharfText.getText().toString())){
                    showShortMessage("请选择码头");
                }else if (boxNoEdit.getText().length() == 11 || boxNoEdit.getText().length() == 7) {
                    requestTag = "queryInWeight";
                    ApiRequests.queryInWeight(context, boxNoEdit.getText().toString().replace(" ", ""), yardCode, requestHandler, session.getToken());
                } else {
                    showMessage("请输入箱号后7位数字或4位字母加7位数字");
                }
                break;
            case R.id.sureButton: {
                // The date sent is the date field, unless the box is hazardous or uses server
                // slots; then the spinner's selectedDate replaces it. The job number and date then
                // go, with the supercargo id (empty when none), to SubmitResponseHandler through a
                // bds/checkForBiz request.
                String msg = validateBoxInput();//内容格式验证
                if ("".equals(msg)) {
                    trunkLayout.setVisibility(View.GONE);
                    requestTag = "applyInWeightNew";//申请预约
                    String driverID = selectedYayun!=null?selectedYayun.getId():"";
                    String date = dateText.getText().toString().replace(" ", "");
                    if (selectedPack != null && ("Y".equals(selectedPack.getHazardFlag())||bkCount>0)) {
                        date = selectedDate;
                    }
                    String jobNo = jobNoEdit.getText().toString().replace(" ", "");
                    try {
                        JSONObject jsonObj = new JSONObject();
                        JSONObject data = new JSONObject();
                        jsonObj.put("data", data);
                        data.put("bizType", "JZ");
                        data.put("truckNo", jobNo);
                        String url = context.getResources().getString(R.string.clpBaseUrl) + "bds/checkForBiz";
                        new VolleyRequester(context, jsonObj, url,
                                new SubmitResponseHandler(this,jobNo,date,driverID),
                                MyApplication.getInstance().getRequestQueue(), "", 0, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage(msg);
                }
                break;
            }
            case R.id.sureButtonUpdate: {
                // For server slots the spinner's updateDate replaces the date field; the slot is
                // sent as "start-end" hours, such as "14-15", together with the user name, job
                // number and order id.
                String msg2 = validateUpdateInput();//内容格式验证
                if ("".equals(msg2)) {
                    String date = dateUpdateText.getText().toString().replace(" ", "");
                    if (availableBoxCount>0){
                        date = updateDate;
                    }
                    requestTag = "inWeightModify";//修改预约
                    ApiRequests.modifyInWeight(context, selectedStartHour + "-" + selectedHour, PrefsStore.getUserName(context), date, jobNoUpdateEdit.getText().toString().replace(" ", ""), orderId, requestHandler, session.getToken());
                    trunkLayoutUpdate.setVisibility(View.GONE);
                } else {
                    showMessage(msg2);
                }
                break;
            }
            case R.id.cancleButton:
                trunkLayout.setVisibility(View.GONE);
                trunkLayout.setBackgroundResource(R.color.bg_white);
                trunkLayout.getBackground().setAlpha(255);
                break;
            case R.id.cancleButtonUpdate:
                trunkLayoutUpdate.setVisibility(View.GONE);
                // Clears the update time label so a reopened overlay starts without the old
                // choice.
                updateTimeText.setText("");
                break;
            default:
                break;
        }
    }


    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int connectionTag, int status, String json) {

    }

    /**
     * Sets the screen layout, then uploads a log line with the stored truck number, license and
     * current minute.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_jz_submit);
        //日志上报
        String truckNoLog = PrefsStore.getTruckNo(context);
        String truckLicenseLog = PrefsStore.getTruckLicense(context);
        String what = DateUtils.currentMinuteString();
        String reportStr = "模块->jz "
                + "动作场景->result "
                + "执行阶段->OK "
                + "关键参数->"
                + " 作业号->" + truckNoLog
                + " 车牌号->" + truckLicenseLog
                + " 发生时间->" + what;
        ApiRequests.uploadLog(context, reportStr, session.getToken());
    }

    /**
     * Restarts the barge-box query at page 0; the reply replaces the list.
     */
    @Override
    public void onRefresh() {
        loadMode = "refresh";
        requestTag = "querryBkData";
        pageNo = 0;
        loadInWeightList();
    }

    /**
     * Requests the next page; the reply appends to the list.
     */
    @Override
    public void onLoadMore() {
        loadMode = "loadMore";
        requestTag = "querryBkData";
        pageNo += 1;
        loadInWeightList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is forwarded to PermissionManager, which the location check in
        // showTrunkDialog relies on.
        if (requestCode == 0) {
            PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads the order list, including the direct onResume calls
        // after a booking.
        loadSelectWeight();
    }

    /**
     * Maps status codes "00" to "05" to their display labels; any other code gives an empty
     * string.
     */
    public String orderStatusText(String status) {
        String text;
        switch (status) {
            case "00":
                text = "预约成功";
                break;
            case "01":
                text = "取消预约";
                break;
            case "02":
                text = "预约处理中";
                break;
            case "03":
                text = "预约失败";
                break;
            case "04":
                text = "待付款";
                break;
            case "05":
                text = "已进港";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Fetches the allowed begin and end time for a hazardous box and builds hour slots from them.
     * On an error code it records errorMessage, which blocks showTrunkDialog until another box is
     * picked, and shows a toast. Network errors are ignored.
     */
    public final void queryBeginAndEndTime(String ctnNo, String unCode, String voyage) {
        String url = getResources().getString(R.string.clpBaseUrl) + "inWeight/queryBeginAndEndTime";
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("ctnNo", ctnNo);
            data.put("outVesselUnCode", unCode);
            data.put("outboundVoyage", voyage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new VolleyRequester(context, 1, data,
                url, requestHandler, session.getToken(), new VolleyRequester.ResponseCallback() {

            @Override
            public void onSuccess(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String decryptResponse = response;
                        if (AppConstants.debugMode) {
                            decryptResponse = CipherUtils.decrypt(decryptResponse);
                        }
                        try {
                            final JSONObject resultObj = new JSONObject(decryptResponse);
                            String resultCode = resultObj.getString("errorNo");
                            if ("000000".equals(resultCode)) {
                                JSONObject dataObj = resultObj.optJSONObject("data");
                                if (dataObj != null) {
                                    String beginTime = dataObj.optString("beginTime");
                                    String endTime = dataObj.optString("endTime");
                                    applyTimeRange(beginTime, endTime);
                                }
                            }else{
                                errorMessage = resultObj.optString("errorMsg");
                                ToastUtils3.show(JZSubmitActivity.this,resultObj.optString("errorMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Turns the begin/end range into one-hour labels for the time spinner. An end time already
     * past sets the expiry message, which blocks the overlay. Otherwise a begin time already past
     * is moved to now. Then one label per hour from the begin hour onward is built and bound
     * through bindStartTimeSpinner.
     */
    public final void applyTimeRange(String beginTime, String endTime) {
        long beginTimeL = DateUtils.parseToMillis(beginTime, DateUtils.DatePattern.ALL_TIME) / 1000L;
        long endTimeL = DateUtils.parseToMillis(endTime, DateUtils.DatePattern.ALL_TIME) / 1000L;
        long currentTime = System.currentTimeMillis();
        String currentTimeText = currentTime + "";
        String currentTimeFormat = DateUtils.formatMillis(currentTimeText, DateUtils.DatePattern.ONLY_MINUTE);
        long now = currentTime / 1000L;
        if (now >= endTimeL) {
            errorMessage = "预约已过期，请联系车队重新预约";
            ToastUtils3.show(this, "预约已过期，请联系车队重新预约");
        } else {
            if (now > beginTimeL) {
                beginTimeL = now;
                beginTime = currentTimeFormat;
            }
            // Whole hours between begin and end plus one, so a range from 08:00 to 11:00 gives 4
            // labels. One more is added when the two digits at positions 14–16 of the end string
            // are non-zero and smaller than those of the begin string.
            int count = (int) ((endTimeL - beginTimeL) / 3600L) + 1;
            int hour1 = Integer.parseInt(endTime.substring(14, 16));
            int hour2 = Integer.parseInt(beginTime.substring(14, 16));
            if (hour1 > 0 && hour1 < hour2) {
                count += 1;
            }
            String timeText;
            timeLabelsUpdate = new String[count];
            // Truncates the begin time to the full hour, so each label starts on an hour and the
            // next one is 3600 seconds later.
            String timeNowHM = beginTime.substring(0, 14) + "00";
            long start2 = DateUtils.parseToMillis(timeNowHM, DateUtils.DatePattern.ONLY_MINUTE) / 1000L;
            for (int start = 0; start < count; start += 1) {
                if (start > 0) {
                    start2 += 3600L;
                }

                String current = (start2 * 1000L) + "";
                timeText = DateUtils.formatMillis(current, DateUtils.DatePattern.ONLY_MINUTE);
                // Each label is the formatted start up to the hour plus "00-" and the following
                // hour from nextHour. The hazardous branch of bindStartTimeSpinner later reads it
                // back by position: date 0–10, start hour 11–13, end hour 17–19.
                timeLabelsUpdate[start] = timeText.substring(0, 14) + "00-" + nextHour(timeText.substring(11, 13)) + ":00";
            }
            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.mytextview, timeLabelsUpdate);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            bindStartTimeSpinner(adapter, null);
        }
    }

}
