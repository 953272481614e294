package com.netease.cc.auth.zhimaauth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.auth.zhimaauth.fragment.AuthBindPhoneFragment;
import com.netease.cc.auth.zhimaauth.fragment.AuthFillInfoFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.main.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Zhima real-name auth: without a bound phone the screen starts at the bind-phone step; the
 * server's bind info (3/40) naming a newly bound phone moves it on to filling in name and ID. The
 * page closes without a crash while the agreement's privacy dialog is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhimaAuthActivityTest {

    @Test
    public void boundPhoneReplyMovesToFillInfoStep() throws Throwable {
        UserConfig.setBindPhone("");
        ActivityController<ZhimaAuthActivity> controller = Robolectric.buildActivity(ZhimaAuthActivity.class).setup();
        ZhimaAuthActivity activity = controller.get();
        try {
            assertTrue(stepFragment(activity) instanceof AuthBindPhoneFragment);

            JSONObject data = new JSONObject().put("mobile", "138****0000");
            TCPClient.getInstance(RuntimeEnvironment.getApplication())
                    .dispatch(3, 40, JsonData.obtain(new JSONObject().put("result", 0).put("data", data)));
            // The reply is handled off the main thread and then shown on it.
            for (int i = 0; i < 50 && !(stepFragment(activity) instanceof AuthFillInfoFragment); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(stepFragment(activity) instanceof AuthFillInfoFragment);
        } finally {
            controller.pause().stop().destroy();
            UserConfig.setBindPhone("");
        }
    }

    /**
     * Ticking the agreement on the fill-info step opens the privacy dialog; closing the page while
     * it is open closes the dialog with it and reports no cancel to the step whose view is gone.
     */
    @Test
    public void closingPageWithPrivacyDialogOpen() {
        UserConfig.setBindPhone("138****0000");
        try {
            ActivityController<ZhimaAuthActivity> controller = Robolectric.buildActivity(ZhimaAuthActivity.class).setup();
            ((AuthFillInfoFragment) stepFragment(controller.get())).mTvAgreementCheck.performClick();
            ShadowLooper.idleMainLooper();
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue(privacy.isShowing());

            controller.pause().stop().destroy();
            assertFalse(privacy.isShowing());
        } finally {
            UserConfig.setBindPhone("");
        }
    }

    /** The privacy dialog shows its words above its two labelled buttons, side by side. */
    @Test
    public void privacyDialogShowsTwoLabelledButtons() {
        UserConfig.setBindPhone("138****0000");
        ActivityController<ZhimaAuthActivity> controller = Robolectric.buildActivity(ZhimaAuthActivity.class).setup();
        try {
            ((AuthFillInfoFragment) stepFragment(controller.get())).mTvAgreementCheck.performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Dialog privacy = ShadowDialog.getLatestDialog();
            TextView desc = privacy.findViewById(R.id.tv_desc);
            TextView cancel = privacy.findViewById(R.id.btn_cancel);
            TextView confirm = privacy.findViewById(R.id.btn_confirm);
            assertTrue(privacy.isShowing() && cancel.getText().length() > 0 && confirm.getText().length() > 0);
            assertTrue(desc.getBottom() <= cancel.getTop() && cancel.getHeight() > 0);
            assertTrue(cancel.getRight() <= confirm.getLeft() && cancel.getTop() == confirm.getTop());
        } finally {
            controller.pause().stop().destroy();
            UserConfig.setBindPhone("");
        }
    }

    private static Fragment stepFragment(ZhimaAuthActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.authstep_container && f.isVisible()) {
                shown = f;
            }
        }
        return shown;
    }
}
