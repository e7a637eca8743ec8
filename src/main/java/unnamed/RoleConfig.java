package unnamed;

import com.melvavio.nbport.tools.UserRoleCategory;

/**
 * Per-role switches used by UserRoleConfig. A role is active only while it is both active and
 * enabled; selectable and visible default to false and are set per role.
 */
public final class RoleConfig {

    public final UserRoleCategory category;
    public final boolean active;
    public final boolean enabled;
    public final boolean selectable;
    public final boolean visible;

    public RoleConfig(UserRoleCategory category, boolean active, boolean enabled, boolean selectable, boolean visible) {
        this.category = category;
        this.active = active;
        this.enabled = enabled;
        this.selectable = selectable;
        this.visible = visible;
    }

    public static Builder builder(UserRoleCategory category) {
        return new Builder(category);
    }

    public static RoleConfig defaultFor(UserRoleCategory category) {
        return builder(category).build();
    }

    public UserRoleCategory getCategory() {
        return category;
    }

    public boolean isActive() {
        return active && enabled;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isVisible() {
        return visible;
    }

    public static final class Builder {
        private final UserRoleCategory category;
        private boolean active = true;
        private boolean enabled = true;
        private boolean selectable;
        private boolean visible;

        public Builder(UserRoleCategory category) {
            this.category = category;
        }

        public Builder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setSelectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public RoleConfig build() {
            return new RoleConfig(category, active, enabled, selectable, visible);
        }
    }
}
