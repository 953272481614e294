/*
 * Holds two nullable URLs, android_url and mobile_png_url; both must be passed explicitly.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class PendantInfo(
        val android_url: String?,
        val mobile_png_url: String?
) : JsonModel()
