/*
 * Clickable chat text. When the span is enabled and a TCP login exists, it follows uid on a
 * background single unless FollowConfig already lists uid as followed. A click event is reported
 * only when a follow is actually issued.
 */
package com.netease.cc.activity.channel.common.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.common.AppContext2;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.UserInfoHelper;

public class FollowUserSpan extends ClickableSpan {

    private int     uid;
    private boolean enabled;

    public FollowUserSpan(int uid, boolean enabled) {
        this.uid = uid;
        this.enabled = enabled;
    }

    /**
     * Returns 0 only so the call fits the Single built by RxUtils; subscribe() never reads the
     * value.
     */
    private Integer followIfNeeded() throws Exception {
        if (!FollowConfig.hasFollow(uid)) {
            UserInfoHelper.followUserByFlag(uid, true);
            BusinessUtil.reportEvent(AppContext2.getContext(), "clk_mob_game_1_140", "-2", "N7121_154639");
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (!this.enabled) {
            return;
        }

        // A uid of 0 is treated as having no target, so nothing is sent.
        if (uid != 0 && UserConfig.isTcpLogin()) {
            RxUtils.singleOnBackground(this::followIfNeeded).subscribe();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        //去除文字下划线
        ds.setUnderlineText(false);
    }
}
