/*
 * Shows the rows chosen for a batch invoice application together with the car team picked for
 * them, then sends the application. initView reads the list and carteam extras, fills the box
 * list, the total and the shop line, and collects the record ids that the submit button sends.
 * When the server reports success, the car team is saved to a history in preferences capped at
 * five entries with the newest last, and the screen closes with result 1.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarTeamBody;
import com.melvavio.nbport.model.InvoiceApplyModel;
import com.melvavio.nbport.view.CustomGridView;
import com.melvavio.nbport.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.InvoiceBoxAdapter;
import unnamed.InvoiceStatusMapper;
import unnamed.PrefsStore;

public class InvoiceApplyDetailActivity extends BaseActivity2 {
  public CustomGridView gridBoxNum;
  public CustomListView listBoxNum;
  /**
   * Replaced in initView by the rows from the list extra.
   */
  public ArrayList<InvoiceApplyModel> models = new ArrayList<>();
  public CarTeamBody carTeam = new CarTeamBody();
  /**
   * Record ids sent with the application, filled once from models by collectRecordIds.
   */
  public ArrayList<String> recordIds = new ArrayList<>();
  public Button cancelButton;
  public Button submitButton;
  // 历史记录
  public final String historyKey = "keyHistory";
  public TextView totalPrice;
  public TextView shopName;
  public TextView businessType;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_invoice_apply_detail);
  }

  @Override
  public void initView() {


    initTitle("发票申请详情", true);
    gridBoxNum = findViewById(R.id.gv_box_num);
    listBoxNum = findViewById(R.id.lv_box_num);
    totalPrice =  findViewById(R.id.tv_total_price);
    shopName =  findViewById(R.id.tv_shop_name);
    cancelButton = findViewById(R.id.bt_cancle);
    submitButton = findViewById(R.id.bt_submit);
    businessType = findViewById(R.id.tv_business_type);
    cancelButton.setOnClickListener(this);
    submitButton.setOnClickListener(this);

    models = getIntent().getParcelableArrayListExtra("list");
    carTeam = (CarTeamBody) getIntent().getSerializableExtra("carteam");

    InvoiceBoxAdapter adapter =
        new InvoiceBoxAdapter(InvoiceApplyDetailActivity.this, models);
    listBoxNum.setAdapter(adapter);

    // A single row shows its amount text as received; several rows are summed and formatted to two
    // decimals. For example, 12.5 and 7.25 give 19.75元.
    if (models.size() == 1) {
      totalPrice.setText(models.get(0).getAmount() + "元");
    } else {
      // 计算总额
      float total = getTotalAmount();
      totalPrice.setText(String.format("%.2f", total) + "元");
    }

    // Shown as the shop name followed by the shop id in brackets.
    shopName.setText(carTeam.getSHOPNAME() + "(" + carTeam.getSHOPID() + ")");
    collectRecordIds();
  }


  /**
   * 获取发票金额
   * 
   * @return 总金额
   */
  public final float getTotalAmount() {
    float total = 0;
    float amount;
    // Each amount string is converted with InvoiceStatusMapper.toFloat and added as a float.
    for (InvoiceApplyModel model : models) {
      amount = InvoiceStatusMapper.toFloat(model.getAmount());
      total += amount;
    }
    return total;
  }

  /**
   * 获取保存车队的历史记录
   *
   * @return 历史记录列表
   */

  public final List<CarTeamBody> getHistoryList() {
    List<CarTeamBody> list = new ArrayList<>();
    String json = PrefsStore.getString(this, historyKey);
    Log.e("test", "json:" + json);
    // No stored history gives an empty list, and a stored list longer than five is cut to its
    // first five entries.
    if (!TextUtils.isEmpty(json)) {
      List<CarTeamBody> jsonlist = JSON.parseArray(json, CarTeamBody.class);
      if (jsonlist.size() > 5) {
        list = jsonlist.subList(0, 5);
      } else {
        list = jsonlist;
      }
    }
    return list;

  }



  /**
   * 收集单据号
   */
  public final void collectRecordIds() {
    for (InvoiceApplyModel model : models) {
      recordIds.add(model.getRecordId());
    }

  }

  @Override
  public void onClick(View v) {
    // Submit sends the chosen shop and every collected record id, and onServerResponse handles the
    // reply.
    switch (v.getId()) {
    // 取消
      case R.id.bt_cancle:
        finish();
        break;
      // 申请开票
      case R.id.bt_submit:
        // 申请开票
        ApiRequests.applyInvoice(context, carTeam.getSHOPID(), carTeam.getSHOPNAME(),
            recordIds, responseHandler, session.getToken());
        break;

    }

  }

  @Override
  public void onServerResponse(int requestCode, int errorCode, String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      Log.e("test",
          "InvoiceApplyDetailActivity :" + "000000".equals(jsonObject.getString("errorNo")));


      if ("000000".equals(jsonObject.getString("errorNo"))) {
        // 申请开票成功,
        // 保存数据
        // 车队已在历史中则先移除，再追加到末尾；超出5条时删除最早的一条
        List<CarTeamBody> list = getHistoryList();

        // Drops a stored entry with the same shop id so the team is not listed twice, then appends
        // the team as the newest entry. With stored teams A to E, submitting F appends F and
        // removes A, the oldest; submitting C moves C to the end and keeps five entries.
        for (int i = 0; i < list.size(); i++) {
          if (list.get(i).getSHOPID().equals(carTeam.getSHOPID())) {
            list.remove(i);
          }
        }
        list.add(carTeam);
        if (list.size() > 5) {
          list.remove(0);
        }
        // 直接保存到文件即可,不用更新布局
        PrefsStore.putString(this, historyKey, JSON.toJSON(list).toString());

        // 保存成功
        Toast.makeText(this, "" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();

        // 返回重新刷新

        setResult(1);
        // Result 1 tells the calling screen that the application went through.
        finish();

      } else if ("W91000".equals(jsonObject.getString("errorNo"))) {
        // 申请开票失败
        Toast.makeText(this, "" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onInterceptResult(int requsetCode, int errorCode, String errorMsg) {
    return false;
  }

  @Override
  public void onErrorResponse(int requestCode, int errorCode, String errorMsg) {

  }

  @Override
  public void initData() {

  }

  @Override
  public void onStateChanged(int requestCode) {

  }

}
