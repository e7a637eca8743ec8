// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.asr.AsrInfo (not served): what the voice
// assistant shows of one exchange: the text it heard and the text it answers.
package com.baidu.navisdk.model.asr;

public class AsrInfo {
    public String query;
    public String reply;
}
