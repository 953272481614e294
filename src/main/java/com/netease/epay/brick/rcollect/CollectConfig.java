/*
 * The config is built once through Builder and read by CrashCollector.start. A kind starts only
 * when its flag is true and its listener is set, a missing tag dispatcher falls back to a default
 * one, and blockThreshold goes to BlockMonitor. Every field is final, so a config cannot change
 * after build; to change settings, pass a new config to init.
 */
package com.netease.epay.brick.rcollect;

import app.crash.CrashListenerBase;
import app.log.TagDispatcher;

/**
 * What the crash collector watches (Java crashes, native crashes, ANRs, main-thread blocks), who
 * hears of each, and which log tags are gathered with a report.
 */
public class CollectConfig {
    public final boolean javaCrash;
    public final boolean nativeCrash;
    public final boolean anr;
    public final boolean block;
    /**
     * Each listener receives its kind's reports through onData and handleLogs. If it is left null,
     * that kind is not started even when enabled.
     */
    public final CrashListenerBase javaCrashListener;
    public final CrashListenerBase nativeCrashListener;
    public final CrashListenerBase anrListener;
    public final CrashListenerBase blockListener;
    /**
     * Each dispatcher chooses which log tags go with a report; when it is null, CrashCollector
     * uses a DefaultTagDispatcher. Blocks have no dispatcher, since the block callback passes only
     * a description.
     */
    public final TagDispatcher javaTagDispatcher;
    public final TagDispatcher nativeTagDispatcher;
    public final TagDispatcher anrTagDispatcher;
    /** How long (ms) the main thread may stay busy before it counts as a block. */
    public final long blockThreshold;

    /**
     * Each builder value is copied at build time, so changing the builder afterwards does not
     * alter configs already built. The listener and dispatcher objects themselves are shared, not
     * duplicated.
     */
    private CollectConfig(Builder builder) {
        javaCrash = builder.javaCrash;
        nativeCrash = builder.nativeCrash;
        anr = builder.anr;
        block = builder.block;
        javaCrashListener = builder.javaCrashListener;
        nativeCrashListener = builder.nativeCrashListener;
        anrListener = builder.anrListener;
        blockListener = builder.blockListener;
        javaTagDispatcher = builder.javaTagDispatcher;
        nativeTagDispatcher = builder.nativeTagDispatcher;
        anrTagDispatcher = builder.anrTagDispatcher;
        blockThreshold = builder.blockThreshold;
    }

    public static class Builder {
        /**
         * By default every kind is off and every listener and dispatcher is null.
         */
        private boolean javaCrash;
        private boolean nativeCrash;
        private boolean anr;
        private boolean block;
        private CrashListenerBase javaCrashListener;
        private CrashListenerBase nativeCrashListener;
        private CrashListenerBase anrListener;
        private CrashListenerBase blockListener;
        private TagDispatcher javaTagDispatcher;
        private TagDispatcher nativeTagDispatcher;
        private TagDispatcher anrTagDispatcher;
        /**
         * The threshold is 3000 ms unless setBlockThreshold is called, and any value passed there
         * is stored as given.
         */
        private long blockThreshold = 3000;

        /**
         * This is equivalent to new Builder(). Each setter returns the builder so calls can be
         * chained, and a setter called twice keeps the last value.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder enableJavaCrash(boolean enable) {
            javaCrash = enable;
            return this;
        }

        public Builder enableNativeCrash(boolean enable) {
            nativeCrash = enable;
            return this;
        }

        public Builder enableAnr(boolean enable) {
            anr = enable;
            return this;
        }

        public Builder enableBlock(boolean enable) {
            block = enable;
            return this;
        }

        public Builder setJavaCrashListener(CrashListenerBase listener) {
            javaCrashListener = listener;
            return this;
        }

        public Builder setNativeCrashListener(CrashListenerBase listener) {
            nativeCrashListener = listener;
            return this;
        }

        public Builder setAnrListener(CrashListenerBase listener) {
            anrListener = listener;
            return this;
        }

        public Builder setBlockListener(CrashListenerBase listener) {
            blockListener = listener;
            return this;
        }

        public Builder setJavaTagDispatcher(TagDispatcher dispatcher) {
            javaTagDispatcher = dispatcher;
            return this;
        }

        public Builder setNativeTagDispatcher(TagDispatcher dispatcher) {
            nativeTagDispatcher = dispatcher;
            return this;
        }

        public Builder setAnrTagDispatcher(TagDispatcher dispatcher) {
            anrTagDispatcher = dispatcher;
            return this;
        }

        public Builder setBlockThreshold(long thresholdMs) {
            blockThreshold = thresholdMs;
            return this;
        }

        public CollectConfig build() {
            return new CollectConfig(this);
        }
    }
}
