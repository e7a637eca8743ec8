// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ugc.callback.UgcPanelCallback (not served): what the
// road-event (UGC) panel asks of the page that shows it.
package com.baidu.navisdk.ugc.callback;

import android.app.Activity;
import android.os.Bundle;

public interface UgcPanelCallback {
    int getPageType();

    boolean isCruise();

    boolean isCancelable();

    void onClose();

    void onEvent(int eventType, Bundle bundle);

    Activity getActivity();
}
