/*
 * Opens a one-to-one chat with a friend: it reads the peer uid from the intent, builds the friend
 * chat arguments through RxUtils bound to this activity, and then shows FriendChatFragment in the
 * shared container. It also closes itself shortly after a whitelist event names the current peer
 * while that peer is no longer in the friend list.
 */
package com.netease.cc.message.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import app.chat4.ChatBundleBuilder;
import app.chat8.StringWhitelist;
import app.ui.common.StringUtils;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.chat.fragment.FriendChatFragment;
import com.netease.cc.rx2.RxUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CCRouterPath("friendchat")
public class FriendChatActivity extends SingleChatActivity {

    /**
     * The first element of the pair is always TRUE; only the bundle is used by showChatFragment.
     */
    private Pair<Boolean, Bundle> buildArguments(Intent intent, boolean containBlack) throws Exception {
        return Pair.create(Boolean.TRUE,
                           ChatBundleBuilder.buildFriendBundle(intent, containBlack, this.chatUid));
    }

    private void showChatFragment(Pair<Boolean, Bundle> argsPair) throws Exception {
        commitFragment(new FriendChatFragment(), argsPair.second);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(StringWhitelist event) {
        // Both checks must pass: the event must name this peer, and the peer must no longer be
        // found among friends.
        if (event.contains(chatUid) && FriendUtil.getFriendByUid(chatUid) == null ) {
            Logger.infoFormat("FinishChatEvent uid：%s", chatUid);
            // The event arrives on a background thread, so finish is posted to the main thread
            // after a 500 ms delay, tied to this activity's lifetime.
            RxUtils.runDelayedOnMainBound(FriendChatActivity.this, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500L);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        chatUid = intent.getStringExtra(PARAM_UID);
        if (StringUtils.isEmpty(chatUid)) {
            finish();
            return;
        }
        // The blacklist state is read here, before the argument building is scheduled, and is
        // captured for the bundle builder.
        boolean containBlack = FriendUtil.containBlack(chatUid);
        RxUtils.subscribeBoundWithCompletion(
            () -> FriendChatActivity.this.buildArguments(intent, containBlack),
            argsPair -> FriendChatActivity.this.showChatFragment(argsPair),
            FriendChatActivity.this);
    }
}
