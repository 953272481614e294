/*
 * Computes an HMAC-SHA1 of a string and returns it as lowercase or uppercase hex. When data is
 * null, the key is empty or the computation throws, the input data comes back unchanged instead of
 * a digest.
 */
package app.net;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    private static final String CHARSET = "UTF-8";
    private static final String ALGORITHM = "HmacSHA1";

    private static final char[] HEX_CHARS_LOWER = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static String byteToHex(byte b) {
        try {
            char[] buf = new char[2];

            // >>> binds tighter than &, and the mask removes the sign bits of a promoted negative
            // byte, so 0xAB gives a and then b.
            buf[0] = HEX_CHARS_LOWER[b >>> 4 & 0x0f];
            buf[1] = HEX_CHARS_LOWER[b & 0x0f];

            String s = new String(buf);
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An empty charset falls back to UTF-8, used for both key and data. A successful result is 40
     * lowercase hex characters, two per byte of the 20-byte SHA-1 MAC.
     */
    public static String hmacSha1(String data, String key, String charset) {
        if (data == null || TextUtils.isEmpty(key)) {
            return data;
        }
        if (TextUtils.isEmpty(charset)) {
            charset = CHARSET;
        }
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key.getBytes(charset),
                    ALGORITHM));
            StringBuffer result = new StringBuffer();
            byte[] rawHmac = mac.doFinal(data.getBytes(charset));
            for (byte b : rawHmac) {
                result.append(byteToHex(b));
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String hmacSha1Upper(String data, String key, String charset) {
        if (data == null || TextUtils.isEmpty(key)) {
            return data;
        }
        try {
            if (TextUtils.isEmpty(charset)) {
                charset = CHARSET;
            }
            // If hmacSha1 falls back to returning data, that data is uppercased too.
            return hmacSha1(data, key, charset).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
