package ocrutil;

import com.netease.epay.brick.ocrkit.DataCollector;
import com.netease.epay.brick.ocrkit.model.IdCard;

/**
 * What the host hands the OCR kit for a scan: the collector that gets its bills and page events
 * (none: the kit reports nothing), and the listener that gets an ID card scan's end.
 */
public class OcrResourceIds {

    /** The end of an ID card scan: -1 with the card when confirmed, 0 when cancelled, else an error code. */
    public interface IdCardResultListener {
        void onResult(int code, IdCard idCard);
    }

    private static DataCollector dataCollector;
    private static IdCardResultListener idCardResultListener;

    private OcrResourceIds() {
    }

    public static DataCollector getDataCollector() {
        return dataCollector;
    }

    public static void setDataCollector(DataCollector collector) {
        dataCollector = collector;
    }

    public static void setIdCardResultListener(IdCardResultListener listener) {
        idCardResultListener = listener;
    }

    public static void notifyResult(int code, IdCard idCard) {
        if (idCardResultListener != null) {
            idCardResultListener.onResult(code, idCard);
        }
    }
}
