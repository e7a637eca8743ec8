// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.struct.BNLimitInfoItem (not served): one
// driving restriction (its id, area, dates and rule).
package com.baidu.navisdk.adapter.struct;

public class BNLimitInfoItem {
    public int mId;
    public String mArea;
    public String mDate;
    public String mRule;
}
