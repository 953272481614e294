/*
 * Fills a text view from an event message and forwards clicks to an EventMsgClickListener. Binding
 * stores the message as the clickable view's tag and registers this object as that view's click
 * listener. onClick reads the tag back and passes the message on. loadHtmlText is a separate path
 * that renders HTML and turns its links into at-nickname spans.
 */
package app.eventmsg;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import app.common.HtmlUtil;

import app.ui.common.StringUtils;

import app.log4.Logger2;

import app.chat.message2.AtNickSpan;

import roomevent.EventMsgClickListener;

import app.chat.message2.ChatTouchListener;

public class EventMsgTextBinder implements View.OnClickListener {

    public TextView textView;
    /**
     * Container made clickable by updateTag; it may be null, and then no click target is set.
     */
    public View view;

    /**
     * While null, clicks are ignored.
     */
    public EventMsgClickListener listener;

    public EventMsgTextBinder(TextView textView, View view) {
        this.textView = textView;
        this.view = view;
    }

    public void updateTag(EventMsgObj eventMsg){
        if(view == null || eventMsg == null){
            return;
        }

        if(StringUtils.isNotEmpty(eventMsg.actionUrl)){
            view.setTag(eventMsg);
            view.setOnClickListener(this);
        }else{
            view.setTag(null);
            view.setOnClickListener(null);
        }
    }

    public void bindView(EventMsgObj eventMsg, boolean isShowAvatar) {
        if(eventMsg == null || eventMsg.mConfig == null){
            return;
        }

        if(StringUtils.isNotEmpty(eventMsg.mConfig.firstText)){
            textView.setTextColor(StringUtils.parseColor(eventMsg.mConfig.firstText));
        }

        if(StringUtils.isNotEmpty(eventMsg.content)){
            textView.setText(Html.fromHtml(eventMsg.content));
        }

        updateTag(eventMsg);
    }

    public void loadHtmlText(String text, boolean isPassAt) {
        Spanned spanned = HtmlUtil.fromHtml(text);

        // Only a mutable SpannableStringBuilder can have its spans swapped; any other Spanned is
        // shown with its links unchanged.
        if (spanned instanceof SpannableStringBuilder) {
            // getSpans returns an array, so spans can be removed inside the loop without
            // disturbing the iteration.
            URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
            for (URLSpan span : spans) {
                String url = span.getURL();

                if (StringUtils.isNotEmpty(url) == false) {
                    continue;
                }

                int last = url.lastIndexOf('/');
                if (last == -1) {
                    continue;
                }

                // The text after the last '/' becomes the span's target, e.g. a URL ending in
                // /users/42 yields 42; URLs with no '/' keep their link span.
                String at = url.substring(last + 1);

                int nicknameStart = spanned.getSpanStart(span);
                int nicknameEnd = spanned.getSpanEnd(span);
                SpannableStringBuilder ss = (SpannableStringBuilder) spanned;
                ss.setSpan(new AtNickSpan(at, Boolean.FALSE, 3, Boolean.FALSE,
                            null), nicknameStart,
                        nicknameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Removing the URLSpan means the link is replaced rather than doubled over the
                // same characters.
                ss.removeSpan(span);
            }
        }

        textView.setText(spanned);
        Logger2.i("EventMsgBaseView", "loadHtmlText: " + spanned.toString());
        textView.setOnTouchListener(ChatTouchListener.getInstance());
    }

    public void setListener(EventMsgClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        EventMsgObj eventMsg = (EventMsgObj)v.getTag();
        // Views with no message tag, or whose message has no action URL, do nothing on click.
        if(eventMsg == null || eventMsg.actionUrl == null){
            return;
        }

        if(listener != null){
            listener.dispatchClick(eventMsg);
        }
    }


}
