// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.jumper.i.JumperCallback (not served): the listener of an
// asynchronous jump that answers a voice command.
package com.baidu.navisdk.jumper.i;

import android.os.Bundle;

import com.baidu.navisdk.framework.interfaces.asr.AsrResponse;
import com.baidu.navisdk.jumper.listener.JumperListener;

public interface JumperCallback extends JumperListener {
    void onResult(AsrResponse asrResponse, long delay);

    @Override
    default void onJumpResult(boolean success, Bundle result) {
        String text = result == null ? null : result.getString("asr_c_tts_key");
        onResult(new AsrResponse(text, !success), result == null ? 0L : result.getLong("asr_c_delay_time_ms_key"));
    }
}
