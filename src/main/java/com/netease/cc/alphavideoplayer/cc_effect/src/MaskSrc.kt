/*
 * Describes one mask source read from JSON: its size, source string and kind, which is image,
 * text, video or unknown. Text sources also get a color, a style and colored spans. The init block
 * fills these text fields only for type "text" with a non-empty source, then calls parseText.
 * parseText splits <font> markup into TextStyle spans and replaces text with the plain joined
 * text.
 */
package com.netease.cc.alphavideoplayer.cc_effect.src

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import app.alphamask.TextStyle
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc.SrcType.IMG
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc.SrcType.TXT
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc.SrcType.UNKNOWN
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc.SrcType.VIDEO
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc.Style.BOLD
import com.netease.cc.alphavideoplayer.cc_effect.src.MaskSrc.Style.DEFAULT
import renvator.util.AvLogger
import org.json.JSONObject
import java.util.Locale

class MaskSrc(index: Int, json: JSONObject) {
    var srcId = index.toString()

    var width = json.optInt("width")

    var height = json.optInt("height")

    var source: String = json.optString("source")

    /**
     * Type matching is exact, so any unmatched or missing type becomes UNKNOWN.
     */
    var srcType: SrcType = when (json.optString("type")) {
        IMG.type -> IMG
        TXT.type -> TXT
        VIDEO.type -> VIDEO
        else -> UNKNOWN
    }

    /**
     * The raw type plus the index, lowercased in init. For example, "IMG" with index 2 becomes
     * "img2".
     */
    var srcTag = json.optString("type") + srcId

    var bitmap: Bitmap? = null
    var layer: Int = 0

    var text: String = ""
    var color = 0
    var style = Style.DEFAULT
    var textSpans = mutableListOf<TextStyle>()

    init {
        srcTag = srcTag.lowercase(Locale.getDefault())
        if (isTxt() && !TextUtils.isEmpty(source)) {
            text = source
            // Both a missing and an empty color fall back to black. A value without '#' gets one,
            // so "ff0000" becomes "#ff0000". An unparsable value throws from the constructor,
            // because nothing here catches it.
            var colorStr = json.optString("color", "#000000")
            if (colorStr.isEmpty()) {//default is black
                colorStr = "#000000"
            }
            if (!colorStr.startsWith("#")) {
                colorStr = "#$colorStr"
            }
            color = Color.parseColor(colorStr)
            // Only the exact string "bold" selects BOLD.
            style = when(json.optString("style", "")){
                BOLD.style -> BOLD
                else -> DEFAULT
            }
            parseText()
        }
    }

    fun isImg(): Boolean {
        return srcType == IMG
    }

    fun isTxt(): Boolean {
        return srcType == TXT
    }

    fun isVideo(): Boolean {
        return srcType == VIDEO
    }

    /**
     * 1. no color style, directly use default color.
     * 2. use color one, <font color="#ff0000">text</font>more text
     *
     */
    fun parseText() {
        textSpans.clear()
        var sourceMid = text
        val defaultColor = color
        AvLogger.debug("dq-av","parse source=$sourceMid,colorDefault=$defaultColor")
        try {
            var parsedFont = false
            // Example: 'ab<font color="#ff0000">cd</font>ef' yields the spans "ab" in the default
            // color, "cd" in red and "ef" in the default color, and text becomes "abcdef". Each
            // pass consumes one tag.
            var pair = sourceMid.lowercase(Locale.getDefault()).contains("<font")
            while (pair){
                //文案前段
                var textBefore = sourceMid.substring(0, sourceMid.indexOf("<font"))
                textSpans.add(TextStyle(textBefore, defaultColor))

                // These are first occurrences in the remaining string, so the color must be the
                // first '#' and the tag's '>' the first '>'.
                val colorIdBegin = sourceMid.indexOf("#")
                val colorIdEnd = sourceMid.indexOf(">")
                val fontEnd = sourceMid.indexOf("</font>")
                val textParsed = sourceMid.substring(colorIdEnd + 1, fontEnd)
                // color value between '#' and '>'
                val textColorValue = sourceMid.substring(colorIdBegin, colorIdEnd).trimEnd('"')
                val textColor = Color.parseColor(textColorValue)
                AvLogger.debug("dq-av","parse textColorValue=$textColorValue,textColor$textColor")
                textSpans.add(TextStyle(textParsed, textColor))
                // 7 is the length of "</font>". Skipping it leaves only the text after this tag.
                sourceMid = sourceMid.substring(fontEnd + 7)//后段文案可能还包含其他颜色 只解析一次无法覆盖
                pair = sourceMid.lowercase(Locale.getDefault()).contains("<font")
                parsedFont = true
            }
            // Without any font tag no spans exist, so the method returns at the empty check below
            // and text stays as the source.
            if (parsedFont) {
                // text after the last font tag
                if (!sourceMid.lowercase(Locale.getDefault()).contains("<font")){
                    textSpans.add(TextStyle(sourceMid, defaultColor))
                }
            }
        } catch (e: Exception) {
            AvLogger.error("dq-av","parse sourceText error ="+e)
            // On any parse error all spans are dropped, so text keeps the raw markup.
            textSpans.clear()
        }
        if (textSpans.isEmpty()){
            return
        }
        val stringBuilder = StringBuilder()
        textSpans.forEach {
            AvLogger.debug("dq-av","parse textStyle ="+it)
            stringBuilder.append(it.text)
        }
        text = stringBuilder.toString()
    }

    override fun toString(): String {
        return "Src(srcId='$srcId', srcType=$srcType, srcTag='$srcTag', bitmap=$bitmap, txt='$text')"
    }

    /**
     * These strings are compared against the JSON "type" field.
     */
    enum class SrcType(val type: String) {
        UNKNOWN("unknown"),
        IMG("img"),
        TXT("text"),
        VIDEO("video")
    }

    internal enum class FitType(val type: String) {
        CENTER_FULL("centerFull")
    }

    enum class Style(val style: String) {
        DEFAULT("default"),
        BOLD("bold")
    }
}
