/*
 * Exposes fixed channel settings through static helpers that hand off to one shared ChannelInfo
 * instance: the name is a constant string and isEnabled always returns true.
 */
package app.channel;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class AppChannel {

    @NotNull
    public static final ChannelInfo channelInfo = new ChannelInfo();

    @JvmStatic
    @NotNull
    public static String getChannelName() {
        return channelInfo.getChannelName();
    }

    @JvmStatic
    public static boolean isEnabled() {
        return channelInfo.isEnabled();
    }

    public static final class ChannelInfo {
        /**
         * The constructor is private, so channelInfo is the only instance.
         */
        private ChannelInfo() {
        }

        @JvmStatic
        @NotNull
        public final String getChannelName() {
            return "yuyin_android";
        }

        @JvmStatic
        public final boolean isEnabled() {
            return true;
        }
    }
}
