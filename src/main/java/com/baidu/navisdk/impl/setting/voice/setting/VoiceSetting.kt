/*
 * Builds the voice settings group. initSettings registers one component per
 * IBNVoiceSettingGroup.Type: inline components for voice mode and volume, a nested DIY-mode group,
 * and the separate setting classes. The typed getters fetch each component back by type and cast
 * it. Mode and volume drive each other: writing a non-mute mode raises a zero volume to 1, volume
 * 0 switches the mode to MUTE, and any other volume restores the last non-mute mode. That mode is
 * kept in currentMode and is also saved under its own key, which initSettings reloads after
 * registration.
 */
package com.baidu.navisdk.impl.setting.voice.setting

import com.baidu.navisdk.NavDeviceUtils
import com.baidu.navisdk.api.preferences.PreferenceManager
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.base.BaseSettingGroup
import com.baidu.navisdk.api.setting.base.interfaces.IBNSettingComponent
import com.baidu.navisdk.api.setting.voice.IBNVoiceSettingGroup
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup
import com.baidu.navisdk.api.setting.voicemode.constant.VoiceModeConstant
import com.baidu.navisdk.impl.setting.voice.setting.diymode.DiyVoiceModeSetting

/**
 * The getters below look components up by type, so they only find them after initSettings has
 * registered them.
 */
class VoiceSetting : BaseSettingGroup<IBNVoiceSettingGroup.Type>(), IBNVoiceSettingGroup {

    // 当前语音播报模式
    private var currentMode: IBNVoiceSettingGroup.Mode? = null

