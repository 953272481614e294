/*
 * JSON model for a catalog tag, holding its optional sub-tag list, multiple flag and group.
 */
package com.netease.cc.main.play2021.match

import com.netease.cc.utils.JsonModel

class CatalogTag(val tag: String, val sub_tags: List<CatalogSubTag>?, val multiple: Int, val group: String) : JsonModel()
