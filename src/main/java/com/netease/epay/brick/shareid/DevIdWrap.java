package com.netease.epay.brick.shareid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import app.util4.HexUtils;

/**
 * The device fingerprint the SDK sends with its requests: a device UUID kept in the app's
 * preferences (the server may replace it with the id it matched) and the device's build and
 * screen data.
 */
public class DevIdWrap {

    private static final String PREFS = "epaysdk_shareid";
    private static final String KEY_UUID = "dev_uuid";

    private DevIdWrap() {
    }

    public static synchronized String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** Takes the id the server matched this device to. */
    public static synchronized void refreshUUID(Context context, String matchedId) {
        if (matchedId != null && !matchedId.isEmpty()) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_UUID, matchedId).apply();
        }
    }

    public static String getUuidMd5V2(Context context) {
        return HexUtils.hash(getUuid(context));
    }

    private static JSONObject base(Context context, Map<?, ?> ext) {
        JSONObject fp = new JSONObject();
        try {
            fp.put("uuid", getUuid(context));
            fp.put("brand", Build.BRAND);
            fp.put("model", Build.MODEL);
            fp.put("manufacturer", Build.MANUFACTURER);
            fp.put("osVersion", Build.VERSION.RELEASE);
            fp.put("sdkInt", Build.VERSION.SDK_INT);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            fp.put("screen", dm.widthPixels + "x" + dm.heightPixels);
            fp.put("density", String.valueOf(dm.density));
            if (ext != null) {
                for (Map.Entry<?, ?> e : ext.entrySet()) {
                    fp.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        } catch (JSONException e) {
            // put only fails on NaN numbers, which none of these are
        }
        return fp;
    }

    /** The fingerprint with the device's last known place. */
    public static JSONObject getFp(Context context, String latitude, String longitude, Map<?, ?> ext) {
        JSONObject fp = base(context, ext);
        try {
            fp.put("latitude", latitude);
            fp.put("longitude", longitude);
        } catch (JSONException ignored) {
        }
        return fp;
    }

    /** The fingerprint of the newer format, with a digest of its own fields. */
    public static JSONObject getFpV2(Context context, Map<?, ?> ext) {
        JSONObject fp = base(context, ext);
        try {
            fp.put("fpHash", HexUtils.digest(fp.toString()));
        } catch (JSONException ignored) {
        }
        return fp;
    }
}
