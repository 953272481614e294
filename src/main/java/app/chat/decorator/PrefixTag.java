/*
 * Colours a message prefix. Tags come from a pool built with size 15. decorateText records the
 * content as the prefix, and getKeyword returns the prefix followed by a space. applySpans colours
 * the first occurrence of the prefix with textColor, releases the tag to the pool, and then hands
 * the text to the base class.
 */
package app.chat.decorator;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

import app.chat.message2.SpanUtils2;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.StringUtils;
import chat.message.interpreter.BaseMessageInterpreter;

/**
 * 消息前缀头
 */
public class PrefixTag extends BaseMessageInterpreter {

    private static final int POOL_SIZE = 15;
    private static final ObjectPool<PrefixTag> POOL = new ObjectPool<>(PrefixTag.class.getSimpleName(), POOL_SIZE);
    private String prefix;
    private String textColor;

    private PrefixTag() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    public static PrefixTag obtain() {
        return obtainFromPool();
    }

    public static PrefixTag obtainFromPool() {
        PrefixTag tag = POOL.acquire();
        if (tag == null) {
            tag = new PrefixTag();
        } else {
            tag.clearHolder();
        }
        return tag;
    }

    @Override
    public String decorateText(String content) {
        prefix = content;
        return super.decorateText(content);
    }

    @Override
    public String getKeyword() {
        return StringUtils.format("%s%s", prefix, " ");
    }

    /**
     * A blank colour leaves the content in the line's default colour.
     */
    public PrefixTag setTextColor(String color) {
        this.textColor = color;
        return this;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        // Requires non-null text, a colour that is not blank and a prefix that is not empty.
        if (text != null && StringUtils.isNotBlank(textColor) && StringUtils.isNotEmpty(prefix)) {
            // The position is found with a plain indexOf on the string, not with findKeywordRange,
            // so the first match anywhere in the line is coloured.
            int start = text.toString().indexOf(prefix);
            if (start >= 0) {
                String name = textColor.trim();
                text = SpanUtils2.setChatColorSpanByName(text, start, start + prefix.length(),
                        name.startsWith("#") ? name : "#" + name);
            }
        }
        // The tag is released before super.applySpans is called; none of its fields are read after
        // this point.
        POOL.release(this);
        return super.applySpans(text);
    }

    @Override
    public void clearHolder() {
        super.clearHolder();
        // A reused tag colours nothing until setTextColor is called again, because textColor is
        // null and prefix is empty.
        prefix = "";
        textColor = null;
    }

    @Override
    public boolean isBlockingSend() {
        return true;
    }


}
