/*
 * Runs bank-card scanning on top of BaseBankCardActivity. After setup, the card OCR API is
 * initialised with the base class's license and model paths and this activity's listener. Every
 * camera preview frame is then passed to the API with the mask area mapped into preview-frame
 * coordinates. The listener turns the outcome into an activity result and records a bankOCR
 * analytics event carrying a result/resultdesc map. It also reports the request id for billing on
 * the success path and then finishes the activity. Failures carry a numeric code from
 * ResultCodeMapper, and a null card info is reported as 3001.
 */
package com.netease.epay.brick.ocrkit.bank;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;

import ocrbank.BaseBankCardActivity;

import ocrutil.ResultCodeMapper;
import ocrutil.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class BankCardActivity extends BaseBankCardActivity   {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records entry into the scan screen before any frames arrive; the null map means no extra
        // fields are sent.
        dataCollect("bankOCR","enter","bankOCRCollect",null);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate so the ocrLicPath and modelPath held by the base class are
        // in place before the API needs them.
        BankCardApi.init(ocrLicPath, modelPath, "YOUR_API_KEY", "YOUR_API_SECRET", scanListener);
    }

    @Override
    public void onPreviewFrame(byte[] sourceData, Camera camera) {
        // Called for each preview frame; the crop rect is the mask's on-screen bounds converted by
        // SenseCameraPreview.mapRect into preview-frame pixels, and the same display orientation
        // is passed along with it.
        BankCardApi.inputScanImage(this, sourceData, cameraController.getPreviewSize(), cameraPreview.mapRect(maskView.getMaskBounds()), cameraController.getDisplayOrientation());
    }

    public OnBankCardScanListener scanListener = new OnBankCardScanListener() {

        @Override
        public void onError(String requestId, ResultCode resultCode) {
            // resultdesc has the form "<code>&<name>", for example "3001&ResultCode is null" when
            // the SDK passes no code.
            Map<String,String> resultMap = new HashMap<>();
            resultMap.put("result","fail");
            if(resultCode!=null){
                resultMap.put("resultdesc",ResultCodeMapper.toCode(resultCode)+"&"+resultCode.name());
            }else{
                resultMap.put("resultdesc","3001&ResultCode is null");
            }
            dataCollect("bankOCR", "bankOCRDetectResult", "bankOCRDetectResult", resultMap);
            // The mapped code is used directly as the activity result code.
            setResult(ResultCodeMapper.toCode(resultCode));
            finish();
        }

        @Override
        public void onSuccess(String requestId, BankCardInfo bankCardInfo) {
            Map<String,String> resultMap = new HashMap<>();
            if (bankCardInfo != null) {
                resultMap.put("result","success");
                Intent intent = new Intent();
                // The card fields are copied into intent extras for the caller; the result image,
                // if present, is written to a fixed file name in the cache folder and only its
                // path travels in the intent, so every scan reuses the same path.
                intent.putExtra("extra_card_number", bankCardInfo.getCardNumber());
                intent.putExtra("extra_bank_name", bankCardInfo.getBankName());
                intent.putExtra("extra_bank_id", bankCardInfo.getBankId());
                intent.putExtra("extra_card_name", bankCardInfo.getCardName());
                intent.putExtra("extra_card_type", bankCardInfo.getCardType());
                intent.putExtra("extra_card_type", bankCardInfo.getCardType());
                intent.putExtra("extra_card_image_rect", bankCardInfo.getNumberRect());
                if (bankCardInfo.getResultImage() != null) {
                    String path = ScreenUtils.getCacheDirPath(BankCardActivity.this,"senseTime2",false)+ "bk.card";
                    ImageUtil.saveBitmapToFile(bankCardInfo.getResultImage(), path);
                    intent.putExtra("extra_card_result_image", path);
                }

                setResult(RESULT_OK, intent);
            } else {
                resultMap.put("result","fail");
                resultMap.put("resultdesc","3001&BankCardInfo is null");
                Intent intent = new Intent();
                intent.putExtra("intent_desc", "BankCardInfo is null");
                // A missing card info still ends the activity, with result code 3001 and a text
                // description under intent_desc.
                setResult(3001, intent);
            }
            dataCollect("bankOCR", "bankOCRDetectResult", "bankOCRDetectResult", resultMap);
            // The request id is reported even when the card info was null; bank-card reports pass
            // null as the result.
            dispatchResult(BankCardActivity.this, requestId, "BANKCARD", null);
            finish();
        }

        @Override
        public void onOnlineCheckBegin() {

        }
    };


    /**
     * Static helper that forwards the trace id, scan type and result to the base class's
     * reportOcrBill.
     */
    public static void dispatchResult(BankCardActivity act, String traceId, String whatScan, String result){
        act.reportOcrBill(traceId,whatScan,result);
    }
}
