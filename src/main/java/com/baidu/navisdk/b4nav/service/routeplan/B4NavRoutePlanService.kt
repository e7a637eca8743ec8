/*
 * Route planning service that prepares, checks and records the route searches of this navigation
 * context. A search first passes through onRoutePlanPrepare, which asks for location permission
 * when a node is the user's own position. It then passes through shouldInterceptRoute.
 * onRoutePlanSearch then fills the RoutePlanData in place: net mode, route preference, district
 * ids, and bundle flags read from the load service. After a plan changes, onRoutePlanChanged
 * reports statistics, building a three-bit change code from isNodeChanged. One RouteMsgReceiver is
 * set on BNRoutePlaner in onPreReallyStart and deleted in onDestroy, so those two calls form a
 * pair.
 */
package com.baidu.navisdk.b4nav.service.routeplan

import android.os.Bundle
import android.text.TextUtils
import com.baidu.baidumaps.common.util.AppPermissRequestDialog
import com.baidu.navisdk.NavDeviceUtils
import com.baidu.navisdk.api.common.data.RoutePlanNode
import com.baidu.navisdk.api.routeplan.data.RoutePlanData
import com.baidu.navisdk.api.routeprefer.RoutePreferFactory
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.b4nav.B4NavContext
import com.baidu.navisdk.b4nav.func.bindroute.BindRouteFunc
import com.baidu.navisdk.b4nav.func.calcroute.CalcRouteFunc
import com.baidu.navisdk.b4nav.service.B4NavService
import com.baidu.navisdk.b4nav.service.load.LoadService
import com.baidu.navisdk.b4nav.utils.B4NavUtils
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager
import com.baidu.navisdk.framework.AccountSession
import com.baidu.navisdk.framework.NaviActivityHolder
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.RouteMsgReceiver
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceModule
import com.baidu.navisdk.service.routeplan.BNRoutePlanService
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.logic.location.LocationLogic
import com.baidu.navisdk.util.statistic.RouteOpStatistics
import com.baidu.navisdk.util.statistic.core.CoreStatistics
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask
import com.baidu.navisdk.util.worker.lite.TaskScheduler
import java.util.Objects
import kotlin.math.abs

/**
 * 导航算路服务
 */
open class B4NavRoutePlanService<C : B4NavContext> : BNRoutePlanService<C>() {

    /**
     * Obtained through the func delegate; it is read only in onDestroy.
     */
    private val bindRouteLazy by func { find<BindRouteFunc>() }

    /**
     * Supplies the via-sorting, third-point, map-origin and trajectory-restore values that
     * onRoutePlanSearch copies into the bundle. That method can also reset them.
     */
    private val loadLazy by service { provider<LoadService>() }

    private val serviceLazy by service { provider<B4NavService>() }

    /**
     * A single instance, so onDestroy deletes the same observer object that onPreReallyStart set.
     */
    private val routeObserver = RouteMsgReceiver()

    /**
     * Returns false without searching when routeService.q() gives null. Otherwise it reuses that
     * data and chooses the preference from A(1) when NavDeviceUtils.c() is true, or from
     * A(config.s()) when it is not. The result is whatever searchRoute returns.
     */
    private fun applyRoutePreferences(): Boolean {
        val data = routeService.q() ?: return false
        data.c(46)
        if (NavDeviceUtils.c()) {
            data.f(RoutePreferFactory.instance.c().A(1))
        } else {
            data.f(RoutePreferFactory.instance.c().A(config.s()))
        }
        return searchRoute(data)
    }

