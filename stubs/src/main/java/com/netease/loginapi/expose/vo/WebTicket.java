package com.netease.loginapi.expose.vo;

/**
 * Stand-in for the account-login (URS) SDK's web ticket (sign-in is an outside service that is not rebuilt).
 */
public class WebTicket {
    private final String ticket;

    public WebTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }
}
