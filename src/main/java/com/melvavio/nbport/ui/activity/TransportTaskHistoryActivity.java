/*
 * Shows the signed-in user's past transport tasks in a pull-to-refresh list. initContent builds
 * the views and calls loadHistory at once, and each pull-down calls it again. loadHistory asks
 * TransportTaskApi for the tasks and posts the outcome to the UI thread. There, showTasks or
 * showError stops the spinner and switches between the list and the empty or error text.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TransportTask;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.TransportHistoryAdapter;
import unnamed.TransportTaskApi;

public class TransportTaskHistoryActivity extends BaseActivity {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public TransportHistoryAdapter adapter;
    /**
     * Text the layout gives the empty view, kept so showTasks can put it back after showError has
     * replaced it.
     */
    private CharSequence emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_transport_task_history);
    }

    @Override
    public void initContent() {
        findViewById(R.id.btn_history_back).setOnClickListener(this::onBackClick);
        refreshLayout = findViewById(R.id.transport_history_refresh);
        recyclerView = findViewById(R.id.transport_history_list);
        emptyView = findViewById(R.id.transport_history_empty);
        // Read before the first loadHistory call, so it captures the layout's own text rather than
        // the error message.
        emptyText = emptyView.getText();
        adapter = new TransportHistoryAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.transport_task_primary));
        refreshLayout.setOnRefreshListener(this::loadHistory);

        loadHistory();
    }

    public final void loadHistory() {
        refreshLayout.setRefreshing(true);
        // A missing userId is sent as an empty string rather than the text "null".
        Object userId = app.getUserInfo().get("userId");
        TransportTaskApi.fetchHistoryTasks(this, userId == null ? "" : userId.toString(), new TransportTaskApi.TaskListCallback() {
            @Override
            public void onSuccess(List<TransportTask> tasks) {
                // Views are only touched on the UI thread, so both outcomes are posted with
                // runOnUiThread.
                runOnUiThread(() -> showTasks(tasks));
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> showError());
            }
        });
    }

    private void showTasks(List<TransportTask> tasks) {
        refreshLayout.setRefreshing(false);
        adapter.setTasks(tasks);
        emptyView.setText(emptyText);
        // An empty list shows the empty text and hides the list; a non-empty one does the reverse.
        emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showError() {
        refreshLayout.setRefreshing(false);
        emptyView.setText("历史任务加载失败\n下拉可重试");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
