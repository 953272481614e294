package com.netease.epay.brick.stface;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.epay.brick.ocrkit.camera.SenseCameraPreview;
import com.netease.epay.brick.stface.camera.CameraConfig;
import com.netease.epay.brick.stface.fragment.MotionStepControlFragment;
import com.netease.epay.brick.stface.type.StepBean;
import com.netease.epay.brick.stface.util.ResultCodeMessages;
import com.netease.epay.brick.stface.view.AbstractOverlayView;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.ArrayList;
import java.util.List;

import app.config.constants.FaceConstants;

/**
 * State and camera of the liveness screen: the motion sequence (0 blink, 1 open mouth, 2 shake
 * head, 3 nod; open mouth then nod unless the caller gives one), its steps, the views, and the
 * front camera, whose preview runs while the screen is in front. The screen decides how a
 * detection ends (successExit, failExit, failWithResultCode).
 */
public abstract class BaseActivity2 extends FragmentActivity {

    protected int[] motionSequence = {1, 3};
    protected int difficulty = 2;
    protected final List<StepBean> steps = new ArrayList<>();
    protected boolean voiceEnabled = true;
    protected TextView noteText;
    protected AbstractOverlayView overlayView;
    protected SenseCameraPreview cameraPreview;
    protected MotionStepControlFragment stepFragment;
    protected CameraConfig camera;
    protected boolean detecting;
    protected boolean motionStarted;
    protected int currentMotionIndex = -1;

    /** Ends the detection with an error code and its text. */
    public abstract void failExit(String code, String description);

    /** Ends (or offers to retry) the detection after the SDK reported resultCode. */
    public abstract void failWithResultCode(ResultCode resultCode, String requestId);

    /** A passed detection: the signed result, its signature and the frames of each motion. */
    public abstract void successExit(String requestId, byte[] data, String detectToken, List<byte[]> pictures);

    public String getErrorDesc(ResultCode resultCode) {
        return ResultCodeMessages.getMessage(this, resultCode);
    }

    /** The result as tracking records it: the code's name, or "null". */
    public String getResultDesc(ResultCode resultCode) {
        return resultCode == null ? "null" : resultCode.name();
    }

    public String getMotionName(int motion) {
        switch (motion) {
            case 0:
                return getString(R.string.stface_motion_blink);
            case 1:
                return getString(R.string.stface_motion_mouth);
            case 2:
                return getString(R.string.stface_motion_yaw);
            default:
                return getString(R.string.stface_motion_nod);
        }
    }

    public String getMotionTip(int motion) {
        switch (motion) {
            case 0:
                return getString(R.string.stface_tip_blink);
            case 1:
                return getString(R.string.stface_tip_mouth);
            case 2:
                return getString(R.string.stface_tip_yaw);
            default:
                return getString(R.string.stface_tip_nod);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraPreview != null && camera != null) {
            try {
                cameraPreview.setCameraController(camera.createController());
            } catch (Exception e) {
                failExit(FaceConstants.ERROR_CODE_CAMERA_FAILED, FaceConstants.MESSAGE_CAMERA_ERROR);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.release();
        }
    }
}
