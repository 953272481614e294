/*
 * Runs ID-card scanning on top of BaseIdCardActivity. After setup, the ID OCR API is initialised
 * and given the side, crop and flash options, and each preview frame is passed in with the mask
 * mapped into frame coordinates. After one side is read, the listener switches the title and
 * sample hint to the other side. On final success the recognised fields, rect bundles and cached
 * image paths are packed into one intent, which becomes this activity's result and also opens
 * IdCardResultActivity. Errors go to OcrResourceIds with a mapped code unless the scan was opened
 * from the result page. Both final callbacks record an idenOCR analytics event and finish this
 * activity.
 */
package com.netease.epay.brick.ocrkit.id;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;
import com.sensetime.senseid.sdk.ocr.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;

import ocrid.BaseIdCardActivity;

import ocrutil.OcrResourceIds;
import ocrutil.R;
import ocrutil.ResultCodeMapper;
import ocrutil.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class IdCardActivity extends BaseIdCardActivity {
    /**
     * Read from the launching intent under EXTRA_DOUBLE_SCAN_DOUBLE_RESULT, defaulting to true,
     * and passed on unchanged to IdCardResultActivity.
     */
    public boolean doublePageResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            doublePageResult = getIntent().getBooleanExtra(IdCardResultActivity.EXTRA_DOUBLE_SCAN_DOUBLE_RESULT, true);
        }
        dataCollect("idenOCR","enter","idenOCRCollect",null);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        IdCardApi.init(ocrLicPath, modelPath, "YOUR_API_KEY", "YOUR_API_SECRET", scanListener);
        // Options are applied right after init, using scanSide, enableCrop and enableFlash held by
        // the base class.
        IdCardApi.setScanOptions(scanSide, enableCrop, enableFlash);
    }

    @Override
    public void onPreviewFrame(byte[] sourceData, Camera camera) {
        IdCardApi.inputScanImage(this, sourceData, cameraController.getPreviewSize(), cameraPreview.mapRect(maskView.getMaskBounds()), cameraController.getDisplayOrientation());
    }

    public OnIdCardScanListener scanListener = new OnIdCardScanListener() {

        @Override
        public void onError(String requestId, ResultCode resultCode) {
            String desc;
            int code;
            // A null code falls back to 3001, so both the analytics description and the notified
            // code always have a value.
            if(resultCode!=null){
                code = ResultCodeMapper.toCode(resultCode);
                desc = resultCode.name();
            }else{
                code = 3001;
                desc = "ResultCode is null";
            }
            Map<String,String> resultMap = new HashMap<>();
            resultMap.put("result","fail");
            resultMap.put("resultdesc",code+"&"+desc);
            dataCollect("idenOCR", "idenOCRDetectResult", "idenOCRDetectResult", resultMap);
            // When this scan was opened from the result page, nothing is notified and the activity
            // just closes.
            if (!fromResultPage) {
                OcrResourceIds.notifyResult(code, null);
            }
            finish();
        }

        @Override
        public void onOneSideSuccess(IdCardInfo idCardInfo) {
            // When side 1 has just been read, the prompt and sample image switch to the back; for
            // any other side they show the front. The null checks allow layouts without these
            // views.
            if (titleView != null) {
                titleView.setText(idCardInfo.getSide() == 1 ? R.string.epayocr_scan_idcard_back : R.string.epayocr_scan_idcard_front);
            }
            if (hintView != null) {
                hintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, idCardInfo.getSide() == 1 ? R.drawable.epayocr_ic_idcard_back_sample : R.drawable.epayocr_ic_idcard_front_sample);
            }
        }

        @Override
        public void onOnlineCheckBegin() {
            // do nothing
        }

        @Override
        public void onSuccess(String requestId, IdCardInfo idCardInfo) {
            String cardTypeVal = null;
            Map<String,String> resultMap = new HashMap<>();
            if (idCardInfo != null) {
                resultMap.put("result","success");
                Intent intent = new Intent();
                intent.putExtra("extra_card_side", idCardInfo.getSide());
                // Side 2 fills back fields and side 1 fills front fields. Side 0 passes both
                // branches, so both sets are filled and cardTypeVal ends as ALL. EXTRA_SCAN_PAGE
                // is overwritten by the front branch, so the result page receives the front page
                // value.
                if (idCardInfo.getSide() == 2||idCardInfo.getSide() == 0) {
                    intent.putExtra("extra_authority", idCardInfo.getAuthority());
                    intent.putExtra("extra_timelimit", idCardInfo.getTimeLimit());
                    intent.putExtra("extra_back_image_source", idCardInfo.getBackImageType().name());
                    if (idCardInfo.getBackImage() != null) {
                        // Only the image's path travels in the intent; the same cache file name is
                        // reused for every back-side scan.
                        String path = ScreenUtils.getCacheDirPath(IdCardActivity.this,"senseTime2",false)+ "idc.back";
                        ImageUtil.saveBitmapToFile(idCardInfo.getBackImage(), path);
                        intent.putExtra("extra_back_result_image", path);
                    }
                    intent.putExtra(IdCardResultActivity.EXTRA_SCAN_PAGE, IdCardResultActivity.SCAN_PAGE_BACK);
                    cardTypeVal = "BACK";
                }
                if (idCardInfo.getSide() == 1||idCardInfo.getSide() == 0) {
                    intent.putExtra("extra_name", idCardInfo.getName());
                    intent.putExtra("extra_sex", idCardInfo.getGender());
                    intent.putExtra("extra_nation", idCardInfo.getNation());
                    // The birthday is added only when year, month and day are all non-empty,
                    // joined as given, e.g. "1990", "01", "02" gives "1990-01-02".
                    if (!TextUtils.isEmpty(idCardInfo.getBirthdayYear())&&!TextUtils.isEmpty(idCardInfo.getBirthdayMonth())&&!TextUtils.isEmpty(idCardInfo.getBirthdayDay())) {
                        intent.putExtra("extra_birthday", idCardInfo.getBirthdayYear() + "-" + idCardInfo.getBirthdayMonth() + "-" + idCardInfo.getBirthdayDay());
                    }
                    intent.putExtra("extra_address", idCardInfo.getAddress());
                    intent.putExtra("extra_number", idCardInfo.getNumber());
                    intent.putExtra("extra_front_image_source", idCardInfo.getFrontImageType().name());
                    if (idCardInfo.getFrontImage() != null) {
                        String path = ScreenUtils.getCacheDirPath(IdCardActivity.this,"senseTime2",false)+ "idc.front";
                        ImageUtil.saveBitmapToFile(idCardInfo.getFrontImage(), path);
                        intent.putExtra("extra_front_result_image", path);
                    }
                    intent.putExtra("extra_is_only_name", isOnlyName);
                    // The three rects go through a Bundle as Parcelables and are merged into the
                    // intent's extras.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_name_rect", idCardInfo.getNameRect());
                    bundle.putParcelable("extra_number_rect", idCardInfo.getNumberRect());
                    bundle.putParcelable("extra_photo_rect", idCardInfo.getPhotoRect());
                    intent.putExtras(bundle);
                    intent.putExtra(IdCardResultActivity.EXTRA_SCAN_PAGE, IdCardResultActivity.SCAN_PAGE_FRONT);
                    cardTypeVal = "FRONT";
                }
                if (idCardInfo.getSide() == 0) {
                    cardTypeVal = "ALL";
                }
                // The same Intent object serves as this activity's result and, after setClass, as
                // the explicit launch of IdCardResultActivity.
                setResult(RESULT_OK, intent);
                intent.putExtra(IdCardResultActivity.EXTRA_DOUBLE_SCAN_DOUBLE_RESULT, doublePageResult);
                addLicModelPath2Intent(intent);
                intent.setClass(IdCardActivity.this, IdCardResultActivity.class);
                startActivity(intent);
            } else {
                resultMap.put("result","fail");
                resultMap.put("resultdesc","3001&IdCardInfo is null");
            }
            dataCollect("idenOCR", "idenOCRDetectResult", "idenOCRDetectResult", resultMap);
            // Reported even when the info is null, in which case cardTypeVal is null.
            reportResult(IdCardActivity.this,requestId,"IDCARD",cardTypeVal);
            finish();
        }
    };

    /**
     * Static helper that forwards the trace id, scan type and side value to the base class's
     * reportOcrBill.
     */
    public static void reportResult(IdCardActivity act,String traceId,String whatScan,String result){
        act.reportOcrBill(traceId,whatScan,result);
    }
}
