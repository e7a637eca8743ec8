/*
 * Shows one reservation's details: its booking number as text and as a QR code, and a list of
 * detail items fetched by id from the inbound or outbound endpoint chosen by resvType. initView
 * reads resvType and bookingNo from the intent extras and draws the code. onCreate reads the id
 * and sends the request only if both id and resvType are non-empty at that moment, and resvType is
 * assigned only in initView. The single response updates the adapter, and a failure becomes a
 * toast.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarResvHistoryDetailModel;
import com.melvavio.nbport.ui.adapter.CarResvHistoryOrderItemAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.Logger6;
import unnamed.QrCodeUtils;
import unnamed.StringUtils2;

/**
 * 
 * 订单详情查询
 * 
 */
public class CarResvHistoryDetailActivity extends BaseActivity2 implements CarResvHistoryOrderItemAdapter.CarResvHistoryDetailListener {

    /**
     * Only ever set to "getResvDetail", so onServerResponse handles one kind of response.
     */
    private String             requestType;
    private String             resvType;

    private RecyclerView       recyclerView;
    private CarResvHistoryOrderItemAdapter itemAdapter;

    private String             bookingNo;
    private ImageView          bookingNoImage;
    private TextView           bookingNoText;

    @Override
    public void initView() {
        setTitleText("订单详情");

        // The starting intent must carry extras; CarResvHistoryActivity.onItemClick supplies id,
        // resvType and bookingNo.
        resvType = getIntent().getExtras().getString("resvType");
        bookingNo = getIntent().getExtras().getString("bookingNo");

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The item adapter is given resvType as well.
        itemAdapter = new CarResvHistoryOrderItemAdapter(context,resvType, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(itemAdapter);

        bookingNoImage = findViewById(R.id.img_booking_no);
        bookingNoText = findViewById(R.id.tv_booking_no);

        try {
            if (StringUtils2.isNotEmpty(bookingNo)) {
                bookingNoText.setText(bookingNo);
                // The QR code encodes the booking number text. If encoding throws WriterException,
                // the text is already shown and the image stays empty.
                Bitmap qrcode = QrCodeUtils.encode(bookingNo);
                bookingNoImage.setImageBitmap(qrcode);
            } else {
                // An empty booking number shows the placeholder text and no code.
                bookingNoText.setText("暂无");
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_car_resv_history_detail);

        String id = getIntent().getExtras().getString("id");
        // With no id or no resvType, no request is sent and the list stays empty.
        if(StringUtils2.isNotEmpty(id) && StringUtils2.isNotEmpty(resvType)){
            requestType = "getResvDetail";

            if(resvType.equalsIgnoreCase("in")){
                ApiRequests.getInReservationDetail(context, id, handler, requestQueueProvider.getRequestQueue());
            }

            if(resvType.equalsIgnoreCase("out")){
                ApiRequests.getOutReservationDetail(context, id, handler, requestQueueProvider.getRequestQueue());
            }
        }
    }

    @Override
    public void onErrorResponse(int id, int error, String error_msg) {

    }

    @Override
    public void onStateChanged(int id) {

    }

    @Override
    public void onServerResponse(int id, int errcode, String resultObj) {
        try {
            final JSONObject json = new JSONObject(resultObj);
            if (this.requestType.equalsIgnoreCase("getResvDetail")) {
                boolean success = json.getBoolean("success");
                if (success) {

                    JSONObject result = json.getJSONObject("result");
                    JSONArray jsonArray = result.getJSONArray("list");
                    List<CarResvHistoryDetailModel> list = JSON.parseArray(jsonArray.toString(), CarResvHistoryDetailModel.class);

                    Logger6.info("订单详情查询成功", list.toString());
                    // The adapter takes the parsed list as its new rows.
                    itemAdapter.replaceItems(list);

                } else {
                    Logger6.error("订单详情查询失败", json.getString("error"));
                    showToast(json.getString("error"));
                }
            } 
        } catch (Exception e) {
            // Any failure, including a body that isn't JSON or lacks result.list, is printed and
            // reported with a generic toast.
            e.printStackTrace();
            showToast("订单详情查询失败");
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
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(View v) {

    }

}
