package renvator.util

import android.util.Log
import avlog.Logger

/**
 * The video player's log: every line goes to the logger the host app set, and nowhere while none
 * is set. Warnings and plain lines go out as info, exceptions as errors with their stack trace.
 */
object AvLogger {

    var logger: Logger? = null

    fun debug(tag: String?, msg: String) {
        logger?.debug(tag, msg)
    }

    fun info(tag: String?, msg: String) {
        logger?.info(tag, msg)
    }

    fun log(tag: String?, msg: String) {
        logger?.info(tag, msg)
    }

    fun warn(tag: String?, msg: String) {
        logger?.info(tag, msg)
    }

    fun error(tag: String?, msg: String) {
        logger?.error(tag, msg)
    }

    fun error(tag: String?, msg: String, e: Throwable?) {
        exception(tag, msg, e)
    }

    fun exception(tag: String?, msg: String, e: Throwable?) {
        logger?.error(tag, msg + "\n" + Log.getStackTraceString(e))
    }
}
