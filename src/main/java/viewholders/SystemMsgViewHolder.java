package viewholders;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.services.global.chat.LongClickMovementMethod;

import channel.message.ChannelMessageModel;

/**
 * Type 7 row of the room message list: a chat line carrying a custom face (customFaceMsg). An
 * image span text loads its face picture into the row; as with the business face row, a refresh
 * bind gets the long-click aware movement method.
 */
public class SystemMsgViewHolder extends BaseMsgViewHolder {

    public SystemMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        if (message == null || message.customFaceMsg == null) {
            return;
        }
        messageText.setVisibility(View.VISIBLE);
        if (message.customFaceMsg instanceof UrlImageSpannable) {
            ((UrlImageSpannable) message.customFaceMsg).applyToView(messageText, true);
        } else {
            messageText.setText(message.customFaceMsg);
        }
        if (controller != null) {
            controller.bindActivityMessage(message, true, useLargeFont);
        }
        updateTailImages(message);
        messageText.setMovementMethod(isRefresh ? LongClickMovementMethod.getInstance() : LinkMovementMethod.getInstance());
    }
}
