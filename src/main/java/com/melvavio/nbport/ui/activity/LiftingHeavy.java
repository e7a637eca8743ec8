/*
 * Lets a driver look up a container booking by a typed or scanned serial number, page through
 * their lift orders, and reschedule or cancel them or start an empty-container return. Every
 * request goes through ApiRequests with the shared handler and queue, and every reply lands in
 * onServerResponse, which picks its branch from the requestType field as it stands when the reply
 * arrives. A list reply fills orders and then sends one pack-info request per order, and each
 * pack-info reply writes container, contact and terminal details into the matching order and
 * rebinds or refreshes the list adapter. The reschedule overlay is opened from an order's reset
 * action and takes a date from a picker and an hour slot from the spinner built by setTimeSlots.
 * validateInput checks the overlay before the update is sent, while a TextWatcher regroups the
 * serial field with spaces as it is typed.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.LiftWeightDriverOrderModel;
import com.melvavio.nbport.model.LiftWeightOrderModel;
import com.melvavio.nbport.model.LiftWeightPackInfoModel;
import com.melvavio.nbport.model.LiftWeightUnboxAddressModel;
import com.melvavio.nbport.model.TempDropModel;
import com.melvavio.nbport.ui.view.XListView;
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
import unnamed.MessageDialog;
import unnamed.StringUtils2;
import unnamed.PermissionChecker2;
import unnamed.DateUtils2;
import unnamed.PermissionRequester;
import unnamed.OrderListAdapter;
import unnamed.Logger6;
import unnamed.BaseActivity2;

/**
 * 提重预约
 */
public class LiftingHeavy extends BaseActivity2 implements TextWatcher, XListView.XListViewListener {
	public EditText serialInput, bookingIdInput; //预约界面的序列号，修改预约时的作业号
    public TextView saveView; //序列号提交按钮
    public ImageView scanView;
	
    /**
     * 1-based page number, sent as a string; reset to 1 on every reload and raised by onLoadMore.
     */
    public int pageNo = 1;
    /**
     * Sent as the page size on every list request.
     */
    public int pageSize = 1;
    public OrderListAdapter adapter;
	public XListView listView; //提重预约界面的listview
    
	public String requestType = ""; // tz 初始化集装箱订单  queryPackInfor 逐个查询集装箱押箱信息 queryLiftWeightInfor 提重和掏箱页面跳转逻辑判断
	public String loadMode; //refresh/loadMore
    public String serialNo = "";

    // state used for inserting spaces into serialInput
    public int prevLength = 0;
    public int currLength = 0;
    /**
     * Set by onTextChanged when a reformat is due and read by afterTextChanged; it also stops the
     * watcher from reformatting its own replacement text.
     */
    public boolean formatting = false;
    public int cursorPos = 0;
    /**
     * Copy of the current text, refilled on each change; afterTextChanged strips its spaces and
     * inserts them again.
     */
    public StringBuffer digits = new StringBuffer();
    /**
     * Number of spaces before the edit, compared with the spaces after reformatting to decide how
     * far the cursor moves.
     */
    public int spaceCount = 0;
    public char[] chars;
    public List<LiftWeightDriverOrderModel> orders = new ArrayList<>();
    /**
     * Date shown in the date field; month is 1-based.
     */
    public int year, month, day;

    public TextView timeView;
    public FrameLayout dateLayout;
    public Button sureButton, cancelButton;

    /**
     * Order whose reset or cancel action was used last; the confirm button and the date picker
     * limits read it.
     */
    public LiftWeightDriverOrderModel selectedOrder;
    /**
     * HH:00 start and end of the chosen slot; setTimeSlots first sets them to 00 and the
     * interval's end hour, then spinner selections replace them.
     */
    public String startPart;
    public String endPart;
    public LinearLayout dateContainer;
    public Spinner timeSpinner;   
	/**
	 * Spinner labels; startHours and endHours hold the matching hours at the same index.
	 */
	public String[] timeLabels;

	public int[] startHours;
	public int[] endHours;

	// select avaliable interval from the spinner
	public int intervalHours;

	/**
	 * Index into orders that the confirm button uses only when selectedOrder is null.
	 */
	public int selectedIndex;

	/**
	 * Opens the system app-details page for this package, where permissions can be changed, then
	 * closes the dialog; it is the positive action of the camera dialog.
	 */
	public static void openAppSettings(Context context, DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		context.startActivity(intent);
		dialog.dismiss();
	}

