/*
 * Channel row filled by JsonModel parsing. itemViewType chooses the row layout and is also used
 * for diffing, where rows match by type and cid.
 */
package com.netease.cc.sytavex.roomcontroller.createroom

import com.netease.cc.utils.JsonModel
import app.recycler2.DiffItem

class TARoomChannelData : JsonModel(), DiffItem {

    var app_id = 0
    var cid = 0
    var ch_name = ""
    var has_pass = 0
    var has_sub = 0
    var hot_score = 0
    var mode = 0
    var number = 0
    var pnum = 0
    var seat_num = 0
    var seats = 0
    var itemViewType = 0

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is TARoomChannelData && newItem.itemType == itemType && newItem.cid == this.cid
    }

    /**
     * Contents compare only cid, so rows with the same cid count as equal even when name or pnum
     * changed.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is TARoomChannelData && newItem.cid == this.cid
    }

    override fun getItemType(): Int {
        return itemViewType
    }
}
