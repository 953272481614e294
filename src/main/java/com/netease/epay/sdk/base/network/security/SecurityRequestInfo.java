/*
 * Builds the encrypted form that replaces a plain form request. encryptRequest reads the form
 * fields into JSON, turns the Base64 msg field back into text, gzips the JSON and encrypts it with
 * the one-time key and request values. It then wraps the key asymmetrically, signs the result and
 * posts fields d, t, n, k, s, plus sid when a session id is present. The toString text is returned
 * beside the new request.
 */
package com.netease.epay.sdk.base.network.security;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.GzipSink;
import com.netease.epay.sdk.security.channel.SecurityChannel;

import epay.net.EpayCodec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.Deflater;

public class SecurityRequestInfo {
    public String data;
    public long timestamp;
    public String nonce;
    public String sessionId;
    public String signature;
    public String encryptedKey;

    /**
     * Compresses at the highest deflate level into an in-memory buffer; closing the sink before
     * reading finishes the deflate stream and writes the gzip trailer.
     */
    public static byte[] gzip(byte[] data) throws IOException {
        Buffer out = new Buffer();
        GzipSink gzip = new GzipSink(out);
        gzip.deflater().setLevel(Deflater.BEST_COMPRESSION);
        gzip.write(new Buffer().write(data), data.length);
        gzip.close();
        byte[] result = out.readByteArray();
        gzip.close();

        return result;
    }

    public static Pair<Request, String> encryptRequest(Request request, String sessionId, String nonce, long timestamp, byte[] aesKey) {
        try {
            RequestBody body = request.body();
            // A null body, or a body with no parsed parameters, yields null, and the interceptor
            // then sends the original request.
            if (body == null) {
                return null;
            }

            Buffer sink = new Buffer();
            body.writeTo(sink);
            String bodyStr = sink.readUtf8();

            Map<String, String> params = EpayCodec.parseQuery(bodyStr);
            if (params == null || params.isEmpty()) {
                return null;
            }

            JsonObject bodyJo = new JsonObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bodyJo.addProperty(entry.getKey(), entry.getValue());
            }

            // msg is base64-decoded, then the whole body is gzipped and encrypted
            String msgBase64 = bodyJo.get("msg").getAsString();
            // Expects a msg parameter that holds Base64 text. It is stored decoded inside the
            // gzipped JSON, and SecurityResponse.decryptData re-encodes msg on the way back.
            bodyJo.addProperty("msg", new String(SecurityInterceptor.decodeBase64(msgBase64), StandardCharsets.UTF_8));

            byte[] requestBodyGzipBytes = gzip(bodyJo.toString().getBytes(StandardCharsets.UTF_8));

            SecurityRequestInfo sri = new SecurityRequestInfo();
            // The same sessionId, timestamp and nonce used here also go into the form and the
            // signature, while aesKey is sent only in wrapped form as k.
            byte[] encrypted = SecurityChannel.encrypt(requestBodyGzipBytes, sessionId, timestamp, nonce, aesKey);
            String encryptedKey = SecurityInterceptor.encodeBase64(SecurityChannel.asymmetricEncrypt(aesKey));
            sri.setData(SecurityInterceptor.encodeBase64(encrypted));
            sri.sessionId = sessionId;
            sri.timestamp = timestamp;
            sri.encryptedKey = encryptedKey;
            // The signature covers the Base64 data text, sessionId, timestamp, nonce and the
            // wrapped key, so every value sent in the form is bound to it.
            byte[] sign = SecurityChannel.reqSig(sri.getData().getBytes(), sessionId, timestamp, nonce, encryptedKey);
            sri.setSignature(SecurityInterceptor.encodeBase64(sign));
            sri.setNonce(nonce);

            Request.Builder builder = request.newBuilder();
            builder.header(SecurityInterceptor.SECURITY_HEADER, SecurityInterceptor.SECURITY_HEADER_VALUE);

            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("d", sri.getData())
                    .add("t", Long.toString(sri.timestamp))
                    .add("n", sri.getNonce())
                    .add("k", sri.getEncryptedKey())
                    .add("s", sri.getSignature());
            // sid is omitted for a null or empty sessionId, though that value still goes into
            // encryption and signing.
            if (!TextUtils.isEmpty(sessionId)) {
                formBuilder.add("sid", sessionId);
            }
            FormBody body1 = formBuilder.build();

            // Content-Length is set from the new form so that it matches the replacement body
            // rather than the original one.
            builder.header(SecurityInterceptor.CONTENT_LENGTH_HEADER, Long.toString(body1.contentLength()));
            return new Pair<>(builder.method(request.method(), body1).build(), sri.toString());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public String getData() {
        // The getters for data, nonce and signature return "" instead of null or empty, so
        // FormBody.add always receives text; getEncryptedKey has no such fallback.
        return TextUtils.isEmpty(data) ? "" : this.data;
    }

    public String getEncryptedKey() {
        return this.encryptedKey;
    }

    public String getNonce() {
        return TextUtils.isEmpty(nonce) ? "" : this.nonce;
    }

    public String getSignature() {
        return TextUtils.isEmpty(signature) ? "" : this.signature;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "SRI{" +
                "d='" + data + '\'' +
                ", t=" + timestamp +
                ", n='" + nonce + '\'' +
                ", sid='" + sessionId + '\'' +
                ", s='" + signature + '\'' +
                '}';
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
