/*
 * Wraps an AMapLocationClient for continuous high-accuracy fixes. The listener constructor starts
 * at once; the minDistance constructor only stores the context, and start later begins with an
 * adapter that passes each fix to an Android LocationListener. Every start goes through
 * startLocation, which replaces any running client, and stop and destroy release it.
 */
package unnamed;

import android.content.Context;
import android.location.LocationListener;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    public AMapLocationClient client;
    public AMapLocationClientOption clientOption;

    public LocationHelper(Context context, AMapLocationListener mListener) {
        startLocation(context,mListener);
    }

    public Context context;
    public float minDistance;

    /**
     * Does not locate yet: start begins, and the fixes reach an android LocationListener.
     */
    public LocationHelper(Context context, float minDistance) {
        this.context = context;
        this.minDistance = minDistance;
    }

    public void start(LocationListener listener) {
        // Uses the context kept by the second constructor.
        startLocation(context, listener::onLocationChanged);
    }

    public void stop() {
        destroy();
    }

    /**
     * Setting client to null makes repeated calls do nothing.
     */
    public void destroy() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }

    public final AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        option.setGpsFirst(true);//设置gps优先
        option.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        option.setInterval(1000);//设置定位间隔为1秒
        option.setNeedAddress(false);//不返回逆地理地址信息
        option.setOnceLocation(false);//非单次定位
        option.setOnceLocationLatest(false);//不等待wifi刷新
        // This setter is static, so it sets the protocol for the whole client class, not only this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        option.setSensorEnable(false);//不使用传感器
        option.setWifiScan(true); //开启wifi扫描
        option.setLocationCacheEnable(false); //不使用缓存定位
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return option;
    }

    /**
     * Returns without starting, and without touching a running client, when permission or network
     * is missing.
     */
    public final void startLocation(Context context, AMapLocationListener mListener) {
        if (!PermissionUtils3.hasPermission(context)) {
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(context)) {     //判断网络连接
            return;
        }
        try {
            // Destroying the old client first keeps one client per helper; exceptions from setup
            // are printed and not rethrown.
            destroy();
            client = new AMapLocationClient(context.getApplicationContext());//初始化定位
            clientOption = createOption();//初始化参数

            client.setLocationOption(clientOption);//将参数通过client传递给定位

            client.setLocationListener(mListener);

            client.startLocation();//开启定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
