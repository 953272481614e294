/*
 * Opens a one-to-one chat with a stranger. Callers create the launch intent through one of two
 * intentFor factories, which set the peer uid, an item uuid and a "chat_from" value, plus either a
 * group name or an accompany info object. handleIntent reads the uid, finishes on an empty one,
 * builds the stranger bundle through RxUtils bound to this activity, and then shows
 * StrangerChatFragment.
 */
package com.netease.cc.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import app.chat4.ChatBundleBuilder;
import app.ui.common.StringUtils;

import com.netease.cc.message.chat.fragment.StrangerChatFragment;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.rx2.RxUtils;

public class StrangerChatActivity extends SingleChatActivity {

    private Pair<Boolean, Bundle> buildArguments(Intent intent) throws Exception {
        // The pair's first element is always TRUE; only the bundle is used.
        return Pair.create(Boolean.TRUE, ChatBundleBuilder.buildStrangerBundle(intent, this.chatUid));
    }

    private void showChatFragment(Pair<Boolean, Bundle> argsPair) throws Exception {
        commitFragment(new StrangerChatFragment(), argsPair.second);
    }

    /**
     * Carries the source group name under the shared base-class key; "chat_from" is a literal key
     * that the base class does not define.
     */
    public static Intent intentFor(Context context, String uid, String itemUuid,
                                   String chatFrom, String groupName) {
        Intent intent = new Intent(context, StrangerChatActivity.class);
        intent.putExtra(SingleChatActivity.PARAM_UID, uid);
        intent.putExtra(SingleChatActivity.PARAM_UUID, itemUuid);
        intent.putExtra("chat_from", chatFrom);
        intent.putExtra(SingleChatActivity.PARAM_MSG_SOURCE_GROUP_NAME, groupName);
        return intent;
    }

    @Override
    public void handleIntent(Intent intent) {
        this.chatUid = intent.getStringExtra(PARAM_UID);
        // With no peer uid there is nothing to chat with, so the activity closes before anything
        // is scheduled.
        if (StringUtils.isEmpty(chatUid)) {
            finish();
            return;
        }
        RxUtils.subscribeBoundWithCompletion(
            () -> StrangerChatActivity.this.buildArguments(intent),
            argsPair -> StrangerChatActivity.this.showChatFragment(argsPair),
            StrangerChatActivity.this);
    }

    /**
     * Same extras as the other factory, except that the group name is replaced by the accompany
     * info under "accompany_info".
     */
    public static Intent intentFor(Context context, String uid, String itemUuid,
                                   String chatFrom, IxtaRiaAnchorSkillInfo accompanyInfo) {
        Intent intent = new Intent(context, StrangerChatActivity.class);
        intent.putExtra(SingleChatActivity.PARAM_UID, uid);
        intent.putExtra(SingleChatActivity.PARAM_UUID, itemUuid);
        intent.putExtra("chat_from", chatFrom);
        intent.putExtra("accompany_info", accompanyInfo);
        return intent;
    }
}
