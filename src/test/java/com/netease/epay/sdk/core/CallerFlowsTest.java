/*
 * Robolectric tests that drive the caller-facing identity and fingerprint operations from a bare
 * FragmentActivity host. They check, through the host's shadow, which SDK page each operation
 * starts and with what "type" extra. A one-slot array holds the last Options the caller callback
 * received, so a test can tell whether a flow answered and how. setUp initialises the SDK before
 * each test, and tearDown resets the shared static state so no test leaks into the next.
 */
package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.card.ui.AddCardActivity;
import com.netease.epay.sdk.card.ui.ValidateCardActivity;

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
 * The caller's identity flows: upgrading the identity (EpayOperations.upgradeIdentity) adds a card
 * in the upgrade mode (type 4), identifying (EpayFlowLauncher.identify) verifies one (type 5);
 * both run the card flow and answer the caller only when it ends. Fingerprint pay asks the
 * device: without a sensor opening it ends as unsupported, closing it ends at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallerFlowsTest {

    /**
     * One-element array so the lambdas can write to it. It stays null until some flow answers the
     * caller.
     */
    private final Options[] got = new Options[1];

    @Before
    public void setUp() {
        // A token login plus an app param carrying a platformId lets the flows pass the init check
        // and start their pages instead of answering at once.
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
    }

    @After
    public void tearDown() {
        // These are statics that the flows change, so they must be reset after every test.
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        EpayConfig.resetAll();
    }

    @Test
    public void upgradeAndIdentifyOpenTheirCardPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new EpayOperations(options -> got[0] = options).upgradeIdentity(host);
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // identify intent.
        Intent upgrade = shadowOf(host).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), upgrade.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of matching.
        assertEquals(4, upgrade.getIntExtra("type", 0));

        EpayFlowLauncher.identify(host, options -> got[0] = options);
        Intent identify = shadowOf(host).getNextStartedActivity();
        assertEquals(ValidateCardActivity.class.getName(), identify.getComponent().getClassName());
        assertEquals(5, identify.getIntExtra("type", 0));
        // The card pages are only started, never built, so neither flow has ended and nothing has
        // reached the caller.
        assertNull(got[0]);
    }

    @Test
    public void fingerprintPayAsksTheDevice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EpayOperations operations = new EpayOperations(options -> got[0] = options);
        operations.openFingerprint(host, false);
        // The answer is read without idling, so opening must answer synchronously.
        assertEquals("FC01AP", got[0].subtitle);

        operations.closeFingerprint(host);
        // Closing overwrites the same slot, so these checks see only the close answer.
        assertTrue(got[0].enabled);
        assertEquals("000000", got[0].subtitle);
    }
}
