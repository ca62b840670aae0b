/* Stand-in for the channel's sign-in and billing SDK (not served by a registry): the signed-in user. */
package com.netease.yofun.external.data;

public class UserInfo {

    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
