/*
 * Runs a bank card scan and confirmation screen. It first asks for the camera permission and only
 * then starts the OCR task, using a cached license file when one exists. The scan result returns
 * through onActivityResult, which inflates the layout, crops the card area from the result image,
 * fills the editable card number and reports the outcome. Cancels, errors and a refused permission
 * become Result2 codes handed to the bankcardScan controller, or the activity finishes when none
 * is registered. Confirming either returns the edited number at once (onlyScan) or first queries
 * card info from the server and returns it as the result's extra.
 */
package com.netease.epay.sdk.face.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.EpayScenes;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.face.controller.BankScanController;
import com.netease.epay.sdk.face.net.OcrBillRequest;

import ocrscan.OcrTask;

import app.controller.ServiceLocator;

import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import app.datacollect.CommonDataPoint;

import app.controller.request.Result2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import epay2.EpayRuntimeState;

import com.netease.cc.R;

import pay.bank.BankCardInfo;

import epay.net.EpayResponse;

import org.json.JSONObject;

import app.model.CommonParams;
import app.util4.DirectoryUtils;
import sdk.common.EpaySharedPrefs;

import com.netease.epay.sdk.base.util.JsonUtils;


import com.netease.epay.sdk.base.network.HttpCallback2;

public class BankCardResultActivity extends SdkActivity {
    /**
     * Scanned number with spaces removed; it is cleared on each scan result and compared on
     * confirm with the edited text to report whether the user changed it.
     */
    public String cardNumber;
    /**
     * When true, the step indicator is hidden and confirm returns the typed number without the
     * server card lookup.
     */
    public boolean onlyScan = false;
    public ImageView resultImage;
    /**
     * Looked up once when the activity is constructed and may be null; every result path then
     * calls finish instead of onResult.
     */
    public BankScanController scanController = (BankScanController) ServiceLocator.getController("bankcardScan");
    public ContentWithSpaceEditText cardNumberEdit;
    public Button nextButton;

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            onlyScan = getIntent().getBooleanExtra("onlyScan", false);
        }
        // No layout is set here; the views are only created by initView after a successful scan,
        // so scanning waits for the camera permission.
        requestSDKPermission(12, Manifest.permission.CAMERA);
    }

    @Override
    public void notifyPermissionRefused(int requstCode, String permission) {
        super.notifyPermissionRefused(requstCode, permission);
        // A refused permission is reported with code -104.
        Result2 result = new Result2("-104", "未授予App相关权限", this);
        if (scanController != null) {
            scanController.onResult(result);
        } else {
            finish();
        }
    }

    @Override
    public void notifyPermissionGranted(int requstCode) {
        super.notifyPermissionGranted(requstCode);
        // 启动ocr识别SDK
        startOcrTask();
    }

    private void startOcrTask() {
        String licFile = null;
        // The license path is built from the stored update time inside the app's files directory;
        // an empty time or a missing file leaves licFile null, so the task is started without a
        // cached license.
        final String updateTime = EpaySharedPrefs.getString5(getApplicationContext(), "shared_st_ocr_lic_file_updatetime", "");
        if (!TextUtils.isEmpty(updateTime)) {
            licFile = DirectoryUtils.getFilesPath(getApplicationContext(), "senseTime2") + File.separator + updateTime + "#SenseTime_Ocr.lic";
        }
        if (TextUtils.isEmpty(licFile) || !new File(licFile).exists()) {
            licFile = null;
        }
        // getStringExtra gives null when the launching intent did not set keeper_name, and that
        // null is passed on to the task.
        String keeper = getIntent().getStringExtra("keeper_name");

        new OcrTask(this, 1, licFile)
                .setBillRequest(OcrBillRequest.class)
                .setKeeperName(keeper)
                .execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String scanCode = null;
        String scanMsg = null;
        String resultImageFile = null;
        // Cleared first so a cancel or an error leaves no stale number for the confirm comparison.
        cardNumber = null;
        switch (resultCode) {
            // 成功获取数据
            case Activity.RESULT_OK:
                // The layout is only inflated on success, so resultImage, cardNumberEdit and
                // nextButton are still unset when the other branches run.
                initView();
                String bankCardNumber = data.getStringExtra("extra_card_number");
                // 拿到卡号结果图
                resultImageFile = data.getStringExtra("extra_card_result_image");
                // 获取银行卡区域
                Rect bankRect = data.getParcelableExtra("extra_card_image_rect");
                if (bankCardNumber != null) {
                    // 显示图片
                    if (!TextUtils.isEmpty(resultImageFile) && new File(resultImageFile).exists()) {
                        Bitmap bm = BitmapFactory.decodeFile(resultImageFile);
                        // A decoded bitmap can report no config, so ARGB_8888 is the fallback that
                        // gives copy a concrete format; the mutable copy lives on after the
                        // decoded original is recycled.
                        Bitmap.Config config = bm.getConfig();
                        if (config == null) {
                            config = Bitmap.Config.ARGB_8888;
                        }
                        Bitmap resultBitmap = bm.copy(config, true);
                        bm.recycle();
                        // 切图
                        int[] rect = new int[]{bankRect.bottom, bankRect.left, bankRect.right, bankRect.top};
                        int width = rect[2] - rect[1];
                        int height = rect[0] - rect[3];
                        int x = rect[1];
                        int y = rect[3];
                        int ext = 10;
                        if (x >= ext) {
                            x = x - ext;
                        }
                        if (y > ext * 3) {
                            y = y - ext * 3;
                        }
                        if (x + width + ext * 2 <= resultBitmap.getWidth()) {
                            width = width + ext * 2;
                        }
                        // createBitmap throws IllegalArgumentException when the region runs past
                        // the bitmap, for example when y + height + 60 exceeds its height; the
                        // result image is then hidden, and resultBitmap is recycled in every case.
                        try {
                            Bitmap bitmapClip = Bitmap.createBitmap(resultBitmap, x, y, width, height + ext * 6);
                            resultImage.setImageBitmap(bitmapClip);
                        } catch (IllegalArgumentException e) {
                            // 切图失败
                            resultImage.setVisibility(View.GONE);
                        } finally {
                            if (resultBitmap != null) {
                                resultBitmap.recycle();
                            }
                        }

                        // 图片显示结束，调用删除方法
                        new File(resultImageFile).delete();
                    } else {
                        resultImage.setVisibility(View.GONE);
                    }

                    // An empty number skips normalization and leaves cardNumber null, while the
                    // edit box still receives the raw text with its spaces.
                    if (!TextUtils.isEmpty(bankCardNumber)) {
                        cardNumber = bankCardNumber.replaceAll(" ", "").trim();
                    }

                    cardNumberEdit.setText(bankCardNumber);
                } else {
                    // A successful result that carries no card number is reported as -101.
                    scanMsg = getString(R.string.epaysdk_ocr_bank_num_null);
                    scanCode = "-101";
                }
                break;
            // 用户取消
            case Activity.RESULT_CANCELED:
                // A cancelled scan becomes -100.
                scanCode = "-100";
                scanMsg = "用户手动退出该业务";
                break;
            // 其它错误
            default:
                // Any other result code is reported as an OCR error event and passed on as the
                // scan code, with its value also formatted into the message.
                SoldierEvent.EventBuilder builder = new CommonDataPoint();
                builder.setAction("EPayOCRError")
                        .setErrorCode(String.valueOf(resultCode))
                        .setErrorDes("bankCardOCRError");

                SoldierManager.report(builder.build());
                scanCode = String.valueOf(resultCode);
                scanMsg = getString(R.string.epaysdk_ocr_sdk_error_desc, resultCode);
                break;
        }

        // Runs for every result; a null scanMsg is reported as success.
        reportScanResult("scanResult", scanMsg);

        // 扫描结束
        if (scanMsg != null) {
            // Only failures end the flow here; on success the activity stays on the confirmation
            // screen and waits for the user.
            Result2 result = new Result2(scanCode, scanMsg, this);
            if (scanController != null) {
                scanController.onResult(result);
            } else {
                finish();
            }
        }
    }

    private void reportScanResult(String eventName, String error) {
        Map<String, String> map = new HashMap<>();
        // Any non-empty error marks the event as fail, and the error text is sent with it.
        if (!TextUtils.isEmpty(error)) {
            map.put("result", "fail");
            map.put("error", error);
        } else {
            map.put("result", "success");
        }
        map.put("bizType", EpayRuntimeState.bizType.getDesp());
        DataTrackUtil.track(eventName, "bankCardOCR", "bankCardScan", map);
    }

    @Override
    public void back(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("bizType", "内嵌epaysdk");
        DataTrackUtil.track("backButtonClicked", "bankOCR", "bankOCRVerify", map);

        // Back does not leave the screen: it logs the click and starts a new scan, whose result
        // then replaces the one shown.
        startOcrTask();
    }

    private void initView() {
        // The EpayScenes.KAOLA scene uses its own layout and hides the title bar's subtitle; other
        // scenes hide the step indicator only in scan-only mode.
        setContentView(EpayRuntimeState.scenes == EpayScenes.KAOLA ? R.layout.epaysdk_actv_bankcard_result_kaola : R.layout.epaysdk_actv_bankcard_result);
        if (EpayRuntimeState.scenes == EpayScenes.KAOLA) {
            ActivityTitleBar bar = findViewById(R.id.atb);
            bar.setSubtitleShow(false);
        } else {
            View stepView = findViewById(R.id.step_show_view);
            if (stepView != null) {
                if (onlyScan) {
                    stepView.setVisibility(View.GONE);
                }
            }
        }
        resultImage = (ImageView) findViewById(R.id.iv_bank_ret);
        cardNumberEdit = findViewById(R.id.et_card_num);
        nextButton = findViewById(R.id.btnNext);
        // The confirm listener is a field set at construction, so it already exists when the
        // layout is inflated.
        nextButton.setOnClickListener(confirmClickListener);

        Map<String, String> map = new HashMap<>();
        map.put("bizType", "内嵌epaysdk");
        DataTrackUtil.track("enter", "bankOCR", "bankOCRVerify", map);
    }

    public View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, String> map = new HashMap<>();
            map.put("bizType", "内嵌epaysdk");
            // State 0 means the confirmed number, without spaces, equals the scanned one and state
            // 1 means it differs; a scan that produced an empty number leaves cardNumber null.
            if (TextUtils.equals(cardNumber, cardNumberEdit.getTextWithoutSpace())) {
                map.put("state", "0");
            } else {
                map.put("state", "1");
            }
            DataTrackUtil.track("confirmClicked", "bankOCR", "bankOCRVerify", map);

            if (onlyScan) {
                // In scan-only mode the typed number itself is sent as the result message, with
                // success code 000000.
                Result2 result = new Result2("000000", cardNumberEdit.getTextWithoutSpace(), BankCardResultActivity.this);
                if (scanController != null) {
                    scanController.onResult(result);
                } else {
                    finish();
                }
            } else {
                // The button stays disabled until a response arrives, which blocks duplicate
                // queries; onResponseArrived enables it again.
                nextButton.setEnabled(false);
                queryCardInfo(cardNumberEdit.getTextWithoutSpace());
            }

        }
    };

    private void queryCardInfo(final String cardNo) {
        JSONObject params = new CommonParams()
                .withDefaults()
                .build();
        // The card number is put into the JSON object returned by build, after the common
        // defaults.
        JsonUtils.put(params, "cardNo", cardNo);
        HttpClient.sendPost("query_card_info.htm",
                params,
                false,
                this,
                new HttpCallback2<BankCardInfo>() {
                    @Override
                    public void success(FragmentActivity activity, BankCardInfo cardInfoResponse) {
                        Map<String, String> map = new HashMap<>();
                        map.put("result", "success");
                        reportOcrEvent("confirmButtonClicked", map);
                        // The result carries the number that was sent and puts the parsed card
                        // info in extra.
                        Result2 result = new Result2("000000", cardNo, BankCardResultActivity.this);
                        result.extra = cardInfoResponse;
                        if (scanController != null) {
                            scanController.onResult(result);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onResponseArrived() {
                        nextButton.setEnabled(true);
                    }

                    @Override
                    public boolean parseFailureBySelf(EpayResponse errorResult) {
                        Map<String, String> map = new HashMap<>();
                        map.put("result", "fail");
                        map.put("resultdesc", errorResult.detailMsg);
                        reportOcrEvent("confirmButtonClicked", map);
                        return super.parseFailureBySelf(errorResult);
                    }
                });

    }

    /**
     * Unlike reportScanResult, this uses the bankCardScanResult page and writes bizType into the
     * caller's map.
     */
    private void reportOcrEvent(String eventName, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("bizType", EpayRuntimeState.bizType.getDesp());
        DataTrackUtil.track(eventName, "bankCardOCR", "bankCardScanResult", map);
    }

    /**
     * Returning false stops the base class from setting the layout, and the next method does the
     * same for the theme; initView sets the layout itself after a scan.
     */
    public boolean shouldInitLayout() {
        return false;
    }

    public boolean shouldApplyTheme() {
        return false;
    }

}
