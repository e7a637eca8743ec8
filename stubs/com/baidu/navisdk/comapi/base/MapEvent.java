// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.base.MapEvent (not served): an event of the map
// engine (its source, type and code).
package com.baidu.navisdk.comapi.base;

public class MapEvent {
    public int type;
    public int code;
    private final Object source;

    public MapEvent() {
        this(null);
    }

    public MapEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
