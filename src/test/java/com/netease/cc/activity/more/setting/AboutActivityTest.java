package com.netease.cc.activity.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.main.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The About page: its ICP filing line opens the filing site in the in-app browser, but only once
 * the start-up agreement has been accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void filingLinkOpensOnlyAfterAgreement() {
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        try {
            AboutActivity activity = controller.get();
            View filing = activity.findViewById(R.id.businessICP);
            // Taps within 600 ms of the last one (or of the clock's start) are ignored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            filing.performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());

            AppConfig.setIsUserAgreeAgreementInAppStart(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            filing.performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(BannerActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://beian.miit.gov.cn/", page.getStringExtra("linkurl"));
        } finally {
            controller.pause().stop().destroy();
            // An accepted agreement makes the next test's start take the full start-up path.
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
        }
    }
}
