/*
 * One price option for a player, filled by Gson; parseToIxtaRiaAnchorSkillInfo reads only the
 * first entry.
 */
package com.netease.cc.main.accompany.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class Price (
    var price: Int = 0,
    @SerializedName("price_unit")
    var priceUnit: String = "",
    @SerializedName("price_type")
    var priceType: String = ""
) : JsonModel()
