/*
 * Sends the player's lifecycle events to a fixed list of plugins, which here holds only
 * MixAnimPlugin. Only notifyConfigCreate returns a status, and it stops at the first plugin that
 * returns a nonzero code. Config creation, render creation, destroy, release and completion all
 * reset the frame state before calling the plugins. A mode set with setFrameMode is passed to each
 * onFrameDrawn until the next reset puts it back to 1.
 */
package com.netease.cc.alphavideoplayer.cc_effect.manager

import com.netease.cc.alphavideoplayer.cc_effect.mix.MixAnimPlugin
import com.netease.cc.alphavideoplayer.cc_effect.src.AnimConfig
import renvator.util.AvLogger
import app.imageload2.AnimPlugin

/**
 * Desc: 用于管理混合渲染的生命周期函数
 */
class AnimPluginManager {
    companion object {
        private const val TAG = "dq-av-renvator.AnimPluginManager"
    }
    // 混合渲染插件
    internal val mixAnimPlugin = MixAnimPlugin()
    /**
     * The order of this list is the order in which every callback reaches the plugins.
     */
    private val plugins = listOf<AnimPlugin>(
        mixAnimPlugin
    )

    /**
     * 配置解析完成，生命周期函数
     */
    internal fun notifyConfigCreate(animConfig: AnimConfig):Int {
        resetState()
        AvLogger.info(TAG, "onConfigCreate")
        // The return inside forEach leaves the whole method, so plugins after a failing one never
        // get onConfigCreate.
        plugins.forEach {
            val code = it.onConfigCreate(animConfig)
            if(code != 0){
                return code
            }
        }

        return 0
    }

    /**
     * 视频尺寸变更，生命周期函数
     */
    internal fun  notifySizeChanged(width: Int, height: Int) {
        plugins.forEach {
            it.onSizeChanged(width, height)
        }
    }

    /**
     * 停止，生命周期函数
     */
    internal fun notifyDestroy() {
        resetState()
        AvLogger.debug(TAG, "onDestroy")
        plugins.forEach {
            it.onDestroy()
        }
    }

    /**
     * 资源释放，生命周期函数
     */
    internal fun notifyRelease() {
        resetState()
        AvLogger.debug(TAG, "onRelease")

        plugins.forEach {
            it.onRelease()
        }
    }

    /**
     * OpenGL创建成功，生命周期函数
     */
    internal fun notifyRenderCreate(multiTexInfoId: Int) {
        AvLogger.info(TAG, "onRenderCreate")
        // Unlike the other resetting methods, this one logs before the reset, but the state is
        // still cleared before any plugin runs.
        resetState()
        plugins.forEach {
            it.onRenderCreate(multiTexInfoId)
        }
    }

    /**
     * 收到了视频第frameIndex帧，生命周期函数
     */
    internal fun notifyFrame(frameIndex: Int) {
        // This callback leaves frameCount and frameMode unchanged.
        for (plugin in plugins) {
            plugin.onVideoFrame(frameIndex)
        }
    }

    /**
     * 收到视频一帧，生命周期函数
     */
    private var frameCount = 1
    /**
     * The mode starts at 1 and goes back to 1 on every reset.
     */
    private var frameMode: Int = 1
    internal fun notifyFrameDrawn() {
        for (plugin in plugins) {
            plugin.onFrameDrawn(frameMode)
        }
        // frameCount counts the frames drawn since the last reset, starting from 1, so after three
        // draws it is 4.
        frameCount++
    }

    /**
     * 视频完成，生命周期函数
     */
    internal fun notifyCompletion() {
        resetState()
        AvLogger.info(TAG, "onCompletion")
        plugins.forEach {
            it.onCompletion()
        }
    }

    /**
     * 重置状态
     */
    internal fun resetState() {
        frameCount = 1
        frameMode = 1
    }

    /**
     * 设置帧绘制模式
     */
    internal fun setFrameMode(frameMode: Int) {
        // The new mode lasts only until the next lifecycle call that resets the state.
        this.frameMode = frameMode
    }
}
