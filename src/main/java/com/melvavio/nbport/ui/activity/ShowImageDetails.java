/*
 * Shows an order's details fetched from the server and lets the user cancel a pre-entry from the
 * same screen. onResume reads the order id, costcono, status and orderRank extras, chooses whether
 * the cancel button is visible, and sends the detail query. onServerResponse parses the JSON reply
 * and uses the requestType field, which records the last request sent, to tell a detail reply from
 * a cancel reply. A detail reply fills the text views from its orderInfo, packInfo and voyageModel
 * parts and rebuilds the bill rows under the fixed header row that initViews builds. The cancel
 * button is disabled while the detail query is pending and is enabled again by its reply, by an
 * error callback or by a parse failure.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BillInfoModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;

/**
 * 图片详情
 */
public class ShowImageDetails extends BaseActivity2 {

    /**
     * Holds "cancle" or "orderInfo" for the request sent last, so it must be set before each
     * ApiRequests call; onServerResponse routes the reply by this value alone.
     */
    public String requestType;
    public LinearLayout detailsHeaderLayout;
    public LinearLayout billListLayout;
    /**
     * Replaced only when a reply contains billInfoList, so a reply without that key re-renders the
     * list kept from the previous reply.
     */
    public List<BillInfoModel> billInfoList;
    public TextView orderIdText;
    public TextView ctnNoText;
    public TextView sizeTypeText;
    public TextView cpNameText;
    public TextView detailsVesselVoyageText;
    public TextView dischargePortText;
    public TextView sealNoText;
    public TextView tradeFlagText;
    public TextView operatorText;
    public TextView forwarderText;
    public TextView updateTimeText;
    /**
     * This row and voyageSectionLayout2 are always hidden or shown together, depending on whether
     * the reply has a voyageModel.
     */
    public LinearLayout voyageSectionLayout;
    public LinearLayout voyageSectionLayout2;
    public TextView ctnStartText;
    public TextView ctnEndText;
    /**
     * Set from the ORDER_ID extra in onResume and sent by the cancel click; it stays null if no
     * extras arrive.
     */
    public String orderId;
    public TextView cancelOrderButton;

