// Stand-in for the Baidu navigation SDK's state contract (com.baidu.navisdk.statemachine.State).
package com.baidu.navisdk.statemachine;

public interface State {
    String getName();
}
