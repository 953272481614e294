/*
 * Shows the about screen: the app version joined with the share channel, a clickable filing line,
 * and an agreement text split into four tappable links. onCreate wires each view once.
 * jumpToBeiAnPage is static, so it can be called without this screen and opens its page from
 * whatever activity is on top.
 */
package com.netease.cc.activity.more.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.main.R;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.LinkSpanHelper;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.component.ServiceRegistry;
import app.util6.ResHelper;
import login.tcp2.Router;
import app.services.ShareService;

public class AboutActivity extends BaseActivity {

    private static final String TAG = "AboutActivity";

    /**
     * Does nothing until the user has accepted the agreement at app start; after that it routes
     * the top activity to the "bannerweb" page, passing the filing site as its "linkurl" extra.
     */
    public static void jumpToBeiAnPage(){
        if (AppConfig.getIsUserAgreeAgreementInAppStart()){
            Router.createForClassName(AppContext2.getTopActivity(),"bannerweb")
                    .withString("linkurl", "https://beian.miit.gov.cn/").navigate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        initTitle(ResHelper.getString4(R.string.title_about));

        TextView aboutVersion = (TextView) findViewById(R.id.about_version);
        // When no ShareService is registered, the version text keeps whatever the layout gave it;
        // otherwise it reads as the version name, a hyphen, then the share channel.
        ShareService shareService = ServiceRegistry.getService(ShareService.class);
        if (shareService != null) {
            aboutVersion.setText(String.format("%s-%s", DeviceInfo.getVersionName(this), shareService.getShareChannel()));
        }
        TextView businessTextView = findViewById(R.id.businessICP);
        businessTextView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                jumpToBeiAnPage();
            }
        });

        setAgreementTextByOnePass(findViewById(R.id.tv_agreement));

        onViewsReady(aboutVersion);
    }

    private void onViewsReady(final TextView aboutVersion) {
    }


    public void setAgreementTextByOnePass(TextView tvAgreements) {
        // The four spans cover the adjacent ranges 0–6, 6–18, 18–30 and 30–55, so they depend on
        // the exact wording of new_agreement_in_about; changing that string means moving these
        // offsets with it.
        SpannableString spannableString = new SpannableString(ResHelper.getString4(R.string.new_agreement_in_about));
        LinkSpanHelper.setDefaultLinkSpan(spannableString, 0, 6, Router::openUserAgreementPage);
        LinkSpanHelper.setDefaultLinkSpan(spannableString, 6, 18, Router::openThirdPartyShareList);
        LinkSpanHelper.setDefaultLinkSpan(spannableString, 18, 30, Router::openPrivacyPolicy);
        LinkSpanHelper.setDefaultLinkSpan(spannableString, 30, 55, Router::openChildPrivacy);
        // LinkMovementMethod lets taps reach the link spans, and the transparent highlight hides
        // the colored block that a tapped span would otherwise show.
        tvAgreements.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreements.setHighlightColor(Color.TRANSPARENT);
        tvAgreements.setText(spannableString);
    }


    private void openDebugControlPanel() {
        Intent intent = new Intent(AppContext2.getProcessName() + ".DebugControlPanelActivity");
        startActivity(intent);
    }
}
