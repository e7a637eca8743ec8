// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.AbstractAi01Decoder (not
// served): all the guidance data of the route being guided (plain, fuzzy, highway, expressway exit) and which kinds
// are shown now.
package com.baidu.navisdk.api.routeguide.guidance.data;

import java.util.EnumSet;

public class AbstractAi01Decoder implements HighwayDataHolder {
    private NormalGuideData normalGuideData = new NormalGuideData();
    private final FuzzyGuideData fuzzyGuideData = new FuzzyGuideData();
    private final FastwayExitData fastwayExitData = new FastwayExitData();
    private RGHighwayModel highwayModel = new RGHighwayModel();
    private final EnumSet<GuideType> guideTypes = EnumSet.of(GuideType.NORMAL);
    private int firstGuideMatchMode;

    public NormalGuideData getNormalGuideData() {
        return normalGuideData;
    }

    public void setNormalGuideData(NormalGuideData data) {
        normalGuideData = data;
    }

    public FuzzyGuideData getFuzzyGuideData() {
        return fuzzyGuideData;
    }

    public FuzzyGuideData getFuzzyGuideInfo() {
        return fuzzyGuideData;
    }

    public FastwayExitData getFastwayExitData() {
        return fastwayExitData;
    }

    public RGHighwayModel getHighwayModel() {
        return highwayModel;
    }

    public void setHighwayModel(RGHighwayModel model) {
        highwayModel = model;
    }

    @Override
    public HighwayInfo getHighwayInfo() {
        return highwayModel;
    }

    public void addGuideType(GuideType type) {
        guideTypes.add(type);
    }

    public void removeGuideType(GuideType type) {
        guideTypes.remove(type);
    }

    public boolean hasGuideType(GuideType type) {
        return guideTypes.contains(type);
    }

    /** Fuzzy guidance: the first guidance matched the area only (match mode 1). */
    public boolean isFuzzyGuide() {
        return firstGuideMatchMode == 1;
    }

    public int getFirstGuideMatchMode() {
        return firstGuideMatchMode;
    }

    public void setFirstGuideMatchMode(int mode) {
        firstGuideMatchMode = mode;
    }
}
