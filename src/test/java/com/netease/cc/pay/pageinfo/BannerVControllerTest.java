/*
 * The first test seeds the page-config cache for uid 1001 with one banner and waits for the
 * adBanner view to become visible. The second replaces HttpClient2's OkHttp configurer with an
 * interceptor that answers every HTTP call, marking the user as not yet recharged. It answers the
 * amounts request and waits for the banner cover to get a drawable, then checks which resource
 * that drawable was decoded from. tearDown resets the cache entry, uid, login flag, HTTP
 * configurer and cached amounts.
 */
package com.netease.cc.pay.pageinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.PaymentLauncher;

import app.ui.common.LocalTcpServer;
import cache.CacheRequest;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import user.session.UserDataManager;

/**
 * Page banners: the banners of the pay page's config (here the one cached for this uid) are drawn
 * at the top of the page; a user who has not recharged yet gets the first-recharge banner there,
 * with its app drawable as the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerVControllerTest {

    @After
    public void tearDown() {
        // The cache key ends in the uid 1001 saved by the tests.
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001", "");
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
        // Puts back PicassoImageLoader's image-cache configurer in place of the test interceptor.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        // Clears the amounts cached by the second test.
        new CacheRequest<>("pay.gooditem.request").putValue(null);
    }

    @Test
    public void configBannersAreDrawn() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // A single banner is enough to make the banner area visible.
        JSONArray banners = new JSONArray().put(new JSONObject().put("pic", "").put("linkurl", "cc://join-room"));
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001",
                new JSONObject().put("banner", banners).toString());

        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
        // The banner view is looked up once and then polled, since only its visibility changes.
        View banner = controller.get().findViewById(com.netease.cc.pay.R.id.adBanner);
        try {
            // Polls up to about ten seconds until the banner becomes VISIBLE.
            for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, banner.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void firstRechargeBannerShowsItsPicture() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // Every HTTP call gets a 200 without the network. The first-recharge user-info path gets
        // is_first_recharge true, and any other path gets an empty JSON object.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = chain.request().url().encodedPath().endsWith("/webfirstrecharge/get_user_info")
                    ? "{\"data\":{\"is_first_recharge\":true}}" : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class,
                    PaymentLauncher.createRequest(RuntimeEnvironment.getApplication()).buildIntent()).setup();
            try {
                JSONObject request = server.next(40993, 1113);
                // The amounts reply, 6 and 6000, is answered so the page finishes loading while
                // the test waits for the banner.
                server.reply(40993, 1113, new JSONObject().put("serial_number", request.getInt("serial_number"))
                        .put("result", 0).put("data", new JSONObject().put("amounts", new JSONArray("[6,6000]"))));
                ImageView cover = null;
                // The cover view is looked up again each round, because it may not exist until the
                // banner content is built. The loop ends once it has a drawable.
                for (int i = 0; i < 100 && (cover == null || cover.getDrawable() == null); i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    cover = controller.get().findViewById(com.netease.cc.pay.R.id.adBanner)
                            .findViewById(com.netease.cc.pay.R.id.img_banner_cover);
                }
                // Robolectric's shadow bitmap records the resource it was decoded from, which
                // identifies the first-recharge drawable.
                assertEquals(com.netease.cc.pay.R.drawable.ic_first_recharge_banner,
                        shadowOf(((BitmapDrawable) cover.getDrawable()).getBitmap()).getCreatedFromResId());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }
}
