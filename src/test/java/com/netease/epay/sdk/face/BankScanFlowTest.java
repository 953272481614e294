package com.netease.epay.sdk.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.ocrkit.bank.BankCardActivity;
import com.netease.epay.brick.ocrkit.id.IdCardActivity;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.face.ui.BankCardResultActivity;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay2.EpayRuntimeState;
import ocrutil.OcrResourceIds;
import ocrutil.ResultCodeMapper;

/**
 * Scanning a bank card number ("bankcardScan"): with the camera allowed the scan page opens for the
 * caller's name, with the OCR licence the app has stored (none here) and the bank card model; the
 * scanner refuses without a licence (the check stays in force) and that refusal reaches the caller
 * as its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankScanFlowTest {

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
    }

    @Test
    public void scanWithoutLicenceEndsWithTheScannersCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The SDK session the merchant's flow opened (Epay.prepareLoading); SDK pages close without one.
        new SdkInitializer.Builder().setScene(BizType.BIZ_Epay).build().initialize(host.getApplicationContext());
        final ControllerResult[] got = new ControllerResult[1];
        ServiceLocator.launch("bankcardScan", host, new JSONObject().put("name", "王小明"), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BankCardResultActivity.class.getName(), next.getComponent().getClassName());
        BankCardResultActivity result = Robolectric.buildActivity(BankCardResultActivity.class, next).setup().get();

        Intent scan = shadowOf(result).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("王小明", scan.getStringExtra("keeper_name"));
        assertNull(scan.getStringExtra("extra_ocr_lic_path"));
        assertTrue(scan.getStringExtra("extra_ocr_model_path").endsWith("SenseID_Ocr_Bankcard.model"));

        final BankCardActivity scanner = Robolectric.buildActivity(BankCardActivity.class, scan)
                .create().start().postCreate(null).get();
        EpayTestServer.idleUntil(scanner::isFinishing);
        int refused = ResultCodeMapper.toCode(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
        assertEquals(refused, shadowOf(scanner).getResultCode());

        shadowOf(result).receiveResult(scan, refused, null);
        assertFalse(got[0].success);
        assertEquals(String.valueOf(refused), got[0].code);
        assertTrue(result.isFinishing());
    }

    /**
     * The ID card scanner, which no flow in the tree opens: without the OCR licence it ends at once
     * with the scanner's refusal, told to the host's ID card listener.
     */
    @Test
    public void idCardScanWithoutLicenceEndsWithTheScannersCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final int[] got = {Integer.MIN_VALUE};
        OcrResourceIds.setIdCardResultListener((code, card) -> got[0] = code);
        try {
            Intent scan = new Intent(RuntimeEnvironment.getApplication(), IdCardActivity.class)
                    .putExtra("extra_ocr_model_path", "SenseID_Ocr_Idcard.model");
            final IdCardActivity scanner = Robolectric.buildActivity(IdCardActivity.class, scan)
                    .create().start().postCreate(null).get();
            EpayTestServer.idleUntil(scanner::isFinishing);
            assertEquals(ResultCodeMapper.toCode(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND), got[0]);
        } finally {
            OcrResourceIds.setIdCardResultListener(null);
        }
    }
}
