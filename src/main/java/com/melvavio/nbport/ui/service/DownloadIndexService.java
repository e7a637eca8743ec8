/*
 * Starts one background check-flag login request when the service is created, passing a value
 * signed by SignUtils from the app id, key and current time. The request is handed stopHandler,
 * and any message that handler receives stops the service through the application's service
 * intent.
 */
package com.melvavio.nbport.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;

import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.PrefsStore;
import unnamed.SignUtils;

/**
 * Sends a signed check-flag login request when created and stops the service once the request reports back.
 */
public class DownloadIndexService extends Service {

    public enum MyDownloadRequest {
        STARTPAGE;
    }

    private String pendingToken = "";

    private final static MyDownloadRequest[] STARTUP_REQUESTS = {
            MyDownloadRequest.STARTPAGE
    };

    /**
     * The no-argument Handler constructor runs during service construction, so the handler is tied
     * to the main thread's looper and handleMessage runs there. The message content is not
     * inspected.
     */
    private Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                stopService(MyApplication.getInstance().getServiceIntent());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        CheckFlagTask task = new CheckFlagTask();
        task.execute(STARTUP_REQUESTS[0]);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public class CheckFlagTask extends AsyncTask<MyDownloadRequest, Integer, Integer> {

        @Override
        protected Integer doInBackground(MyDownloadRequest... params) {

            long time = System.currentTimeMillis();
            String enc = AppConstants.appId + ":" + AppConstants.appKey + ":" + time;
            // The signature covers appId:appKey:time. The same timestamp is then appended after a
            // semicolon, giving a value of the form signature;time.
            enc = SignUtils.sign(enc);

            String basePath = getResources().getString(R.string.baseurl_appIn);

            String path = basePath + "login/";
            enc = enc + ";" + time;
            ApiRequests.loginAppCan(getApplicationContext(),
                    PrefsStore.getLoginName(MyApplication.getInstance()), "portalSuc", "checkFlag",
                    "", AppConstants.appId, enc, getResources().getString(R.string.domain),
                    path, PrefsStore.getLoginName(MyApplication.getInstance()), stopHandler, MyApplication.getInstance().getSessionData());

            return null;
        }
    }

}
