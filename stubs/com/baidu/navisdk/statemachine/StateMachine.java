// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.statemachine.StateMachine (not served): a small
// hierarchical state machine bound to a Looper. States are added (optionally under a parent); a transition exits
// the current state up to the common ancestor and enters down to the destination, calling BaseState's hooks;
// messages are handled on the looper by the current state, then by its parents, until one returns true.
package com.baidu.navisdk.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateMachine {
    private final String name;
    private final Handler handler;
    private final Map<BaseState, BaseState> parents = new HashMap<>();
    private State initialState;
    private BaseState currentState;
    private boolean started;

    public StateMachine(String name, Looper looper) {
        this.name = name;
        this.handler = new Handler(looper, this::handleMessage);
    }

    public String getName() {
        return name;
    }

    public void addState(BaseState state) {
        addState(state, null);
    }

    public void addState(BaseState state, BaseState parent) {
        if (parent != null && !parents.containsKey(parent)) addState(parent, null);
        parents.put(state, parent);
    }

    public void removeState(BaseState state) {
        if (state == null || state == currentState || parents.containsValue(state)) return;
        parents.remove(state);
    }

    public void setInitialState(State state) {
        initialState = state;
    }

    /** Enters the initial state (and its parents, outermost first). */
    public void start() {
        if (started) return;
        started = true;
        if (initialState instanceof BaseState) transitionTo((BaseState) initialState);
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
        started = false;
        currentState = null;
    }

    public boolean isStarted() {
        return started;
    }

    public BaseState getCurrentState() {
        return currentState;
    }

    /** Moves to dest; false when the machine is not started or dest is unknown or already current. */
    public boolean transitionTo(BaseState dest) {
        if (!started || dest == null || !parents.containsKey(dest) || dest == currentState) return false;
        BaseState from = currentState;
        TransitionInfo info = new TransitionInfo();
        info.startTime = System.currentTimeMillis();
        info.active = true;
        List<BaseState> destPath = pathOf(dest);
        List<BaseState> fromPath = pathOf(from);
        int common = 0;
        while (common < destPath.size() && common < fromPath.size() && destPath.get(common) == fromPath.get(common)) common++;
        for (int i = fromPath.size() - 1; i >= common; i--) {
            BaseState s = fromPath.get(i);
            s.onExit();
            s.afterExit(dest);
        }
        for (int i = common; i < destPath.size(); i++) {
            BaseState s = destPath.get(i);
            s.beforeEnter(from);
            s.onEnter();
        }
        currentState = dest;
        dest.onTransition(from, dest, info);
        info.endTime = System.currentTimeMillis();
        info.active = false;
        dest.onTransitionEnd(from, dest, info);
        return true;
    }

    public void sendMessage(int what) {
        handler.sendMessage(handler.obtainMessage(what));
    }

    public void sendMessage(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    private boolean handleMessage(Message msg) {
        for (BaseState s = currentState; s != null; s = parents.get(s)) {
            if (s.processMessage(msg)) return true;
        }
        return false;
    }

    /** The state's ancestors, outermost first, ending with the state itself. */
    private List<BaseState> pathOf(BaseState state) {
        List<BaseState> path = new ArrayList<>();
        for (BaseState s = state; s != null; s = parents.get(s)) path.add(0, s);
        return path;
    }
}
