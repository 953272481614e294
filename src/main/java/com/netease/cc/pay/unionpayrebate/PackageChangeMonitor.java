/*
 * Watches package install and removal broadcasts and forwards only those for one chosen package to
 * a listener. register stores the package name and listener, then registers two receivers on the
 * Application, one filtered on ACTION_PACKAGE_ADDED and one on ACTION_PACKAGE_REMOVED, both
 * limited to the package data scheme. Each receiver reads the package name from the intent data
 * and calls the listener only on an exact match. unregister removes both receivers and expects a
 * prior register.
 */
package com.netease.cc.pay.unionpayrebate;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

/**
 * 应用包状态改变监听辅助类
 */
public class PackageChangeMonitor {

    private String               packageName;
    private PackageChangeListener listener;
    private Application           app;

    public PackageChangeMonitor(Application app) {
        this.app = app;
    }

    public void register(@NonNull String packageName, @NonNull PackageChangeListener listener) {
        this.packageName = packageName;
        this.listener = listener;
        IntentFilter addFilter = new IntentFilter();
        addFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI as data, and a filter without a data scheme
        // matches no intent that has data.
        addFilter.addDataScheme("package");
        addFilter.setPriority(Integer.MAX_VALUE);
        app.registerReceiver(addReceiver, addFilter);
        IntentFilter packageRemoved = new IntentFilter();
        packageRemoved.setPriority(Integer.MAX_VALUE);
        packageRemoved.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageRemoved.addDataScheme("package");
        app.registerReceiver(removeReceiver, packageRemoved);
    }

    public void unregister() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so calling this twice or before register fails.
        app.unregisterReceiver(addReceiver);
        app.unregisterReceiver(removeReceiver);
    }

    private BroadcastReceiver addReceiver    = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getData() == null) {
                return;
            }
            // For a package: URI the scheme-specific part is the bare package name, e.g.
            // package:com.example.app gives com.example.app.
            String packageName = intent.getData().getEncodedSchemeSpecificPart();
            if (PackageChangeMonitor.this.packageName.equals(packageName)) {
                listener.onPackageAdded(packageName);
            }

        }
    };


    private BroadcastReceiver                 removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getEncodedSchemeSpecificPart();
            if (PackageChangeMonitor.this.packageName.equals(packageName)) {
                listener.onPackageRemoved(packageName);
            }
        }
    };

    /**
     * 包状态改变监听器
     *
     */
    public interface PackageChangeListener {
        /**
         * 包被移除，已卸载
         * @param packageName 包名
         */
        void onPackageRemoved(String packageName);

        /**
         * 包被添加
         * @param packageName 包名
         */
        void onPackageAdded(String packageName);
    }
}
