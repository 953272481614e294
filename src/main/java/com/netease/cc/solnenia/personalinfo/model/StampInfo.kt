/*
 * Holds name, end_time, svr_time and url_android, with the integer times defaulting to 0.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class StampInfo(
        val name: String?,
        val end_time: Int = 0,
        val svr_time: Int = 0,
        val url_android: String?,
) : JsonModel() {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var receivedTime = 0L
}
