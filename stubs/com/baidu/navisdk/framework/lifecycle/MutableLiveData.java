// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.lifecycle.MutableLiveData (not served): the
// SDK's settable LiveData that can also follow other LiveData sources (addSource); AndroidX's MediatorLiveData
// does exactly that.
package com.baidu.navisdk.framework.lifecycle;

import androidx.lifecycle.MediatorLiveData;

public class MutableLiveData<T> extends MediatorLiveData<T> {
    public MutableLiveData() {
    }

    public MutableLiveData(T value) {
        super(value);
    }

    /** Observes for as long as the observer is not removed (no lifecycle owner). */
    public void addObserver(com.baidu.navisdk.framework.lifecycle.observer.DataObserver<? super T> observer) {
        observeForever(observer);
    }
}
