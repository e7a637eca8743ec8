// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.FuzzyGuideData (not served): the guidance shown where the engine only knows the area (its planar name).
package com.baidu.navisdk.api.routeguide.guidance.data;

public class FuzzyGuideData {
    private String planarName = "";

    public String getPlanarName() {
        return planarName;
    }

    public void setPlanarName(String planarName) {
        this.planarName = planarName;
    }

    @Override
    public String toString() {
        return "FuzzyGuideData(" + planarName + ")";
    }
}
