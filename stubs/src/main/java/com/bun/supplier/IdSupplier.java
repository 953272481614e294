package com.bun.supplier;

/**
 * Stand-in for the device-identifier (OAID) SDK's identifier holder (the SDK is not served).
 */
public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
