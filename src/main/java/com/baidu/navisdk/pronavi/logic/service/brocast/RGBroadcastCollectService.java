/*
 * Records each spoken TTS prompt and reports it to the native statistics layer after playback
 * ends. A play-state listener, added in onStart and removed in onStop, captures at play start the
 * current speech text, location and the guider's getAddDist value into a BroadcastBean keyed by
 * speech id. At play end the matching bean is reported as a success and removed. Speech ids
 * containing "NaviEngine-" are skipped at both points, and onStop discards any beans still pending
 * without reporting them.
 */
package com.baidu.navisdk.pronavi.logic.service.brocast;

import android.text.TextUtils;

import com.baidu.navisdk.api.location.LocationProvider;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.jni.nativeif.JNIStatisticsControl;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;
import com.baidu.navisdk.pronavi.logic.service.brocast.data.BroadcastBean;
import com.baidu.navisdk.util.common.LogModule;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RGBroadcastCollectService<C extends LogicContext> extends RGBaseLogicService<C> {
    private final TTSPlayerControl.TTSPlayStateListener ttsPlayStateListener;
    /**
     * Insertion-ordered map from speech id to the bean captured at play start. An entry stays
     * until its play end is reported or onStop clears the map.
     */
    private Map<String, BroadcastBean> broadCastBeans;

    public RGBroadcastCollectService(C context) {
        super(context);
        this.ttsPlayStateListener = new TTSPlayerControl.SimpleTTSPlayStateListener() {
            @Override
            public void onPlayStart(String speechId) {
                // The text comes from the player's current speech at the moment playback starts,
                // not from the speech id.
                String currentSpeakTxt = TTSPlayerControl.getTTSPlayerListener().getCurTTSSpeech();
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.debug(tag, "onPlayStart speechId=" + speechId + "  content: " + currentSpeakTxt + " ");
                }
                convertToBroadCastData(speechId, currentSpeakTxt);
            }

            @Override
            public void onPlayEnd(String speechId) {
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.debug(tag, "onPlayEnd speechId=" + speechId);
                }
                // Ids containing "NaviEngine-" were never stored by convertToBroadCastData, so
                // there is nothing to report for them.
                if (StringsKt.contains(speechId, "NaviEngine-", false)) {
                    if (LogModule.PRO_NAV.isDebugEnabled()) {
                        LogModule.PRO_NAV.debug(tag, "onPlayEnd return speechId=NaviEngine-");
                    }
                    return;
                }
                addDataToEngine(speechId);
            }
        };
        this.broadCastBeans = new LinkedHashMap<>();
    }

    private void removeListener() {
        if (this.ttsPlayStateListener != null) {
            TTSPlayerControl.removeTTSPlayStateListener(this.ttsPlayStateListener);
        }

    }

    private final void addDataToEngine(String speechId) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(tag, "addDataToEngine speechId= " + speechId);
        }
        // An empty map means no prompt is pending, so nothing is reported.
        if ((broadCastBeans == null) ? false : broadCastBeans.isEmpty()) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(tag, "addDataToEngine mutableMap= null");
            }
            return;
        }
        BroadcastBean broadCastBean  = broadCastBeans.get(speechId);
        if (broadCastBean != null && broadCastBean.isValid()){ // 播音频信息有效
            String key = broadCastBean.getContent();
            // A null content is reported as an empty string.
            String value = key == null ? "" : key;
            // Only the last "-" separated part of the id is sent. For example, "abc-123" becomes
            // "android|123", and an id without "-" is sent whole.
            List<String> splitResult = StringsKt.split(speechId, new String[]{"-"}, false, 0);
            String splitSpeechId = CollectionsKt.last(splitResult);
            int resultCode = JNIStatisticsControl.sInstance.setTTSTextPlayCollectResult("android|" + splitSpeechId, "Success", value, broadCastBean.getAddDist(), broadCastBean.getLatitude(), broadCastBean.getLongitude());
            // Removing the entry after reporting makes each speech id report at most once.
            if (broadCastBeans.containsKey(speechId)) {
                broadCastBeans.remove(speechId);
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.debug(tag, "addDataToEngine remove: speechId = " + speechId + " +  broadCastBean= " + broadCastBean.toString());
                }
            }
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(tag, "addDataToEngine end resultCode: " + resultCode + " splitSpeechId = " + splitSpeechId + " +  broadCastBean= " + broadCastBean.toString());
            }
        } else {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(tag, "addDataToEngine broadCastBean= null");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TTSPlayerControl.addTTSPlayStateListener(this.ttsPlayStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending beans are dropped here and are never reported.
        this.broadCastBeans.clear();
        this.removeListener();
    }

    private final void convertToBroadCastData(String speechId, String content) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.info(tag, "convertToBroadCastData speechId= " + speechId);
        }
        // Null, empty and engine ids are rejected before a bean is built, so they never enter the
        // map.
        if (this.broadCastBeans == null) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(tag, "convertToBroadCastData mutableMap= null");
            }
            return;
        } else if (TextUtils.isEmpty(speechId)) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(tag, "onPlayEnd return speechId = null");
            }
            return;
        } else if (StringsKt.contains(speechId, "NaviEngine-", false)) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(tag, "onPlayEnd return speechId=NaviEngine-");
            }
            return;
        }
        BroadcastBean broadCastBean = new BroadcastBean();
        broadCastBean.setSpeechId(speechId);
        broadCastBean.setContent(content);
        // Without a current location, the bean keeps its default latitude and longitude.
        LocationData locData = LocationProvider.Companion.getInstance().getCurLocation();
        if (locData != null) {
            double latitude = locData.latitude;
            double longitude = locData.longitude;
            broadCastBean.setLatitude(latitude);
            broadCastBean.setLongitude(longitude);
        }
        broadCastBean.setAddDist(BNRouteGuider.getInstance().getAddDist());
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(tag, "convertToBroadCastData broadCastBean=" + broadCastBean.toString());
        }
        // check() returns the bean to store, and the validity of that returned bean decides
        // whether it is kept.
        BroadcastBean broadCastBeanCheckRes = broadCastBean.check();
        // When the same id starts again, the first captured bean is kept and not overwritten.
        if (!broadCastBeans.containsKey(speechId) && broadCastBeanCheckRes.isValid()) { // 播音频信息有效
            broadCastBeans.put(speechId, broadCastBeanCheckRes);
        }
    }

    @Override
    public String getLogTag() {
        return "RGCollectBroadcastService";
    }
}
