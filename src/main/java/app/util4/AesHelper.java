/*
 * Converts between strings and AES/CBC/PKCS7-padded byte arrays. Each call goes to Crypto when
 * CryptoProxy reports isFensaViaEnabled, and to the local javax.crypto path otherwise. On the
 * local path, decode decrypts and reads the bytes as UTF-8, and encode writes UTF-8 and then
 * encrypts. Both then pass their inputs and result to CryptoProxy.execute with the matching
 * CryptoMethod. Each failing step reports to ErrorReporter under its own op code and yields null
 * or an empty string instead of throwing.
 */
package app.util4;

import com.netease.epay.brick.crypto.Crypto;
import com.netease.epay.sdk.base.crypto.CryptoMethod;
import com.netease.epay.sdk.base.crypto.CryptoProxy;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {
    /**
     * Every encrypt and decrypt uses this same IV array, so data only round-trips if both sides
     * use it.
     */
    private static final byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * The key string's bytes are the raw AES key, so their length sets the AES size: 16, 24 or 32
     * bytes. Any other length makes init throw, which lands in the catch.
     */
    private static byte[] aesDecrypt(byte[] byteMi, String aesKey) {
        try {
            byte[] keyBytes = aesKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));

            return cipher.doFinal(byteMi);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0197_P");
        }
        // Reached only after a failure has been reported.
        return null;
    }

    public static String decode(byte[] raw, String aesKey) {
        if (CryptoProxy.getInstance().isFensaViaEnabled()) {
            return Crypto.decode(raw, aesKey);
        } else {
            String ret = "";
            try {
                // If aesDecrypt returned null, the String constructor throws and the catch reports
                // it. ret then stays "", so callers get an empty string, not null.
                ret = new String(aesDecrypt(raw, aesKey), StandardCharsets.UTF_8);
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0196_P");
            }
            CryptoProxy.getInstance().execute(raw, aesKey, CryptoMethod.CRYPTO_DECODE_METHOD, ret);
            return ret;
        }
    }

    private static byte[] aesEncrypt(byte[] byteContent, byte[] aesKey) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(byteContent);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0195_P");
        }
        return null;
    }

    /**
     * A null key turns encryption off: the UTF-8 bytes come back unchanged.
     */
    private static byte[] encryptWithOptionalKey(byte[] raw, String aesKey) {
        if (aesKey == null) {
            return raw;
        }
        return aesEncrypt(raw, aesKey.getBytes());
    }

    public static byte[] encode(String content, String aesKey) {
        if (CryptoProxy.getInstance().isFensaViaEnabled()) {
            return Crypto.encode(content, aesKey);
        } else {
            byte[] ret = encryptWithOptionalKey(content.getBytes(StandardCharsets.UTF_8), aesKey);
            CryptoProxy.getInstance().execute(content, aesKey, CryptoMethod.CRYPTO_ENCODE_METHOD, ret);
            return ret;
        }
    }
}
