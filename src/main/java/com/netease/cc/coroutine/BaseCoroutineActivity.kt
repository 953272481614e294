/*
 * Launches coroutines in the activity's lifecycleScope, so they are cancelled when the lifecycle
 * is destroyed, and adds CoroutineContextProvider.context() to every launch. Two helpers run a
 * block on a chosen dispatcher and then continue in the launch context. The other two either run a
 * suspend block on a dispatcher or run an action after an optional delay.
 */
package com.netease.cc.coroutine

import androidx.lifecycle.lifecycleScope
import com.netease.cc.rx.BaseRxActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseCoroutineActivity : BaseRxActivity() {
    fun <T> backgroundDataToMain(
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        backgroundAction: () -> T,
        mainAction: (T) -> Unit
    ) {
        this.lifecycleScope.launch(CoroutineContextProvider.context()) {
            // withContext suspends until backgroundAction returns on the dispatcher, and only then
            // is its result handed to mainAction.
            val result = withContext(dispatcher) {
                backgroundAction.invoke()
            }
            mainAction.invoke(result)
        }
    }

    fun backgroundTaskOnMain(
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        backgroundBlock: () -> Unit,
        mainBlock: () -> Unit
    ) {
        this.lifecycleScope.launch(CoroutineContextProvider.context()) {
            withContext(dispatcher) {
                backgroundBlock.invoke()
            }
            mainBlock.invoke()
        }
    }

    fun runOnBackground(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // The dispatcher is on the left of the plus, so if the provider context carries its own
        // dispatcher, that one wins in the combined context.
        this.lifecycleScope.launch(dispatcher + CoroutineContextProvider.context(), block = block)
    }

    fun runOnMain(delay: Long = 0, action: () -> Unit) {
        this.lifecycleScope.launch(CoroutineContextProvider.context()) {
            // A delay of zero or less skips suspending, and the action runs as soon as the
            // coroutine starts.
            if (delay > 0) {
                delay(delay)
            }
            action()
        }
    }
}
