/*
 * Dialog for a banned account, started through intentFor with a reason and an account id. It shows
 * the reason, offers a feedback entry that forwards the id, and closes on either button.
 */
package com.netease.cc.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.netease.com.login.LoginResources;

import com.netease.cc.rx.BaseRxActivity;

import app.ui.common.StringUtils;
import login.tcp2.Router;
import login.tcp2.RouterRequest;

public class AccountBannedDialogActivity extends BaseRxActivity implements View.OnClickListener {

    private String reason;
    private String urs;

    /**
     * The "reason" and "urs" keys must match the reads in onCreate.
     */
    public static Intent intentFor(Context context, String reason, String urs){
        Intent intent = new Intent(context, AccountBannedDialogActivity.class);
        intent.putExtra("reason", reason);
        intent.putExtra("urs", urs);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent both fields stay null.
        if (getIntent() != null) {
            reason = getIntent().getStringExtra("reason");
            urs = getIntent().getStringExtra("urs");
        }

        setContentView(LoginResources.LoginLayouts.accountBannedDialog);

        initViews();
    }

    private void initViews() {
        TextView tvReason = findViewById(LoginResources.LoginIds.tipText);
        tvReason.setText(reason);
        findViewById(LoginResources.LoginIds.closeButton).setOnClickListener(this);
        findViewById(LoginResources.LoginIds.feedbackButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == LoginResources.LoginIds.feedbackButton){
            // 申诉
            final RouterRequest request = Router.createForClassName(this, "FeedBackUploadActivity");
            request.putString("type","帐号异常");
            request.putInt("isSecond",1);
            if(StringUtils.isNotEmpty(urs))request.putString("urs", urs);
            request.putBoolean("isLogin", false);
            request.start();
            finish();
        }else if(id == LoginResources.LoginIds.closeButton){
            // 关闭
            finish();
        }
    }
}
