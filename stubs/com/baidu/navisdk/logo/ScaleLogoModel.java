// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.logo.ScaleLogoModel (not served): what the map scale bar
// shows (unit text and bar length in pixels, and the map level), as a page model whose scale info views observe.
package com.baidu.navisdk.logo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class ScaleLogoModel extends BaseModel<PageLogic> {
    public static class ScaleLogoInfo {
        private String scaleUnit;
        private int scaleLength;
        private int level;

        public void setScaleUnit(String unit) { scaleUnit = unit; }

        public String getScaleUnit() { return scaleUnit; }

        public void setScaleLenth(int length) { scaleLength = length; }

        public int getScaleLenth() { return scaleLength; }

        public void setLevel(int level) { this.level = level; }

        public int getLevel() { return level; }
    }

    private final MutableLiveData<ScaleLogoInfo> scaleInfo = new MutableLiveData<>();

    public LiveData<ScaleLogoInfo> getScaleInfo() {
        return scaleInfo;
    }

    public void updateScale(ScaleLogoInfo info) {
        updateLiveData(scaleInfo, info);
    }
}
