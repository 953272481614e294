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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            return false;
        }
        String data = prefs.getValue(prefs.buildKeyName(prefs.dataKeyName));
        String iv = prefs.getValue(prefs.buildKeyName(prefs.ivKeyName));
        if (data.isEmpty() || iv.isEmpty()) {
            return false;
        }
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

    /** Stops a running check. */
    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
