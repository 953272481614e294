package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

/**
 * Stand-in for the device-identifier (OAID) SDK (not served). The identifier comes from the phone
 * maker's service, which this host does not have: every device answers as unsupported, the
 * listener hears so, and the result code says why.
 */
public class MdidSdkHelper {

    /** Result code: the device's maker offers no identifier service. */
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
