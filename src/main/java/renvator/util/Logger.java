/*
 * Logging contract with info, debug and error methods, each taking a tag and a message. The nested
 * LoggerDefaults forwards a call to one of them, choosing between the caller's tag and a fixed
 * default tag by a bit mask.
 */
package renvator.util;

import org.jetbrains.annotations.NotNull;

public interface Logger {

    void i(@NotNull String tag, @NotNull String msg);

    void d(@NotNull String tag, @NotNull String msg);

    void e(@NotNull String tag, @NotNull String msg);

    // Java default 参数调用辅助桥接
    // bit 0 of mask set: the tag argument is replaced by the default tag
    final class LoggerDefaults {

        /**
         * A non-null marker throws before anything is logged. mask 1 or 3 logs under the fixed tag
         * and ignores tag; mask 0 or 2 uses the given tag; msg passes through unchanged.
         */
        public static void dispatchInfo(Logger receiver, String tag, String msg, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: i");
            }
            receiver.i((mask & 1) != 0 ? "dq-av" : tag, msg);
        }

        public static void dispatchDebug(Logger receiver, String tag, String msg, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: d");
            }
            receiver.d((mask & 1) != 0 ? "dq-av" : tag, msg);
        }

        public static void dispatchError(Logger receiver, String tag, String msg, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: e");
            }
            receiver.e((mask & 1) != 0 ? "dq-av" : tag, msg);
        }
    }
}
