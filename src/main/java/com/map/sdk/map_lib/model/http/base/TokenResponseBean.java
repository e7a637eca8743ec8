package com.map.sdk.map_lib.model.http.base;

/**
 * The map server's OAuth token answer (client_credentials grant).
 */
public class TokenResponseBean {
    private String access_token;
    private String token_type;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
