/*
 * Base activity for card OCR screens that carries the OCR model and lic paths between activities
 * through intent extras and forwards reporting to the data collector from OcrResourceIds. onCreate
 * reads both paths from the launching intent, and addLicModelPath2Intent writes them into an
 * outgoing intent under the same keys.
 */
package com.netease.epay.brick.ocrkit;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import ocrutil.OcrResourceIds;
import ocrutil.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseCardActivity extends FragmentActivity {
    public int deviceType;
    public String ocrModelPath;
    public String ocrLicPath;

    /**
     * Skipped entirely when no collector is set; frontOrBack is left out of the map when null,
     * while scanType and requestId are always put, even if null.
     */
    public void reportOcrBill(String requestId, String scanType, String frontOrBack) {
        if (OcrResourceIds.getDataCollector() != null) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("scanType", scanType);
            if (frontOrBack != null) maps.put("frontOrBack", frontOrBack);
            maps.put("stRequestId", requestId);
            OcrResourceIds.getDataCollector().call(this, "st_ocr_addbill.data", maps);
        }
    }

    public void addLicModelPath2Intent(Intent intent) {
        intent.putExtra("extra_ocr_model_path", ocrModelPath);
        intent.putExtra("extra_ocr_lic_path", ocrLicPath);
    }

    public void dataCollect(String eventId, String eno, String action, Map arg) {
        DataCollector dataCollector = OcrResourceIds.getDataCollector();
        if (dataCollector != null) {
            dataCollector.dataCollect(eventId, eno, action, arg);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceType = ScreenUtils.getDeviceType(this);
        if (getIntent() != null) {
            ocrModelPath = getIntent().getStringExtra("extra_ocr_model_path");
            ocrLicPath = getIntent().getStringExtra("extra_ocr_lic_path");
        }
    }
}
