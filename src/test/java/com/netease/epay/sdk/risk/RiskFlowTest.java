/*
 * Drives the risk flow through ServiceLocator.startFlow from a bare host activity, then builds
 * RiskActivity by hand from the intent the host recorded. Each test can then check both the
 * controller's result and what the page launched next. The shared got slot holds the last
 * ControllerResult. tearDown restores the process-wide bizType that openRiskPage sets.
 */
package com.netease.epay.sdk.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.face.ui.FaceTransparentActivity;
import com.netease.epay.sdk.risk.ui.RiskActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay.net.EpayResponse;
import epay2.EpayRuntimeState;

/**
 * The risk check the SDK starts when the server blocks a call with 050003: with a face check the
 * face page opens; without one (or while the face check is being audited) the block goes back to
 * the step that met it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiskFlowTest {

    /**
     * One-element array so the anonymous controller can store the result the test reads. It stays
     * null until onResult runs, which is how a test tells that the step has not ended.
     */
    private final ControllerResult[] got = new ControllerResult[1];

    @After
    public void tearDown() {
        // openRiskPage sets the global bizType to BIZ_Epay; putting it back stops that setting
        // from reaching later tests.
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
    }

    /**
     * Builds a 050003 block whose challenge carries the given faceType (null means no face check)
     * and starts the risk flow with it. It asserts that the host launched RiskActivity and returns
     * that page after setup, when the page has either answered the controller or started its next
     * activity.
     */
    private RiskActivity openRiskPage(String faceType) {
        EpayRuntimeState.bizType = BizType.BIZ_Epay;
        EpayResponse block = new EpayResponse("050003", "交易存在风险");
        block.riskChallengeType = new EpayResponse.RiskChallengeType();
        block.riskChallengeType.faceType = faceType;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceLocator.startFlow("risk", host, PayRequestFactory.buildRiskParams(new JSONObject(), block, null),
                new BaseController2() {
                    @Override
                    public void onResult(ControllerResult result) {
                        got[0] = result;
                    }
                });
        // Robolectric records started activities instead of running them, so the page is built
        // from the recorded intent.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(RiskActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RiskActivity.class, next).setup().get();
    }

    @Test
    public void blockWithoutFaceCheckGoesBackToTheCaller() {
        RiskActivity page = openRiskPage(null);
        assertNotNull(got[0]);
        assertFalse(got[0].success);
        assertEquals("050003", got[0].code);
        assertEquals("交易存在风险", got[0].msg);
        assertEquals(true, page.isFinishing());

        // Cleared so the next assertion shows that the second run, with the auditing face type,
        // answered on its own rather than leaving the first result in place.
        got[0] = null;
        openRiskPage("auditing");
        assertEquals("050003", got[0].code);
    }

    @Test
    public void blockWithFaceCheckOpensTheFacePage() {
        RiskActivity page = openRiskPage("normal");
        // No result yet: with a face check the step stays open while the face page runs.
        assertNull(got[0]);
        Intent face = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceTransparentActivity.class.getName(), face.getComponent().getClassName());
        // The face page is told through key_bizType which flow opened it.
        assertEquals("risk", face.getStringExtra("key_bizType"));
    }
}
