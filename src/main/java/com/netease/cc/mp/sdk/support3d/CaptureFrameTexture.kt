/*
 * Throttles frame captures. A call is ignored while one is still pending, or less than minInterval
 * milliseconds after the last one started. Subclasses do the work in capture and must invoke the
 * callback, which reports the result and clears the busy flag on the main thread.
 */
package com.netease.cc.mp.sdk.support3d

import com.google.android.filament.Texture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class CaptureFrameTexture(private val minInterval: Long = 400) {
    var texture: Texture? = null
    private var processing: Boolean = false
    private var ts: Long = 0
    private var job: Job? = null

    fun captureFrame(callback: CaptureCallback) {
        if (processing) {
            return
        }
        // With minInterval 400 and a capture at t=1000, a call at 1300 is ignored and one at 1450
        // may proceed.
        if (System.currentTimeMillis() - ts < minInterval) {
            return
        }
        ts = System.currentTimeMillis()

        capture(object :CaptureCallback{
            override fun onCapture(name: String, width: Int, height: Int, pixels: IntArray?) {
                callback.onCapture(name, width, height, pixels)
                job?.cancel()
                // The reset is posted to the main dispatcher rather than run inline, so even a
                // callback fired synchronously inside capture clears the flag only after it is set
                // to true below.
                job = CoroutineScope(Dispatchers.Main).launch {
                    processing = false
                }
            }
        })

        processing = true
    }

    abstract fun capture(callback: CaptureCallback)

    interface CaptureCallback {
        fun onCapture(name: String, width: Int, height: Int, pixels: IntArray?)
    }

    fun release() {
        // Cancels any reset that is still pending.
        job?.cancel()
        job = null
    }
}
