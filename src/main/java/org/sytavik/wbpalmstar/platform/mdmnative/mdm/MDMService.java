package org.sytavik.wbpalmstar.platform.mdmnative.mdm;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.XMLPropertyListParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.platform.mdmnative.data.MDMPasswordConfigInfo;
import org.sytavik.wbpalmstar.platform.mdmnative.data.LocationData;
import org.sytavik.wbpalmstar.platform.mdmnative.data.MdmConfig;

import unnamed.CertificateInit;
import unnamed.IntervalScheduler;
import unnamed.DeviceAlarmManager;
import unnamed.RestrictionsHelper;
import unnamed.WifiProfileParser;
import unnamed.WifiConfig;
import unnamed.WifiConfigManager;
import unnamed.MdmCommand;
import unnamed.KnoxManager;
import unnamed.CommandParser;
import unnamed.CryptoUtil;
import unnamed.HostEncoder;
import unnamed.RequestConfig;
import unnamed.MdmHttpClient;
import unnamed.ContactsBackupHelper;
import unnamed.DeviceManager;
import unnamed.LocationReporter;
import unnamed.TrafficRecorder;
import unnamed.BackupContactsTask;
import unnamed.CertificateSettings;
import unnamed.RestoreContactsTask;
import unnamed.HttpClientFactory;
import unnamed.ReportTrafficTask;
import unnamed.StreamUtil;
import unnamed.ApkDownloadTask;
import unnamed.LogWriter;

public class MDMService extends IntentService {
	public MdmConfig mdmConfig = null;
	public DeviceManager deviceManager;
	public WifiConfigManager wifiConfigManager;
	public static HashMap commandsByUuid = new HashMap();

	public String locationInterval = null;
	public String trafficInterval = null;
	public static MDMBluetoothBroadCastReceiver bluetoothReceiver;
	public boolean initialized = false;

	public static String udid;
	public static String softToken;
	public static String imei;
	public static String mdmHost = "";
	public static String trafficReportPath = "mdmIn/communicate/trafficReport";
	public static String locationReportPath = "mdmIn/communicate/reportLocation";
	public static String deviceRestorePath = "mdmIn/communicate/deviceRestore?udid={deviceToken}";
	public static String deviceBackUpPath = "mdmIn/communicate/deviceBackUp?udid={deviceToken}";
	public static String needCheckCodePath = "mdmIn/interface/getNeedCheckCodeByUdid?udid={deviceToken}&imei={imei}&softToken={softToken}";
	public static String verifyCheckCodePath = "mdmIn/interface/verifyCheckCode?udid={deviceToken}";
	public static String memRestrictPath = "mdmIn/interface/memRestrict?udid={deviceToken}";

	// 事件触发签到
	public static String eventTriggerPath = "mdmIn/communicate/eventTrigger";

	// command handle
	public static boolean requestCommandWorking = false;

	public static boolean isCertificate = false;

	public static boolean isRegistering = false;
	public static boolean isAuthenticating = false;

	public MDMService() {
		super("MDMService");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		deviceManager = DeviceManager.getInstance(this.getApplicationContext());
		wifiConfigManager = WifiConfigManager.getInstance(this);

		final Application application = this.getApplication();
		final SharedPreferences settings = application.getSharedPreferences("app",
				MODE_PRIVATE);

		String hostTemp = settings.getString("mdm_host", null);
		LogWriter.log("mdmHost " + hostTemp);
		if (hostTemp != null && !hostTemp.equals("")) {
			hostTemp = HostEncoder.decode(hostTemp);
			LogWriter.log("mdmHost " + hostTemp);
			mdmHost = hostTemp;
		}

		udid = deviceManager.getUdid();
		softToken = deviceManager.getSoftToken();
		imei = deviceManager.getImei();
		if (TextUtils.isEmpty(imei)) {
			imei = deviceManager.getDeviceId();
		}
		LogWriter.log("udid: " + udid + " softToken: " + softToken + " imei: "
				+ imei);

		deviceRestorePath = deviceRestorePath.replace("{deviceToken}", udid);
		deviceBackUpPath = deviceBackUpPath.replace("{deviceToken}", udid);
		memRestrictPath = memRestrictPath.replace("{deviceToken}", udid);
		needCheckCodePath = needCheckCodePath.replace("{deviceToken}", udid)
				.replace("{softToken}", softToken).replace("{imei}", imei);
		verifyCheckCodePath = verifyCheckCodePath.replace("{deviceToken}", udid);
		readConfigFile();
		try {
			if (bluetoothReceiver == null) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(android.bluetooth.BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
				// 只接收蓝牙打开关闭的广播
				filter.addAction(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED);
				// 创建和注册蓝牙广播接收者
				bluetoothReceiver = new MDMBluetoothBroadCastReceiver();
				getApplicationContext().registerReceiver(bluetoothReceiver, filter);
			}
		} catch (Exception e) {
			LogWriter.log(e.toString());
		}
		requestCommandWorking = false;
	}

	@Override
	public void onDestroy() {
		requestCommandWorking = false;
		super.onDestroy();
	}

