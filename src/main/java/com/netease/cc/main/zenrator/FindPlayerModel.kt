/*
 * Holds one row of the find-player list. The activity fills title for title rows, friendItem for
 * friend rows and demandInfo for demand rows, and viewType picks the row's layout.
 */
package com.netease.cc.main.zenrator

import com.netease.cc.main.zenrator.model.DemandInfo
import com.netease.cc.main.follow.FollowRecommend
import com.netease.cc.utils.JsonModel

class FindPlayerModel(val viewType: Int) : JsonModel() {
    companion object {
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_LORDANOR = 2
        const val VIEW_TYPE_FRIEND = 3
        const val VIEW_TYPE_DEMAND = 4
    }

    var title = ""

    var friendItem: FollowRecommend? = null

    var demandInfo: DemandInfo? = null
}
