/*
 * Routes incoming broadcasts by action. Two app-specific actions reset login state, and
 * push-service actions (registration, custom message, notification received, notification opened,
 * connection change) are logged, forwarded, spoken aloud or turned into activity launches. For a
 * received notification, onNotificationReceived checks foreground, login and the extra JSON before
 * choosing a text-to-speech phrase by jumpUrlType. For an opened notification, the handler either
 * relaunches the app with the notification extras or builds a DriverHomeActivity intent. It then
 * pairs that intent, through routeByJumpType and startBothActivities, with a second target
 * activity so DriverHomeActivity sits beneath it in the task. Each broadcast is handled from its
 * own extras plus stored preferences and app-wide singletons.
 */
package com.melvavio.nbport.ui.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.melvavio.nbport.ui.activity.ChangeEmptyBoxActivity;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.MainActivity;
import com.melvavio.nbport.ui.activity.MessageCenterActivity;
import com.melvavio.nbport.ui.activity.MessageInforDetailActivity;
import com.melvavio.nbport.ui.activity.ReceiptActivity;
import com.melvavio.nbport.ui.activity.ReceiptListActivity;
import com.melvavio.nbport.ui.activity.TicketActivity;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.subscribe.tts.PlayerTextManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppController;
import unnamed.AppUtils;
import unnamed.BroadcastHelper;
import unnamed.OverseasNavigationManager;
import unnamed.PrefsStore;

public class MyReceiver extends BroadcastReceiver {

	public int count = 0;
    
    /**
     * Finds the process whose name equals the package name and returns true only if its importance
     * is IMPORTANCE_FOREGROUND (100 on Android, meaning an activity is visible). A match with any
     * other importance returns false, as does having no matching process or a null process list.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            Log.d("MyReceiver-test", "isAppInForeground: getRunningAppProcesses 返回 null");
            return false;
        }
        String packageName = context.getPackageName();
        
        // 遍历所有进程，查找主进程
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only an exact name match counts, so processes whose names carry a suffix after the
            // package name are skipped.
            if (packageName.equals(process.processName)) {
                Log.d("MyReceiver-test", "isAppInForeground: 主进程 process=" + process.processName + 
                    ", importance=" + process.importance + 
                    " (FOREGROUND=100, FOREGROUND_SERVICE=125, PERCEPTIBLE=230)");
                // 主进程importance=100表示在前台（Activity可见）
                // 主进程importance=125或230表示APP不在前台
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * Dispatches purely on the action string, and each action goes to exactly one handler. An
     * unknown or null action only reaches the log, because equals on a literal is false for null.
     * The extras are logged first through bundleToString, so unhandled broadcasts still leave a
     * trace.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        Log.d("MyReceiver-test", "onReceive - " + action + ", extras: " + bundleToString(bundle));
        
        if ("com.nbport.portal.ui.activity.MyReceiver".equals(action)) {
        	logout(context);
        } else if ("com.nbport.portal.ui.activity.cancleReceiver".equals(action)) {
        	clearLoginState(context, bundle);
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
        	logRegistrationId(bundle);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
        	handleCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            onNotificationReceived(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            onNotificationOpened(context, bundle);
        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
        	logConnectionChange(intent);
        } else {
        	Log.d("MyReceiver-test", "Unhandled intent - " + action);
        }
    }

    /**
     * Renders every extra as a "key:K, value:V" line for logging, and returns the literal "null"
     * for a missing bundle. The push extra is expanded instead: its JSON is parsed and one line is
     * written per JSON key. For example, an extra of {"jumpUrlType":"navi"} gives
     * "key:cn.jpush.android.EXTRA, value: [jumpUrlType - navi]".
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if ("cn.jpush.android.NOTIFICATION_ID".equals(key)) {
                sb.append("\nkey:").append(key).append(", value:").append(value);
            } else if ("cn.jpush.android.CONNECTION_CHANGE".equals(key)) {
                sb.append("\nkey:").append(key).append(", value:").append(value);
            } else if ("cn.jpush.android.EXTRA".equals(key)) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // An empty or absent extra string adds no line at all, only an info log, and the
                // loop moves on to the next key.
                if (TextUtils.isEmpty(extra)) {
                    Log.i("MyReceiver-test", "This message has no Extra data");
                    continue;
                }
                if (extra != null) {
                    try {
                        JSONObject extraJasonObject = new JSONObject(extra);
                        Iterator<String> iterator = extraJasonObject.keys();
                        while (iterator.hasNext()) {
                            String extraKey = iterator.next();
                            sb.append("\nkey:").append(key).append(", value: [")
                                    .append(extraKey).append(" - ").append(extraJasonObject.optString(extraKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // A malformed extra is logged and contributes no lines, and rendering
                        // continues with the remaining keys.
                        Log.e("MyReceiver-test", "Get message extra JSON error!", e);
                    }
                }
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(value);
            }
        }
        return sb.toString();
    }

    /**
     * Clears the stored top-activity name and resets the app controller singleton every time the
     * app's own logout action arrives.
     */
    public final void logout(Context context) {
    	PrefsStore.saveTopActivity(context, "");
		AppController.getInstance().reset();
    }
    
