package com.netease.urs.android.sfl;

import com.netease.loginapi.expose.OnePassLoginTicket;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.urs.android.sfl.callback.Callback;

/**
 * Stand-in for the one-tap phone sign-in SDK (sign-in is an outside service that is not rebuilt):
 * there is no carrier gateway behind it, so every request reports that it cannot be reached.
 */
public class OnePassSdk {
    /** Error code given to callbacks: there is no carrier gateway behind this stand-in. */
    public static final int ERROR_CODE_UNREACHABLE = -1;
    private static final String UNREACHABLE = "one-tap sign-in service not available";

    public void tryGetPhoneNumber(Callback<String> callback) {
        callback.onError(ERROR_CODE_UNREACHABLE, UNREACHABLE);
    }

    public void getOnePassLoginTicket(Callback<OnePassLoginTicket> callback) {
        callback.onError(ERROR_CODE_UNREACHABLE, UNREACHABLE);
    }

    public void doTicketLogin(String ticket, LoginOptions options, Callback<URSAccount> callback) {
        callback.onError(ERROR_CODE_UNREACHABLE, UNREACHABLE);
    }
}
