package app.util4;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of a text with a key text (the key is derived as HexUtils does), as raw bytes.
 */
public class EncryptUtils {

    private EncryptUtils() {
    }

    public static byte[] encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexUtils.deriveKeyBytes(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
