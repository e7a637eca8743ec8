/*
 * Maps each user role to a numeric value, a lowercase code and a Chinese display name. It resolves
 * numbers or strings back to a role, and falls back to NOT_SELECTED whenever nothing matches.
 */
package com.melvavio.nbport.tools;

public enum UserRole {
    /**
     * Value -1 and code "app" both resolve to this constant, and its display name is the same as
     * DRIVER's. isSelected is false only for this constant.
     */
    NOT_SELECTED(-1, "app", "集卡司机"),
    DRIVER(1, "driver", "集卡司机"),
    CARGO(2, "cargo", "散货司机"),
    GUEST(3, "guest", "访客"),
    FORWARDER(4, "forwarder", "企业用户");

    private final int value;
    private final String code;
    private final String displayName;

    UserRole(int value, String code, String displayName) {
        this.value = value;
        this.code = code;
        this.displayName = displayName;
    }

    public static UserRole fromValue(int value) {
        for (UserRole role : values()) {
            if (role.value == value) {
                return role;
            }
        }
        return NOT_SELECTED;
    }

    public static UserRole fromCode(String code) {
        if (code == null) {
            return NOT_SELECTED;
        }
        String value = code.trim();
        // Numeric text is tried before codes: "2" parses and yields CARGO, while " Guest " fails
        // the parse and then matches GUEST by its trimmed, case-insensitive code.
        try {
            return fromValue(Integer.parseInt(value));
        } catch (NumberFormatException ignored) {
        }
        for (UserRole role : values()) {
            if (role.code.equalsIgnoreCase(value)) {
                return role;
            }
        }
        return NOT_SELECTED;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return this != NOT_SELECTED;
    }
}
