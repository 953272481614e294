package com.netease.cc.pay.pageinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.pay.PaymentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import user.session.UserDataManager;

/**
 * Page banners: the banners of the pay page's config (here the one cached for this uid) are drawn
 * at the top of the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerVControllerTest {

    @After
    public void tearDown() {
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001", "");
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void configBannersAreDrawn() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        JSONArray banners = new JSONArray().put(new JSONObject().put("pic", "").put("linkurl", "cc://join-room"));
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001",
                new JSONObject().put("banner", banners).toString());

        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
        View banner = controller.get().findViewById(com.netease.cc.pay.R.id.adBanner);
        try {
            for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, banner.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
