/*
 * Colours the whole chat line with the colour name held in the public field text, which setText
 * sets; a null or empty value leaves the line unchanged.
 */
package app.chat.decorator;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

import app.chat.message2.SpanUtils2;
import app.ui.common.StringUtils;
import chat.message.interpreter.BaseMessageInterpreter;

public class KeywordHighlightTag extends BaseMessageInterpreter {

    public String text;

    /**
     * 整段文字着色
     */
    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        // Here this.text is the colour passed to setChatColorSpanByName; the parameter text is the
        // chat line.
        if (StringUtils.isNotEmpty(this.text)) {
            return SpanUtils2.setChatColorSpanByName(text, 0, text.length(), this.text);
        }
        return text;
    }

    public KeywordHighlightTag setText(String text) {
        this.text = text;
        return this;
    }
}
