// Stand-in for the Baidu navigation engine's com.baidu.navisdk.comapi.trajectory.TrajectoryManager (not served): the
// driving-track recorder (getInstance(), or a()); a().c().f().c(true) marks that the next track starts from a new
// route plan; the current track records what was used on it (safety escort).
package com.baidu.navisdk.comapi.trajectory;

public final class TrajectoryManager {
    private static final TrajectoryManager INSTANCE = new TrajectoryManager();
    private final Recorder recorder = new Recorder();
    private final Trajectory current = new Trajectory();

    public static TrajectoryManager getInstance() {
        return INSTANCE;
    }

    public static TrajectoryManager a() {
        return INSTANCE;
    }

    public TrajectoryManager c() {
        return this;
    }

    public Recorder f() {
        return recorder;
    }

    public Trajectory getCurrentTrajectory() {
        return current;
    }

    public static final class Recorder {
        private boolean newPlan;

        public void c(boolean newPlan) {
            this.newPlan = newPlan;
        }

        public boolean isNewPlan() {
            return newPlan;
        }
    }

    public static final class Trajectory {
        private volatile boolean safetyEscortUsed;

        public boolean getSafetyEscortUsed() {
            return safetyEscortUsed;
        }

        public void setSafetyEscortUsed(boolean used) {
            safetyEscortUsed = used;
        }
    }
}
