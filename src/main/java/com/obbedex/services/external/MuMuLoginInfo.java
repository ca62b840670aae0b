/*
 * An immutable pair of uid and token. The screen-time test passes it to the controller's onLogin,
 * with the uid built as uid- plus the token.
 */
package com.obbedex.services.external;

/**
 * The user signed in through the channel, as handed to the screen-time controller.
 */
public class MuMuLoginInfo {

    private final String uid;
    private final String userToken;

    public MuMuLoginInfo(String uid, String userToken) {
        this.uid = uid;
        this.userToken = userToken;
    }

    public String getUid() {
        return uid;
    }

    public String getUserToken() {
        return userToken;
    }
}
