/*
 * Gson shape of per-seat clown info: a clowns list, where each entry has a uid, a rescue count, an
 * image URL and an Int duration, plus the server time read from svr_time.
 */
package com.netease.cc.solnenia.controller.foolsclown.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class FoolsClownInfosModel(
    var clowns: List<FoolsClownInfoModel>,
    @SerializedName("svr_time")
    var svrTime: Long = 0
) : JsonModel() {
    data class FoolsClownInfoModel(
        var uid: Int = 0,
        @SerializedName("rescue_num")
        var rescueNum: Int = 0,
        @SerializedName("clown_purl")
        var clownPurl: String = "",
        var duration: Int = 0
    ) : JsonModel()
}
