/*
 * Response of the token-to-ticket call, whose code and message come from retCode and retDesc. On
 * code 200 the ticket is SM4-decrypted and then AES-decrypted with the config key before the base
 * decoding runs. buildAuthorizedUrl combines the ticket, URL-encoded targets, product and domain
 * into a ticket-login URL. getExposedData wraps the ticket and URL in a WebTicket.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.loginapi.Param;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.StringParam;
import com.netease.loginapi.SignUtils;
import com.netease.loginapi.AesUtils;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.AuthorizedUrlField;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Response of 'token2Ticket'
 */
public class RToken2Ticket extends URSJsonResponse implements Exposed {
    @SerializedKey("retCode")
    public int retCode;

    @SerializedKey("ticket")
    public String ticket;

    @SerializedKey("retDesc")
    public String retDesc;


    @AuthorizedUrlField
    public String authorizedUrl = "";

    public static final int URL_FORMAT_INVALID = 401;

    public String getAuthorizedUrl() {
        return authorizedUrl;
    }

    public String encode(String url) {
        // If encoding throws, the input string is returned unchanged.
        try {
            url = URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            // ignore
        }
        return url;
    }

    public void buildAuthorizedUrl(String url, String url2, String domain) {
        // When Commons.notEmpty rejects url and url2, authorizedUrl keeps its empty default and
        // toString reports failure.
        if (Commons.notEmpty(url, url2)) {
            ArrayList<Param> params = new ArrayList<Param>();
            params.add(new StringParam("ticket", ticket));
            params.add(new StringParam("url", encode(url)));
            params.add(new StringParam("url2", encode(url2)));
            params.add(new StringParam("product", mConfig.getProduct()));
            // A null domain falls back to a fixed default value, which is not URL-encoded. A given
            // domain is encoded.
            params.add(new StringParam("domains", domain == null
                    ? "login.example" : encode(domain)));
            this.authorizedUrl = SignUtils.buildUrl("https://reg.login.example/services/ticketlogin", params);
        }
    }

    @Override
    public void onResponseDecoded() throws URSException {
        if (getCode() == 200) {
            // Decryption happens before super.onResponseDecoded, so the base step already sees the
            // plain ticket. Other codes keep the raw value.
            ticket = AesUtils.decrypt(mConfig.sm4Decrypt(ticket), mConfig.getKey());
        }
        super.onResponseDecoded();
    }

    @Override
    public Object getExposedData(boolean isInner) {
        return new WebTicket(ticket, authorizedUrl);
    }

    @Override
    public int getCode() {
        return retCode;
    }

    @Override
    public String getMessage() {
        return retDesc;
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(authorizedUrl) ? "Authorized Url failed" : authorizedUrl;
    }
}
