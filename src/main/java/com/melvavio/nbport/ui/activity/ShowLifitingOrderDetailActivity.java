/*
 * Shows a lifting order's details, taken from the launching Intent's extras. Each time the screen
 * resumes, it reads a driver order and, unless the "from" extra equals "zl", also a pack-info
 * model and an unbox-address model. It then fills fourteen text views bound by initView. For "zl",
 * six rows are filled from the driver order and the other eight are hidden. Otherwise every row is
 * shown and filled mostly from packInfo and unboxAddress. Tapping the contact phone row either
 * places a call or asks for the CALL_PHONE permission.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftWeightDriverOrderModel;
import com.melvavio.nbport.model.LiftWeightPackInfoModel;
import com.melvavio.nbport.model.LiftWeightUnboxAddressModel;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity2;
import unnamed.LogUtil;
import unnamed.PermissionRequester;
import unnamed.PermissionChecker2;

public class ShowLifitingOrderDetailActivity extends BaseActivity2
{
    /**
     * Log tag used when a server response cannot be parsed as JSON.
     */
    public static final String TAG = "ShowLifitingOrderDetail";
    public TextView orderNoText;
    public TextView boxNoText;
    public TextView serialNoText;
    public TextView boxSizeText;
    public TextView yardText;
    public TextView vesselText;
    public TextView unboxAddressText;
    public TextView contactText;
    public TextView contactPhoneText;
    public TextView appointmentTimeText;
    public TextView returnAddressText;
    public TextView boxOwnerText;
    public TextView remarkText;
    public TextView tradeTypeText;

    public String requestTag;

    /**
     * Replaced in onResume by the "from" extra, which can be null; checks use "zl".equals(source),
     * so null counts as the non-zl case.
     */
    public String source = "";
    public LiftWeightDriverOrderModel driverOrder; //订单信息
    public LiftWeightPackInfoModel packInfo;   //箱货信息
    public LiftWeightUnboxAddressModel unboxAddress;   //拆箱地址信息

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_showliftingorderdetail);
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Reading the extras here rather than in onCreate repeats the work on every resume, and
        // the view fields must already be bound by then.
        extras = getIntent().getExtras();
        driverOrder = (LiftWeightDriverOrderModel) extras.getSerializable("liftWeightDriverModel");
        source = extras.getString("from");
        // packInfo and unboxAddress are loaded only outside the zl case; the code after the early
        // return below reads both.
        if(!"zl".equals(source)){
            packInfo = (LiftWeightPackInfoModel) extras.getSerializable("liftWeightPackInfoModel");
            unboxAddress = (LiftWeightUnboxAddressModel) extras.getSerializable("liftWeightUnboxAddressModel");
        }


        String orderNo1 = driverOrder.getOrderId();
        orderNoText.setText("订单号：" + orderNo1);

        // The zl format leaves out the date, so start "08:00" and end "10:00" give "预约时间：08:00 ~
        // 10:00", while the other format puts getOrderTime() and two spaces in front.
        if ("zl".equals(source)){
            appointmentTimeText.setText("预约时间：" + driverOrder.getOrderTimePartStart()
                    +  " ~ " + driverOrder.getOrderTimePartEnd());
        }else{
            appointmentTimeText.setText("预约时间：" + driverOrder.getOrderTime() + "  "
                    + driverOrder.getOrderTimePartStart() +  " ~ " + driverOrder.getOrderTimePartEnd());
        }

        if ("zl".equals(source)){
            // In the zl case the box number comes from the driver order's rsv2 and the row is
            // labelled as a yard, not a wharf.
            boxNoText.setText("箱号：" + driverOrder.getRsv2());
            yardText.setText("堆场：" + driverOrder.getCpcodeNo());
            serialNoText.setText("提箱序列号：" + driverOrder.getSerialNo());
            boxSizeText.setText("箱型尺寸：" + driverOrder.getSizetype());

            vesselText.setVisibility(View.GONE);
            unboxAddressText.setVisibility(View.GONE);
            contactText.setVisibility(View.GONE);
            contactPhoneText.setVisibility(View.GONE);
            returnAddressText.setVisibility(View.GONE);
            boxOwnerText.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
            tradeTypeText.setVisibility(View.GONE);
            // Returning here skips every statement that reads packInfo or unboxAddress, which are
            // not loaded for zl.
            return;
        }else{
            // Every optional row is set visible explicitly instead of relying on the layout's
            // starting state.
            serialNoText.setVisibility(View.VISIBLE);
            boxSizeText.setVisibility(View.VISIBLE);
            vesselText.setVisibility(View.VISIBLE);
            unboxAddressText.setVisibility(View.VISIBLE);
            contactText.setVisibility(View.VISIBLE);
            contactPhoneText.setVisibility(View.VISIBLE);
            returnAddressText.setVisibility(View.VISIBLE);
            boxOwnerText.setVisibility(View.VISIBLE);
            remarkText.setVisibility(View.VISIBLE);
            tradeTypeText.setVisibility(View.VISIBLE);
        }

        // The same views carry different labels here: the yard row shows the wharf name, and the
        // serial row shows the bill number.
        boxNoText.setText("箱号：" + packInfo.getCtnno());
        yardText.setText("码头：" + packInfo.getWharfName());
        serialNoText.setText("提单号：" + packInfo.getBlno());
        boxSizeText.setText("箱型尺寸：" + driverOrder.getSizetype());

        // Any tradenw value other than "N", null included, is shown as foreign trade.
        String trdentw = "N".equals(packInfo.getTradenw()) ? "内贸" : "外贸";
        tradeTypeText.setText("内外贸：" + trdentw);

        vesselText.setText("船名/航次："+packInfo.getVessel() + "/" + packInfo.getVoyage());
        boxOwnerText.setText("箱主："+packInfo.getCtnOperatorCode());

        String unboxAddressStr = "", contactStr = "", contactPhoneStr = "";
        // A non-null contact mobile decides whether the address and contact rows are filled;
        // otherwise all three show their labels with empty text, the address label becomes "地址",
        // and no click listener is set.
        if (unboxAddress.getContactsMobile() != null) {
            unboxAddressStr = unboxAddress.getAddressDetail();
            unboxAddressText.setText("拆箱地址："+unboxAddressStr);

            contactStr = unboxAddress.getContactsUser();
            contactText.setText("联系人："+contactStr);

            contactPhoneStr = unboxAddress.getContactsMobile();
            contactPhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int permission = PermissionChecker2.checkPermission(
                            ShowLifitingOrderDetailActivity.this, Manifest.permission.CALL_PHONE);
                    // A result of 0, the value Android uses for a granted permission, places the
                    // call directly.
                    if(permission == 0){
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:"+ unboxAddress.getContactsMobile()));
                        ShowLifitingOrderDetailActivity.this.startActivity(intent);
                    }else{
                        // Without the permission, the request for CALL_PHONE is made with request
                        // code 10001 and no call is started.
                        PermissionRequester.requestPermissions(
                                ShowLifitingOrderDetailActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                10001);
                    }
                }
            });
            contactPhoneText.setText("联系方式："+contactPhoneStr);
        } else {
            unboxAddressText.setText("地址："+unboxAddressStr);
            contactText.setText("联系人："+contactStr);
            contactPhoneText.setText("联系方式："+contactPhoneStr);
        }

        String returnAddressStr = "";
        // A null rsv2 leaves the return address empty; otherwise a non-empty driver rsv8 is
        // appended, so rsv2 "A" with rsv8 "B" gives "A (B )".
        if (packInfo.getRsv2() != null) {
            if (driverOrder.getRsv8().isEmpty()) {
                returnAddressStr = packInfo.getRsv2();
                returnAddressText.setText("还箱地："+returnAddressStr);
            } else {
                returnAddressStr = packInfo.getRsv2() + " (" + driverOrder.getRsv8() + " )";
                returnAddressText.setText("还箱地："+returnAddressStr);
            }
        } else {
            returnAddressText.setText("还箱地："+returnAddressStr);
        }

        String remarkStr = "";
        // TextUtils.isEmpty treats null and "" alike, and both leave only the label shown.
        if (!TextUtils.isEmpty(packInfo.getRemarks())) {
            remarkStr =packInfo.getRemarks();
            remarkText.setText("备注："+remarkStr);
        } else {
            remarkText.setText("备注："+remarkStr);
        }
    }


    @Override
    public boolean onInterceptResult(int reqType, int code, String message)
    {
        return false;
    }


    @Override
    public void onErrorResponse(int reqType, int code, String message)
    {

    }


    @Override
    public void onServerResponse(int reqType, int code, String message)
    {
        if ("".equals(requestTag))
        {
            JSONObject o = null;
            try
            {
                // The response is parsed as JSON, and any errorNo other than "000000" shows
                // errorMsg as a toast; malformed JSON or a missing key is logged under TAG
                // instead.
                o = new JSONObject(message);
                if (!"000000".equals(o.getString("errorNo")))
                {
                    showToast(o.getString("errorMsg"));
                }
            }
            catch (JSONException e)
            {
                LogUtil.e(TAG, e.getMessage().toString());
            }

        }
        else if ("".equals(requestTag))
        {
            JSONObject o = null;
            try
            {
                o = new JSONObject(message);
                if (!"000000".equals(o.getString("errorNo")))
                {
                    showToast(o.getString("errorMsg"));
                }
            }
            catch (JSONException e)
            {
                LogUtil.e(TAG, e.getMessage().toString());
            }
        }

    }


    @Override
    public void onSessionExpired()
    {

    }

    @Override
    public void onStateChanged(int state)
    {

    }


    @Override
    public void initView()
    {
        initTitle("订单详情", true);

        // All fourteen fields are assigned here, and onResume dereferences each of them, so
        // binding must come first.
        orderNoText = this.findViewById(R.id.tv1);    //订单号
        boxNoText = this.findViewById(R.id.tv2);      //箱号
        serialNoText = this.findViewById(R.id.tv3);   //提箱序列号
        boxSizeText = this.findViewById(R.id.tv4);    //箱型尺寸
        yardText = this.findViewById(R.id.tv5);       //堆场
        vesselText = this.findViewById(R.id.tv6);     //船名/航次
        unboxAddressText = this.findViewById(R.id.tv7);   //拆箱地址
        contactText = this.findViewById(R.id.tv8);    //联系人
        contactPhoneText = this.findViewById(R.id.tv9);   //联系方式

        appointmentTimeText = this.findViewById(R.id.tv10);   //预约时间
        returnAddressText = this.findViewById(R.id.tv11); //还箱地
        boxOwnerText = this.findViewById(R.id.tv12);  //箱主
        remarkText = this.findViewById(R.id.tv13);    //备注
        tradeTypeText = this.findViewById(R.id.tv_traden);   //内外贸


    }


    @Override
    public void onClick(View v)
    {

    }

}
