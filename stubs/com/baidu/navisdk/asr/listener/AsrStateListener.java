// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.asr.listener.AsrStateListener (not served): the guidance
// page's listener to the voice assistant; its callers override nothing.
package com.baidu.navisdk.asr.listener;

public interface AsrStateListener {
}
