/*
 * Reads a MaskSrc's id, type, source, tag and bitmap into its own fields once, at construction.
 * filePath takes source and fileName takes srcTag.
 */
package app.alphamask

import android.graphics.Bitmap
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc

/**
 * 贴片动画 mask元素集合
 */
class MaskInfo(maskSrc: MaskSrc) {


    var srcId: String = ""
    var srcType = MaskSrc.SrcType.UNKNOWN
    var filePath: String = "" //图片本地url 或者URL即 file://** or https://**
    var fileName = ""
    var bitmap: Bitmap? = null

    init {
        srcId = maskSrc.srcId
        srcType = maskSrc.srcType
        filePath = maskSrc.source
        fileName = maskSrc.srcTag
        bitmap = maskSrc.bitmap
    }

}
