/*
 * Builds the parameters for the ask-tickets request. Before serialization it adds the current time
 * as ctt and a sign over uniqueID and that same time. Any signing failure becomes IO error 1006,
 * with the exception class and message in the text.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.SignUtils;
import com.netease.loginapi.SerializeCallback;

public class PAskTickets extends URSBaseParam implements SerializeCallback {
    public PAskTickets(NEConfig config) {
        super(true, config);
    }

    /**
     * 根据时间算出签名
     *
     * @return 签名
     * @throws Exception 签名异常
     */
    private String createSign(final long ctt) throws Exception {
        // The template's two %s slots take the uniqueID parameter and then ctt, so the sign
        // changes with every call time. onPreSerialize must pass the same ctt it appends as a
        // parameter.
        return SignUtils.signFormatted(mConfig.getProduct(),
                "YOUR_SIGN_SALT%s%s",
                true,
                mConfig.getURSClientPrivateKey(),
                queryParam("uniqueID"),
                ctt);
    }

    @Override
    public void onPreSerialize() {
        super.onPreSerialize();
        final long ctt = System.currentTimeMillis();
        appendParameter("ctt", ctt);
        try {
            appendParameter("sign", createSign(ctt));
        } catch (Exception e) {
            throw URSException.ofIO(1006, e.getClass().getName() + ": 无法生成Sign[" + e.getMessage() + "]@askTickets");
        }
    }
}
