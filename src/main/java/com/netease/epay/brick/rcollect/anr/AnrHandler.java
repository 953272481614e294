package com.netease.epay.brick.rcollect.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.BaseLogger;

/**
 * Watches the main thread for ANRs: a watchdog thread posts a tick to the main looper and, when
 * the tick waits 5 s, writes the main thread's stack (with the process id and name) to the
 * tracker, once per hang. A Java crash (onCrash) ends the watching, so a dying process is not
 * also reported as not responding.
 */
public class AnrHandler {

    private static final long ANR_TIMEOUT_MS = 5000;
    private static final long CHECK_INTERVAL_MS = 100;
    private static AnrHandler instance;

    private Thread watchdog;
    private volatile boolean watching;

    public static synchronized AnrHandler getInstance() {
        if (instance == null) {
            instance = new AnrHandler();
        }
        return instance;
    }

    public synchronized void start(Context context, final int pid, final String processName, final BaseLogger tracker) {
        if (watching || tracker == null) {
            return;
        }
        watching = true;
        watchdog = new Thread(new Runnable() {
            @Override
            public void run() {
                watch(pid, processName, tracker);
            }
        }, "epay-anr-watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    public synchronized void stop() {
        watching = false;
        if (watchdog != null) {
            watchdog.interrupt();
            watchdog = null;
        }
    }

    /** The process is going down with a Java crash: no ANR is reported from now on. */
    public void onCrash() {
        stop();
    }

    private void watch(int pid, String processName, BaseLogger tracker) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread mainThread = Looper.getMainLooper().getThread();
        try {
            while (watching) {
                final AtomicBoolean ticked = new AtomicBoolean(false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ticked.set(true);
                    }
                });
                long waited = 0;
                while (!ticked.get() && waited < ANR_TIMEOUT_MS) {
                    Thread.sleep(CHECK_INTERVAL_MS);
                    waited += CHECK_INTERVAL_MS;
                }
                if (!ticked.get() && watching) {
                    StringBuilder report = new StringBuilder("ANR in ").append(processName)
                            .append(" (pid ").append(pid).append(")\n");
                    for (StackTraceElement element : mainThread.getStackTrace()) {
                        report.append("\tat ").append(element).append('\n');
                    }
                    tracker.write(report.toString(), mainThread);
                    while (!ticked.get() && watching) {
                        Thread.sleep(CHECK_INTERVAL_MS);
                    }
                }
                Thread.sleep(ANR_TIMEOUT_MS);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
