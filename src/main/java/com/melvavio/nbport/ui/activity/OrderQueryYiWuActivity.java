/*
 * Shows a driver's paged order lists in one pull-to-refresh XListView and opens a detail screen
 * when a row or a detail reply calls for one. The driver-order list is loaded by
 * requestDriverOrders, which runs on each resume and whenever currentType is empty; it has its own
 * callback and JSON shape. Other lists are chosen by currentType in onRefresh and onLoadMore,
 * which set requestType and loadMode and move that list's page counter before calling ApiRequests.
 * Their replies reach onServerResponse, which picks a branch by requestType, then replaces or
 * extends the list by loadMode and sets a fresh adapter. requestType must therefore be set before
 * each request is sent, since the reply carries no type of its own.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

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
import com.melvavio.nbport.model.YiWuApplyItem;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.EmptyBoxOrderAdapter;
import unnamed.EmptyHistoryAdapter;
import unnamed.InWeightOrderAdapter;
import unnamed.LoadingDialog3;
import unnamed.Logger6;
import unnamed.OrderAdapter;
import unnamed.OrderInfoAdapter;
import unnamed.ReturnEmptyOrderAdapter;
import unnamed.DateUtils2;
import unnamed.AppConstants;
import unnamed.VolleyRequester;
import unnamed.CipherUtils;
import unnamed.YiWuListAdapter;

/**
 * Acts as both the row-click listener and the XListView refresh and load-more listener, so one
 * listView shows whichever list last loaded.
 */
