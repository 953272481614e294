package com.netease.epay.sdk.cphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayResponseHandler;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.base.qconfig.ConfigManager;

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
import app.model.BizType;
import app.pay.CPhoneLauncher;
import epay2.EpayRuntimeState;

/**
 * Checking the device's phone number by carrier one-tap login, as the cashier starts it: once the
 * server's config names a QuickLogin business for this app, the pay method goes to
 * pre_check_risk.data; the number the server names is checked through the carrier, which this
 * machine lacks, so the check ends with FC0604 and no token is posted. A refused pre-check ends it
 * with the server's code; one that needs no check ends it with success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CPhoneCheckTest {

    private EpayTestServer server;

    @After
    public void tearDown() {
        server.close();
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
    }

    /** The cashier page of a pay flow, which Epay.prepareLoading opened the SDK session for. */
    private static FragmentActivity cashier() {
        FragmentActivity cashier = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SdkInitializer.Builder().setScene(BizType.BIZ_Epay).setInterceptor(new EpayResponseHandler())
                .build().initialize(cashier.getApplicationContext());
        return cashier;
    }

    @Test
    public void configuredAppAsksTheServerWhetherToCheckThePhone() throws Exception {
        server = new EpayTestServer().reply("query_config.data", "{\"operationResp\":\"000000\",\"configInfos\":[{"
                + "\"configKey\":\"NEP_YiDun_Config\",\"configValueHash\":\"h1\",\"configValue\":"
                + JSONObject.quote("{\"yidun_Android\":{\"" + RuntimeEnvironment.getApplication().getPackageName() + "\":\"YD-BIZ-1\"}}") + "}]}");
        FragmentActivity cashier = cashier();
        EpayTestServer.idleUntil(() -> ConfigManager.getInstance().getValue("NEP_YiDun_Config") != null);

        new CPhoneLauncher(cashier).launchCPhone("quickpay", "card-9");
        JSONObject check = server.await("pre_check_risk.data");
        assertEquals("quickpay", check.getString("checkSimBizType"));
        assertEquals("card-9", check.getString("checkSimBizId"));
    }

    private ControllerResult check(String preCheckReply) throws Exception {
        server = new EpayTestServer().reply("pre_check_risk.data", preCheckReply);
        FragmentActivity cashier = cashier();
        final ControllerResult[] got = new ControllerResult[1];
        JSONObject args = new JSONObject().put("payMethod", "balance").put("businessId", "YD-BIZ-1");
        // Made by reflection from these arguments, as CPhoneLauncher does.
        new CPhoneEntrance(args, new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        }).start(cashier);
        EpayTestServer.idleUntil(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void checkEndsWithTheStepThatFailed() throws Exception {
        assertEquals("FC0604", check("{\"operationResp\":\"000000\",\"needCheckPhoneNo\":true,\"phoneNo\":\"13800000001\"}").code);
        assertNull(server.sent("check_device_phone_no.data"));
        server.close();
        assertEquals("FC0602", check("{\"operationResp\":\"000000\",\"needCheckPhoneNo\":true}").code);
        server.close();
        assertEquals("030001", check("{\"operationResp\":\"030001\",\"detailMsg\":\"风控校验失败\"}").code);
    }

    @Test
    public void checkNotNeededEndsWithSuccess() throws Exception {
        assertEquals("000000", check("{\"operationResp\":\"000000\",\"needCheckPhoneNo\":false}").code);
    }
}
