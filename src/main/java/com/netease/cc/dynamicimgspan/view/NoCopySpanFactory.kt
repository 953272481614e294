/*
 * Builds Spannables that carry the given NoCopySpan objects as zero-length spans ahead of the
 * copied text.
 */
package com.netease.cc.dynamicimgspan.view

import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

class NoCopySpanFactory(private val mNoCopySpans: List<NoCopySpan>) : Spannable.Factory() {

    override fun newSpannable(source: CharSequence): Spannable {
        // 构建一个添加NoCopySpan占位的SpannableStringBuilder
        val builder = SpannableStringBuilder()
        for (s in mNoCopySpans) {
            // The spans are set on the empty builder before the text is appended, and
            // SPAN_PRIORITY puts them ahead of non-priority spans.
            builder.setSpan(s, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE or Spanned.SPAN_PRIORITY)
        }
        builder.append(source)
        return builder
    }
}
