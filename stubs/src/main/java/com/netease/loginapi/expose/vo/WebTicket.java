package com.netease.loginapi.expose.vo;

/**
 * Stand-in for the account-login (URS) SDK's web ticket (sign-in is an outside service that is not rebuilt).
 */
public class WebTicket {
    private final String ticket;
    private final String recommendUrl;

    public WebTicket(String ticket, String recommendUrl) {
        this.ticket = ticket;
        this.recommendUrl = recommendUrl;
    }

    public String getTicket() {
        return ticket;
    }

    /** The page to open with this ticket. */
    public String getRecommendUrl() {
        return recommendUrl;
    }
}
