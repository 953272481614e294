/*
 * Turns each captured pixel array into a bitmap on an IO coroutine, then on the main thread
 * uploads it as a mipmapped sRGB texture and stores it on the CaptureFrameTexture. The texture it
 * replaces is destroyed unless textureMap still maps the name to it. Captures are dropped while
 * captureFrameTextureMap is empty or pixels is null. Jobs are tracked per name in asyncLoadJobs,
 * so a newer capture cancels a pending one.
 */
package com.netease.cc.mp.sdk.support3d

import android.graphics.Bitmap
import com.google.android.filament.Texture
import com.google.android.filament.android.TextureHelper
import com.netease.cc.common.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModelViewerCaptureCallback(
        val captureFrameTexture: CaptureFrameTexture,
        val viewer: ModelViewer
) :CaptureFrameTexture.CaptureCallback {
        override fun onCapture(name: String,width: Int,height: Int,pixels: IntArray?) {
            if(viewer.captureFrameTextureMap.isEmpty()){
                return
            }
            pixels?.let {
                // The job is keyed by name, and a newer capture cancels the earlier job and
                // replaces the entry.
                viewer.asyncLoadJobs[name]?.cancel()
                viewer.asyncLoadJobs[name] = CoroutineScope(Dispatchers.IO).launch {
                    // Kept so the main-thread step can tell whether a later capture has replaced
                    // this job in asyncLoadJobs.
                    val ownJob = coroutineContext[Job]
                    // The pixel array must hold at least width times height entries, or
                    // createBitmap throws.
                    val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                    bitmap?.run {
                        // If a newer capture cancels this job before the block runs, withContext
                        // throws CancellationException and no upload happens.
                        withContext(Dispatchers.Main) {
                            // A later capture's job stored under the same name is left in place.
                            if(viewer.asyncLoadJobs[name] == ownJob){
                                viewer.asyncLoadJobs.remove(name)
                            }
                            // No texture is created, and captureFrameTexture keeps its previous
                            // texture.
                            if(!viewer.engine.isValid){
                                Logger.log("ModelViewer","engine is not valid")
                                return@withContext
                            }
                            val texture = Texture.Builder()
                                .width(bitmap.width).height(bitmap.height).sampler(Texture.Sampler.SAMPLER_2D)
                                .format(Texture.InternalFormat.SRGB8_A8).levels(255)
                                .build(viewer.engine)
                            TextureHelper.setBitmap(viewer.engine,texture,0,bitmap,viewer.handler,
                                RecycleBitmapRunnable(bitmap))
                            texture.generateMipmaps(viewer.engine)

                            // release the previous capture texture unless the texture map still holds it
                            captureFrameTexture.texture?.let {
                                // If name is absent from textureMap, the old texture is
                                // destroyed here as well.
                                if(viewer.textureMap[name] != it){
                                    viewer.engine.destroyTexture(it)
                                }

                            }

                            // The new texture becomes current even when the old one was kept for
                            // textureMap.
                            captureFrameTexture.texture = texture
                        }
                    }
                }
            }

        }
    }
