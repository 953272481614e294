/*
 * Renders an HTML string into a TextView after rewriting the parsed spans, so that images use
 * TextDrawableSpan and links inside a colored range keep that color through ForegroundUrlSpan.
 */
package app.chat2;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.netease.cc.activity.channel.game.banner.view.ForegroundUrlSpan;
import com.netease.cc.util.URLImageGetter;

import span2.TextDrawableSpan;

import app.chat.message2.ChatTouchListener;

public class RichTextHelper {

    public static void setRichText(TextView tv, String matchHtmlStr) {
        URLImageGetter parser = new URLImageGetter(tv, URLImageGetter.DEFAULT_SIZE);
        Spanned span = Html.fromHtml(matchHtmlStr, parser, null);
        // The rewriting needs a mutable result; any other Spanned is shown as parsed, with its
        // original ImageSpan and URLSpan objects.
        if (span instanceof SpannableStringBuilder) {
            ImageSpan[] imgSpans = span.getSpans(0, span.length(), ImageSpan.class);
            for (ImageSpan imgSpn : imgSpans) {
                int start = span.getSpanStart(imgSpn);
                int end = span.getSpanEnd(imgSpn);
                Drawable drawable = imgSpn.getDrawable();
                // Each replacement keeps the image's drawable and the exact range of the span it
                // replaces.
                TextDrawableSpan imgSpan2 = new TextDrawableSpan(drawable);
                ((SpannableStringBuilder) span).setSpan(imgSpan2, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((SpannableStringBuilder) span).removeSpan(imgSpn);
            }
            URLSpan[] urlSpans = span.getSpans(0, span.length(), URLSpan.class);
            // The color spans are collected once, before any link is replaced, and are only read
            // afterwards.
            ForegroundColorSpan[] fSpans = span.getSpans(0, span.length(), ForegroundColorSpan.class);

            for (URLSpan url : urlSpans) {
                String strUrl = url.getURL();
                int start = span.getSpanStart(url);
                int end = span.getSpanEnd(url);
                for (ForegroundColorSpan fSpan : fSpans) {
                    int forStart = span.getSpanStart(fSpan);
                    int forEnd = span.getSpanEnd(fSpan);
                    // A color span counts only if it covers the whole link. For example, when a
                    // font tag wraps an anchor around the text ab, both spans run from 0 to 2, so
                    // the link becomes a ForegroundUrlSpan with that color. A link with no
                    // covering color span keeps its plain URLSpan.
                    if (forStart <= start && forEnd >= end) {
                        int color = fSpan.getForegroundColor();
                        ((SpannableStringBuilder) span).setSpan(new ForegroundUrlSpan(strUrl, color),
                                start, end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((SpannableStringBuilder) span).removeSpan(url);
                    }
                }
            }
        }
        tv.setText(span);
        tv.setOnTouchListener(ChatTouchListener.getInstance());
    }
}
