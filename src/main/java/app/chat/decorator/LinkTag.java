/*
 * Styles a message's follow text. handleEvent takes the label from followText, an id string from
 * messageId and the clickable flag from enabled. getKeyword returns the label so that
 * findKeywordRange can locate it, and applySpans attaches a click span and a fixed colour over the
 * range it finds.
 */
package app.chat.decorator;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.FollowUserSpan;
import com.netease.cc.activity.channel.common.chat.RoomIdSpan;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.roomdata.ChannelDataController;

import app.chat.message2.SpanUtils2;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

public class LinkTag extends BaseMessageInterpreter {
    private String colorText;
    private boolean clickable;
    private String label;

    public static LinkTag create(ChannelMessageModel message) {
        if (StringUtils.isNotEmpty(message.followText)) {
            return new LinkTag();
        }
        return null;
    }

    @Override
    public String getKeyword() {
        // Null until handleEvent runs, because no setter assigns it.
        return label;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (range.first >= 0) {
            if (StringUtils.isNotEmpty(colorText)) {
                Object span;
                // In special mode a RoomIdSpan is used; otherwise a FollowUserSpan gets colorText
                // parsed as an int.
                if (ChannelDataController.getInstance().isSpecialMode()) {
                    span = new RoomIdSpan(clickable);
                } else {
                    span = new FollowUserSpan(StringUtils.toInt(colorText), clickable);
                }
                // The span covers the full range up to range.second, because the keyword is the
                // label text itself rather than a marker.
                text.setSpan(span, range.first, range.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The literal is never empty, so whenever the label is found, this colour is applied.
            if (StringUtils.isNotEmpty("#FFB857")) {
                text = SpanUtils2.setChatColorSpanByName(text, range.first, range.second, "#FFB857");
            }
        }
        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return StringUtils.isNotEmpty(label);
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        colorText = message.messageId;
        label = message.followText;
        clickable = message.enabled;
    }
}
