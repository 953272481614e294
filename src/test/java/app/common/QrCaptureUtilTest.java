/*
 * Checks how a scanned QR result reaches the app, first through QrCaptureUtil.handleActivityResult
 * on the main screen and then through the capture screen decoding a photo. The first test accepts
 * the app agreement and clears any starts made during setup, then feeds the same scan intent under
 * two request codes. After each call it idles the main looper so that work posted there has run
 * before the started activity and the toast are read. The second test draws a real QR image into a
 * temp PNG, silences the ringer and hands the photo to the capture screen. Both tests put back the
 * global setting they changed.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.cc.activity.more.mytab.QrCaptureActivity;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.library.albums.model.Photo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A scanned QR code, as the capture screen returns it to the main page (code 1000): the cc action
 * it carries is opened, while text that is no link is refused with a toast and another result
 * code is left alone. The capture screen reads a code from a photo picked in the album and returns
 * its text with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCaptureUtilTest {

    /**
     * One scan intent is tried under a wrong request code and then under 1000, and a plain text
     * result is tried last.
     */
    @Test
    public void scannedActionOpensItsPageAndOtherTextIsRefused() {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        try {
            // The scan is handled with the start agreement accepted; the finally block clears it
            // again.
            AppConfig.setIsUserAgreeAgreementInAppStart(true);
            // CCMain may start activities during setup, so these are dropped first and the next
            // started activity can only come from the scan.
            shadowOf(main).clearNextStartedActivities();
            Intent scan = new Intent().putExtra("result",
                    "https://m.service.example/s?ccaction=cc://web/https%3A%2F%2Fpage.service.example%2Fqr&from=1");
            // Request code 1 is not 1000, so the call returns false and opens nothing even though
            // the intent is valid.
            assertFalse(QrCaptureUtil.handleActivityResult(main, 1, scan));
            assertTrue(QrCaptureUtil.handleActivityResult(main, 1000, scan));
            // Runs whatever the handling posted to the main looper before the started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(started);
            assertEquals("https://page.service.example/qr", started.getStringExtra("linkurl"));

            // The result code is the accepted one, but the text is no link, so the call returns
            // false.
            assertFalse(QrCaptureUtil.handleActivityResult(main, 1000, new Intent().putExtra("result", "WIFI:S:home;;")));
            shadowOf(Looper.getMainLooper()).idle();
            // The earlier start was already taken off the queue above, so null means the refused
            // text started nothing.
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(main.getString(com.netease.cc.R.string.tip_invalid_qr), ShadowToast.getTextOfLatestToast());
        } finally {
            // Settings outlive the test's application: the next start must see no agreement.
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            controller.pause().stop().destroy();
        }
    }

    /**
     * Round trip from a picked album photo to the capture screen's result.
     */
    @Test
    public void albumPhotoCodeIsReturnedToTheCaller() throws Exception {
        String text = "https://page.example/room?id=42";
        // ZXing gives a 240×240 module matrix, not an image, so the loop below paints it into a
        // Bitmap.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // A set bit becomes a black pixel and a clear bit a white one, which is what a
                // decoder expects.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = File.createTempFile("album", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality argument, so the decoder reads exactly the
            // painted pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A silent phone: the screen plays no beep (the host has no media to play).
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ActivityController<QrCaptureActivity> controller = Robolectric.buildActivity(QrCaptureActivity.class).setup();
        QrCaptureActivity capture = controller.get();
        try {
            // Calls onActivityResult directly with request code 1 and a Photo, standing in for the
            // album picker's reply; the Photo gets a name, the file path and its length.
            capture.onActivityResult(1, Activity.RESULT_OK,
                    new Intent().putExtra("selected_photo", new Photo("album", png.getAbsolutePath(), png.length())));
            // Decoding can finish later than this call, so the loop polls up to 250 × 20 ms (about
            // 5 s) and idles the main looper each round, stopping once the screen is finishing.
            for (int i = 0; i < 250 && !capture.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // 1000 is the code the main screen's handler accepts in the test above.
            assertEquals(1000, shadowOf(capture).getResultCode());
            assertEquals(text, shadowOf(capture).getResultIntent().getStringExtra("result"));
        } finally {
            // Puts the ringer back so later tests do not inherit a silent phone.
            audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            controller.pause().stop().destroy();
        }
    }
}
