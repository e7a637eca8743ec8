// Stand-in for the Baidu navigation SDK's yellow-banner tips (com.baidu.navisdk.yellowtipdata.model.YellowTipModel):
// a tip and its display flags (a bit set; 16 marks a truck tip).
package com.baidu.navisdk.yellowtipdata.model;

public class YellowTipModel {
    public static class YellowTipItem {
        private final String text;
        private final int flags;

        public YellowTipItem(String text, int flags) {
            this.text = text;
            this.flags = flags;
        }

        public String getText() { return text; }
        public int getFlags() { return flags; }
    }

    public static final class YellowTipFlags {
        private YellowTipFlags() { }

        public static boolean hasFlag(int flags, int flag) {
            return (flags & flag) != 0;
        }
    }
}
