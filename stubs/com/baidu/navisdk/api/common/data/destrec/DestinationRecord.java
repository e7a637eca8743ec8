// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.DestinationRecord (not served):
// one record of destination recommendation (its type and the destinations it offers).
package com.baidu.navisdk.api.common.data.destrec;

import java.util.ArrayList;
import java.util.List;

public class DestinationRecord {
    private int type;
    private List<DestinationItem> items = new ArrayList<>();

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<DestinationItem> getItems() { return items; }
    public void setItems(List<DestinationItem> items) { this.items = items; }
}
