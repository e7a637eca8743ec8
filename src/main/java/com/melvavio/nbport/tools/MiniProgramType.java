/*
 * Maps the three mini program build types to the integer codes 0, 1 and 2.
 */
package com.melvavio.nbport.tools;

public enum MiniProgramType {
    RELEASE(0),    // 正式版
    TEST(1),       // 测试版
    PREVIEW(2);    // 预览版

    private final int value;

    MiniProgramType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
