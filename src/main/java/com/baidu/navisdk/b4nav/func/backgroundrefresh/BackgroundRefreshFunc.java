/*
 * Requests a new route plan when the feature resumes after being paused for at least three hours.
 * onPause sets a flag and stamps the elapsed-realtime clock. onResume compares a second stamp
 * against it, then resets all three fields.
 */
package com.baidu.navisdk.b4nav.func.backgroundrefresh;

import android.os.SystemClock;

import com.baidu.navisdk.b4nav.B4NavHost;
import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.Repository;
import com.baidu.navisdk.util.common.LogUtil;

public class BackgroundRefreshFunc<C extends B4NavHost> extends CoreFunc<Repository, C> {



    /**
     * Set only by onPause, so a resume with no pause before it does nothing.
     */
    private boolean needStartRecord;
    private long pauseTime;
    private long resumeTime;


    @Override
    public void onPause() {
        super.onPause();
        needStartRecord = true;
        pauseTime = SystemClock.elapsedRealtime();
    }



    @Override
    public void onResume() {
        super.onResume();

        if (LogUtil.LOGGABLE) LogUtil.e(TAG, "onResume: needStartRecord = " + needStartRecord);

        if (needStartRecord) {
            resumeTime = SystemClock.elapsedRealtime();
            if (LogUtil.LOGGABLE) LogUtil.e(TAG, "onResume: resumeTime = " + resumeTime + "pauseTime = " + pauseTime);
            // elapsedRealtime keeps counting while the device sleeps, so the interval includes
            // sleep time.
            long intervalTime = resumeTime - pauseTime;
            // 在后台停留超过 3 小时，重新规划路线
            if (intervalTime >= 3 * 60 * 60 * 1000) {
               triggerRoutePlan();
            }
            // Resetting once the pause is used means a later resume without a new pause does not
            // use a pause time recorded before this resume.
            needStartRecord = false;
            pauseTime = 0L;
            resumeTime = 0L;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    private void triggerRoutePlan() {
        // Dispatched as action 0 with no parameters through the host's ApiCenter rather than a
        // direct call on RoutePlanService.
        getApiCenter().request("RoutePlanService").setAction(0).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public String getFuncName() {
        return "BackgroundRefreshFunc";
    }
}
