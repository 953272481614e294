/*
 * Base activity for one-to-one chats. onCreate sets the layout and then hands the launch intent to
 * the subclass's handleIntent, which is expected to fill chatUid and put a chat fragment in the
 * container through commitFragment. It forwards selected activity results and back presses to that
 * fragment, and finishes on logout or when a share to the current peer succeeds. EventBus
 * registration spans onCreate to onDestroy, and onNewIntent reruns handleIntent for the new
 * intent.
 */
package com.netease.cc.message.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.rx.BaseRxActivity;

import im.UnreadStateManager;

import share.ShareSuccessEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SingleChatActivity extends BaseRxActivity {

    private static final String TAG = "SingleChatActivity";

    public static final String PARAM_UID = "uid";

    public static final String PARAM_UUID = "item_uuid";

    public static final String PARAM_FIRST_SEND_MSG = "param_first_send_msg";

    public static final String PARAM_MSG_SOURCE_GROUP_NAME = "param_group_name";

    public static final String PARAM_OPEN_INPUT_SOFT = "param_open_input_soft";

    /**
     * Set by subclasses in handleIntent; FriendChatActivity reads it again in its event handler.
     */
    public String chatUid;

    /**
     * Missing arguments or fragment means no transaction. The fragment replaces whatever is in the
     * container, and the commit runs immediately and is still allowed after state has been saved,
     * so it works when called from an async completion.
     */
    public void commitFragment(Fragment fragment, Bundle args) {
        if (args == null || fragment == null) {
            return;
        }

        fragment.setArguments(args);

        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.container_single_chat, fragment);
        fTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only these two request codes with RESULT_OK reach the chat fragment; every other
            // result stops at the activity.
            case 10002:
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    Fragment fragment = getSupportFragmentManager()
                                        .findFragmentById(R.id.container_single_chat);
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container_single_chat);
        if (fragment instanceof SingleChatFragment) {
            // The fragment consumes the back press when it had an extra bottom view to remove;
            // otherwise the activity handles back as usual.
            if (((SingleChatFragment) fragment).removeExtraBottomView()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean disableFragmentRecover() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before handleIntent, because commitFragment places the fragment
        // into container_single_chat.
        setContentView(R.layout.activity_single_chat);
        handleIntent(getIntent());

        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering comes first, so no event is handled while teardown runs; the unread state
        // is refreshed as the chat closes.
        EventBusRegisterUtil.unregister(this);
        UnreadStateManager.runRefreshOnUiThread();
        super.onDestroy();
    }

    public abstract void handleIntent(Intent intent);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent e) {
        Logger.info("LoginOutEvent");
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareSuccessEvent e) {
        try {
            // Compares with the uid extra of the intent returned by getIntent, not with chatUid;
            // any exception is logged and the activity stays open.
            String uid = getIntent().getStringExtra(PARAM_UID);
            if (StringUtils.isNotEmpty(uid) && uid.equals(e.uid)) {
                Logger.info("ShareSuccessEvent");
                finish();
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
    }
}
