package com.netease.cc.mp.sdk.support3d

/**
 * Told by the ModelViewer when a model animation has played to its end.
 */
interface ModelAnimationCallback {
    fun onFinish(name: String)
}
