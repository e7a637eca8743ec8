/*
 * Shows the driver's appointments as a paged pull-to-refresh list, with a form in the list header
 * for creating or editing one appointment, and posts that form to the server. List replies arrive
 * through replyHandler and onServerResponse, which tell the receipt list apart from the task
 * chooser panel by requestTag. Tapping a row opens its detail, and selecting a row copies it into
 * the form through fillFormFromResult. Typing a warehouse number filters the locations loaded in
 * onResume into a popup, and a pick comes back through handleMessage. purposeLabel, planNumber and
 * the paging fields are shared by all of these paths, and the header views must be bound by
 * initView before initDateAndOptions and bindListeners touch them.
 */
package com.melvavio.nbport.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.YiWuApplyItemParams;
import com.melvavio.nbport.model.YiWuApplyParams;
import com.melvavio.nbport.model.YiWuApplyResult;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.CtnInfoRequest;
import unnamed.DimenUtil;
import unnamed.LiftEmptyHistoryAdapter;
import unnamed.ListPickerDialog;
import unnamed.LoadingDialog;
import unnamed.PrefsStore;
import unnamed.VolleyRequester;
import unnamed.WarehouseSuggestionAdapter;
import unnamed.YiWuResultAdapter;

/**
 * Implements Handler.Callback so the handler built in showPopupWindow, which is handed to the
 * suggestion adapter, delivers picked warehouse locations to handleMessage.
 */
public class YiWuListActivity extends BaseActivity2 implements Handler.Callback {
    private final String typeDirectLoad = "直装";
    private final String typePickUp = "接挂";
    private final String typeDouble = "双重";
    private final String typeDropTrailer = "甩挂";
    private LinearLayout ll_out;
    private LinearLayout ll_in;
    private TextView tv_in_target;
    private TextView tv_time;
    private Button btn_submit;
    private TextView tv_in_box_size1;
    private EditText et_in_box1;
    private TextView tv_in_box_size2;
    private EditText et_in_box2;
    private TextView tv_out_box_size1;
    private EditText et_out_box1;
    private TextView tv_out_box_size2;
    private EditText et_out_box2;
    private View view_line;
    private EditText et_warehouse_num;
    private TextView tv_choose_task;
    private RelativeLayout rl_choose_task;
    private LinearLayout rl_choose_anim;
    /**
     * Either "chooseTaskRefresh" or "chooseTaskLoadMore". It decides whether a chooseTask reply
     * replaces the chooser list or appends to it, and whether page_num2 is stepped back when a
     * page comes back empty.
     */
    private String chooseTaskMode;

    /**
     * Purpose labels offered by the purpose picker. The picker reports an index into this list, so
     * the callback reads the label back with temp.get(index).
     */
    private List<String> temp;
    /**
     * Size choices for the four size pickers. The first entry "清空" clears the size field instead
     * of being written into it.
     */
    private List<String> sizeList;
    /**
     * Empty for a new appointment. onSelect sets it from the selected row, it is sent as
     * params.planNumber, and a successful submit resets it to empty.
     */
    private String planNumber = "";
    /**
     * Built by validateAndBuildParams and read by submitAppointment, so it must be rebuilt before
     * each submit.
     */
    private YiWuApplyParams params;

    private Handler handler;
    private ListView popWinListView;
    private PopupWindow popWin;
    private LoadingDialog progressDialog;
    private WarehouseSuggestionAdapter searchListAdapter;
    /**
     * locationName values from loadWarehouseLocations. filterWarehouseSuggestions matches typed
     * numbers against them.
     */
    private List<String> warehouseLocations;
    /**
     * Kept in a field so fillFormFromResult can detach it while filling the warehouse number and
     * then attach it again.
     */
    private TextWatcher textWatcher;
    private LiftEmptyHistoryAdapter adapter;

    /**
     * Tag of the reply currently being handled, either "queryDriverOrder" or "chooseTask".
     * onServerResponse branches on it.
     */
    private String requestTag;
    private XListView lv_receipt;
    /**
     * Rows backing resultAdapter. Created in initData before any request can reply, and indexed by
     * the adapter callbacks.
     */
    private List<YiWuApplyResult> orderLists;

    private YiWuResultAdapter resultAdapter;
    /**
     * "refresh" or "loadMore" for the receipt list. A refresh reply clears orderLists first, and
     * an empty loadMore reply steps page_num back.
     */
    private String loadMode;
    /**
     * Page size shared by the receipt list and the task chooser requests.
     */
    private int page_size = 10;
    /**
     * Receipt list page, counted from 1. Every refresh resets it to 1.
     */
    private int page_num = 1;
    /**
     * Label of the chosen purpose. It controls which form sections validateAndBuildParams checks
     * and sends, and it starts as the first entry of temp.
     */
    private String purposeLabel = "直装";
    private XListView lv_choose_task;
    private View view_choose_task;
    /**
     * Rows of the task chooser, created on the first tap of tv_choose_task and shared with its
     * adapter.
     */
    private List<LiftEmptyHistoryModel> histories;


