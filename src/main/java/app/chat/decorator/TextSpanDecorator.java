/*
 * Makes a keyword inside a chat message clickable through an AtNickSpan and optionally colours it
 * by the colour name stored in suffix. The keyword is the text field after limitLength with 10.
 * setTexts sets it, or handleEvent fills it from the sender's nickname while it is still empty.
 * Link, bold, underline and content settings are all carried into the span. Instances come from a
 * pool capped at 10 through obtain or acquire, and applySpans releases the instance back to it, so
 * it must not be used after that call.
 */
package app.chat.decorator;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.AtNickSpan;
import app.chat.message2.SpanUtils2;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

public class TextSpanDecorator extends BaseMessageInterpreter {
    private static final int MAX_POOL_SIZE = 10;
    private static final ObjectPool<TextSpanDecorator> POOL =
            new ObjectPool<>(TextSpanDecorator.class.getSimpleName(), MAX_POOL_SIZE);

    private TextSpanDecorator() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    private String text;
    private String nickname;
    private String linkTitle;
    private String linkUrl;
    private boolean bold = false;
    private boolean underlined = false;
    private int senderCcid;
    private int kind;
    private String suffix;
    private String content;

    /**
     * 获取一个 TextSpanDecorator 实例
     */
    public static TextSpanDecorator obtain() {
        return TextSpanDecorator.acquire();
    }

    private String truncate(String text) {
        // StringUtils.limitLength with a limit of 10 is applied both to the text given to setTexts
        // and to the nickname taken in handleEvent.
        return StringUtils.limitLength(text, 10);
    }

    /**
     * 获取一个 TextSpanDecorator 实例
     */
    public static TextSpanDecorator acquire() {
        TextSpanDecorator textSpanDecorator = POOL.acquire();
        // null check
        if (null == textSpanDecorator) {
            // 缓存已用完，申请一份新的
            textSpanDecorator = new TextSpanDecorator();
        } else {
            textSpanDecorator.clearHolder();
        }
        return textSpanDecorator;
    }

    @Override
    public String decorateText(String content) {
        // This and setTexts write the same content field, so whichever of the two runs later
        // decides what AtNickSpan receives.
        this.content = content;
        return super.decorateText(content);
    }

    @Override
    public String getKeyword() {
        return text;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        final Pair<Integer, Integer> keywordRange = findKeywordRange(spannable);
        if (keywordRange.first >= 0) {
            // 昵称可点设置
            if (StringUtils.isNotEmpty(nickname)) {
                // The span is added only when nickname is non-empty, and it covers range.first to
                // range.second as given, without the minus one the icon decorators apply.
                spannable.setSpan(new AtNickSpan(
                                nickname, true, kind, content, linkTitle, linkUrl, bold, text, underlined, senderCcid),
                        keywordRange.first, keywordRange.second, 17);
            }
            // 设置颜色
            if (StringUtils.isNotEmpty(suffix)) {
                spannable = SpanUtils2.setChatColorSpanByName(spannable, keywordRange.first, keywordRange.second, suffix);
            }
        }
        // 释放 TextSpanDecorator 实例
        POOL.release(TextSpanDecorator.this);
        return spannable;
    }

    @Override
    public boolean isBlockingSend() {
        return true;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel event) {
        // Event values fill only fields that are still empty or non-positive, so text and nickname
        // from setTexts win whichever order the two calls run in; kind alone is always overwritten
        // with event.type.
        if (TextUtils.isEmpty(text)) {
            this.text = truncate(event.nickName);
        }
        // nickname holds the uid that AtNickSpan opens the user card of; messageId carries the
        // sender's uid.
        if (TextUtils.isEmpty(nickname)) {
            this.nickname = event.messageId;
        }
        if (senderCcid <= 0) {
            this.senderCcid = event.senderCcid;
        }
        kind = event.type;
    }

    @Override
    public void clearHolder() {
        // A reused instance is wiped so that no link, style, sender or text from the previous
        // message leaks into the next AtNickSpan.
        super.clearHolder();
        text = "";
        nickname = "";
        content = "";
        suffix = "";
        kind = -1;
        linkUrl = "";
        linkTitle = "";
        bold = false;
        underlined = false;
        senderCcid = 0;
    }

    public TextSpanDecorator setTexts(String text, String nickname, String content) {
        this.text = truncate(text);
        this.nickname = nickname;
        this.content = content;
        return this;
    }

    public TextSpanDecorator setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public TextSpanDecorator setLink(String linkTitle, String linkUrl) {
        this.linkTitle = linkTitle;
        this.linkUrl = linkUrl;
        return this;
    }

    public TextSpanDecorator setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public TextSpanDecorator setBold(boolean bold) {
        this.bold = bold;
        return this;
    }
}
