package ocrscan;

import android.app.Activity;
import android.content.Intent;

import com.netease.epay.brick.ocrkit.DataCollector;
import com.netease.epay.brick.ocrkit.bank.BankCardActivity;

import java.io.File;

import app.util4.DirectoryUtils;
import ocrutil.OcrResourceIds;

/**
 * Starts an OCR scan for the calling activity's result (request code SCAN_REQUEST_CODE): type 1
 * scans a bank card. The scan screen gets the licence file it is given (null when there is none:
 * the SDK then refuses) and the bank card model from the app's senseTime2 folder; the bill
 * collector class is made here and handed to the kit.
 */
public class OcrTask {

    public static final int TYPE_BANK_CARD = 1;
    public static final int SCAN_REQUEST_CODE = 1001;
    public static final String BANK_MODEL_FILE = "SenseID_Ocr_Bankcard.model";

    private final Activity activity;
    private final int scanType;
    private final String licensePath;
    private Class<? extends DataCollector> billRequest;
    private String keeperName;

    public OcrTask(Activity activity, int scanType, String licensePath) {
        this.activity = activity;
        this.scanType = scanType;
        this.licensePath = licensePath;
    }

    public OcrTask setBillRequest(Class<? extends DataCollector> billRequest) {
        this.billRequest = billRequest;
        return this;
    }

    /** The merchant's name the scan is made for; the scan screen gets it as "keeper_name". */
    public OcrTask setKeeperName(String keeperName) {
        this.keeperName = keeperName;
        return this;
    }

    public void execute() {
        DataCollector collector = null;
        if (billRequest != null) {
            try {
                collector = billRequest.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OcrResourceIds.setDataCollector(collector);
        if (scanType != TYPE_BANK_CARD) {
            return;
        }
        Intent intent = new Intent(activity, BankCardActivity.class);
        intent.putExtra("extra_ocr_lic_path", licensePath);
        intent.putExtra("extra_ocr_model_path",
                DirectoryUtils.getFilesPath(activity, "senseTime2") + File.separator + BANK_MODEL_FILE);
        intent.putExtra("keeper_name", keeperName);
        activity.startActivityForResult(intent, SCAN_REQUEST_CODE);
    }
}
