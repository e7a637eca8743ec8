// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.base.BaseViewModel (not in the first commit): a
// guidance page's view model that reads the page's models through its ModelProvider (the page's UiContext) and
// sets its LiveData (posted when off the main thread).
package com.baidu.navisdk.pronavi.base;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.pageframe.ui.ModelProvider;

public class BaseViewModel extends BaseMockViewModel {
    public ModelProvider getModelProvider() {
        return getUiContext();
    }

    protected <T> void notifyDataChange(MutableLiveData<T> liveData, T value) {
        if (liveData == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.setValue(value);
        else liveData.postValue(value);
    }
}
