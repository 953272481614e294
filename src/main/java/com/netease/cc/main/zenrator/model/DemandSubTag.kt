/*
 * A tag and sub-tag pair with a multiple flag and a selection state.
 */
package com.netease.cc.main.zenrator.model

import com.netease.cc.utils.JsonModel

class DemandSubTag() : JsonModel() {
    var multiple: Int = 0
    var tag: String = "";//标签
    var subTag: String = ""; // 子标签
    var selected: Boolean = false;

    /**
     * Equality compares only tag and subTag, so selected and multiple are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return other is DemandSubTag && other.tag == tag && other.subTag == subTag
    }
}
