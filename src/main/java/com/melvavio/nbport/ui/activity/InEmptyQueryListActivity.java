/*
 * Lists yard and wharf in-empty records in a pull-to-refresh list and opens a detail screen for a
 * tapped record. On each resume, loadData asks for page 1 of the in-empty list, and
 * InDetailProcessor parses the reply into inEmptyList and binds a new InEmptyAdapter. Once a reply
 * for another tab has succeeded, cuttentTab routes pull-to-refresh and load-more to that tab's
 * ApiRequests call, with its own page counter, requestType and loadMode. onServerResponse then
 * picks a branch by requestType and fills that tab's list and adapter, or opens a detail screen.
 * The jz branch also starts a CountDownTimer for each order that needs one and keeps them in
 * countDownTimers, which are cancelled on the next jz reply and in onDestroy.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoEmptyBean;
import com.melvavio.nbport.model.InEmptyBean;
import com.melvavio.nbport.model.InWeightOrderModel;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.LiftWeightDriverOrderModel;
import com.melvavio.nbport.model.LiftWeightPackInfoModel;
import com.melvavio.nbport.model.LiftWeightUnboxAddressModel;
import com.melvavio.nbport.model.NewsBody;
import com.melvavio.nbport.model.OrderInfoModel;
import com.melvavio.nbport.model.TaskModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.EmptyBoxOrderAdapter;
import unnamed.EmptyHistoryAdapter;
import unnamed.InEmptyAdapter;
import unnamed.InWeightOrderAdapter;
import unnamed.Logger6;
import unnamed.OrderAdapter;
import unnamed.OrderInfoAdapter;
import unnamed.ReturnEmptyOrderAdapter;
import unnamed.VolleyRequester;
import unnamed.CipherUtils;
import unnamed.LoadingDialog;

/**
 * Acts as its own item-click listener and its own XListView refresh and load-more listener;
 * initialize wires up both.
 */
public class InEmptyQueryListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, XListView.XListViewListener {
    public XListView listView;
    /**
     * Page size and number for the in-empty list; the clp requests use them too, and pageSize is
     * also the size sent for the bk and hk requests.
     */
    public int pageSize = 10;
    public int pageNo=1;
    /**
     * Per-tab paging: onRefresh resets tz, jz, jk and hk to page 1, and tk, bkx and bk to page 0.
     * onLoadMore raises the counter of the current tab by one.
     */
    public int tzPageSize = 10;
    public int tzPageNo=1;
    public int jzPageSize = 10;
    public int jzPageNo=1;
    public int jkPageSize = 10;
    public int jkPageNo=1;
    public int tkPageSize = 10;
    public int tkPageNo=0;
    public int bkxPageSize = 10;
    public int bkxPageNo=0;
    public int hkPageNo=1;
    public int bkPageNo=0;

    public List<NewsBody> newsList = new ArrayList<NewsBody>();


    /**
     * Rows for the clp tab, shown through OrderInfoAdapter.
     */
    public List<OrderInfoModel> orderInfoList;
    /**
     * Set to refresh by onRefresh and to loadMore by onLoadMore. A list branch in onServerResponse
     * appends to its existing list only when this is loadMore, and replaces the list otherwise. It
     * stays null until the first pull, so replies before that replace.
     */
    public String loadMode;
    public RelativeLayout emptyView;
    /**
     * Beans behind the InEmptyAdapter; onItemClick reads them by position, so the list must be the
     * same one the adapter was built from.
     */
    public List<InEmptyBean> inEmptyList;
    /**
     * Created in onCreate. loadData shows it, and InDetailProcessor dismisses it on success and on
     * error.
     */
    public LoadingDialog loadingDialog;

    /**
     * Empty until a successful clp, tz, jz, jk, tk, bk or hk reply sets it. While empty, onRefresh
     * reloads the in-empty list from page 1 and onLoadMore only runs its pageNo/loadData step.
     */
    public String cuttentTab= "";

