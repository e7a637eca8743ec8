// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pageframe.ui.ModelProvider (not served): the UI context
// of an SDK page: its Activity, the page's data models (from the page's logic context, one per class) and the UI
// adapter that inflates, sizes and follows configuration changes.
package com.baidu.navisdk.pageframe.ui;

import android.app.Activity;

import com.baidu.navisdk.framework.BizContext;
import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.ui.adapter.UiAdapterConfigurer;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;
import com.baidu.navisdk.uiframe.state.UiFrameContext;

public class ModelProvider extends UiFrameContext {
    private Activity activity;
    private BizContext logic;
    private final UiAdapterConfigurer configurer = new UiAdapterConfigurer();
    private UiAdapterInflater inflater;

    protected ModelProvider() {
    }

    public ModelProvider(Activity activity, BizContext logic) {
        this.activity = activity;
        this.logic = logic;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The page's logic context that holds its models; made from the activity on first use when none was given. */
    public synchronized BizContext getLogic() {
        if (logic == null) logic = new BizContext(getActivity(), "ModelProvider", null);
        return logic;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T getModel(Class<T> modelClass) {
        if (!BaseModel.class.isAssignableFrom(modelClass)) {
            throw new IllegalArgumentException(modelClass.getName() + " is no page model");
        }
        return (T) getLogic().getModel((Class) modelClass);
    }

    public UiAdapterConfigurer getUiAdapterConfigurer() {
        return configurer;
    }

    public synchronized UiAdapterInflater getUiAdapterInflater() {
        if (inflater == null && getActivity() != null) inflater = new UiAdapterInflater(getActivity());
        return inflater;
    }
}
