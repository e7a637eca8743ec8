// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.asr.AsrResponse (not served): the
// answer to a voice command (the text to speak, and whether the panel shows it).
package com.baidu.navisdk.framework.interfaces.asr;

public class AsrResponse {
    private final String text;
    private final boolean silent;

    public AsrResponse(String text, boolean silent) {
        this.text = text;
        this.silent = silent;
    }

    public String getText() { return text; }
    public boolean isSilent() { return silent; }
}
