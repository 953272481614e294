/*
 * Binds one chat message into a row of the message list: it colors the text, lets the shared
 * bubble controller style it, attaches a tap-to-zoom span when the message carries an image link,
 * and picks the movement method that routes taps on the text. bind drives the work and calls
 * bindClickListeners before bindLinkMovement. When the row leaves the window, onDetached destroys
 * any movement method that implements Destroyable, so listeners created during bind are released.
 */
package com.netease.cc.activity.channel.game.message.sytavex.viewholder;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;
import com.netease.cc.services.global.chat.ClickSpanMovementMethod;
import com.netease.cc.services.global.chat.ClickSpanMovementMethod.SpanClickListener;
import com.netease.cc.util.ViewUtils;

import imagezoom.ImageZoomLauncher;

import channel.message.ChannelMessageModel;
import viewholder.DetachableViewHolder;

public class SytaVexChatMsgViewHolder extends BaseMsgViewHolder implements DetachableViewHolder {

    public static final String TAG = "ChatMsgViewHolder";

    /**
     * Receives span taps through the ClickSpanMovementMethod built in bindLinkMovement; when it is
     * null, text without an image link gets no movement method from this holder.
     */
    private final SpanClickListener chatListener;

    public SytaVexChatMsgViewHolder(@NonNull View itemView, SpanClickListener chatListener) {
        super(itemView);
        this.chatListener = chatListener;
    }

    /**
     * Forwards a tap on the text to the row's parent; the listener that calls it is only
     * registered after checking that the parent is a ViewGroup.
     */
    private void clickParent(View v) {
        ((ViewGroup) itemView.getParent()).performClick();
    }

    private void bindLinkMovement(final MessageFormat messageFormat) {
        if (messageFormat==null) return;
        // Image-link messages get the plain LinkMovementMethod so the ClickableSpan added in
        // bindClickListeners receives taps, and the method returns before the listener-based
        // variant is built.
        if (messageFormat.spannable instanceof UrlImageSpannable && messageFormat.link != null
                && StringUtils.isNotEmpty(messageFormat.link.url)) {
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }

        if (chatListener==null) return;
        messageText.setMovementMethod(
                new ClickSpanMovementMethod(chatListener, ImageSpan.class, messageFormat.link));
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
                    // A tap opens the zoom viewer only when the link is marked clickable and some
                    // activity is on top, so a link with clickable false shows its image but
                    // ignores taps.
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
        // Only movement methods that implement Destroyable are torn down here; any other movement
        // method is left as it is.
        if (messageText != null && messageText.getMovementMethod() instanceof Destroyable) {
            ((Destroyable) messageText.getMovementMethod()).destroy();
        }
    }

    @Override
    public void bind(ChannelMessageModel model, boolean ignoreSwitch) {
        if (model==null) return;

        final MessageFormat format = model.chatMsg;
        if (format == null || format.spannable == null) return;
        ViewUtils.setVisibility(messageText, View.VISIBLE);
        // Text color comes from the message's activity content color when it is set, otherwise
        // from the theme's chat text color.
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        if (model.chatActivityModel!=null && model.chatActivityModel.contentColor!=null) {
            messageText.setTextColor(StringUtils.parseColor(model.chatActivityModel.contentColor));
        } else {
            messageText.setTextColor(StringUtils.parseColor(theme.chatTxtColor));
        }
        if (controller!=null) {
            controller.bindMessage(model, useLargeFont);
        }
        // The cast means bind accepts only messages whose spannable is a UrlImageSpannable; the
        // click wiring runs before bindLinkMovement chooses how taps reach the text.
        bindClickListeners((UrlImageSpannable)format.spannable, model);
        bindLinkMovement(format);
    }
}
