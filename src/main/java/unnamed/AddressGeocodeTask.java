/*
 * Geocodes an address off the caller's thread and passes the coordinates on for navigation. run
 * calls GeoParser.geocode, then posts a GeocodeResultTask holding this task and the result map
 * through ThreadUtil.runOnUiThread.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class AddressGeocodeTask implements Runnable {
    public final String address;
    public final Context context;
    public final int type;
    public final JSONObject object;

    public AddressGeocodeTask(String address, Context context, int type, JSONObject object) {
        this.address = address;
        this.context = context;
        this.type = type;
        this.object = object;
    }

    @Override
    public void run() {
        // This runs on the Thread started by launchNavigationFromAddress, so the lookup does not
        // block the code that asked for navigation.
        Map<String, Double> result = GeoParser.geocode(address);
        ThreadUtil.runOnUiThread(new GeocodeResultTask(this, result));
    }
}
