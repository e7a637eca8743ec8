// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.behavrules.event.AsrStatusEvent (not served): a voice event for the
// behaviour rules, by name.
package com.baidu.navisdk.behavrules.event;

public class AsrStatusEvent {
    private final String name;

    public AsrStatusEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
