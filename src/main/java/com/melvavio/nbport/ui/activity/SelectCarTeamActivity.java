/*
 * Lets the user search for a fleet (car team) by merchant number, pick one from the live results
 * or from saved history, and confirm it before moving on to invoice details. Typing triggers
 * getInvoiceCompanyList. The reply fills the team list. Tapping a row stores selectedTeam and
 * writes its text into the input. Submitting sends checkInvoiceCompany, and a successful reply
 * opens InvoiceApplyDetailActivity for a result. Both requests share onServerResponse, so
 * requestType must be set before each call. That is how the reply is routed to the right branch.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarTeamBody;
import com.melvavio.nbport.model.InvoiceApplyModel;
import com.melvavio.nbport.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.CarTeamBodyAdapter;
import unnamed.PrefsStore;

public class SelectCarTeamActivity extends BaseActivity2 {

    public CustomListView teamListView;
    public CarTeamBodyAdapter teamAdapter;

    public CustomListView historyListView;
    public CarTeamBodyAdapter historyAdapter;

    public EditText shopNoInput;
    public Button submitButton;

    /**
     * Holds the current pick; an empty CarTeamBody with no SHOPID means nothing is selected, which
     * onClick rejects.
     */
    public CarTeamBody selectedTeam = new CarTeamBody();

    public List<CarTeamBody> teamList = new ArrayList<>();
    public List<CarTeamBody> historyList = new ArrayList<>();

    /**
     * 1 means the last request was the list search, 2 means the submit check; onServerResponse
     * branches on this, not on requestId.
     */
    public int requestType = 1;
    /**
     * Request code for InvoiceApplyDetailActivity, matched again in onActivityResult.
     */
    public int requestCode = 100;
    public LinearLayout historyLayout;
    public RelativeLayout teamLayout;

    /**
     * Preference key under which the history JSON array is stored per user and read by
     * loadHistory.
     */
    public final String historyKey = "keyHistory";
    public ArrayList<InvoiceApplyModel> invoiceList = new ArrayList<>();
    /**
     * When false, the next afterTextChanged skips the search and keeps selectedTeam, so a row tap
     * can fill the input without wiping the pick.
     */
    public boolean textWatchEnabled = true;//是否执行之前的监听

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_select_car_team);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Checks run in order: empty input first, then no selected team; typing by hand
                // clears selectedTeam, so a choice from a list is still required.
                if (TextUtils.isEmpty(shopNoInput.getText().toString())) {
                    Toast.makeText(this, "请输入商家号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(selectedTeam.getSHOPID())) {
                    Toast.makeText(this, "请选择商家号", Toast.LENGTH_SHORT).show();
                } else {
                    // Set before the call so the reply is handled as the submit check.
                    requestType = 2;
                    ApiRequests.checkInvoiceCompany(context, selectedTeam.getSHOPID(), selectedTeam.getSHOPNAME(), handler, userSession.getRequestQueue());
                }
                break;
        }
    }

    @Override
    public void initViews() {
        setTitleBar("请选择车队", true);
        teamListView = findViewById(R.id.lv_car_team_num);
        historyListView = findViewById(R.id.lv_car_team_num_history);
        submitButton = findViewById(R.id.bt_submit);
        teamLayout = findViewById(R.id.rl_car_team_num);
        historyLayout = findViewById(R.id.ll_history);
        shopNoInput = findViewById(R.id.et_input_money);
        submitButton.setOnClickListener(this);
        Intent intent = getIntent();
        // Invoice items handed in by the caller, passed on untouched to the detail screen.
        invoiceList = intent.getParcelableArrayListExtra("list");
        // Must run before the adapter is built so historyList already holds the stored entries.
        updateHistoryView();
        historyAdapter = new CarTeamBodyAdapter(this, historyList);
        historyAdapter.setMode(1);
        historyListView.setAdapter(historyAdapter);

        shopNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only user edits reach here; a row tap sets the flag false first, so its own
                // setText does not restart the search.
                if (textWatchEnabled) {
                    requestType = 1;
                    // Any manual edit drops the previous pick, forcing a new selection.
                    selectedTeam = new CarTeamBody();
                    // 当输入框中的文本发生变化时，触发网络请求更新下拉列表
                    String text = editable.toString();
                    if (!TextUtils.isEmpty(text)) {
                        // Asks for up to 10 matches from offset 0 for the typed text.
                        ApiRequests.getInvoiceCompanyList(context, 0, 10, editable.toString(), handler, userSession.getRequestQueue());
                    } else {
                        updateHistoryView();
                    }

                }
                // Re-armed on every call, so only the one setText right after a row tap is
                // ignored.
                textWatchEnabled = true;
            }
        });

        teamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must come before setText below, because setText fires afterTextChanged
                // synchronously.
                textWatchEnabled = false;
                selectedTeam = teamList.get(position);
                // Shows SHOPID and SHOPNAME separated by five spaces; the text is only for
                // display, the request uses selectedTeam.
                shopNoInput.setText(teamList.get(position).getSHOPID() + "     " + teamList.get(position).getSHOPNAME());
                historyAdapter = new CarTeamBodyAdapter(SelectCarTeamActivity.this, historyList);
                historyListView.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();
                // Hides the result list and shows the history panel again if history is not empty.
                updateHistoryView();
            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textWatchEnabled = false;
                selectedTeam = historyList.get(position);
                shopNoInput.setText(historyList.get(position).getSHOPID() + "     " + historyList.get(position).getSHOPNAME());
                historyAdapter.notifyDataSetChanged();
                updateHistoryView();
            }
        });

    }

    /**
     * Reads the stored JSON string and parses it into CarTeamBody objects, returning an empty list
     * when nothing is stored. At most the first five entries are returned; for example, 8 stored
     * entries give entries 0 to 4 as a subList view.
     */
    public final List<CarTeamBody> loadHistory() {
        List<CarTeamBody> list = new ArrayList<>();
        String history = PrefsStore.getUserScopedString(this, historyKey);
        if (TextUtils.isEmpty(history)) {
            return list;
        }
        List<CarTeamBody> localList = JSON.parseArray(history, CarTeamBody.class);
        int size = localList.size();
        List<CarTeamBody> returnList;
        if (size > 5) {
            returnList = localList.subList(0, 5);
        } else {
            returnList = localList;
        }
        return returnList;
    }

    /**
     * Reloads history from storage and shows its panel only when at least one entry exists. The
     * search result panel is hidden in every case, so this is the "no active search" view.
     */
    public final void updateHistoryView() {
        historyList = loadHistory();
        int size = historyList.size();
        if (size == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
        teamLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("test:", "selectCarmActivity" + requestCode + resultCode);
        // A result code of 1 from the detail screen is passed back to this screen's caller as 1,
        // and this screen closes too.
        if (resultCode == 1 && requestCode == this.requestCode) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onServerResponse(int requestId, int code, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A list-search reply nests the array two levels down: data is itself a JSON string
            // whose own data field holds the array text.
            if (requestType == 1) {
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    JSONObject dataJson = new JSONObject(jsonObject.getString("data"));//第二层
                    String data = dataJson.getString("data");//第三层
                    if (!TextUtils.isEmpty(data)) {
                        teamList = JSON.parseArray(data, CarTeamBody.class);
                        // An empty match list falls back to the history view rather than showing
                        // an empty result panel.
                        if (teamList.size() == 0) {//数据不回显
                            updateHistoryView();
                        } else {
                            historyLayout.setVisibility(View.GONE);
                            teamLayout.setVisibility(View.VISIBLE);
                            // A new adapter is created on each reply because teamList is replaced
                            // by the parse, not refilled.
                            teamAdapter = new CarTeamBodyAdapter(this, teamList);
                            teamListView.setAdapter(teamAdapter);
                        }

                    }
                }
            } else if (requestType == 2) {
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    Intent intent = new Intent(this, InvoiceApplyDetailActivity.class);
                    intent.putExtra("carteam", selectedTeam);
                    intent.putExtra("list", invoiceList);
                    startActivityForResult(intent, requestCode);
                } else if ("W91000".equals(jsonObject.getString("errorNo"))) {
                    Toast.makeText(this, "" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(int requestId, int code, String message) {

    }

    @Override
    public boolean onInterceptResult(int requestId, int code, String message) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void initData() {

    }
}
