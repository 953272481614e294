/*
 * Runs a follow-list response on the fragment's handler: it records the requested page, clears the
 * list for page 1, then either parses or ends paging.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment;

import android.os.Message;

import org.json.JSONObject;

class FollowLivesResponseTask implements Runnable {
    final JSONObject response;
    final FollowLivesCallback callback;

    FollowLivesResponseTask(FollowLivesCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.fragment.page = this.callback.page;
        if (callback.fragment.page == 1) {
            callback.fragment.liveList.clear();
        }
        // A null response or one without data ends paging instead of parsing.
        if (response != null && this.response.optJSONObject("data") != null) {
            FollowLivesFragment.onLivesData(callback.fragment, this.response);
            // Covers page 1 with no lives, where parseLives sends only 1005.
            if (callback.fragment.liveList.isEmpty()) {
                Message.obtain(callback.fragment.handler,
                        1001,
                        1)
                        .sendToTarget();
            }
        } else {
            callback.fragment.noMoreData = true;
            callback.fragment.handler.sendEmptyMessage(1005);
        }
    }
}
