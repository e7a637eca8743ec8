package com.map.sdk.map_lib.model.tts;

/**
 * TTS播放类型，按照优先级顺序排列
 */
public enum TtsPlayType
{
    //立即播报
    TTS_PLAY_TYPE_NOW,
    //公告语音
    TTS_PLAY_TYPE_NOTICE,
    //动态语音
    TTS_PLAY_TYPE_DYNAMIC,
    //基础语音
    TTS_PLAY_TYPE_BASIC;
}
