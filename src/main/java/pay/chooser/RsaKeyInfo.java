/*
 * Holds an RSA public key as a string.
 */
package pay.chooser;

public class RsaKeyInfo {
    public String publicKey;
}
