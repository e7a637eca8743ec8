// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.asr.AsrActions (not served): marks a voice command's
// record as done or failed.
package com.baidu.navisdk.asr;

import com.baidu.navisdk.asr.i.AsrRecord;

public final class AsrActions {
    private AsrActions() {
    }

    public static void markSuccess(AsrRecord record, long delayMs) {
        if (record == null) return;
        record.setSuccess(true);
        record.setDelayMs(delayMs);
    }

    public static void markFailure(AsrRecord record, long delayMs) {
        if (record == null) return;
        record.setSuccess(false);
        record.setDelayMs(delayMs);
    }
}
