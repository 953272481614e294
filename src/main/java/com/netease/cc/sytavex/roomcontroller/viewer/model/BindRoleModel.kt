/*
 * Holds a user id with its rank text as a JsonModel.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.model

import com.netease.cc.utils.JsonModel

data class BindRoleModel(
        var uid : Int,
        var roleRank : String)
    : JsonModel()
