package com.netease.cc.userinfo.user.highlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.okhttp.HttpClient2;

import cc.netease.com.userinfo.R;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Another user's highlight photos: the list asks the photos of the page's uid and shows the ones
 * that user lets others see (hidden ones only end the list with its footer); a tapped photo opens
 * the preview at its place among the photos. The HTTP reply comes from an interceptor, as the API
 * host is a placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHighlightPhotoListActivityTest {

    @After
    public void tearDown() {
        // As the app's start sets it, and back to a first launch for later starts.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void othersSeeVisiblePhotosAndOpenPreview() throws Exception {
        String[] asked = new String[1];
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            asked[0] = chain.request().url().toString();
            String body = "{\"result\":0,\"data\":{\"total\":3,\"player_total\":2,\"photos\":["
                    + "{\"_id\":\"a\",\"anchor_uid\":3003,\"is_player_view\":1,\"url\":\"\"},"
                    + "{\"_id\":\"b\",\"anchor_uid\":3003,\"is_player_view\":1,\"url\":\"\"},"
                    + "{\"_id\":\"c\",\"anchor_uid\":3003,\"is_player_view\":0,\"url\":\"\"}]}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        Intent intent = UserHighlightPhotoListActivity.intentFor(RuntimeEnvironment.getApplication(), 3003);
        ActivityController<UserHighlightPhotoListActivity> controller =
                Robolectric.buildActivity(UserHighlightPhotoListActivity.class, intent).setup();
        try {
            RecyclerView list = ((PullToRefreshRecyclerView) controller.get().findViewById(R.id.pull_to_refresh_view))
                    .getRefreshableView();
            long end = System.currentTimeMillis() + 10000;
            while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(asked[0], asked[0].contains("/v1/highlight/photos") && asked[0].contains("anchor_uid=3003"));
            HighlightAdapter adapter = (HighlightAdapter) list.getAdapter();
            assertEquals(3, adapter.getItemCount());
            assertEquals(1, adapter.getItemViewType(0));
            assertEquals(1, adapter.getItemViewType(1));
            assertEquals(3, adapter.getItemViewType(2));

            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            // The photo tap is debounced, and the test clock starts near 0.
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 10000);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent preview = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(UserHighlightPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(1, preview.getIntExtra("POS", -1));
            assertEquals(3003, preview.getIntExtra("UID", -1));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
