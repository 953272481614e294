/*
 * Obtains the device advertising ID from Google Play services, caches it in SharedPreferences and
 * passes it to callbacks registered through getGaid. init starts a fetch only after the user has
 * agreed to the privacy policy and only when no cached value can be read. startFetch opens the
 * preferences and runs the task as an AsyncTask from the main thread, or inline on any other
 * thread. The task first calls AdvertisingIdClient by reflection; if that yields no id, it binds
 * the identifier service and queries it with raw Binder transactions. Both paths end in dispatch,
 * which saves the id and drains the pending callbacks. An id flagged as limit-ad-tracking is not
 * dispatched.
 */
package com.netease.cc.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import executor.ThreadUtil;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 获取并缓存 Google 广告ID（GAID）
 */
public class GaidUtils extends AsyncTask<Context, Void, Void> {
    private static final String TAG = "GaidUtils";

    private static final String KEY_GAID_CACHED = "gaid_cached";

    /**
     * Stays null until startFetch opens it. Until then loadCache returns null and saveCache writes
     * nothing.
     */
    private static SharedPreferences prefs;
    /**
     * Guarded by the class lock. Because dispatch clears the set, each registration is called back
     * at most once.
     */
    private static HashSet<GaidCallback> callbacks = new HashSet<GaidCallback>();

    public static void publish(Context c, String gaid) {
        dispatch(c, gaid);
    }