    /**
     * Statistics run first and compare the new parameters with the previous ones; lastParam is
     * null for the first plan.
     */
    override fun onRoutePlanChanged(curParam: RoutePlanData, lastParam: RoutePlanData?) {
        // 数据统计
        calcStatistic(curParam, lastParam)
        LongDistanceModule.a(false)
        TrajectoryManager.a().c().f().c(true)
        // A sub vehicle type of 1 is reported as 5 and every other value as 0; the KPI block below
        // uses the same test.
        if (config.r() == 1) {
            RouteOpStatistics.v().c(5)
        } else {
            RouteOpStatistics.v().c(0)
        }
        RouteOpStatistics.v().b(config.I())
        if (LogModule.ROUTE_RESULT.c()) {
            LogModule.ROUTE_RESULT.a(
                TAG,
                "RouteResult core log, search route by server, engine request intelli drive card data when route plan success!"
            )
        }
        // A failed model cast or KPI call is only logged, so the change handling above it still
        // takes effect.
        try {
            // For example, config.r() of 1 gives 2, and any other value gives 0.
            var subVehicleType = 0
            if (config.r() == 1) {
                subVehicleType = 2
            }
            val routePlanModel = ModelFactory.a().b("RoutePlanModel") as RoutePlanModel
            CoreStatistics.s().a(
                curParam.o(),
                curParam.f(), "route_plan", routePlanModel.g(), "",
                config.s(), subVehicleType
            )
        } catch (e: Exception) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "kpi 统计 exception = $e")
            }
        }
    }

    /**
     * Priority runs explicit mode, then the bundle's "net_mode", then the planner flag. Example:
     * with mode -1 and no bundle, a true BNRoutePlaner.F gives 2 and a false one gives -1.
     */
    open fun resolveNetMode(mode: Int, bundle: Bundle?): Int {
        if (mode != -1) {
            return mode
        }
        if (bundle != null && bundle.containsKey("net_mode")) {
            // The key is known to exist here. The -1 default only applies if the stored value is
            // not an int.
            return bundle.getInt("net_mode", -1)
        }
        return if (BNRoutePlaner.F) 2 else -1
    }

    /**
     * Interception is considered only when config.s() is 1 and an activity is held.
     * CalcRouteFunc.a then decides, and it gets a null end name when the plan has no end node.
     */
    override fun shouldInterceptRoute(param: RoutePlanData): Boolean {
        if (config.s() == 1) {
            val act = NaviActivityHolder.b().a()
            var endName: String? = null
            if (act != null) {
                val endNode = param.f()
                if (endNode != null) {
                    endName = endNode.getName()
                }
                return CalcRouteFunc.a(act, endName)
            }
            return false
        }
        return false
    }

    /**
     * Mutates param directly before the search. Values the caller placed in the bundle survive
     * unless noted below.
     */
    override fun onRoutePlanSearch(param: RoutePlanData) {
        param.e(resolveNetMode(param.l(), param.i()))
        param.d(0)
        param.g(1)
        param.b(30)
        param.a(24 * 60)

        // A missing bundle is created and attached, so the puts below reach param.
        var bundle = param.i()
        if (bundle == null) {
            bundle = Bundle()
            param.a(bundle)
        }

        // Without a permit id in the bundle, the model's value is cleared by passing null.
        if (!bundle.containsKey("permit_info_id")) {
            val routeModel = ModelFactory.a().b("RoutePlanModel")
            Objects.requireNonNull(
                routeModel,
                "null cannot be cast to non-null type com.baidu.navisdk.model.modelfactory.RoutePlanModel"
            )
            (routeModel as RoutePlanModel).a(null as String?)
        }
        // Start, end and every via node get a district id, but only where NavDeviceUtils.f() is
        // true.
        if(NavDeviceUtils.f()){
            fillDistrictId(param.o())
            fillDistrictId(param.f())

            param.b().forEach {
                fillDistrictId(it)
            }
        }

        // Plan types 43 and 1044 always replace the preference. Other types replace it only when
        // m() is 0, so an explicitly set preference is kept.
        if (param.h() == 43 || param.h() == 1044) {
            param.f(RoutePreferFactory.instance.c().A(config.s()))
        } else if (param.m() == 0) { // 偏好未设置时使用默认偏好
            if (NavDeviceUtils.c()) {
                param.f(RoutePreferFactory.instance.c().A(1))
            } else {
                param.f(RoutePreferFactory.instance.c().x(config.s()))
            }
        }

        // These four keys are written on every search and overwrite anything the caller supplied.
        bundle.putBoolean("extra_key_enter_routeguide", false)
        bundle.putBoolean("force_clear_last_route_plan_node", true)
        bundle.putInt("calc_route_vehicle_type", config.s())
        bundle.putInt("calc_route_sub_vehicle_type", config.r())

        // Caller values win for the three keys below, and "from_baidumap" is only ever added as
        // true.
        if (!bundle.containsKey("smart_sort_via")) {
            bundle.putBoolean("smart_sort_via", loadLazy.v())
        }

        if (!bundle.containsKey("is_rp_by_third_point")) {
            if (loadLazy.k()) {
                bundle.putBoolean("is_rp_by_third_point", true)
            }
        }
        if (!bundle.containsKey("from_baidumap") && loadLazy.t()) {
            bundle.putBoolean("from_baidumap", true)
        }
        // Any incoming restore id is removed, so the only one that can reach the search is the
        // load service's value set below.
        if (bundle.containsKey("trajectory_restore_id")) {
            if (LogModule.ROUTE_PLAN.f()) {
                LogModule.ROUTE_PLAN.c(
                    TAG,
                    "containsKey EXTRA_KEY_TRAJECTORY_RESTORE_ID"
                )
            }
            bundle.remove("trajectory_restore_id")
        }

        var isReRoutePlanType = false
        if (param.h() == 58) {
            isReRoutePlanType = true
        }
        val isTrajectoryRestoreIdEmpty = loadLazy.l().isNullOrEmpty()

        // The restore id and type are sent only for plan type 58 with a non-empty id. In every
        // other case the load service gets j(null) and e(0).
        if (!isTrajectoryRestoreIdEmpty && isReRoutePlanType) {
            bundle.putString("trajectory_restore_id", loadLazy.l())
            bundle.putInt("trajectory_restore_type", loadLazy.m())
        } else {
            loadLazy.j(null)
            loadLazy.e(0)
        }
    }

    override fun getDefaultRouteType(): Int {
        return 4
    }

    override fun onRoutePlanStart(param: RoutePlanData) {
    }

    override fun getPreferenceType(): Int {
        return config.s()
    }

    open fun getSubVehicleType(): Int {
        return config.r()
    }

    /**
     * The observer removal follows the base teardown. The route is handed to the B4NavService only
     * when routeService.s() is true.
     */
    override fun onDestroy() {
        super.onDestroy()
        BNRoutePlaner.y().deleteObserver(routeObserver)
        if (routeService.s()) {
            serviceLazy.g(bindRouteLazy.f())
        }
    }

    /**
     * A district id of zero or below counts as missing; a positive id is kept.
     */
    private fun fillDistrictId(node: RoutePlanNode?) {
        if (node == null) {
            return
        }
        if (node.getDistrictID() <= 0) {
            node.setDistrictID(AccountSession.h())
        }
    }

    // 类型为1时按默认偏好重新算路，结果放在"resultA"中
    public override fun handleApi(api: ApiRequest): ApiResult {
        if (api.g() == 1) {
            return ApiResult.a().b("resultA", applyRoutePreferences())
        }
        return super.handleApi(api)
    }

    /**
     * Registers the observer after the base class's pre-start step.
     */
    override fun onPreReallyStart() {
        super.onPreReallyStart()
        BNRoutePlaner.y().setObserver(routeObserver)
    }

    /**
     * With no previous plan, the event value is ",1". Otherwise it is a code whose bit 4 means the
     * start changed, bit 2 the via nodes and bit 1 the end.
     */
    private fun calcStatistic(curParam: RoutePlanData, lastParam: RoutePlanData?) {
        val curPlanType = curParam.h()
        if (lastParam == null) {
            UserOpStatistics.u().a("2.y.2", curPlanType.toString(), ",1", null)
        } else {
            val startNodeChangeType = isNodeChanged(curParam.o(), lastParam.o())
            var approachNodesChangeType = 0
            val approachNodes = curParam.b()
            val lastApproachNodes = lastParam.b()
            // Different via counts count as a change. With equal counts, nodes are compared by
            // index and the first changed pair stops the loop, so reordered vias count as changed.
            if (approachNodes.size != lastApproachNodes.size) {
                approachNodesChangeType = 1
            } else {
                var index = 0
                val len = approachNodes.size
                while (index < len) {
                    if (isNodeChanged(approachNodes[index], lastApproachNodes[index]) == 1) {
                        approachNodesChangeType = 1
                        break
                    }
                    index++
                }
            }
            val endNodeChangeType = isNodeChanged(curParam.f(), lastParam.f())
            // Example: start changed, vias same and end changed gives 1*4 + 0*2 + 1 = 5.
            val changeFlags = startNodeChangeType * 4 + approachNodesChangeType * 2 + endNodeChangeType
            if (LogModule.ROUTE_PLAN.g()) {
                LogModule.ROUTE_PLAN.e(
                    TAG,
                    "calcStatistic --> startNodeChangeType = " + startNodeChangeType
                            + ", approachNodesChangeType = " + approachNodesChangeType
                            + ", endNodeChangeType = " + endNodeChangeType + ", b = " + changeFlags
                )
            }
            UserOpStatistics.u().a("2.y.2",curPlanType.toString(), changeFlags.toString(), null)
        }
    }

    /**
     * Returns 1 for changed and 0 for unchanged, testing in order. Two nulls are unchanged, and a
     * single null is changed. Two nodes named as the current position are unchanged. A current
     * node with from 2 is compared by name only. Equal non-empty UIDs are unchanged. Anything else
     * falls to the coordinates.
     */
    private fun isNodeChanged(curNode: RoutePlanNode?, lastNode: RoutePlanNode?): Int {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(
                TAG, "isNodeChanged --> curNode = $curNode"
                        + ", lastNode = $lastNode"
            )
        }
        if (curNode == null && lastNode == null) {
            return 0
        } else if (curNode == null || lastNode == null) {
            return 1
        } else {
            // 当前位置点名字相同，认为相同
            val location: String = "我的位置"
            if (TextUtils.equals(location, curNode.getName()) && TextUtils.equals(
                    location,
                    lastNode.getName()
                )
            ) {
                return 0
            } else if (curNode.getFrom() == 2) {
                return if (TextUtils.equals(
                        curNode.getName(),
                        lastNode.getName()
                    )
                ) {
                    0
                } else {
                    1
                }
            } else if (!TextUtils.isEmpty(curNode.getUID())
                && !TextUtils.isEmpty(lastNode.getUID())
                && TextUtils.equals(curNode.getUID(), lastNode.getUID())
            ) {
                return 0
            } else {
                val curGeopoint = curNode.getGeoPoint()
                val lastGeopoint = lastNode.getGeoPoint()
                var isChanged = false
                // 坐标一个为空另一个不为空，或者两者都不为空但经纬度偏差不小于10，都认为有修改
                if (curGeopoint == null || lastGeopoint == null) {
                    if (curGeopoint != null || lastGeopoint != null) {
                        isChanged = true
                    }
                } else if (abs((curGeopoint.getLatitudeE6() - lastGeopoint.getLatitudeE6()).toDouble()) >= 10.0 || abs(
                        (curGeopoint.getLongitudeE6() - lastGeopoint.getLongitudeE6()).toDouble()
                    ) >= 10.0
                ) {
                    isChanged = true
                }
                return if (isChanged) 1 else 0
            }
        }
    }

    /**
     * Nothing happens unless a route node contains the user's position. Missing system location
     * permission is handled first. The B4NavUtils.a check is reached only when that permission
     * exists.
     */
    override fun onRoutePlanPrepare(param: RoutePlanData) {
        val hasRouteNodeContainMyPosition = B4NavUtils.b(param)
        val hasSystemLocatePermission = LocationLogic.a(config.i())
        if (LogModule.B4NAV.g()) {
            LogModule.B4NAV.e(
                TAG, "called searchRoute --> "
                        + "isLocationEnabled hasRouteNodeContainMyPosition = " + hasRouteNodeContainMyPosition
                        + ", hasSystemLocatePermission = " + hasSystemLocatePermission
            )
        }
        if (hasRouteNodeContainMyPosition) {
            if (!hasSystemLocatePermission) {
                // Both requests run as scheduled tasks rather than inline in this method.
                TaskScheduler.d(object : LiteWorkerTask("callSystemLocatePermission") {
                    override fun run() {
                        // On devices where NavDeviceUtils.c() is true, AccountSession.a() is
                        // called instead of showing the location service dialog.
                        if (NavDeviceUtils.c()) {
                            AccountSession.a()
                        } else {
                            AppPermissRequestDialog.confirmLocationServiceDialog(config.i(), null)
                        }
                    }
                })
            } else if (!B4NavUtils.a(config.i())) {
                TaskScheduler.d(object : LiteWorkerTask("callLocatePermission") {
                    public override fun run() {
                        // Passes the current preference and sub vehicle type along with the
                        // "location_auto" tag.
                        AccountSession.a(getPreferenceType(), getSubVehicleType(), "location_auto")
                    }
                })
            }
        }
    }

}
