/*
 * Encodes text as a QR code with zxing's QRCodeWriter, using UTF-8 and the options' margin, then
 * copies the module matrix pixel by pixel into an ARGB_8888 bitmap. The options are built through
 * the builder that newBuilder returns.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code (black modules on white) with zxing.
 */
public final class QrCodeGenerator {

    private QrCodeGenerator() {
    }

    public static QrCodeOptions.Builder newBuilder() {
        return new QrCodeOptions.Builder();
    }

    public static Bitmap generate(QrCodeOptions options) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, options.margin);
        // The bitmap size is read back from the matrix below, not from the options, so the pixel
        // array always matches what the writer produced.
        BitMatrix matrix = new QRCodeWriter().encode(options.content, BarcodeFormat.QR_CODE,
                options.width, options.height, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rows are stored one after another: for width 200, module (x 3, y 2) goes to
                // index 2 * 200 + 3 = 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
