/*
 * Base for event message controllers that turn an HTML event text into styled, clickable text in
 * the bound TextView. loadHtmlText parses the HTML, replaces each image span with a
 * TextDrawableSpan and each non-empty link with a clickable AtNickSpan, then sets the text. It can
 * also shrink the view to the text width. Subclasses supply the background height.
 */
package com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.URLImageGetter;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.eventmsg.EventMsgTextBinder;
import app.log4.Logger2;
import scheme.SchemeData;
import app.chat.message2.AtNickSpan;
import app.chat.message2.ChatTouchListener;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import span2.TextDrawableSpan;

/**
 * 扩展的滚动大事件的基类
 */
public abstract class BaseEventMsgController extends EventMsgTextBinder {

    public BaseEventMsgController(TextView textView, View layoutEventMsg) {
        super(textView, layoutEventMsg);
    }

    @Override
    public void loadHtmlText(String content, boolean isAdjustWidth) {
        URLImageGetter imageGetter = new URLImageGetter(textView, getDefaultColor());
        Spanned html = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        // 替换图片
        if (html instanceof SpannableStringBuilder) {
            ImageSpan[] imgs = html.getSpans(0, html.length(), ImageSpan.class);
            for (ImageSpan span : imgs) {
                int start = html.getSpanStart(span);
                int end = html.getSpanEnd(span);
                Drawable drawable = span.getDrawable();
                // The new span covers the same range as the old ImageSpan. The old span is removed
                // afterwards, so only one span draws the image.
                TextDrawableSpan drawableSpan = new TextDrawableSpan(drawable);
                ((SpannableStringBuilder) html).setSpan(drawableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((SpannableStringBuilder) html).removeSpan(span);
            }
            // 替换点击事件
            URLSpan[] spans = html.getSpans(0, html.length(), URLSpan.class);
            for (URLSpan span : spans) {
                String url = span.getURL();
                // A link with an empty URL keeps its original URLSpan.
                if (StringUtils.isNotEmpty(url)) {
                    int start = html.getSpanStart(span);
                    int end = html.getSpanEnd(span);
                    ((SpannableStringBuilder) html).setSpan(new AtNickSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // A click does nothing unless the URL is a CC scheme that SchemeData
                            // recognises; only then is it opened from the top activity.
                            if (!CcSchemeHelper.isCcScheme(url)) {
                                return;
                            }
                            if (SchemeData.findSchemeData(url) == null) {
                                return;
                            }
                            CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), url);
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((SpannableStringBuilder) html).removeSpan(span);
                }
            }
        }

        textView.setText(html);
        textView.setOnTouchListener(ChatTouchListener.getInstance());
        if (isAdjustWidth) {
            fitWidthToContent();
        }
    }

    public int getDefaultColor() {
        return URLImageGetter.DEFAULT_SIZE;
    }

    public void applyColor(String color) {
        int intColor = 0;
        try {
            // If parsing throws, the error is logged and the text colour stays as it was.
            intColor = StringUtils.parseColor(color);
            this.textView.setTextColor(intColor);
        } catch (Exception e) {
            Logger2.error("TAG_EVENT_MSG", "display event msg, 'eventMsg.mConfig.color' is error! " + color, true);
        }
    }

    /**
     * EventMsgTextView宽度自适应文字内容
     */
    public void fitWidthToContent() {
        // A spec of size 0 in UNSPECIFIED mode puts no limit on the measurement, so the measured
        // width is the full content width. The view must already have layout params.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams p = textView.getLayoutParams();
        textView.measure(spec, spec);
        p.width = textView.getMeasuredWidth();
        textView.setLayoutParams(p);
    }

    /**
     * Pixel height of the event background; ProtectorEventMsgController uses it as the bitmap
     * height.
     */
    public abstract int getBackgroundHeight();
}
