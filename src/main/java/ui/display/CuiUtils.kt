/*
 * UI helpers that read debugEnabled and displayMetrics: a main-thread check, dp-to-pixel
 * conversion, and an error reporter that throws in debug and logs otherwise.
 */
package ui.display

import android.os.Looper
import android.util.Log
import android.util.TypedValue

const val TAG = "CUI_UTILS"

fun assertMainThread(
    message: String = "当前线程不是主线程，请在主线程上调用"
) {
    val mainLooper = Looper.getMainLooper()
    if (mainLooper.thread != Thread.currentThread()) {
        reportThrowable(IllegalArgumentException(message))
    }
}

/**
 * toInt truncates: 0.3 dp at density 2.625 is 0.7875, giving 0 px.
 */
fun dpToPx(dp: Float): Int = TypedValue
    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
    .toInt()

fun reportThrowable(
    throwable: Throwable
) {
    if (debugEnabled) {
        throw throwable
    } else {
        Log.w(TAG, "遇到错误 ${throwable.message} ")
        throwable.printStackTrace()
    }
}
