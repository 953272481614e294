package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.junit.After;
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
 * Paying from a scheme URL (EpayHelper.payByScheme): the order, the user's login and the signed app
 * param are read from the "epaysdk://?{json}" URL and the cashier opens for that order; a URL of
 * another form leaves the SDK uninitialised, so the caller is answered at once.
 * The SDK runs here as a merchant app calls it, without the CC start (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpaySchemePayTest {

    private final Options[] got = new Options[1];

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        EpayConfig.resetAll();
    }

    private FragmentActivity payByScheme(String scheme) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EpayHelper.payByScheme(host, scheme, "h5", options -> got[0] = options);
        return host;
    }

    @Test
    public void schemeOrderOpensTheCashierForItsUser() {
        String json = "{\"loginId\":\"user-9\",\"loginKey\":\"key\",\"loginToken\":\"token\",\"orderId\":\"order-9\","
                + "\"crosId\":\"cros-1\",\"platformSign\":\"plat-sign\",\"appParam\":\"{\\\"platformId\\\":\\\"plat-1\\\"}\"}";
        FragmentActivity host = payByScheme("epaysdk://?" + Uri.encode(json));

        assertNull(got[0]);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PayingActivity.class.getName(), next.getComponent().getClassName());
        CustomerDataBus bus = EpayConfig.getCustomerDataBus();
        assertEquals("order-9", bus.orderId);
        assertEquals("plat-1", bus.appPlatformId);
        assertEquals(UserCredentialsInternal.LoginType.TOKEN, bus.userCredentials.getLoginType());
        assertEquals("user-9", bus.userCredentials.userId);
        assertEquals("cros-1", EpayConfig.crosId);
    }

    @Test
    public void schemeOfAnotherFormStartsNothing() {
        FragmentActivity host = payByScheme("https://pay.service.example/?orderId=order-9");
        assertFalse(got[0].enabled);
        assertEquals(Epay.CODE_INIT_ARGS, got[0].subtitle);
        assertNull(shadowOf(host).getNextStartedActivity());

        payByScheme("epaysdk://?not-json");
        assertEquals(Epay.CODE_INIT_ARGS, got[0].subtitle);
    }
}
