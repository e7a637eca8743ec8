// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.bluetooth.BNBluetoothModeService (not in the
// first commit): the Bluetooth speaker strategy (cloud switch is_use_new_speaker_strategy); the channel mode stays in BNCommSettingManager.
package com.baidu.navisdk.pronavi.logic.service.bluetooth;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class BNBluetoothModeService extends RGBaseLogicService<LogicContext> {
    public BNBluetoothModeService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "BNBluetoothModeService";
    }
}
