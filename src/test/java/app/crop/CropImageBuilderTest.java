/*
 * Tests CropImageBuilder together with ClipImageActivity. Robolectric records activity starts
 * instead of launching them, so startCrop returns the recorded intent and the test builds
 * ClipImageActivity from it by hand. Each test makes a solid blue PNG as input and reserves an
 * output path whose file is deleted first, then presses confirm or back. Confirm may finish later
 * than the click, so the test polls for it and then decodes the output file. Every file and
 * activity is cleaned up in finally.
 */
package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.widget.cropimage.ClipImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Cropping an image: CropImageBuilder starts ClipImageActivity for a result; confirming writes the
 * clipped image to the output path and returns RESULT_OK, going back returns RESULT_CANCELED.
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageBuilderTest {

    /**
     * Writes a w × h solid blue PNG to a new temp file; the caller deletes it.
     */
    private static File writePng(int w, int h) throws Exception {
        File png = File.createTempFile("crop-in", ".png");
        Bitmap source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /**
     * Asks for a 1:1 crop with CROP_REQUEST_CODE and returns the start that Robolectric recorded
     * on the host, with its intent and request code.
     */
    private static ShadowActivity.IntentForResult startCrop(Activity host, File input, File output) {
        CropImageBuilder.ofImage(host).setInput(input.getAbsolutePath()).setOutput(output.getAbsolutePath())
                .setRefWidth(1).setRefHeight(1).setRequestCode(CropImageBuilder.CROP_REQUEST_CODE).start(host);
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void confirm_writesClippedImageAndReturnsOk() throws Exception {
        File input = writePng(300, 200);
        File output = File.createTempFile("crop-out", ".png");
        // createTempFile only reserves a unique name; deleting the file means anything found there
        // later was written by the crop.
        output.delete();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<ClipImageActivity> clip = null;
        try {
            ShadowActivity.IntentForResult started = startCrop(host.get(), input, output);
            assertEquals(CropImageBuilder.CROP_REQUEST_CODE, started.requestCode);
            assertEquals(ClipImageActivity.class.getName(), started.intent.getComponent().getClassName());

            // The recorded intent is what the system would have delivered to the clip screen.
            clip = Robolectric.buildActivity(ClipImageActivity.class, started.intent).setup();
            // Lets layout and loading work posted during setup run before the confirm click.
            shadowOf(Looper.getMainLooper()).idle();
            clip.get().findViewById(BasicUiIds.Ids.btnConfirm).performClick();
            // Saving may finish later than the click, so this polls up to 250 × 20 ms (about 5 s)
            // while idling the main looper.
            for (int i = 0; i < 250 && !clip.get().isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The loop can also end by timing out, so finishing is checked explicitly.
            assertTrue(clip.get().isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(clip.get()).getResultCode());
            Bitmap written = BitmapFactory.decodeFile(output.getAbsolutePath());
            assertNotNull(written);
            // The clip border is square (ref 1:1).
            assertEquals(written.getWidth(), written.getHeight());
        } finally {
            // clip stays null if the crop start or setup threw, and then only the host is torn
            // down.
            if (clip != null) {
                clip.pause().stop().destroy();
            }
            host.pause().stop().destroy();
            input.delete();
            output.delete();
        }
    }

    @Test
    public void back_returnsCanceledWithoutOutput() throws Exception {
        File input = writePng(100, 100);
        File output = File.createTempFile("crop-out", ".png");
        output.delete();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<ClipImageActivity> clip = null;
        try {
            clip = Robolectric.buildActivity(ClipImageActivity.class, startCrop(host.get(), input, output).intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // Back finishes at once, so unlike confirm no polling is needed before the checks.
            clip.get().findViewById(BasicUiIds.Ids.btnBack).performClick();
            assertTrue(clip.get().isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(clip.get()).getResultCode());
            // The output was deleted before the crop, so its absence shows back wrote nothing.
            assertTrue(!output.exists());
        } finally {
            if (clip != null) {
                clip.pause().stop().destroy();
            }
            host.pause().stop().destroy();
            input.delete();
        }
    }
}
