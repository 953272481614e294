/*
 * Describes one room member as a JsonModel; every field has a default, so the no-argument
 * constructor works and nullable strings start empty.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.model

import com.netease.cc.utils.JsonModel

data class NormalPersonModel(
        /** 头像*/
        var purl: String? = "",
        /** 性别*/
        var gender: Int = 2,
        /** 厅的角色*/
        var role: Int = 0,
        /** 昵称*/
        var nickname: String? = "",
        /** 人员uid*/
        var uid: Int = 0,
        /** 厅的等级*/
        var grade: String? = "",
        /** 个人在厅的体验等级*/
        var expLevel: Int = 0) : JsonModel()
