package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.tools.UserRole;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the user's identity info (the result of new_user_role_info) and the selected role. The
 * selected role is the per-user "user type" of PrefsStore, so BottomNavHelper and the homes read
 * the same value. The roles a user holds come from the info's "roles" array (role codes or values),
 * or from its "userType" when there is no array.
 */
public final class UserRoleStore {

    public static final String PREFS = "user_role_store";
    public static final String KEY_USER_INFO = "userInfo";
    public static final String KEY_REGISTERED = "registered_";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserRole getRole(Context context) {
        return UserRole.fromValue(PrefsStore.getUserType(context));
    }

    public static UserRole getSelectedRole(Context context) {
        return getRole(context);
    }

    public static void setSelectedRole(Context context, UserRole role) {
        PrefsStore.setUserType(context, role == null ? UserRole.NOT_SELECTED.getValue() : role.getValue());
    }

    public static void resetRole(Context context, UserRole role) {
        setSelectedRole(context, role);
    }

    /**
     * Every role the info lists, active or not.
     */
    public static Set<UserRole> getHeldRoles(JSONObject userInfo) {
        EnumSet<UserRole> roles = EnumSet.noneOf(UserRole.class);
        if (userInfo == null) {
            return roles;
        }
        JSONArray list = userInfo.getJSONArray("roles");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                UserRole role = UserRole.fromCode(list.getString(i));
                if (role.isSelected()) {
                    roles.add(role);
                }
            }
        } else {
            UserRole role = UserRole.fromCode(userInfo.getString("userType"));
            if (role.isSelected()) {
                roles.add(role);
            }
        }
        return roles;
    }

    /**
     * The roles of this info that the current version can log into.
     */
    public static Set<UserRole> getRoles(Context context, JSONObject userInfo) {
        EnumSet<UserRole> roles = EnumSet.noneOf(UserRole.class);
        for (UserRole role : getHeldRoles(userInfo)) {
            if (UserRoleConfig.isRoleActive(role)) {
                roles.add(role);
            }
        }
        return roles;
    }

    public static boolean isRoleStored(Context context, UserRole role, JSONObject userInfo) {
        return role != null && getHeldRoles(userInfo).contains(role);
    }

    public static boolean isRoleAvailable(Context context, UserRole role, JSONObject roleInfo) {
        return role != null && getRoles(context, roleInfo).contains(role);
    }

    public static boolean isRoleRegistered(Context context, UserRole role) {
        if (role == null || !role.isSelected()) {
            return false;
        }
        return prefs(context).getBoolean(KEY_REGISTERED + role.getCode(), false)
                || getHeldRoles(loadUserInfo(context)).contains(role);
    }

    public static void markRegistered(Context context, UserRole role) {
        if (role == null || !role.isSelected()) {
            return;
        }
        prefs(context).edit().putBoolean(KEY_REGISTERED + role.getCode(), true).apply();
    }

    public static void saveUserInfo(Context context, JSONObject userInfo) {
        if (userInfo == null) {
            return;
        }
        String text = userInfo.toJSONString();
        prefs(context).edit().putString(KEY_USER_INFO, StringCrypto.encrypt(text)).apply();
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            app.userInfo.clear();
            putAll(userInfo, app.userInfo);
        }
    }

    public static void saveRoleInfo(Context context, JSONObject roleInfo) {
        saveUserInfo(context, roleInfo);
    }

    /**
     * After a role login: the info becomes the current user's info and role is the selected role.
     */
    public static void saveRoleInfo(Context context, JSONObject userInfo, UserRole role) {
        saveUserInfo(context, userInfo);
        markRegistered(context, role);
        setSelectedRole(context, role);
    }

    public static void save(Context context, JSONObject userInfo, UserRole role) {
        saveRoleInfo(context, userInfo, role);
    }

    public static void applyRole(Context context, JSONObject roleInfo, UserRole role) {
        saveRoleInfo(context, roleInfo, role);
    }

    public static JSONObject loadUserInfo(Context context) {
        String stored = prefs(context).getString(KEY_USER_INFO, "");
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(StringCrypto.decrypt(stored));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void loadInto(Context context, HashMap<String, Object> target) {
        JSONObject info = loadUserInfo(context);
        if (info != null) {
            putAll(info, target);
        }
    }

    public static void putAll(JSONObject source, HashMap<String, Object> target) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            target.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Logout: stored info, registration marks, the selected role and the in-memory info go.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
        setSelectedRole(context, UserRole.NOT_SELECTED);
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            app.userInfo.clear();
        }
    }
}
