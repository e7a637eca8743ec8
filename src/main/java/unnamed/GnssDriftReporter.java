/*
 * Takes the newest raw GNSS measurement event from a result report and passes it, with the
 * report's location, to a solver chosen by sp3.z: "spp" runs eh3.b twice, using the second pass
 * only for its speed accuracy, and any other value runs eh3.d over the whole event list. If both
 * flags in the result's b array are 1 and both speed accuracies are positive, the location is
 * tagged as soft GNSS type 2 and handed to the report's client callback. Each run that reaches
 * that check records exactly one of three codes through ps2.a, and the result may then go to
 * fh3.i.
 */
package unnamed;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.util.CloudSdkUtils;
import com.amap.location.type.location.Location;

import java.util.List;

public class GnssDriftReporter {
    public void reportDrift(fa3 gnssResultReport) {
        if (gk0.A() < 26) {
            return;
        }
        try {
            List<AmapGnssMeasurementsEvent> eventList = gnssResultReport.v();
            if (eventList == null || eventList.size() <= 0) {
                return;
            }
            // Only the last event in the list is checked here and fed to the spp solver.
            AmapGnssMeasurementsEvent measureEvent = eventList.get(eventList.size() - 1);
            if (measureEvent == null || measureEvent.measurementList == null || measureEvent.clock == null) {
                return;
            }
            AmapLocation softGnssLocation = gnssResultReport.x();
            if (softGnssLocation == null) {
                j.g("gnssdrift", "gnss drift no gps");
                return;
            }
            CloudSdkUtils.a("request_agnss_drift_count");
            long receiveTime = b4.h().g();
            // -10 marks no confidence; it fails the > 0 test below, so a result without a speed
            // accuracy never reaches the callback.
            double chipSpeedConfidence = -10.0d;
            ha3 softGnssResult = null;
            if ("spp".equals(sp3.z)) {
                ha3 speedResult;
                softGnssResult = eh3.b(0, receiveTime, measureEvent, softGnssLocation, null, false, 1, null);
                // Both passes must return a result or nothing is reported.
                if (softGnssResult == null || (speedResult = eh3.b(0, receiveTime, measureEvent, softGnssLocation, null, false, 2, null)) == null) {
                    return;
                }
                Location location = speedResult.a;
                if (location != null) {
                    chipSpeedConfidence = location.getSpeedAccuracyMetersPerSecond();
                }
            } else {
                softGnssResult = eh3.d(receiveTime, eventList, softGnssLocation, null, false, true);
                if (softGnssResult == null) {
                    return;
                }
                if (softGnssResult.a != null) {
                    chipSpeedConfidence = softGnssResult.i;
                }
            }
            gv3 clientCallback = gnssResultReport.q();
            if (clientCallback != null && softGnssResult.a != null && softGnssResult.b[0] == 1 && softGnssResult.b[1] == 1 && softGnssResult.a.getSpeedAccuracyMetersPerSecond() > 0.0d && chipSpeedConfidence > 0.0d) {
                // Under "tkf", a result with c == 0 is held back if its speed accuracy is over 1,
                // g is under 10, or speed times 3.6 is over 120 (e.g. 34 gives 122.4).
                if ("tkf".equals(sp3.z) && softGnssResult.c == 0 && (softGnssResult.a.getSpeedAccuracyMetersPerSecond() > 1.0d || softGnssResult.g < 10 || ((double) softGnssResult.a.getSpeed()) * 3.6d > 120.0d)) {
                    ps2.a(100740);
                } else {
                    softGnssResult.a.putOptAttr("chipSpeedConfidence", chipSpeedConfidence);
                    softGnssResult.a.putOptAttr("softGnssType", 2);
                    CloudSdkUtils.a("agnss_drift_count");
                    clientCallback.a(-1, softGnssResult.a);
                    ps2.a(100738);
                }
            } else {
                ps2.a(100739);
            }
            // Runs even when the callback was skipped; the b flags alone decide validity here.
            boolean reBuildResultValid = eh3.o(softGnssResult.b);
            if (sp3.C != 0 || reBuildResultValid) {
                // The event list is forwarded only when sp3.C is 2 or the rebuild is valid; with
                // sp3.C at 1 and an invalid rebuild, fh3.i still runs but gets null.
                fh3.i(receiveTime, softGnssResult, (sp3.C == 2 || reBuildResultValid) ? eventList : null, softGnssLocation, gnssResultReport.z(), gnssResultReport.a(), chipSpeedConfidence);
            }
        } catch (Exception ex) {
            // Any exception is logged under "gnssdrift" and nothing more is reported for this
            // event.
            j.e("gnssdrift", ex);
        }
    }
}
