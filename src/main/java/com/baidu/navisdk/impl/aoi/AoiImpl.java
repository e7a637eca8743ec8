/*
 * Requests area-of-interest data for the current route and shows or hides it on the map's dynamic
 * POI overlay. setEnabled builds a JSON parameter string from the route's start and end node UIDs.
 * It passes that string and a callback to addListener, which stores the callback in aoiListener
 * and starts the HTTP request. The shared httpCallback unwraps the framed response, parses it as a
 * RoutePoiRec and hands the first recommendation's bytes to the stored callback. That callback
 * calls sendData to draw non-empty data, or reset to hide the overlay; in SDK mode both of those
 * only log and return.
 */
package com.baidu.navisdk.impl.aoi;

import com.baidu.entity.pb.RoutePoiRec;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.navisdk.NavDeviceUtils;
import com.baidu.navisdk.api.aoi.AoiApi;
import com.baidu.navisdk.api.aoi.interfaces.AoiCallback;
import com.baidu.navisdk.api.common.data.RoutePlanNode;
import com.baidu.navisdk.api.httpcenter.core.HttpRequestManager;
import com.baidu.navisdk.api.httpcenter.interfaces.HttpCallback;
import com.baidu.navisdk.api.routeplan.core.RoutePlanManager;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.autoinject.annotation.Instance;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.Overlay;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import org.json.JSONException;
import org.json.JSONObject;

@Instance
public final class AoiImpl implements AoiApi {
    /**
     * Only the most recent callback passed to addListener is kept, so a response that arrives
     * after a later call goes to the later callback.
     */
    private AoiCallback aoiListener;
    /**
     * Looked up or created lazily by sendData and reused after that; reset does nothing while it
     * is still null.
     */
    private PoiDynamicMapOverlay poiDynamicOverlay;
    /**
     * Shared by every request from addListener; results go to whatever aoiListener holds when the
     * response arrives.
     */
    private final HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onFail(int type, int subType) {
            LogModule logModule = LogModule.AOI;
            if (logModule.isEnabled()) {
                logModule.e("BNAoiImpl", "onFail");
            }
            AoiCallback aoiCallback = AoiImpl.this.aoiListener;
            if (aoiCallback != null) {
                aoiCallback.onRequestDataError();
            }
        }

