// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.DestRecData (not served): the
// destination recommendations of a route plan (the recommended items).
package com.baidu.navisdk.api.common.data.destrec;

import java.util.ArrayList;
import java.util.List;

public class DestRecData {
    private final List<DestinationItem> items = new ArrayList<>();

    public List<DestinationItem> getItems() {
        return items;
    }
}