	public static void onReportNetworkTraffic(MDMService service, float trafficMb) {
		LogWriter.log("onReportNetworkTraffic");
		try {
			String path = mdmHost + trafficReportPath;
			String params = "udid={deviceToken}&trafficInfo={trafficInfoMB}"
					.replace("{deviceToken}", udid);
			params = params.replace("{trafficInfoMB}", trafficMb + "");
			LogWriter.log("onReportNetworkTraffic: url= "
					+ path + " params: " + params);

			String result = null;
			int responseCode = 0;

			RequestConfig requestConfig = new RequestConfig();
			MdmConfig cfg = getMdmConfig(service);
			if (cfg != null) {
				requestConfig.setCertificate(cfg.certificate);
				requestConfig.setCertificatePassword(cfg.certificatePassword);
			} else {
				LogWriter.log("onReportNetworkTraffic: request without cert");
			}

			MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);
			result = mdmClient.postForm(path, params);
			responseCode = mdmClient.getResponseCode();

			// 重置已经上报过的流量记录
			TrafficRecorder.getInstance(service).reset();

			LogWriter.log("onReportNetworkTraffic: responseCode= "
					+ responseCode + " result= " + result);
		} catch (Exception e) {
			LogWriter.logException("onReportNetworkTraffic", e);
		}
	}

	public final void sendTokenReActive() {
		try {
			LogWriter.log("onHandleTokenReActive");
			RequestConfig requestConfig = new RequestConfig();
			requestConfig.setCertificate(mdmConfig.certificate);
			requestConfig.setCertificatePassword(mdmConfig.certificatePassword);

			MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);

			String uid = udid;
			String pushArn = mdmConfig.topic;
			NSDictionary plist = new NSDictionary();
			plist.put("MessageType", new NSString("ReActive"));
			plist.put("Topic", new NSString(pushArn));
			plist.put("UDID", new NSString(uid));
			String payload = plist.toXMLPropertyList();
			LogWriter.log("onHandleTokenReActivePayload " + payload);

			String response = mdmClient.postPlist(mdmConfig.checkInUrl, payload);
			int responseCode = mdmClient.getResponseCode();
			LogWriter.log("onHandleTokenReActive response : " + responseCode);
			if (responseCode == 200) {
				Log.i("mdmFlowerController", "sendTokenReActiveRequest success");

				String mdmHost = HostEncoder.decodeWithKey(response, "emm3.0");

				String uidKNOX = DeviceManager.buildKnoxUid(new String[]{response});
				KnoxManager knoxManager = deviceManager.getKnoxManager();
				if (!knoxManager.isDeactivated()){
					int enableStatus = knoxManager.getEnableStatus();
					String uidTmp = knoxManager.getActivatedUid();

					boolean needRefresh = true;
					if (enableStatus != -1 && !TextUtils.isEmpty(uidTmp)) {
						switch (enableStatus) {
						case 101:
							needRefresh = !uidTmp.equals(uidKNOX);
							break;
						case 201:
							needRefresh = !uidTmp.equals(uidKNOX);
							break;
						case 203:
							needRefresh = !uidTmp.equals(uidKNOX);
							break;
						}
					}
					if(needRefresh){
						knoxManager.setActivationData(mdmHost);
						knoxManager.setActivatedUid(uidKNOX);
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("onHandleTokenReActive", e);
			e.printStackTrace();

		}
	}

	public final void initCertificate(Context context, String certKey) {
		if (initialized) {
			return;
		}
		final Application application = this.getApplication();
		final SharedPreferences settings = application.getSharedPreferences("app",
				MODE_PRIVATE);
		this.isCertificate = settings.getBoolean("isCertificate", false);
		CertificateSettings.certificatePath = settings.getString("certificatePath", null);
		
		if(MDMService.isCertificate == true){
			LogWriter.logTagged("MDMCertificate", "need certificate");
			String certificatePath = CertificateSettings.certificatePath;
			boolean isCert = MDMService.isCertificate;
			
			CertificateInit.init();
			
			int pswResId = CertificateSettings.getStringId("certificate_psw");
			String str = pswResId == 0 ? "" : context.getResources().getString(pswResId);

			String key, HEX = "0123456789ABCDEF";
			byte[] data = new byte[str.length() / 2];
			byte[] byURL;
			for (int i = 0; i < data.length; i++) {
				int pos = i * 2;
				data[i] = (byte) (HEX.indexOf(str.charAt(pos)) << 4 | HEX.indexOf(str.charAt(pos + 1)));
			}
			byURL = CryptoUtil.decrypt(data, data.length, certKey);
			key = new String(byURL);
			HttpClientFactory.init(isCert, key, certificatePath);
		}else{
			HttpClientFactory.init(MDMService.isCertificate, null, null);
		}
		
		initialized = true;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		try {
			String action = intent.getAction();
			if ("mdmRequstcommand".equals(action)) {
				if (requestCommandWorking) {
					LogWriter.log("isRequestCommandWorking isRequestCommandWorking == " +
							requestCommandWorking);
					return;
				}
				requestCommandWorking = true;
			}
		} catch (Exception e) {}

		super.onStart(intent, startId);
	}

	@Override
	public void onHandleIntent(Intent intent) {
		try {
			// 获取当前的softToken
			String sToken = deviceManager.getSoftToken();
			if (!needCheckCodePath.contains(sToken)) {
				softToken = sToken;
				needCheckCodePath = needCheckCodePath.substring(0,
						needCheckCodePath.lastIndexOf("softToken="))
						+ "softToken=" + softToken;
			}

			if (intent.hasExtra("applicationPid")) {
				int applicationPid = intent.getIntExtra("applicationPid", -1);
				int myPid = android.os.Process.myPid();
				LogWriter.log("applicationPid == " +
						applicationPid + "  myPid : " + myPid);
				if (applicationPid == myPid) {
					LogWriter.log("push service login ! maybe in application login .");
					return;
				}
			}
		} catch (Exception e) {}

		final String action = intent.getAction();
		LogWriter.log("onHandleIntent action == " + action);
		if (action.equals("mdmLogin")) {
			// Login
			Log.i("mdmFlowerController", "LOGIN onHandleLogin");
			try {
				String key = intent.getStringExtra("appId");
				String appKey = intent.getStringExtra("appKey");
				String hostTemp = intent.getStringExtra("mdm_host");
				boolean isCert = intent.getBooleanExtra("isCertificate", false);
				String certificatePath = intent.getStringExtra("certificatePath");
				final Context context = this.getApplicationContext();
				final SharedPreferences settings = context.getSharedPreferences("app",
						MODE_PRIVATE);

				SharedPreferences.Editor editor = settings.edit();
				String oldKey = settings.getString("appid", null);
				if (oldKey == null || !oldKey.equals(key)) {
					editor.putString("appid", key);
					editor.commit();
				}
				oldKey = settings.getString("appKey", null);
				if (oldKey == null || !oldKey.equals(appKey)) {
					editor.putString("appKey", appKey);
					editor.commit();
				}
				String oldURL = settings.getString("mdm_host", null);
				if (!TextUtils.isEmpty(oldURL)) {
					oldURL = HostEncoder.decode(oldURL);
				}
				if (oldURL == null || !oldURL.equals(hostTemp)) {
					if (TextUtils.isEmpty(mdmHost) || !mdmHost.equals(hostTemp)) {
						mdmHost = hostTemp;
					}
					hostTemp = HostEncoder.encode(hostTemp);
					editor.putString("mdm_host", hostTemp);
					editor.commit();
				}
				if (isCert != settings.getBoolean("isCertificate", false)) {
					MDMService.isCertificate = isCert;
					editor.putBoolean("isCertificate", isCert);
					editor.commit();
				}
				if(isCert == true){
					oldKey = settings.getString("certificatePath", null);
					if (oldKey == null || !oldKey.equals(certificatePath)) {
						editor.putString("certificatePath", certificatePath);
						editor.commit();
					}
				}
				initCertificate(this, key);

				String url = mdmHost + "mdmIn/interface/queryEnrollByUdid";
				LogWriter.log("LOGIN onHandleLogin " + url);
				HttpClient client = HttpClientFactory.getHttpClient(this, url);
				boolean crossed = deviceManager.isCrossed();
				HttpPost request = new HttpPost(url);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("udid", udid));
				params.add(new BasicNameValuePair("crossed",crossed ? "1" : "0"));
				params.add(new BasicNameValuePair("softToken", softToken));
				params.add(new BasicNameValuePair("systype", "Android"));
				params.add(new BasicNameValuePair("appId", key));
				request.setEntity(new UrlEncodedFormEntity(
						params, "UTF-8"));
				HttpResponse response = client.execute(request);
				int responseCode = response.getStatusLine().getStatusCode();
				LogWriter.log("onHandleLogin response " + responseCode);

				String strResult = null;
				if (responseCode == 200) {
					Log.i("mdmFlowerController", "请求服务器端成功 " + responseCode);
					InputStream is = response.getEntity().getContent();
					strResult = StreamUtil.readString(is, "UTF-8");
					is.close();
				} else {
					Log.i("mdmFlowerController", "请求服务器端失败 " + responseCode);
					LogWriter.log("onHandleLogin request fail : " +
							EntityUtils.toString(response.getEntity()));
					return;
				}
				LogWriter.log("onHandleLoginResult == " + strResult);

				JSONObject jsonObj = new JSONObject(strResult);
				String isRestrict = jsonObj.getString("isrestrict");
				if (isRestrict.equals("1")) {
					String msg = jsonObj.getString("message");
					sendExitBroadcast(msg);
					return;
				}

				String retCode = jsonObj.getString("retCode");
				locationInterval = jsonObj.optString("locationInternal");
				trafficInterval = jsonObj.optString("trafficInternal");

				final Intent regDeviceIntent = new Intent("mdmRegisterDevice");
				regDeviceIntent.setClass(this, MDMService.class);
				if (!TextUtils.isEmpty(retCode)) {
					if (retCode.equals("100")) {
						jsonObj.getString("status");
						String msg = jsonObj.getString("message");
						sendExitBroadcast(msg);
					} else if (retCode.equals("0")) {
						LogWriter.log("error : login deviceToken is null");
						startService(regDeviceIntent);
					} else if (retCode.equals("1") || retCode.equals("3")
							|| retCode.equals("4")) {
						Log.i("mdmFlowerController", "login  is not register");
						String message = jsonObj.getString("message");
						if (message != null && !message.equals("")) {
							Log.i("mdmFlowerController", "not register is root");
							Intent i = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.cbOnCrossChanged");
							i.putExtra("status", "0");
							i.putExtra("msg", jsonObj.getString("message"));
							sendBroadcast(i);
						}
						// 未注册
						startService(regDeviceIntent);
					} else if (retCode.equals("2")) {
						Log.i("mdmFlowerController", "login  has register");
						// 已注册
						String status = jsonObj.getString("status");
						if (status.equals("1") || status.equals("2")) {
							Intent i = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.cbOnCrossChanged");
							i.putExtra("status", status);
							i.putExtra("msg", jsonObj.getString("message"));
							sendBroadcast(i);
						}
						boolean success = readConfigFile();
						if (!success) {
							// 没有配置文件
							startService(regDeviceIntent);
						} else {
							onLoginComplete();
						}
					} else {
						boolean success = readConfigFile();
						if (!success) {
							startService(regDeviceIntent);
						}
					}
				}
			} catch (Exception e) {
				LogWriter.logException("onHandleLogin request", e);
				e.printStackTrace();
			}
		} else if (action.equals("mdmRegisterDevice")) {
			Log.d("mdmFlowerController", "onHandleRegisterDeviceAndDownloadConfigFile start register");
			try {
				String url = mdmHost + "mdmIn/download/enroll";
				HttpClient client = HttpClientFactory.getHttpClient(this, url);
				HttpPost request = new HttpPost(url);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("udid", udid));
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(request);
				int responseCode = response.getStatusLine().getStatusCode();
				LogWriter.log("onHandleRegisterDeviceAndDownloadConfigFile response : "
						+ responseCode);
				if (responseCode == 200) {
					Log.i("mdmFlowerController", "请求服务器端成功 " + responseCode);
					InputStream is = response.getEntity().getContent();
					String strResult = StreamUtil.readString(is, "UTF-8");
					byte[] buffer = strResult.getBytes("ISO-8859-1");
					mdmConfig = MdmConfig.parse(new ByteArrayInputStream(buffer));
					Log.d("mdmFlowerController", "onHandleRegisterDeviceAndDownloadConfigFile  register  success");

					FileOutputStream fos=null;
					ObjectOutputStream oos=null;
					try {			       
					    fos= getApplication().openFileOutput("configFileName.txt", MODE_PRIVATE);
					    oos= new ObjectOutputStream(fos);
					    oos.writeObject(mdmConfig);
					} catch (Exception e) {
					    LogWriter.logException("writeMDMConfigFile", e);
					}finally{
						try {
							oos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// 注册成功启动验证服务
					final Intent authIntent = new Intent("mdmAuthenticate");
					authIntent.setClass(this, MDMService.class);
					startService(authIntent);
					is.close();
				} else {
					Log.i("mdmFlowerController", "请求服务器端失败 " + responseCode);
					LogWriter.log("onHandleRegisterDeviceAndDownloadConfigFile request fail : "
							+ EntityUtils.toString(response.getEntity()));
				}
			} catch (Exception e) {
				LogWriter.log("onHandleRegisterDeviceAndDownloadConfigFile Exception: " + e.getMessage());
				e.printStackTrace();
			}
		} else if (action.equals("mdmAuthenticate")) {
			try {
				LogWriter.log("sendAuthenticateRequest");
				RequestConfig requestConfig = new RequestConfig();
				requestConfig.setCertificate(mdmConfig.certificate);
				requestConfig.setCertificatePassword(mdmConfig.certificatePassword);
				MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);

				String token = Base64.encodeToString(softToken.getBytes(),
						Base64.DEFAULT);
				String pushArn = mdmConfig.topic;
				String uid = udid;
				NSDictionary plist = new NSDictionary();
				plist.put("MessageType", new NSString("Authenticate"));
				plist.put("Topic", new NSString(pushArn));
				plist.put("UDID", new NSString(uid));
				plist.put("Token", new NSData(token));
				plist.put("systype", new NSString("Android"));
				String payload = plist.toXMLPropertyList();
				String response = mdmClient.postPlist(
						mdmConfig.checkInUrl, payload);
				int responseCode = mdmClient.getResponseCode();
				LogWriter.log("onHandleAuthenticate response : " + responseCode
						+ " result: " + response);
				if (responseCode == 200) {
					Log.i("mdmFlowerController", "sendAuthenticateRequest success");
					final Intent registerIntent = new Intent("mdmTokenupdate");
					registerIntent.setClass(this, MDMService.class);
					startService(registerIntent);
				} else {
					LogWriter.log("sendAuthenticateRequest failed, configFile will be removed.");

					String configPath = getApplication().getFilesDir().getAbsolutePath()
							+ File.separator + "configFileName.txt";
					File configFile = new File(configPath);
					if (configFile.exists() && configFile.isFile()) {
						boolean isDeleted = configFile.delete();
						LogWriter.logTagged("mdmFlowerController", "delete MDMConfigFile "
								+ configFile.getAbsolutePath() + " success? " + isDeleted);
					}
				}
			} catch (Exception e) {
				LogWriter.log("onHandleAuthenticate Exception: " + e.getMessage());
				e.printStackTrace();
			}
		} else if (action.equals("mdmTokenupdate")) {
			try {
				LogWriter.log("onHandleTokenUpdate");
				RequestConfig requestConfig = new RequestConfig();
				requestConfig.setCertificate(mdmConfig.certificate);
				requestConfig.setCertificatePassword(mdmConfig.certificatePassword);
				MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);

				String uid = udid;
				String token = Base64.encodeToString(softToken.getBytes(),
						Base64.DEFAULT);
				String unlockStr = udid + "unlockTokenStr";
				String unlockToken = Base64.encodeToString(unlockStr.getBytes(),
						Base64.DEFAULT);
				final Application application = getApplication();
				final SharedPreferences settings = application.getSharedPreferences("app",
						MODE_PRIVATE);
				String appid = settings.getString("appid", null);
				String pushArn = mdmConfig.topic;
				NSDictionary plist = new NSDictionary();
				plist.put("MessageType", new NSString("TokenUpdate"));
				plist.put("PushMagic", new NSString(uid));
				plist.put("Token", new NSData(token));
				plist.put("Topic", new NSString(pushArn));
				plist.put("UDID", new NSString(uid));
				plist.put("UnlockToken", new NSData(unlockToken));
				plist.put("appid", new NSString(appid));
				plist.put("systype", new NSString("Android"));
				String payload = plist.toXMLPropertyList();
				LogWriter.log("generateTokenPayload " + payload);

				String response = mdmClient.postPlist(
						mdmConfig.checkInUrl, payload);
				int responseCode = mdmClient.getResponseCode();
				LogWriter.log("onHandleTokenUpdate response : " + responseCode);
				if (responseCode == 200) {
					Log.i("mdmFlowerController", "sendTokenRequest success");

					HostEncoder.decodeWithKey(response, "emm3.0");

					onLoginComplete();
				}
			} catch (Exception e) {
				LogWriter.log("onHandleTokenUpdate Exception: " + e.getMessage());
				e.printStackTrace();
			}
		} else if (action.equals("mdmRequstcommand")) {
			try {
				LogWriter.log("sendCommandRequest");
				RequestConfig requestConfig = new RequestConfig();
				requestConfig.setCertificate(mdmConfig.certificate);
				requestConfig.setCertificatePassword(mdmConfig.certificatePassword);

				MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);
				String uuid = udid;
				NSDictionary plist = new NSDictionary();
				plist.put("Status", new NSString("Idle"));
				plist.put("UDID", new NSString(uuid));
				String payload = plist.toXMLPropertyList();
				LogWriter.log("onHandleRequestCommand == " +
						mdmConfig.serverUrl);
				String response = mdmClient.postPlist(mdmConfig.serverUrl,
						payload);
				int responseCode = mdmClient.getResponseCode();
				LogWriter.log("onHandleRequestCommand response : " + responseCode);

				if (responseCode == 200) {
					Log.i("mdmFlowerController", "getCommand success");
					if (TextUtils.isEmpty(response)) {
						Log.i("mdmFlowerController", "no command in service now !");
					} else {
						handleCommand(response);
					}
				}
			} catch (Exception e) {
				LogWriter.logException("onHandleRequestCommand", e);
				e.printStackTrace();
			}
			requestCommandWorking = false;
		} else if (action.equals("mdmAckcommand")) {
			String commandType = "";
			try {
				String commandUUID = intent.getStringExtra("commandUUID");
				LogWriter.log("sendCommandAckRequest,type=" + commandUUID);
				RequestConfig requestConfig = new RequestConfig();
				requestConfig.setCertificate(mdmConfig.certificate);
				requestConfig.setCertificatePassword(mdmConfig.certificatePassword);

				MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);

				MdmCommand ackCommand = (MdmCommand) commandsByUuid
						.get(commandUUID);
				commandType = ackCommand.getCommandType();
				String payload = ackCommand.buildAckPayload(commandUUID);
				commandsByUuid.remove(commandUUID);

				mdmClient.postPlist(mdmConfig.serverUrl, payload);
				int responseCode = mdmClient.getResponseCode();
				LogWriter.log("commandType: " + ackCommand.getCommandType()
						+ " sendCommandAckRequest, responseCode=" + responseCode);

				if (responseCode == 200) {
					Log.i("mdmFlowerController", "sendCommandAckRequest success");
					ackCommand.onAckSuccess();
				}
			} catch (Exception e) {
				LogWriter.logException("onHandleACKCommand:" + commandType, e);
				e.printStackTrace();
			}

			final Intent requestIntent = new Intent("mdmRequstcommand");
			requestIntent.setClass(this, MDMService.class);
			startService(requestIntent);
		} else if (action.equals("mdmStartReportLocation")) {
			LocationData locData = (LocationData) intent.getSerializableExtra("mdmLocationData");

			LogWriter.log("onReportLocation");
			try {
				String path = mdmHost + locationReportPath;
				String params = "udid={deviceToken}&latitude={lat,log}&location={address}"
						.replace("{deviceToken}", udid);
				params = params.replace("{lat,log}", locData.getLatitude() + ","
						+ locData.getLongitude());
				params = params.replace("{address}", "" + locData.getAddress());

				String url = path;
				LogWriter.log("onReportLocation: url= " + url
						+ " params: " + params);

				String result = null;
				int responseCode = 0;

				RequestConfig requestConfig = new RequestConfig();
				MdmConfig cfg = getMdmConfig(this);
				if (cfg != null) {
					requestConfig.setCertificate(cfg.certificate);
					requestConfig.setCertificatePassword(cfg.certificatePassword);
				} else {
					LogWriter.log("onReportLocation: request without cert");
				}

				MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);
				result = mdmClient.postForm(url, params);
				responseCode = mdmClient.getResponseCode();

				LocationReporter.onReported(this);

				LogWriter.log("onReportLocation: responseCode= " + responseCode
						+ " result= " + result);
			} catch (Exception e) {
				LogWriter.logException("onReportLocation", e);
			}
		} else if (action.equals("mdmBackupContacts")) {
			new BackupContactsTask(this).execute();
		} else if (action.equals("mdmRestoreContacts")) {
			new RestoreContactsTask(this).execute();
		} else if (action.equals("mdmRecordNetworkTraffic")) {
			TrafficRecorder.getInstance(this).record();
		} else if (action.equals("mdmReportNetworkTraffic")) {
			float trafficMb = (float) TrafficRecorder.getInstance(this).getTrafficBytes()
					/ (float) (1024 * 1024);
			new ReportTrafficTask(this, trafficMb).execute();
		} else if (action.equals("mdmDeviceManagerStatusChanged")) {
			int type = intent.getIntExtra("type", 1);
			if (type == 1) {
				try {
					LogWriter.log("onHandleTokenCheckOut");
					RequestConfig requestConfig = new RequestConfig();
					requestConfig.setCertificate(mdmConfig.certificate);
					requestConfig.setCertificatePassword(mdmConfig.certificatePassword);
					MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);

					String uid = udid;
					String pushArn = mdmConfig.topic;
					NSDictionary plist = new NSDictionary();
					plist.put("MessageType", new NSString("CheckOut"));
					plist.put("Topic", new NSString(pushArn));
					plist.put("UDID", new NSString(uid));
					String payload = plist.toXMLPropertyList();
					LogWriter.log("generateCheckOutTokenPayload " + payload);

					mdmClient.postPlist(
							mdmConfig.checkInUrl, payload);
					int responseCode = mdmClient.getResponseCode();
					LogWriter.log("onHandleTokenCheckOut response : " + responseCode);
					if (responseCode == 200) {
						Log.i("mdmFlowerController", "sendTokenCheckOutRequest success");
					}
				} catch (Exception e) {
					LogWriter.logException("onHandleTokenCheckOut", e);
					e.printStackTrace();
				}

			} else if (type == 0) {
				sendTokenReActive();
			}
		} else if (action.equals("mdmKNOXDeviceManagerStatusChanged")) {
			try {
				String mdmKnoxStatus = intent.getStringExtra("mdmKnoxStatus");
				int mdmKnoxErrorCode = intent.getIntExtra("mdmKnoxErrorCode",
						-1);

				KnoxManager knoxManager = deviceManager.getKnoxManager();
				if ("success".equals(mdmKnoxStatus)) {
					knoxManager.setActivated(true);
					knoxManager.onActivationSucceeded();
				} else {
					knoxManager.setActivated(false);
					knoxManager.setErrorCode(mdmKnoxErrorCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals("mdmIsRestrictMEM")) {
			LogWriter.log("onHandleRequestIsMEMRestricted");
			try {
				String key = intent.getStringExtra("appId");
				String url = mdmHost + memRestrictPath;
				LogWriter.log("onHandleRequestIsMEMRestricted: url== " + url);

				initCertificate(this, key);
				HttpClient client = HttpClientFactory.getHttpClient(this, url);
				HttpPost request = new HttpPost(url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("udid", udid));
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(request);
				int responseCode = response.getStatusLine().getStatusCode();
				LogWriter.log("onHandleRequestIsMEMRestricted response " + responseCode);

				if (responseCode == 200) {
					Log.i("mdmFlowerController", "请求服务器端成功 " + responseCode);
					InputStream is = response.getEntity().getContent();
					String strResult = StreamUtil.readString(is, "UTF-8");
					is.close();
					LogWriter.log("onHandleRequestIsMEMRestrictedResult == " + strResult);

					JSONObject jsonObj = new JSONObject(strResult);
					String removable = jsonObj.getString("retCode");
					
					if(!"0".equals(removable)){
						removable = "1";
					}
					
					Intent intentToCallBack = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.isRestrictMEM");
					intentToCallBack.putExtra("isRestricted", removable);
					sendBroadcast(intentToCallBack);
				}
				LogWriter.log("onHandleRequestIsMEMRestricted response : " + responseCode);
			} catch (Exception e) {
				LogWriter.logException("onHandleRequestIsMEMRestricted", e);
				e.printStackTrace();
			}
		} else if (action.equals("mdmCheckIsNeedVerifyCode")) {
			LogWriter.log("onHandleRequestCheckIsNeedVerifyCode");
			try {

				String key = intent.getStringExtra("appId");
				String url = mdmHost + needCheckCodePath;
				LogWriter.log("onHandleRequestCheckIsNeedVerifyCode: url== " + url);

				initCertificate(this, key);
				HttpClient client = HttpClientFactory.getHttpClient(this, url);
				HttpPost request = new HttpPost(url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("udid", udid));
				params.add(new BasicNameValuePair("imei", imei));
				params.add(new BasicNameValuePair("softToken", softToken));
				params.add(new BasicNameValuePair("appId", key));
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(request);
				int responseCode = response.getStatusLine().getStatusCode();
				LogWriter.log("onHandleRequestCheckIsNeedVerifyCode response " + responseCode);

				if (responseCode == 200) {
					InputStream is = response.getEntity().getContent();
					String strResult = StreamUtil.readString(is, "UTF-8");
					is.close();
					LogWriter.log("onHandleRequestCheckIsNeedVerifyCode Result == " + strResult);
					JSONObject jsonObj = new JSONObject(strResult);
					String isforbid = jsonObj.optString("isforbid");
					boolean forbidOpen = "1".equals(isforbid);
					String needCheckCode = jsonObj.optString("needCheckCode");
					String message = jsonObj.optString("message");
					Intent intentToCallBack = new Intent(
							"org.sytavik.wbpalmstar.plugin.uexMDM.checkIsNeedVerifyCode");
					if (forbidOpen) {
						intentToCallBack.setAction("org.sytavik.wbpalmstar.plugin.uexMDM.exit");
						intentToCallBack.putExtra("msg", message);
						sendBroadcast(intentToCallBack);
					} else {
						String removable = "1";
						if ("0".equals(needCheckCode)) {
							removable = "0";
						}
						intentToCallBack.putExtra("isRestricted", removable);
						sendBroadcast(intentToCallBack);
					}
				}
			} catch (Exception e) {
				LogWriter.logException("onHandleRequestCheckIsNeedVerifyCode", e);
				e.printStackTrace();
			}
		} else if (action.equals("mdmCheckVerifyCode")) {
			LogWriter.log("onHandleRequestCheckVerifyCode");
			Intent intentToCallBack = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.checkVerifyCode");
			try {
				String key = intent.getStringExtra("appId");
				String checkCode = intent.getStringExtra("checkCode");
				String url = mdmHost + verifyCheckCodePath;
				LogWriter.log("onHandleRequestCheckVerifyCode: url== " + url);

				initCertificate(this, key);
				HttpClient client = HttpClientFactory.getHttpClient(this, url);
				HttpPost request = new HttpPost(url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("checkcode", checkCode));
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(request);
				int responseCode = response.getStatusLine().getStatusCode();
				LogWriter.log("onHandleRequestCheckVerifyCode response " + responseCode);

				if (responseCode == 200) {
					InputStream is = response.getEntity().getContent();
					String strResult = StreamUtil.readString(is, "UTF-8");
					is.close();
					LogWriter.log("onHandleRequestCheckVerifyCode Result == " + strResult);
					JSONObject jsonObj = new JSONObject(strResult);
					String checkresult = jsonObj.optString("checkresult");

					intentToCallBack.putExtra("isSuccess", checkresult);
					sendBroadcast(intentToCallBack);
				} else {
					intentToCallBack.putExtra("isSuccess", "2");
					sendBroadcast(intentToCallBack);
				}
			} catch (Exception e) {
				LogWriter.logException("onHandleRequestCheckVerifyCode", e);
				intentToCallBack.putExtra("isSuccess", "2");
				sendBroadcast(intentToCallBack);
				e.printStackTrace();
			}
		} else if(action.equals("mdmEventTirgger")){
			LogWriter.log("onHandleEventTirgger");

			String opId = intent.getStringExtra("opId");
			String eventName = intent.getStringExtra("eventName");
			String eventType = intent.getStringExtra("type");
			Intent intentToCallBack = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.eventTirgger");
			intentToCallBack.putExtra("opId", opId);
			
			try {
				String path = mdmHost + eventTriggerPath;
				String params = "udid={deviceToken}&eventName={eventName}&type={type}"
						.replace("{deviceToken}", udid);
				params = params.replace("{eventName}", eventName);
				params = params.replace("{type}", eventType);
				
				LogWriter.log("onHandleEventTirgger: url= " + path + " params: " + params);
				
				int responseCode = 0;

				RequestConfig requestConfig = new RequestConfig();
				MdmConfig cfg = getMdmConfig(this);
				if (cfg != null) {
					requestConfig.setCertificate(cfg.certificate);
					requestConfig.setCertificatePassword(cfg.certificatePassword);
				} else {
					LogWriter.log("onHandleEventTirgger: request without cert");
				}
				
				MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);
				String result = mdmClient.postForm(path, params);
				responseCode = mdmClient.getResponseCode();
				
				LogWriter.log("onHandleEventTirgger: responseCode= " + responseCode + " result= " + result);
				if(responseCode == 200){
					intentToCallBack.putExtra("isSuccess", "0");
				}else{
					intentToCallBack.putExtra("isSuccess", "1");
				}
			} catch (Exception e) {
				LogWriter.logException("onHandleEventTirgger", e);
				intentToCallBack.putExtra("isSuccess", "1");
			}
			
			sendBroadcast(intentToCallBack);
		}
	}

	public static void backupContacts(MDMService service) {
		String spath = service.getFilesDir()
				.getAbsolutePath() + ContactsBackupHelper.backupFilePath;
		File destFile = new File(spath);
		boolean success = false;
		try {
			ContactsBackupHelper contactsBackupHelper = ContactsBackupHelper.getInstance(service);

			success = contactsBackupHelper.backup();

			String url = mdmHost + deviceBackUpPath;
			LogWriter.log("backupContactsAndUpload url= " + url);

			String result = null;
			int responseCode = 0;

			RequestConfig requestConfig = new RequestConfig();
			if (service.mdmConfig != null) {
				requestConfig.setCertificate(service.mdmConfig.certificate);
				requestConfig.setCertificatePassword(service.mdmConfig.certificatePassword);
			} else {
				LogWriter.log("backupContactsAndUpload: request without cert");
			}

			MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);
			result = mdmClient.upload(url, destFile);
			responseCode = mdmClient.getResponseCode();

			LogWriter.log("backupContactsAndUpload response : " + responseCode
					+ " result: " + result);
		} catch (Exception e) {
			LogWriter.logException("backupContactsAndUpload", e);
			success = false;
		}

		destFile.delete();

		Intent intent = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.cbBackupContacts");
		intent.putExtra("isSuccess", success ? "0" : "1");
		service.sendBroadcast(intent);
	}

	public static void restoreContacts(MDMService service) {
		String spath = service.getFilesDir()
				.getAbsolutePath() + ContactsBackupHelper.backupFilePath;
		File destFile = new File(spath);

		boolean success = false;
		File parentDir = destFile.getParentFile();
		try {
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}

			if (!destFile.exists()) {
				destFile.createNewFile();
			}

			String strurl = mdmHost + deviceRestorePath;
			
			RequestConfig requestConfig = new RequestConfig();
			if (service.mdmConfig != null) {
				requestConfig.setCertificate(service.mdmConfig.certificate);
				requestConfig.setCertificatePassword(service.mdmConfig.certificatePassword);
			} else {
				LogWriter.log("downloadAndRestoreContacts: request without cert");
			}
			
			LogWriter.log("downloadAndRestoreContacts url : " + strurl);
			MdmHttpClient mdmClient = new MdmHttpClient(requestConfig);
			mdmClient.download(strurl, destFile);

			LogWriter.log("downloadAndRestoreContacts response : "
					+ mdmClient.getResponseCode() + " " + spath);

			success = ContactsBackupHelper.getInstance(service).restore();
		} catch (Exception e) {
			LogWriter.logException("downloadAndRestoreContacts Exception: ", e);
		}finally{
			LogWriter.log("downloadAndRestoreContacts result : " + success);
			destFile.delete();
			
			Intent intent = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.cbRestoreContacts");
			intent.putExtra("isSuccess", success ? "0" : "1");
			service.sendBroadcast(intent);
		}
	}

	public final void handleCommand(String result) {
		LogWriter.log("handle command, commandStr: " + result);
		boolean isDeviceManagerActive = deviceManager.isAdminActive();
		
		CommandParser commandParser = new CommandParser();
		if (commandParser.parse(result)) {
			String commandType = commandParser.getCommandType();
			String commandUUID = commandParser.getCommandUUID();

			MdmCommand mdmCommand = new MdmCommand(
					udid, commandType);
			commandsByUuid.put(commandUUID, mdmCommand);

			final Intent ackIntent = new Intent("mdmAckcommand");
			ackIntent.putExtra("commandUUID", commandUUID);
			ackIntent.setClass(this, MDMService.class);
			LogWriter.log("handle command,commandtype=" + commandType);
			if (commandType.equals("DeviceLock")) {
				boolean result_lock = deviceManager.lockScreen();
				LogWriter.log("lockScreen " + result_lock);
				mdmCommand.setLockResult(result_lock);
				startService(ackIntent);
			} else if (commandType.equals("ClearPasscode")) {
				boolean result_clear = deviceManager.clearPassword();
				LogWriter.log("cancel password " + result_clear);
				mdmCommand.setClearPasscodeResult(result_clear);
				startService(ackIntent);
			} else if (commandType.equals("DeviceInformation")) {
				mdmCommand.setDeviceInfo(deviceManager.getDeviceInfo());
				startService(ackIntent);
			} else if (commandType.equals("EraseDevice")) {
				boolean eraseResult = deviceManager.wipeData();
				if (!eraseResult){
					mdmCommand.setEraseResult(eraseResult);
					startService(ackIntent);
				}
			} else if (commandType.equals("InstalledApplicationList")) {
				mdmCommand.setInstalledApplications(deviceManager.getInstalledApplications());
				startService(ackIntent);
			} else if (commandType.equals("InstallApplication")) {
				String manifestURL = commandParser.getCommand().get("ManifestURL")
						.toString();
				downloadAndInstallApk(manifestURL, commandUUID);
			} else if (commandType.equals("RemoveApplication")) {
				String identifier = commandParser.getCommand().get("Identifier")
						.toString();
				deviceManager.uninstallApplication(identifier, commandUUID);
			} else if (commandType.equals("DeviceAlerm")) {
				DeviceAlarmManager deviceAlarmManager = DeviceAlarmManager.getInstance(
						getApplicationContext());
				deviceAlarmManager.setAlarmOn(true);
				deviceAlarmManager.startAlarmPolling();
				deviceAlarmManager.blockPasswordChange();
				deviceAlarmManager.playAlarm(getApplicationContext());

			} else if (commandType.equals("DeviceCancelAlerm")) {
				DeviceAlarmManager deviceAlarmManager = DeviceAlarmManager.getInstance(
						getApplicationContext());
				deviceAlarmManager.setAlarmOn(false);
				deviceAlarmManager.stopAlarm();
			} else if (commandType.equals("DeviceLockPwd")) {
				String pass = ((NSString) commandParser.getCommand().get("lockPass")).toString();
				deviceManager.clearPassword();
				deviceManager.resetPassword(pass);
				deviceManager.lockScreen();
			} else if (commandType.equals("DeviceReboot")) {
				deviceManager.reboot();
			} else if (commandType.equals("InstallProfile")) {

				HashMap wifiHashMap = new HashMap();
				HashMap enableWifiHashMap = new HashMap();
				HashMap disableWifiHashMap = new HashMap();
				boolean executeSwitch = false;
				String payloadType = null;
				boolean isSuccess = true;
				HashMap tempHashMap = null;

				NSData wifiData = (NSData) commandParser.getCommand().get("Payload");
				InputStream wifiStream = new ByteArrayInputStream(wifiData.bytes());
				try {
					String xml = StreamUtil.readString(wifiStream, "utf-8");
					InputStream xmlstream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
					NSDictionary rootDict = (NSDictionary) XMLPropertyListParser.parse(xmlstream);
					NSArray payloadContents = (NSArray) rootDict.get("PayloadContent");
					for(int i=0;i<payloadContents.count();i++){
						NSDictionary dict = (NSDictionary)payloadContents.objectAtIndex(i);
						payloadType = dict.get("PayloadType").toString();
						LogWriter.logTagged("mdmFlowerController", "Parsing PayloadType: "+payloadType);
						if(payloadType.equalsIgnoreCase("com.apple.mobiledevice.passwordpolicy")){
							// 安装密码策略
							MDMPasswordConfigInfo mdmPasswordConfigInfo = MDMPasswordConfigInfo.fromDictionary(dict);
							deviceManager.installPasswordPolicy(mdmPasswordConfigInfo, commandUUID);
							break;
						} else if(payloadType.equalsIgnoreCase("com.apple.wifi.managed")){
							if(!isDeviceManagerActive){
								LogWriter.log("DeviceManager is not active, ignore wifi config");
								continue;
							}
							
							tempHashMap = wifiConfigManager.getManagedNetworks();
							
							// 安装单条wifi配置
							WifiConfig config = WifiProfileParser.parse(dict);
							if (config != null) {
								int currentSsidNetworkId = wifiConfigManager.addNetwork(config);
								String currentSsidStr = new String(config.getWifiConfiguration().SSID.getBytes(), "UTF-8");
								wifiHashMap.put(currentSsidStr, currentSsidStr);
								boolean currentSsidOperationResult = false;
								if(config.getAutoJoinMode() == 1){
									enableWifiHashMap.put(currentSsidStr, currentSsidStr);
								}else if(config.getAutoJoinMode() == 0){
									disableWifiHashMap.put(currentSsidStr, currentSsidStr);
								}else if(config.getAutoJoinMode() == 2){
									executeSwitch = true;
								}
								
								currentSsidOperationResult = (currentSsidNetworkId != -1) ? true : false;
								if (!currentSsidOperationResult) {
									isSuccess = false;
								}
									
								LogWriter.log("wifi networkId:" + currentSsidNetworkId
										+ " SSID:" + currentSsidStr + " isSuccess? "
										+ currentSsidOperationResult);
							}
						} else if(payloadType.equalsIgnoreCase("com.apple.applicationaccess")){
							
							final String payloadIdentifier = rootDict.get(
									"PayloadIdentifier").toString();
							
							RestrictionsHelper restrictionsParser = RestrictionsHelper
									.parse(dict);
							if ("com.zywx.mdm7d19061b-8659-4555-81b6-64397f53c417"
									.equals(payloadIdentifier)) {
								// 地理位置相机Profile
								RestrictionsHelper.saveRestriction(
										"MDMRestrctions_Geo_Camera",
										restrictionsParser.allowCamera, 
										this.getApplicationContext());
								RestrictionsHelper.saveRestriction(
										"MDMRestrctions_Geo_Wifi",
										restrictionsParser.allowWifi, 
										this.getApplicationContext());
								deviceManager.setCameraEnabled(RestrictionsHelper
										.isAllowed("Camera", 
												getApplicationContext()));
								deviceManager.setWifiEnabled(RestrictionsHelper
										.isAllowed("Wifi",
												getApplicationContext()));
							} else if ("com.zywx.mdmd8276560-d870-4488-809e-47ca581d31f2"
									.equals(payloadIdentifier)) {
								// 事件触发签到相机Profile
								RestrictionsHelper
										.saveRestriction("MDMRestrctions_Eventtirgger_Camera",
												restrictionsParser.allowCamera, 
												this.getApplicationContext());
								RestrictionsHelper.saveRestriction(
										"MDMRestrctions_Eventtirgger_Wifi",
										restrictionsParser.allowWifi, 
										this.getApplicationContext());
								RestrictionsHelper.saveRestriction(
										"MDMRestrctions_Samsung_BlueTooth",
										restrictionsParser.allowBluetooth, 
										this.getApplicationContext());
								deviceManager.setCameraEnabled(RestrictionsHelper
										.isAllowed("Camera", 
												getApplicationContext()));
								deviceManager.setWifiEnabled(RestrictionsHelper
										.isAllowed("Wifi",
												getApplicationContext()));
							} else if ("com.zywx.mdm85b76bb3-80b7-4653-a277-a25c3a57c78c"
									.equals(payloadIdentifier)) {
								// 三星快速接入Profile
								RestrictionsHelper.saveRestriction(
										"MDMRestrctions_Samsung_Camera",
										restrictionsParser.allowCamera, 
										this.getApplicationContext());
								RestrictionsHelper.saveRestriction(
										"MDMRestrctions_Samsung_Wifi",
										restrictionsParser.allowWifi, 
										this.getApplicationContext());
								RestrictionsHelper.saveRestriction(
										"MDMRestrctions_Samsung_BlueTooth",
										restrictionsParser.allowBluetooth, 
										this.getApplicationContext());
								deviceManager.setCameraEnabled(RestrictionsHelper
										.isAllowed("Camera",
												getApplicationContext()));
								deviceManager.setWifiEnabled(RestrictionsHelper
										.isAllowed("Wifi",
												getApplicationContext()));
								deviceManager.setUsbDebuggingAllowed(restrictionsParser.allowUsbDebugging);
								deviceManager.setUsbStorageAllowed(restrictionsParser.allowUsbStorage);
								deviceManager.setSdCardAllowed(restrictionsParser.allowSdCard);
								deviceManager.setTetheringAllowed(restrictionsParser.allowTethering);
								deviceManager.setVpnAllowed(restrictionsParser.allowVpn);
								deviceManager.setMicrophoneAllowed(restrictionsParser.allowMicrophone);
								deviceManager.setNfcAllowed(restrictionsParser.allowNfc);
								deviceManager.setClipboardAllowed(restrictionsParser.allowClipboard);
								deviceManager.setSettingsChangesAllowed(restrictionsParser.allowSettingsChanges);
								deviceManager.setFactoryResetAllowed(restrictionsParser.allowFactoryReset);
								deviceManager.setBackupAllowed(restrictionsParser.allowBackup);
								deviceManager.setOtaUpgradeAllowed(restrictionsParser.allowOtaUpgrade);
								deviceManager.setScreenCaptureAllowed(restrictionsParser.allowScreenCapture);
								deviceManager.setWifiDirectAllowed(restrictionsParser.allowWifiDirect);
								deviceManager.setBluetoothEnabled(restrictionsParser.allowBluetooth);
								deviceManager.setStatusBarExpansionAllowed(restrictionsParser.allowStatusBarExpansion);
							}
						}
					}
					
					if(payloadType.equalsIgnoreCase("com.apple.wifi.managed") && isDeviceManagerActive){
						// 准备执行删除wifi
						if(tempHashMap != null){
							Set<Map.Entry<String,String>> allTempHashMap = tempHashMap.entrySet();
							for(Map.Entry<String,String> element : allTempHashMap){
								String currentSsidTemp = element.getKey();
								if(!wifiHashMap.containsKey(currentSsidTemp)){
									wifiConfigManager.removeNetwork(currentSsidTemp);
								}
							}
						}
						
						// 保存所有wifi的SSID
						wifiConfigManager.saveSsids(wifiHashMap);
						wifiConfigManager.saveEnabledSsids(enableWifiHashMap);
						wifiConfigManager.saveDisabledSsids(disableWifiHashMap);
						wifiConfigManager.setExecuteSwitch(executeSwitch);
						
						mdmCommand.setInstallResult(isSuccess);
						startService(ackIntent);
					}
					
					LogWriter.logTagged("mdmFlowerController", "Install Profile Completed!");
				} catch (Exception e) {
					LogWriter.log("PayloadType: "+payloadType+" Payload Parse Exception: "+e.getMessage());
					e.printStackTrace();
					startService(ackIntent);
				}
			} else if (commandType.equals("RemoveProfile")) {
				String payloadIdentifier = commandParser.getPayloadIdentifier();
				if("com.zywx.mdm7d19061b-8659-4555-81b6-64397f53c417".equals(payloadIdentifier)){
					// 地理位置相机Profile
					RestrictionsHelper
							.saveRestriction("MDMRestrctions_Geo_Camera",
									true, this.getApplicationContext());
					RestrictionsHelper.saveRestriction(
							"MDMRestrctions_Geo_Camera",
							true, this.getApplicationContext());
					deviceManager.setCameraEnabled(RestrictionsHelper.isAllowed("Camera",
							getApplicationContext()));
					deviceManager.setWifiEnabled(RestrictionsHelper.isAllowed("Wifi",
							getApplicationContext()));
					mdmCommand.setRemoveResult(true);
				} else if("com.zywx.mdm85b76bb3-80b7-4653-a277-a25c3a57c78c".equals(payloadIdentifier)){
					// 三星快速接入Profile
					RestrictionsHelper.saveRestriction(
							"MDMRestrctions_Samsung_Camera",
							true, this.getApplicationContext());
					RestrictionsHelper.saveRestriction(
							"MDMRestrctions_Samsung_Camera",
							true, this.getApplicationContext());
					deviceManager.setCameraEnabled(RestrictionsHelper.isAllowed("Camera",
							getApplicationContext()));
					deviceManager.setWifiEnabled(RestrictionsHelper.isAllowed("Wifi",
							getApplicationContext()));
					deviceManager.setUsbDebuggingAllowed(true);
					deviceManager.setUsbStorageAllowed(true);
					deviceManager.setSdCardAllowed(true);
					deviceManager.setTetheringAllowed(true);
					deviceManager.setVpnAllowed(true);
					deviceManager.setMicrophoneAllowed(true);
					deviceManager.setNfcAllowed(true);
					deviceManager.setClipboardAllowed(true);
					deviceManager.setSettingsChangesAllowed(true);
					deviceManager.setFactoryResetAllowed(true);
					deviceManager.setBackupAllowed(true);
					deviceManager.setOtaUpgradeAllowed(true);
					deviceManager.setScreenCaptureAllowed(true);
					deviceManager.setWifiDirectAllowed(true);
					deviceManager.setBluetoothEnabled(true);
					deviceManager.setStatusBarExpansionAllowed(true);
				} else if("com.zywx.mdmd8276560-d870-4488-809e-47ca581d31f2".equals(payloadIdentifier)){
					// 事件触发签到相机Profile
					RestrictionsHelper
							.saveRestriction("MDMRestrctions_Eventtirgger_Camera",
									true, this.getApplicationContext());
					RestrictionsHelper.saveRestriction(
							"MDMRestrctions_Eventtirgger_Camera",
							true, this.getApplicationContext());
					deviceManager.setCameraEnabled(RestrictionsHelper.isAllowed("Camera",
							getApplicationContext()));
					deviceManager.setWifiEnabled(RestrictionsHelper.isAllowed("Wifi",
							getApplicationContext()));
				} else if("com.zywx.mdmfcdafb5e-038d-45eb-8af1-86f994120d94".equals(payloadIdentifier)){
					boolean isSuccess = deviceManager.removeProfileSettings();
					mdmCommand.setRemoveResult(isSuccess);
				} else if("com.zywx.mdm9739801e-6694-46c8-95c4-3c1ebf9c2df2".equals(payloadIdentifier)){
					// 清除所有在该描述文件中配置的Wi-Fi
					HashMap tempHashMap = wifiConfigManager.getManagedNetworks();
					if (tempHashMap != null) {
						Set<Map.Entry<String, String>> allTempHashMap = tempHashMap
								.entrySet();
						for (Map.Entry<String, String> element : allTempHashMap) {
							String currentSsidTemp = element.getKey();
							wifiConfigManager.removeNetwork(currentSsidTemp);
						}
					}
					
					wifiConfigManager.saveSsids(new HashMap());
					mdmCommand.setRemoveResult(true);
				}
				startService(ackIntent);
					
			} else if (commandType.equals("Settings")) {
				NSArray settings = (NSArray) commandParser.getCommand()
						.get("Settings");
				Bundle bundle = new Bundle();
				for(int i=0;i<settings.count();i++){
					NSDictionary setting = (NSDictionary) settings.objectAtIndex(i);
					bundle.putString(setting.get("Item").toString(),setting.get("Enabled").toString());
				}
				String voiceRoaming = bundle.getString("VoiceRoaming");
				if (TextUtils.isEmpty(voiceRoaming)) {
					voiceRoaming = "notset";
				}
				String dataRoaming = bundle.getString("DataRoaming");
				if (TextUtils.isEmpty(dataRoaming)) {
					dataRoaming = "notset";
				}
				if (voiceRoaming.equals("true")) {
					mdmCommand.setVoiceRoaming("true");
				} else if (voiceRoaming.equals("false")) {
					mdmCommand.setVoiceRoaming("false");
				} else {
					mdmCommand.setVoiceRoaming("notset");
				}
				if (dataRoaming.equals("true")) {
					mdmCommand.setDataRoaming("true");
				} else if (dataRoaming.equals("false")) {
					mdmCommand.setDataRoaming("false");
				} else {
					mdmCommand.setDataRoaming("notset");
				}
				startService(ackIntent);
			} else if (commandType.equals("Location")) {
				final Intent locationIntent = new Intent("mdmGetLocation");
				locationIntent.putExtra("mdmLocationType", 0);
				locationIntent.putExtra("commandUUID", commandUUID);
				locationIntent.setClass(this, MDMLocationService.class);
				startService(locationIntent);
			}else if (commandType.equals("GetSyslog")){
				mdmCommand.setSyslog(DeviceManager.getSyslog(this));
				startService(ackIntent);
			}
		}
	}

	public final synchronized void downloadAndInstallApk(String manifestURL,
			String commandUUID) {
		Log.d("mdmFlowerController", "downLoadApkAndInstall");
		// 异步下载应用APK
		Thread thread = new Thread(new ApkDownloadTask(this, commandUUID,
				manifestURL));
		thread.start();
	}

	public final void sendExitBroadcast(String msg) {
		Intent intent = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.exit");
		intent.putExtra("msg", msg);
		sendBroadcast(intent);
	}

	public final boolean readConfigFile() {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis= getApplication().openFileInput("configFileName.txt");
			ois= new ObjectInputStream(fis);
			mdmConfig = (MdmConfig)ois.readObject();
		} catch (Exception e) {
		    LogWriter.logException("readMDMConfigFile Failed, Missing mdmConfigFile", e);
		}finally{
			try {
				if(ois!=null){
					ois.close();
				}							
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
			   if(fis!=null){
				   fis.close();
			    }
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mdmConfig != null;
	}

	public final void onLoginComplete() {
		try {
			long timeInterval = Long.parseLong(locationInterval)* 1000;
			IntervalScheduler.getInstance(this).setLocationInterval(timeInterval);
		} catch (Exception e) {
			LogWriter.logException("onHandleLogin: locationInternal ", e);
		}

		try {
			long timeInterval = Long.parseLong(trafficInterval)* 1000;
			IntervalScheduler.getInstance(this).setTrafficInterval(timeInterval);
		} catch (Exception e) {
			LogWriter.logException("onHandleLogin: trafficInternal ", e);
		}

		IntervalScheduler.getInstance(this).start();

		// 只有spc没有激活，才调用spc激活方法
		if (!deviceManager.isAdminActive())
			deviceManager.activateAdmin();

		// 如果knox已经启用，则需要调用reactive
		if (deviceManager.isAdminActive())
			if (deviceManager.getKnoxManager().isEnabled())
				if (!deviceManager.getKnoxManager().isDeactivated())
					sendTokenReActive();

		final Intent backIntent = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.cbLogin");
		sendBroadcast(backIntent);

		final Intent requestIntent = new Intent(
				"mdmRequstcommand");
		requestIntent.setClass(this, MDMService.class);
		startService(requestIntent);
	}

	public static MdmConfig getMdmConfig(MDMService mdmService) {
		return mdmService.mdmConfig;
	}

	public static DeviceManager getDeviceManager(MDMService mdmService) {
		return mdmService.deviceManager;
	}
}
