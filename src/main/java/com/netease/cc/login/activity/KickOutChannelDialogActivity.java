/*
 * Dialog shown after the user is kicked from a channel. Extras decide whether it offers
 * re-entering the last room or only confirming. Re-enter rejoins using the room and channel ids
 * stored in ChannelConfig. Confirm resets those ids to 0; both actions close the dialog.
 */
package com.netease.cc.login.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.netease.com.login.LoginResources;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.ChannelConfig;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.DensityUtil;

public class KickOutChannelDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These defaults apply when the matching extras are missing: re-entry allowed, not by user,
     * type 2.
     */
    private boolean canReEnter = true;
    private boolean isKickOutByUser = false;
    private int kickOutType = 2;

    private TextView tipView;
    private Button actionButton;

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(LoginResources.LoginLayouts.kickOutChannelDialog);

        canReEnter = getIntent().getBooleanExtra("can_re_enter", canReEnter);
        isKickOutByUser = getIntent().getBooleanExtra("IS_KICKOUT_BY_USER", isKickOutByUser);
        kickOutType = getIntent().getIntExtra("kickout_type", 2);

        tipView = (TextView) findViewById(LoginResources.LoginIds.tipText);
        actionButton = (Button) findViewById(LoginResources.LoginIds.confirmButton);

        initView();
    }

    private void initView() {
        FrameLayout flContainer = findViewById(LoginResources.LoginIds.dialogContainer);

        // A kick by user picks the tip from the type (2 gives kickOutTip, any other gives
        // kickOutOtherTip) and always turns off re-entry, whatever the extra said. Otherwise the
        // layout's tip text is kept.
        if (isKickOutByUser) {
            tipView.setText(kickOutType == 2
                    ? LoginResources.LoginStrings.kickOutTip : LoginResources.LoginStrings.kickOutOtherTip);
            if (canReEnter) {
                canReEnter = false;
            }
        }

        // With re-entry allowed, both buttons are shown. Without it, the re-enter button and
        // divider are hidden and the confirm button gets the kickOutConfirm label.
        if (canReEnter) {
            findViewById(LoginResources.LoginIds.reEnterButton).setOnClickListener(this);
        } else {
            findViewById(LoginResources.LoginIds.reEnterButton).setVisibility(View.GONE);
            findViewById(LoginResources.LoginIds.buttonDivider).setVisibility(View.GONE);
            ((TextView) findViewById(LoginResources.LoginIds.confirmButton)).setText(LoginResources.LoginStrings.kickOutConfirm);
        }
        // Confirm is wired in both layouts.
        actionButton.setOnClickListener(this);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flContainer.getLayoutParams();
        int width = Math.min(DeviceInfo.getScreenWidth(this), DeviceInfo.getScreenHeight(this));
        params.width = width - DensityUtil.dpToPx(this, 50.0F);
        params.gravity = Gravity.CENTER;
        flContainer.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == LoginResources.LoginIds.reEnterButton) {
            // Rejoins with the stored room and channel ids and the "join" type, then closes the
            // dialog.
            int rid = ChannelConfig.getLastKillOutChannelRoomId();
            int sub = ChannelConfig.getLastKillOutChannelId();
            new EnterRoomBuilder(KickOutChannelDialogActivity.this)
                    .setRoomIds(rid, sub)
                    .setJoinType("join")
                    .enter();

            finish();
        } else if (id == LoginResources.LoginIds.confirmButton) {
            // Confirm clears both stored ids to 0 before closing.
            ChannelConfig.setLastKillOutChannelRoomId(0);
            ChannelConfig.setLastKillOutChannelId(0);
            finish();
        }
    }
}
