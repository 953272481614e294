/*
 * Reads the Google advertising id by binding to the Play services identifier service through
 * BlacklistRemoveListener.bind. The id is read by an IdReader that queries IAdvertisingIdService
 * over the bound binder. isReady only checks that the Play Store package is installed. setCallback
 * starts the lookup at once, with no check of isReady.
 */
package com.netease.epay.brick.dfs.deviceid.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import app.callback5.CallbackDispatcher;
import app.callback5.ResultCallback;

import com.netease.epay.brick.dfs.identifier.oaid.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

import device.match.DebugLog;

class GmsIdProvider implements CallbackDispatcher {

    private final Context context;

    public GmsIdProvider(Context context) {
        this.context = context;
    }

    public boolean isReady() {
        if (context == null) return false;

        try {
            // getPackageInfo throws when the package is absent; the catch turns that into false.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return pi != null;
        } catch (Exception e) {
            DebugLog.debug(e);
            return false;
        }
    }

    public void setCallback(ResultCallback callback) {
        // With a null context or callback nothing happens and the callback is never called.
        if (context == null || callback == null) return;
        getAdIdInfo(callback);
    }

    private void getAdIdInfo(ResultCallback callback) {

        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        BlacklistRemoveListener.bind(context, intent, callback, new BlacklistRemoveListener.IdReader() {
            @Override
            public String readId(IBinder iBinder) throws RemoteException {

                IAdvertisingIdService advertisingIdInfo = IAdvertisingIdService.Stub.asInterface(iBinder);
                boolean isLimited = advertisingIdInfo.isLimitAdTrackingEnabled(true);
                // Limited ad tracking is only logged; the id is returned either way.
                if (isLimited) {
                    DebugLog.debug("User has disabled advertising identifier");
                }

                return advertisingIdInfo.getId();
            }
        });
    }

}
