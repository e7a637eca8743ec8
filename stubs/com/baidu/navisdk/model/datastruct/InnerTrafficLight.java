// Stand-in for the Baidu navigation engine's traffic-light record (com.baidu.navisdk.model.datastruct.
// InnerTrafficLight): a light's position and, per direction, its colour, countdown and blink settings.
package com.baidu.navisdk.model.datastruct;

import java.util.ArrayList;

public class InnerTrafficLight {
    private double x;
    private double y;
    private final ArrayList<InnerLightData> detailList = new ArrayList<>();

    public InnerTrafficLight() { }

    public InnerTrafficLight(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public ArrayList<InnerLightData> getDetailList() { return detailList; }

    public static class InnerLightData {
        private boolean mainFlow;
        private int direction;
        private int color;
        private int countdownTime;
        private long blinkPeriod;
        private boolean blinkShowCountDown;
        private String blinkText;

        public InnerLightData() { }

        public InnerLightData(boolean mainFlow, int direction, int color, int countdownTime, long blinkPeriod,
                              boolean blinkShowCountDown, String blinkText) {
            this.mainFlow = mainFlow;
            this.direction = direction;
            this.color = color;
            this.countdownTime = countdownTime;
            this.blinkPeriod = blinkPeriod;
            this.blinkShowCountDown = blinkShowCountDown;
            this.blinkText = blinkText;
        }

        public boolean isMainFlow() { return mainFlow; }
        public int getDirection() { return direction; }
        public int getColor() { return color; }
        public int getCountdownTime() { return countdownTime; }
        public long getBlinkPeriod() { return blinkPeriod; }
        public boolean isBlinkShowCountDown() { return blinkShowCountDown; }
        public String getBlinkText() { return blinkText; }
    }
}
