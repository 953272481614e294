package com.netease.cc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A cc:// link opened before the user agrees to the privacy policy is held, and runs once the
 * agreement resumes it on the launcher: the web link then opens its page in the banner browser.
 */
@RunWith(RobolectricTestRunner.class)
public class CcSchemeParseHelperTest {

    @Test
    public void linkBeforeAgreementWaitsThenOpensItsPage() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            shadowOf(main).clearNextStartedActivities();
            CcSchemeParseHelper.openScheme(main, "cc://web/https%3A%2F%2Fpage.service.example%2Fevent");
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(main).getNextStartedActivity());

            AppConfig.setIsUserAgreeAgreementInAppStart(true);
            CcSchemeParseHelper.resumePendingScheme();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(started);
            assertEquals("com.netease.cc.activity.banner.BannerActivity", started.getComponent().getClassName());
            assertEquals("https://page.service.example/event", started.getStringExtra("linkurl"));
        } finally {
            CcSchemeParseHelper.savePendingSchemeBeforeAgreement(null);
            // Settings outlive the test's application: the next start must see no agreement.
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            controller.pause().stop().destroy();
        }
    }
}
