/*
 * Decodes a MaxiCode symbol from an image that contains only the symbol. The binarized image is
 * cropped to the bounding box of its set pixels and sampled onto a fixed 30 by 33 module grid.
 * That grid goes to the library decoder, and its text, raw bytes and error-correction level become
 * the Result. Without the pure-barcode hint no search is attempted and NotFoundException is
 * thrown.
 */
package app.barcode.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

public final class MaxiCodeReader implements Reader {

    /**
     * Module grid sampled from the image: 30 columns by 33 rows.
     */
    private static final int MATRIX_WIDTH = 30;
    private static final int MATRIX_HEIGHT = 33;
    /**
     * Shared zero-length array, because the symbol is located only by its bounding box and no
     * corner points are reported.
     */
    private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    private final Decoder decoder = new Decoder();

    public MaxiCodeReader() {
    }

    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        // Passes null hints, so this overload always ends in NotFoundException.
        return decode(image, null);
    }

    /**
     * Only the presence of the PURE_BARCODE key is tested, not its mapped value; exceptions from
     * the decoder propagate unchanged.
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        // Only pure barcodes are supported
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix bits = extractBitMatrix(image.getBlackMatrix());
        DecoderResult decoderResult = decoder.decode(bits, hints);
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), EMPTY_POINTS,
                BarcodeFormat.MAXICODE);
        // Error-correction metadata is added only when the decoder supplied a level.
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * Crops to the set-pixel bounding box and reads one pixel at the centre of each module cell.
     */
    private static BitMatrix extractBitMatrix(BitMatrix image) throws NotFoundException {
        int[] enclosingRectangle = image.getEnclosingRectangle();
        // A blank image has no enclosing rectangle, so nothing is found.
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
        for (int y = 0; y < MATRIX_HEIGHT; y++) {
            // Row centre: with height 330, row 0 samples top+5 and row 1 samples top+15, since
            // (330+165)/33 = 15.
            int iy = top + (height * y + height / 2) / MATRIX_HEIGHT;
            // With width 300, column 0 samples left+5 on even rows and left+10 on odd rows,
            // because the odd-row term adds 150/30 = 5 pixels.
            for (int x = 0; x < MATRIX_WIDTH; x++) {
                // odd rows are shifted by half a module
                int ix = left + (width * x + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH;
                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

}
