/*
 * Tests decoding a QR code from a saved photo and the album picker's folder list. The decode tests
 * draw a ZXing-encoded matrix into a bitmap, save it as a temporary PNG with savePng, and expect
 * QRCodeRecognizer.decodeQRCode to return the encoded text, or null for a plain image or a missing
 * path. The picker test puts a MediaStore stub in place before launching AlbumListActivity. The
 * stub's cursor points at one real PNG inside a named folder. The test then keeps draining the
 * main looper until collectShownTexts finds that folder name on screen.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.library.albums.activity.AlbumListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import picker.AlbumIntentBuilder;

/**
 * The album picker, opened as the app opens it, lists the device's photo folders from MediaStore.
 * Decoding a QR code from a photo picked in the album: QRCodeRecognizer reads the file and returns
 * the code's text, or null when the photo holds no code.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeRecognizerTest {

    /**
     * Writes the bitmap as a PNG into a new temporary file and returns its absolute path, the form
     * decodeQRCode takes. The file is marked for deletion when the JVM exits.
     */
    private static String savePng(Bitmap bitmap) throws Exception {
        File png = File.createTempFile("album", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getAbsolutePath();
    }

    @Test
    public void decodeQRCode_readsCodeFromPhoto() throws Exception {
        String text = "https://page.example/room?id=42";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Copies the matrix one module per pixel, set modules black and the rest white, so the
        // bitmap matches the requested 240 by 240 size.
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals(text, QRCodeRecognizer.decodeQRCode(savePng(bitmap)));
    }

    @Test
    public void decodeQRCode_photoWithoutCodeOrMissingFileGivesNull() throws Exception {
        // A uniformly gray image contains no QR code, so decoding it is expected to give null
        // rather than throw.
        Bitmap plain = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        assertNull(QRCodeRecognizer.decodeQRCode(savePng(plain)));
        // A path with no file behind it is also expected to give null.
        assertNull(QRCodeRecognizer.decodeQRCode("/no/such/photo.png"));
    }

    @Test
    public void albumPickerListsPhotoFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user has agreed to the privacy policy, after which the app sets up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        // Both storage permissions are granted up front, because the picker reads MediaStore rows
        // and the image files they point to.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The photo sits in a folder named "旅行" under a fresh temporary directory; that folder
        // name is the text the picker is expected to show.
        File folder = new File(Files.createTempDirectory("album").toFile(), "旅行");
        folder.mkdirs();
        File photo = new File(folder, "a.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 blank bitmap is enough, because the file only needs to exist and have the
            // length reported in the SIZE column.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cursor carries only the path, size and modified-date columns; the single row gives
        // the photo's path, its byte length and a date of 1.
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED});
        rows.addRow(new Object[]{photo.getAbsolutePath(), photo.length(), 1L});
        // Registering under MediaStore.AUTHORITY sends the activity's content-resolver calls for
        // that authority to this stub.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Only a query on the external images URI gets the prepared rows; any other URI
                // gets null.
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri) ? rows : null;
            }

            @Override
            public String getType(Uri uri) {
                // The remaining provider methods are inert stubs that return null or 0.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });

        // setup() takes the activity through create, start and resume, using the intent the app's
        // own builder produces.
        ActivityController<AlbumListActivity> picker = Robolectric.buildActivity(AlbumListActivity.class,
                new AlbumIntentBuilder().createAlbumListIntent(app)).setup();
        try {
            List<String> texts = new ArrayList<>();
            // Polls up to 100 times, sleeping 20 ms and draining the main looper each round, so
            // the wait gives up after about two seconds.
            for (int i = 0; i < 100 && !texts.contains("旅行"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                // The list is rebuilt every round, so only what is on screen now is checked.
                texts.clear();
                collectShownTexts(picker.get().getWindow().getDecorView(), texts);
            }
            // The collected texts become the failure message, showing what was on screen instead.
            assertTrue(texts.toString(), texts.contains("旅行"));
        } finally {
            // The activity is torn down even when the assertion fails.
            picker.pause().stop().destroy();
        }
    }

    /**
     * Walks the view tree depth-first and adds the text of each visible TextView it reaches. A
     * view that is not VISIBLE ends the walk there, so its children are skipped too.
     */
    private static void collectShownTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
