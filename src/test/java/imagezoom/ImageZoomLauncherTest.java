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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Opening an image full-screen: ImageZoomLauncher starts ImageZoomActivity only for a url.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageZoomLauncherTest {

    @Before
    public void setUp() {
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        for (int i = 0; i < 100 && !picassoReady(); i++) {
            SystemClock.sleep(20);
            PicassoImageLoader.reinitPicasso(false);
        }
    }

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
    public void openZoomImageCached_withoutUrlStartsNothing() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            ImageZoomLauncher.openZoomImageCached(host.get(), true, null);
            assertNull(shadowOf(host.get()).getNextStartedActivity());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
