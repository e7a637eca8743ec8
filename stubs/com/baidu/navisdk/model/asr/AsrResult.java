// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.asr.AsrResult (not served): one voice result or
// suggestion: its text and the intent it stands for.
package com.baidu.navisdk.model.asr;

public class AsrResult {
    public String text;
    public String intent;

    public AsrResult() {
    }

    public AsrResult(String text, String intent) {
        this.text = text;
        this.intent = intent;
    }
}
