/*
 * Holds a phone-binding status read from the JSON keys is_bind_mobile and mobile, and can write
 * itself back to JSON.
 */
package com.netease.cc.bindphone.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class BindPhoneModel(
    @SerializedName("is_bind_mobile")
    val isBind: Boolean,
    @SerializedName("mobile")
    val mobile: String
) : JsonModel() {

    /**
     * Returns null when the inherited Gson factory yields none.
     */
    fun toJsonString(): String? {
        return createGsonWithSelfDefinedAdapters()?.toJson(this)
    }
}
