// Stand-in for the pay SDK's native crypto library (libepay-crypto.so, reached through
// com.netease.epay.brick.crypto.Crypto), which no package registry serves: the same Base64 and
// AES/CBC operations as the SDK's Java path, done with the JDK.
package com.netease.epay.brick.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final byte[] IV = new byte[16];

    public static byte[] base64Decode(String str) {
        return str == null ? null : Base64.decode(str, Base64.DEFAULT);
    }

    public static String base64Encode(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * AES/CBC with a zero IV under the key's bytes; a null key leaves the content unencrypted.
     */
    public static byte[] encode(String content, String aesKey) {
        byte[] raw = content.getBytes(StandardCharsets.UTF_8);
        if (aesKey == null) {
            return raw;
        }
        return crypt(Cipher.ENCRYPT_MODE, raw, aesKey);
    }

    public static String decode(byte[] raw, String aesKey) {
        byte[] plain = crypt(Cipher.DECRYPT_MODE, raw, aesKey);
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] data, String aesKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(aesKey.getBytes(), "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
