package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMLocationService;
import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

/**
 * The MDM client's repeating jobs, on AlarmManager, with the intervals the server gave at login: the
 * location report (MDMLocationService, mdmGetLocation type 1) and the traffic report (MDMService,
 * mdmReportNetworkTraffic); traffic is recorded (mdmRecordNetworkTraffic) every quarter hour in between.
 * An interval of 0 or less leaves that job off.
 */
public class IntervalScheduler {

    private static IntervalScheduler instance;

    private final Context context;
    private long locationInterval;
    private long trafficInterval;

    private IntervalScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IntervalScheduler getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new IntervalScheduler(context);
        }
        return instance;
    }

    public void setLocationInterval(long intervalMs) {
        locationInterval = intervalMs;
    }

    public void setTrafficInterval(long intervalMs) {
        trafficInterval = intervalMs;
    }

    public void start() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent location = new Intent("mdmGetLocation").setClass(context, MDMLocationService.class)
                .putExtra("mdmLocationType", 1);
        schedule(alarmManager, 1, location, locationInterval);
        Intent report = new Intent("mdmReportNetworkTraffic").setClass(context, MDMService.class);
        schedule(alarmManager, 2, report, trafficInterval);
        Intent record = new Intent("mdmRecordNetworkTraffic").setClass(context, MDMService.class);
        schedule(alarmManager, 3, record, trafficInterval > 0 ? AlarmManager.INTERVAL_FIFTEEN_MINUTES : 0);
    }

    private void schedule(AlarmManager alarmManager, int requestCode, Intent intent, long intervalMs) {
        PendingIntent pi = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pi);
        if (intervalMs > 0) {
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + intervalMs, intervalMs, pi);
        }
    }
}
