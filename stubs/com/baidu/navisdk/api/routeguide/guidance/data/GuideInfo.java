// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.GuideInfo (not served):
// the first guidance of a route, plain or fuzzy.
package com.baidu.navisdk.api.routeguide.guidance.data;

public class GuideInfo {
    private final NormalGuideData normalGuideData;
    private final FuzzyGuideData fuzzyGuideData;

    public GuideInfo(NormalGuideData normalGuideData, FuzzyGuideData fuzzyGuideData) {
        this.normalGuideData = normalGuideData;
        this.fuzzyGuideData = fuzzyGuideData;
    }

    public NormalGuideData getNormalGuideData() {
        return normalGuideData;
    }

    public FuzzyGuideData getFuzzyGuideData() {
        return fuzzyGuideData;
    }
}
