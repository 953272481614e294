package com.bun.supplier;

/**
 * Stand-in for the device-identifier (OAID) SDK's result callback; the SDK talks to the phone
 * maker's identifier service and is not served.
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
