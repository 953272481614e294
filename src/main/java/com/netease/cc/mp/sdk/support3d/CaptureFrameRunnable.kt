/*
 * Copies a raw pixel buffer into an ARGB_8888 bitmap sized to the viewer's current viewport, then
 * delivers that bitmap to the callback on the main thread.
 */
package com.netease.cc.mp.sdk.support3d

import android.graphics.Bitmap
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CaptureFrameRunnable(
    private val viewer: ModelViewer,
    private val buffer: ByteBuffer,
    private val callback: (Bitmap) -> Unit
) : Runnable {

    override fun run() {
        // Any earlier capture job still on the viewer is cancelled first, so only the newest
        // request can reach its callback.
        viewer.captureFrameJob?.cancel()
        viewer.captureFrameJob = CoroutineScope(Dispatchers.Default).launch {
            val width = viewer.view.viewport.width
            val height = viewer.view.viewport.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            if (bitmap != null) {
                bitmap.copyPixelsFromBuffer(buffer)
                withContext(Dispatchers.Main) {
                    callback.invoke(bitmap)
                }
            }
        }
    }
}
