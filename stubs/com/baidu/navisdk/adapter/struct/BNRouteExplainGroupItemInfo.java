// Stand-in for the Baidu navigation SDK's route-explanation item (com.baidu.navisdk.adapter.struct.
// BNRouteExplainGroupItemInfo): one line of a route-explanation group.
package com.baidu.navisdk.adapter.struct;

public class BNRouteExplainGroupItemInfo {
    public String text;
}
