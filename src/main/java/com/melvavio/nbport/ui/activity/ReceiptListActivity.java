/*
 * Shows a paged list of receipts loaded from the server and opens a detail screen for a tapped
 * row. The navigation button takes one AMap location fix, posts it to get a navigation page URL,
 * and opens that URL in a browser activity. When the URL carries a source parameter, it also
 * starts a background location service. Paging is driven by onRefresh, onLoadMore and onResume,
 * which set loadMode and pageIndex before each request; onServerResponse reads loadMode to either
 * replace or extend the list. A bound TrafficService ticks a listener that measures received
 * kilobytes since a baseline and uploads each positive difference.
 */
package com.melvavio.nbport.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ReceiptModel;
import com.melvavio.nbport.tools.ContinueLocationService;
import com.melvavio.nbport.ui.service.TrafficService;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.LoadingDialog;
import unnamed.TrafficUtil;
import unnamed.StringUtils2;
import unnamed.NetworkUtils2;
import unnamed.PermissionManager;
import unnamed.DateUtils2;
import unnamed.ReceiptAdapter;
import unnamed.ToastUtils3;
import unnamed.AppConstants;
import unnamed.PermissionUtils3;
import unnamed.VolleyRequester;
import unnamed.PrefsStore;
import unnamed.CipherUtils;
import unnamed.Logger6;
import unnamed.BaseActivity2;

public class ReceiptListActivity extends BaseActivity2 implements XListView.XListViewListener {

    public XListView receiptListView;
    /**
     * Ten rows are requested per page; pageIndex is zero-based, is reset to 0 on refresh, and is
     * incremented on load more, so after two load-mores it is 2.
     */
    public int pageSize = 10;
    public int pageIndex = 0;
    /**
     * Holds "refresh" or "loadMore". Before any request it is null, and a response then only
     * rebuilds the adapter without touching receipts.
     */
    public String loadMode;
    /**
     * Replaced on refresh and extended on load more; item clicks index into it.
     */
    public List<ReceiptModel> receipts = new ArrayList<>();
    public Double latitude;
    public Double longitude;
    /**
     * True from the moment navigation info is requested until stopLocating runs. While it is set,
     * a button tap starts no new location run, and further location callbacks send no second
     * request.
     */
    public boolean locating = false;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public LoadingDialog loadingDialog;
    /**
     * Refers to the activity from inside anonymous callbacks, where this means the callback
     * object.
     */
    public Activity activity = this;
    /**
     * The source query parameter of the last navigation URL; it decides whether the background
     * location service is started.
     */
    public String source = "";
    /**
     * Set from the launching intent, then overridden by manifest meta-data when present; if true,
     * initViews clicks the navigation button itself.
     */
    public boolean openNavi = false;
    public ImageButton naviButton;

    public TrafficService trafficService;

    /**
     * Null until the first tick; each upload moves it to the reading just measured.
     */
    public Long flowBaseline;

