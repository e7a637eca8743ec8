/*
 * Holds collection settings in three nested groups: upload, level and batch. The static members of
 * UploadConfig and the static enabled and debug flags are shared by every CollectConfig, while the
 * remaining fields belong to each instance, so a static setter changes the setting for all holders
 * at once. None of the accessors synchronize, and only LevelConfig.level is volatile.
 */
package unnamed;

import java.util.Map;

public class CollectConfig {
    /**
     * Static, so it is one switch for all instances, unlike the per-instance collectEnabled.
     */
    public static boolean enabled = true;
    public boolean collectEnabled = false;

    public final UploadConfig uploadConfig = new UploadConfig();
    public final LevelConfig levelConfig = new LevelConfig();
    public final BatchConfig batchConfig = new BatchConfig();

    public static boolean debug = false;

    public static class UploadConfig {
        public static String url = "https://aloc-gnss-eph.amap.com/collect-hot-grid";
        /**
         * 168 hours is 7 days of 24 hours.
         */
        public static int ttlHours = 168;
        public static boolean enabledFlag = false;
        /**
         * Four slots, adding up to 80 by default, which parseWeights overwrites in place.
         */
        public static int[] weights = {25, 25, 10, 20};
        public static double ratio = 0.0d;
        /**
         * Stays null until setGridMap is called.
         */
        public static Map<Integer, Integer> gridMap;
        public boolean collectGnss = true;
        public boolean collectWifi = true;
        public boolean collectCell = true;
        public boolean collectSensor = true;
        public int intervalMs = 20000;
        public boolean uploadOnWifi = true;

        public static Map<Integer, Integer> getGridMap() {
            return gridMap;
        }

        public static void setRatio(double ratio) {
            UploadConfig.ratio = ratio;
        }

        public static void setTtlHours(int ttlHours) {
            UploadConfig.ttlHours = ttlHours;
        }

        public static void setUrl(String url) {
            UploadConfig.url = url;
        }

        public static void setGridMap(Map<Integer, Integer> gridMap) {
            UploadConfig.gridMap = gridMap;
        }

        /**
         * Acts only when at least four strings are given and reads just the first four; a parsed 0
         * keeps that slot's current value. With {"30", "0", "15", "x"}, slot 0 becomes 30, slot 1
         * stays 25, slot 2 becomes 15, and "x" throws NumberFormatException, leaving the earlier
         * updates in place.
         */
        public static void parseWeights(String[] weightsStr) {
            if (weightsStr != null && weightsStr.length >= 4) {
                for (int i = 0; i < 4; i++) {
                    int value = Integer.parseInt(weightsStr[i]);
                    if (value != 0) {
                        weights[i] = value;
                    }
                }
            }
        }

        /**
         * Returns the shared static array itself, so a caller that writes into it changes the
         * weights for every reader.
         */
        public static int[] getWeights() {
            return weights;
        }

        public static double getRatio() {
            return ratio;
        }

        public static void setEnabledFlag(boolean enabledFlag) {
            UploadConfig.enabledFlag = enabledFlag;
        }

        public static int getTtlHours() {
            return ttlHours;
        }

        public static String getUrl() {
            return url;
        }

        public static boolean isEnabledFlag() {
            return enabledFlag;
        }

        public void setCollectGnss(boolean collectGnss) {
            this.collectGnss = collectGnss;
        }

        public void setCollectSensor(boolean collectSensor) {
            this.collectSensor = collectSensor;
        }

        public boolean isCollectGnss() {
            return collectGnss;
        }

        public boolean isCollectWifi() {
            return collectWifi;
        }

        public boolean isCollectSensor() {
            return collectSensor;
        }

        public int getIntervalMs() {
            return intervalMs;
        }
    }

    public static class LevelConfig {
        public boolean enabled = false;
        /**
         * Stays -1 until a level string parses; volatile, so other threads see a new value without
         * locking.
         */
        public volatile byte level = -1;
        public boolean active = false;

        public byte getLevel() {
            return level;
        }

        /**
         * Null or empty input leaves the level unchanged; text outside -128..127, such as "200",
         * fails Byte.parseByte, is logged and also leaves it unchanged.
         */
        public void parseLevel(String levelStr) {
            if (levelStr != null && !levelStr.equals("")) {
                try {
                    level = Byte.parseByte(levelStr);
                    return;
                } catch (Exception e) {
                    Logger6.error("colconfig", e);
                    return;
                }
            }
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isActive() {
            return active;
        }
    }

    public static class BatchConfig {
        public boolean enabled = true;
        public boolean compress = false;
        /**
         * 10 * 1024 * 1024 is 10485760 bytes.
         */
        public int maxBytes = 10 * 1024 * 1024;
        /**
         * 300 * 1024 is 307200 bytes.
         */
        public int batchBytes = 300 * 1024;
        public int maxCount = 5;
        public boolean verbose = false;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isCompress() {
            return compress;
        }

        public int getMaxBytes() {
            return maxBytes;
        }

        public void setCompress(boolean compress) {
            this.compress = compress;
        }

        public int getBatchBytes() {
            return batchBytes;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public boolean isVerbose() {
            return verbose;
        }
    }

    public void setCollectEnabled(boolean collectEnabled) {
        this.collectEnabled = collectEnabled;
    }

    public boolean isCollectEnabled() {
        return collectEnabled;
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    public LevelConfig getLevelConfig() {
        return levelConfig;
    }

    public BatchConfig getBatchConfig() {
        return batchConfig;
    }
}
