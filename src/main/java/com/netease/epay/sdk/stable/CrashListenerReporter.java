/*
 * Passes crash logs to registered listeners before the base handling runs, and sends each crash
 * event as a data point while blocking the calling thread until that report finishes. CrashMonitor
 * builds one of these for the Java collector and one for the native collector, handing each the
 * listener list it holds at setup.
 */
package com.netease.epay.sdk.stable;

import app.config.CrashConfig;
import app.crash.CrashListener;
import app.datacollect.CommonDataPoint;
import app.util4.ErrorReporter;

import executor.BackgroundExecutor;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.datac.ReportBuilder;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CrashListenerReporter extends CrashReporter {

    /**
     * Null when built with the two-argument constructor, in which case only the base handling
     * runs.
     */
    public List<CrashListener> listeners;

    public CrashListenerReporter(String type, CrashConfig settings) {
        super(type, settings);
    }

    public CrashListenerReporter(String type, CrashConfig settings, List<CrashListener> listeners) {
        super(type, settings);
        this.listeners = listeners;
    }

    @Override
    public void handleLogs(List<String> logs) {
        if (listeners != null && logs != null) {
            for (CrashListener listener : listeners) {
                listener.onLogs(logs);
            }
        }
        // Runs after every listener, so the base category check and monitor upload still happen
        // when listeners exist.
        super.handleLogs(logs);
    }

    @Override
    public void sendCrashEvent(String crashType, String content){
        Logger.log(tag, content);
        final SoldierEvent.EventBuilder builder = new CommonDataPoint();
        builder.setAction(tag).setErrorDes(content);
        // Counted down in finally, so await returns even if building or sending the report throws.
        final CountDownLatch latch = new CountDownLatch(1);
        // Report on a background thread and wait until it has finished
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new ReportBuilder(builder.build()).report();
                } finally {
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            ErrorReporter.report(e, null);
            // Restores the interrupt flag after reporting, so code up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }
}
