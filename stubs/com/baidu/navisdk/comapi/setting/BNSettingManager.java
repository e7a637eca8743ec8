// Stand-in for the Baidu navigation SDK's runtime settings (com.baidu.navisdk.comapi.setting.BNSettingManager):
// the values the guidance engine reads while navigating, kept in memory.
package com.baidu.navisdk.comapi.setting;

public final class BNSettingManager {
    private static volatile boolean playVoiceWhenCalling = true;
    private static volatile int playTTsVoiceMode;
    private static volatile long bluetoothDialogShowTime;
    private static volatile boolean avoidanceReminderVisible = true;

    private BNSettingManager() { }

    public static void setPlayVoiceWhenCalling(boolean play) { playVoiceWhenCalling = play; }
    public static boolean isPlayVoiceWhenCalling() { return playVoiceWhenCalling; }
    public static void setPlayTTsVoiceMode(int mode) { playTTsVoiceMode = mode; }
    public static int getPlayTTsVoiceMode() { return playTTsVoiceMode; }
    public static long getBluetoothDialogShowTime(long def) { return bluetoothDialogShowTime == 0 ? def : bluetoothDialogShowTime; }
    public static void setBluetoothDialogShowTime(long time) { bluetoothDialogShowTime = time; }
    public static boolean isAvoidanceReminderVisible() { return avoidanceReminderVisible; }
    public static void setAvoidanceReminderVisible(boolean visible) { avoidanceReminderVisible = visible; }
}
