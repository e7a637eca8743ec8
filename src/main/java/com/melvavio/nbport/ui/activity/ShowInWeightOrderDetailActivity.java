/*
 * Shows one inbound-weight or parking reservation passed in through the intent extras, and lets
 * the user cancel it, change its job number and time slot, pay for it or apply for an invoice.
 * onResume reads the order, builds an HTML detail text and sets button visibility from the order's
 * status and flags, using the views that initViews finds and wires. Cancel and modify requests go
 * through ApiRequests, with pendingAction set first so that onServerResponse knows which reply it
 * is parsing. Changing a reservation first asks the server for offered slots. If slots come back,
 * the spinner lists them and a choice fills selectedDate and orderTimePartStart/End; if not, a
 * date picker and an hourly spinner fill orderYear/Month/Day and the same part fields, which
 * validateOrderTime checks before the modify request is sent.
 */
package com.melvavio.nbport.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.PayStatus;
import com.melvavio.nbport.model.InWeightOrderModel;
import com.melvavio.nbport.model.InbouneInfoBody;
import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.DateUtils2;
import unnamed.InvoiceStatusMapper;
import unnamed.Logger6;
import unnamed.MessageDialog;
import unnamed.PopupListAdapter;
import unnamed.PrefsStore;
import unnamed.StringUtils2;
import unnamed.ToastUtils3;
import unnamed.AppConstants;
import unnamed.VolleyRequester;
import unnamed.CipherUtils;

/**
 * Implements Handler.Callback so the Handler given to the truck popup's adapter delivers its
 * messages to handleMessage on this activity.
 */
public class ShowInWeightOrderDetailActivity extends BaseActivity2 implements Handler.Callback {

    /**
     * Replaced from the intent extras on every onResume; every click handler and server reply
     * reads its ids, amount and pay number from it.
     */
    public InWeightOrderModel order;
    public String orderType;
    public TextView detailText;
    public android.widget.TextView timeEdit;
    public FrameLayout truckUpdateLayout;
    public EditText enterportUpdateEdit, enterportEdit;
    public LinearLayout dateLayout, payLayout;
    /**
     * orderTimePartStart and orderTimePartEnd hold two-digit hours and are sent as "start-end".
     * orderTimeEndText holds the end as "HH:00" and is used only by the date-mode check in
     * validateOrderTime.
     */
    public String orderTimePartStart, orderTimePartEnd, orderTimeEndText;
    /**
     * orderMonth is 1-based, unlike Calendar.MONTH, because it is written straight into the
     * yyyy-MM-dd text of timeEdit.
     */
    public int orderYear, orderMonth, orderDay;
    public FrameLayout truckPopupLayout;
    public ImageView selectImage;
    public Spinner timeSpinner;
    public Button resetButton, cancelButton, payButton, invoiceButton;
    public Button sureButton, cancelUpdateButton;
    public ConfirmDialog dialog;
    public TextView cancelTextView;
    /**
     * Parallel to timeSlotLabels: spinner position i covers the hours from partStartHours[i] to
     * partEndHours[i].
     */
    public int[] partStartHours, partEndHours;
    /**
     * Chooses which field handleMessage fills with a picked truck number: true fills
     * enterportEdit, false fills enterportUpdateEdit.
     */
    public Boolean enterportSelected = false;
    /**
     * Holds the first ten characters of the chosen server slot. It is empty while no usable slot
     * is chosen, which makes validateOrderTime refuse in slot mode.
     */
    public String selectedDate = "";
    public String[] timeSlotLabels;
    /**
     * A value above zero means the last slot query returned slots. validateOrderTime and the sure
     * button then use selectedDate instead of the picker date.
     */
    public int availableSlotCount = 0;
    /**
     * Set just before each request is sent, so onServerResponse can pick the matching parsing
     * branch.
     */
    public String pendingAction;

