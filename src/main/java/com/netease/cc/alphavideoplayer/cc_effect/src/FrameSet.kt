/*
 * Builds the list of AlphaFrame entries for one frame from the "maskInfos" array of a JSON object.
 * It tags each entry with the frame's index and keeps the list sorted by ascending maskIndex.
 */
package com.netease.cc.alphavideoplayer.cc_effect.src

import app.alphamask.AlphaFrame
import org.json.JSONObject

class FrameSet (json: JSONObject) {

    var index = json.optInt("index")
    val infos = ArrayList<AlphaFrame>()

    init {
        val srcInfoArray = json.optJSONArray("maskInfos")
        // A missing array gives length 0 and an empty list. Entries that are not objects are
        // skipped.
        val length = srcInfoArray?.length()?: 0
        for (i in 0 until length) {
            val srcInfo = srcInfoArray?.optJSONObject(i)
            if (srcInfo != null) {
                infos.add(AlphaFrame(index, srcInfo))
            }
        }
        if (infos.size > 1) {//排序
            infos.sortWith(FrameInfoComparator())
        }

    }

    override fun toString(): String {
        return "FrameSet(index=$index, list=$infos)"
    }

    class FrameInfoComparator : java.util.Comparator<AlphaFrame> {
        override fun compare(o1: AlphaFrame, o2: AlphaFrame): Int {
            return o1.maskIndex.compareTo(o2.maskIndex)
        }
    }

}
