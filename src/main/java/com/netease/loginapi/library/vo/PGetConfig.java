/*
 * Builds the parameters for a configuration request. Before serialization it signs the device ID
 * twice followed by the current time with the client private key and URL-encodes the result. Only
 * if that yields a sign does it add uniqueID, uniqueID_cf, ctt and sign; otherwise the request is
 * serialized without them. valid() separately checks the configured app id and key.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.SignUtils;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.SdkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PGetConfig extends URSBaseParam {

    public PGetConfig(NEConfig config) {
        super(false, config);
    }

    private String appendParams() {
        final long ctt = System.currentTimeMillis();

        // A null sign means the private key or device ID was empty or URL-encoding failed. In that
        // case none of the four parameters are appended.
        final String sign = getCommonRSASign(ctt, true);
        if (sign != null) {
            final String deviceId = mConfig.getDeviceId();
            appendParameter("uniqueID", deviceId)
                    .appendParameter("uniqueID_cf", deviceId)
                    .appendParameter("ctt", ctt)
                    .appendParameter("sign", sign);
        }
        // Always returns null, and onPreSerialize ignores the result.
        return null;
    }


    /**
     * 生成一种特殊的签名
     *
     * @param ctt 时间戳
     * @return 签名字符串
     */
    private String getCommonRSASign(long ctt, boolean needEncode) {
        final String platformKey = mConfig.getURSClientPrivateKey();
        final String deviceId = mConfig.getDeviceId();

        if (Commons.notEmpty(platformKey, deviceId)) {
            final String sign = SignUtils.signRSA(mConfig.getProduct(),
                    platformKey,
                    String.format("%s%s%s",
                            deviceId,
                            deviceId,
                            ctt));

            if (needEncode) {
                try {
                    return URLEncoder.encode(sign, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            } else {
                return sign;
            }
        }
        return null;
    }

    @Override
    public void onPreSerialize() {
        super.onPreSerialize();
        appendParams();
    }

    public boolean valid() {
        return SdkUtils.validateIdAndKey(mConfig.getAppId(), mConfig.getKey());
    }
}
