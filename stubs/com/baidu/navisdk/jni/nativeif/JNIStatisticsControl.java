// Stand-in for the Baidu navigation SDK's statistics engine interface (com.baidu.navisdk.jni.nativeif.
// JNIStatisticsControl, native, not served): keeps the TTS play reports it is given, in order; 0 means accepted.
package com.baidu.navisdk.jni.nativeif;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JNIStatisticsControl {
    public static final JNIStatisticsControl sInstance = new JNIStatisticsControl();
    private final List<String> ttsReports = Collections.synchronizedList(new ArrayList<>());

    private JNIStatisticsControl() { }

    public int setTTSTextPlayCollectResult(String speechId, String result, String content, int addDist,
                                           double latitude, double longitude) {
        ttsReports.add(speechId + "|" + result + "|" + content + "|" + addDist + "|" + latitude + "," + longitude);
        return 0;
    }

    public List<String> getTTSReports() {
        return new ArrayList<>(ttsReports);
    }
}
