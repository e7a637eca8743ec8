// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.listeners.DrivingDataListener (not served): told of each
// driven distance/time sample.
package com.baidu.navisdk.listeners;

import com.baidu.navisdk.model.datastruct.DrivingData;

public interface DrivingDataListener {
    void onData(DrivingData data);
}
