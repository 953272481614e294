/*
 * Dialog shown when the session was logged out, with a tip chosen from the "code" extra. It offers
 * three actions: retry with the saved account, switch accounts, or open the login screen. Retry
 * swaps the action area for a spinning progress area and relies on the base class to report the
 * outcome, and a failure swaps the areas back.
 */
package com.netease.cc.login.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.netease.com.login.LoginResources;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleProgressBar;

import app.ui.common.DensityUtil;
import ui.immersion.ImmersionHelper;
import login.tcp2.Router;

public class BeLogoutDialogActivity extends BaseReLoginDialogActivity implements View.OnClickListener {

    /**
     * Defaults to 1542 when the intent is missing or has no "code" extra; 1542 selects beLogoutTip
     * and any other value selects beLogoutOtherTip.
     */
    private int code = 1542;
    private CircleProgressBar progressBar;
    private View loadingView;
    private View retryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            code = getIntent().getIntExtra("code", 1542);
        }

        setContentView(LoginResources.LoginLayouts.beLogoutDialog);

        initViews();
    }


    private void initViews() {

        FrameLayout flContainer = findViewById(LoginResources.LoginIds.dialogContainer);
        TextView tvTip = findViewById(LoginResources.LoginIds.tipText);
        progressBar = findViewById(LoginResources.LoginIds.reloginProgress);
        // The fields map to layout ids by position: loadingView to actionLayout and retryView to
        // progressLayout. reLogin hides the first and shows the second, and a failure reverses
        // that.
        loadingView = findViewById(LoginResources.LoginIds.actionLayout);
        retryView = findViewById(LoginResources.LoginIds.progressLayout);

        tvTip.setText(code == 1542 ? LoginResources.LoginStrings.beLogoutTip : LoginResources.LoginStrings.beLogoutOtherTip);
        findViewById(LoginResources.LoginIds.reloginButton).setOnClickListener(this);
        findViewById(LoginResources.LoginIds.switchAccountButton).setOnClickListener(this);
        findViewById(LoginResources.LoginIds.loginButton).setOnClickListener(this);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flContainer.getLayoutParams();
        // The dialog width is the shorter screen side minus 50 dp. For example, a 1080×2340 px
        // screen at density 3 gives 1080 − 150 = 930 px, centered.
        int width = Math.min(DeviceInfo.getScreenWidth(this), DeviceInfo.getScreenHeight(this));
        params.width = width - DensityUtil.dpToPx(this, 50.0F);
        params.gravity = Gravity.CENTER;
        flContainer.setLayoutParams(params);

        ImmersionHelper.setActivityLightStatusBar(this, false);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == LoginResources.LoginIds.reloginButton) {

            // The scene id is passed through to UrsLoginManager as the channel.
            reLogin("mob_other_login_again");

        } else if (id == LoginResources.LoginIds.switchAccountButton) {
            //换个号登陆
            Bundle bundle = new Bundle();
            // The scene id goes to SwitchActivity in the bundle, and this dialog finishes after
            // starting it.
            bundle.putString("loginSceneId", "mob_other_login_switch_account");
            UiTools.startActivityWithExtras(this, SwitchActivity.class, bundle);

            finish();

        } else if (id == LoginResources.LoginIds.loginButton) {
            // This dialog stays open behind the login screen.
            Router.openLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressBar is set in initViews during onCreate.
        progressBar.stopAnimation();
    }

    @Override
    public void onReLoginSuccess() {
        super.onReLoginSuccess();
    }

    @Override
    public void onReLoginFailed() {
        // The action area comes back and the progress area hides before the base toast; the
        // progress animation keeps its state.
        loadingView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        super.onReLoginFailed();
    }

    @Override
    public void reLogin(String loginSceneId) {
        // The views switch before the login starts. Even with no saved account, the failure is
        // posted through the handler, so it runs after these changes.
        progressBar.startAnimation();
        loadingView.setVisibility(View.INVISIBLE);
        retryView.setVisibility(View.VISIBLE);
        super.reLogin(loginSceneId);
    }
}
