package com.netease.cc.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;

import app.component.ServiceRegistry;
import app.services.BindPhoneService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ask for a bound phone before a feature: without one the service prompts once (a second ask while
 * the prompt shows is refused) and "go to bind" opens the bind screen with the asking source; a
 * bound phone passes without a prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneComponentTest {

    @Test
    public void promptsOnceAndOpensBindScreen() {
        BindPhoneService service = ServiceRegistry.getService(BindPhoneService.class);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            UserConfig.setRealBindPhone(true);
            assertFalse(service.checkIfNeedShowBindPhone(3));

            UserConfig.setRealBindPhone(false);
            assertTrue(service.checkIfNeedShowBindPhone(3));
            assertFalse(service.checkIfNeedShowBindPhone(3));

            Dialog prompt = ShadowDialog.getLatestDialog();
            prompt.findViewById(R.id.btn_negative).performClick();
            assertFalse(prompt.isShowing());
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(BindPhoneActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(3, started.getIntExtra("source", 0));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
