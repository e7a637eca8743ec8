// Stand-in for the Baidu navigation SDK's map API (com.baidu.navisdk.api.map.MapApi): the registered
// implementation is kept by Companion.
package com.baidu.navisdk.api.map;

public interface MapApi {
    Companion Companion = new Companion();

    void setNightMode(boolean nightMode);

    void setMainNightMode(boolean nightMode);

    void zoomToFullView(boolean animate, boolean keepLevel);

    void setRotateMode(int mode);

    void register();

    void unregister();

    final class Companion {
        private volatile MapApi instance;

        public void registerInstance(MapApi api) { instance = api; }

        public void unregisterInstance(MapApi api) { if (instance == api) instance = null; }

        public MapApi getInstance() { return instance; }
    }
}
