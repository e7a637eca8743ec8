// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.uiframe.state.UiStateModule (not served): a UI module
// that follows its frame's state machine (told when a state is entered or left, and may animate the change).
package com.baidu.navisdk.uiframe.state;

import android.animation.Animator;

import com.baidu.navisdk.statemachine.BaseState;
import com.baidu.navisdk.statemachine.TransitionInfo;
import com.baidu.navisdk.uiframe.UiModule;

import java.util.List;

public abstract class UiStateModule<C> extends UiModule<C> {

    public UiStateModule(C context) {
        super(context);
    }

    public void onStateEnter(BaseState prev, BaseState dest, BaseState cur, TransitionInfo transition) {
    }

    public void onStateExit(BaseState prev, BaseState dest, BaseState cur, TransitionInfo transition) {
    }

    /** Animators to run while cur is entered; null when none. */
    public List<Animator> createEnterAnimators(BaseState prev, BaseState dest, BaseState cur, long duration, TransitionInfo transition) {
        return null;
    }

    public List<Animator> createExitAnimators(BaseState prev, BaseState dest, BaseState cur, long duration, TransitionInfo transition) {
        return null;
    }
}
