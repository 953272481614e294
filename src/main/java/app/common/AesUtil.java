/*
 * Encrypts a string into upper-case hex AES ciphertext and decrypts such hex back into a UTF-8
 * string. The key is always given as hex and decoded by hexToBytes. Both methods log any exception
 * and return null instead of throwing.
 */
package app.common;

import com.netease.cc.common.log.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密
 * */
public class AesUtil {
    private static final String TAG = "AesUtil";
    // AES 算法名称
    public static final String ALGORITHM = "AES";
    // 填充模式设置为 ECB
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * Indexing this string by a nibble value from 0 to 15 yields its upper-case hex digit.
     */
    public static final String HEX_CHARS = "0123456789ABCDEF";

    /**
     * 将16进制字符串转换为字节数组
     */
    public static byte[] hexToBytes(String hex) {
        // Two characters make one byte, so a trailing odd character is ignored. Parsing goes
        // through Integer, so "FF" gives 255 and byteValue wraps it to -1.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    /**
     * 返回指定字节数组的十六进制字符串形式
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder hex = new StringBuilder(bytes.length * 2);

        for (byte b : bytes) {
            // The mask removes sign extension: byte 0xA5 is -91, which shifts to -6 and masks to
            // 10, giving 'A'; the low nibble 5 then gives '5'.
            hex.append(HEX_CHARS.charAt((b >> 4) & 0x0f));
            hex.append(HEX_CHARS.charAt(b & 0x0f));
        }

        return hex.toString();
    }

    /**
     * 加密算法
     */
    public static String encrypt(String md5MacId, String key) {
        // The key bytes come from hexToBytes, so 32 hex characters give a 16-byte key. A length
        // AES rejects makes init throw and ends in the null return.
        try {
            // 创建密码
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // 初始化密码
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hexToBytes(key), ALGORITHM));

            // 返回加密后的字符串
            return bytesToHex(cipher.doFinal(md5MacId.getBytes()));
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
        }
        return null;
    }

    /**
     * 解密算法
     */
    public static String decrypt(String maskAppId, String key) {
        try {
            // 将16进制密文转换为字节数组
            byte[] maskAppIdBytes = hexToBytes(maskAppId);

            // 创建密码
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // 初始化密码
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hexToBytes(key), ALGORITHM));

            // 返回解密后的字符串
            return new String(cipher.doFinal(maskAppIdBytes), "utf-8");
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
        }
        return null;
    }
}
