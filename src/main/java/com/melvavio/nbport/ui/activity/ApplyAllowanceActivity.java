/*
 * Lists pending orders and orders already applied for on two tabs, and sends apply requests for
 * pending ones through ApiRequests.applyBridgeToll. initData loads the pending list for the truck
 * license stored in preferences; the applied list is fetched each time the second tab opens. A
 * start month, end month and car team picked through ListPickerDialog must all be set before an
 * apply is sent, either for one row through the adapter's apply button or for every checked row
 * through the submit button. Each request sets pendingAction first, and onServerResponse uses that
 * tag to decide how to read the reply; a successful apply reloads the pending list.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarApplyModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.CarAppliedAdapter;
import unnamed.CarApplyAdapter;
import unnamed.ListPickerDialog;
import unnamed.PrefsStore;

public class ApplyAllowanceActivity extends BaseActivity2 {

    public TextView allTab;
    public TextView invalidTab;
    public RelativeLayout carApplyLayout;
    public Button submitButton;

    public RelativeLayout startTimeLayout;
    public RelativeLayout endTimeLayout;
    public RelativeLayout carLayout;

    public TextView startTimeView;
    public TextView endTimeView;
    public TextView carTeamView;

    public XListView applyingListView;
    public XListView appliedListView;

    public CarApplyAdapter applyingAdapter;
    public List<CarApplyModel> applyingList;
    /**
     * Holds only the truck license read in initData; it is the user list sent with both list
     * queries and with the reload after an apply.
     */
    public List<String> applyUserList;

    public CarAppliedAdapter appliedAdapter;
    public List<CarApplyModel> appliedList;

    public List<String> timeOptions;
    public List<String> carTeamOptions;

    /**
     * Name of the last request sent; onServerResponse reads each reply according to it, so it must
     * be set before every ApiRequests call.
     */
    public String pendingAction;

    /**
     * Relies on initPage having already assigned the list views and text views, since it sets
     * adapters on them and the apply callback reads the form.
     */
    @Override
    public void initData() {
        initOptionLists();
        applyingAdapter = new CarApplyAdapter(this);
        applyingAdapter.setOnApplyClickListener(new CarApplyAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(CarApplyModel item) {
                // A non-empty result from validateForm is shown as the message and nothing is
                // sent.
                if (!TextUtils.isEmpty(validateForm())) {
                    showMessage(validateForm());
                    return;
                }
                pendingAction = "makeAppointment";
                // A row's own button applies for that single order, so its id is wrapped in a
                // one-element list to match the call used by the multi-select submit.
                List<String> ids = new ArrayList<>();
                ids.add(item.getOrderId());
                ApiRequests.applyBridgeToll(ApplyAllowanceActivity.this,
                        ids, startTimeView.getText().toString(), endTimeView.getText().toString(),
                        carTeamView.getText().toString(), (String) session.getUserInfo().get("mobile"), handler, session.getRequestQueue());
            }
        });
        applyingListView.setAdapter(applyingAdapter);

        appliedAdapter = new CarAppliedAdapter(this);
        appliedListView.setAdapter(appliedAdapter);

        // The pending list is queried for the single truck license kept in preferences.
        String truckLicense = PrefsStore.getTruckLicense(context);
        applyUserList = new ArrayList<>();
        applyUserList.add(truckLicense);
        pendingAction = "getCarApplyList";
        ApiRequests.getBridgeTollOrderList(this, applyUserList, handler, session.getRequestQueue());
    }

    @Override
    public boolean onInterceptResult(int type, int code, String message) {
        return false;
    }

    @Override
    public void onErrorResponse(int type, int code, String message) {
        // no-op
    }

    @Override
    public void onServerResponse(int type, int code, String response) {
        // Replies with an errorNo other than 000000, or without a data object, leave the list as
        // it is.
        if ("getCarApplyList".equals(pendingAction)) {
            try {
                JSONObject json = new JSONObject(response);
                if ("000000".equals(json.optString("errorNo"))) {
                    if (json.optJSONObject("data") != null) {
                        JSONObject data = json.optJSONObject("data");
                        JSONArray array = data.optJSONArray("list");
                        if (array != null && array.length() > 0) {
                            // The same list instance is reused and refilled, so the adapter keeps
                            // receiving one object across reloads.
                            if (applyingList == null) {
                                applyingList = new ArrayList<>();
                            } else {
                                applyingList.clear();
                            }
                            // fastjson maps each element of the list array onto CarApplyModel.
                            applyingList.addAll(JSON.parseArray(array.toString(), CarApplyModel.class));
                            applyingAdapter.setData(applyingList);
                        } else if (applyingAdapter != null) {
                            applyingAdapter.clearData();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("makeAppointment".equals(pendingAction)) {
            try {
                JSONObject json = new JSONObject(response);
                if ("000000".equals(json.optString("errorNo"))) {
                    // On success the server's errorMsg is shown as the confirmation and the
                    // pending list is requested again; a failure code shows nothing.
                    showMessage(json.optString("errorMsg"));
                    pendingAction = "getCarApplyList";
                    ApiRequests.getBridgeTollOrderList(this, applyUserList, handler, session.getRequestQueue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("getCarAppliedList".equals(pendingAction)) {
            try {
                JSONObject json = new JSONObject(response);
                if ("000000".equals(json.optString("errorNo"))) {
                    if (json.optJSONObject("data") != null) {
                        JSONObject data = json.optJSONObject("data");
                        JSONArray array = data.optJSONArray("list");
                        if (array != null && array.length() > 0) {
                            if (appliedList == null) {
                                appliedList = new ArrayList<>();
                            } else {
                                appliedList.clear();
                            }
                            appliedList.addAll(JSON.parseArray(array.toString(), CarApplyModel.class));
                            appliedAdapter.setData(appliedList);
                        } else {
                            appliedAdapter.setData(new ArrayList<CarApplyModel>());
                            showMessage("暂未查询到数据！");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // The first tab only swaps visibility and backgrounds; it shows the pending list
                // already loaded, without a new request.
                carApplyLayout.setVisibility(View.VISIBLE);
                appliedListView.setVisibility(View.GONE);
                allTab.setBackground(getResources().getDrawable(R.drawable.bg_app_allowance_left_checked));
                invalidTab.setBackground(getResources().getDrawable(R.drawable.bg_app_allowance_right_unchecked));
                break;
            case R.id.tv_invalid:
                carApplyLayout.setVisibility(View.GONE);
                appliedListView.setVisibility(View.VISIBLE);
                allTab.setBackground(getResources().getDrawable(R.drawable.bg_app_allowance_left_unchecked));
                invalidTab.setBackground(getResources().getDrawable(R.drawable.bg_app_allowance_right_checked));
                // The applied list is requested again each time this tab is opened.
                pendingAction = "getCarAppliedList";
                ApiRequests.getBridgeTollApplyList(this, applyUserList, handler, session.getRequestQueue());
                break;
            case R.id.rl_start_time:
                new ListPickerDialog(this, timeOptions, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        // Options look like 2022      03; the first four characters plus the last
                        // two give 2022-03, however many spaces sit between them. The end picker
                        // below trims the same way.
                        String selected = timeOptions.get(index);
                        startTimeView.setText(selected.substring(0, 4) + "-" + selected.substring(selected.length() - 2));
                    }
                }).show();
                break;
            case R.id.rl_end_time:
                new ListPickerDialog(this, timeOptions, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        String selected = timeOptions.get(index);
                        endTimeView.setText(selected.substring(0, 4) + "-" + selected.substring(selected.length() - 2));
                    }
                }).show();
                break;
            case R.id.rl_car_team:
                new ListPickerDialog(this, carTeamOptions, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int index) {
                        // The car team is shown exactly as listed and later sent as the text read
                        // back from this view.
                        carTeamView.setText(carTeamOptions.get(index));
                    }
                }).show();
                break;
            case R.id.btn_all_submit:
                // Submit does nothing unless at least one row is checked; the form is validated
                // only after that.
                if (applyingAdapter != null && applyingAdapter.getSelectedItems() != null && applyingAdapter.getSelectedItems().size() > 0) {
                    if (!TextUtils.isEmpty(validateForm())) {
                        showMessage(validateForm());
                        return;
                    }
                    pendingAction = "makeAppointment";
                    // The adapter's selected items are passed directly as the id list, with the
                    // same form values as the single-row apply.
                    ApiRequests.applyBridgeToll(this,
                            applyingAdapter.getSelectedItems(), startTimeView.getText().toString(), endTimeView.getText().toString(),
                            carTeamView.getText().toString(), (String) session.getUserInfo().get("mobile"), handler, session.getRequestQueue());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_apply_allowance);
    }

    @Override
    public void onStateChanged(int authStatus) {
        // no-op
    }

    @Override
    public void initPage() {
        setToolbarTitle("车辆申领", true);
        allTab = findViewById(R.id.tv_all);
        invalidTab = findViewById(R.id.tv_invalid);
        carApplyLayout = findViewById(R.id.rl_car_apply);
        submitButton = findViewById(R.id.btn_all_submit);
        startTimeLayout = findViewById(R.id.rl_start_time);
        endTimeLayout = findViewById(R.id.rl_end_time);
        carLayout = findViewById(R.id.rl_car_team);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        carTeamView = findViewById(R.id.tv_car_team);
        applyingListView = findViewById(R.id.lv_applying_list);
        appliedListView = findViewById(R.id.lv_applied_list);
        // All six clickable views share this activity's onClick, which dispatches on view id.
        allTab.setOnClickListener(this);
        invalidTab.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
    }

    /**
     * Checks the fields in the order start, end, car team and returns the message for the first
     * empty one; an empty string means the form is complete, which is how both apply paths read
     * it.
     */
    public final String validateForm() {
        String start = startTimeView.getText().toString();
        String end = endTimeView.getText().toString();
        String car = carTeamView.getText().toString();

        if (TextUtils.isEmpty(start)) {
            return "请选择开始时间";
        }
        if (TextUtils.isEmpty(end)) {
            return "请选择结束时间";
        }
        if (TextUtils.isEmpty(car)) {
            return "请选择车队";
        }
        return "";
    }

    /**
     * Fills the picker choices: thirteen months from 2021 12 through 2022 12, in the padded
     * year-month form the pickers trim, and three fixed car teams.
     */
    public final void initOptionLists() {
        timeOptions = new ArrayList<>();
        timeOptions.add("2021      12");
        timeOptions.add("2022      01");
        timeOptions.add("2022      02");
        timeOptions.add("2022      03");
        timeOptions.add("2022      04");
        timeOptions.add("2022      05");
        timeOptions.add("2022      06");
        timeOptions.add("2022      07");
        timeOptions.add("2022      08");
        timeOptions.add("2022      09");
        timeOptions.add("2022      10");
        timeOptions.add("2022      11");
        timeOptions.add("2022      12");
        carTeamOptions = new ArrayList<>();
        carTeamOptions.add("诺安车队");
        carTeamOptions.add("新港车队");
        carTeamOptions.add("鼎盛车队");
    }
}
