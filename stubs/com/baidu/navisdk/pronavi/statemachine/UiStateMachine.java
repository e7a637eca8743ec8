// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.statemachine.UiStateMachine (not served): the
// UI states of one guidance frame; it keeps the state entered last.
package com.baidu.navisdk.pronavi.statemachine;

public class UiStateMachine {
    private final Object frame;
    private String state;

    public UiStateMachine(Object frame) {
        this.frame = frame;
    }

    public void enter(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
