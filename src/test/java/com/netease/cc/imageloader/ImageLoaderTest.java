/*
 * Runs ImageLoader end to end on a real Picasso instance, built after the agreement flag is set,
 * inside a Robolectric activity. Each test makes or names a file URI, starts a load with the
 * shared listener, and calls await until either callback has recorded a URI. The fields that the
 * listener writes are the only way the tests see what happened. Teardown resets the flag.
 */
package com.netease.cc.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.squareup.picasso.Picasso;

import app.imageload.EmptyImageListener;
import app.imageload.ImageLoadListener;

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
 * Loading an image into a view: ImageLoader hands the request to Picasso, the view then shows the
 * decoded picture and the listener hears of it; a file that cannot be read reaches the listener
 * as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * This activity gives the cache directory for the files and the context for the views. It is
     * destroyed after each test.
     */
    private ActivityController<Activity> host;
    /**
     * This is the URI handed to onLoadComplete. It stays null until that callback runs, and JUnit
     * makes a fresh instance for each test.
     */
    private String completed;
    private Bitmap loaded;
    /**
     * This is the URI handed to onLoadError. It stays null unless the load fails.
     */
    private String failed;

    /**
     * Extends EmptyImageListener, so only the two callbacks the tests check are overridden.
     */
    private final ImageLoadListener listener = new EmptyImageListener() {
        @Override
        public void onLoadError(String imageUri, View view, Throwable error) {
            failed = imageUri;
        }

        @Override
        public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {
            completed = imageUri;
            loaded = bitmap;
        }
    };

    @Before
    public void setUp() {
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        // Calling get() here creates the Picasso singleton before any test starts a load.
        Picasso.get();
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // The activity is closed and the flag cleared, so the next test starts from the not-agreed
        // state.
        host.pause().stop().destroy();
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    /** Picasso decodes on its own threads; its results reach the main looper as the clock moves. */
    private void await() throws InterruptedException {
        // Polls at most 250 rounds, each a 20 ms real sleep plus 50 ms of fake clock, which is
        // about 5 s real. The loop stops once either callback fires. If neither fires, it just
        // ends and the assertions fail.
        for (int i = 0; i < 250 && completed == null && failed == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void localPictureShowsInTheViewAndReachesTheListener() throws Exception {
        File file = new File(host.get().getCacheDir(), "picture.png");
        // Makes a 40×30 solid blue picture. PNG is lossless, so the quality value 100 does not
        // change the file.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(host.get());
        String url = "file://" + file.getAbsolutePath();

        ImageLoader.loadPath(url).setLoadListener(listener).into(view);
        await();

        assertEquals(url, completed);
        assertNotNull(loaded);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        // The same Bitmap object must reach both the listener and the view's drawable.
        assertEquals(loaded, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void missingFileReportsAnError() throws Exception {
        // This file is never written, so reading it fails.
        String url = "file://" + new File(host.get().getCacheDir(), "missing.png").getAbsolutePath();

        ImageLoader.loadPath(url).setLoadListener(listener).into(new ImageView(host.get()));
        await();

        assertEquals(url, failed);
        // Checks that the success callback did not also fire.
        assertNull(completed);
    }
}
