/*
 * Drives a paperless pre-entry form: the user picks a vessel and voyage, a terminal, ports,
 * container and seal numbers, size type, trade flag, forwarder and container operator, plus a list
 * of split bill rows, then submits everything as one JSON payload. A non-empty serno extra opens
 * the form pre-filled from a passed PreInputModel; otherwise it starts with one blank bill row.
 * Every server call goes through ApiRequests with the shared responseHandler, and onServerResponse
 * decides how to read each reply from the requestType field set just before the call. Picking a
 * vessel starts a terminal lookup, which in turn starts a bill lookup that fills the forwarder,
 * operator and trade flag. Submission runs local field checks, then a server container-number
 * check, then a confirmation dialog, and only then the upload.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InputDataSubmitJson;
import com.melvavio.nbport.model.PreInputModel;
import com.melvavio.nbport.model.QuerryCpcodesResultModel;
import com.melvavio.nbport.model.VesselModel;
import com.melvavio.nbport.ui.view.CommentListView;
import com.melvavio.nbport.view.CustomListView;
import com.melvavio.nbport.view.PreInputDataView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ColumnLabels;
import unnamed.ConfirmDialog;
import unnamed.CustomDialog;
import unnamed.DateUtils2;
import unnamed.ListPickerDialog;
import unnamed.Logger6;
import unnamed.MessageDialog;
import unnamed.PreHisDataAdapter;
import unnamed.ScreenshotMonitor;
import unnamed.ToastUtils3;
import unnamed.VesselListAdapter;

/**
 * Implements ScreenshotListener so that the registration in onCreate can report captures back to
 * onScreenshot and onScreenRecord, while FLAG_SECURE set in onResume keeps this window's content
 * out of captures.
 */
public class PreInputDataSubmitActivity2 extends BaseActivity2 implements ScreenshotMonitor.ScreenshotListener {
    /**
     * A non-empty value switches the screen into edit mode: the model comes from the intent, the
     * header is pre-filled, and the serial, bill and destination fields become read-only.
     */
    private String serno;// 预录入编号
    private PreInputDataView serialNoView;
    private PreInputDataView vesselCodeView;
    private PreInputDataView blnoView;//主分票号
    private TextView cpCodeTextView;// 出运码头
    private LinearLayout voyageLayout;//点击查询船名航次
    private LinearLayout vesselLayout;
    private LinearLayout transportLayout;
    private LinearLayout sizeTypeLayout;
    private TextView sizeTypeTextView;// 箱型尺寸
    /**
     * The chosen size type, kept apart from its label; validation and the payload read this field,
     * not the text view.
     */
    private String sizeType;
    private TextView transportPortTextView;// 中转港
    private PreInputDataView destinationPortView;//目的港
    private PreInputDataView ctnNoView;// 箱号
    private PreInputDataView sealNoView;//铅封

    private LinearLayout nwLayout;
    private TextView tradeFlagTextView;

    private PreInputDataView forwarderView;// 货代代码

    private PreInputDataView ctnNopView;// 箱经营人
    private LinearLayout ctnNopLayout;
    private TextView ctnNopTextView;// 箱经营人


    private LinearLayout headLayout;
    private CommentListView commentListView;// 分票数据列表
    private ScrollView scrollView;
    private String preEntryFlag;

    private PreInputModel preInputModel;

    /**
     * Set either from the passed model or from a picked vessel row; queryVoyage only sends a
     * request when both vessel and voyage are non-empty.
     */
    private String vessel;// 船名
    private String voyage;// 航次
    /**
     * Vessel search box; after a pick it shows vessel + "/" + voyage, and the validation only
     * checks that it holds some text.
     */
    private EditText moneyEditText;
    /**
     * Drop-down of vessel search hits, shown inside carTeamLayout only while the last search
     * returned rows.
     */
    private CustomListView carTeamListView;
    private RelativeLayout carTeamLayout;
    /**
     * Made visible once a screenshot or screen recording is reported, and never hidden again by
     * this code.
     */
    private TextView secureTextView;

    /**
     * Starts as an empty string rather than null, because requestBlnoInfo, validation and the bill
     * reply call equalsIgnoreCase on it before any terminal is chosen.
     */
    private String cpCode = "";
    /**
     * Shared dispatch key for onServerResponse; it must be set before each request is issued,
     * because a reply is interpreted according to whatever value the field holds when it arrives.
     */
    private String requestType;
    /**
     * True while a terminal lookup (and any bill lookup it chains into) is in flight; the voyage
     * and size-type taps are ignored while it is set.
     */
    private boolean requesting;
    private List <String> sizeTypeList;// 尺寸类型
    private List <QuerryCpcodesResultModel> cpCodeList;// cp码
    /**
     * Starts as an empty list so item clicks never index a null list; each vessel search reply
     * replaces it with the parsed results.
     */
    private List <VesselModel> vesselList = new ArrayList<>();
    private VesselListAdapter vesselAdapter;
    /**
     * Turned off just before text is set programmatically from a picked vessel, so that text
     * change does not start a new search; afterTextChanged turns it back on.
     */
    private boolean needSearch = true;
    /**
     * Used only to post the scroll after a row is added, so the scroll runs after the click
     * handling has finished.
     */
    private Handler handler = new Handler();

