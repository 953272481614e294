package com.netease.cc.mp.sdk.support3d

/**
 * Follows one model load of the ModelViewer: the asset is created, then its resources are
 * loaded; a load that is replaced or fails is cancelled instead.
 */
interface ModelLoadCallback {
    fun onAssetCreated()

    fun onResLoaded()

    fun onCancel()
}
