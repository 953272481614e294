/*
 * Default interpreter that leaves text, spans and events unchanged and contributes an empty
 * keyword, so subclasses override only the steps they need. A bound ChatSpanBuilder supplies
 * message context through getContextData until clearHolder drops it. The range helpers find a
 * keyword inside the rendered spannable so applyColorSpan can colour that range.
 */
package chat.message.interpreter;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.MessageFormat;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.common.utils.SpanUtils;

import app.ui.common.StringUtils;

import app.chat.message2.ChatSpanBuilder;
import channel.message.ChannelMessageModel;

@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class BaseMessageInterpreter implements MessageInterpreter {

    private String tag;

    // 消息是否高亮
    public boolean highlight;

    private ChatSpanBuilder holder;

    @Override
    public String decorateText(String text) {
        return text;
    }

    @Override
    public String getKeyword() {
        return "";
    }

    @Override
    public StringBuilder appendKeyword(StringBuilder builder) {
        return builder.append(getKeyword());
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable input) {
        return input;
    }

    @Override
    public boolean isBlockingSend() {
        return false;
    }

    public MessageFormat getContextData() {
        // Returns null when no holder is bound or after clearHolder.
        return holder != null ? holder.getResult() : null;
    }

    @Override
    public void bindHolder(ChatSpanBuilder holder) {
        this.holder = holder;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {

    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public void clearHolder() {
        this.holder = null;
    }

    public Pair<Integer, Integer> findSpanRange(String toFind, UrlImageSpannable text) {
        if (text != null && StringUtils.isNotEmpty(toFind)) {
            // Only the first occurrence is used; for example, keyword "[vip] " in "[vip] Tom"
            // gives start 0 and end 6.
            int start = text.toString().indexOf(toFind);
            return new Pair<>(start, start + toFind.length());
        }

        // Null text or an empty search string yields (-1, -1).
        return new Pair<>(-1, -1);
    }

    public Pair<Integer, Integer> findKeywordRange(UrlImageSpannable text) {
        // Uses the subclass's keyword, so with the default empty keyword this always returns (-1,
        // -1).
        return findSpanRange(getKeyword(), text);
    }

    public void applyColorSpan(UrlImageSpannable text, int start, int end, int color) {
        SpanUtils.ColorSpan styleSpan = new SpanUtils.ColorSpan(color);
        // INCLUSIVE_EXCLUSIVE makes text inserted at start take the colour, while text inserted at
        // end does not.
        text.setSpan(styleSpan,start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public BaseMessageInterpreter withHighlight(boolean isHighlight) {
        this.highlight = isHighlight;
        // Returns this so the flag can be set in a chained call.
        return this;
    }
}
