// Stand-in for the pay SDK's native security-channel library (request encryption and signing with
// the pay server's keys), which no package registry serves and whose keys can't be had. The
// channel is never open here: every call but init throws SecurityException, which the SDK's
// SecurityInterceptor treats as a failed channel (the path is left out of the channel).
package com.netease.epay.sdk.security.channel;

public class SecurityChannel {

    private static final String UNAVAILABLE = "security channel library not present";

    private SecurityChannel() {
    }

    /** Keeps nothing: without the library there is no channel to set up. */
    public static void init(String version, int debug) {
    }

    public static long getT() {
        throw new SecurityException(UNAVAILABLE);
    }

    public static String getN() {
        throw new SecurityException(UNAVAILABLE);
    }

    public static byte[] genSymmetricEncryptKey() {
        throw new SecurityException(UNAVAILABLE);
    }

    public static byte[] asymmetricEncrypt(byte[] key) {
        throw new SecurityException(UNAVAILABLE);
    }

    public static byte[] encrypt(byte[] data, String sessionId, long timestamp, String nonce, byte[] key) {
        throw new SecurityException(UNAVAILABLE);
    }

    public static byte[] decrypt(byte[] data, String sessionId, long timestamp, String nonce, String clientNonce,
                                 byte[] key) {
        throw new SecurityException(UNAVAILABLE);
    }

    public static byte[] reqSig(byte[] data, String sessionId, long timestamp, String nonce, String encryptedKey) {
        throw new SecurityException(UNAVAILABLE);
    }

    public static byte[] respSig(byte[] data, String sessionId, long timestamp, String nonce, String code,
                                 String clientNonce) {
        throw new SecurityException(UNAVAILABLE);
    }
}
