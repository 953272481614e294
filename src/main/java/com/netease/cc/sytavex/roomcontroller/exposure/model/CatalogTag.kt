/*
 * Gson-mapped catalog tag with a name, a sub_tags list and integer flags for multiple and
 * has_unlimited.
 */
package com.netease.cc.sytavex.roomcontroller.exposure.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class CatalogTag(
    var tag: String = "",
    var multiple: Int = 0,
    @SerializedName("has_unlimited")
    var hasUnlimited: Int = 0,
    @SerializedName("sub_tags")
    var subTags: MutableList<String> = arrayListOf()
) : JsonModel() {
    /**
     * Only exactly 1 reads as true; 0, 2 or -1 all read as false, and isMultiple follows the same
     * rule.
     */
    fun hasUnlimited(): Boolean = hasUnlimited == 1
    fun isMultiple(): Boolean = multiple == 1

    override fun toString(): String {
        return "CatalogTag(tag='$tag', multiple=$multiple, hasUnlimited=$hasUnlimited, subTags=$subTags)"
    }
}
