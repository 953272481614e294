/*
 * Turns a list of image resources into Filament textures one frame at a time, then hands the list
 * to a callback on the main thread. Each frame is decoded by the viewer, wrapped in an SRGB8_A8
 * texture, uploaded with TextureHelper and mipmapped. The upload's completion lambda advances the
 * index and clears isLoading, which lets the loop start the next frame.
 */
package com.netease.cc.mp.sdk.support3d

import com.google.android.filament.Texture
import com.google.android.filament.android.TextureHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadSeqTexture(
    viewer: ModelViewer,
    resList: Array<String>,
    resType: CTexture.ResType,
    compressed: Boolean,
    callback: (ArrayList<Texture>) -> Unit
) {
    val texList = ArrayList<Texture>()
    val needExit = AtomicBoolean(false)
    val isLoading = AtomicBoolean(false)
    var index = 0
    // Frames are uploaded one at a time; the loop polls until the upload callback clears isLoading.
    while (isActive) {
        if (isLoading.get()) {
            delay(1)
        } else {
            // The loop ends once every entry has been handled, whether it was uploaded or skipped.
            if (index >= resList.size || !isActive) {
                needExit.set(true)
            } else {
                isLoading.set(true)
                viewer.readBitmap(resList[index], resType, compressed)?.run {
                    withContext(Dispatchers.Main) {
                        val texture =
                            Texture.Builder().width(width).height(height).sampler(Texture.Sampler.SAMPLER_2D)
                                .format(Texture.InternalFormat.SRGB8_A8).levels(0xff).build(viewer.engine)
                        TextureHelper.setBitmap(
                            viewer.engine, texture, 0, this@run, viewer.handler
                        ) {
                            // The bitmap is recycled only after the upload completes, because the
                            // upload reads it asynchronously.
                            if (!isRecycled) {
                                recycle()
                            }
                            texList.add(texture)
                            index++
                            isLoading.set(false)
                        }
                        texture.generateMipmaps(viewer.engine)
                    }
                } ?: run {
                    // A frame that cannot be decoded is skipped so the remaining frames still load.
                    index++
                    isLoading.set(false)
                }
            }
        }
        if (needExit.get()) {
            break
        }
    }
    // On cancellation this throws CancellationException, so the callback fires only after a full
    // pass. Skipped frames leave no texture: three resources with one undecodable give a
    // two-element list.
    withContext(Dispatchers.Main) {
        if (viewer.asyncLoadJobs.containsKey(callback)) {
            viewer.asyncLoadJobs.remove(callback)
        }
        callback.invoke(texList)
    }
}
