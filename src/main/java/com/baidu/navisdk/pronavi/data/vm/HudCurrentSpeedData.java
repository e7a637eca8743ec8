/*
 * Holds the HUD's current-speed gauge: a progress value for its scale and the
 * SpeedViewModel.SpeedData shown with it.
 */
package com.baidu.navisdk.pronavi.data.vm;

public final class HudCurrentSpeedData {
    // 车速进度条刻度
    private int progress;

    private SpeedViewModel.SpeedData showModel;

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setShowModel(SpeedViewModel.SpeedData showModel) {
        this.showModel = showModel;
    }

    public SpeedViewModel.SpeedData getShowModel() {
        return this.showModel;
    }

    @Override
    public String toString() {
        // Prints progress and showModel, the latter through its own toString.
        return "RGHUDCurrentSpeedData(progress='" + this.progress + "', showModel='" + this.showModel + ")";
    }
}
