/*
 * Abstract route-planning service that turns each route request into state in a RoutePlanModel and
 * a call to the route-plan API. searchRoute runs the debug check and the subclass veto, then the
 * prepare and start hooks. It then records whether the request belongs to a destination-parking
 * route, stores the route data, bumps a request counter and calls onRoutePlanSearch. Next it
 * stores a reset copy as current, runs the search, saves the plan info and calls
 * onRoutePlanChanged. refreshRoute reruns the current route with a new type and preference, and
 * handleApi maps API requests onto these two entry points.
 */
package com.baidu.navisdk.service.routeplan;

import android.os.Bundle;

import com.baidu.navisdk.NavDeviceUtils;
import com.baidu.navisdk.api.common.data.RoutePlanNode;
import com.baidu.navisdk.api.routeplan.RoutePlanApi;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.api.routeprefer.RoutePreferApiHolder;
import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.pageframe.logic.BNLogicService;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.worker.lite.TaskScheduler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

/**
 * 算路的业务
 */
public abstract class BNRoutePlanService<C extends PageLogic> extends BNLogicService<C> implements RoutePlanService {

    /**
     * 当前正处于发起算路的请求列表
     */
    private ArrayList<Object> requestQueue = new ArrayList<>();
    /**
     * 内部的算路接口
     */
    private Lazy routePlanApi = kotlin.LazyKt.lazy(() -> com.baidu.navisdk.api.routeplan.RoutePlanApiHolder.INSTANCE.getApi());

    /**
     * 内部的算路数据
     */
    private Lazy routeService = kotlin.LazyKt.lazy(RoutePlanModel::new);

    /**
     * 内部的算路接口的各种回调
     */
    private RoutePlanCallback mCallback = new RoutePlanCallback();

    /**
     * The callback and these three listeners are the exact instances added in onStart and removed
     * in onStop, so each removal matches its registration.
     */
    private BasicRoutePlanListener basicListener = new BasicRoutePlanListener();

    private RouteResultListener routeListener = new RouteResultListener();

    private RouteDataListener dataCallback = new RouteDataListener();

    protected BNRoutePlanService() {
        super(null);
    }