public class OrderQueryYiWuActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, XListView.OnRefreshListener {
	public XListView listView;
	/**
	 * Page size shared by the clp, bk and hk requests and by requestDriverOrders.
	 */
	public int orderPageSize = 10;
	/**
	 * Shared by the clp list and the driver-order list; both start counting at 1.
	 */
	public int orderPageNo = 1;
	public int liftPageSize = 10;
	public int liftPageNo = 1;
	public int inWeightPageSize = 10;
	public int inWeightPageNo = 1;
	public int truckPageSize = 10;
	public int truckPageNo = 1;
	public int emptyPageSize = 10;
	/**
	 * Counts from 0, unlike the 1-based counters above, because the tk request's first page is 0.
	 */
	public int emptyPageNo = 0;
	public int yardPageSize = 10;
	public int yardPageNo = 0;
	public int returnEmptyPageNo = 1;
	public int bargeEmptyPageNo = 0;
	/**
	 * Replaced on a refresh reply and extended on a loadMore reply, so a loadMore reply expects an
	 * earlier reply to have set it.
	 */
	public List<OrderInfoModel> orderInfoList;
	public RelativeLayout emptyLayout;
	public List<NewsBody> newsList = new ArrayList<NewsBody>();
	/**
	 * Either "refresh" or "loadMore"; any other value, including the initial null, makes a reply
	 * replace its list.
	 */
	public String loadMode;
	/**
	 * Set only after a successful reply; the empty string routes refresh and load-more to
	 * requestDriverOrders.
	 */
	public String currentType = "";
	/**
	 * Read by onServerResponse to know which request the reply answers.
	 */
	public String requestType = "";
	/**
	 * Filled only by requestDriverOrders and read by onItemClick.
	 */
	public List<YiWuApplyItem> yiWuApplyItems;
	public LoadingDialog3 loadingDialog;
	public LiftWeightDriverOrderModel liftWeightDriverModel;
	public List<InWeightOrderModel> inWeightOrders;
	public List<LiftEmptyHistoryModel> emptyHistoryList;
	public List<LiftEmptyHistoryModel> returnEmptyList;
	/**
	 * Kept between replies so a jk loadMore can append to the rows already shown.
	 */
	private List<TaskModel> truckTaskList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setLayout(R.layout.activity_orderquery_yiwu);
		loadingDialog = new LoadingDialog3(this);
	}

	@Override
	public void onStateChanged(int state) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onServerResponse(int reqType, int responseCode, String response) {
		try {
			JSONObject jsonObj;
			jsonObj = new JSONObject(response);
			if ("clp".equals(requestType)) {
				if ("000000".equals(jsonObj.getString("errorNo"))) {
					// 成功的转换
					currentType = "clp";
					stopListRefresh();

					JSONObject ss = new JSONObject(jsonObj.getString("data"));
					String result = ss.getString("orderInfoList");
					Logger6.debug("test", result);
					// Example: after a 10-row first page, a loadMore reply of 10 rows grows the
					// list to 20, and a new adapter is built over all 20.
					if ("refresh".equals(loadMode)) {
						orderInfoList = JSON.parseArray(result, OrderInfoModel.class);
					} else if ("loadMore".equals(loadMode)) {
						orderInfoList.addAll(JSON.parseArray(result, OrderInfoModel.class));
					} else {
						orderInfoList = JSON.parseArray(result, OrderInfoModel.class);
					}

					OrderInfoAdapter orderInfoAdapter = new OrderInfoAdapter(
							this.context, orderInfoList);
					listView.setAdapter(orderInfoAdapter);
				} else {
					stopListRefresh();
					showToast(jsonObj.getString("errorMsg"));
				}
			} else if ("tz".equals(requestType)) {
				if ("000000".equals(jsonObj.getString("errorNo"))) {
					// 成功的转换
					currentType = "tz";
					stopListRefresh();

					JSONObject ss = new JSONObject(jsonObj.getString("data"));
					String result = ss.getString("liftOrderList");
					Logger6.debug("test", result);

				} else {
					stopListRefresh();
					showToast(jsonObj.getString("errorMsg"));
				}
			} else if ("queryPackInfor".equals(requestType)) {
				try {
					// errorNo is checked before data is parsed, so a failed reply without data
					// still shows its errorMsg.
					if ("000000".equals(jsonObj.getString("errorNo"))) {
						JSONObject ss = new JSONObject(jsonObj.getString("data"));
						LiftWeightUnboxAddressModel liftWeightUnboxAddressModel = null;
						// The map serves only to test for the unboxInfo key before reading it.
						Map<String, Object> data_map = DateUtils2.toMap(ss);
						if (data_map.containsKey("unboxInfo")) {
							liftWeightUnboxAddressModel = JSON.parseObject(ss.getString("unboxInfo"), LiftWeightUnboxAddressModel.class);
						} else {
							// When unboxInfo is absent, an empty model is sent so the next screen
							// still receives all three bundle keys.
							liftWeightUnboxAddressModel = new LiftWeightUnboxAddressModel();
						}
						LiftWeightPackInfoModel liftWeightPackInfoModel = JSON.parseObject(ss.getString("packInfo"), LiftWeightPackInfoModel.class);
						bundle = new Bundle();
						bundle.putSerializable("liftWeightPackInfoModel",
								liftWeightPackInfoModel);
						// Passes the field as it stands at reply time; this method does not set
						// it.
						bundle.putSerializable("liftWeightDriverModel", liftWeightDriverModel);
						bundle.putSerializable("liftWeightUnboxAddressModel",
								liftWeightUnboxAddressModel);
						this.openActivity(ShowLifitingOrderActivity.class, bundle,
								false);
					} else {
						showToast(jsonObj.getString("errorMsg"));
					}
				} catch (JSONException e) {
					Logger6.error(this.context, e.getMessage().toString());
				}
			} else if ("jz".equals(requestType)) {
				try {
					jsonObj = new JSONObject(response);
					if ("000000".equals(jsonObj.getString("errorNo"))) {
						JSONObject tt = new JSONObject(jsonObj.getString("data"));
						String result = tt.getString("result");

						// 成功的转换
						currentType = "jz";
						stopListRefresh();

						if ("refresh".equals(loadMode)) {
							inWeightOrders = JSON.parseArray(result,
									InWeightOrderModel.class);
						} else if ("loadMore".equals(loadMode)) {
							inWeightOrders.addAll(JSON.parseArray(result,
									InWeightOrderModel.class));
						} else {
							inWeightOrders = JSON.parseArray(result,
									InWeightOrderModel.class);
						}
						final InWeightOrderAdapter inWeightOrderAdapter = new InWeightOrderAdapter(
								this.context, inWeightOrders);
						listView.setAdapter(inWeightOrderAdapter);

						// Each order with status "04" and time left gets its own one-second timer.
						// Example: remainTime 30 gives a 30200 ms timer; the first tick sees about
						// 30200 ms, stores 30, then 29 and so on. The extra 200 ms keeps the first
						// tick on the full count.
						for (final InWeightOrderModel order : inWeightOrders) {
							if ("04".equals(order.getOrderStatus())
									&& order.getRemainTime() > 0) {
								new CountDownTimer(
										order.getRemainTime() * 1000 + 200, 1000) {
									@Override
									public void onTick(long miles) {
										// Once the activity is finishing, a tick no longer writes
										// to the order or the adapter.
										if (!isFinishing()) {
											order.setRemainTime((int) miles
													/ 1000);
											inWeightOrderAdapter
													.notifyDataSetChanged();
										}
									}

									@Override
									public void onFinish() {
										if (!isFinishing()) {
										}
									}
								}.start();
							}
						}
					} else {
						showToast(jsonObj.getString("errorMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("jk".equals(requestType)) {
				try {
					jsonObj = new JSONObject(response);
					if ("000000".equals(jsonObj.getString("errorNo"))) {

						JSONObject tt = new JSONObject(
								jsonObj.getString("data"));
						// Both liftOrderList and liftOrderList1 must be present with their own
						// data fields; a missing one throws and lands in the catch, leaving the
						// list as it was.
						JSONObject tt1 = new JSONObject(
								tt.getString("liftOrderList"));
						JSONObject tt2 = new JSONObject(
								tt.getString("liftOrderList1"));
						String result = tt1.getString("data");
						String result1 = tt2.getString("data");
						// 成功的转换
						currentType = "jk";
						stopListRefresh();

						// This list keeps the rows of earlier pages for load-more. Its rows come from
						// the data of liftOrderList1.
						List<TaskModel> taskModel = truckTaskList != null ? truckTaskList
								: new ArrayList<TaskModel>();
						if ("refresh".equals(loadMode)) {
							taskModel = JSON.parseArray(result1,
									TaskModel.class);
						} else if ("loadMore".equals(loadMode)) {
							taskModel.addAll(JSON.parseArray(result1,
									TaskModel.class));
						} else {
							taskModel = JSON.parseArray(result1,
									TaskModel.class);
						}

						// Storing the list back is what lets the next loadMore reply extend it.
						truckTaskList = taskModel;
						OrderAdapter orderAdapter = new OrderAdapter(
								this.context, taskModel);
						listView.setAdapter(orderAdapter);

					} else {

						showToast(jsonObj.getString("errorMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if ("tk".equals(requestType)) {
				try {
					jsonObj = new JSONObject(response);
					if ("000000".equals(jsonObj.getString("errorNo"))) {

						JSONObject tt = new JSONObject(
								jsonObj.getString("data"));
						String result = tt.getString("result");

						// 成功的转换
						currentType = "tk";
						stopListRefresh();

						// tk and bk both write emptyHistoryList but show it with different
						// adapters.
						if ("refresh".equals(loadMode)) {
							emptyHistoryList = JSON.parseArray(result,
									LiftEmptyHistoryModel.class);
						} else if ("loadMore".equals(loadMode)) {
							emptyHistoryList.addAll(JSON.parseArray(result,
									LiftEmptyHistoryModel.class));
						} else {
							emptyHistoryList = JSON.parseArray(result,
									LiftEmptyHistoryModel.class);
						}
						EmptyHistoryAdapter emptyHistoryAdapter = new EmptyHistoryAdapter(
								this.context, emptyHistoryList);
						listView.setAdapter(emptyHistoryAdapter);

					} else {
						showToast(jsonObj.getString("errorMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			} else if ("bk".equals(requestType)) {
				try {
					jsonObj = new JSONObject(response);
					if ("000000".equals(jsonObj.getString("errorNo"))) {

						JSONObject ss1 = new JSONObject(
								jsonObj.getString("data"));
						String result = ss1.getString("data");

						// 成功的转换
						currentType = "bk";
						stopListRefresh();
						if ("refresh".equals(loadMode)) {
							emptyHistoryList = JSON.parseArray(result,
									LiftEmptyHistoryModel.class);
						} else if ("loadMore".equals(loadMode)) {
							emptyHistoryList.addAll(JSON.parseArray(result,
									LiftEmptyHistoryModel.class));
						} else {
							emptyHistoryList = JSON.parseArray(result,
									LiftEmptyHistoryModel.class);
						}
						EmptyBoxOrderAdapter emptyBoxAdapter = new EmptyBoxOrderAdapter(
								this.context, emptyHistoryList);
						listView.setAdapter(emptyBoxAdapter);
					} else {
						showToast(jsonObj.getString("errorMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if ("bkdetail".equals(requestType)) {
				try {
					jsonObj = new JSONObject(response);
					if ("000000".equals(jsonObj.getString("errorNo"))) {
						// The whole data object becomes one BoEmptyBean, passed under the key
						// liftEmptyHistoryModel.
						BoEmptyBean boEmptyBean = JSON.parseObject(
								jsonObj.getString("data"), BoEmptyBean.class);

						bundle = new Bundle();
						bundle.putSerializable("liftEmptyHistoryModel", boEmptyBean);
						this.openActivity(ShowBoEmptyOrderDetailActivity.class,
								bundle, false);
					} else {
						showToast(jsonObj.getString("errorMsg"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else if ("hk".equals(requestType)) {
				try {
					jsonObj = new JSONObject(response);
					if ("000000".equals(jsonObj.getString("errorNo"))) {
						JSONObject ss1 = new JSONObject(
								jsonObj.getString("data"));
						String result = ss1.getString("data");
						// 成功的转换
						currentType = "hk";
						stopListRefresh();
						if ("refresh".equals(loadMode)) {
							returnEmptyList = JSON.parseArray(result,
									LiftEmptyHistoryModel.class);
						} else if ("loadMore".equals(loadMode)) {
							returnEmptyList.addAll(JSON.parseArray(result,
									LiftEmptyHistoryModel.class));
						} else {
							returnEmptyList = JSON.parseArray(result,
									LiftEmptyHistoryModel.class);
						}
						ReturnEmptyOrderAdapter returnEmptyOrderAdapter = new ReturnEmptyOrderAdapter(
								this.context, returnEmptyList);
						listView.setAdapter(returnEmptyOrderAdapter);
					} else {
						showToast(jsonObj.getString("errorMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after every branch, including failures, parse errors and unmatched types, so an
		// empty list shows emptyLayout.
		listView.setEmptyView(emptyLayout);
	}

	@Override
	public void onSessionExpired() {
	}

	@Override
	public void onErrorResponse(int reqType, int code, String error_msg) {
	}

	@Override
	public boolean onInterceptResult(int reqType, int code, String error) {
		return false;
	}

	@Override
	public void initView() {
		// The list supports both pull-to-refresh and pull-to-load-more, and both gestures come
		// back to this activity.
		this.initTitleBar("订单查询", true);
		listView = this.findViewById(R.id.orderquerylistview);
		emptyLayout = this.findViewById(R.id.emptyRL);

		this.listView.setOnItemClickListener(this);
		this.listView.setPullRefreshEnable(true);
		this.listView.setPullLoadEnable(true);
		this.listView.setXListViewListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onRefresh() {
		// Each type resets its own page counter to its first page. tz, clp, jz, jk and hk count from
		// 1; tk, bkx and bk count from 0.
		if ("tz".equals(currentType)) {
			// loadMode is set before the request so the reply knows to replace the list.
			loadMode = "refresh";
			requestType = "tz";
			liftPageNo = 1;
			ApiRequests.selectLiftOrderInfoList(context, "" + liftPageNo, "" + liftPageSize,
					handler, userSession.getToken());
		} else if ("clp".equals(currentType)) {
			loadMode = "refresh";
			requestType = "clp";
			orderPageNo = 1;
			ApiRequests.selectOrderInfoList(context, "" + orderPageNo, "" + orderPageSize, handler,
					userSession.getToken());
		} else if ("jz".equals(currentType)) {
			loadMode = "refresh";
			requestType = "jz";
			inWeightPageNo = 1;
			// Sends the literal 1, which equals the counter just reset.
			ApiRequests.selectInWeightList(context, 1, inWeightPageSize, handler,
					userSession.getToken());
		} else if ("jk".equals(currentType)) {
			loadMode = "refresh";
			truckPageNo = 1;
			requestType = "jk";
			ApiRequests.selectTruckOrderLift(context, 1, "02", truckPageSize, handler,
					userSession.getToken());
		} else if ("tk".equals(currentType)) {
			loadMode = "refresh";
			requestType = "tk";
			emptyPageNo = 0;
			ApiRequests.selectYardLeftDriverPlanDefault(context, 0, emptyPageSize, handler,
					userSession.getToken());
		} else if ("bkx".equals(currentType)) {
			loadMode = "refresh";
			requestType = "bkx";
			yardPageNo = 0;
			ApiRequests.selectYardLeftDriverPlan(context, 0, yardPageSize, "", handler,
					userSession.getToken());

		} else if ("bk".equals(currentType)) {
			bargeEmptyPageNo = 0;
			loadMode = "refresh";
			requestType = "bk";
			ApiRequests.queryBargeEmptyApplyList(context, 0, orderPageSize, handler,
					userSession.getToken());

		} else if ("hk".equals(currentType)) {
			loadMode = "refresh";
			requestType = "hk";
			returnEmptyPageNo = 1;
			ApiRequests.listReturnEmpty(context, returnEmptyPageNo, orderPageSize, handler,
					userSession.getToken());
		} else if ("".equals(currentType)) {
			orderPageNo = 1;
			requestDriverOrders();
		}
	}

	@Override
	public void onLoadMore() {
		// Each branch advances its counter before sending, so the request asks for the next page;
		// for example liftPageNo 1 becomes 2.
		if ("tz".equals(currentType)) {
			liftPageNo++;
			loadMode = "loadMore";
			requestType = "tz";
			ApiRequests.selectLiftOrderInfoList(context, "" + liftPageNo, "" + liftPageSize,
					handler, userSession.getToken());
		} else if ("clp".equals(currentType)) {
			orderPageNo++;
			loadMode = "loadMore";
			requestType = "clp";

			ApiRequests.selectOrderInfoList(context, "" + orderPageNo, "" + orderPageSize, handler,
					userSession.getToken());
		} else if ("jz".equals(currentType)) {
			inWeightPageNo++;
			loadMode = "loadMore";
			requestType = "jz";
			ApiRequests.selectInWeightList(context, inWeightPageNo, inWeightPageSize, handler,
					userSession.getToken());
		} else if ("jk".equals(currentType)) {
			loadMode = "loadMore";
			truckPageNo++;
			requestType = "jk";
			ApiRequests.selectTruckOrderLift(context, truckPageNo, "02", truckPageSize, handler,
					userSession.getToken());
		} else if ("tk".equals(currentType)) {
			emptyPageNo++;
			loadMode = "loadMore";
			requestType = "tk";
			ApiRequests.selectYardLeftDriverPlanDefault(context, emptyPageNo, emptyPageSize, handler,
					userSession.getToken());
		} else if ("bkx".equals(currentType)) {
			yardPageNo++;
			loadMode = "loadMore";
			requestType = "bkx";
			ApiRequests.selectYardLeftDriverPlan(context, yardPageNo, yardPageSize, "", handler,
					userSession.getToken());
		} else if ("hk".equals(currentType)) {
			returnEmptyPageNo++;
			loadMode = "loadMore";
			requestType = "hk";
			ApiRequests.listReturnEmpty(context, returnEmptyPageNo, orderPageSize, handler,
					userSession.getToken());
		} else if ("bk".equals(currentType)) {
			bargeEmptyPageNo++;
			loadMode = "loadMore";
			requestType = "bk";
			ApiRequests.queryBargeEmptyApplyList(context, bargeEmptyPageNo, orderPageSize, handler,
					userSession.getToken());
		} else if ("".equals(currentType)) {
			orderPageNo++;
			requestDriverOrders();
		}
	}

	/**
	 * Ends both indicators because a reply may answer either gesture, then sets the header's
	 * last-refresh text.
	 */
	public final void stopListRefresh() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		this.listView.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		bundle = new Bundle();
		// Reads yiWuApplyItems whatever list is shown, offset by one, so position 1 opens the
		// first item's planNumber.
		bundle.putString("planNumber", yiWuApplyItems.get(position - 1).planNumber);
		openActivity(ShowYiWuDetailActivity.class, bundle, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the screen returns to the front, the driver orders are requested again
		// from the first page.
		orderPageNo = 1;
		requestDriverOrders();
	}

	/**
	 * Shows the loading dialog, posts pageNo and pageSize as JSON to the queryDriverOrder
	 * endpoint, and fills yiWuApplyItems from the reply. It bypasses onServerResponse and does not
	 * touch requestType, loadMode or currentType.
	 */
	public final void requestDriverOrders() {
		loadingDialog.show();
		// The endpoint path is appended to the base URL held in the clpBaseUrl string resource.
		String url = getResources().getString(R.string.clpBaseUrl)+"appYwDryPort/queryDriverOrder";
		JSONObject jsonOb = null;
		try {
			jsonOb = new JSONObject();
			jsonOb.put("pageNo",orderPageNo);
			jsonOb.put("pageSize",orderPageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both callbacks move their work onto the UI thread because they touch the dialog and the
		// list.
		new VolleyRequester(context, 1, jsonOb, url, handler, userSession.getToken(), new VolleyRequester.ResponseCallback() {

			@Override
			public void onSuccess(final String response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						// When AppConstants.debugMode is true, the reply is decrypted with
						// CipherUtils before parsing; otherwise it is parsed as received.
						String body = AppConstants.debugMode ? CipherUtils.decrypt(response) : response;
						try {
							JSONObject jsonObject = new JSONObject(body);
							// This endpoint reports success as status "0" with rows under
							// result.data, not the errorNo shape the other requests use.
							if("0".equals(jsonObject.getString("status"))){
								JSONObject resultObject = jsonObject.getJSONObject("result");
								String data = resultObject.getString("data");
								stopListRefresh();
								// Page 1 replaces the list and later pages append. Example: with
								// 10 items on hand, page 2 with 10 more gives 20.
								if(orderPageNo==1){
									yiWuApplyItems = JSON.parseArray(data, YiWuApplyItem.class);
								}else{
									yiWuApplyItems.addAll(JSON.parseArray(data, YiWuApplyItem.class));
								}
								YiWuListAdapter adapter = new YiWuListAdapter(context, yiWuApplyItems);
								listView.setAdapter(adapter);
							}else{
								showToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
			}

			@Override
			public void onError(final String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						stopListRefresh();
						showToast(message);
					}
				});
			}
		});
	}
}
