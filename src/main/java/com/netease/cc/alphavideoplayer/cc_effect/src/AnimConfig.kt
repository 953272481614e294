/*
 * Holds the frame layout of a video whose color half and alpha half sit side by side, filled from
 * JSON by parseConfig. The defaults describe a 750-square video, so the combined frame is 1500
 * wide, the rgb rect begins at x 0 and the alpha rect at x 750. parseConfig replaces the type,
 * mask count and sizes, and recomputes the combined size and both rects. It returns false for an
 * unsupported type or on any exception.
 */
package com.netease.cc.alphavideoplayer.cc_effect.src

import android.text.TextUtils
import app.alphamask.KeyFrameSet
import app.alphamask.MaskSourceMap
import app.alphamask.PointRect
import renvator.util.AvLogger
import org.json.JSONObject

/**
 * anim config
 */
class AnimConfig {
    companion object{
        private const val DEFAULT_VIDEO_SIZE = 750
        private const val DEFAULT_SIZE = 750
        private const val TAG = "dq-av-renvator.AnimConfig"
    }

    enum class VideoType(private val type: Int) {
        UNKNOWN(-1),
        NORMAL(0);

        fun getType(): Int {
            return type
        }
    }

    var type: String = ""// config type: "mask", or empty
    private var fps: Int = 24

    private var maskCount: Int = 0

    /**
     * video source only video width, not include alphaMask area with
     */
    var videoWidth = DEFAULT_VIDEO_SIZE
    internal var videoHeight = DEFAULT_VIDEO_SIZE

    /**
     * Derived from videoWidth only when the object is built and inside parseConfig, so setting
     * videoWidth directly leaves these values unchanged.
     */
    var combinedWidth = videoWidth * 2
    var combinedHeight = videoHeight
    var isMix = true

    var rgbPointRect = PointRect(0, 0, videoWidth, videoHeight)
    var alphaPointRect = PointRect(videoWidth, 0, videoWidth, videoHeight)// alpha rect location of origin video

    internal var isFlipped = false

    var jsonConfig: JSONObject? = null
    var extraJson: JSONObject? = null
    internal var listener: MaskSourceMap? = null
    var firstFrame: KeyFrameSet? = null
    internal var lastFrame: KeyFrameSet? = null
    internal var isLooping = false

    internal fun parseConfig(json: JSONObject): Boolean {
        return try {
            type = json.optString("type")
            // An empty or absent type is accepted. Any other value except "mask" rejects the whole
            // config.
            if (!TextUtils.isEmpty(type) && "mask" != type) {//兼容没有type
                AvLogger.error(TAG,"not support,type=$type")
                return false
            }
            maskCount = json.optInt("maskCount")
            // optInt yields 0 for missing keys, so absent sizes become 0 here.
            videoWidth = json.optInt("videoWidth")
            videoHeight = json.optInt("videoHeight")
            combinedWidth = videoWidth * 2
            combinedHeight = videoHeight
            // With videoWidth 500 and videoHeight 400 this gives a combined frame of 1000x400 and
            // an alpha rect offset by 500. If either size is 0, the previous rects are kept.
            if (combinedWidth > 0 && videoHeight > 0) {//左右结构
                rgbPointRect = PointRect(0, 0, videoWidth, videoHeight)
                alphaPointRect = PointRect(videoWidth, 0, videoWidth, videoHeight)
            }
            // 遮罩结构
            val maskSrcArray = json.optJSONArray("maskSource") ?: return true
            // A non-empty array overrides maskCount with its length. An empty array keeps the JSON
            // value.
            if (maskSrcArray.length() > 0) {
                maskCount = maskSrcArray.length()
            }
            true
        } catch (e: Exception) {
            AvLogger.exception(TAG,"json parse fail $e", e)
            false
        }
    }

    override fun toString(): String {
        return "AnimConfig(renderWidth=$videoWidth, videoHeight=$combinedHeight, fps=$fps, isMix=$isMix, alphaPointRect=$alphaPointRect, rgbPointRect=$rgbPointRect, jsonConfig=$jsonConfig)"
    }
}
