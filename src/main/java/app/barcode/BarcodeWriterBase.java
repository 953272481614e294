package app.barcode;

import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.google.zxing.oned.w_2;

public abstract class BarcodeWriterBase extends OneDimensionalCodeWriter {

    @Override
    public int getDefaultMargin() {
        return w_2.f.length;
    }
}
