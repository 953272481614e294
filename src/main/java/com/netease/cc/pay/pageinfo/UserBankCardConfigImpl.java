/*
 * Key-value config stored under one ID. It offers SharedPreferences access, clearing, change
 * notify and observe, and the last used quick pay id. Every call passes ID, so all keys stay
 * within this config's own store.
 */
package com.netease.cc.pay.pageinfo;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class UserBankCardConfigImpl extends KVBaseConfig {

	/**
	 * Holds the quick pay id, though the key name says bank id.
	 */
	private static final String KEY_LAST_USED_BANK_ID = "last_used_bank_id";

	public static final String ID = "com.netease.cc.UserBankCardConfig";

	public UserBankCardConfigImpl() {
	}

	public static SharedPreferences getSharedPref() {
		return KVBaseConfig.getSharedPref(ID);
	}

	public static void clear() {
		KVBaseConfig.clear(ID);
	}

	public static void notifyDataChanged(@NonNull String key, Object value) {
		DataChangedObserverMgr.notifyChanged(ID, key, value);
	}

	public static void observe(@NonNull KeyValueCallback observer, String... keys) {
		DataChangedObserverMgr.observe(ID, observer, keys);
	}

	/**
	 * Returns an empty string when nothing has been stored.
	 */
	public static String getLastUsedQuickPayId(){
		return KVBaseConfig.getString(ID, KEY_LAST_USED_BANK_ID, "");
	}

	/**
	 * Returns the caller's default when nothing has been stored.
	 */
	public static String getLastUsedQuickPayId(String defaultValue){
		return KVBaseConfig.getString(ID, KEY_LAST_USED_BANK_ID, defaultValue);
	}

	public static void removeLastUsedQuickPayId(){
		KVBaseConfig.remove(ID, KEY_LAST_USED_BANK_ID);
	}

	public static void setLastUsedQuickPayId(String quickPayId){
		KVBaseConfig.setString(ID, KEY_LAST_USED_BANK_ID, quickPayId);
	}

}
