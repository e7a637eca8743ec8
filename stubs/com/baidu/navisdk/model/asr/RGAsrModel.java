// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.asr.RGAsrModel (not served): the voice
// assistant's exchange as the guidance page shows it.
package com.baidu.navisdk.model.asr;

public class RGAsrModel extends AsrInfo {
}
