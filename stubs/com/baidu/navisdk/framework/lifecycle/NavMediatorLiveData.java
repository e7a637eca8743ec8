// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.lifecycle.NavMediatorLiveData (not served): the
// SDK's MediatorLiveData (a value made from other LiveData), AndroidX's.
package com.baidu.navisdk.framework.lifecycle;

import androidx.lifecycle.MediatorLiveData;

public class NavMediatorLiveData<T> extends MediatorLiveData<T> {
}
