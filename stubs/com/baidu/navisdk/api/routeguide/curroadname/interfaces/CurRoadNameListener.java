// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.curroadname.interfaces.CurRoadNameListener
// (not served): told of the current road's name and of the progress along it.
package com.baidu.navisdk.api.routeguide.curroadname.interfaces;

public interface CurRoadNameListener {
    void notifyState(int state);

    void notifyIndex(int index);

    void notifyProgress(int progress, int maxProgress);

    void notifyRoadName(String roadName);
}
