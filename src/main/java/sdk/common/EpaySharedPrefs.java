/*
 * Reads and writes single boolean, int and string values in one private SharedPreferences file
 * that all six methods share, so a key written by a put method is read back by the matching
 * getter. A null context makes each getter return its default and each put method do nothing.
 */
package sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置信息管理类
 */
public class EpaySharedPrefs {

	/* 配置文件名称 */
	private static final String PREFS_NAME = "epaysdk_config";

	public static boolean getBoolean3(Context context, String key,
									  boolean defaultValue) {
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			// The default is also returned when the key is missing, and a key stored with a
			// different type makes this call throw ClassCastException.
			return settings.getBoolean(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static int getInt3(Context context, String key, int defaultValue) {
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			return settings.getInt(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static String getString5(Context context, String key,
									String defaultValue) {
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			return settings.getString(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static void putBoolean(Context context, String key, boolean value) {

		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(key, value);
			// apply updates the in-memory values at once and writes the file in the background, so
			// a read right after sees the new value, but a failed write is not reported.
			editor.apply();
		}
	}

	public static void putInt(Context context, String key, int value) {

		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key, value);
			editor.apply();
		}
	}

	public static void putString(Context context, String key, String value) {

		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			editor.apply();
		}
	}
}
