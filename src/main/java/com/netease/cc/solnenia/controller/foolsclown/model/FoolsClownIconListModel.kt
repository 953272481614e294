/*
 * Gson shape of the clown-icon list: each entry gives a seat uid, an icon URL read from icon_url
 * and a display duration held as a Float.
 */
package com.netease.cc.solnenia.controller.foolsclown.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class FoolsClownIconListModel(
    @SerializedName("clown_icons")
    var clownIcons: List<FoolsClownIconModel>
) : JsonModel() {
    data class FoolsClownIconModel(
        var uid: Int = 0,
        @SerializedName("icon_url")
        var clownPurl: String = "",
        @SerializedName("duration")
        var duration: Float = 0f
    ) : JsonModel()
}
