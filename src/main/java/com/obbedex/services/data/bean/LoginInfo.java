/*
 * The uid and token are fixed at creation, while the login flag can change. setLogin alters only
 * this object, so LoginStore must save it for the change to persist.
 */
package com.obbedex.services.data.bean;

/**
 * The user signed in to the SDK and whether the session still stands.
 */
public class LoginInfo {

    private final String uid;
    private final String token;
    private boolean login;

    public LoginInfo(String uid, String token, boolean login) {
        this.uid = uid;
        this.token = token;
        this.login = login;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
