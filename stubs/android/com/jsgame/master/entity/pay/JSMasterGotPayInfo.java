/* Stand-in for the aggregation framework that channel plug-ins plug into (not served by a registry): the order the framework made for a payment. */
package com.jsgame.master.entity.pay;

public class JSMasterGotPayInfo {

    private final String orderId;
    private final String notifyUrl;
    private final String extra;

    public JSMasterGotPayInfo(String orderId, String notifyUrl, String extra) {
        this.orderId = orderId;
        this.notifyUrl = notifyUrl;
        this.extra = extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getNotify_url() {
        return notifyUrl;
    }

    public String getExtra() {
        return extra;
    }
}
