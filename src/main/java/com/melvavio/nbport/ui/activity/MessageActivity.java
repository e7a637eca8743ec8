/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and lets the user mark all of
 * them read. onRefresh, onLoadMore, onResume and the mark-all-read callback each set loadMode and
 * pageNo before requesting a page of pageSize items. onServerResponse and onErrorResponse read
 * those two fields to decide whether to replace or extend messages and whether to undo a page
 * step. messages is also the list onItemClick reads when a row is tapped, passing that row's
 * fields to a detail screen.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MessageModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.DateUtils2;
import unnamed.VolleyRequester;
import unnamed.MessageAdapter;

public class MessageActivity extends BaseActivity2 implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    public XListView listView;
    public int pageSize = 10;
    public int pageNo = 1;
    /**
     * Set to "refresh" or "loadMore" before each request and read when the reply arrives, so the
     * reply is merged the way the request intended.
     */
    public String loadMode;

    /**
     * Backing data for the adapter: replaced on refresh, appended on load-more, and read by
     * position in onItemClick.
     */
    public List<MessageModel> messages = new ArrayList<>();

    @Override
    public void onServerResponse(int reqId, int code, String response) {
        try {
            JSONObject jb = new JSONObject(response);
            // The loading indicators are stopped in both the success and the error branch, so the
            // pull animations end whichever way the reply goes.
            if ("000000".equals(jb.getString("errorNo"))) {
                finishLoading();
                // The page sits two levels down: data is itself a JSON string whose
                // messageInfoList object holds another data field with the array.
                jb = new JSONObject(jb.getString("data"));
                jb = jb.getJSONObject("messageInfoList");
                String dt = jb.getString("data");
                if ("refresh".equals(loadMode)) {
                    this.messages = JSON.parseArray(dt, MessageModel.class);
                } else if ("loadMore".equals(loadMode)) {
                    this.messages.addAll(JSON.parseArray(dt, MessageModel.class));
                } else {
                    this.messages = JSON.parseArray(dt, MessageModel.class);
                }
                // A new adapter is built on every reply, which resets the scroll; for load-more
                // the previous first visible row is restored so the user stays in place.
                int firstVisible = listView.getFirstVisiblePosition();
                MessageAdapter mAdapter = new MessageAdapter(context, messages);
                listView.setAdapter(mAdapter);
                if ("loadMore".equals(loadMode)) {
                    listView.setSelection(firstVisible);
                }
            } else {
                finishLoading();
                // Undoes the step taken in onLoadMore: if pageNo went from 2 to 3 for the failed
                // request, it returns to 2, so the next load-more asks for page 3 again.
                if ("loadMore".equals(loadMode)) {
                    this.pageNo--;
                }
                showToast(jb.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initViews() {

        // The right-hand top bar action marks all messages read.
        setTopBar("消息中心", true, "全部已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllMessages();
            }
        });
        listView = findViewById(R.id.newsnoticelistview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Sends the mark-all-read request and, on an "000000" reply, reloads page 1 as a refresh so
     * the list shows the new state; errors are ignored.
     */
    public final void clearAllMessages() {
        String url = this.getResources().getString(R.string.clpBaseUrl) +
                "message/clearAll";
        new VolleyRequester(this,
                0, null,
                url, requestQueueHolder.getRequestQueue(),
                new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                MessageActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        String result = response;
                        // the response is encrypted when this flag is set
                        if (AppConfig.debugMode) {
                            result = CipherUtils.decrypt(response);
                        }
                        try {
                            JSONObject jb = new JSONObject(result);
                            if ("000000".equals(jb.getString("errorNo"))) {
                                loadMode = "refresh";
                                pageNo = 1;
                                ApiRequests.listMessages(context, 1, pageSize, handler, requestQueueHolder.getRequestQueue());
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
     * Ends both pull animations and stamps the refresh label, whichever kind of load was running.
     */
    public final void finishLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        this.loadMode = "refresh";
        this.pageNo = 1;
        ApiRequests.listMessages(context, pageNo, pageSize, handler, requestQueueHolder.getRequestQueue());
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; a failed reply rolls it back.
        this.pageNo++;
        this.loadMode = "loadMore";
        ApiRequests.listMessages(context, pageNo, pageSize, handler, requestQueueHolder.getRequestQueue());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.activity_news);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Bundle bundle = new Bundle();
        // Row positions are one ahead of messages, so tapping position 1 reads messages.get(0).
        bundle.putString("createTime", DateUtils2.formatDate(this.messages.get(index - 1).getCreateTime()));
        bundle.putString("title", this.messages.get(index - 1).getTitle());
        bundle.putString("context", this.messages.get(index - 1).getContext());
        bundle.putString("id", this.messages.get(index - 1).getId());
        bundle.putString("readFlag", this.messages.get(index - 1).getReadFlag());
        bundle.putString("from", "messageActivity");
        openActivity(MessageInforDetailActivity.class, bundle, false);
    }

    @Override
    public void onResume() {
        // Every return to this screen reloads from page 1, discarding any further pages loaded
        // earlier.
        super.onResume();
        this.loadMode = "refresh";
        this.pageNo = 1;
        ApiRequests.listMessages(context, pageNo, pageSize, handler, requestQueueHolder.getRequestQueue());

    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onErrorResponse(int reqId, int code, String message) {
        // Only load-more advanced pageNo, so only it is rolled back; a failed refresh leaves
        // pageNo at 1.
        if ("loadMore".equals(loadMode)) {
            this.pageNo--;
        }
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public boolean onInterceptResult(int reqId, int code, String response) {
        return false;
    }

}
