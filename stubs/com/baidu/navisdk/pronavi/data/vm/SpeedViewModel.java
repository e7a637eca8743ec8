// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.SpeedViewModel (not served): the
// guidance screen's speed data; SpeedData is what one speed view shows (speed, its status and level).
package com.baidu.navisdk.pronavi.data.vm;

public class SpeedViewModel {

    public static class SpeedData {
        private final int speed;
        private final int speedStatus;
        private final int speedLevel;

        public SpeedData(int speed, int speedStatus, int speedLevel) {
            this.speed = speed;
            this.speedStatus = speedStatus;
            this.speedLevel = speedLevel;
        }

        public int getSpeed() {
            return speed;
        }

        public int getSpeedStatus() {
            return speedStatus;
        }

        public int getSpeedLevel() {
            return speedLevel;
        }

        @Override
        public String toString() {
            return "SpeedData(speed=" + speed + ", speedStatus=" + speedStatus + ", speedLevel=" + speedLevel + ")";
        }
    }

    /** The small-screen form: current speed, its status and the limit. */
    public static class SpeedInfo {
        private final int curSpeed;
        private final int status;
        private final int speedLimit;

        public SpeedInfo(int curSpeed, int status, int speedLimit) {
            this.curSpeed = curSpeed;
            this.status = status;
            this.speedLimit = speedLimit;
        }

        public int getCurSpeed() {
            return curSpeed;
        }

        public int getStatus() {
            return status;
        }

        public int getSpeedLimit() {
            return speedLimit;
        }

        @Override
        public String toString() {
            return "SpeedInfo(curSpeed=" + curSpeed + ", status=" + status + ", speedLimit=" + speedLimit + ")";
        }
    }
}
