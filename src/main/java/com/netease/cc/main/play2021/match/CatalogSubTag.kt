/*
 * JSON model for one sub-tag option of a catalog tag, with its selected state.
 */
package com.netease.cc.main.play2021.match

import com.netease.cc.utils.JsonModel

class CatalogSubTag(val text: String, var selected: Int, val unlimited: Int) : JsonModel()
