/*
 * Shows a taillamp image after the "[taillamp] " keyword. The image URL comes from a local config
 * database keyed by the message's tailampId. handleEvent stores that URL. applySpans then adds a
 * ChatSpan carrying the URL over the keyword, and isBlockingSend reports whether the URL is
 * non-empty.
 */
package app.chat.decorator;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChatSpan;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.common.model.TaillampsModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;

/**
 * 尾灯
 */
public class TaillampInterpreter extends BaseMessageInterpreter {

    /**
     * Only handleEvent assigns this, so the URL that create looks up is not kept and the lookup
     * happens again in handleEvent.
     */
    private String taillampUrl;

    private TaillampInterpreter() {

    }

    public static TaillampInterpreter create(ChannelMessageModel message) {
        if (StringUtils.isNotEmpty(getTaillampUrl(message))) {
            return new TaillampInterpreter();
        }

        return null;
    }

    /**
     * Null for a null message, a tailampId of zero or less, or an id with no database record;
     * otherwise the record's iconurl_210.
     */
    private static String getTaillampUrl(ChannelMessageModel message) {
        if (null == message) {
            return null;
        }

        if (message.tailampId <= 0) {
            return null;
        }

        TaillampsModel tailamps = ChannelConfigDBUtil.getTaillamps(message.tailampId);
        if (null == tailamps) {
            return null;
        }

        return tailamps.iconurl_210;
    }

    @Override
    public String getKeyword() {
        return "[taillamp] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        // Needs both the keyword and a stored URL. Before handleEvent has stored one, the text
        // comes back untouched.
        if (null != text && StringUtils.isNotEmpty(taillampUrl) && range.first >= 0) {
            applyColorSpan(text, range.first, range.second - 1, DensityUtil.dpIntToPx(14));
            // Covers the keyword, minus the usual one-character end adjustment, with a ChatSpan of
            // style 13 that carries the taillamp URL.
            text.addImageSpan(new ChatSpan(range.first, range.second - 1, taillampUrl, 13));
        }

        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return StringUtils.isNotEmpty(taillampUrl);
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel context) {
        // Performs a database lookup each time it is called.
        this.taillampUrl = getTaillampUrl(context);
    }
}