    /**
     * The handler for one request: its reply is read as a reply to tag (requestTag), whatever was
     * asked after it was sent.
     */
    public final Handler replyHandler(final String tag) {
        // Runs on the main looper, so the reply is handled on the UI thread that owns the views it
        // changes.
        return new Handler(Looper.getMainLooper(), msg -> {
            requestTag = tag;
            return dispatchReply(msg);
        });
    }

    @Override
    public void onServerResponse(int reqCode, int reponseStatus, String response) {
        // Responses are routed by requestTag, which each list request's replyHandler sets to its
        // own tag before its reply is read, not by reqCode.
        if ("queryDriverOrder".equals(requestTag)) {
            // Runs before parsing, so the pull-refresh and load-more indicators stop even when the
            // body is not valid JSON or reports a failure.
            stopReceiptRefresh();
            try {
                JSONObject j = new JSONObject(response);
                String code_01 = j.optString("status");
                // Only status "0" changes the list. Any other status, or a missing result or data,
                // leaves orderLists as it was.
                if ("0".equals(code_01)) {
                    JSONObject j_01 = j.optJSONObject("result");
                    if (j_01 != null) {
                        JSONArray array = j_01.optJSONArray("data");
                         if (array != null && array.length() > 0) {
                                // A refresh replaces the list and a load more appends. For
                                // example, 10 rows shown plus a page of 10 gives 20 on load more,
                                // but 10 on refresh.
                                if ("refresh".equals(loadMode)) {
                                    orderLists.clear();
                                }

                                List<YiWuApplyResult> history_01 = JSON.parseArray(array.toString(), YiWuApplyResult.class);
                                orderLists.addAll(history_01);
                                resultAdapter.setResults(orderLists);
                            } else {
                                // An empty page undoes the increment done in onLoadMore. If page 3
                                // comes back empty, page_num returns to 2, so the next pull asks
                                // for page 3 again.
                                if ("loadMore".equals(loadMode)) {
                                    page_num--;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("chooseTask".equals(requestTag)) {
            // Closes the loading indicator that each chooseTask request opens with showLoading.
            lifecycleHelper.hideLoading(true);
                stopChooseTaskRefresh();
                try {
                    JSONObject j = new JSONObject(response);
                    String code_01 = j.optString("errorNo");
                    // This endpoint reports success as errorNo "000000" in data.result, while the
                    // order query uses status "0" in result.data.
                    if ("000000".equals(code_01)) {
                        JSONObject j_01 = j.optJSONObject("data");
                        if (j_01 != null) {
                            JSONArray array = j_01.optJSONArray("result");
                            if (array != null && array.length() > 0) {
                            if ("chooseTaskRefresh".equals(chooseTaskMode)) {
                                histories.clear();
                            }

                            List<LiftEmptyHistoryModel> history_01 = JSON.parseArray(array.toString(), LiftEmptyHistoryModel.class);
                            histories.addAll(history_01);
                            adapter.setItems(histories);

                            // Slides the chooser panel in only when it is hidden. Later pages
                            // arrive while it is already visible and only update the list.
                            if (rl_choose_task.getVisibility() == View.GONE) {

                                Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_share_enter);
                                rl_choose_anim.setAnimation(animation);
                                rl_choose_task.setVisibility(View.VISIBLE);
                                }}
                                else {

                                    // Same rollback as page_num for the receipt list. An empty
                                    // load-more page takes page_num2 back, so the same page is
                                    // asked for next time.
                                    if ("chooseTaskLoadMore".equals(chooseTaskMode)) {
                                        page_num2--;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
        }

    private void stopChooseTaskRefresh() {
        lv_choose_task.stopRefresh();
        lv_choose_task.stopLoadMore();
        lv_choose_task.setRefreshTime("刚刚");
    }

    @Override
    public void onErrorResponse(int reqCode, int errCode, String msg) {

    }

    @Override
    public boolean onInterceptResult(int reqCode, int errCode, String msg) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void initView() {
        initTitle("义乌港进仓预约", true);
        rl_choose_task = findViewById(R.id.rl_choose_task);
        rl_choose_anim = findViewById(R.id.rl_choose_anim);
        lv_receipt = findViewById(R.id.receiptListview);
        lv_choose_task = findViewById(R.id.chooseble_task_list);
        view_choose_task = findViewById(R.id.view_choose_task);

        // Pull to refresh reloads page 1, and load more asks for the next page. Both store their
        // mode first so the reply knows whether to clear or append.
        lv_receipt.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {
                loadMode = "refresh";
                page_num = 1;
                requestDriverOrders();
            }

            @Override
            public void onLoadMore() {
                loadMode = "loadMore";
                page_num++;
                requestDriverOrders();
            }
        });
        lv_choose_task.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {
                chooseTaskMode = "chooseTaskRefresh";
                // Chooser pages count from 0, unlike the receipt list, which counts from 1.
                page_num2 = 0;
                requestTag = "chooseTask";
                lifecycleHelper.showLoading(userSession.getRequestQueue(), true);
                ApiRequests.selectYardLeftDriverPlan(context, page_num2, page_size, "04", replyHandler("chooseTask"), userSession.getRequestQueue());
            }

            @Override
            public void onLoadMore() {
                chooseTaskMode = "chooseTaskLoadMore";
                page_num2++;
                requestTag = "chooseTask";
                lifecycleHelper.showLoading(userSession.getRequestQueue(), true);
                ApiRequests.selectYardLeftDriverPlan(context, page_num2, page_size, "04", replyHandler("chooseTask"), userSession.getRequestQueue());
            }
        });
        lv_receipt.setPullRefreshEnable(true);
        lv_choose_task.setPullRefreshEnable(true);
        lv_choose_task.setPullLoadEnable(true);
        // The form is inflated separately and added as a list header further down, so it scrolls
        // together with the appointment rows.
        View view = LayoutInflater.from(this).inflate(R.layout.head_yiwu_view, null);
        tv_time = view.findViewById(R.id.tv_time);
        tv_in_target = view.findViewById(R.id.tv_in_target);
        tv_in_box_size1 = view.findViewById(R.id.tv_in_box_size1);
        tv_in_box_size2 = view.findViewById(R.id.tv_in_box_size2);
        tv_out_box_size1 = view.findViewById(R.id.tv_out_box_size1);
        tv_out_box_size2 = view.findViewById(R.id.tv_out_box_size2);
        ll_out = view.findViewById(R.id.ll_out);
        ll_in = view.findViewById(R.id.ll_in);
        view_line = view.findViewById(R.id.view_line);
        et_in_box1 = view.findViewById(R.id.et_in_box1);
        et_in_box2 = view.findViewById(R.id.et_in_box2);
        et_out_box1 = view.findViewById(R.id.et_out_box1);
        et_out_box2 = view.findViewById(R.id.et_out_box2);
        et_warehouse_num = view.findViewById(R.id.et_warehouse_num);
        btn_submit = view.findViewById(R.id.btn_submit);
        tv_choose_task = view.findViewById(R.id.tv_choose_task);

        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering starts at three characters. Below that, the field goes back to a
                // number keypad, undoing the text input type that handleMessage sets after a
                // suggestion is picked.
                if (s.toString().length() >= 3) {

                    filterWarehouseSuggestions(s.toString());
                } else if (s.toString().length() < 3) {
                    et_warehouse_num.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        };

        et_warehouse_num.addTextChangedListener(textWatcher);

        tv_choose_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser fills inbound box slots. When the purpose is "接挂" the inbound
                // section is hidden, so the tap does nothing.
                if ("接挂".equals(tv_in_target.getText().toString())) {
                    return;
                }


if (histories == null) {
    histories = new ArrayList<>();
}

        // The adapter and its cancel listener are created on the first tap only. Later taps reuse
        // them and just reload page 0.
        if (adapter == null) {
            adapter = new LiftEmptyHistoryAdapter(YiWuListActivity.this);
            adapter.setItems(histories);
            lv_choose_task.setAdapter(adapter);


            adapter.setListener(new LiftEmptyHistoryAdapter.OnCancelListener() {
                @Override
                public void onCancel(int pos) {
                // Any tap on a valid row hides the panel, even when neither inbound slot can take
                // the container.
                if (histories != null && pos < histories.size()) {
                        rl_choose_task.setVisibility(View.GONE);
                    LiftEmptyHistoryModel m = histories.get(pos);
                    if (m != null) {
                        // Sizes starting with "2" fill slot 1 if it is empty, otherwise slot 2
                        // only when slot 1 also starts with "2". With "20GP" in slot 1 a second
                        // "20GP" goes to slot 2, but with "40HQ" in slot 1 it is dropped. Other
                        // sizes only ever fill an empty slot 1.
                        if (m.getCtnSizeType().startsWith("2")) {
                        if (TextUtils.isEmpty(tv_in_box_size1.getText().toString())) {
                            et_in_box1.setText(m.getCtnno());
                            tv_in_box_size1.setText(m.getCtnSizeType());
                        } else if (TextUtils.isEmpty(tv_in_box_size2.getText().toString()) && tv_in_box_size1.getText().toString().startsWith("2")) {
                            et_in_box2.setText(m.getCtnno());
                            tv_in_box_size2.setText(m.getCtnSizeType());
                        }
                        } else {
                            if (TextUtils.isEmpty(tv_in_box_size1.getText().toString())) {
                                et_in_box1.setText(m.getCtnno());
                                tv_in_box_size1.setText(m.getCtnSizeType());
                            }

                        }
                    }

                }}
            });
        } requestTag = "chooseTask";
        // Every tap starts over from page 0 in refresh mode, so the reply replaces whatever the
        // chooser showed before.
        page_num2 = 0;
        chooseTaskMode = "chooseTaskRefresh";
        lifecycleHelper.showLoading(userSession.getRequestQueue(), true);
        ApiRequests.selectYardLeftDriverPlan(context, page_num2, page_size, "04", replyHandler("chooseTask"), userSession.getRequestQueue());

            }});

        // Tapping view_choose_task slides the chooser panel out, the same as the back key does.
        view_choose_task.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {


                Animation animation = AnimationUtils.loadAnimation(YiWuListActivity.this, R.anim.dialog_share_exit);
                rl_choose_task.setAnimation(animation);
                rl_choose_task.setVisibility(View.GONE);

            }});

        lv_receipt.addHeaderView(view);

    }

    @Override
    public void initData() {
        // Created before the adapter is set, so list replies and row callbacks always find a list
        // to use.
        orderLists = new ArrayList<>();
        resultAdapter = new YiWuResultAdapter(this);
        resultAdapter.setResults(orderLists);
        lv_receipt.setAdapter(resultAdapter);
        resultAdapter.setListener(new YiWuResultAdapter.ItemListener() {

            @Override
            public void onOpen(int index) {

                // The index from the adapter is bounds-checked, so a stale position after a
                // refresh does nothing instead of throwing.
                if (orderLists != null && index >= 0 && index < orderLists.size()) {

                    YiWuApplyResult entity1 = orderLists.get(index);
                    if (entity1 != null) {
                        extras = new Bundle();
                        {

                            // The detail screen gets only the row's planNumber and no other
                            // fields.
                            extras.putString("planNumber", entity1.planNumber);
                            openActivity(ShowYiWuDetailActivity.class, extras, false);

                        }
                    }
                }
            }

            @Override
            public void onSelect(int index) {
                if (orderLists != null && index >= 0 && index < orderLists.size()) {

                    YiWuApplyResult entity1 = orderLists.get(index);
                    if (entity1 != null) {
                        // Keeping planNumber means the next submit carries this row's plan number
                        // instead of an empty one.
                        planNumber = entity1.planNumber;
                        fillFormFromResult(entity1);
                        }
                    }

                }
        });

    }

    /**
     * Copies one appointment into the form. It maps the purpose letter J, D, A or S to its label,
     * clears every box field, shows the sections for that purpose, and fills up to two inbound and
     * two outbound containers.
     */
    private void fillFormFromResult(YiWuApplyResult entity1) {

        tv_time.setText(entity1.appointSRTime);
        String target = "";
        // An empty or unknown purpose leaves target as "". None of the visibility branches below
        // then run, so the sections keep whatever visibility they had.
        if (!TextUtils.isEmpty(entity1.purpose)) {

            if ("J".equals(entity1.purpose)) {
                target = "甩挂";
            } else if ("D".equals(entity1.purpose)) {
                target = "双重";
            } else if ("A".equals(entity1.purpose)) {
                target = "接挂";
            } else if ("S".equals(entity1.purpose)) {
                target = "直装";
            }
        }
        // Clearing first stops a second box from an earlier selection from remaining when this
        // result has only one.
        tv_in_box_size1.setText("");
        tv_in_box_size2.setText("");
        et_in_box1.setText("");
        et_in_box2.setText("");

        tv_out_box_size1.setText("");
        tv_out_box_size2.setText("");
        et_out_box1 .setText("");
        et_out_box2.setText("");

        et_warehouse_num .setText("");

        tv_in_target.setText(target);
        // Keeps purposeLabel in step with the shown label, because validation and submit read the
        // field and not the view.
        purposeLabel = target;

        if ("直装".equals(target) || "甩挂".equals(target)) {
            ll_in.setVisibility(View.VISIBLE);
            ll_out.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else if ("双重".equals(target)) {
            ll_in.setVisibility(View.VISIBLE);
            ll_out.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else if ("接挂".equals(target)) {
            ll_in.setVisibility(View.GONE);
            ll_out.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
        }

        // The warehouse number comes from the first inbound item. When the first outbound item
        // also has one, the block below overwrites it, so the outbound number wins.
        if (entity1.ctnResult != null && entity1.ctnResult.size() > 0) {
            if (!TextUtils.isEmpty(entity1.ctnResult.get(0).wareHouseNo)) {
                // Detached so filling the number does not start filtering and open the suggestion
                // popup.
                et_warehouse_num.removeTextChangedListener(textWatcher);
                et_warehouse_num.setText(entity1.ctnResult.get(0).wareHouseNo);
                et_warehouse_num.addTextChangedListener(textWatcher);
            }
            et_in_box1.setText(entity1.ctnResult.get(0).ctnNo);
            tv_in_box_size1.setText(entity1.ctnResult.get(0).ctnTypeSize);

            if (entity1.ctnResult.size() > 1) {
                et_in_box2.setText(entity1.ctnResult.get(1).ctnNo);
                tv_in_box_size2.setText(entity1.ctnResult.get(1).ctnTypeSize);
            }
        }
        if (entity1.ctnOutResult != null && entity1.ctnOutResult.size() > 0) {
            if (!TextUtils.isEmpty(entity1.ctnOutResult.get(0).wareHouseOutNo)) {
                et_warehouse_num.removeTextChangedListener(textWatcher);
                et_warehouse_num.setText(entity1.ctnOutResult.get(0).wareHouseOutNo);
                et_warehouse_num.addTextChangedListener(textWatcher);
            }
            et_out_box1.setText(entity1.ctnOutResult.get(0).ctnOutNo);
            tv_out_box_size1.setText(entity1.ctnOutResult.get(0).ctnOutTypeSize);

            if (entity1.ctnOutResult.size() > 1) {
                et_out_box2.setText(entity1.ctnOutResult.get(1).ctnOutNo);
                tv_out_box_size2.setText(entity1.ctnOutResult.get(1).ctnOutTypeSize);

            }
        }
        // Position 0 is the form header, so the filled form scrolls into view.
        lv_receipt.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View view) {

    }


    private void stopReceiptRefresh() {
        lv_receipt.stopRefresh();
        lv_receipt.stopLoadMore();
        lv_receipt.setRefreshTime("刚刚");
    }


    /**
     * A slot counts as empty only when both its number and its size are blank. A size with no
     * number, or a number with no size, counts as filled.
     */
    private boolean isInBox1Empty() {
        if (TextUtils.isEmpty(et_in_box1.getText().toString())
                && TextUtils.isEmpty(tv_in_box_size1.getText().toString())
        ) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isInBox2Empty() {
        if (TextUtils.isEmpty(et_in_box2.getText().toString())
                && TextUtils.isEmpty(tv_in_box_size2.getText().toString())
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only after params holds a full request. On false a toast names the missing
     * field. The warehouse number is checked before any box field.
     */
    private boolean validateAndBuildParams() {
        if (TextUtils.isEmpty(et_warehouse_num.getText().toString())) {
            showToast("请填写进场仓库号");
            return false;
        }

        params = new YiWuApplyParams();

        params.appointSRTime = tv_time.getText().toString();
        params.planNumber = planNumber;
        // `purposeLabel` holds the shown label. Each branch below replaces it with the letter code, the
        // inverse of the mapping in fillFormFromResult.
        params.purpose = purposeLabel;
        params.licence = PrefsStore.getTruckLicense(this);

        List<YiWuApplyItemParams> boxList = new ArrayList<YiWuApplyItemParams>();
        List<YiWuApplyItemParams> boxOutList = new ArrayList<YiWuApplyItemParams>();

        // Both inbound slots are always sent, even when one is blank. With only box 1 filled,
        // ctnResult holds two items and the second has empty number and size but still carries the
        // warehouse number.
        if ("直装".equals(purposeLabel) || "甩挂".equals(purposeLabel)) {

            if (isInBox1Empty() && isInBox2Empty()) {
                showToast("请填写进场箱号");
                return false;
            }
            if ("直装".equals(purposeLabel)) {
                params.purpose = "S";
            } else {
                params.purpose = "J";
            }

            YiWuApplyItemParams b1 = new YiWuApplyItemParams();
            b1.ctnNo = et_in_box1.getText().toString();
            b1.ctnTypeSize = tv_in_box_size1.getText().toString();
            b1.wareHouseNo = et_warehouse_num.getText().toString();
            boxList.add(b1);

            YiWuApplyItemParams b2 = new YiWuApplyItemParams();
            b2.ctnNo = et_in_box2.getText().toString();
            b2.ctnTypeSize = tv_in_box_size2.getText().toString();
            b2.wareHouseNo = et_warehouse_num.getText().toString();
            boxList.add(b2);

        } else if ("双重".equals(purposeLabel)) {
            if ( isInBox1Empty() && isInBox2Empty()) {
                showToast("请填写进场箱号");
                return false;
            }
            // This purpose needs at least one filled slot on each side, inbound and outbound.
            if (isOutBox1Empty() && isOutBox2Empty()) {
                showToast("请填写出场箱号");
                return false;
            }

            params.purpose = "D";

            YiWuApplyItemParams b1 = new YiWuApplyItemParams();
            b1.ctnNo = et_in_box1.getText().toString();
            b1.ctnTypeSize = tv_in_box_size1.getText().toString();
            b1.wareHouseNo = et_warehouse_num.getText().toString();
            boxList.add(b1);

            YiWuApplyItemParams b2 = new YiWuApplyItemParams();
            b2.ctnNo = et_in_box2.getText().toString();
            b2.ctnTypeSize = tv_in_box_size2.getText().toString();
            b2.wareHouseNo = et_warehouse_num.getText().toString();
            boxList.add(b2);


            YiWuApplyItemParams bo1 = new YiWuApplyItemParams();
            bo1.ctnOutNo = et_out_box1.getText().toString();
            bo1.ctnOutTypeSize = tv_out_box_size1.getText().toString();
            bo1.wareHouseOutNo = et_warehouse_num.getText().toString();
            boxOutList.add(bo1);

            YiWuApplyItemParams bo2 = new YiWuApplyItemParams();
            bo2.ctnOutNo = et_out_box2.getText().toString();
            bo2.ctnOutTypeSize = tv_out_box_size2.getText().toString();
            bo2.wareHouseOutNo = et_warehouse_num.getText().toString();
            boxOutList.add(bo2);

        } else if ("接挂".equals(purposeLabel)) {
            // This purpose only needs outbound boxes, so ctnResult goes out as an empty list.
            if (isOutBox1Empty() && isOutBox2Empty()) {
                showToast("请填写出场箱号");
                return false;
            }
            params.purpose = "A";

            YiWuApplyItemParams bo1 = new YiWuApplyItemParams();
            bo1.ctnOutNo = et_out_box1.getText().toString();
            bo1.ctnOutTypeSize = tv_out_box_size1.getText().toString();
            bo1.wareHouseOutNo = et_warehouse_num.getText().toString();
            boxOutList.add(bo1);

            YiWuApplyItemParams bo2 = new YiWuApplyItemParams();
            bo2.ctnOutNo = et_out_box2.getText().toString();
            bo2.ctnOutTypeSize = tv_out_box_size2.getText().toString();
            bo2.wareHouseOutNo = et_warehouse_num.getText().toString();
            boxOutList.add(bo2);
        }

        // When purposeLabel matches none of the four labels, as after fillFormFromResult met an
        // unknown code, both lists go out empty and purpose keeps the label text.
        params.ctnResult = boxList;
        params.ctnOutResult = boxOutList;

        return true;
    }

    private boolean isOutBox1Empty() {
        if (TextUtils.isEmpty(et_out_box1.getText().toString())
                && TextUtils.isEmpty(tv_out_box_size1.getText().toString())
        ) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isOutBox2Empty() {
        if (TextUtils.isEmpty(et_out_box2.getText().toString())
                && TextUtils.isEmpty(tv_out_box_size2.getText().toString())
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Date last put into tv_time. The month is 1-based here, unlike Calendar.
     */
    private int year_01;
    private int month_01;
    private int day_01;
    /**
     * Task chooser page, counted from 0. The chooser refresh paths reset it to 0.
     */
    private int page_num2 = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before the views are looked up, because
        // initDateAndOptions and bindListeners use the header fields right after.
        setContentLayout(R.layout.activity_listview_yiwu);

        progressDialog = new LoadingDialog(this);

        initDateAndOptions();

        bindListeners();
    }
    /**
     * Zero-pads values below 10 for the date text. 7 gives "07" and 12 gives "12".
     */
    public String padTwoDigits(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return n + "";
        }
    }


    /**
     * Empties the location list and then refills it when the reply arrives. Until then
     * filterWarehouseSuggestions sees an empty list and opens no popup.
     */
    private void loadWarehouseLocations() {

        if (warehouseLocations == null) {
            warehouseLocations = new ArrayList<>();
        } else {
            warehouseLocations.clear();
        }
        new CtnInfoRequest(this, "http://wms.port-operator.example/storage-location/list?userName=demo-user&token=YOUR_TOKEN", responseHandler, userSession.getRequestQueue(), new CtnInfoRequest.NetResponseListener() {

            @Override
            public void onSuccess(String response) {

                // When AppConstants.debugMode is set, the body passes through CipherUtils.decrypt
                // before it is parsed as JSON.
                if (AppConstants.debugMode) {

                    response = CipherUtils.decrypt(response);
                }
                try {
                    JSONObject j = new JSONObject(response);
                    String code = j.optString("code");
                    // Only code "0" adds locations, and entries with an empty locationName are
                    // skipped.
                    if ("0".equals(code)) {
                        JSONArray array = j.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                if (!TextUtils.isEmpty(array.getJSONObject(i).optString("locationName"))) {
                                    warehouseLocations.add(array.getJSONObject(i).optString("locationName"));
                                }

                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });

    }
    private void initDateAndOptions() {
        temp = new ArrayList<String>();
        temp.add("直装");
        temp.add("接挂");
        temp.add("双重");
        temp.add("甩挂");

        sizeList = new ArrayList<String>();
        sizeList.add("清空");
        sizeList.add("20GP");
        sizeList.add("40GP");
        sizeList.add("40HQ");

        final Calendar now = Calendar.getInstance();
        year_01 = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so a value of 2 is stored as 3 and shown as "03".
        month_01 = now.get(Calendar.MONTH) + 1;
        day_01 = now.get(Calendar.DAY_OF_MONTH);
        tv_time.setText(year_01 + "-" + padTwoDigits(month_01) + "-" + padTwoDigits(day_01));
    }

    private void bindListeners() {
        // The box number fields are upper-cased as they are typed
        et_in_box1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is removed around setText because setText would call onTextChanged
                // again without end. setSelection then puts the cursor back at the end of the
                // upper-cased text.
                et_in_box1.removeTextChangedListener(this);
                et_in_box1.setText(s.toString().toUpperCase(Locale.US));
                et_in_box1.setSelection(s.toString().length());
                et_in_box1.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_in_box2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same upper-casing as the first inbound field, with the watcher detached around
                // setText so it does not call itself again.
                et_in_box2.removeTextChangedListener(this);
                et_in_box2.setText(s.toString().toUpperCase(Locale.US).toString());
                et_in_box2.setSelection(s.toString().length());
                et_in_box2.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_out_box1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same upper-casing for the first outbound box field.
                et_out_box1.removeTextChangedListener(this);
                et_out_box1.setText(s.toString().toUpperCase(Locale.US));
                et_out_box1.setSelection(s.toString().length());
                et_out_box1.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_out_box2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same upper-casing for the second outbound box field.
                et_out_box2.removeTextChangedListener(this);
                et_out_box2.setText(s.toString().toUpperCase(Locale.US));
                et_out_box2.setSelection(s.toString().length());
                et_out_box2.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date, not on the date last chosen.
                final Calendar now = Calendar.getInstance();
                final DatePickerDialog dialog = new DatePickerDialog(
                        context,
                        null,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DatePicker datePicker = dialog.getDatePicker();
                        int year_01 = datePicker.getYear();
                        int monthOfYear = datePicker.getMonth();
                        int dayOfMonth = datePicker.getDayOfMonth();
                        // The local year_01 hides the field of the same name, so the field is
                        // assigned through YiWuListActivity.this.
                        YiWuListActivity.this.year_01 = year_01;
                        month_01 = monthOfYear + 1;
                        day_01 = dayOfMonth;

                        tv_time.setText(year_01 + "-" + padTwoDigits(month_01) + "-" + padTwoDigits(day_01));

                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                // The minimum date is now minus one second, so today can still be picked and
                // earlier days cannot.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });

        // Changing the purpose clears all box fields and the warehouse number, then shows the
        // sections the same way fillFormFromResult does. planNumber is left as it was.
        tv_in_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListPickerDialog(YiWuListActivity.this, temp, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        tv_in_box_size1.setText("");
                        tv_in_box_size2.setText("");
                        et_in_box1.setText("");
                        et_in_box2.setText("");

                        tv_out_box_size1.setText("");
                        tv_out_box_size2.setText("");
                        et_out_box1 .setText("");
                        et_out_box2.setText("");

                        et_warehouse_num .setText("");


                        tv_in_target.setText(temp.get(index));
                        purposeLabel = temp.get(index);
                        if ("直装".equals(temp.get(index)) || "甩挂".equals(temp.get(index))) {
                            ll_in.setVisibility(View.VISIBLE);
                            ll_out.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        } else if ("双重".equals(temp.get(index))) {
                            ll_in.setVisibility(View.VISIBLE);
                            ll_out.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        } else if ("接挂".equals(temp.get(index))) {
                            ll_in.setVisibility(View.GONE);
                            ll_out.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.GONE);
                        }

                    }
                }).show();
            }
        });
        tv_in_box_size1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListPickerDialog(YiWuListActivity.this, sizeList, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        // Choosing "清空" empties the size instead of writing that text into the
                        // field.
                        if ("清空".equals(sizeList.get(index))) {
                            tv_in_box_size1.setText("");
                        } else {
                            tv_in_box_size1.setText(sizeList.get(index));
                        }
                    }
                }).show();
            }
        });

        tv_in_box_size2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListPickerDialog(YiWuListActivity.this, sizeList, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        if ("清空".equals(sizeList.get(index))) {
                            tv_in_box_size2.setText("");
                        } else {
                            tv_in_box_size2.setText(sizeList.get(index));

                        }
                    }
                }).show();
            }
        });
        tv_out_box_size1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListPickerDialog(YiWuListActivity.this, sizeList, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        if ("清空".equals(sizeList.get(index))) {
                            tv_out_box_size1.setText("");
                        } else {
                            tv_out_box_size1.setText(sizeList.get(index));
                        }
                    }
                }).show();
            }
        });
        tv_out_box_size2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListPickerDialog(YiWuListActivity.this, sizeList, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        if ("清空".equals(sizeList.get(index))) {
                            tv_out_box_size2.setText("");
                        } else {
                            tv_out_box_size2.setText(sizeList.get(index));
                        }
                    }
                }).show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted unless validation passes, and a failed check has already shown
                // its toast.
                if (validateAndBuildParams()) {
                    submitAppointment();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume builds a new popup and reloads warehouse locations, then reloads page 1 of
        // the receipt list.
        showPopupWindow();

        loadMode = "refresh";
        page_num = 1;
        requestDriverOrders();
    }

    private void showPopupWindow() {
        // This handler is passed to WarehouseSuggestionAdapter, and its messages reach
        // handleMessage.
        handler = new Handler(this);
        View layout = getLayoutInflater().inflate(R.layout.popupwindown_index_optins, null);
        popWinListView = layout.findViewById(R.id.indexPopWinList);
        // 170 dp converted to pixels for the width, with height from content. The final true makes
        // the popup focusable.
        popWin = new PopupWindow(layout,
                DimenUtil.dpToPx(this, 170.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popWin.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so taps outside the popup
        // close it.
        popWin.setBackgroundDrawable(new BitmapDrawable());
        loadWarehouseLocations();
    }

    public void dismissPopupWindow() {
        popWin.dismiss();
    }


    /**
     * Input that is not an integer returns without showing anything. "045" becomes 45 and matches
     * location "045", the 5-character "AB045" (substring from 2 is "045"), and the 11-character
     * "AB040-AB050", whose bounds are 40 and 50.
     */
    private void filterWarehouseSuggestions(String input) {
        int inputNumber = 0;
        try {
            inputNumber = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            return;
        }
        List<String> filtered = new ArrayList<>();
        if (warehouseLocations != null && warehouseLocations.size() > 0) {
            // Locations are a plain 3-digit number, a 5-char name ending in the number,
            // or an 11-char range with its bounds at 2..5 and 8..11
            for (int i = 0; i < warehouseLocations.size(); i++) {
                if (warehouseLocations.get(i).length() == 3) {
                    int num = Integer.parseInt(warehouseLocations.get(i));
                    if (num == inputNumber) {
                        filtered.add(warehouseLocations.get(i));
                    }
                }
                else if(warehouseLocations.get(i).length() == 5) {
                    int num = Integer.parseInt(warehouseLocations.get(i).substring(2));
                    if (num == inputNumber) {
                        filtered.add(warehouseLocations.get(i));
                    }
                }
                else if(warehouseLocations.get(i).length() == 11) {
                    int begin = Integer.parseInt(warehouseLocations.get(i).substring(2,5));
                    int end = Integer.parseInt(warehouseLocations.get(i).substring(8,11));
                    if (inputNumber >= begin && inputNumber <= end) {
                        filtered.add(warehouseLocations.get(i));
                    }
                }
            }


            // The popup opens whenever locations are loaded, even when none matched and the
            // suggestion list is empty.
            searchListAdapter = new WarehouseSuggestionAdapter(context, filtered, handler);
            popWinListView.setAdapter(searchListAdapter);

            popWin.showAsDropDown(et_warehouse_num, 0, 0);
        }
    }

    private void requestDriverOrders() {
        // The tag is set before the request is queued, and replyHandler sets it again when the
        // reply arrives.
        requestTag = "queryDriverOrder";
        ApiRequests.queryDriverOrderAndCtn(context, page_num, page_size, replyHandler("queryDriverOrder"), userSession.getRequestQueue());
    }

    private void submitAppointment() {
        progressDialog.show();


        // The endpoint is the clpBaseUrl string resource with the appointment path appended.
        final String url = getResources().getString(R.string.clpBaseUrl) + "appYwDryPort/driverAppointment";

        JSONObject jsonObject = null;
        try {
            // params goes through fastjson to a string and then into an org.json JSONObject for
            // VolleyRequester. If that parse throws, jsonObject is still null when the request is
            // built.
            String s = JSON.toJSONString(params);
            jsonObject = new JSONObject(s);
            params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 1 is the POST method
        new VolleyRequester(
                context,
                1,
                jsonObject, url,
                responseHandler,
                userSession.getRequestQueue(),
                new VolleyRequester.ResponseCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        // The result is handled inside runOnUiThread because it dismisses the
                        // dialog and writes to views.
                        YiWuListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();

                                String resp = response;
                                if (AppConstants.debugMode) {

                                    resp = CipherUtils.decrypt(response);
                                }
                                try {
                                    JSONObject j = new JSONObject(resp);
                                    String code = j.getString("status");
                                    // On success the box fields and planNumber are cleared, while
                                    // the date, purpose and warehouse number stay. Page 1 is then
                                    // reloaded so the new appointment appears.
                                    if ("0".equals(code)) {
                                        tv_in_box_size1.setText("");
                                        et_in_box1.setText("");
                                        tv_in_box_size2.setText("");
                                        et_in_box2.setText("");
                                        tv_out_box_size1.setText("");
                                        tv_out_box_size2.setText("");
                                        et_out_box1 .setText("");
                                        et_out_box2.setText("");

                                        planNumber = "";
                                        showToast("提交成功！");
                                        loadMode = "refresh";
                                        page_num = 1;
                                        requestDriverOrders();
                                    } else {
                                        // Any status other than "0" shows the server's msg text. A
                                        // body missing status or msg throws and is only logged.
                                        showMessage(j.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String errorMsg) {
                        YiWuListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                showToast(errorMsg);
                            }
                        });
                    }
                });
    }


    @Override
    public boolean handleMessage(Message message) {
        // Message what 1 carries the picked location under "selectItem". extras is replaced by
        // this message's data whatever its what value.
        extras = message.getData();
        switch (message.what) {
 
            case 1 :
                if (extras != null) {

                        // Switches to text input so the picked name shows whatever characters it
                        // holds. afterTextChanged switches back to number once the text drops
                        // below three characters.
                        et_warehouse_num.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_warehouse_num.setText(extras.getString("selectItem"));
                    et_warehouse_num.setSelection(et_warehouse_num.getText().toString().length());
                    // setText above runs the warehouse watcher, which can reopen the popup for a
                    // numeric name, so the popup is dismissed after the text is set.
                    dismissPopupWindow();
                }
 
                break;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Back first closes the chooser panel with its exit animation, and only a second press
        // leaves the screen.
        if (rl_choose_task.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_share_exit);
            rl_choose_task.setAnimation(animation);
            rl_choose_task.setVisibility(View.GONE);
        } else {
        super.onBackPressed();}

    }
}
