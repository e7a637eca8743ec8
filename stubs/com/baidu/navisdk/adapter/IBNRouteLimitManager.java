// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.IBNRouteLimitManager (not served): the
// driving-restriction (local limit) page of the route result, and the listener told of the limits it shows.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNLimitInfo;

public interface IBNRouteLimitManager {
    interface LimitInfoListener {
        void onLimitInfoChange(BNLimitInfo info);
    }

    View onCreate(Context context, Bundle bundle);

    void onDestroy();

    void onPause();

    void onResume();

    void selectLimit(int index);

    void setLimitDataListener(LimitInfoListener listener);

    void showAllLimit();
}
