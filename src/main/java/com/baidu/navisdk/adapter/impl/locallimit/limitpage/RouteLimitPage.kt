/*
 * Shows restriction data for the selected route or for given city ids in a list below a map area.
 * onCreate builds a FrameLayout root and can inflate the detail view into it. It then shrinks the
 * map's visible area to sit above the list and calls readArguments. readArguments registers a
 * message listener and either shows data for the given ids at once or asks LimitDispatcher for
 * data. Every path ends in showLimitData, which fills the adapter, keeps limitList for selectLimit
 * and showAllLimit, and gives a BNLimitInfo copy to the external listener. onResume and onPause
 * attach and detach the map observer that redraws the scale logo, and onDestroy unregisters the
 * message listener and detaches the root.
 */
package com.baidu.navisdk.adapter.impl.locallimit.limitpage

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.baidunavis.baseline.BNOuterMapViewManager
import com.baidu.navisdk.LogManager
import com.baidu.navisdk.adapter.IBNRouteLimitManager
import com.baidu.navisdk.adapter.impl.locallimit.LimitDispatcher
import com.baidu.navisdk.adapter.impl.locallimit.bean.LimitInfo
import com.baidu.navisdk.adapter.impl.locallimit.bean.RouteLimit
import com.baidu.navisdk.adapter.impl.locallimit.limitpage.adapter.LimitDetailAdapter
import com.baidu.navisdk.adapter.impl.locallimit.limitpage.event.LimitEvent
import com.baidu.navisdk.adapter.impl.locallimit.limitpage.event.LimitEventType
import com.baidu.navisdk.adapter.struct.BNLimitInfo
import com.baidu.navisdk.adapter.struct.BNLimitInfoItem
import com.baidu.navisdk.comapi.base.MapEvent
import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.message.MessageCenter2
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.logo.BNScaleLevelLogoView
import com.baidu.navisdk.logo.ScaleLogoModel
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.nplatform.comapi.map.MapUtils2
import kotlin.math.ceil
import kotlin.math.roundToInt

class RouteLimitPage : IBNRouteLimitManager {

    /**
     * The tag has no separator, so it runs straight into the method name in each log message.
     */
    private val logTag: String = "IBNRouteLimitManager"

    private var rootView: ViewGroup? = null
    private var titleView: TextView? = null
    private var listView: RecyclerView? = null
    private var closeView: View? = null
    private var logoView: BNScaleLevelLogoView? = null
    private var locationView: ImageView? = null
    private var adapter: LimitDetailAdapter? = null

    /**
     * Holds the limitation list last shown by showLimitData; it is null until data arrives and
     * again after onDestroy.
     */
    private var limitList: List<LimitInfo>? = null

    private var infoListener: IBNRouteLimitManager.LimitInfoListener? = null

    /**
     * A null context returns null before any state is set. A missing bundle or missing key counts
     * as needing the view. Without the view, titleView, listView and adapter stay null, so their
     * calls do nothing, but the external listener still gets data.
     */
    override fun onCreate(context: Context?, bundle: Bundle?): View? {
        LogManager.getInstance().debug("${logTag}onCreate")
        val ctx = context ?: return null
        rootView = FrameLayout(ctx)
        val needView = bundle?.getBoolean("route_limit_page_need_view", true) ?: true
        if (needView) {
            rootView?.addView(createView(ctx))
        }
        // The views are not laid out yet here, so updateMapRect uses its 250dp fallback for the
        // list height, or 0 when there is no list.
        updateMapRect()

        // Runs after createView because showLimitData can be reached synchronously from here and
        // writes to titleView and adapter.
        readArguments(bundle)

        return rootView
    }

    override fun onDestroy() {
        LogManager.getInstance().debug("${logTag}onDestroy")
        // Undoes the addListener in readArguments, so events that arrive later no longer reach a
        // destroyed page.
        MessageCenter2.getInstance().removeListener(messageListener)
        rootView?.removeAllViews()
        rootView?.apply {
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        }
        rootView = null

        limitList = null
    }

    override fun onPause() {
        LogManager.getInstance().debug("${logTag}onPause")
        BNMapController.getInstance().deleteObserver(mapObserver)
    }

    override fun onResume() {
        LogManager.getInstance().debug("${logTag}onResume")
        BNMapController.getInstance().addObserver(mapObserver)
    }

    /**
     * 选择某个限行区域
     */
    override fun selectLimit(index: Int) {
        LogManager.getInstance().debug("${logTag}selectLimitRect")
        // An index outside the list, or a null list, falls through to the error log; a valid index
        // passes one LimitInfo to the dispatcher.
        limitList?.run {
            val limit = getOrNull(index)
            if (limit != null) {
                LimitDispatcher.getInstance().with(1, limit)
                return
            }
        }
        if (LogModule.OPEN_SDK.isEnabled()) {
            LogModule.OPEN_SDK.e("${logTag}selectLimit: error")
        }
    }

