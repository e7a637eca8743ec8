// Stand-in for the Baidu navigation SDK's business context (com.baidu.navisdk.framework.BizContext): the SDK
// context of one page (activity, business name), built on the given SDK context or on one made from the activity;
// it holds the page's data models (one per class, made with the context set) and shows its tips as toasts.
package com.baidu.navisdk.framework;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModelStore;

import com.baidu.navisdk.context.BNContext;
import com.baidu.navisdk.context.BaseContext;
import com.baidu.navisdk.context.ContextFactory;
import com.baidu.navisdk.framework.data.ModelCenter;
import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.util.common.LogModule;

import java.util.Arrays;

public class BizContext extends BaseContext {
    private final Activity activity;
    private final String bizName;
    private ModelCenter<BaseModel<?>> models;

    public BizContext(Activity activity, String bizName, BNContext context) {
        super(context != null ? context : activity != null ? ContextFactory.create(activity) : null);
        this.activity = activity;
        this.bizName = bizName;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getBizName() {
        return bizName;
    }

    public String getTag() {
        return bizName != null ? bizName : getClass().getSimpleName();
    }

    /** The key under which this page registers its listeners. */
    public String getKey() {
        return getTag() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public Context getAppContext() {
        if (activity != null) return activity.getApplicationContext();
        Context context = getContext();
        return context != null ? context.getApplicationContext() : null;
    }

    public synchronized <T extends BaseModel<?>> T getModel(Class<T> modelClass) {
        if (models == null) {
            models = new ModelCenter<BaseModel<?>>(new ViewModelStore(), new ModelCenter.ContextModelFactory<BNContext>(this));
        }
        return models.get(modelClass);
    }

    public void showToast(String msg) {
        Context context = getAppContext();
        if (context != null && msg != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showTip(String msg) {
        showToast(msg);
    }

    /** Only while debug logging is on. */
    public void showDebugTip(String msg) {
        if (LogModule.COMMON.isDebugEnabled()) showToast(msg);
    }

    public void logInfo(String... describes) {
        LogModule.COMMON.info(getTag(), Arrays.toString(describes));
    }

    public void logError(String... describes) {
        LogModule.COMMON.error(getTag(), Arrays.toString(describes));
    }

    public void logDebug(String msg) {
        LogModule.COMMON.debug(getTag(), msg);
    }

    public void trace(String tag, String name) {
        if (LogModule.COMMON.isDebugEnabled()) LogModule.COMMON.debug(tag, "trace " + name);
    }

    public void recordTraceBegin(String tag, String group, String name) {
        if (LogModule.COMMON.isDebugEnabled()) LogModule.COMMON.debug(tag, group + "::" + name + " begin");
    }

    public void recordTraceEnd(String tag, String group, String name) {
        if (LogModule.COMMON.isDebugEnabled()) LogModule.COMMON.debug(tag, group + "::" + name + " end");
    }

    @Override
    public void destroy() {
        synchronized (this) {
            if (models != null) models.clear();
            models = null;
        }
        super.destroy();
    }

    /** Inflates a layout of the business with its Activity (tag: who asks). */
    public android.view.View inflate(int layoutId, android.view.ViewGroup parent, boolean attach, String tag) {
        return android.view.LayoutInflater.from(getActivity()).inflate(layoutId, parent, attach);
    }

    public android.graphics.drawable.Drawable getDrawable(int drawableId) {
        return androidx.core.content.ContextCompat.getDrawable(getActivity(), drawableId);
    }
}
