/*
 * Handles the return-empty reservation screen: the user types or scans a serial, submits it, picks
 * one container number from a dialog and moves on to ReturnEmptySubmitActivity, while a paged
 * history list below is reloaded on resume and on pull-to-refresh. Every request reports back
 * through the single onServerResponse callback, so requestType is set just before each call and
 * decides how the reply is parsed. loadType then decides whether the history list is replaced,
 * appended to or patched. The three TextWatcher methods work as one unit: before and on-change
 * snapshot the text, and afterTextChanged rebuilds it with grouping spaces.
 */
package com.melvavio.nbport.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.ui.view.XListView;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReturnEmptyHistoryAdapter;
import unnamed.ApiRequests;
import unnamed.StringUtils2;
import unnamed.Logger6;
import unnamed.BaseActivity2;

/**
 * 还空预约
 */
public class RetrunEmptyActivity extends BaseActivity2 implements TextWatcher, XListView.XListViewListener {
    public EditText serialEditText;
    public TextView saveButton;
    public ImageView scanImageView;
    public XListView listView;
    /**
     * Overwritten before each request; onServerResponse reads it to pick a parser, so only the
     * most recently set type is honoured.
     */
    public java.lang.String requestType = "";
    public List<LiftEmptyHistoryModel> historyList;
    /**
     * One of "refresh", "loadMore" or "refresh2"; any other value is handled like "refresh".
     */
    public java.lang.String loadType;

    /**
     * Length before the edit, compared with currentLength to decide whether the input needs
     * reformatting.
     */
    public int prevLength = 0;
    public int currentLength = 0;
    /**
     * Set by onTextChanged and consumed by afterTextChanged; it is still true while setText runs,
     * which is what stops the formatter from reformatting its own output.
     */
    public boolean formatPending = false;
    public int cursorPos = 0;
    /**
     * Holds the whole field text captured in onTextChanged, then the reformatted text during
     * afterTextChanged.
     */
    public StringBuffer digits = new StringBuffer();
    public char[] chars;
    /**
     * Spaces in the text before the edit, used to work out how far the cursor must move after
     * spaces are reinserted.
     */
    public int spaceCount = 0;
    public boolean isLoading = false;
    /**
     * pageNo is reset to 1 on each reload; the first page is always requested with pageSize 5.
     */
    public int pageNo = 1, pageSize = 5;

    public java.lang.Boolean isLoaded = false;

