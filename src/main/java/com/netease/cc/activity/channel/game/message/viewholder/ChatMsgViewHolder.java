/*
 * Binds an ordinary chat message: it picks the text color, lets the bubble controller style it,
 * refreshes the tail images, wires clicks and then installs a long-press-aware movement method.
 * All the work is done in bindDefault; bind is not overridden, so the super.bindDefault call only
 * reaches the base class's empty bind. When the row leaves the window, onDetached destroys a
 * movement method that implements Destroyable.
 */
package com.netease.cc.activity.channel.game.message.viewholder;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.chat.Destroyable;
import app.chat.MessageFormat;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;
import com.netease.cc.services.global.chat.ClickSpanMovementMethod.SpanClickListener;
import com.netease.cc.services.global.chat.LongClickMovementMethod;
import com.netease.cc.services.global.chat.LongLinkMovementMethodExt;
import com.netease.cc.util.ViewUtils;

import imagezoom.ImageZoomLauncher;

import channel.message.ChannelMessageModel;

public class ChatMsgViewHolder extends BaseMsgViewHolder {

    public static final String TAG = "ChatMsgViewHolder";

    private final SpanClickListener chatListener;

    public ChatMsgViewHolder(@NonNull View itemView, SpanClickListener chatListener) {
        super(itemView);
        this.chatListener = chatListener;
    }

    /**
     * Forwards a tap on the text to the parent; callers register it only after checking that the
     * parent is a ViewGroup.
     */
    private void clickParent(View v) {
        ((ViewGroup) itemView.getParent()).performClick();
    }

    private void bindLinkMovement(final MessageFormat messageFormat) {
        if (messageFormat==null) return;
        // Image-link messages use the shared LongClickMovementMethod so the zoom span gets taps;
        // other messages get a LongLinkMovementMethodExt built around chatListener, or none when
        // that listener is null.
        if (messageFormat.spannable instanceof UrlImageSpannable && messageFormat.link != null
                && StringUtils.isNotEmpty(messageFormat.link.url)) {
            messageText.setMovementMethod(LongClickMovementMethod.getInstance());
            return;
        }

        if (chatListener==null) return;
        messageText.setMovementMethod(
                new LongLinkMovementMethodExt(chatListener, ImageSpan.class, messageFormat.link));
    }

    private void bindClickListeners(UrlImageSpannable messageSpannable, final ChannelMessageModel model) {
        final MessageFormat format = model.chatMsg;
        messageSpannable.applyToView(messageText, true);

        // 点击大图
        if (format.spannable instanceof UrlImageSpannable && format.link != null
                && StringUtils.isNotEmpty(format.link.url)) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A tap opens the zoom viewer only when the link is clickable and an activity
                    // is on top.
                    if (format.link.clickable && AppContext2.getTopActivity() != null) {
                        ImageZoomLauncher.openZoomImage(AppContext2.getTopActivity(), format.link.url);
                    }
                }
            };
            messageSpannable.setSpan(span, format.spanStart, format.spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            if (itemView.getParent() instanceof ViewGroup) {
                messageText.setOnClickListener(v -> clickParent(v));
            }
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        Logger.e(TAG, "onViewDetachedFromWindow: %s", this);
        if (messageText != null && messageText.getMovementMethod() instanceof Destroyable) {
            ((Destroyable) messageText.getMovementMethod()).destroy();
        }
    }

    @Override
    public void bindDefault(ChannelMessageModel model) {
        // This reaches BaseMsgViewHolder.bind, which does nothing, so the steps below do all the
        // binding.
        super.bindDefault(model);
        if (model==null) return;

        final MessageFormat format = model.chatMsg;
        if (format == null || format.spannable == null) return;
        ViewUtils.setVisibility(messageText, View.VISIBLE);
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        // Color precedence is the activity content color first, then the sender's chat color, then
        // the theme's chat text color.
        if (model.chatActivityModel!=null && model.chatActivityModel.contentColor!=null) {
            messageText.setTextColor(StringUtils.parseColor(model.chatActivityModel.contentColor));
        } else if (model.sendChatColor != null) {
            messageText.setTextColor(StringUtils.parseColor(model.sendChatColor));
        } else {
            messageText.setTextColor(StringUtils.parseColor(theme.chatTxtColor));
        }
        if (controller!=null) {
            controller.bindMessage(model, useLargeFont);
        }

        // Runs for every message that has a spannable, clearing tail images left from the previous
        // message bound to this holder.
        updateTailImages(model);
        // A UrlImageSpannable gets the full click wiring; any other spannable is shown as plain
        // text that forwards clicks to the parent.
        if (format.spannable instanceof UrlImageSpannable) {
            bindClickListeners((UrlImageSpannable) format.spannable, model);
        } else {
            // Plain spannables are set directly, so no zoom span is added even when the message
            // has a link.
            messageText.setText(format.spannable);
            if (itemView.getParent() instanceof ViewGroup) {
                messageText.setOnClickListener(v -> clickParent(v));
            }
        }
        bindLinkMovement(format);
    }
}
