package com.netease.loginapi.expose;

/**
 * Stand-in for the account-login (URS) SDK's request kinds (sign-in is an outside service that is
 * not rebuilt): the ones the app names.
 */
public enum URSAPI {
    SDK_INIT,
    LOGIN,
    MOBILE_LOGIN,
    AQUIRE_WEB_TICKET,
    AQUIRE_SMS_CODE,
    VERTIFY_SMS_CODE,
    EXCHANGE_TOKEN_BY_TICKET,
    QR_AUTH_VERIFY
}
