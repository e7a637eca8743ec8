// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.data.model.BaseModel: a page's data model
// (one per page context); updateLiveData sets a LiveData's value (posts it off the main thread).
package com.baidu.navisdk.framework.data.model;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.context.BNContext;

public abstract class BaseModel<C extends BNContext> extends ContextModel<C> {
    public <T> void updateLiveData(MutableLiveData<T> liveData, T value) {
        notifyDataChange(liveData, value);
    }

    public <T> void updateData(MutableLiveData<T> liveData, T value) {
        notifyDataChange(liveData, value);
    }

    public <T> void setLiveValue(MutableLiveData<T> liveData, T value) {
        notifyDataChange(liveData, value);
    }

    /** The page logic (context) the model belongs to; null before it is set. */
    public C getPageLogic() {
        return getContext();
    }
}
