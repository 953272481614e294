package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A scanned QR code, as the capture screen returns it to the main page (code 1000): the cc action
 * it carries is opened, while text that is no link is refused with a toast and another result
 * code is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCaptureUtilTest {

    @Test
    public void scannedActionOpensItsPageAndOtherTextIsRefused() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            AppConfig.setIsUserAgreeAgreementInAppStart(true);
            shadowOf(main).clearNextStartedActivities();
            Intent scan = new Intent().putExtra("result",
                    "https://m.service.example/s?ccaction=cc://web/https%3A%2F%2Fpage.service.example%2Fqr&from=1");
            assertFalse(QrCaptureUtil.handleActivityResult(main, 1, scan));
            assertTrue(QrCaptureUtil.handleActivityResult(main, 1000, scan));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(started);
            assertEquals("https://page.service.example/qr", started.getStringExtra("linkurl"));

            assertFalse(QrCaptureUtil.handleActivityResult(main, 1000, new Intent().putExtra("result", "WIFI:S:home;;")));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(main.getString(com.netease.cc.R.string.tip_invalid_qr), ShadowToast.getTextOfLatestToast());
        } finally {
            // Settings outlive the test's application: the next start must see no agreement.
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            controller.pause().stop().destroy();
        }
    }
}