    /**
     * Once the service is bound, the listener is registered, so traffic ticks start arriving only
     * after binding completes.
     */
    public ServiceConnection trafficConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            trafficService = ((TrafficService.LocalBinder) service).getService();
            trafficService.setListener(trafficFlowListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * The first tick only records a baseline. Later ticks upload the difference: with a baseline
     * of 1200 and a reading of 1250, "50KB" is sent and the baseline becomes 1250.
     */
    public TrafficService.TrafficListener trafficFlowListener = new TrafficService.TrafficListener() {
        @Override
        public void onTick() {
            long rxKb = TrafficUtil.getAppRxKb(context);
            if (flowBaseline == null) {
                flowBaseline = rxKb;
            } else {
                long flowUsed = rxKb - flowBaseline;
                Log.i("流量消耗：", flowUsed + "KB");

                // A zero or negative difference returns without moving the baseline, so after a
                // reading drops below it nothing is sent until readings climb past the old
                // baseline.
                if (flowUsed <= 0) {
                    return;
                }

                // The baseline advances before the request is sent, so kilobytes from a failed
                // upload are not counted again on the next tick.
                flowBaseline = rxKb;

                try {
                    JSONObject reqBody = new JSONObject();
                    JSONObject navigationReq = new JSONObject();
                    navigationReq.put("flow", flowUsed + "KB");
                    reqBody.put("navigationReq", navigationReq);

                    String URL = getString(R.string.clpBaseUrl) + "preEntry/ediNavigationFlowInfo";
                    new VolleyRequester(ReceiptListActivity.this.context,
                            1,
                            reqBody,
                            URL,
                            session.getToken(),
                            new VolleyRequester.ResponseCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.i("流量上传结果：", response);
                                }

                                @Override
                                public void onError(String error) {
                                    Log.i("流量上传结果：", error);
                                }
                            });
                } catch (Exception e) {
                    ReceiptListActivity.this.showToast(e.getMessage());
                    stopLocating();
                }
            }

        }
    };

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int what, int code, String result) {
        return false;
    }

    @Override
    public void onErrorResponse(int what, int code, String result) {
    }

    /**
     * A response is a success when errorNo is "000000". finishListLoading runs on every branch,
     * including a JSON parse failure, so the pull indicators never stay spinning.
     */
    @Override
    public void onServerResponse(int what, int code, String result) {

        try {

            JSONObject resultObj = new JSONObject(result);
            String errorNo = resultObj.getString("errorNo");
            if ("000000".equals(errorNo)) {
                finishListLoading();

                // The data field is itself a JSON string; the row array sits at liftOrderList.data
                // inside it.
                JSONObject dataObj = new JSONObject(resultObj.getString("data"));
                String data = dataObj.getJSONObject("liftOrderList").getString("data");

                if ("refresh".equals(loadMode)) {
                    // Refresh replaces the whole list and load more appends the new page. The
                    // adapter is then rebuilt over the full list either way.
                    receipts = JSON.parseArray(data, ReceiptModel.class);
                } else if ("loadMore".equals(loadMode)) {
                    receipts.addAll(JSON.parseArray(data, ReceiptModel.class));
                }

                receiptListView.setAdapter(new ReceiptAdapter(ReceiptListActivity.this, receipts));

            } else {
                finishListLoading();
                // On a server error the message is shown and the current list is left as it was.
                showMessage(resultObj.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishListLoading();
        }
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void initViews() {
        setTitleBar("行车指南列表", true);
        receiptListView = findViewById(R.id.receiptListview);
        receiptListView.setXListViewListener(this);
        // 设置刷新
        receiptListView.setPullRefreshEnable(true);
        // 设置加载更多
        receiptListView.setPullLoadEnable(true);
        receiptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                extras = new Bundle();
                // The list position is offset by one to reach the receipts index, so position 1
                // reads the first receipt.
                extras.putString("id", receipts.get(position - 1).getId());
                extras.putString("truckNo", receipts.get(position - 1).getTruckNo());
                extras.putString("license", receipts.get(position - 1).getTruckLicense());

                openActivity(ReceiptActivity.class, extras, false);

            }
        });


        naviButton = findViewById(R.id.ib_navi);
        naviButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow stops silently if the permission check fails, and stops with a toast if
                // the AMap privacy setup fails.
                if (!PermissionUtils3.checkPermissions(ReceiptListActivity.this)) {
                    return;
                }

                if (!NetworkUtils2.initAMapPrivacy(ReceiptListActivity.this)) {
                    showToast("高德定位隐私配置初始化失败");
                    return;
                }

                // The dialog is created on first use and reused on later taps.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(ReceiptListActivity.this.context);
                }
                loadingDialog.showLoading();

                showToast("请稍等，正在定位...");

                try {
                    // While a request is already in flight, a tap shows the dialog and toast but
                    // starts no new location run.
                    if (!locating) {

                        // The client is created once and kept until onDestroy; its option and
                        // listener are set again on every tap.
                        if (locationClient == null) {
                            locationClient = new AMapLocationClient(ReceiptListActivity.this.context);
                        }

                        //设置定位参数
                        locationClient.setLocationOption(createLocationOption());

                        // 设置定位监听
                        locationClient.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation location) {
                                // A non-zero AMap error code dismisses the dialog and leaves
                                // locating false, so the next tap can retry.
                                if (location.getErrorCode() != 0) {
                                    loadingDialog.dismissLoading();
                                    showToast("定位失败！");
                                    return;
                                }
                                longitude = location.getLongitude();
                                latitude = location.getLatitude();
                                // Only the first successful fix of a run triggers the request,
                                // because requestNavigationInfo sets locating straight away.
                                if (!locating) {
                                    requestNavigationInfo();
                                }
                            }
                        });

                        locationClient.startLocation();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("定位初始化失败！");
                    loadingDialog.dismissLoading();
                }
            }
        });

        // Runs after both listeners are attached, so an openNavi launch follows exactly the same
        // path as a user tap.
        if (openNavi) {
            naviButton.callOnClick();
        }
    }

    @Override
    public void onRefresh() {
        loadMode = "refresh";
        pageIndex = 0;
        // A pull-down always goes back to the first page.
        ApiRequests.selectEnterOrderLift(context, pageIndex, pageSize, null, handler, session.getToken());
    }

    @Override
    public void onLoadMore() {
        loadMode = "loadMore";
        pageIndex++;
        // The next page index is sent; the response is appended because loadMode is now
        // "loadMore".
        ApiRequests.selectEnterOrderLift(context, pageIndex, pageSize, null, handler, session.getToken());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is reloaded every time the screen returns to the foreground, for example
        // after coming back from the receipt detail screen.
        loadMode = "refresh";
        pageIndex = 0;
        ApiRequests.selectEnterOrderLift(context, pageIndex, pageSize, null, handler, session.getToken());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stops both the refresh and load-more indicators whichever one was active, and stamps the
     * refresh time.
     */
    public final void finishListLoading() {
        receiptListView.stopRefresh();
        receiptListView.stopLoadMore();
        receiptListView.setRefreshTime("刚刚");
    }

    /**
     * 默认的定位参数
     */
    public final AMapLocationClientOption createLocationOption() {
        // Builds a fresh option for each tap: a single high-accuracy, GPS-first fix with a
        // 30-second network timeout, no address lookup and no cached result. setLocationProtocol
        // is a static call, so it sets the protocol for every AMap client in the process, not just
        // this option.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置优先返回GPS定位结果
        option.setGpsFirst(true);
        // 设置网络请求超时时间
        option.setHttpTimeOut(30000);
        // 设置是否返回地址信息
        option.setNeedAddress(false);
        // 设置是否单次定位
        option.setOnceLocation(true);
        // 设置是否等待设备wifi刷新
        option.setOnceLocationLatest(true);
        // 设置网络请求协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        // 设置是否使用传感器
        option.setSensorEnable(false);

        option.setWifiScan(true);

        //关闭缓存机制
        option.setLocationCacheEnable(false);

        //设置语言
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        // A new object is returned on each call, so changes here take effect on the next button
        // tap.
        return option;
    }

    public void requestNavigationInfo() {
        // The flag is set before the request is built so that a second location callback cannot
        // send a duplicate request.
        locating = true;
        try {
            JSONObject reqBody = new JSONObject();
            JSONObject navigationReq = new JSONObject();
            // Coordinates are sent as strings under the keys latitude and longtitude inside
            // navigationReq.
            navigationReq.put("latitude", String.valueOf(latitude));
            navigationReq.put("longtitude", String.valueOf(longitude));
            reqBody.put("navigationReq", navigationReq);

            String URL = getString(R.string.clpBaseUrl) + "preEntry/getEdiNavigationInfo";

            new VolleyRequester(ReceiptListActivity.this.context,
                    1,
                    reqBody,
                    URL,
                    session.getToken(),
                    new VolleyRequester.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Logger6.debug("test", "response:" + response);
                            // The dialog is dismissed as soon as any response arrives, before it
                            // is parsed.
                            loadingDialog.dismissLoading();

                            if (AppConstants.debugMode) {
                                response = CipherUtils.decrypt(response);
                            }

                            try {
                                JSONObject resultObj = new JSONObject(response);
                                String errorCode = DateUtils2.getString(DateUtils2.toMap(resultObj), "errorNo");
                                // These two error codes end the run without a message and without
                                // opening the page.
                                if ("W10001".equals(errorCode) || "C10007".equals(errorCode)) {
                                    stopLocating();
                                    return;
                                }
                                String errorNo = resultObj.getString("errorNo");
                                if ("000000".equals(errorNo)) {
                                    String data = resultObj.getString("data");
                                    JSONObject object = new JSONObject(data);
                                    // The page URL is nested at data.url inside the JSON string
                                    // held in data.
                                    String url = object.getJSONObject("data").getString("url");

                                    Uri uri = Uri.parse(url);
                                    source = uri.getQueryParameter("source");

                                    if (StringUtils2.isNotEmpty(source)) {

                                        String truckNo = PrefsStore.getTruckNo(ReceiptListActivity.this.context);
                                        String truckLicense = PrefsStore.getTruckLicense(ReceiptListActivity.this.context);

                                        Intent serviceIntent = new Intent(activity,
                                                ContinueLocationService.class);
                                        serviceIntent.putExtra("clientId", truckNo);
                                        serviceIntent.putExtra("truckLicense", truckLicense);
                                        serviceIntent.putExtra("source", source);
                                        serviceIntent.putExtra("XinTongFlag", true);

                                        // The location service is started only when the permission
                                        // manager grants background permissions; a foreground
                                        // service is used on Android 8 and later. The browser
                                        // opens either way.
                                        if (PermissionManager.getInstance().requestPermissions(activity, "【港内导航】", "normal", PermissionManager.getInstance().getBackgroundPermissions())) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                startForegroundService(serviceIntent);
                                            } else {
                                                startService(serviceIntent);
                                            }
                                        }
                                    }

                                    extras = new Bundle();
                                    extras.putString("h5Url", url);
                                    extras.putString("title", "浙港e导航");
                                    // Request code 101 ties this launch to onActivityResult, which
                                    // clears locating when the browser returns; until then, taps
                                    // start no new run.
                                    openActivityForResult(BrowserWithX5Activity.class, extras, 101, false);
                                } else {
                                    ToastUtils3.show(ReceiptListActivity.this, resultObj.getString("errorMsg"));
                                    stopLocating();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                stopLocating();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // A network failure dismisses the dialog, shows the error and clears
                            // locating so the user can retry.
                            loadingDialog.dismissLoading();
                            showToast(error);
                            stopLocating();

                        }
                    });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
            showToast(e.getMessage());
            stopLocating();
        }
    }

    /**
     * Stops the client if it was ever created and clears the flag, letting the next tap start a
     * new location run.
     */
    public void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        locating = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used to open the navigation browser page.
        if (requestCode == 101) {
            stopLocating();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent extras are kept as extras, and openNavi is read from them first.
        Bundle bundle = getIntent().getExtras();
        extras = bundle;

        if (bundle != null) {
            openNavi = bundle.getBoolean("openNavi", false);
        }

        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(this.getComponentName(),
                    PackageManager.GET_META_DATA);

            Bundle metaData = activityInfo.metaData;
            // Manifest meta-data on this activity, when it has an openNavi key, overrides the
            // value from the intent.
            if ( metaData != null && metaData.containsKey("openNavi")) {
                openNavi = activityInfo.metaData.getBoolean("openNavi");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setContentLayout(R.layout.activity_listview_receipt);

        Intent service = new Intent(this, TrafficService.class);
        // Binding with BIND_AUTO_CREATE creates the traffic service if needed; the matching unbind
        // is in onDestroy.
        bindService(service, trafficConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding and clearing the reference stop traffic ticks from reaching this activity.
        unbindService(trafficConnection);
        trafficService = null;

        if (locationClient != null) {
            // Releases the AMap client and clears the reference.
            locationClient.onDestroy();
            locationClient = null;
        }
    }

}
