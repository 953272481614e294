/*
 * Gives String log extensions that use the receiver as the tag. The logInfo forms call
 * Logger.error, the logWarn forms call Logger.info, and logTrace, logErrorWithThrowable and
 * logFatalFormat call Logger.warn. The debug and logError forms call the methods of the same name.
 */
package app.log4

import com.netease.cc.common.log.Logger

fun String.logDebug(msg: String?) {
    Logger.debug(this, msg)
}

fun String.logDebugFormat(msg: String?, vararg args: Any?) {
    Logger.debug(this, msg, *args)
}

fun String.logInfo(msg: String?) {
    Logger.error(this, msg)
}

fun String.logInfoFormat(msg: String?, vararg args: Any?) {
    Logger.error(this, msg, *args)
}

fun String.logWarn(msg: String?) {
    Logger.info(this, msg)
}

fun String.logWarnFormat(msg: String?, vararg args: Any?) {
    Logger.info(this, msg, *args)
}

/**
 * Delegates to logWarn, so the message reaches Logger.info.
 */
fun String.logWarnDefault(msg: String?) {
    logWarn(msg)
}

fun String.logError(msg: String?) {
    Logger.error(this, msg)
}

fun String.logErrorFormat(msg: String?, vararg args: Any?) {
    Logger.error(this, msg, *args)
}

fun String.logTrace(msg: String?) {
    Logger.warn(this, msg)
}

fun String.logErrorWithThrowable(msg: String?, throwable: Throwable?, vararg args: Any?) {
    // The throwable is passed ahead of the format args.
    Logger.warn(this, msg, throwable, *args)
}

fun String.logFatalFormat(msg: String?, vararg args: Any?) {
    Logger.warn(this, msg, *args)
}
