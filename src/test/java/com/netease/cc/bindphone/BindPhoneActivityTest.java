/*
 * The test starts BindPhoneActivity with no bound phone and checks the fragment in its container.
 * It then posts a 3/40 bind-info reply on the EventBus and idles the main looper. Finally it looks
 * up ChangeBindPhoneFragment by its simple-name tag. The bound phone in UserConfig is reset both
 * before and after, because that setting persists between tests.
 */
package com.netease.cc.bindphone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.netease.cc.bindphone.fragment.BindNewPhoneFragment;
import com.netease.cc.bindphone.fragment.ChangeBindPhoneFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.main.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Bind a phone: without a bound phone the screen asks for a new number; the server's bind info
 * (3/40) naming a bound phone turns it into the change-phone page, which verifies the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void bindInfoReplySwitchesToChangePhone() throws Exception {
        // Clears the bound phone first so the activity opens on the new-number step.
        UserConfig.setBindPhone("");
        ActivityController<BindPhoneActivity> controller = Robolectric.buildActivity(BindPhoneActivity.class).setup();
        BindPhoneActivity activity = controller.get();
        try {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(shown instanceof BindNewPhoneFragment);

            // A masked number under data.mobile is what marks the account as having a bound phone
            // in this reply.
            JSONObject data = new JSONObject().put("mobile", "138****0000");
            JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
            // Sent as SID3Event with sid 3 and cid 40, the event the activity subscribes to for
            // bind info.
            EventBus.getDefault().post(new SID3Event(3, 40, json));
            shadowOf(Looper.getMainLooper()).idle();

            ChangeBindPhoneFragment change = (ChangeBindPhoneFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(ChangeBindPhoneFragment.class.getSimpleName());
            assertNotNull(change);
            assertTrue(change.isVisible());
            // shown is the first fragment instance; it stays in the manager but hidden, so the
            // switch adds the change-phone page on top instead of replacing the first one.
            assertTrue(shown.isHidden());
        } finally {
            controller.pause().stop().destroy();
            // Undoes the setting so later tests start with no bound phone.
            UserConfig.setBindPhone("");
        }
    }
}
