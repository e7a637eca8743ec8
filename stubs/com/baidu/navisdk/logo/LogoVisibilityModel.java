// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.logo.LogoVisibilityModel (not in the first commit):
// whether the map's logo (and the buttons laid out by it) shows.
package com.baidu.navisdk.logo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class LogoVisibilityModel extends BaseModel<PageLogic> {
    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(true);

    public LiveData<Boolean> getVisibleData() {
        return visible;
    }

    public boolean isVisible() {
        return Boolean.TRUE.equals(visible.getValue());
    }

    public void setVisible(boolean value) {
        updateLiveData(visible, value);
    }
}