	/**
	 * Negative action of the camera dialog.
	 */
	public static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Reads the serialSequence extra; a non-empty value starts an automatic lookup once the list
	 * request has come back.
	 */
	@Override
	public void initData() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			serialNo = bundle.getString("serialSequence");
		}
	}

	/**
	 * The reqType argument is not read. Every branch treats errorNo 000000 as success; apart from
	 * the list branch, a failure shows errorMsg. A JSONException from a missing key skips the rest
	 * of the branch after logging it.
	 */
	@Override
	public void onServerResponse(int reqType, int resultCode, String responseString) {
		if ("queryLiftWeightInfor".equals(requestType)) {
			try {
				JSONObject jsobj = new JSONObject(responseString);
				if ("000000".equals(jsobj.getString("errorNo"))) {
					// Cleared on success, so later list replies no longer repeat the automatic
					// lookup at the end of the list branch.
					serialNo = "";
					Logger6.info(context, "" + jsobj.toString());
					JSONObject dataObject = jsobj.getJSONObject("data");
					bundle = new Bundle();
					bundle.putString("codeValue", dataObject.getString("codeValue"));
					// businessType picks the next screen: tz opens LiftingHeavySubmit with the
					// order and its pack info, zl opens TempDropActivity with the parsed
					// TempDropModel, and any other type opens nothing. codeValue is passed to both
					// screens.
					if ("tz".equals(dataObject.optString("businessType"))) {
						LiftWeightOrderModel liftWeightOrder = JSON.parseObject(dataObject.getString("liftWeightOrder"),LiftWeightOrderModel.class);
						LiftWeightPackInfoModel liftWeightPackInfo = JSON.parseObject(dataObject.getString("liftWeightPackInfo"),LiftWeightPackInfoModel.class);
						bundle.putSerializable("liftWeightOrder",liftWeightOrder);
						bundle.putSerializable("liftWeightPackInfoModel",liftWeightPackInfo);
						openPage(LiftingHeavySubmit.class, bundle, false);
					} else if ("zl".equals(dataObject.optString("businessType"))) {
						TempDropModel tempDropModel = JSON.parseObject(dataObject.getString("zlCtnInfo"),TempDropModel.class);
						bundle.putSerializable("tempDropModel", tempDropModel);
						openPage(TempDropActivity.class, bundle, false);
					}
				} else {
					showToast(jsobj.getString("errorMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ("tz".equals(requestType)) {
			try {
				JSONObject jsobj = new JSONObject(responseString);
				if ("000000".equals(jsobj.getString("errorNo"))) {
					finishRefresh();
					JSONObject dataObject = new JSONObject(jsobj.getString("data"));
					String orderDatas = dataObject.getString("liftOrderList");
					Logger6.debug("test", orderDatas);
					List<LiftWeightDriverOrderModel> mOrders = JSON.parseArray(orderDatas,LiftWeightDriverOrderModel.class);
					// Refresh mode, and an unset mode, replace orders with the newly parsed list;
					// loadMore appends the page to it. Replacing gives a new list object, so the
					// adapter has to be handed it again below.
					if ("refresh".equals(loadMode)) {
						if (null != orders) {
							orders.clear();
						}
						orders = JSON.parseArray(orderDatas,LiftWeightDriverOrderModel.class);
					} else if ("loadMore".equals(loadMode)) {
						orders.addAll(JSON.parseArray(orderDatas,LiftWeightDriverOrderModel.class));
					} else {
						if (null != orders) {
							orders.clear();
						}
						orders = JSON.parseArray(orderDatas,LiftWeightDriverOrderModel.class);
					}

					if (orders != null) {
						if (adapter != null) {
							adapter.updateOrders(orders);
						}
					}

					// One pack-info request per order, keyed by its cpcodeNo; because loadMore
					// appends, every list reply sends requests for all held orders, including
					// orders already filled in.
					for (int i = 0; i < orders.size(); i++) {
						requestType = "queryPackInfor";
						ApiRequests.queryLiftWeight(context,orders.get(i).getCpcodeNo(), handler, queueHolder.getQueue());
					}

				} else {
					finishRefresh();
					// Only errorNo C10009 shows the end-of-list toast, and since pageNo is never
					// below 1 the pageNo check always passes. Any other error only stops the list
					// indicators.
					if ("C10009".equals(jsobj.getString("errorNo"))) {
						if (pageNo > 0) {
							showToast("别扯了，到底了");
						}
					}
				}
				// Runs after every list reply, success or error, for as long as serialNo is
				// non-empty.
				if (!TextUtils.isEmpty(serialNo)) {
					requestType = "queryLiftWeightInfor";
					ApiRequests.queryLiftWeightInfo(context, serialNo, handler, queueHolder.getQueue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ("queryPackInfor".equals(requestType)) {
			try {
				JSONObject jsobj = new JSONObject(responseString);
				// data is read only after errorNo is checked, so an error reply without data still
				// shows its message.
				if ("000000".equals(jsobj.getString("errorNo"))) {
					JSONObject dataObject = new JSONObject(jsobj.getString("data"));
					LiftWeightUnboxAddressModel unboxAddressModel;
					// When data has no unboxInfo key, an empty LiftWeightUnboxAddressModel is
					// used, so the contact and address setters below still have an object to read.
					if (DateUtils2.toMap(dataObject).containsKey("unboxInfo")) {
						unboxAddressModel = JSON.parseObject(dataObject.getString("unboxInfo"),LiftWeightUnboxAddressModel.class);
					} else {
						unboxAddressModel = new LiftWeightUnboxAddressModel();
					}
					LiftWeightPackInfoModel packInfoModel = JSON.parseObject(dataObject.getString("packInfo"), LiftWeightPackInfoModel.class);
					for (int k = 0; k < orders.size(); k++) {
						// Fills every order whose cpcodeNo matches packInfo. rsv9 and rsv16 get
						// the unbox contact name and mobile, and rsv17 gets the pack rsv2. rsv11
						// to rsv15 get getBlno, getVessel, getVoyage, getCtnOperatorCode and
						// getSizetype. rsv6 gets the terminal name and rsv5 the unbox address.
						if (orders.get(k).getCpcodeNo().equals(packInfoModel.getCpcodeNo())) {
							orders.get(k).setRsv9(unboxAddressModel.getContactsUser());
							orders.get(k).setRsv16(unboxAddressModel.getContactsMobile());
							orders.get(k).setRsv17(packInfoModel.getRsv2());
							orders.get(k).setRsv11(packInfoModel.getBlno());
							orders.get(k).setRsv12(packInfoModel.getVessel());
							orders.get(k).setRsv13(packInfoModel.getVoyage());
							orders.get(k).setRsv14(packInfoModel.getCtnOperatorCode());
							orders.get(k).setRsv15(packInfoModel.getSizetype());

							// 根据码头代码查出码头名称
							String[] wharfsName = getResources().getStringArray(R.array.wharfsName);
							// wharfsID and wharfsName are parallel resource arrays. The name at
							// the index whose ID equals the wharf code is used, the last match
							// wins, and an unknown code leaves the name empty.
							String[] wharfsID = getResources().getStringArray(R.array.wharfsID);
							String wharfName = "";
							for (int i=0;i<wharfsID.length;i++){
								if (wharfsID[i].equals(packInfoModel.getWharfCode())){
									wharfName = wharfsName[i];
								}
							}
							orders.get(k).setRsv6(wharfName);
							orders.get(k).setRsv5(unboxAddressModel.getAddressDetail());
						}
					}

					// Once exactly five orders are held, pull-to-load is switched off.
					if (orders.size() == 5) {
						listView.setPullLoadEnable(false);
					}

					// Outside loadMore, each pack-info reply builds a new adapter over the current
					// orders list, with return-empty and action listeners, and sets it on the list
					// view; in loadMore the existing adapter is only told that the data changed.
					if (!"loadMore".equals(loadMode)) {
						OrderListAdapter.PositionListener mPositionListenerImp = new OrderListAdapter.PositionListener() {
									@Override
									public void onRebackClick(int position) {
										// Flag Y asks for the return-empty container numbers using
										// the order's rsv4, and that reply offers a pick list.
										// Flag N confirms the yard return directly, and a
										// successful confirm reloads from page 1; any other flag
										// does nothing.
										if ("Y".equals(orders.get(position).getWharfFlag())) {  //查询回空箱号
											requestType = "selectYardLeftSerial";
											ApiRequests.queryReturnEmpty(context, "", orders.get(position).getRsv4(), handler, queueHolder.getQueue());
									    } else if ("N".equals(orders.get(position).getWharfFlag())) {                                             //确认回空
											//下面的这个逻辑把回空的过程结束了。
											requestType = "yardConfirm";

											ApiRequests.confirmReturnEmptyYard(context,orders.get(position).getWeightPackRecordId(), handler, queueHolder.getQueue());
										}
									}
                                };

						adapter = new OrderListAdapter(context, orders, mPositionListenerImp);
						adapter.setActionListener(new OrderListAdapter.OrderActionListener() {

					                    @Override
					                    public void onAddressClick(String contactsMobile) {
					                        // Dials the contact number at once when CALL_PHONE is
					                        // granted; otherwise it only requests the permission,
					                        // with request code 10001.
					                        if (PermissionChecker2.check(LiftingHeavy.this,  permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED) {
					                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactsMobile));
					                            startActivity(intent);
					                        } else {
					                            PermissionRequester.request(LiftingHeavy.this, new String[]{permission.CALL_PHONE},10001);
					                        }
										}

										@Override
										public void onResetClick(LiftWeightDriverOrderModel order) {
											// Opens the reschedule overlay for this order with its
											// truck number locked in the booking field; unlike the
											// listener in initViews, this one leaves the date text
											// unchanged.
											selectedOrder = order;
											dateLayout.getBackground().setAlpha(120);
											dateLayout.setVisibility(View.VISIBLE);
											bookingIdInput.setText(order.getTruckNo());
											bookingIdInput.setEnabled(false);
										}

										@Override
										public void onCancelConfirmed(LiftWeightDriverOrderModel order) {
											selectedOrder = order;
											requestType = "changeCancel";
											// zl orders are cancelled by order id, others by
											// record id, cpcodeNo and order id; both replies are
											// handled in the changeCancel branch.
											if ("zl".equals(selectedOrder.getBusinessType())){
												ApiRequests.cancelZlCtn(context,selectedOrder.getOrderId(), handler, queueHolder.getQueue());
											}else {
												ApiRequests.updateLiftWeightByRecord(context,order.getRecordId().toString(),order.getCpcodeNo(),order.getOrderId(), handler, queueHolder.getQueue());
											}

										}
									});
							listView.setAdapter(adapter);
						} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					showToast(jsobj.getString("errorMsg"));
				}
			} catch ( JSONException e) {
				Logger6.error(context,e.getMessage());
			}
		} else if ("selectYardLeftSerial".equals(requestType)) {
			try {
				JSONObject jsobj = new JSONObject(responseString);
				if ("000000".equals(jsobj.getString("errorNo"))) {
					// data is a list of return-empty records; an empty or null list shows nothing.
					final List<LiftEmptyHistoryModel> models = JSON.parseArray(jsobj.getString("data"),LiftEmptyHistoryModel.class);
					if (null != models && models.size() != 0) {
						String[] serialNos = new String[models.size()];
						for (int i = 0; i < models.size(); i++) {
							serialNos[i] = models.get(i).getCtnno();
						}


						//一段对话框
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("请选择一个箱号");
						// The dialog lists container numbers in the same order as models, so the
						// tapped index picks the model handed to ReturnEmptySubmitActivity.
						builder.setItems(serialNos, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								bundle = new Bundle();
								bundle.putSerializable("liftEmptySerialModel", models.get(which));
								openPage(ReturnEmptySubmitActivity.class, bundle, false);
							}
						});
						builder.show();
					}

				} else {
					showToast(jsobj.getString("errorMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("yardConfirm".equals(requestType)) {
			try {
				JSONObject jsobj = new JSONObject(responseString);
				if ("000000".equals(jsobj.getString("errorNo"))) {//重新查询订单
					showToast(jsobj.getString("errorMsg"));
					// Same reset as onRefresh: page 1 in refresh mode, so the reply replaces
					// orders.
					loadMode = "refresh";
					requestType = "tz";
					pageNo = 1;
					ApiRequests.selectLiftOrderInfoList(context, "" + pageNo, "" + pageSize, handler, queueHolder.getQueue());
				} else {
					showToast(jsobj.getString("errorMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ("changeCancel".equals(requestType)) {
			try {
				JSONObject jsobj = new JSONObject(responseString);
				if ("000000".equals(jsobj.getString("errorNo"))) {//重新查询订单
					showToast(jsobj.getString("errorMsg"));
					// reloadList reloads from page 1 in refresh mode, so the reply replaces the
					// list.
					reloadList();
					adapter.notifyDataSetChanged();
					showToast("取消预约成功");
				} else {
					showToast(jsobj.getString("errorMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("updateLiftWeightDriverOrder".equals(requestType)) {
			try {
				JSONObject jsobj = new JSONObject(responseString);
				if ("000000".equals(jsobj.getString("errorNo"))) {//重新查询订单
					showToast(jsobj.getString("errorMsg"));
					// Reloads from page 1 so the new slot appears; the notify call only redraws
					// the current list until that reply arrives.
					reloadList();
					adapter.notifyDataSetChanged();
					showToast("修改时间段成功");
				} else {
					// Failures use a dialog that can't be cancelled and closes only through its
					// positive button, so the message stays until the user acknowledges it.
					final MessageDialog dialog = new MessageDialog(context);
					dialog.setMessage(jsobj.getString("errorMsg"));
					dialog.setCancelable(false);
					dialog.setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
					dialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public void onErrorResponse(int reqType, int resultCode, String responseString) {
	}

	@Override
	public boolean onInterceptResult(int reqType, int resultCode, String responseString) {
		return false;
	}

	/**
	 * Binds the serial field, the list and the reschedule overlay, shows today's date as
	 * yyyy-MM-dd, and sets up a first adapter and the one-hour slot spinner.
	 */
	@Override
	public void initViews() {
		setTitleBar("提重预约", true);
		serialInput = findViewById(R.id.editText);
		saveView = findViewById(R.id.saveBt);
		scanView = findViewById(R.id.scanImage);
        listView = findViewById(R.id.orderTZlistview);
		saveView.setOnClickListener(this);
		scanView.setOnClickListener(this);
		serialInput.addTextChangedListener(this);
        // The list is loaded further only by pulling up; page 1 is reloaded from onResume and
        // after actions succeed.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

		dateLayout = findViewById(R.id.showDateUpdate);
		sureButton = findViewById(R.id.sureButtonUpdate);
		cancelButton = findViewById(R.id.cancleButtonUpdate);
		bookingIdInput = findViewById(R.id.enterportIdUpdate);
		timeView = findViewById(R.id.timeEditUpdate);
		timeView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		dateContainer = findViewById(R.id.dateLLUpdate);
		timeSpinner = findViewById(R.id.spinnerUpdate);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar months run 0 to 11, so one is added for display; pad2Digits then turns 3 into
		// 03.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		timeView.setText(year + "-" + pad2Digits(month) + "-" + pad2Digits(day));
        // First adapter over the still-empty orders list, built without a PositionListener;
        // pack-info replies replace it with one that has a PositionListener.
        adapter = new OrderListAdapter(this,orders);
        listView.setAdapter(adapter);
		adapter.setActionListener(new OrderListAdapter.OrderActionListener() {

					@Override
					public void onAddressClick(String contactsMobile) {
						if (PermissionChecker2.check(LiftingHeavy.this,  permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactsMobile));
							startActivity(intent);
						} else {
							PermissionRequester.request(LiftingHeavy.this, new String[]{permission.CALL_PHONE}, 10001);
						}
					}

					@Override
					public void onResetClick(LiftWeightDriverOrderModel order) {
						selectedOrder = order;
						String time = order.getOrderTime();
						if (StringUtils2.isNotEmpty(time)) {
							timeView.setText(time);
						}
						dateLayout.getBackground().setAlpha(120);
						dateLayout.setVisibility(View.VISIBLE);
						bookingIdInput.setText(order.getTruckNo());
						bookingIdInput.setEnabled(false);
					}

					@Override
					public void onCancelConfirmed(LiftWeightDriverOrderModel order) {
						selectedOrder = order;
						requestType = "changeCancel";
						if ("zl".equals(selectedOrder.getBusinessType())){
							ApiRequests.cancelZlCtn(context,selectedOrder.getOrderId(), handler, queueHolder.getQueue());
						}else {
							ApiRequests.updateLiftWeightByRecord(context,order.getRecordId().toString(),order.getCpcodeNo(),order.getOrderId(), handler, queueHolder.getQueue());
						}

					}
				});
		// One-hour slots: 24 labels, where each index equals the slot's starting hour.
		setTimeSlots(intervalHours = Integer.parseInt("1"));
		ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,timeLabels);
		adapterSpinner.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		timeSpinner.setAdapter(adapterSpinner);
		timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the slot as HH:00 strings; for example position 9 gives startPart 09:00
                // and endPart 10:00, which go into validateInput and the update request.
                startPart = formatHour(startHours[position]);
                endPart = formatHour(endHours[position]);
                LogUtils.e("orderTimePartStart="+startPart+"orderTimePartEnd="+endPart);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
		// currentHour is 0 to 23, which with one-hour slots picks the slot that contains the
		// current time; at 14:xx that is 14:00 ~ 15:00.
		timeSpinner.setSelection(currentHour());

		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_lifting_heavy);
    }

    /**
     * Reloads page 1 each time the screen comes to the front, including the first time after
     * onCreate; the reply replaces orders.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMode = "refresh";
        requestType = "tz";
        pageNo = 1;
        ApiRequests.selectLiftOrderInfoList(context, ""+pageNo,""+pageSize, handler, queueHolder.getQueue());
    }

    /**
     * Records the state before the edit: the old length and how many spaces it held. digits is
     * emptied so that onTextChanged can refill it.
     */
    @Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		prevLength = s.length();
		if (digits.length() > 0)
			digits.delete(0, digits.length());
		spaceCount = 0;
		for (int i = 0; i < s.length(); i++) {

			if (s.charAt(i) == ' ') {
				spaceCount++;
			}
		}

	}

	/**
	 * Fills digits with the new text and sets formatting only when the length changed and the text
	 * is longer than 3 characters.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currLength = s.length();
		digits.append(s.toString());

		if (currLength != prevLength && currLength > 3) {
			// When this runs inside afterTextChanged's own replace, formatting is already true, so
			// the flag is cleared here and the nested afterTextChanged does nothing.
			if (formatting) {
				formatting = false;
				return;
			}
			formatting = true;
		} else {
			formatting = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			cursorPos = serialInput.getSelectionEnd();
			// Removes every space; i steps back after each deletion so that the character shifted
			// into slot i is checked too.
			for (int i = 0; i < digits.length(); i++) {
				if (digits.charAt(i) == ' ') {
					digits.deleteCharAt(i);
					i--;
				}
			}

			int space = 0;
			// Inserts spaces at indexes 6, 13, 18 and 23 while scanning, giving groups of 6, 6, 4
			// and 4 characters followed by the rest; ABCDEFG becomes ABCDEF G. A space goes in
			// only where a character already sits at that index, so six characters get no trailing
			// space.
			for (int i = 0; i < digits.length(); i++) {

				if (i == 6 || i == 13 || i == 18 || i == 23) {
					digits.insert(i, ' ');
					space++;
				}
			}
			// Only extra spaces move the cursor: typing the seventh character with the cursor at 7
			// adds one space, so the cursor moves to 8, just after G.
			if (space > spaceCount) {
				cursorPos += (space - spaceCount);
			}
			chars = new char[digits.length()];
			digits.getChars(0, digits.length(), chars, 0);
			String formatted = digits.toString();

			// Keeps the cursor within 0 and the new length before Selection uses it.
			if (cursorPos > formatted.length()) {
				cursorPos = formatted.length();

			} else if (cursorPos < 0) {
				cursorPos = 0;
			}
			Editable text = serialInput.getText();
			// Replacing the text calls this watcher again; because formatting is still true, that
			// nested pass does nothing, and the flag is cleared below.
			text.replace(0, text.length(), formatted);
			Selection.setSelection(text, cursorPos);

			formatting = false;
		}
	}

	/**
	 * Pull-to-refresh is switched off in initViews; the reset here is the same as in onResume.
	 */
	@Override
    public void onRefresh() {
        loadMode = "refresh";
        requestType = "tz";
        pageNo = 1;
        ApiRequests.selectLiftOrderInfoList(context,""+pageNo,""+pageSize, handler, queueHolder.getQueue());
    }

    /**
     * Asks for the next page, and the reply appends it to orders; pageNo is raised before the
     * request is sent.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        loadMode = "loadMore";
        requestType = "tz";
        ApiRequests.selectLiftOrderInfoList(context, ""+pageNo,""+pageSize, handler, queueHolder.getQueue());
    }

	/**
	 * Stops both list indicators and sets the refresh-time text; it is called on every list reply.
	 */
	public final void finishRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime( "刚刚" );
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveBt:
			// Removes the spaces added by the watcher before the serial is sent.
			String serialNum = serialInput.getText().toString().replace(" ", "");
			if (!serialNum.isEmpty()) {
				requestType = "queryLiftWeightInfor";
				ApiRequests.queryLiftWeightInfo(context, serialNum, handler, queueHolder.getQueue());
			} else {
				showToast("序列号不能为空");
			}

			break;
		case R.id.scanImage:
			// 动态权限申请
			 if (hasCameraPermission()) {
				 // Request code 1028 links the scan result to onActivityResult.
				 startActivityForResult(new Intent(context,CaptureActivity.class),
						 1028);
			 }  else {
				 showCameraPermissionDialog(context);
				 }
			
			break;
		case R.id.cancleButtonUpdate:
            // Hides the overlay and resets its background at alpha 120 of 255.
            dateLayout.setBackgroundResource(R.color.bg_white);
            dateLayout.getBackground().setAlpha(120);
            dateLayout.setVisibility(View.GONE);
			break;
		case R.id.sureButtonUpdate:
			// validateInput returns an empty string when the input passes, or otherwise the
			// message to show.
			String falseLegal = validateInput();
			if ("".equals(falseLegal)) {

				requestType = "updateLiftWeightDriverOrder";
				try {
					JSONObject object = new JSONObject();
					// Uses the order whose action opened the overlay, or orders at selectedIndex
					// when none was set.
					LiftWeightDriverOrderModel order = selectedOrder != null ? selectedOrder : orders.get(selectedIndex);
					object.put("cpcodeNo", order.getCpcodeNo());
					object.put("orderTimePartStart",startPart);
					object.put("orderTimePartEnd",endPart);
                    // orderTime is the date text with spaces removed, and the slot is sent as
                    // HH:00 start and end strings. The reply is handled in the
                    // updateLiftWeightDriverOrder branch.
                    object.put("orderTime",timeView.getText().toString().replace(" ", ""));
					ApiRequests.updateLiftWeightDriverOrder(context, object, handler, queueHolder.getQueue());
					dateLayout.setBackgroundResource(R.color.bg_white);
					dateLayout.getBackground().setAlpha(120);
					dateLayout.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast(falseLegal);
			}
			break;
		case R.id.timeEditUpdate: {
			Log.d("当前model是：", JSON.toJSONString(selectedOrder));
			Calendar calendar = Calendar.getInstance();
			// No date listener is passed; the positive button set below reads the picker instead.
			// The picker opens on today's date, using the 0-based Calendar month.
			final DatePickerDialog dialog = new DatePickerDialog(context, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					DatePicker datePicker = dialog.getDatePicker();
					year = datePicker.getYear();
					// DatePicker months are 0-based as well, so one is added before the date is
					// shown.
					month = datePicker.getMonth() + 1;
					day = datePicker.getDayOfMonth();
					timeView.setText(year + "-" + pad2Digits(month) + "-" + pad2Digits(day));

				}
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			Calendar calendar1 = Calendar.getInstance();
            if(selectedOrder!=null){
                // 只允许选择预约当天和后一天
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    // setMinDate and setMaxDate run only after a successful parse, so an orderTime
                    // that is not in yyyy-MM-dd form leaves the picker without limits.
                    date = sdf.parse(selectedOrder.getOrderTime());
                    calendar1.setTime(date);
                    dialog.getDatePicker().setMinDate(calendar1.getTimeInMillis());
                    calendar1.add(Calendar.DATE,1);
                    dialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
			dialog.show();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Checks in order that the booking field holds text other than spaces and that the picked date
	 * and slot start lie after now; returns the first failing message, or an empty string.
	 */
	public final String validateInput() {
		String legal = "";
		// The picked date, the slot's start and "00" seconds are joined, colons removed, and parsed
		// as yyyy-MM-ddHHmmss. The result must lie after now.
		String selectedTime = timeView.getText() + startPart + "00";
		Logger6.error(context, selectedTime);
		String enterportIdS = bookingIdInput.getText().toString();
		if (enterportIdS.replace(" ", "").length() == 0) {
			legal = "作业号不能为空";
            return legal;
		}
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHHmmss");
        try {
            Date outDate = sdf.parse(selectedTime.replace(":", ""));
            if (!outDate.after(new Date())){
                legal = "预约时间必须在当前时间之后";
                return legal;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
       
		return legal;
	}

    /**
     * 获取系统当前的小时数
     */
    public final int currentHour() {
        // HH gives 0 to 23, so the result can index the 24 one-hour slots directly.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String format = simpleDateFormat.format(new Date());
        return Integer.parseInt(format);
    }
    /**
     * 根据业务规则生成下拉列表的选项
     */
    public void setTimeSlots(int interval) {
        Logger6.error(context,"mytest:"+interval);
        // Each case divides the day into 24/interval slots of interval hours. For example, 3 gives
        // 8 labels, 0:00 ~ 3:00 through 21:00 ~ 24:00, with startHours 0, 3 up to 21. Any other
        // interval matches no case and assigns nothing.
        switch (interval) {
            case 1: {
                timeLabels = new String[24];
                endHours = new int[24];
                startHours = new int[24];
                startPart = "00";
                endPart = "01";
                int index = 0;
                // Labels are not padded, for example 9:00 ~ 10:00, while formatHour pads the
                // values that are sent.
                for (int i = 0; i < 24; i += 1) {
                    timeLabels[i] = ((i + 0) + ":00 ~ " + (i + 1) + ":00");
                    startHours[index] = i + 0;
                    endHours[index] = i + 1;
                    index++;
                }
            }
            break;
            case 2: {
                timeLabels = new String[12];
                endHours = new int[12];
                startHours = new int[12];
                startPart = "00";
                endPart = "02";
                int index1 = 0;
                for (int i = 0; i < 24; i += 2) {
                    timeLabels[index1] = ((i) + ":00 ~ " + (i + 2) + ":00");
                    startHours[index1] = i;
                    endHours[index1] = i + 2;
                    index1++;
                }
            }
            break;
            case 3: {
                timeLabels = new String[8];
                endHours = new int[8];
                startHours = new int[8];
                startPart = "00";
                endPart = "03";
                int index3 = 0;
                for (int i = 0; i < 24; i += 3) {
                    timeLabels[index3] = (i + ":00 ~ " + (i + 3) + ":00");
                    startHours[index3] = i;
                    endHours[index3] = i + 3;
                    index3++;
                }
            }
            break;
            case 4: {
                timeLabels = new String[6];
                endHours = new int[6];
                startHours = new int[6];
                startPart = "00";
                endPart = "04";

                int index4 = 0;
                for (int i = 0; i < 24; i += 4) {
                    timeLabels[index4] = (i + ":00 ~ " + (i + 4) + ":00");
                    startHours[index4] = i;
                    endHours[index4] = i + 4;
                    index4++;
                }

            }
            break;
            case 6: {
                timeLabels = new String[4];
                endHours = new int[4];
                startHours = new int[4];
                startPart = "00";
                endPart = "06";
                int index6 = 0;
                for (int i = 0; i < 24; i += 6) {
                    timeLabels[index6] = (i + ":00 ~ " + (i + 6) + ":00");
                    startHours[index6] = i;
                    endHours[index6] = i + 6;
                    index6++;
                }

            }
            break;
            case 8: {
                timeLabels = new String[3];
                endHours = new int[3];
                startHours = new int[3];
                startPart = "00";
                endPart = "08";
                int index8 = 0;
                for (int i = 0; i < 24; i += 8) {
                    timeLabels[index8] = (i + ":00 ~ " + (i + 8) + ":00");
                    startHours[index8] = i;
                    endHours[index8] = i + 8;
                    index8++;
                }

            }
            break;
            case 12: {
                timeLabels = new String[2];
                endHours = new int[2];
                startHours = new int[2];
                startPart = "00";
                endPart = "12";
                int index12 = 0;
                for (int i = 0; i < 24; i += 12) {
                    timeLabels[index12] = (i + ":00 ~ " + (i + 12) + ":00");
                    startHours[index12] = i;
                    endHours[index12] = i + 12;
                    index12++;
                }

            }
            break;
            case 24: {
                timeLabels = new String[1];
                endHours = new int[1];
                startHours = new int[1];
                startPart = "00";
                endPart = "24";
                int index24 = 0;
                for (int i = 0; i < 24; i += 24) {
                    timeLabels[index24] = (i + ":00 ~ " + (i + 24) + ":00");
                    startHours[index24] = i;
                    endHours[index24] = i + 24;
                    index24++;
                }

            }
            break;
        }
    }

	public String formatHour(int hour) {
		// Pads single-digit hours: 9 gives 09:00, 24 gives 24:00.
		String label = "";
		if (hour < 10)
			label = "0" + hour + ":00";
		else
			label = "" + hour + ":00";
		return label;
	}

    /**
     * 把短位数字设置成固定的两位数
     */
    public String pad2Digits(int twoDigits) {
        // 7 gives 07, 12 gives 12.
        String timeString = "";
        if (twoDigits < 10) {
            timeString = "0" + twoDigits;
        } else {
            timeString = "" + twoDigits;
        }
        return timeString;
    }

    /**
     * Same reset as onRefresh; used after a cancel or a reschedule succeeds.
     */
    public void reloadList() {
        loadMode = "refresh";
        pageNo = 1;
        requestType = "tz";
        ApiRequests.selectLiftOrderInfoList(context,""+pageNo,""+pageSize, handler, queueHolder.getQueue());
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the scan request is handled. The scanned text goes into serialInput, which runs the
		// space-grouping watcher; a missing result Intent throws inside the try, the exception is
		// caught, and the field stays unchanged.
		if (requestCode == 1028) {
			try {
				String tempCode = data.getStringExtra("qrcode_result");
				Bitmap mBitmap = data.getParcelableExtra("qrcode_bitmap");
				serialInput.setText(tempCode);
			} catch (Exception e) {
			}
		}
	}

    /**
     * 显示您需要相机权限的对话框
     */
    public void showCameraPermissionDialog(Context context) {
        // Offers a shortcut to the app's settings page when camera permission is missing; the
        // negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.comment_alertDialog);
        builder.setTitle("请授权相机权限")
                .setMessage("\n请按照以下步骤打开APP定位权限:\n设置->权限管理->相机->始终允许/仅在使用中允许")
                .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButton("前往设置", (dialog, which) -> openAppSettings(context, dialog, which));
        builder.create().show();
    }

    public boolean hasCameraPermission() {
        // Checks the CAMERA grant; the scan icon opens the scanner only when this is true.
        return PermissionChecker2.check(context, permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
