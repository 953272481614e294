package com.netease.cc.pay.unionpayrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.activity.unionactivity.UnionPayConfigModel;
import com.netease.cc.activity.unionactivity.UnionPayRepository;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.pay.R;

import app.component.ServiceRegistry;
import app.services.LiveSessionService;
import app.services.UserSessionService;
import app.ui.common.LocalTcpServer;
import app.util6.ResHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The UnionPay state that PayComponent registers for the gift bar's recharge tip. The activity
 * switch (UserSessionService) is on only while the online config turns it on, its tab tip is
 * offered until shown once, and its texts come from the online config where it has them. The
 * union activity (LiveSessionService) asks the server (41857/1) when the bar refreshes it, and its
 * tip stands only while the reply lets the user take the discount. The UnionPay banner comes from
 * the online config (base64 JSON): on a day, the entry that started last by then.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionPayServicesTest {

    /** The KV table that OnlineAppConfig reads. */
    private static final String ONLINE_CONFIG = "online_app_config";

    @After
    public void tearDown() {
        KVBaseConfig.setString(ONLINE_CONFIG, "union_pay_activity_tip_on", "0");
        KVBaseConfig.setString(ONLINE_CONFIG, UnionPayRepository.CONFIG_KEY, "");
        UnionPayActConfigImpl.setIsShownUnionPayActivityTabTip(false);
    }

    @Test
    public void onlineSwitchAndShownTipDriveTheActivitySwitch() {
        UserSessionService service = ServiceRegistry.getService(UserSessionService.class);
        assertNotNull(service);
        assertFalse(service.isExpired());
        assertFalse(service.isEnabled());
        assertEquals(ResHelper.getString4(R.string.tip_union_pay_activity_recharge_right), service.getToken());

        KVBaseConfig.setString(ONLINE_CONFIG, "union_pay_activity_tip_on", "1");
        KVBaseConfig.setString(ONLINE_CONFIG, "tip_union_pay_activity_recharge_right", "pay with UnionPay");
        assertTrue(service.isExpired());
        assertTrue(service.isEnabled());
        assertEquals("pay with UnionPay", service.getToken());

        // Once the tab tip was shown it is not offered again, while the activity stays on.
        service.clearSession();
        assertFalse(service.isEnabled());
        assertTrue(service.isExpired());
    }

    @Test
    public void bannerIsTheLastStartedByTheDay() throws Exception {
        String json = "{\"banner_configs\":["
                + "{\"start_date\":\"2026-01-01 00:00:00\",\"banner_url\":\"https://img.example/jan.png\"},"
                + "{\"start_date\":\"2026-03-01 00:00:00\",\"banner_url\":\"https://img.example/mar.png\"},"
                + "{\"start_date\":\"2026-02-01 00:00:00\",\"banner_url\":\"https://img.example/feb.png\"}]}";
        KVBaseConfig.setString(ONLINE_CONFIG, UnionPayRepository.CONFIG_KEY,
                Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        // The config's times are China time.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        UnionPayRepository repository = new UnionPayRepository();

        UnionPayConfigModel.BannerConfig banner = repository.findBannerConfig(day.parse("2026-02-15 12:00:00"));
        assertEquals("https://img.example/feb.png", banner.bannerUrl);
        assertEquals("https://img.example/mar.png",
                repository.findBannerConfig(day.parse("2026-03-01 00:00:00")).bannerUrl);
        assertNull(repository.findBannerConfig(day.parse("2025-12-31 23:59:59")));
    }

    private static JSONObject activity(int isUse) throws Exception {
        return new JSONObject().put("result", 0).put("data", new JSONObject().put("code", 0).put("stage", 1)
                .put("is_use", isUse).put("user_total_limit", 3).put("total_use_times", 1).put("tip", "UnionPay off 5"));
    }

    private static void await(List<Long> told, int count) throws Exception {
        for (int i = 0; i < 100 && told.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void refreshAsksForTheActivityAndTheReplySetsTheTip() throws Exception {
        LiveSessionService service = ServiceRegistry.getService(LiveSessionService.class);
        List<Long> told = new ArrayList<>();
        service.getCountdown().observeForever(told::add);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            assertFalse(service.isLoggedIn());
            assertEquals("", service.getNickname());

            service.refreshUserInfo();
            assertNotNull(peer.next(41857, 1));
            peer.reply(41857, 1, activity(0));
            await(told, 1);
            assertTrue(service.isLoggedIn());
            assertEquals("UnionPay off 5", service.getNickname());

            // Used today: the tip goes.
            service.refreshUserInfo();
            assertNotNull(peer.next(41857, 1));
            peer.reply(41857, 1, activity(1));
            await(told, 2);
            assertFalse(service.isLoggedIn());
        }
    }
}
