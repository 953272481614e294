/*
 * Parses the "keyFrames" array into FrameSet objects keyed by each one's own index. A missing
 * array leaves the set empty, non-object entries are skipped, and a repeated index keeps the later
 * entry.
 */
package app.alphamask

import android.util.SparseArray
import com.netease.cc.alphavideoplayer.cc_effect.src.FrameSet
import org.json.JSONObject

class KeyFrameSet(json: JSONObject) {
    val framesByIndex = SparseArray<FrameSet>()

    init {
        val jsonArray = json.optJSONArray("keyFrames")
        val len = jsonArray?.length() ?: 0
        for (i in 0 until len) {
            val frameObj = jsonArray?.optJSONObject(i)
            if (frameObj != null) {
                val keyFrame = FrameSet(frameObj)
                framesByIndex.put(keyFrame.index, keyFrame)
            }
        }
    }
}
