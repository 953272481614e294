/*
 * Reads and writes string values in the private "epay" SharedPreferences file for the fingerprint
 * flow. Key names can be tied to the current order through buildKeyName. Random hex-style strings
 * can be generated for use as stored data.
 */
package com.netease.epay.sdk.base.util.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util4.ErrorReporter;
import app.util4.HexUtils;

import epay2.EpayConfig;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

class FingerprintPrefs {

    private SharedPreferences prefs;

    public final String dataKeyName = "data";
    public final String ivKeyName = "IV";
    public final String secureHardwareKeyName = "KeyProtectedEnforcedBySecureHardware";

    public FingerprintPrefs(Context context) {
        prefs = context.getSharedPreferences("epay", Context.MODE_PRIVATE);
    }

    public boolean hasStoredValue(String key) {
        // A missing key and a key stored as an empty string both count as having no value, because
        // getValue falls back to "".
        return !TextUtils.isEmpty(getValue(key));
    }

    public void removeValue(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        // commit writes synchronously, so the removal is on disk when this returns.
        edit.commit();
    }

    public String generateRandomString() {
        SecureRandom random;
        try {
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report(e, "EP0185");
            // Callers get an empty string if SHA1PRNG is unavailable, and hasStoredValue treats
            // that as no value.
            return "";
        }
        // The random long is turned into decimal text and then hashed, so the result's length
        // depends on HexUtils.hash, not on the number.
        String str = random.nextLong() + "";
        return HexUtils.hash(str).toUpperCase();
    }

    public String getValue(String key) {
        return prefs.getString(key, "");
    }

    /**
     * 生成依赖于订单号的key
     */
    public String buildKeyName(String key) {
        return HexUtils.hash(EpayConfig.orderId + "_" + key);
    }

    /**
     * 存储key
     */
    public boolean putValue(String key, String data) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, data);
        // Returns whether the write reached storage, unlike apply, which gives no result.
        return edit.commit();
    }
}
