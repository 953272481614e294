/*
 * Runs the ID card scan screen. onCreate reads the scan options from the intent, sets the title
 * and sample for the chosen side and sends close to back. onResume builds a back camera controller
 * that feeds preview frames to this activity, and onPause has the preview release it. The screen's
 * end goes to the OcrResourceIds listener rather than out as an activity result. A rescan from the
 * result page reports neither a cancel nor a camera error.
 */
package ocrid;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.epay.brick.ocrkit.BaseCardActivity;
import com.netease.epay.brick.ocrkit.CardOverlayView;
import com.netease.epay.brick.ocrkit.camera.SenseCameraPreview;
import com.sensetime.senseid.sdk.ocr.id.IdCardApi;

import ocrcamera.CameraController;
import ocrutil.OcrResourceIds;
import ocrutil.ResultCodeMapper;

/**
 * The ID card scan screen's frame: the back camera's preview under a card-shaped mask, with the
 * side to show (title) and its sample (hint). Extras: "extra_scan_side" (0 both, 1 front, 2 back),
 * "extra_is_from_result_page" (a rescan from the result page), "extra_is_only_name",
 * "extra_enable_crop" (true by default) and "extra_enable_flash". Leaving by back or close
 * cancels the scan (code 0) unless it was a rescan.
 */
public abstract class BaseIdCardActivity extends BaseCardActivity implements Camera.PreviewCallback {

    public CameraController cameraController;
    public SenseCameraPreview cameraPreview;
    public CardOverlayView maskView;
    public TextView titleView;
    public TextView hintView;
    public String modelPath;
    public int scanSide;
    public boolean enableCrop = true;
    public boolean enableFlash;
    public boolean isOnlyName;
    public boolean fromResultPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelPath = ocrModelPath;
        // Without an intent the field defaults stay: side 0, crop on, and flash, name-only and
        // rescan off.
        if (getIntent() != null) {
            scanSide = getIntent().getIntExtra("extra_scan_side", 0);
            fromResultPage = getIntent().getBooleanExtra("extra_is_from_result_page", false);
            isOnlyName = getIntent().getBooleanExtra("extra_is_only_name", false);
            enableCrop = getIntent().getBooleanExtra("extra_enable_crop", true);
            enableFlash = getIntent().getBooleanExtra("extra_enable_flash", false);
        }
        setContentView(R.layout.epayocr_actv_id_card);
        cameraPreview = findViewById(R.id.epayocr_camera_preview);
        maskView = findViewById(R.id.epayocr_card_mask);
        titleView = findViewById(R.id.epayocr_scan_title);
        hintView = findViewById(R.id.epayocr_scan_hint);
        // Only side 2 shows the back; 0 (both) and 1 (front) show the front title and sample, so a
        // both-sides scan starts on the front.
        boolean back = scanSide == 2;
        titleView.setText(back ? R.string.epayocr_scan_idcard_back : R.string.epayocr_scan_idcard_front);
        // The sample image sits below the hint text, in the bottom drawable slot.
        hintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                back ? R.drawable.epayocr_ic_idcard_back_sample : R.drawable.epayocr_ic_idcard_front_sample);
        findViewById(R.id.epayocr_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for 1280x720; the frame callback is stored and attached once the preview starts.
        cameraController = new CameraController(this, Camera.CameraInfo.CAMERA_FACING_BACK, 1280, 720);
        cameraController.setPreviewCallback(this);
        try {
            cameraPreview.setCameraController(cameraController);
        } catch (Exception e) {
            // A rescan leaves the listener untouched; otherwise the listener gets 3000 with no
            // card. With no listener set, notifyResult does nothing.
            if (!fromResultPage) {
                OcrResourceIds.notifyResult(ResultCodeMapper.CODE_CAMERA_ERROR, null);
            }
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraPreview.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IdCardApi.release();
    }

    @Override
    public void onBackPressed() {
        // A cancel is code 0 with no card; unlike the bank card screen, no activity result is set.
        if (!fromResultPage) {
            OcrResourceIds.notifyResult(0, null);
        }
        finish();
    }
}
