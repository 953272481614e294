package com.netease.cc.coroutine;

import com.netease.cc.common.log.Logger;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

import vf0.w_2;

import zc0.h;

/**
 * Holds one shared CoroutineExceptionHandler that only logs, so an uncaught coroutine exception
 * ends as a warning line in the log.
 */
public final class CoroutineUtils {
    @NotNull
    private static final CoroutineExceptionHandler exceptionHandler =
            new LoggingExceptionHandler(CoroutineExceptionHandler.Key);

    // 只打印异常的CoroutineExceptionHandler
    private static final class LoggingExceptionHandler extends pc0.a_2 implements CoroutineExceptionHandler {

        public LoggingExceptionHandler(CoroutineContext.Key key) {
            super(key);
        }

        /**
         * String.valueOf prints "null" when the context holds no element under w_2.c, so logging
         * never throws here.
         */
        @Override public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
            Logger.warn(TAG, "coroutineException: " + String.valueOf(context.get(w_2.c)) + " " + exception);
        }
    }

    public static final class Companion {

        private Companion() {

        }

        /**
         * The argument is ignored; the only instance is created with null.
         */
        public Companion(h marker) {
            this();
        }

        /**
         * coroutine上下文添加的打印exception的CoroutineExceptionHandler
         */
        @NotNull
        public final CoroutineExceptionHandler getExceptionHandler() {
            // Always the same static instance.
            return CoroutineUtils.getExceptionHandler();
        }
    }

    public static final CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }


    @NotNull
    public static final String TAG = "CoroutineUtils";

    @NotNull
    public static final Companion Companion = new Companion(null);
}
