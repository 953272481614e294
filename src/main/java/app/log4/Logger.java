package app.log4;

/**
 * A logger bound to one channel: each message goes to the app logger with the channel as its tag,
 * formatted with the given arguments.
 */
public class Logger {
    private final String channel;

    public Logger(String channel) {
        this.channel = channel;
    }

    public void i(String msg, Object... args) {
        com.netease.cc.common.log.Logger.i(channel, msg, args);
    }

    public void debug(String msg, Object... args) {
        com.netease.cc.common.log.Logger.debug(channel, msg, args);
    }

    public void info(String msg, Object... args) {
        com.netease.cc.common.log.Logger.info(channel, msg, args);
    }

    public void error(String msg, Object... args) {
        com.netease.cc.common.log.Logger.error(channel, msg, args);
    }
}
