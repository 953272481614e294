/*
 * Drives the face-verification flow under Robolectric against a local EpayTestServer that answers
 * the config and identity endpoints by name. Each test calls verifyFace from a bare
 * FragmentActivity and builds the FaceTransparentActivity it starts. From there it follows each
 * next started intent page by page, polling with EpayTestServer.idleUntil whenever a step waits on
 * a reply or the main looper. The first test ends through the caller's callback; the second stops
 * at a prompt on the transparent page. setUp initialises EpayHelper and tearDown resets the static
 * runtime state, so tests do not see each other's controllers or config.
 */
package com.netease.epay.sdk.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.core.EpayFlowLauncher;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.face.ui.FaceBeginStActivity;
import com.netease.epay.sdk.face.ui.FaceTransparentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.ServiceLocator;
import app.controller.request.Options;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/**
 * Verifying the user's face (EpayFlowLauncher.verifyFace starts "face"): the face config and the
 * user's name are fetched, the begin page of the suggested channel shows the masked
 * name, and without the liveness licence the check ends for the caller with the licence message
 * (the licence check stays in force). An account without a real name is told so, with its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceVerifyFlowTest {

    /**
     * Each test assigns this when it registers its replies, and tearDown closes it without a null
     * check, so every test must assign it.
     */
    private EpayTestServer server;

    @Before
    public void setUp() {
        // Token credentials plus a platform JSON and its signature; the flows started below run
        // against this initialised helper.
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
    }

    @After
    public void tearDown() {
        server.close();
        // Restores the process-wide biz type, registered controllers and config, so the next test
        // starts from defaults.
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        EpayConfig.resetAll();
    }

    @Test
    public void beginPageShowsTheMaskedNameAndAMissingLicenceEndsTheCheck() throws Exception {
        server = new EpayTestServer()
                .reply("faceDetect_main_config.data", "{\"operationResp\":\"000000\",\"suggestChannel\":\"ST\","
                        + "\"livenessSeq\":\"blink,nod\",\"livenessLevel\":\"EASY\"}")
                .reply("get_identity_info.htm", "{\"operationResp\":\"000000\",\"identityInfo\":{\"trueName\":\"王小明\"}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Options[] got = new Options[1];
        // The callback stores the options handed back when the flow ends. An array holds them
        // because a lambda can only capture effectively final locals.
        EpayFlowLauncher.verifyFace(host, options -> got[0] = options, "vid-9", null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceTransparentActivity.class.getName(), next.getComponent().getClassName());
        final FaceTransparentActivity hop = Robolectric.buildActivity(FaceTransparentActivity.class, next).setup().get();
        // The config request must carry faceDetectBizType "verify".
        assertEquals("verify", server.await("faceDetect_main_config.data").getString("faceDetectBizType"));
        server.await("get_identity_info.htm");
        // The transparent page finishes once both replies are handled, and only then is the begin
        // page's intent recorded on it.
        EpayTestServer.idleUntil(hop::isFinishing);

        Intent begin = shadowOf(hop).getNextStartedActivity();
        assertEquals(FaceBeginStActivity.class.getName(), begin.getComponent().getClassName());
        // The suggested channel ST leads to FaceBeginStActivity. The three-character name arrives
        // as two asterisks and its last character, and the liveness sequence is passed through
        // unchanged.
        assertEquals("**明", begin.getStringExtra("maskName"));
        assertEquals("blink,nod", begin.getStringExtra("extra_sequences"));
        final FaceBeginStActivity page = Robolectric.buildActivity(FaceBeginStActivity.class, begin).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_desc)).getText().toString().contains("**明"));

        final OnlyMessageFragment[] notice = new OnlyMessageFragment[1];
        // Without the liveness licence the begin page shows an OnlyMessageFragment. It is added
        // asynchronously, so the fragments are polled until it appears.
        EpayTestServer.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof OnlyMessageFragment) {
                    notice[0] = (OnlyMessageFragment) f;
                }
            }
            return notice[0] != null;
        });
        assertFalse(page.findViewById(R.id.begin).isEnabled());
        // Dismissing the notice ends the check: the caller gets disabled options titled with the
        // licence error string, and the page finishes.
        notice[0].onClick(null);
        assertNotNull(got[0]);
        assertFalse(got[0].enabled);
        assertEquals(page.getString(R.string.stface_error_license), got[0].title);
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountWithoutARealNameIsToldSoWithTheCode() throws Exception {
        // There is no config reply here; the empty trueName makes the flow stop at the no-identity
        // prompt on the transparent page.
        server = new EpayTestServer()
                .reply("get_identity_info.htm", "{\"operationResp\":\"000000\",\"identityInfo\":{\"trueName\":\"\"}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EpayFlowLauncher.verifyFace(host, options -> { }, "vid-9", null);
        FaceTransparentActivity hop = Robolectric.buildActivity(FaceTransparentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        final TwoButtonMessageFragment[] prompt = new TwoButtonMessageFragment[1];
        // Waits for both the tagged fragment and its inflated view, since the message text is read
        // from the view.
        EpayTestServer.idleUntil(() -> (prompt[0] = (TwoButtonMessageFragment) hop.getSupportFragmentManager()
                .findFragmentByTag("TwoButtonMessageFragment")) != null && prompt[0].getView() != null);
        // The expected text is the resource message with the code appended in square brackets.
        assertEquals(hop.getString(R.string.face_none_identity_msg) + "[FC0104]",
                ((TextView) prompt[0].getView().findViewById(R.id.tv_message)).getText().toString());
    }
}
