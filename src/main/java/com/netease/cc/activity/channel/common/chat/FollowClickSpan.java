/*
 * Clickable chat text that follows the user behind followUid. With a TCP login it sends a follow
 * request carrying the current nickname; without one it opens the room login fragment on the top
 * activity. A successful or already-existing follow posts a FollowBtnEvent on the default
 * EventBus, and any other response is ignored. The span also drops the default underline.
 */
package com.netease.cc.activity.channel.common.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.services.AccountManager;
import app.ui.common.AppContext2;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.FollowBtnEvent;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import app.component.ServiceRegistry;
import user.session.UserDataManager;
import app.follow.FollowResult;

public class FollowClickSpan extends ClickableSpan {

    private int followUid;

    public FollowClickSpan(int followUid) {
        this.followUid = followUid;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        //去除文字下划线
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (UserConfig.isTcpLogin()) {
            sendFollow();
        } else {
            AccountManager manager = ServiceRegistry.getService(AccountManager.class);
            // Login is offered only when the account service is registered and the top activity is
            // a FragmentActivity, which the fragment needs; otherwise the click does nothing.
            if (manager != null && AppContext2.getTopActivity() instanceof FragmentActivity) {
                manager.showRoomLoginFragment((FragmentActivity) AppContext2.getTopActivity(), "");
            }
        }
    }

    private void sendFollow() {
        // If building the payload throws a JSONException, the send is skipped entirely and the
        // error is only logged as a warning.
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("follow_uid", followUid);
            jsonData.mJsonData.put("follow", 1);
            jsonData.mJsonData.put("nickname", UserDataManager.getNickName());
            jsonData.mJsonData.put("source", "audioapp");

            TcpHelper.getInstance().send("", 40962, 2, jsonData, true, false, new TcpResponseHandler() {
                @Override
                public void onResponse(String referToken, int cid, int sid, JsonData jsonData) {
                    FollowResult followResult = FollowResult.fromJson(jsonData);
                    // Either outcome means the user now follows followUid, so both post the same
                    // event.
                    if (followResult.isFollowSuccess() || followResult.isAlreadyFollowed()) {
                        EventBus.getDefault().post(new FollowBtnEvent());
                    }
                }
            });
        } catch (JSONException e) {
            Logger.warn("FollowBtnClickSpan", e.getMessage(), false);
        }
    }
}
