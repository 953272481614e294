/*
 * Holds the JSON reply to an encrypted request and turns it back into plain JSON. The interceptor
 * calls verify first with its sessionId and nonce. Only if that passes does it call decryptData
 * with the same values and its symmetric key.
 */
package com.netease.epay.sdk.base.network.security;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import okio.Buffer;
import okio.GzipSource;
import okio.Okio;
import com.netease.epay.sdk.security.channel.SecurityChannel;

import com.netease.epay.sdk.base.util.JsonUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SecurityResponse {

    @SerializedName("c")
    private String code;

    @SerializedName("d")
    private String encryptedData;

    @SerializedName("n")
    private String nonce;

    @SerializedName("t")
    public long timestamp;

    /**
     * 签名
     */
    @SerializedName("s")
    private String signature;

    private String gunzip(byte[] data) throws IOException {
        GzipSource src = new GzipSource(new Buffer().write(data));
        String decryptedStr = Okio.buffer(src).readUtf8();
        src.close();
        return decryptedStr;
    }

    public String getCode() {
        return code;
    }

    /**
     * Rejects an empty signature. Otherwise it recomputes one over the encrypted data (empty text
     * if missing) using the server's timestamp and nonce, the code and the client's nonce. It
     * accepts only an exact Base64 match together with code "000000".
     */
    public boolean verify(String sessionId, String clientNonce) {
        if (TextUtils.isEmpty(this.signature)) {
            return false;
        }
        String message = TextUtils.isEmpty(encryptedData) ? "" : encryptedData;
        byte[] sig = SecurityChannel.respSig(message.getBytes(), sessionId, timestamp, nonce, code, clientNonce);
        String sign = SecurityInterceptor.encodeBase64(sig);
        return signature.equals(sign) && "000000".equals(code);
    }

    public String decryptData(String sessionId, String clientNonce, byte[] aesKey) {
        // Decrypts, gunzips and parses the data. A result that is not a JSON object throws
        // SecurityChannelException, and msg is Base64-encoded again, reversing what
        // SecurityRequestInfo did to the request.
        byte[] decrypted = SecurityChannel.decrypt(SecurityInterceptor.decodeBase64(encryptedData), sessionId, timestamp, nonce, clientNonce, aesKey);

        try {
            String gunzipStr = gunzip(decrypted);
            JsonObject jo = JsonUtils.parseJsonObject(gunzipStr);
            if (jo == null) {
                throw new SecurityChannelException("FC0011", "Parse response unzip data failed(NOT JSON)!");
            }
            jo.addProperty("msg", SecurityInterceptor.encodeBase64(jo.get("msg").getAsString().getBytes(StandardCharsets.UTF_8)));
            return jo.toString();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
