// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.lifecycle.MutableLiveValue (not served): the
// SDK's settable LiveData for a value (the latest one counts), which can follow other sources; it is the SDK's
// MutableLiveData under another name.
package com.baidu.navisdk.framework.lifecycle;

public class MutableLiveValue<T> extends MutableLiveData<T> {
    public MutableLiveValue() {
    }

    public MutableLiveValue(T value) {
        super(value);
    }
}
