/*
 * Bridges the BlueToothTipModel of the page's UiContext to the UI. The model's tip state is
 * rebuilt into a BlueToothTipShow on tipState, and its yellow-tip data is forwarded to yellowTip.
 * Three model LiveEvents are exposed as they are. bindSources must run once a UiContext exists,
 * because sources are wired only then. setBluetoothVisible(true) re-emits the current yellow tip,
 * and clearYellowTip empties it.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.LiveData
import com.baidu.navisdk.api.yellowtip.data.YellowTipData
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pronavi.base.BaseMockViewModel
import com.baidu.navisdk.pronavi.data.model.BlueToothTipModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.LogModule
import androidx.lifecycle.MediatorLiveData as LiveData2

/**
 * 蓝牙提示状态
 */
class BlueToothTipViewModel : BaseMockViewModel() {

    /**
     * Mutable holder for the tip state; equals and hashCode compare all three fields, so instances
     * with the same show, type and text are equal.
     */
    class BlueToothTipShow(var show: Boolean, var type: Int, var tipText: String?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlueToothTipShow) return false
            if (show != other.show) return false
            if (type != other.type) return false
            if (tipText != other.tipText) return false
            return true
        }

        /**
         * Combines the fields with the usual 31 multiplier; for example, show=true, type=1,
         * tipText=null gives (1*31+1)*31+0 = 992.
         */
        override fun hashCode(): Int {
            var result = if (show) 1 else 0
            result = 31 * result + type
            result = 31 * result + (tipText?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BlueToothTipShowM(isShow=$show, type=$type, showTip=$tipText)"
        }
    }

    /**
     * A MediatorLiveData, so bindSources can attach the model's tip state; it listens to that
     * source only while tipState has an active observer.
     */
    private val tipStateData by lazy {
        LiveData2<BlueToothTipShow>()
    }

    /**
     * 蓝牙提示状态
     */
    val tipState: LiveData<BlueToothTipShow>
        get() = tipStateData

    /**
     * Resolved once, on first read; if no UiContext or model exists at that moment, the property
     * stays null for the life of this view model.
     */
    private val bluetoothTipData by lazy {
        getPage(this)?.getModel(BlueToothTipModel::class.java)?.connectedData
    }

    val bluetoothTip: MutableLiveEvent<Boolean>?
        get() = bluetoothTipData

    private val yellowTipData by lazy {
        LiveData2<YellowTipData>()
    }

    /** 蓝牙poi黄条文案显示状态 */
    val yellowTip: LiveData<YellowTipData>
        get() = yellowTipData

    private val poiLevelData by lazy {
        getPage(this)?.getModel(BlueToothTipModel::class.java)?.visibleData
    }

    val poiLevel: MutableLiveEvent<Boolean>?
        get() = poiLevelData

    private val poiStateData by lazy {
        getPage(this)?.getModel(BlueToothTipModel::class.java)?.tipTypeData
    }

    val poiState: MutableLiveEvent<Int>?
        get() = poiStateData

    /**
     * Internal trigger, written only by setBluetoothVisible, which bindSources attaches to
     * yellowTipData as a source.
     */
    private val bluetoothVisible by lazy {
        LiveData2<Boolean>()
    }

    /**
     * Each binding is skipped when getUiContext or the model returns null, which leaves tipState
     * or yellowTip without an upstream source.
     */
    override fun bindSources() {
        super.bindSources()
        // 绑定蓝牙逻辑处理事件
        getUiContext()?.getModel(BlueToothTipModel::class.java)?.tipState?.let { data ->
            tipStateData.addSource(data) { tip ->
                onBlueToothTipChanged(this, tip)
            }
        }
        // 绑定黄条文案 data
        getUiContext()?.getModel(BlueToothTipModel::class.java)?.yellowTipData?.let { data ->
            yellowTipData.addSource(data) { yellowTip ->
                forwardYellowTip(this, yellowTip)
            }
        }

        // Listening to bluetoothVisible lets a visibility change re-emit the last yellow tip
        // without any new model data.
        yellowTipData.addSource(bluetoothVisible) { visible ->
            onBlueToothVisibleChanged(this, visible)
        }
    }

    private fun updateBlueToothTip(tip: BlueToothTipModel.TipState?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("RGCommonVM", "handleBlueToothTip: $tip")
        }
        // Reuses and mutates the current instance, so any field not set below keeps its previous
        // value.
        val showState: BlueToothTipShow = tipStateData.value ?: BlueToothTipShow(false, 0, null)

        // A null tip only hides the tip; type and tipText are left as they were.
        if (tip ==  null) {
            showState.show =  false
        } else {
            showState.show = tip.isShowTip
            showState.type = tip.type
            //通用默认值
            if (showState.show && showState.type == 1) {
                showState.tipText = "途径隧道，建议开启蓝牙体验增强定位"
            }
        }

        // Uses setValue, so this must run on the main thread, which is where the mediator callback
        // runs.
        tipStateData.value = showState
    }

    fun clearYellowTip() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("RGCommonVM", "resetYellowTipData")
        }
        // Null clears the tip; after that, visible=true re-emits nothing, because the null check
        // in onBlueToothVisibleChanged fails.
        yellowTipData.value = null
    }

    /**
     * Must be called on the main thread, as setValue requires.
     */
    fun setBluetoothVisible(visible: Boolean) {
        bluetoothVisible.value = visible
    }

    companion object {
        /**
         * Only true acts: it posts the held yellow tip again, so observers get it once more on the
         * main thread; false, or a null tip, does nothing.
         */
        private fun onBlueToothVisibleChanged(vm: BlueToothTipViewModel, visible: Boolean){
            if (visible) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e("RGCommonVM", "手车互联操作型面板隐藏，检查是否需要显示poi状态黄条面板")
                }
                if (vm.yellowTipData.value != null) {
                    vm.yellowTipData.postValue(vm.yellowTipData.value)
                }
            }
        }
        private fun onBlueToothTipChanged(vm: BlueToothTipViewModel, tip: BlueToothTipModel.TipState?) {
            vm.updateBlueToothTip(tip)
        }

        /**
         * Passes the model data through unchanged, null included.
         */
        private fun forwardYellowTip(vm: BlueToothTipViewModel, data: YellowTipData?) {
            vm.yellowTipData.value = data
        }

        private fun getPage(vm: BlueToothTipViewModel): UiContext? = vm.getUiContext()
    }
}
