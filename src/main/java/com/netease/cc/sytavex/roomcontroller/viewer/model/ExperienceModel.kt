/*
 * Holds a user id with its experience level as a JsonModel.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.model

import com.netease.cc.utils.JsonModel

data class ExperienceModel(
        var uid : Int,
        var expLevel : Int)
    : JsonModel()
