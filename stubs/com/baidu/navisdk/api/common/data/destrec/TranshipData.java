// Stand-in for the Baidu navigation SDK's transfer walk data (com.baidu.navisdk.api.common.data.destrec.TranshipData):
// the line, its text, its end and its marker overlays.
package com.baidu.navisdk.api.common.data.destrec;

import com.baidu.navisdk.api.common.data.OverlayData;

public class TranshipData {
    private String destRouteMd5;
    private boolean needClear;
    private OverlayData lineData;
    private OverlayData bibleTextData;
    private OverlayData endData;
    private OverlayData bibleData;

    public String getDestRouteMd5() { return destRouteMd5; }

    public void setDestRouteMd5(String v) { destRouteMd5 = v; }

    public boolean getNeedClear() { return needClear; }

    public void setNeedClear(boolean v) { needClear = v; }

    public OverlayData getLineData() { return lineData; }

    public void setLineData(OverlayData v) { lineData = v; }

    public OverlayData getBibleTextData() { return bibleTextData; }

    public void setBibleTextData(OverlayData v) { bibleTextData = v; }

    public OverlayData getEndData() { return endData; }

    public void setEndData(OverlayData v) { endData = v; }

    public OverlayData getBibleData() { return bibleData; }

    public void setBibleData(OverlayData v) { bibleData = v; }
}
