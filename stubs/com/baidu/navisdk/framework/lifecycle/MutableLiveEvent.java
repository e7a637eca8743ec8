// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.lifecycle.MutableLiveEvent (not served): the
// SDK's settable LiveData used for events (a value that observers are told of each time it is set). It is the SDK's
// MutableLiveData under another name, so it hands on to that class.
package com.baidu.navisdk.framework.lifecycle;

public class MutableLiveEvent<T> extends MutableLiveData<T> {
    public MutableLiveEvent() {
    }

    public MutableLiveEvent(T value) {
        super(value);
    }
}
