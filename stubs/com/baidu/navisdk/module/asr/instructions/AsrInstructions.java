// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.asr.instructions.AsrInstructions (not served):
// makes voice-command answers (spoken and shown, or silent).
package com.baidu.navisdk.module.asr.instructions;

import com.baidu.navisdk.framework.interfaces.asr.AsrResponse;

public final class AsrInstructions {
    private AsrInstructions() {
    }

    public static AsrResponse response(String text) {
        return new AsrResponse(text, false);
    }

    public static AsrResponse silent(String text) {
        return new AsrResponse(text, true);
    }
}