    @Override
    public void initViews() {
        setTitleBar("无纸化预录入", true);
        // Extras are read without a null check, so the activity must be started with an extras
        // bundle; an absent or empty serno means a new entry.
        extras = getIntent().getExtras();
        serno = extras.getString("serno");
        preInputModel = new PreInputModel();
        if (!TextUtils.isEmpty(serno)) {
            // In edit mode the serialized "model" extra replaces the fresh model, and initHeadView
            // then needs its PackInfoModel to be present.
            preInputModel = (PreInputModel) extras.getSerializable("model");
        } else {
            // A new entry starts with one blank bill row, so the list is never empty; the add,
            // delete and terminal-reply code read get(0) and rely on this.
            List <PreInputModel.BillInfoListBean> list = new ArrayList<>();
            list.add(new PreInputModel.BillInfoListBean());
            preInputModel.setBillInfoList(list);
        }
        /**
         * 提单头部add
         */
        headLayout = findViewById(R.id.ll_head);
        scrollView = findViewById(R.id.scrollView);
        /**
         * 提单评论list
         */
        commentListView = findViewById(R.id.commentListView);

        // Inflated without a parent; initHeadView adds it to headLayout after binding its
        // children.
        View view = View.inflate(PreInputDataSubmitActivity2.this, R.layout.pre_intput_data_submit_message_head, null);
        initHeadView(view);

        /**
         * 提单 add 、删除、 submit
         */
        View addView = findViewById(R.id.txt_add);
        View submitView = findViewById(R.id.txt_submit);
        View deleteView = findViewById(R.id.txt_delete);
        // The list view works directly on the model's bill list, so rows added or removed through
        // getData() are the same rows the model holds.
        commentListView.setDatas(preInputModel.getBillInfoList());
        addView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        commentListView.setBlnoTextChangedListener(new CommentListView.BlnoTextChangedListener() {

            @Override
            public void onBlnoChanged(String blno) {
                // Every bill-number edit in the list refetches details with the current terminal
                // code, which is still empty until a terminal has been chosen.
                requestBlnoInfo(blno, cpCode);
            }
        });

        carTeamListView = findViewById(R.id.lv_car_team_num);
        carTeamLayout = findViewById(R.id.rl_car_team_num);
        moneyEditText = findViewById(R.id.et_input_money);
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is detached while the text is replaced with its upper-case form, so
                // the replacement does not re-enter this callback; the cursor is then put at the
                // end. Example: typing "ab" leaves "AB" with the cursor after B.
                moneyEditText.removeTextChangedListener(this);
                moneyEditText.setText(s.toString().toUpperCase());
                moneyEditText.setSelection(s.toString().length());
                moneyEditText.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty box sends the upper-cased text as a vessel query, while an emptied
                // box hides the results instead of querying.
                if (needSearch) {
                    requestType = "isNeedSearch";
                    if (!TextUtils.isEmpty(s.toString())) {
                        ApiRequests.getVesselList(appContext, 0, 10, s.toString().toUpperCase(), responseHandler, requestQueueHolder.getQueue());
                    } else {
                        carTeamLayout.setVisibility(View.GONE);
                    }
                }
                needSearch = true;

            }
        });
        carTeamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                // needSearch is cleared before setText so the "vessel/voyage" text written below
                // does not trigger another search; the listener sets it back to true.
                needSearch = false;
                vessel = vesselList.get(position).getVesselName();
                voyage = vesselList.get(position).getVoyage();
                moneyEditText.setText(vessel + "/" + voyage);
                carTeamLayout.setVisibility(View.GONE);
                // With vessel and voyage now set, the terminal lookup for this pair is started at
                // once.
                queryVoyage();
            }
        });
        secureTextView = findViewById(R.id.txt_secure);
    }

    /**
     * Binds the header views, pre-fills them in edit mode, and wires the voyage, size-type and
     * transit-port taps.
     */
    private void initHeadView(View headView) {

        serialNoView = headView.findViewById(R.id.pid_serno);
        vesselCodeView = headView.findViewById(R.id.pid_vesselcode);
        blnoView = headView.findViewById(R.id.pid_blno);
        voyageLayout = headView.findViewById(R.id.ll_voyals);
        vesselLayout = headView.findViewById(R.id.ll_vessel);
        transportLayout = headView.findViewById(R.id.ll_transport);
        sizeTypeLayout = headView.findViewById(R.id.ll_sizetypes);

        cpCodeTextView = headView.findViewById(R.id.spinner);
        sizeTypeTextView = headView.findViewById(R.id.spinner1);
        transportPortTextView = headView.findViewById(R.id.txt_transport);

        moneyEditText = headView.findViewById(R.id.et_input_money);
        destinationPortView = headView.findViewById(R.id.pid_destination_dort);

        ctnNoView = headView.findViewById(R.id.pid_ctnno);
        sealNoView = headView.findViewById(R.id.pid_sealno);

        nwLayout = headView.findViewById(R.id.ll_nw);
        tradeFlagTextView = headView.findViewById(R.id.txt_nw);

        forwarderView = headView.findViewById(R.id.pid_forwarder);
        ctnNopView = headView.findViewById(R.id.pid_ctnnop);
        ctnNopLayout = headView.findViewById(R.id.ll_ctnnop);
        ctnNopTextView = headView.findViewById(R.id.tv_ctnnop);
        headLayout.addView(headView);

        // Serial number and vessel code are never typed; they come from the model or from the
        // terminal reply. The operator label is only changed through the picker on ctnNopLayout.
        serialNoView.setEditbale(false);
        vesselCodeView.setEditbale(false);
        ctnNopTextView.setEnabled(false);
        // 如果是有数据来源，显示数据
        if (!TextUtils.isEmpty(serno)) {
            serialNoView.setText(serno);
            // Vessel and voyage are kept in fields as well as shown, because queryVoyage and the
            // confirmation dialog read the fields.
            vessel = preInputModel.getPackInfoModel().getVessel();
            voyage = preInputModel.getPackInfoModel().getVoyage();
            moneyEditText.setText(vessel + "/" + voyage);

            blnoView.setText(preInputModel.getPackInfoModel().getBlno());
            transportPortTextView.setText(preInputModel.getPackInfoModel().getTranportcode());

            sizeType = preInputModel.getPackInfoModel().getSizetype();
            sizeTypeTextView.setText(sizeType);

            destinationPortView.setText(preInputModel.getPackInfoModel().getDischargeportcode());
            // Destination and forwarder are hidden in edit mode, but requestBlnoInfo makes both
            // visible again once a bill lookup runs.
            destinationPortView.setVisibility(View.GONE);
            // Codes N and W map to their labels here and are mapped back in showConfirmSubmit, so
            // both mappings must stay in step; any other code leaves the label blank, which
            // validation then rejects.
            if ("N".equals(preInputModel.getPackInfoModel().getTradeflag())) {
                tradeFlagTextView.setText("内贸");
            } else if ("W".equals(preInputModel.getPackInfoModel().getTradeflag())) {
                tradeFlagTextView.setText("外贸");
            } else {
                tradeFlagTextView.setText("");
            }
            forwarderView.setVisibility(View.GONE);

            serialNoView.setEditbale(false);
            blnoView.setEditbale(false);
            destinationPortView.setEditbale(false);
            ctnNoView.setText(preInputModel.getPackInfoModel().getCtnno());
            sealNoView.setText(preInputModel.getPackInfoModel().getSealno());
            forwarderView.setText(preInputModel.getPackInfoModel().getForwarder());
            ctnNopView.setText(preInputModel.getPackInfoModel().getOperatorcode());
        }

        // Taps are ignored while a terminal lookup is pending, so a second request cannot
        // overwrite requestType before the first reply is read.
        voyageLayout.setOnClickListener(v -> {
            if (requesting) {
                return;
            }
            queryVoyage();
        });

        sizeTypeLayout.setOnClickListener(v -> {
            if (requesting) {
                return;
            }
            // requestType is set before the call so the reply is read as a size-type list.
            requestType = "sizeTypes";
            ApiRequests.getSizeTypes(appContext, responseHandler, requestQueueHolder.getQueue());
        });

        transportLayout.setOnClickListener(v -> {
            // Transit ports hang off the chosen terminal, so nothing can be offered until the
            // terminal label is filled.
            if (TextUtils.isEmpty(cpCodeTextView.getText().toString())) {
                showMessage("请先选择出运码头");
                return;
            }
            if (cpCodeList != null) {
                for (QuerryCpcodesResultModel model : cpCodeList) {
                    // The label has the form code + "-" + name, built the same way as in the
                    // terminal reply, so the entry is found by rebuilding that string; with no
                    // match the tap does nothing.
                    if (cpCodeTextView.getText().toString().equals(model.getCpCode() + "-" + model.getCpName())) {
                        String ports = model.getPorts();
                        if (!"".equals(ports) && ports != null) {
                            // Ports arrive as one colon-separated string; for example "P1:P2"
                            // gives a picker with P1 and P2, while a null or empty string only
                            // shows a message.
                            String[] portArray = ports.split(":");
                            final List <String> portList = new ArrayList<>();
                            for (int i = 0; i < portArray.length; i++) {
                                portList.add(portArray[i]);
                            }
                            new ListPickerDialog(PreInputDataSubmitActivity2.this, portList, new ListPickerDialog.ListPickerCallback() {
                                @Override
                                public void onItemSelected(int position) {
                                    // The picked port fills both the transit-port label and the
                                    // destination field.
                                    transportPortTextView.setText(portList.get(position));
                                    destinationPortView.setText(portList.get(position));
                                }
                            }).showList();
                            return;
                        } else {
                            showMessage("没有可选的中转港");
                            return;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // In edit mode the terminal lookup runs at once, so the terminal, vessel code and bill
        // details are reloaded for the passed vessel and voyage.
        if (!TextUtils.isEmpty(serno)) {
            queryVoyage();
        }
    }

    /**
     * Sends the vessel and voyage pair as a JSON string wrapped under a "data" key; the reply
     * lists the terminals serving that call.
     */
    private void queryVoyage() {
        if (!"".equals(vessel) && vessel != null && !"".equals(voyage) && voyage != null) {
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("vesseleName", vessel);
                jsonObject1.put("voyage", voyage);
                requestType = "voyage";
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("data", jsonObject1.toString());
                // Set only after both JSON puts succeed, so a failed build leaves the guard as it
                // was; it is cleared in the voyage or bill reply.
                requesting = true;
                ApiRequests.getCpCodeInfo(appContext, jsonObject2, responseHandler, requestQueueHolder.getQueue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add:
                PreInputModel.BillInfoListBean bean = new PreInputModel.BillInfoListBean();
                List <PreInputModel.BillInfoListBean> commentList = commentListView.getData();
                if (commentList.size() >= 1) {
                    // New entries need the main bill number, since every row number is derived
                    // from it; in edit mode the field is read-only and already filled.
                    if (TextUtils.isEmpty(serno) && TextUtils.isEmpty(blnoView.getContent())) {
                        showMessage("请输入主提单号");
                        return;
                    }

                    // 当前行
                    PreInputModel.BillInfoListBean rearBilnoInfo = commentList.get(commentList.size() - 1);
                    // If the last row has no number yet, it is numbered first and the new row is
                    // derived from it. Example: one blank row gets incrementLabel("", main), and
                    // the new row gets incrementLabel of that result.
                    if (TextUtils.isEmpty(rearBilnoInfo.getBlno())) {
                        rearBilnoInfo.setBlno(ColumnLabels.incrementLabel("", blnoView.getContent()));
                        bean.setBlno(ColumnLabels.incrementLabel(rearBilnoInfo.getBlno(), blnoView.getContent()));
                    } else {
                        bean.setBlno(ColumnLabels.incrementLabel(rearBilnoInfo.getBlno(), blnoView.getContent()));
                    }

                } else {
                    if (TextUtils.isEmpty(serno) && TextUtils.isEmpty(blnoView.getContent())) {
                        showMessage("请先输入提单号");
                        return;
                    }
                    // With no rows at all, the first row's number is derived from an empty
                    // previous label.
                    bean.setBlno(ColumnLabels.incrementLabel("", blnoView.getContent()));
                }
                commentList.add(bean);
                commentListView.setDatas(commentList);
                // The scroll is posted instead of run directly, so it happens after the current
                // click handling and can reach the row just added.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
            case R.id.txt_submit:
                validateAndSubmit();
                break;
            case R.id.txt_delete:
                List <PreInputModel.BillInfoListBean> dataArray = commentListView.getData();
                if (dataArray.size() > 1) {
                    List <PreInputModel.BillInfoListBean> temp = new ArrayList<>();
                    // 全部选中时不能删除
                    boolean canNotDelete = true;
                    for (PreInputModel.BillInfoListBean commentModel : dataArray) {
                        if (commentModel.isSelect()) {
                            temp.add(commentModel);
                        } else {
                            canNotDelete = false;
                        }
                    }
                    if (canNotDelete) {
                        showMessage("至少保留一行");
                    } else {
                        if (temp.size() > 0) {
                            dataArray.removeAll(temp);
                            commentListView.setDatas(dataArray);
                            // After a deletion the first remaining row's bill is looked up again.
                            // Example: with three rows and rows two and three selected, both are
                            // removed and row one is queried.
                            requestBlnoInfo(dataArray.get(0).getBlno(), cpCode);
                        } else {
                            showMessage("请选择要删除的行");
                        }
                    }
                } else {
                    showMessage("至少保留一行");
                }
                break;
            default:
        }

    }

    /**
     * 校验数据
     */
    private void validateAndSubmit() {
        // Checks run in screen order, and the first failure shows its message and stops; later
        // fields are not looked at.
        if (TextUtils.isEmpty(moneyEditText.getText().toString())) {
            showMessage("请输入船名航次");
            return;
        }
        if (!checkFieldFilled(blnoView, "请输入提单号")) {
            return;
        }
        if (TextUtils.isEmpty(cpCodeTextView.getText().toString())) {
            showMessage("请选择出运码头");
            return;
        }
        if (TextUtils.isEmpty(transportPortTextView.getText().toString())) {
            showMessage("请选择中转港");
            return;
        }
        if (!checkFieldFilled(destinationPortView, "请输入目的港")) {
            return;
        }
        if (!checkFieldFilled(ctnNoView, "请输入箱号")) {
            return;
        }
        if (!checkFieldFilled(sealNoView, "请输入铅封")) {
            return;
        }
        if (TextUtils.isEmpty(sizeType)) {
            showMessage("请选择箱型尺寸");
            return;
        }
        if (TextUtils.isEmpty(tradeFlagTextView.getText())) {
            showMessage("请选择内外贸");
            return;
        }
        if (!checkFieldFilled(forwarderView, "请输入货代结算代码")) {
            return;
        }
        // The operator can come from either of two views, depending on how many operators the bill
        // reply returned.
        if (isOperatorEmpty()) {
            showMessage("请输入箱经营人");
            return;
        }
        List <PreInputModel.BillInfoListBean> dataList = commentListView.getData();

        boolean isComplete = true;
        // Each row needs a number, package count, gross weight and measurement. The first row that
        // fails decides the outcome: an incomplete row breaks out with the general message, while
        // a complete row lacking goods text returns with the goods message.
        for (PreInputModel.BillInfoListBean billInfoList : dataList) {
            if (TextUtils.isEmpty(billInfoList.getBlno()) || TextUtils.isEmpty(billInfoList.getCtnpackagenum())
                    || TextUtils.isEmpty(billInfoList.getGrossweight()) || TextUtils.isEmpty(billInfoList.getMeasurement())) {
                isComplete = false;
                break;
            }
            // Only for these five terminal codes is a goods description required on every row.
            if (cpCode.equalsIgnoreCase("CNDMY") || cpCode.equalsIgnoreCase("CNDTU") || cpCode.equalsIgnoreCase("CNLMG")
                    || cpCode.equalsIgnoreCase("CNWNZ") || cpCode.equalsIgnoreCase("CNWZO")) {
                if (billInfoList.getCargodesc2() == null || "".equals(billInfoList.getCargodesc2().toString())) {
                    showMessage("货品名不能为空，请维护货品名！");
                    return;
                }
            }
        }
        dataList.get(0).getBlno();
        if (isComplete) {
            // Local checks pass here, and the flow then continues asynchronously in the "box"
            // reply.
            checkBoxNo();
        } else {
            showMessage("分票信息尚有未完成的信息");
        }
    }

    /**
     * 检查字段是否非空
     *
     * @param pIDV         输入组件
     * @param emptyMessage 如果该字段为空提示
     * @return 非空状态 或者 不非空状态
     */
    private boolean checkFieldFilled(PreInputDataView pIDV, String emptyMessage) {
        // Only plain spaces are stripped, so a value of spaces alone counts as empty while tabs or
        // other whitespace do not.
        if (TextUtils.isEmpty(pIDV.getContent().replace(" ", ""))) {
            showMessage(emptyMessage);
            return false;
        }
        return true;
    }

    /**
     * 箱号是否合法
     */
    private void checkBoxNo() {
        // The reply decides whether the confirmation dialog opens directly or after a warning.
        requestType = "box";
        ApiRequests.checkCtnNo(appContext, ctnNoView.getContent(), responseHandler, requestQueueHolder.getQueue());
    }

    private boolean isOperatorEmpty() {
        // The edit view holds the operator when at most one operator was returned; otherwise it is
        // hidden and the picker label holds the choice.
        if (ctnNopView.getVisibility() == View.VISIBLE) {
            return TextUtils.isEmpty(ctnNopView.getContent());
        }
        return TextUtils.isEmpty(ctnNopTextView.getText());

    }

    // 显示是否提交数据对话框
    private void showConfirmSubmit() {
        // Builds the whole payload first, then shows it for confirmation; nothing is sent until
        // the right-hand button is pressed.
        final InputDataSubmitJson submitJson = new InputDataSubmitJson();
        InputDataSubmitJson.PackInfoModelBean packInfoModel = new InputDataSubmitJson.PackInfoModelBean();
        packInfoModel.setSerialSequence(serialNoView.getContent());
        packInfoModel.setVessel(vessel);
        packInfoModel.setVoyage(voyage);
        packInfoModel.setBlno(blnoView.getContent());

        // The text is "code-name" as built from cpCodeList. A single part sends the code only. Only
        // the first "-" splits, so a name that itself contains "-" stays whole.
        String[] cpcodes = cpCodeTextView.getText().toString().split("-", 2);
        if (cpcodes.length == 2) {
            packInfoModel.setCpcode(cpcodes[0]);
            packInfoModel.setCpName(cpcodes[1]);
        } else if (cpcodes.length == 1) {
            packInfoModel.setCpcode(cpcodes[0]);
        } else {
            showMessage("出运码头不能为空");
            return;
        }

        packInfoModel.setTranportcode(transportPortTextView.getText().toString());
        packInfoModel.setDischargeportcode(destinationPortView.getContent());
        packInfoModel.setCtnno(ctnNoView.getContent());
        packInfoModel.setSealno(sealNoView.getContent());
        packInfoModel.setSizetype(sizeType);
        // Forwarder text is "code-desc" as written by the bill reply. "F1-Desc" gives code F1 and
        // desc Desc; "F1-" gives just F1, because split drops trailing empty parts; text with two
        // or more dashes gives three or more parts and ends here with the forwarder message.
        String[] forwarderTemp = forwarderView.getContent().split("-");
        if (forwarderTemp.length == 2) {
            packInfoModel.setForwarder(forwarderTemp[0]);
            packInfoModel.setForwarderDesc(forwarderTemp[1]);
        } else if (forwarderTemp.length == 1) {
            packInfoModel.setForwarder(forwarderTemp[0]);
        } else {
            showMessage("货代不能为空");
            return;
        }

        String ctnNopContent;
        if (ctnNopView.getVisibility() == View.VISIBLE) {
            ctnNopContent = ctnNopView.getContent();
        } else {
            ctnNopContent = ctnNopTextView.getText().toString();
        }
        if (TextUtils.isEmpty(ctnNopContent)) {
            showMessage("箱经营人不能为空");
            return;
        }
        // Only the part before the first dash is sent; for example "OP-Name" sends OP.
        packInfoModel.setOperatorcode(ctnNopContent.split("-")[0]);
        // Every submission from this screen carries the I/O flag "O".
        packInfoModel.setIoflag("O");
        packInfoModel.setVesselcode(vesselCodeView.getContent());

        // Maps the label back to its code; a label that is neither leaves the trade flag unset.
        if ("内贸".equals(tradeFlagTextView.getText())) {
            packInfoModel.setTradeflag("N");
        } else if ("外贸".equals(tradeFlagTextView.getText())) {
            packInfoModel.setTradeflag("W");
        }
        List <InputDataSubmitJson.BillInfoListBean> billInfoListBeans = new ArrayList<>();
        List <PreInputModel.BillInfoListBean> dataArray = commentListView.getData();

        for (int i = 0; i < dataArray.size(); i++) {
            InputDataSubmitJson.BillInfoListBean bean = new InputDataSubmitJson.BillInfoListBean();
            PreInputModel.BillInfoListBean commentModel = (PreInputModel.BillInfoListBean) dataArray.get(i);
            bean.setBlno(commentModel.getBlno());
            bean.setCtnpackagenum(commentModel.getCtnpackagenum());
            bean.setGrossweight(commentModel.getGrossweight());
            bean.setMeasurement(commentModel.getMeasurement());
            // A null goods description is sent as an empty string, so the field is always present
            // in each row.
            bean.setCargodesc2(commentModel.getCargodesc2() == null ? "" : commentModel.getCargodesc2().toString());
            billInfoListBeans.add(bean);
        }
        submitJson.setPackInfoModel(packInfoModel);
        submitJson.setBillInfoList(billInfoListBeans);
        // preEntryFlag is sent exactly as the field holds it.
        submitJson.setPreEntryFlag(preEntryFlag);

        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleText("请核对以下信息，核对无误后点确定");
        StringBuffer sb = new StringBuffer();
        sb.append("\n船名：" + vessel);
        sb.append("\n航次：" + voyage);
        sb.append("\n中转港：" + transportPortTextView.getText().toString());
        sb.append("\n\n            分票信息");
        for (PreInputModel.BillInfoListBean info : dataArray) {
            sb.append("\n提单号" + info.getBlno());
            sb.append("\n件：" + info.getCtnpackagenum() + "     毛：" + info.getGrossweight() + "     体：" + info.getMeasurement());
            // For the five listed terminal codes the goods text is appended to the same line as
            // the count, weight and measurement figures.
            if (cpCode.equalsIgnoreCase("CNDMY") || cpCode.equalsIgnoreCase("CNDTU") || cpCode.equalsIgnoreCase("CNLMG")
                    || cpCode.equalsIgnoreCase("CNWNZ") || cpCode.equalsIgnoreCase("CNWZO")) {
                sb.append("货：" + info.getCargodesc2());// 货品名
            }
        }
        dialog.setContentText(sb.toString());
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is serialized with fastjson and sent as a string under "data";
                // requestType is set first so the reply is read as a submit result.
                requestType = "submit";
                JSONObject jsonObject1 = new JSONObject();
                String packInfo = JSON.toJSONString(submitJson);
                try {
                    jsonObject1.put("data", packInfo);
                    ApiRequests.applyPackInfo(appContext, jsonObject1, responseHandler, requestQueueHolder.getQueue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog closes whether or not the request could be built.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onErrorResponse(int reqType, int code, String message) {
    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        // Returns false for every result.
        return false;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onServerResponse(int reqType, int code, String result) {
        // Replies are told apart by the requestType field, not the reqType argument. Each body is
        // JSON whose errorNo is "000000" on success, with errorMsg shown otherwise.
        if ("submit".equals(requestType)) {// 数据提交结果
            try {
                JSONObject jsonObject = new JSONObject(result);
                // On success the server message is shown and the screen closes; any other code,
                // including W91000, only shows the message.
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    Logger6.e(appContext, jsonObject.toString() + "");
                    showMessage(jsonObject.getString("errorMsg"));
                    finish();
                } else if ("W91000".equals(jsonObject.getString("errorNo"))) {
                    showMessage(jsonObject.getString("errorMsg"));

                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("voyage".equals(requestType)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    Logger6.e(appContext, jsonObject.toString() + "");
                    String data = jsonObject.getString("data");
                    cpCodeList = JSON.parseArray(data, QuerryCpcodesResultModel.class);// 解析cp码
                    // With exactly one terminal it is chosen without asking.
                    if (cpCodeList.size() == 1) {
                        cpCode = cpCodeList.get(0).getCpCode();
                        commentListView.setCpCode(cpCode);
                        cpCodeTextView.setText(cpCodeList.get(0).getCpCode() + "-" + cpCodeList.get(0).getCpName());
                        // For a new entry the transit port, operator and forwarder are cleared,
                        // because they belonged to the previously chosen terminal.
                        if (TextUtils.isEmpty(serno)) {
                            transportPortTextView.setText("");
                            ctnNopView.setText("");
                            forwarderView.setText("");
                        }
                        vesselCodeView.setText(cpCodeList.get(0).getVesselCode());
                        // When a main bill number exists, requesting stays true through the
                        // chained bill lookup and is only cleared by its reply.
                        if (!TextUtils.isEmpty(blnoView.getContent())) {
                            requestBlnoInfo(commentListView.getData().get(0).getBlno(), cpCode);
                        } else {
                            requesting = false;
                        }
                    } else {
                        // With several terminals a picker of "code-name" labels is shown, and the
                        // code is taken back from the part before the first dash.
                        final List <String> cpCodeNames = new ArrayList<>();
                        for (QuerryCpcodesResultModel model : cpCodeList) {
                            cpCodeNames.add(model.getCpCode() + "-" + model.getCpName());
                        }
                        new ListPickerDialog(this, cpCodeNames, new ListPickerDialog.ListPickerCallback() {
                            @Override
                            public void onItemSelected(int position) {
                                String[] cpcodes = cpCodeNames.get(position).split("-");
                                cpCode = cpcodes[0];
                                commentListView.setCpCode(cpcodes[0]);
                                cpCodeTextView.setText(cpCodeNames.get(position));
                                // The same position indexes cpCodeNames and cpCodeList, because
                                // the names were built in list order.
                                vesselCodeView.setText(cpCodeList.get(position).getVesselCode());
                                if (TextUtils.isEmpty(serno)) {
                                    transportPortTextView.setText("");
                                    ctnNopView.setText("");
                                    forwarderView.setText("");
                                }
                                if (!TextUtils.isEmpty(blnoView.getContent())) {
                                    requestBlnoInfo(commentListView.getData().get(0).getBlno(), cpCode);
                                }
                            }
                        }).showList();
                        // The guard is released as soon as the picker is shown, before the user
                        // has picked anything.
                        requesting = false;
                    }
                } else {
                    requesting = false;
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                requesting = false;
                e.printStackTrace();
            }
        } else if ("sizeTypes".equals(requestType)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    Logger6.e(appContext, jsonObject.toString() + "");
                    String data = jsonObject.getString("data");
                    sizeTypeList = JSON.parseArray(data, String.class);
                    // A single size type is chosen without asking and drawn in grey.
                    if (sizeTypeList.size() == 1) {
                        sizeTypeTextView.setText(sizeTypeList.get(0));
                        sizeTypeTextView.setTextColor(getResources().getColor(R.color.gray1));
                        sizeType = sizeTypeList.get(0);

                    } else {
                        new ListPickerDialog(this, sizeTypeList, new ListPickerDialog.ListPickerCallback() {
                            @Override
                            public void onItemSelected(int position) {
                                sizeTypeTextView.setText(sizeTypeList.get(position));
                                sizeType = sizeTypeList.get(position);
                            }
                        }).showList();
                    }
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("blno".equals(requestType)) {
            // The guard is released first, and operator and forwarder are cleared, so values from
            // an earlier bill do not remain if this reply fails or has no data.
            requesting = false;
            try {
                ctnNopView.setText("");
                forwarderView.setText("");

                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("errorNo");
                if ("000000".equals(status)) {// 获取到了数据
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A reply without a data object leaves the operator and forwarder cleared.
                    if (data == null) {
                        return;
                    }
                    String ctnop = data.optString("ctnop");

                    final List <String> ctnopList = JSON.parseArray(ctnop, String.class);
                    if (ctnopList != null) {
                        // With several operators the hidden edit view gives way to a picker label
                        // preset to the first, and a dialog lists them all.
                        if (ctnopList.size() > 1) {
                            ctnNopLayout.setVisibility(View.VISIBLE);
                            ctnNopView.setVisibility(View.GONE);
                            ctnNopTextView.setText(ctnopList.get(0));
                            ctnNopLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ListPickerDialog(PreInputDataSubmitActivity2.this, ctnopList, new ListPickerDialog.ListPickerCallback() {
                                        @Override
                                        public void onItemSelected(int position) {
                                            ctnNopTextView.setText(ctnopList.get(position));
                                        }
                                    }).showList();
                                }
                            });
                            // The names are joined with commas, with no comma after the last; for
                            // example ["A","B"] becomes "…具体为 A,B 请自行选择！".
                            StringBuilder sb = new StringBuilder();
                            sb.append("该提（运）单对应多个箱主，具体为 ");
                            for (int i = 0; i < ctnopList.size(); i++) {
                                if (i == ctnopList.size() - 1) {
                                    sb.append(ctnopList.get(i));
                                } else {
                                    sb.append(ctnopList.get(i));
                                    sb.append(",");
                                }
                            }
                            sb.append(" 请自行选择！");
                            MessageDialog dialog = new MessageDialog(this);
                            dialog.setMessageText(sb.toString());
                            dialog.setConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The dialog cannot be dismissed by back or outside taps; only its
                            // confirm button closes it.
                            dialog.setCancelable(false);
                            dialog.show();// 箱经营人弹窗提示
                        } else {
                            // With one operator it is filled in; with an empty list the field
                            // stays blank.
                            ctnNopLayout.setVisibility(View.GONE);
                            ctnNopView.setVisibility(View.VISIBLE);
                            ctnNopView.setText(ctnopList.isEmpty() ? "" : ctnopList.get(0));// 箱经营人默认是列表第一个
                        }
                    }

                    // Only the first trade-flag entry is used, and only for the five listed
                    // terminal codes; other terminals keep the current label.
                    List <String> tradeFlag = JSON.parseArray(data.optString("tradeFlag"), String.class);
                    if (tradeFlag != null && tradeFlag.size() > 0) {
                        String trade = tradeFlag.get(0);
                        if (cpCode.equalsIgnoreCase("CNDMY") || cpCode.equalsIgnoreCase("CNDTU") || cpCode.equalsIgnoreCase("CNLMG")
                                || cpCode.equalsIgnoreCase("CNWNZ") || cpCode.equalsIgnoreCase("CNWZO")) {
                            if ("N".equals(trade)) {
                                tradeFlagTextView.setText("内贸");
                            } else if ("W".equals(trade)) {
                                tradeFlagTextView.setText("外贸");

                            } else {
                                tradeFlagTextView.setText("");
                            }
                        }
                    }
                    // getString throws JSONException when "forwarder" is missing, which ends this
                    // branch with the field still cleared.
                    String forwarder = data.getString("forwarder");
                    String forwarderDesc = "";
                    // The description is optional and is only read when DateUtils2.toMap reports
                    // the key.
                    if (DateUtils2.toMap(data).containsKey("forwarderDesc")) {
                        forwarderDesc = data.getString("forwarderDesc");
                    }
                    // Stored as "code-desc", the form that showConfirmSubmit splits back apart.
                    forwarderView.setText(forwarder + "-" + forwarderDesc);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("box".equals(requestType)) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    // The boolean data says whether the container number passes the server's rule.
                    if (jsonObject.getBoolean("data")) {
                        showConfirmSubmit();// 符合规则
                    } else {
                        // A number that fails the rule can still be submitted, but only after the
                        // user explicitly confirms.
                        final ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setTitleText("提示");
                        dialog.setMessageText("箱号不符合规则,是否要继续提交？");
                        dialog.setLeftText("取消");
                        dialog.setRightText("确定");
                        dialog.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showConfirmSubmit();// 箱号不合法，仍然提交
                            }
                        });
                        dialog.show();
                    }
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("isNeedSearch".equals(requestType)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    // The vessel list is wrapped twice: the outer data is a JSON string whose own
                    // data field holds the vessel array.
                    String data = jsonObject.getString("data");
                    JSONObject dataObject = new JSONObject(data);
                    String dataResult = dataObject.getString("data");
                    if (!TextUtils.isEmpty(dataResult)) {
                        vesselList = JSON.parseArray(dataResult, VesselModel.class);
                        // An empty result hides the drop-down; otherwise a new adapter is built
                        // for the fresh list on each reply.
                        if (vesselList.size() == 0) {
                            carTeamLayout.setVisibility(View.GONE);
                        } else {
                            carTeamLayout.setVisibility(View.VISIBLE);
                            vesselAdapter = new VesselListAdapter(PreInputDataSubmitActivity2.this, vesselList);
                            carTeamListView.setAdapter(vesselAdapter);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // 提单查询
    private void requestBlnoInfo(String blno, String cpcode) {
        // cpcode must not be null, since equalsIgnoreCase is called on it. For the five listed
        // codes the operator and forwarder are cleared and made editable for hand entry; for
        // others they stay read-only and are filled from the reply.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cpCode", cpcode);
            jsonObject.put("blno", blno);
            if (cpcode.equalsIgnoreCase("CNDMY") || cpcode.equalsIgnoreCase("CNDTU") || cpcode.equalsIgnoreCase("CNLMG")
                    || cpcode.equalsIgnoreCase("CNWNZ") || cpcode.equalsIgnoreCase("CNWZO")) {
                ctnNopView.setText("");
                forwarderView.setText("");
                ctnNopView.setEditbale(true);
                forwarderView.setEditbale(true);
            } else {
                ctnNopView.setEditbale(false);
                forwarderView.setEditbale(false);
            }
            // Set before the call so the reply is read as bill details.
            requestType = "blno";
            JSONObject json = new JSONObject();
            json.put("data", jsonObject.toString());
            ApiRequests.getForwarderInfo(appContext, json, responseHandler, requestQueueHolder.getQueue());

            // Both fields are made visible after the request is queued, even if edit mode had
            // hidden them.
            ctnNopView.setVisibility(View.VISIBLE);
            forwarderView.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // A failure to build the request releases the guard, so a chained lookup cannot leave
            // the screen blocked.
            requesting = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onScreenshot() {
        // The warning label stays visible for the rest of the screen's life once any capture is
        // reported.
        secureTextView.setVisibility(View.VISIBLE);
        ToastUtils3.show(this, "系统检测到你截屏了");
    }

    @Override
    public void onScreenRecord() {
        secureTextView.setVisibility(View.VISIBLE);
        ToastUtils3.show(this, "系统检测到你录屏了");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_pre_intput_data_submit2);
        // Registered against the application instance and paired with unregister in onDestroy, so
        // callbacks stop once the screen is gone.
        ScreenshotMonitor.ScreenshotListener.register(MyApplication.getInstance(), this);
    }

    @Override
    public void onDestroy() {
        ScreenshotMonitor.ScreenshotListener.unregister();
        MyApplication.getInstance();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added again on every resume; with FLAG_SECURE the window content is kept out of
        // screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onActivityResult(int requetCode, int resultCode, Intent data) {
        super.onActivityResult(requetCode, resultCode, data);
        // When a screen started with this request code reports a change, the flag is passed on as
        // RESULT_OK and this screen closes as well, so the caller learns of it too.
        if (requetCode == PreHisDataAdapter.REQUEST_CODE) {
            if (data == null) {
                return;
            }
            boolean isChange = data.getBooleanExtra("change", false);
            if (isChange) {// 如果有过修改，返回修改结果
                Intent intent = new Intent();
                intent.putExtra("change", true);
                setResult(RESULT_OK, intent);
                PreInputDataSubmitActivity2.this.finish();
            }
        }
    }
}
