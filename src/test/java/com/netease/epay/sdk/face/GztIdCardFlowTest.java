package com.netease.epay.sdk.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.face.ui.GZTIDCardRecognizeActivity;
import com.netease.epay.sdk.face.ui.GZTIDCardRecognizeBeginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay2.EpayRuntimeState;

/**
 * Scanning an ID card with the GZT capture ("gztIdcard"): without camera and storage nothing
 * opens; with them the front side is asked for first, and the capture SDK's refusal (it cannot
 * start here) reaches the caller with its code and closes the entry page. A mode other than
 * default, front or back is refused with -107.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GztIdCardFlowTest {

    private final ControllerResult[] got = new ControllerResult[1];

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
    }

    private FragmentActivity start(String mode) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The SDK session the merchant's flow opened (Epay.prepareLoading); SDK pages close without one.
        new SdkInitializer.Builder().setScene(BizType.BIZ_Epay).build().initialize(host.getApplicationContext());
        ServiceLocator.launch("gztIdcard", host, new JSONObject().put("mode", mode), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });
        return host;
    }

    @Test
    public void frontSideIsAskedForAndTheCaptureRefusalReachesTheCaller() throws Exception {
        assertNull(shadowOf(start("default")).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = start("default");
        Intent begin = shadowOf(host).getNextStartedActivity();
        assertEquals(GZTIDCardRecognizeBeginActivity.class.getName(), begin.getComponent().getClassName());
        GZTIDCardRecognizeBeginActivity entry = Robolectric.buildActivity(GZTIDCardRecognizeBeginActivity.class, begin).setup().get();
        Intent capture = shadowOf(entry).getNextStartedActivity();
        assertEquals("FRONT", capture.getStringExtra("idcard_type"));

        GZTIDCardRecognizeActivity page = Robolectric.buildActivity(GZTIDCardRecognizeActivity.class, capture).setup().get();
        assertEquals("2003", got[0].code);
        Intent close = shadowOf(page).getNextStartedActivity();
        assertEquals(GZTIDCardRecognizeBeginActivity.class.getName(), close.getComponent().getClassName());
        assertTrue(close.getBooleanExtra("finish", false));
    }

    @Test
    public void unknownModeIsRefused() throws Exception {
        start("side");
        assertEquals("-107", got[0].code);
    }
}
