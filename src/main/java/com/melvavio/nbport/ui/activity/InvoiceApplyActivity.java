/*
 * Shows a paged list of invoice application records filtered by status tab, lets the user pick
 * un-applied rows for a batch application, and handles the abandon and view-voucher actions raised
 * by list rows. Every ApiRequests call is sent with a handler from replyHandler, which sets the
 * shared requestType to that call's type before the reply is dispatched. onServerResponse then
 * branches on that field: 0 for list pages, 1 for abandoning and 2 for order details. Paging state
 * lives in pageIndex and refreshMode, which the tab, search, pull and result handlers set before
 * each list request. A separate count request shows or hides the red point badge on each resume.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.InvoiceStatus;
import com.melvavio.nbport.model.InWeightOrderModel;
import com.melvavio.nbport.model.InvoiceApplyModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.DateUtils2;
import unnamed.InvoiceApplyAdapter;
import unnamed.Logger6;
import unnamed.VolleyRequester;

/**
 * 发票申请
 */
public class InvoiceApplyActivity extends BaseActivity2
    implements AdapterView.OnItemClickListener, XListView.XListViewListener {

  /**
   * Pull-to-refresh list whose onRefresh and onLoadMore callbacks drive paging; the tab handlers
   * hide it while a new status loads.
   */
  public XListView listView;
  // 请求操作类型
  public String requestType;
  // 分页页数
  public int pageIndex = 0;
  /**
   * Page size sent with every list request; pageIndex starts at 0 and rises by one for each load
   * more.
   */
  public int pageSize = 10;
  /**
   * Either "refresh", where the reply replaces models, or "loadMore", where it is appended; it is
   * set before each list request and read when that reply arrives.
   */
  public String refreshMode;

  // 查询关键字
  public String searchKey = "";
  // 单标签状态（当前状态）
  public String status = InvoiceStatus.All.value;

  /**
   * Text field whose content becomes searchKey when search is tapped; empty input is refused with
   * a toast.
   */
  public EditText et_input_money;
  /**
   * Request code for the batch application screen; onActivityResult reloads only when a result
   * comes back with this code.
   */
  public int requestCode = 100;
  /**
   * Rows currently shown; a refresh reply assigns a new list to this field and hands it to the
   * adapter, while load more appends to the existing one.
   */
  public List<InvoiceApplyModel> models = new ArrayList<InvoiceApplyModel>();
  public InvoiceApplyAdapter adapter;
  // 当前标签
  public TextView currentTV;
  // 未申请标签
  public TextView unApplyTV;
  // 申请中标签
  public TextView applyingTV;
  // 已申请标签
  public TextView applyedTV;
  // 无效申请标签
  public TextView invalidTV;
  /**
   * Tab for every status; it is selected at start, so currentTV begins here.
   */
  public TextView tabAllTV;
  public TextView searchTV;
  // 全选按钮
  public Button selectAll;
  /**
   * Batch application button, made visible only on the all and un-applied tabs.
   */
  public Button bt_all_submit;
  /**
   * Rows chosen for batch application, each with its select flag set; cleared whenever the tab
   * changes or a search runs.
   */
  public ArrayList<InvoiceApplyModel> selectedModels = new ArrayList<>();
  // 传递给详情页的业务类型
  public String businessType;
  /**
   * Row being abandoned, kept so the success reply can mark it invalid locally without a reload.
   */
  public InvoiceApplyModel tempAppModel;
  /**
   * Badge shown when the start intent asks for it, and later whenever loadNoInvoiceCount finds a
   * count above zero.
   */
  public View redPointView;

  /**
   * Requests the first page right after the layout is set, using the initial all status, page 0
   * and an empty key.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_invoice_apply);
    loadInvoices();
  }

  @Override
  public void initView() {

    initTitle("开票申请", true);
    listView = findViewById(R.id.lv_car_team_list);
    redPointView = findViewById(R.id.main_rl_red_point);
    bundle = getIntent().getExtras();
    // The badge shows only when extras exist and carry showredpoint as true; a missing bundle
    // hides it.
    boolean showredpont = bundle != null && bundle.getBoolean("showredpoint", false);
    redPointView.setVisibility(showredpont ? View.VISIBLE : View.GONE);
    listView.setOnItemClickListener(this);
    listView.setPullLoadEnable(true);
    listView.setXListViewListener(this);

    tabAllTV = findViewById(R.id.tv_all);
    tabAllTV.setSelected(true);
    currentTV = tabAllTV;
    unApplyTV = findViewById(R.id.tv_un_apply);
    applyingTV = findViewById(R.id.tv_applying);
    applyedTV = findViewById(R.id.tv_applyed);
    invalidTV = findViewById(R.id.tv_invalid);
    searchTV = findViewById(R.id.tv_search);
    et_input_money = findViewById(R.id.et_input_money);
    bt_all_submit = findViewById(R.id.bt_all_submit);
    // 点击事件
    tabAllTV.setOnClickListener(InvoiceApplyActivity.this);
    unApplyTV.setOnClickListener(InvoiceApplyActivity.this);
    applyingTV.setOnClickListener(InvoiceApplyActivity.this);
    applyedTV.setOnClickListener(InvoiceApplyActivity.this);
    invalidTV.setOnClickListener(InvoiceApplyActivity.this);
    searchTV.setOnClickListener(InvoiceApplyActivity.this);
    bt_all_submit.setOnClickListener(InvoiceApplyActivity.this);
    selectAll = findViewById(R.id.btn_right);
    selectAll.setText("全选");
    // Select all acts on the un-applied tab, where the selection is rebuilt from every loaded row,
    // and on the applying tab; on other tabs it does nothing.
    selectAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 全选
        if (currentTV.getId() == unApplyTV.getId()) {
          // Clearing first stops a row from being added twice when select all is tapped again.
          selectedModels.clear();
          if (models.size() != 0) {
            // 遍历当前所有对象,添加到选择集合中,刷新列表
            for (InvoiceApplyModel ia : models) {

              selectedModels.add(ia);
              ia.setSelect(true);
            }
            adapter.notifyDataSetChanged();
          }
        } else if (currentTV.getId() == applyingTV.getId()) {

          if (models.size() != 0) {
            // 遍历当前所有对象,添加到选择集合中,刷新列表
            for (InvoiceApplyModel ia : models) {

              selectedModels.add(ia);
              ia.setSelect(true);
            }
            adapter.notifyDataSetChanged();
          }
        }

      }
    });
    // Starting mode, so a list reply that arrives before any pull replaces models instead of
    // appending to them.
    refreshMode = "refresh";
    adapter = new InvoiceApplyAdapter(InvoiceApplyActivity.this, models);
    listView.setAdapter(adapter);
    // Row actions from the adapter; each one sends a request with its own reply type and stores in
    // a field what that reply will need.
    adapter.setListener(new InvoiceApplyAdapter.OnInvoiceActionListener() {
      @Override
      public void onAbandonConfirmed(InvoiceApplyModel model) {
        // 作废申请
        requestType = "1";
        tempAppModel = model;
        ApiRequests.giveUpInvoice(context, model.getRecordId(), replyHandler("1"),
            session.getToken());
      }

      @Override
      public void onViewVoucher(InvoiceApplyModel model) {
        // 查看详情
        requestType = "2";
        // Stored here because the reply handler no longer has the row; it is passed on to the
        // detail screen as type.
        businessType = model.getBussinessType();
        ApiRequests.getInWeightOrderDetail(context, model.getRecordId(), replyHandler("2"),
            session.getToken());
      }
    });
  }

  /**
   * Pulling down restarts at page 0, and the reply replaces the whole list.
   */
  @Override
  public void onRefresh() {
    refreshMode = "refresh";
    pageIndex = 0;
    loadInvoices();
  }

  /**
   * The page number rises before the request is sent; a failed reply or an end-of-data reply
   * lowers it again, so the next pull asks for the same page. For example, pageIndex 1 becomes 2,
   * and a C10009 reply sets it back to 1.
   */
  @Override
  public void onLoadMore() {
    pageIndex++;
    refreshMode = "loadMore";
    loadInvoices();
  }

  /**
   * Refreshes the badge every time the screen comes back to the front, for example after the batch
   * application screen closes.
   */
  @Override
  public void onResume() {
    super.onResume();
    loadNoInvoiceCount();
  }

  /**
   * Each tab case follows one pattern. Tapping the current tab does nothing; otherwise the
   * selection is cleared, the buttons are set for that tab, the highlight moves, the list is
   * hidden, and page 0 of the new status is requested.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_all:
        if (currentTV.getId() == tabAllTV.getId()) {
          return;
        }
        selectedModels.clear();
        selectAll.setVisibility(View.INVISIBLE);
        bt_all_submit.setVisibility(View.VISIBLE);
        currentTV.setSelected(false);
        // 改变当前标签背景颜色为默认色
        currentTV.setBackgroundColor(getResources().getColor(R.color.bg_color));
        currentTV = tabAllTV;
        currentTV.setSelected(true);
        // 改变当前按钮颜色为蓝色
        tabAllTV.setBackgroundColor(getResources().getColor(R.color.blue_button_color));
        // Hidden until the reply arrives; both the success path and the error path show it again.
        listView.setVisibility(View.GONE);
        refreshMode = "refresh";
        pageIndex = 0;
        status = InvoiceStatus.All.value;
        requestType = "0";
        ApiRequests.getEarlyLateInvoiceOrders(context, pageIndex, pageSize, status, searchKey,
            replyHandler("0"), session.getToken());

        break;
      case R.id.tv_un_apply:
        if (currentTV.getId() == unApplyTV.getId()) {
          return;
        }
        selectedModels.clear();
        // Only this tab shows select all, which matches onItemClick: it toggles selection only for
        // un-applied rows.
        selectAll.setVisibility(View.VISIBLE);
        bt_all_submit.setVisibility(View.VISIBLE);
        currentTV.setSelected(false);
        // 改变当前标签背景颜色为默认色
        currentTV.setBackgroundColor(getResources().getColor(R.color.bg_color));
        currentTV = unApplyTV;
        currentTV.setSelected(true);
        // 改变当前按钮颜色为蓝色
        unApplyTV.setBackgroundColor(getResources().getColor(R.color.blue_button_color));
        listView.setVisibility(View.GONE);
        refreshMode = "refresh";
        pageIndex = 0;
        status = InvoiceStatus.UnApply.value;
        requestType = "0";
        ApiRequests.getEarlyLateInvoiceOrders(context, pageIndex, pageSize, status, searchKey,
            replyHandler("0"), session.getToken());

        break;

      case R.id.tv_applying:
        if (currentTV.getId() == applyingTV.getId()) {
          return;
        }
        selectAll.setVisibility(View.INVISIBLE);
        bt_all_submit.setVisibility(View.GONE);
        selectedModels.clear();
        currentTV.setSelected(false);
        // 改变当前标签背景颜色为默认色
        currentTV.setBackgroundColor(getResources().getColor(R.color.bg_color));
        currentTV = applyingTV;
        currentTV.setSelected(true);
        // 改变当前按钮颜色为蓝色
        applyingTV.setBackgroundColor(getResources().getColor(R.color.blue_button_color));
        listView.setVisibility(View.GONE);
        refreshMode = "refresh";
        pageIndex = 0;
        status = InvoiceStatus.Applying.value;
        requestType = "0";
        ApiRequests.getEarlyLateInvoiceOrders(context, pageIndex, pageSize, status, searchKey,
            replyHandler("0"), session.getToken());

        break;
      case R.id.tv_applyed:
        if (currentTV.getId() == applyedTV.getId()) {
          return;
        }
        selectAll.setVisibility(View.INVISIBLE);
        bt_all_submit.setVisibility(View.GONE);
        selectedModels.clear();
        currentTV.setSelected(false);
        // 改变当前标签背景颜色为默认色
        currentTV.setBackgroundColor(getResources().getColor(R.color.bg_color));
        currentTV = applyedTV;
        currentTV.setSelected(true);
        // 改变当前按钮颜色为蓝色
        applyedTV.setBackgroundColor(getResources().getColor(R.color.blue_button_color));
        listView.setVisibility(View.GONE);
        refreshMode = "refresh";
        pageIndex = 0;
        status = InvoiceStatus.Applyed.value;
        requestType = "0";
        ApiRequests.getEarlyLateInvoiceOrders(context, pageIndex, pageSize, status, searchKey,
            replyHandler("0"), session.getToken());

        break;
      case R.id.tv_invalid:
        if (currentTV.getId() == invalidTV.getId()) {
          return;
        }
        selectAll.setVisibility(View.INVISIBLE);
        bt_all_submit.setVisibility(View.GONE);
        selectedModels.clear();
        currentTV.setSelected(false);
        // 改变当前标签背景颜色为默认色
        currentTV.setBackgroundColor(getResources().getColor(R.color.bg_color));
        currentTV = invalidTV;
        currentTV.setSelected(true);
        // 改变当前按钮颜色为蓝色
        invalidTV.setBackgroundColor(getResources().getColor(R.color.blue_button_color));
        listView.setVisibility(View.GONE);
        refreshMode = "refresh";
        pageIndex = 0;
        status = InvoiceStatus.InvalidApply.value;
        requestType = "0";
        ApiRequests.getEarlyLateInvoiceOrders(context, pageIndex, pageSize, status, searchKey,
            replyHandler("0"), session.getToken());

        break;
      case R.id.tv_search:
        // 输入查询条件
        // 输入箱号
        selectedModels.clear();
        // An empty box number is refused before any request is sent, but by then the selection has
        // already been cleared.
        if (TextUtils.isEmpty(et_input_money.getText())) {
          Toast.makeText(this, "请输入箱号", Toast.LENGTH_SHORT).show();
          return;
        }
        searchKey = et_input_money.getText().toString();
        requestType = "0";
        refreshMode = "refresh";
        pageIndex = 0;
        // The search reuses the current tab status and starts from the first page.
        ApiRequests.getEarlyLateInvoiceOrders(context, pageIndex, pageSize, status, searchKey,
            replyHandler("0"), session.getToken());
        // Reset right after sending, so the key filters only this request; later tab, pull and
        // load more requests go out without it.
        searchKey = "";
        break;
      case R.id.bt_all_submit:
        // Batch application needs at least one selected row.
        if (selectedModels.size() == 0) {
          Toast.makeText(this, "请选择箱号", Toast.LENGTH_SHORT).show();
          return;
        }
        // 全部批量 开票
        Intent intent = new Intent(context, SelectCarTeamActivity.class);

        // 将选择的集合传递过去
        intent.putParcelableArrayListExtra("list", selectedModels);
        // The selected rows travel as parcelables; onActivityResult reloads the list when this
        // screen reports result 1.
        startActivityForResult(intent, requestCode);
        break;

      default:
        break;
    }
  }

  @Override
  public boolean onInterceptResult(int requsetCode, int errorCode, String errorMsg) {
    return false;
  }

  @Override
  public void onServerResponse(int requestCode, int errorCode, String response) {
    // requestType was set by replyHandler just before dispatch, so this branch follows the request
    // that this reply answers.
    if ("0".equals(requestType)) {
      try {

        // "000000" is success, and the rows sit in the nested data.data field.
        JSONObject jsonObject = new JSONObject(response);
        if ("000000".equals(jsonObject.getString("errorNo"))) {
          // 成功
          stopListRefresh();
          // The outer data field arrives as a string and is parsed a second time before its row
          // array is read.
          JSONObject data = new JSONObject(jsonObject.getString("data"));
          String listStr = data.getString("data");
          Logger6.d("test", listStr);

          if ("refresh".equals(refreshMode)) {
            // A new list object is assigned here, so the adapter only sees it once setModels runs
            // below.
            models = JSON.parseArray(listStr, InvoiceApplyModel.class);
            listView.setVisibility(View.VISIBLE);
          } else if ("loadMore".equals(refreshMode)) {
            models.addAll(JSON.parseArray(listStr, InvoiceApplyModel.class));
            adapter.notifyDataSetChanged();
          }
          if (!"loadMore".equals(refreshMode)) {
            adapter.setModels(models);
          } else {
            if (!"refresh2".equals(refreshMode)) {
              // In load more mode this branch is the one taken, so a second notify follows one
              // second after the immediate one above.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  adapter.notifyDataSetChanged();
                }
              }, 1000);
            } else {
              adapter.notifyDataSetChanged();
            }

          }

        } else {

          stopListRefresh();
          listView.setVisibility(View.VISIBLE);
          // A failed load more gives its page back so the next pull retries it; page 0 is never
          // lowered.
          if ("loadMore".equals(refreshMode) && pageIndex > 0) {
            pageIndex--;
          }
          // C10009 is treated as the end of the data and gets a fixed message instead of the
          // server's text.
          if ("C10009".equals(jsonObject.getString("errorNo"))) {
            showToast("别扯了，到底了");
          } else {
            showToast(jsonObject.getString("errorMsg"));
          }
        }


      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if ("1".equals(requestType)) {
      try {
        JSONObject jsonObject = new JSONObject(response);
        if ("000000".equals(jsonObject.getString("errorNo"))) {
          // 取消成功
          showToast(jsonObject.getString("errorMsg"));
          // The row is marked invalid in place instead of the page being reloaded, and the badge
          // count is requested again.
          tempAppModel.setInvoiceStatus(InvoiceStatus.InvalidApply.value);
          adapter.notifyDataSetChanged();
          // 减未开计数
          loadNoInvoiceCount();
        } else {
          // 失败
          showToast(jsonObject.getString("errorMsg"));
        }


      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if ("2".equals(requestType)) {
      try {
        JSONObject jsonObject = new JSONObject(response);
        if ("000000".equals(jsonObject.getString("errorNo"))) {
          // 查询详情成功

          bundle = new Bundle();
          // The order is parsed from the reply and opened in the detail screen, together with the
          // businessType stored when the row was tapped.
          InWeightOrderModel model = JSON.parseObject(jsonObject.getString("data"),
              InWeightOrderModel.class);
          bundle.putSerializable("inWeightOrderModel", model);
          // 把业务类型传给详情页
          bundle.putString("type", businessType);
          openActivity(ShowInWeightOrderDetailActivity.class, bundle, false);
        } else {
          // 失败
          showToast(jsonObject.getString("errorMsg"));
        }


      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  public void onErrorResponse(int requestCode, int errorCode, String errorMsg) {
    // Network failures stop the indicators and show the list again; only a list request in load
    // more mode gives its page back.
    stopListRefresh();
    listView.setVisibility(View.VISIBLE);
    if ("0".equals(requestType) && "loadMore".equals(refreshMode) && pageIndex > 0) {
      pageIndex--;
    }
    showToast(errorMsg);
  }

  @Override
  public void initData() {

  }

  @Override
  public void onStateChanged(int requestCode) {

  }

  /**
   * 加载发票申请列表
   */
  public final void loadInvoices() {
    // Sends whatever pageIndex, status and searchKey hold at this moment, so callers set those
    // fields first.
    requestType = "0";
    ApiRequests.getEarlyLateInvoiceOrders(context, pageIndex, pageSize, status, searchKey,
        replyHandler("0"), session.getToken());
  }


  /**
   * The handler for one request: its reply is read as a reply of type (requestType), whatever
   * was asked after it was sent.
   */
  public final Handler replyHandler(final String type) {
    // Built on the main looper, so the requestType assignment and the dispatched reply both run on
    // the UI thread.
    return new Handler(Looper.getMainLooper(), msg -> {
      requestType = type;
      return dispatchReply(msg);
    });
  }

  /**
   * 申请未开计数接口
   */
  public final void loadNoInvoiceCount() {
    // Uses its own Volley request rather than ApiRequests, so its reply never reaches
    // onServerResponse and never changes requestType.
    String url = getResources().getString(R.string.clpBaseUrl) + "inWeightEarlyLateInvoice/noInvoiceCount";
    new VolleyRequester(this, 0, null,
        url, session.getToken(), new VolleyRequester.ResponseCallback() {
          @Override
          public void onSuccess(final String response) {
            // The badge is a view, so the body is handled on the UI thread.
            InvoiceApplyActivity.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                String body = response;
                // When the debugMode flag is set, the body is decrypted before it is parsed.
                if (AppConstants.debugMode) {
                  body = CipherUtils.decrypt(response);
                }
                try {
                  JSONObject jsonObject = new JSONObject(body);

                  // errCode is read from the root object, while the success test below reads
                  // errorNo from the top-level object.
                  JSONObject jsonRoot = DateUtils2.getRoot(jsonObject);
                  String errCode = DateUtils2.getStringValue(jsonRoot, "errorNo");

                  // 异地登陆或 token 过期时不处理
                  if (!"W10001".equals(errCode)
                      && !"C10007".equals(errCode)
                      // 成功
                      && "000000".equals(jsonObject.getString("errorNo"))) {

                    JSONObject data =

                        new JSONObject(jsonObject.getString("data"));
                    // Any count above zero shows the badge; zero or less hides it, and any other
                    // reply leaves it as it was.
                    int count = data.getInt("noInvoiceOrderSum");
                    if (count > 0) {
                      // 显示红点
                      redPointView.setVisibility(View.VISIBLE);

                    } else {
                      redPointView.setVisibility(View.GONE);
                    }

                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
          }

          // A failed count request leaves the badge unchanged.
          @Override
          public void onError(String error) {

          }
        });
  }

  /**
   * Stops both the pull indicator and the load more indicator, since either one may be running,
   * and sets the refresh time label.
   */
  public final void stopListRefresh() {
    listView.stopRefresh();
    listView.stopLoadMore();
    listView.setRefreshTime("刚刚");
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 1 marks a completed batch application. The selection is dropped and the list
    // reloads the first page with the current status.
    if (resultCode == 1 && requestCode == this.requestCode) {
      // Each row's select flag is reset before the selection is emptied, so no row object keeps a
      // stale selected state.
      for (InvoiceApplyModel ia : selectedModels) {
        ia.setSelect(false);
      }
      selectedModels.clear();
      refreshMode = "refresh";
      pageIndex = 0;
      // 刷新数据
      loadInvoices();
    }
  }

  /**
   * List positions run one ahead of models, so position 1 is models[0]. Only un-applied rows
   * toggle: tapping a chosen row removes it from selectedModels and clears its flag, and tapping
   * it again adds it back.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (InvoiceStatus.UnApply.value.equals(models.get(position - 1).getInvoiceStatus())) {
      // 选择状态改变
      if (models.get(position - 1).isSelect()) {
        // 选中,移除,
        selectedModels.remove(models.get(position - 1));
      } else {
        selectedModels.add(models.get(position - 1));
      }
      models.get(position - 1).setSelect(!models.get(position - 1).isSelect());
      adapter.notifyDataSetInvalidated();

    }
  }


}
