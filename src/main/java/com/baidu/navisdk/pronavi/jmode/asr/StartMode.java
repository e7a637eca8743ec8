/*
 * Names two start modes, COLD and WARM, which carry the integer codes 1 and 2.
 */
package com.baidu.navisdk.pronavi.jmode.asr;

public enum StartMode {
    COLD(1), WARM(2);

    private final int code;

    StartMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
