/*
 * Watches location fixes, GNSS satellites and scene/link data to report, every 5 seconds, whether
 * a good fix is present or why not. onLocation and onLocationType record the latest fix class and
 * time. guardTask runs on the scheduler, combines them with a satellite signal level and device
 * switches into a GuardStatus, and passes it to the listener. start and stop toggle running, which
 * every entry point checks first.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.type.location.Location;
import com.amap.location.type.location.LocationMatch;

import java.util.List;

public class LocationGuarder {

	public static volatile LocationGuarder instance;
	public static final Object lock = new Object();
	/**
	 * Double-checked lazy singleton; the volatile instance field keeps the unlocked first read
	 * from seeing a half-built object.
	 */
	public static LocationGuarder getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new LocationGuarder();
				}
			}
		}
		return instance;
	}

	private static final String TAG = "LocationGuarder";
	/**
	 * Fix class from the last classified location: 101 for location types 14 or 15, 2xx for GPS,
	 * 300 for indoor, 4xx for network, 0 for other providers and -1 before any fix.
	 */
	public int lastType = -1;
	public long lastFixTime = 0;
    /**
     * A link score above 0 and below this value counts as weak; start reloads it from the config
     * key weak_linkscore, defaulting to 20.
     */
    public int weakLinkScore = 20;
    private static final int LINK_TYPE_PARK = 2;
    private static final int SCENE_DENSE_THRESH = 50;

	/**
	 * isParkRecent treats 0 as no park time; guardTask resets it to 0 whenever a fix is accepted.
	 */
	public long parkTime = 0;

    public GuardListener listener;
    public final GuardState guardState;
    public final LooperHandler scheduler;
	public volatile boolean running;
	public LocationGuarder() {
	    this.scheduler = HttpManager.getHandlerFactory().createHandler(HttpManager.getWorkLooper(), null);
	    this.guardState = new GuardState();
		Logger4.debug(TAG, "con");
	}

	/**
	 * Synchronized and idempotent: a second start while running keeps the first listener. Any
	 * pending guardTask is removed before posting so the loop never runs twice, and the first run
	 * comes after 3 seconds.
	 */
	public synchronized void start(GuardListener listener) {
		if (running) {
			return;
		}
		running = true;
        this.listener = listener;
        weakLinkScore = ConfigManager.getInstance().getInt("weak_linkscore", 20);

        scheduler.removeCallbacks(guardTask);
		scheduler.postDelayed(guardTask, 3000);
        // The scene is read once here, and linkListener refreshes it afterwards.
        guardState.updateScene(SensorRegistry.getSceneInfo());
        SensorRegistry.addListener(linkListener);
		Logger4.info(TAG, "start");
	}

	public synchronized void stop() {
		if (!running) {
			return;
		}
		running = false;
        // Removing the pending task and clearing running together end the loop, since guardTask
        // only reposts itself while running.
        SensorRegistry.removeListener(linkListener);
        scheduler.removeCallbacks(guardTask);
		Logger4.info(TAG, "stop");
	}

    /**
     * Null until guardTask has run once.
     */
    public GuardStatus getStatus() {
        return status;
    }
	
    public boolean isGuardReady() {
        return guardState.isActive();
    }

	public void onLocation(AmapLocation amaplocation) {
	    if (!running) {
	        return;
	    }
		if (amaplocation != null) {
			long currentTime = HttpManager.getClock().now();
			// A type 14 or 15 fix marked 101 keeps priority for 2500 ms; other locations only
			// reclassify after that, or when the last class is not 101.
			if (lastType != 101 || currentTime - lastFixTime > 2500) {
				if ("gps".equals(amaplocation.getProvider())) {
					// Accuracy bands for GPS: under 10 gives 201, under 50 gives 202, under 500
					// gives 203, otherwise 204; for example, an accuracy of 35 gives 202.
					if (amaplocation.getAccuracy() < 10) {
						lastType = 201;
					} else if(amaplocation.getAccuracy() < 50) {
						lastType = 202;
					} else if(amaplocation.getAccuracy() < 500) {
						lastType = 203;
					} else {
						lastType = 204;
					}
				} else if ("indoor".equals(amaplocation.getProvider())) {
					lastType = 300;
				} else if ("network".equals(amaplocation.getProvider())) {
					if (amaplocation.getAccuracy() < 50) {
						lastType = 400;
					} else if (amaplocation.getAccuracy() < 500) {
						lastType = 401;
					} else {
						lastType = 402;
					}
				} else {
					lastType = 0;
				}
				lastFixTime = currentTime;
			}
            // guardState receives every non-null location, even when the classification step is
            // skipped.
            guardState.onLocation(amaplocation);
		}
	}

	public void onLocationType(Location location) {
	    if (!running) {
	        return;
	    }
		if (location != null) {
			// Only location types 14 and 15 set class 101; other types leave lastType and
			// lastFixTime unchanged.
			if (location.getType() == 14
					|| location.getType() == 15) {
			    lastType = 101;
			    lastFixTime = HttpManager.getClock().now();
			}
		}
	}
	
	public GuardStatus status;

	/**
	 * Registered with SensorRegistry while running; state 2 triggers a fresh scene read into
	 * guardState.
	 */
	public SceneListener linkListener = new SceneListener() {
        @Override
        public long getType() {
            return 2L;
        }

        @Override
        public void onStateChanged(int state) {
            if (state == 2) {
                guardState.updateScene(SensorRegistry.getSceneInfo());
            }
        }
    };

	public Runnable guardTask = new Runnable() {

        @Override
        public void run() {
            if (!running) {
                return;
            }
            long currentTime = HttpManager.getClock().now();
            int signal = computeSignalLevel();
            int action = 0;
            int latestType = -1;
            // Only fixes younger than 5 seconds count; otherwise latestType stays -1 and the
            // failure reasons below are checked.
            if (currentTime - lastFixTime < 5000) {
                boolean guarded = false;
                latestType = lastType;
                // A signal level of 6 upgrades 101 to 100 and 201 to 200.
                if (latestType == 101 && signal == 6) {
                    latestType = 100;
                }
                if (latestType == 201 && signal == 6) {
                    latestType = 200;
                }
                // Classes 100 to 399 count as a good fix: the 1xx types, all GPS bands and indoor.
                // Network classes do not.
                if (latestType >= 100 && latestType < 400) {
                    guarded = true;
                }
                if (guarded) {
                    parkTime = 0;
                    action = 1;
                }
            }
            // cond1 与 cond2 为各项状态的位标志之和
            int locationFlag = HttpManager.getModules().location().isLocationEnabled() ? 1 : 0;
            int precisionFlag = HttpManager.getModules().location().isLocationDim() ? 0 : 2;
            // locationFlag + precisionFlag - 1 gives 2 when location is on and precise, 0 when on
            // but dimmed, 1 when off but precise, and -1 when off and dimmed. For example, on,
            // precise, Wi-Fi on, screen on and in the background gives 2 + 8 + 32 = 42.
            int cond1 = locationFlag + precisionFlag - 1;

            if (HttpManager.getModules().wifi().isWifiEnabled()) {
                cond1 += 8;
            }
            if (HttpManager.getModules().location().isForeground()) {
                cond1 += 16;
            }
            if (HttpManager.getModules().location().isScreenOn()) {
                cond1 += 32;
            }

            int gpsFlag = HttpManager.getModules().location().isGpsEnabled() ? 1 : 0;
            // cond2 bits: 1 GPS on, 2 cell on, 4 Wi-Fi scan always available, 8 GPS permitted, 16
            // or 32 for mode 2 or 1, 128 storage full, 256 sensor assist enabled.
            int cond2 = gpsFlag;
            if (HttpManager.getModules().cell().isCellEnabled()) {
                cond2 += 2;
            }
            if (HttpManager.getModules().wifi().isScanAlwaysAvailable()) {
                cond2 += 4;
            }
            if (HttpManager.getModules().location().isGpsPermitted()) {
                cond2 += 8;
            }

            int navMode = HttpManager.getModules().mode().getMode();
            if (navMode == 2) {
                cond2 += 16;
            }
            if (navMode == 1) {
                cond2 += 32;
            }
            if (HttpManager.getModules().location().isStorageFull()) {
                cond2 += 128;
            }
            if (SensorRegistry.isSensorAssistEnabled()) {
                cond2 += 256;
            }

            // Without a good fix, the first matching reason in this order becomes the action code;
            // if none matches, the action stays 0.
            if (action != 1) {
                if (locationFlag == 0) {
                    action = -100;
                } else if (precisionFlag == 0) {
                    action = -101;
                } else if (gpsFlag == 0) {
                    action = -200;
                } else if (isParkRecent(currentTime)) {
                    action = -401;
                } else if (isGnssBusy()) {
                    action = -400;
                } else if (hasRecentLinkType(currentTime)) {
                    action = -301;
                } else if (hasParkInfo(currentTime)) {
                    action = -303;
                } else if (isLinkWeak(currentTime)) {
                    action = -302;
                } else if (isSceneDense()) {
                    action = -304;
                } else if (isGuardActive()) {
                    action = -500;
                }
            }
            // A new GuardStatus object is created on each run, so a status already given out is
            // not changed by later runs.
            status = new GuardStatus(currentTime, latestType, action, signal, cond1, cond2);
            if (listener != null) {
                listener.onStatus(status);
            }
            LogBridge.notifyCode(102408);
            // Rescheduling is the last step, so the next run starts 5 seconds after this one
            // finishes.
            scheduler.postDelayed(guardTask, 5000L);
        }

        private boolean isGuardActive() {
            return guardState.isActive();
        }

        private boolean isSceneDense() {
            return SensorRegistry.getSceneType() == 1
                    && SensorRegistry.getSceneScore() > SCENE_DENSE_THRESH;
        }

        private boolean isLinkWeak(long currentTime) {
            LocationMatch linkType = SensorRegistry.getLinkMatch();
            // Link data older than 5 seconds, or missing, never counts as weak.
            if (linkType == null || currentTime - linkType.getLocationUtcTime() >= 5000L) {
                return false;
            }
            int connType = linkType.getLinkScore();
            return connType > 0 && connType < weakLinkScore;
        }

        private boolean hasRecentLinkType(long currentTime) {
            int sceneType = SensorRegistry.getSceneType();
            // Proceeds only when the scene type is 0, or type 1 with a score above 50; type 1 with
            // a score of 40 returns false. The fix must be a park link (type 2) newer than 5
            // seconds.
            if (sceneType != 0 && (SensorRegistry.getSceneType() != 1
                    || SensorRegistry.getSceneScore() <= SCENE_DENSE_THRESH)) {
                return false;
            }
            return SensorRegistry.getLinkMatch() != null
                    && SensorRegistry.getLinkMatch().getLinkType() == LINK_TYPE_PARK
                    && currentTime - SensorRegistry.getLinkMatch().getLocationUtcTime() < 5000L;
        }

        private boolean hasParkInfo(long currentTime) {
            int sceneType = SensorRegistry.getSceneType();
            if (sceneType != 0 && (SensorRegistry.getSceneType() != 1
                    || SensorRegistry.getSceneScore() <= SCENE_DENSE_THRESH)) {
                return false;
            }
            // Same scene gate as hasRecentLinkType; the latest location must carry parkInfo and be
            // at most 3000 ms old, inclusive.
            return SensorRegistry.getLatestLocation() != null
                    && SensorRegistry.getLatestLocation().has("parkInfo")
                    && currentTime - SensorRegistry.getLatestLocation().getLocationUtcTime() <= 3000L;
        }

        // Reads the GNSS state twice; a state of 2 or 3 counts as busy.
        private boolean isGnssBusy() {
            return GnssStateReporter.getState() == 2 || GnssStateReporter.getState() == 3;
        }

        private boolean isParkRecent(long currentTime) {
            return parkTime > 0 && currentTime - parkTime < 60000L;
        }

        // 根据卫星信号强度与参与定位情况返回 0~6 的信号等级
        private int computeSignalLevel() {
            // Level 0 when there is no satellite list or it is empty; otherwise 1 to 6 from the
            // counts below.
            List<AmapSatellite> list = HttpManager.getModules().gnss().getSatellites();
            boolean hasCarrier = false;
            boolean lowSnr = false;
            int inCN = 0;
            if (list != null && list.size() > 0) {
                int satUsedCount = 0;
                int satInCNCount = 0;
                for (AmapSatellite satellite : list) {
                    if (null == satellite) continue;
                    // Satellites with C/N0 above 0 are counted as heard, and those above 20 as
                    // strong.
                    if (satellite.getCn0() > 0.0f) {
                        ++satInCNCount;
                        if (satellite.getCn0() > 20.0f) {
                            ++satUsedCount;
                        }
                    }
                    // Any satellite used in the fix sets level 5; one with system type 5 sets
                    // level 6 and stops the scan.
                    if (!satellite.isUsedInFix()) continue;
                    lowSnr = true;
                    if (satellite.getSystemType() == 5) {
                        hasCarrier = true;
                        break;
                    }
                }
                // Example: C/N0 values 25, 22, 18, 10 and 0 with none used in the fix give 4 heard
                // and 2 strong, so level 3.
                if (hasCarrier) {
                    inCN = 6;
                } else if (lowSnr) {
                    inCN = 5;
                } else if (satInCNCount == 0) {
                    inCN = 1;
                } else if (satInCNCount < 4) {
                    inCN = 2;
                } else if (satUsedCount < 4) {
                    inCN = 3;
                } else {
                    inCN = 4;
                }
            }
            return inCN;
        }
	};	
}
