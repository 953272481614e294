/*
 * Colours a whole chat message by the colour name held in the inherited text field, using pooled
 * instances capped at 15. create hands out an instance, preset to a fixed colour string, only when
 * the message content contains a match of ROOM_LINK_PATTERN. decorateText checks the content
 * against the pattern again, and applySpans skips the whole-message colour when it matches.
 * applySpans then releases the instance to the pool.
 */
package app.chat.decorator;

import app.chat.message2.SpanUtils2;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.util.CCRegex;

/**
 * 消息文字颜色装饰器。
 */
public class HighlightDecorator extends KeywordHighlightTag {
    private static final int MAX_POOL_SIZE = 15;
    private static final ObjectPool<HighlightDecorator> POOL =
            new ObjectPool<>(HighlightDecorator.class.getSimpleName(), MAX_POOL_SIZE);

    private HighlightDecorator() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    public static BaseMessageInterpreter create(ChannelMessageModel message) {
        if (matches(message.msgContent)) {
            return HighlightDecorator.obtain().setText("#FFb857");
        }
        return null;
    }

    private static boolean matches(String content) {
        return CCRegex.ROOM_LINK_PATTERN.matcher(content).find();
    }

    /**
     * 获取一个 HighlightDecorator 实例
     */
    public static HighlightDecorator obtain() {
        HighlightDecorator highlightDecorator = POOL.acquire();
        // null check
        if (null == highlightDecorator) {
            // 缓存已用完，申请一份新的
            highlightDecorator = new HighlightDecorator();
        } else {
            highlightDecorator.clearHolder();
        }
        return highlightDecorator;
    }

    @Override
    public String decorateText(String content) {
        // The match result is kept for the next applySpans call; clearHolder resets it to false on
        // a reused instance.
        this.highlighted = matches(content);
        return super.decorateText(content);
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        // 内容匹配时不设置整段颜色
        if (!highlighted && StringUtils.isNotEmpty(text)) {
            // The colour covers index 0 to the full length, and spannable is replaced by whatever
            // setChatColorSpanByName returns.
            spannable = SpanUtils2.setChatColorSpanByName(spannable, 0, spannable.length(), text);
        }
        // 释放 HighlightDecorator 实例
        POOL.release(HighlightDecorator.this);
        return spannable;
    }

    @Override
    public void clearHolder() {
        super.clearHolder();
        text = "";
        highlighted = false;
    }

    private boolean highlighted;

    @Override
    public HighlightDecorator setText(String text) {
        this.text = text;
        return this;
    }
}
