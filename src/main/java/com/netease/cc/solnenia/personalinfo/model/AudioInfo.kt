/*
 * Holds a voice clip URL, parsed through JsonModel.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class AudioInfo(
        val voice_url: String? // 声音的url
): JsonModel()
