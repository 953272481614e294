package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the device-identifier (OAID) SDK's loader (the SDK and the phone maker's
 * identifier service behind it are not served). There is no native part to load.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