    @Override
    public void initViews() {
        setTitleBar("图片详情", true);
        detailsHeaderLayout = findViewById(R.id.detailsLL);
        billListLayout = findViewById(R.id.detailsLS);
        // The column labels and the divider go into detailsHeaderLayout, not billListLayout, so
        // they survive the removeAllViews that runs on each detail reply.
        detailsHeaderLayout.addView(createTitleRow("提单号", "件数", "毛重", "体积"));
        detailsHeaderLayout.addView(createDividerView());

        orderIdText = findViewById(R.id.textView1);
        ctnNoText = findViewById(R.id.textView2);
        sizeTypeText = findViewById(R.id.textView3);
        cpNameText = findViewById(R.id.textView4);
        detailsVesselVoyageText = findViewById(R.id.textView5);
        dischargePortText = findViewById(R.id.textView6);
        sealNoText = findViewById(R.id.textView7);
        tradeFlagText = findViewById(R.id.textView8);
        operatorText = findViewById(R.id.textView9);
        forwarderText = findViewById(R.id.textView10);
        updateTimeText = findViewById(R.id.textView11);
        cancelOrderButton = findViewById(R.id.tv_cancle);
        voyageSectionLayout = findViewById(R.id.ll12);
        voyageSectionLayout2 = findViewById(R.id.ll13);
        ctnStartText = findViewById(R.id.textView12);
        ctnEndText = findViewById(R.id.textView13);
        // requestType is set before the call so that the cancel reply reaches the branch that
        // shows errorMsg and may finish the screen.
        cancelOrderButton.setOnClickListener(view -> {
            requestType = "cancle";
            ApiRequests.cancelPreEntry(context, orderId, handler, queueProvider.getQueue());
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_image_details);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Extras are read again on every resume, so each return to this screen sends a fresh
        // detail query.
        intentExtras = getIntent().getExtras();
        if (intentExtras == null)
            return;
        orderId = intentExtras.getString("ORDER_ID");
        String costNo = intentExtras.getString("costcono");
        String status = intentExtras.getString("status");
        String orderRank = intentExtras.getString("orderRank");
        // The cancel button is shown only for status "02" with a non-empty orderRank; for example,
        // status "02" with an empty orderRank hides it.
        if ("02".equals(status) && !TextUtils.isEmpty(orderRank)) {
            cancelOrderButton.setVisibility(View.VISIBLE);
        } else {
            cancelOrderButton.setVisibility(View.GONE);
        }
        // Without both ids no query is sent, and the views keep whatever they showed before.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(costNo)) {
            return;
        }
        requestType = "orderInfo";
        // While the detail query is pending the button cannot fire, so no cancel request can
        // replace requestType before the detail reply arrives.
        cancelOrderButton.setEnabled(false);
        ApiRequests.queryOrderDetail(context, orderId, costNo, handler, queueProvider.getQueue());
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int type, int errorCode, String message) {
        // Enables the cancel button again after a failed request of either kind, since the detail
        // branch is the only other place that does so.
        cancelOrderButton.setEnabled(true);
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public boolean onInterceptResult(int type, int errorCode, String message) {
        return false;
    }

    /**
     * responseText holds the reply body as JSON text, and errorNo "000000" means success. A
     * JSONException, such as a missing key, stops view filling at that point and is only printed.
     */
    @Override
    public void onServerResponse(int type, int errorCode, String responseText) {
        try {
            JSONObject response = new JSONObject(responseText);
            if ("cancle".equals(requestType)) {
                showToast(response.getString("errorMsg"));
                if ("000000".equals(response.getString("errorNo"))) {
                    finish();
                }
            } else if ("orderInfo".equals(requestType)) {
                // Enabled as soon as any detail reply arrives, even when errorNo reports a
                // failure.
                cancelOrderButton.setEnabled(true);
                if ("000000".equals(response.getString("errorNo"))) {
                    // org.json returns a nested object's JSON text from getString, so this parse
                    // works whether data arrives as an object or as an encoded string.
                    JSONObject data = new JSONObject(response.getString("data"));
                    HashMap<String, Object> infoMap = DateUtils2.jsonToMap(data);
                    // Stays null when the reply has no orderInfo; the packInfo branch below reads
                    // vesselName from it, so the vessel line depends on orderInfo also being
                    // present.
                    HashMap<String, Object> orderBasisInfo = null;
                    if (infoMap.get("orderInfo") != null) {
                        orderBasisInfo = DateUtils2.jsonToMap(new JSONObject(infoMap.get("orderInfo").toString()));

                        orderIdText.setText(DateUtils2.getMapString(orderBasisInfo, "orderId"));//订单ID
                        ctnNoText.setText(DateUtils2.getMapString(orderBasisInfo, "ctnno"));//集装箱编号
                        // Shown as "name(code)"; for example, cpName "A" and cpcode "B" give
                        // "A(B)". An empty cpName leaves the previous text in place.
                        if (!TextUtils.isEmpty(DateUtils2.getMapString(orderBasisInfo, "cpName"))) {
                            cpNameText.setText(DateUtils2.getMapString(orderBasisInfo, "cpName") + "(" + DateUtils2.getMapString(orderBasisInfo, "cpcode") + ")");
                        }
                        updateTimeText.setText(DateUtils2.formatTime(DateUtils2.getMapString(orderBasisInfo, "updateTime")));
                    }

                    if (infoMap.get("packInfo") != null) {
                        HashMap<String, Object> model = DateUtils2.jsonToMap(new JSONObject(infoMap.get("packInfo").toString()));

                        sizeTypeText.setText(DateUtils2.getMapString(model, "sizetype"));//尺寸类型
                        // The last character of voyage is dropped before it is shown; for example,
                        // vesselName "ABC" with voyage "123E" gives "ABC/123", and an empty voyage
                        // gives "ABC/".
                        if (!TextUtils.isEmpty(DateUtils2.getMapString(orderBasisInfo, "vesselName"))) {
                            String voyage = DateUtils2.getMapString(model, "voyage");
                            detailsVesselVoyageText.setText(DateUtils2.getMapString(orderBasisInfo, "vesselName") + "/" + (TextUtils.isEmpty(voyage) ? "" : voyage.substring(0, voyage.length() - 1)));
                        }
                        dischargePortText.setText(DateUtils2.getMapString(model, "dischargeport"));//卸货港

                        sealNoText.setText(DateUtils2.getMapString(model, "sealno"));//封条号

                        tradeFlagText.setText(DateUtils2.getMapString(model, "tradeflag"));//贸易方式


                        // When operator is empty, operatorcode is shown in its place.
                        if (TextUtils.isEmpty(DateUtils2.getMapString(model, "operator"))) {
                            operatorText.setText(DateUtils2.getMapString(model, "operatorcode"));//船公司代码
                        } else {
                            operatorText.setText(DateUtils2.getMapString(model, "operator"));//船公司
                        }

                        forwarderText.setText(DateUtils2.getMapString(model, "forwarder"));//货代

                        if (orderBasisInfo != null) {
                            try {
                                DateUtils2.formatMillis(Long.parseLong(DateUtils2.getMapString(orderBasisInfo, "updateTime")));
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                    // This branch hides the two voyage rows. The other branch shows them again
                    // when a later reply does include voyageModel.
                    if (infoMap.get("voyageModel") == null) {
                        voyageSectionLayout.setVisibility(View.GONE);
                        voyageSectionLayout2.setVisibility(View.GONE);
                    } else {
                        // The voyage rows are made visible again here, so a reply with voyageModel
                        // undoes a hide left by an earlier reply without one.
                        HashMap<String, Object> voyageModel = DateUtils2.jsonToMap(new JSONObject(infoMap.get("voyageModel").toString()));
                        voyageSectionLayout.setVisibility(View.VISIBLE);
                        voyageSectionLayout2.setVisibility(View.VISIBLE);

                        // Each value gets the "(仅供参考)" suffix only when it is non-empty; otherwise
                        // the row keeps its earlier text.
                        if (!TextUtils.isEmpty(DateUtils2.getMapString(voyageModel, "ctnstart"))) {
                            ctnStartText.setText(DateUtils2.getMapString(voyageModel, "ctnstart") + "(仅供参考)");
                        }
                        if (!TextUtils.isEmpty(DateUtils2.getMapString(voyageModel, "ctnend"))) {
                            ctnEndText.setText(DateUtils2.getMapString(voyageModel, "ctnend") + "(仅供参考)");
                        }
                    }

                    // fastjson parses the array text into BillInfoModel objects; an empty array
                    // gives an empty list.
                    if (infoMap.get("billInfoList") != null) {
                        //提单列表
                        billInfoList = JSON.parseArray(infoMap.get("billInfoList").toString(), BillInfoModel.class);
                    }

                    if (null != billListLayout) {
                        // Rows are cleared before they are rebuilt, so repeated replies never
                        // duplicate them; an empty or missing list leaves only the header.
                        billListLayout.removeAllViews();

                        if (billInfoList != null && billInfoList.size() > 0) {
                            for (BillInfoModel model : billInfoList) {
                                View childView = createBillItemView(model.getBlno(), model.getPackagenum(), model.getGrossweight(), model.getMeasurement());
                                billListLayout.addView(childView);
                            }
                        }
                    }
                } else {
                    // A failed detail query only shows the server's message, and the views keep
                    // their earlier contents.
                    showToast(response.getString("errorMsg"));
                }
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key stops filling at the point it is reached, so some
            // views may already hold new values while others keep old ones.
            cancelOrderButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    // 列表的标题
    public final LinearLayout createTitleRow(String orderIdString, String ctnnoString, String sizetypeString, String voyageString) {
        // Builds a horizontal row 120 px tall with four cells in argument order. Each cell is
        // MATCH_PARENT wide with weight 1.0, so the negative leftover space is shared equally and
        // each cell ends up a quarter of the row: W minus 3W/4.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        LinearLayout linlayout = new LinearLayout(this);
        linlayout.setLayoutParams(param);

        TextView orderIdCell = new TextView(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                118, 1.0f);
        orderIdCell.setLayoutParams(params1);
        orderIdCell.setGravity(Gravity.CENTER);
        orderIdCell.setPadding(2, 2, 2, 2);
        orderIdCell.setText(orderIdString);
        // Text size 12 is in sp, the TextView default unit.
        orderIdCell.setTextSize(12);

        TextView ctnNoCell = new TextView(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                118, 1.0f);
        ctnNoCell.setLayoutParams(params2);
        ctnNoCell.setPadding(2, 2, 2, 2);
        ctnNoCell.setGravity(Gravity.CENTER);
        ctnNoCell.setText(ctnnoString);
        ctnNoCell.setTextSize(12);

        TextView sizeTypeCell = new TextView(this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                118, 1.0f);
        sizeTypeCell.setLayoutParams(params3);
        sizeTypeCell.setPadding(2, 2, 2, 2);
        sizeTypeCell.setGravity(Gravity.CENTER);
        sizeTypeCell.setText(sizetypeString);
        sizeTypeCell.setTextSize(12);

        TextView voyageCell = new TextView(this);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                118, 1.0f);
        voyageCell.setLayoutParams(params4);
        voyageCell.setPadding(2, 2, 2, 2);
        voyageCell.setGravity(Gravity.CENTER);
        voyageCell.setText(voyageString);
        voyageCell.setTextSize(12);

        // Cells are added in parameter order, so the first argument is the leftmost column;
        // initViews passes the four bill column labels here.
        linlayout.addView(orderIdCell);
        linlayout.addView(ctnNoCell);
        linlayout.addView(sizeTypeCell);
        linlayout.addView(voyageCell);
        return linlayout;
    }

    public final View createBillItemView(String billID, String number, String weight, String volume) {
        // Inflates one bill row with no parent, so the caller must add it; the four values go in
        // header order: bill number, package count, gross weight, measurement.
        View view = View.inflate(context, R.layout.item_createitem, null);
        TextView billIDTv = view.findViewById(R.id.billIDTv);
        TextView numberTv = view.findViewById(R.id.numberTv);
        TextView weightTv = view.findViewById(R.id.weightTv);
        TextView volumeTv = view.findViewById(R.id.volumeTv);
        billIDTv.setText(billID);
        numberTv.setText(number);
        weightTv.setText(weight);
        volumeTv.setText(volume);
        return view;
    }

    public final TextView createDividerView() {
        // A 2 px black bar added under the header row to separate it from the bill rows.
        TextView divider = new TextView(this);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                2, 1.0f);
        divider.setLayoutParams(params5);
        divider.setBackgroundColor(Color.parseColor("#000000"));
        return divider;
    }

    @Override
    public void onClick(View v) {

    }
}
