// Stand-in for the Baidu map engine's com.baidu.platform.comapi.map.Overlay (not served): a map layer that keeps
// whether it is shown.
package com.baidu.platform.comapi.map;

public class Overlay {
    private boolean show;

    public void SetOverlayShow(boolean show) { this.show = show; }

    public boolean IsOverlayShow() { return show; }

    public void UpdateOverlay() {
    }

    public void clearAction() {
    }
}
