/*
 * Holds one animation's playback state: a loop flag, a progress value, and a nanosecond start time
 * that resetAnimationTimeline restarts.
 */
package com.netease.cc.mp.sdk.support3d

internal class AnimationInfo(
    var loop: Boolean = false
) {
    var animationProgress: Float = 0f
    var syncBackgroundEffect: Boolean = false
    val name: String = ""

    fun resetAnimationTimeline() {
        startTime = System.nanoTime()
        animationProgress = 0f
    }

    var startTime = System.nanoTime()
}
