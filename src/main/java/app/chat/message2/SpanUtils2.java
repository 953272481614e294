/*
 * Static helpers that put a ForegroundColorSpan over a range of a SpannableString and return the
 * same object. The color is given either as an int or as a name parsed by StringUtils.parseColor.
 * The UrlImageSpannable variants go through the same path and cast the result back.
 */
package app.chat.message2;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.ui.common.StringUtils;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

public class SpanUtils2 {
    public static final String SPACE = " ";
    public static final int LINE_BREAK_CODE = 10;

    public static SpannableString setColorSpan(SpannableString content, int start, int end, int color) {
        // A null content is returned as is, so callers can chain without checking.
        if (content == null){
            return content;
        }
        // Exclusive flags keep text inserted at either edge outside the colored range; start and
        // end must lie within the text, or setSpan throws.
        content.setSpan(new ForegroundColorSpan(color),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    public static SpannableString setColorSpanByName(SpannableString content, int start, int end, String name) {
        return setColorSpan(content, start, end, StringUtils.parseColor(name));
    }

    public static UrlImageSpannable setChatColorSpan(UrlImageSpannable content, int start, int end, int color) {
        // The cast holds because setColorSpan returns its own argument, null included.
        return (UrlImageSpannable) setColorSpan(content, start, end, color);
    }

    public static UrlImageSpannable setChatColorSpanByName(UrlImageSpannable content, int start, int end, String name) {
        return setChatColorSpan(content, start, end, StringUtils.parseColor(name));
    }
}
