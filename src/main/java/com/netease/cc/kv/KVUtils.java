/*
 * Thin wrapper around MMKV in which each call opens the store for the given id and encodes or
 * decodes one value. init sets MMKV up once per process, falling back to a files-dir root with
 * ReLinker when the default setup fails. It then moves legacy SharedPreferences data into MMKV on
 * the first run and installs logging and error handling. Callers must run init before any other
 * method, since every one goes through MMKV.mmkvWithID.
 */
package com.netease.cc.kv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.getkeepsafe.relinker.ReLinker;
import com.netease.cc.common.log.Logger;

import app.config.keys.KvDataTransfer;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Set;

public class KVUtils {

    private static final String TAG = "KVUtils";

    /**
     * A boolean in store "com.netease.cc.app.setting" that marks legacy SharedPreferences data as
     * already moved.
     */
    private static final String TRANSFER_FLAG_KEY = "key_shared_data_transfer";

    public static void setStringSet(String id, String key, Set<String> value) {
        getMMKV(id).encode(key, value);
    }

    public static void remove2(String id, String key) {
        getMMKV(id).remove(key);
    }

    public static void clearAll2(String id) {
        getMMKV(id).clearAll();
    }

    public static boolean contains2(String id, String key) {
        return getMMKV(id).contains(key);
    }


    /**
     * Any exception from allKeys is logged and turned into a null result.
     */
    @Nullable
    public static String[] getAllKeys(String id) {
        String[] result = null;
        try {
            result = getMMKV(id).allKeys();
        } catch (Exception e) {
            Logger.warn(TAG, "getAll exception!", e, true);
        }
        return result;
    }

    public static boolean getBoolean(String id, String key, boolean defaultValue) {
        return getMMKV(id).decodeBool(key, defaultValue);
    }


    public static byte[] getBytes(String id, String key) {
        return getMMKV(id).decodeBytes(key);
    }

    public static double getDouble(String id, String key, double defaultValue) {
        return getMMKV(id).decodeDouble(key, defaultValue);
    }

    public static float getFloat(String id, String key, float defaultValue) {
        return getMMKV(id).decodeFloat(key, defaultValue);
    }

    public static int getInt(String id, String key, int defaultValue) {
        return getMMKV(id).decodeInt(key, defaultValue);
    }

    public static long getLong(String id, String key, long defaultValue) {
        return getMMKV(id).decodeLong(key, defaultValue);
    }

    /**
     * Gives a single-process instance; getSharedPref returns the same kind, while
     * getSharedPreferences opens the id in multi-process mode.
     */
    private static MMKV getMMKV(String id) {

        return MMKV.mmkvWithID(id);
    }

    // 多进程模式的 MMKV 实例
    public static SharedPreferences getSharedPreferences(String id){
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }

    public static <T extends Parcelable> T getParcelable(String id, String key, final Class<T> clazz) {
        return getMMKV(id).decodeParcelable(key, clazz);
    }

    public static SharedPreferences getSharedPref(String id) {
        return MMKV.mmkvWithID(id);
    }

    public static String getString(String id, String key, String defaultValue) {
        return getMMKV(id).decodeString(key, defaultValue);
    }

    public static Set<String> getStringSet(String id, String key, Set<String> defaultValue) {
        return getMMKV(id).decodeStringSet(key, defaultValue);
    }



    public KVUtils() {

    }

    /**
     * Copies every entry of the SharedPreferences file with this id into the MMKV store of the
     * same id, then empties the old file through an asynchronous apply.
     */
    private static void importFromSharedPrefs(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences(id, Context.MODE_PRIVATE);
        MMKV mmkv = getMMKV(id);
        mmkv.importFromSharedPreferences(preferences);
        preferences.edit().clear().apply();
    }

    public static void init(Context context) {
        try {
            // Errors as well as exceptions are caught, since a failed native library load surfaces
            // as an Error; the retry loads the library through ReLinker and keeps data under
            // files/mmkv.
            MMKV.initialize(context);
        }catch (Error | Exception e){
            Logger.error(TAG, "initialize error : " + e);
            MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    ReLinker.loadLibrary(context, libName);
                }
            });
        }
        // Migration runs only while the flag is false, and the flag is set after the transfer
        // finishes, so a process killed mid-transfer migrates again on the next start.
        if (!getBoolean("com.netease.cc.app.setting", TRANSFER_FLAG_KEY, false)) {
            long start = System.currentTimeMillis();
            transferLegacyData(context);
            Logger.info(TAG, String.format("transferData cost time : %sms", (System.currentTimeMillis() - start)));
            setBoolean("com.netease.cc.app.setting", TRANSFER_FLAG_KEY, true);
        }
        // The log level and handler are installed after migration, so MMKV messages during the
        // transfer do not reach MMKVEventHandler.
        MMKV.setLogLevel(MMKVLogLevel.LevelError);
        MMKV.registerHandler(new MMKVEventHandler());

    }

    public static void migrateSharedPreferences(Context context, String id) {
        importFromSharedPrefs(context, id);
    }

    /**
     * Every id that KvDataTransfer passes to transferKey is imported, followed by "APP_STATUS" and
     * "setting", which are migrated apart from that list.
     */
    private static void transferLegacyData(final Context context) {
        new KvDataTransfer() {
            @Override
            public void transferKey(String keyId) {
                migrateSharedPreferences(context, keyId);
            }
        }.transferAll();

        // 特殊处理，放在列表外迁移的文件
        importFromSharedPrefs(context, "APP_STATUS");
        importFromSharedPrefs(context, "setting");
    }


    /**
     * All setters here encode straight into MMKV and, unlike the setters in KVBaseConfig, notify
     * no observers.
     */
    public static void setBoolean(String id, String key, boolean value) {
        getMMKV(id).encode(key, value);
    }

    public static void setBytes(String id, String key, byte[] value) {
        getMMKV(id).encode(key, value);
    }

    public static void setDouble(String id, String key, double value) {
        getMMKV(id).encode(key, value);
    }

    public static void setFloat(String id, String key, float value) {
        getMMKV(id).encode(key, value);
    }

    public static void setInt(String id, String key, int value) {
        getMMKV(id).encode(key, value);
    }

    public static void setLong(String id, String key, long value) {
        getMMKV(id).encode(key, value);
    }

    public static void setParcelable(String id, String key, Parcelable parcelable) {
        getMMKV(id).encode(key, parcelable);
    }

    public static void setString(String id, String key, String value) {
        getMMKV(id).encode(key, value);
    }


}
