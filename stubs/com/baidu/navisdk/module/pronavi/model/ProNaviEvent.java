// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.pronavi.model.ProNaviEvent (not served): the
// names of the events a guidance frame tells its modules.
package com.baidu.navisdk.module.pronavi.model;

public final class ProNaviEvent {
    public static final String LIFECYCLE = "lifecycle";

    private ProNaviEvent() {
    }
}
