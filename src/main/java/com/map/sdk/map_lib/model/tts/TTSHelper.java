/*
 * Static entry point for spoken prompts and voice-pack selection. Each play method first returns
 * while a phone or communication call is active and drops missing text. It then wraps the text in
 * a PlayerText with a priority, a repeat flag and a deadline, and hands it to
 * SdkFunctionImp.realPlayText. On the basic, dynamic and notice paths the text is logged first and
 * skipped when the matching AppConfig silence bit is set. Voice-pack selection maps a local index
 * to a server code, fetches the server pack list through NavigationReporter, and compares the
 * server version with the version file on disk. It then either starts a download or records the
 * code as the active pack.
 */
package com.map.sdk.map_lib.model.tts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.base.VoicePacksResponseBean;
import com.map.sdk.map_lib.subscribe.tts.PlayerTextManager;
import com.map.sdk.map_lib.utils.ErrorMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import io.reactivex.disposables.Disposable;
import com.blankj.utilcode.util.FileUtils;
import unnamed.NavigationReporter;
import unnamed.PermissionChecker2;
import unnamed.RequestCallback;

/**
 * @USE 语音管理类
 */
public class TTSHelper
{
    //本地语音包索引与传递给服务器的code值的映射
    public static Map<String, String> localIndexByCode = new HashMap<>();
    //服务器code与本地语音包索引的映射
    public static Map<String, String> serverCodeByIndex = new HashMap<>();

    /**
     * Fills both lookup tables once, when the class loads; they are public and mutable, so every
     * caller shares the same entries.
     */
    static
    {
        // Both the APP_VOICE_PACKAGE_n names and the numeric server codes below resolve to the
        // same index, so currentVoicePackCode works whichever form AppConfig holds, e.g.
        // "APP_VOICE_PACKAGE_2" and "5128" both give "2".
        localIndexByCode.put("APP_VOICE_PACKAGE_1", "1");
        localIndexByCode.put("APP_VOICE_PACKAGE_2", "2");
        localIndexByCode.put("APP_VOICE_PACKAGE_3", "3");
        localIndexByCode.put("APP_VOICE_PACKAGE_4", "4");
        localIndexByCode.put("APP_VOICE_PACKAGE_5", "5");
        localIndexByCode.put("5116", "1");
        localIndexByCode.put("5128", "2");
        localIndexByCode.put("5147", "3");
        localIndexByCode.put("5135", "4");
        localIndexByCode.put("5106", "5");


        // Inverse of the numeric entries above, used by useVoicePack to turn an index into the
        // code compared with the server list, e.g. "3" gives "5147"; the APP_VOICE_PACKAGE_n names
        // have no reverse entry.
        serverCodeByIndex.put("1", "5116");
        serverCodeByIndex.put("2", "5128");
        serverCodeByIndex.put("3", "5147");
        serverCodeByIndex.put("4", "5135");
        serverCodeByIndex.put("5", "5106");
    }

    /**
     * 基础语音播报
     *
     * @param voiceList 播报文字列表
     */
    public static void playBasic(List<String> voiceList)
    {
        // Checked first in every play method, so during a phone call or a communication-mode audio
        // session the text is dropped without building or logging anything.
        if (isVoiceBlocked())
        {
            return;
        }
        if (voiceList == null || voiceList.isEmpty())
        {
            return;
        }
        PlayerTextManager.PlayerText playerText = new PlayerTextManager.PlayerText();
        // Basic is the last entry in TtsPlayType's declared order.
        playerText.setPriority(TtsPlayType.TTS_PLAY_TYPE_BASIC);
        playerText.setList(voiceList);
        playerText.setRepeatable(true);
        // The deadline comes from text length, e.g. 20 characters give 4000 ms from now; see
        // estimateDuration.
        long latestTime = estimateDuration(voiceList);
        playerText.setLatestTime(System.currentTimeMillis() + latestTime);
        SDKLog.sdk_log_i("语音播报：" + playerText.getTotalText());
        // The text is already logged above, so suppressed prompts still show in the log; bit 1 of
        // the silence mode, set in the modes 1, 3 and 7 defined in SilenceMode, turns basic
        // prompts off.
        if ((AppConfig.getSilenceMode() & SilenceMode.SILENCE_MODE_CLOSE_BASIC) != 0)
        {
            SDKLog.sdk_log_i("语音播报：当前基础语音不播放");
            return;
        }
        SdkFunctionImp.getInstance().realPlayText(playerText);
    }

