/*
 * Holds the ordered list of explanation groups for one route.
 */
package com.baidu.navisdk.adapter.struct;

import java.util.List;

public class BNRouteExplainInfo {
    /** Group list */
    public List<BNRouteExplainGroupInfo> mGroups;
}
