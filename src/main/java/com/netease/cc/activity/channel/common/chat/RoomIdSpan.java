/*
 * Clickable room-id text that, on click, sends an unfollow request for the current channel id in
 * the background. The click is ignored in any of these cases: the span was built non-clickable,
 * the SolneNiaView service reports its seat open, the channel is not in special mode, or there is
 * no TCP login.
 */
package com.netease.cc.activity.channel.common.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import telmevia.SolneNiaView;
import app.component.ServiceRegistry;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;
import tcp.FollowTcpRequests;

import java.util.ArrayList;
import java.util.List;

public class RoomIdSpan extends ClickableSpan {

    private boolean clickable;

    public RoomIdSpan(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Wraps the single current channel id in a list because requestUnfollow takes a list. It
     * returns 0 only to fit the Single.
     */
    private static Integer reportRoomId() throws Exception {
        List<Integer> rids = new ArrayList<>();
        rids.add(ChannelDataController.getInstance().getChannelId());
        FollowTcpRequests.requestUnfollow(rids);
        return 0;
    }

    @Override
    public void onClick(View widget) {
        if (!clickable) {
            return;
        }

        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null && solneNiaView.isSeatOpen()) {
            return;
        }

        if (!ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }

        if (UserConfig.isTcpLogin()) {
            RxUtils.singleOnBackground(RoomIdSpan::reportRoomId).subscribe();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        //去除文字下划线
        ds.setUnderlineText(false);
    }
}
