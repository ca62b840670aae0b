/* Stand-in for the aggregation framework that channel plug-ins plug into (not served by a registry). */
package com.jsgame.master.entity;

public class JSMasterErrorInfo {

    private final int code;
    private final String message;

    public JSMasterErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
