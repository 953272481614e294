package com.netease.cc.common.log;

/**
 * Short-named log calls of the gift panel; they go to Logger under the caller's tag.
 */
public final class GiftLogUtil {

    private GiftLogUtil() {
    }

    public static void d(String tag, String msg, Object... args) {
        Logger.debug(tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        Logger.info(tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Logger.error(tag, msg, args);
    }
}
