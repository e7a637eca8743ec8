// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.asr.RecommendModel (not served): a voice
// suggestion shown in the voice panel (its text and the line under it).
package com.baidu.navisdk.model.asr;

public class RecommendModel {
    private final String content;
    private final String shell;

    public RecommendModel(String content, String shell) {
        this.content = content;
        this.shell = shell;
    }

    public String getContent() { return content; }
    public String getShell() { return shell; }
}