    /**
     * currentMode is loaded last, after every component exists. The mode and volume components
     * reach each other through the getters, so both must be in the group before either write runs.
     */
    override fun initSettings() {
        super.initSettings()
        addSetting(object : BaseSetting<IBNVoiceSettingGroup.Type, IBNVoiceSettingGroup.Mode>(IBNVoiceSettingGroup.Type.VOICE_MODE) {
            override fun write(value: IBNVoiceSettingGroup.Mode, carNo: Int) {
                // Returns early when the mode is unchanged. This also ends the back-and-forth with
                // the volume write once the stored mode already matches.
                if (value == getVoiceModeComponent().get()) {
                    return
                }
                val sp = PreferenceManager.getInstance().forIndex(carNo)
                // MUTE never replaces currentMode or the saved old mode, so a later non-zero
                // volume can bring back the mode that was in use before muting.
                if (value != IBNVoiceSettingGroup.Mode.MUTE) {
                    currentMode = value
                    saveOldMode(value, carNo)
                    // A non-mute mode at volume 0 would stay silent, so the volume is raised to 1.
                    // The volume write then hands currentMode back to this component, which is why
                    // currentMode is assigned above this call.
                    if (getVolumeComponent().get() == 0) {
                        getVolumeComponent().set(1)
                    }
                }
                // STANDARD keeps 0. BEEP stores 3, MUTE stores 2 and CUSTOM uses 6, while SIMPLE
                // takes its number from VoiceModeConstant.
                var playVoiceModel = 0
                if (value == IBNVoiceSettingGroup.Mode.SIMPLE) {
                    playVoiceModel = VoiceModeConstant.simpleModeValue()
                } else if (value == IBNVoiceSettingGroup.Mode.BEEP) {
                    playVoiceModel = 3
                } else if (value == IBNVoiceSettingGroup.Mode.MUTE) {
                    playVoiceModel = 2
                } else if (value == IBNVoiceSettingGroup.Mode.CUSTOM) {
                    playVoiceModel = 6
                }
                // CUSTOM leaves NAVI_VOICE_MODE untouched, so devices without the voice-setting
                // keys keep reading whatever that key last held.
                if (value != IBNVoiceSettingGroup.Mode.CUSTOM) {
                    sp.putInt("NAVI_VOICE_MODE", playVoiceModel) // 语音播报模式
                }
                // Only these devices store the mode by enum name, which is what read parses on
                // this branch. BEEP leaves NAVI_DIY_VOICE_MODE at its previous value.
                if (NavDeviceUtils.usesVoiceSettingKeys()) {
                    if (value != IBNVoiceSettingGroup.Mode.BEEP) {
                        sp.putInt("NAVI_DIY_VOICE_MODE", playVoiceModel)
                    }
                    when (value) {
                        IBNVoiceSettingGroup.Mode.STANDARD -> {
                            sp.putString(
                                    "voice_setting_voice_mode_key",IBNVoiceSettingGroup.Mode.STANDARD.name)
                        }
                        IBNVoiceSettingGroup.Mode.SIMPLE -> {
                            sp.putString(
                                    "voice_setting_voice_mode_key",IBNVoiceSettingGroup.Mode.SIMPLE.name)
                        }
                        IBNVoiceSettingGroup.Mode.BEEP -> {
                            sp.putString(
                                    "voice_setting_voice_mode_key",IBNVoiceSettingGroup.Mode.BEEP.name)
                        }
                        IBNVoiceSettingGroup.Mode.MUTE -> {
                            sp.putString(
                                    "voice_setting_voice_mode_key",IBNVoiceSettingGroup.Mode.MUTE.name)
                        }
                        IBNVoiceSettingGroup.Mode.CUSTOM -> {
                            sp.putString(
                                    "voice_setting_voice_mode_key",IBNVoiceSettingGroup.Mode.CUSTOM.name)
                        }
                        else -> {
                            sp.putString(
                                    "voice_setting_voice_mode_key",IBNVoiceSettingGroup.Mode.STANDARD.name)
                        }
                    }

                }

            }

            // Devices using the voice-setting keys parse the stored enum name. Other devices match
            // the NAVI_VOICE_MODE int against each Mode.code. On both branches an unset or unknown
            // value reads as STANDARD.
            override fun read(carNo: Int): IBNVoiceSettingGroup.Mode {
                if(NavDeviceUtils.usesVoiceSettingKeys())
                {
                    val sp = PreferenceManager.getInstance().forIndex(carNo)
                    val defaultMode = sp.getString("voice_setting_voice_mode_key", IBNVoiceSettingGroup.Mode.STANDARD.name)
                    return when (defaultMode) {
                        IBNVoiceSettingGroup.Mode.SIMPLE.name -> {
                            IBNVoiceSettingGroup.Mode.SIMPLE
                        }
                        IBNVoiceSettingGroup.Mode.BEEP.name -> {
                            IBNVoiceSettingGroup.Mode.BEEP
                        }
                        IBNVoiceSettingGroup.Mode.MUTE.name -> {
                            IBNVoiceSettingGroup.Mode.MUTE
                        }
                        IBNVoiceSettingGroup.Mode.CUSTOM.name -> {
                            IBNVoiceSettingGroup.Mode.CUSTOM
                        }
                        else -> {
                            IBNVoiceSettingGroup.Mode.STANDARD
                        }
                    }

                }
                val sp = PreferenceManager.getInstance().forIndex(carNo)
                val defaultMode = sp.getInt("NAVI_VOICE_MODE", IBNVoiceSettingGroup.Mode.STANDARD.code)
                return when (defaultMode) {
                    IBNVoiceSettingGroup.Mode.SIMPLE.code -> {
                        IBNVoiceSettingGroup.Mode.SIMPLE
                    }
                    IBNVoiceSettingGroup.Mode.BEEP.code -> {
                        IBNVoiceSettingGroup.Mode.BEEP
                    }
                    IBNVoiceSettingGroup.Mode.MUTE.code -> {
                        IBNVoiceSettingGroup.Mode.MUTE
                    }
                    IBNVoiceSettingGroup.Mode.CUSTOM.code -> {
                        IBNVoiceSettingGroup.Mode.CUSTOM
                    }
                    else -> {
                        IBNVoiceSettingGroup.Mode.STANDARD
                    }
                }
            }
        })
        // The DIY group is registered under VOICE_DIY_MODE before its own initSettings runs.
        // getDiyModeComponent fetches it with findSettingGroup, not findSetting.
        val mDiySetting = DiyVoiceModeSetting()
        addSetting(IBNVoiceSettingGroup.Type.VOICE_DIY_MODE, mDiySetting)
        mDiySetting.initSettings()
        addSetting(VoicePackSetting(IBNVoiceSettingGroup.Type.VOICE_PACK))
        // Volume reads as 5 when unset. Writing it also drives the voice mode.
        addSetting(object : BaseSetting<IBNVoiceSettingGroup.Type, Int>(IBNVoiceSettingGroup.Type.VOLUME) {
            override fun read(carNo: Int): Int {
                val sp = PreferenceManager.getInstance().forIndex(carNo)
                return sp.getInt("voice_setting_volume_key", 5)
            }

            override fun write(value: Int, carNo: Int) {
                val sp = PreferenceManager.getInstance().forIndex(carNo)
                sp.putInt("voice_setting_volume_key", value) // 音量
                // Volume 0 switches the mode to MUTE. Any other value sets the mode back to
                // currentMode, and if currentMode is still null the mode is left unchanged. For
                // example, raising the volume from 0 to 4 after SIMPLE was chosen writes SIMPLE
                // again.
                if (value == 0) {
                    getVoiceModeComponent().set(IBNVoiceSettingGroup.Mode.MUTE)
                } else {
                    currentMode?.apply {
                        getVoiceModeComponent().set(this)
                    }
                }
            }
        })
        addSetting(MusicControlModeSetting(IBNVoiceSettingGroup.Type.MUSIC_CONTROL))
        addSetting(CallControlSetting(IBNVoiceSettingGroup.Type.CALL_CONTROL))
        addSetting(WakeUpControlSetting(IBNVoiceSettingGroup.Type.WAKE_UP_CONTROL))
        addSetting(AiVoiceAssistantSetting(IBNVoiceSettingGroup.Type.AI_VOICE_ASSISTANT))
        // Loads the last non-mute mode using readOldMode's default car index of 1. This lets a
        // volume raised from 0 restore a mode even before any mode has been written in this
        // session.
        currentMode = readOldMode()
    }

