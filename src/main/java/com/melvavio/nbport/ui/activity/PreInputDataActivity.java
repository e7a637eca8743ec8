/*
 * Lists pre-entry history page by page with pull-to-refresh and load-more. A pack can be looked up
 * by a typed or scanned serial number, or from a row's button, and a successful lookup opens
 * PreInputDataSubmitActivity2 with the parsed model. Every request gets its own Handler from
 * replyHandler, which sets queryType just before dispatchReply, so onServerResponse reads "0"
 * replies as pack lookups and "1" replies as list pages. listMode and pageNo decide which page
 * loadData asks for and how the adapter is updated.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.PreHisDataModel;
import com.melvavio.nbport.model.PreInputModel;
import com.melvavio.nbport.ui.view.XListView;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.Logger6;
import unnamed.PreHisDataAdapter;
import unnamed.StringUtils3;

/**
 * 预录入页面
 */
public class PreInputDataActivity extends BaseActivity2 {

    /**
     * queryType is "0" for a pack lookup and "1" for a history page; serialNumber is the serial
     * last sent in a lookup.
     */
    public String serialNumber, queryType;
    public EditText serialInput;
    public ImageView scanButton;
    public TextView queryButton, queryWithoutSernoButton;
    public PreHisDataAdapter historyAdapter;
    public XListView listView;
    /**
     * listMode is "refresh" or "loadmore". pageNo is the last page loaded successfully, starting
     * at 1.
     */
    public String listMode;
    public int pageNo = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLayout(R.layout.activity_pre_intput_data);
    }

    @Override
    public boolean onInterceptResult(int type, int code, String message) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onServerResponse(int type, int code, String message) {
        if ("0".equals(queryType)) {
            try {

                JSONObject jsonurl = new JSONObject(message);

                if ("000000".equals(jsonurl.getString("errorNo"))) {
                    Logger6.e(context, "" + jsonurl.toString());
                    // The "data" field is parsed into the model and passed on together with the
                    // serial that was queried.
                    PreInputModel data = JSON.parseObject(jsonurl.getString("data"), PreInputModel.class);
                    bundle = new Bundle();
                    bundle.putSerializable("model", data);
                    bundle.putString("serno", serialNumber);
                    openActivity(PreInputDataSubmitActivity2.class, bundle, false);
                } else {
                    showToast(jsonurl.getString("errorMsg"));
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if ("1".equals(queryType)) {
            try {
                JSONObject jsonurl = new JSONObject(message);

                if ("000000".equals(jsonurl.getString("errorNo"))) {
                    finishLoading();
                    // 请求成功
                    JSONObject dataObject = new JSONObject(jsonurl.getString("data"));
                    String dataString = dataObject.getString("data");
                    Logger6.d("test",dataString);
                    List<PreHisDataModel> datalist = JSON.parseArray(dataString, PreHisDataModel.class);
                    // A refresh clears the old rows, even when the new page is empty.
                    if ("refresh".equals(listMode)) {
                        historyAdapter.clearData();
                    }
                    if (datalist != null && datalist.size() > 0) {
                        historyAdapter.addData(datalist);
                    }
                    // A refresh sets pageNo to 1; a load-more moves it up by one. For example,
                    // with pageNo 2 a load-more asks for page 3 and sets pageNo to 3 on success. A
                    // failed load leaves pageNo as it was, so the next load-more asks for the same
                    // page.
                    pageNo = "refresh".equals(listMode) ? 1 : pageNo + 1;

                } else {
                    finishLoading();
                    // C10009 is treated as the end of the list and gets its own toast.
                    if ("C10009".equals(jsonurl.getString("errorNo"))) {
                        showToast("别扯了，到底了");
                    } else {
                        showToast(jsonurl.getString("errorMsg"));
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(int type, int code, String message) {

    }

    /**
     * The handler for one request: its reply is read as a reply of type (queryType), whatever was
     * asked after it was sent.
     */
    public final Handler replyHandler(final String type) {
        return new Handler(Looper.getMainLooper(), msg -> {
            queryType = type;
            return dispatchReply(msg);
        });
    }

    public void loadData() {
        // A refresh always asks for page 1 and a load-more for the next page, ten rows per page.
        int page = "refresh".equals(listMode) ? 1 : pageNo + 1;
        ApiRequests.getPreEntryList(context, page, 10, replyHandler("1"), requestQueue.getQueue());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is reloaded every time the screen resumes, including on return from the
        // submit screen.
        queryType = "1";
        listMode = "refresh";
        loadData();
    }

    @Override
    public void initViews() {
        setTitleBar("无纸化预录入", true);
        List<PreHisDataModel> model = new ArrayList<>();
        historyAdapter = new PreHisDataAdapter(this, model, requestQueue);
        listView = ((XListView) findViewById(R.id.preDatalistview));
        listView.setPullLoadEnable(true);
        listView.setAdapter(historyAdapter);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                queryType = "1";
                listMode = "refresh";
                loadData();
            }

            @Override
            public void onLoadMore() {
                queryType = "1";
                listMode = "loadmore";
                loadData();
            }
        });
        scanButton = findViewById(R.id.scanImage);
        serialInput = findViewById(R.id.editText);
        scanButton.setOnClickListener(this);
        queryButton = findViewById(R.id.txt_querry);
        queryWithoutSernoButton = findViewById(R.id.txt_querry_without_serno);
        queryButton.setOnClickListener(this);
        queryWithoutSernoButton.setOnClickListener(this);
        historyAdapter.setListener(new PreHisDataAdapter.ButtonClickListener() {
            @Override
            public void onButtonClick(PreHisDataModel model) {
                // A row's button looks up that row's serial exactly as a typed serial does.
                queryType = "0";
                serialNumber = model.getSerialSequence();
                ApiRequests.getPackInfo(context, model.getSerialSequence(), replyHandler("0"), requestQueue.getQueue());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanImage:
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 1028);
                break;
            case R.id.txt_querry:
                // Spaces are removed before the empty check, so input made only of spaces is
                // rejected.
                serialNumber = serialInput.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(serialNumber)) {
                    queryType = "0";
                    ApiRequests.getPackInfo(context, serialNumber, replyHandler("0"), requestQueue.getQueue());
                } else {
                    showToast("序列号不能为空");
                }
                break;
            case R.id.txt_querry_without_serno:
                Bundle bundle = new Bundle();
                // Opens the submit screen with an empty bundle, so it has no model or serial.
                openActivity(PreInputDataSubmitActivity2.class, bundle, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the scanned text is a URL, only its "seq" parameter is kept, or "" when it has none.
        // A scan that returns no data throws inside the try and is only logged.
        if (requestCode == 1028) { // 二维码扫描
            LogUtils.e("提空箱预约点击了");
            try {
                String resultString = data
                        .getStringExtra("qrcode_result");
                Bitmap bitmap = (Bitmap) data
                        .getParcelableExtra("qrcode_bitmap");
                String newresultString = resultString;
                if (StringUtils3.isUrl(resultString)) {
                    newresultString = DateUtils2.getUrlParam(resultString, "seq");
                    if (newresultString == null) {
                        newresultString = "";
                    }
                }
                serialInput.setText(newresultString.replace(" ", ""));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
            }
        } else if (requestCode == PreHisDataAdapter.REQUEST_CODE) { // 列表
            if (null == data) {
                return;
            }
            // The child screen's "change" extra triggers a reload of the first page.
            if (data.getBooleanExtra("change", false)) {
                listMode = "refresh";
                loadData();
            }
        }
    }
    /**
     * Ends both the refresh and the load-more indicators, whichever was running, and stamps the
     * refresh time.
     */
    public final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
}
