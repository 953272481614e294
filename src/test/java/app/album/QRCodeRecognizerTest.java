package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Decoding a QR code from a photo picked in the album: QRCodeRecognizer reads the file and returns
 * the code's text, or null when the photo holds no code.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeRecognizerTest {

    private static String savePng(Bitmap bitmap) throws Exception {
        File png = File.createTempFile("album", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getAbsolutePath();
    }

    @Test
    public void decodeQRCode_readsCodeFromPhoto() throws Exception {
        String text = "https://page.example/room?id=42";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals(text, QRCodeRecognizer.decodeQRCode(savePng(bitmap)));
    }

    @Test
    public void decodeQRCode_photoWithoutCodeOrMissingFileGivesNull() throws Exception {
        Bitmap plain = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        assertNull(QRCodeRecognizer.decodeQRCode(savePng(plain)));
        assertNull(QRCodeRecognizer.decodeQRCode("/no/such/photo.png"));
    }
}
