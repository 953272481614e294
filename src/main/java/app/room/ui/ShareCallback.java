/*
 * Receives a picked ShareTools.Channel and a ready ShareTarget as separate callbacks.
 */
package app.room.ui;

import app.chat.ShareTarget;

import com.netease.cc.share.ShareTools;

public interface ShareCallback {
    void onChannelPicked(ShareTools.Channel channel);

    void onContentReady(ShareTarget shareTarget);
}
