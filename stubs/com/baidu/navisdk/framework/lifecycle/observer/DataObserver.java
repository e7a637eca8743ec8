// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.lifecycle.observer.DataObserver (not served):
// an observer of the SDK's live data; it is AndroidX's Observer under the SDK's name.
package com.baidu.navisdk.framework.lifecycle.observer;

import androidx.lifecycle.Observer;

public interface DataObserver<T> extends Observer<T> {
}
