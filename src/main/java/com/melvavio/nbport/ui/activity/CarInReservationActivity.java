/*
 * Runs a three-step inbound car reservation screen. Step 1 looks up a booking number, typed or
 * scanned from a QR code, and lists its orders for selection. Step 2 collects the licence number,
 * driver phone, pickup time slot and remark, and submits them with the selected order ids. Step 3
 * is shown after the server accepts the reservation. Every request shares requestCallback, which
 * delivers replies to onServerResponse, so requestAction must be set before each call. The
 * activity requests the reservation config in onCreate, and that reply fills the time-slot
 * spinner. The step, mode and selectedIds fields are shared by the click handlers, the adapter
 * callbacks and the reply handler.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarInResvModel;
import com.melvavio.nbport.tools.DateUtils;
import com.melvavio.nbport.ui.adapter.CarInResvOrderAdapter;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.Logger6;
import unnamed.StringUtils2;

/**
 * 进港预约Activity
 */
public class CarInReservationActivity extends BaseActivity2 implements CarInResvOrderAdapter.CarInResvItemListener {
    // 当前步骤
    public int step = 1;

    // 预约模式 A：轿运车，B：地跑
    public String mode = "A";

    // 提交页面所用变量
    public TabHost tabHost;
    public TextView step1Index, step1Name;
    public TextView step2Index, step2Name;
    public TextView step3Index, step3Name;
    public View line1, line2;
    public LinearLayout step1Content;
    public ConstraintLayout step2Content;
    public RelativeLayout step3Content;
    public ConstraintLayout resultLayout;
    public TextView bookingNoView;
    public TextView warehouseView;
    public TextView wharfView;
    public TextView shopNameView;
    public TextView shopAccountView;
    public TextView suitcaseDateView;
    public Button nextButton;
    public Button prevButton;
    public Button reserveButton;
    public Button searchButton;
    public Button resetButton;
    public ImageView scanImage;
    public RecyclerView recyclerView;
    public CarInResvOrderAdapter orderAdapter;

    // 预约所需变量
    public EditText bookingNoInput;
    public EditText licenseNoInput;
    public EditText driverTelInput;
    public EditText carryRemarkInput;
    public Spinner suitcaseTimeSpinner;
    /**
     * Ids of the checked order rows, sent unchanged when the reservation is submitted. The list is
     * emptied on a tab switch, on reset and whenever a successful search replaces the rows.
     */
    public ArrayList<String> selectedIds = new ArrayList<String>();

    // 提箱时间变量
    public List<String> timeLabels = new ArrayList<String>();
    /**
     * Kept index-aligned with timeLabels, so spinner position i maps the label at i to the id at
     * i.
     */
    public List<String> timeIds = new ArrayList<String>();
    /**
     * Written only by the spinner's selection listener and sent with the reservation, so it stays
     * null until a slot has been selected.
     */
    public String selectedSuitcaseTimeId;

