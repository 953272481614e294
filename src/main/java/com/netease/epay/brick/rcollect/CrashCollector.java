/*
 * One shared instance holds the config from init and the live loggers. start registers each
 * enabled kind that is not already running, and stop unregisters all of them and clears the fields
 * so a later start can register them again. start does nothing until init has been called. Java,
 * native and ANR reports reach their listener through register; block reports arrive through
 * BlockMonitor's callback with a null source.
 */
package com.netease.epay.brick.rcollect;

import android.content.Context;

import com.netease.epay.brick.monitor.BlockMonitor;

import java.util.List;

import app.crash.CrashListenerBase;
import app.galbezo.GalbeZoSession;
import app.log.BaseLogger;
import app.log.DefaultTagDispatcher;
import app.log.LogListener;
import app.log.TagDispatcher;
import crash.handler.JavaCrashHandler;
import monitor.anr.AnrTracker;

/**
 * Starts the collectors its config asks for: JavaCrashHandler (uncaught Java exceptions),
 * GalbeZoSession (native crashes), AnrTracker (ANRs) and BlockMonitor (main-thread blocks longer
 * than the threshold). Each report goes to that kind's listener: the crash text and its source
 * (onData), then the watched log tags it matched (handleLogs).
 */
public class CrashCollector {

    private static CrashCollector instance;

    /**
     * Calling init again affects only the kinds that later start calls register; kinds already
     * running keep going.
     */
    private CollectConfig config;
    /**
     * Each logger field is non-null exactly while that kind is registered, so the null check in
     * start keeps a repeated start from registering it twice.
     */
    private BaseLogger javaLogger;
    private BaseLogger nativeLogger;
    private BaseLogger anrLogger;
    private boolean blockWatching;

    public static synchronized CrashCollector getInstance() {
        if (instance == null) {
            instance = new CrashCollector();
        }
        return instance;
    }

    public void init(CollectConfig config) {
        this.config = config;
    }

    public synchronized void start(Context context) {
        if (config == null) {
            return;
        }
        if (config.javaCrash && config.javaCrashListener != null && javaLogger == null) {
            javaLogger = register(new JavaCrashHandler(), context, config.javaTagDispatcher, config.javaCrashListener);
        }
        if (config.nativeCrash && config.nativeCrashListener != null && nativeLogger == null) {
            nativeLogger = register(new GalbeZoSession(), context, config.nativeTagDispatcher, config.nativeCrashListener);
        }
        if (config.anr && config.anrListener != null && anrLogger == null) {
            anrLogger = register(new AnrTracker(), context, config.anrTagDispatcher, config.anrListener);
        }
        if (config.block && config.blockListener != null && !blockWatching) {
            // The listener is copied to a final local for the anonymous callback, which keeps this
            // listener even if init later supplies a different config.
            final CrashListenerBase blockListener = config.blockListener;
            BlockMonitor.configure(config.blockThreshold, new BlockMonitor.BlockListener() {
                @Override
                public void onBlockDetected(String description) {
                    // Blocks carry no source object, so the second argument is null.
                    blockListener.onData(description, null);
                }
            });
            BlockMonitor.startMonitoring();
            blockWatching = true;
        }
    }

    public synchronized void stop() {
        if (javaLogger != null) {
            javaLogger.unRegister();
            javaLogger = null;
        }
        if (nativeLogger != null) {
            nativeLogger.unRegister();
            nativeLogger = null;
        }
        if (anrLogger != null) {
            anrLogger.unRegister();
            anrLogger = null;
        }
        if (blockWatching) {
            BlockMonitor.stopMonitoring();
            blockWatching = false;
        }
    }

    private static BaseLogger register(BaseLogger logger, Context context, TagDispatcher dispatcher,
                                       final CrashListenerBase listener) {
        // A null dispatcher is replaced by a DefaultTagDispatcher, so every logger gets one. The
        // LogListener turns onLog into onData(tag, data) and onTags into handleLogs(tags).
        logger.register(context, dispatcher != null ? dispatcher : new DefaultTagDispatcher(), new LogListener() {
            @Override
            public void onLog(String tag, Object data) {
                listener.onData(tag, data);
            }

            @Override
            public void onTags(List<String> tags) {
                listener.handleLogs(tags);
            }
        });
        // The logger is returned so start can keep it and stop can unregister it.
        return logger;
    }
}