    /**
     * Finds the views, attaches click listeners, and puts the spinner into hourly date mode until
     * a slot query says otherwise.
     */
    @Override
    public void initViews() {
        initTitle("订单详情", true);
        cancelTextView = findViewById(R.id.cancleBt);
        truckUpdateLayout = findViewById(R.id.showTrunkLLUpdate);
        enterportUpdateEdit = findViewById(R.id.enterportIdUpdate);
        dateLayout = findViewById(R.id.dateLLUpdate);
        timeEdit = findViewById(R.id.timeEditUpdate);
        enterportEdit = findViewById(R.id.enterportId);
        cancelTextView.setOnClickListener(this);
        payLayout = findViewById(R.id.ll_pay);
        resetButton = findViewById(R.id.reset_button);
        cancelButton = findViewById(R.id.cancel_button);
        payButton = findViewById(R.id.btn_pay);
        invoiceButton = findViewById(R.id.btn_invoice_apply);
        selectImage = findViewById(R.id.btn_selectUpdate);
        timeSpinner = findViewById(R.id.spinnerUpdate);
        truckPopupLayout = findViewById(R.id.showTrunkLL);
        truckPopupLayout.setOnClickListener(this);

        sureButton = findViewById(R.id.sureButtonUpdate);
        cancelUpdateButton = findViewById(R.id.cancleButtonUpdate);
        cancelUpdateButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        selectImage.setOnClickListener(this);
        timeEdit.setOnClickListener(this);
        // popupAnchor is both the view the truck popup drops down from and the source of its
        // width.
        popupAnchor = findViewById(R.id.popup_win);

        //时间段弹框初始化
        initTimeSlots(1);

        // Default mode: the 24 hourly labels from initTimeSlots(1) are given with a null slot
        // list. setupSpinner therefore shows the date row, selects the current hour and sets
        // orderYear, orderMonth and orderDay.
        ArrayAdapter payAdapter = new ArrayAdapter(this, R.layout.mytextview, timeSlotLabels);
        payAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        setupSpinner(payAdapter, null);

        // Depends on setupSpinner having just set the date fields. Month 3 and day 7 become
        // "-03-07" through padTwoDigits.
        timeEdit.setText(orderYear + "-" + padTwoDigits(orderMonth) + "-" + padTwoDigits(orderDay));
        //取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in the dialog field so that the listeners below can close it.
                dialog = new ConfirmDialog(context);
                dialog.setMessage("请确定是否取消该预约？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the cancel request goes out. The title-bar
                        // cancel path in onClick instead leaves it open until the reply arrives.
                        dialog.cancel();
                        //点击确定，取消预约，这是请求参数
                        pendingAction = "cancleInWeight";
                        ApiRequests.cancelInWeight(ShowInWeightOrderDetailActivity.this.context, order.getOrderId(), requestCallback, userInfo.getToken());
                    }
                });
                dialog.show();
            }
        });

        //修改预约
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty rsv3 stops the change here with a notice. The notice says that
                // containers carrying dangerous goods must be cancelled and booked again rather
                // than modified.
                if (!TextUtils.isEmpty(order.getRsv3())) {

                    final MessageDialog messageDialog =  new MessageDialog(context);
                    messageDialog.setTitleText("提示");
                    messageDialog.setMessage("危险品箱不允许修改预约，如需修改预约信息，请取消预约后重新预约。");
                    messageDialog.setConfirmListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    messageDialog.show();
                    return;
                }
                // The slot query is built from the order's container number, UN code, voyage,
                // wharf and rsv3 value.
                String clpBaseUrl = getResources().getString(R.string.clpBaseUrl);
                String url = clpBaseUrl + "inWeight/queryCtnNo";
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("ctnNo", order.getOrderCtnNo());
                    jsonObject.put("unCode", order.getOrderUnCode());
                    jsonObject.put("voyage", order.getOrderVoyage());
                    jsonObject.put("yardId", order.getOrderWharf());
                    jsonObject.put("hazardFlag", order.getRsv3());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The reply is handled in onSuccess below, and onError does nothing. If the query
                // fails, the overlay still opens with whatever spinner mode was set before.
                new VolleyRequester(context, 1, jsonObject, url, requestCallback, userInfo.getToken(), new VolleyRequester.ResponseCallback() {

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess(final String result) {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                String realResultJson = result;
                                // When the encryption flag is on, the body is decrypted before it
                                // is parsed as JSON.
                                if (AppConstants.encryptEnabled) {
                                    realResultJson = CipherUtils.decrypt(result);
                                }
                                try {
                                    JSONObject resultJson = new JSONObject(realResultJson);
                                    String errorNo = resultJson.optString("errorNo");
                                    if ("000000".equals(errorNo)) {

                                        JSONObject dataJson = resultJson.optJSONObject("data");
                                        //结果为空 或者没包含可用箱号的key，则按原始方式处理
                                        availableSlotCount = 0;
                                        if (null != dataJson && dataJson.has("availableBoxNum")) {
                                            // The leading empty entry makes the list index equal
                                            // to the spinner position, and gives position 0 the
                                            // meaning of no choice.
                                            List<String> availableBoxNums = new ArrayList<String>();
                                            //让最初的一条记录为空
                                            availableBoxNums.add("");
                                            //把所有的时间段都添加进去
                                            availableBoxNums.addAll(JSON.parseArray(resultJson.optJSONObject("data").optString("availableBoxNum"), String.class));
                                            // A size above one means at least one real slot came
                                            // back. For example, three slots give a list of four
                                            // and an availableSlotCount of 3.
                                            if (availableBoxNums.size() > 1) {
                                                //有可用时间段，添加时间下拉列表
                                                availableSlotCount = availableBoxNums.size() - 1;
                                                dateLayout.setVisibility(View.GONE);

                                                // The list is copied in order into an array for
                                                // ArrayAdapter, so adapter positions still match
                                                // list indexes in setupSpinner.
                                                String[] adapterItems = new String[availableBoxNums.size()];
                                                for (int i = 0; i < availableBoxNums.size(); i++) {

                                                    adapterItems[i] = availableBoxNums.get(i);
                                                }
                                                ArrayAdapter payAdapter = new ArrayAdapter(ShowInWeightOrderDetailActivity.this, R.layout.custom_spinner_item, adapterItems);
                                                payAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
                                                setupSpinner(payAdapter, availableBoxNums);
                                            }
                                        }

                                        //没有可用时间段，添加按日期选择的时间
                                        if (availableSlotCount <= 0) {
                                            initTimeSlots(1);
                                            ArrayAdapter payAdapter = new ArrayAdapter(ShowInWeightOrderDetailActivity.this, R.layout.mytextview, timeSlotLabels);
                                            payAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                                            setupSpinner(payAdapter, null);
                                            dateLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    }
                });

                // The edit overlay is shown at once, before the query reply arrives. Its
                // background is set to alpha 120 out of 255.
                truckUpdateLayout.getBackground().setAlpha(120);
                truckUpdateLayout.setVisibility(View.VISIBLE);
                // Pre-fills the job number field with the order's current job number.
                enterportUpdateEdit.setText(order.getOrderJobNumber());
            }

        });

        //支付
        payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // PayActivity receives the pay number and the amount under request code 100. This
                // activity finishes right after starting it.
                bundle.putString("orderIdLast", order.getPayNo());
                bundle.putString("price", order.getAmount());
                openActivityForResult(PayActivity.class, bundle, 100,false);
                finish();
            }

        });


        //申请发票
        invoiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Overwrites the shared extras field with a new bundle that carries showListType
                // "tk" for the invoice screen.
                extras = new Bundle();
                extras.putString("showListType", "tk");
                openActivityWithBundle(InvoiceApplyActivity.class, extras, false);


            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Only the layout is set here; the order itself is read in onResume.
        setContentLayout(R.layout.activity_showinweightorderdetail);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        // Extras are read again on every resume, so the detail text and buttons are rebuilt
        // whenever the user comes back to this screen.
        extras = getIntent().getExtras();
        order = (InWeightOrderModel) extras.getSerializable("inWeightOrderModel");
        orderType = extras.getString("type");
        detailText = findViewById(R.id.tv1);
        // The reservation branch runs when the type is empty or is anything other than "停车预约";
        // only that exact type shows the parking layout below.
        if (!StringUtils2.isNotEmpty(orderType) || !orderType.equals("停车预约")) {

            String[] wharfsName = getResources().getStringArray(R.array.wharfsName);
            String[] wharfsID = getResources().getStringArray(R.array.wharfsID);
            String wharfName = "";
            // Looks up the wharf name at the same index in the two parallel arrays. If several
            // match, the last one wins; if none match, the name stays empty.
            for (int i = 0; i < wharfsID.length; i++) {

                if (wharfsID[i].equals(order.getOrderWharf())) {
                    wharfName = wharfsName[i];
                }
            }

            //实际进港时间
            String inDoorTime = order.getInDoorTime() != 0 ? DateUtils2.formatDateTime(order.getInDoorTime()) : "";

            String outDoorTime = order.getOutDoorTime() != 0 ? DateUtils2.formatDateTime(order.getOutDoorTime())
                        : "";

            // For example, amount "25" with a known status gives "￥25元(label)". An unknown status
            // leaves the brackets empty.
            String totalFeeStr = "￥" + order.getAmount() + "元(" + getPayStatusLabel(order.getPayStatus()) + ")";

            StringBuffer pullBoxTime = new StringBuffer();
            // Flag "C" switches the labels to pick-up wording and shows the gate-out time. Every
            // other flag uses the inbound labels and shows the gate-in time.
            if ("C".equals(order.getJzFlag())) {

                pullBoxTime.append("<br/><br/>预约提重时间：");
                pullBoxTime.append(formatTimeRange(order.getOrderSuitcaseStartTime(), order.getOrderSuitcaseEndTime()));
                pullBoxTime.append("<br/><br/>提重出门时间：");
                pullBoxTime.append(outDoorTime);
            } else {

                pullBoxTime.append("<br/><br/>预约进重时间：");
                pullBoxTime.append(formatTimeRange(order.getOrderSuitcaseStartTime(), order.getOrderSuitcaseEndTime()));
                pullBoxTime.append("<br/><br/>实际进港时间：");
                pullBoxTime.append(inDoorTime);

            }

            // The fee line is left out for flag "C", even when an amount is present.
            if (!TextUtils.isEmpty(order.getAmount()) && !"C".equals(order.getJzFlag())) {

                pullBoxTime.append("<br/><br/>费用：");
                pullBoxTime.append(totalFeeStr);
            }

            if (!TextUtils.isEmpty(order.getCompanyCname())) {

                pullBoxTime.append("<br/><br/>开票商家：");
                pullBoxTime.append(order.getCompanyCname());
            }

            // Only A, B and Y add a type line; any other flag adds nothing here.
            if ("A".equals(order.getJzFlag())) {

                pullBoxTime.append("<br/><br/>进重类型：迟到进重");
            } else if ("B".equals(order.getJzFlag())) {

                pullBoxTime.append("<br/><br/>进重类型：提前进重");
            } else if ("Y".equals(order.getJzFlag())) {

                pullBoxTime.append("<br/><br/>进重类型：正常进重");
            }

            if (!TextUtils.isEmpty(order.getBusiNo())) {

                pullBoxTime.append("<br/><br/>支付订单号：");
                pullBoxTime.append(order.getBusiNo());
            }

            // getPayStatusText maps the same order status as getPayStatusLabel, so both calls here
            // give the same text.
            if (!TextUtils.isEmpty(this.getPayStatusText())) {

                pullBoxTime.append("<br/><br/>支付状态：");
                pullBoxTime.append(this.getPayStatusText());
            }

            if (!TextUtils.isEmpty(order.getAmount())) {

                pullBoxTime.append("<br/><br/>支付金额：");
                pullBoxTime.append(order.getAmount());
            }

            if (!TextUtils.isEmpty(order.getPayChannel())) {

                pullBoxTime.append("<br/><br/>支付渠道：");
                pullBoxTime.append(order.getPayChannel());
            }

            if (!TextUtils.isEmpty(order.getRefundNo())) {

                pullBoxTime.append("<br/><br/>退款流水号：");
                pullBoxTime.append(order.getRefundNo());
            }

            if (!TextUtils.isEmpty(order.getRsv5())) {

                pullBoxTime.append("<br/><br/>失败原因：");
                pullBoxTime.append(order.getRsv5());
            }

            // The HTML string is put together here, and Html.fromHtml turns each <br/> into a line
            // break in the TextView.
            String detailTextTemp = "订单号：" + order.getOrderId() + "<br/><br/>箱号：" + order.getOrderCtnNo() + "<br/><br/>提单号："
                    + order.getRsv1() + "<br/><br/>箱型尺寸：" + order.getOrderCtnSize() + "<br/><br/>码头：" + wharfName + "<br/><br/>船名/航次："
                    + order.getRsv2() + "/" + order.getOrderVoyage() + "<br/><br/>预约申请时间：" + DateUtils2.formatDateTime(order.getOrderCreateTime())
                    + "<br/><br/>作业号：" + order.getOrderJobNumber() + pullBoxTime.toString() + "<br/><br/>备注："
                    + order.getRsv4();
            detailText.setText(Html.fromHtml(detailTextTemp));

            // Status "00" shows the action row without the pay button, and "04" shows it with the
            // pay button. In both cases the reset button appears only when jzFlag is set. Status
            // "05" hides the row and may show the invoice button, and any other status hides the
            // row.
            if ("00".equals(order.getOrderStatus())) {

                payLayout.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(order.getJzFlag())) {

                    resetButton.setVisibility(View.GONE);
                } else {

                    resetButton.setVisibility(View.VISIBLE);
                }
            } else if ("04".equals(order.getOrderStatus())) {

                payLayout.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(order.getJzFlag())) {

                    resetButton.setVisibility(View.GONE);
                } else {

                    resetButton.setVisibility(View.VISIBLE);
                }
            } else if ("05".equals(order.getOrderStatus())) {

                payLayout.setVisibility(View.GONE);
                // The invoice button appears only when the amount parses above zero and the
                // invoice status is "00".
                if (InvoiceStatusMapper.toFloat(order.getAmount()) > 0 && "00".equals(order.getInvoiceStatus())) {

                    invoiceButton.setVisibility(View.VISIBLE);
                }
            } else {

                payLayout.setVisibility(View.GONE);
            }
        } else {

            // Parking branch: the gate times are formatted even when they are zero, unlike the
            // reservation branch.
            payLayout.setVisibility(View.GONE);
            // 进场时间
            String inDoorTime = DateUtils2.formatDateTime(order.getInDoorTime());
            // 出门时间
            String outDoorTime = DateUtils2.formatDateTime(order.getOutDoorTime());

            detailText.setText(Html.fromHtml("手机号：" + order.getOrderUser() + "<br/><br/>车牌号：" + order.getVehicleNo() + "<br/><br/>预约时间："
                    + DateUtils2.formatDateTime(order.getOrderCreateTime()) + "<br/><br/>金额："
                    + order.getAmount() + "<br/><br/>进场时间：" + inDoorTime + "<br/><br/>离场时间：" + outDoorTime));
        }
    }

    /**
     * Parses the reply according to pendingAction. A value that matches none of the branches
     * leaves the reply unhandled.
     */
    @Override
    public void onServerResponse(int id, int code, String result) {

        if ("cancleInWeight".equals(pendingAction)) {
            // =========取消预约
            try {

                JSONObject resultJson = new JSONObject(result);
                String errorNo = resultJson.getString("errorNo");
                if ("000000".equals(errorNo)) {

                    //成功
                    JSONObject data = new JSONObject(resultJson.getString("data"));
                    String msgID = data.getString("msgId");
                    if ("0000".equals(msgID)) {

                        // This closes the confirm dialog that the title-bar cancel path leaves
                        // open.
                        dialog.cancel();
                        String mes = data.getString("msgDESC");
                        showToast(mes);
                    } else {
                        //失败
                        String mes1 = data.getString("errorMsg");
                        showToast(mes1);
                    }

                    // Once errorNo is "000000", the screen closes whether or not msgId reports
                    // success.
                    finish();

                } else {

                    String mes2 = resultJson.getString("errorMsg");
                    showToast(mes2);
                }

            } catch (JSONException e) {

                // Parse errors are only logged; the user gets no toast.
                String msg = e.getMessage().toString();
                Logger6.log(context, msg);
            }
        }else if ("".equals(pendingAction)) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                String errorNo = jsonObject.getString("errorNo");
                if ("000000".equals(errorNo)) {

                    return;
                }else {

                    //弹出提示窗口
                    String msg = jsonObject.getString("errorMsg");
                    showToast(msg);
                }
            } catch (JSONException e) {

                String msg = e.getMessage().toString();
                Logger6.log(context, msg);
            }
        } else if ("inWeightModify".equals(pendingAction)) {
            // =========修改预约
            try {

                JSONObject resultJson = new JSONObject(result);
                String errorNo = resultJson.getString("errorNo");
                if ("000000".equals(errorNo)) {

                    //修改预约成功
                    JSONObject data = new JSONObject(resultJson.getString("data"));
                    String msgID = data.getString("msgId");
                    if ("0000".equals(msgID)) {

                        // feeFlag true means the change needs a payment. The user is asked to
                        // confirm with the yard message, and then goes to PayActivity.
                        boolean feeFlag = data.getBoolean("feeFlag");
                        if (feeFlag) {

                            dialog = new ConfirmDialog(context);
                            dialog.setMessage(data.getString("yardmsginfo"));
                            dialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            // Confirming opens PayActivity but keeps this screen. The overlay was
                            // already hidden when the modify request was sent.
                            dialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderIdLast", order.getPayNo());
                                    bundle.putString("price", order.getAmount());
                                    openActivityForResult(PayActivity.class, bundle, 100,false);
                                    dialog.cancel();
                                }
                            });
                            dialog.show();


                        } else {
                            //无需支付
                            final MessageDialog messageDialog =  new MessageDialog(context);
                            messageDialog.setMessage(data.getString("msgDESC"));
                            messageDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hides the overlay and restores full background alpha before
                                    // moving to DriverHomeActivity.
                                    truckUpdateLayout.setVisibility(View.GONE);
                                    truckUpdateLayout.setBackgroundResource(R.color.bg_white);
                                    truckUpdateLayout.getBackground().setAlpha(255);
                                    messageDialog.dismiss();
                                    openActivity(DriverHomeActivity.class, true);
                                }
                            });
                            messageDialog.setCanceledOnTouchOutside(false);
                            messageDialog.show();
                        }
                    } else {

                        // msgDESC is preferred for the failure toast; yardmsginfo is used only
                        // when msgDESC is an empty string.
                        if ("".equals(data.getString("msgDESC"))) {
                            String mes3 = data.getString("yardmsginfo");
                            showToast(mes3);
                        } else {
                            String mes4 = data.getString("msgDESC");
                            showToast(mes4);
                        }
                    }
                } else {

                    String mes2 = resultJson.getString("errorMsg");
                    showToast(mes2);
                }

            } catch (JSONException e) {

                String msg = e.getMessage().toString();
                Logger6.log(context, msg);
            }
        } else if ("selectTrunckNoList".equals(pendingAction)) {

            String mString = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                mString = jsonObject.getString("errorNo");
                if ("000000".equals(mString)) {
                    JSONObject mObject = new JSONObject(jsonObject.getString("data"));
                    mObject.getString("inbouneInfoList");
                    String result2 = mObject.getString("inbouneInfoList");
                    Logger6.debug("test", result2);
                    // The parsed list feeds both showTruckPopup and handleMessage, which looks up
                    // its entries by position.
                    truckList = JSON.parseArray(result2, InbouneInfoBody.class);
                    // Shows the truck selection overlay at alpha 120 once the list is loaded.
                    truckPopupLayout.getBackground().setAlpha(120);
                    truckPopupLayout.setVisibility(View.VISIBLE);

                } else {
                    String string = jsonObject.getString("errorMsg");
                    showToast(string);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The state, error and session callbacks below do nothing, and onInterceptResult returns false
     * for every reply.
     */
    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int id, int code, String error) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public boolean onInterceptResult(int id, int code, String result) {
        return false;
    }

    /**
     * Dispatches clicks from the title-bar cancel view, the truck picker icon, the overlay buttons
     * and the date field.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            case R.id.cancleBt:
                dialog = new ConfirmDialog(context);
                dialog.setMessage("请确定是否取消该预约？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // Unlike the cancel button set up in initViews, confirming here does not close the
                // dialog. onServerResponse closes it when msgId is "0000".
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击确定，取消预约，这是请求参数
                        pendingAction = "cancleInWeight";
                        ApiRequests.cancelInWeight(ShowInWeightOrderDetailActivity.this.context, order.getOrderId(), requestCallback, userInfo.getToken());
                    }
                });
                dialog.show();
                break;
            case R.id.btn_selectUpdate:


                //修改预约车牌
                enterportSelected = false;

                // Nothing opens while truckList is null or empty.
                if (truckList != null && truckList.size() != 0) {

                    showTruckPopup();

                }

                break;
            case R.id.cancleButtonUpdate:

                // Closes the overlay without sending anything, and resets its background to white
                // at alpha 120.
                truckUpdateLayout.setBackgroundResource(R.color.bg_white);
                truckUpdateLayout.getBackground().setAlpha(120);
                truckUpdateLayout.setVisibility(View.GONE);
                break;
            //修改预约
            case R.id.sureButtonUpdate:

                // An empty string means the input passed; any other text is the message to show.
                String temp = validateOrderTime();
                if ("".equals(temp)) {


                    String inTimes = timeEdit.getText().toString();
                    String inTime = inTimes.replace(" ", "");
                    // Slot mode sends the date taken from the chosen slot. Date mode sends the
                    // picker text with spaces removed.
                    String _intimes = availableSlotCount > 0 ? selectedDate : inTime;
                    pendingAction = "inWeightModify";
                    // The time part is sent as, for example, "09-10". The job number is sent with
                    // its spaces removed.
                    ApiRequests.modifyInWeight(context, orderTimePartStart + "-" + orderTimePartEnd, PrefsStore.getUserName(context),
                            _intimes, enterportUpdateEdit.getText().toString().replace(" ", ""), order.getOrderId(), requestCallback, userInfo
                                    .getToken());
                    truckUpdateLayout.setBackgroundResource(R.color.bg_white);
                    truckUpdateLayout.getBackground().setAlpha(120);
                    truckUpdateLayout.setVisibility(View.GONE);
                } else {

                    showToast(temp);
                }
                break;
            case R.id.timeEditUpdate:
                // The picker opens on today's date, not on the date chosen earlier.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // No date-set listener is passed; the positive button below reads the picker's
                // values directly.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(context, null, year, month, day);
                datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int day = datePicker.getDayOfMonth();
                        orderYear = year;
                        // DatePicker months run from 0, so 1 is added to keep orderMonth 1-based.
                        orderMonth = month + 1;
                        orderDay = day;
                        timeEdit.setText(orderYear + "-" + padTwoDigits(orderMonth) + "-" + padTwoDigits(orderDay));
                    }
                });
                datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // 设置可见起始日期
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * 校验作业号与预约时间，不通过时返回提示信息，通过时返回空串
     */
    public final String validateOrderTime() {


        // When the server offered slots, only the job number and the chosen slot are checked.
        if (availableSlotCount > 0) {

            // The job number must be non-empty after spaces are removed; this is checked first in
            // both modes.
            if (enterportUpdateEdit.getText().toString().replace(" ", "").length() == 0) {

                return "作业号不能为空";
            }
            // Both the date and the start hour are needed. They are always set or cleared together
            // by the slot listener.
            if (TextUtils.isEmpty(selectedDate) || TextUtils.isEmpty(orderTimePartStart)) {

                return "请选择预约时间段";
            }
            return "";
        } else {

            // For example, the text "yyyy-MM-dd" followed by "15:00" and "00" becomes
            // "yyyy-MM-dd15:0000". With its colons removed, that parses as 15:00:00 on the chosen
            // day.
            String s = timeEdit.getText() + orderTimeEndText + "00";
            Logger6.log(context, s);
            if (enterportUpdateEdit.getText().toString().replace(" ", "").length() == 0) {

                return "作业号不能为空";
            } else {

                // SimpleDateFormat is lenient by default, so an end of "24:00" parses as midnight
                // at the start of the next day.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-ddHHmmss");
                try {


                    String dateString = s.replace(":", "");

                    Date date = sDateFormat.parse(dateString);
                    Date currentTime = new Date();
                    //预约时间与当前时间进行比较
                    if (date.after(currentTime)) {
                        return "";
                    } else {
                        return "预约时间必须在当前时间之后";
                    }
                } catch (ParseException e) {

                    // A string that fails to parse is only printed, after which the method returns
                    // an empty string and the check passes.
                    e.printStackTrace();
                }
            }

            return "";
        }
    }

    /**
     * 获取当前时间的小时数[24小时制]
     *
     * @return
     */
    public final int currentHour() {

        // Returns the current hour from 0 to 23. setupSpinner uses it as the initial spinner
        // position.
        SimpleDateFormat df = new SimpleDateFormat("HH");
        String hmString = df.format(new Date());
        return Integer.parseInt(hmString);
    }

    /**
     * 自定义函数：返回给定支付状态的显示文字
     */
    public final String getPayStatusLabel(String payStatus) {

        // Compares against the names of the nine statuses in turn and returns the matching display
        // value. A status that matches none gives an empty string.
        if (PayStatus.PAYING.name.equals(payStatus)) {

            return PayStatus.PAYING.value;
        } else if (PayStatus.HASPAY.name.equals(payStatus)) {

            return PayStatus.HASPAY.value;
        } else if (PayStatus.FIALPAY.name.equals(payStatus)) {

            return PayStatus.FIALPAY.value;
        } else if (PayStatus.CANCLEPAY.name.equals(payStatus)) {

            return PayStatus.CANCLEPAY.value;
        } else if (PayStatus.HANDINGPAY.name.equals(payStatus)) {

            return PayStatus.HANDINGPAY.value;
        } else if (PayStatus.REFUNDPAY.name.equals(payStatus)) {

            return PayStatus.REFUNDPAY.value;
        } else if (PayStatus.REFUNSUCCESSDPAY.name.equals(payStatus)) {

            return PayStatus.REFUNSUCCESSDPAY.value;
        } else if (PayStatus.NOPAY.name.equals(payStatus)) {

            return PayStatus.NOPAY.value;
        } else if (PayStatus.REFUNFAIL.name.equals(payStatus)) {

            return PayStatus.REFUNFAIL.value;
        }
        return "";
    }

    /**
     * 自定义函数：返回当前订单的支付状态
     */
    public String getPayStatusText() {

        // Applies the same nine-way mapping as getPayStatusLabel, but to the current order's
        // status.
        if (PayStatus.PAYING.name.equals(order.getPayStatus())) {

            return PayStatus.PAYING.value;
        } else if (PayStatus.HASPAY.name.equals(order.getPayStatus())) {

            return PayStatus.HASPAY.value;
        } else if (PayStatus.FIALPAY.name.equals(order.getPayStatus())) {

            return PayStatus.FIALPAY.value;
        } else if (PayStatus.CANCLEPAY.name.equals(order.getPayStatus())) {

            return PayStatus.CANCLEPAY.value;
        } else if (PayStatus.HANDINGPAY.name.equals(order.getPayStatus())) {

            return PayStatus.HANDINGPAY.value;
        } else if (PayStatus.REFUNDPAY.name.equals(order.getPayStatus())) {

            return PayStatus.REFUNDPAY.value;
        } else if (PayStatus.REFUNSUCCESSDPAY.name.equals(order.getPayStatus())) {

            return PayStatus.REFUNSUCCESSDPAY.value;
        } else if (PayStatus.NOPAY.name.equals(order.getPayStatus())) {

            return PayStatus.NOPAY.value;
        } else if (PayStatus.REFUNFAIL.name.equals(order.getPayStatus())) {

            return PayStatus.REFUNFAIL.value;
        }
        return "";
    }

    /**
     * 自定义函数：返回时间段转成字符串的格式
     */
    public final String formatTimeRange(String startDate, String endDate) {

        // If either end is empty, the result is empty.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {

            return "";
        } else {

            // Both strings must be at least 11 characters long, or substring throws. The first ten
            // characters of the start come first, then the remainder after index 11 of each end
            // with ":00" added.
            return startDate.substring(0, 10) + " 时段 " + startDate.substring(11, startDate.length()) + ":00 - " +
                    endDate.substring(11, endDate.length()) + ":00";
        }

    }

    /**
     * description：初始化时间段
     *
     * @param countBy 每个时间段的小时数，有1、2、3、4、6、8、12、24几种可能。
     *                例如，2时，一天有12组时间段，第一个时间段是
     *                0-2,最后一个时间段是22-24
     */
    public void initTimeSlots(int countBy) {

        Logger6.log(context, "mytest:" + countBy);
        // Every listed case runs the same code; any other value falls to default and changes
        // nothing.
        switch (countBy) {
            case 1:
                // With countBy 1 this gives 24 labels, one per hour.
                int tmp = 24 / countBy;
                timeSlotLabels = new String[tmp];
                partEndHours = new int[tmp];
                partStartHours = new int[tmp];
                orderTimePartStart = "00";
                // Adds a leading zero by hand, so 1 becomes "01". Cases 12 and 24 leave it out,
                // giving "12" and "24".
                orderTimePartEnd = "0" + countBy;
                // subScript follows h / countBy. Labels are not zero-padded, so hour 9 gives "9:00
                // ~ 10:00" and the last label ends at "24:00".
                for (int h = 0, subScript = 0; h < 24; h += countBy, subScript++) {

                    timeSlotLabels[subScript] = h + ":00 ~ " + (h + countBy) + ":00";
                    partStartHours[subScript] = h;
                    partEndHours[subScript] = h + countBy;
                }
                break;

            case 2:
                // For example, countBy 2 makes 12 entries, running from "0:00 ~ 2:00" to "22:00 ~
                // 24:00".
                tmp = 24 / countBy;
                timeSlotLabels = new String[tmp];
                partEndHours = new int[tmp];
                partStartHours = new int[tmp];
                orderTimePartStart = "00";
                orderTimePartEnd = "0" + countBy;
                for (int h = 0, subScript = 0; h < 24; h += countBy, subScript++) {

                    timeSlotLabels[subScript] = h + ":00 ~ " + (h + countBy) + ":00";
                    partStartHours[subScript] = h;
                    partEndHours[subScript] = h + countBy;
                }
                break;

            case 3:
                tmp = 24 / countBy;
                timeSlotLabels = new String[tmp];
                partEndHours = new int[tmp];
                partStartHours = new int[tmp];
                orderTimePartStart = "00";
                orderTimePartEnd = "0" + countBy;
                for (int h = 0, subScript = 0; h < 24; h += countBy, subScript++) {

                    timeSlotLabels[subScript] = h + ":00 ~ " + (h + countBy) + ":00";
                    partStartHours[subScript] = h;
                    partEndHours[subScript] = h + countBy;
                }
                break;

            case 4:
                tmp = 24 / countBy;
                timeSlotLabels = new String[tmp];
                partEndHours = new int[tmp];
                partStartHours = new int[tmp];
                orderTimePartStart = "00";
                orderTimePartEnd = "0" + countBy;
                for (int h = 0, subScript = 0; h < 24; h += countBy, subScript++) {

                    timeSlotLabels[subScript] = h + ":00 ~ " + (h + countBy) + ":00";
                    partStartHours[subScript] = h;
                    partEndHours[subScript] = h + countBy;
                }
                break;

            case 6:
                // countBy 6 makes four entries, and the first ends at hour 6.
                tmp = 24 / countBy;
                timeSlotLabels = new String[tmp];
                partEndHours = new int[tmp];
                partStartHours = new int[tmp];
                orderTimePartStart = "00";
                orderTimePartEnd = "0" + countBy;
                for (int h = 0, subScript = 0; h < 24; h += countBy, subScript++) {

                    timeSlotLabels[subScript] = h + ":00 ~ " + (h + countBy) + ":00";
                    partStartHours[subScript] = h;
                    partEndHours[subScript] = h + countBy;
                }
                break;

            case 8:
                tmp = 24 / countBy;
                timeSlotLabels = new String[tmp];
                partEndHours = new int[tmp];
                partStartHours = new int[tmp];
                orderTimePartStart = "00";
                orderTimePartEnd = "0" + countBy;
                for (int h = 0, subScript = 0; h < 24; h += countBy, subScript++) {

                    timeSlotLabels[subScript] = h + ":00 ~ " + (h + countBy) + ":00";
                    partStartHours[subScript] = h;
                    partEndHours[subScript] = h + countBy;
                }
                break;

            case 12:
                tmp = 24 / countBy;
                timeSlotLabels = new String[tmp];
                partEndHours = new int[tmp];
                partStartHours = new int[tmp];
                orderTimePartStart = "00";
                orderTimePartEnd = "" + countBy;
                for (int h = 0, subScript = 0; h < 24; h += countBy, subScript++) {

                    timeSlotLabels[subScript] = h + ":00 ~ " + (h + countBy) + ":00";
                    partStartHours[subScript] = h;
                    partEndHours[subScript] = h + countBy;
                }
                break;

            case 24:
                tmp = 24 / countBy;
                timeSlotLabels = new String[tmp];
                partEndHours = new int[tmp];
                partStartHours = new int[tmp];
                orderTimePartStart = "00";
                // countBy 24 makes a single entry, "0:00 ~ 24:00", with an end of "24".
                orderTimePartEnd = "" + countBy;
                for (int h = 0, subScript = 0; h < 24; h += countBy, subScript++) {

                    timeSlotLabels[subScript] = h + ":00 ~ " + (h + countBy) + ":00";
                    partStartHours[subScript] = h;
                    partEndHours[subScript] = h + countBy;
                }
                break;
            default:
                // Values such as 5 keep the previous arrays and part fields unchanged.
                break;
        }

    }

    /**
     * description：自定义方法，返回时间的格式
     *
     * @param hour 传过来的时间
     *             <>
     *             String
     *             <>格式：00:00,01:00,...
     */
    public String formatHour(int hour) {

        // For example, 7 becomes "07:00" and 24 becomes "24:00".
        if (hour < 10) {

            return "0" + hour + ":00";
        } else {

            return "" + hour + ":00";
        }
    }

    /**
     * description：自定义方法，返回补全的格式
     *
     * @param value 传入的时间
     *              <>
     *              String
     *              <>格式：00,01,...
     */
    public String padTwoDigits(int value) {

        // For example, 3 becomes "03" and 11 stays "11".
        if (value < 10) {

            return "0" + value;
        } else {

            return "" + value;
        }
    }

    /**
     * These are created afresh on each showTruckPopup call; dismissTruckPopup needs truckPopup to
     * have been set by one.
     */
    public PopupWindow truckPopup;
    public int popupWidth;
    public LinearLayout popupAnchor;
    public ListView popupList = null;
    public PopupListAdapter truckListAdapter = null;
    public List<InbouneInfoBody> truckList = null;
    /**
     * Bound to this activity as its callback, so messages sent to it arrive in handleMessage.
     */
    public Handler popupHandler;

    @Override
    public boolean handleMessage(Message msg) {

        // The message's data replaces the shared extras field until the next onResume reads the
        // intent again.
        extras = msg.getData();
        switch (msg.what) {

            // Message 1 carries an int under "selectItem", which must be a valid index into
            // truckList.
            case 1:

                //将对应的车牌号设置到对应的输入框上
                if (enterportSelected) {

                    enterportEdit.setText(truckList.get(extras.getInt("selectItem")).getTruckNo());
                } else {

                    enterportUpdateEdit.setText(truckList.get(extras.getInt("selectItem")).getTruckNo());
                }
                // The popup is closed right after the chosen number is written into the field.
                dismissTruckPopup();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * description：显示车牌弹出框
     */
    public final void showTruckPopup() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindown_index_optins, null);
        // This first window is replaced below before anything is shown.
        truckPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        truckPopup.setContentView(popupView);
        popupWidth = popupAnchor.getWidth();
        popupList = popupView.findViewById(R.id.indexPopWinList);
        popupHandler = new Handler(this);
        if (truckList != null) {

            // The adapter is given the Handler together with the list it displays.
            truckListAdapter = new PopupListAdapter(context, truckList, popupHandler);
            popupList.setAdapter(truckListAdapter);
        }

        // This is the window that is actually shown. It is as wide as popupAnchor and is
        // focusable.
        truckPopup = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        truckPopup.setOutsideTouchable(true);
        truckPopup.setBackgroundDrawable(new BitmapDrawable());
        // It drops down from the anchor and is lifted 3 pixels.
        truckPopup.showAsDropDown(popupAnchor, 0, -3);
    }

    /**
     * description：隐藏车牌弹出框
     */
    public void dismissTruckPopup() {

        truckPopup.dismiss();
    }

    /**
     * Sets the adapter and picks the mode. A non-empty slot list gives slot mode with the date row
     * hidden; null or empty gives hourly date mode.
     */
    public void setupSpinner(ArrayAdapter payAdapter, final List<String> slots) {

        timeSpinner.setAdapter(payAdapter);
        if (null != slots && slots.size() > 0) {

            dateLayout.setVisibility(View.GONE);
            timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The position indexes slots directly, because the adapter items were copied
                    // from that list in the same order.
                    String slot = slots.get(position);
                    if (StringUtils2.isNotEmpty(slot)) {

                        // Reads the text from index 26 to the end as a float. Zero or below
                        // returns to the blank entry, clears all three fields and shows a toast.
                        // Text shorter than that, or not numeric, throws.
                        if (Float.valueOf(slot.substring(26)) <= 0) {

                            timeSpinner.setSelection(0);
                            orderTimePartStart = "";
                            orderTimePartEnd = "";
                            selectedDate = "";
                            ToastUtils3.show(context, "当前时间段不可预约");
                        } else {

                            // Characters 11–12 become the start hour, 17–18 the end hour, and 0–9
                            // the date.
                            orderTimePartStart = slot.substring(11, 13);
                            orderTimePartEnd = slot.substring(17, 19);
                            selectedDate = slot.substring(0, 10);
                        }
                    } else {

                        // Choosing the leading blank entry clears the fields, so validateOrderTime
                        // asks for a slot.
                        orderTimePartStart = "";
                        orderTimePartEnd = "";
                        selectedDate = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
        } else {

            dateLayout.setVisibility(View.VISIBLE);
            timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The round trip keeps two digits: hour 9 gives "09:00", then "09", then 9,
                    // then "09". An end of 10 gives "10" and an orderTimeEndText of "10:00".
                    orderTimePartStart = padTwoDigits(Integer.parseInt(formatHour(partStartHours[position]).replace(":00", "")));
                    orderTimePartEnd = padTwoDigits(Integer.parseInt(formatHour(partEndHours[position]).replace(":00", "")));
                    orderTimeEndText = formatHour(partEndHours[position]);

                    LogUtils.e("orderTimePartStart=" + orderTimePartStart + "orderTimePartEnd=" + orderTimePartEnd);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            // Each path into this branch follows initTimeSlots(1), so the position equals the
            // hour. At 14:xx, "14:00 ~ 15:00" is preselected.
            timeSpinner.setSelection(currentHour());
            Calendar calendar = Calendar.getInstance();
            // Sets today's date with a 1-based month; initViews then writes it into timeEdit.
            orderYear = calendar.get(Calendar.YEAR);
            orderMonth = calendar.get(Calendar.MONTH) + 1;
            orderDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

}
