// Part of the stand-in for the Baidu navigation SDK's guidance UI context (not served): the page's message handler;
// it keeps the messages sent to the guidance screen in order.
package com.baidu.navisdk.pronavi.ui.base;

import java.util.ArrayList;
import java.util.List;

public class RGMessageHandler {
    private final List<Integer> sent = new ArrayList<>();
    private boolean enlargeShown;

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        sent.add(what);
    }

    public List<Integer> getSent() {
        return sent;
    }

    public void exitEnlargeRoadmap() {
        enlargeShown = false;
    }
}
