// Stand-in for the Baidu navigation SDK's base of the driving-restriction page's events
// (com.baidu.navisdk.adapter.impl.locallimit.limitpage.event.LimitEventBase): an event with a type and its data.
package com.baidu.navisdk.adapter.impl.locallimit.limitpage.event;

public class LimitEventBase {
    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    /** The restrictions this event carries (RouteLimit data), else null. */
    public com.baidu.navisdk.adapter.impl.locallimit.bean.RouteLimit getLimitData() {
        return data instanceof com.baidu.navisdk.adapter.impl.locallimit.bean.RouteLimit
                ? (com.baidu.navisdk.adapter.impl.locallimit.bean.RouteLimit) data : null;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
