/*
 * Holds a user id, name and token, fixed at construction.
 */
package com.sjjh.utils;

/** Stand-in for the channel SDK's signed-in account (sign-in service, not rebuilt here). */
public class JuHeUserInfo {
    private final String juhe_userid;
    private final String juhe_username;
    private final String juhe_token;

    public JuHeUserInfo(String userId, String userName, String token) {
        this.juhe_userid = userId;
        this.juhe_username = userName;
        this.juhe_token = token;
    }

    public String getJuhe_userid() {
        return juhe_userid;
    }

    public String getJuhe_username() {
        return juhe_username;
    }

    public String getJuhe_token() {
        return juhe_token;
    }
}
