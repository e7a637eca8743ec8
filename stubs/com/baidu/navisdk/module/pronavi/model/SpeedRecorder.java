// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.pronavi.model.SpeedRecorder (not served): keeps the
// speeds recorded during guidance (the last one and the highest).
package com.baidu.navisdk.module.pronavi.model;

public final class SpeedRecorder {
    private static final SpeedRecorder INSTANCE = new SpeedRecorder();
    private volatile float last;
    private volatile float max;

    public static SpeedRecorder getInstance() {
        return INSTANCE;
    }

    public void record(float speed) {
        last = speed;
        if (speed > max) max = speed;
    }

    public float getLast() {
        return last;
    }

    public float getMax() {
        return max;
    }
}
