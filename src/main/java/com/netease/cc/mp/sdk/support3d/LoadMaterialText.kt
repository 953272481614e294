/*
 * Renders a CTexture's text info to a bitmap and, on the main thread, uploads it as a mipmapped
 * sRGB texture bound as the material's baseColorMap. Handles cached by this CTexture, and by any
 * different CTexture the material held before, go to engine.E before the new one is recorded.
 */
package com.netease.cc.mp.sdk.support3d

import com.google.android.filament.MaterialInstance
import com.google.android.filament.Texture
import com.google.android.filament.android.TextureHelper
import com.netease.cc.mp.sdk.common.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ModelViewer.loadMaterialText(
    materialInstance: MaterialInstance,
    viewer: ModelViewer,
    name: String,
    tex: CTexture
){
    val bitmap = BitmapUtil.createTxtBitmap(tex.textInfo)
    withContext(Dispatchers.Main) {
        // The key removed here is the CTexture itself, once work has reached the main thread.
        viewer.asyncLoadJobs.remove(tex)
        val texture = Texture.Builder()
            .width(bitmap.width).height(bitmap.height).sampler(Texture.Sampler.SAMPLER_2D)
            .format(Texture.InternalFormat.SRGB8_A8).levels(255)
            .build(viewer.engine)
        // RecycleBitmapRunnable is the upload's completion callback on viewer.handler, so the
        // bitmap is recycled after the engine consumes it, not here.
        TextureHelper.setBitmap(viewer.engine,texture,0,bitmap,viewer.handler,
            RecycleBitmapRunnable(bitmap))
        // Fills the extra mip levels requested by the builder from level 0, which must be set
        // first.
        texture.generateMipmaps(viewer.engine)

        //gc
        tex.nativeTextureCache.forEach {
            viewer.engine.E(it)
        }
        tex.nativeTextureCache.clear()
        // The cache ends up holding only the handle of the texture just built.
        tex.nativeTextureCache.add(texture.nativeObject)
        // Before this material's map entry is replaced, each handle cached by its previous
        // CTexture, if a different one, goes to engine.E and that cache is emptied.
        if(viewer.cTextureMap.containsKey(materialInstance)){
            val lastest = viewer.cTextureMap[materialInstance]
            if(lastest != null && lastest !== tex){
                lastest.nativeTextureCache.forEach {
                    viewer.engine.E(it)
                }
                lastest.nativeTextureCache.clear()
            }
        }

        viewer.cTextureMap[materialInstance] = tex

        materialInstance.setParameter("baseColorMap", texture, viewer.sampler)
        materialInstance.setParameter("baseColorFactor", 1f, 1f, 1f, 1f)
    }
}
