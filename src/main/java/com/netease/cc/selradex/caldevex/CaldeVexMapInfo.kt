/*
 * Map id, sent back when finished, and the video length in seconds.
 */
package com.netease.cc.selradex.caldevex

import com.netease.cc.utils.JsonModel

data class CaldeVexMapInfo(val id: Int, val video_sec: Long) : JsonModel()
