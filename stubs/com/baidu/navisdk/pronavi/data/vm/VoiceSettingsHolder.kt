// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.VoiceSettingsHolder (not served): the
// guidance voice settings; the voice assistant's (XD) voice is off here.
package com.baidu.navisdk.pronavi.data.vm

class VoiceSettingsHolder {
    companion object {
        @JvmStatic
        fun useXDVoice(): Boolean = false
    }
}
