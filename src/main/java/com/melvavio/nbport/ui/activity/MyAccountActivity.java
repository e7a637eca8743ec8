/*
 * Runs the driver's account page: a grid of menu tiles, bottom tabs, a head image, a settings
 * button and a sound button. Each tab tap records the wanted action in actionType, sets
 * pendingRequestTag and sends a blacklist query. onCallback picks its parser by that tag, so
 * responses chain: blacklist, then account checks, then an action-specific request, then
 * navigation or the camera. The order of tiles built in buildMenuItems fixes the positions that
 * onItemClick switches on. queryDangerousGoods may append a sixteenth tile, and queryMessagePoint
 * updates tile 1's unread count.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MyAccountAdapterItem;
import com.melvavio.nbport.view.CustomGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.ConfirmDialogHelper;
import unnamed.CtnInfoRequest;
import unnamed.DateUtils2;
import unnamed.DeviceUtils;
import unnamed.FileUtils2;
import unnamed.MessageDialog;
import unnamed.MyAccountAdapter;
import unnamed.PermissionUtils2;
import unnamed.PrefsStore;
import unnamed.ScanNavigator;
import unnamed.VolleyRequester;

public class MyAccountActivity extends MusicBaseActivity implements AdapterView.OnItemClickListener{

	public CustomGridView gridView;
	public MyAccountAdapter adapter;
	public View redPointView;
	public ImageView headImageView,btShowView,settingsView;
	public TextView nameTextView;

	/**
	 * Notice page address taken from the dangerous-goods query; it is opened by grid position 15,
	 * a tile that exists only when that query added it.
	 */
	public String redirectUrl;

	/**
	 * Tag of the last request sent through requestHandler. onCallback compares it with each known
	 * tag to decide how to parse the response. Only the most recent value is kept, so a response
	 * is read by whichever tag was set last.
	 */
	public String pendingRequestTag;

	//照片文件
	public File photoFile = null;

	/**
	 * Shows the server's blacklist message when the blacklist check fails.
	 */
	public ConfirmDialogHelper dialog;

	/**
	 * Backing list for the grid adapter. Its index order must match the position cases in
	 * onItemClick.
	 */
	public List<MyAccountAdapterItem> itemList = new ArrayList<>();

	//当前操作类型
	public int actionType = 0;

	@Override
	public void onCodeChanged(int state) {

	}

	@Override
	public void onRequestError(int reqType, int code, String errorText) {

	}

	@Override
	public boolean onInterceptError(int reqType, int code, String errorText) {
		return false;
	}

	/**
	 * Single handler for every requestHandler response. When no branch matches pendingRequestTag,
	 * the response is ignored.
	 */
	@Override
	public void onCallback(int requestCode, int responseCode, String response) {
		// Blacklist response. When it succeeds, the tablet, blacklist flag, escort-account,
		// day-off and driver-status checks run in order, and actionType then chooses the next
		// step.
		if("checkYiQingBlackList0".equals(pendingRequestTag)){
			//疫情黑名单校验
			try{
				JSONObject jsonObject = new JSONObject(response);
				String errorMsg = jsonObject.getString("errorMsg");

				// "000000" is the success code in every response this class parses; any other code
				// shows errorMsg.
				if ("000000".equals(jsonObject.getString("errorNo"))) {

					//平板设备上限制使用
					if (DeviceUtils.isTablet(this)) {
						showMessage("抱歉，该功能在平板设备上限制使用！");
						return;
					}
					//校验黑名单结果
					final String flag = jsonObject.getJSONObject("data")
							.getString("flag");
					String msg = jsonObject.getJSONObject("data")
							.getString("msg");
					// A flag of "false" means the user is blacklisted: only the server's msg is
					// shown in a dialog, and neither dialog button leads on to the requested
					// action.
					if ("false".equals(flag)) {
						dialog.showConfirmDialog("提示", msg,
								new ConfirmDialogHelper.ConfirmCallback() {
									@Override
									public void onConfirm() {
										"true".equals(flag);
									}

									@Override
									public void onCancel() {

									}
								});
					} else {
						//校验通过
						HashMap<String, Object> userInfoMap = userSession.getUserInfo();
						// An isSupercargo value of "1" marks an escort account, which may not
						// start any business operation.
						if (userInfoMap.containsKey("isSupercargo")
								&& "1".equals(userInfoMap.get("isSupercargo"))) {
							showMessage("此账号为押运员账号，不能进行业务操作。");
							return;
						}
						// A non-empty day-off text blocks the action and is shown to the user as
						// it is.
						String dayOffText = DateUtils2.getDayOffText();
						if(!"".equals(dayOffText)){
							showMessage(dayOffText);
							return;
						}
						Object isDriver_ = userInfoMap.get("isDriver");//是否为司机
						// An isDriver value other than "1", including a missing key, means the
						// driver is still under review.
						if (!"1".equals(isDriver_)) {
							showMessage("审核中，请等待！");
							return;
						}
						// actionType values come from onClick: 0 is the home tab, 100 the camera
						// tab, 101 the tz tab and 102 the jz tab. 103 reopens this page, and any
						// other value reports that the function is not yet available.
						switch (actionType) {
							case 0:
								openActivityWithBundle(DriverHomeActivity.class,
										intentBundle, true);
								break;
							case 103:
								openActivity(MyAccountActivity.class, true);
								break;
							case 101:
								// Lift-heavy path: repeats the account checks and then sends
								// checkNoInvoiceBj; its success handler goes on to
								// verifyOrderInfoList2.
								HashMap<String, Object> userInfoMap_ = userSession.getUserInfo();
								if(userInfoMap_.containsKey("isSupercargo")
										&& "1".equals(userInfoMap_.get("isSupercargo"))){
									showMessage("此账号为押运员账号，不能进行业务操作。");
									return;
								}
								String dayOffText_ = DateUtils2.getDayOffText();
								if("".equals(dayOffText_)){
									Object isDriver = userInfoMap_.get("isDriver");//是否为司机
									if ("1".equals(isDriver)) {
										pendingRequestTag = "checkNoInvoiceBj";
										ApiRequests.checkNoInvoiceBj(
												context, requestHandler, userSession.getRequestParams());
									} else {
										showMessage("审核中，请等待！");
									}
								}else{
									showMessage(dayOffText_);
								}
								break;
							// In-weight path: after the same checks, checkNoInvoice is sent; its
							// success handler opens the scan flow with "inWeight".
							case 102:
								HashMap<String, Object> userInfoMap_1 = userSession.getUserInfo();
								if(userInfoMap_1.containsKey("isSupercargo")
										&& "1".equals(userInfoMap_1.get("isSupercargo"))){
									showMessage("此账号为押运员账号，不能进行业务操作。");
									return;
								}
								String dayOffText_1 = DateUtils2.getDayOffText();
								if("".equals(dayOffText_1)){
									Object isDriver = userInfoMap_1.get("isDriver");//是否为司机
									if ("1".equals(isDriver)) {
										pendingRequestTag = "checkNoInvoice";
										ApiRequests.checkNoInvoice(
												context, requestHandler, userSession.getRequestParams());
									} else {
										showMessage("审核中，请等待！");
									}
								}else{
									showMessage(dayOffText_1);
								}
								break;
							case 100:
								if (userSession.getUserInfo().containsKey("isSupercargo")
										&& "1".equals(userSession.getUserInfo().get("isSupercargo"))) {
									showMessage("此账号为押运员账号，不能进行业务操作。");
									return;
								}
								// Without camera permission the request is made with code 4.
								// onRequestPermissionsResult then resumes this path, so the order
								// check is not lost.
								if(!PermissionUtils2.hasPermissions(this,
										PermissionUtils2.CAMERA_PERMISSIONS)){
									//相机权限
									PermissionUtils2.requestPermissions(this,
											PermissionUtils2.CAMERA_PERMISSIONS,
											4);
									return;
								}
								// A successful verifyOrderInfoList response under this tag opens
								// the camera.
								pendingRequestTag = "verifyOrderInfoList";
								ApiRequests.verifyOrderInfoList(context, requestHandler, userSession.getRequestParams());
								break;
							default:
								showMessage("该功能暂未开通，敬请期待");
								break;
						}
					}
				} else {
					showMessage(errorMsg);
				}
			}catch(JSONException je){
				je.printStackTrace();
			}
		}else if("queryUserInfor".equals(pendingRequestTag)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				String errorNo = jsonObject.getString("errorNo");
				if ("000000".equals(errorNo)) {
					PrefsStore.saveClpUser(context, jsonObject.optJSONObject("data").toString());
				} else {
					showMessage(jsonObject.getString("errorMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if("verifyOrderInfoList".equals(pendingRequestTag)){

			try{
				JSONObject jsonObject = new JSONObject(response);

				if ("000000".equals(jsonObject.getString("errorNo"))) {
					// The camera opens only when ScanNavigator does not take over the
					// "index"/"photographClp" entry.
					if (!ScanNavigator.shouldIntercept((BaseActivity2)context, "index","photographClp")) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						Uri photoUri;
						// The file is created before the URI so that onActivityResult can read the
						// path of the photo the camera writes.
						photoFile = createPhotoFile();
						// FileProvider requires this authority to match the provider declared for
						// the app; a mismatch makes getUriForFile throw.
						photoUri = FileProvider.getUriForFile(context, "com.melvavio.nbport.fileprovider", photoFile);
						// Read and write grants let the camera app write into the provider URI.
						// The result returns with request code 1.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
						startActivityForResult(intent, 1);
					}
				} else {
					showMessage(jsonObject.getString("errorMsg"));
				}
			}catch(JSONException je){
				je.printStackTrace();
			}
		}else if("checkNoInvoiceBj".equals(pendingRequestTag)){
			try{
				JSONObject jsonObject = new JSONObject(response);

				if ("000000".equals(jsonObject.getString("errorNo"))) {
					// The first step of the lift-heavy chain passed, so the tag switches before
					// the order check to make its response take the verifyOrderInfoList2 branch.
					pendingRequestTag = "verifyOrderInfoList2";
					ApiRequests.verifyOrderInfoList(context, requestHandler, userSession.getRequestParams());
				} else {
					showMessage(jsonObject.getString("errorMsg"));
				}
			}catch(JSONException je){
				je.printStackTrace();
			}
		}else if("checkNoInvoice".equals(pendingRequestTag)){
			try{
				JSONObject jsonObject = new JSONObject(response);

				if ("000000".equals(jsonObject.getString("errorNo"))) {
					ScanNavigator.open(this, "inWeight");
				} else {
					showMessage(jsonObject.getString("errorMsg"));
				}
			}catch(JSONException je){
				je.printStackTrace();
			}
		}else if("verifyOrderInfoList2".equals(pendingRequestTag)){

			try{
				JSONObject jsonObject = new JSONObject(response);

				if ("000000".equals(jsonObject.getString("errorNo"))) {
					// The last step of the lift-heavy chain: it opens LiftingHeavy unless the
					// "liftWeight" entry is intercepted.
					if (!ScanNavigator.shouldIntercept((BaseActivity2)context, "index","liftWeight")) {
						openActivity(LiftingHeavy.class,  false);
					}
				} else {
					showMessage(jsonObject.getString("errorMsg"));
				}
			}catch(JSONException je){
				je.printStackTrace();
			}
		}
	}

    /**
     * Needs gridView from initView. The adapter is created before queryDangerousGoods so a tile
     * added later can be shown through notifyDataSetChanged.
     */
    @Override
    public void initData() {
   		//初始化列表
   		buildMenuItems();
    	//设置适配器
   		adapter = new MyAccountAdapter(context,itemList);
     	gridView.setAdapter(adapter);
     	//危险品司机告知书
		queryDangerousGoods();
    }
	/**
	 * Selects tab 3 as current, binds the views and routes their clicks to onClick and
	 * onItemClick.
	 */
	@Override
    public void initView() {
    	//设置底部选项卡
    	selectTab(3);
        findViewById(R.id.tab_camera).setOnClickListener(this);
        findViewById(R.id.tab_tz).setOnClickListener(this);
        findViewById(R.id.tab_jz).setOnClickListener(this);

    	gridView = findViewById(R.id.myaccountGridV);
		redPointView = findViewById(R.id.main_rl_red_point);
		headImageView = findViewById(R.id.headIV);
		settingsView = findViewById(R.id.settings);
		nameTextView = findViewById(R.id.nameTV);
		btShowView = findViewById(R.id.btshow);
		settingsView.setOnClickListener(this);
    	gridView.setOnItemClickListener(this);
    	headImageView.setOnClickListener(this);
    	btShowView.setOnClickListener(this);
    }

	/** 无作业权限时弹窗提示 */
	public boolean checkWorkPermission(){
		if(!PrefsStore.hasWorkPermission(context)){
			final MessageDialog messageDialog = new MessageDialog(context);
			messageDialog.setMessage("当前账号无作业权限");
			messageDialog.setCancelable(false);
			messageDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					messageDialog.dismiss();
				}
			});
			messageDialog.show();
			return false;
		}
		return true;
	}

	/**
	 * photoFile is restored first, so that if the activity is recreated while the camera is in
	 * front, onActivityResult still finds the photo path.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoFilePath") != null) {
			photoFile = new File(savedInstanceState.getString("photoFilePath"));
		}
		setContentLayout(R.layout.activity_account);
		player = new MediaPlayer();
		dialog = new ConfirmDialogHelper(MyAccountActivity.this);
		// When playback ends, the sound button goes back from the animation to its static icon.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				btShowView.setBackgroundResource(R.drawable.sound_s);
			}
		});

	}

	/**
	 * Keeps the pending photo path across recreation; onCreate reads it back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFilePath", photoFile.getAbsolutePath());
		}
	}

	/**
	 * Each return to this page resets the sound icon, refreshes user info and refreshes the unread
	 * count. Setting the tag here replaces any tag still waiting for a response.
	 */
	@Override
	public void onResume() {
		super.onResume();
		btShowView.setBackgroundResource(R.drawable.sound_s);
		pendingRequestTag = "queryUserInfor";
		ApiRequests.queryUserInfo(context, requestHandler, userSession.getRequestParams());
		//查询未读消息数
		queryMessagePoint();
	}

	/**
	 * Positions follow buildMenuItems: 0 to 14 are the fixed tiles and 15 is the optional notice
	 * tile. Every tile except 14 and 15 first lets ScanNavigator intercept its "my" page key.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyAccountAdapterItem accountItem;
		switch(position){
    	case 0://预录入订单查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","paperlessClp")) {
				intentBundle = new Bundle();
				intentBundle.putString("showListType", "clp");
				openActivityWithBundle(OrderQueryActivity.class, intentBundle, false);
			}
			break;
		case 1://消息中心
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","messageCenter")) {
				openActivity(MessageActivity.class,  false);
			}
			break;
		case 2://提重订单查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","liftWeight")) {
				intentBundle = new Bundle();
				intentBundle.putString("showListType", "tz");
				openActivityWithBundle(OrderQueryActivity.class, intentBundle, false);
			}
			break; 
		case 3://进重订单查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","inWeight")) {
				intentBundle = new Bundle();
				intentBundle.putString("showListType", "jz");
				openActivityWithBundle(OrderQueryActivity.class, intentBundle, false);
			}
			break;
		case 4://集卡运单查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","truckTransport")) {
				intentBundle = new Bundle();
				intentBundle.putString("showListType", "jk");
				openActivityWithBundle(OrderQueryActivity.class, intentBundle, false);
			}
			break;
		case 5://提空订单查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","liftEmpty")) {
				intentBundle = new Bundle();
				intentBundle.putString("showListType", "tk");
				openActivityWithBundle(OrderQueryActivity.class, intentBundle, false);
			}
			break;
		case 6://开票申请
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","invoiceApply")) {
				intentBundle = new Bundle();
				intentBundle.putString("showListType", "tk");
				// Tells the invoice page whether tile 6 currently holds a positive red-point
				// count.
				accountItem = itemList.get(6);
				intentBundle.putBoolean("showredpoint", accountItem.getRedPoints() > 0);
				openActivityWithBundle(InvoiceApplyActivity.class, intentBundle, false);
			}
			break;
		case 7://还空订单查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","returnEmpty")) {
				intentBundle = new Bundle();
				intentBundle.putString("showListType", "hk");
				openActivityWithBundle(OrderQueryActivity.class, intentBundle, false);
			}
			break;
		case 8://驳空订单查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","transportEmpty")) {
				intentBundle = new Bundle();
				intentBundle.putString("showListType", "bk");
				openActivityWithBundle(OrderQueryActivity.class, intentBundle, false);
			}
			break;
		case 9://义乌港进仓预约查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","yiWuPort")) {
				intentBundle = new Bundle();
				openActivityWithBundle(OrderQueryYiWuActivity.class, intentBundle, false);
			}
			break;
		case 10://进空预约查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","inEmpty")) {
				intentBundle = new Bundle();
				openActivityWithBundle(InEmptyQueryListActivity.class, intentBundle, false);
			}
			break;
		case 11://换箱订单查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my","changeBox")) {
				intentBundle = new Bundle();
				openActivityWithBundle(ChangeEmptyBoxHistoryActivity.class, intentBundle, false);
			}
			break;

		case 12://商品车进港预约查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my", "carIn")) {
				intentBundle = new Bundle();
				intentBundle.putString("resvType", "in");
				openActivityWithBundle(CarResvHistoryActivity.class, intentBundle, false);
			}
			break;
		case 13://商品车出港预约查询
			if(!ScanNavigator.shouldIntercept((BaseActivity2)context, "my", "carOut")) {
				intentBundle = new Bundle();
				intentBundle.putString("resvType", "out");
				openActivityWithBundle(CarResvHistoryActivity.class, intentBundle, false);
			}
			break;
		case 14:
			//行车指南
			Bundle bundle = new Bundle();
			// Builds the guide page URL from stored values, for example base +
			// "navigationList?token=T&truckNo=N&truckLicense=L".
			bundle.putString("h5Url", getString(R.string.new_h5_base_url) + "navigationList?token="
					+ PrefsStore.getToken(context) + "&truckNo="
					+ PrefsStore.getTruckNo(context) + "&truckLicense="
					+ PrefsStore.getTruckLicense(context));
			openActivityWithBundle(CustomWebViewActivity.class, bundle, false);
			break;
		case 15://告知书查看
			Bundle noticeBundle = new Bundle();
			noticeBundle.putString("h5Url", redirectUrl);
			openActivityWithBundle(CustomWebViewActivity.class, noticeBundle, false);
			break;
		default:
			break;
		}
    }

	/**
	 * Queries dangerous-goods status. On success with isDangerousGoodsDriver "Y" and a non-empty
	 * url, it stores the url and appends a notice tile, which lands at index 15 after the fixed
	 * tiles. Errors are ignored.
	 */
	public final void queryDangerousGoods(){
		String url = getResources().getString(R.string.clpBaseUrl) + "driver/dangerousGoodsQuery";
		new CtnInfoRequest(context,url, requestHandler, userSession.getRequestParams(),
				new CtnInfoRequest.NetResponseListener() {
					@Override
					public void onSuccess(final String string) {
						// The response is handled on the UI thread because it changes itemList and
						// notifies the adapter.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								String jsonString = string;
								// When debugMode is set, the raw response is decrypted before it
								// is parsed.
								if(AppConstants.debugMode){
									jsonString = CipherUtils.decrypt(string);
								}
								try{
									JSONObject jsonObject = new JSONObject(jsonString);
									boolean isSuccess = "000000".equals(jsonObject.optString("errorNo"));
									if(isSuccess){
										JSONObject data = jsonObject.optJSONObject("data");
										if(data == null) {
											return;
										}
										String isDangerousGoodsDriver = data.optString("isDangerousGoodsDriver");
										if("Y".equals(isDangerousGoodsDriver) && !TextUtils.isEmpty(data.optString("url"))){
											redirectUrl = data.optString("url");

											MyAccountAdapterItem itemWXP = new MyAccountAdapterItem();
											itemWXP.setIconID(R.drawable.orderinweight);
											itemWXP.setPlatname("告知书查看");
											itemList.add(itemWXP);

											// If the adapter does not exist yet, the added tile
											// shows once the adapter is created over itemList.
											if(adapter!=null) {
												adapter.notifyDataSetChanged();
											}
										}
									}
								}catch(JSONException je){
									je.printStackTrace();
								}
							}
						});
					}
					@Override
					public void onError(String errorMsg) {

					}
				});
	}
	
	/**
	 * Only request code 1, a finished photo, is handled: the saved file is passed to
	 * ShowImageActivity with request code 3. Cancelled results and all other codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(resultCode != RESULT_OK) {
    		return;
    	}
    	switch (requestCode) {
			//拍照
			case 1:
				Intent intent = new Intent(this, ShowImageActivity.class);
				intent.putExtra("file_path", photoFile.getAbsolutePath());
				startActivityForResult(intent, 3);
				break;
			default:
				break;
		}
    }
    
    /**
     * Code 4 is the camera permission requested from the camera-tab path.
     */
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Once permission is granted, the day-off and driver checks run again and the order
			// check is sent. The escort-account check already ran before the request was made.
			case 4:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//跳转相机
					HashMap<String, Object> userInfoMap = userSession.getUserInfo();
					String dayOffText = DateUtils2.getDayOffText();
					if("".equals(dayOffText)){
						Object isDriver = userInfoMap.get("isDriver");//是否为司机
						if ("1".equals(isDriver)) {
							pendingRequestTag = "verifyOrderInfoList";
							ApiRequests.verifyOrderInfoList(context, requestHandler, userSession.getRequestParams());
						} else {
							showMessage("审核中，请等待！");
						}
					}else{
						showMessage(dayOffText);
					}
				} else {
					//权限被拒绝
					showMessage("权限已被禁止,请在设置中打开");
				}
				break;
			default:
				break;
		}
	}
    
    /** 配置我的页面菜单列表*/
    public final void buildMenuItems(){
		MyAccountAdapterItem ctItem = new MyAccountAdapterItem();//预录入订单查询
		MyAccountAdapterItem xtItem = new MyAccountAdapterItem();//消息中心
		MyAccountAdapterItem tzItem = new MyAccountAdapterItem();//提重订单查询
		MyAccountAdapterItem jzItem = new MyAccountAdapterItem();//进重订单查询
		MyAccountAdapterItem jkItem = new MyAccountAdapterItem();//集卡运单查询
		MyAccountAdapterItem tkItem = new MyAccountAdapterItem();//提空订单查询
		MyAccountAdapterItem kpItem = new MyAccountAdapterItem();//开票申请
		MyAccountAdapterItem hkItem = new MyAccountAdapterItem();//还空订单查询
		MyAccountAdapterItem bkItem = new MyAccountAdapterItem();//驳空订单查询
		MyAccountAdapterItem yiWuItem = new MyAccountAdapterItem();//义乌港进仓预约查询
		MyAccountAdapterItem jinkongItem = new MyAccountAdapterItem();//进空预约查询
		MyAccountAdapterItem changeBoxItem = new MyAccountAdapterItem();//换箱订单查询
		MyAccountAdapterItem carYuYueItem = new MyAccountAdapterItem();//商品车进港预约查询
		MyAccountAdapterItem carOutItem = new MyAccountAdapterItem();//商品车出港预约查询
		MyAccountAdapterItem driverGuideItem = new MyAccountAdapterItem();//行车指南

		ctItem.setIconID(R.drawable.orderquery);//预录入订单查询
		ctItem.setPlatname("预录入订单查询");
		itemList.add(ctItem);
		xtItem.setIconID(R.drawable.systemmessage);//消息中心
		xtItem.setPlatname("消息中心");
		itemList.add(xtItem);
		tzItem.setIconID(R.drawable.tz_item);//提重订单查询
		tzItem.setPlatname("提重订单查询");
		itemList.add(tzItem);
		jzItem.setIconID(R.drawable.orderinweight);//进重订单查询
		jzItem.setPlatname("进重订单查询");
		itemList.add(jzItem);
		jkItem.setIconID(R.drawable.orderinweight);//集卡运单查询
		jkItem.setPlatname("集卡运单查询");
		itemList.add(jkItem);
		tkItem.setIconID(R.drawable.orderinweight);//提空订单查询
		tkItem.setPlatname("提空订单查询");
		itemList.add(tkItem);
		kpItem.setIconID(R.drawable.orderinweight);//开票申请
		kpItem.setPlatname("开票申请");
		// Only the invoice tile starts with its red point enabled.
		kpItem.setShowRedPoint(true);
		itemList.add(kpItem);
		hkItem.setIconID(R.drawable.orderinweight);//还空订单查询
		hkItem.setPlatname("还空订单查询");
		itemList.add(hkItem);
		bkItem.setIconID(R.drawable.orderinweight);//驳空订单查询
		bkItem.setPlatname("驳空订单查询");
		itemList.add(bkItem);
		yiWuItem.setIconID(R.drawable.orderinweight);//义乌港进仓预约查询
		yiWuItem.setPlatname("义乌港进仓预约查询");
		itemList.add(yiWuItem);
		jinkongItem.setIconID(R.drawable.orderinweight);//进空预约查询
		jinkongItem.setPlatname("进空预约查询");
		itemList.add(jinkongItem);
		changeBoxItem.setIconID(R.drawable.orderinweight);//换箱订单查询
		changeBoxItem.setPlatname("换箱订单查询");
		itemList.add(changeBoxItem);
		carYuYueItem.setIconID(R.drawable.orderinweight);
		carYuYueItem.setPlatname("商品车进港预约查询");
		itemList.add(carYuYueItem);
		carOutItem.setIconID(R.drawable.orderinweight);
		carOutItem.setPlatname("商品车出港预约查询");
		itemList.add(carOutItem);
		driverGuideItem.setIconID(R.drawable.orderinweight);
		driverGuideItem.setPlatname("行车指南查询");
		itemList.add(driverGuideItem);
    }
    /**
     * The quoted 'IMG' is literal text, and the milliseconds keep two shots taken in the same
     * second apart. The result is a relative path with a subdirectory prefix that FileUtils2
     * resolves.
     */
    public final String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
		return "nbport/" + new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS").format(date) + ".jpg";
    }

    /**
     * 创建文件
     * @return 图片文件
     */
    public final File createPhotoFile() {
		return FileUtils2.createFile(this, createImageFileName());
    }
	/**
	 * Fetches the unread-message count. A count of 3, for example, sets tile 1's red point with
	 * the number 3 and shows redPointView; a count of 0 or less hides both. Errors leave the
	 * display as it was.
	 */
	public final void queryMessagePoint(){
		String url = getResources().getString(R.string.clpBaseUrl) + "message/point";
		new VolleyRequester(this, 0, null, url, userSession.getRequestParams(),
				new VolleyRequester.ResponseCallback() {
					@Override
					public void onSuccess(final String string) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String jsonString = string;
								if(AppConstants.debugMode){
									jsonString = CipherUtils.decrypt(string);
								}
								try{
									JSONObject jsonObject = new JSONObject(jsonString);
									if ("000000".equals(jsonObject.getString("errorNo"))) {
										// getInt throws JSONException for non-numeric data, and
										// the catch below swallows it.
										int redPoints = jsonObject.getInt("data");
										if(redPoints > 0 && itemList!=null){
											//显示数目
											itemList.get(1).setShowRedPoint(true);
											itemList.get(1).setRedPoints(redPoints);
											if(adapter!=null) {
												adapter.notifyDataSetChanged();
											}
											//显示未读消息红点
											redPointView.setVisibility(View.VISIBLE);
										}else{
											redPointView.setVisibility(View.GONE);
											itemList.get(1).setShowRedPoint(false);
											itemList.get(1).setRedPoints(0);
											if(adapter!=null) {
												adapter.notifyDataSetChanged();
											}
										}
									}
								}catch(JSONException je){
									je.printStackTrace();
								}
							}
						});
					}
					@Override
					public void onError(String errorMsg) {

					}
				});
	}

	/**
	 * Each tab tap records an actionType and sends the blacklist query that starts the callback
	 * chain. The camera, tz and jz tabs first require work permission, and the index tab does not.
	 */
	@Override
	public void onClick(View v) {
    	switch(v.getId()){
			case R.id.tab_index:
				actionType = 0;
				pendingRequestTag = "checkYiQingBlackList0";
				ApiRequests.queryBlacklist(context, requestHandler, userSession.getRequestParams());
				break;
			case R.id.tab_camera:
				if(!checkWorkPermission()){
					return;
				}
				actionType = 100;
				pendingRequestTag = "checkYiQingBlackList0";
				ApiRequests.queryBlacklist(context, requestHandler, userSession.getRequestParams());
				break;
			case R.id.tab_tz:
				if(!checkWorkPermission()){
					return;
				}
				actionType = 101;
				pendingRequestTag = "checkYiQingBlackList0";
				ApiRequests.queryBlacklist(context, requestHandler, userSession.getRequestParams());
				break;
			case R.id.tab_jz:
				if(!checkWorkPermission()){
					return;
				}
				actionType = 102;
				pendingRequestTag = "checkYiQingBlackList0";
				ApiRequests.queryBlacklist(context, requestHandler, userSession.getRequestParams());
				break;
			// Toggles playback. Starting play swaps the background to the loading drawable and
			// starts it as a frame animation, which requires that drawable to be an
			// AnimationDrawable. The completion listener restores the icon when playback ends.
			case R.id.btshow:
				if (player.isPlaying()) {
					player.pause();
					btShowView.setBackgroundResource(R.drawable.sound_s);
				} else {
					try {
						playAsset("2.m4a");
						btShowView.setBackgroundResource(R.drawable.soundloading);
						AnimationDrawable frameAnim = (AnimationDrawable) btShowView.getBackground();
						frameAnim.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.headIV:
				// The personal-info page opens only when ScanNavigator does not intercept the
				// "personinfo" entry.
				if (!ScanNavigator.shouldIntercept((BaseActivity2) context, "my", "personinfo")) {
					openActivity(PersonInfor.class, false);
				}
				break;
			case R.id.settings:
				openActivity(SettingsActivity.class, false);
				break;
			default:
				break;
		}
	}

}
