/*
 * Turns remaining distance and time into display text and publishes a fresh NaviInfo on each
 * update.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.model.datastruct.RemainInfo
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.pronavi.data.NaviInfo
import com.baidu.navisdk.util.common.FormatUtils

class NaviInfoModel : BaseModel<PageLogic>() {

    val naviInfoLive by lazy {
        MutableLiveEvent<NaviInfo>()
    }

    private var naviInfo: NaviInfo? = null

    fun updateNaviInfo(data: RemainInfo) {
        val newNaviInfo = NaviInfo()
        val remainDis = data.remainDistance
        // A distance of zero or less shows a placeholder instead of a formatted value, so 0 gives
        // "--米".
        newNaviInfo.distanceText = if (remainDis <= 0) {
            "--米"
        } else {
            FormatUtils.formatDistance(remainDis)
        }

        val remainTime = data.remainTime
        // Time follows the same rule: 0 or less shows the minutes placeholder, and only positive
        // values reach FormatUtils.formatTime.
        newNaviInfo.timeText = if (remainTime <= 0L) {
            "--分钟"
        } else {
            FormatUtils.formatTime(remainTime)
        }

        naviInfo = newNaviInfo
        // There is no equality check, so every call publishes, even when the text matches the last
        // update.
        naviInfoLive.setValue(newNaviInfo)
    }

}
