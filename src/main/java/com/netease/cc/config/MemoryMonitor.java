/*
 * Logs the process's memory figures on a fixed interval and feeds them to SimpleMemoryMonitor,
 * with a leak check every fourth sample. One instance is kept in a static field. start schedules
 * an RxJava interval whose ticks move to the IO scheduler through logMemoryAsync, and stop
 * disposes it so a later start can schedule again. The interval length comes from the
 * memory_log_interval online setting, falling back to 15 seconds.
 */
package com.netease.cc.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Debug;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.util.LeakWatcher;

import app.util6.MemoryUtil;
import app.util6.SimpleMemoryMonitor;

import io.reactivex.Observable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MemoryMonitor {

    /**
     * Divisor from bytes to megabytes, e.g. 268435456 bytes / 1048576 gives 256.0.
     */
    private static final float BYTES_PER_MB = 1024 * 1024F;
    private static MemoryMonitor instance;
    /**
     * Static, so the fourth-sample count covers every call to logMemoryUsage, not only timer
     * ticks.
     */
    private static int logCounter;
    private io.reactivex.disposables.Disposable logTimer;
    private Application application;
    /**
     * Seconds between samples; 15 unless the online setting gives another value at construction.
     */
    private int logIntervalSeconds = 15;

    private Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private MemoryMonitor(Application application) {
        this.application = application;
        this.logIntervalSeconds = OnlineAppConfig.getIntValue("memory_log_interval", logIntervalSeconds);
    }

    /**
     * The first call fixes the Application; later calls return the same instance and ignore their
     * argument.
     */
    public static MemoryMonitor getInstance(Application application) {
        if (instance == null) {
            instance = new MemoryMonitor(application);
        }
        return instance;
    }

    public static void logMemoryAsync() {
        // Emits one placeholder item on the IO scheduler so the sampling, including
        // Debug.getMemoryInfo, runs off the calling thread.
        Observable.just("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(String s) {
                        logMemoryUsage();
                    }
                });
    }

    public static void logMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        // Each figure is shown in megabytes to one decimal place, e.g. "maxMemory 256.0MB".
        String desc = "maxMemory " + String.format(Locale.CHINA, "%.1f", runtime.maxMemory() / BYTES_PER_MB)
                + "MB freeMemory " + String.format(Locale.CHINA, "%.1f", runtime.freeMemory() / BYTES_PER_MB)
                + "MB totalMemory " + String.format(Locale.CHINA, "%.1f", runtime.totalMemory() / BYTES_PER_MB) + "MB";
        Logger.verbose("MEMORY", desc, true);
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // The PSS figures come from Debug.MemoryInfo in kilobytes, unlike the megabyte figures
        // above.
        Logger.verbose("MEMORY", "totalPss "
                + memoryInfo.getTotalPss()
                + ", totalUss "
                + MemoryUtil.getTotalUss(memoryInfo)
                + ", dalvikPss " + memoryInfo.dalvikPss
                + ", otherPss " + memoryInfo.otherPss
                + ", nativePss " + memoryInfo.nativePss, true);
        // The post-increment tests the old value, so the leak check runs on the 1st, 5th, 9th call
        // and so on.
        if ((logCounter++) % 4 == 0) {
            // 每记录4次检查一次
            LeakWatcher.check();
        }
        // Passes the heap limit in bytes and total PSS in kilobytes, as their sources return them.
        SimpleMemoryMonitor.getInstance().onMemoryUpdate(runtime.maxMemory(), memoryInfo.getTotalPss());
    }

    private void registerLifecycle() {
        // Unregistering first keeps repeated start calls from registering the same callbacks
        // twice.
        application.unregisterActivityLifecycleCallbacks(activityCallbacks);
        application.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    private void scheduleLogTimer(int seconds) {
        // A live timer makes this a no-op, so calling start again does not stack a second
        // interval.
        if (logTimer != null) {
            return;
        }
        // interval waits one full period before its first tick, so the first sample comes that
        // many seconds after start, e.g. 15 with the default.
        logTimer = Observable.interval(seconds, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        logMemoryAsync();
                    }
                });

    }

    public void start() {
        scheduleLogTimer(logIntervalSeconds);
        registerLifecycle();

    }

    public void stop() {
        if (logTimer != null && !logTimer.isDisposed()) {
            logTimer.dispose();
            // Cleared so the null check in scheduleLogTimer lets a later start create a new timer.
            logTimer = null;
        }
        application.unregisterActivityLifecycleCallbacks(activityCallbacks);
    }
}
