/*
 * Supplies a one-dimensional barcode writer base whose default margin equals the length of the
 * UPC/EAN start-end guard pattern.
 */
package app.barcode;

import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.google.zxing.oned.UPCEANReader;

public abstract class BarcodeWriterBase extends OneDimensionalCodeWriter {

    @Override
    public int getDefaultMargin() {
        return UPCEANReader.START_END_PATTERN.length;
    }
}
