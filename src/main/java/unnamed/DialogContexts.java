package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.melvavio.nbport.R;

/**
 * 弹窗使用的 Context：Activity 等带主题的 Context 原样返回，其余（如 Application）套上应用主题，
 * 使弹窗布局能按应用主题解析样式。
 */
public final class DialogContexts {

    public static Context wrap(Context context) {
        if (context instanceof ContextThemeWrapper) {
            return context;
        }
        return new ContextThemeWrapper(context, R.style.AppTheme);
    }

    /** 页面仍可显示内容（Activity 未在结束、未销毁）时为 true。 */
    public static boolean isValid(Context context) {
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
