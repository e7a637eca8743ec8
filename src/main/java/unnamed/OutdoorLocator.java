/*
 * Runs outdoor location requests on one handler and passes results to a main callback and an
 * optional background listener. Requests are posted to the handler, which starts or stops the
 * native locator only when an argument changes. Fixes come back through the inner listener, which
 * forwards them, raises the best-source rank and re-arms a 20-second timeout. A 5-second repeating
 * task reports a code for the rank reached since its last run and then resets it.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public class OutdoorLocator {
    /**
     * Process-wide holder set through setInstance; volatile, so a reading thread sees the latest
     * assignment.
     */
    public static volatile OutdoorLocator instance;
    public volatile LocationSink locationSink;

    public static void setInstance(OutdoorLocator instance) {
        OutdoorLocator.instance = instance;
    }

    final class OutdoorListener implements LocationSourceListener {
        OutdoorListener() {
        }

        @Override
        public void onLocationChanged(AmapLocation amapLocation) {
            if (!AmapLocation.isLocationCorrect(amapLocation)) {
                Logger4.warn("locprovider", "outdoor loc is null");
                return;
            }
            LocationManager2.getInstance().onLocation(amapLocation);
            OutdoorLocator.this.reportLocation(amapLocation);
            OutdoorLocator.this.notifyLocation(amapLocation);
            // Only gps, network and indoor fixes update the rank and the tracker and re-arm the
            // timeout; fixes from other providers have already been delivered above.
            if ("gps".equals(amapLocation.getProvider()) || "network".equals(amapLocation.getProvider()) || "indoor".equals(amapLocation.getProvider())) {
                OutdoorLocator.this.refreshLocType(amapLocation);
                LocationTracker.getInstance().onLocation(amapLocation);
                // Removing the pending copy before posting makes loc-timeout fire 20000 ms after
                // the latest qualifying fix, not the first; this happens only when built for the
                // main thread.
                if (OutdoorLocator.this.mainThread) {
                    OutdoorLocator.this.handler.removeCallbacks(OutdoorLocator.this.timeoutTask);
                    OutdoorLocator.this.handler.postDelayed(OutdoorLocator.this.timeoutTask, 20000L);
                }
            }
        }

        @Override
        public void onProviderDisabled(String str) {
            OutdoorLocator.this.notifyProviderDisabled(str);
            LogBridge.notifyData(110146, ("provider disable:" + str).getBytes());
        }

        @Override
        public void onProviderEnabled(String str) {
            OutdoorLocator.this.notifyProviderEnabled(str);
            LogBridge.notifyData(110145, ("provider enable:" + str).getBytes());
        }

        @Override
        public void onStatusChanged(String str, int i) {
            OutdoorLocator.this.notifyStatusChanged(str, i);
        }

        @Override
        public void onSubLocationReport(AmapLocation amapLocation) {
            // Sub-location reports go only to the main callback, and only while a main request is
            // active.
            if (OutdoorLocator.this.mainRequested) {
                OutdoorLocator.this.mainCallback.onSubLocationReport(amapLocation);
            }
        }
    }

    /**
     * Together with currentType and accuracy, holds the arguments of the request last applied on
     * the handler; requestLocation skips a request equal to all three.
     */
    public long fixTime;
    public float accuracy;
    public int currentType = 0;
    public boolean locating = false;
    public LocationSourceListener locationListener;
    public LooperHandler handler;
    public Runnable retryTask;
    public Runnable timeoutTask;
    /**
     * Starts at -1, meaning no qualifying fix; refreshLocType only raises it, while retryTask and
     * each non-stop request set it back to -1.
     */
    public int maxLocType = -1;
    public boolean mainThread;
    public boolean mainRequested = false;
    public LocationListener2 mainCallback;
    public boolean backgroundRequested = false;
    public LocationListener2 outdoorListener;
    public long minTime;
    public int requestType = 0;
    public float minDistance;
    public NativeLocator nativeLocator;
    public boolean enabled = true;

    // Ranks the source of a fix; an indoor fix pins the rank at its maximum.
    public final void refreshLocType(AmapLocation amapLocation) {
        int maxLocType = this.maxLocType;
        int type;
        // Once an indoor fix has set Integer.MAX_VALUE nothing can rise above it, so the method
        // returns until a reset.
        if (maxLocType == Integer.MAX_VALUE) {
            return;
        }
        String provider = amapLocation.getProvider();
        if ("indoor".equals(provider)) {
            type = Integer.MAX_VALUE;
        } else if ("gps".equals(provider)) {
            type = 5;
        } else {
            boolean z = amapLocation instanceof AmapLocationNetwork;
            if (z) {
                // Network subtypes map to ranks as 1 to 4, 2 to 1, 3 to 2 and 4 to 3; any other
                // subtype ranks 0.
                int i2 = ((AmapLocationNetwork) amapLocation).getLocType();
                if (i2 == 1) {
                    type = 4;
                } else {
                    if (i2 == 2) {
                        type = 1;
                    } else {
                        if (i2 == 3) {
                            type = 2;
                        } else if (i2 == 4) {
                            type = 3;
                        } else {
                            type = 0;
                        }
                    }
                }
            } else {
                Logger4.warn("locprovider", "unknow provider ".concat(String.valueOf(provider)));
                type = 0;
            }
        }
        // Keeps the highest rank: a subtype-3 network fix (rank 2) followed by a gps fix leaves 5,
        // and a later subtype-2 fix (rank 1) does not lower it.
        if (this.maxLocType < type) {
            this.maxLocType = type;
        }
    }

    public OutdoorLocator(LocationListener2 callback, boolean z, ListenerConfig listenerConfig) {
        locationListener = new OutdoorListener();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // Goes through the listener, so it reaches the same callbacks as a provider
                    // status; a throwing callback is logged instead of escaping the handler task.
                    OutdoorLocator.this.locationListener.onStatusChanged("loc-timeout", 0);
                } catch (Throwable th) {
                    Logger4.logException(th);
                }
            }
        };
        retryTask = new Runnable() {
            @Override
            public void run() {
                // When locating is false the task neither reports nor reschedules, which ends the
                // 5-second cycle.
                if (OutdoorLocator.this.locating) {
                    // The rank reached in the last 5 seconds, or -1 when no qualifying fix
                    // arrived, selects one code.
                    switch (OutdoorLocator.this.maxLocType) {
                        case Integer.MAX_VALUE:
                            LogBridge.notifyCode(100111);
                            break;
                        case -1:
                            LogBridge.notifyCode(100109);
                            break;
                        case 0:
                            LogBridge.notifyCode(100112);
                            break;
                        case 1:
                            LogBridge.notifyCode(100106);
                            break;
                        case 2:
                            LogBridge.notifyCode(100107);
                            break;
                        case 3:
                            LogBridge.notifyCode(100108);
                            break;
                        case 4:
                            LogBridge.notifyCode(100105);
                            break;
                        case 5:
                            LogBridge.notifyCode(100104);
                            break;
                    }
                    // The extra alert is sent only when settings enable it and no gps fix arrived
                    // during this period.
                    if (HttpManager.getSettings().getLocationSettings().isNonGpsAlertEnabled() && OutdoorLocator.this.maxLocType != 5) {
                        LogBridge.notifyCode(100214);
                    }
                    // Resets so the next period starts with no fix, then runs again in 5000 ms.
                    OutdoorLocator.this.maxLocType = -1;
                    OutdoorLocator.this.handler.postDelayed(this, 5000L);
                }
            }
        };
        LooperHandler createHandler = HttpManager.getHandlerFactory().createHandler(listenerConfig, null);
        handler = createHandler;
        this.mainThread = z;
        this.mainCallback = callback;
        nativeLocator = new NativeLocator(z, this.locationListener, LocatorConfig.toJson(), listenerConfig);
        SensorController.getInstance().init();
        // For the main-thread case the location manager is started on the handler one second after
        // construction.
        if (z) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocationManager2.getInstance().start(listenerConfig, z);
                }
            }, 1000L);
        }
    }

    /**
     * If a background request exists, dropping the main request keeps collection running: the
     * native locator switches to background mode and the stored requestType, minTime and
     * minDistance are requested again; otherwise all requests stop. Sensor mode is set to 0 either
     * way.
     */
    public synchronized void stop() {
        mainRequested = false;
        if (backgroundRequested) {
            nativeLocator.setBackgroundMode(true);
            requestLocation(requestType, minTime, minDistance, false);
        } else {
            stopRequests();
        }
        SensorController.getInstance().setMode(0);
        Logger4.info("locprovider", "removeFromMain:" + mainRequested + ",".concat(String.valueOf(backgroundRequested)));
    }

    public final void requestLocation(final int i, final long j, final float f, boolean z) {
        // Valid types are 0 to 7; 0 means stop, and 4 is rejected because it cannot be requested
        // on its own.
        if (i < 0 || i > 7) {
            throw new IllegalArgumentException("wrong location type:".concat(String.valueOf(i)));
        } else if (i == 4) {
            throw new IllegalArgumentException("type indoor is not used alone");
        } else {
            // The change is posted, so this returns before the native locator changes, and
            // requests take effect in the order they were posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A request matching all three stored values is ignored, so repeating a
                    // request does not restart the native locator or the watchdog.
                    if (i != OutdoorLocator.this.currentType || j != OutdoorLocator.this.fixTime || f != OutdoorLocator.this.accuracy) {
                        int i2 = i;
                        if (i2 == 0) {
                            OutdoorLocator.this.locating = false;
                            if (OutdoorLocator.this.nativeLocator != null) {
                                OutdoorLocator.this.nativeLocator.stop();
                            }
                        } else {
                            OutdoorLocator.this.locating = true;
                            // Clearing the rank and restarting the watchdog makes its first report
                            // cover the 5000 ms after this request.
                            OutdoorLocator.this.maxLocType = -1;
                            OutdoorLocator.this.handler.removeCallbacks(OutdoorLocator.this.retryTask);
                            OutdoorLocator.this.handler.postDelayed(OutdoorLocator.this.retryTask, 5000L);
                            if (OutdoorLocator.this.nativeLocator != null) {
                                OutdoorLocator.this.nativeLocator.start(i2, j);
                            }
                        }
                        OutdoorLocator.this.currentType = i;
                        OutdoorLocator.this.fixTime = j;
                        OutdoorLocator.this.accuracy = f;
                    }
                }
            });
        }
    }

    /**
     * Marks the main request active and switches the native locator to the foreground before
     * requesting; sensor mode 2 is set only when z is true.
     */
    public synchronized void start(final int i, final long j, final float f, boolean z, boolean z2) {
        mainRequested = true;
        nativeLocator.setBackgroundMode(false);
        requestLocation(i, j, f, z2);
        if (z) {
            SensorController.getInstance().setMode(2);
        }
        Logger4.info("locprovider", "requestFromMain:" + mainRequested + ",".concat(String.valueOf(backgroundRequested)));
    }

    public void setPassive(boolean z) {
        nativeLocator.setPassive(z);
    }

    public final void stopRequests() {
        // Clearing every pending message also drops queued requests, the watchdog and the timeout;
        // the stop request is posted after the clear, because posted first it would be discarded
        // with them.
        handler.removeCallbacksAndMessages(null);
        // If the last applied request was already 0 with 0 and 0.0, this stop is skipped as a
        // repeat.
        requestLocation(0, 0L, 0.0f, false);
        LocationManager2.getInstance().stop();
    }

    public void setGnssListener(SatelliteConsumer satelliteConsumer) {
        nativeLocator.setSatelliteConsumer(satelliteConsumer);
    }

    public void registerCallback(SensorListener sensorListener) {
        SensorController.getInstance().registerListener(sensorListener);
    }

    public void setLocationSink(LocationSink locationSink) {
        this.locationSink = locationSink;
    }

    public final void reportLocation(AmapLocation amapLocation) {
        // The fix itself is not used; each correct fix only triggers a sensor registry refresh.
        SensorRegistry.refresh();
    }

    /**
     * The main callback gets the fix while a main request is active, and the background listener
     * while a background request is active and the listener is set, so both can receive the same
     * fix.
     */
    public final void notifyLocation(AmapLocation amapLocation) {
        if (mainRequested) {
            mainCallback.onLocationChanged(amapLocation);
        }
        if (backgroundRequested) {
            LocationListener2 listener = outdoorListener;
            if (listener != null) {
                listener.onLocationChanged(amapLocation);
            }
        }
        // Codes are sent only for gps fixes of type 0, and the main request takes precedence over
        // the background one. Each pair is chosen by SensorRegistry.isModeEnabled, and its second
        // code is sent only when extra reports are enabled.
        if (amapLocation != null && "gps".equals(amapLocation.getProvider()) && amapLocation.getType() == 0) {
            if (mainRequested) {
                LogBridge.notifyCode(SensorRegistry.isModeEnabled() ? 102214 : 102209);
                if (!SensorRegistry.isExtraReportEnabled()) {
                    return;
                }
                LogBridge.notifyCode(SensorRegistry.isModeEnabled() ? 102314 : 102309);
            } else if (backgroundRequested) {
                LogBridge.notifyCode(SensorRegistry.isModeEnabled() ? 102216 : 102217);
                if (!SensorRegistry.isExtraReportEnabled()) {
                    return;
                }
                LogBridge.notifyCode(SensorRegistry.isModeEnabled() ? 102316 : 102317);
            }
        }
    }

    /**
     * Passes events on by the same rule as notifyLocation; notifyProviderDisabled and
     * notifyStatusChanged do likewise.
     */
    public final void notifyProviderEnabled(String str) {
        if (mainRequested) {
            mainCallback.onProviderEnabled(str);
        }
        if (backgroundRequested) {
            LocationListener2 listener = outdoorListener;
            if (listener != null) {
                listener.onProviderEnabled(str);
            }
        }
    }

    public final void notifyProviderDisabled(String str) {
        if (mainRequested) {
            mainCallback.onProviderDisabled(str);
        }
        if (backgroundRequested) {
            LocationListener2 listener = outdoorListener;
            if (listener != null) {
                listener.onProviderDisabled(str);
            }
        }
    }

    public final void notifyStatusChanged(String str, int i) {
        if (mainRequested) {
            mainCallback.onStatusChanged(str, i);
        }
        if (backgroundRequested) {
            LocationListener2 listener = outdoorListener;
            if (listener != null) {
                listener.onStatusChanged(str, i);
            }
        }
    }

    public void applyGpsSwitch(boolean z) {
        if (z) {
            nativeLocator.onGpsSwitchOn();
            LogBridge.notifyCode(100757);
            // The primary setting is checked first, so with both primary and secondary enabled
            // 100759 is sent.
            LogBridge.notifyCode(HttpManager.getSettings().getGpsSettings().isPrimaryEnabled() ? 100759 : HttpManager.getSettings().getGpsSettings().isSecondaryEnabled() ? 100760 : 100761);
            return;
        }
        LogBridge.notifyCode(100758);
    }
}
