// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.ugc.UgcDataListener (not served): told when the
// details of a reported road event have loaded (with the area to show) and when they are cleared.
package com.baidu.navisdk.comapi.ugc;

import android.os.Bundle;

public interface UgcDataListener {
    void onLoadDataDone(Bundle result, UgcBound bound);

    void onDataCleared(Bundle result);
}
