/*
 * Holds one mutable mobile string, empty by default, as a JsonModel subclass.
 */
package com.netease.cc.activity.user

import com.netease.cc.utils.JsonModel

class BackgroundInfo(
        var mobile: String = "") : JsonModel()
