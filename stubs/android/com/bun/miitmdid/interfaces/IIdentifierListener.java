/* Stand-in for the device id service's listener (the service is not served by a registry). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
