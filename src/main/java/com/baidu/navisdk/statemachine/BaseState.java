/*
 * Base class for business states in which every hook does nothing, processMessage returns false
 * and both animator factories return null. A subclass overrides only the hooks it needs, such as
 * enter, exit, message handling and the transition callbacks that receive a TransitionInfo.
 */
package com.baidu.navisdk.statemachine;

import android.animation.Animator;
import android.os.Message;

import java.util.List;

/**
 * 业务中自己定义的State继承此类，可以作为实际业务中的状态使用
 */
public class BaseState implements State {
    public void onEnter() {
    }

    public boolean processMessage(Message msg) {
        return false;
    }

    public void onExit() {
    }

    @Override
    public String getName() {
        String name = getClass().getName();
        // Keeps only the text after the last '$', so a nested class Outer$Idle yields "Idle". With
        // no '$' present, lastIndexOf gives -1 and the full qualified name is returned.
        return name.substring(name.lastIndexOf('$') + 1);
    }

    public void onTransition(BaseState fromState, BaseState toState, TransitionInfo transitionInfo) {
    }

    public void beforeEnter(BaseState fromState) {
    }

    public void afterExit(BaseState toState) {
    }

    public List<Animator> createExitAnimators(BaseState fromState, BaseState toState, long startDelay, TransitionInfo transitionInfo) {
        return null;
    }

    public List<Animator> createEnterAnimators(BaseState fromState, BaseState toState, long startDelay, TransitionInfo transitionInfo) {
        return null;
    }

    public void onTransitionEnd(BaseState fromState, BaseState toState, TransitionInfo transitionInfo) {
    }
}
