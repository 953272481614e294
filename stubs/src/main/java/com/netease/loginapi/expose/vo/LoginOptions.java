package com.netease.loginapi.expose.vo;

/**
 * Stand-in for the account-login (URS) SDK's login options (sign-in is an outside service that is not rebuilt): the
 * kind of account name and whether the password is already an MD5 hash.
 */
public class LoginOptions {

    public enum AccountType {
        MOBILE, EMAIL
    }

    private final AccountType accountType;
    private boolean alreadyMD5Password;

    public LoginOptions() {
        this(AccountType.MOBILE);
    }

    public LoginOptions(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setAlreadyMD5Password() {
        alreadyMD5Password = true;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public boolean isAlreadyMD5Password() {
        return alreadyMD5Password;
    }
}
