/*
 * A chat list row that runs the base binding and then passes the message's plugin config to a
 * BlessHolder built over the item view.
 */
package viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;

import bless.BlessHolder;

import channel.message.ChannelMessageModel;

public class ChatAuxViewHolder extends BaseMsgViewHolder {

    private BlessHolder messageView;

    public ChatAuxViewHolder(@NonNull View itemView) {
        super(itemView);

        messageView = new BlessHolder(itemView);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        // The base binding runs first, even for a null message; only the BlessHolder step is
        // skipped.
        super.bind(message, isRefresh);
        if (message == null) {
            return;
        }

        messageView.bind(message.gamePluginConfigModel);
    }
}
