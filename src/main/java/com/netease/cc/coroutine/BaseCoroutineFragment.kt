/*
 * Helpers that start coroutines in the fragment's lifecycleScope, each launched with
 * CoroutineContextProvider.context() added. Three run a block on a chosen dispatcher, and two then
 * continue in the launching context, one passing the block's result along. Cancelling the scope
 * when the lifecycle is destroyed drops any pending step.
 */
package com.netease.cc.coroutine

import androidx.lifecycle.lifecycleScope
import com.netease.cc.rx.BaseRxFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseCoroutineFragment : BaseRxFragment() {

    // 在dispatcher上取得数据，再在lifecycleScope中交给mainAction
    fun <T> backgroundDataToMain(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        backgroundAction: () -> T,
        mainAction: (data: T) -> Unit
    ) {
        lifecycleScope.launch(CoroutineContextProvider.context()) {
            // withContext suspends until the block returns; if the scope is cancelled meanwhile,
            // it throws on return, so mainAction is skipped.
            val data = withContext(dispatcher) {
                backgroundAction.invoke()
            }

            mainAction.invoke(data)
        }
    }

    /**
     * 后台任务+主线程中的任务
     *
     * 1. backgroundBlock在线程调度器为dispatcher线程执行
     * 2. mainBlock在线程调度器为MAIN线程执行
     * 3. 与lifecycleScope绑定
     */
    fun backgroundTaskOnMain(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        backgroundBlock: () -> Unit,
        mainBlock: () -> Unit
    ) {
        lifecycleScope.launch(CoroutineContextProvider.context()) {
            withContext(dispatcher) {
                backgroundBlock.invoke()
            }
            mainBlock.invoke()
        }
    }

    /**
     * 在协程中执行的异步任务
     *
     * 1. block在线程调度器为dispatcher线程执行
     * 2. 与lifecycleScope绑定
     */
    fun runOnBackground(dispatcher: CoroutineDispatcher = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit) {
        // When contexts are added, right-hand elements replace left-hand ones with the same key.
        lifecycleScope.launch(dispatcher + CoroutineContextProvider.context(), block = block)
    }

    // 在协程中执行的主线程任务
    fun runOnMain(delay: Long = 0L, action: () -> Unit) {
        lifecycleScope.launch(CoroutineContextProvider.context()) {
            // A zero or negative delay runs action without calling delay.
            if (delay > 0L) {
                kotlinx.coroutines.delay(delay)
            }

            action.invoke()
        }
    }
}
