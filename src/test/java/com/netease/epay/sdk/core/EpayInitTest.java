package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.ServiceLocator;
import app.controller.request.Options;
import app.util4.PreferenceUtils;
import fensavia.FensaViaCrashDetector;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/**
 * Initialising the pay SDK (EpayHelper.init with the merchant's app param, platform sign and user
 * login): a flow started after it runs (the cashier opens, the device id is kept); without the
 * platform values or the login the flow answers the caller at once and starts nothing. The start
 * also starts the crash monitor and the crypto fallback, which keeps a crypto crash of an earlier
 * run, asks the server for the SDK's remote settings (query_config.data), and starts the data
 * points: a flow's tracked event is sent at the flow's end, or kept in the app's files (epaydc)
 * when the analytics server can't be reached, as here.
 * The SDK runs here as a merchant app calls it, without the CC start (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpayInitTest {

    private final Options[] got = new Options[1];
    private EpayTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new EpayTestServer();
    }

    @After
    public void tearDown() {
        server.close();
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        EpayConfig.resetAll();
        // the device id is read again from the preferences, which each test starts without
        EpayConfig.payMethod = null;
    }

    private FragmentActivity payFrom() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new EpayHelper(options -> got[0] = options).pay(host, "order-1");
        return host;
    }

    @Test
    public void initThenPayOpensTheCashier() {
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\",\"orderId\":\"order-1\"}", "plat-sign"));
        FragmentActivity host = payFrom();

        assertNull(got[0]);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PayingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("order-1", EpayConfig.getCustomerDataBus().orderId);
        assertNotNull(ServiceLocator.getController("pay"));
        String uuid = PreferenceUtils.getString3(host, "epaysdk_habo_dev_uuid_val", "");
        assertFalse(uuid.isEmpty());
    }

    @Test
    public void startAsksForTheRemoteSettings() throws Exception {
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
        payFrom();
        assertTrue(server.await("query_config.data").has("configQuery"));
    }

    @Test
    public void aTrackedEventIsKeptForUpload() {
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
        FragmentActivity host = payFrom();
        // as the prepaid-card page tracks its opening; closing the cashier ends the flow
        DataTrackUtil.track("enter", "pay", "payEpayCard", null);
        ResultDispatcher.notifyFailure(ErrorConstant.CUSTOM_CODE.USER_ABORT.getCode(), "用户取消");
        File saved = new File(host.getFilesDir(), "epaydc");
        EpayTestServer.idleUntil(() -> saved.list() != null && saved.list().length == 1);
    }

    @Test
    public void missingInitOrLoginAnswersAtOnce() {
        FragmentActivity host = payFrom();
        assertEquals(Epay.CODE_INIT_ARGS, got[0].subtitle);
        assertFalse(got[0].enabled);
        assertNull(shadowOf(host).getNextStartedActivity());

        EpayHelper.setPlatformInfo("plat-1", "1700000000", "plat-sign");
        host = payFrom();
        assertEquals(Epay.CODE_CLIENT_ARGS, got[0].subtitle);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void startKeepsACryptoCrashOfAnEarlierRun() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceUtils.getPrefs(host).edit().putBoolean("NATIVE_CRYPTO_CRASHandroid7.9.5", true).commit();
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\",\"orderId\":\"order-1\"}", "plat-sign"));
        new EpayHelper(options -> got[0] = options).pay(host, "order-1");
        assertTrue(FensaViaCrashDetector.INSTANCE.shouldRelegate());
    }
}
