/*
 * Shows an official robot icon over the "[robot] " marker for messages with isRobot set; create
 * returns null for all other messages. handleEvent copies the flag that isBlockingSend returns.
 * applySpans leaves the text unchanged when the marker or the icon resource is missing.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;

import app.chat.message2.ChannelMessageUtils;
import app.util6.ResHelper;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

public class RobotTag extends BaseMessageInterpreter {
    private boolean enabled;

    public static RobotTag create(ChannelMessageModel message) {
        if (message.isRobot) {
            return new RobotTag();
        }
        return null;
    }

    @Override
    public String getKeyword() {
        return "[robot] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (range.first == null || range.first < 0) {
            return text;
        }
        Drawable drawable = ResHelper.getDrawable4(R.drawable.icon_message_official_robot);
        if (drawable == null) {
            return text;
        }
        // Ending at range.second - 1 leaves the last character of the matched range outside the
        // icon span.
        return ChannelMessageUtils.applyChatDrawableSpan(text, range.first, range.second - 1, drawable, highlight);
    }

    @Override
    public boolean isBlockingSend() {
        return enabled;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        enabled = message.isRobot;
    }
}
