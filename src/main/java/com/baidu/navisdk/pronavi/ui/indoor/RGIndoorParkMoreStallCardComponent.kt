/*
 * Shows a parking-lot stall card when another component sends action 10001 with a destination
 * node. The node comes from the request, or falls back to the end node of the RoutePlanModel; if
 * neither exists, nothing is shown and only a log line is written. The card's three callbacks
 * route back into RGIndoorParkBottomVm. Clicking the card quits navigation with false, confirming
 * quits with true, and cancelling re-enters the indoor park state with false. Confirm and cancel
 * first hide the card, and each callback records a user-operation statistic.
 */
package com.baidu.navisdk.pronavi.ui.indoor

import com.baidu.navisdk.api.common.data.RoutePlanNode
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.pronavi.data.model.indoorpark.IndoorParkModel
import com.baidu.navisdk.pronavi.data.vm.indoorpark.RGIndoorParkBottomVm
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.CardController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.parkinglot.ParkingLotStallCard
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ParkTypeUtil
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

/**
 * @Description: 停车场前往更多车卡片
 */
class RGIndoorParkMoreStallCardComponent<C : UiContext>(context: C) : RGUiModuleGroup<C>(context) {


    private val viewModel by lazy { context.getViewModel(RGIndoorParkBottomVm::class.java) }


    override fun getComponentName() = "IndoorParkMoreStallComponent"


    /**
     * Only action 10001 is handled, and the method returns null for every action, so callers never
     * get a result object.
     */
    override fun onApiCall(api: ApiRequest): ApiResult? {
        when (api.getAction()) {
            10001 -> {
                val paramA: Any? = api.getParam("paramA")
                // A missing parameter or any value that is not a RoutePlanNode becomes null, which
                // triggers the route-plan fallback below.
                val node = if ((paramA is RoutePlanNode)) paramA else null
                showMoreStallCard( node)
            }
        }
        return null
    }


    private fun showMoreStallCard( endNode: RoutePlanNode? ){
        var node = endNode
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(tag, "showMoreStallCard-> endNode = $endNode")
        }
        if (node == null) {
            // The cast assumes the factory returns a RoutePlanModel for this key; getEndNode may
            // still yield null, which ends in the log branch.
            val routePlanModel: RoutePlanModel =
                ModelFactory.getInstance().getModel("RoutePlanModel") as RoutePlanModel
            node = routePlanModel.getEndNode()
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(tag, "showMoreStallCard-> routeNode = $node")
            }
        }
        if (node != null) {
            // Any card already on screen is hidden first, so this card replaces it.
            CardController.getInstance().hideCard()
            val parkingLotStallCard = ParkingLotStallCard(
                node.name,
                context.getModel(IndoorParkModel::class.java).getParkData()
            )
            parkingLotStallCard.setCallback(object : ParkingLotStallCard.Callback {
                // Unlike cancel and confirm, a card click does not hide the card itself.
                override fun onCardClick() {
                    viewModel?.quitNavi(false)
                    UserOpStatistics.getInstance().add("3.p.2", null, null, "")
                }

                override fun onCancel() {
                    CardController.getInstance().hideCard()
                    viewModel?.enterIndoorParkState(false)
                    UserOpStatistics.getInstance().add("3.y.7", null, "2", null)
                }

                override fun onConfirm() {
                    CardController.getInstance().hideCard()
                    viewModel?.quitNavi(true)
                    UserOpStatistics.getInstance().add("3.y.7", null, "1", null)
                }
            })
            CardController.getInstance().showCard(parkingLotStallCard)
            // The voice prompt depends on the node's park type: reserved stalls get the
            // occupied-stall message, plain parking lots get the shorter one, and other types stay
            // silent.
            if (ParkTypeUtil.isReservedStall(node.parkType)) {
                viewModel?.speakText("预订车位已被占用，点击更多车位，查看空闲车位")
            } else if (ParkTypeUtil.isParkingLot(node.parkType)) {
                viewModel?.speakText("点击更多车位，查看空闲车位")
            }
        } else if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(tag, "showMoreStallCard-> endNode == null !!")
        }
    }
}
