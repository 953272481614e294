package com.netease.cc.gift.diy

import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint
import com.netease.cc.utils.JsonModel

/**
 * One preset pattern of the DIY panel: its id, title, icon, the point count it costs and its
 * normalized strokes. Each point is a FloatArray read as x at index 0 and y at index 1.
 */
class GiftDiyPresetShape : JsonModel() {
    var preinstall_id: String? = null
    var title: String = ""
    var icon: String? = null
    var pointNum: Int = 0
    var preinstall_paths: ArrayList<ArrayList<FloatArray>> = ArrayList()

    /**
     * The strokes as point arrays, in the order given, for DiyGiftHelper.preSetNormalizedLines.
     */
    val presetPathArray: Array<Array<CCDiyPoint>>
        get() = preinstall_paths.map { path ->
            path.map { CCDiyPoint(it[0], it[1]) }.toTypedArray()
        }.toTypedArray()
}
