// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.behavrules.event.AsrCommandEvent (not served): a voice event for the
// behaviour rules, by name.
package com.baidu.navisdk.behavrules.event;

public class AsrCommandEvent {
    private final String name;

    public AsrCommandEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
