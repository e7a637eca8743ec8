// Stand-in for the Baidu navigation SDK's
// com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark.IndoorParkViewImpl (not served): the indoor-park bar as a
// TextView in its container (the state's title and text); tapping it tells the listener.
package com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class IndoorParkViewImpl implements IndoorParkView {
    private final ViewGroup container;
    private TextView bar;
    private IndoorParkCallbacks.FloorClickListener floorClickListener;

    public IndoorParkViewImpl(Activity activity, ViewGroup container, IndoorParkListener listener, Object uiContext) {
        this.container = container;
        if (activity != null) {
            bar = new TextView(activity);
            bar.setOnClickListener(v -> listener.onClick());
            if (container != null) container.addView(bar);
        }
    }

    private void show(String text) {
        if (bar != null) bar.setText(text);
    }

    @Override public void showNormal(String title, String mainText) { show(title + mainText); }
    @Override public void showRouteTips(boolean show, List<String> tips) { if (show && tips != null) show(String.join(" ", tips)); }
    @Override public void setFloorClickListener(IndoorParkCallbacks.FloorClickListener listener) { floorClickListener = listener; }
    @Override public void showParkState() { show("室内停车场"); }
    @Override public void showArrived(String title, String mainText) { show(title + mainText); }
    @Override public void showRouteStart(String title, String mainText) { show(title + mainText); }
    @Override public void showStallAddress(String address) { show(address == null ? "" : address); }
    @Override public void release() { floorClickListener = null; }

    @Override
    public void dismiss() {
        if (bar != null && container != null) container.removeView(bar);
        bar = null;
    }
}
