/*
 * Gson-mapped exposure record pairing catalog, cid, opt_uid and uid with a list of ExposureTags
 * read from the JSON key tags.
 */
package com.netease.cc.sytavex.roomcontroller.exposure.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

/**
 * Every parameter has a default, so a key left out of the JSON keeps zero or an empty list.
 */
class ExposureModel(
    var catalog: Int = 0,
    var cid: Int = 0,
    @SerializedName("opt_uid")
    var optUid: Int = 0,
    @SerializedName("uid")
    var uid: Int = 0,
    @SerializedName("tags")
    var exposureTags: MutableList<ExposureTags> = arrayListOf()
) : JsonModel() {

    override fun toString(): String {
        return "ExposureModel(catalog=$catalog, cid=$cid, optUid=$optUid, uid=$uid, exposureTags=$exposureTags)"
    }
}
