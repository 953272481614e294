package com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Holds the page that was requested, so errors and responses refer to it and not to the fragment's
 * current page.
 */
class FollowLivesCallback extends JsonResponseCallback {
    final int page;
    final FollowLivesFragment fragment;

    FollowLivesCallback(FollowLivesFragment instance, int page) {
        this.fragment = instance;
        this.page = page;
    }

    @Override
    public void onError(Exception error, int errorCode) {
        Logger.error("FollowLivesFragment", "getGameMineFollowLives error : " + error.getMessage(), false);
        this.fragment.onLoadFailed(this.page, "");
    }

    @Override
    public void onResponse(final JSONObject response, int id) {
        // Response handling is posted to the fragment's handler, so list changes happen on the
        // thread that lays out the list, and the task writes page back.
        fragment.handler.post(new FollowLivesResponseTask(this, response));
    }
}
