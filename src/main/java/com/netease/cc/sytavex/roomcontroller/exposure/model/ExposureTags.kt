/*
 * Gson-mapped tag choice holding a tag name, its sub_tags list and an integer unlimited flag.
 */
package com.netease.cc.sytavex.roomcontroller.exposure.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class ExposureTags(
    var tag: String = "",
    @SerializedName("sub_tags")
    var subTags: MutableList<String> = arrayListOf(),
    var unlimited: Int = 0
) : JsonModel() {
    /**
     * True only when unlimited equals 1; any other value, such as 2, gives false.
     */
    fun isUnlimited(): Boolean = unlimited == 1
    override fun toString(): String {
        return "ExposureTags(tag='$tag', subTags=$subTags, unlimited=$unlimited)"
    }
}
