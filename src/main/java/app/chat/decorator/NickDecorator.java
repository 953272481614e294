/*
 * Turns every occurrence of each mentioned nickname in a chat message into a clickable
 * MentionClickSpan, optionally coloured by a colour name set through setColor. handleEvent appends
 * the message's nick models to the list, and decorateText stores the room id that goes into each
 * span. applySpans walks the text for every nick and then returns the instance to a pool capped at
 * 10. obtain and acquire hand out instances, and a reused one has its nick list and colour cleared
 * first.
 */
package app.chat.decorator;

import android.text.SpannableString;

import androidx.annotation.NonNull;

import app.chat.message2.SpanUtils2;
import app.chat9.MentionClickSpan;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.common.model.NickModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 提到昵称高亮解析
 */
public class NickDecorator extends BaseMessageInterpreter {
    private static final int MAX_POOL_SIZE = 10;
    private static final ObjectPool<NickDecorator> POOL = new ObjectPool<>(NickDecorator.class.getSimpleName(), MAX_POOL_SIZE);

    private NickDecorator() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    private List<NickModel> nicks = new ArrayList<>();
    private String highlightColor;
    private String roomId;

    /**
     * 获取一个 NickDecorator 实例
     */
    public static NickDecorator obtain() {
        return NickDecorator.acquire();
    }

    /**
     * 获取一个 NickDecorator 实例
     */
    public static NickDecorator acquire() {
        NickDecorator nickDecorator = POOL.acquire();
        // null check
        if (null == nickDecorator) {
            // 缓存已用完，申请一份新的
            nickDecorator = new NickDecorator();
        } else {
            nickDecorator.clearHolder();
        }
        return nickDecorator;
    }

    private void setNickSpan(SpannableString spannableString, String nick, String uid, int indexInContent, int type) {
        // The uid, nick and room id go into the span, and a nick type of 1 is passed as true.
        MentionClickSpan mentionClickSpan = new MentionClickSpan(uid, nick, roomId, type == 1);
        // 设置影响昵称的点击活动
        spannableString.setSpan(mentionClickSpan, indexInContent, indexInContent + nick.length(), 33);
    }

    @Override
    public String decorateText(String roomId) {
        this.roomId = roomId;
        return super.decorateText(roomId);
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        final String str = spannable.toString();
        String nickTmp;
        int startIdx;
        for (NickModel nickModel : nicks) {
            if (nickModel != null && !StringUtils.isEmpty(nickModel.nick)) {
                nickTmp = nickModel.nick;
                // The search starts at the beginning of the text for each nick, and models that
                // are null or have an empty nick are skipped.
                int start = spannable.toString().indexOf(nickTmp);

                while (start >= 0 && start < str.length()) {
                    setNickSpan(spannable, nickTmp, nickModel.uid, start, nickModel.type);
                    // 设置颜色
                    if (StringUtils.isNotEmpty(highlightColor)) {
                        // The colour call may return a different spannable, so later searches and
                        // spans work on the reassigned object.
                        spannable = SpanUtils2.setChatColorSpanByName(spannable, start, start + nickTmp.length(), highlightColor);
                    }
                    // The next search resumes after the end of the current match, so overlapping
                    // matches are not marked: for "aaa" and nick "aa" only index 0 gets a span,
                    // never index 1.
                    startIdx = start + nickTmp.length();
                    // 判断是否还有下一个
                    if (spannable.toString().indexOf(nickTmp, startIdx) >= 0) {
                        // 有下一个
                        start = spannable.toString().indexOf(nickTmp, startIdx);
                    } else {
                        // 没有下一个即跳出
                        break;
                    }
                }
            }
        }
        // 释放 NickDecorator 实例
        POOL.release(NickDecorator.this);
        return spannable;
    }

    @Override
    public boolean isBlockingSend() {
        return true;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel event) {
        super.handleEvent(event);
        if (event != null && event.nickModels != null && event.nickModels.size() > 0) {
            // Models are appended rather than replaced, so repeated calls accumulate; only
            // clearHolder empties the list.
            nicks.addAll(event.nickModels);
        }
    }

    @Override
    public void clearHolder() {
        super.clearHolder();
        nicks.clear();
        highlightColor = null;
    }

    public NickDecorator setColor(String highlightColor) {
        this.highlightColor = highlightColor;
        return this;
    }
}
