package viewholders;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;

import channel.message.ChannelMessageModel;

/**
 * Type 4 row of the room message list: the general message (such as a guard's chat line with its
 * game icon) that the room's chat controller builds into generalMsg.
 */
public class ImageMsgViewHolder extends BaseMsgViewHolder {

    public ImageMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        if (message == null || message.generalMsg == null) {
            return;
        }
        messageText.setVisibility(View.VISIBLE);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setText(message.generalMsg);
        if (controller != null) {
            controller.bindMessage(message, useLargeFont);
        }
        updateTailImages(message);
    }
}
