package com.netease.epay.sdk.base.crypto;

/**
 * Names of the crypto operations that CryptoProxy checks on the Java path.
 */
public final class CryptoMethod {
    public static final String CRYPTO_BASE64DECODE_METHOD = "base64Decode";
    public static final String CRYPTO_BASE64ENCODE_METHOD = "base64Encode";
    public static final String CRYPTO_DECODE_METHOD = "decode";
    public static final String CRYPTO_ENCODE_METHOD = "encode";

    private CryptoMethod() {
    }
}
