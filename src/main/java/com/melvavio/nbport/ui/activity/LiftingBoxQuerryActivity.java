/*
 * Shows the packing-list details for one serialSequence taken from the intent. initData posts the
 * query with the list view's pull-to-refresh as the trigger. On a successful reply,
 * onServerResponse fills two places: the adapter gets the pre-bill rows, and the header TextViews
 * get the shipinput and preArrivaL fields. The header fields are looked up once in addHeaderViews
 * and written in bindBoxInfo, so the header must be built before any reply is bound.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoxResult;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.BoxInfoAdapter;
import unnamed.Logger6;

public class LiftingBoxQuerryActivity extends BaseActivity2 {

    public XListView listView;
    public BoxInfoAdapter adapter;
    /**
     * Read from the intent in onCreate. It is both the query key sent by initData and the value
     * shown in the header's serial-number field.
     */
    public String serialSequence;
    public TextView eirNoText;
    public TextView ctnOperatorCodeText;
    public TextView ctnNoText;
    public TextView ctnSizeText;
    public TextView boxTypeText;
    public TextView sealNoText;
    public TextView serNoText;
    public TextView tkAddressText;
    public TextView tkValidityText;
    public TextView vesselNameText;
    public TextView vesselVoyageText;
    public TextView dischargePortText;
    public TextView remarkText;
    public TextView carryNoText;
    public TextView packingAddressText;
    public TextView rsv1Text;
    public TextView contactsNameText;
    public TextView contactsMobileText;
    public TextView loadingPortText;
    public TextView shipmentPortText;
    public TextView ctnStartTimeText;
    public TextView ctnEndTimeText;
    public TextView boxPeopleText;
    public TextView deliveryPlaceText;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentLayout, so view setup that follows already sees the value.
        serialSequence = getIntent().getStringExtra("serialSequence");
        setContentLayout(R.layout.activity_lifting_box_querry);
    }

    @Override
    public void initViews() {
        initTitle("宁波舟山港装箱单信息", true);
        // The adapter starts with an empty list; rows appear only after a successful reply.
        ArrayList<BoxResult.DataBean.PreBillInfoListBean> datas = new ArrayList<>();
        adapter = new BoxInfoAdapter(LiftingBoxQuerryActivity.this, datas);
        listView = findViewById(R.id.orderTZlistview);
        // listView must already be assigned here, because addHeaderViews attaches the header to
        // it.
        addHeaderViews();

        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // 刷新数据的方法
                initData();
            }

            @Override
            public void onLoadMore() {
                // 加载更多监听
            }
        });
    }

    public final void addHeaderViews() {
        View headerView = View.inflate(this, R.layout.activity_box_querry_head, null);
        eirNoText = headerView.findViewById(R.id.txt_eirNo);
        ctnOperatorCodeText = headerView.findViewById(R.id.txt_ctnOperatorCode);
        ctnNoText = headerView.findViewById(R.id.txt_ctnno);
        ctnSizeText = headerView.findViewById(R.id.txt_ctnSizeType);
        boxTypeText = headerView.findViewById(R.id.txt_box_type);
        sealNoText = headerView.findViewById(R.id.txt_sealNo);
        serNoText = headerView.findViewById(R.id.txt_serno);
        // The serial number comes from the intent, not the reply; bindBoxInfo never overwrites it.
        serNoText.setText(serialSequence);
        tkAddressText = headerView.findViewById(R.id.txt_tkaddress);
        tkValidityText = headerView.findViewById(R.id.txt_tkvalidity);
        vesselNameText = headerView.findViewById(R.id.txt_vesselNameE);
        vesselVoyageText = headerView.findViewById(R.id.txt_vesselVoyage);
        dischargePortText = headerView.findViewById(R.id.txt_xiehuogang);
        remarkText = headerView.findViewById(R.id.txt_remark);
        carryNoText = headerView.findViewById(R.id.txt_carryNo);
        packingAddressText = headerView.findViewById(R.id.txt_packingAddress);
        rsv1Text = headerView.findViewById(R.id.txt_rsv1);
        contactsNameText = headerView.findViewById(R.id.txt_contactsName);
        contactsMobileText = headerView.findViewById(R.id.txt_contactsMobile);
        loadingPortText = headerView.findViewById(R.id.txt_loadingPort);
        shipmentPortText = headerView.findViewById(R.id.txt_r);
        ctnStartTimeText = headerView.findViewById(R.id.txt_ctnStartTime);
        ctnEndTimeText = headerView.findViewById(R.id.txt_ctnEndTime);
        boxPeopleText = headerView.findViewById(R.id.txt_boxPeople);
        deliveryPlaceText = headerView.findViewById(R.id.txt_deliveryPlace);

        // The header is attached as the first list item, so it scrolls with the pre-bill rows.
        listView.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("serialSequence", serialSequence);
            JSONObject object = new JSONObject();
            // The parameters are sent as a JSON string nested under "data". For example,
            // serialSequence "A1" gives {"data":"{\"serialSequence\":\"A1\"}"}, not a nested
            // object.
            object.put("data", paramObject.toString());
            ApiRequests.findZxdInfo(context, object, handler, queueProvider.getQueue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServerResponse(int reqType, int code, String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // "000000" marks success; any other errorNo shows the server's errorMsg and leaves the
            // list and header as they were.
            if ("000000".equals(responseJson.getString("errorNo"))) {
                Logger6.e(context, responseJson.toString() + "");
                refreshListView();
                // The reply is parsed twice: org.json only checks errorNo, and fastjson maps the
                // full body into BoxResult.
                BoxResult boxResult = JSON.parseObject(response, BoxResult.class);
                // Clearing before adding makes a refresh replace the rows instead of appending a
                // second copy.
                adapter.clearData();
                adapter.addData(boxResult.getData().getPreBillInfoList());
                // Only eirNo, operator code, size type, tk address and tk validity come from
                // shipinput; every other header field comes from preArrivaL.
                bindBoxInfo(boxResult.getData().getShipinput(), boxResult.getData().getPreArrivaL());
            } else {
                showMessage(responseJson.getString("errorMsg"));
            }
        } catch (JSONException e) {
            // A malformed reply is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    public final void refreshListView() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    public final void bindBoxInfo(BoxResult.DataBean.ShipinputBean shipinputBean, BoxResult.DataBean.PreArrivaLBean preArrivaLBean) {
        eirNoText.setText(shipinputBean.getEirNo());
        ctnOperatorCodeText.setText(shipinputBean.getCtnOperatorCode());
        boxTypeText.setText(shipinputBean.getCtnSizeType());
        ctnNoText.setText(preArrivaLBean.getCtnno());
        ctnSizeText.setText(shipinputBean.getCtnSizeType());
        sealNoText.setText(preArrivaLBean.getSealNo());
        tkAddressText.setText(shipinputBean.getTkaddress());
        tkValidityText.setText(shipinputBean.getTkvalidity());
        vesselNameText.setText(preArrivaLBean.getVesselNameE());
        vesselVoyageText.setText(preArrivaLBean.getVesselVoyage());
        dischargePortText.setText(preArrivaLBean.getDischargePort());
        remarkText.setText(preArrivaLBean.getRemark());
        carryNoText.setText(preArrivaLBean.getCarryNo());
        packingAddressText.setText(preArrivaLBean.getPackingAddress());
        rsv1Text.setText(preArrivaLBean.getRsv1());
        contactsNameText.setText(preArrivaLBean.getContactsName());
        contactsMobileText.setText(preArrivaLBean.getContactsMobile());
        loadingPortText.setText(preArrivaLBean.getLoadingPort());
        shipmentPortText.setText(preArrivaLBean.getShipmentPort());
        ctnStartTimeText.setText(preArrivaLBean.getCtnStartTime());
        ctnEndTimeText.setText(preArrivaLBean.getCtnEndTime());
        boxPeopleText.setText(preArrivaLBean.getBoxPeople());
        deliveryPlaceText.setText(preArrivaLBean.getDeliveryPlace());
    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String response) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int reqType, int code, String tips) {

    }
}
