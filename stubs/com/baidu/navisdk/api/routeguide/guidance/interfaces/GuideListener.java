// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.interfaces.GuideListener (not
// served): told of each guidance update (its type and its data: NormalGuideData, FuzzyGuideData, RGHighwayModel...).
package com.baidu.navisdk.api.routeguide.guidance.interfaces;

public interface GuideListener {
    void onGuideUpdate(int updateType, Object data);
}
