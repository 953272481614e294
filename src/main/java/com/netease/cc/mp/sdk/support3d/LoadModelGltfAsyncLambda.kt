package com.netease.cc.mp.sdk.support3d

import com.google.android.filament.gltfio.FilamentAsset

internal class LoadModelGltfAsyncLambda(
    private val asset: FilamentAsset,
    private val viewer: ModelViewer,
    private val callback: ((Any) -> Unit)?
) {
    /**
     * The callback may be null; it is passed through to fetchResources unchanged.
     */
    suspend operator fun invoke() {
        viewer.fetchResources(asset, callback)
    }
}
