/*
 * Download callbacks. VoicePacksDownloadService passes the finished file to onSuccess and a 0 to
 * 100 percent value to onProgress.
 */
package com.map.sdk.map_lib.model.tts;

import java.io.File;

/**
 * 语音包下载进度
 */
public interface OnVoicePackDownloadListener
{
    void onStart();

    void onSuccess(File file);

    void onFailed(String error);

    void onProgress(int progress);
}
