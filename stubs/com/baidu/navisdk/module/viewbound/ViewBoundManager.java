// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.viewbound.ViewBoundManager (not served): the
// screen areas the guidance views cover (so the map keeps the car out of them), with the page's offsets.
package com.baidu.navisdk.module.viewbound;

import com.baidu.navisdk.framework.interfaces.BoundsTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewBoundManager {
    private static final ViewBoundManager INSTANCE = new ViewBoundManager();
    private final List<BoundsTarget> targets = new ArrayList<>();
    private int bottomOffset;
    private int topOffset;

    public static ViewBoundManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        targets.clear();
        bottomOffset = 0;
        topOffset = 0;
    }

    public synchronized void clear() {
        targets.clear();
    }

    public synchronized ViewBoundManager setOffset(int bottom, int top) {
        targets.clear();
        bottomOffset = bottom;
        topOffset = top;
        return this;
    }

    public synchronized ViewBoundManager addTargets(BoundsTarget... more) {
        if (more != null) targets.addAll(Arrays.asList(more));
        return this;
    }

    public void refresh(long delayMs) {
    }

    public synchronized List<BoundsTarget> getTargets() {
        return new ArrayList<>(targets);
    }
}
