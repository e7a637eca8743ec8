/*
 * Lets the user look up an outbound reservation by booking number, typed or scanned from a QR
 * code, show the first matching record, and submit a reservation for a chosen time slot. onCreate
 * asks for the reservation config, whose slot list fills the spinner and two parallel lists of ids
 * and labels; picking a slot stores its id in selectedId, which the submit sends. Config, query
 * and submit all answer through onServerResponse, which picks its branch from requestType, set
 * just before each send, except that a config response is known by its slot list. A successful
 * submit runs the query again so the panel shows the record as it stands after the reservation.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarOutResvModel;
import com.melvavio.nbport.tools.DateUtils;
import com.melvavio.nbport.ui.adapter.CarOutResvOrderAdapter;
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
 * 出港预约
 * 
 */
public class CarOutReservationActivity extends BaseActivity2 implements CarOutResvOrderAdapter.CarOutResvItemListener  {

    /**
     * Set just before each request is sent. onResponse parses the body by this value, except
     * that a config response is recognised by its slot list whatever this holds.
     */
    private String             requestType;
    /**
     * Receives the whole list from each query through orderAdapter, while the detail panel shows
     * only the first record of that list.
     */
    private RecyclerView       recyclerView;
    private CarOutResvOrderAdapter orderAdapter;

    private EditText           bookingNoEdit;
    private Button             searchButton;
    private Button             resetButton;
    private Button             reserveButton;
    private ImageView          scanImage;

    private ConstraintLayout resultLayout;
    private TextView         warehouseText;
    private TextView         wharfText;
    private TextView         shopNameText;
    private TextView         shopAccountText;
    private TextView         suitcaseDateText;
    private TextView         applyTypeText;
    private TextView         licenseNoText;
    private TextView         driverTelText;
    private LinearLayout     licenseNoLayout;
    private LinearLayout     driverTelLayout;

    private Spinner            suitcaseTimeSpinner;
    /**
     * suitcaseTimeIds and suitcaseTimeLabels are filled together, one entry per slot, so a spinner
     * position indexes the same slot in both lists.
     */
    private List<String> suitcaseTimeIds = new ArrayList<>();
    private List<String> suitcaseTimeLabels = new ArrayList<>();
    /**
     * Null until the spinner reports a selection; the submit sends whatever value it holds at that
     * moment.
     */
    private String selectedId;

    @Override
    public void onStateChanged(int id) {

    }
    