        @Override
        public void onSuccess(int type, int subType, byte[] data) throws InvalidProtocolBufferMicroException {
            LogModule logModule = LogModule.AOI;
            if (logModule.isEnabled()) {
                logModule.e("BNAoiImpl", "onSuccess: type = " + type + ", subType = " + subType + ", pb.size = " + (data == null ? null : Integer.valueOf(data.length)));
            }
            // Responses with any other type pair are ignored, and no callback fires.
            if (type == 2 && subType == 5) {
                // A null payload (null body, body shorter than the header, or a length mismatch)
                // ends handling here, so neither success nor error reaches the listener.
                byte[] payload = AoiImpl.this.unwrapPayload(data);
                if (payload != null) {
                    AoiImpl aoiImpl = AoiImpl.this;
                    // parseFrom can throw InvalidProtocolBufferMicroException, which propagates
                    // out of onSuccess instead of calling onRequestDataError.
                    RoutePoiRec routePoiRec = RoutePoiRec.parseFrom(payload);
                    if (routePoiRec != null) {
                        AoiCallback aoiCallback = aoiImpl.aoiListener;
                        if (aoiCallback != null) {
                            // Only the first recommendation entry is forwarded; with none, an
                            // empty array is sent, which the setEnabled callback treats as a
                            // request to hide the overlay.
                            byte[] byteArray = routePoiRec.getRecommdataCount() > 0 ? routePoiRec.getRecommdata(0).getRecomdata().toByteArray() : new byte[0];
                            aoiCallback.onRequestDataSuccess(byteArray);
                        }
                    }
                }
            }
        }
    };

    /**
     * Strips the 32-byte header; its first four bytes hold the big-endian length of the remaining payload.
     */
    private final byte[] unwrapPayload(byte[] data) {
        byte[] payload = null;
        // Null input or input shorter than the 32-byte header leaves payload null.
        if (data != null && data.length >= 32) {
            // Each byte is masked with 255 so a negative Java byte does not sign-extend into the
            // higher bits; for example, header bytes 00 00 01 04 give 260, which matches only a
            // 292-byte array.
            int declaredLength = ((data[3] & 255) | ((data[0] & 255) << 24) | ((data[1] & 255) << 16) | ((data[2] & 255) << 8)) & -1;
            int length = data.length - 32;
            // Any mismatch rejects the whole response rather than copying a partial payload.
            if (declaredLength != length) {
                return null;
            }
            payload = new byte[length];
            int i = 0;
            while (i < length) {
                payload[i] = data[i + 32];
                i++;
            }
        }
        return payload;
    }

    @Override // com.baidu.navisdk.api.aoi.AoiApi
    public void setEnabled(boolean outNavi) {
        JSONObject jsonObject = new JSONObject();
        try {
            // start_bid and end_bid hold the current route plan's node UIDs, or empty strings when
            // there is no route or no UID.
            jsonObject.put("start_bid", getStartBid());
            jsonObject.put("end_bid", getEndBid());
            jsonObject.put("need_door", true);
            // OUT_NAVI carries the caller's flag unchanged, and need_door is always sent as true.
            jsonObject.put("OUT_NAVI", outNavi);
            String jsonString = jsonObject.toString();
            // This callback replaces any earlier listener: non-empty data is drawn through
            // sendData, while empty data or a failed request hides the overlay through reset.
            addListener(jsonString, new AoiCallback() {
                @Override // com.baidu.navisdk.api.aoi.interfaces.AoiCallback
                public void onRequestDataSuccess(byte[] aoiData) {
                    LogModule logModule = LogModule.AOI;
                    if (logModule.isEnabled()) {
                        logModule.e("BNAoiImpl", "onRequestDataSuccess --> ");
                    }
                    if (!(aoiData.length == 0)) {
                        AoiImpl.this.sendData(aoiData);
                    } else {
                        AoiImpl.this.reset();
                    }
                }

                @Override // com.baidu.navisdk.api.aoi.interfaces.AoiCallback
                public void onRequestDataError() {
                    LogModule logModule = LogModule.AOI;
                    if (logModule.isEnabled()) {
                        logModule.e("BNAoiImpl", "onRequestDataError --> ");
                    }
                    AoiImpl.this.reset();
                }
            });
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so the failure reaches the caller and no
            // request is sent.
            throw new RuntimeException(e);
        }
    }

    @Override // com.baidu.navisdk.api.aoi.AoiApi
    public void reset() {
        String str;
        // In SDK mode the overlay is never touched; both branches return, whether or not logging
        // is enabled.
        if (NavDeviceUtils.isSdkMode()) {
            LogModule logModule = LogModule.AOI;
            if (logModule.isEnabled()) {
                logModule.e("BNAoiImpl", "hideAoi: sdk\u4e0d\u652f\u6301");
                return;
            }
            return;
        }
        LogModule logModule = LogModule.AOI;
        if (logModule.isEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("hideAoi: poiDynamicMapOverlay = ");
            PoiDynamicMapOverlay poiDynamicMapOverlay = this.poiDynamicOverlay;
            if (poiDynamicMapOverlay == null) {
                str = null;
            } else {
                str = poiDynamicMapOverlay.toString();
            }
            sb.append((Object) str);
            logModule.e("BNAoiImpl", sb.toString());
        }
        PoiDynamicMapOverlay currentOverlay = this.poiDynamicOverlay;
        // This stays null until sendData has run once, so calling reset first has no effect.
        if (currentOverlay != null) {
            currentOverlay.clearAction();
            currentOverlay.SetOverlayShow(false);
            currentOverlay.UpdateOverlay();
        }
    }

    @Override // com.baidu.navisdk.api.aoi.AoiApi
    public void sendData(byte[] bytes) {
        PoiDynamicMapOverlay poiDynamicMapOverlay;
        // As in reset, SDK mode only logs and returns, so no overlay is ever created there.
        if (NavDeviceUtils.isSdkMode()) {
            LogModule logModule = LogModule.AOI;
            if (logModule.isEnabled()) {
                logModule.e("BNAoiImpl", "showAoi: sdk\u4e0d\u652f\u6301");
                return;
            }
            return;
        }
        // The overlay is resolved once through the map view, reusing one already registered or
        // creating and adding a new one, then cached for later sendData and reset calls.
        if (this.poiDynamicOverlay == null) {
            Overlay overlay = MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);
            if (overlay == null) {
                overlay = new PoiDynamicMapOverlay();
                MapViewFactory.getInstance().getMapView().addOverlay(overlay);
            }
            this.poiDynamicOverlay = (PoiDynamicMapOverlay) overlay;
        }
        LogModule logModule = LogModule.AOI;
        if (logModule.isEnabled()) {
            logModule.e("BNAoiImpl", "showAoi: bytes = " + bytes.length + ", poiDynamicMapOverlay = " + this.poiDynamicOverlay);
        }
        PoiDynamicMapOverlay currentOverlay = this.poiDynamicOverlay;
        if (currentOverlay != null) {
            // The overlay takes the map's current level and center, an empty POI UID and scene 3,
            // and is marked shown; UpdateOverlay below then applies these settings.
            currentOverlay.setRouteExtData(bytes);
            MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
            currentOverlay.setLevel(mapStatus.level);
            currentOverlay.setX(mapStatus.centerPtX);
            currentOverlay.setY(mapStatus.centerPtY);
            currentOverlay.setPoiUid("");
            currentOverlay.setScene(3);
            currentOverlay.setIsAccShow(true);
            currentOverlay.SetOverlayShow(true);
            poiDynamicMapOverlay = currentOverlay;
        } else {
            poiDynamicMapOverlay = null;
        }
        if (poiDynamicMapOverlay != null) {
            poiDynamicMapOverlay.UpdateOverlay();
        }
    }

    @Override // com.baidu.navisdk.api.aoi.AoiApi
    public void addListener(String extParamJsonString, AoiCallback requestDataListener) {
        // The listener is stored before the request is issued, so the shared httpCallback sends
        // this request's result to it.
        this.aoiListener = requestDataListener;
        // Type 2 with subtype 5 is the only pair that httpCallback.onSuccess accepts.
        HttpRequestManager.getInstance().request(2, 5, extParamJsonString, this.httpCallback);
    }

    /**
     * Returns the start node's UID, or an empty string when the route data, the start node or its
     * UID is null, so the JSON never holds null.
     */
    private final String getStartBid() {
        String uid;
        RoutePlanNode startNode;
        RoutePlanData routePlanData = RoutePlanManager.getInstance().getRoutePlanData();
        if (routePlanData == null) {
            startNode = null;
        } else {
            startNode = routePlanData.getStartNode();
        }
        if (startNode != null) {
            uid = startNode.mUID;
        } else {
            uid = null;
        }
        if (uid == null) {
            return "";
        }
        return uid;
    }

    /**
     * Uses the same empty-string fallback as getStartBid, applied to the end node.
     */
    private final String getEndBid() {
        String uid;
        RoutePlanNode endNode;
        RoutePlanData routePlanData = RoutePlanManager.getInstance().getRoutePlanData();
        if (routePlanData == null) {
            endNode = null;
        } else {
            endNode = routePlanData.getEndNode();
        }
        if (endNode != null) {
            uid = endNode.mUID;
        } else {
            uid = null;
        }
        if (uid == null) {
            return "";
        }
        return uid;
    }

    @Override // com.baidu.navisdk.api.aoi.AoiApi
    public void init() {
        // Both lifecycle calls hand off to the interface's default implementations.
        AoiApi.DefaultImpls.init(this);
    }

    @Override // com.baidu.navisdk.api.aoi.AoiApi
    public void shutdown() {
        AoiApi.DefaultImpls.shutdown(this);
    }
}
