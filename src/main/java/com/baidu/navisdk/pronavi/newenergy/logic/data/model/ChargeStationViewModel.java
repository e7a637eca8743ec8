/*
 * Shares one ChargeStationTipData through a live event. updateChargeStationData writes it and
 * getChargeStationData exposes it read-only as LiveData for observers.
 */
package com.baidu.navisdk.pronavi.newenergy.logic.data.model;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.pronavi.newenergy.logic.data.ChargeStationTipData;
import com.baidu.navisdk.util.common.LogModule;

/**
 * 充电站数据共享
 */
public final class ChargeStationViewModel extends BaseModel<PageLogic> {

    private final MutableLiveEvent<ChargeStationTipData> chargeStationLiveData = new MutableLiveEvent<>();


    /**
     * 更新充电站数据(传null会重置)
     */
    public final void updateChargeStationData(ChargeStationTipData chargeStationData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print("RGChargeStationVM", "updateChargeStationData: " + chargeStationData);
        }

        // There are three cases. If both the current value and the argument are null, nothing is
        // posted. If the argument is null, the value is reset to null. Otherwise the current
        // object is reused when there is one, so it is refilled in place and posted again. The
        // caller's instance is never stored, but its lists are shared through copyFrom.
        ChargeStationTipData target = chargeStationLiveData.getValue();
        if (target != null || chargeStationData != null) {
            if (chargeStationData == null) {
                chargeStationLiveData.setValue(null);
            } else {
                if (target == null) {
                    target = new ChargeStationTipData();
                }
                target.copyFrom(chargeStationData);
                chargeStationLiveData.setValue(target);
            }
        }
    }

    public final LiveData<ChargeStationTipData> getChargeStationData() {
        return chargeStationLiveData;
    }
}
