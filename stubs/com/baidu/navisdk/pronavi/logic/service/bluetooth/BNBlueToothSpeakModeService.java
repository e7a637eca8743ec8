// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.bluetooth.BNBlueToothSpeakModeService (not in the
// first commit): hands the Bluetooth channel mode (BNCommSettingManager) to the engine's speak mode when guidance starts.
package com.baidu.navisdk.pronavi.logic.service.bluetooth;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class BNBlueToothSpeakModeService extends RGBaseLogicService<LogicContext> {
    public BNBlueToothSpeakModeService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "BNBlueToothSpeakModeService";
    }

    @Override
    public void onStart() {
        super.onStart();
        com.baidu.navisdk.jni.nativeif.JNIGuidanceControl.getInstance().setSpeakMode(
                com.baidu.navisdk.comapi.setting.BNCommSettingManager.getInstance().getBluetoothChannelMode());
    }
}
