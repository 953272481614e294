/*
 * Pairs a uid with a mutable isNeedShow flag and writes both to JSON, or null without Gson.
 */
package com.netease.cc.bindphone.model

import com.netease.cc.utils.JsonModel

data class ThirdPartyBindPhoneModel(
    val uid: Int,
    var isNeedShow: Boolean
) : JsonModel() {

    fun toJsonString(): String? {
        return createGsonWithSelfDefinedAdapters()?.toJson(this)
    }
}
