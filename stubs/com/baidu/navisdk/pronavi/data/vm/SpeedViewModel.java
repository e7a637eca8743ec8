// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.SpeedViewModel (not served): the
// guidance screen's speed data; SpeedData is what one speed view shows (speed, its status and level).
package com.baidu.navisdk.pronavi.data.vm;

public class SpeedViewModel {

    public static class SpeedData {
        private final int speed;
        private final int speedStatus;
        private final int speedLevel;

        private String curRoadName = "";
        private int limitedSpeed;
        private int roadStatus;
        private int totalSpeed;

        /** The guidance form: the speed with the road it is on and that road's limit. */
        public SpeedData(int speed, int speedStatus, int speedLevel, String curRoadName, int limitedSpeed) {
            this(speed, speedStatus, speedLevel);
            this.curRoadName = curRoadName;
            this.limitedSpeed = limitedSpeed;
            this.totalSpeed = speed;
        }

        public int getCurSpeed() {
            return speed;
        }

        public int getLimitSpeed() {
            return limitedSpeed;
        }

        /** Over the limit: 1, else 0. */
        public int getOverSpeedState() {
            return limitedSpeed > 0 && speed > limitedSpeed ? 1 : 0;
        }

        public String getSpeedDesc() {
            return getOverSpeedState() == 1 ? "超速" : "";
        }

        public String getCurRoadName() {
            return curRoadName;
        }

        public int getLimitedSpeed() {
            return limitedSpeed;
        }

        public int getRoadStatus() {
            return roadStatus;
        }

        public int getTotalSpeed() {
            return totalSpeed;
        }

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

    private final androidx.lifecycle.MutableLiveData<SpeedData> carSpeedData = new androidx.lifecycle.MutableLiveData<>();

    /** The car's current speed as the engine reports it. */
    public androidx.lifecycle.MutableLiveData<SpeedData> getCarSpeedData() {
        return carSpeedData;
    }

    private final androidx.lifecycle.MutableLiveData<Boolean> showLiveData = new androidx.lifecycle.MutableLiveData<>(true);

    /** The car's speed (the bucket's form). */
    public androidx.lifecycle.MutableLiveData<SpeedData> speedLiveData() {
        return carSpeedData;
    }

    /** Whether the speed shows. */
    public androidx.lifecycle.MutableLiveData<Boolean> showLiveData() {
        return showLiveData;
    }

    public androidx.lifecycle.MutableLiveData<SpeedData> getCarSpeedLiveData() {
        return carSpeedData;
    }
}
