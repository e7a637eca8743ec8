// Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (not served): the plain
// listener interface; LocationClient hands each fix to it.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
