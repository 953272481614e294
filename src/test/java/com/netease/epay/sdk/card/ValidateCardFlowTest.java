/*
 * Checks the card step in the forgot-password scene. With bizType set to BIZ_FORGET_PWD, starting
 * "card" with params from buildCardParams(false, 7, null) opens ValidateCardActivity. After the
 * looper idles, the card list fills the layout slot under the forgot-password header. Clicking the
 * next button replaces the list with the add-card page, and the test checks the subtitle in the
 * page's config.
 */
package com.netease.epay.sdk.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import addcard.AddCardFragment;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.card.ui.CardListFragment;
import com.netease.epay.sdk.card.ui.ValidateCardActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay2.EpayRuntimeState;

/**
 * The card check of the forgot-password flow (ForgetPwdActivity starts "card" with type 7): the
 * bound cards are offered first, and with none the user goes on to add a card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidateCardFlowTest {

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
    }

    @Test
    public void forgotPasswordCardCheckOffersCardsThenAddsOne() {
        // Set before the controller starts, since the header text and the add-card subtitle
        // checked below follow this scene; tearDown restores ORIGINAL_BIZ.
        EpayRuntimeState.bizType = BizType.BIZ_FORGET_PWD;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JSONObject params = PayRequestFactory.buildCardParams(false, 7, null);
        // With a null listener no result is collected; the test only follows the pages.
        ServiceLocator.startController("card", host, params, null);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ValidateCardActivity.class.getName(), next.getComponent().getClassName());
        ValidateCardActivity page = Robolectric.buildActivity(ValidateCardActivity.class, next).setup().get();
        // Idling the main looper lets the first fragment be placed before the slot is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID) instanceof CardListFragment);
        assertEquals("忘记支付密码", ((TextView) page.findViewById(com.netease.cc.R.id.epaysdk_header_text)).getText().toString());

        // The activity stays ValidateCardActivity; only the fragment in the layout slot changes.
        page.findViewById(com.netease.cc.R.id.epaysdk_nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID) instanceof AddCardFragment);
        assertEquals("请添加持卡人本人的银行卡以找回密码", page.getConfig().subtitle);
    }
}
