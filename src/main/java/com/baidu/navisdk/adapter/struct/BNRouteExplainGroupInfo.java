package com.baidu.navisdk.adapter.struct;

import java.util.List;

/**
 * Define route explain group info struct
 */
public class BNRouteExplainGroupInfo {
    /** Group type */
    public String type;
    /** Group tag */
    public String tag;

    /** Group tag bg type */
    public interface TagBgType {
        /** Normal yellow */
        int ROUTE_NORMAL_YELLOW  = 0;
        /** Normal white */
        int ROUTE_NORMAL_WHITE   = 1;
        /** Negative description */
        int ROUTE_NEGATIVE_DES   = 2; // 负向的描述
        /** Not used */
        int ROUTE_NORMAL_NO_USE  = 3;
        /** Positive description */
        int ROUTE_POSITIVE_DES   = 4; // 正向的描述
        /** Neutral description */
        int ROUTE_NEUTRAL_DES    = 5; // 中性的描述
    }

    /** Group info tag bg type */
    public int tagBgType = 0;
    /** Group tag info */
    public String tagInfo;
    /** Group sub item list */
    public List<BNRouteExplainGroupItemInfo> items;

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the raw int. When it was never set it is 0, which is TagBgType.ROUTE_NORMAL_YELLOW.
     */
    public int getTagBgType() {
        return tagBgType;
    }
    /**
     * Takes any int without checking it against the TagBgType constants.
     */
    public void setTagBgType(int tagBgType) {
        this.tagBgType = tagBgType;
    }

    public String getTagInfo() {
        return tagInfo;
    }
    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }

    /**
     * May return null: items has no default, and setItems stores the given list as is, without a
     * copy.
     */
    public List<BNRouteExplainGroupItemInfo> getItems() {
        return items;
    }
    public void setItems(List<BNRouteExplainGroupItemInfo> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "BNRouteExplainGroupInfo{" +
                "type=" + type +
                ", tag=" + tag +
                ", tagInfo=" + tagInfo +
                ", items=" + items +
                '}';
    }
}
