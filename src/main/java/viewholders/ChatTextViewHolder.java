/*
 * A chat text row that renders the message's face/image spannable into messageText. It lets the
 * controller decorate the row, then adds tail images. The touch handling it sets depends on
 * whether the bind is a refresh.
 */
package viewholders;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.services.global.chat.LongClickMovementMethod;
import com.netease.cc.util.ViewUtils;

import channel.message.ChannelMessageModel;

public class ChatTextViewHolder extends BaseMsgViewHolder {

    public ChatTextViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChannelMessageModel data, boolean isRefresh) {
        if (data == null) {
            return;
        }

        // businessFaceMsg must be a UrlImageSpannable, because the next line casts it without a
        // check.
        ViewUtils.applyTextStyle(messageText, 0);
        ((UrlImageSpannable) data.businessFaceMsg).applyToView(messageText, true);

        if (null != controller) {
            controller.bindActivityMessage(data, true, useLargeFont);
        }

        updateTailImages(data);

        // A refresh bind installs long-click handling, and a normal bind installs plain link
        // clicks.
        if (isRefresh) {
            messageText.setMovementMethod(LongClickMovementMethod.getInstance());
        } else {
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
