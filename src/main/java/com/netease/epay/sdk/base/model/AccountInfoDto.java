package com.netease.epay.sdk.base.model;

import pay.chooser.AccountOverview;

/**
 * Answer of get_account_info.htm.
 */
public class AccountInfoDto {
    public AccountOverview accountInfo;

    /** The account's (masked) protect phone, or null when it has none. */
    public String getMobile() {
        if (accountInfo == null || !accountInfo.hasProtectPhone) {
            return null;
        }
        return accountInfo.maskProtectPhone;
    }
}
