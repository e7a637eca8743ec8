/*
 * Holds a fixed configuration table per role and answers role queries from it together with each
 * role's own selected state. getConfig resolves a role to its entry and falls back to a
 * NON_DRIVER_SIDE default for null or unlisted roles. The active check gates both the selectable
 * and the visible checks, and each set builder tests every enum value against them. The table is
 * filled once in the static initializer and read by every query.
 */
package unnamed;

import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.tools.UserRoleCategory;

import java.util.EnumMap;
import java.util.EnumSet;

public final class UserRoleConfig {

    /**
     * Filled only in the static block below; roles without an entry get the fallback in getConfig.
     */
    public static final EnumMap<UserRole, RoleConfig> configByRole =
            new EnumMap<>(UserRole.class);

    static {
        configByRole.put(
                UserRole.DRIVER,
                RoleConfig.builder(UserRoleCategory.DRIVER_SIDE)
                        .setSelectable(true)
                        .setVisible(true)
                        .build()
        );

        configByRole.put(
                UserRole.CARGO,
                RoleConfig.builder(UserRoleCategory.DRIVER_SIDE)
                        .setActive(false)
                        .build()
        );

        configByRole.put(
                UserRole.GUEST,
                RoleConfig.builder(UserRoleCategory.VISITOR)
                        .setEnabled(false)
                        .setSelectable(false)
                        .setVisible(true)
                        .build()
        );

        configByRole.put(
                UserRole.FORWARDER,
                RoleConfig.builder(UserRoleCategory.NON_DRIVER_SIDE)
                        .setActive(false)
                        .setSelectable(true)
                        .setVisible(true)
                        .build()
        );
    }

    public static RoleConfig getConfig(UserRole role) {
        // A null role skips the map lookup and goes straight to the fallback.
        RoleConfig config = role == null ? null : configByRole.get(role);
        return config == null
                ? RoleConfig.defaultFor(UserRoleCategory.NON_DRIVER_SIDE)
                : config;
    }

    public static EnumSet<UserRole> getActiveRoles() {
        EnumSet<UserRole> result = EnumSet.noneOf(UserRole.class);
        for (UserRole role : UserRole.values()) {
            if (isRoleActive(role)) {
                result.add(role);
            }
        }
        return result;
    }

    public static EnumSet<UserRole> getRolesByCategory(UserRoleCategory category) {
        EnumSet<UserRole> result = EnumSet.noneOf(UserRole.class);
        for (UserRole role : UserRole.values()) {
            // The category comes from getConfig, so an unlisted role that passes the checks is
            // compared using the fallback default's category.
            if (isRoleSelectable(role) && getConfig(role).getCategory() == category) {
                result.add(role);
            }
        }
        return result;
    }

    public static EnumSet<UserRole> getVisibleRoles() {
        EnumSet<UserRole> result = EnumSet.noneOf(UserRole.class);
        for (UserRole role : UserRole.values()) {
            if (isRoleVisible(role)) {
                result.add(role);
            }
        }
        return result;
    }

    public static boolean isRoleActive(UserRole role) {
        // A role must report itself selected and have an active config; CARGO and FORWARDER, built
        // with setActive(false), fail here and so appear in none of the three sets.
        return role != null && role.isSelected() && getConfig(role).isActive();
    }

    public static boolean isRoleSelectable(UserRole role) {
        // Both selectable and visible require the role to be active first.
        return isRoleActive(role) && getConfig(role).isSelectable();
    }

    public static boolean isRoleVisible(UserRole role) {
        return isRoleActive(role) && getConfig(role).isVisible();
    }
}
