package com.netease.cc.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * The context that the base activities and fragments launch their coroutines in: the shared
 * handler that logs uncaught exceptions instead of crashing.
 */
object CoroutineContextProvider {

    @JvmStatic
    fun context(): CoroutineContext = CoroutineUtils.exceptionHandler
}