    /**
     * 设置限行数据回调
     */
    override fun setLimitDataListener(listener: IBNRouteLimitManager.LimitInfoListener) {
        LogManager.getInstance().debug("${logTag}setLimitDataListener")
        this.infoListener = listener
    }

    override fun showAllLimit() {
        // Passes the whole list, which is null if no data has been shown yet.
        LimitDispatcher.getInstance().with(1, limitList)
    }

    /**
     * 载入限行数据
     */
    private fun loadLimitData() {
        val infoList = LimitDispatcher.getInstance().cityLimitInfo
        // The next three lines prefer the selected route's limit data, then the first city's id.
        // With neither, showLimitData(null) sets the EMPTY state and the listener gets null.
        adapter?.setState(LimitDetailAdapter.ViewState.LOADING)

        val routeIndex = JNIGuidanceControl.getInstance().selectRouteIdx
        val routeLimitInfo = LimitDispatcher.getInstance().getRouteLimitInfo(routeIndex)
        if (routeLimitInfo != null) {
            LimitDispatcher.getInstance().requestLimitInfo("${routeLimitInfo.routeId}")
        } else {
            val index = 0
            val cityLimit = infoList?.getOrNull(index)
            if (cityLimit != null) {
                LimitDispatcher.getInstance().requestLimitInfo("${cityLimit.cityId}")
            } else {
                showLimitData(null)
            }
        }
    }

    // ----------------------------------------- 比例尺更新 ---------------------------------------

    private fun updateScaleLogo() {
        val screenWidth = BNMapController.getInstance().screenWidth
        val worldZoomLevel = BNMapController.getInstance().zoomLevel
        val worldZoomUnits = BNMapController.getInstance().zoomUnitsInMeter
        var currentZoomLevel = worldZoomLevel
        var scaleLength = 0
        var unitLength = 0
        // raise the zoom level until the scale bar fits in half the screen width
        while (true) {
            // Worked case with screenWidth 1080: unitLength 500 at 1.0 per pixel gives scaleLength
            // 500, which is not above 540, so the loop stops. At 0.5 per pixel it gives 1000, so
            // the zoom level goes up. The loop also ends once the level leaves 4..21.
            unitLength = MapUtils2.getScaleDistance(currentZoomLevel)
            scaleLength = ceil(unitLength / worldZoomUnits).toInt()
            if (!(scaleLength > screenWidth / 2 && currentZoomLevel in 4..21)) {
                break
            }
            currentZoomLevel++
        }

        val unitStr: String
        // Integer division drops the remainder, so 2500 shows as 2 followed by the kilometer
        // string.
        if (unitLength >= 1000) {
            unitStr = "${unitLength / 1000}${UiUtils.getString(R.string.nsdk_string_rg_kilometer)}"
        } else {
            unitStr = "$unitLength${UiUtils.getString(R.string.nsdk_string_rg_meter)}"
        }

        val logoInfo = ScaleLogoModel.ScaleLogoInfo()
        logoInfo.setScaleUnit(unitStr)
        // The bar length is the computed pixel length of the unit distance.
        val unitWidth = scaleLength.toFloat()
        logoInfo.setScaleLenth(unitWidth.roundToInt())
        logoView?.updateScaleLogo(logoInfo)
    }

    // --------------------------------------- View构建 -------------------------------------------

