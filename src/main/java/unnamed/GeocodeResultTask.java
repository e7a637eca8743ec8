/*
 * Receives the geocode result for an AddressGeocodeTask. It either navigates using that task's
 * context, map type and body, or shows a failure toast when the lookup returned null.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Map;

public class GeocodeResultTask implements Runnable {
    public final AddressGeocodeTask task;
    public final Map result;

    public GeocodeResultTask(AddressGeocodeTask task, Map result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // ROUND_DOWN cuts toward zero, so 121.5512349 becomes 121.551234 and -33.1234567 becomes
        // -33.123456.
        if (result != null) {
            // 经纬度保留小数点后6位，多余位数直接截断
            double  longitudeD=((BigDecimal.valueOf((double)result.get("lng"))).setScale(6,BigDecimal.ROUND_DOWN)).doubleValue();
            double  latitudeD=((BigDecimal.valueOf((double)result.get("lat"))).setScale(6,BigDecimal.ROUND_DOWN)).doubleValue();
            MapNavigator.navigateByType(task.context, longitudeD, latitudeD, task.type, task.object);
        } else {
            ToastUtils3.show(task.context, "获取经纬度失败");
        }
    }
}
