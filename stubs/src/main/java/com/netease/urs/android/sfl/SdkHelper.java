package com.netease.urs.android.sfl;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the one-tap phone sign-in SDK's helper (sign-in is an outside service that is not
 * rebuilt): it names the carrier of the SIM from its MCC+MNC code.
 */
public class SdkHelper {

    public enum OperatorType {
        CM, CU, CT, UNKNOWN
    }

    public static OperatorType getOperatorType(Context context) {
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimOperator();
        if (code == null) {
            return OperatorType.UNKNOWN;
        }
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OperatorType.CM;
            case "46001":
            case "46006":
            case "46009":
                return OperatorType.CU;
            case "46003":
            case "46005":
            case "46011":
                return OperatorType.CT;
            default:
                return OperatorType.UNKNOWN;
        }
    }
}
