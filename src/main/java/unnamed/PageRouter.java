package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a business module screen by its module key (the keys the home grid and the order tab use).
 */
public class PageRouter {

    public static void open(Activity activity, String key) {
        String className = getClassName(key);
        if (className == null) {
            MessageToast.show(activity, "暂未开放");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        activity.startActivity(intent);
    }

    public static String getClassName(String key) {
        String pkg = "com.melvavio.nbport.ui.activity.";
        switch (key) {
            case "invoiceApply":
                return pkg + "InvoiceApplyActivity";
            case "inWeight":
                return pkg + "JZSubmitActivity";
            case "liftWeight":
                return pkg + "LiftingHeavy";
            case "liftEmpty":
                return pkg + "LiftingEmpty";
            case "returnEmpty":
                return pkg + "RetrunEmptyActivity";
            case "preEntry":
                return pkg + "PreInputDataActivity";
            default:
                return null;
        }
    }
}
