/*
 * Dialog shown when entering a channel fails. It displays the passed tip and cannot be dismissed
 * with back. Confirm clears the stored last kicked-out room and channel ids, opens the login
 * screen and closes the dialog.
 */
package com.netease.cc.login.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.netease.com.login.LoginResources;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.ChannelConfig;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import login.tcp2.Router;

public class EnterChannelFailDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.LoginLayouts.enterChannelFailDialog);

        initView();
    }

    private void initView() {
        FrameLayout flContainer = findViewById(LoginResources.LoginIds.dialogContainer);

        findViewById(LoginResources.LoginIds.confirmButton).setOnClickListener(this);

        // A null or empty tip leaves the layout's own text in place.
        String tips = getIntent().getStringExtra("enter_channel_fail_tip");
        if (StringUtils.isNotEmpty(tips)) {
            ((TextView) findViewById(LoginResources.LoginIds.tipText)).setText(tips);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flContainer.getLayoutParams();
        // Same width rule as the other dialogs: shorter screen side minus 50 dp, centered.
        int width = Math.min(DeviceInfo.getScreenWidth(this), DeviceInfo.getScreenHeight(this));
        params.width = width - DensityUtil.dpToPx(this, 50.0F);
        params.gravity = Gravity.CENTER;
        flContainer.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == LoginResources.LoginIds.confirmButton) {
            // Both stored ids are reset to 0 before the login screen opens.
            ChannelConfig.setLastKillOutChannelRoomId(0);
            ChannelConfig.setLastKillOutChannelId(0);

            Router.openLogin();

            finish();
        }
    }

    @Override
    public void onBackPressed() {// do nothing
    }
}
