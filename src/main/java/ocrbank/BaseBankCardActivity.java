/*
 * Runs the bank card scan screen's camera lifecycle. onCreate lays out the preview, mask and close
 * button. onResume builds a back camera controller with this activity as the frame callback and
 * hands it to the preview. onPause has the preview release it. A fresh controller is built on
 * every resume, and the subclass reads frames in onPreviewFrame.
 */
package ocrbank;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.netease.cc.R;
import com.netease.epay.brick.ocrkit.BaseCardActivity;
import com.netease.epay.brick.ocrkit.CardOverlayView;
import com.netease.epay.brick.ocrkit.camera.SenseCameraPreview;
import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;

import ocrcamera.CameraController;
import ocrutil.ResultCodeMapper;

/**
 * The bank card scan screen's frame: the back camera's preview under a card-shaped mask, each
 * preview frame handed to onPreviewFrame. Leaving by back or close ends with RESULT_CANCELED; a
 * camera that cannot open ends with ResultCodeMapper.CODE_CAMERA_ERROR.
 */
public abstract class BaseBankCardActivity extends BaseCardActivity implements Camera.PreviewCallback {

    public CameraController cameraController;
    public SenseCameraPreview cameraPreview;
    public CardOverlayView maskView;
    public String modelPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelPath = ocrModelPath;
        setContentView(R.layout.epayocr_actv_bank_card);
        cameraPreview = findViewById(R.id.epayocr_camera_preview);
        maskView = findViewById(R.id.epayocr_card_mask);
        findViewById(R.id.epayocr_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through onBackPressed, so both exits set the same cancel result.
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new controller is made on each resume and asks for 1280x720; the controller keeps the
        // nearest size the camera lists.
        cameraController = new CameraController(this, Camera.CameraInfo.CAMERA_FACING_BACK, 1280, 720);
        cameraController.setPreviewCallback(this);
        try {
            cameraPreview.setCameraController(cameraController);
        } catch (Exception e) {
            setResult(ResultCodeMapper.CODE_CAMERA_ERROR);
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
        BankCardApi.release();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
