package com.netease.cc.clipboard.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.event.AppBackgroundEvent;
import com.netease.cc.util.CacheUtil;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Codes from the clipboard: back from the background with a countersign (11 letters or digits
 * between two €) copied, the page that comes up reads the clipboard, keeps the code for the
 * lookup and empties the clipboard; before the agreement nothing is read.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardListenerTest {

    @After
    public void tearDown() {
        // Back to no agreement, so later app starts in this JVM skip the one-time Picasso setup.
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    private static String pageComesUpWith(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        EventBus.getDefault().post(new AppBackgroundEvent(true));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            controller.pause().stop().destroy();
        }
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void countersignIsTakenFromTheClipboardOnlyAfterTheAgreement() throws Exception {
        String copied = "来看 €abcDEF12345€ 吧";
        assertEquals(copied, pageComesUpWith(copied));

        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        assertEquals("", pageComesUpWith(copied));
        assertEquals("abcDEF12345", CacheUtil.getJSONObject("countersign_data").getString("countersign_data"));
    }
}
