package com.netease.cc.alphavideoplayer.utils

import app.alphamask.PointRect
import org.json.JSONObject

/**
 * Reads the parts of a mask-animation config that several models share.
 */
object AlphaParser {

    /**
     * The frame's place in the video, given as "frame": [x, y, width, height]. Null when the
     * array is missing or has fewer than four numbers.
     */
    @JvmStatic
    fun parseRect(json: JSONObject): PointRect? {
        val frame = json.optJSONArray("frame") ?: return null
        if (frame.length() < 4) {
            return null
        }
        return PointRect(frame.optInt(0), frame.optInt(1), frame.optInt(2), frame.optInt(3))
    }
}