    /**
     * 基础语音播报
     *
     * @param voiceText 播报文字
     */
    public static void playBasic(String voiceText)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        if (TextUtils.isEmpty(voiceText))
        {
            return;
        }
        // Wraps the single text in a one-item list and reuses the list overload, which repeats the
        // call check.
        List<String> list = new ArrayList<>();
        list.add(voiceText);
        playBasic(list);
    }

    /**
     * 基础语音播报
     *
     * @param voiceTextId 播报文字id
     */
    public static void playBasic(int voiceTextId)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        // The resource id is resolved against the application context; a string that resolves to
        // empty is then dropped by the String overload.
        playBasic(Utils.getApp().getString(voiceTextId));
    }

    /**
     * 基础语音播报
     *
     * @param voiceText 播报文字
     * @param single    为true时最晚播报时间设为-1
     */
    public static void playBasic(String voiceText, boolean single)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        if (TextUtils.isEmpty(voiceText))
        {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(voiceText);
        PlayerTextManager.PlayerText playerText = new PlayerTextManager.PlayerText();
        playerText.setPriority(TtsPlayType.TTS_PLAY_TYPE_BASIC);
        playerText.setList(list);
        playerText.setRepeatable(true);
        // With single set, the deadline is the fixed value -1 instead of now plus the estimate;
        // otherwise it matches the list overload, e.g. a 10-character text gets now + 3000 ms.
        if (single)
        {
            playerText.setLatestTime(-1L);
        } else
        {
            long latestTime = estimateDuration(list);
            playerText.setLatestTime(System.currentTimeMillis() + latestTime);
        }
        SDKLog.sdk_log_i("语音播报：" + playerText.getTotalText());
        if ((AppConfig.getSilenceMode() & SilenceMode.SILENCE_MODE_CLOSE_BASIC) != 0)
        {
            SDKLog.sdk_log_i("语音播报：当前基础语音不播放");
            return;
        }
        SdkFunctionImp.getInstance().realPlayText(playerText);
    }

    public static void speak(String voiceText, boolean single)
    {
        playBasic(voiceText, single);
    }

    public static void speakText(String voiceText)
    {
        playBasic(voiceText);
    }

    /**
     * 公告语音播报
     *
     * @param voiceText 播报文字
     */
    public static void playNotice(String voiceText)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        if (TextUtils.isEmpty(voiceText))
        {
            return;
        }
        // A single text goes through the list overload, so the same notice settings and silence
        // check apply.
        List<String> list = new ArrayList<>();
        list.add(voiceText);
        playNotice(list);
    }

    /**
     * 公告语音播报
     *
     * @param voiceList 播报文字列表
     */
    public static void playNotice(List<String> voiceList)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        if (voiceList == null || voiceList.isEmpty())
        {
            return;
        }
        PlayerTextManager.PlayerText playerText = new PlayerTextManager.PlayerText();
        playerText.setPriority(TtsPlayType.TTS_PLAY_TYPE_NOTICE);
        playerText.setList(voiceList);
        // Notices use a deadline of 0 rather than a time derived from the text length, unlike
        // basic and dynamic prompts.
        playerText.setLatestTime(0L);
        playerText.setRepeatable(true);
        SDKLog.sdk_log_i("语音播报：" + playerText.getTotalText());
        // Bit 4 of the silence mode (modes 4 and 7) turns notices off; the basic and dynamic bits
        // do not affect them.
        if ((AppConfig.getSilenceMode() & SilenceMode.SILENCE_MODE_CLOSE_NOTICE) != 0)
        {
            SDKLog.sdk_log_i("语音播报：当前公告语音不播放");
            return;
        }
        SdkFunctionImp.getInstance().realPlayText(playerText);
    }

    /**
     * 公告语音播报
     *
     * @param playerText 自定义内容广播对象
     */
    public static void playNotice(PlayerTextManager.PlayerText playerText)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        if (playerText == null)
        {
            return;
        }
        // Overwrites the caller's object: its list becomes just getText(), and priority, repeat
        // flag and deadline are forced to the notice values, so any list or deadline set before
        // the call is lost.
        List<String> list = new ArrayList<>();
        list.add(playerText.getText());
        playerText.setPriority(TtsPlayType.TTS_PLAY_TYPE_NOTICE);
        playerText.setList(list);
        playerText.setRepeatable(true);
        playerText.setLatestTime(0L);
        SDKLog.sdk_log_i("语音播报：" + playerText.getTotalText());
        if ((AppConfig.getSilenceMode() & SilenceMode.SILENCE_MODE_CLOSE_NOTICE) != 0)
        {
            SDKLog.sdk_log_i("语音播报：当前公告语音不播放");
            return;
        }
        SdkFunctionImp.getInstance().realPlayText(playerText);
    }

    /**
     * 公告语音播报
     *
     * @param voiceText 播报文字
     * @param priorityType   优先级
     */
    public static void playWithPriority(String voiceText, String priorityType)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        if (TextUtils.isEmpty(voiceText))
        {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(voiceText);
        PlayerTextManager.PlayerText playerText = new PlayerTextManager.PlayerText();
        // Only the exact string "1" gives immediate priority; null or any other value falls back
        // to notice priority.
        if ("1".equals(priorityType))
        {
            playerText.setPriority(TtsPlayType.TTS_PLAY_TYPE_NOW);
        } else
        {
            playerText.setPriority(TtsPlayType.TTS_PLAY_TYPE_NOTICE);
        }
        playerText.setList(list);
        playerText.setLatestTime(0L);
        playerText.setRepeatable(true);
        // Unlike the other play methods, no log line is written and no silence-mode bit is
        // checked, so once the call and empty checks pass, the text always reaches realPlayText.
        SdkFunctionImp.getInstance().realPlayText(playerText);
    }

    /**
     * 动态语音播报
     *
     * @param voiceText 播报文字
     */
    public static void playDynamic(String voiceText)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        if (TextUtils.isEmpty(voiceText))
        {
            return;
        }
        // Wraps the text in a one-item list so the list overload sets priority, deadline and the
        // silence check.
        List<String> list = new ArrayList<>();
        list.add(voiceText);
        playDynamic(list);
    }

    /**
     * 动态语音播报
     *
     * @param voiceTextId 播报文字id
     */
    public static void playDynamic(int voiceTextId)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        // Resolves the string resource and passes it through the String overload, which drops an
        // empty result.
        playDynamic(Utils.getApp().getString(voiceTextId));
    }

    /**
     * 动态语音播报
     *
     * @param voiceList 播报文字列表
     */
    public static void playDynamic(List<String> voiceList)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        if (voiceList == null || voiceList.isEmpty())
        {
            return;
        }
        PlayerTextManager.PlayerText playerText = new PlayerTextManager.PlayerText();
        playerText.setPriority(TtsPlayType.TTS_PLAY_TYPE_DYNAMIC);
        playerText.setList(voiceList);
        // The deadline is now plus the length estimate, e.g. 40 characters give now + 8000 ms.
        long latestTime = estimateDuration(voiceList);
        playerText.setLatestTime(System.currentTimeMillis() + latestTime);
        playerText.setRepeatable(true);
        SDKLog.sdk_log_i("语音播报：" + playerText.getTotalText());
        // Bit 2 (modes 2, 3 and 7) silences dynamic prompts.
        if ((AppConfig.getSilenceMode() & SilenceMode.SILENCE_MODE_CLOSE_DYNAMIC) != 0)
        {
            SDKLog.sdk_log_i("语音播报：当前动态语音不播放");
            return;
        }
        SdkFunctionImp.getInstance().realPlayText(playerText);
    }

    /**
     * 估算播放时长
     *
     * @param totalText 播报文字
     * @return 预计持续时长 毫秒
     */
    public static long estimateDuration(String totalText)
    {
        // Returns -1 for null or empty text, so a caller that adds the result to currentTimeMillis
        // gets a time one millisecond in the past.
        if (TextUtils.isEmpty(totalText))
        {
            return -1;
        }
        // 200 ms per UTF-16 unit with a 3000 ms floor, e.g. 5 characters give 1000 ms, which is
        // raised to 3000, and 30 characters give 6000.
        long latestTime = totalText.length() * 200L;
        if (latestTime < 3000)
        {
            latestTime = 3000;
        }
        return latestTime;
    }

    /**
     * 估算播放时长
     *
     * @param list 文字列表
     * @return 预计持续时长 毫秒
     */
    public static long estimateDuration(List<String> list)
    {
        if (list == null || list.isEmpty())
        {
            return -1;
        }
        // The items are joined without separators and timed as one text, e.g. items of 4 and 6
        // characters give 10 characters, so 2000 ms raised to 3000; a null item adds the four
        // characters "null".
        StringBuilder builder = new StringBuilder();
        for (String s : list)
        {
            builder.append(s);
        }
        return estimateDuration(builder.toString());
    }

    /**
     * 使用语音包
     *
     * @param voicepks 语音包类型：目前仅配置5个类型
     */
    public static void useVoicePack(String voicepks, OnUseVoicePackListener listener)
    {
        if (isVoiceBlocked())
        {
            return;
        }
        // voicepks is a local index from "1" to "5" and is turned into its server code, e.g. "4"
        // becomes "5135"; any other value yields null.
        checkAndUpdateVoicePack(serverCodeByIndex.get(voicepks), listener);
    }

    /**
     * 检查语音包自动更新
     *
     * @param useVoicePackcode 要使用的语音包代码
     */
    public static void checkAndUpdateVoicePack(String useVoicePackcode, OnUseVoicePackListener listener)
    {
        // Requests the whole pack list from the server and acts only on the first entry whose code
        // equals useVoicePackcode.
        SDKLog.sdk_log_e("检查并更新语音包【" + useVoicePackcode + "】");
        NavigationReporter.getInstance().requestVoicePacks(
                new RequestCallback<VoicePacksResponseBean>()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onSuccess(VoicePacksResponseBean data, String code, String msg)
                    {
                        try
                        {
                            // A null body, an empty list or a list with no matching code ends the
                            // callback without calling the listener, so the caller sees neither
                            // success nor failure in those cases.
                            if (data == null)
                            {
                                return;
                            }
                            List<VoicePack> voicePackList = data.getResultData();
                            if (voicePackList == null || voicePackList.isEmpty())
                            {
                                return;
                            }
                            for (VoicePack voicePack : voicePackList)
                            {
                                SDKLog.sdk_log_e("检查并更新语音包==》遍历" + voicePack.getCode());
                                // A null useVoicePackcode, as from an unknown index in
                                // useVoicePack, throws here and is reported through the catch
                                // below as onFailed.
                                if (useVoicePackcode.equals(voicePack.getCode()))
                                {
                                    //检查是否已安装
                                    if (TTSHelper.isVoicePackOutdated(voicePack.getCode(), voicePack.getVersion()))
                                    {
                                        SDKLog.sdk_log_e("检查并更新语音包==》有新版本");
                                        // The download and any later listener calls are left to
                                        // SdkFunctionImp; the pack code is not stored in AppConfig
                                        // on this branch.
                                        SdkFunctionImp.getInstance().downloadVoicePack(voicePack.getCode(), voicePack.getVersion(), listener);
                                    } else
                                    {
                                        SDKLog.sdk_log_e("检查并更新语音包==》无新版本");
                                        // The pack on disk already matches the server version, so
                                        // its code is stored as the active pack before success is
                                        // reported.
                                        AppConfig.setVoicePackCode(useVoicePackcode);
                                        if (listener != null)
                                        {
                                            listener.onSuccess();
                                        }
                                    }
                                    // Later entries with the same code are ignored.
                                    break;
                                }
                            }
                        } catch (Exception e)
                        {
                            if (listener != null)
                            {
                                listener.onFailed(ErrorMessages.getErrorMessage(e));
                            }
                        }
                    }

                    // Both failure callbacks reuse onFailed, so a listener cannot tell a server
                    // error from a transport error or from an exception thrown above.
                    @Override
                    public void onFail(BaseResp resp)
                    {
                        if (listener != null)
                        {
                            listener.onFailed(resp.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if (listener != null)
                        {
                            listener.onFailed(ErrorMessages.getErrorMessage(e));
                        }
                    }

                    // The Disposable is not kept, so the request cannot be cancelled from this
                    // class.
                    @Override
                    public void onSubscribe(Disposable cancellableTask)
                    {

                    }
                }
        );
    }

    /**
     * 检查语音包是否过期
     *
     * @param code
     * @param newVersion
     * @return
     */
    public static boolean isVoicePackOutdated(String code, int newVersion)
    {
        // Looks for a marker file named <version>.v under externalFilesDir/tts/<code>, e.g. a file
        // "3.v" gives false for newVersion 3 and true for newVersion 4.
        File targetDir = new File(Utils.getApp().getExternalFilesDir(null), "tts" + File.separator + code);
        if (targetDir.exists())
        {
            File[] list = targetDir.listFiles(pathname -> "v".equals(FileUtils.getFileExtension(pathname)));
            if (list != null && list.length > 0)
            {
                // listFiles guarantees no ordering, so with several .v files the one compared is
                // not fixed.
                File file = list[0];
                return !String.valueOf(newVersion).equals(FileUtils.getFileNameNoExtension(file));
            }
        }
        // A missing directory or no .v file counts as outdated, so checkAndUpdateVoicePack handles
        // an uninstalled pack like an old one and downloads it.
        return true;
    }

    public static String currentVoicePackCode()
    {
        // AppConfig may hold a server code or an APP_VOICE_PACKAGE_n name; either maps to the
        // index, e.g. "5106" gives "5", and null or unknown values fall back to "1".
        String code = localIndexByCode.get(AppConfig.getVoicePackCode());
        return TextUtils.isEmpty(code) ? "1" : code;
    }

    /**
     * 设备目前的通话状态
     *
     * @return
     */
    public static boolean isVoiceBlocked()
    {
        TelecomManager tm = (TelecomManager) Utils.getApp().getSystemService(Context.TELECOM_SERVICE);
        // The permission test runs first and && short-circuits, so TelecomManager.isInCall, which
        // needs READ_PHONE_STATE, is only called when that permission is granted; without it, only
        // the audio mode is checked.
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        //处于打电话或者主动拨打电话状态(非网络电话)
        if (PermissionChecker2.checkSelfPermission(Utils.getApp(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && tm.isInCall())
        {
            return true;
        }

        // MODE_IN_COMMUNICATION is the audio mode used for VoIP and similar calls, which the
        // telephony check above does not cover.
        return audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;
    }
}
