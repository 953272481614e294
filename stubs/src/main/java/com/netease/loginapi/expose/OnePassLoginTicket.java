package com.netease.loginapi.expose;

/**
 * Stand-in for the account-login (URS) SDK's one-tap login ticket (sign-in is an outside service that is not rebuilt):
 * the masked number and the ticket that the carrier check hands out.
 */
public class OnePassLoginTicket {
    private final String mobile;
    private final String ticket;

    public OnePassLoginTicket(String mobile, String ticket) {
        this.mobile = mobile;
        this.ticket = ticket;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTicket() {
        return ticket;
    }
}
