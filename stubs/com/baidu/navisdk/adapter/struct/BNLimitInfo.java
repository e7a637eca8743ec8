// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.struct.BNLimitInfo (not served): the title and
// the entries of a driving-restriction page, as handed to the app.
package com.baidu.navisdk.adapter.struct;

import java.util.List;

public class BNLimitInfo {
    public String title;
    public List<BNLimitInfoItem> limits;
}
