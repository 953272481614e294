/*
 * Holds a ticket to be exchanged for a token. Before serialization it adds the ticket and a sign
 * over the ticket followed by uniqueID. An empty ticket is rejected with IO error 1003 and a
 * signing failure becomes 1006.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.SignUtils;

public class PExchangeToken extends URSBaseParam {

    public transient String ticket;

    public PExchangeToken(String aticket, NEConfig config) {
        super(true, config);
        this.ticket = aticket;
    }

    private String createSign() throws Exception {
        return SignUtils.signFormatted(mConfig.getProduct(),
                "%s%s",
                true,
                mConfig.getURSClientPrivateKey(),
                ticket,
                queryParam("uniqueID"));
    }

    @Override
    public void onPreSerialize() {
        super.onPreSerialize();

        // Checked before signing, so no sign is ever built over a null or empty ticket.
        if (TextUtils.isEmpty(ticket)) {
            throw URSException.ofIO(1003, "用于置换token的ticket为空");
        }
        appendParameter("ticket", ticket);

        try {
            appendParameter("sign", createSign());
        } catch (Exception e) {
            throw URSException.ofIO(1006, "无法生成Sign@exchangeToken");
        }
    }
}
