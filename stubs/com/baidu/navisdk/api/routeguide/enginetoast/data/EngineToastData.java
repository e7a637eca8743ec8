// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.enginetoast.data.EngineToastData (not
// served): a short notice the engine asks the guidance page to show (its text and kind).
package com.baidu.navisdk.api.routeguide.enginetoast.data;

public class EngineToastData {
    public final String text;
    public final int type;

    public EngineToastData(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
