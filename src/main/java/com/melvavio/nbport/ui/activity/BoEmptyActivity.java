/*
 * Shows a paged list of barge empty-container bookings with pull-to-refresh and load-more, plus up
 * to two sequence numbers with copy buttons. List pages are requested through ApiRequests and
 * handled in onServerResponse under the "tk" value of the requestType field. isLoading stops
 * overlapping page loads and is cleared on each reply or error. The sequence query and the
 * per-booking container query call VolleyRequester directly with their own callbacks, and the
 * container result is listed in a SequencePopup. Tapping the scan image opens CaptureActivity with
 * request code 1028.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoEmptyBean;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.ui.view.XListView;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.BoEmptyAdapter;
import unnamed.CipherUtils;
import unnamed.DateUtils2;
import unnamed.Logger6;
import unnamed.PrefsStore;
import unnamed.SequencePopup;
import unnamed.VolleyRequester;

public class BoEmptyActivity extends BaseActivity2 implements XListView.XListViewListener {


    public XListView listView;
    /**
     * Null until the first successful page; onLoadMore checks this before appending.
     */
    public List<BoEmptyBean> beans;
    /**
     * "refresh" replaces the list, and "loadMore" appends to it.
     */
    public String loadMode;
    /**
     * Zero-based. It is incremented before a load-more request and decremented again if that
     * request fails.
     */
    public int pageIndex = 0;
    public int pageSize = 5;
    public Boolean isLoading = false;
    /**
     * This field, not the parameter of the same name, selects which branch of onServerResponse
     * handles a reply.
     */
    public String requestType = "";
    public int scrollPosition = 0;
    public int retryCount = 0;
    public boolean refreshing = false;
    public int totalCount = 0;
    public BoEmptyAdapter adapter;

    public SequencePopup popup;

    // 序列号
    public TextView sequenceText1, sequenceText2, copyText1, copyText2;
    public StringBuffer sequenceBuffer = new StringBuffer();

    public int pendingCount = 0;
    public boolean hasMore = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_bo_empty);    // 驳空预约

    }

    @Override
    public void initViews() {
        setTitleBar("驳空预约", true);
        // The popup is created once here and reused by every queryPackInfo call.
        popup = new SequencePopup(this);
        listView = findViewById(R.id.orderTZlistview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pulling the list down or up calls onRefresh or onLoadMore.
        listView.setXListViewListener(this);
        sequenceText1 = findViewById(R.id.tv_sequeces);
        sequenceText2 = findViewById(R.id.tv_sequeces2);
        copyText1 = findViewById(R.id.tv_sequeces_copy);
        copyText2 = findViewById(R.id.tv_sequeces2_copy);
        copyText1.setOnClickListener(this);
        copyText2.setOnClickListener(this);
    }


    @Override
    public void onRefresh() {
        // If a page is already loading, the pull header is closed without sending a second
        // request.
        if (isLoading) {
            listView.stopRefresh();
            return;
        }
        isLoading = true;
        loadMode = "refresh";
        requestType = "tk";
        // The page index returns to 0, and the reply replaces beans.
        pageIndex = 0;
        ApiRequests.queryBargeEmptyList(context, pageIndex, pageSize, handler, requestQueueHolder.getRequestQueue());
        // The sequence numbers are queried again with every refresh.
        querySequence();

    }

    @Override
    public void onLoadMore() {
        if (isLoading) {
            listView.stopLoadMore();
            return;
        }
        // Before any page has arrived there is nothing to append to, so a first-page refresh is
        // done instead.
        if (beans == null || adapter == null) {
            onRefresh();
            return;
        }
        // For example, with page 0 shown this asks for page 1; if the server answers with an
        // error, onServerResponse sets the index back to 0.
        ++pageIndex;
        isLoading = true;
        loadMode = "loadMore";
        requestType = "tk";
        ApiRequests.queryBargeEmptyList(context, pageIndex, pageSize, handler, requestQueueHolder.getRequestQueue());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same first-page load as onRefresh, skipped while a load is in flight, so returning
        // from another screen reloads page 0.
        if (isLoading) {
            return;
        }
        isLoading = true;
        loadMode = "refresh";
        requestType = "tk";
        pageIndex = 0;
        ApiRequests.queryBargeEmptyList(context, pageIndex, pageSize, handler, requestQueueHolder.getRequestQueue());
        querySequence();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_task_list: {   //提空 点击
                startActivity(new Intent(context, LiftingTaskListActivity.class));
            }
            break;
            case R.id.scanImage: {  // 扫一扫

                LogUtils.e("提空箱预约点击了图片");
                Intent openCameraIntent = new Intent(context, CaptureActivity.class);
                // Request code 1028 is matched again in onActivityResult.
                startActivityForResult(openCameraIntent, 1028);
            }
            break;
            case R.id.tv_sequeces_copy: {  // 顺序 1
                showSuccess("序列号已复制");
                copyToClipboard(sequenceText1.getText().toString());

            }
            break;
            case R.id.tv_sequeces2_copy: {  // 顺序 2
                showSuccess("序列号已复制");
                copyToClipboard(sequenceText2.getText().toString());
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果
        if (requestCode == 1028) {
            LogUtils.e("提空箱预约点击了");
            try {
                data.getStringExtra("qrcode_result");
                Bitmap qrcode_bitmap = data.getParcelableExtra("qrcode_bitmap");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
            }
        }

    }

    @Override
    public void onServerResponse(int requestType, int code, String response) {
        // Uses the field this.requestType, which the list loaders set to "tk", rather than the
        // method parameter.
        if ("selectYardLeftSerial".equals(this.requestType)) {
            try {
                JSONObject mJson = new JSONObject(response);
                String errorNo = mJson.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    Logger6.test(context,mJson.toString()+"");
                    LiftEmptyHistoryModel model = JSON.parseObject(mJson.getString("data"), LiftEmptyHistoryModel.class);
                    bundle = new Bundle();
                    bundle.putSerializable("liftEmptySerialModel", model);
                    openActivity(ReturnEmptySubmitActivity.class, bundle, false);
                } else {
                    String errorMsg = mJson.getString("errorMsg");
                    showMessage(errorMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("tk".equals(this.requestType)) {
            // The flag is cleared before parsing, so even an unparsable reply lets the next pull
            // request again.
            isLoading = false;
            try {
                JSONObject mJson = new JSONObject(response);
                String errorNo = mJson.getString("errorNo");
                if ("000000".equals(errorNo)) {
                    stopRefreshing();
                    // The page is nested: the outer data string holds an object whose own data
                    // field holds the bean array.
                    JSONObject json = new JSONObject(mJson.getString("data"));
                    String data2 = json.getString("data");
                    Logger6.info("test", data2);
                    // A refresh replaces the list, a load-more appends to it, and any other mode
                    // replaces it.
                    if ("refresh".equals(loadMode)) {
                        beans = JSON.parseArray(data2, BoEmptyBean.class);
                    } else {
                        if ("loadMore".equals(loadMode)) {
                            beans.addAll(JSON.parseArray(data2, BoEmptyBean.class));
                        } else {
                            beans = JSON.parseArray(data2, BoEmptyBean.class);
                        }
                    }
                    // A new adapter is built for refresh. For load-more the existing adapter,
                    // which holds the same list, is notified after one second.
                    if (!"loadMore".equals(loadMode)) {
                        adapter = new BoEmptyAdapter(context, beans);
                        listView.setAdapter(adapter);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                    // 点击复制回调
                    adapter.setCopyListener(new BoEmptyAdapter.OnCopyListener() {
                        @Override
                        public void onCopy(String bookingNo) {
                            queryPackInfo(bookingNo);
                        }
                    });
                } else {
                    stopRefreshing();
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again.
                    if ("loadMore".equals(loadMode)) {
                        --pageIndex;
                    }
                    // Server code "C10009" shows a fixed end-of-list message instead of the
                    // server's errorMsg.
                    if ("C10009".equals(errorNo)) {
                        showMessage("别扯了，到底了");
                    } else {
                        String errorMsg = mJson.getString("errorMsg");
                        showMessage(errorMsg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int requestType, int code, String response) {
        // Only the loading flag is cleared, so a new pull can send a request.
        isLoading = false;
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public boolean onInterceptResult(int requestType, int code, String response) {
        return false;
    }


    /**
     * 停止刷新
     */
    public final void stopRefreshing() {
        // Both are stopped because either a refresh or a load-more may be showing its indicator.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * 查询箱信息并弹出列表
     */
    public final void queryPackInfo(String bookingNo) {
        // The base address comes from a string resource, followed by the endpoint path.
        String url = getResources().getString(R.string.clpBaseUrl) + "app/bargeEmptyCTNBK/bargeEmptyRwQuery";

        JSONObject object = new JSONObject();
        try {
            // A failure here is only printed; the request is still sent.
            object.put("bookingNo", bookingNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new VolleyRequester(this, 0, object, url, requestQueueHolder.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                // Parsing and the popup run inside runOnUiThread, so the views are touched on the
                // UI thread.
                BoEmptyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is decrypted only when AppConstants.debugMode is true;
                        // otherwise it is parsed as received.
                        String decryptedJson = AppConstants.debugMode
                                ? CipherUtils.decrypt(response) : response;
                        try {
                            JSONObject mJson = new JSONObject(decryptedJson);
                            // errorNo is first read through the DateUtils2 helpers to ignore
                            // "W10001" and "C10007". The success test then reads errorNo from the
                            // top level of the reply.
                            final String errorNo = DateUtils2.getString(
                                    DateUtils2.getBody(mJson), "errorNo");
                            if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                            } else if ("000000".equals(mJson.getString("errorNo"))) {
                                String data = mJson.getString("data");
                                JSONObject json = new JSONObject(data);
                                List<BoEmptyBean> packInfoModels = JSON.parseArray(json.getString("packInfoModels"), BoEmptyBean.class);
                                List<String> packs = new ArrayList<>();
                                for (BoEmptyBean model : packInfoModels) {
                                    // Each entry is rn, three spaces and ctnno, then a new line
                                    // with the yard name.
                                    String s = model.rn + "   " + model.ctnno + "\n" + "落箱堆场：" + model.inYardName;
                                    packs.add(s);
                                }
                                // Choosing or cancelling in the popup triggers no further action.
                                popup.show(new SequencePopup.PopupCallback() {
                                    @Override
                                    public void onSelect(String sequence) {
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, packs);
                            } else {
                                String errorMsg = mJson.getString("errorMsg");
                                showMessage(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * 查询序列号
     */
    public final void querySequence() {
        // Both copy buttons stay hidden until the reply fills the matching text, so a missing
        // second sequence leaves its button hidden.
        copyText1.setVisibility(View.INVISIBLE);
        copyText2.setVisibility(View.INVISIBLE);
        String url = getResources().getString(R.string.clpBaseUrl) + "app/bargeEmptyCTNBK/sequenceQuery";
        Logger6.debug("test", "url:" + url);

        JSONObject object = new JSONObject();
        try {
            // Any failure is swallowed, and the request is still sent, without truckNo.
            object.put("truckNo", PrefsStore.getTruckNo(this));
        } catch (Exception e) {
        }
        new VolleyRequester(context, 1, object, url, handler, requestQueueHolder.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                Logger6.debug("test", "response:" + response);
                BoEmptyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String decryptedJson = AppConstants.debugMode
                                ? CipherUtils.decrypt(response) : response;
                        try {
                            JSONObject mJson = new JSONObject(decryptedJson);
                            final String errorNo = DateUtils2.getString(
                                    DateUtils2.getBody(mJson), "errorNo");
                            // Only a success reply updates the views; any other errorNo leaves the
                            // copy buttons hidden.
                            if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                            } else if ("000000".equals(mJson.getString("errorNo"))) {
                                String data = mJson.getString("data");
                                JSONObject json = new JSONObject(data);
                                List<String> sequences = JSON.parseArray(json.getString("sequences"), String.class);
                                // Only the first two sequences are shown; any further entries are
                                // ignored.
                                if (sequences != null && sequences.size() > 0) {
                                    sequenceText1.setText(sequences.get(0));
                                    copyText1.setVisibility(View.VISIBLE);
                                    if (sequences.size() >= 2) {
                                        sequenceText2.setText(sequences.get(1));
                                        copyText2.setVisibility(View.VISIBLE);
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
            public void onError(String error) {

            }
        });

    }

}
