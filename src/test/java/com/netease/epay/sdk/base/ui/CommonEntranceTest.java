/*
 * Drives the common entrance end to end under Robolectric. A host activity initialises the SDK for
 * a scene. It then launches the "confirmID" step through ServiceLocator, with a listener that
 * stores its ControllerResult in got, and starts CommonEntranceActivity with the class name of a
 * pre-check. Each test builds the entrance page from the intent the host recorded, then checks the
 * stored result and that the page is finishing. tearDown resets the static biz type and
 * ServiceLocator after each test.
 */
package com.netease.epay.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.controller.BaseController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay.net.EpayResponse;
import epay2.EpayRuntimeState;

/**
 * Starting a running step through the common entrance (CommonEntranceActivity.start): the caller's
 * pre-check action is made for the page and the step, and its answer ends the step; a pre-check
 * that cannot be made ends it with FC0302.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonEntranceTest {

    /** The pre-check a caller hands in by name: it answers with the page's business id. */
    public static class BizIdCheck extends AbsPreCheckAction {
        public BizIdCheck(SdkActivity activity, BaseController controller) {
            super(activity, controller);
        }

        @Override
        public void runCheck() {
            // Casts activity to CommonEntranceActivity, so this check works only when that page
            // makes it. The reported message is the page's biz id, "biz-7" in these tests, which
            // preCheckAnswerEndsTheStep reads back as got[0].msg.
            reportResult(new EpayResponse("000000", ((CommonEntranceActivity) activity).bizId()));
        }
    }

    /**
     * One-slot holder so the anonymous listener in enter can hand its result out. As an instance
     * field it starts null in each test.
     */
    private final ControllerResult[] got = new ControllerResult[1];

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
    }

    /**
     * Returns the entrance page after its setup. The tests read got[0] straight after, with no
     * looper idling, so the pre-check has run by then.
     */
    private CommonEntranceActivity enter(String preCheck) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SdkInitializer.Builder().setScene(BizType.BIZ_CONID).build().initialize(host.getApplicationContext());
        ServiceLocator.launch("confirmID", host, new JSONObject().put("uuid", "vid-5"), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });
        // Drains the activity the launch itself started, so the next call returns the entrance
        // page's intent rather than that one.
        shadowOf(host).getNextStartedActivity();
        // Passes the pre-check as a class name. "biz-7" is the biz id that BizIdCheck reports
        // back.
        CommonEntranceActivity.start(host, "confirmID", preCheck, "biz-7");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonEntranceActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the page through create, start and resume before the result is inspected.
        return Robolectric.buildActivity(CommonEntranceActivity.class, next).setup().get();
    }

    @Test
    public void preCheckAnswerEndsTheStep() throws Exception {
        CommonEntranceActivity page = enter(BizIdCheck.class.getName());
        assertTrue(got[0].success);
        assertEquals("biz-7", got[0].msg);
        assertTrue(page.isFinishing());
    }

    @Test
    public void preCheckThatCannotBeMadeEndsTheStep() throws Exception {
        // A class name that cannot be loaded. The step must still end, failing with code FC0302,
        // and the page must finish.
        CommonEntranceActivity page = enter("com.example.NoSuchCheck");
        assertFalse(got[0].success);
        assertEquals("FC0302", got[0].code);
        assertTrue(page.isFinishing());
    }
}
