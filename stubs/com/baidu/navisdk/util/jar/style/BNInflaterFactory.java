// Stand-in for the Baidu navigation SDK's layout inflater factory (com.baidu.navisdk.util.jar.style.
// BNInflaterFactory): keeps the day/night style that inflated views take.
package com.baidu.navisdk.util.jar.style;

public final class BNInflaterFactory {
    private static final BNInflaterFactory INSTANCE = new BNInflaterFactory();
    private volatile boolean dayStyle = true;

    public static BNInflaterFactory getInstance() {
        return INSTANCE;
    }

    public void updateStyle(boolean isDayStyle) {
        dayStyle = isDayStyle;
    }

    public boolean isDayStyle() {
        return dayStyle;
    }
}