    // 所需要接口名称
    public String requestAction;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setupViews() {
        // 设置标题
        setTitleText("进港预约");

        // 初始化tabHost
        tabHost = findViewById(R.id.tab_host);
        // A TabHost obtained through findViewById needs setup() before any tab is added.
        tabHost.setup();
        // The tab tags "A" and "B" become the value of mode through the change listener below, and
        // onItemChecked compares mode against "B".
        tabHost.addTab(tabHost.newTabSpec("A").setIndicator("轿运车模式", null).setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("B").setIndicator("地跑模式", null).setContent(R.id.tab2));
        // Removes the divider and sets both strip ends to transparent so that only the tab
        // indicators themselves are drawn.
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.getTabWidget().setStripEnabled(true);
        tabHost.getTabWidget().setRightStripDrawable(android.R.color.transparent);
        tabHost.getTabWidget().setLeftStripDrawable(android.R.color.transparent);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Logger6.info("切换模式", tabId);
                mode = tabId;

                // 模式切换，清除已选中数据
                selectedIds.clear();
                // Mode B accepts only one row, so a selection made under the other mode is
                // dropped, and the adapter is unchecked to match the emptied list.
                orderAdapter.uncheckAll();
            }
        });

        // 初始化步骤1、2、3
        step1Index = findViewById(R.id.tv_step1_index);
        step1Name = findViewById(R.id.tv_step1_name);
        step2Index = findViewById(R.id.tv_step2_index);
        step2Name = findViewById(R.id.tv_step2_name);
        step3Index = findViewById(R.id.tv_step3_index);
        step3Name = findViewById(R.id.tv_step3_name);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        step1Content = findViewById(R.id.step1_content);
        step2Content = findViewById(R.id.step2_content);
        step3Content = findViewById(R.id.step3_content);

        resultLayout = findViewById(R.id.cl_result);
        bookingNoView = findViewById(R.id.tv_bookingNo);
        warehouseView = findViewById(R.id.tv_warehouse);
        wharfView = findViewById(R.id.tv_wharf);
        shopNameView = findViewById(R.id.tv_shop_name);
        shopAccountView = findViewById(R.id.tv_shop_account);
        suitcaseDateView = findViewById(R.id.tv_suitcase_date);

        // 下一步、上一步、预约、查询、重置按钮
        nextButton = findViewById(R.id.btn_next);
        prevButton = findViewById(R.id.btn_prev);
        reserveButton = findViewById(R.id.btn_reserve);
        searchButton = findViewById(R.id.btn_search);
        resetButton = findViewById(R.id.btn_reset);

        // 初始化显示预约信息控件
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The activity is passed as the item listener, so checkbox taps reach onItemChecked and
        // onItemUnchecked.
        orderAdapter = new CarInResvOrderAdapter(context, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);

        // 预约号
        bookingNoInput = findViewById(R.id.et_bookingNo);
        suitcaseTimeSpinner = findViewById(R.id.sp_suitcase_time);
        carryRemarkInput = findViewById(R.id.et_carry_remark);
        licenseNoInput = findViewById(R.id.et_license_no);
        driverTelInput = findViewById(R.id.et_driverTel);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only at step 2, so this returns to step 1. The checked
                // rows and the typed fields are kept.
                step--;
                updateStepUi();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step 2 cannot be reached without at least one checked row.
                if (step == 1 && selectedIds.size() <= 0) {
                    showMessage("请至少选择一条记录");
                    return;
                }
                // The button is visible only at step 1, so this moves to step 2. Step 3 is reached
                // only through a successful reservation reply.
                step++;
                updateStepUi();
            }
        });

        // 查询预约按钮
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onServerResponse decides how to read the reply from this value, so it is set
                // before the request goes out.
                requestAction = "getCarInResvList";
                String bookingNo = bookingNoInput.getText().toString();
                if (StringUtils2.isEmpty(bookingNo)) {
                    showMessage("请输入预约号");
                    return;
                }

                // The summary stays hidden while the request is pending. It reappears only when
                // the reply succeeds with at least one row.
                resultLayout.setVisibility(View.GONE);
                ApiRequests.listInReservation(context, bookingNo, requestCallback, session.getToken());
            }
        });

        // 重置按钮
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the booking number and the selection. The rows already shown stay in the
                // adapter, and the step 2 fields are left as they are.
                bookingNoInput.setText("");
                resultLayout.setVisibility(View.GONE);
                selectedIds.clear();
                orderAdapter.uncheckAll();
            }
        });

        // 提交预约按钮
        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same selection guard as the next button, repeated here at submit time.
                if (selectedIds.size() <= 0) {
                    showMessage("请至少选择一条记录");
                    return;
                }

                // These fields are read when the button is tapped, so edits made while the dialog
                // is open are not sent. selectedIds, in contrast, is read only when the confirm
                // button is pressed.
                final String bookingNo = bookingNoInput.getText().toString();
                final String remark = carryRemarkInput.getText().toString();
                // This flag tells the request whether a remark is present and travels alongside
                // the remark text.
                final boolean remarkValid = StringUtils2.isNotEmpty(remark);
                final String licenseNo = licenseNoInput.getText().toString();
                final String driverTel = driverTelInput.getText().toString();

                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitleText("提示");
                dialog.setMessageText("是否提交预约？");
                dialog.setCancelText("取消");
                dialog.setConfirmText("确定");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set inside the confirm handler, so cancelling the dialog leaves the
                        // reply routing unchanged.
                        requestAction = "reserveIn";
                        ApiRequests.submitInReservation(context, bookingNo, selectedIds, mode, licenseNo,
                                selectedSuitcaseTimeId, driverTel, remarkValid, remark, requestCallback,
                                session.getToken());
                        // The dialog closes as soon as the request is issued. The outcome arrives
                        // later in onServerResponse.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // 扫一扫
        scanImage = findViewById(R.id.scanImage);
        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CaptureActivity.class);
                // onActivityResult matches this request code to pick up the scanned text.
                startActivityForResult(intent, 0x0404);
            }
        });
    }

    /**
     * Redraws the connectors, the step 2 and 3 indicators, the content panels and the buttons for
     * the current step. The step 1 indicator is never touched, and a step outside 1 to 3 leaves
     * the screen unchanged.
     */
    public void updateStepUi() {
        if (step == 1) {
            // At step 1 both connectors and the later steps are drawn grey.
            line1.setBackgroundColor(getResources().getColor(R.color.gray1));
            line2.setBackgroundColor(getResources().getColor(R.color.gray1));
            step2Name.setTextColor(getResources().getColor(R.color.gray1));
            step3Name.setTextColor(getResources().getColor(R.color.gray1));
            step2Index.setBackgroundResource(R.drawable.bg_circle_view_inactive);
            step3Index.setBackgroundResource(R.drawable.bg_circle_view_inactive);

            step1Content.setVisibility(View.VISIBLE);
            step2Content.setVisibility(View.GONE);
            step3Content.setVisibility(View.GONE);

            // Only the next button is offered here, and its selection check guards the way
            // forward.
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.GONE);
            reserveButton.setVisibility(View.GONE);
        }

        if (step == 2) {
            // At step 2 the first connector and the step 2 indicator turn blue.
            line1.setBackgroundColor(getResources().getColor(R.color.blue2));
            line2.setBackgroundColor(getResources().getColor(R.color.gray1));
            step2Name.setTextColor(getResources().getColor(R.color.blue2));
            step3Name.setTextColor(getResources().getColor(R.color.gray1));
            step2Index.setBackgroundResource(R.drawable.bg_circle_view_active);
            step3Index.setBackgroundResource(R.drawable.bg_circle_view_inactive);

            step1Content.setVisibility(View.GONE);
            step2Content.setVisibility(View.VISIBLE);
            step3Content.setVisibility(View.GONE);

            // From the form the user can go back or submit, but cannot move forward without the
            // server accepting the reservation.
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.VISIBLE);
            reserveButton.setVisibility(View.VISIBLE);
        }

        if (step == 3) {
            line1.setBackgroundColor(getResources().getColor(R.color.blue2));
            line2.setBackgroundColor(getResources().getColor(R.color.blue2));
            step2Name.setTextColor(getResources().getColor(R.color.blue2));
            step3Name.setTextColor(getResources().getColor(R.color.blue2));
            step2Index.setBackgroundResource(R.drawable.bg_circle_view_active);
            step3Index.setBackgroundResource(R.drawable.bg_circle_view_active);

            step1Content.setVisibility(View.GONE);
            step2Content.setVisibility(View.GONE);
            step3Content.setVisibility(View.VISIBLE);

            // Every button is hidden at step 3, so the success panel has no navigation.
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
            reserveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(int id) {

    }

    /**
     * All three requests share one callback, so the branch taken here depends on requestAction,
     * except that a reply carrying the suitcase time list is always handled as the config reply.
     * Each request must set requestAction just before it is sent. A parse failure at any point
     * leaves the screen as it was, apart from the printed stack trace.
     */
    @Override
    public void onServerResponse(int id, int callIns, String result) {
        try {
            // A reply that is not valid JSON, or that lacks any key read with a get method, throws
            // JSONException and ends up in the catch at the bottom.
            JSONObject json = new JSONObject(result);
            // For example, a reply shaped as
            // {"success":true,"result":{"inSuitcaseTimeList":"[...]"}} counts as a config reply
            // even if requestAction says "getCarInResvList".
            boolean configReply = json.optJSONObject("result") != null
                    && json.getJSONObject("result").has("inSuitcaseTimeList");

            if (requestAction.equalsIgnoreCase("getCarInResvList") && !configReply) {
                if (json.getBoolean("success")) {
                    // The old ids refer to rows that are about to be replaced, so the selection
                    // restarts empty.
                    selectedIds.clear();
                    JSONArray jsonArray = json.getJSONObject("result").getJSONArray("list");
                    // fastjson maps each element of result.list onto a CarInResvModel.
                    List<CarInResvModel> data = JSON.parseArray(jsonArray.toString(), CarInResvModel.class);
                    Logger6.info("进港预约信息查询成功", data.toString());
                    orderAdapter.replaceItems(data);

                    if (data.size() > 0) {
                        resultLayout.setVisibility(View.VISIBLE);
                        // The summary fields are filled from the first row only. Further rows
                        // appear only in the list.
                        CarInResvModel item = data.get(0);

                        bookingNoView.setText(item.getBookingSeqNumber());
                        warehouseView.setText(item.getWarehouse());
                        wharfView.setText(item.getWharf());
                        shopNameView.setText(item.getShopCompanyName());
                        shopAccountView.setText(item.getShopUser());
                        // The suitcase date is passed to formatMillis as milliseconds and shown
                        // with only the day part.
                        suitcaseDateView.setText(DateUtils.formatMillis(item.getSuitcaseDate(), DateUtils.DatePattern.ONLY_DAY));
                    }
                } else {
                    // A failed lookup hides the summary and shows the server's error text.
                    resultLayout.setVisibility(View.GONE);
                    Logger6.error("进港预约信息查询失败", json.getString("error"));
                    showMessage(json.getString("error"));
                }
            }

            if (requestAction.equalsIgnoreCase("reserveIn") && !configReply) {
                if (json.getBoolean("success")) {
                    // A success reply arrives while the form is at step 2, so this moves to the
                    // step 3 result panel.
                    step++;
                    updateStepUi();
                    Logger6.info("进港预约成功", json.getString("message"));
                } else {
                    Logger6.error("进港预约失败", json.getString("error"));
                    showMessage(json.getString("error"));
                }
            }

            if (requestAction.equalsIgnoreCase("getResvConfig") || configReply) {
                if (json.getBoolean("success")) {
                    JSONObject config = json.getJSONObject("result");
                    // The slot list is stored as a JSON string inside result, so it is read as
                    // text and then parsed a second time.
                    String timeListJson = config.getString("inSuitcaseTimeList");
                    JSONArray timeList = new JSONArray(timeListJson);
                    for (int i = 0; i < timeList.length(); i++) {
                        JSONObject slot = timeList.getJSONObject(i);
                        timeIds.add(slot.getString("id"));
                        // For example, a slot {"id":"7","startTime":"08:00","endTime":"10:00"}
                        // adds "7" to timeIds and "08:00 -- 10:00" to timeLabels at the same
                        // index.
                        timeLabels.add(slot.getString("startTime") + " -- " + slot.getString("endTime"));
                    }
                    // The spinner draws the selected slot with the app's mytextview layout and the
                    // open list with the platform's single-line item.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.mytextview, timeLabels);
                    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                    suitcaseTimeSpinner.setAdapter(adapter);
                    suitcaseTimeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes timeIds directly, which depends on both lists
                            // being filled together in the loop above.
                            selectedSuitcaseTimeId = timeIds.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    Logger6.info("获取预约配置成功", json.toString());
                } else {
                    Logger6.error("获取预约配置失败", json.getString("error"));
                    showMessage(json.getString("error"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptResult(int id, int callIns, String result) {
        return false;
    }

    @Override
    public void onErrorResponse(int id, int callIns, String result) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_car_in_resv);
        // The config request runs once per creation of the activity and fills the spinner before
        // the user reaches step 2.
        requestAction = "getResvConfig";
        ApiRequests.getReservationConfig(context, requestCallback, session.getToken());
    }

    @Override
    public void onItemChecked(int position) {
        // 如果当前模式为地跑模式，那么则清空记录
        if (mode.equalsIgnoreCase("B")) {
            // In mode B any earlier selection is dropped first, so after the add below selectedIds
            // holds only this row's id. In mode A ids accumulate.
            if (selectedIds.size() > 0) {
                selectedIds.clear();
                orderAdapter.uncheckAll();
            }
            orderAdapter.checkItem(position);
        }

        // The row model's checked flag is flipped and the list redrawn so the display follows the
        // tap.
        CarInResvModel model = orderAdapter.getItem(position);
        model.setChecked(!model.isChecked());
        orderAdapter.notifyDataSetChanged();
        // The id is appended without checking whether it is already present.
        selectedIds.add(model.getId());
    }

    @Override
    public void onItemUnchecked(int position) {
        CarInResvModel model = orderAdapter.getItem(position);
        model.setChecked(!model.isChecked());
        orderAdapter.notifyDataSetChanged();
        // ArrayList.remove(Object) removes only the first equal entry, leaving any other copy of
        // the id.
        selectedIds.remove(model.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner launched with this request code are handled.
        if (requestCode == 0x0404) {
            try {
                // A null intent, which is what happens when the scan is cancelled, or a missing
                // extra throws here. The catch logs it and leaves the input unchanged.
                String result = data.getStringExtra("qrcode_result");
                Bitmap mBitmap = data.getParcelableExtra("qrcode_bitmap");
                // Spaces are stripped from the scanned text before it becomes the booking number.
                bookingNoInput.setText(result.replace(" ", ""));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
            }

        }
    }
}
