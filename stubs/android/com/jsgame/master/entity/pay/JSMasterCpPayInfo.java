/* Stand-in for the aggregation framework that channel plug-ins plug into (not served by a registry): what the game asks to be paid (amount in yuan, as text). */
package com.jsgame.master.entity.pay;

public class JSMasterCpPayInfo {

    private final String productId;
    private final String productName;
    private final String amount;
    private final String extra;

    public JSMasterCpPayInfo(String productId, String productName, String amount, String extra) {
        this.productId = productId;
        this.productName = productName;
        this.amount = amount;
        this.extra = extra;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getAmount() {
        return amount;
    }

    public String getExtra() {
        return extra;
    }
}
