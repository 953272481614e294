/*
 * Decodes the init response. When the code is 201 and rk is present, rk is SM4-decrypted,
 * Base64-decoded and RSA-decrypted with the client private key to recover an AES key. That key
 * decrypts the SM4-decrypted message into JSON holding id, key and sign. validSign then checks
 * sign as a SHA256withRSA signature over id followed by key, using the server public key.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;
import android.util.Base64;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.ErrorReport;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.SignUtils;
import com.netease.loginapi.AesUtils;
import com.netease.loginapi.util.Commons;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class RSdkInit extends URSJsonResponse {
    public transient String id;
    public transient String key;
    public transient String sign;

    @SerializedKey("rk")
    public String rk;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void onResponseDecoded() throws URSException {
        // Other codes, or an empty rk, skip decoding and leave id, key and sign null.
        if (getCode() == 201 && !TextUtils.isEmpty(rk)) {
            try {
                String decry = mConfig.sm4Decrypt(rk);
                String decryInitialMash = mConfig.getURSClientPrivateKey();
                byte[] cipherText = Base64.decode(decry, Base64.DEFAULT);

                // 用客户端私钥解出 AES 密钥
                PrivateKey pk = KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(SignUtils.decodeKey(decryInitialMash.trim())));
                Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, pk);
                // new String uses the platform default charset, and the resulting text is passed
                // to AesUtils.decrypt as the key.
                String strDecrye = new String(cipher.doFinal(cipherText));

                String str = AesUtils.decrypt(mConfig.sm4Decrypt(getMessage()), strDecrye);

                JSONObject toAcquireData = new JSONObject(str);
                // optString returns an empty string for a missing field, which validSign then
                // treats as invalid.
                this.id = toAcquireData.optString("id");
                this.key = toAcquireData.optString("key");
                this.sign = toAcquireData.optString("sign");

                if (!validSign()) {
                    throw URSException.ofBisuness(4444, "Invalid sign");
                }
            } catch (Exception e) {
                throw URSException.ofIO(1007, e.getClass().getName() + ": " + e.getMessage() + ", 解密Init数据失败");
            }
        }

    }

    public boolean validSign() {
        boolean valid = false;
        // If any of id, key or sign is empty, the method returns false without attempting
        // verification.
        if (Commons.notEmpty(new Object[]{id, key, sign})) {
            String product = mConfig.getProduct();
            String platformKey = mConfig.getURSServerPublicKey();
            String strVerify = sign;

            // For example, id a1 and key k2 are verified against the plain text a1k2.
            String plain = id + key;
            try {
                Signature sig = Signature.getInstance("SHA256withRSA");
                sig.initVerify((RSAPublicKey) KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(SignUtils.decodeKey(platformKey.trim()))));
                sig.update(plain.getBytes());
                valid = sig.verify(Base64.decode(strVerify, Base64.DEFAULT));
            } catch (Exception e) {
                ErrorReport report = ErrorReport.forProduct(product).setCode(-27);
                report.message = e.getMessage();
                report.report(e);
            }
        }
        return valid;
    }
}
