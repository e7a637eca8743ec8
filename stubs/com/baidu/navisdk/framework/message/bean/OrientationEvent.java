// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.message.bean.OrientationEvent: a style
// ("DAY"/"NIGHT") to apply (type 1).
package com.baidu.navisdk.framework.message.bean;

public class OrientationEvent {
    private final int type;
    private final String style;

    public OrientationEvent(int type, String style) {
        this.type = type;
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public String getStyle() {
        return style;
    }
}
