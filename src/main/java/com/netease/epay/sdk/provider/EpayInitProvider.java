package com.netease.epay.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;

/**
 * Created by the system when the app's process starts, before the Application: it notes that
 * moment, the cold start time that the risk info reports. It serves no data.
 */
public class EpayInitProvider extends ContentProvider {

    private static long coldTimeStamp;

    /**
     * The time the process started (ms); before the provider has run, the time the system gives
     * for the process start.
     */
    public static long getColdTimeStamp() {
        if (coldTimeStamp == 0) {
            return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
        }
        return coldTimeStamp;
    }

    @Override
    public boolean onCreate() {
        coldTimeStamp = System.currentTimeMillis();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
