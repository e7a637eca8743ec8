/*
 * Drives the in-navigation voice assistant. On start it fetches a recommendation panel over HTTP,
 * fetches it again whenever navigation data changes, and publishes the parsed panel into the
 * shared AsrModel live data. It also watches the voice status live data: a REJECT status schedules
 * a delayed task that turns the status into RELISTEN, and any other status cancels that task.
 * Outside requests arrive through handleApi, which maps numeric request types to listener
 * registration, cancellation and model updates, and returns null for every type.
 */
package com.baidu.navisdk.pronavi.logic.service.asr;

import com.baidu.navisdk.api.common.data.GeoPoint;
import com.baidu.navisdk.api.location.LocationProvider;
import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.asr.AsrController;
import com.baidu.navisdk.asr.listener.AsrStateListener;
import com.baidu.navisdk.comapi.tts.TTSModeHelper;
import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.framework.FrameworkDispatcher;
import com.baidu.navisdk.framework.lifecycle.observer.DataObserver;
import com.baidu.navisdk.model.asr.RGAsrModel;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.module.routeresultbase.view.support.module.msg.bean.RecommendPanelBean;
import com.baidu.navisdk.pronavi.data.model.AsrModel;
import com.baidu.navisdk.pronavi.data.model.NaviDataSource;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;
import com.baidu.navisdk.ui.routeguide.asr.AsrManager;
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceStatus;
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceStatusType;
import com.baidu.navisdk.util.common.DeviceInfo;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.http.UrlProvider;
import com.baidu.navisdk.util.http.center.HttpCenter;
import com.baidu.navisdk.util.http.center.HttpParam;
import com.baidu.navisdk.util.http.center.HttpParamUtil;
import com.baidu.navisdk.util.http.center.HttpResponseHandler;
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;
import com.baidu.navisdk.util.worker.lite.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 语音服务逻辑类
 */
public final class RGAsrService<C extends LogicContext> extends RGBaseLogicService<C> {
    // 拒识状态保持多久后切换为重新收听，毫秒
    private static final int TIMEOUT = 3000;

    /**
     * Shared model whose live data carries the voice status, the panel results and the RGAsrModel;
     * other services see every value written here.
     */
    private final AsrModel routeData;
    private final NaviDataSource naviDataSource;
    /**
     * One reusable task instance, so the postDelayed and cancel calls in onStart always refer to
     * the same pending job.
     */
    private final LiteWorkerTask workerCenter;

