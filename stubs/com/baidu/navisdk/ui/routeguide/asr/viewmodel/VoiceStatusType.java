// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceStatusType (not
// served): the voice assistant's states.
package com.baidu.navisdk.ui.routeguide.asr.viewmodel;

public enum VoiceStatusType {
    INVALID, START, LISTEN, RELISTEN, RECOGNIZE, PLAY, MUTIPLY_PLAY, REJECT
}
