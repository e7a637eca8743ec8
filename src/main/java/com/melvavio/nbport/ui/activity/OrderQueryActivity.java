/*
 * Shows one of several order lists in a pull-to-refresh XListView and opens a detail screen for a
 * tapped row. onResume, onRefresh, onLoadMore and the two selector rows in onClick share the same
 * pattern: each sets loadType and requestType, adjusts a per-list page counter, and fires an
 * ApiRequests call with the shared responseHandler. onServerResponse reads each reply by
 * requestType, replaces or appends the matching list, and sets a new adapter. onResume sets
 * listType from the showListType extra, while list replies set it only on success; listType then
 * decides which branch later refresh, load-more and item clicks take. The jz list also runs
 * countdown timers for orders that have time left.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoEmptyBean;
import com.melvavio.nbport.model.InWeightOrderModel;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.LiftWeightDriverOrderModel;
import com.melvavio.nbport.model.LiftWeightPackInfoModel;
import com.melvavio.nbport.model.LiftWeightUnboxAddressModel;
import com.melvavio.nbport.model.NewsBody;
import com.melvavio.nbport.model.OrderInfoModel;
import com.melvavio.nbport.model.TaskModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.EmptyBoxOrderAdapter;
import unnamed.ReturnEmptyOrderAdapter;
import unnamed.OrderAdapter;
import unnamed.InWeightOrderAdapter;
import unnamed.OrderInfoAdapter;
import unnamed.DateUtils2;
import unnamed.EmptyHistoryAdapter;
import unnamed.PermissionUtils2;
import unnamed.LiftDriverOrderAdapter;
import unnamed.Logger;
import unnamed.BaseActivity2;

/**
 * Acts as its own row-click and pull listener, and through onClick as the click listener for the
 * selector rows and the call panel.
 */
