/*
 * Adds one piece of text to a chat line and may colour it, reusing instances from a pool. obtain
 * takes one from the pool or makes a new one. The setters fill it, and appendKeyword writes the
 * text and records its range in the line. applySpans then colours that range and returns the
 * instance to the pool. applySpans must therefore be the last call on an instance, since
 * afterwards it may be handed out again.
 */
package app.chat.decorator;

import app.chat.message2.SpanUtils2;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.StringUtils;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

/**
 * A piece of plain text in a chat line, optionally coloured. Its place in the line is taken where
 * its text is appended, so equal pieces earlier in the line keep their own colour.
 */
public class PlainTextBuilder extends BaseMessageInterpreter {

    /**
     * At most this many instances wait in the pool for reuse.
     */
    private static final int POOL_SIZE = 20;
    private static final ObjectPool<PlainTextBuilder> POOL =
            new ObjectPool<>(PlainTextBuilder.class.getSimpleName(), POOL_SIZE);

    private String text = "";
    private String color;
    private int start = -1;
    private int end = -1;

    private PlainTextBuilder() {
        // Each new instance registers the same pool with ChatPoolManager.
        ChatPoolManager.getInstance().addPool(POOL);
    }

    public static PlainTextBuilder obtain() {
        PlainTextBuilder builder = POOL.acquire();
        if (builder == null) {
            builder = new PlainTextBuilder();
        } else {
            // A pooled instance still holds its last text, colour and range, so it is reset before
            // reuse. A new one already starts with the defaults.
            builder.clearHolder();
        }
        return builder;
    }

    public PlainTextBuilder setText(String text) {
        // Null becomes "", so appendKeyword and the length below never see null.
        this.text = text == null ? "" : text;
        return this;
    }

    /**
     * A blank colour leaves the text in the line's default colour.
     */
    public PlainTextBuilder setColor(String color) {
        this.color = color;
        return this;
    }

    public PlainTextBuilder setTextColor(String color) {
        return setColor(color);
    }

    @Override
    public String getKeyword() {
        return text;
    }

    @Override
    public StringBuilder appendKeyword(StringBuilder builder) {
        // The range is the builder's length before the append. Example: length 10 and text "abc"
        // give start 10 and end 13.
        start = builder.length();
        end = start + text.length();
        return builder.append(text);
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        // An empty text gives end == start and gets no span. The end <= length check skips a range
        // that does not fit the spannable.
        if (spannable != null && StringUtils.isNotBlank(color) && start >= 0 && end > start
                && end <= spannable.length()) {
            String name = color.trim();
            // A colour without "#" gets one, so " ff0000 " becomes "#ff0000" after trimming.
            spannable = SpanUtils2.setChatColorSpanByName(spannable, start, end, name.startsWith("#") ? name : "#" + name);
        }
        // The release happens even when no span was applied, so every applySpans returns the
        // instance to the pool.
        POOL.release(this);
        return spannable;
    }

    @Override
    public boolean isBlockingSend() {
        return true;
    }

    @Override
    public void clearHolder() {
        // -1 marks "not appended yet", which the start >= 0 check in applySpans relies on.
        super.clearHolder();
        text = "";
        color = null;
        start = -1;
        end = -1;
    }
}
