/*
 * Watches the cruise model's Boolean LiveData and marks the session as exiting when it reports
 * true. The observer is registered with observeForever in onAttach and removed in onDetach. Both
 * calls use the same lazily created Observer, which lets the removal find it.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component

import androidx.lifecycle.Observer
import com.baidu.navisdk.cruise.logic.model.CruiseModel
import com.baidu.navisdk.cruise.ui.component.CruiseComponent
import com.baidu.navisdk.framework.AccountSession
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext
import com.baidu.navisdk.util.common.LogModule

class TLCruiseAutoExitComponent(context: TLCruiseUiContext) : CruiseComponent<TLCruiseUiContext>(context) {
    private val cruiseModelLazy = lazy {
        frame.getModel(CruiseModel::class.java)
    }

    /**
     * Held as one lazy instance so removeObserver receives the exact object passed to
     * observeForever.
     */
    private val exitObserverLazy = lazy {
        Observer<Boolean> { autoExit ->
            if (LogModule.CRUISE.isEnabled()) {
                LogModule.CRUISE.log(tag, "autoExit: $autoExit")
            }
            // A false value is only logged, and a true value while the frame already reports
            // exiting changes nothing.
            if (autoExit && !frame.isExiting()) {
                AccountSession.setExiting(true)
            }
        }
    }

    /**
     * observeForever ignores lifecycles, so without the removal in onDetach the observer would
     * outlive the component.
     */
    override fun onAttach() {
        // A null model skips registration.
        getCruiseModel()?.let {
            it.getLiveData().observeForever(getExitObserver())
        }
    }

    override fun onDetach() {
        super.onDetach()
        getCruiseModel()?.let {
            it.getLiveData().removeObserver(getExitObserver())
        }
    }

    override fun getName(): String {
        return "CruiseAutoExitComponent"
    }

    private fun getCruiseModel(): CruiseModel? {
        return cruiseModelLazy.value
    }

    private fun getExitObserver(): Observer<Boolean> {
        return exitObserverLazy.value
    }
}
