/*
 * Runs a form for a pre-input pack record: a header of vessel, voyage, bill, terminal, port,
 * container and party fields above a list of bill rows, sent to the server after a
 * container-number check. A non-empty serial extra puts it in edit mode, where the header is
 * filled from a passed model, most fields are locked, and a voyage lookup runs at start. Each
 * request method stores its kind in requestType before sending, and onServerResponse routes every
 * reply by that field. The voyage reply picks the terminal and can chain a bill lookup that fills
 * forwarder and operator, while the submitting flag blocks new voyage lookups until that chain
 * ends.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InputDataSubmitJson;
import com.melvavio.nbport.model.PreInputModel;
import com.melvavio.nbport.model.QuerryCpcodesResultModel;
import com.melvavio.nbport.view.PreInputDataView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.BillInfoAdapter;
import unnamed.ColumnLabels;
import unnamed.ConfirmDialog;
import unnamed.ListPickerDialog;
import unnamed.Logger6;

public class PreInputDataSubmitActivity extends BaseActivity2 {
    /**
     * Read from the serno extra; any non-empty value switches every branch below into edit mode,
     * and an empty or absent one means a new record.
     */
    public String serialNo;
    /**
     * Kind of the most recent request sent, one of voyage, blno, box or submit; each request
     * method sets it just before sending and onServerResponse reads it.
     */
    public String requestType;
    /**
     * Terminal list from the last successful voyage reply, in server order; null until then, in
     * which case the transport picker does nothing.
     */
    public List<QuerryCpcodesResultModel> cpCodeResults;
    /**
     * Holds the header form as its list header, with the bill rows below it.
     */
    public ListView messageListView;
    public PreInputDataView serialNoView;
    public PreInputDataView vesselView;
    public PreInputDataView voyageView;
    public PreInputDataView blnoView;
    public LinearLayout voyageLayout;
    public TextView cpCodeView;
    public TextView transportView;
    public PreInputDataView destinationPortView;
    public PreInputDataView ctnnoView;
    public PreInputDataView sealnoView;
    public PreInputDataView sizetypeView;
    public PreInputDataView forwarderView;
    public PreInputDataView operatorView;
    public TextView tradeFlagView;
    public LinearLayout tradeFlagLayout;
    public PreInputDataView vesselCodeView;

    /**
     * In edit mode the model passed in the extras, read for pack info; otherwise a new model
     * seeded with one empty bill row. The adapter is built on its bill list.
     */
    public PreInputModel packModel;
    public BillInfoAdapter billAdapter;
    /**
     * True from the start of a voyage lookup until its chain ends; while true, taps on the voyage
     * row are ignored.
     */
    public boolean submitting;

    @Override
    public void initViews() {
        setTitleBar("无纸化预录入", true);
        bundle = getIntent().getExtras();
        serialNo = bundle.getString("serno");
        packModel = new PreInputModel();
        // A serial means an existing record, so the model comes from the extras; otherwise one
        // empty bill row is seeded so the list starts with a row, which the add handler needs
        // because it reads the last row.
        if(!TextUtils.isEmpty(serialNo)) {
            packModel = (PreInputModel) bundle.getSerializable("model");
        }else {
            List<PreInputModel.BillInfoListBean> bills = new ArrayList<>();
            bills.add(new PreInputModel.BillInfoListBean());
            packModel.setBillInfoList(bills);
        }
        messageListView = findViewById(R.id.lv_message);
        View view = View.inflate(this, R.layout.pre_intput_data_submit_message_head, null);
        // The header is wired up and added to the list here, before setAdapter below; older
        // ListView versions require header views to be added before the adapter is set.
        initHeaderViews(view);
        View add = findViewById(R.id.txt_add);
        View submit = findViewById(R.id.txt_submit);
        View delete = findViewById(R.id.txt_delete);
        billAdapter = new BillInfoAdapter(this, packModel.getBillInfoList());
        messageListView.setAdapter(billAdapter);
        add.setOnClickListener(this);
        submit.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    public final void initHeaderViews(View view) {
        serialNoView = view.findViewById(R.id.pid_serno);
        vesselView = view.findViewById(R.id.pid_vessel);
        voyageView = view.findViewById(R.id.pid_voyage);
        sizetypeView = view.findViewById(R.id.pid_sizetype);
        vesselCodeView = view.findViewById(R.id.pid_vesselcode);
        blnoView = view.findViewById(R.id.pid_blno);
        voyageLayout = view.findViewById(R.id.ll_voyals);
        LinearLayout transportLayout = view.findViewById(R.id.ll_transport);
        cpCodeView = view.findViewById(R.id.spinner);
        transportView = view.findViewById(R.id.txt_transport);
        destinationPortView = view.findViewById(R.id.pid_destination_dort);
        ctnnoView = view.findViewById(R.id.pid_ctnno);
        sealnoView = view.findViewById(R.id.pid_sealno);
        tradeFlagLayout = view.findViewById(R.id.ll_nw);
        tradeFlagView = view.findViewById(R.id.txt_nw);
        forwarderView = view.findViewById(R.id.pid_forwarder);
        operatorView = view.findViewById(R.id.pid_ctnnop);
        messageListView.addHeaderView(view);
        // These four fields are filled from lookups rather than typed, so they are read-only in
        // both modes; edit mode locks more below.
        serialNoView.setEditbale(false);
        vesselCodeView.setEditbale(false);
        forwarderView.setEditbale(false);
        operatorView.setEditbale(false);
        // Edit mode fills the header from the stored pack info and hides vessel code, destination
        // port, trade flag and forwarder, whose values are still read on submit.
        if(!TextUtils.isEmpty(serialNo)) {
            serialNoView.setText(serialNo);
            vesselView.setText(packModel.getPackInfoModel().getVessel());
            vesselCodeView.setText(packModel.getPackInfoModel().getVesselcode());
            vesselCodeView.setVisibility(View.GONE);
            voyageView.setText(packModel.getPackInfoModel().getVoyage());
            blnoView.setText(packModel.getPackInfoModel().getBlno());
            transportView.setText(packModel.getPackInfoModel().getTranportcode());
            transportView.setTextColor(getResources().getColor(R.color.gray1));
            destinationPortView.setText(packModel.getPackInfoModel().getDischargeportcode());
            destinationPortView.setVisibility(View.GONE);
            // The stored flag N or W is shown as the label the trade picker uses for it; any other
            // value leaves the label empty.
            if("N".equals(packModel.getPackInfoModel().getTradeflag())) {
                tradeFlagView.setText("内贸");
            }else if("W".equals(packModel.getPackInfoModel().getTradeflag())) {
                tradeFlagView.setText("外贸");
            }
            tradeFlagLayout.setVisibility(View.GONE);
            forwarderView.setVisibility(View.GONE);
            serialNoView.setEditbale(false);
            vesselView.setEditbale(false);
            voyageView.setEditbale(false);
            blnoView.setEditbale(false);
            sizetypeView.setEditbale(false);
            destinationPortView.setEditbale(false);
            ctnnoView.setText(packModel.getPackInfoModel().getCtnno());
            sealnoView.setText(packModel.getPackInfoModel().getSealno());
            sizetypeView.setText(packModel.getPackInfoModel().getSizetype());
        }
        tradeFlagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trade flag is fixed in edit mode, so the picker opens only for a new record.
                if(!TextUtils.isEmpty(serialNo)) {
                    return;
                }
                final List<String> options = new ArrayList<String>();
                options.add("内贸");
                options.add("外贸");
                new ListPickerDialog(PreInputDataSubmitActivity.this, options, new ListPickerDialog.ListPickerCallback() {
                    @Override
                    public void onItemSelected(int which) {
                        tradeFlagView.setText(options.get(which));
                    }
                }).showPicker();

            }
        });
        voyageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a lookup chain runs, so overlapping voyage requests
                // cannot overwrite the shared requestType.
                if (submitting)
                    return;
                requestVoyage();
            }
        });
        transportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(serialNo)) {
                    return;
                }
                // The ports depend on the terminal, so a terminal must be chosen first.
                if (TextUtils.isEmpty(cpCodeView.getText().toString())) {
                    showToast("请先选择出运码头");
                    return;
                }
                if (cpCodeResults != null) {
                    for (QuerryCpcodesResultModel cpCode : cpCodeResults) {
                        // The chosen terminal is found by rebuilding its code-name label; its
                        // ports string is colon-separated, so a ports value of "P1:P2" offers P1
                        // and P2.
                        if (cpCodeView.getText().toString().equals(cpCode.getCpCode() + "-" + cpCode.getCpName())) {
                            String[] ports = cpCode.getPorts().split(":");
                            final List<String> portsList = new ArrayList<String>();
                            for (int i = 0; i < ports.length; i++) {
                                portsList.add(ports[i]);
                            }
                            new ListPickerDialog(PreInputDataSubmitActivity.this, portsList, new ListPickerDialog.ListPickerCallback() {
                                @Override
                                public void onItemSelected(int which) {
                                    transportView.setText(portsList.get(which));
                                }
                            }).showPicker();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Only checks the container number; the box branch of onServerResponse submits when the
     * reply's data is true, or after the user confirms.
     */
    public final void requestBoxCheck() {
        requestType = "box";
        ApiRequests.checkCtnNo(context, ctnnoView.getContent(), handler, requestQueues.getRequestQueue());
    }

    /**
     * Returns false after showing the hint when the field's content is empty, so callers stop at
     * the first missing field.
     */
    public final boolean checkFilled(PreInputDataView view, String hint) {
        if(TextUtils.isEmpty(view.getContent())) {
            showToast(hint);
            return false;
        }
        return true;
    }

    /**
     * Needs vessel and voyage; the inner object is sent as a JSON string under data, not as a
     * nested object.
     */
    public final void requestVoyage() {
        if (!checkFilled(vesselView, "请输入航名"))
            return;
        if (!checkFilled(voyageView, "请输入航次"))
            return;
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("vesseleName", vesselView.getContent());
            jsonData.put("voyage", voyageView.getContent());
            requestType = "voyage";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", jsonData.toString());
            // Cleared when the voyage result ends the chain, when the lookup fails, or after
            // the follow-up blno request answers.
            submitting = true;
            ApiRequests.getCpCodeInfo(context, jsonObject, handler, requestQueues.getRequestQueue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the submission from the header fields and every bill row; it is reached only from the
     * container-check reply, after validateAndSubmit has passed.
     */
    public final void submitPackInfo() {
        InputDataSubmitJson resultData = new InputDataSubmitJson();
        // This local shadows the field; this.packModel below is the loaded model, read in edit
        // mode for vessel code and trade flag.
        InputDataSubmitJson.PackInfoModelBean packModel = new InputDataSubmitJson.PackInfoModelBean();
        packModel.setSerialSequence(serialNoView.getContent());
        packModel.setVessel(vesselView.getContent());
        packModel.setVoyage(voyageView.getContent());
        packModel.setBlno(blnoView.getContent());
        // The terminal text has the form "code-name", built in the voyage response. For example
        // "AB-East" gives cpcode "AB" and cpName "East". Only the first '-' splits, so a name
        // containing '-' stays whole.
        String[] cpCodes = cpCodeView.getText().toString().split("-", 2);
        packModel.setCpcode(cpCodes[0]);
        packModel.setCpName(cpCodes[1]);
        packModel.setTranportcode(transportView.getText().toString());
        packModel.setDischargeportcode(destinationPortView.getContent());
        packModel.setCtnno(ctnnoView.getContent());
        packModel.setSealno(sealnoView.getContent());
        packModel.setSizetype(sizetypeView.getContent());
        // Forwarder text is normally "code-desc" as the bill lookup writes it. "F1-Desc" splits
        // into two parts and sets both; "F1" sets only the code; any other count, such as "A-B-C",
        // or "-" which splits to no parts, shows a toast and sends nothing.
        String[] forwarders = forwarderView.getContent().split("-");
        if(forwarders.length == 2) {
            packModel.setForwarder(forwarders[0]);
            packModel.setForwarderDesc(forwarders[1]);
        }else if(forwarders.length == 1) {
            packModel.setForwarder(forwarders[0]);
        }else {
            showToast("货代不能为空");
            return;
        }
        // Operator text is also "code-desc"; the first part is the code and the second the name,
        // so "OP-Line-X" sends OP and Line and drops X.
        String[] operators = operatorView.getContent().split("-");
        packModel.setOperatorcode(operators[0]);
        if(operators.length > 1) {
            packModel.setOperator(operators[1]);
        }
        packModel.setIoflag("O");
        // Edit mode reuses the stored vessel code and trade flag, since those fields are hidden; a
        // new record takes the vessel code from the voyage lookup and maps the two picker labels
        // to N and W.
        if(!TextUtils.isEmpty(serialNo)) {
            packModel.setVesselcode(this.packModel.getPackInfoModel().getVesselcode());
            packModel.setTradeflag(this.packModel.getPackInfoModel().getTradeflag());
        }else {
            packModel.setVesselcode(vesselCodeView.getContent());
            if("内贸".equals(tradeFlagView.getText()))
                packModel.setTradeflag("N");
            else if("外贸".equals(tradeFlagView.getText()))
                packModel.setTradeflag("W");
        }


        // Each row sends only blno, package count, gross weight and measurement; its selection
        // state is not sent.
        List<InputDataSubmitJson.BillInfoListBean> billInfos = new ArrayList<>();
        for(PreInputModel.BillInfoListBean billInfo: billAdapter.getData()) {
            InputDataSubmitJson.BillInfoListBean billInfo2 = new InputDataSubmitJson.BillInfoListBean();
            billInfo2.setBlno(billInfo.getBlno());
            billInfo2.setCtnpackagenum(billInfo.getCtnpackagenum());
            billInfo2.setGrossweight(billInfo.getGrossweight());
            billInfo2.setMeasurement(billInfo.getMeasurement());
            billInfos.add(billInfo2);
        }

        resultData.setPackInfoModel(packModel);
        resultData.setBillInfoList(billInfos);
        requestType = "submit";
        JSONObject jsonObject = new JSONObject();
        // The whole submission is serialised with fastjson and, like the other requests, sent as a
        // string under data.
        String json = JSON.toJSONString(resultData);
        try {
            jsonObject.put("data", json);
            ApiRequests.applyPackInfo(context,jsonObject, handler, requestQueues.getRequestQueue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up forwarder and operator for a bill on a terminal; its reply ends the voyage chain by
     * clearing submitting.
     */
    public final void requestBlno(String blno, String cpCode) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("cpCode", cpCode);
            jsonData.put("blno", blno);
            requestType = "blno";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", jsonData.toString());
            ApiRequests.getForwarderInfo(context, jsonObject, handler, requestQueues.getRequestQueue());
        } catch (JSONException e) {
            // No request went out, so the chain is closed here.
            submitting = false;
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // In edit mode the lookup runs at once, so the terminal and, through the bill number,
        // forwarder and operator are filled without a tap.
        if (!TextUtils.isEmpty(serialNo)) {
            requestVoyage();
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int reqType, int code, String message) {
        // Any failed request clears submitting, so the voyage row accepts taps again.
        submitting = false;
    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String respJson) {
        return false;
    }

    @Override
    public void onServerResponse(int reqType, int code, String message) {
        // Routing uses requestType, not reqType, so only the kind of the latest request sent is
        // recognised.
        if ("submit".equals(requestType)) {
            try {
                JSONObject jObj = new JSONObject(message);
                // errorNo 000000 shows the server message and closes the screen; W91000 only shows
                // the server message and leaves the form open; any other code shows a fixed
                // failure toast.
                if("000000".equals(jObj.getString("errorNo"))) {
                    Logger6.e(context,""+jObj.toString());
                    showToast(jObj.getString("errorMsg"));
                    finish();
                }else if("W91000".equals(jObj.getString("errorNo"))){
                    showToast(jObj.getString("errorMsg"));
                }
                else {
                    showToast("提交失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("voyage".equals(requestType)) {
            try {
                JSONObject jObj = new JSONObject(message);
                if("000000".equals(jObj.getString("errorNo"))) {
                    Logger6.e(context,""+jObj.toString());
                    // The data field holds a JSON array of terminals, parsed with fastjson.
                    cpCodeResults = (List<QuerryCpcodesResultModel>)
                            JSON.parseArray(jObj.getString("data"), QuerryCpcodesResultModel.class);
                    // With exactly one terminal it is applied at once; with any other count,
                    // including zero, the user picks from a list.
                    if(cpCodeResults.size() == 1) {
                        if(!TextUtils.isEmpty(serialNo)) {
                            // In edit mode a single match locks the voyage row, so the lookup
                            // cannot run again.
                            voyageLayout.setClickable(false);
                        }
                        cpCodeView.setText(cpCodeResults.get(0).getCpCode() + "-" +
                                cpCodeResults.get(0).getCpName());
                        cpCodeView.setTextColor(getResources().getColor(R.color.gray1));
                        // For a new record the transport port, operator and forwarder belonged to
                        // the previous terminal, so they are cleared, and the vessel code is taken
                        // from the match.
                        if(TextUtils.isEmpty(serialNo)) {
                            transportView.setText("");
                            operatorView.setText("");
                            forwarderView.setText("");
                            vesselCodeView.setText(cpCodeResults.get(0).getVesselCode());
                        }
                        // With a bill number the chain continues into requestBlno and submitting
                        // stays true until that reply; without one the chain ends here.
                        if(!TextUtils.isEmpty(blnoView.getContent())) {
                            requestBlno(blnoView.getContent(), cpCodeResults.get(0).getCpCode());
                        }else {
                            submitting = false;
                        }
                    }else {
                        // cpNames is built in the order of cpCodeResults, so the picked index
                        // which addresses both lists.
                        final List<String> cpNames = new ArrayList<String>();
                        for (QuerryCpcodesResultModel cpCode: cpCodeResults) {
                            cpNames.add(cpCode.getCpCode() + "-" + cpCode.getCpName());
                        }
                        new ListPickerDialog(PreInputDataSubmitActivity.this, cpNames, new ListPickerDialog.ListPickerCallback() {
                            @Override
                            public void onItemSelected(int which) {
                                cpCodeView.setText(cpNames.get(which));
                                if(TextUtils.isEmpty(serialNo)) {
                                    transportView.setText("");
                                    operatorView.setText("");
                                    forwarderView.setText("");
                                    vesselCodeView.setText(cpCodeResults.get(which).getVesselCode());
                                }
                                if(!TextUtils.isEmpty(blnoView.getContent())) {
                                    // The code is taken as the text before the first '-' of the
                                    // label.
                                    String[] cpCodes = cpNames.get(which).split("-");
                                    requestBlno(blnoView.getContent(), cpCodes[0]);
                                }
                            }
                        }).showPicker();
                        // The chain ends once the picker is shown; a later pick calls requestBlno
                        // without setting submitting again.
                        submitting = false;
                    }
                }else {
                    submitting = false;
                    showToast(jObj.getString("errorMsg"));
                }
            } catch (JSONException e) {
                submitting = false;
                e.printStackTrace();
            }
        }else if ("blno".equals(requestType)) {
            // Cleared before parsing, so a malformed reply cannot leave the voyage row blocked.
            submitting = false;
            try {
                JSONObject jObj = new JSONObject(message);
                if("000000".equals(jObj.getString("errorNo"))) {
                    String operator = jObj.getJSONObject("data").getString("ctnop");
                    String operatorDesc = jObj.getJSONObject("data").getString("ctnopDesc");
                    String forwarder = jObj.getJSONObject("data").getString("forwarder");
                    String forwarderDesc = jObj.getJSONObject("data").getString("forwarderDesc");
                    // Both are written as "code-desc", the form submitPackInfo splits back apart.
                    // A missing key throws JSONException, caught below, leaving the fields
                    // unchanged.
                    forwarderView.setText(forwarder + "-" + forwarderDesc);
                    operatorView.setText(operator + "-" + operatorDesc);
                }else {
                    showToast(jObj.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if ("box".equals(requestType)) {
            try {
                JSONObject jObj = new JSONObject(message);
                if("000000".equals(jObj.getString("errorNo"))) {
                    // True data submits at once; false asks the user and submits only on the
                    // positive button.
                    if(jObj.getBoolean("data")) {
                        submitPackInfo();
                    }else {
                        final ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setTitleText("提示");
                        dialog.setMessageText("箱号不符合规则,是否要继续提交？");
                        dialog.setNegativeText("取消");
                        dialog.setPositiveText("确定");
                        dialog.setNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                submitPackInfo();
                            }
                        });
                        dialog.show();
                    }
                }else {
                    showToast(jObj.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks each required header field in screen order and stops at the first gap with its own
     * toast; then every bill row must have all four values.
     */
    public final void validateAndSubmit() {
        if (!checkFilled(vesselView, "请输入航名"))
            return;
        if (!checkFilled(voyageView, "请输入航次"))
            return;
        if (!checkFilled(blnoView, "请输入提单号"))
            return;
        if (TextUtils.isEmpty(cpCodeView.getText().toString())) {
            showToast("请选择出运码头");
            return;
        }
        if (TextUtils.isEmpty(transportView.getText().toString())) {
            showToast("请选择中转港");
            return;
        }
        if (!checkFilled(destinationPortView, "请输入目的港"))
            return;
        if (!checkFilled(ctnnoView, "请输入箱号"))
            return;
        if (!checkFilled(sealnoView, "请输入铅封"))
            return;
        if (!checkFilled(sizetypeView, "请输入箱型尺寸"))
            return;
        if (TextUtils.isEmpty(tradeFlagView.getText())) {
            showToast("请选择内外贸");
            return;
        }
        if (!checkFilled(forwarderView, "请输入货代结算代码"))
            return;
        if (!checkFilled(operatorView, "请输入箱经营人"))
            return;
        List<PreInputModel.BillInfoListBean> billInfos = billAdapter.getData();
        boolean billsFilled = true;
        for(PreInputModel.BillInfoListBean billInfo: billInfos) {
            if(TextUtils.isEmpty(billInfo.getBlno())
                    || TextUtils.isEmpty(billInfo.getCtnpackagenum())
                    || TextUtils.isEmpty(billInfo.getGrossweight())
                    || TextUtils.isEmpty(billInfo.getMeasurement())) {
                billsFilled = false;
                break;
            }
        }
        if(!billsFilled) {
            showToast("分票信息尚有未完成的信息");
            return;
        }
        // Passing validation starts the container check, not the submission itself.
        requestBoxCheck();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_add:
                PreInputModel.BillInfoListBean billInfoListBean = new PreInputModel.BillInfoListBean();
                List<PreInputModel.BillInfoListBean> billInfos = billAdapter.getData();
                // The new row's blno is derived by ColumnLabels.incrementLabel from the last row's
                // blno and the header blno; the last row is read directly, so the list must not be
                // empty.
                PreInputModel.BillInfoListBean billInfo = billInfos.get(billInfos.size() - 1);
                // When the only row still has no blno, the header blno is required, the first row
                // gets a label from it with an empty previous value, and the new row gets the next
                // label from the first.
                if(billInfos.size() == 1) {
                    if(TextUtils.isEmpty(billInfo.getBlno())) {
                        if(TextUtils.isEmpty(blnoView.getContent())) {
                            showToast("请先输入提单号");
                            return;
                        }
                        billInfo.setBlno(ColumnLabels.incrementLabel("" , blnoView.getContent()));
                        billInfoListBean.setBlno(ColumnLabels.incrementLabel(billInfo.getBlno(), blnoView.getContent()));
                    }else {
                        billInfoListBean.setBlno(ColumnLabels.incrementLabel(billInfo.getBlno(), blnoView.getContent()));
                    }
                }else {
                    billInfoListBean.setBlno(ColumnLabels.incrementLabel(billInfo.getBlno(), blnoView.getContent()));
                }
                billInfos.add(billInfoListBean);
                billAdapter.setData(billInfos);
                messageListView.setSelection(billAdapter.getDataSize());
                break;
            case R.id.txt_submit:
                validateAndSubmit();
                break;
            case R.id.txt_delete:
                List<PreInputModel.BillInfoListBean> bills = billAdapter.getData();
                // A single row can never be deleted. With three rows of which two are selected,
                // those two are removed and one stays; with none selected a toast asks for a
                // choice.
                if(bills.size() > 1) {
                    List<PreInputModel.BillInfoListBean> diffBills = new ArrayList<>();
                    boolean noChoose = false;
                    for(PreInputModel.BillInfoListBean bill: bills) {
                        if(bill.isSelect()) {
                            diffBills.add(bill);
                        }else {
                            noChoose = true;
                        }
                    }
                    // every row selected: at least one must remain
                    if(!noChoose) {
                        showToast("至少保留一行");
                    }else {
                        if(diffBills.size() > 0) {
                            bills.removeAll(diffBills);
                            billAdapter.setData(bills);
                        }else {
                            showToast("请选择要删除的行");
                        }
                    }
                }else {
                    showToast("至少保留一行");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pre_intput_data_submit);
    }
}
