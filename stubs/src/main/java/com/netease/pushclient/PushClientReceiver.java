/*
 * Stand-in for the NetEase push client's receiver (com.netease.pushclient, no Maven artifact).
 * The real client delivers server messages to it; here only a local broadcast can: ACTION_MESSAGE
 * and ACTION_CLICK carry "title", "msg" and "ext" extras, ACTION_NEW_DEV_ID a "dev_id" extra.
 */
package com.netease.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.push.utils.NotifyMessage;

public class PushClientReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.netease.pushclient.MESSAGE";
    public static final String ACTION_CLICK = "com.netease.pushclient.CLICK";
    public static final String ACTION_NEW_DEV_ID = "com.netease.pushclient.NEW_DEV_ID";

    private boolean forceShowMsgOnFront;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onReceiveNotifyMessage(context, toMessage(intent));
        } else if (ACTION_CLICK.equals(action)) {
            onChannelNotiClickMessage(context, toMessage(intent));
        } else if (ACTION_NEW_DEV_ID.equals(action)) {
            onGetNewDevId(context, intent.getStringExtra("dev_id"));
        }
    }

    private static NotifyMessage toMessage(Intent intent) {
        return new NotifyMessage(intent.getStringExtra("title"), intent.getStringExtra("msg"),
                intent.getStringExtra("ext"));
    }

    public void onReceiveNotifyMessage(Context context, NotifyMessage message) {
    }

    public void onChannelNotiClickMessage(Context context, NotifyMessage message) {
    }

    public void onGetNewDevId(Context context, String devId) {
    }

    public void setForceShowMsgOnFront(boolean force) {
        forceShowMsgOnFront = force;
    }

    public boolean isForceShowMsgOnFront() {
        return forceShowMsgOnFront;
    }
}
