package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Matches GNSS locations against fences loaded from files under fences/gnss in the root path.
 */
public class GnssFenceManager {
    public LocationFence matchedFence;
    public boolean enabled;
    public FenceChecker fenceChecker = new FenceChecker("GnssAs");
    public FenceLoader fenceLoader;

    public GnssFenceManager(Config config) {
        String fencePath = FileHelper.getRootPath() + "/fences/gnss";
        this.fenceLoader = new FenceLoader("GnssAs", fencePath, config) {
            @Override
            public String getFenceTag() {
                return BuildFlags.fenceTag;
            }

            @Override
            public boolean isUserScoped() {
                return BuildFlags.userScoped;
            }

            @Override
            public void onFenceReady(File file, AmapLocation location) {
                if(file == null) {
                    return;
                }

                String content = FileHelper.readFile(file);
                if(StringUtils3.isEmpty(content)) {
                    return;
                }

                try {
                    // The file is a JSON array of objects with a "fence" string and an "md5id"
                    // label, where a missing label becomes empty. Any bad entry aborts the load,
                    // and the fences set earlier stay in place.
                    JSONArray array = new JSONArray(content);
                    ArrayList list = new ArrayList();
                    for(int i = 0; i < array.length(); ++i) {
                        JSONObject object = (JSONObject)array.get(i);
                        LocationFence fence = LocationFence.fromString(object.optString("fence", null));
                        fence.label = object.optString("md5id", "");
                        list.add(fence);
                    }

                    GnssFenceManager.getFenceChecker(GnssFenceManager.this).setFences(list);
                }
                catch(Exception e) {
                    Log2.error(e);
                }
            }
        };
    }

    public static FenceChecker getFenceChecker(GnssFenceManager manager) {
        return manager.fenceChecker;
    }

    public LocationFence getMatchedFence() {
        return this.matchedFence;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reports true only on a match while enabled is false. enabled suppresses repeat reports and
     * is reset once the location is outside every fence.
     */
    public boolean checkLocation(AmapLocation location)
    { // gnss围栏匹配
        if(location == null) {
            return false;
        }

        // The loader sees the location first, so it can load new fences before the check.
        this.fenceLoader.onLocation(location);
        if(this.fenceChecker.contains(location.getLatitude(), location.getLongitude())) {
            if(this.enabled) {
                return false;
            }

            // 获取匹配的围栏
            matchedFence = (LocationFence) this.fenceChecker.getMatchedFence();
            // matchedFence changes only on a reported match. Otherwise it keeps the last value.
            return true;
        }

        this.enabled = false;
        return false;
    }
}
