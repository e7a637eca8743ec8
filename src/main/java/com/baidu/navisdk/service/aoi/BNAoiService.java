/*
 * Keeps area-of-interest (AOI) data in step with the current route. It builds a JSON request from
 * the route's start and end UIDs, fetches through the AOI API, and then either sends the returned
 * bytes to that API or resets it. A route-plan interceptor is registered in onStart and removed in
 * onStop; it resets the AOI data on status 1000 and refetches on status 1003, and always passes
 * the response on. onStop resets the data before removing the interceptor. Subclasses can change
 * the deferral, loaded-data and OUT_NAVI hooks.
 */
package com.baidu.navisdk.service.aoi;

import android.text.TextUtils;

import com.baidu.navisdk.api.aoi.AoiApiHolder;
import com.baidu.navisdk.api.aoi.interfaces.AoiCallback;
import com.baidu.navisdk.api.common.data.RoutePlanNode;
import com.baidu.navisdk.api.routeplan.RoutePlanApiHolder;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.api.routeplan.data.RoutePlanResponse;
import com.baidu.navisdk.api.routeplan.interceptor.RoutePlanInterceptor;
import com.baidu.navisdk.framework.ActivityBizFramework;
import com.baidu.navisdk.logicframe.LogicService;
import com.baidu.navisdk.util.common.LogModule;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class BNAoiService<C extends ActivityBizFramework> extends LogicService<C> {

    /**
     * Every branch calls chain.proceed, so later interceptors still run, and the chain's result is
     * returned unchanged whatever the status.
     */
    private final RoutePlanInterceptor interceptor = new RoutePlanInterceptor() {
        @Override
        public boolean intercept(RoutePlanResponse response, RoutePlanInterceptor.Chain chain) {
            Intrinsics.checkNotNullParameter(response, "response");
            Intrinsics.checkNotNullParameter(chain, "chain");
            int status = response.getStatus();
            boolean result = false;
            switch (status) {
                case 1000:
                    BNAoiService.this.clearAoiData();
                    result = chain.proceed(response);
                    break;
                // The refetch result arrives through the AOI callback, not through this return
                // value, so the chain proceeds without regard to the request outcome.
                case 1003:
                    BNAoiService.this.requestAoiData();
                    result = chain.proceed(response);
                    break;
                default:
                    result = chain.proceed(response);
                    break;
            }
            return result;
        }

        @Override
        public int getPriority() {
            // Returns the largest possible int as this interceptor's priority value.
            return Integer.MAX_VALUE;
        }
    };

    public BNAoiService(C context) {
        super(context);
    }

    /**
     * 创建当前的业务请求参数
     *
     * @param needDoor 是否需要请求门数据
     */
    private String buildParamsJson(boolean needDoor) {
        // Example: start UID "a" and no end node give
        // {"start_bid":"a","end_bid":"","need_door":false,"OUT_NAVI":false}. Both getters return
        // empty strings, never null. A JSONException from put is rethrown unchecked.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start_bid", getStartUid());
            jsonObject.put("end_bid", getEndUid());
            jsonObject.put("need_door", needDoor);
            jsonObject.put("OUT_NAVI", isOutNavi());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    /**
     * 重新获取业务数据
     */
    public final void requestAoiData() {
        // When both UIDs are empty, nothing is requested and the AOI data already held is left as
        // it is, not reset.
        final boolean noAoiHasUid = !hasRouteUid();
        if (noAoiHasUid) {
            LogModule module = LogModule.AOI;
            if (module.isEnabled()) {
                module.error(tag, "onRequestDataError --> data uid is null");
            }
            return;
        }
        // Door data is never requested from this path, because needDoor is always false here.
        AoiApiHolder.INSTANCE.getApi().addListener(buildParamsJson(false), new AoiCallback() {
            @Override
            public void onRequestDataSuccess(byte[] aoiData) {
                Intrinsics.checkNotNullParameter(aoiData, "aoiData");
                LogModule module = LogModule.AOI;
                if (module.isEnabled()) {
                    module.info(tag, "onRequestDataSuccess --> ");
                }
                // An empty array resets the API instead of sending nothing, so no data from an
                // earlier request stays behind.
                boolean hasData = !(aoiData.length == 0);
                if (hasData) {
                    BNAoiService.this.sendAoiData(aoiData);
                } else {
                    BNAoiService.this.clearAoiData();
                }
            }

            @Override
            public void onRequestDataError() {
                LogModule module = LogModule.AOI;
                if (module.isEnabled()) {
                    module.error(tag, "onRequestDataError -->");
                }
                // A failed request is handled the same way as an empty result.
                BNAoiService.this.clearAoiData();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        RoutePlanApiHolder.INSTANCE.getApi().addInterceptor(interceptor);

        // With the defaults (not deferred), the else branch runs and data is always requested. A
        // deferring subclass requests only while hasLoadedData returns false.
        if (isDeferredLoad()) {
            if (!hasLoadedData()) {
                requestAoiData();
            }
        } else {
            requestAoiData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The reset comes before the interceptor is removed, so the AOI API is left empty once the
        // service stops.
        clearAoiData();

        RoutePlanApiHolder.INSTANCE.getApi().removeInterceptor(interceptor);
    }

    @Override
    public String getServiceName() {
        return "AoiService";
    }

    /**
     * 发送AOI的资源数据
     *
     * @param data 对应的aoi原始数据
     */
    public final void sendAoiData(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        AoiApiHolder.INSTANCE.getApi().sendData(data);
    }

    /**
     * 清除AOI的资源数据
     */
    public final void clearAoiData() {
        AoiApiHolder.INSTANCE.getApi().reset();
    }

    /**
     * 获取业务的结束Uid
     */
    public String getEndUid() {
        // Returns an empty string when there is no current plan data, no end node or no UID.
        RoutePlanNode node = null;
        RoutePlanData routeData = RoutePlanApiHolder.INSTANCE.getApi().getCurrentRoutePlanData();
        if (routeData != null) {
            node = routeData.getEndNode();
        }
        String uid = (node != null) ? node.getUID() : null;
        return uid == null ? "" : uid;
    }

    /**
     * 获取业务的起始Uid
     */
    public String getStartUid() {
        RoutePlanNode node = null;
        RoutePlanData routeData = RoutePlanApiHolder.INSTANCE.getApi().getCurrentRoutePlanData();
        if (routeData != null) {
            node = routeData.getStartNode();
        }
        String uid = (node != null) ? node.getUID() : null;
        return uid == null ? "" : uid;
    }

    /**
     * 是否支持延迟初始化, 默认为否
     */
    public boolean isDeferredLoad() {
        return false;
    }

    /**
     * 是否已经加载了业务数据
     */
    public boolean hasLoadedData() {
        return true;
    }

    /**
     * 当前路线的起点或终点是否具有Uid
     */
    public final boolean hasRouteUid() {
        // True when either UID is non-empty; for example, start "" and end "x" gives true.
        return !TextUtils.isEmpty(getStartUid()) || !TextUtils.isEmpty(getEndUid());
    }

    /**
     * 请求参数中的OUT_NAVI标记，默认否
     */
    public boolean isOutNavi() {
        return false;
    }
}