public class OrderQueryActivity extends BaseActivity2 implements
		AdapterView.OnItemClickListener, XListView.XListViewListener {
	public XListView listView;
	public RelativeLayout callLayout;
	public RelativeLayout emptyLayout;
	public ImageButton msgButton;
	public LinearLayout tzLayout, clpLayout;
	/**
	 * Rows of the clp list; a refresh reply replaces it and a load-more reply appends to it.
	 */
	public List<OrderInfoModel> orderList;
	/**
	 * Row last tapped in the tz list. The queryPackInfor reply sends it on with the pack info, so
	 * onItemClick sets it before firing that request.
	 */
	public LiftWeightDriverOrderModel liftDriverOrder;
	/**
	 * "refresh" makes the next reply replace the current rows and "loadMore" makes it append; any
	 * other value, including null before the first request, also replaces.
	 */
	public String loadType;
	public List<LiftWeightDriverOrderModel> liftDriverOrders;
    /**
     * Names the list on screen and picks the branch taken by onRefresh, onLoadMore and
     * onItemClick.
     */
    public String listType = "";
	public LinearLayout selectLayout;
	/**
	 * Page size shared by the clp, hk and bk requests.
	 */
	public int pageSize = 10;
	/**
	 * tz, clp, jz, jk and hk counters start at 1, while tk, bkx and bk start at 0; every refresh
	 * resets a counter to its own start before asking.
	 */
	public int clpPage = 1;
	public int tzPageSize = 10;
	public int tzPage = 1;
	public int jzPageSize = 10;
	public int jzPage = 1;
	public int jkPageSize = 10;
	public int jkPage = 1;
	public int tkPageSize = 10;
	public int tkPage = 0;
	public int bkxPageSize = 10;
	public int bkxPage = 0;
	public int hkPage = 1;
	public int bkPage = 0;
	public RelativeLayout callViewLayout;
	public TextView cancelCallText, makeCallText;
	public View shadowView;
	public List<LiftEmptyHistoryModel> emptyHistoryList;
	public LiftEmptyHistoryModel emptyHistory;
	public List<InWeightOrderModel> inWeightOrders;
	public InWeightOrderModel inWeightOrder;
	
	public List<NewsBody> newsList = new ArrayList<NewsBody>();
	/**
	 * Names the request in flight and decides how onServerResponse reads the next reply.
	 */
	public String requestType = "";
	/**
	 * Rows of the hk list, kept apart from emptyHistoryList although both hold
	 * LiftEmptyHistoryModel.
	 */
	public List<LiftEmptyHistoryModel> returnEmptyList;
	/**
	 * Timers for the jz rows on screen; every successful jz reply cancels and clears them before
	 * starting new ones.
	 */
	private final List<CountDownTimer> countDownTimers = new ArrayList<CountDownTimer>();
	/**
	 * Rows of the jk list, shown through OrderAdapter.
	 */
	private List<TaskModel> jkOrderList;

	@Override
	public void onErrorResponse(int requestType, int errorCode, String errorMessage) {
	}

	@Override
	public boolean onInterceptResult(int requestType, int resultCode, String retCodeDesc) {
		return false;
	}

	/**
	 * Fills newsList with six fixed entries built in code, differing only in title and image.
	 */
	@Override
	public void initData() {
		NewsBody nb = null;
		nb = new NewsBody();
		nb.setNewsInfor("装箱单录");
		nb.setNewsTime("20160606");
		nb.setNewsTitle("已提交");
		nb.setNewsImageUrl("http://img0.imgtn.bdimg.com/it/u=1482508150,3235768620&fm=116&gp=0.jpg");
		newsList.add(nb);
		nb = new NewsBody();
		nb.setNewsInfor("装箱单录");
		nb.setNewsTime("20160606");
		nb.setNewsTitle("退回");
		nb.setNewsImageUrl("http://img5.imgtn.bdimg.com/it/u=23830103,3369425640&fm=116&gp=0.jpg");
		newsList.add(nb);
		nb = new NewsBody();
		nb.setNewsInfor("装箱单录");
		nb.setNewsTime("20160606");
		nb.setNewsTitle("已提交");
		nb.setNewsImageUrl("http://a.cphotos.bdimg.com/timg?image&quality=100&size=b4000_4000&sec=1465195802&di=406a546fb7eb416494215b8b2bff0af1&src=http://www.qq6300.com/uploads/allimg/130131/1-1301311G339A9.jpg");
		newsList.add(nb);
		nb = new NewsBody();
		nb.setNewsInfor("装箱单录");
		nb.setNewsTime("20160606");
		nb.setNewsTitle("已提交");
		nb.setNewsImageUrl("http://pic27.nipic.com/20130329/10041959_102531181000_2.jpg");
		newsList.add(nb);
		nb = new NewsBody();
		nb.setNewsInfor("装箱单录");
		nb.setNewsTime("20160606");
		nb.setNewsTitle("已提交");
		nb.setNewsImageUrl("http://d.hiphotos.bdimg.com/wisegame/pic/item/118b4710b912c8fca0c2c1bcfe039245d6882189.jpg");
		newsList.add(nb);
		nb = new NewsBody();
		nb.setNewsInfor("装箱单录");
		nb.setNewsTime("20160606");
		nb.setNewsTitle("完成");
		nb.setNewsImageUrl("http://pic.58pic.com/58pic/11/92/17/96858PIC4WH.jpg");
		newsList.add(nb);
	}

	/**
	 * Binds the views and registers this activity for row clicks, pull refresh, load-more and
	 * panel clicks. The message button starts hidden, and the selection layer's background gets
	 * alpha 200 out of 255.
	 */
	@Override
	public void initView() {
		initTitleBar("订单查询", true);
		listView = findViewById(R.id.orderquerylistview);
		msgButton = findViewById(R.id.imgBtn_msg);
		emptyLayout = findViewById(R.id.emptyRL);
		tzLayout = findViewById(R.id.tzll);
		clpLayout = findViewById(R.id.clpLL);
		selectLayout = findViewById(R.id.selectLL);
		callLayout = findViewById(R.id.rl_call);
		callViewLayout = findViewById(R.id.rl_call_view);
		cancelCallText = findViewById(R.id.tv_cancel_call);
		makeCallText = findViewById(R.id.tv_make_call);
		shadowView = findViewById(R.id.view_shadow);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		msgButton.setOnClickListener(this);
		msgButton.setVisibility(View.GONE);
		callLayout.setOnClickListener(this);
		tzLayout.setOnClickListener(this);
		clpLayout.setOnClickListener(this);
		makeCallText.setOnClickListener(this);
		cancelCallText.setOnClickListener(this);

		selectLayout.setOnClickListener(this);
		selectLayout.getBackground().setAlpha(200);
	}

	/**
	 * Stops both the refresh and the load-more indicator, since callers reach it after either
	 * gesture, and labels the refresh time.
	 */
	public final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Advances the counter of the list on screen and asks for that page with loadType "loadMore",
	 * so the reply appends; with tzPage at 1 the next pull asks for page 2. Nothing is sent when
	 * listType matches no branch.
	 */
	@Override
	public void onLoadMore() {
		if ("tz".equals(listType)) {
			tzPage = tzPage + 1;
			loadType = "loadMore";
			requestType = "tz";
			ApiRequests.selectLiftOrderInfoList(context, "" + tzPage, ""
					+ tzPageSize, responseHandler, session.getToken());

		} else if ("clp".equals(listType)) {
			clpPage = clpPage + 1;
			loadType = "loadMore";
			requestType = "clp";
			ApiRequests.selectOrderInfoList(context, "" + clpPage, ""
					+ pageSize, responseHandler, session.getToken());

		} else if ("jz".equals(listType)) {// 进闸
			jzPage = jzPage + 1;
			loadType = "loadMore";
			requestType = "jz";
			ApiRequests.selectInWeightList(context, jzPage, jzPageSize, responseHandler, session.getToken());

		} else if ("jk".equals(listType)) {// 进库
			loadType = "loadMore";
			jkPage = jkPage + 1;
			requestType = "jk";
			ApiRequests.selectTruckOrderLift(context, jkPage, "02", jkPageSize,
					responseHandler, session.getToken());

		} else if ("tk".equals(listType)) {// 提空
			tkPage = tkPage + 1;
			loadType = "loadMore";
			requestType = "tk";
			ApiRequests.selectYardLeftDriverPlanDefault(context, tkPage,
					tkPageSize, responseHandler, session.getToken());

		} else if ("bkx".equals(listType)) {
			bkxPage = bkxPage + 1;
			loadType = "loadMore";
			requestType = "bkx";
			ApiRequests.selectYardLeftDriverPlan(context, bkxPage, bkxPageSize,
					"", responseHandler, session.getToken());

		} else if ("hk".equals(listType)) {// 回空
			hkPage = hkPage + 1;
			loadType = "loadMore";
			requestType = "hk";
			ApiRequests.listReturnEmpty(context, hkPage, pageSize, responseHandler, session.getToken());

		} else if ("bk".equals(listType)) {// 驳空
			bkPage = bkPage + 1;
			loadType = "loadMore";
			requestType = "bk";
			ApiRequests.queryBargeEmptyApplyList(context, bkPage, pageSize,
					responseHandler, session.getToken());

		}
	}

	@Override
	public void onStateChanged(int state) {

	}

	/**
	 * Handles the message button, the call panel and the two selector rows; any other id falls to
	 * default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_msg:// 消息按钮
			selectLayout.setVisibility(View.VISIBLE);
			msgButton.setVisibility(View.INVISIBLE);
			break;

		// Without CALL_PHONE it requests the permission with code 10001 and returns before the
		// panel opens, so the user must tap again once the permission is granted.
		case R.id.rl_call:
			boolean hasPermission = PermissionUtils2.hasPermission(
					this, Manifest.permission.CALL_PHONE);
			if (!hasPermission) {
				PermissionUtils2.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
						10001);
				return;
			}
			shadowView.setVisibility(View.VISIBLE);
			callViewLayout.setVisibility(View.VISIBLE);
			makeCallText.setText("呼叫 12345678");
			Animation callAnim = AnimationUtils.loadAnimation(this,
					R.anim.dialog_share_enter);
			callViewLayout.setAnimation(callAnim);
			break;

		// ACTION_CALL dials at once, which relies on the CALL_PHONE check made when the panel
		// opened; the panel and its shadow are hidden afterwards.
		case R.id.tv_make_call:
			Uri uri = Uri.parse("tel:12345678");
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(uri);
			startActivity(intent);

			shadowView.setVisibility(View.GONE);
			callViewLayout.setVisibility(View.GONE);
			break;

		case R.id.tv_cancel_call:
			shadowView.setVisibility(View.GONE);
			callViewLayout.setVisibility(View.GONE);
			Animation callAnim2 = AnimationUtils.loadAnimation(this,
					R.anim.dialog_share_exit);
			callViewLayout.setAnimation(callAnim2);
			break;

		// Only requestType changes here; listType becomes tz when the reply succeeds, so until
		// then refresh and load-more still follow the previous list.
		case R.id.tzll:
			selectLayout.setVisibility(View.INVISIBLE);
			msgButton.setVisibility(View.VISIBLE);
			loadType = "refresh";
			requestType = "tz";
			tzPage = 1;
			ApiRequests.selectLiftOrderInfoList(context, "" + tzPage, ""
					+ tzPageSize, responseHandler, session.getToken());
			break;

		case R.id.clpLL:
			loadType = "refresh";
			requestType = "clp";
			clpPage = 1;
			ApiRequests.selectOrderInfoList(context, "" + clpPage, ""
					+ pageSize, responseHandler, session.getToken());
			selectLayout.setVisibility(View.INVISIBLE);
			msgButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets the counter of the list on screen to its starting page and asks with loadType
	 * "refresh", so the reply replaces the rows instead of appending.
	 */
	@Override
	public void onRefresh() {
		if ("tz".equals(listType)) {
			loadType = "refresh";
			requestType = "tz";
			tzPage = 1;
			ApiRequests.selectLiftOrderInfoList(context, "" + tzPage, ""
					+ tzPageSize, responseHandler, session.getToken());
		} else if ("clp".equals(listType)) {
			loadType = "refresh";
			requestType = "clp";
			clpPage = 1;
			ApiRequests.selectOrderInfoList(context, "" + clpPage, ""
					+ pageSize, responseHandler, session.getToken());
		} else if ("jz".equals(listType)) { // 进闸
			loadType = "refresh";
			requestType = "jz";
			jzPage = 1;
			ApiRequests.selectInWeightList(context, 1, jzPageSize, responseHandler, session.getToken());
		} else if ("jk".equals(listType)) { // 进库
			loadType = "refresh";
			jkPage = 1;
			requestType = "jk";
			ApiRequests.selectTruckOrderLift(context, 1, "02", jkPageSize,
					responseHandler, session.getToken());
		} else if ("tk".equals(listType)) {// 提空
			loadType = "refresh";
			requestType = "tk";
			tkPage = 0;
			ApiRequests.selectYardLeftDriverPlanDefault(context, tkPage,
					tkPageSize, responseHandler, session.getToken());
		} else if ("bkx".equals(listType)) {
			loadType = "refresh";
			requestType = "bkx";
			bkxPage = 0;
			ApiRequests.selectYardLeftDriverPlan(context, bkxPage, bkxPageSize,
					"", responseHandler, session.getToken());
		} else if ("hk".equals(listType)) {// 回空
			loadType = "refresh";
			requestType = "hk";
			hkPage = 1;
			ApiRequests.listReturnEmpty(context, 1, pageSize, responseHandler, session.getToken());
		} else if ("bk".equals(listType)) {// 驳空
			bkPage = 0;
			loadType = "refresh";
			requestType = "bk";
			ApiRequests.queryBargeEmptyApplyList(context, bkPage, pageSize,
					responseHandler, session.getToken());
		}
	}

	/**
	 * Only sets the layout; the first data request is made in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_orderquery);
	}

	/**
	 * Every branch reads element position - 1, so the row at position 1 maps to element 0. jk and
	 * bkx have no branch here, so tapping their rows does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if ("tz".equals(listType)) { // 提重页面
			liftDriverOrder = liftDriverOrders.get(position - 1);
			// A tz order first fetches its pack info and opens the detail screen from that reply;
			// a zl order opens the same screen at once, with from set to zl and no pack info.
			if ("tz".equals(liftDriverOrder.getBusinessType())) {
				requestType = "queryPackInfor";
				ApiRequests.queryLiftWeight(context, liftDriverOrders.get(
						position - 1).getCpcodeNo(), responseHandler, session.getToken());
			}else if("zl".equals(liftDriverOrder.getBusinessType())){
				 argsBundle=new Bundle();
				 argsBundle.putSerializable("liftWeightDriverModel", liftDriverOrder);
				 argsBundle.putString("from", "zl");
				 openActivity(ShowLifitingOrderActivity.class, argsBundle, false);
			}

		} else if ("clp".equals(listType)) {
			// Copies the tapped order's fields into the bundle for whichever image screen opens
			// below.
			argsBundle = new Bundle();
			// 传递单证图片到展示页面
			argsBundle.putString("imageUrl", orderList.get(position - 1)
					.getImageAddress());
			argsBundle.putString("ORDER_ID", orderList.get(position - 1)
					.getOrderId());
			argsBundle.putString("trunkno", orderList.get(position - 1)
					.getTruckNo());
			argsBundle.putString("costcono", orderList.get(position - 1)
					.getCostcono());
			argsBundle.putString("status", orderList.get(position - 1)
					.getStatus());
			argsBundle.putString("orderRank", orderList.get(position - 1)
					.getOrderRank());
			argsBundle.putString("statusDesc", orderList.get(position - 1)
					.getStatusDesc());
			// 数据来源非空且不为06时显示图片详情，否则显示可旋转的图片
			if (!TextUtils.isEmpty(orderList.get(position - 1).getDataSource())
					&& !orderList.get(position - 1).getDataSource()
							.equalsIgnoreCase("06")) {
				openActivity(ShowImageDetails.class, argsBundle, false);
			}else {
				openActivity(ShowImageRotate.class, argsBundle, false);
			}
		} else if ("jz".equals(listType)) {// 进闸
			argsBundle=new Bundle();
			inWeightOrder= inWeightOrders.get(position - 1);
			argsBundle.putSerializable("inWeightOrderModel", inWeightOrder);
			openActivity(ShowInWeightOrderDetailActivity.class, argsBundle, false);
		} else if ("tk".equals(listType)) {// 提空
			argsBundle = new Bundle();
			emptyHistory = emptyHistoryList.get(position - 1);
			argsBundle.putSerializable("liftEmptyHistoryModel", emptyHistory);
			openActivity(ShowLiftEmptyOrderDetailActivity.class, argsBundle,
					false);

		} else if ("bk".equals(listType)) {// 驳空
			// The bk detail comes from the server: requestType becomes bkdetail, and that reply
			// opens the detail screen.
			emptyHistory = emptyHistoryList.get(position - 1);
			requestType = "bkdetail";
			ApiRequests.queryBargeEmptyApply(context, emptyHistory.getId(),
					responseHandler, session.getToken());
		} else if ("hk".equals(listType)) {//回空
			argsBundle = new Bundle();
			argsBundle.putSerializable("liftEmptyHistoryModel", returnEmptyList.get(position - 1));
			openActivity(ShowReturnEmptyOrderDetailActivity.class, argsBundle,false);

		}

	}

	/**
	 * Dispatch follows the requestType field, not the int parameter, so each reply is read as
	 * belonging to the last request started. Each branch checks errorNo against "000000" first and
	 * shows errorMsg otherwise. The empty view is attached after every reply except the early
	 * return on an empty tz load-more page.
	 */
	@Override
	public void onServerResponse(int requestType, int resultCode,
			String retCodeDesc) {
		try {
			JSONObject jsonObject = new JSONObject(retCodeDesc);
			if ("clp".equals(this.requestType)) {
				if ("000000".equals(jsonObject.getString("errorNo"))) {
					this.listType = "clp";
					finishRefresh();
					JSONObject lisInfo = new JSONObject(
							jsonObject.getString("data"));
					String liftLictInfoModels = lisInfo
							.getString("orderInfoList");
					Logger.debug("test", liftLictInfoModels);
					if ("refresh".equals(loadType))
						orderList = JSON.parseArray(liftLictInfoModels,
								OrderInfoModel.class);
					else if ("loadMore".equals(loadType))
						orderList.addAll(JSON.parseArray(liftLictInfoModels,
								OrderInfoModel.class));
					else
						orderList = JSON.parseArray(liftLictInfoModels,
								OrderInfoModel.class);
					OrderInfoAdapter orderInfoAdapter = new OrderInfoAdapter(
							context, orderList);

					listView.setAdapter(orderInfoAdapter);

				} else {
					finishRefresh();
					showMessage(jsonObject.getString("errorMsg"));
				}

			} else if ("tz".equals(this.requestType)) {  //提重订单
				if ("000000".equals(jsonObject.getString("errorNo"))) {
					this.listType = "tz";
					finishRefresh();
					JSONObject lisInfo = new JSONObject(
							jsonObject.getString("data"));
					String liftLictInfoModels = lisInfo
							.getString("liftOrderList");
					Logger.debug("test", liftLictInfoModels);
					List<LiftWeightDriverOrderModel> data1 = JSON
							.parseArray(liftLictInfoModels,
									LiftWeightDriverOrderModel.class);
					if ("refresh".equals(loadType))
						liftDriverOrders = JSON.parseArray(liftLictInfoModels,
								LiftWeightDriverOrderModel.class);
					else if ("loadMore".equals(loadType)) {

						// An empty load-more page keeps the current rows and adapter and returns
						// at once, skipping setEmptyView below; tzPage keeps its advanced value.
						if (data1 == null || data1.size() == 0) {
							showMessage("没有更多数据了");
							return;
						}
						liftDriverOrders.addAll(data1);
					} else
						liftDriverOrders = JSON.parseArray(liftLictInfoModels,
								LiftWeightDriverOrderModel.class);
					LiftDriverOrderAdapter liftOrderAdapter = new LiftDriverOrderAdapter(
							context, liftDriverOrders);
					listView.setAdapter(liftOrderAdapter);

				} else {
					finishRefresh();
					showMessage(jsonObject.getString("errorMsg"));
				}
			} else if ("queryPackInfor".equals(this.requestType)) { //打包信息
				try {
					// errorNo is checked before data is parsed, so a failed reply without data
					// still shows its errorMsg.
					if ("000000".equals(jsonObject.getString("errorNo"))) {
						JSONObject data = new JSONObject(
								jsonObject.getString("data"));
						// unboxInfo is optional. When the map built from data lacks that key, an
						// empty LiftWeightUnboxAddressModel is passed, so the screen opened here
						// always receives one.
						LiftWeightUnboxAddressModel unboxAddressModel=DateUtils2.toMap(data).containsKey("unboxInfo") ? JSON.parseObject(
								data.getString("unboxInfo"),
								LiftWeightUnboxAddressModel.class) : new LiftWeightUnboxAddressModel();


						LiftWeightPackInfoModel liftWeightPackInfoModel = JSON
								.parseObject(data.getString("packInfo"),LiftWeightPackInfoModel.class);

						argsBundle = new Bundle();
						argsBundle.putSerializable("liftWeightPackInfoModel",
								liftWeightPackInfoModel);
						// This is the row tapped in onItemClick before the pack-info request was
						// sent.
						argsBundle.putSerializable("liftWeightDriverModel",
								liftDriverOrder);
						argsBundle.putSerializable("liftWeightUnboxAddressModel", unboxAddressModel);
						openActivity(ShowLifitingOrderActivity.class, argsBundle,
								false);
					} else {
						showMessage(jsonObject.getString("errorMsg"));
					}
				} catch (JSONException e) {
					// The fault is only logged; it never reaches the outer handler, so no message
					// is shown.
					Logger.error(context, e.getMessage());

				}

			} else if ("jz".equals(this.requestType)) {//进闸订单
				// This and the following branches parse the reply again and catch their own
				// JSONException. Their parse faults print a stack trace and never reach the outer
				// handler that steps the page counter back.
				try {

					JSONObject jsonObjectTemp = new JSONObject(retCodeDesc);
					if ("000000".equals(jsonObjectTemp.getString("errorNo"))) {
						JSONObject data = new JSONObject(
								jsonObjectTemp.getString("data"));
						String liftOrderInfo = data.getString("result");
						this.listType = "jz";
						finishRefresh();
						if ("refresh".equals(loadType))
							inWeightOrders = JSON.parseArray(
									liftOrderInfo, InWeightOrderModel.class);
						else if ("loadMore".equals(loadType))
							inWeightOrders.addAll(JSON.parseArray(
									liftOrderInfo, InWeightOrderModel.class));
						else
							inWeightOrders = JSON.parseArray(
									liftOrderInfo, InWeightOrderModel.class);
						final InWeightOrderAdapter inWeightOrderAdapter= new InWeightOrderAdapter(
								context, inWeightOrders);
						listView.setAdapter(inWeightOrderAdapter);
						// Old timers are cancelled first; otherwise they would keep changing rows
						// of the replaced list, and each could fire its own refresh.
						for (CountDownTimer timer : countDownTimers) {
							timer.cancel();
						}
						countDownTimers.clear();
						for (final InWeightOrderModel order : inWeightOrders) {
							// Only orders with status "04" and more than zero seconds left get a
							// timer.
							if("04".equals(order.getOrderStatus())&&order.getRemainTime()>0) {
								//开始倒计时
								CountDownTimer countDownTimer =new CountDownTimer(order.getRemainTime() * 1000 + 200, 1000L) {
									@Override
									public void onTick(long millisUntilFinished) {
										// Ticks after the activity starts finishing are ignored,
										// so no adapter update runs on a closing screen.
										if(isFinishing()){
											return;
										}
										// Writes the seconds left back into the row model by
										// integer division, so 4200 ms becomes 4, then redraws the
										// list.
										order.setRemainTime((int)millisUntilFinished/1000);
										inWeightOrderAdapter.notifyDataSetChanged();
									}

									@Override
									public void onFinish() {
										if(isFinishing()){
											return;
										}
										// A finished countdown reloads the jz list from page 1,
										// and that reply starts timers again for orders that still
										// have time left.
										OrderQueryActivity.refreshOnCountdownEnd(OrderQueryActivity.this);
									}
								};
								countDownTimer.start();
								countDownTimers.add(countDownTimer);
							}
						}
					} else {
						showMessage(jsonObjectTemp.getString("errorMsg"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else if ("jk".equals(this.requestType)) { //进库

				try {

					JSONObject jsonObjectTemp = new JSONObject(retCodeDesc);
					if ("000000".equals(jsonObjectTemp.getString("errorNo"))) {
						JSONObject data = new JSONObject(
								jsonObjectTemp.getString("data"));
						JSONObject jsonData = new JSONObject(
								data.getString("liftOrderList"));
						JSONObject jsonData1 = new JSONObject(
								data.getString("liftOrderList1"));
						jsonData.getString("data");
						// The rows come from the data string inside liftOrderList1.
						String dataTemp1 = jsonData1.getString("data");
						this.listType = "jk";
						finishRefresh();
						// tempList starts as the current rows so a load-more reply appends to
						// them; the result is stored back into jkOrderList.
						List<TaskModel> tempList = jkOrderList;
						if ("refresh".equals(loadType))
							tempList = JSON.parseArray(
									dataTemp1, TaskModel.class);
						else if ("loadMore".equals(loadType)) {
							tempList.addAll(JSON.parseArray(
									dataTemp1, TaskModel.class));
						} else
							tempList = JSON.parseArray(
									dataTemp1, TaskModel.class);

						jkOrderList = tempList;
						OrderAdapter orderAdapter = new OrderAdapter(
								context, tempList);
						listView.setAdapter(orderAdapter);
					} else {
						showMessage(jsonObjectTemp.getString("errorMsg"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else if ("tk".equals(this.requestType) || "bkx".equals(this.requestType)) { //提空订单查询; bkx asks the same list

				try {

					JSONObject jsonObjectTemp = new JSONObject(retCodeDesc);
					if ("000000".equals(jsonObjectTemp.getString("errorNo"))) {
						JSONObject data = new JSONObject(
								jsonObjectTemp.getString("data"));
						String liftOrderInfo = data.getString("result");
						// A bkx reply leaves listType as bkx, so later pulls keep asking the bkx
						// query while rows use the same adapter as tk.
						this.listType = this.requestType;
						finishRefresh();
						// tk, bkx and bk all store into emptyHistoryList, so loading one type
						// replaces the other's rows.
						if ("refresh".equals(loadType))
							emptyHistoryList = JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class);
						else if ("loadMore".equals(loadType))
							emptyHistoryList.addAll(JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class));
						else
							emptyHistoryList = JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class);
						EmptyHistoryAdapter emptyHistoryAdapter = new EmptyHistoryAdapter(
								context, emptyHistoryList);
						listView.setAdapter(emptyHistoryAdapter);
					} else {
						showMessage(jsonObjectTemp.getString("errorMsg"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else if ("bk".equals(this.requestType)) {  //驳空订单查询

				try {

					JSONObject jsonObjectTemp = new JSONObject(retCodeDesc);
					if ("000000".equals(jsonObjectTemp.getString("errorNo"))) {
						JSONObject data = new JSONObject(
								jsonObjectTemp.getString("data"));
						// The bk rows sit one level deeper, under data.data, and are drawn by
						// EmptyBoxOrderAdapter instead of EmptyHistoryAdapter.
						String liftOrderInfo = data.getString("data");
						this.listType = "bk";
						finishRefresh();
						if ("refresh".equals(loadType))
							emptyHistoryList = JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class);
						else if ("loadMore".equals(loadType))
							emptyHistoryList.addAll(JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class));
						else
							emptyHistoryList = JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class);
						EmptyBoxOrderAdapter emptyHistoryAdapter = new EmptyBoxOrderAdapter(
								context, emptyHistoryList);
						listView.setAdapter(emptyHistoryAdapter);
					} else {
						showMessage(jsonObjectTemp.getString("errorMsg"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else if ("bkdetail".equals(this.requestType)) {//驳空详情查询
				try {

					JSONObject jsonObjectTemp = new JSONObject(retCodeDesc);
					if ("000000".equals(jsonObjectTemp.getString("errorNo"))) {
						// The detail is parsed straight from the data string into one BoEmptyBean,
						// passed under the key liftEmptyHistoryModel.
						String data = jsonObjectTemp.getString("data");
						BoEmptyBean boEmptyBean = JSON.parseObject(data, BoEmptyBean.class);
						argsBundle=new Bundle();
						argsBundle.putSerializable("liftEmptyHistoryModel", boEmptyBean);
						openActivity(ShowBoEmptyOrderDetailActivity.class, argsBundle,
								false);

					} else {
						showMessage(jsonObjectTemp.getString("errorMsg"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else if ("hk".equals(this.requestType)) {//回空型订单查询
				try {

					JSONObject jsonObjectTemp = new JSONObject(retCodeDesc);
					if ("000000".equals(jsonObjectTemp.getString("errorNo"))) {
						JSONObject data = new JSONObject(
								jsonObjectTemp.getString("data"));
						// The hk rows also sit under data.data and go into returnEmptyList, not
						// emptyHistoryList.
						String liftOrderInfo = data.getString("data");
						this.listType = "hk";
						finishRefresh();
						if ("refresh".equals(loadType))
							returnEmptyList = JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class);
						else if ("loadMore".equals(loadType))
							returnEmptyList.addAll(JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class));
						else
							returnEmptyList = JSON.parseArray(
									liftOrderInfo, LiftEmptyHistoryModel.class);

						ReturnEmptyOrderAdapter returnEmptyOrderAdapter = new ReturnEmptyOrderAdapter(
								context, returnEmptyList);
						listView.setAdapter(returnEmptyOrderAdapter);
					} else {
						showMessage(jsonObjectTemp.getString("errorMsg"));
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		} catch (JSONException e) {
			// Only faults outside the inner try blocks arrive here: an unparsable reply, and the
			// clp and tz branches. The handler stops the indicators, steps a load-more counter
			// back and shows a parse-failure message.
			e.printStackTrace();
			finishRefresh();
			undoLoadMorePage();
			showMessage("数据解析失败");
		}
		// Runs after every reply, so emptyLayout shows whenever the adapter has no rows.
		listView.setEmptyView(emptyLayout);
	}

	/**
	 * Steps back the counter that onLoadMore advanced, keyed by requestType, so the next pull asks
	 * for the same page again; tzPage 3 after a failed load-more returns to 2. A refresh leaves
	 * counters alone because it has already reset them.
	 */
	private void undoLoadMorePage() {
		if (!"loadMore".equals(loadType)) {
			return;
		}
		if ("tz".equals(requestType)) tzPage--;
		else if ("clp".equals(requestType)) clpPage--;
		else if ("jz".equals(requestType)) jzPage--;
		else if ("jk".equals(requestType)) jkPage--;
		else if ("tk".equals(requestType)) tkPage--;
		else if ("bkx".equals(requestType)) bkxPage--;
		else if ("hk".equals(requestType)) hkPage--;
		else if ("bk".equals(requestType)) bkPage--;
	}

	/**
	 * Static entry used by the jz timers' onFinish; it forwards to refreshInWeightOrders on the
	 * given activity.
	 */
	public static void refreshOnCountdownEnd(OrderQueryActivity orderQueryActivity){
		orderQueryActivity.refreshInWeightOrders();
	}

	/**
	 * Reloads the jz list from page 1 as a refresh, so the reply replaces the rows and rebuilds
	 * the timers.
	 */
	public final void refreshInWeightOrders() {
		loadType = "refresh";
		requestType = "jz";
		jzPage = 1;
		ApiRequests.selectInWeightList(context, 1, jzPageSize, responseHandler, session.getToken());
	}

	/**
	 * Runs on every return to this screen, including back from a detail screen, and reloads the
	 * chosen list from its first page, dropping any load-more progress. It needs an extras bundle
	 * carrying showListType; clp also shows the call layout.
	 */
	@Override
	public void onResume() {
		super.onResume();
		argsBundle = getIntent().getExtras();
		listType = argsBundle.getString("showListType"); // 由于不同的界面显示该页面需要不同的数据
		if ("tz".equals(this.listType)) {
			loadType = "refresh";
			requestType = "tz";
			tzPage = 1;
			ApiRequests.selectLiftOrderInfoList(context, "" + tzPage, ""
					+ tzPageSize, responseHandler, session.getToken());
		} else if ("clp".equals(this.listType)) {
			callLayout.setVisibility(View.VISIBLE);
			loadType = "refresh";
			requestType = "clp";
			clpPage = 1;
			ApiRequests.selectOrderInfoList(context, "" + clpPage, ""
					+ pageSize, responseHandler, session.getToken());

		} else if ("jz".equals(this.listType)) { //进闸
			OrderQueryActivity.this.refreshInWeightOrders();
		} else if ("jk".equals(this.listType)) { //进库
			loadType = "refresh";
			jkPage = 1;
			requestType = "jk";
			ApiRequests.selectTruckOrderLift(context, 1, "02", jkPageSize,
					responseHandler, session.getToken());
		} else if ("tk".equals(this.listType)) { //提空
			loadType = "refresh";
			requestType = "tk";
			tkPage = 0;
			ApiRequests.selectYardLeftDriverPlanDefault(context, tkPage,
					tkPageSize, responseHandler, session.getToken());
		} else if ("bkx".equals(this.listType)) {
			loadType = "refresh";
			requestType = "bkx";
			bkxPage = 0;
			ApiRequests.selectYardLeftDriverPlan(context, bkxPage, bkxPageSize,
					"", responseHandler, session.getToken());
		} else if ("hk".equals(this.listType)) {//回空
			loadType = "refresh";
			requestType = "hk";
			hkPage = 1;
			ApiRequests.listReturnEmpty(context, 1, pageSize, responseHandler, session.getToken());
		} else if ("bk".equals(this.listType)) {//驳空
			loadType = "refresh";
			requestType = "bk";
			bkPage = 0;
			ApiRequests.queryBargeEmptyApplyList(context, bkPage, pageSize,
					responseHandler, session.getToken());
		}
	}

}
