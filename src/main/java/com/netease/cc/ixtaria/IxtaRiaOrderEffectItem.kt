/*
 * Holds one effect area, parsed by field name: min and max bounds kept as strings, a name, and
 * mobile mp4 and pc webp asset strings.
 */
package com.netease.cc.ixtaria

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class IxtaRiaOrderEffectItem(

    @SerializedName("max")
    val max: String? = "0",

    @SerializedName("min")
    val min: String? = "0",

    @SerializedName("mobile_mp4")
    val mobileMp4: String? = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("pc_webp")
    val pcWebp: String? = "",

    ): JsonModel()
