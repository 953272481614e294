/*
 * Model for one catalog tab, with a local flag for the active tab.
 */
package com.netease.cc.main.zenrator.model

import com.netease.cc.utils.JsonModel

/**
 * @Description: 标签分类TAB
 */
class TagCatalog(
        var gamename: String = "",
        var gametype: String = "",
        var catalog: String = ""
) : JsonModel() {
    /**
     * Set by DemandTagViewModel in loadTagIndex and selectCatalog.
     */
    var isSelected: Boolean = false
}
