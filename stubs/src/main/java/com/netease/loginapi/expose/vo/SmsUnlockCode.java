package com.netease.loginapi.expose.vo;

/**
 * Stand-in for the account-login (URS) SDK's SMS unlock payload (sign-in is an outside service that is not rebuilt):
 * the code to text and the number to text it to.
 */
public class SmsUnlockCode {
    private final String unlockCode;
    private final String number;

    public SmsUnlockCode(String unlockCode, String number) {
        this.unlockCode = unlockCode;
        this.number = number;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public String getNumber() {
        return number;
    }
}
