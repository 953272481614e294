package com.netease.cc.face.customface.center.faceshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.face.R;
import com.netease.cc.face.customface.center.faceshop.allface.AllFaceActivity;
import com.netease.cc.face.customface.center.myface.MyFaceActivity;
import com.netease.cc.widget.pulltorefresh.PullToRefreshGridView;

import faceshop.FaceShopApi;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Face shop: an index answer with a single hot face shows that face in the hot-face grid, and
 * 我的表情 opens my faces, which lists the albums (the default one first); the all-faces page adds
 * the next page to the faces it shows. The replies come from an interceptor, as the host is a
 * placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceShopActivityTest {

    @Before
    public void setUp() {
        // The shop opens from a room, so the user has agreed to the privacy policy, after which the
        // app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
    }

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void singleHotFaceShowsInTheGrid() throws Exception {
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = chain.request().url().encodedPath().equals(FaceShopApi.faceShopIndexPath)
                    ? "{\"data\":{\"emotions\":[{\"_id\":\"f1\",\"link\":\"face\"}]}}" : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<FaceShopActivity> controller = Robolectric.buildActivity(FaceShopActivity.class).setup();
        try {
            ViewGroup grid = controller.get().findViewById(R.id.gv_hot_face);
            idleUntilRows(grid);
            assertEquals(1, grid.getChildCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void myFacesListsTheAlbums() throws Exception {
        ActivityController<FaceShopActivity> shop = Robolectric.buildActivity(FaceShopActivity.class).setup();
        try {
            shop.get().findViewById(R.id.tv_face_shop_right_text).performClick();
            Intent intent = shadowOf(shop.get()).getNextStartedActivity();
            ActivityController<MyFaceActivity> mine = Robolectric.buildActivity(MyFaceActivity.class, intent).setup();
            try {
                ViewGroup albums = mine.get().findViewById(R.id.lv_my_face_album);
                idleUntilRows(albums);
                assertTrue(albums.getChildCount() > 0);
            } finally {
                mine.pause().stop().destroy();
            }
        } finally {
            shop.pause().stop().destroy();
        }
    }

    @Test
    public void allFacesPullUpAppendsTheNextPage() throws Exception {
        // Three hot faces in all: the first page holds two, the next page (from start 2) the third.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String start = chain.request().url().queryParameter("start");
            String faces = "0".equals(start) ? "{\"_id\":\"f1\",\"link\":\"a\"},{\"_id\":\"f2\",\"link\":\"b\"}"
                    : "{\"_id\":\"f3\",\"link\":\"c\"}";
            String body = chain.request().url().encodedPath().equals(FaceShopApi.allFacesPath)
                    ? "{\"data\":{\"total_count\":3,\"args\":{\"sort\":\"hot\",\"start\":" + start
                    + "},\"emotions\":[" + faces + "]}}" : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        ActivityController<AllFaceActivity> controller = Robolectric.buildActivity(AllFaceActivity.class)
                .create().start().resume().visible();
        try {
            AllFaceActivity page = controller.get();
            idleUntil(() -> page.faceModelList.size() == 2);
            PullToRefreshGridView grid = page.findViewById(R.id.gv_face_shop_all_face);
            grid.triggerLoadMore();
            idleUntil(() -> page.faceModelList.size() == 3);
            assertEquals(3, page.faceModelList.size());
            idleUntilRows(grid.getRefreshableView());
            assertTrue(grid.getRefreshableView().getChildCount() > 0);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lets frames pass (and the reply come) until the list lays out a row, for up to 10 s. */
    private static void idleUntilRows(ViewGroup list) throws InterruptedException {
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