    @SuppressLint("ApplySharedPref")
    private static void saveCache(String gaid) {
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(KEY_GAID_CACHED, gaid);
            edit.commit();
        }
    }

    private static void dispatch(Context c, String gaid) {
        saveCache(gaid);
        HashSet<GaidCallback> pending;
        // The set is copied and cleared under the lock and the callbacks run outside it. A
        // callback that registers again through getGaid lands in the cleared set and waits for the
        // next dispatch.
        synchronized (GaidUtils.class) {
            pending = new HashSet<GaidCallback>(callbacks);
            callbacks.clear();
        }
        for(GaidCallback callback : pending) {
            if (callback != null) {
                callback.done(gaid);
            }
        }
    }

    private static String loadCache() {
        if (prefs != null) {
            return prefs.getString(KEY_GAID_CACHED, null);
        }
        return null;
    }

    public static interface GaidCallback {
        void done(String gaid);
    }

    /**
     * 获取 GAID
     * @param callback 异步获取 GAID
     * @return 缓存的 GAID
     */
    public static String getGaid(GaidCallback callback) {
        // The callback is queued even when a cached id is returned, and it fires only on a later
        // dispatch.
        if (callback != null) {
            synchronized (GaidUtils.class) {
                callbacks.add(callback);
            }
        }
        return loadCache();
    }

    @Override
    public Void doInBackground(Context... params) {
        if (params != null && params.length > 0) {
            String gaid = getFromPlayServiceClient(params[0]);
            // An empty result covers a failed reflection call (null) and the limited case (""),
            // and both fall back to binding the service.
            if (TextUtils.isEmpty(gaid)) {
                getFromBindService(params[0]);
            }
        }
        return null;
    }

   private void getFromBindService(Context c) {
        AdvertisingConnection connection = new AdvertisingConnection();
        // This explicit action, restricted to the services package, reaches the identifier service
        // without the client library.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");

        try {
            if (c.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    // takeBinder blocks this thread until onServiceConnected delivers the binder.
                    AdvertisingInterface adInterface = new AdvertisingInterface(connection.takeBinder());
                    adInterface.fetchAndReport(c);
                } catch (Exception exception) {
                    Logger.warn(TAG, "getFromBindService AdvertisingInterface getId", exception);
                } finally {
                    // The service is unbound after the exchange whether or not it succeeded.
                    c.unbindService(connection);
                }
            }
        } catch (Throwable exception) {
            Logger.warn(TAG, "getFromBindService", exception);
        }
    }

    private String getFromPlayServiceClient(Context c) {
       String gaid = null;

       try {
           // Reflection means a missing client library only throws ClassNotFoundException, which
           // the catch turns into a null result.
           Class<?> advertisingIdClientClazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
           Method getAdvertisingIdInfo = advertisingIdClientClazz.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
           Object advertisingIdInfo = getAdvertisingIdInfo.invoke(null, c);
           Class<?> infoClazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
           Method getId = infoClazz.getDeclaredMethod("getId");
           gaid = (String) getId.invoke(advertisingIdInfo);
           // The id is URL-encoded as UTF-8, so the value this path caches and dispatches is the
           // encoded form.
           gaid = URLEncoder.encode(gaid, "UTF-8");
           Method isLimitAdTrackingEnabled = infoClazz.getDeclaredMethod("isLimitAdTrackingEnabled");
           boolean limit = ((Boolean)isLimitAdTrackingEnabled.invoke(advertisingIdInfo)).booleanValue();
           Logger.info(TAG, "id:" + gaid + " / limit:" + limit);

           // Returning "" instead of the id makes doInBackground treat a limited id as absent.
           if (limit) {
               Logger.warn(TAG, "gaid limited");
               gaid = "";
           } else {
               if (!TextUtils.isEmpty(gaid)) {
                   dispatch(c, gaid);
               }
           }
       } catch (Throwable t) {
           Logger.warn(TAG, "getFromPlayServiceClient", t);
       }

       return gaid;
    }

    @SuppressLint("WrongConstant")
    public static boolean isPlayServiceAvailable(Context c) {

        boolean isAvailable = false;

        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo("com.google.android.gms", 0);
            Logger.info(TAG, "gms pkgInfo: " + pkgInfo);
            ApplicationInfo appInfo = pm.getApplicationInfo("com.google.android.gms", 0);
            Logger.info(TAG, "gms appInfo: " + appInfo);
            PackageInfo pkgInfo2 = pm.getPackageInfo("com.android.vending", 0);
            Logger.info(TAG, "store pkgInfo: " + pkgInfo2);
            ApplicationInfo appInfo2 = pm.getApplicationInfo("com.android.vending", 0);
            Logger.info(TAG, "store appInfo: " + appInfo2);

            isAvailable = true;
        } catch (Throwable tr) {
            Logger.warn(TAG, "Google Play services is missing.");
        }

        return isAvailable;
    }

    public static void init(Context context) {
        // No fetch and no callbacks happen until the user has agreed, as checked through
        // AppConfig.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart()) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策，暂时不初始化initGaid");
            return;
        }
        // prefs is opened only in startFetch, so on the first init in a process loadCache returns
        // null and a fetch starts even if an id was saved earlier.
        if(loadCache() == null){
            startFetch(context);
        }
    }

    private static void startFetch(Context context) {
        GaidUtils task = new GaidUtils();
        if (prefs == null) {
            prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }

        // From the main thread the work goes to an AsyncTask worker. From any other thread
        // doInBackground runs directly and blocks the caller until both lookups finish.
        if (ThreadUtil.isMainThread()) {
            task.execute(context);
        } else {
            task.doInBackground(context);
        }
    }

    public static final class AdvertisingConnection implements ServiceConnection {
        /**
         * A capacity-one queue that hands the binder from the connection callback to the thread
         * waiting in takeBinder.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
        public boolean connected = false;

        private AdvertisingConnection() {

        }

        public void onServiceDisconnected(ComponentName name) {

        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (Throwable t) {
                Logger.warn(TAG, "AdvertisingConnection onServiceConnected", t);
            }
        }

        /**
         * Single use: a second call throws IllegalStateException. take waits with no timeout until
         * a binder arrives.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            } else {
                this.connected = true;
                return (IBinder)this.binderQueue.take();
            }
        }
    }

    public static final class AdvertisingInterface implements IInterface {
        private android.os.IBinder binder;
        public AdvertisingInterface(IBinder pBinder) {
            this.binder = pBinder;
        }

        public IBinder asBinder() {
            return binder;
        }

        /**
         * Transaction 1 returns the id string and transaction 2 returns the limit flag as an int.
         * Each readException rethrows a remote failure locally, and the parcels are recycled in
         * finally.
         */
        public void fetchAndReport(Context context) {
            String id = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limit = false;

            try {
                // The interface token names the service interface for the remote side.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();

                id = reply.readString();

                data.writeInt(0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();

                limit = (reply.readInt() != 0) ? true : false;
            } catch(Throwable t) {
                Logger.warn(TAG, "AdvertisingInterface getId", t);
            } finally {
                reply.recycle();
                data.recycle();
            }

            Logger.debug(TAG, "id:" + id + " / limit:" + limit);

            // Only a non-empty, unlimited id is published. If either transaction failed, nothing
            // is reported.
            if (!TextUtils.isEmpty(id) && !limit) {
                GaidUtils.publish(context, id);
            }
        }
    }
}
