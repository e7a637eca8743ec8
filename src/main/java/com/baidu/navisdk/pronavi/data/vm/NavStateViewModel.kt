/*
 * Holds navigation UI state as LiveData values for level, visible, banner and tip, each written by
 * its own method. Every write uses setValue, so callers must be on the main thread.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.module.pronavi.ProNaviConstants
import com.baidu.navisdk.pronavi.base.BaseMockViewModel
import androidx.lifecycle.MutableLiveData as LiveData2

class NavStateViewModel : BaseMockViewModel() {

    private val levelData by lazy { LiveData2<Int>() }
    val level: LiveData2<Int>
        get() = levelData

    private val visibleData by lazy { LiveData2<Boolean>() }
    val visible: LiveData2<Boolean>
        get() = visibleData

    private val angleData by lazy { LiveData2<Boolean>() }

    private val bannerData by lazy { LiveData2<Boolean>() }
    val banner: LiveData2<Boolean>
        get() = bannerData

    private val tipData by lazy { LiveData2<Boolean>() }
    val tip: LiveData2<Boolean>
        get() = tipData

    /**
     * Drops the level when there is no UiContext, when the page is destroyed, or when
     * ProNaviConstants.locateMode is 2; level observers see the new value only otherwise.
     */
    fun updateLevel(level: Int) {
        val  vm = getUiContext() ?: return
        // 页面处于该状态或定位模式为 2 时不更新等级
        if (vm.isDestroyed() || ProNaviConstants.locateMode == 2) {
            return
        }
        levelData.value = level
    }

    fun setVisible(visible: Boolean) {
        visibleData.value = visible
    }

    fun setBanner(banner: Boolean){
        bannerData.value = banner
    }

    fun setTip(tip: Boolean){
        tipData.value = tip
    }
}
