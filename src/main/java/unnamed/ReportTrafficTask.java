package unnamed;

import android.os.AsyncTask;

import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

/**
 * Sends the recorded traffic (in MB) to the server off the calling thread.
 */
@SuppressWarnings("deprecation")
public class ReportTrafficTask extends AsyncTask<Void, Void, Void> {

    private final MDMService service;
    private final float trafficMb;

    public ReportTrafficTask(MDMService service, float trafficMb) {
        this.service = service;
        this.trafficMb = trafficMb;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MDMService.onReportNetworkTraffic(service, trafficMb);
        return null;
    }
}
