/*
 * Gson model of one user entry within HallModel.topHeads.
 */
package com.netease.cc.main.accompany.hallsbar.hall

import com.netease.cc.utils.JsonModel

class TopHead(
    var gender: Int = 0,
    var head: String = "",
    var nickname: String = "",
    var uid: Int = 0,
    var ccid: Int = 0,
) : JsonModel()
