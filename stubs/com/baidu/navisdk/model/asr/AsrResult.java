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

    /** The command's record, what to speak on success and on failure, the engine command it carries, its key. */
    public com.baidu.navisdk.asr.i.AsrRecord record = new com.baidu.navisdk.asr.i.AsrRecord();
    public String ttsText;
    public String fallbackText;
    public String engineCommand;
    public String uniKey;

    public com.baidu.navisdk.asr.i.AsrRecord getRecord() { return record; }
    public String getTtsText() { return ttsText; }
    public String getFallbackText() { return fallbackText; }
    public String getEngineCommand() { return engineCommand; }
    public String getUniKey() { return uniKey; }
}
