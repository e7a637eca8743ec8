// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.data.model.UiModel (not in the first commit):
// a view model of a page's UI; it reads the page's models through its model provider (the UI context) and, once
// started, hands what it derives from them to its views through LiveData.
package com.baidu.navisdk.framework.data.model;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.pageframe.ui.ModelProvider;

public class UiModel<P extends ModelProvider> {
    private P modelProvider;

    public P getModelProvider() {
        return modelProvider;
    }

    public void setModelProvider(P modelProvider) {
        this.modelProvider = modelProvider;
    }

    public void start() {
    }

    /** Sets the value (posts it when called off the main thread). */
    public <T> void updateValue(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
