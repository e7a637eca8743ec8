// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.GuideType (not served):
// the kinds of guidance shown at once (plain, fuzzy, highway).
package com.baidu.navisdk.api.routeguide.guidance.data;

public enum GuideType {
    NORMAL, FUZZY, HIGHWAY
}
