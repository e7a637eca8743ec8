/*
 * Preferences store named truck_navi_cache that holds the current route preference. It offers a
 * shared instance through InstanceHolder and an in-memory marker list.
 */
package unnamed;

import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.List;

public class TruckNaviCache extends CachePrefs {

    public TruckNaviCache() {
        super("truck_navi_cache");
    }

    public static TruckNaviCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public List<Marker> markers = new ArrayList<>();

    public static final class InstanceHolder {

        public static final TruckNaviCache INSTANCE = new TruckNaviCache();

        public static TruckNaviCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     *@description 存储当前的路线偏好
     */
    public void setCurrPrefer(int prefer){
        // Writes through the shared instance, not this, so calls on any object reach the same
        // store.
        getInstance().putInt("curr_prefer",prefer);
    }

    /**
     *@description 获取当前存储的路线偏好
     */
    public int getCurrPrefer(){
        // Returns 0 when no preference has been stored.
        return getInstance().getInt("curr_prefer",0);
    }


}
