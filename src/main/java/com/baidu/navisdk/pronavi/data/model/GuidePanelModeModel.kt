/*
 * Keeps the set of active guide panel modes and reports the highest-numbered one as current, with
 * mode 1 as the base. A separate event holds a published mode, changed only through
 * updateGuidePanelMode and not derived from the queue here.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.util.common.LogModule
import java.util.Comparator
import java.util.PriorityQueue

class GuidePanelModeModel : BaseModel<PageLogic>() {
    private val panelModeComparator = Comparator<Int> { o1, o2 -> compareModes(o1, o2) }
    /**
     * Reversed order makes peek return the largest mode: with 1, 2 and 3 present, the head is 3.
     */
    private val modeStack: PriorityQueue<Int> = PriorityQueue(8, panelModeComparator)
    private val panelModeData = MutableLiveEvent<Int>()

    // 数值大的模式优先
    private fun compareModes(c1: Int, c2: Int): Int {
        return c2 - c1
    }


    init {
        // 默认模式
        modeStack.add(1)
    }


    fun enterGuidePanelMode(mode: Int): Boolean {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                "RGGuidePanelModelM",
                "enterGuidePanelMode: $mode"
            )
        }
        // Duplicates are refused: entering 3 twice returns true, then false.
        return !modeStack.contains(mode) && modeStack.add(mode)
    }

    fun exitGuidePanelMode(mode: Int): Boolean {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("RGGuidePanelModelM", "exitGuidePanelMode: $mode")
        }
        // Returns false for an absent mode; exiting 1 removes the base mode too.
        return modeStack.remove(mode)
    }

    fun getGuidePanelMode(): Int {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                "RGGuidePanelModelM",
                "getGuidePanelMode: " + modeStack.peek()
            )
        }
        // Falls back to 1 once every mode, the base one included, has been exited.
        return modeStack.peek() ?: 1
    }

    fun getPanelModeData(): MutableLiveEvent<Int> {
        return panelModeData
    }


    fun updateGuidePanelMode(mode: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                "RGGuidePanelModelM",
                "updateGuidePanelMode: $mode"
            )
        }
        // An unset event counts as 1, so updating a fresh model to 1 publishes nothing.
        val currentMode = getPanelModeData().value?:1
        if(currentMode != mode) {
            getPanelModeData().value = mode
        }
    }

}
