/*
 * Schedules network location fixes for a changing set of LocationRequestConfig requests held by
 * the base class. Callers add or remove requests and post event codes to mLocationClient, a
 * handler built on a worker task by startLocation. LocationListener2 turns those events into
 * period updates, schedule recalculations and ScanController scans or cancellations. Results
 * arrive in onLocation, which caches, dispatches and reports them. A period of 86400000 ms (one
 * day) means no active request. startLocation has to run first, because every post is skipped
 * while mLocationClient is null.
 */
package unnamed;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class LocationScheduler extends BaseWifiSource implements LocationListenerBase {

  private static final String TAG = "nlsche";

  /**
   * Shared by all instances and overwritten by each constructor from config; it is the floor for
   * the interval whenever no request enables cell.
   */
  public static int minPeriod = 1000;

  /**
   * Volatile because onReady assigns it on another thread while startLocation waits for it; each
   * post checks it for null under the read lock.
   */
  public volatile LooperHandler mLocationClient;

  public Locator mLocator;
  public ScanController mScanner;

  public SchedulerConfig mConfig;

  public int mPeriod = 86400000;

  public ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

  public Object mStartMonitor = new Object();

  public int mLevel = 0;

  public long mPeriodMs = 86400000L;

  public LocationResult mLastCellInfo;
  public AmapLocationNetwork mLastNetworkLocation;

  /**
   * Handed to Locator; each run posts the timer-tick event 3, but only if the client exists.
   */
  public Runnable mRefreshTask = new Runnable() {
    @Override
    public void run() {
      mLock.readLock().lock();
      try {
        if (mLocationClient != null) {
          // timer tick
          mLocationClient.sendEmptyMessage(3);
        }
      } finally {
        mLock.readLock().unlock();
      }
    }
  };

  public boolean hasAgeSource;

  /**
   * Registered with ConfigManager once the client is ready and unregistered on destroy; cancel
   * stores the current "nl" JSON config through NavPreferences.
   */
  public LabeledCommand mNavListener = new LabeledCommand("nl") {
    @Override
    public void execute() {
    }

    @Override
    public void cancel() {
      NavPreferences.save(ConfigManager.getInstance()
          .getJsonConfig("nl", new JSONObject()));
    }
  };

  public int mMinAge = 0;

  public LocationScheduler(SchedulerConfig config) {
    mConfig = config;

    try {
      JSONObject jsonObject = ConfigManager.getInstance()
              .getJsonConfig("indoorconfig", new JSONObject());
      minPeriod = jsonObject.optInt("bl_navi_ter", 100);
    } catch (Exception e) {
      Logger4.e(TAG, e);
    }
  }

  /**
   * Handles the event codes posted through mLocationClient: 1 destroy, 2 request added, 3 timer
   * tick, 4 request removed, 5 refresh scan state.
   */
  public final class LocationListener2 implements LocationEventListener {

    public ListenerConfig mListenerConfig;

    public LocationListener2(ListenerConfig config) {
      this.mListenerConfig = config;
    }

    @Override
    public void onEvent(int event, int argument1, int argument2, Object argument3) {
      switch (event) {
        case 3:
          // timer tick
          if (getRequestCount() > 0) {
            recalculateSchedule();

            mScanner.requestScan(0, false);
          }
          break;
        case 2:
          // request added

          mLocator.reset();

          // argument1 is the new minimum interval and argument2 is 1 for an fps request.
          int oldPeriod = mPeriod;
          mPeriod = argument1;
          if (mPeriod < 86400000) {
            boolean trigger;
            // An fps request triggers a scan at once unless the sensor is active. Otherwise only
            // the first request after an idle stretch triggers one: oldPeriod 86400000, new period
            // 2000 and a sensor neither idle nor paused give requestScan(1, false).
            if (argument2 == 1) {
              trigger = !mConfig.sensor.isActive();
            } else {
              trigger = (oldPeriod == 86400000)
                  && !mConfig.sensor.isIdle() && !mConfig.sensor.isPaused();
            }

            recalculateSchedule();
            updateAgeFlag();
            mScanner.requestScan(trigger ? 1 : 0, argument2 == 1);

            Logger4.i(TAG, "requestFPSLocation mPeriod=" + mPeriod);
          } else {
            // One day means no request remains below the cap, so scanning stops.
            mScanner.cancelScan();

            Logger4.i(TAG, "remove mPeriod=" + mPeriod);
          }

          break;
        case 4:
          // request removed
          updateAgeFlag();

          mPeriod = argument1;
          // A shorter interval means requests remain, so scanning continues unchanged and the log
          // line is skipped.
          if (mPeriod < 86400000) {
            return;
          }
          mScanner.cancelScan();

          Logger4.i(TAG, "remove mPeriod=" + mPeriod);

          break;
        case 5:
          notifyScanState();
          break;
        case 1:
          // destroy
          Logger4.i(TAG, "nl destroy");

          ConfigManager.getInstance().unregisterListener(mNavListener);
          mLocator.close();
          mScanner.release();

          if (mListenerConfig != null) {
            mListenerConfig.close();
          }
          break;
        default:
          break;
      }
    }
  }

  public static class LocationPair {

    public LocationResult cellInfo;
    public AmapLocation location;

    public LocationPair(LocationResult locationResult,
        AmapLocation location) {
      this.cellInfo = locationResult;
      this.location = location;
    }
  }

  @Override
  public BaseDispatcher<LocationRequestConfig> createTaskWrapper(Object request,
      ListenerConfig callback) {
    return wrapRequest((LocationRequestConfig) request, callback);
  }

  /**
   * Takes the smallest interval across all requests, capped at one day. Without any cell-enabled
   * request the result is raised to minPeriod: intervals 50 and 3000 with minPeriod 100 give 100,
   * but give 50 if one request enables cell. No requests give one day.
   */
  public final int computeMinInterval() {
    int minInterval = 86400000;
    boolean hasCell = false;

    Iterator<LocationRequestConfig> it = getRequests().iterator();
    while (it.hasNext()) {
      LocationRequestConfig request = it.next();
      if (minInterval > request.getInterval()) {
        minInterval = request.getInterval();
      }
      if (request.isCellEnabled()) {
        hasCell = true;
      }
    }
    minInterval = Math.min(minInterval, 86400000);

    if (!hasCell) {
      minInterval = Math.max(minInterval, minPeriod);
    }
    return minInterval;
  }

  /**
   * Returns true if any request enables cell; a failure while iterating is logged and yields
   * false.
   */
  public final boolean hasActiveRequest() {
    try {
      Iterator<LocationRequestConfig> it = getRequests().iterator();
      while (it.hasNext()) {
        LocationRequestConfig request = it.next();
        if (request.isCellEnabled()) {
          return true;
        }
      }
    } catch (Exception e) {
      Logger4.e(TAG, e);
    }

    return false;
  }

  /**
   * Only requests whose interval has elapsed since their last time count. At elapsed time 10000, a
   * last time of 9000 and an interval of 2000, the request is skipped. With none due, the period
   * and age stay at one day and the level stays at 0.
   */
  public final void recalculateSchedule() {
    mMinAge = 86400000;
    mLevel = 0;

    Set<LocationRequestConfig> requests = getRequests();
    long currentTime = HttpManager.getClock().elapsedRealtime();
    long periodMs = 86400000L;

    Iterator<LocationRequestConfig> it = requests.iterator();
    while (it.hasNext()) {
      LocationRequestConfig request = it.next();
      if (currentTime - request.getLastTime() < request.getInterval()) {
        continue;
      }

      if (periodMs > request.getEffectiveInterval()) {
        periodMs = request.getEffectiveInterval();
      }
      // An accuracy of 0 is treated as unset and never lowers mMinAge.
      if (request.getAccuracy() != 0 && mMinAge > request.getAccuracy()) {
        mMinAge = request.getAccuracy();
      }
      mLevel |= request.getLocateType();
    }

    mPeriodMs = periodMs;
  }

  /**
   * Writes global state: the age source in LocationSettings and WifiConfig.priority, which is
   * "age" if any request enables the sensor and "rssi" otherwise.
   */
  public final void updateAgeFlag() {
    hasAgeSource = false;
    Iterator<LocationRequestConfig> it = getRequests().iterator();
    while (it.hasNext()) {
      LocationRequestConfig request = it.next();
      if (request.isSensorEnabled()) {
        hasAgeSource = true;
        break;
      }
    }
    LocationSettings.getInstance().setAgeSource(hasAgeSource);
    WifiConfig.priority = hasAgeSource ? "age" : "rssi";
  }

  public final void notifyScanState() {
    if (mScanner != null) {
      boolean hasActiveRequest = hasActiveRequest();
      mScanner.setAgeFlag(hasActiveRequest);
    }
  }

  public BaseDispatcher<LocationRequestConfig> wrapRequest(LocationRequestConfig request,
      ListenerConfig callback) {
    return new TaskImpl(request, callback);
  }

  @Override
  public void pushPeriod() {
    mLock.readLock().lock();
    try {
      // The period is pushed only once the client and locator exist and at least one request is
      // registered.
      if (mLocationClient != null
          && getRequestCount() > 0 && mLocator != null) {
        mLocator.updatePeriod(mPeriod);
      }
    } finally {
      mLock.readLock().unlock();
    }
  }

  @Override
  public long getPeriodMs() {
    return mPeriodMs;
  }

  @Override
  public int getLevel() {
    return mLevel;
  }

  public void removeRequest(LocationRequestConfig request) {
    Logger4.i(TAG, "remove");
    // Unregistering first makes computeMinInterval see only the remaining requests.
    unregisterRequest(request);

    mLock.readLock().lock();
    try {
      if (mLocationClient != null
          && mScanner != null) {
        int interval = computeMinInterval();
        mLocationClient.sendMessage(4, interval, 0);
      }
    } finally {
      mLock.readLock().unlock();
    }
  }

  public void addRequest(LocationRequestConfig request, boolean fps, ListenerConfig callbackInfo) {
    // Registering before computeMinInterval includes the new request in the interval.
    registerRequest(request, callbackInfo);

    // A last time of 0 makes the request due at the next recalculateSchedule, because the elapsed
    // time since 0 normally exceeds its interval.
    request.setLastTime(0L);

    int interval = computeMinInterval();

    mLock.readLock().lock();
    try {
      // Without a client the request stays registered, but no event is posted.
      if (mLocationClient != null) {
        mLocationClient.sendMessage(2, interval, fps ? 1 : 0);
      }
    } finally {
      mLock.readLock().unlock();
    }
  }

  @Override
  public void forceUpdate() {
    mLock.readLock().lock();
    try {
      if (mLocationClient != null) {
        mLocationClient.sendMessage(5, 0, 0, null);
      } else {
        // With no client yet, the scan state is refreshed directly on the calling thread.
        notifyScanState();
      }
    } finally {
      mLock.readLock().unlock();
    }
  }

  @Override
  public int getMinAge() {
    return mMinAge;
  }

  @Override
  public void onLocation(LocationResult cellInfo, AmapLocationNetwork result, AmapFps fpsInfo) {
    LocationPair location = new LocationPair(cellInfo, result);
    String originLocation = fpsInfo.locResultInfo.buildReport(true);

    // Only non-null values replace the caches, so a failed fix keeps the previous cell and network
    // results.
    if (location.cellInfo != null) {
      mLastCellInfo = location.cellInfo;
    }

    if (result != null) {
      mLastNetworkLocation = result;
    }

    dispatch(1, new Object[]{result, fpsInfo});

    mScanner.updateNetworkLocation(result);

    if (!StringUtils4.isEmpty(originLocation)) {
      LogBridge.sendFrameRaw(result != null ? 110150 : 110149, originLocation.getBytes());
    }

    if (fpsInfo.locResultInfo.getFailCause() != 0) {
      StatusNotifier.getInstance().onStatusChanged("netloc_fail_cause",
          fpsInfo.locResultInfo.getFailCause(), 0L, null);
    }

    if (result != null && fpsInfo.locResultInfo.getFailCause() != 0) {
      LogBridge.notifyCode(100823);
    }
  }

  public AmapLocationNetwork getLastLocation() {
    // Returns the cached fix if it is at most 5000 ms old by UTC time, for example now 20000 and
    // fix time 16000. An older fix gives null, as does no fix at all.
    if (mLastNetworkLocation == null
        || HttpManager.getClock().currentTimeMillis()
        - mLastNetworkLocation.getLocationUtcTime() <= 5000L)
    {
      return mLastNetworkLocation;
    }
    return null;
  }

  public void startLocation() {
    HttpManager.getLocationHelper()
        .createTask("LocationScheduler", -4, new RotationCallback() {
          @Override
          public void onReady(final ListenerConfig callback) {
            mLocationClient = HttpManager.getLocationHelper()
                .createClient(callback, new LocationListener2(callback));

            synchronized (mStartMonitor) {
              mStartMonitor.notify();
            }

            // These are assigned after the notify, so startLocation may return before they exist;
            // pushPeriod and notifyScanState check them for null.
            mScanner = new ScanController(mConfig, callback, LocationScheduler.this);
            mLocator = new Locator(callback, mRefreshTask);

            ConfigManager.getInstance().registerListener(mNavListener, callback);
          }
        }).start();

    // wait until the worker thread has created the client
    boolean interrupted = false;
    // The null check and the wait both hold the monitor, and notify needs the same monitor, so an
    // assignment made between the check and the wait still wakes the waiter.
    synchronized (mStartMonitor) {
      // An interrupt is remembered and restored once waiting ends; the loop also covers spurious
      // wakeups.
      while (mLocationClient == null) {
        try {
          mStartMonitor.wait();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }

    Logger4.i(TAG, "nl start loc");
  }

  /**
   * Smallest getHttpTimeout across requests, or Integer.MAX_VALUE when there are none; a failure
   * keeps the minimum found so far.
   */
  public int getMinAccuracy() {
    int minAccuracy = Integer.MAX_VALUE;
    try {
      Iterator<LocationRequestConfig> it = getRequests().iterator();
      while (it.hasNext()) {
        LocationRequestConfig request = it.next();
        minAccuracy = Math.min(minAccuracy, request.getHttpTimeout());
      }
    } catch (Exception e) {
      Logger4.e(TAG, e);
    }
    return minAccuracy;
  }

  /**
   * Same scan over getLocationTimeout, with the same empty and failure results.
   */
  public int getMinSpeed() {
    int minSpeed = Integer.MAX_VALUE;
    try {
      Iterator<LocationRequestConfig> it = getRequests().iterator();
      while (it.hasNext()) {
        LocationRequestConfig request = it.next();
        minSpeed = Math.min(minSpeed, request.getLocationTimeout());
      }
    } catch (Exception e) {
      Logger4.e(TAG, e);
    }
    return minSpeed;
  }
}
