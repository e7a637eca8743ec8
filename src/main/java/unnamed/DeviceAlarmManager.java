package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The lost-device alarm (command DeviceAlerm): plays the alarm sound at full volume and keeps it playing
 * until DeviceCancelAlerm, or until the user touches the volume keys (MDMWarningVolumeBroadCastReceiver),
 * which stops it and gives back the volume the user had. While it is on, the device password may not be
 * changed (isPasswordChangeBlocked).
 */
public class DeviceAlarmManager {

    private static final String PREFS = "mdm_alarm";
    private static final long POLL_MS = 5000;
    private static DeviceAlarmManager instance;

    private final Context context;
    private final AudioManager audioManager;
    private final SharedPreferences prefs;
    private Ringtone ringtone;
    private Timer pollTimer;
    private boolean warning;

    private DeviceAlarmManager(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DeviceAlarmManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DeviceAlarmManager(context);
        }
        return instance;
    }

    public void setAlarmOn(boolean on) {
        prefs.edit().putBoolean("alarmOn", on).commit();
        if (!on) {
            prefs.edit().putBoolean("passwordChangeBlocked", false).commit();
        }
    }

    public boolean isAlarmOn() {
        return prefs.getBoolean("alarmOn", false);
    }

    public synchronized boolean isWarning() {
        return warning;
    }

    public void blockPasswordChange() {
        prefs.edit().putBoolean("passwordChangeBlocked", true).commit();
    }

    public boolean isPasswordChangeBlocked() {
        return prefs.getBoolean("passwordChangeBlocked", false);
    }

    /** Saves the user's volume, turns the alarm stream up to full and plays the alarm sound. */
    public synchronized void playAlarm(Context context) {
        if (!prefs.contains("savedVolume")) {
            prefs.edit().putInt("savedVolume", audioManager.getStreamVolume(AudioManager.STREAM_ALARM)).commit();
        }
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        if (ringtone == null) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
        }
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
        warning = true;
    }

    /** While the alarm is on, plays it again whenever it has stopped by itself. */
    public synchronized void startAlarmPolling() {
        if (pollTimer != null) {
            return;
        }
        pollTimer = new Timer("mdm-alarm", true);
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (DeviceAlarmManager.this) {
                    if (isAlarmOn() && warning && ringtone != null && !ringtone.isPlaying()) {
                        ringtone.play();
                    }
                }
            }
        }, POLL_MS, POLL_MS);
    }

    public synchronized void stopAlarm() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (ringtone != null) {
            ringtone.stop();
        }
        warning = false;
    }

    /** Leaves the alarm stream at full volume no longer: the alarm is no longer on. */
    public void resetVolume() {
        setAlarmOn(false);
    }

    /** Gives back the alarm volume the user had before the alarm. */
    public void restoreVolume(Context context) {
        if (prefs.contains("savedVolume")) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, prefs.getInt("savedVolume", 0), 0);
            prefs.edit().remove("savedVolume").commit();
        }
    }
}
