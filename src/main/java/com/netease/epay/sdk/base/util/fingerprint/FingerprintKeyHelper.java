/*
 * Creates and inspects AES keys in the Android Keystore for fingerprint checks, and wraps them in
 * ciphers for FingerprintManager. createKey stores an AES/CBC/PKCS7 key under an alias, and the
 * key needs user authentication before use. createCryptoObject later loads the key stored under
 * the current EpayConfig.orderId, so createKey must first have been called with that alias.
 * isKeyHardwareProtected generates a throwaway key to learn whether the device keeps keys in
 * secure hardware. Every method loads the keystore before use and returns quietly on failure,
 * after reporting the error.
 */
package com.netease.epay.sdk.base.util.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import app.util4.ErrorReporter;

import epay2.EpayConfig;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

@TargetApi(Build.VERSION_CODES.M)
class FingerprintKeyHelper {

    /**
     * Stays null if the AndroidKeyStore provider cannot be obtained; each later call then fails
     * inside its try block and is reported rather than thrown.
     */
    private KeyStore keyStore;

    public FingerprintKeyHelper() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createKey(String keyName) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // An AndroidKeyStore instance must be loaded, with a null parameter, before its
            // entries can be read or written.
            keyStore.load(null);

            // Because user authentication is required, a cipher built on this key can only be used
            // after the user authenticates, for example by fingerprint through the CryptoObject.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setUserAuthenticationRequired(true)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0182");
        }
    }

    public FingerprintManager.CryptoObject createCryptoObject(int keyCipherMode, byte[] encryptIv) {

        try {
            keyStore.load(null);
            // The alias is the current order id, not a parameter, so the CryptoObject is bound to
            // the key created for this order.
            SecretKey key = (SecretKey) keyStore.getKey(EpayConfig.orderId, null);
            if (key == null) {
                // Returning null tells the caller that no key exists yet for this order.
                return null;
            }
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // For encryption the cipher creates its own random IV, which the caller must keep.
            // Decryption must pass that same IV in encryptIv, or the CBC blocks will not decrypt.
            if (keyCipherMode == Cipher.ENCRYPT_MODE) {
                cipher.init(keyCipherMode, key);
            } else {
                cipher.init(keyCipherMode, key, new IvParameterSpec(encryptIv));
            }
            return new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0183");
            return null;
        }
    }

    /**
     * Creates a temporary key and checks that it is kept inside secure hardware and that its
     * user authentication requirement is enforced by secure hardware.
     *
     * @return true if key is hardware backed, {@code false} otherwise
     */
    public boolean isKeyHardwareProtected() {

        try {
            // Each call generates a key under the fixed alias "temp" only to inspect it, so the
            // result reflects this device's keystore and no real key.
            createKey("temp");
            SecretKey key = (SecretKey) keyStore.getKey("temp", null);
            if (key == null) {
                return false;
            }
            SecretKeyFactory factory = SecretKeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyInfo keyInfo;

            keyInfo = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
            // Both conditions must hold; a key kept in hardware whose authentication check is
            // enforced only in software still yields false.
            return keyInfo.isInsideSecureHardware() && keyInfo.isUserAuthenticationRequirementEnforcedBySecureHardware();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0184");
            return false;
        }
    }
}
