/*
 * Reads a bitmap for the texture on the caller's context, then applies it to the material on the
 * main thread and reports the texture through the callback.
 */
package com.netease.cc.mp.sdk.support3d

import com.google.android.filament.MaterialInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ModelViewer.loadMaterialImage(
    path: String,
    viewer: ModelViewer,
    texture: CTexture,
    materialInstance: MaterialInstance,
    callback: (CTexture?) -> Unit
) {
    val bitmap = viewer.readBitmap(path, texture.resType)
    // When no bitmap is read, the main-thread step is skipped and the callback gets null on the
    // caller's dispatcher.
    bitmap?.run {
        withContext(Dispatchers.Main) {
            viewer.applyMaterialImage(bitmap, viewer, texture, materialInstance)
            callback(texture)
        }
    } ?: callback(null)
}
