/*
 * Reads and writes typed values in one private shared-preferences file. A null context gives back
 * the caller's default on reads and does nothing on writes. Writes use apply(), which saves to
 * disk in the background, while reads see the new value right away.
 */
package app.util4;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static final String PREFS_NAME = "epaysdk_config";

    public static SharedPreferences getPrefs(Context context) {
        if (context != null)
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return null;
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // A key stored with another type makes SharedPreferences throw ClassCastException.
            return prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getString3(Context context, String key, String defaultValue){
        if(context != null){
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
