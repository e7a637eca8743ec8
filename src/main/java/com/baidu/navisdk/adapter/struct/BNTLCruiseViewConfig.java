/*
 * Builds a traffic light cruise view configuration through a builder: callers set visibility flags
 * and padding on Builder, and build() hands the builder to a private constructor that copies each
 * value into the setters inherited from TrafficLightViewConfig.
 */
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.trafficlightcruise.data.TrafficLightViewConfig;

public class BNTLCruiseViewConfig extends TrafficLightViewConfig {
    /**
     * Reachable only through Builder.build(); all six visibility flags and all four paddings are
     * copied, so each builder value reaches the parent config.
     */
    private BNTLCruiseViewConfig(Builder builder) {
        setBackVisible(builder.isBackVisible);
        setSpeedVisible(builder.isSpeedVisible);
        setVoiceVisible(builder.isVoiceVisible);
        setLaneLineVisible(builder.isLaneLineVisible);
        setScaleVisible(builder.isScaleVisible);
        setLocationVisible(builder.isLocationVisible);
        setLeftPadding(builder.leftPadding);
        setTopPadding(builder.topPadding);
        setRightPadding(builder.rightPadding);
        setBottomPadding(builder.bottomPadding);
    }

    /**
     * Defaults show every element and use zero padding, so a bare new Builder().build() yields a
     * fully visible view with no insets.
     */
    public static class Builder {
        private boolean isBackVisible = true;
        private boolean isSpeedVisible = true;
        private boolean isVoiceVisible = true;
        private boolean isLaneLineVisible = true;
        private boolean isScaleVisible = true;
        private boolean isLocationVisible = true;

        private int leftPadding = 0;
        private int topPadding = 0;
        private int rightPadding = 0;
        private int bottomPadding = 0;

        public Builder() {

        }

        /**
         * Negative values are clamped to zero, e.g. setPadding(-8, 12, 0, -1) stores 0, 12, 0, 0;
         * there is no per-side setter, so all four sides are replaced together.
         */
        public Builder setPadding(int leftPadding, int topPadding,
                                  int rightPadding, int bottomPadding) {
            this.leftPadding = Math.max(0, leftPadding);
            this.topPadding = Math.max(0, topPadding);
            this.rightPadding = Math.max(0, rightPadding);
            this.bottomPadding = Math.max(0, bottomPadding);
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public BNTLCruiseViewConfig build() {
            return new BNTLCruiseViewConfig(this);
        }

        public Builder setBackVisible(boolean backVisible) {
            isBackVisible = backVisible;
            return this;
        }

        public Builder setLaneLineVisible(boolean laneLineVisible) {
            isLaneLineVisible = laneLineVisible;
            return this;
        }

        public Builder setLocationVisible(boolean locationVisible) {
            isLocationVisible = locationVisible;
            return this;
        }

        public Builder setScaleVisible(boolean scaleVisible) {
            isScaleVisible = scaleVisible;
            return this;
        }

        public Builder setSpeedVisible(boolean speedVisible) {
            isSpeedVisible = speedVisible;
            return this;
        }

        public Builder setVoiceVisible(boolean voiceVisible) {
            isVoiceVisible = voiceVisible;
            return this;
        }
    }
}
