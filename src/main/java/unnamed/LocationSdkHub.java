package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvavio.nbport.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One Baidu location client shared by the screens that only need the current city (the map tab
 * hands it to the navigation SDK's search). It runs while at least one listener is registered;
 * a listener that registers after a city is known gets it at once.
 */
public final class LocationSdkHub {

    public interface LocationListener {
        void onCity(String city);
    }

    public static final LocationSdkHub INSTANCE = new LocationSdkHub();

    public final List<LocationListener> listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LocationClient client;
    public String city;

    public final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || TextUtils.isEmpty(location.getCity())) {
                return;
            }
            String newCity = location.getCity();
            if (TextUtils.equals(newCity, city)) {
                return;
            }
            city = newCity;
            for (LocationListener listener : new ArrayList<>(listeners)) {
                listener.onCity(newCity);
            }
        }
    };

    public static LocationSdkHub getInstance() {
        return INSTANCE;
    }

    public String getCity() {
        return city;
    }

    public void register(LocationListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!TextUtils.isEmpty(city)) {
            String known = city;
            mainHandler.post(() -> {
                if (listeners.contains(listener)) {
                    listener.onCity(known);
                }
            });
        }
        start();
    }

    public void unregister(LocationListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && client != null) {
            client.stop();
        }
    }

    public final void start() {
        try {
            if (client == null) {
                Context context = MyApplication.getInstance();
                if (context == null) {
                    return;
                }
                client = new LocationClient(context);
                LocationClientOption option = new LocationClientOption();
                option.setCoorType("bd09ll");
                option.setIsNeedAddress(true);
                option.setScanSpan(5000);
                client.setLocOption(option);
                client.registerLocationListener(locationListener);
            }
            if (!client.isStarted()) {
                client.start();
            }
        } catch (Exception e) {
            // The client refuses to start before privacy consent; the city then stays unknown.
            Log.w("LocationSdkHub", "location client not started: " + e.getMessage());
        }
    }
}
