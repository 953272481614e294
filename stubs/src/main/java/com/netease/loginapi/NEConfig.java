package com.netease.loginapi;

/**
 * Stand-in for the account-login (URS) SDK's per-product settings. Sign-in is an outside service
 * that is not rebuilt: this keeps what the app hands in (product and keys) and what the app asks
 * back; the ids and token that only the sign-in server gives out stay null, and no way of
 * initialisation ever completes, since no server answers.
 */
public class NEConfig {

    public static final String SDK_VERSION = "stand-in";
    public static final boolean SDK_DEBUG = false;
    public static final int OLD_INIT_WAY = 1;
    public static final int NEW_INIT_WAY = 2;

    private final String product;
    private final String ursServerPublicKey;
    private final String ursClientPrivateKey;
    private int initWays;
    private String id;
    private String key;
    private String token;

    private NEConfig(NEConfigBuilder builder) {
        this.product = builder.product;
        this.ursServerPublicKey = builder.ursServerPublicKey;
        this.ursClientPrivateKey = builder.ursClientPrivateKey;
    }

    /** No host override: the SDK's own address is not reachable here anyway. */
    public static String getCurrentHost() {
        return null;
    }

    public static boolean isUseIpv6() {
        return false;
    }

    /** True once initialisation the given way has succeeded with the sign-in server. */
    public boolean checkIfInit(int way) {
        return (initWays & way) != 0;
    }

    public String getProduct() {
        return product;
    }

    public String getURSServerPublicKey() {
        return ursServerPublicKey;
    }

    public String getURSClientPrivateKey() {
        return ursClientPrivateKey;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public static class NEConfigBuilder {
        private String product;
        private String ursServerPublicKey;
        private String ursClientPrivateKey;

        public NEConfigBuilder product(String product) {
            this.product = product;
            return this;
        }

        public NEConfigBuilder ursServerPublicKey(String key) {
            this.ursServerPublicKey = key;
            return this;
        }

        public NEConfigBuilder ursClientPrivateKey(String key) {
            this.ursClientPrivateKey = key;
            return this;
        }

        public NEConfig build() {
            return new NEConfig(this);
        }
    }
}
