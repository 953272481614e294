/*
 * Gson model for one hot search keyword with its priority, defaulting to 0 and null.
 */
package com.netease.cc.main.play2021.search.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class GameAudioSearchHotWordModel(
    @SerializedName("priority")
    val priority: Int = 0,

    @SerializedName("keyword")
    val keyword: String? = null
): JsonModel()
