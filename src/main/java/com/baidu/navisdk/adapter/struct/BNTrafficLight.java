/*
 * Carries a traffic light position and its per-direction signal entries, converted from the
 * internal InnerTrafficLight model. fromInnerTrafficLight is the bridge: it reads the inner
 * coordinates and each inner light entry, wraps every entry in a nested BNLightData, and returns a
 * new BNTrafficLight that is then read through getters.
 */
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.model.datastruct.InnerTrafficLight;

import java.util.ArrayList;

/**
 * 红绿灯信息
 */
public class BNTrafficLight {
    private double x;
    private double y;
    private ArrayList<BNLightData> detailList;

    public BNTrafficLight() {
    }

    /**
     * Returns null for null input; otherwise the detail list keeps the inner list's order, one
     * BNLightData per inner entry, with all seven fields copied field for field.
     */
    public static BNTrafficLight fromInnerTrafficLight(InnerTrafficLight innerTrafficLight) {
        if (innerTrafficLight == null) {
            return null;
        }
        ArrayList<BNLightData> details = new ArrayList<>();
        for (InnerTrafficLight.InnerLightData data : innerTrafficLight.getDetailList()) {
            details.add(new BNLightData(data.isMainFlow(), data.getDirection(), data.getColor(),
                    data.getCountdownTime(), data.getBlinkPeriod(), data.isBlinkShowCountDown(), data.getBlinkText()));
        }
        return new BNTrafficLight(innerTrafficLight.getX(), innerTrafficLight.getY(), details);
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's later edits to it show
     * through getDetailList.
     */
    public BNTrafficLight(double x, double y, ArrayList<BNLightData> detailList) {
        this.x = x;
        this.y = y;
        this.detailList = detailList;
    }

    /**
     * Returns the stored list directly; changes made by callers alter this light's data.
     */
    public ArrayList<BNLightData> getDetailList() {
        return detailList;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public String toString() {
        return "TrafficLight{" +
                "x=" + x +
                ", y=" + y +
                ", detailList=" + detailList +
                '}';
    }

    /**
     * One signal entry: whether it is the main flow, its direction and color codes, countdown,
     * blink period, whether the countdown stays visible while blinking, and a text hint.
     */
    public static class BNLightData {
        private boolean mainFlow;
        private int direction;
        private int color;
        private int countdownTime;
        private long blinkPeriod; //闪烁周期
        private boolean blinkShowCountDown; //闪烁阶段是否显示倒计时
        private String blinkText; //文字提示

        /**
         * Leaves every field at its Java default: false, 0, 0L and a null blinkText.
         */
        public BNLightData() {

        }

        public BNLightData(boolean mainFlow, int direction, int color, int countdownTime, long blinkPeriod, boolean blinkShowCountDown, String blinkText) {
            this.mainFlow = mainFlow;
            this.direction = direction;
            this.color = color;
            this.countdownTime = countdownTime;
            this.blinkPeriod = blinkPeriod;
            this.blinkShowCountDown = blinkShowCountDown;
            this.blinkText = blinkText;
        }

        public long getBlinkPeriod() {
            return blinkPeriod;
        }

        public String getBlinkText() {
            return blinkText;
        }

        public int getColor() {
            return color;
        }

        public int getCountdownTime() {
            return countdownTime;
        }

        public int getDirection() {
            return direction;
        }

        public boolean isBlinkShowCountDown() {
            return blinkShowCountDown;
        }

        public boolean isMainFlow() {
            return mainFlow;
        }

        @Override
        public String toString() {
            return "LightData{" +
                    "mainFlow=" + mainFlow +
                    ", direction=" + direction +
                    ", color=" + color +
                    ", countdownTime=" + countdownTime +
                    ", blinkPeriod=" + blinkPeriod +
                    ", blinkShowCountDown=" + blinkShowCountDown +
                    ", blinkText='" + blinkText + '\'' +
                    '}';
        }
    }
}
