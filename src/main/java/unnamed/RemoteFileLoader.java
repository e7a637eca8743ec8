/*
 * Fetches one file at a time from a base path that the subclass supplies, stores it in a cache
 * directory and reports it through onFileReady. The second argument of onFileReady is true only
 * after a fresh download. Each dirName + fileName has a value in CacheStore, saved from the
 * download callback's etag and sent back as If-None-Match, so a 304 reuses the file on disk. load
 * is guarded by the volatile loading flag, which the callback clears, and runOnHandler posts load
 * to the handler instead of running it on the caller's thread.
 */
package unnamed;

import java.io.File;

public abstract class RemoteFileLoader {
    public String cacheKeyPrefix;
    public volatile boolean loading;
    public File cacheFile;
    public String cacheDir;
    public LooperHandler handler;
    public HttpDownloader downloader;
    /**
     * 0 turns off the age check in load, so every load that gets past the loading flag downloads.
     */
    public int maxAgeHours = 0;

    public RemoteFileLoader(String cacheKey, String cacheDir, ListenerConfig config) {
        cacheKeyPrefix = cacheKey;
        this.cacheDir = cacheDir;
        if (!StringUtils4.isEmpty(cacheDir)) {
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                FileUtils.deleteExpiredFiles(file, 2592000000L);
            }
        }
        handler = HttpManager.getHandlerFactory().createHandler(config, null);
        downloader = new HttpDownloader();
    }

    public RemoteFileLoader(String cacheKey, String cacheDir, int maxAgeHours, ListenerConfig config) {
        this(cacheKey, cacheDir, config);
        this.maxAgeHours = maxAgeHours;
    }

    // Accessors used from the inner callbacks
    public static void invokeLoad(RemoteFileLoader loader, String dirName, String fileName) {
        loader.load(dirName, fileName);
    }

    public static boolean setLoading(RemoteFileLoader loader, boolean loading) {
        loader.loading = loading;
        return loading;
    }

    public static boolean checkCacheValid(RemoteFileLoader loader) {
        return loader.hasCacheFile();
    }

    public static File getCacheFile(RemoteFileLoader loader) {
        return loader.cacheFile;
    }

    public static void invokeSaveToCache(RemoteFileLoader loader, String key, String value) {
        loader.saveToCache(key, value);
    }

    public final void load(String dirName, String fileName) {
        // A call made while loading is true returns at once and never reaches onFileReady.
        if (!loading) {
            loading = true;
            File file = new File(cacheDir + "/" + dirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            cacheFile = new File(file, fileName);
            // Age check, e.g. maxAgeHours 24 and a file modified 5.5 hours ago: elapsed hours
            // truncate to 5 and remainingHours is 19, so with a non-empty stored value the cached
            // file is reported; at 30 hours it is -6 and the download goes ahead.
            if (maxAgeHours > 0 && hasCacheFile()) {
                try {
                    long lastModified = cacheFile.lastModified();
                    long remainingHours = maxAgeHours - ((HttpManager.getClock().currentTimeMillis() - lastModified) / 3600000);
                    if (remainingHours > 0 && !StringUtils4.isEmpty(readCacheValue(dirName + fileName))) {
                        Logger4.info("FileLoader", cacheKeyPrefix + " is valid:" + remainingHours);
                        loading = false;
                        onFileReady(cacheFile, false);
                        return;
                    }
                } catch (Exception e) {
                    // Errors in the age check are only logged; control falls through to the
                    // download.
                    Logger4.logException(e);
                }
            }
            LocationResponse locationResponse = new LocationResponse();
            StringBuilder sb2 = new StringBuilder();
            // With base B, dirName d and file f the URL is B/d/f, or B/f when dirName is empty;
            // the cache key is dirName + fileName with no separator, here df.
            if (StringUtils4.isEmpty(dirName)) {
                sb2.append(getBasePath());
            } else {
                sb2.append(getBasePath());
                sb2.append("/");
                sb2.append(dirName);
            }
            sb2.append("/");
            sb2.append(fileName);
            locationResponse.url = sb2.toString();
            locationResponse.addHeader("Referer", "www.amap.com");
            // Without a file on disk the header is sent empty, so a value left over from a deleted
            // file is not reused.
            locationResponse.addHeader("If-None-Match", hasCacheFile() ? readCacheValue(dirName + fileName) : "");
            downloader.download(locationResponse, cacheFile.getAbsolutePath(), new HttpDownloader.DownloadCallback() {
                @Override
                public void onStateChanged(int state, int httpCode, Throwable error) {
                }

                @Override
                public void onFinished(int state, int httpCode, String etag, Throwable error) {
                    RemoteFileLoader remoteFileLoader = RemoteFileLoader.this;
                    int deleted = 0;
                    // Cleared first, so onFileReady, called below, may start another load.
                    RemoteFileLoader.setLoading(remoteFileLoader, false);
                    // A 304 with no file on disk stores an empty value, so the next load also
                    // sends an empty If-None-Match.
                    if (httpCode == 304) {
                        if (RemoteFileLoader.checkCacheValid(RemoteFileLoader.this)) {
                            remoteFileLoader.onFileReady(RemoteFileLoader.getCacheFile(remoteFileLoader), false);
                        } else {
                            RemoteFileLoader.invokeSaveToCache(RemoteFileLoader.this, dirName + fileName, "");
                        }
                    } else if (state == 1) {
                        // Stores the new etag before reporting the file with downloaded set to
                        // true.
                        RemoteFileLoader.invokeSaveToCache(RemoteFileLoader.this, dirName + fileName, etag);
                        remoteFileLoader.onFileReady(RemoteFileLoader.getCacheFile(remoteFileLoader), true);
                    } else if (state == 3 && RemoteFileLoader.checkCacheValid(RemoteFileLoader.this)) {
                        try {
                            // In the state 3 branch, a file modified within the last 5000 ms is
                            // deleted and deleted becomes 1 for the log line; older files are
                            // kept.
                            if (HttpManager.getClock().currentTimeMillis() - RemoteFileLoader.getCacheFile(remoteFileLoader).lastModified() < 5000) {
                                RemoteFileLoader.getCacheFile(remoteFileLoader).delete();
                                deleted = 1;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    Logger4.debug("FileLoader", "file download : " + state + "," + RemoteFileLoader.this.getBasePath() + "," + httpCode + "," + deleted);
                    if (error != null) {
                        Logger4.logThrowable("FileLoader", error);
                    }
                }
            });
        }
    }

    public final boolean hasCacheFile() {
        File file = cacheFile;
        // False before the first load, since cacheFile is assigned only there.
        return file != null && file.exists();
    }

    public final void saveToCache(String key, String value) {
        CacheStore.putString(cacheKeyPrefix + key, value);
    }

    public abstract String getBasePath();

    public String readCacheValue(String key) {
        // Keys share cacheKeyPrefix with saveToCache; a missing key reads as the empty string.
        return CacheStore.getString(cacheKeyPrefix + key, "");
    }

    public abstract void onFileReady(File file, boolean downloaded);

    public synchronized void runOnHandler(String dirName, String fileName) {
        LooperHandler looperHandler = handler;
        // With no handler the request is dropped silently; otherwise load runs later through the
        // handler with the same arguments.
        if (looperHandler != null) {
            looperHandler.post(new Runnable() {
                @Override
                public void run() {
                    RemoteFileLoader.this.load(dirName, fileName);
                }
            });
        }
    }
}
