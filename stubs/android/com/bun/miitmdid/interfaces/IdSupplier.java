/* Stand-in for the device id service's supplier of ids (the service is not served by a registry). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
