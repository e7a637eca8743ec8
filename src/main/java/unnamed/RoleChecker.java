package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.tools.UserRole;

/**
 * 首页的角色校验：页面属于某个角色，当前选择的角色变了（例如切换角色后从返回栈回到旧首页）时，
 * 打开当前角色的首页并关闭本页。未选择角色按司机处理，与底部导航一致。
 */
public class RoleChecker {

    public Activity activity;
    public final UserRole pageRole;

    public RoleChecker(Activity activity, UserRole pageRole) {
        this.activity = activity;
        this.pageRole = pageRole;
    }

    /**
     * @return true 表示角色一致，页面可以继续刷新；false 表示已跳转到当前角色的首页
     */
    public boolean check() {
        if (activity == null) {
            return false;
        }
        UserRole current = UserRole.fromValue(PrefsStore.getUserType(activity));
        if (current == UserRole.NOT_SELECTED) {
            current = UserRole.DRIVER;
        }
        if (current == pageRole) {
            return true;
        }
        Class<?> home = BottomNavHelper.getHomeClass(current);
        if (home == activity.getClass()) {
            return true;
        }
        Intent intent = new Intent(activity, home);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        return false;
    }

    public void release() {
        activity = null;
    }
}
