/*
 * Loads one dry-port order by its plan number and shows its status, appointment, inbound and
 * outbound containers and a timeline of status nodes. It also lets the user cancel the order.
 * onCreate sets the layout, creates the loading dialog, fills the lookup lists and wires the
 * cancel button in initData, then requests the detail. The cancel request and the detail request
 * both post {"planNumber": ...} to an endpoint under the clpBaseUrl string resource. Each shows
 * the loading dialog, moves its callback onto the UI thread, decrypts the body when
 * AppConstants.debugMode is set, and treats status "0" as success. Any other status shows the
 * server's msg.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.YiWuApplyItemParams;
import com.melvavio.nbport.model.YiWuApplyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.LoadingDialog;
import unnamed.VolleyRequester;

public class ShowYiWuDetailActivity extends BaseActivity2 {

    public TextView statusView;
    public TextView timeView;
    public Button cancelButton;
    public TextView appointInfoView;
    public TextView inContentView;
    public TextView outTimeView;
    public TextView outContentView;
    public TextView listContentView;
    public LinearLayout contentLayout;
    public LinearLayout inLayout;
    public LinearLayout outLayout;
    public LinearLayout backgroundLayout;
    public LoadingDialog loadingDialog;

    /**
     * Stays null when the intent has no extras. It is sent as-is in both the detail and the cancel
     * request.
     */
    public String planNumber;//预约单号

    /**
     * Filled in initData with the four hitch-type labels, in the same order as the hitchType
     * constants below.
     */
    public List<String> loadTypes;//装卸车的方式
    /**
     * Filled in initData with three size codes.
     */
    public List<String> containerTypes;//箱型

    /**
     * year, month and day hold the date on which initData ran; month is 1-based.
     */
    public int year;
    public int month;
    public int day;

    public final String hitchTypeSwing = "甩挂";
    public final String hitchTypeConnect = "接挂";
    public final String hitchTypeDouble = "双重";
    public final String hitchTypeDirect = "直装";
    /**
     * Starts at the hitchTypeSwing value.
     */
    public String currentHitchType = hitchTypeSwing;

    public LinearLayout leftViewLayout;
    @Override
    public void initView() {
        initTitle("无水港订单详情"
                ,true);

        // Guards against an intent without extras; planNumber then stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            planNumber = getIntent().getExtras().getString("planNumber");
        }

        statusView = findViewById(R.id.tv_status);
        timeView = findViewById(R.id.tv_time);
        appointInfoView = findViewById(R.id.tv_in_time_2);
        inContentView = findViewById(R.id.tv_in_content);
        outTimeView = findViewById(R.id.tv_out_time_2);
        outContentView = findViewById(R.id.tv_out_content);
        listContentView = findViewById(R.id.tv_list_content);
        cancelButton = findViewById(R.id.cancel_button);
        outLayout =findViewById(R.id.ll_out);
        inLayout =findViewById(R.id.ll_in);
        contentLayout = findViewById(R.id.ll_content);
        leftViewLayout = findViewById(R.id.ll_left_view);
        backgroundLayout = findViewById(R.id.ll_bg);
    }

    @Override
    public void onServerResponse(int reqType, int responseCode, String result) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int reqType, int responseCode, String result) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int responseCode, String result) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. initData registers a listener on cancelButton, so the views must be
        // bound before it runs. loadOrderDetail uses loadingDialog and the bound layouts, so it
        // comes last.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_show_yiwu_orderdetail);
        loadingDialog = new LoadingDialog(this);
        initData();
        loadOrderDetail();
    }

    @Override
    public void onClick(View v) {
    }

    public final void initData() {
        loadTypes = new ArrayList<>();
        loadTypes.add("甩挂");
        loadTypes.add("接挂");
        loadTypes.add("双重");
        loadTypes.add("直装");

        containerTypes = new ArrayList<>();
        containerTypes.add("20GP");
        containerTypes.add("40GP");
        containerTypes.add("40HQ");

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads 0 and is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener reads planNumber when tapped, not when registered, so it sends whatever
        // value the field holds at that moment.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelPlan(planNumber);
            }
        });

    }



    //取消无水港预约
    public final void cancelPlan(String planId){
        // The loading dialog stays up until onSuccess or onError hides it on the UI thread.
        loadingDialog.showLoading();
        // The endpoint is the clpBaseUrl string resource followed by a fixed path, so the resource
        // must end with a path separator.
        String url = getResources().getString(R.string.clpBaseUrl) + "appYwDryPort/driverCancel";
        JSONObject jsonObject = null;
        try {
            // Filled in the same try block, so put failures are only printed and the request still
            // goes out.
            jsonObject = new JSONObject();
            jsonObject.put("planNumber",planId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new VolleyRequester(context, 1, jsonObject, url, handler, queueHolder.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Volley callbacks are moved onto the UI thread with runOnUiThread before any
                // dialog, toast or view is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.hideLoading();
                        String decResult;
                        // The body is decrypted only when AppConstants.debugMode is true;
                        // otherwise the raw text is parsed.
                        if (AppConstants.debugMode) {
                            decResult = CipherUtils.decrypt(result);
                        } else {
                            decResult = result;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(decResult);
                            // Status "0" means the cancel succeeded: a fixed toast is shown and
                            // the screen closes. Any other status shows the server's msg field.
                            if ("0".equals(jsonObject.getString("status"))) {
                                showToast("取消成功");
                                ShowYiWuDetailActivity.this.finish();
                            } else {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.hideLoading();
                        showToast(result);
                    }
                });
            }
        });

    }

    /**
     * 布局中动态创建栏目
     */
    public final void addTimelineItem(int itemIndex, int count, String title, String time) {
        // Builds one timeline row and appends it to contentLayout, so rows appear in call order.
        // For count = 3: index 0 gets the green marker and hides lineView1, index 2 hides
        // lineView2, and index 1 keeps both lines.
        final View view = View.inflate(context, R.layout.item_createitem_yiwu, null);
        final View view1 = view.findViewById(R.id.lineView1);
        final View view2 = view.findViewById(R.id.lineView2);
        final ImageView markView = view.findViewById(R.id.iv_status);
        // A single node has no neighbours, so both connector lines are hidden and it gets the
        // green marker.
        if (count == 1) {
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            markView.setImageResource(R.drawable.textviewcirclegreen);
        } else {
            // Only the first of several nodes gets the green marker; the others keep the layout's
            // default image.
            if (itemIndex == 0) {
                markView.setImageResource(R.drawable.textviewcirclegreen);
                view1.setVisibility(View.INVISIBLE);
            }
            if (itemIndex == count - 1) {
                view2.setVisibility(View.INVISIBLE);
            }
        }

        final TextView textView = view.findViewById(R.id.tv_content);
        // Title and time are shown on two lines of the same TextView.
        textView.setText(title + "\n" + time);
        contentLayout.addView(view);
    }

    //获取订单状态
    public final void loadOrderDetail(){
        // Same request and decrypt pattern as cancelPlan, but a successful reply fills the whole
        // screen instead of closing it.
        loadingDialog.showLoading();
        String url = getResources().getString(R.string.clpBaseUrl) + "appYwDryPort/queryDriverOrderDetail";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("planNumber",planNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new VolleyRequester(context, 1, jsonObject, url, handler, queueHolder.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.hideLoading();
                        String decResult;
                        if (AppConstants.debugMode) {
                            decResult = CipherUtils.decrypt(result);
                        } else {
                            decResult = result;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(decResult);
                            if ("0".equals(jsonObject.getString("status"))) {
                                // backgroundLayout is made visible only after a status "0" reply,
                                // so a failed load leaves the content hidden.
                                backgroundLayout.setVisibility(View.VISIBLE);
                                // The result field is parsed with fastjson; if no object comes
                                // back, none of the views below are changed.
                                YiWuApplyResult applyResult = JSON.parseObject(jsonObject.getString("result"),YiWuApplyResult.class);
                                if(applyResult!=null){
                                    // Expects nodeDetail to hold at least one entry. The first
                                    // entry supplies the header time and status, and so acts as
                                    // the latest state.
                                    timeView.setText("申请时间:"+applyResult.nodeDetail.get(0).nodeTime);
                                    statusView.setText(applyResult.nodeDetail.get(0).nodeDescribe);
                                    // Cancel is offered only when the first node's description
                                    // equals this exact text; every other state hides the button.
                                    if("预约成功".equals(applyResult.nodeDetail.get(0).nodeDescribe)){
                                        cancelButton.setVisibility(View.VISIBLE);

                                    }else{
                                        cancelButton.setVisibility(View.GONE);
                                    }
                                    // inLayout is only ever hidden here. When containers exist it
                                    // keeps its visibility from the layout file.
                                    if(applyResult.ctnResult==null||applyResult.ctnResult.size()==0){
                                        inLayout.setVisibility(View.GONE);
                                    }

                                    //预约进门时间
                                    String purposeString = "进场目的:"+applyResult.purpose;
                                    // Appointment time and entry purpose go on two lines; a
                                    // missing value is appended as "null".
                                    StringBuffer appointInfo = new StringBuffer();
                                    appointInfo.append("预约进门时间:");
                                    appointInfo.append(applyResult.appointSRTime);
                                    appointInfo.append("\n");
                                    appointInfo.append(purposeString);
                                    appointInfoView.setText(appointInfo);

                                    //国内进场结果展示
                                    StringBuffer stringBuffer = new StringBuffer();
                                    // The warehouse line is added only when the first inbound
                                    // container has a non-empty warehouse number.
                                    if(applyResult.ctnResult!=null && applyResult.ctnResult.size()!=0
                                            && !TextUtils.isEmpty(applyResult.ctnResult.get(0).wareHouseNo)){
                                        stringBuffer.append("进场仓库:");
                                        stringBuffer.append(applyResult.ctnResult.get(0).wareHouseNo);
                                        stringBuffer.append("\n");
                                    }

                                    // At most two inbound containers are listed. With three
                                    // entries, only indexes 0 and 1 are shown.
                                    if(applyResult.ctnResult!=null && applyResult.ctnResult.size()!=0){
                                        stringBuffer.append("进场箱号1:");
                                        stringBuffer.append(applyResult.ctnResult.get(0).ctnNo);
                                        stringBuffer.append("\n");
                                        stringBuffer.append("箱型尺寸:");
                                        stringBuffer.append(applyResult.ctnResult.get(0).ctnTypeSize);
                                        stringBuffer.append("\n");
                                        if(applyResult.ctnResult.size()>1){
                                            stringBuffer.append("进场箱号2:");
                                            stringBuffer.append(applyResult.ctnResult.get(1).ctnNo);
                                            stringBuffer.append("\n");
                                            stringBuffer.append("箱型尺寸:");
                                            stringBuffer.append(applyResult.ctnResult.get(1).ctnTypeSize);
                                            stringBuffer.append("\n");
                                        }
                                    }

                                    //国内出场
                                    StringBuffer stringOutBuffer = new StringBuffer();

                                    // The outbound warehouse line follows the same rule, using the
                                    // first outbound entry's wareHouseOutNo.
                                    if(applyResult.ctnOutResult!=null &&applyResult.ctnOutResult.size()!=0
                                            &&!TextUtils.isEmpty(applyResult.ctnOutResult.get(0).wareHouseOutNo)){
                                        stringOutBuffer.append("出场仓库:");
                                        stringOutBuffer.append(applyResult.ctnOutResult.get(0).wareHouseOutNo);
                                        stringOutBuffer.append("\n");
                                    }

                                    // Unlike inLayout, outLayout is set visible or gone on each
                                    // load, and outContentView is written only when there are
                                    // outbound entries.
                                    if(applyResult.ctnOutResult!=null && applyResult.ctnOutResult.size()!=0){
                                        outLayout.setVisibility(View.VISIBLE);
                                        stringOutBuffer.append("出场箱号1:");
                                        stringOutBuffer.append(applyResult.ctnOutResult.get(0).ctnOutNo);
                                        stringOutBuffer.append("\n");
                                        stringOutBuffer.append("箱型尺寸:");
                                        stringOutBuffer.append(applyResult.ctnOutResult.get(0).ctnOutTypeSize);
                                        stringOutBuffer.append("\n");
                                        if(applyResult.ctnOutResult.size()>1){
                                            stringOutBuffer.append("出场箱号2:");
                                            stringOutBuffer.append(applyResult.ctnOutResult.get(1).ctnOutNo);
                                            stringOutBuffer.append("\n");
                                            stringOutBuffer.append("箱型尺寸:");
                                            stringOutBuffer.append(applyResult.ctnOutResult.get(1).ctnOutTypeSize);
                                            stringOutBuffer.append("\n");
                                        }
                                        outContentView.setText(stringOutBuffer);
                                    }
                                    else{
                                        outLayout.setVisibility(View.GONE);
                                    }
                                    // Each status node becomes an inflated row through
                                    // addTimelineItem, with its index and the total count so the
                                    // first and last rows hide their outer connector lines.
                                    int count = applyResult.nodeDetail.size();
                                    StringBuffer listContent = new StringBuffer();
                                    for(int i =0;i<count;i++){
                                        addTimelineItem(i,count,applyResult.nodeDetail.get(i).nodeDescribe,applyResult.nodeDetail.get(i).nodeTime);
                                    }
                                    // listContent gets no text in the loop above, so
                                    // listContentView is set to empty text.
                                    listContentView.setText(listContent);
                                    // Written even when no inbound containers exist, in which case
                                    // the text is empty and inLayout has been hidden.
                                    inContentView.setText(stringBuffer);

                                }

                            } else {
                                // A non-zero status shows the server's msg and leaves
                                // backgroundLayout in the state set by the layout file.
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.hideLoading();
                        showToast(result);
                    }
                });
            }
        });

    }
}
