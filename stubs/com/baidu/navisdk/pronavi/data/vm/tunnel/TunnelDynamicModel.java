// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelDynamicModel (not
// served): the car's progress through the tunnel (metres left).
package com.baidu.navisdk.pronavi.data.vm.tunnel;

public class TunnelDynamicModel {
    private final int remainDist;

    public TunnelDynamicModel(int remainDist) {
        this.remainDist = remainDist;
    }

    public int getRemainDist() { return remainDist; }

    @Override
    public String toString() {
        return "TunnelDynamicModel(remainDist=" + remainDist + ")";
    }

    /** What the tunnel bubble shows: the text and its unit, its size and alpha, whether the car logo is near. */
    public static class BubbleModel {
        private final String text;
        private final String textUnit;
        private final boolean bigBubble;
        private final boolean carLogoNear;
        private final float alpha;
        private final float textSize;

        public BubbleModel(String text, String textUnit, boolean bigBubble, boolean carLogoNear, float alpha, float textSize) {
            this.text = text;
            this.textUnit = textUnit;
            this.bigBubble = bigBubble;
            this.carLogoNear = carLogoNear;
            this.alpha = alpha;
            this.textSize = textSize;
        }

        public String getText() { return text; }
        public String getTextUnit() { return textUnit; }
        public boolean isBigBubble() { return bigBubble; }
        public boolean isCarLogoNear() { return carLogoNear; }
        public float getAlpha() { return alpha; }
        public float getTextSize() { return textSize; }
    }
}
