package com.netease.cc.gift.diy

import com.netease.cc.utils.JsonModel

/**
 * The preset patterns offered by the DIY panel, in display order.
 */
class GiftDiyPresetModel : JsonModel() {
    val preinstall_shapes: ArrayList<GiftDiyPresetShape> = ArrayList()
}
