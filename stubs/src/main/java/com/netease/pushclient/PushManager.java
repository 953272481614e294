/*
 * Stand-in for the NetEase push client (com.netease.pushclient, no Maven artifact). No push server
 * can be reached from here, so the client only registers this device locally: init gives it a
 * device id (a random id kept in the client's preferences) and reports success; no message ever
 * arrives through it.
 */
package com.netease.pushclient;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "push_client";
    private static final String KEY_DEV_ID = "dev_id";

    private static Context appContext;
    private static int niepushMode;
    private static boolean serviceStarted;

    public interface PushManagerCallback {
        void onInitSuccess();

        void onInitFailed(String reason);
    }

    private PushManager() {
    }

    public static void init(Context context, PushManagerCallback callback) {
        if (context == null) {
            callback.onInitFailed("no context");
            return;
        }
        appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_DEV_ID)) {
            prefs.edit().putString(KEY_DEV_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        callback.onInitSuccess();
    }

    /**
     * The id given at init, or "" before it.
     */
    public static String getDevId() {
        if (appContext == null) {
            return "";
        }
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEV_ID, "");
    }

    public static void setNiepushMode(int mode) {
        niepushMode = mode;
    }

    public static int getNiepushMode() {
        return niepushMode;
    }

    public static void startService() {
        serviceStarted = appContext != null;
    }

    public static boolean isServiceStarted() {
        return serviceStarted;
    }

    public static void applicationLifeListen(Application application) {
        if (appContext == null && application != null) {
            appContext = application.getApplicationContext();
        }
    }
}
