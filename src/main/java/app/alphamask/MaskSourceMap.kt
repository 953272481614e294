/*
 * Parses the "maskSource" array into MaskSrc entries keyed by srcId and logs each one. An entry
 * with the type UNKNOWN is logged as a warning and left out. hasVideoSource becomes true once any
 * entry has the type VIDEO.
 */
package app.alphamask

import renvator.util.AvLogger
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc
import org.json.JSONObject

/**
 * 贴片动画图片资源
 */
class MaskSourceMap(json: JSONObject) {

    val sources: HashMap<String, MaskSrc> = HashMap()
    var hasVideoSource = false

    init {
        val jsonArray = json.optJSONArray("maskSource")
        val len = jsonArray?.length() ?: 0
        for (i in 0 until len) {
            val frameObj = jsonArray?.optJSONObject(i)
            if (frameObj != null) {
                // Each MaskSrc receives its position in the JSON array, counting skipped entries
                // too.
                val mask: MaskSrc = MaskSrc(i, frameObj)
                AvLogger.info("dq-av", "parse src=$mask")
                if (mask.srcType == MaskSrc.SrcType.VIDEO) {
                    hasVideoSource = true
                }
                if (mask.srcType != MaskSrc.SrcType.UNKNOWN) {
                    // A repeated srcId replaces the earlier entry, so only the last entry with
                    // that id is kept.
                    sources[mask.srcId] = mask
                } else {
                    AvLogger.warn("dq-av", "不认识的srcType丢弃")
                }
            }
        }
    }
}
