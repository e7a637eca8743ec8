// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.driving.DrivingDataModule (not served): samples the
// distance driven since guidance began (the stand-in engine's BNRouteGuider.getAddDist) and the time since the
// module started, on the main looper every given period, and tells its listener.
package com.baidu.navisdk.module.driving;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.listeners.DrivingDataListener;
import com.baidu.navisdk.model.datastruct.DrivingData;

public class DrivingDataModule {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long startedAt = SystemClock.uptimeMillis();
    private DrivingDataListener listener;
    private long period;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            DrivingDataListener l = listener;
            if (l != null) l.onData(getLatestData());
            if (period > 0) handler.postDelayed(this, period);
        }
    };

    public DrivingData getLatestData() {
        long seconds = (SystemClock.uptimeMillis() - startedAt) / 1000;
        return new DrivingData(BNRouteGuider.getInstance().getAddDist(), seconds);
    }

    public void setListener(DrivingDataListener l) {
        listener = l;
    }

    public void removeListener(DrivingDataListener l) {
        if (listener == l) listener = null;
    }

    public void startUpdate(long periodMs) {
        period = periodMs;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, periodMs);
    }

    public void stopUpdate() {
        period = 0;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stopUpdate();
        listener = null;
    }
}
