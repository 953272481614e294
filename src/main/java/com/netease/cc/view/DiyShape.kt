/*
 * Holds a preset shape and user-drawn strokes as float pairs, converts both into point arrays, and
 * uses Gson to produce its string form.
 */
package com.netease.cc.view

import com.google.gson.Gson
import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint
import com.netease.cc.utils.JsonModel

class DiyShape(
    val preinstall_id: String,
    val preinstall_paths: ArrayList<ArrayList<FloatArray>>,// 预置形状
    val paths: ArrayList<ArrayList<FloatArray>>// 用户手绘形状
) : JsonModel() {

    fun getAllPathArray(): Array<Array<CCDiyPoint>> {
        val allPaths = preinstall_paths + paths
        // Preset paths come first; each FloatArray is read as x then y, so one with fewer than two
        // entries throws.
        return allPaths.map { diyPoint ->
            diyPoint.map { CCDiyPoint(it[0], it[1]) }.toTypedArray()
        }.toTypedArray()

    }

    override fun toString(): String {
        return Gson().toJson(this@DiyShape)
    }
}