    /**
     * Timers started for the jz list. cancelTimers stops and clears them, so a reply that rebuilds
     * the list does not leave old timers updating replaced rows.
     */
    private final List<CountDownTimer> countDownTimers = new ArrayList<CountDownTimer>();
    /**
     * Rows for the jk tab, shown through OrderAdapter.
     */
    private List<TaskModel> taskList;

    @Override
    public void initialize() {
        initTitle("\u8ba2\u5355\u67e5\u8be2",true);

        listView = findViewById(R.id.orderquerylistview);
        emptyView = findViewById(R.id.emptyRL);

        listView.setOnItemClickListener(this);

        // Both pull-to-refresh and load-more are on, and both reach this activity through
        // setXListViewListener.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    /**
     * Passed as liftWeightDriverModel when a queryPackInfor reply opens ShowLifitingOrderActivity.
     */
    public LiftWeightDriverOrderModel driverOrderModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(
                R.layout.activity_orderquery_yiwu);

        // Created after the layout is set. Android runs onResume after onCreate, and onResume
        // calls loadData, which shows this dialog.
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Rows for the jz tab; some of them get countdown timers that change their remaining time in
     * place.
     */
    public List<InWeightOrderModel> inWeightOrderList;
    /**
     * Shared by the tk and bk branches, so the last of those replies decides its contents. tk
     * shows it with EmptyHistoryAdapter and bk with EmptyBoxOrderAdapter.
     */
    public List<LiftEmptyHistoryModel> emptyHistoryList;
    /**
     * Rows for the hk tab, shown through ReturnEmptyOrderAdapter.
     */
    public List<LiftEmptyHistoryModel> holdHistoryList;
    /**
     * Chooses which branch of onServerResponse parses the next reply. It is set just before each
     * ApiRequests call, and a value with no branch leaves every list unchanged.
     */
    public String requestType="";
    /**
     * Handles the reply to loadData. It decides between append and replace from pageNo and
     * inEmptyList, not from loadMode.
     */
    class InDetailProcessor implements VolleyRequester.ResponseCallback {
        @Override
        public void onSuccess(final String response) {
            // Parsing and list updates are posted to the UI thread because they touch the dialog
            // and the ListView.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismissLoading();
                    String result = response;
                    // When AppConstants.debugMode is set, the body goes through
                    // CipherUtils.decrypt before parsing; otherwise it is parsed as received.
                    if (AppConstants.debugMode) {
                        result = CipherUtils.decrypt(response);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String errorNo = DateUtils2.getString(DateUtils2.toMap(jsonObject), "errorNo");
                        // Replies with W10001 or C10007 end the handler here, with no toast and no
                        // list change; the list's refresh and load-more indicators are not stopped
                        // on this path.
                        if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                            return;
                        }
                        // errorNo 000000 means success. The rows are the string at data.data,
                        // which fastjson parses into InEmptyBean objects.
                        if ("000000".equals(jsonObject.getString("errorNo"))) {
                            JSONObject jsonObjectSelect = jsonObject.getJSONObject("data");
                            String dataStr = jsonObjectSelect.getString("data");
                            finishLoading();
                            // Page 1 replaces the list and any later page appends; a page that comes
                            // before any list (the first page failed) becomes the list. The adapter is
                            // rebuilt over the whole list either way.
                            if (pageNo == 1 || inEmptyList == null) {
                                inEmptyList = JSON.parseArray(dataStr, InEmptyBean.class);
                            } else {
                                inEmptyList.addAll(JSON.parseArray(dataStr, InEmptyBean.class));
                            }
                            InEmptyAdapter inEmptyAdapter = new InEmptyAdapter(context, inEmptyList);
                            listView.setAdapter(inEmptyAdapter);
                        } else {
                            // Any other errorNo shows the server's errorMsg and keeps the current
                            // list.
                            showToast(jsonObject.getString("errorMsg"));
                        }

                    } catch (JSONException e) {
                        // A malformed reply, or one missing the data field, ends here and only
                        // prints the stack trace; the list stays as it was.
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Closes the dialog, stops both list indicators and shows the error text. pageNo keeps the
         * value it already has.
         */
        @Override
        public void onError(String ex) {
            loadingDialog.dismissLoading();
            finishLoading();
            showToast(ex);
        }
    }

    /**
     * Sends {pageNo, pageSize} to clpBaseUrl plus yardWharfInEmpty/list, for example {pageNo:2,
     * pageSize:10} after one load-more, and hands the reply to a new InDetailProcessor. Callers
     * set pageNo first: onResume and onRefresh set it to 1, and onLoadMore raises it.
     */
    public final void loadData() {
        loadingDialog.showLoading();
        String baseUrl =getResources().getString(R.string.clpBaseUrl);
        String url =baseUrl+"yardWharfInEmpty/list";
        JSONObject requestJb = null;
        try {
            requestJb = new JSONObject();
            requestJb.put("pageNo", pageNo);
            requestJb.put("pageSize", pageSize);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new VolleyRequester(context, 1, requestJb, url, handler, queue.getRequestQueue(),new InDetailProcessor());
    }

    /**
     * Dispatches on the requestType field, not on reqType, so each reply is parsed as whatever
     * request was sent last. On success, each list branch records its tab in cuttentTab so later
     * pulls go to that tab, and stops the list indicators. All of them except tz also bind a new
     * adapter over the whole list.
     */
    @Override
    public void onServerResponse(int reqType, int code, final String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if("clp".equals(requestType)){
                if("000000".equals(jsonObject.getString("errorNo"))){
                    cuttentTab ="clp";
                    finishLoading();
                    // data is read as a string and parsed again; org.json's getString turns a
                    // nested object into text, so this works whether data arrives as an object or
                    // as JSON text.
                    JSONObject jsonObjectSelect = new JSONObject(jsonObject.getString("data"));
                    String dataStr = jsonObjectSelect.getString("orderInfoList");
                    Logger6.debug("test", dataStr);
                    if ("refresh".equals(loadMode)) {
                        orderInfoList = JSON.parseArray(dataStr, OrderInfoModel.class);
                    } else if ("loadMore".equals(loadMode)) {
                        orderInfoList.addAll(JSON.parseArray(dataStr, OrderInfoModel.class));
                    } else {
                        orderInfoList = JSON.parseArray(dataStr, OrderInfoModel.class);
                    }

                    OrderInfoAdapter orderInfoAdapter = new OrderInfoAdapter(context, orderInfoList);
                    listView.setAdapter(orderInfoAdapter);

                }else{
                    finishLoading();
                    showToast(jsonObject.getString("errorMsg"));
                }
            }else if("tz".equals(requestType)){
                if("000000".equals(jsonObject.getString("errorNo"))){
                    cuttentTab ="tz";
                    finishLoading();
                    JSONObject jsonObjectSelect = new JSONObject(jsonObject.getString("data"));
                    String dataStr = jsonObjectSelect.getString("liftOrderList");
                    Logger6.debug("test", dataStr);

                }else{
                    finishLoading();
                    showToast(jsonObject.getString("errorMsg"));
                }
            }else if("queryPackInfor".equals(requestType)){
                try {
                    // data is parsed before errorNo is checked, so an error reply without a data
                    // field goes to the catch below and no errorMsg toast is shown.
                    JSONObject data = new JSONObject (jsonObject.getString("data"));
                    if ("000000".equals(jsonObject.getString("errorNo"))) {
                        LiftWeightUnboxAddressModel liftWeightUnboxAddressModel = new LiftWeightUnboxAddressModel();
                        // When data has no unboxInfo key, the empty model made above is passed
                        // instead of null.
                        if (DateUtils2.toMap(data).containsKey("unboxInfo")) {
                            liftWeightUnboxAddressModel = JSON.parseObject(data.getString("unboxInfo"), LiftWeightUnboxAddressModel.class);
                        }
                        LiftWeightPackInfoModel liftWeightPackInfoModel = JSON.parseObject(data.getString("packInfo"), LiftWeightPackInfoModel.class);
                        bundle = new Bundle();
                        bundle.putSerializable("liftWeightPackInfoModel", liftWeightPackInfoModel);
                        bundle.putSerializable("liftWeightDriverModel", driverOrderModel);
                        bundle.putSerializable("liftWeightUnboxAddressModel", liftWeightUnboxAddressModel);
                        openActivity(ShowLifitingOrderActivity.class, bundle, false);
                    } else {
                        showToast(jsonObject.getString("errorMsg"));
                    }
                }catch (JSONException e){
                    Logger6.error(context ,e.getMessage().toString());
                }
            }else if("jz".equals(requestType)){
                if("000000".equals(jsonObject.getString("errorNo"))){
                    JSONObject jsonObjectSelect = new JSONObject(jsonObject.getString("data"));
                    // The jz rows are the string at data.result.
                    String dataStr = jsonObjectSelect.getString("result");
                    cuttentTab ="jz";
                    finishLoading();
                    if ("refresh".equals(loadMode)) {
                        inWeightOrderList= JSON.parseArray(dataStr , InWeightOrderModel.class);
                    } else if ("loadMore".equals(loadMode)) {
                        inWeightOrderList.addAll(JSON.parseArray(dataStr, InWeightOrderModel.class));
                    } else {
                        inWeightOrderList= JSON.parseArray(dataStr , InWeightOrderModel.class);
                    }
                    final InWeightOrderAdapter inWeightAdapter = new InWeightOrderAdapter(context, inWeightOrderList);
                    listView.setAdapter(inWeightAdapter);
                    // Timers from an earlier jz reply are cancelled first. The loop below then
                    // makes a new timer for each qualifying order in the rebuilt list, including
                    // orders kept from earlier pages on loadMore.
                    cancelTimers();
                    for(final InWeightOrderModel order : inWeightOrderList){
                        // Only orders with status "04" and a positive remainTime get a timer;
                        // remainTime is in seconds, since it is multiplied by 1000 for the timer.
                        if("04".equals(order.getOrderStatus())&&order.getRemainTime()>0){
                            // Runs for remainTime seconds plus 200 ms and ticks once a second. For
                            // example, remainTime 5 gives 5200 ms, and ticks arrive with about
                            // 5200, 4200, 3200, 2200 and 1200 ms left, so the shown value steps 5,
                            // 4, 3, 2, 1.
                            countDownTimers.add(new CountDownTimer(order.getRemainTime()*1000+200,1000){
                                @Override
                                public void onTick(long l) {
                                    // This check stops adapter updates once the activity is
                                    // finishing.
                                    if(!isFinishing()){
                                        // The cast applies before the division, so the
                                        // milliseconds become an int and are then divided: 4200
                                        // gives 4.
                                        order.setRemainTime((int)l/1000);
                                        // Every tick rebinds the rows through
                                        // notifyDataSetChanged, because the order object itself
                                        // holds the time that is shown.
                                        inWeightAdapter.notifyDataSetChanged();
                                    }

                                }

                                @Override
                                public void onFinish() {
                                    if (!isFinishing()){

                                    }

                                }
                            }.start());
                        }

                    }
                }else{
                    showToast(jsonObject.getString("errorMsg"));
                }
            }else if("jk".equals(requestType)){
                try {
                    jsonObject = new JSONObject(response);
                    if ("000000".equals(jsonObject.getString("errorNo"))) {
                        JSONObject jsonObjectSelect = new JSONObject(jsonObject.getString("data"));
                        JSONObject data1 = new JSONObject(jsonObjectSelect.getString("liftOrderList"));
                        JSONObject data2 = new JSONObject(jsonObjectSelect.getString("liftOrderList1"));
                        data1.getString("data");
                        String dataStr1 = data2.getString("data");
                        cuttentTab ="jk";
                        finishLoading();
                        if ("refresh".equals(loadMode)) {
                            taskList = JSON.parseArray(dataStr1, TaskModel.class);
                        } else if ("loadMore".equals(loadMode)) {
                            taskList.addAll(JSON.parseArray(dataStr1, TaskModel.class));
                        } else {
                            taskList = JSON.parseArray(dataStr1, TaskModel.class);
                        }
                        OrderAdapter tAdapter = new OrderAdapter(context, taskList);
                        listView.setAdapter(tAdapter);
                    } else {
                        showToast(jsonObject.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if("tk".equals(requestType)) {
                try {
                    jsonObject = new JSONObject(response);
                    if ("000000".equals(jsonObject.getString("errorNo"))) {
                        JSONObject jsonObjectSelect = new JSONObject(jsonObject.getString("data"));
                        // The tk rows are the string at data.result.
                        String dataStr = jsonObjectSelect.getString("result");
                        cuttentTab ="tk";
                        finishLoading();
                        if ("refresh".equals(loadMode)) {
                            emptyHistoryList = JSON.parseArray(dataStr, LiftEmptyHistoryModel.class);
                        } else if ("loadMore".equals(loadMode)) {
                            emptyHistoryList.addAll(JSON.parseArray(dataStr, LiftEmptyHistoryModel.class));
                        } else {
                            emptyHistoryList = JSON.parseArray(dataStr, LiftEmptyHistoryModel.class);
                        }
                        EmptyHistoryAdapter orderInfoAdapter = new EmptyHistoryAdapter(context, emptyHistoryList);
                        listView.setAdapter(orderInfoAdapter);
                    } else {
                        showToast(jsonObject.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if("bk".equals(requestType)) {
                try {
                    jsonObject = new JSONObject(response);
                    if ("000000".equals(jsonObject.getString("errorNo"))) {
                        JSONObject jsonObjectSelect = new JSONObject(jsonObject.getString("data"));
                        // The bk rows are the string at data.data; they land in emptyHistoryList,
                        // the same list tk fills.
                        String dataStr = jsonObjectSelect.getString("data");
                        cuttentTab ="bk";
                        finishLoading();
                        if ("refresh".equals(loadMode)) {
                            emptyHistoryList = JSON.parseArray(dataStr, LiftEmptyHistoryModel.class);
                        } else if ("loadMore".equals(loadMode)) {
                            emptyHistoryList.addAll(JSON.parseArray(dataStr, LiftEmptyHistoryModel.class));
                        } else {
                            emptyHistoryList = JSON.parseArray(dataStr, LiftEmptyHistoryModel.class);
                        }
                        EmptyBoxOrderAdapter orderInfoAdapter = new EmptyBoxOrderAdapter(context, emptyHistoryList);
                        listView.setAdapter(orderInfoAdapter);
                    } else {
                        showToast(jsonObject.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if("bkdetail".equals(requestType)){
                try {
                    jsonObject = new JSONObject(response);
                    if ("000000".equals(jsonObject.getString("errorNo"))) {
                        BoEmptyBean liftEmptyHistoryModel= JSON.parseObject(jsonObject.getString("data"), BoEmptyBean.class);
                        bundle = new Bundle();
                        bundle.putSerializable("liftEmptyHistoryModel", liftEmptyHistoryModel);
                        openActivity(ShowBoEmptyOrderDetailActivity.class, bundle, false);
                    } else {
                        showToast(jsonObject.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if("hk".equals(requestType)) {
                try {
                    jsonObject = new JSONObject(response);
                    if ("000000".equals(jsonObject.getString("errorNo"))) {
                        JSONObject jsonObjectSelect = new JSONObject(jsonObject.getString("data"));
                        // The hk rows are the string at data.data, kept in their own
                        // holdHistoryList.
                        String dataStr = jsonObjectSelect.getString("data");
                        cuttentTab ="hk";
                        finishLoading();
                        if ("refresh".equals(loadMode)) {
                            holdHistoryList = JSON.parseArray(dataStr, LiftEmptyHistoryModel.class);
                        } else if ("loadMore".equals(loadMode)) {
                            holdHistoryList.addAll(JSON.parseArray(dataStr, LiftEmptyHistoryModel.class));
                        } else {
                            holdHistoryList = JSON.parseArray(dataStr, LiftEmptyHistoryModel.class);
                        }
                        ReturnEmptyOrderAdapter orderInfoAdapter = new ReturnEmptyOrderAdapter(context, holdHistoryList);
                        listView.setAdapter(orderInfoAdapter);
                    } else {
                        showToast(jsonObject.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after each handled reply, including those whose JSON failed to parse, so the
        // empty view shows whenever the current adapter has no rows.
        listView.setEmptyView(emptyView);
    }


    @Override
    public boolean onInterceptResult(int reqType, int code, String response) {
        return false;
    }

    @Override
    public void onStateChanged(int progress) {

    }

    @Override
    public void onErrorResponse(int reqType, int code, String response) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps are ignored unless the list is showing InEmptyAdapter, since the other tabs bind
        // other lists. Positions below 1 or past inEmptyList.size() do not map to a bean.
        if (!showsInEmpty(adapterView) || inEmptyList == null || i < 1 || i > inEmptyList.size()) {
            return;
        }
        bundle = new Bundle();
        // Reads inEmptyList while the in-empty adapter is showing. Position i maps to index i-1,
        // so position 1 opens the first bean.
        bundle.putSerializable("inempty", inEmptyList.get(i-1));
        openActivity(InEmptyDetail.class, bundle, false);
    }

    /**
     * Reloads the first page of the tab named in cuttentTab. It resets that tab's counter and
     * marks the reply as a refresh, so the matching branch replaces its list instead of appending.
     */
    @Override
    public void onRefresh() {
        if("tz".equals(cuttentTab)){
            loadMode = "refresh";
            requestType="tz";
            tzPageNo =1;
            ApiRequests.selectLiftOrderInfoList(context, "" + tzPageNo, "" + tzPageSize, handler, queue.getRequestQueue());
        }else if("clp".equals(cuttentTab)){
            loadMode = "refresh";
            requestType="clp";
            pageNo =1;
            ApiRequests.selectOrderInfoList(context, "" + pageNo, "" + pageSize, handler, queue.getRequestQueue());
        }else if("jz".equals(cuttentTab)){
            loadMode = "refresh";
            requestType="jz";
            jzPageNo =1;
            ApiRequests.selectInWeightList(context, 1, jzPageSize, handler, queue.getRequestQueue());
        }else if("jk".equals(cuttentTab)){
            loadMode = "refresh";
            jkPageNo =1;
            requestType="jk";
            ApiRequests.selectTruckOrderLift(context, 1, "02",  jkPageSize, handler, queue.getRequestQueue());
        }else if("tk".equals(cuttentTab)){
            loadMode = "refresh";
            requestType="tk";
            tkPageNo =0;
            ApiRequests.selectYardLeftDriverPlanDefault(context, 0, tkPageSize, handler, queue.getRequestQueue());
        }else if("bkx".equals(cuttentTab)){
            loadMode = "refresh";
            requestType="bkx";
            bkxPageNo=0;
            ApiRequests.selectYardLeftDriverPlan(context,0,bkxPageSize, "", handler, queue.getRequestQueue());
        }else if("bk".equals(cuttentTab)){
            bkPageNo=0;
            loadMode = "refresh";
            requestType="bk";
            ApiRequests.queryBargeEmptyApplyList(context,0,pageSize, handler, queue.getRequestQueue());
        }else if("hk".equals(cuttentTab)){
            loadMode = "refresh";
            requestType="hk";
            hkPageNo=1;
            ApiRequests.listReturnEmpty(context, hkPageNo, pageSize, handler, queue.getRequestQueue());
        }else if("".equals(cuttentTab)){
            pageNo=1;
            loadData();
        }

    }

    /**
     * Raises pageNo and fetches the next in-empty page on every call, whatever the tab. When
     * cuttentTab names a tab, that tab's counter is raised too and its own request goes out with
     * loadMode loadMore. For example, on the jz tab right after a refresh, pageNo and jzPageNo
     * both become 2, and both requests are sent.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        loadData();
        if("tz".equals(cuttentTab)){
            tzPageNo++;
            loadMode = "loadMore";
            requestType="tz";
            ApiRequests.selectLiftOrderInfoList(context, "" + tzPageNo, "" + tzPageSize, handler, queue.getRequestQueue());
        }else if("clp".equals(cuttentTab)){
            // pageNo was already raised above, so clp requests that same next page, for example
            // from 1 to 2.
            loadMode = "loadMore";
            requestType="clp";
            ApiRequests.selectOrderInfoList(context, "" + pageNo, "" + pageSize, handler, queue.getRequestQueue());
        }else if("jz".equals(cuttentTab)){
            jzPageNo++;
            loadMode = "loadMore";
            requestType="jz";
            ApiRequests.selectInWeightList(context, jzPageNo, jzPageSize, handler, queue.getRequestQueue());
        }else if("jk".equals(cuttentTab)){
            loadMode = "loadMore";
            jkPageNo++;
            requestType="jk";
            ApiRequests.selectTruckOrderLift(context, jkPageNo, "02", jkPageSize, handler, queue.getRequestQueue());
        }else if("tk".equals(cuttentTab)){
            tkPageNo++;
            loadMode = "loadMore";
            requestType="tk";
            ApiRequests.selectYardLeftDriverPlanDefault(context,tkPageNo, tkPageSize, handler, queue.getRequestQueue());
        }else if("bkx".equals(cuttentTab)){
            bkxPageNo++;
            loadMode = "loadMore";
            requestType="bkx";
            ApiRequests.selectYardLeftDriverPlan(context,bkxPageNo,bkxPageSize, "", handler, queue.getRequestQueue());
        }else if("hk".equals(cuttentTab)){
            hkPageNo++;
            loadMode = "loadMore";
            requestType="hk";
            ApiRequests.listReturnEmpty(context, hkPageNo, pageSize, handler, queue.getRequestQueue());
        }else if("bk".equals(cuttentTab)){
            bkPageNo++;
            loadMode = "loadMore";
            requestType="bk";
            ApiRequests.queryBargeEmptyApplyList(context,bkPageNo,pageSize, handler, queue.getRequestQueue());
        }
    }

    /**
     * A ListView with header or footer views returns a wrapping adapter from getAdapter, so the
     * wrapped adapter is taken out before the type test.
     */
    private boolean showsInEmpty(AdapterView<?> adapterView) {
        Adapter adapter = adapterView.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof InEmptyAdapter;
    }

    /**
     * Cancels and forgets every timer in countDownTimers. It is called before each jz rebuild and
     * from onDestroy.
     */
    private void cancelTimers() {
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled before super.onDestroy, so no countdown stays scheduled against the
        // finished activity's adapter.
        cancelTimers();
        super.onDestroy();
    }

    /**
     * Stops both the refresh and the load-more indicator, since a reply can answer either kind of
     * pull, and sets the refresh-time label to a fixed string.
     */
    public final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("\u521a\u521a");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume from page 1, which replaces the list, so a page already listed
        // is not appended again.
        pageNo=1;
        loadData();

    }





}
