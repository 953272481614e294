/*
 * Runs the full first-launch path before the photo list. A PNG is written to the cache dir and
 * served by file URL, and the interceptor answers the photos request. CCMain is started with a
 * LocalTcpServer attached, the privacy agree button is clicked, and the test waits until the
 * server has seen a second link. Only then is UserHighlightPhotoListActivity started for uid 3003;
 * its rows are checked, the first picture is waited on and the second photo is tapped. The
 * tear-down restores the image-cache configurer and clears the consent flag.
 */
package com.netease.cc.userinfo.user.highlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.game.highlight.view.GameHighlightPhotoView;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.okhttp.HttpClient2;

import app.ui.common.LocalTcpServer;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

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
 * that user lets others see (hidden ones only end the list with its footer) and loads their
 * pictures; a tapped photo opens the preview at its place among the photos. The user came in
 * through CCMain's first launch and agreed to the privacy policy, which runs the rest of the start:
 * the image loader is set up and the TCP link is made again. The HTTP reply comes from an
 * interceptor, as the API host is a placeholder.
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
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = "file://" + picture.getAbsolutePath();
        String[] asked = new String[1];
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            asked[0] = chain.request().url().toString();
            // total is 3 and player_total 2; photos a and b are visible to others, and c is hidden
            // with an empty url. The test therefore expects two photo rows followed by one footer,
            // 3 items.
            String body = "{\"result\":0,\"data\":{\"total\":3,\"player_total\":2,\"photos\":["
                    + "{\"_id\":\"a\",\"anchor_uid\":3003,\"is_player_view\":1,\"url\":\"" + url + "\"},"
                    + "{\"_id\":\"b\",\"anchor_uid\":3003,\"is_player_view\":1,\"url\":\"" + url + "\"},"
                    + "{\"_id\":\"c\",\"anchor_uid\":3003,\"is_player_view\":0,\"url\":\"\"}]}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<CCMain> main = Robolectric.buildActivity(CCMain.class).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // agreeButton searches the views of every window, because the consent dialog has
                // its own window rather than sitting in CCMain's layout.
                agreeButton().performClick();
                long end = System.currentTimeMillis() + 30000;
                // After consent the TCP link is made again, so the server should count 2 links.
                // Each pass polls the server for a 6144/5 packet and idles the looper, for at most
                // 30 seconds.
                while (server.links() < 2 && System.currentTimeMillis() < end) {
                    server.poll(6144, 5, 200);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(2, server.links());
                openPhotos(asked, photo);
            } finally {
                main.pause().stop().destroy();
            }
        }
    }

    private static View agreeButton() {
        // Only a shown agree view counts, so a hidden copy in another window is skipped; if none
        // is found, the test fails at the throw below.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View agree = window.findViewById(R.id.agree_and_go_on_tv);
            if (agree != null && agree.isShown()) {
                return agree;
            }
        }
        throw new AssertionError("no privacy dialog");
    }

    private static void openPhotos(String[] asked, Bitmap photo) throws Exception {
        Intent intent = UserHighlightPhotoListActivity.intentFor(RuntimeEnvironment.getApplication(), 3003);
        ActivityController<UserHighlightPhotoListActivity> controller =
                Robolectric.buildActivity(UserHighlightPhotoListActivity.class, intent).setup();
        try {
            RecyclerView list = ((PullToRefreshRecyclerView) controller.get().findViewById(R.id.pull_to_refresh_view))
                    .getRefreshableView();
            long end = System.currentTimeMillis() + 10000;
            // The adapter stays empty until the interceptor's reply has been parsed, so the loop
            // waits up to 10 seconds for the first items.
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
            // Laying the list out at 480x1600 creates the holders for positions 0 and 1 that the
            // lookups below need.
            list.layout(0, 0, 480, 1600);
            GameHighlightPhotoView first = (GameHighlightPhotoView) list.findViewHolderForAdapterPosition(0).itemView;
            // The loop stops once the first row's image is a BitmapDrawable as wide as the
            // 160-pixel source, or after 10 seconds. idleFor moves the test clock 50 ms on each
            // pass, which a plain idle() would not do.
            for (long loaded = System.currentTimeMillis() + 10000; System.currentTimeMillis() < loaded
                    && !(first.mImgCapturePhoto.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) first.mImgCapturePhoto.getDrawable()).getBitmap().getWidth() == photo.getWidth()); ) {
                // Picasso hands its results to the main looper in batches, as the clock moves.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            Bitmap shown = ((BitmapDrawable) first.mImgCapturePhoto.getDrawable()).getBitmap();
            assertEquals(photo.getWidth(), shown.getWidth());
            // A matching width and a blue top-left pixel show that the row holds the photo written
            // above and not some other drawable.
            assertEquals(Color.BLUE, shown.getPixel(0, 0));
            // The photo tap is debounced, and the test clock starts near 0.
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 10000);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent preview = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(UserHighlightPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            // POS is the tapped adapter position, 1, and UID is the page's 3003, so the preview
            // opens at the second photo of that user.
            assertEquals(1, preview.getIntExtra("POS", -1));
            assertEquals(3003, preview.getIntExtra("UID", -1));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
