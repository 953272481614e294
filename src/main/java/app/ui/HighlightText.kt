/*
 * Turns text whose highlights are marked with span tags of class highlight into a styled Spanned,
 * by rewriting those tags to font tags with the given color and then parsing the result as HTML.
 */
package app.ui

import android.os.Build
import android.text.Html
import android.text.Spanned

/*
 * 用于处理文字的高亮显示
 */

/**
 * 特殊文字处理
 * @param str
 * @param highlightColorStr
 */
fun highlightHtml(str: String, highlightColorStr: String = ""): Spanned {
    val highlightFrom: String = "<span class=\"highlight\">"
    var highlightTo = str
    if (highlightTo.contains(highlightFrom)) {
        highlightTo = highlightTo.replace(highlightFrom, "<font color=\"" + highlightColorStr + "\">")
    }
    val highlightTo_: String = "</span>"
    if (highlightTo.contains(highlightTo_)) {
        highlightTo = highlightTo.replace(highlightTo_, "</font>")
    }
    val display: Spanned
    // API 24 and up use the overload that takes flags, while older releases only offer the
    // single-argument fromHtml.
    display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(highlightTo, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(highlightTo)
    }
    return display
}
