/*
 * Exposes the ImageLoader interface through a shared singleton. Every interface method casts
 * whatever currentDelegate() returns to ImageLoader and forwards the arguments and return value
 * unchanged, so the methods hold no state of their own. If the current delegate is not an
 * ImageLoader, each call throws ClassCastException. getDelegateObject and getDelegate obtain the
 * implementation from HttpManager.gnssProviders() on every call instead of caching it here.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.List;

public class GnssDelegate extends DelegateHolder implements ImageLoader {

    /**
     * Created eagerly at class load. getInstance returns this same object every time.
     */
    public static final GnssDelegate INSTANCE = new GnssDelegate();

    /**
     * returns instance
     */
    public static GnssDelegate getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getDelegateObject() {
        // Returns a fresh lookup of the provider's delegate on every call.
        return getDelegate();
    }

    @Override
    public boolean isEnabledF0() {
        return ((ImageLoader) currentDelegate()).isEnabledF0();
    }

    @Override
    public void onResetD() {
        ((ImageLoader) currentDelegate()).onResetD();
    }

    @Override
    public void onResetJ() {
        ((ImageLoader) currentDelegate()).onResetJ();
    }

    @Override
    public boolean isReadyN() {
        return ((ImageLoader) currentDelegate()).isReadyN();
    }

    /**
     * Both ints are passed through in the same order, and the delegate's count is returned
     * unchanged.
     */
    @Override
    public int onCountZ(int period, int duration) {
        return ((ImageLoader) currentDelegate()).onCountZ(period, duration);
    }

    @Override
    public boolean onCheckA(NmeaListener nmeaListener) {
        return ((ImageLoader) currentDelegate()).onCheckA(nmeaListener);
    }

    @Override
    public List<AmapSatellite> getSatellites() {
        // The list is returned as the delegate produced it; no copy or filtering happens here.
        return ((ImageLoader) currentDelegate()).getSatellites();
    }

    @Override
    public boolean onStatusO(SatelliteListener satelliteListener) {
        return ((ImageLoader) currentDelegate()).onStatusO(satelliteListener);
    }

    @Override
    public boolean onCheckE(LocationListener2 statusListener) {
        return ((ImageLoader) currentDelegate()).onCheckE(statusListener);
    }

    @Override
    public boolean onStatusG(GnssStatusListener statusListener, ListenerConfig args) {
        // Registration calls with a ListenerConfig pass the config through untouched. Their
        // boolean results come solely from the delegate.
        return ((ImageLoader) currentDelegate()).onStatusG(statusListener, args);
    }

    @Override
    public boolean onStatusL(NmeaListener nmeaListener, ListenerConfig acm13Args) {
        return ((ImageLoader) currentDelegate()).onStatusL(nmeaListener, acm13Args);
    }

    @Override
    public boolean onStatusW(SatelliteListener satelliteListener, ListenerConfig acm13Args) {
        return ((ImageLoader) currentDelegate()).onStatusW(satelliteListener, acm13Args);
    }

    @Override
    public boolean onStatusE(LocationListener2 statusListener, ListenerConfig statusArgs) {
        return ((ImageLoader) currentDelegate()).onStatusE(statusListener, statusArgs);
    }

    @Override
    public boolean onStatusX(LocationListener2 statusListener, ListenerConfig statusArgs) {
        return ((ImageLoader) currentDelegate()).onStatusX(statusListener, statusArgs);
    }

    @Override
    public boolean onCheckC0(GnssStatusListener statusListener) {
        return ((ImageLoader) currentDelegate()).onCheckC0(statusListener);
    }

    @Override
    public Object[] getValuesG() {
        return ((ImageLoader) currentDelegate()).getValuesG();
    }

    @Override
    public boolean onCheckE0(GnssListener gnssListener) {
        return ((ImageLoader) currentDelegate()).onCheckE0(gnssListener);
    }

    @Override
    public boolean onCheckC(LocationListener2 statusListener) {
        return ((ImageLoader) currentDelegate()).onCheckC(statusListener);
    }

    @Override
    public boolean onStatusU(GnssListener gnssListener, ListenerConfig acm1Args) {
        return ((ImageLoader) currentDelegate()).onStatusU(gnssListener, acm1Args);
    }

    /**
     * Goes through HttpManager.gnssProviders() on every call, so a change of provider there is
     * seen on the next call.
     */
    public ImageLoader getDelegate() {
        return HttpManager.gnssProviders().gnssDelegate();
    }
}
