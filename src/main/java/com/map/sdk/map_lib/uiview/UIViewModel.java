/*
 * Drives the turn-by-turn overlay of a map screen: it observes route plans and location fixes,
 * fills in turn, distance, speed, progress and GPS-signal views, and queues spoken prompts through
 * TTSHelper. Callers push navigation state through the public show and update methods, which post
 * their view changes to the UI thread via ThreadUtils; the location callback instead updates views
 * directly and dispatches speed data. Fields such as lastDistanceTier, lastArriveTier,
 * lastTurnName, lastArriveName and bridgeTtsPlayed are shared across calls so each distance prompt
 * is spoken once per window. Arrival runs through onArriveDestination, which reports the arrival
 * and on success calls finishNavigation to clear the route, hide the overlay and notify route
 * observers via onNaviEnd.
 */
package com.map.sdk.map_lib.uiview;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.function_imp.NaviService;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.EndPointDetailBean;
import com.map.sdk.map_lib.model.ReceiptInfo;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.sdkinterface.FinishNavigationListener;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationSubjectImp;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt.ResultData.SmartPathStrategyResultInfoList;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanManager;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanObserver;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanSubjectImp;
import com.map.sdk.map_lib.utils.ClickGuard;
import com.map.sdk.map_lib.utils.ClickHelper;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.MarqueeTextView;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;
import com.map.sdk.map_lib.utils.RouteState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.realtime.RealtimeComputedResult;

import unnamed.AppConfig;
import unnamed.InnerLocationObserver;
import unnamed.NavigationReporter;
import unnamed.ServiceUtils;

/**
 * Implements both observer interfaces so one instance gets route-plan results and inner location
 * fixes; the constructor registers it with both managers.
 */
public class UIViewModel implements RoutePlanObserver, InnerLocationObserver
{

	public UIViewModel(View rootView, OnOpenSimulateDialogListener simulateDialogListener, OnOpenUploadLogsDialogListener uploadLogsDialogListener)
	{
		this.rootView = rootView;
		this.simulateDialogListener = simulateDialogListener;
		this.uploadLogsDialogListener = uploadLogsDialogListener;
		// Views are looked up before the observer registrations below, so the fields they use are
		// set before any route or location callback arrives.
		initViews();
		// Registers under the fixed key "my_fragment" in both managers; a second instance
		// registered with the same key goes into the same slot in each manager's map.
		SdkFunctionImp.getInstance().getRoutePlanManager().addObserver("my_fragment", this);
		SdkFunctionImp.getInstance().getLocationManager().addInnerObserver("my_fragment", this);
	}

	private OnOpenSimulateDialogListener simulateDialogListener;
	private OnOpenUploadLogsDialogListener uploadLogsDialogListener;


	/**
	 * Passes only the first smart-path strategy to RouteDeviationUtil; a null pathDt, a null or
	 * empty strategy list, or a null first entry leaves the current path unchanged.
	 */
	@Override
	public void notifyDataChange(final PathDt pathDt, String startString, String endString) {

		if (pathDt == null){
			return;
		}

		final List<SmartPathStrategyResultInfoList> smartPathStrategyResultInfoList = pathDt.getResultData().getSmartPathStrategyResultInfoList();

		if (smartPathStrategyResultInfoList != null && !smartPathStrategyResultInfoList.isEmpty()){

			// Same element as index 0 of the list checked above, fetched again through the
			// getters.
			SmartPathStrategyResultInfoList firstResultInfo = pathDt.getResultData().getSmartPathStrategyResultInfoList().get(0);

			if (firstResultInfo == null){
				return;
			}

			RouteDeviationUtil.updatePathFromResult(firstResultInfo);
		}
	}

