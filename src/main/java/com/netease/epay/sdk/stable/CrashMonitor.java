/*
 * Sets up and controls crash collection for one shared instance. The first start call reads
 * CrashConfig. If that config exists and is enabled for the context, start builds a CollectConfig
 * whose Java, native, ANR and block collectors are each switched on by their own flag, then hands
 * it to CrashCollector. Later start calls skip setup and only start collecting again. The Java and
 * native reporters keep the listener list reference held at setup, while the tag dispatcher reads
 * the field on every call.
 */
package com.netease.epay.sdk.stable;

import android.content.Context;

import app.config.CrashConfig;
import app.crash.CrashListener;
import app.crash.DefaultCrashListener;
import app.log.DefaultTagDispatcher;
import app.log.TagDispatcher;

import com.netease.epay.brick.rcollect.CollectConfig;
import com.netease.epay.brick.rcollect.CrashCollector;

import java.util.ArrayList;
import java.util.List;

public class CrashMonitor {
    private List<CrashListener> listeners;
    /**
     * Set only when the collector was actually started, so stop does nothing otherwise.
     */
    private boolean started;
    /**
     * Guards setup so the config is read and collectors configured at most once; crashEnabled
     * keeps the outcome for later start calls.
     */
    private boolean initialized;
    private boolean crashEnabled;

    private static CrashMonitor instance;

    private CrashMonitor() {
    }

    public static CrashMonitor getInstance() {
        if (instance == null) {
            instance = new CrashMonitor();
        }

        return instance;
    }

    private void setupCollectors(final CrashConfig config) {
        // With all four kinds off, no CollectConfig is built and CrashCollector is not initialized
        // here.
        if (!config.isEnableJavaCrash() &&
                !config.isEnableNativeCrash() &&
                !config.isEnableAnr() &&
                !config.isEnableBlock()) {
            return;
        }
        CollectConfig.Builder builder = CollectConfig.Builder.create();
        //定制除了注册的CrashListener需要关注的log tag外还有哪些，目前是config中定义
        TagDispatcher tagDispatcher = new DefaultTagDispatcher() {
            @Override
            public List<String> getTags() {
                // A fresh list is built on each call, so listeners added after setup are included.
                // Duplicates are kept: listener tags [a] plus care-about list [a, b] give [a, a,
                // b].
                List<String> tags = new ArrayList<>();
                //合并
                if (listeners != null) {
                    for (CrashListener listener : listeners) {
                        List<String> curTags = listener.getMonitorTags();
                        if (curTags != null && !curTags.isEmpty()) {
                            tags.addAll(listener.getMonitorTags());
                        }
                    }
                }
                if (config.getCareAboutList() != null) {
                    tags.addAll(config.getCareAboutList());
                }
                return tags;
            }
        };

        if (config.isEnableJavaCrash()) {
            builder.enableJavaCrash(true);//配置javaCollector
            builder.setJavaCrashListener(new CrashListenerReporter(CrashReporter.JAVA_CRASH, config, listeners));
            builder.setJavaTagDispatcher(tagDispatcher);
        } else {
            builder.enableJavaCrash(false);
        }

        if (config.isEnableNativeCrash()) {
            builder.enableNativeCrash(true);//配置nativeCollector
            builder.setNativeCrashListener(new CrashListenerReporter(CrashReporter.NATIVE_CRASH, config, listeners));
            //设置native crash同步tag
            builder.setNativeTagDispatcher(tagDispatcher);
        } else {
            builder.enableNativeCrash(false);
        }

        if (config.isEnableAnr()) {
            builder.enableAnr(true);//配置anrCollector
            // ANR uses the plain reporter, so no listener sees its logs, and its handleLogs skips
            // the ANR type.
            builder.setAnrListener(new CrashReporter(CrashReporter.ANR, config));
            //设置anr同步tag
            builder.setAnrTagDispatcher(tagDispatcher);
        } else {
            builder.enableAnr(false);
        }

        if (config.isEnableBlock()) {
            builder.enableBlock(true);//配置blocker collector
            // Block events go to DefaultCrashListener and get no tag dispatcher.
            builder.setBlockListener(new DefaultCrashListener());
            builder.setBlockThreshold(config.getBlockThreshold());
        } else {
            builder.enableBlock(false);
        }
        CrashCollector.getInstance().init(builder.build());
    }

    public void addListener(CrashListener listener) {
        // Null is ignored, and a listener already in the list by equals is not added twice.
        if (listener == null) {
            return;
        }
        if (this.listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start(Context context) {
        if (!initialized) {
            CrashConfig config = CrashConfig.getInstance();
            // A null config, or one not enabled for this context, disables collection for this
            // instance, because the check is not repeated.
            crashEnabled = config != null && config.isEnabledFor(context);
            if (crashEnabled) {
                //如果基础开关为true, 则进行具体配置
                setupCollectors(config);
            }
            initialized = true;
        }

        // A null context skips starting but still marks setup as done, so a later call with a
        // context can start collection.
        if (crashEnabled && context != null) {
            CrashCollector.getInstance().start(context);
            started = true;
        }
    }

    public void stop() {
        // Stops only what this instance started; a second stop call does nothing.
        if (started) {
            CrashCollector.getInstance().stop();
            started = false;
        }
    }
}
