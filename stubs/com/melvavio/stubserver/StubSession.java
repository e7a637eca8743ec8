/*
 * Part of the stand-in backend server (see StubServer): a logged-in session, issued by new_token. role is
 * "app" for the plain login, or the role code (driver, cargo, guest, forwarder) of a role login.
 */
package com.melvavio.stubserver;

public final class StubSession {
    public final String token;
    public final String msid;
    public final StubUser user;
    public final String role;

    StubSession(String token, String msid, StubUser user, String role) {
        this.token = token;
        this.msid = msid;
        this.user = user;
        this.role = role;
    }
}