    @Override
    public void initView() {
        setTitleText("出港预约");

        bookingNoEdit = findViewById(R.id.et_bookingNo);
        reserveButton = findViewById(R.id.btn_reserve);

        searchButton = findViewById(R.id.btn_search);
        resetButton = findViewById(R.id.btn_reset);

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderAdapter = new CarOutResvOrderAdapter(context, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderAdapter);

        resultLayout = findViewById(R.id.cl_result);
        licenseNoLayout = findViewById(R.id.ll_license_no);
        driverTelLayout = findViewById(R.id.ll_driver_tel);
        warehouseText = findViewById(R.id.tv_warehouse);
        wharfText = findViewById(R.id.tv_wharf);
        shopNameText = findViewById(R.id.tv_shop_name);
        shopAccountText = findViewById(R.id.tv_shop_account);
        suitcaseDateText = findViewById(R.id.tv_suitcase_date);
        applyTypeText = findViewById(R.id.tv_apply_type);
        licenseNoText = findViewById(R.id.tv_licenseNo);
        driverTelText = findViewById(R.id.tv_driverTel);

        suitcaseTimeSpinner = findViewById(R.id.sp_suitcase_time);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryCarOutResv();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookingNoEdit.setText("");
                // Reset hides the detail panel but leaves the adapter's rows as they are.
                resultLayout.setVisibility(View.GONE);
            }
        });

        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read once on tap and captured as final, so the dialog's confirm submits this
                // exact text even if the field is edited while the dialog is open.
                final String bookingNo = bookingNoEdit.getText().toString();
                if (StringUtils2.isEmpty(bookingNo)) {
                    showToast("请输入预约号");
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setTitle("提示");
                    confirmDialog.setMessage("是否提交预约？");
                    confirmDialog.setNegativeText("取消");
                    confirmDialog.setPositiveText("确定");
                    confirmDialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Set before sending so that the response goes to the reserveOut
                            // branch of onServerResponse.
                            requestType = "reserveOut";
                            ApiRequests.submitOutReservation(context, bookingNo, selectedId, false, "", handler, requestQueueProvider.getRequestQueue());
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
            }
        });

        scanImage = findViewById(R.id.scanImage);
        scanImage.setOnClickListener(new View.OnClickListener() {
            //开始扫码
            @Override
            public void onClick(View view) {
                Intent openCameraIntent = new Intent(context, CaptureActivity.class);
                // The same request code is checked in onActivityResult to pick up the scan result.
                startActivityForResult(openCameraIntent, 1028);
            }
        });
    }

    /**
     * 查询预约信息
     */
    public void queryCarOutResv() {
        String bookingNo = bookingNoEdit.getText().toString();
        if (StringUtils2.isEmpty(bookingNo)) {
            showToast("请输入预约号");
        } else {
            // The panel is hidden before sending, so details of an earlier booking are not left on
            // screen while waiting or after a failure; only a non-empty result shows it again.
            resultLayout.setVisibility(View.GONE);
            requestType = "getCarOutResvList";
            ApiRequests.listOutReservation(context, bookingNo, handler, requestQueueProvider.getRequestQueue());
        }
    }

    //获取扫码的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. If the scan returns no data or no qrcode_result extra,
        // the call below throws, and the exception is only logged.
        if (requestCode == 1028) {
            try {
                String result = data.getStringExtra("qrcode_result");
                Bitmap mBitmap = data.getParcelableExtra("qrcode_bitmap");
                // Spaces are stripped, so a scanned "AB 12 3" fills the field as "AB123". No query
                // is sent; the user still taps search.
                bookingNoEdit.setText(result.replace(" ", ""));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_car_out_resv);

        // Config is requested once per onCreate, and each successful config response appends its
        // slots to the two lists.
        requestType = "getResvConfig";
        ApiRequests.getReservationConfig(context, handler, requestQueueProvider.getRequestQueue());

    }

    @Override
    public void onErrorResponse(int id, int error, String error_msg) {

    }

    @Override
    public void onServerResponse(int id, int errcode, String resultObj) {

        try {
            final JSONObject json = new JSONObject(resultObj);
            // A search may change requestType while the config request is pending, so a config
            // response is recognised by its slot list.
            JSONObject body = json.optJSONObject("result");
            // A body holding outSuitcaseTimeList is treated as config whatever requestType says.
            // Otherwise the last request sent decides the branch, so at most one of the three
            // checks below matches.
            String type = (body != null && body.has("outSuitcaseTimeList")) ? "getResvConfig" : this.requestType;
            if (type.equalsIgnoreCase("getCarOutResvList")) {
                boolean success = json.getBoolean("success");
                if (success) {
                    JSONObject result = json.getJSONObject("result");
                    JSONArray jsonArray = result.getJSONArray("list");

                    // fastjson maps each element of the list array to a CarOutResvModel.
                    List<CarOutResvModel> list = JSON.parseArray(jsonArray.toString(), CarOutResvModel.class);
                    Logger6.info("疏港预约信息查询成功", list.toString());

                    // The adapter always takes the new list, so an empty result clears the rows
                    // while the panel stays hidden.
                    orderAdapter.replaceItems(list);

                    if (list.size() > 0) {
                        resultLayout.setVisibility(View.VISIBLE);
                        CarOutResvModel resvOrder = list.get(0);
                        warehouseText.setText(resvOrder.getWarehouse());
                        wharfText.setText(resvOrder.getWharf());
                        shopNameText.setText(resvOrder.getShopCompanyName());
                        shopAccountText.setText(resvOrder.getShopUser());
                        // The suitcase date comes as milliseconds and is shown as a day only.
                        suitcaseDateText.setText(DateUtils.formatMillis(resvOrder.getSuitcaseDate(), DateUtils.DatePattern.ONLY_DAY));

                        licenseNoText.setText(resvOrder.getLicenseNo());
                        driverTelText.setText(resvOrder.getDriverTel());

                        // "A" shows the licence-number row and hides the driver-phone row; "B"
                        // does the reverse. Any other value leaves the type text and row
                        // visibility from the previous result.
                        String applyType = resvOrder.getApplyType();
                        if ("A".equalsIgnoreCase(applyType)) {
                            applyTypeText.setText("轿运车模式");
                            driverTelLayout.setVisibility(View.GONE);
                            licenseNoLayout.setVisibility(View.VISIBLE);
                        }
                        if ("B".equalsIgnoreCase(applyType)) {
                            applyTypeText.setText("地跑模式");
                            driverTelLayout.setVisibility(View.VISIBLE);
                            licenseNoLayout.setVisibility(View.GONE);
                        }
                    }

                } else {
                    resultLayout.setVisibility(View.GONE);
                    Logger6.error("疏港预约信息查询失败", json.getString("error"));
                    showToast(json.getString("error"));
                }

            }

            if (type.equalsIgnoreCase("reserveOut")) {
                boolean success = json.getBoolean("success");

                if (success) {
                    // Re-queries with the field's current text. If the field was emptied after the
                    // submit, this only shows the empty-input toast.
                    queryCarOutResv();
                    Logger6.info("疏港预约成功", json.getString("message"));
                } else {
                    Logger6.error("疏港预约失败", json.getString("error"));
                    showToast(json.getString("error"));
                }
            }

            if (type.equalsIgnoreCase("getResvConfig")) {
                boolean success = json.getBoolean("success");

                if (success) {

                    JSONObject result = json.getJSONObject("result");
                    // getString returns the value's JSON text, so the slot list parses below
                    // whether the server sends an array or a string holding one.
                    String outSuitcaseTimeList = result.getString("outSuitcaseTimeList");

                    JSONArray jArray = new JSONArray(outSuitcaseTimeList);
                    // Each slot needs id, startTime and endTime. A missing key throws partway
                    // through and leaves the lists partly filled. A slot with startTime "S" and
                    // endTime "E" is labelled "S -- E".
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject slot = jArray.getJSONObject(i);
                        suitcaseTimeIds.add(slot.getString("id"));
                        suitcaseTimeLabels.add(slot.getString("startTime") + " -- " + slot.getString("endTime"));
                    }

                    // The adapter uses suitcaseTimeLabels itself, so the spinner's positions line
                    // up with suitcaseTimeIds.
                    ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.mytextview, suitcaseTimeLabels);

                    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                    suitcaseTimeSpinner.setAdapter(adapter);
                    // Android usually reports the initial selection once the spinner is laid out,
                    // so selectedId normally holds the first slot's id without any tap.
                    suitcaseTimeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            selectedId = suitcaseTimeIds.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    Logger6.info("获取预约配置成功", json.toString());

                } else {
                    Logger6.error("获取预约配置失败", json.getString("error"));
                    showToast(json.getString("error"));
                }

            }

        } catch (JSONException e) {
            // Any JSON error in any branch is only printed. The user sees no message, and the
            // screen keeps its state from before.
            e.printStackTrace();
        }

    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public boolean onInterceptResult(int requestType, int status, String message) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

}
