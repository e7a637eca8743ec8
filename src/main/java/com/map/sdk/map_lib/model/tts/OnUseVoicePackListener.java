/*
 * Reports the outcome of choosing a voice pack. TTSHelper calls onSuccess once an up-to-date pack
 * has been stored, and onFailed on errors.
 */
package com.map.sdk.map_lib.model.tts;

/**
 * 语音包查询与下载回调
 */
public interface OnUseVoicePackListener {

    /**
     * 在设置为使用此语音包前检查一下是否已经安装
     * 若未安装需要进行语音包下载后再进行调用
     * 若已进行安装需要检测版本是否需要更新
     * 更新后在进行调用
     */
    void onSuccess();

    void onFailed(String error);

    void onProgress(int progress);

}
