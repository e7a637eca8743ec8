/*
 * Loads the transaction log and the monthly totals on every resume, attaches each month's total to
 * its transactions, marks where each month group starts, and hands the list to TxnLogAdapter.
 * onServerResponse is the only place the reply is used. The empty view is attached after every
 * reply, whatever its outcome.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.SumAmtModel;
import com.melvavio.nbport.model.TxnLogModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.TxnLogAdapter;

public class BillPockActivity extends BaseActivity2 {

    public List<SumAmtModel> sumAmtList = new ArrayList<>();                  //  金额集合
    public List<TxnLogModel> txnLogs= new ArrayList<>();                      // 全部交易记录集合
    /**
     * After attachSumAmounts this refers to the same list object as txnLogs, because that method
     * mutates its argument and returns it.
     */
    public List<TxnLogModel> labeledLogs= new ArrayList<>();                  // 全部交易记录集合

    public XListView listView;
    public RelativeLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_billpockquery);

    }

    @Override
    public void onServerResponse(int requestType, int code, String response) {
        try {
            JSONObject mJson = new JSONObject(response);
            String errorNo = mJson.getString("errorNo");
            if ("000000".equals(errorNo)) {

                // The data field holds a JSON object serialized as a string, so it is parsed a
                // second time.
                JSONObject json = new JSONObject(mJson.getString("data"));
                String sumAmtModelList = json.getString("sumAmtModelList");
                txnLogs = JSON.parseArray(json.getString("txnlogList"), TxnLogModel.class);
                sumAmtList = JSON.parseArray(sumAmtModelList, SumAmtModel.class);
                // If either list is empty no adapter is set, and only the empty view can show.
                if(txnLogs.size() ==0 || sumAmtList.size() == 0){


                }else{

                    // markMonthBoundaries reads element 0; the size check above guarantees it
                    // exists.
                    labeledLogs = attachSumAmounts(sumAmtList,txnLogs);
                    TxnLogAdapter adapter = new TxnLogAdapter(context, markMonthBoundaries(labeledLogs),sumAmtList);
                    listView.setAdapter(adapter);
                }

            } else {
                String errorMsg = mJson.getString("errorMsg");
                showMessage(errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty view is set after success, an error reply, or a parse failure alike.
        listView.setEmptyView(emptyLayout);
    }


    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int requestType, int code, String response) {

    }

    @Override
    public boolean onInterceptResult(int requestType, int code, String response) {
        return false;
    }

    @Override
    public void initViews() {
        setTitleBar("交易记录", true);
        listView = findViewById(R.id.orderquerylistview);
        emptyLayout = findViewById(R.id.emptyRL);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The whole list is fetched again on every resume, so returning to the screen rebuilds it.
        ApiRequests.selectTradeLog(context, handler, requestQueueHolder.getQueue());
    }

    @Override
    public void onClick(View view) {

    }



    /**
     * Each log's time is formatted to year-month and compared with every total; a match copies
     * that month and its total onto the log. If two totals share a month the later one wins, and a
     * log with no match keeps its current values. For example, a log whose time formats to the
     * same yearMonth as a total with sumamt "150.00" gets that month and "150.00". Runs in logs ×
     * totals steps.
     */
    public final List<TxnLogModel> attachSumAmounts(List<SumAmtModel> sumAmtList,List<TxnLogModel> txnLogs){
        for(int i = 0;i<txnLogs.size();i++){
            for(int j = 0;j<sumAmtList.size();j++){
            String date = DateUtils2.formatYearMonth(txnLogs.get(i).getTxnTime());
            String amout = sumAmtList.get(j).getSumamt();
               if(sumAmtList.get(j).getYearMonth().equals(date)){
                   txnLogs.get(i).setYearMonth(date);
                   txnLogs.get(i).setSumamt(amout);
               }
            }
        }
        return txnLogs;
    }


    /**
     * Sets rsv4 to "1" on the first item of a month group and "2" on the items that follow it,
     * comparing each item only with the one before it. The list must be non-empty and should be
     * ordered by month: months A, A, B, A give 1, 2, 1, 1, so a month that reappears starts a new
     * group. Mutates the list in place and returns it.
     */
    public final List<TxnLogModel> markMonthBoundaries(List<TxnLogModel> labeledLogs) {
        labeledLogs.get(0).setRsv4("1");
        for (int i = 1; i < labeledLogs.size(); i++) {
            if (labeledLogs.get(i).getYearMonth()
                    .equals(labeledLogs.get(i - 1).getYearMonth())) {
                labeledLogs.get(i).setRsv4("2");
            } else {
                labeledLogs.get(i).setRsv4("1");
            }
        }
        return labeledLogs;
    }


}
