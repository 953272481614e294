/*
 * Page row for the halls bar: Gson fills total and hallList, while the overridden pageGameType
 * keeps its own Gson-skipped value and copies every write into each hall in hallList.
 */
package com.netease.cc.main.accompany.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.main.accompany.hallsbar.hall.HallModel

class AccompanyHallsBarItem(
    @SerializedName("total")
    var total: Int = 0,

    @SerializedName("halls")
    var hallList: MutableList<HallModel> = mutableListOf(),
) : AccompanyPageItem() {

    @Transient
    private var barPageGameType: Int = 0
    init {
        // Starts at -2, the same default the base class uses.
        barPageGameType = -2
        viewType = VIEW_TYPE_HALLS_BAR
    }

    override var pageGameType: Int
        get() = barPageGameType
        set(value) {
            barPageGameType = value
            hallList.forEach { it.pageGameType = value }
        }
}
