package app.util4;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts with an RSA public key given as Base64 text. The key is decoded into an X.509 key spec
 * and the input is encrypted with PKCS#1 v1.5 padding. The ciphertext comes back Base64-encoded,
 * or "" on any failure.
 */
public class RsaUtils {

    /**
     * encrypt raw string with public key, using RSA/ECB/PKCS1Padding
     */
    public static String encrypt(String pubKey, String originalStr) {
        // The text is encoded as UTF-8 before encryption; a null string throws here, outside the
        // try.
        return encryptBytes(pubKey, originalStr.getBytes(StandardCharsets.UTF_8));
    }

    public static String encryptBytes(String pubKey, byte[] original) {
        try {
            byte[] keyBytes = Base64Codec.decode(pubKey);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey  = (RSAPublicKey)factory.generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 limits the input to the key's byte length minus 11; longer input fails
            // and yields "".
            byte[] encrypted = cipher.doFinal(original);
            return Base64Codec.encode(encrypted);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01D1_P");
            return "";
        }
    }
}