	/**
	 * Touches views directly without posting to the UI thread, unlike the public show and update
	 * methods.
	 */
	@Override
	public void onLocationChanged(BDLocation result, float locationFloat) {

		// Clearing the length reuses one buffer, so it holds only "longitude,latitude" of the
		// newest fix.
		locationBuffer.setLength(0);
		locationBuffer.append(result.getLongitude());
		locationBuffer.append(",");
		locationBuffer.append(result.getLatitude());
		// Speed is truncated before the check, so 30.9 shows as "30" in the default blue and only
		// 31 and above turn red; 30 is also the limit sent in sendLocationMessage.
		int speed = (int) result.getSpeed();
		if (speed > 30) {
			speedText.setTextColor(Color.RED);
		}else {
			speedText.setTextColor(Color.parseColor("#257BDE"));
		}
		speedText.setText(String.valueOf(speed));

		// Dispatched before the GPS and progress views are updated, so listeners get the speed
		// even if a later view step throws.
		sendLocationMessage(result);

		// When the signal is weak the first icon always shows, and the second shows only while the
		// top layout is gone.
		if (LocationSubjectImp.getInstance().isGpsSignalWeak()){
			gpsWeakIcon1.setVisibility(View.VISIBLE);
			if (topLayout.getVisibility() == View.GONE){
				gpsWeakIcon2.setVisibility(View.VISIBLE);
			}else {
				gpsWeakIcon2.setVisibility(View.GONE);
			}
		}else {
			gpsWeakIcon1.setVisibility(View.GONE);
			gpsWeakIcon2.setVisibility(View.GONE);
		}


		// The progress column shows only while the top navigation layout is visible and the
		// configuration enables it; otherwise it is made invisible, keeping its space.
		if (topLayout.getVisibility() == View.VISIBLE && AppConfig.isNaviProgressShown()){
			naviProgressContainer.setVisibility(View.VISIBLE);
			int process = SDKVariableManager.getInstance().getProgressPercent();
			Log.d("NaviProgress", "process：" + process);
			naviProgressBar.setProgress(process);

			int progressBarHeight = naviProgressBar.getHeight();
			Log.d("NaviProgress", "progressBarHeight：" + progressBarHeight);

			int iconHeight = progressIcon.getHeight();

			Log.d("NaviProgress", "iconHeight：" + iconHeight);

			// Pixel height of the finished share of the bar, e.g. a 400 px bar at 25 percent gives
			// 100.
			int disHeight = progressBarHeight * process / 100;
			int marginTop = progressBarHeight - disHeight - iconHeight;
			Log.d("NaviProgress", "marginTop：" + marginTop);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressIcon.getLayoutParams();
			// The icon height cancels out, so the top margin is progressBarHeight minus disHeight:
			// 400 - 100 = 300 px in the example, moving the icon up as progress grows. Heights
			// read as 0 before layout, which puts the icon at the top.
			layoutParams.setMargins(0, marginTop + iconHeight, 0, 0);
			progressIcon.setLayoutParams(layoutParams);
		}else {
			naviProgressContainer.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * The request lifecycle callbacks below are left empty; this view reacts only to path data and
	 * location fixes.
	 */
	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void onRequestComplete() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(BaseResp baseResp) {

	}

	/**
	 * Empty; onNaviEnd calls locationComplete on every observer in the route-plan map, which can
	 * include this instance.
	 */
	@Override
	public void locationComplete() {

	}

	/**
	 * Rebuilt in onLocationChanged as "longitude,latitude"; final and reused rather than allocated
	 * on each fix.
	 */
	private final StringBuffer locationBuffer = new StringBuffer();
	private final View rootView;
	private ImageView turnIcon;
	private ImageView smallTurnIcon;

	private TextView turnRemainDistanceText;

	private TextView crossDistanceUnitText;
	private MarqueeTextView routeName;

	private TextView remainDistanceText;

	private TextView distanceUnitText;
	private TextView remainTimeText;
	private TextView minuteText;
	private TextView speedText;
	private TextView tipText;

	private TextView innerRouteText;

	private LinearLayout topLayout;

	private CardView tipsLayout;

	//红点
	private ImageView redDotIcon;

	private TextView bridgeRouteText;

	private ImageView trumpetIcon;
	private ImageView trumpetCoverIcon;

	private ImageView gpsWeakIcon1;
	private ImageView gpsWeakIcon2;

	private RelativeLayout naviProgressContainer;
	private ProgressBar naviProgressBar;

	private ImageView progressIcon;

	/**
	 * Looks up every view from rootView by id, so the constructor needs the inflated layout; the
	 * trumpet cover visibility is synced with the stored mute mode once here.
	 */
	private void initViews() {
		turnIcon = rootView.findViewById(R.id.zhuanXiang);
		smallTurnIcon = rootView.findViewById(R.id.smallZhuanXiang);
		turnRemainDistanceText = rootView.findViewById(R.id.zhuanWanShengYu);
		crossDistanceUnitText = rootView.findViewById(R.id.tv_cross_distance_unit);
		routeName = rootView.findViewById(R.id.routeName);
		remainDistanceText = rootView.findViewById(R.id.shengYuJuLi);
		remainTimeText = rootView.findViewById(R.id.shengYuShiJian);
		speedText = rootView.findViewById(R.id.tvSpeed);
		tipText = rootView.findViewById(R.id.tipText);
		innerRouteText = rootView.findViewById(R.id.innerRoute);

		topLayout = rootView.findViewById(R.id.topLayout);
		tipsLayout = rootView.findViewById(R.id.tipsLayout);

		distanceUnitText = rootView.findViewById(R.id.tv_distance_unit);
		minuteText = rootView.findViewById(R.id.tv_minute);

		redDotIcon = rootView.findViewById(R.id.img_red_dot);

		bridgeRouteText = rootView.findViewById(R.id.tv_bridge_route_no);

		trumpetIcon = rootView.findViewById(R.id.img_trumpet);
		trumpetCoverIcon = rootView.findViewById(R.id.img_trumpet_cover);
		trumpetIcon.setOnClickListener(this::onTrumpetClick);
		updateTrumpetVisibility();

		// ClickHelper receives a new Handler, the speed area view and the numbers 5 and 5000, and
		// calls onSimulateClick or onUploadLogsClick from that area.
		ClickHelper.attachClickListeners(
				new Handler(),
				rootView.findViewById(R.id.ry_speed_area),
				5L,
				this::onSimulateClick,
				5000L,
				this::onUploadLogsClick
		);

		gpsWeakIcon1 = rootView.findViewById(R.id.iv_gps_weak_icon_1);
		gpsWeakIcon2 = rootView.findViewById(R.id.iv_gps_weak_icon_2);

		naviProgressContainer = rootView.findViewById(R.id.rl_navi_progress_container);
		naviProgressBar = rootView.findViewById(R.id.pb_navi_process_bar);

		progressIcon = rootView.findViewById(R.id.iv_navi_progress_icon);
	}

	/**
	 * 通过偏好设置显示喇叭或者隐藏
	 */
	public void updateTrumpetVisibility()
	{
		// Mute mode 7 shows the cover over the trumpet icon; any other value hides it.
		int muteAll = AppConfig.getMuteMode();
		if (muteAll != 7) {
			trumpetCoverIcon.setVisibility(View.GONE);
		}else {
			trumpetCoverIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggles the stored mute mode between 7 and 0 and updates the cover to match, e.g. mode 3
	 * becomes 7 with the cover shown, and 7 becomes 0 with it hidden.
	 */
	private void onTrumpetClick(View v)
	{
		int muteAll = AppConfig.getMuteMode();

		int selectMuteAll = 0;

		if (muteAll != 7) {
			trumpetCoverIcon.setVisibility(View.VISIBLE);
			selectMuteAll = 7;
		}else {
			trumpetCoverIcon.setVisibility(View.GONE);
		}

		AppConfig.setMuteMode(selectMuteAll);
	}

	/**
	 * Does nothing when no simulate listener was passed to the constructor.
	 */
	private void onSimulateClick(View v)
	{
		if(simulateDialogListener != null)
			simulateDialogListener.onOpenSimulateDialog();
	}

	/**
	 * Returns true whether or not an upload-logs listener was passed in.
	 */
	private boolean onUploadLogsClick(View v) {

		if(uploadLogsDialogListener != null)
			uploadLogsDialogListener.onOpenUploadLogsDialog();
		return true;

	}

	/**
	 * 剩余距离和剩余时间
	 */
	public void updateRemainInfo(double remainingDistance, int remainingTimeSeconds) {

		// Posted to the UI thread, so callers may pass values from any thread.
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				//顶部距离文本
				if (remainingDistance >= 1000) {
					// From 1000 up the value is formatted by MapUtils.formatKilometers with a
					// kilometre unit; below that it is truncated to whole metres, e.g. 999.7 shows
					// "999" with the metre unit.
					remainDistanceText.setText(MapUtils.formatKilometers(remainingDistance));

					//顶部距离单位
					distanceUnitText.setText("公里");
				} else {
					remainDistanceText.setText((int) remainingDistance + "");

					//顶部距离单位
					distanceUnitText.setText("米");
				}

				//顶部剩余时间文本
				if (remainingTimeSeconds < 1) {
					// Any value below 1 shows the arriving text and hides the minute label;
					// otherwise the number is shown as given next to that label.
					remainTimeText.setText("即将到达");
					minuteText.setVisibility(View.GONE);

				} else {
					remainTimeText.setText(remainingTimeSeconds + "");
					minuteText.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Distance below which showDestArrival shows the arriving-at-destination tip instead of a
	 * distance sentence.
	 */
	private final int finishDistanceThreshold = 30;

	private long lastUpdateTime = 0;

	private int lastRouteStatus = 0;

	private String lastTurnName = "";

	/**
	 * Last turn prompt tier spoken for the current road: 1 for the 1 km window, 2 for 500 m, 3 for
	 * 100 m, 5 for 20 m, 0 when reset.
	 */
	private double lastDistanceTier = 0;

	/**
	 * Width of the 1 km, 500 m, 20 m and 30 m prompt windows, and of every window in
	 * showDestArrival; each window is open at both ends.
	 */
	private double arriveTolerance = 10;

	/**
	 * Width of the 100 m and 50 m prompt windows, wider than arriveTolerance.
	 */
	private double turnTolerance = 20;

	/**
	 * Last destination prompt tier spoken (1 to 5); reset to 0 whenever showTurnInfo speaks, so
	 * destination prompts can play again after a turn prompt.
	 */
	private double lastArriveTier = 0;

	/**
	 * Last straight-ahead arrival sentence spoken in showMidDestArrival; the same sentence is not
	 * spoken twice in a row.
	 */
	private String lastArriveName = "";

	/**
	 * Skips setText when the name is unchanged, so repeated updates with the same road leave the
	 * MarqueeTextView's text untouched.
	 */
	private void setRouteName(String newName) {
		if (!routeName.getText().toString().equals(newName)) {
			routeName.setText(newName);
		}
	}

	/**
	 * 顶部距离文字层
	 */
	public void showTurnInfo(int iconResId, double distance, String direction, String nextRoadName) {

		// The tier reset compares against lastTurnName, which is set only after a prompt plays;
		// until the first prompt for a road plays, each call resets the tier and clears the tip
		// first. A null road name always counts as changed.
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 路名变化时重置播报状态
				if(!lastTurnName.equals(nextRoadName)){
					lastTurnName = "";
					lastDistanceTier = 0;
					tipText.setText("");
				}
				turnIcon.setImageResource(iconResId);
				// 设置小转向图标
				smallTurnIcon.setImageResource(iconResId);

				innerRouteText.setText(nextRoadName);

				crossDistanceUnitText.setVisibility(View.VISIBLE);

				//顶部距离转向文本
				String defaultTips = "";
				// From 1000 on the distance shows in kilometres, under 16 it reads "现在" with the
				// unit hidden, and otherwise as whole metres, e.g. 15.9 gives "现在" while 16 gives
				// "16" 米. The same choice builds the bottom tip sentence.
				if (distance >= 1000) {
					turnRemainDistanceText.setText(MapUtils.formatKilometers(distance));

					//顶部距离转向单位
					crossDistanceUnitText.setText("公里");

					defaultTips = MapUtils.formatKilometers(distance) + "公里" + direction + "进入" + nextRoadName;
				} else if(distance < 16) {
					turnRemainDistanceText.setText("现在");

					//顶部距离转向单位
					crossDistanceUnitText.setVisibility(View.GONE);

					defaultTips =  "现在"+ direction + "进入" + nextRoadName;

				}
				else {
					turnRemainDistanceText.setText((int) distance + "");

					//顶部距离转向单位
					crossDistanceUnitText.setText("米");

					defaultTips =  (int) distance + "米" + direction + "进入" + nextRoadName;
				}

				// 设置路名
				setRouteName(nextRoadName);
				//底部提示文字
				tipText.setText(defaultTips);
				Log.e("小喇叭",defaultTips);
				// 触发TTS提示
				List<String> ttsString = new ArrayList<>();
				// Each prompt fires inside a narrow window above its mark, e.g. 1005 m lies in the
				// 1 km window (5 < 10) but 1010 m does not. The tier check keeps a window from
				// speaking twice in a row while the road is unchanged.
				if(distance > 1000 && (distance - 1000) < arriveTolerance){
					if(lastDistanceTier != 1){
						ttsString.add(Utils.getApp().getString(R.string.tts_turn_1_km, direction));
						lastDistanceTier = 1;
					}
				} else if(distance > 500 && (distance - 500) < arriveTolerance){
					if(lastDistanceTier != 2){
						ttsString.add(Utils.getApp().getString(R.string.tts_turn_500_m, direction));
						lastDistanceTier = 2;
					}
				} else if(distance > 100 && (distance - 100) < turnTolerance){
					if(lastDistanceTier != 3){
						if(nextRoadName != null && nextRoadName.contains("箱区")) {
							ttsString.add(Utils.getApp().getString(R.string.tts_turn_100_m_with_road_name, direction, nextRoadName));
							ttsString.add("进入箱区，注意转弯半径，避免发生刮擦");
						} else {
							ttsString.add(Utils.getApp().getString(R.string.tts_turn_100_m, direction));
							ttsString.add("注意让行，观察好周围环境，注意右侧来车 ");
						}
						lastDistanceTier = 3;
					}
				} else if(distance > 20 && (distance - 20) < arriveTolerance){
					if(lastDistanceTier != 5){
						if(nextRoadName != null && nextRoadName.contains("箱区")) {
							ttsString.add(Utils.getApp().getString(R.string.tts_turn_with_road_name, direction, nextRoadName));
							ttsString.add("进入箱区，注意转弯半径，避免发生刮擦");
						} else {
							ttsString.add(direction);
						}
						lastDistanceTier = 5;

					}
				}

				// Speaks only while MapUtils is enabled; finishNavigation and resetRouteAndDraw
				// disable it, which silences prompts after the route ends.
				if(!ttsString.isEmpty()){
					if(MapUtils.isEnabled()){
						TTSHelper.playBasic(ttsString);
						// Recording the road here is what stops the per-call tier reset in the
						// branch above for as long as this road stays current.
						lastTurnName = nextRoadName;
						if(lastArriveTier!=0)
							lastArriveTier = 0;
					}
				}
			}
		});

	}

	/**
	 * 隐藏顶部以及顶部右下角文字
	 */
	public void hideNaviViews()
	{
		// Null checks let this run even if a view was not found in the layout; the progress column
		// is made invisible rather than gone.
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(topLayout != null)
					topLayout.setVisibility(View.GONE);
				if(tipsLayout != null)
					tipsLayout.setVisibility(View.GONE);

				if(naviProgressContainer != null) {
					naviProgressContainer.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * fromRoute selects whether observers are told the navigation ended through onNaviEnd; the
	 * teardown below runs in either case.
	 */
	public void finishNavigation(boolean fromRoute){
		if(fromRoute){
			onNaviEnd();
		}
		// Disabling MapUtils first makes the TTS checks in the show methods stop speaking before
		// the route state is cleared.
		MapUtils.setEnabled(false);
		RouteDeviationUtil.updatePathFromResult(null);
		RouteDeviationUtil.setPathOnMap(null);
		RoutePlanManager.getInstance().reset();
		SDKVariableManager.getInstance().setOffRoute(false);
		RouteDeviationUtil.setPathOnMap(null);
		RoutePlanSubjectImp.getInstance().clearOverlay();
		hideNaviViews();

		// Set back to false here so ClickGuard no longer reports suppression after navigation
		// ends.
		ClickGuard.isSuppressed = false;

		// Location is restarted with false only when NaviService is running, so no service call is
		// made otherwise.
		if (ServiceUtils.isServiceRunning(NaviService.class)) {
			NaviService.restartLocation(false);
		}

	}


	/**
	 * 顶部：有转向
	 * 底部 提示文字：下一路口名称+距离
	 */
	public void showNaviViews()
	{
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(topLayout != null)
					topLayout.setVisibility(View.VISIBLE);
				if(tipsLayout != null)
					tipsLayout.setVisibility(View.VISIBLE);

				// Unlike the top and tips layouts, the progress column appears only when the
				// configuration enables it.
				if(naviProgressContainer != null && AppConfig.isNaviProgressShown()) {
					naviProgressContainer.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 当前导航状态
	 */
	public void setTipText(final String text){
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(tipText != null){
					tipText.setText(text);
				}
			}
		});
	}

	/**
	 * 显示或隐藏红点
	 */
	public void setRedDotVisible(Boolean visible){
		// Not posted to the UI thread, so it must be called on it; a null Boolean would throw when
		// unboxed.
		redDotIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 回调结束导航--隐藏桥吊和巷道信息，通知各观察者
	 */
	public void onNaviEnd(){
		// Cleared so the next navigation can speak the bridge and lane prompt once again.
		bridgeTtsPlayed = false;
		SDKLog.sdk_log_i("回调结束导航--开始");
		// When the map is null no observers are notified, but the message dispatch below still
		// runs.
		final Map<String,RoutePlanObserver> observerMap = SdkFunctionImp.getInstance().getRoutePlanManager().getObserverMap();
		if(observerMap != null){
			ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bridgeRouteText.setVisibility(View.GONE);
					for(String id : observerMap.keySet()){
						// Each observer is wrapped on its own, so an exception from one does not
						// stop the others from getting locationComplete.
						try{
							RoutePlanObserver observer = observerMap.get(id);
							if(observer != null){
								SDKLog.sdk_log_i("回调结束导航--调用locationComplete方法--》"+id);
								observer.locationComplete();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
			});
		}
		// Sent with what = 2 through RealtimeComputedResult, while location updates use what = 0.
		final Message message = Message.obtain();
		message.what = 2;
		RealtimeComputedResult.dispatch(message);
	}

	/**
	 * 顶部转向距离显示为"现在"
	 */
	public void showTurnNow(){
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				turnRemainDistanceText.setText("现在");
				crossDistanceUnitText.setVisibility(View.GONE);
			}
		});
	}

	private RealtimeComputedResult.SpeedInfo naviStatus;

	/**
	 * Builds a speed message (what = 0) for RealtimeComputedResult with a fixed limit of 30; one
	 * SpeedInfo object is created on first use and refilled on every fix.
	 */
	private void sendLocationMessage(BDLocation location) {
		final Message message = Message.obtain();
		message.what = 0;
		double initSpeedLimit = 30.0;

		if (naviStatus == null) {
			naviStatus = new RealtimeComputedResult.SpeedInfo();
		}
		naviStatus.speedLimit = (int) initSpeedLimit;
		naviStatus.speed = location.getSpeed();
		// The speed is truncated before comparing, so 30.9 is not over the limit while 31.0 is.
		naviStatus.overSpeed = ((int)location.getSpeed()) > initSpeedLimit;

		message.obj = naviStatus;
		RealtimeComputedResult.dispatch(message);
	}

	/**
	 * Shows crane and lane numbers for the current task once remainDistance drops below the
	 * configured bridge distance; the crane and lane notice is spoken at most once until onNaviEnd
	 * resets bridgeTtsPlayed.
	 */
	public void updateBridgeInfo(double remainDistance){

		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ReceiptInfo receiptInfo = RouteState.getInstance().getReceiptInfo();

				if(receiptInfo != null){
					// The task is picked by RouteState's last update time.
					ReceiptInfo.TaskInfo taskInfo = receiptInfo.getCurrTask(RouteState.getInstance().getLastUpdateTime());

					int bridgeDistance = AppConfig.getBridgeShowDistance();

					// Requires the direct flag "Y" in any letter case; otherwise, or with no task,
					// the text is hidden.
					if(taskInfo != null && "Y".equalsIgnoreCase(taskInfo.getDirectFlag()) && remainDistance < bridgeDistance){
						//直提
						if(!TextUtils.isEmpty(taskInfo.getBridgeCrane()) && !TextUtils.isEmpty(taskInfo.getGuidePoint())){
							bridgeRouteText.setText(Utils.getApp().getString(R.string.map_layout_both_bridge_and_lane_no, taskInfo.getBridgeCrane(), taskInfo.getGuidePoint()));
							bridgeRouteText.setVisibility(View.VISIBLE);
							// Whichever branch plays first sets the flag, so the later branches
							// stay silent even if the task fields change. When both crane and lane
							// are empty, the text keeps its previous state.
							if(!bridgeTtsPlayed){
								bridgeTtsPlayed = true;
								TTSHelper.playNotice(Utils.getApp().getString(R.string.tts_bridge_both_bridge_and_lane_no, taskInfo.getBridgeCrane(), taskInfo.getGuidePoint()));
							}

						}else if(!TextUtils.isEmpty(taskInfo.getBridgeCrane())){
							bridgeRouteText.setText(Utils.getApp().getString(R.string.map_layout_only_bridge_no, taskInfo.getBridgeCrane()));
							bridgeRouteText.setVisibility(View.VISIBLE);

							if(!bridgeTtsPlayed){
								bridgeTtsPlayed = true;
								TTSHelper.playNotice(Utils.getApp().getString(R.string.tts_bridge_only_bridge_no, taskInfo.getBridgeCrane()));
							}

						}else if(!TextUtils.isEmpty(taskInfo.getGuidePoint())){
							bridgeRouteText.setText(Utils.getApp().getString(R.string.map_layout_only_lane_no, taskInfo.getGuidePoint()));
							bridgeRouteText.setVisibility(View.VISIBLE);

							if(!bridgeTtsPlayed){
								bridgeTtsPlayed = true;
								TTSHelper.playNotice(Utils.getApp().getString(R.string.tts_bridge_only_lane_no, taskInfo.getGuidePoint()));
							}

						}

					}else{
						bridgeRouteText.setVisibility(View.GONE);
					}
				}else{
					bridgeRouteText.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Set only by updateBridgeInfo and cleared only in onNaviEnd.
	 */
	private boolean bridgeTtsPlayed = false;
	/**
	 * 到达中间距离文字层
	 */
	public void showMidDestArrival(int iconResId, double distance, String direction, String destRoadName, boolean isMainLoop) {

		// The threshold is read on the calling thread before posting, so the posted block uses the
		// value from call time.
		int distanceThreshold = AppConfig.getMidArriveDistance();
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//转向
				turnIcon.setImageResource(iconResId);
				// 设置小转向图标
				smallTurnIcon.setImageResource(iconResId);

				innerRouteText.setText(destRoadName);
				crossDistanceUnitText.setVisibility(View.VISIBLE);
				String tipStr = "";
				String arriveStr = "";
				//顶部距离转向文本
				if (distance >= 1000) {
					turnRemainDistanceText.setText(MapUtils.formatKilometers(distance));

					//顶部距离转向单位
					crossDistanceUnitText.setText("公里");

				} else if(distance < 16) {
					turnRemainDistanceText.setText("现在");

					//顶部距离转向单位
					crossDistanceUnitText.setVisibility(View.GONE);

				}
				else
				{
					turnRemainDistanceText.setText((int) distance + "");

					//顶部距离转向单位
					crossDistanceUnitText.setText("米");
				}

				// 设置路名
				setRouteName(destRoadName);
				// For "直行" the tip and spoken text are the arrival sentence, with a distance
				// prefix only at or above the configured threshold; it is spoken only on the main
				// loop and only when it differs from the last one spoken.
				if("直行".equals(direction))
				{
					if(distance <= 1)
					{
						tipStr = "到达" + destRoadName;
						arriveStr = tipStr;
					}
					else
					{
						// Below the threshold, and also at 1 m or less, the sentence has no
						// distance prefix, e.g. with threshold 50 a distance of 40 gives just "到达"
						// plus the road name.
						if (distance < distanceThreshold) {
							tipStr = "到达" + destRoadName;
							arriveStr = tipStr;
						} else {
							tipStr = MapUtils.formatDistance(distance) + "到达" + destRoadName;
							arriveStr = tipStr;
						}
					}

					//底部提示文字
					tipText.setText(tipStr);

					// 触发TTS提示
					if(isMainLoop){
						if(!TextUtils.equals(lastArriveName, arriveStr)){
							lastArriveName = arriveStr;
							TTSHelper.playBasic(arriveStr);
						}
					}


				}
				else
				{
					if(distance <= 1)
					{
						tipStr = direction;
					}
					else
					{
						if (distance < distanceThreshold) {
							tipStr = "到达" + destRoadName;
						} else {
							tipStr = MapUtils.formatDistance(distance) + "到达" + destRoadName;
						}
					}

					//底部提示文字
					tipText.setText(tipStr);

					// 触发TTS提示
					List<String> ttsString = new ArrayList<>();

					// Windows here are 1000 to 1010, 500 to 510, 100 to 120, 50 to 70 and 30 to 40
					// m; no tier is kept, so each call whose distance falls in a window adds its
					// prompt again.
					if(distance > 1000 && (distance - 1000) < arriveTolerance){
						ttsString.add(Utils.getApp().getString(R.string.tts_arrive_mid_dest_1_km, direction));
						ttsString.add(destRoadName);
					} else if(distance > 500 && (distance - 500) < arriveTolerance){
						ttsString.add(Utils.getApp().getString(R.string.tts_arrive_mid_dest_500_m, direction));
						ttsString.add(destRoadName);
					} else if(distance > 100 && (distance - 100) < turnTolerance){
						ttsString.add(Utils.getApp().getString(R.string.tts_arrive_mid_dest_100_m, direction));
						ttsString.add(destRoadName);
					} else if(distance > 50 && (distance - 50) < turnTolerance){
						ttsString.add(Utils.getApp().getString(R.string.tts_arrive_mid_dest_50_m, direction));
						ttsString.add(destRoadName);
					} else if(distance > 30 && (distance - 30) < arriveTolerance){
						ttsString.add(Utils.getApp().getString(R.string.tts_arrive_mid_dest, direction));
						ttsString.add(destRoadName);
					}

					// Non-straight prompts are spoken only while MapUtils is enabled; the straight
					// branch above does not check it.
					if(!ttsString.isEmpty()){
						if(MapUtils.isEnabled()){
							TTSHelper.playBasic(ttsString);
						}
					}
				}
			}
		});

	}
	/**
	 * 到达目的地距离文字层
	 */
	public void showDestArrival(int iconResId, double distance, String direction, String destRoadName, boolean isMainLoop){
		// Distance display matches showTurnInfo: kilometres from 1000, "现在" under 16, whole metres
		// otherwise.
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//转向
				turnIcon.setImageResource(iconResId);
				// 设置小转向图标
				smallTurnIcon.setImageResource(iconResId);
				crossDistanceUnitText.setVisibility(View.VISIBLE);
				innerRouteText.setText(destRoadName);
				//顶部距离转向文本
				if (distance >= 1000) {

					String distanceStr = MapUtils.formatKilometers(distance);
					turnRemainDistanceText.setText(distanceStr);

					//顶部距离转向单位
					crossDistanceUnitText.setText("公里");

				} else if(distance < 16) {
					turnRemainDistanceText.setText("现在");

					//顶部距离转向单位
					crossDistanceUnitText.setVisibility(View.GONE);

				}
				else
				{
					turnRemainDistanceText.setText((int) distance + "");

					//顶部距离转向单位
					crossDistanceUnitText.setText("米");
				}

				// 设置路名
				setRouteName(destRoadName);

				// Below 30 m the tip reads the arriving-at-destination text; otherwise it reads a
				// formatted distance, "后", the direction and the road name.
				if(distance < finishDistanceThreshold) {
					tipText.setText("即将到达终点");
				}else{
					String formatDistance = MapUtils.formatDistance(distance);
					tipText.setText(formatDistance + "后" + direction + "到达" + destRoadName);
				}

				// 触发TTS提示
				String ttsString = null;

				// Windows sit 20 m above each mark: 1020 to 1030, 520 to 530, 120 to 130 and 70 to
				// 80 m, e.g. 1025 m gives tier 1. lastArriveTier stops a tier from repeating until
				// showTurnInfo speaks and resets it.
				if(distance > 1020 && (distance - 1020) < arriveTolerance){
					if(lastArriveTier != 1){
						ttsString = Utils.getApp().getString(R.string.tts_arrive_dest_1_km);
						lastArriveTier = 1;
					}
				} else if(distance > 520 && (distance - 520) < arriveTolerance){
					if(lastArriveTier != 2){
						ttsString = Utils.getApp().getString(R.string.tts_arrive_dest_500_m);
						lastArriveTier = 2;
					}
				} else if(distance > 120 && (distance - 120) < arriveTolerance){
					if(lastArriveTier != 3){
						ttsString = Utils.getApp().getString(R.string.tts_arrive_dest_100_m);
						lastArriveTier = 3;
					}
				} else if(distance > 70 && (distance - 70) < arriveTolerance){
					if(lastArriveTier != 4){
						ttsString = Utils.getApp().getString(R.string.tts_arrive_dest_50_m);
						lastArriveTier = 4;
					}
				} else if(distance < 10){
					if(lastArriveTier != 5){
						ttsString = Utils.getApp().getString(R.string.tts_arrive_dest);
						lastArriveTier = 5;

					}
				}

				// TextUtils.isEmpty treats the null left by calls outside every window, or in a
				// tier already spoken, as empty, so nothing plays.
				if(!TextUtils.isEmpty(ttsString)){
					if(MapUtils.isEnabled()){
						TTSHelper.playBasic(ttsString);
					}
				}
			}
		});
	}

	/**
	 * 终点到达计算
	 */
	public void onArriveDestination(double distance, boolean isMainLoop, FinishNavigationListener carListener) {
		// Reads the location manager's current fix to build the point sent with every arrival
		// report.
		BDLocation location = SdkFunctionImp.getInstance().getLocationManager().getLocation();
		LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
		//判断是否经过途经点
		EndPointDetailBean endPointDetailBean = RouteState.getInstance().getEndPointDetail();
		// The end point detail governs only the waypoint report below; the arrival report further
		// down runs even when it is null.
		if(endPointDetailBean != null){
			//剩余距离大于设定值
			boolean isMidship = false;
			// On the main loop isMidship stays false; otherwise it becomes true when the distance
			// is -1 or at least the finish distance, e.g. with a finish distance of 50, 30 counts
			// as arrived.
			if(!isMainLoop){
				int distanceThreshold = AppConfig.getFinishDistance();
				if(distance != -1.0f && distance < distanceThreshold){
					isMidship = false;//到达终点
				}else{
					isMidship = true;//未到达终点
				}
			}
			if(!isMidship){
				//终点上报途经点类型
				String type = endPointDetailBean.getType();
				String typeDetail = endPointDetailBean.getTypeDetail();
				if(type != null && typeDetail != null && !type.isEmpty() && !typeDetail.isEmpty()){
					// Only end points of type "DXM" send the extra waypoint report, and its
					// listener just logs the result.
					if(type.equals("DXM")){
						NavigationReporter.getInstance().reportNavigationEvent(0, "A6", "0", point, "到达途经点：" + typeDetail, "DX", typeDetail,  new FinishNavigationListener() {
							@Override
							public void finishNavigationResult(boolean result, String requestId, String parkOrderId) {
								if(result){
									SDKLog.sdk_log_i( "终点是途经点,补发到达途经点成功："+ "type：" + type +"    " + "typeDetail:" + typeDetail);
								}else{
									SDKLog.sdk_log_i( "终点是途经点,补发到达途经点失败："+ "type：" + type +"    " + "typeDetail:" + typeDetail);
								}
							}
						});
					}
				}
			}
		}
		// The main loop always reports "A2" with "3"; on success it speaks the target box
		// direction, if any, before finishNavigation(true), and carListener gets the result either
		// way.
		if(isMainLoop){
			//回调到达终点接口
			NavigationReporter.getInstance().startNavigationWithListener("A2", "3", point, "",  new FinishNavigationListener() {
				@Override
				public void finishNavigationResult(boolean result, String requestId, String parkOrderId) {
					if(result){
						String direction = RoutePlanManager.getInstance().getTargetBoxDirection();

						if(direction != null){
							tipText.setText(direction);
							List<String> ttsBroadcast = new ArrayList<>();
							ttsBroadcast.add(direction);
							ttsBroadcast.add(Utils.getApp().getResources().getString(R.string.tts_finish_navigation));
							TTSHelper.playBasic(ttsBroadcast);
						}
						finishNavigation(true);
					}
					if(carListener != null){
						carListener.finishNavigationResult(result, requestId, parkOrderId);
					}
				}
			});
		}else{
			boolean isInside = RoutePlanManager.getInstance().isInsideTargetBox(point);
			int distanceThreshold = AppConfig.getFinishDistance();
			// && binds tighter than ||, so a point inside the target box reports arrival even when
			// the distance is -1 or beyond the finish distance.
			if(distance != -1.0f && distance < distanceThreshold || isInside){
				NavigationReporter.getInstance().startNavigationWithListener("A2", "1", point, "",  new FinishNavigationListener() {
					@Override
					public void finishNavigationResult(boolean result, String requestId, String parkOrderId) {
						if(result){
							String direction = RoutePlanManager.getInstance().getTargetBoxDirection();

							if(direction != null){
								tipText.setText(direction);
								List<String> ttsBroadcast = new ArrayList<>();
								ttsBroadcast.add(direction);
								ttsBroadcast.add(Utils.getApp().getResources().getString(R.string.tts_finish_navigation));
								TTSHelper.playBasic(ttsBroadcast);
							}
							finishNavigation(true);
						}
					}
				});
			}
		}
		// Runs on every call, whichever branch was taken and whatever the reports return.
		SDKVariableManager.getInstance().finishNavigation(false, null);
	}

	/**
	 * Speaks and shows a fixed arrival string by resource id, reports "A2" with "1" without a
	 * listener, then runs the same teardown as finishNavigation except onNaviEnd and the location
	 * restart.
	 */
	public void resetRouteAndDraw(LatLng endPoint)
	{
		int tipStr = R.string.tts_finish_navigation_on_distance_less_50;
		//到达终点提示
		TTSHelper.playBasic(tipStr);
		tipText.setText(tipStr);
		BDLocation location = SdkFunctionImp.getInstance().getLocationManager().getLocation();
		LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
		//到达目的地上报
		NavigationReporter.getInstance().startNavigation("A2", "1", point, "");

		MapUtils.setEnabled(false);
		RouteDeviationUtil.updatePathFromResult(null);
		RouteDeviationUtil.setPathOnMap(null);
		RoutePlanManager.getInstance().reset();
		SDKVariableManager.getInstance().setOffRoute(false);
		RoutePlanSubjectImp.getInstance().clearOverlay();
		hideNaviViews();

		ClickGuard.isSuppressed = false;

		// Drawn after clearOverlay, so the start and end markers for endPoint are what remain on
		// the map.
		RoutePlanSubjectImp.getInstance().drawStartAndEndPoint(endPoint);
	}

}
