/*
 * Holds one game entry in the select-game list: its type key, name and icon.
 */
package com.netease.cc.userinfo.user.model

import com.netease.cc.utils.JsonModel

class GameListItem : JsonModel() {
    var gameType: String = ""
    var gameName: String = ""
    var icon: String = ""
}