    /**
     * 算路请求的入口函数
     */
    public final boolean searchRoute(RoutePlanData param) {
        Intrinsics.checkNotNullParameter(param, "param");

        LogModule module = LogModule.ROUTE_PLAN;
        if (module.isEnabled()) {
            module.info(tag, "searchRoute --> param = " + param);
            module.printCallStack();
        }

        // A debug hit returns true without searching, so no hook runs and the model is not
        // touched.
        if (handleDebugRoute(param)) {
            //处理测试权限相关的代码
            return true;
        }
        // A subclass veto returns false before any hook or model update runs.
        if (shouldInterceptRoute(param)) {
            return false;
        }

        onRoutePlanPrepare(param);

        onRoutePlanStart(param);

        if (module.isTraceEnabled()) {
            ((PageLogic) getContext()).trace(tag, "searchRoute");
        }

        // 算路前当前路线数据
        RoutePlanData lastRoute = getRouteService().getCurrentRouteData();

        // 算路指定的param内容
        boolean isDestDestRceCalc = false; // 是否是到达停车场路线标记
        // Stays -1 unless the request bundle carries dest_park_poi_type.
        int canReRouteByOtherPark = -1;
        // 算路前的参数中的终点与缓存的停车场路线的终点对比
        RoutePlanData lastDestDest = getRouteService().getDestParkRouteData();
        // The cached parking route's end UID is compared only when it is non-empty, so a missing
        // or empty cached UID never counts as a match.
        RoutePlanNode node = (lastDestDest != null) ? lastDestDest.getEndNode() : null;
        String lastDestRecCalcEndNodeUid = (node != null) ? node.getUID() : null;
        boolean isCurEndNodeUidEqualsLastDestRecCalcEndNodeUid = false;
        if (!((lastDestRecCalcEndNodeUid == null) || (lastDestRecCalcEndNodeUid.length() == 0))) {
            RoutePlanNode node1 = param.getEndNode();
            String curDestRecCalcEndNodeUid = (node1 != null) ? node1.getUID() : null;
            isCurEndNodeUidEqualsLastDestRecCalcEndNodeUid = Intrinsics.areEqual(lastDestRecCalcEndNodeUid, curDestRecCalcEndNodeUid);
        }

        Bundle bundle = param.getExtraBundle();
        // With no extra bundle, both values keep their defaults: not a parking request, and poi
        // type -1.
        isDestDestRceCalc = (bundle != null) ? bundle.getBoolean("dest_park", false) : false;
        canReRouteByOtherPark = (bundle != null) ? bundle.getInt("dest_park_poi_type", -1) : -1;
        if (module.isEnabled()) {
            RoutePlanNode curEndNode = param.getEndNode();
            module.info(tag, "searchRoute --> isDestRceCalc = " + isDestDestRceCalc
                    + ", isCurEndNodeUidEqualsLastDestRecCalcEndNodeUid = " + isCurEndNodeUidEqualsLastDestRecCalcEndNodeUid +
                    ", lastDestRecCalcEndNodeUid = " + lastDestRecCalcEndNodeUid +
                    ", curDestRecCalcEndNodeUid = " + (curEndNode != null ? curEndNode.getUID() : null));
        }

        // Example: the cached parking route ends at "p1", and a new request with no bundle also
        // ends at "p1". It is treated as a parking recalculation: it replaces the cached parking
        // route and sets poi type -1. Any other request becomes normal route data and clears the
        // parking state.
        if (isDestDestRceCalc || isCurEndNodeUidEqualsLastDestRecCalcEndNodeUid) {// 到达停车场路线或与停车场路线同终点的重算
            getRouteService().setDestPark(true);
            getRouteService().setDestParkRouteData(param);
            getRouteService().setDestParkPoiType(canReRouteByOtherPark);
        } else {
            getRouteService().setDestPark(false);
            getRouteService().setNormalRouteData(param);
            getRouteService().setDestParkRouteData(null);
            getRouteService().setDestParkPoiType(-1);
        }
        // lastRoute was read before any of the model updates above, so it holds the route that was
        // current before this call.
        getRouteService().setLastRouteData(lastRoute);
        // 增加当前的算路的请求数
        getRouteService().getRequestCount().incrementAndGet();

        // Runs after the parking flags and the request count are updated, but before the current
        // data is replaced and the API search starts.
        onRoutePlanSearch(param);

        // resetState is applied to the copy, not to param; the API searches param itself, while
        // the model keeps the copy as current data.
        RoutePlanData paramCopy = param.copy();
        paramCopy.resetState();
        getRouteService().setCurrentRouteData(paramCopy);
        // 实际执行算路的过程，第三个参数使用默认值
        boolean resultA = RoutePlanApi.DefaultImpls.searchRoute(getRoutePlanApi(), param, null, 2, null);

        // Plan info is read right after the search call returns.
        getRouteService().setRoutePlanInfo(getRoutePlanApi().getRoutePlanInfo());

        // Receives both the new request and the route that was current before it; the search
        // result is then returned unchanged.
        onRoutePlanChanged(param, lastRoute);

        return resultA;
    }

    /**
     * 处理测试权限相关的代码
     * 如果返回true，不再继续往下走
     */
    private boolean handleDebugRoute(RoutePlanData routeData) {
        // When the cloud debug switch is on, a dialog task is queued on every search. searchRoute
        // stops early only when the end node's name equals this exact literal.
        if (CloudConfig.getInstance().settings.debugEnabled) {
            TaskScheduler.execute(new DebugDialogTask(routeData, "BNWorkerCenterShowDebugDialog"));

            RoutePlanNode node = routeData.getEndNode();
            return Intrinsics.areEqual("智能语音导航", node != null ? node.getName() : null);
        }
        return false;
    }

    /**
     * 算路前如果需要插入行为则重写这个行为
     */
    public abstract boolean shouldInterceptRoute(RoutePlanData routeData);

    /**
     * 算路请求时需要调用的函数
     */
    public abstract void onRoutePlanPrepare(RoutePlanData param);

    public abstract void onRoutePlanSearch(RoutePlanData routeData);


