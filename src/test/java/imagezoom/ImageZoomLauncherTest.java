/*
 * Writes a small PNG to the host activity's cache dir, opens it through ImageZoomLauncher, and
 * rebuilds ImageZoomActivity from the recorded Intent, because Robolectric records started
 * activities rather than launching them. setUp sets the consent flag and calls reinitPicasso until
 * Picasso.get stops throwing; tearDown resets the flag because AppConfig is shared across tests.
 * Every activity built here is paused, stopped and destroyed in a finally block.
 */
package imagezoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.basiclib.ui.R;
import com.netease.cc.bitmap.ImageZoomActivity;
import com.netease.cc.common.config.AppConfig;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Opening an image full-screen: ImageZoomLauncher starts ImageZoomActivity, which loads the picture
 * through the app's Picasso loader and then offers to save it; without a url nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageZoomLauncherTest {

    @Before
    public void setUp() {
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        // At most 100 retries 20 ms apart, about 2 s, before the tests run anyway.
        for (int i = 0; i < 100 && !picassoReady(); i++) {
            SystemClock.sleep(20);
            PicassoImageLoader.reinitPicasso(false);
        }
    }

    /**
     * Picasso.get throwing IllegalStateException is taken to mean the loader is not set up yet.
     */
    private static boolean picassoReady() {
        try {
            Picasso.get();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @After
    public void tearDown() {
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    @Test
    public void openZoomImage_showsLocalPictureAndOffersSave() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // Stays null if a step before the zoom activity is built fails, which the finally block
        // checks.
        ActivityController<ImageZoomActivity> zoom = null;
        try {
            File file = new File(host.get().getCacheDir(), "zoom.png");
            // A 40 by 30 red bitmap written as PNG; the quality of 100 has no effect on a lossless
            // format.
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageZoomLauncher.openZoomImage(host.get(), "file://" + file.getAbsolutePath());
            Intent started = shadowOf(host.get()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(ImageZoomActivity.class.getName(), started.getComponent().getClassName());

            // Built from the recorded Intent so the activity receives the extras the launcher put
            // in.
            zoom = Robolectric.buildActivity(ImageZoomActivity.class, started).setup();
            View save = zoom.get().findViewById(R.id.img_btn_save);
            ImageView image = zoom.get().findViewById(R.id.img_smoothImageView);
            // Picasso decodes on its own threads and batches the result back to the main looper
            // after a delay, which runs only as the test clock moves on.
            for (int i = 0; i < 250 && save.getVisibility() != View.VISIBLE; i++) {
                // Each pass waits 20 ms of real time for Picasso's threads, then moves the main
                // looper 50 ms; 250 passes bound the wait at about 5 s.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // The save button only becomes visible once the picture has loaded, and the image view
            // must hold a drawable by then.
            assertEquals(View.VISIBLE, save.getVisibility());
            assertNotNull(image.getDrawable());
        } finally {
            if (zoom != null) {
                zoom.pause().stop().destroy();
            }
            host.pause().stop().destroy();
        }
    }

    @Test
    public void openZoomImageCached_withoutUrlStartsNothing() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            // A null url means no activity may be started.
            ImageZoomLauncher.openZoomImageCached(host.get(), true, null);
            assertNull(shadowOf(host.get()).getNextStartedActivity());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
