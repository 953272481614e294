/*
 * Shares one CoroutineExceptionHandler that logs any uncaught coroutine exception as a warning,
 * with the coroutine's name, instead of letting it propagate further. The handler is built once in
 * a static field. It can be reached through that field, through the static getter, or through the
 * Companion instance, whose getter delegates to the static one.
 */
package com.netease.cc.coroutine;

import com.netease.cc.common.log.Logger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CoroutineName;

public final class CoroutineUtils {
    /**
     * Registered under CoroutineExceptionHandler.Key, so adding it to a coroutine context makes it
     * the handler that the context lookup finds.
     */
    @NotNull
    public static final CoroutineExceptionHandler exceptionHandler =
            new LoggingExceptionHandler(CoroutineExceptionHandler.Key);

    // 只打印异常的CoroutineExceptionHandler
    private static final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

        /**
         * The key decides which context slot this element fills; callers here always pass
         * CoroutineExceptionHandler.Key.
         */
        public LoggingExceptionHandler(CoroutineContext.Key key) {
            super(key);
        }

        /**
         * String.valueOf prints "null" when the context holds no CoroutineName, so logging
         * never throws here.
         */
        @Override public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
            Logger.warn(TAG, "coroutineException: " + String.valueOf(context.get(CoroutineName.Key)) + " " + exception);
        }
    }

    public static final class Companion {

        private Companion() {

        }

        /**
         * The marker argument is ignored; it exists only so the static Companion field can build
         * an instance with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * coroutine上下文添加的打印exception的CoroutineExceptionHandler
         */
        @NotNull
        public final CoroutineExceptionHandler getExceptionHandler() {
            return CoroutineUtils.getExceptionHandler();
        }
    }

    public static final CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }


    @NotNull
    public static final String TAG = "CoroutineUtils";

    /**
     * Created with a null marker; the instance holds no state.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
}
