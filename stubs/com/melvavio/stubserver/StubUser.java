/*
 * Part of the stand-in backend server (see StubServer): a user account (phone, password, name, roles, home type,
 * ID number) and the profile fields the app reads from the user info.
 */
package com.melvavio.stubserver;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StubUser {
    public final String userId;
    public final String phone;
    public volatile String password;
    public volatile String name;
    /** Role codes: driver, cargo, guest, forwarder. */
    public final Set<String> roles = new LinkedHashSet<>();
    /** The home new_choose_index answers: newNative, newH5 or oldNative. */
    public volatile String home = "newNative";
    /** The ID number of a real-named user ("" when none). */
    public volatile String idNumber = "";
    /**
     * The real-name state (authFlag) new_user_auth and auth/getUserAuth answer: "" nothing submitted, "1" licence
     * uploaded, "2" ID card uploaded, "3" under review, "4" asked to start the check (a user seeded so), "5" done
     * (a user seeded with an ID number).
     */
    public volatile String authFlag = "";

    StubUser(String userId, String phone, String password, String name) {
        this.userId = userId;
        this.phone = phone;
        this.password = password;
        this.name = name;
    }
}
