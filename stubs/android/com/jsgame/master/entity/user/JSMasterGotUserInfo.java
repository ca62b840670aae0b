/* Stand-in for the aggregation framework that channel plug-ins plug into (not served by a registry): the user the framework verified. */
package com.jsgame.master.entity.user;

public class JSMasterGotUserInfo {

    private final String id;
    private final String token;

    public JSMasterGotUserInfo(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
