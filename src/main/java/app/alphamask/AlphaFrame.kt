/*
 * Turns one frame object from the mask-animation JSON into a frame index, a rect parsed by
 * AlphaParser, a mask index and an optional transform array. All parsing runs in init. enabled
 * starts false and nothing here changes it.
 */
package app.alphamask

import com.netease.cc.alphavideoplayer.utils.AlphaParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * 通用mp4解码回调对象
 */
class AlphaFrame(index: Int, json: JSONObject) {

    var frameIndex = 0
    var rect: PointRect? = null
    var maskIndex: Int = 0
    var transform: FloatArray? = null
    var enabled: Boolean = false //是否使用了


    init {
        frameIndex = index
        rect = AlphaParser.parseRect(json)
        transform = parseTransform(json)
        // optInt returns 0 when maskIndex is absent, so a missing key reads as mask 0.
        maskIndex = json.optInt("maskIndex")
    }

    /**
     * Returns null when "transform" is missing or empty. Otherwise it copies the elements in order
     * into a 16-float array; integer elements are converted, and every other element must be a
     * Double or the cast throws.
     */
    private fun parseTransform(frames: JSONObject): FloatArray? {
        val transform: JSONArray? = frames.optJSONArray("transform")
        if (transform == null || transform.length() == 0) {
            return null
        }
        // A transform with fewer than 16 entries leaves the remaining slots at 0f; for example, 12
        // entries fill slots 0 to 11 and leave 12 to 15 at zero.
        val initTransform = FloatArray(16)
        this.transform = initTransform
        val length = transform.length()
        for (i in 0 until length) {
            val obj = transform.opt(i)
            if (obj is Int) {
                initTransform[i] = obj.toFloat()
                continue
            }
            initTransform[i] = (obj as Double).toFloat()
        }
        return initTransform
    }

        override fun toString(): String {
            return "Frame(frameIndex='$frameIndex', maskIndex='$maskIndex', rect=$rect)"
        }

}
