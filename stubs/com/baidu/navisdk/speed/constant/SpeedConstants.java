// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.constant.SpeedConstants (not in the first
// commit): the api ids the speed service answers.
package com.baidu.navisdk.speed.constant;

public final class SpeedConstants {
    private SpeedConstants() {
    }

    public enum SpeedApi {
        UpdateSpeed(0x5301);

        private final int apiId;

        SpeedApi(int apiId) {
            this.apiId = apiId;
        }

        public int getApiId() {
            return apiId;
        }
    }
}
