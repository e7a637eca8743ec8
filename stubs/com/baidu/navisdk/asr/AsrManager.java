// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.asr.AsrManager (not served): the voice assistant
// (speech recognition); no recogniser here, so it holds only the current reply that the host sets.
package com.baidu.navisdk.asr;

import com.baidu.navisdk.model.asr.AsrReplyModel;

public class AsrManager {
    private static final AsrManager INSTANCE = new AsrManager();
    private volatile AsrReplyModel currentModel;

    public static AsrManager getInstance() {
        return INSTANCE;
    }

    public AsrReplyModel getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(AsrReplyModel model) {
        currentModel = model;
    }

    private final java.util.List<Object> responses = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Hands a voice command's answer to the voice panel (kept in order). */
    public void dispatch(Object response) {
        responses.add(response);
    }

    public java.util.List<Object> getResponses() {
        return responses;
    }

    private volatile boolean duplexEnabled;

    /** Full-duplex voice (listening while speaking). */
    public boolean isDuplexEnabled() {
        return duplexEnabled;
    }

    public void setDuplexEnabled(boolean enabled) {
        duplexEnabled = enabled;
    }
}
