/*
 * Runs work in coroutines that either hop from a background dispatcher to the main thread or stay
 * on one side, all sharing CoroutineUtils.exceptionHandler. Variants without a LifecycleOwner
 * start a fresh MainScope and return its Job, which is the caller's only handle for cancelling.
 * Lifecycle variants launch in the owner's lifecycleScope, return nothing and are cancelled when
 * that lifecycle is destroyed. Two-step helpers finish the background part inside withContext
 * before the main part starts.
 */
package com.netease.cc.coroutine

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @desc: 协程kotlin api
 */
// =================================================背景数据到主线程的操作 ===========================================================

inline fun <T> backgroundDataToMain(
    crossinline backgroundAction: suspend () -> T?,
    crossinline mainAction: (T?) -> Unit,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
): Job {
    // Each call builds its own MainScope, so jobs from separate calls are independent; cancel the
    // returned Job to stop this one.
    return MainScope().launch(CoroutineUtils.exceptionHandler) {
        val result = withContext(dispatcher) {
            backgroundAction()
        }
        // withContext has switched back to the main dispatcher here, so mainAction runs on the
        // main thread, receiving null if backgroundAction returned null.
        mainAction.invoke(result)
    }
}

inline fun <T> lifecycleBackgroundDataToMain(
    lifecycleOwner: LifecycleOwner,
    backgroundAction: Callable<T>,
    mainAction: Consumer<T>,
) {
    lifecycleOwner.lifecycleScope.launch(CoroutineUtils.exceptionHandler) {
        // There is no dispatcher parameter here, so call() always runs on Dispatchers.IO.
        val result = withContext(Dispatchers.IO) {
            backgroundAction.call()
        }
        // If the lifecycle is destroyed while call() runs, the blocking call is not interrupted,
        // but the coroutine is cancelled when withContext returns, so accept is never reached.
        mainAction.accept(result)
    }
}

inline fun <T> lifecycleBackgroundDataToMainOn(
    lifecycleOwner: LifecycleOwner,
    crossinline backgroundAction: suspend () -> T?,
    crossinline mainAction: (T?) -> Unit,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    lifecycleOwner.lifecycleScope.launch(CoroutineUtils.exceptionHandler) {
        val result = withContext(dispatcher) {
            backgroundAction()
        }
        mainAction.invoke(result)
    }
}

// =================================================背景任务到主线程的操作 ===========================================================
inline fun backgroundTaskOnMain(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    backgroundBlock: Runnable,
    mainBlock: Runnable,
): Job {
    return MainScope().launch(CoroutineUtils.exceptionHandler) {
        // coroutineScope keeps the steps in order: mainBlock starts only after backgroundBlock has
        // returned on dispatcher.
        coroutineScope {
            withContext(dispatcher) {
                backgroundBlock.run()
            }
            // If backgroundBlock throws, this line is skipped and the exception goes to the
            // handler instead.
            mainBlock.run()
        }
    }
}

inline fun backgroundBlockOnMain(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline backgroundBlock: suspend () -> Unit,
    crossinline mainBlock: () -> Unit,
): Job {
    return MainScope().launch(CoroutineUtils.exceptionHandler) {
        coroutineScope {
            withContext(dispatcher) {
                backgroundBlock()
            }
            mainBlock.invoke()
        }
    }
}

inline fun lifecycleBackgroundTaskOnMain(
    lifecycleOwner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    backgroundBlock: Runnable,
    mainBlock: Runnable,
) {
    lifecycleOwner.lifecycleScope.launch(CoroutineUtils.exceptionHandler) {
        coroutineScope {
            withContext(dispatcher) {
                backgroundBlock.run()
            }
            mainBlock.run()
        }
    }
}

inline fun lifecycleBackgroundBlockOnMain(
    lifecycleOwner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline backgroundBlock: suspend () -> Unit,
    crossinline mainBlock: () -> Unit,
) {
    lifecycleOwner.lifecycleScope.launch(CoroutineUtils.exceptionHandler) {
        coroutineScope {
            withContext(dispatcher) {
                backgroundBlock()
            }
            mainBlock.invoke()
        }
    }
}

// =================================================运行到背景 ===========================================================
inline fun runOnBackground(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    runnable: Runnable
): Job {
    // Adding dispatcher replaces MainScope's main dispatcher, so runnable runs on
    // Dispatchers.Default unless another dispatcher is passed, and nothing returns to the main
    // thread.
    return MainScope().launch(dispatcher + CoroutineUtils.exceptionHandler) {
        runnable.run()
    }
}

inline fun runBlockOnBackground(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    noinline block: suspend CoroutineScope.() -> Unit
): Job {
    // block is passed unchanged and receives the launched coroutine as its scope, so children it
    // launches inherit dispatcher and handler and are cancelled with the returned Job.
    return MainScope().launch(dispatcher + CoroutineUtils.exceptionHandler, block = block)
}

inline fun lifecycleRunOnBackground(
    lifecycleOwner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    runnable: Runnable
) {

    // Bound to the lifecycle: a run that has not started yet is cancelled on destroy, but a
    // Runnable already executing is not stopped.
    lifecycleOwner.lifecycleScope.launch(dispatcher + CoroutineUtils.exceptionHandler) {
        runnable.run()
    }
}

inline fun lifecycleRunBlockOnBackground(
    lifecycleOwner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    noinline block: suspend CoroutineScope.() -> Unit
) {
    lifecycleOwner.lifecycleScope.launch(dispatcher + CoroutineUtils.exceptionHandler, block = block)
}

// =================================================运行到主线程 ===========================================================

inline fun runOnMain(
    delay: Long = 0,
    runnable: Runnable
): Job {
    return MainScope().launch(CoroutineUtils.exceptionHandler) {
        // Only a positive delay suspends: with delay = 500 the runnable runs about 500 ms later
        // without blocking the main thread, while 0 or a negative value skips the wait.
        if (delay > 0) {
            delay(delay)
        }
        runnable.run()
    }
}

inline fun runActionOnMain(
    delay: Long = 0,
    crossinline action: () -> Unit
): Job {
    return MainScope().launch(CoroutineUtils.exceptionHandler) {
        if (delay > 0) {
            delay(delay)
        }
        action.invoke()
    }
}

inline fun lifecycleRunOnMain(
    lifecycleOwner: LifecycleOwner,
    delay: Long = 0,
    runnable: Runnable
) {
    // The wait is tied to the lifecycle, so if it is destroyed during the delay the runnable never
    // runs.
    lifecycleOwner.lifecycleScope.launch(CoroutineUtils.exceptionHandler) {
        if (delay > 0) {
            delay(delay)
        }
        runnable.run()
    }
}

inline fun lifecycleRunActionOnMain(
    lifecycleOwner: LifecycleOwner,
    delay: Long = 0,
    crossinline action: () -> Unit
) {
    lifecycleOwner.lifecycleScope.launch(CoroutineUtils.exceptionHandler) {
        if (delay > 0) {
            delay(delay)
        }
        action.invoke()
    }
}