    /**
     * Resets the same state as logout, but only when the broadcast carries an "id" that differs
     * from the stored user name. For example, id "u2" with stored "u1" resets, while id "u1" or a
     * missing id leaves the session alone. The bundle must be non-null here.
     */
    public final void clearLoginState(Context context, Bundle bundle) {
	      String id = bundle.getString("id");
	      if(id != null && !id.equals(PrefsStore.getUserName(context))) {
	    	  PrefsStore.saveTopActivity(context, "");
			  AppController.getInstance().reset();
	      }
    }
    
    /**
     * Only logs the registration id; nothing here stores it.
     */
    public final void logRegistrationId(Bundle bundle) {
    	Log.d("MyReceiver-test", "接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
    }
    
    /**
     * The message is logged even when forwardCustomMessage skips the local broadcast.
     */
    public final void handleCustomMessage(Context context, Bundle bundle) {
    	Log.d("MyReceiver-test", "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
    	forwardCustomMessage(context, bundle);
    }
    
    // 应用就绪时把自定义消息转发为本地广播
    public final void forwardCustomMessage(Context context, Bundle bundle) {
    	// When the app is not ready, the message is dropped and is not queued here for later
    	// delivery.
    	if (MainActivity.isAppReady) {
    	    String message = bundle.getString("cn.jpush.android.MESSAGE");
    	    // The receiving side must listen for this exact action string and read the "message"
    	    // extra.
    	    Intent msgIntent = new Intent("com.melvavio.nbport.MESSAGE_RECEIVED_ACTION");
    	    msgIntent.putExtra("message", message);
    	    BroadcastHelper.getInstance(context).sendBroadcast(msgIntent);
    	}
    }
    
    /**
     * Speaks a notification aloud only when the main process is in the foreground, the extra is
     * non-empty and the user is logged in. The extra is then parsed: "drivingGuide" plays a fixed
     * phrase, "playTTS" plays the notification's alert text, and any other type does nothing.
     * Speech is skipped whenever the SDK instance is null.
     */
    public final void onNotificationReceived(Context context, Bundle bundle) {
        Log.d("MyReceiver-test", "接收到推送下来的通知");
        Log.d("MyReceiver-test", "接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
        
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        boolean isAppForeground = isAppInForeground(context);
        boolean isUserLoggedIn = PrefsStore.isUserLogin(context);
        
        Log.d("MyReceiver-test", "通知处理条件检查: isAppInForeground=" + isAppForeground + 
            ", extra非空=" + (extra != null && !TextUtils.isEmpty(extra)) + 
            ", userLoggedIn=" + isUserLoggedIn + 
            ", extra=" + extra);
        
        // Any single failing condition returns early; the log text mentions login and foreground,
        // but an empty extra also ends up here.
        if (!isAppForeground || extra == null || TextUtils.isEmpty(extra) || !isUserLoggedIn) {
            Log.d("MyReceiver-test", "用户未登录或APP不在前台");
            return;
        }
        
        // The outer catch covers malformed extra JSON and anything thrown outside the inner speech
        // blocks, so a bad payload does not escape onReceive.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String jumpUrlType = jsonObject.optString("jumpUrlType");
            Log.d("MyReceiver-test", "通知 jumpUrlType=" + jumpUrlType);
            
            if ("drivingGuide".equals(jumpUrlType)) {
                if (SdkFunctionImp.getInstance() != null) {
                    try {
                        PlayerTextManager.PlayerText playerText = new PlayerTextManager.PlayerText();
                        playerText.setText("您有一条新的行车任务，请前往查看");
                        SdkFunctionImp.getInstance().playText(playerText);
                        Log.d("MyReceiver-test", "播放语音成功");
                    } catch (Exception e) {
                        Log.e("MyReceiver-test", "播放语音异常：" + e.getMessage(), e);
                    }
                }
            } else if ("playTTS".equals(jumpUrlType)) {
                // 获取推送提醒内容，如果有则进行语音播报
                if (SdkFunctionImp.getInstance() != null) {
                    try {
                        // 从推送提醒中获取内容
                        String ttsContent = bundle.getString("cn.jpush.android.ALERT");
                        // An empty alert text plays nothing, not even the fixed driving-guide
                        // phrase.
                        if (!TextUtils.isEmpty(ttsContent)) {
                            PlayerTextManager.PlayerText playerText = new PlayerTextManager.PlayerText();
                            playerText.setText(ttsContent);
                            SdkFunctionImp.getInstance().playText(playerText);
                            Log.d("MyReceiver-test", "播放语音成功");
                        }
                    } catch (Exception e) {
                        Log.e("MyReceiver-test", "播放语音异常：" + e.getMessage(), e);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MyReceiver-test", "处理消息过程异常：" + e.getMessage(), e);
        }
    }
    
    /**
     * AppUtils.isAppRunning chooses the path. A running app gets in-app navigation to a target
     * screen; otherwise the launcher intent starts the app with the raw notification extras.
     */
    public final void onNotificationOpened(Context context, Bundle bundle) {
        Log.d("MyReceiver-test", "用户点击打开了通知");
        boolean isAppRunning = AppUtils.isAppRunning(context, "com.melvavio.nbport");
        
        if (isAppRunning) {
        	openFromNotification(context, bundle);
        } else {
        	launchMainApp(context, bundle);
        }
    }
    
    /**
     * A non-empty extra is routed by its jumpUrlType; without one, the whole notification bundle
     * goes to the message detail screen.
     */
    public final void openFromNotification(Context context, Bundle bundle) {
    	Intent mainIntent = createDriverHomeIntent(context);
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        if (!TextUtils.isEmpty(extra)) {
            handleExtraData(context, mainIntent, extra);
        } else {
        	startMessageDetail(context, mainIntent, bundle);
        }
    }
    
    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity, and
     * Android requires this flag when starting an activity from such a context. Every route starts
     * this intent either alone or as the bottom of a two-intent stack.
     */
    public final Intent createDriverHomeIntent(Context context) {
    	Intent mainIntent = new Intent(context, DriverHomeActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mainIntent;
    }
    
    /**
     * The detail screen receives every notification extra as its own extras.
     */
    public final void startMessageDetail(Context context, Intent mainIntent, Bundle bundle) {
    	Intent msgDetailIntent = new Intent(context, MessageInforDetailActivity.class);
    	msgDetailIntent.putExtras(bundle);
    	startBothActivities(context, mainIntent, msgDetailIntent, bundle);
    }
    
    /**
     * A parse error falls back to the message center instead of dropping the tap. jumpUrlType is
     * "" when the key is missing, because optString returns an empty string.
     */
    public final void handleExtraData(Context context, Intent mainIntent, String extra) {
    	try {
            JSONObject jsonObject = new JSONObject(extra);
            String jumpUrlType = jsonObject.optString("jumpUrlType");
            routeByJumpType(context, mainIntent, jumpUrlType, jsonObject);
        } catch (JSONException e) {
            Log.e("MyReceiver-test", "解析额外数据JSON错误", e);
            startMessageCenterOnError(context, mainIntent);
        }
    }
    
    /**
     * Picks a target screen for each jumpUrlType. For example, "smallTicket" opens ReceiptActivity
     * over DriverHomeActivity, while "truckTransport" or any type in its group opens
     * DriverHomeActivity alone with the type as an extra. An empty or unlisted type opens the
     * message center. A switch on a null string would throw, but optString never returns null.
     */
    public final void routeByJumpType(Context context, Intent mainIntent, String jumpUrlType, JSONObject jsonObject) {
    	switch (jumpUrlType) {
    	    case "navi": 
    	    	startReceiptList(context, mainIntent);
    	    	break;
    	    case "changeEmpty":
    	    	startChangeEmptyBox(context, mainIntent, jsonObject);
    	    	break;
    	    case "truckTransport":
	    	case "inWeight":
	    	case "changeBox":
	    	case "carIn":
	    	case "carOut":
	    	case "inEmpty":
	    	case "liftWeight":
	    	case "liftEmpty":
	    	case "transportEmpty":
	    	case "returnEmpty":
	    	case "invoiceApply":
	    	case "yiWuPort":
	    	case "paperlessClp":
	    	    // DriverHomeActivity receives the type on its own intent, and no second screen is
	    	    // started.
	    	    startWithJumpType(context, mainIntent, jumpUrlType);
	    	    break;
    	    case "smallTicket":
    	    	startSmallTicket(context, mainIntent, jsonObject);
    	    	break;
    	    case "drivingGuide":
    	    	// Any running overseas navigation is stopped first. The ticket screen is then told
    	    	// not to auto-navigate to the first ticket.
    	    	stopOverseasNavigation();
    	    	startTicketActivity(context, mainIntent, false);
    	    	break;
    	    case "media":
    	    	startMediaActivity(context, mainIntent, jsonObject);
    	    	break;
    	    case "webView":
    	    	startWebView(context, mainIntent, jsonObject);
    	    	break;
    	    default: 
    	    	startMessageCenter(context, mainIntent); 
    	    	break;
    	}
    }
    
    public final void startReceiptList(Context context, Intent mainIntent) {
    	Bundle bundle = new Bundle();
    	bundle.putBoolean("openNavi", true);
    	startBothActivities(context, mainIntent, new Intent(context, ReceiptListActivity.class), bundle);
    }
    
    /**
     * Only one activity starts here, carrying the type on the DriverHomeActivity intent itself.
     */
    public final void startWithJumpType(Context context, Intent mainIntent, String jumpUrlType) {
    	mainIntent.putExtra("jumpUrlType", jumpUrlType);
    	context.startActivity(mainIntent);
    }
    
    /**
     * The push field "orderId" is passed on as "id"; a missing orderId becomes an empty string.
     */
    public final void startSmallTicket(Context context, Intent mainIntent, JSONObject jsonObject) {
    	Bundle bundle = new Bundle();
    	bundle.putString("id", jsonObject.optString("orderId"));
    	startBothActivities(context, mainIntent, new Intent(context, ReceiptActivity.class), bundle);
    }
    
    public final void startTicketActivity(Context context, Intent mainIntent, boolean autoNavi) {
    	Bundle bundle = new Bundle();
        bundle.putBoolean("autoNavigateFirstTicket", autoNavi);
        startBothActivities(context, mainIntent, new Intent(context, TicketActivity.class), bundle);
    }
    
    /**
     * The media url travels on DriverHomeActivity under "pushUrl", and no second screen is opened.
     */
    public final void startMediaActivity(Context context, Intent mainIntent, JSONObject jsonObject) {
    	mainIntent.putExtra("pushUrl", jsonObject.optString("url"));
    	context.startActivity(mainIntent);
    }
    
    /**
     * Appends the stored token and truck number as query parameters, using "&" when the url
     * already contains "?". For example, "page?a=1" becomes "page?a=1&token=T&truckNo=N" and
     * "page" becomes "page?token=T&truckNo=N". An absent url yields "?token=T&truckNo=N". Values
     * are appended as-is, without URL encoding.
     */
    public final void startWebView(Context context, Intent mainIntent, JSONObject jsonObject) {
    	String url = jsonObject.optString("url");
		String token = PrefsStore.getNewToken(context);
		String truckNo = PrefsStore.getTruckNo(context);
		StringBuilder fullUrl = new StringBuilder(url);
		if(url.contains("?")) {
			fullUrl.append("&");
		} else {
			fullUrl.append("?");
		}
		fullUrl.append("token=").append(token).append("&truckNo=").append(truckNo);
		Bundle bundle = new Bundle();
		bundle.putString("h5Url", fullUrl.toString());
		startBothActivities(context, mainIntent, new Intent(context, CustomWebViewActivity.class), bundle);
    }
    
    /**
     * A missing or non-numeric recordId becomes 0 through optLong.
     */
    public final void startChangeEmptyBox(Context context, Intent mainIntent, JSONObject jsonObject) {
    	Bundle bundle = new Bundle();
    	bundle.putLong("recordId", jsonObject.optLong("recordId"));
    	startBothActivities(context, mainIntent, new Intent(context, ChangeEmptyBoxActivity.class), bundle);
    }
    
    public final void startMessageCenter(Context context, Intent mainIntent) {
    	startBothActivities(context, mainIntent, new Intent(context, MessageCenterActivity.class), new Bundle());
    }
    
    /**
     * Used when the extra JSON cannot be parsed, and opens the same screen as the default route.
     */
    public final void startMessageCenterOnError(Context context, Intent mainIntent) {
    	startBothActivities(context, mainIntent, new Intent(context, MessageCenterActivity.class), new Bundle());
    }
    
    /**
     * Starts both intents as one stack, so DriverHomeActivity sits under the target and back
     * navigation returns to it. The bundle goes onto the second intent only; the first keeps
     * whatever extras the caller set.
     */
    public final void startBothActivities(Context context, Intent mainIntent, Intent extraIntent, Bundle bundle) {
    	extraIntent.putExtras(bundle);
        Intent[] intents = {mainIntent, extraIntent};
    	context.startActivities(intents);
    }
    
    /**
     * Uses the package's launcher intent, and starts nothing if the package manager returns none.
     * RESET_TASK_IF_NEEDED lets an existing task be reset the way a launcher tap would, and all
     * notification extras ride along for the launched activity.
     */
    public final void launchMainApp(Context context, Bundle bundle) {
    	Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.melvavio.nbport");
		if (mainIntent != null) {
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			mainIntent.putExtras(bundle);
			context.startActivity(mainIntent);
		}
    }
    
    public final void stopOverseasNavigation() {
    	// The log appears only when stopNavigation reports true; the result does not change what
    	// the caller does next.
    	if (OverseasNavigationManager.getInstance().stopNavigation()) {
    		Log.d("MyReceiver-test", "已停止当前港外导航，准备跳转小票页面");
    	}
    }
    
    public final void logConnectionChange(Intent intent) {
    	// A missing extra is read as false, meaning disconnected.
    	boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        Log.w("MyReceiver-test", "connected state change to " + connected);
    }
}
