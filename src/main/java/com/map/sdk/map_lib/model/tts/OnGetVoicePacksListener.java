/*
 * Callbacks for one voice-pack list request: start, the list, a server failure code and message,
 * or a thrown error.
 */
package com.map.sdk.map_lib.model.tts;

import java.util.List;

public interface OnGetVoicePacksListener {

    void onStart();

    void onSuccess(List<VoicePack> voicePacks);

    void onFail(String code, String msg);

    void onError(Throwable e);
}