    @Override
    public void onServerResponse(int requestCode, int responseCode, String responseText) {
        if ("selectYardLeftSerial".equals(requestType)) {
            try {
                JSONObject jobj = new JSONObject(responseText);
                // "000000" is the success code; any other code shows the server's errorMsg.
                if ("000000".equals(jobj.getString("errorNo"))) {
                    Logger6.e(context, "" + jobj.toString());
                    List<LiftEmptyHistoryModel> data = JSON.parseArray(jobj.getString("data"), LiftEmptyHistoryModel.class);
                    // An empty match list returns silently, with no dialog and no toast.
                    if (data == null || data.size() == 0) {
                        return;
                    } else {
                        String[] items = new String[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            String flag = data.get(i).getFlag();
                            // Entries whose flag is "Y", in any letter case, get the "  一般还空"
                            // suffix after the container number.
                            if (StringUtils2.isNotEmpty(flag) && "Y".equalsIgnoreCase(flag)) {
                                items[i] = data.get(i).getCtnno() + "  一般还空";
                            } else {
                                items[i] = data.get(i).getCtnno();
                            }
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("请选择一个箱号");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                extras = new Bundle();
                                // items was built in the same order as data, so the tapped index
                                // selects the matching model, which is passed on as a Serializable
                                // extra.
                                extras.putSerializable("liftEmptySerialModel", (Serializable) data.get(which));
                                openActivity(ReturnEmptySubmitActivity.class, extras, false);
                            }
                        });
                        builder.show();
                    }
                } else {
                    showToast(jobj.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("tk".equals(requestType)) {
            try {
                JSONObject jobj = new JSONObject(responseText);
                if ("000000".equals(jobj.getString("errorNo"))) {
                    // Called on both success and error so the list's pull indicators always stop.
                    resetRefreshState();
                    // The list sits two levels deep: the outer "data" is a JSON string whose own
                    // "data" field holds the array.
                    JSONObject jobj1 = new JSONObject(jobj.getString("data"));
                    String jsonStr = jobj1.getString("data");
                    Logger6.d("test", jsonStr);
                    List<LiftEmptyHistoryModel> mList = JSON.parseArray(jsonStr, LiftEmptyHistoryModel.class);

                    if ("refresh".equals(loadType)) {
                        historyList = JSON.parseArray(jsonStr, LiftEmptyHistoryModel.class);
                    } else if ("loadMore".equals(loadType)) {
                        historyList.addAll(JSON.parseArray(jsonStr, LiftEmptyHistoryModel.class));
                    } else if ("refresh2".equals(loadType)) {
                        historyList.get(1).setStatus("04");
                    } else {
                        historyList = JSON.parseArray(jsonStr, LiftEmptyHistoryModel.class);
                    }
                    // For every load type except loadMore, a new adapter is built around
                    // historyList and attached, which redraws the list from scratch.
                    if (!"loadMore".equals(loadType)) {
                        adapter = new ReturnEmptyHistoryAdapter(this, handler, appHelper.getRequestQueue(), context, historyList);
                        listView.setAdapter(adapter);
                    } else {
                        if (!"refresh2".equals(loadType)) {
                            // The change notification is posted 1000 ms later through a Handler on
                            // the current thread.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);

                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    resetRefreshState();
                    // C10009 gets a fixed end-of-list toast instead of the server message.
                    if ("C10009".equals(jobj.getString("errorNo"))){
                        showToast("别扯了，到底了");
                    }else {
                        showToast(jobj.getString("errorMsg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("queryPackInfor".equals(requestType)) {

        }
    }
    public ReturnEmptyHistoryAdapter adapter;
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the screen becomes visible, so the list is fresh when
        // the user returns from the submit screen.
        loadType = "refresh";
        requestType = "tk";
        pageNo = 1;
        ApiRequests.listReturnEmpty(context, 1, pageSize, handler, appHelper.getRequestQueue());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_return_empty);
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public boolean onInterceptResult(int requestCode, int responseCode, String responseText) {
        return false;
    }

    @Override
    public void onErrorResponse(int requestCode, int responseCode, String responseText) {

    }

    @Override
    public void initViews() {
        setTitleBar("还空预约", true);
        serialEditText = findViewById(R.id.editText);
        saveButton = findViewById(R.id.saveBt);
        scanImageView = findViewById(R.id.scanImage);
        listView = findViewById(R.id.orderTZlistview);
        saveButton.setOnClickListener(this);
        scanImageView.setOnClickListener(this);
        serialEditText.addTextChangedListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    /**
     * Clears both the pull-down and load-more indicators and sets the last-refresh label.
     */
    public final void resetRefreshState() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        loadType = "refresh";
        requestType = "tk";
        pageNo = 1;
        ApiRequests.listReturnEmpty(context, 1, pageSize, handler, appHelper.getRequestQueue());
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Strips every space from digits and reinserts spaces at indexes 6, 13, 18 and 23 of the
        // growing buffer. For example, 20 characters "ABCDEFGHIJKLMNOPQRST" become "ABCDEF GHIJKL
        // MNOP QRST": after the third insert the length is 23, so index 23 is never reached.
        if (formatPending) {
            cursorPos = serialEditText.getSelectionEnd();
            int i = 0;
            while (i < digits.length()) {
                if (digits.charAt(i) == ' ')
                    digits.deleteCharAt(i);
                else
                    i++;
            }
            int add = 0;
            for (i = 0; i < digits.length(); i++) {
                if (i == 6 || i == 13 || i == 18 || i == 23) {
                    digits.insert(i, ' ');
                    add++;
                }
            }
            // When more spaces exist now than before the edit, the cursor moves right by the
            // difference so it stays after the character just typed.
            if (add > spaceCount) {
                cursorPos += (add - spaceCount);
            }
            chars = new char[digits.length()];
            digits.getChars(0, digits.length(), chars, 0);
            String formatted = digits.toString();
            // Keeps the cursor inside the new text so setSelection gets a valid index.
            if (cursorPos > formatted.length()) {
                cursorPos = formatted.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }
            // setText calls the watcher again; because formatPending is still true, the nested
            // onTextChanged resets it to false and the nested afterTextChanged does nothing.
            serialEditText.setText(formatted);
            Selection.setSelection(serialEditText.getText(), cursorPos);
            formatPending = false;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clears digits and counts the spaces in the old text, ready for onTextChanged to refill
        // the buffer.
        prevLength = s.length();

        if (digits.length() > 0)
            digits.delete(0, digits.length());
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();

        // 得到数字
        digits.append(s.toString());

        // 长度变化且超过3个字符时，在 afterTextChanged 中重新插入空格
        if (currentLength != prevLength && currentLength > 3 && !formatPending) {
            // Formatting runs only when the length changed and is over 3 characters, so replacing
            // text with text of the same length is left as typed.
            formatPending = true;
        } else {
            formatPending = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1028 matches the request code used when the scan icon starts CaptureActivity.
            case 1028:
                LogUtils.e("提空箱预约点击了");
                try {
                    String content = data.getStringExtra("qrcode_result");
                    Bitmap bitmap = data.getParcelableExtra("qrcode_bitmap");
                    // Spaces are removed from the scanned value, and setting the text sends it
                    // through the formatter so it is regrouped.
                    serialEditText.setText(content.replace(" ", ""));

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("test" + e.getMessage());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_task_list:
                startActivity(new Intent(context, LiftingTaskListActivity.class));
                break;

            case R.id.saveBt:
                // The grouping spaces are removed so the query gets the bare serial.
                String serial = serialEditText.getText().toString().replace(" ", "");
                if (!serial.isEmpty()) {
                    requestType = "selectYardLeftSerial";
                    //查询箱号
                    ApiRequests.queryReturnEmpty(context, "", serial, handler, appHelper.getRequestQueue());
                } else {
                    showToast("序列号不能为空");
                }
                break;
            case R.id.scanImage:
                LogUtils.e("提空箱预约点击了图片");
                // The scan result comes back through onActivityResult under the same code, 1028.
                startActivityForResult(new Intent(context, CaptureActivity.class), 1028);
                break;
        }
    }
}
