/*
 * Silence-mode values that AppConfig stores and TTSHelper tests as bit flags: 1 mutes basic
 * prompts, 2 mutes dynamic prompts and 4 mutes notices, so 3 and 7 are their combinations.
 */
package com.map.sdk.map_lib.model.tts;

/*
     0:完全播报 播报所有声音、
     1:不播放基础语音+动态语音播放+公告语音播放、
     2:关闭动态语音 播放基础语音+不播放动态语音+公告语音播放、
     3:关闭基础+动态语音:不播放基础语音+不播放动态语音+公告语音播放、
     4:关闭公告语音:播放基础语音+动态语音播放+不播放公告语音、
     7:完全关闭语音:不播放基础语音+不播放动态语音+不播放公告语音。
 */

/**
 * 设置语音播报模式
 */
public class SilenceMode {
    public static final int SILENCE_MODE_NONE = 0;
    public static final int SILENCE_MODE_CLOSE_ALL = 7;
    public static final int SILENCE_MODE_CLOSE_NOTICE = 4;
    public static final int SILENCE_MODE_CLOSE_DYNAMIC = 2;
    public static final int SILENCE_MODE_CLOSE_BASIC = 1;
    public static final int SILENCE_MODE_CLOSE_BASIC_AND_DYNAMIC = 3;
}
