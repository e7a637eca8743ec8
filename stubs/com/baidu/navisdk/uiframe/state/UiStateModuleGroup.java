// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.uiframe.state.UiStateModuleGroup (not served): a module
// group that passes the frame's state changes on: its own hook first, then its state modules and groups in order;
// the animators of all of them are collected in that order (null when none).
package com.baidu.navisdk.uiframe.state;

import android.animation.Animator;
import android.view.View;

import com.baidu.navisdk.statemachine.BaseState;
import com.baidu.navisdk.statemachine.TransitionInfo;
import com.baidu.navisdk.uiframe.UiModule;
import com.baidu.navisdk.uiframe.UiModuleGroup;

import java.util.ArrayList;
import java.util.List;

public class UiStateModuleGroup<C> extends UiModuleGroup<C> {

    public UiStateModuleGroup(C context, View moduleGroupView) {
        super(context, moduleGroupView);
    }

    public void onStateEnter(BaseState prev, BaseState dest, BaseState cur, TransitionInfo transition) {
    }

    public void onStateExit(BaseState prev, BaseState dest, BaseState cur, TransitionInfo transition) {
    }

    public List<Animator> createEnterAnimators(BaseState prev, BaseState dest, BaseState cur, long duration, TransitionInfo transition) {
        return null;
    }

    public List<Animator> createExitAnimators(BaseState prev, BaseState dest, BaseState cur, long duration, TransitionInfo transition) {
        return null;
    }

    public void dispatchStateEnter(BaseState prev, BaseState dest, BaseState cur, TransitionInfo transition) {
        onStateEnter(prev, dest, cur, transition);
        for (UiModule module : moduleMap.values()) {
            if (module instanceof UiStateModule) ((UiStateModule) module).onStateEnter(prev, dest, cur, transition);
            else if (module instanceof UiStateModuleGroup) ((UiStateModuleGroup) module).dispatchStateEnter(prev, dest, cur, transition);
        }
    }

    public void dispatchStateExit(BaseState prev, BaseState dest, BaseState cur, TransitionInfo transition) {
        onStateExit(prev, dest, cur, transition);
        for (UiModule module : moduleMap.values()) {
            if (module instanceof UiStateModule) ((UiStateModule) module).onStateExit(prev, dest, cur, transition);
            else if (module instanceof UiStateModuleGroup) ((UiStateModuleGroup) module).dispatchStateExit(prev, dest, cur, transition);
        }
    }

    public List<Animator> dispatchStateEnterAnimations(BaseState prev, BaseState dest, BaseState cur, long duration, TransitionInfo transition) {
        List<Animator> all = add(null, createEnterAnimators(prev, dest, cur, duration, transition));
        for (UiModule module : moduleMap.values()) {
            if (module instanceof UiStateModule) all = add(all, ((UiStateModule) module).createEnterAnimators(prev, dest, cur, duration, transition));
            else if (module instanceof UiStateModuleGroup) all = add(all, ((UiStateModuleGroup) module).dispatchStateEnterAnimations(prev, dest, cur, duration, transition));
        }
        return all;
    }

    public List<Animator> dispatchStateExitAnimations(BaseState prev, BaseState dest, BaseState cur, long duration, TransitionInfo transition) {
        List<Animator> all = add(null, createExitAnimators(prev, dest, cur, duration, transition));
        for (UiModule module : moduleMap.values()) {
            if (module instanceof UiStateModule) all = add(all, ((UiStateModule) module).createExitAnimators(prev, dest, cur, duration, transition));
            else if (module instanceof UiStateModuleGroup) all = add(all, ((UiStateModuleGroup) module).dispatchStateExitAnimations(prev, dest, cur, duration, transition));
        }
        return all;
    }

    private static List<Animator> add(List<Animator> to, List<Animator> more) {
        if (more == null || more.isEmpty()) return to;
        if (to == null) to = new ArrayList<>();
        to.addAll(more);
        return to;
    }
}