    public RGAsrService(C context) {
        super(context);
        this.routeData = context.getModel(AsrModel.class);
        this.naviDataSource = context.getModel(NaviDataSource.class);
        this.workerCenter = new LiteWorkerTask("BNWorkerCenter") {
            @Override
            public void run() {
                // The status is checked again when the delay expires, so only a status that is
                // still REJECT is replaced with RELISTEN.
                VoiceStatus voiceStatus = routeData.getAsrViewModelLiveData().getValue();
                if (voiceStatus != null && voiceStatus.getStatusType() == VoiceStatusType.REJECT) {
                    routeData.getAsrViewModelLiveData().setValue(
                            new VoiceStatus(VoiceStatusType.RELISTEN));
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches once immediately, because the data-change source below only triggers a fetch on
        // later changes.
        requestRecommendPanel();
        // Each navigation data change starts a new HTTP request. The results live data is updated
        // later by onSuccess, not inside this callback.
        this.routeData.getAsrResultsLiveData().addSource(naviDataSource.getDataChangeLiveData(), dataChange -> {
            requestRecommendPanel();
        });
        this.routeData.getAsrViewModelLiveData().addObserver(new DataObserver<VoiceStatus>() {
            @Override
            public void onChanged(VoiceStatus voiceStatus) {
                if (voiceStatus != null && voiceStatus.getStatusType() == VoiceStatusType.REJECT) {
                    // Waits TIMEOUT (3000 ms) through COMPANION before the worker may switch
                    // REJECT to RELISTEN.
                    TaskScheduler.postDelayed(workerCenter, (long) COMPANION.getTimeout());
                } else {
                    // A null or non-REJECT status cancels any pending switch, so a newer status is
                    // not overwritten by a stale timer.
                    TaskScheduler.cancel(workerCenter);
                }
            }
        });
    }

    @Override
    public ApiResult handleApi(ApiRequest api) {
        // Unknown request types match no case and do nothing. The result is null in every case.
        switch (api.getType()) {
            case 1:
                // Registers the empty asrListener and then dispatches a framework event.
                AsrController.getInstance().setRGAsrListener(asrListener);
                FrameworkDispatcher.getInstance().dispatch(Integer.valueOf(15), 16);
                break;
            case 2:
                AsrManager.getInstance().cancel();
                break;
            case 3:
                // The "paramA" value must be an RGAsrModel; any other type throws
                // ClassCastException at this cast.
                RGAsrModel model = (RGAsrModel) api.get("paramA");
                routeData.getAsrModelLiveData().setValue(model);
                break;
            case 4:
                AsrController.getInstance().removeRGAsrListener();
                break;
            case 5:
                // "paramA" defaults to TRUE when absent and is unboxed here. It is passed as the
                // TTS flag to cancelByType with type 8.
                boolean isTts = (Boolean) api.get("paramA", Boolean.TRUE);
                AsrManager.getInstance().cancelByType(8, isTts);
                break;
        }
        return null;
    }

    /**
     * The endpoint comes from UrlProvider under the "xdRecommendPanel" key. A failure is only
     * logged and leaves the current results unchanged.
     */
    private final void requestRecommendPanel() {
        String url = UrlProvider.getInstance().getUrl("xdRecommendPanel");
        HttpCenter.getInstance().request(url,
                buildCommonParams(),
                new HttpResponseHandler() {
                    @Override
                    public void onFailure(int code, String string, Throwable error) {
                        if (LogModule.PRO_NAV.isErrorEnabled()) {
                            LogModule.PRO_NAV.e(RGAsrService.this.getLogTag(), "onFailure, string = " + string + " cose = " + code);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String string) {
                        if (LogModule.PRO_NAV.isErrorEnabled()) {
                            LogModule.PRO_NAV.e(RGAsrService.this.getLogTag(), "onSuccess, string = " + string);
                        }
                        RecommendPanelBean data = RecommendPanelBean.parse(string);
                        // If parsing yields null, the previous panel data stays in place.
                        if (data != null) {
                            routeData.getAsrResultsLiveData().setValue(data.panelData);
                        }
                    }
                }, null);
    }

    /**
     * Collects the request parameters in a list and converts them to a map. If encoding throws,
     * the parameters added before the failure are still returned. Java guarantees that UTF-8 is
     * supported, so in practice every parameter is present.
     */
    private HashMap<String, String> buildCommonParams() {
        List<HttpParam> content = new ArrayList<HttpParam>();
        try {
            // cuid
            content.add(new HttpParam("cuid", URLEncoder.encode(DeviceInfo.getCuid(), "utf-8")));
            // 客户端时间戳精确到毫秒
            content.add(new HttpParam("tm", "" + new Date().getTime()));
            // 操作系统
            content.add(new HttpParam("os", "Android"));
            // 操作系统版本
            content.add(new HttpParam("sv", URLEncoder.encode(DeviceInfo.getOsVersion(), "utf-8")));
            // 定位经纬度，格式为 x,y，无定位时为0,0
            GeoPoint point = null;
            LocationData locData = LocationProvider.Companion.getInstance().getCurLocation();
            if (locData != null) {
                point = locData.toGeoPoint();
            }
            // The value is longitude first, then latitude, joined by a comma from the E6 getters.
            // "0,0" is sent when there is no current location or it cannot be converted.
            content.add(new HttpParam("loc", ((point == null) ? "0,0" : (point.getLongitudeE6() + "," + point.getLatitudeE6()))));
            // 城市ID
            content.add(new HttpParam("city_id", "" + AccountSession.getCityId()));
            // 地图城市ID
            content.add(new HttpParam("map_cityid", "" + AccountSession.getCityId()));
            // 设备标识
            content.add(new HttpParam("device", URLEncoder.encode(DeviceInfo.deviceName, "utf-8")));
            // Android 手机品牌
            content.add(new HttpParam("phone_brand", URLEncoder.encode(DeviceInfo.getPhoneBrand(), "utf-8")));
            // 页面名称
            content.add(new HttpParam("pgtype", "NaviPage"));
            content.add(new HttpParam("qt", "wakeup"));

            // "1" when the TTS mode helper reports enabled, otherwise "0".
            content.add(new HttpParam("j_mode", (TTSModeHelper.Companion.getInstance().isEnabled() ? "1" : "0")));
            // "1" in duplex mode, "0" otherwise.
            content.add(new HttpParam("duplex_mode", (!AccountSession.isDuplexMode() ? "0" : "1")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return HttpParamUtil.toHashMap(content);
    }

    @Override
    public String getLogTag() {
        return "RGAsrService";
    }

    /**
     * Registered with AsrController by request type 1 and removed by type 4. It overrides no
     * callbacks.
     */
    private final AsrStateListener asrListener = new AsrStateListener() {
    };

    /**
     * Single instance that exposes TIMEOUT; the private constructor prevents any other instance.
     */
    public static final Companion COMPANION = new Companion();

    public static final class Companion {
        public final int getTimeout() {
            return TIMEOUT;
        }

        private Companion() {
        }

    }
}
