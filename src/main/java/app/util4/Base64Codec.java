/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding. decode walks the text four characters at a time and writes up to three bytes per
 * group into a stream. encode packs three bytes into four characters and pads the last group.
 */
package app.util4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.epay.util.EpayLog;

public class Base64Codec {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Returns a 6-bit value. '=' maps to 0 so padding adds no bits; any other unknown character
     * throws a RuntimeException.
     */
    private static int decodeSextet(char code) {
        if (code >= 'A' && code <= 'Z') {
            return code - 'A';
        } else if (code >= 'a' && code <= 'z') {
            return code - 'a' + 26;
        } else if (code >= '0' && code <= '9') {
            return code - '0' + 26 + 26;
        } else {
            switch (code) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + code);
            }
        }
    }

    private static void decodeTo(String s, OutputStream out) throws IOException {
        int i = 0;
        int len = s.length();

        while (true) {
            // Skips every character at or below space before each group, so line breaks between
            // groups are allowed.
            while (i < len && s.charAt(i) <= ' ') {
                ++i;
            }

            if (i == len) {
                break;
            }
            // Packs four 6-bit values into one 24-bit integer, from which the three bytes are
            // shifted out.
            int tri = (decodeSextet(s.charAt(i)) << 18) + (decodeSextet(s.charAt(i + 1)) << 12) + (decodeSextet(s.charAt(i + 2)) << 6) + decodeSextet(s.charAt(i + 3));
            out.write(tri >> 16 & 0xff);
            // '=' in the third slot yields one byte and '=' in the fourth yields two; either one
            // ends decoding.
            if (s.charAt(i + 2) == '=') {
                break;
            }

            out.write(tri >> 8 & 0xff);
            if (s.charAt(i + 3) == '=') {
                break;
            }
            out.write(tri & 0xff);
            i += 4;
        }

    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            decodeTo(s, out);
        } catch (IOException e) {
            // A write failure is rethrown unchecked without its cause.
            throw new RuntimeException();
        }
        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            EpayLog.error("Error while decoding BASE64: " + e.toString());
        }
        return result;
    }

    public static String encode(byte[] in) {
        return encode(in, in.length);
    }

    public static String encode(byte[] in, int iLen) {
        // This is only a starting capacity; the buffer grows as needed.
        int oDataLen = iLen * 3 / 2;
        StringBuffer out = new StringBuffer(oDataLen);
        int ip = 0;
        // The loop runs while three whole bytes remain. For iLen 5 it runs once (ip becomes 3),
        // then 3 == 5-2 selects the two-byte tail with one '='. For iLen 4, 3 == 4-1 gives two
        // '='.
        int iEnd = iLen - 3;

        int i1;
        while (ip <= iEnd) {
            i1 = (in[ip++] & 255) << 16 | (in[ip++] & 255) << 8 | in[ip++]
                    & 255;
            out.append(ALPHABET[i1 >> 18 & 63]);
            out.append(ALPHABET[i1 >> 12 & 63]);
            out.append(ALPHABET[i1 >> 6 & 63]);
            out.append(ALPHABET[i1 & 63]);
        }

        iEnd = iLen - 0;
        if (ip == iEnd - 2) {
            i1 = (in[ip++] & 255) << 16 | (in[ip++] & 255) << 8;
            out.append(ALPHABET[i1 >> 18 & 63]);
            out.append(ALPHABET[i1 >> 12 & 63]);
            out.append(ALPHABET[i1 >> 6 & 63]);
            out.append("=");
        } else if (ip == iEnd - 1) {
            i1 = (in[ip] & 255) << 16;
            out.append(ALPHABET[i1 >> 18 & 63]);
            out.append(ALPHABET[i1 >> 12 & 63]);
            out.append("==");
        }

        return out.toString();
    }
}
