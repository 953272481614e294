/*
 * Applies an already decoded bitmap to one material texture through the viewer. It first drops the
 * texture's pending async-job entry, then reports true to the optional callback.
 */
package com.netease.cc.mp.sdk.support3d

import android.graphics.Bitmap
import com.google.android.filament.MaterialInstance

internal class SetMaterialImageSingleLambda(
    private val viewer: ModelViewer,
    private val tex: CTexture,
    private val materialInstance: MaterialInstance,
    private val bitmap: Bitmap,
    private val callback: ((Boolean) -> Unit)?
) {

    suspend operator fun invoke() {
        if (viewer.asyncLoadJobs.containsKey(tex)) {
            viewer.asyncLoadJobs.remove(tex)
        }
        viewer.setMaterialTextureSingle(materialInstance, tex, bitmap)
        callback?.invoke(true)
    }
}
