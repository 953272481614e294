/*
 * Binds a message shown in a chat bubble. It loads an optional bubble image, sets a fixed rounded
 * background and padding, attaches a tap-to-zoom span for image links and picks a movement method,
 * then sizes the text view by room style. ignoreSwitch chooses the long-click variants of the
 * movement methods. When the row leaves the window, onDetached destroys a movement method that
 * implements Destroyable.
 */
package com.netease.cc.activity.channel.game.message.viewholder;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.chat.Destroyable;
import app.chat.MessageFormat;

import app.roommsg.RoomMsgStyleManager;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.ui.common.AppContext2;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.BubbleConfigModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.global.chat.ClickSpanMovementMethod;
import com.netease.cc.services.global.chat.ClickSpanMovementMethod.SpanClickListener;
import com.netease.cc.services.global.chat.LongClickMovementMethod;
import com.netease.cc.services.global.chat.LongLinkMovementMethodExt;
import com.netease.cc.util.ViewUtils;

import imagezoom.ImageZoomLauncher;

import channel.message.ChannelMessageModel;

/**
 * 气泡消息
 */
public class BubbleMsgViewHolder extends BaseMsgViewHolder {

    private static final String TAG = "BubbleMsgViewHolder";

    private final SpanClickListener chatListener;

    public BubbleMsgViewHolder(@NonNull View itemView, SpanClickListener chatListener) {
        super(itemView);
        this.chatListener = chatListener;
    }

    private void clickParent(View v) {
        ((ViewGroup) itemView.getParent()).performClick();
    }

    /**
     * Left padding is the config's default 2020 value, right padding is 13dp, and top and bottom
     * padding are 6dp each.
     */
    private void applyPadding() {
        int verticalPadding = DensityUtil.dpIntToPx(6);
        int horizontalPadding = DensityUtil.dpIntToPx(13);
        UiTools.setViewPadding(
                messageText,
                BubbleConfigModel.BubbleConfig.DEFAULT_2020_PADDING_LEFT_RIGHT,
                verticalPadding, horizontalPadding, verticalPadding);
    }

    private void bindMovementMethod(final MessageFormat messageFormat, final boolean ignoreSwitch) {
        if (messageFormat == null) {
            return;
        }
        // There are four cases: with a link URL, ignoreSwitch picks LongClickMovementMethod over
        // LinkMovementMethod; without one, it picks LongLinkMovementMethodExt over
        // ClickSpanMovementMethod, and both of those need chatListener.
        if (messageFormat.link != null && StringUtils.isNotEmpty(messageFormat.link.url)) {
            if (ignoreSwitch) {
                messageText.setMovementMethod(LongClickMovementMethod.getInstance());
            } else {
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            if (chatListener == null) {
                return;
            }
            if (ignoreSwitch) {
                messageText.setMovementMethod(
                        new LongLinkMovementMethodExt(chatListener, ImageSpan.class, messageFormat.link));
            } else {
                messageText.setMovementMethod(
                        new ClickSpanMovementMethod(chatListener, ImageSpan.class, messageFormat.link));
            }
        }
    }

    private void bindClickListeners(MessageFormat format, final ChannelMessageModel model) {
        // The spannable is cast without a check, so bind relies on every message here carrying a
        // UrlImageSpannable.
        UrlImageSpannable messageSpannable = (UrlImageSpannable) format.spannable;
        messageSpannable.applyToView(messageText, true);

        // 点击大图
        if (format.link != null && StringUtils.isNotEmpty(format.link.url)) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Unlike the plain chat holders, this span ignores link.clickable and reads
                    // the URL from model.chatMsg at the time of the tap.
                    if (AppContext2.getTopActivity() != null) {
                        ImageZoomLauncher.openZoomImage(AppContext2.getTopActivity(), model.chatMsg.link.url);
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
    public void bind(final ChannelMessageModel model, boolean ignoreSwitch) {
        if (model == null) {
            return;
        }
        // The bubble image loads before the text checks, so it is requested even when the message
        // has no spannable.
        if (StringUtils.isNotEmpty(model.bubbleImageUrl)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(model.bubbleImageUrl, imageView);
        }

        final MessageFormat format = model.chatMsg;
        if (format == null || format.spannable == null) return;
        messageText.setBackground(ResHelper.getDrawable4(R.drawable.bg_shape_1aedddda_25px));
        // The zoom span is attached before the movement method is chosen; for messages without a
        // link, taps on the text are forwarded to the parent ViewGroup.
        bindClickListeners(format, model);

        //处理其他点击事件
        bindMovementMethod(format, ignoreSwitch);

        applyPadding();

        int margin = DensityUtil.dpIntToPx(10);
        int imageWidth = DensityUtil.dpIntToPx(20);

        if (RoomMsgStyleManager.getInstance().isGame()) {
            // In game style the width is the screen width minus a 10dp margin and 20dp for the
            // image, for example 1080 - 30 - 60 = 990px at 3x density; otherwise the view wraps
            // its content.
            int messageTextWidth = ResHelper.getScreenWidth() - margin - imageWidth;
            ViewUtils.setWidth(messageText, messageTextWidth);
        } else {
            ViewUtils.setWidth(messageText, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }
}
