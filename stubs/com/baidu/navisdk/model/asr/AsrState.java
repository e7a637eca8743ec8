// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.asr.AsrState (not served): the voice assistant's
// state (listening, speaking, ...) as a number, with its type.
package com.baidu.navisdk.model.asr;

public class AsrState {
    public int state;
    public int type;
}