    private fun createView(context: Context): View {
        // This local rootView shadows the field; it is the inflated child, not the FrameLayout.
        val rootView = UiUtils.inflate(context, R.layout.nsdk_route_limit_detail_page)

        titleView = rootView.findViewById(R.id.limit_detail_title)
        listView = rootView.findViewById(R.id.limit_detail_rv)
        adapter = LimitDetailAdapter(context)
        adapter?.setListener(adapterListener)
        listView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        listView?.adapter = adapter
        closeView = rootView.findViewById(R.id.limit_detail_close)
        logoView = rootView.findViewById(R.id.limit_detail_logo)
        logoView?.initView()
        locationView = rootView.findViewById(R.id.limit_detail_location)
        listView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the first visible row becomes the selection. The index can
                // be RecyclerView.NO_POSITION (-1) when no row is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager: LinearLayoutManager = listView?.layoutManager as LinearLayoutManager
                    val index = layoutManager.findFirstVisibleItemPosition()
                    adapter?.selectItem(index)
                }
            }
        })
        locationView?.setOnClickListener {
            adapter?.selectItem()
        }
        return rootView
    }

    private fun readArguments(arguments: Bundle?) {
        // Registered before any request is made, so a LimitEvent posted while loading is caught;
        // onDestroy removes it.
        MessageCenter2.getInstance().addListener(messageListener, LimitEventType::class.java, LimitEvent::class.java)
        arguments?.getString("route_limit_page_title")?.run {
            // A title from the bundle takes precedence over the data's own title in showLimitData.
            pageTitle = this
        }
        // The id string is passed to getLimitInfo unchanged and the result is shown synchronously,
        // with no request.
        val cityIdList = arguments?.getString("route_limit_page_show_ids")
        if (cityIdList != null) {
            adapter?.setState(LimitDetailAdapter.ViewState.LOADING)
            val cityLimits = LimitDispatcher.getInstance().getLimitInfo(cityIdList)
            showLimitData(cityLimits)
        } else {
            loadLimitData()
        }
    }

    /**
     * Set by readArguments and read by showLimitData; a null or empty value means the data's title
     * is used.
     */
    private var pageTitle: String? = null

    // ----------------------------------------- 地图设置 ---------------------------------------

    private fun updateMapRect() {
        // Only the bottom is set from the list, so the map area keeps the full screen width and
        // ends the list's height above the bottom.
        val rect = Rect()
        rect.left = 0
        rect.top = 0
        rect.right = 0
        listView?.apply {
            // A height of 0 means the list is not laid out yet, so a fixed 250dp is assumed.
            rect.bottom = if (this.height == 0) UiUtils.getDimensionPixelSize(R.dimen.navi_dimens_250dp) else this.height
        }
        BNMapController.getInstance().setMapShowScreenRect(
                rect.left,
                rect.top,
                (BNOuterMapViewManager.getInstance().glSurfaceView.controller.screenWidth - rect.right),
                (BNOuterMapViewManager.getInstance().glSurfaceView.controller.screenHeight -rect.bottom)
        )
        BNMapController.getInstance().resetRouteDetailIndex()
    }

    private val messageListener = object : MessageCenter2.MessageListener {
        override fun onEvent(event: Any?) {
            // Other event objects are ignored; a LimitEvent with null data leads to the empty
            // state.
            if (event is LimitEvent) {
                showLimitData(event.getLimitData())
            }
        }
    }

    /**
     * A null argument sets the EMPTY state and sends null to the listener. Otherwise the adapter
     * and limitList both take limitInfo.limitation.
     */
    private fun showLimitData(limitInfo: RouteLimit?) {
        if (limitInfo != null) {
            if (LogModule.OPEN_SDK.isEnabled()) {
                LogModule.OPEN_SDK.e("${logTag}limitDataEvent limitation is:${limitInfo.limitation}")
            }
            if (!pageTitle.isNullOrEmpty()) {
                titleView?.text = pageTitle
            } else {
                titleView?.text = limitInfo.title
            }
            adapter?.setItems(limitInfo.limitation)
            limitList = limitInfo.limitation
            infoListener?.apply {
                val limitDetailList = mutableListOf<BNLimitInfoItem>()
                // Entries without a policy stay in the adapter but are left out of the listener's
                // copy, and a missing policy id becomes 0. A null limitation gives an empty limits
                // list.
                limitInfo.limitation?.forEach {
                    if (it.policy != null) {
                        val item = BNLimitInfoItem()
                        item.mArea = it.policy?.area
                        item.mDate = it.policy?.date
                        item.mRule = it.policy?.rule
                        item.mId = it.policy?.id ?: 0
                        limitDetailList.add(item)
                    }
                }
                val info = BNLimitInfo()
                info.title = limitInfo.title
                info.limits = limitDetailList
                onLimitInfoChange(info)
            }
        } else {
            adapter?.setState(LimitDetailAdapter.ViewState.EMPTY)
            infoListener?.onLimitInfoChange(null)

        }
    }

    /**
     * Map events of type 2 with the listed codes redraw the scale and set logo status 2; type 1
     * with codes 257 or 274 only redraw the scale. Other events are ignored.
     */
    private val mapObserver = object : BNMapObserver() {
        override fun update(event: MapEvent?, type: Int, code: Int, extra: Any?) {
            when(type) {
                2 -> {
                    when(code) {
                        513,
                        514,
                        516,
                        518,
                        520,
                        521
                        -> {
                            updateScaleLogo()
                            logoView?.updateStatus(2)
                        }
                        else -> {

                        }
                    }
                }
                1 -> {
                    when(code) {
                        257,
                        274 -> {
                            updateScaleLogo()
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    private val adapterListener: LimitDetailAdapter.SelectListener = object : LimitDetailAdapter.SelectListener {
        // Negative indices, such as NO_POSITION from the scroll listener, leave the logo
        // unchanged; a real selection sets logo status 1.
        override fun select(index: Int) {
            if (index >= 0) {
                logoView?.updateStatus(1)
            }
        }
    }
}
