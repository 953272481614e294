/*
 * Holds one tag with its sub-tag names, multiple defaulting to 1.
 */
package com.netease.cc.main.zenrator.model

import com.netease.cc.utils.JsonModel

class PublishDemandTag() : JsonModel() {
    var tag: String = "";//标签
    var sub_tags: ArrayList<String> = arrayListOf() //子标签
    var multiple: Int = 1
}
