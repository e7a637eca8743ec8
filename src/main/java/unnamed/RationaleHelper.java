package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 权限申请说明弹窗：先向用户说明用途，"允许"后再发起系统申请，"拒绝"则走拒绝流程。
 */
public class RationaleHelper {

    public final Activity activity;
    public String titleText = "权限申请说明";
    public String content = "";
    public Runnable onAllow;
    public Runnable onDeny;

    public RationaleHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnAllow(Runnable onAllow) {
        this.onAllow = onAllow;
    }

    public void setOnDeny(Runnable onDeny) {
        this.onDeny = onDeny;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("允许", (dialog, which) -> run(onAllow))
                .setNegativeButton("拒绝", (dialog, which) -> run(onDeny))
                .show();
    }

    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
