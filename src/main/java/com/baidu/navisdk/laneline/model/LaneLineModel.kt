/*
 * Holds the lane-line page's state as observable events: the current LaneLineData, two lists of
 * lane ids and a visibility flag. Callers observe these through the getters and change them
 * through the setters.
 */
package com.baidu.navisdk.laneline.model

import com.baidu.navisdk.api.common.data.laneline.LaneLineData
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class LaneLineModel() : BaseModel<PageLogic>() {

	private val laneInfoData by lazy { MutableLiveEvent<LaneLineData>() }

	private val laneIdsData by lazy { MutableLiveEvent<ArrayList<Int>>() }

	private val hiddenIdsData by lazy { MutableLiveEvent<ArrayList<Int>>() }

	// never read
	private val flagData by lazy { MutableLiveEvent<Boolean>() }

	private val visibleData by lazy { MutableLiveEvent<Boolean>() }

	/**
	 * True only when lane data has been posted and that data reports itself as both valid and
	 * shown.
	 */
	fun hasLaneInfo(): Boolean {
		val laneLineData = laneInfoData.value
		return laneLineData != null && laneLineData.isValid && laneLineData.isShown
	}

	fun setLaneInfoHidden(hidden: Boolean) {
		// Does nothing if no lane data has been posted yet.
		laneInfoData.value?.setLaneInfoHidden(hidden)
	}

	fun setVisible(visible: Boolean) {
		visibleData.value = visible
	}

	fun getLaneIds(): MutableLiveEvent<ArrayList<Int>> {
		return laneIdsData
	}

	fun getHiddenIds(): MutableLiveEvent<ArrayList<Int>> {
		return hiddenIdsData
	}

	fun getVisible(): MutableLiveEvent<Boolean> {
		return visibleData
	}

	fun getLaneInfo(): MutableLiveEvent<LaneLineData> {
		return laneInfoData
	}
}
