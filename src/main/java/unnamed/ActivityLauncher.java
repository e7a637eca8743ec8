package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.melvavio.extension.activity.CargoHomeActivity;
import com.melvavio.extension.activity.GuestHomeActivity;
import com.melvavio.extension.activity.RoleSelectionActivity;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.ForwarderHomeActivity;

/**
 * Role to home routing: a logged-in role opens its home, no usable role opens the role selection.
 */
public final class ActivityLauncher {

    public static Class<?> getHomeClass(UserRole role) {
        if (role == UserRole.CARGO) {
            return CargoHomeActivity.class;
        }
        if (role == UserRole.GUEST) {
            return GuestHomeActivity.class;
        }
        if (role == UserRole.FORWARDER) {
            return ForwarderHomeActivity.class;
        }
        return DriverHomeActivity.class;
    }

    /**
     * Opens the home of the selected role, or the role selection when no active role is selected.
     */
    public static void launch(Context context, Bundle extras, boolean finishCurrent) {
        UserRole role = UserRoleStore.getSelectedRole(context);
        if (UserRoleConfig.isRoleActive(role)) {
            launchRole(context, role, extras, finishCurrent);
        } else {
            openRoleSelection(context, extras, finishCurrent);
        }
    }

    public static void start(Context context, Bundle extras, boolean finishCurrent) {
        launch(context, extras, finishCurrent);
    }

    /**
     * The role becomes the user's type and the user counts as logged in before its home opens.
     */
    public static void launchRole(Context context, UserRole role, Bundle extras, boolean finishCurrent) {
        PrefsStore.saveUserTypeAndLogin(context, role.getValue());
        MyApplication.isLoggedIn = true;
        AppNavigator.startActivity(getHomeClass(role), context, extras == null ? new Bundle() : extras, finishCurrent);
    }

    public static void openRoleSelection(Context context, Bundle extras, boolean finishCurrent) {
        AppNavigator.startActivity(RoleSelectionActivity.class, context, extras == null ? new Bundle() : extras, finishCurrent);
    }
}
