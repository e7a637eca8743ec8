/*
 * Tracks the latest location and, once a base path is set, posts a task that hands the cached
 * fence file to onFenceReady and asks the base loader to fetch the file. User-scoped loaders also
 * need a valid user id first. onLocation fixes fenceFile and schedules the task once. The task
 * passes on the cached file only when needsUpdate finds it on disk with a cache entry, and then
 * calls loadFence, which requests the download at most once. onFileReady reports a newly saved
 * file together with the last location.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;

public abstract class FenceLoader extends RemoteFileLoader {
  public File fenceFile;
  public final String fileName = "fence.blds";

  public volatile boolean started;
  public volatile boolean loadRequested;
  public volatile AmapLocation lastLocation;

  public FenceLoader(String cacheKey, String cachePath, int defaultVersion, ListenerConfig listenerConfig) {
    super(cacheKey, cachePath, defaultVersion, listenerConfig);
  }

  public FenceLoader(String cacheKey, String cachePath, ListenerConfig listenerConfig) {
    super(cacheKey, cachePath, listenerConfig);
  }

  public abstract boolean isUserScoped();

  public abstract void onFenceReady(File file, AmapLocation location);

  @Override
  public void onFileReady(File file, boolean newSaved) {
    if (file == null) {
      return;
    }
    if (newSaved) {
      onFenceReady(file, lastLocation);
    }
  }

  public final Runnable task = new Runnable() {
    @Override
    public void run() {
      Logger4.info("FenceLoader", "run task" + cacheKeyPrefix);
      try {
        if (lastLocation == null) {
          Logger4.warn("FenceLoader", "no first loc");
          return;
        }

        if (needsUpdate()) {
          onFenceReady(fenceFile, lastLocation);
        }

        loadFence();
      } catch (Exception e) {
        Logger4.e("FenceLoader", e);
      }
    }
  };

  public synchronized void scheduleTask() {
    handler.cancel(task);
    handler.post(task);
  }

  public synchronized void onLocation(AmapLocation location) {
    this.lastLocation = location;
    if (!started && !StringUtils3.isEmpty(getBasePath())) {
      if (isUserScoped()) {
        // A user-scoped file lives under a per-user subfolder, and an empty or "0" user id leaves
        // fenceFile null, so nothing starts.
        if (!StringUtils3.isEmpty(DeviceUtils.getUserId()) && !"0".equals(DeviceUtils.getUserId())) {
          this.fenceFile = new File(cacheDir + "/" + DeviceUtils.getUserId(), fileName);
        }
      } else {
        this.fenceFile = new File(cacheDir, fileName);
      }
      if (fenceFile != null) {
        started = true;
        scheduleTask();
      }
    }
  }

  public final void loadFence() {
    if (isUserScoped() && (StringUtils3.isEmpty(DeviceUtils.getUserId()) || "0".equals(DeviceUtils.getUserId()))) {
      return;
    }
    // This class never resets loadRequested, so once a request is made, later calls do nothing.
    if (loadRequested) {
      return;
    }
    loadRequested = true;
    runOnHandler(isUserScoped() ? DeviceUtils.getUserId() : "", fileName);
  }

  public final boolean needsUpdate() {
    String quad = readCacheValue(isUserScoped()? DeviceUtils.getUserId() + fileName : fileName);
    boolean incomplete = StringUtils3.isEmpty(quad);
    boolean exists = fenceFile != null && fenceFile.exists() && !incomplete;
    return exists;
  }
}
