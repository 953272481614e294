/*
 * Provides static typed accessors over one key-value namespace, ID, that holds the strict-mode
 * switches. For each switch there is a getter with a built-in default, a getter with a caller
 * default, a setter and a remover. There are also a namespace clear, raw SharedPreferences access
 * and change observation. Every call forwards ID and a literal key to KVBaseConfig or
 * DataChangedObserverMgr, so a key string must match across its getter, setter and remover. The
 * setters here do not call notifyDataChanged themselves.
 */
package com.netease.cc.common.strictmode;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class StrictModeConfigImpl extends KVBaseConfig {
    /**
     * Namespace passed to every store and observer call here; a different value would read a
     * separate namespace, and values stored under the old one would no longer be seen.
     */
    public static final String ID = "com.netease.cc.strictmode";

    public StrictModeConfigImpl() {}

    /**
     * Delegates clearing of the whole ID namespace to KVBaseConfig, after which the no-argument
     * getters fall back to their built-in defaults.
     */
    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    /**
     * Built-in default true. Most switches default to true; only cleartext network, untagged
     * sockets and strictMode itself default to false.
     */
    public static boolean getDetectActivityLeaks() {
        return KVBaseConfig.getBoolean(ID, "detectActivityLeaks", true);
    }

    /**
     * Defaults to false, unlike most switches.
     */
    public static boolean getDetectCleartextNetwork() {
        return KVBaseConfig.getBoolean(ID, "detectCleartextNetwork", false);
    }

    public static boolean getDetectContentUriWithoutPermission() {
        return KVBaseConfig.getBoolean(ID, "detectContentUriWithoutPermission", true);
    }

    public static boolean getDetectCustomSlowCalls() {
        return KVBaseConfig.getBoolean(ID, "detectCustomSlowCalls", true);
    }

    public static boolean getDetectDiskReads() {
        return KVBaseConfig.getBoolean(ID, "detectDiskReads", true);
    }

    public static boolean getDetectDiskWrites() {
        return KVBaseConfig.getBoolean(ID, "detectDiskWrites", true);
    }

    public static boolean getDetectFileUriExposure() {
        return KVBaseConfig.getBoolean(ID, "detectFileUriExposure", true);
    }

    public static boolean getDetectLeakedClosableObjects() {
        return KVBaseConfig.getBoolean(ID, "detectLeakedClosableObjects", true);
    }

    public static boolean getDetectLeakedRegistrationObjects() {
        return KVBaseConfig.getBoolean(ID, "detectLeakedRegistrationObjects", true);
    }

    public static boolean getDetectLeakedSqlLiteObjects() {
        return KVBaseConfig.getBoolean(ID, "detectLeakedSqlLiteObjects", true);
    }

    public static boolean getDetectNetwork() {
        return KVBaseConfig.getBoolean(ID, "detectNetwork", true);
    }

    public static boolean getDetectResourceMismatches() {
        return KVBaseConfig.getBoolean(ID, "detectResourceMismatches", true);
    }

    public static boolean getDetectUnbufferedIo() {
        return KVBaseConfig.getBoolean(ID, "detectUnbufferedIo", true);
    }

    /**
     * Defaults to false, matching StrictModeConfig.detectUntaggedSockets.
     */
    public static boolean getDetectUntaggedSockets() {
        return KVBaseConfig.getBoolean(ID, "detectUntaggedSockets", false);
    }

    /**
     * Gives raw access to the namespace; reads through it must use the same literal key names as
     * these accessors.
     */
    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    /**
     * Master switch; defaults to false when nothing is stored.
     */
    public static boolean getStrictMode() {
        return KVBaseConfig.getBoolean(ID, "strictMode", false);
    }

    /**
     * Callers pass the same literal key the setter used, for example "detectNetwork", so that
     * observers registered for that key match.
     */
    public static void notifyDataChanged(@NonNull String key, Object newValue) {
        DataChangedObserverMgr.notifyChanged(ID, key, newValue);
    }

    /**
     * Keys arrive as an array, which is empty when the caller passes none; the callback is
     * registered under ID.
     */
    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    /**
     * Removes only this key. Afterwards getDetectActivityLeaks() returns true and
     * getDetectActivityLeaks(false) returns false, until the key is written again.
     */
    public static void removeDetectActivityLeaks() {
        KVBaseConfig.remove(ID, "detectActivityLeaks");
    }

    public static void removeDetectCleartextNetwork() {
        KVBaseConfig.remove(ID, "detectCleartextNetwork");
    }

    public static void removeDetectContentUriWithoutPermission() {
        KVBaseConfig.remove(ID, "detectContentUriWithoutPermission");
    }

    public static void removeDetectCustomSlowCalls() {
        KVBaseConfig.remove(ID, "detectCustomSlowCalls");
    }

    public static void removeDetectDiskReads() {
        KVBaseConfig.remove(ID, "detectDiskReads");
    }

    public static void removeDetectDiskWrites() {
        KVBaseConfig.remove(ID, "detectDiskWrites");
    }

    public static void removeDetectFileUriExposure() {
        KVBaseConfig.remove(ID, "detectFileUriExposure");
    }

    public static void removeDetectLeakedClosableObjects() {
        KVBaseConfig.remove(ID, "detectLeakedClosableObjects");
    }

    public static void removeDetectLeakedRegistrationObjects() {
        KVBaseConfig.remove(ID, "detectLeakedRegistrationObjects");
    }

    public static void removeDetectLeakedSqlLiteObjects() {
        KVBaseConfig.remove(ID, "detectLeakedSqlLiteObjects");
    }

    /**
     * Each remover drops one key and leaves the other switches untouched.
     */
    public static void removeDetectNetwork() {
        KVBaseConfig.remove(ID, "detectNetwork");
    }

    public static void removeDetectResourceMismatches() {
        KVBaseConfig.remove(ID, "detectResourceMismatches");
    }

    public static void removeDetectUnbufferedIo() {
        KVBaseConfig.remove(ID, "detectUnbufferedIo");
    }

    public static void removeDetectUntaggedSockets() {
        KVBaseConfig.remove(ID, "detectUntaggedSockets");
    }

    /**
     * Removing the master key sends getStrictMode() back to its built-in false.
     */
    public static void removeStrictMode() {
        KVBaseConfig.remove(ID, "strictMode");
    }

    /**
     * Each setter writes the key its getters read. For example, setDetectActivityLeaks(false)
     * makes both getter forms return false until the key is removed or the namespace is cleared.
     */
    public static void setDetectActivityLeaks(boolean detectActivityLeaks) {
        KVBaseConfig.setBoolean(ID, "detectActivityLeaks", detectActivityLeaks);
    }

    public static void setDetectCleartextNetwork(boolean detectCleartextNetwork) {
        KVBaseConfig.setBoolean(ID, "detectCleartextNetwork", detectCleartextNetwork);
    }

    public static void setDetectContentUriWithoutPermission(boolean detectContentUriWithoutPermission) {
        KVBaseConfig.setBoolean(ID, "detectContentUriWithoutPermission", detectContentUriWithoutPermission);
    }

    public static void setDetectCustomSlowCalls(boolean detectCustomSlowCalls) {
        KVBaseConfig.setBoolean(ID, "detectCustomSlowCalls", detectCustomSlowCalls);
    }

    public static void setDetectDiskReads(boolean detectDiskReads) {
        KVBaseConfig.setBoolean(ID, "detectDiskReads", detectDiskReads);
    }

    public static void setDetectDiskWrites(boolean detectDiskWrites) {
        KVBaseConfig.setBoolean(ID, "detectDiskWrites", detectDiskWrites);
    }

    public static void setDetectFileUriExposure(boolean detectFileUriExposure) {
        KVBaseConfig.setBoolean(ID, "detectFileUriExposure", detectFileUriExposure);
    }

    public static void setDetectLeakedClosableObjects(boolean detectLeakedClosableObjects) {
        KVBaseConfig.setBoolean(ID, "detectLeakedClosableObjects", detectLeakedClosableObjects);
    }

    public static void setDetectLeakedRegistrationObjects(boolean detectLeakedRegistrationObjects) {
        KVBaseConfig.setBoolean(ID, "detectLeakedRegistrationObjects", detectLeakedRegistrationObjects);
    }

    public static void setDetectLeakedSqlLiteObjects(boolean detectLeakedSqlLiteObjects) {
        KVBaseConfig.setBoolean(ID, "detectLeakedSqlLiteObjects", detectLeakedSqlLiteObjects);
    }

    /**
     * setDetectNetwork(false) overrides the built-in true default of getDetectNetwork().
     */
    public static void setDetectNetwork(boolean detectNetwork) {
        KVBaseConfig.setBoolean(ID, "detectNetwork", detectNetwork);
    }

    public static void setDetectResourceMismatches(boolean detectResourceMismatches) {
        KVBaseConfig.setBoolean(ID, "detectResourceMismatches", detectResourceMismatches);
    }

    public static void setDetectUnbufferedIo(boolean detectUnbufferedIo) {
        KVBaseConfig.setBoolean(ID, "detectUnbufferedIo", detectUnbufferedIo);
    }

    public static void setDetectUntaggedSockets(boolean detectUntaggedSockets) {
        KVBaseConfig.setBoolean(ID, "detectUntaggedSockets", detectUntaggedSockets);
    }

    /**
     * Writes only the master key; the individual detect keys are stored separately and are not
     * changed by this.
     */
    public static void setStrictMode(boolean strictMode) {
        KVBaseConfig.setBoolean(ID, "strictMode", strictMode);
    }

    /**
     * Caller-default overloads use the given value only when the key is absent. For example,
     * getDetectActivityLeaks(false) on an empty store returns false, where the no-argument form
     * returns true.
     */
    public static boolean getDetectActivityLeaks(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectActivityLeaks", defValue);
    }

    public static boolean getDetectCleartextNetwork(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectCleartextNetwork", defValue);
    }

    public static boolean getDetectContentUriWithoutPermission(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectContentUriWithoutPermission", defValue);
    }

    public static boolean getDetectCustomSlowCalls(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectCustomSlowCalls", defValue);
    }

    public static boolean getDetectDiskReads(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectDiskReads", defValue);
    }

    public static boolean getDetectDiskWrites(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectDiskWrites", defValue);
    }

    public static boolean getDetectFileUriExposure(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectFileUriExposure", defValue);
    }

    public static boolean getDetectLeakedClosableObjects(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectLeakedClosableObjects", defValue);
    }

    public static boolean getDetectLeakedRegistrationObjects(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectLeakedRegistrationObjects", defValue);
    }

    public static boolean getDetectLeakedSqlLiteObjects(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectLeakedSqlLiteObjects", defValue);
    }

    public static boolean getDetectNetwork(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectNetwork", defValue);
    }

    public static boolean getDetectResourceMismatches(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectResourceMismatches", defValue);
    }

    public static boolean getDetectUnbufferedIo(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectUnbufferedIo", defValue);
    }

    /**
     * getDetectUntaggedSockets(true) on an empty store returns true, although the built-in default
     * is false.
     */
    public static boolean getDetectUntaggedSockets(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "detectUntaggedSockets", defValue);
    }

    /**
     * Lets a caller choose the fallback for the master switch instead of the built-in false.
     */
    public static boolean getStrictMode(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "strictMode", defValue);
    }
}
