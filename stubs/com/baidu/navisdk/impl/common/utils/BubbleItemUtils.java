// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.common.utils.BubbleItemUtils (not in the first
// commit): makes the map bubble item of a route bubble (corner bubbles keep their corner id, others their drop id).
package com.baidu.navisdk.impl.common.utils;

import com.baidu.entity.pb.NEBubble;
import com.baidu.navisdk.api.common.data.MapItemData;

public final class BubbleItemUtils {
    private BubbleItemUtils() { }

    public static MapItemData createCornerItem(NEBubble.Bubble bubble, int type) {
        MapItemData item = new MapItemData();
        item.setStyle(type);
        item.setId(bubble.getCornerid());
        item.setText(bubble.getText());
        return item;
    }

    public static MapItemData createItem(NEBubble.Bubble bubble, int type, int style) {
        MapItemData item = new MapItemData();
        item.setStyle(style);
        item.setId(bubble.getWaterdropid());
        item.setText(bubble.getText());
        return item;
    }
}
