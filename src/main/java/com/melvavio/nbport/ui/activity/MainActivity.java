/*
 * Runs the launch splash screen. It waits for a stored privacy agreement, then checks for an app
 * update, starts a network-state service and builds a skip countdown that leads to the home screen
 * or the login screen. The countdown is created in startCountdown but is only started by
 * restartCountdown, which the update-check outcomes call, so the update check decides when the
 * splash begins counting. An accepted update goes through the app market or a direct download,
 * then storage permission, a package-signature check and the unknown-sources grant before it
 * installs. For logged-in users, a server advert can also jump ahead by opening a link or a mini
 * program.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.tools.UpdateJumpManager;
import com.melvavio.nbport.ui.service.NetworkStateService;
import com.melvavio.nbport.ui.view.TimeTextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

import unnamed.AppConstants;
import unnamed.AppNavigator;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.FileDownloader;
import unnamed.HttpClient2;
import unnamed.LaunchHelper;
import unnamed.MiniProgramLauncher;
import unnamed.NetworkUtils2;
import unnamed.PermissionUtils2;
import unnamed.PermissionUtils3;
import unnamed.PrefsStore;
import unnamed.PrivacyDialog;
import unnamed.StatusBarUtils;
import unnamed.TipsDialog;
import unnamed.ToastUtils3;
import unnamed.UpdateChecker;

public class MainActivity extends BaseActivity2 {

	/**
	 * Download URL from the update response's "path". downloadWithPermission reads it again after
	 * a permission grant, so it must stay set between those calls.
	 */
	public String downloadPath;
	/**
	 * Shared by the countdown, the ad click handler, restartCountdown and onDestroy. It stays null
	 * until startCountdown runs, which is why those callers check it.
	 */
	public CountDownTimer skipTimer;
	public String apkFileName;
	public FileDownloader downloader;
	public View bgView;
	public TimeTextView countdownView;
	public ImageView adImage;
	public TextView adText;
	/**
	 * Launch intent extras, refreshed in checkUpdate and onResume. They are forwarded to the login
	 * screen, or replaced by the ad's "mainUrl" bundle.
	 */
	public Bundle extras;
	public final int splashDelayMs = 5000;
	public static boolean isAppReady;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.fromBackground = false;
		MyApplication.mainStarted = true;
		setContentLayout(R.layout.main);
		StatusBarUtils.setTranslucent(this);
		StatusBarUtils.setLightMode(this);
		bgView = findViewById(R.id.view_bg);
		adImage = findViewById(R.id.image_ad);
		adText = findViewById(R.id.tv_ad);
		downloader = new FileDownloader(this);
		countdownView = findViewById(R.id.countdown);
		// Until the agreement is saved, the update check, the network service and the countdown do
		// not run; they start only from the agree button.
		if (!PermissionUtils3.isPrivacyAgreed(context)) {
			final PrivacyDialog privacyDialog = new PrivacyDialog(this);
			privacyDialog.setOnDisagreeClickListener(v -> onExitClicked(v));
			privacyDialog.setOnAgreeClickListener(v -> onPrivacyAgreed(privacyDialog, v));
			privacyDialog.setCanceledOnTouchOutside(false);
			privacyDialog.show();
		} else {
			if(PrefsStore.isUserLogin(this)){
				loadAd();
			}
			startCountdown();
		}
		
	}	
	
	private void onExitClicked(View v) {
		finish();
	}
	
	private void onPrivacyAgreed(PrivacyDialog dialog,View v) {
		// If saving fails, the dialog stays open so the user can press agree again.
		if (!PermissionUtils3.savePrivacyAgreed(context)) {
			ToastUtils3.show(context, "隐私同意状态保存失败，请重试");
			return;
		}
		NetworkUtils2.init(MyApplication.getInstance());
		dialog.dismiss();
		startCountdown();
	}
	
	public final void startCountdown(){
		checkUpdate();
		startNetworkService();
		// The extra 200 ms makes the first tick see about 5200 ms left, so the label shows 5 and
		// then counts 4, 3, 2, 1 over the 5000 ms delay.
		skipTimer = new CountDownTimer(splashDelayMs+200, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 4850 ms left shows as 4.
				countdownView.setText("跳过（" + millisUntilFinished / 1000 + "S" +"）");
				// The listener is bound again on each tick, which makes the label clickable once
				// counting begins. A click cancels the timer and clears the listener so navigation
				// happens only once.
				countdownView.setOnClickListener(v -> {
					skipTimer.cancel();
					countdownView.setOnClickListener(null);
					setupPushOrLogin();
				});
			}
	
			@Override
			public void onFinish() {
				setupPushOrLogin();
				countdownView.setOnClickListener(null);
			}
		};
		
		
	}
	
	public final void startNetworkService() {
		NetworkUtils2.init(MyApplication.getInstance());
		Intent intent = new Intent(MainActivity.this, NetworkStateService.class);
		startService(intent);
	}
	
	public final void loadAd(){
		// The endpoint is built from two string resources; this is called only when a user is
		// logged in.
		String qUrl = getString(R.string.new_api_base_url)+getString(R.string.new_ad);
		HttpClient2.request(qUrl, context, true, new HttpClient2.HttpCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Only code "0000" with a non-null "result" fills the ad. Any other reply, or a
				// failure, leaves the ad views empty.
				if("0000".equals(jsonObject.getString("code"))){
					JSONObject jsonObject2 = jsonObject.getJSONObject("result");
					if (null != jsonObject2) {
						// View updates are posted to the UI thread because this code runs inside
						// the HTTP callback.
						runOnUiThread(() -> {
							adText.setText(jsonObject2.getString("filler6"));
							Glide.with(context)
							.load(jsonObject2.getString("filler1"))
							.into(adImage);

							adText.setOnClickListener(v -> {
								// "filler2" picks the action: "0" opens a mini program for the
								// "filler4" value, and "1" navigates in-app to the "filler5" URL.
								// Any other value makes the click do nothing.
								if("0".equals(jsonObject2.getString("filler2"))){
									String adnumString = jsonObject2.getString("filler4");
									reportAccount(adnumString);
									
								}else if("1".equals(jsonObject2.getString("filler2"))){
									extras = new Bundle();
									extras.putString("mainUrl",jsonObject2.getString("filler5"));
									// Stopping the timer and removing its skip listener keeps
									// onFinish or a skip click from navigating a second time.
									if(null!=skipTimer){
										skipTimer.cancel();
									}
									if(null!=countdownView){
										countdownView.setOnClickListener(null);
									}
									AppNavigator.chooseIndex(context, extras);								
								}
							});
						});
					}
				}
				
			}

			@Override
			public void onFailure(Exception e) {

				
			}
		});
	}
	
	public void setupPushOrLogin(){
		// Logged-in users go to the home screen. If the session also has a mobile value, they get
		// a push alias of that value and a single tag from resources. Everyone else goes to login
		// with the current extras.
		if(PrefsStore.isUserLogin(this)){
			AppNavigator.chooseIndexDefault(this);
			if(userSession.getUserInfo().get("mobile")!=null){
				JPushInterface.setAlias(this,100,userSession.getUserInfo().get("mobile").toString());
				Set<String> tagSet=new HashSet<String>();
				tagSet.add(getResources().getString(R.string.jpush_tag));
				JPushInterface.setTags(this,99,tagSet);
			}
		}else{
			openActivity(LoginActivity.class,extras, true);
		}
	}
	
	public final void checkUpdate(){
		// Read before the check so that later navigation forwards whatever the launch intent
		// carried.
		extras = getIntent().getExtras();
		// While an update is already in progress, no check is made, so no callback calls
		// restartCountdown.
		if (!MyApplication.getInstance().isUpdating()) {
			UpdateChecker.check(context,
					new UpdateChecker.Callback() {

						@Override
						public void onSuccess(String response) {
							handleResponse(response);
						}

						@Override
						public void onFailure(Exception e) {
							showNetworkError();
						}
					});
		}
		LaunchHelper.getInstance().handle(this,0);
	}
		
	public final void showNetworkError() {
		// Clears the updating flag so a later check can run, then lets the splash continue.
		MyApplication.getInstance().setUpdating(false);
				showMessage("您的网络不给力");
				restartCountdown();
	}
	
	@Override
	public void onStateChanged(int state) {
    }

	@Override
	public void onErrorResponse(int reqType, int code, String message) {
    }

	@Override
	public void onSessionExpired() {
    }

	@Override
	public boolean onInterceptResult(int reqType, int code,
	            String message) {
			// Shows the server message and returns false.
			showMessage(message);
	        return false;
    }
	
	@Override
	public void onServerResponse(int reqType, int code,
	            String response) {
    }
    
    @Override
    public void onClick(View v) {
    	
    }
    
    @Override
    public void onResume() {
        super.onResume();
        extras = getIntent().getExtras();
    }
    
    @Override
	public void onStop() {
		super.onStop();
	}
    
    public final void handleResponse(String result){
		try {
			org.json.JSONObject data = new org.json.JSONObject(result);
			// "2002" offers an update and leaves the countdown stopped. Any other code clears the
			// updating flag and resumes the countdown. It shows "returnMessage" for "9999",
			// nothing for "2003", and a network message otherwise. Unparseable JSON also resumes
			// the countdown.
			if ("2002".equals(data.getString("returnCode"))) {
				showUpdateDialog(data.getJSONObject("returnData"));
			} else {
                MyApplication.getInstance().setUpdating(false);
                if ("9999".equals(data.getString("returnCode"))) {
                    showMessage(data.getString("returnMessage"));
                } else if (!"2003".equals(data.getString("returnCode"))) {
                    showMessage("您的网络不给力");
                }
                restartCountdown();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			restartCountdown();
		}
	}
    
    public final void showUpdateDialog(org.json.JSONObject info) throws JSONException {
		downloadPath=info.getString("path");
		// Only "Y" makes the update compulsory; in that case the dialog gets no cancel label.
		boolean compelFlag = "Y".equals(info.getString("compelFlag"));
		// A one-element array lets the cancel lambda refer to the dialog that is still being
		// constructed.
		final TipsDialog[] updateDialog = new TipsDialog[1];
		updateDialog[0] = new TipsDialog(context, info.getString("tip"), "", info.getString("detail"),
				compelFlag ? null : "取消", "立即更新", v -> onUpdateDialogDismiss(updateDialog, v), v -> onUpdateNow(v));
		//bgView为蒙层布局
		bgView.setVisibility(View.VISIBLE);
		updateDialog[0].show();
	}

	/**
	 * Cancelling the offer hides the mask and resumes the splash countdown.
	 */
	private void onUpdateDialogDismiss(TipsDialog[] updateDialog, View v) {
        if (null != updateDialog[0]) {
            updateDialog[0].dismiss();
        }
        bgView.setVisibility(View.GONE);
        restartCountdown();
    }

	/**
	 * Cancelling before starting resets the timer to its full 5200 ms. If no timer exists yet,
	 * nothing happens.
	 */
	public final void restartCountdown() {
		if (null != skipTimer) {
            skipTimer.cancel();
            skipTimer.start();
        }
	}
	
	private void onUpdateNow(View v) {
		// downloadWithPermission is passed to UpdateJumpManager as a callback alongside the market
		// attempt.
		UpdateJumpManager.openAppMarket(MainActivity.this,getPackageName(), () -> downloadWithPermission());
		bgView.setVisibility(View.GONE);
	}
	
	public final void downloadWithPermission() {
		// Without storage permission, this asks with request code 10001.
		// onRequestPermissionsResult comes back here on a grant, so the download starts only once
		// permission is held.
		if (!PermissionUtils2.hasPermissions(this, PermissionUtils2.STORAGE_PERMISSIONS)) {
			PermissionUtils2.requestPermissions(this, PermissionUtils2.STORAGE_PERMISSIONS, 10001);
		} else {
			// Setting the updating flag before the download makes checkUpdate skip its check.
			// Download or verification failures clear the flag again.
			MyApplication.getInstance().setUpdating(true);
			// 下载最新版本
			downloadUpdate(downloadPath, DateUtils2.getFileName(downloadPath));
		}
	}
    
    public final void downloadUpdate(String path, String fileName) {
		// Stored so installApk can rebuild the path under AppConstants.cacheDir after the
		// asynchronous callback.
		apkFileName = fileName;
    	downloader.download(path, fileName, new FileDownloader.Callback() {

    		// 下载失败
	        @Override
			public void onFailure(Exception e) {
				MyApplication.getInstance().setUpdating(false);
	        	MainActivity.this.showMessage("下载失败，请稍后重试");
			}

	        // 下载成功
	        @Override
			public void onSuccess(String url, String file) {
	        	MainActivity.this.installApk();
			}
    	});
    }
    
    
    public final void installApk() {
        // Only an archive with this app's package name and the installed signer set gets
        // installed. Otherwise the flag is cleared and the download is reported as failed.
        if (!isOwnPackageArchive(AppConstants.cacheDir + apkFileName)) {
            MyApplication.getInstance().setUpdating(false);
            showMessage("下载失败，请稍后重试");
            return;
        }
        // From Android 8.0 the app must hold the install-unknown-apps grant. Without it the user
        // is sent to settings, and onActivityResult retries the install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
            	DateUtils2.installApk(AppConstants.cacheDir + apkFileName, context);
            } else {
                //请求安装未知应用来源的权限
                openUnknownSourcesSettings();
            }
        } else {
        	DateUtils2.installApk(AppConstants.cacheDir + apkFileName, context);
        }
    }
    
	private boolean isOwnPackageArchive(String apkPath) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			// An unreadable file, a different package name or an archive without signatures is
			// rejected before any signers are compared.
			if (archive == null || !getPackageName().equals(archive.packageName)
					|| archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Sets make the comparison ignore order and duplicates, so the archive must carry
			// exactly the installed signers, no more and no fewer.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final void openUnknownSourcesSettings() {
	        Uri packageUri = Uri.parse("package:" + getPackageName());//包名
	        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
	        startActivityForResult(intent, 10002);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK. installApk then runs again and re-checks both the archive and the
		// install grant.
		if (-1 == resultCode && 10002 == requestCode) {
			installApk();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		// The first press shows a hint and posts message 0 to the base-class handler after 3000
		// ms. A second press exits through exitManager.
		backPressCount++;
		if (backPressCount == 1) {
			showToast("再按一次返回退出");
			handler.sendEmptyMessageDelayed(0, 3000);
		} else if (backPressCount == 2) {
			exitManager.exit(this, handler);
		}

	}

    @Override
	public void initViews() {
		findViewById(R.id.tx1).setOnClickListener(this);
		findViewById(R.id.textView1).setOnClickListener(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
		if (downloader != null) {
			downloader.cancel();
		}
		View view = findViewById(R.id.mainRL);
		if (null != view) {
			view.setBackgroundResource(0);
		}
		// Resets the stored auth-request flag each time this screen is destroyed.
		PrefsStore.setHasRequestAuth(this, false);
		if(null!=skipTimer){
			skipTimer.cancel();
		}
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 10001) {
			// Only the first grant result is checked. A grant restarts downloadWithPermission; a
			// denial shows a toast and no download happens.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				downloadWithPermission();
			} else {
				Toast.makeText(this, "存储权限获取失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public final void reportAccount(String mainUrll){
		MiniProgramLauncher.launch(context, mainUrll, "", "account");
	}

}
