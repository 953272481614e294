/*
 * Draws the official badge over the "[official] " keyword in messages flagged as official.
 * isBlockingSend reports a flag that handleEvent copies from the message and setEnabled can also
 * set directly.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChannelMessageUtils;
import app.util6.ResHelper;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;

public class OfficialIconInterpreter extends BaseMessageInterpreter {

    /**
     * Stays false until handleEvent or setEnabled runs; create does not set it.
     */
    private boolean enabled;

    private OfficialIconInterpreter() {

    }

    /**
     * The message must be non-null because isOfficial is called on it directly; the registry
     * checks for null before calling.
     */
    public static OfficialIconInterpreter create(ChannelMessageModel message) {
        if (message.isOfficial()) {
            return new OfficialIconInterpreter();
        }

        return null;
    }

    @Override
    public String getKeyword() {
        return "[official] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        // A negative start means the keyword is absent, and the text comes back unchanged; it is
        // also unchanged when the badge drawable cannot be loaded.
        if (range.first >= 0) {
            Drawable holder = ResHelper.getDrawable4(R.drawable.icon_chat_official);
            if (holder == null) {
                return text;
            }

            // The end passed is one less than range.second, the same adjustment every keyword
            // interpreter here makes before applying its span.
            text = ChannelMessageUtils.applyChatDrawableSpan(text, range.first, range.second - 1, holder, highlight);
        }

        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return enabled;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel context) {
        enabled = context.isOfficial();
    }

    public OfficialIconInterpreter setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
