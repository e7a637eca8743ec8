package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melvavio.nbport.ui.activity.BoEmptyActivity;
import com.melvavio.nbport.ui.activity.CarInReservationActivity;
import com.melvavio.nbport.ui.activity.CarOutReservationActivity;
import com.melvavio.nbport.ui.activity.ChangeEmptyBoxActivity;
import com.melvavio.nbport.ui.activity.InEmptyListActivity;
import com.melvavio.nbport.ui.activity.InvoiceApplyActivity;
import com.melvavio.nbport.ui.activity.JZSubmitActivity;
import com.melvavio.nbport.ui.activity.LiftingEmpty;
import com.melvavio.nbport.ui.activity.LiftingHeavy;
import com.melvavio.nbport.ui.activity.ManageTaskActivity;
import com.melvavio.nbport.ui.activity.PreInputDataActivity;
import com.melvavio.nbport.ui.activity.RetrunEmptyActivity;
import com.melvavio.nbport.ui.activity.TicketActivity;
import com.melvavio.nbport.ui.activity.TingPaiSearchActivity;
import com.melvavio.nbport.ui.activity.YiWuListActivity;

/**
 * 功能模块（ClpModule 的 code，如 liftWeight、inWeight）到业务页面的跳转。
 * 扫码结果作为参数时按目标页读取的键名放入 extras。
 */
public final class ScanNavigator {

    public static void open(Activity activity, String moduleKey) {
        openWithParam(activity, moduleKey, null);
    }

    public static void openWithParam(Activity activity, String moduleKey, String param) {
        Class<?> target = getTarget(moduleKey);
        if (target == null) {
            Toast.makeText(activity, "该功能暂未开放", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, target);
        if (param != null) {
            intent.putExtra(getParamKey(moduleKey), param);
        }
        activity.startActivity(intent);
    }

    /** 订单页的模块入口（开票申请）。 */
    public static void openModule(Activity activity, String moduleKey) {
        open(activity, moduleKey);
    }

    /** 订单页其余模块的入口。 */
    public static void openSubModule(Activity activity, String moduleKey) {
        open(activity, moduleKey);
    }

    /** 扫码后带序列号打开模块（订单页使用的名称）。 */
    public static void openWithCode(Activity activity, String moduleKey, String code) {
        openWithParam(activity, moduleKey, code);
    }

    /** 扫码后按结果打开模块（其他页面使用的名称）。 */
    public static void navigate(Activity activity, String moduleKey, String code) {
        openWithParam(activity, moduleKey, code);
    }

    /**
     * 模块对应的页面；没有对应页面时返回 null。
     */
    public static Class<?> getTarget(String moduleKey) {
        if (moduleKey == null) {
            return null;
        }
        switch (moduleKey) {
            case "invoiceApply":
                return InvoiceApplyActivity.class;
            case "preEntry":
                return PreInputDataActivity.class;
            case "liftWeight":
                return LiftingHeavy.class;
            case "inWeight":
                return JZSubmitActivity.class;
            case "truckTransport":
                return ManageTaskActivity.class;
            case "liftEmpty":
                return LiftingEmpty.class;
            case "returnEmpty":
                return RetrunEmptyActivity.class;
            case "transportEmpty":
                return BoEmptyActivity.class;
            case "yiWuPort":
                return YiWuListActivity.class;
            case "inEmpty":
                return InEmptyListActivity.class;
            case "changeBox":
                return ChangeEmptyBoxActivity.class;
            case "carIn":
                return CarInReservationActivity.class;
            case "carOut":
                return CarOutReservationActivity.class;
            case "inportPass":
                return TingPaiSearchActivity.class;
            case "drivingGuide":
                return TicketActivity.class;
            default:
                return null;
        }
    }

    /**
     * 目标页读取扫码序列号的键：提空页读 "seqNo"，其余读 "serialSequence"。
     */
    public static String getParamKey(String moduleKey) {
        return "liftEmpty".equals(moduleKey) ? "seqNo" : "serialSequence";
    }

    /**
     * 页面（page，如 "my"、"index"）上的模块点击是否被拦截；拦截时调用方不再打开自己的页面。
     * 本应用未配置任何拦截，调用方照常继续。
     */
    public static boolean shouldIntercept(Activity activity, String page, String moduleKey) {
        return false;
    }

    public static boolean isBlocked(Activity activity, String page, String moduleKey) {
        return shouldIntercept(activity, page, moduleKey);
    }
}
