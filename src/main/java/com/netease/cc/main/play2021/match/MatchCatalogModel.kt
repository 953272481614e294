/*
 * JSON model for one match catalog, with title, icon, selection, hall flag and optional tags.
 */
package com.netease.cc.main.play2021.match

import com.netease.cc.utils.JsonModel

class MatchCatalogModel(val catalog: Int, val title: String, val icon: String,
                        var selected: Int, var match_hall: Int,
                        val tags: List<CatalogTag>?) : JsonModel()