    /**
     * The cast holds because the component registered under VOICE_MODE is the inline mode setting,
     * whose value type is Mode.
     */
    fun getVoiceModeComponent(): IBNSettingComponent<IBNVoiceSettingGroup.Type, IBNVoiceSettingGroup.Mode> {
        return findSetting(IBNVoiceSettingGroup.Type.VOICE_MODE) as IBNSettingComponent<IBNVoiceSettingGroup.Type, IBNVoiceSettingGroup.Mode>
    }

    override fun getDiyModeComponent(): IBNVoiceModeDiySettingGroup<out IBNVoiceModeDiySettingGroup.Type> {
        return findSettingGroup(IBNVoiceSettingGroup.Type.VOICE_DIY_MODE) as IBNVoiceModeDiySettingGroup<IBNVoiceModeDiySettingGroup.Type>
    }

    /**
     * This getter and those below cast in the same way, relying on the value type each component
     * was registered with in initSettings.
     */
    override fun getVolumeComponent(): IBNSettingComponent<IBNVoiceSettingGroup.Type, Int> {
        return findSetting(IBNVoiceSettingGroup.Type.VOLUME) as IBNSettingComponent<IBNVoiceSettingGroup.Type, Int>
    }

    override fun getMusicControlComponent(): IBNSettingComponent<IBNVoiceSettingGroup.Type, IBNVoiceSettingGroup.MusicControlSetting> {
        return findSetting(IBNVoiceSettingGroup.Type.MUSIC_CONTROL) as IBNSettingComponent<IBNVoiceSettingGroup.Type, IBNVoiceSettingGroup.MusicControlSetting>
    }

    override fun getCallControlComponent(): IBNSettingComponent<IBNVoiceSettingGroup.Type, Boolean> {
        return findSetting(IBNVoiceSettingGroup.Type.CALL_CONTROL) as IBNSettingComponent<IBNVoiceSettingGroup.Type, Boolean>
    }


    /**
     * 保存语音播报模式，特殊情况静音播报模式保存上一个状态不做保存
     */
    private fun saveOldMode(mode: IBNVoiceSettingGroup.Mode, carNo: Int) {
        // This repeats the caller's MUTE guard. Any unlisted mode is stored as STANDARD.
        if (mode == IBNVoiceSettingGroup.Mode.MUTE) {
            return
        }
        val sp = PreferenceManager.getInstance().forIndex(carNo)
        when (mode) {
            IBNVoiceSettingGroup.Mode.STANDARD -> sp.putString("voice_setting_voice_mode_old_key", IBNVoiceSettingGroup.Mode.STANDARD.name)
            IBNVoiceSettingGroup.Mode.SIMPLE -> sp.putString("voice_setting_voice_mode_old_key", IBNVoiceSettingGroup.Mode.SIMPLE.name)
            IBNVoiceSettingGroup.Mode.BEEP -> sp.putString("voice_setting_voice_mode_old_key", IBNVoiceSettingGroup.Mode.BEEP.name)
            IBNVoiceSettingGroup.Mode.CUSTOM -> sp.putString("voice_setting_voice_mode_old_key", IBNVoiceSettingGroup.Mode.CUSTOM.name)
            else -> sp.putString("voice_setting_voice_mode_old_key", IBNVoiceSettingGroup.Mode.STANDARD.name)
        }
    }

    /**
     * 获取本地缓存的上一次的语音播报模式
     */
    private fun readOldMode(carNo: Int = 1): IBNVoiceSettingGroup.Mode {
        val sp = PreferenceManager.getInstance().forIndex(carNo)
        val defaultMode = sp.getString("voice_setting_voice_mode_old_key", IBNVoiceSettingGroup.Mode.STANDARD.name)
        // MUTE is not listed because saveOldMode never stores it. A missing or unrecognized value
        // reads as STANDARD.
        return when (defaultMode) {
            IBNVoiceSettingGroup.Mode.SIMPLE.name -> {
                IBNVoiceSettingGroup.Mode.SIMPLE
            }
            IBNVoiceSettingGroup.Mode.BEEP.name -> {
                IBNVoiceSettingGroup.Mode.BEEP
            }
            IBNVoiceSettingGroup.Mode.CUSTOM.name -> {
                IBNVoiceSettingGroup.Mode.CUSTOM
            }
            else -> {
                IBNVoiceSettingGroup.Mode.STANDARD
            }
        }
    }


}
