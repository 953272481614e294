/*
 * Wraps one suspendable step that asks the viewer to fetch a glTF asset's external resources,
 * using the callback to map each resource name to a buffer.
 */
package com.netease.cc.mp.sdk.support3d

import com.google.android.filament.gltfio.FilamentAsset
import java.nio.Buffer

internal class LoadModelGltfAsyncLambda(
    private val asset: FilamentAsset,
    private val viewer: ModelViewer,
    private val callback: (String) -> Buffer?
) {
    /**
     * The callback is passed through to fetchResources unchanged.
     */
    suspend operator fun invoke() {
        viewer.fetchResources(asset, callback)
    }
}