    /**
     * 算路请求时需要调用的函数
     */
    public abstract void onRoutePlanStart(RoutePlanData param);

    /**
     * 算路请求发起后需要回调的函数
     */
    public abstract void onRoutePlanChanged(RoutePlanData param, RoutePlanData lastRoute);

    /**
     * 处理ApiRequest对应的调用
     */
    @Override
    public ApiResult handleApi(ApiRequest api) {
        Intrinsics.checkNotNullParameter(api, "api");
        // Results are wrapped under the key resultA. Any API type other than 0 or 2 gets null.
        switch (api.getApiType()) {
            case 0:
                boolean refreshResult1 = refreshRoute(getDefaultRouteType());
                return ApiResult.create()

                        .put("resultA", refreshResult1);
            case 2:
                Object paramA = api.getParam("paramA");
                boolean refreshResult2 = false;
                if (paramA instanceof RoutePlanData) {
                    refreshResult2 = searchRoute((RoutePlanData) paramA);
                    return ApiResult.create()
                            .put("resultA", refreshResult2);
                } else if (paramA != null && !(paramA instanceof Integer)) {
                    // Any paramA that is neither route data nor an Integer yields null, and
                    // nothing is searched.
                    return null;
                } else {
                    // Example: paramA = 3 refreshes with route type 3, while a null paramA falls
                    // back to getDefaultRouteType().
                    int routeType = paramA != null ? (Integer) paramA : getDefaultRouteType();
                    refreshResult2 = refreshRoute(routeType);
                    return ApiResult.create()
                            .put("resultA", refreshResult2);
                }
            default:
                return null;
        }
    }

    /**
     * Sets the type and preference in place on the model's current route data, then searches it;
     * searchRoute then stores a fresh copy of it as current. Returns false, without searching,
     * when there is no current route.
     */
    public final boolean refreshRoute(int routeType) {
        RoutePlanData routeData = getRouteService().getCurrentRouteData();
        if (routeData == null) {
            return false;
        }
        routeData.setRouteType(routeType);//更新路线类型
        // In default prefer mode the preference value for type 1 is used; otherwise the subclass's
        // getPreferenceType chooses it.
        if (NavDeviceUtils.isDefaultPreferMode()) {
            routeData.setPreference(RoutePreferApiHolder.INSTANCE.getApi().getPreferValue(1));
        } else {
            routeData.setPreference(RoutePreferApiHolder.INSTANCE.getApi().getPreferValue(getPreferenceType()));
        }
        return searchRoute(routeData);
    }

    /**
     * 获取默认使用的路线类型
     */
    public abstract int getDefaultRouteType();

    /**
     * 获取对应的偏好
     */
    public abstract int getPreferenceType();

    @Override
    public String getServiceName() {
        return "RoutePlanService";
    }

    public final RoutePlanApi getRoutePlanApi() {
        // The first call creates the API reference; later calls return the same one.
        return (RoutePlanApi) routePlanApi.getValue();
    }

    public final RoutePlanModel getRouteService() {
        // The first call creates the one RoutePlanModel this service uses; searchRoute and
        // refreshRoute share it.
        return (RoutePlanModel) routeService.getValue();
    }

    @Override
    public void onReset() {
        super.onReset();
        // The list is cleared while holding its own lock.
        synchronized (requestQueue) {
            requestQueue.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registers the callback, both route listeners and then the data listener; onStop removes
        // the same instances.
        getRoutePlanApi().addCallback(mCallback);

        // 注册监听，第二个参数使用默认值
        RoutePlanApi.DefaultImpls.addRoutePlanListener(getRoutePlanApi(), basicListener, false, 2, null);
        RoutePlanApi.DefaultImpls.addRoutePlanListener(getRoutePlanApi(), routeListener, false, 2, null);

        getRoutePlanApi().addDataListener(dataCallback);

    }

    @Override
    public void onStop() {
        super.onStop();

        getRoutePlanApi().removeCallback(mCallback);

        getRoutePlanApi().removeRoutePlanListener(basicListener);
        getRoutePlanApi().removeRoutePlanListener(routeListener);

        getRoutePlanApi().removeDataListener(dataCallback);
    }
}
