/*
 * Puts a blue-V icon over the "[v] " marker for messages whose isBlueV() is true; create returns
 * null for all other messages. handleEvent or setEnabled sets the flag that isBlockingSend
 * returns, and applySpans places the icon from the drawable resource.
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

public class BlueVTag extends BaseMessageInterpreter {
    private boolean enabled;

    private BlueVTag() {
    }

    public static BlueVTag create(ChannelMessageModel message) {
        if (message.isBlueV()) {
            return new BlueVTag();
        }
        return null;
    }

    @Override
    public String getKeyword() {
        return "[v] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        // If the marker is missing, or the icon resource fails to load below, the text is returned
        // unchanged.
        if (range.first == null || range.second == null || range.first < 0) {
            return text;
        }
        Drawable drawable = ResHelper.getDrawable4(R.drawable.icon_blue_v);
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
        enabled = message.isBlueV();
    }

    public BlueVTag setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
