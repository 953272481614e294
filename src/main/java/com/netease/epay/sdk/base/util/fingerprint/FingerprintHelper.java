package com.netease.epay.sdk.base.util.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Base64;

import com.netease.epay.sdk.base.util.Logger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import app.util4.ErrorReporter;
import epay2.EpayConfig;

/**
 * Fingerprint check of a payment (type 1) or a risk check (type 2). The pay secret of this order
 * is kept encrypted under a keystore key that only a fingerprint unlocks (FingerprintKeyHelper,
 * with its data and IV in FingerprintPrefs); a matching fingerprint decrypts it and the callback
 * gets it to submit. isAvailable starts the check when it can run.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHelper {

    public interface Callback {
        /** A finger was read: isRight is false for one that does not match. */
        void onFingerprintResult(boolean isRight);

        /** The pay secret the fingerprint unlocked. */
        void submitFingerprint(String result);
    }

    private final Context context;
    private final FingerprintPrefs prefs;
    private int type;
    private Callback callback;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Context context) {
        this.context = context;
        this.prefs = new FingerprintPrefs(context);
    }

    /** 1: a payment, 2: a risk check. */
    public void setType(int type) {
        this.type = type;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * True when the device can check a fingerprint (sensor, an enrolled finger, the permission)
     * and a pay secret is stored for this order; the check then starts (again).
     */
    public boolean isAvailable() {
        FingerprintManager manager = readyManager();
        if (manager == null || !isOpened()) {
            return false;
        }
        String data = prefs.getValue(prefs.buildKeyName(prefs.dataKeyName));
        String iv = prefs.getValue(prefs.buildKeyName(prefs.ivKeyName));
        FingerprintManager.CryptoObject crypto = new FingerprintKeyHelper()
                .createCryptoObject(Cipher.DECRYPT_MODE, Base64.decode(iv, Base64.NO_WRAP));
        if (crypto == null) {
            return false;
        }
        authenticate(manager, crypto, data);
        return true;
    }

    private void authenticate(FingerprintManager manager, FingerprintManager.CryptoObject crypto, final String data) {
        cancel();
        cancellationSignal = new CancellationSignal();
        Logger.log("FingerprintHelper", "check started, type=" + type);
        manager.authenticate(crypto, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                String secret;
                try {
                    byte[] plain = result.getCryptoObject().getCipher().doFinal(Base64.decode(data, Base64.NO_WRAP));
                    secret = new String(plain, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    ErrorReporter.report(e, "EP0186");
                    if (callback != null) {
                        callback.onFingerprintResult(false);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFingerprintResult(true);
                    callback.submitFingerprint(secret);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (callback != null) {
                    callback.onFingerprintResult(false);
                }
            }
        }, null);
    }

    /**
     * The platform's fingerprint service when the device can check a fingerprint now (sensor, an
     * enrolled finger, the permission); null otherwise.
     */
    private FingerprintManager readyManager() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            return null;
        }
        return manager;
    }

    /** True when the device can check a fingerprint now. */
    public boolean isDeviceReady() {
        return readyManager() != null;
    }

    /** True when a pay secret is stored for this order (fingerprint pay is on). */
    public boolean isOpened() {
        return prefs.hasStoredValue(prefs.buildKeyName(prefs.dataKeyName))
                && prefs.hasStoredValue(prefs.buildKeyName(prefs.ivKeyName));
    }

    /**
     * Turns fingerprint pay on: a new key that only a fingerprint unlocks is made for this order,
     * and once a matching finger unlocks it, a new pay secret is stored encrypted under it; the
     * callback then gets the secret. False when the device can't check a fingerprint or keep such
     * a key; the check is then not started.
     */
    public boolean open() {
        FingerprintManager manager = readyManager();
        if (manager == null) {
            return false;
        }
        close();
        FingerprintKeyHelper keyHelper = new FingerprintKeyHelper();
        keyHelper.createKey(EpayConfig.orderId);
        FingerprintManager.CryptoObject crypto = keyHelper.createCryptoObject(Cipher.ENCRYPT_MODE, null);
        if (crypto == null) {
            return false;
        }
        cancel();
        cancellationSignal = new CancellationSignal();
        manager.authenticate(crypto, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                String secret = prefs.generateRandomString();
                try {
                    Cipher cipher = result.getCryptoObject().getCipher();
                    byte[] data = cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8));
                    prefs.putValue(prefs.buildKeyName(prefs.dataKeyName), Base64.encodeToString(data, Base64.NO_WRAP));
                    prefs.putValue(prefs.buildKeyName(prefs.ivKeyName), Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
                } catch (Exception e) {
                    ErrorReporter.report(e, "EP0186");
                    if (callback != null) {
                        callback.onFingerprintResult(false);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFingerprintResult(true);
                    callback.submitFingerprint(secret);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (callback != null) {
                    callback.onFingerprintResult(false);
                }
            }
        }, null);
        return true;
    }

    /** Turns fingerprint pay off: the stored pay secret of this order is dropped. */
    public void close() {
        cancel();
        prefs.removeValue(prefs.buildKeyName(prefs.dataKeyName));
        prefs.removeValue(prefs.buildKeyName(prefs.ivKeyName));
    }

    /** Stops a running check. */
    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
