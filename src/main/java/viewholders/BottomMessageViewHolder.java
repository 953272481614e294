/*
 * A chat list row that passes the message's plugin config to a BottomNoticeHolder built over the
 * same item view.
 */
package viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.bottommsg.BottomNoticeHolder;

import channel.message.ChannelMessageModel;

public class BottomMessageViewHolder extends BaseMsgViewHolder {

    private BottomNoticeHolder bottomMessageView;

    public BottomMessageViewHolder(@NonNull View itemView) {
        super(itemView);

        bottomMessageView = new BottomNoticeHolder(itemView);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        if (message == null) {
            return;
        }

        if (null != bottomMessageView) {
            bottomMessageView.bind(message.gamePluginConfigModel);
        }
    }
}
