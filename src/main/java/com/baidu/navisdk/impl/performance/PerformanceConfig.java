/*
 * Reads performance switches from NAConfigManager under the "mapauto" config and caches them in an
 * immutable PerformanceData. The switches are navi and map frame rates, 3D rotation, UI animation
 * and a search flag. init must run first, since it initializes the config manager and replaces the
 * cached data. Until then, or if reading throws, the defaults apply: every flag true and both
 * frame rates 20. The getters only read the cache and never query the config manager.
 */
package com.baidu.navisdk.impl.performance;

import android.content.Context;

import com.baidu.navisdk.api.performance.interfaces.PerformanceApi;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.platform.comjni.util.NAConfigManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PerformanceConfig implements PerformanceApi {

    private final String searchLuiTalosKey = "SearchTolas";
    private final String naviFpsKey = "NAVI_FPS";
    private final String mapFpsKey = "MAP_FPS";
    private final String map3dRotateKey = "MAP_ROATE_360";
    private final String animationTransitionKey = "APP_UI_ANIMATION";

    private PerformanceData performanceData = new PerformanceData();

    private PerformanceData getDefaultData() {
        if (LogModule.PERFORMANCE.isLoggable()) {
            LogModule.PERFORMANCE.log("get default");
        }
        return new PerformanceData();
    }

    /**
     * Ints are read through the instance and booleans through static calls, each with its default
     * passed in. Any exception falls back to getDefaultData, whose values match the no-arg
     * constructor.
     */
    private PerformanceData loadPerformanceData() {
        try {
            int naviFps = NAConfigManager.getInstance().getInt(naviFpsKey, 20);
            int mapFps = NAConfigManager.getInstance().getInt(mapFpsKey, 20);
            boolean allow3dRotateMap = NAConfigManager.getBoolean(map3dRotateKey, true);
            boolean searchLuiTalos = NAConfigManager.getBoolean(searchLuiTalosKey, true);
            boolean allowAnimationTransition = NAConfigManager.getBoolean(animationTransitionKey, true);
            return new PerformanceData(
                    searchLuiTalos,
                    naviFps,
                    mapFps,
                    allow3dRotateMap,
                    allowAnimationTransition
            );
        } catch (Exception e) {
            if (LogModule.PERFORMANCE.isLoggable()) {
                LogModule.PERFORMANCE.log(e.getMessage());
            }
            return getDefaultData();
        }
    }

    @Override
    public PerformanceApi init(Context ctx) {
        NAConfigManager.getInstance().init(ctx,"mapauto");
        performanceData = loadPerformanceData();
        if (LogModule.PERFORMANCE.isLoggable()) {
            LogModule.PERFORMANCE.log("init local " + performanceData);
        }
        return this;
    }

    @Override
    public boolean isAllow3DRotateMap() {
        return performanceData.getAllow3DRotateMap();
    }

    @Override
    public boolean isSearchLuiTalos() {
        return performanceData.getSearchLuiTalos();
    }

    @Override
    public int getMapFps() {
        return performanceData.getMapFps();
    }

    @Override
    public int getNaviFps() {
        return performanceData.getNaviFps();
    }

    /**
     * Value object with all fields final; equals, hashCode and toString cover all five fields.
     */
    public static final class PerformanceData {

        private final boolean searchLuiTalos;
        private final int naviFps;
        private final int mapFps;
        private final boolean allow3DRotateMap;
        private final boolean allowAnimationTransition;


        public PerformanceData(boolean searchLuiTalos,
                               int naviFps,
                               int mapFps,
                               boolean allow3DRotateMap,
                               boolean allowAnimationTransition) {
            this.searchLuiTalos = searchLuiTalos;
            this.naviFps = naviFps;
            this.mapFps = mapFps;
            this.allow3DRotateMap = allow3DRotateMap;
            this.allowAnimationTransition = allowAnimationTransition;
        }

        /**
         * Bit mask form of a Kotlin default-argument constructor: a set bit makes that field take
         * its default. Example: i = 6 sets bits 2 and 4, so naviFps and mapFps become 20 and the
         * other three come from the arguments.
         */
        public PerformanceData(
                boolean searchLuiTalos,
                int naviFps,
                int mapFps,
                boolean allow3DRotateMap,
                boolean allowAnimationTransition,
                int i,
                DefaultConstructorMarker defaultConstructorMarker) {
            this(
                    (i & 1) != 0 ? true : searchLuiTalos,
                    (i & 2) != 0 ? 20 : naviFps,
                    (i & 4) != 0 ? 20 : mapFps,
                    (i & 8) != 0 ? true : allow3DRotateMap,
                    (i & 16) != 0 ? true : allowAnimationTransition
            );
        }

        /**
         * Mask 31 sets all five bits, so the passed falses and zeros are ignored, giving true, 20,
         * 20, true, true.
         */
        public PerformanceData() {
            this(
                    false,
                    0,
                    0,
                    false,
                    false,
                    31,
                    null
            );
        }

        public final boolean getAllow3DRotateMap() {
            return allow3DRotateMap;
        }

        public final int getMapFps() {
            return mapFps;
        }

        public final int getNaviFps() {
            return naviFps;
        }

        public final boolean getSearchLuiTalos() {
            return searchLuiTalos;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PerformanceData)) return false;
            PerformanceData performanceData = (PerformanceData) obj;
            if (searchLuiTalos != performanceData.searchLuiTalos) return false;
            if (naviFps != performanceData.naviFps) return false;
            if (mapFps != performanceData.mapFps) return false;
            if (allow3DRotateMap != performanceData.allow3DRotateMap) return false;
            return allowAnimationTransition == performanceData.allowAnimationTransition;
        }

        /**
         * Combines fields with multiplier 31 in the same order equals checks them, so equal
         * objects hash alike; Integer.hashCode returns the int itself.
         */
        @Override
        public int hashCode() {
            int result = searchLuiTalos ? 1 : 0;
            result = result * 31 + Integer.hashCode(naviFps);
            result = result * 31 + Integer.hashCode(mapFps);
            result = result * 31 + (allow3DRotateMap ? 1 : 0);
            result = result * 31 + (allowAnimationTransition ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "PerformanceData(searchLuiTALOS=" + searchLuiTalos + ", naviFPS=" + naviFps + ", mapFPS=" + mapFps + ", allow3DRotateMap=" + allow3DRotateMap + ", allowAnimationTransition=" + allowAnimationTransition + ")";
        }
    }
}
