// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.asr.i.AsrRecord (not served): the record of one voice
// command (whether it succeeded, and after what delay).
package com.baidu.navisdk.asr.i;

public class AsrRecord {
    private Boolean success;
    private long delayMs;

    public Boolean getSuccess() { return success; }
    public void setSuccess(Boolean success) { this.success = success; }
    public long getDelayMs() { return delayMs; }
    public void setDelayMs(long delayMs) { this.delayMs = delayMs; }
}
