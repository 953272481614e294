/*
 * Wraps JCE ciphers for one-shot encryption. aesEncrypt runs AES in CBC mode with the class's
 * shared IV array. rsaEncrypt rebuilds a public key from Base64 X.509 text, encrypts with PKCS#1
 * padding and returns Base64. Neither throws checked exceptions: failures are printed through
 * logException, which Base64Codec also uses. The methods then return null or an empty string.
 */
package com.netease.epay.brick.shareid.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final byte[] iv =
            new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00};

    /**
     * key must be 16, 24 or 32 bytes, or init raises InvalidKeyException. If no installed provider
     * offers the "PKCS7Padding" transformation, the call fails too. Every listed failure returns
     * null, so callers must check the result.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec keyInfo = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, keyInfo, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            logException(e);
        } catch (NoSuchPaddingException e) {
            logException(e);
        } catch (InvalidKeyException e) {
            logException(e);
        } catch (IllegalBlockSizeException e) {
            logException(e);
        } catch (BadPaddingException e) {
            logException(e);
        } catch (InvalidAlgorithmParameterException e) {
            logException(e);
        }
        return null;
    }

    /**
     * The catch takes every Exception, including a RuntimeException from bad Base64 in key or a
     * ClassCastException, and turns it into "". data must fit one PKCS#1 v1.5 block: modulus bytes
     * minus 11, e.g. 245 bytes for a 2048-bit key.
     */
    public static String rsaEncrypt(String key, byte[] data) {
        try {
            byte[] keyBytes = Base64Codec.decode(key);
            RSAPublicKey pubKey =
                    (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            return Base64Codec.encode(cipher.doFinal(data));
        } catch (Exception e) {
            logException(e);
        }
        return "";
    }

    /**
     * Only prints the stack trace; the caller carries on with its own fallback.
     */
    public static void logException(Exception e) {
        e.printStackTrace();
    }

}
