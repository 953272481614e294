/*
 * Runs an interactive face-liveness check and turns its outcome into UI, events and an exit
 * result. onCreate reads difficulty, motion sequence and timeout from the intent. It builds the
 * step list and step fragment, sizes the preview, and starts the liveness SDK with
 * livenessListener. The listener drives everything after that. Alignment restarts the SDK with the
 * motion sequence, each motion set advances the steps, status updates rewrite the hint, and a
 * result goes to successExit or failWithResultCode. The shared busy flag keeps only one dialog
 * open at a time, and subclasses supply event reporting and the final exit.
 */
package com.netease.epay.brick.stface;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.R;
import com.netease.epay.brick.ocrkit.camera.SenseCameraPreview;
import com.netease.epay.brick.stface.camera.CameraConfig;
import com.netease.epay.brick.stface.fragment.MotionStepControlFragment;
import com.netease.epay.brick.stface.type.StepBean;
import com.netease.epay.brick.stface.util.ImageUtils;
import com.netease.epay.brick.stface.util.LivenessErrors;
import com.netease.epay.brick.stface.util.VoicePlayer;
import com.netease.epay.brick.stface.view.AbstractOverlayView;
import com.sensetime.senseid.sdk.liveness.interactive.CloudInfo;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.LivenessResult;
import com.sensetime.senseid.sdk.liveness.interactive.OnAdvancedLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.VerifiedFrame;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import sdk.common.JsonUtils;
import sdk.common.LivenessModelLoader;
import widget.DelegatingDialog;

/**
 * 人脸识别的Activity
 */
public abstract class MotionLivenessActivity extends BaseActivity2 {
    /**
     * Set true whenever a retry, fail or confirm dialog is shown. While true, back presses are
     * ignored and further failures are reported but open no dialog. Only the retry and keep-trying
     * actions clear it, after rebegin.
     */
    public boolean busy;

    /**
     * Created only in onCreate; every failure and back-press path shows its dialogs through it.
     */
    public DelegatingDialog dialogHelper;

    /**
     * Width becomes the screen width and height is 4/3 of it. Example: a 1080-pixel-wide screen
     * gives 1440, the same 4:3 ratio as the 640x480 preview size requested in onCreate.
     */
    private void adjustViewSize(View imageView) {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 4 / 3;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The traceId argument is sent as the event name under the "faceDetect" category.
     */
    public void reportFaceDetectEvent(String traceId, Map<String, String> map) {
        reportEvent("faceDetect", traceId, map);
    }

    /**
     * 推出整个页面进入结果页
     */
    @Override
    public void failExit(String code, String description) {
        // A null code falls back to "-202". The code "-200", or the cancel description passed by
        // onBackPressed's quit action, exits at once, unless the activity is already finishing.
        // Any other code shows the fail dialog, whose button also exits.
        if (code == null) {
            code = "-202";
        }
        VoicePlayer.getInstance().stop();
        if ("-200".equals(code) || "手动取消".equals(description)) {
            if (!isFinishing()) {
                exitWithResult(code, description, null);
            }
        } else {
            showErrorDialog(code, description, getString(R.string.error_button_text));
        }
    }

    /**
     * The result event is reported before the busy check, so each failure is logged even while a
     * dialog is already up. A retryable code offers retry, which restarts via rebegin and clears
     * busy, or cancel, which exits with the mapped code. Other codes get the single-button fail
     * dialog.
     */
    @Override
    public void failWithResultCode(ResultCode resultCode, String requestId) {
        VoicePlayer.getInstance().stop();
        final String errorECode = LivenessErrors.getErrorCode(resultCode);
        final String errorDesc = getErrorDesc(resultCode);
        String result = getResultDesc(resultCode);
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        map.put("resultdesc", errorECode + "&" + result);
        reportFaceDetectEvent("livingDetectResult", map);
        if (busy) {
            return;
        }
        if (LivenessErrors.isRetryable(resultCode)) {
            dialogHelper.showRetryDialog(errorECode, errorDesc,
                    new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> map = new HashMap<>();
                            map.put("state", "2");
                            reportEvent("failPop", "tryAgain", map);
                            rebegin();
                            busy = false;
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> map = new HashMap<>();
                            map.put("state", "1");
                            reportEvent("failPop", "cancel", map);
                            exitWithResult(errorECode, errorDesc, null);
                        }
                    });
        } else {
            showErrorDialog(errorECode, errorDesc, getString(R.string.error_button_text));
        }
        // Marks a dialog as open either way, so later failures and back presses stay quiet until a
        // retry clears the flag.
        busy = true;
    }

    /**
     * finish can be reached from onPause and from exit paths alike; the guard turns repeat calls
     * into no-ops.
     */
    @Override
    public void finish() {
        if (!isFinishing()) {
            super.finish();
        }
    }

    /**
     * Pairs the i-th image with the i-th motion code and stops at the shorter of the two lists.
     * Codes 0–3 select a key, and any other code adds nothing. Example: sequence {2, 0} with three
     * images puts image 0 under headShakeImg and image 1 under blinkImg, and ignores the third.
     */
    public JSONObject buildImagesJson(List<byte[]> byteList) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < byteList.size(); i++) {
            if (motionSequence.length <= i) {
                break;
            }
            byte[] imgRawData = byteList.get(i);
            switch (motionSequence[i]) {
                case 0:
                    JsonUtils.putJson(jsonObject, "blinkImg", ImageUtils.encodeImage(imgRawData));
                    break;
                case 1:
                    JsonUtils.putJson(jsonObject, "openMouthImg", ImageUtils.encodeImage(imgRawData));
                    break;
                case 2:
                    JsonUtils.putJson(jsonObject, "headShakeImg", ImageUtils.encodeImage(imgRawData));
                    break;
                case 3:
                    JsonUtils.putJson(jsonObject, "nodImg", ImageUtils.encodeImage(imgRawData));
                    break;
            }
        }
        return jsonObject;
    }

    /**
     * Does not set busy itself; failWithResultCode sets it after calling here, while failExit does
     * not. The button reports a failPop event with state "1", then exits with the same code and
     * description.
     */
    public void showErrorDialog(final String errorECode, final String errorDesc, String errorText) {
        dialogHelper.showFailDialog(errorECode, errorDesc, errorText,
                new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("state", "1");
                        reportEvent("failPop", "tryAgain", map);
                        exitWithResult(errorECode, errorDesc, null); // exit with failure
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Ignored while a dialog is open. Otherwise detection and voice halt before the confirm
        // dialog appears. Keep trying restarts through rebegin. Quit goes through failExit with
        // "-200", which exits directly with no second dialog.
        if (busy) {
            return;
        }
        reportFaceDetectEvent("backButtonClicked", null);
        detecting = false;
        InteractiveLivenessApi.stop();
        VoicePlayer.getInstance().stop();

        dialogHelper.showConfirmDialog(null, "当前操作会退出人脸识别流程，是否确定？",
                new Runnable() {
                    @Override
                    public void run() {  // keep trying
                        reportFaceDetectEvent("cancelGoBack", null);
                        rebegin();
                        busy = false;
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {  // quit
                        reportFaceDetectEvent("confirmGoBack", null);
                        failExit("-200", "手动取消");
                    }
                }
        );

        busy = true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_liveness);
        int[] sequences = null;
        int maxDetectTime = 10;
        Intent intent = getIntent();
        if (intent != null) {
            difficulty = intent.getIntExtra("extra_difficulty", 2);
            sequences = intent.getIntArrayExtra("extra_sequences");
            maxDetectTime = intent.getIntExtra("extra_detectTimeout", 10);
        }
        // A missing or empty array keeps the inherited motionSequence.
        if (sequences != null && sequences.length > 0) {
            motionSequence = sequences;
        }

        // One step per motion, in order, so the index passed to onMotionSet addresses both the
        // step and the motion.
        for (int i : motionSequence) {
            steps.add(new StepBean(getMotionName(i), StepBean.StepState.STEP_UNDO));
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final View voiceBtn = findViewById(R.id.btn_voice);
        voiceBtn.setBackgroundResource(voiceEnabled ? R.drawable.ic_voice_on : R.drawable.ic_voice_off);
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceEnabled = !voiceEnabled;
                view.setBackgroundResource(voiceEnabled ? R.drawable.ic_voice_on : R.drawable.ic_voice_off);
                if (voiceEnabled) {
                    // Index -1 means no motion is active yet, as after rebegin, so enabling voice
                    // only stops playback then.
                    if (currentMotionIndex < 0 || currentMotionIndex >= motionSequence.length) {
                        VoicePlayer.getInstance().stop();
                    } else {
                        VoicePlayer.getInstance().play(MotionLivenessActivity.this, motionSequence[currentMotionIndex]);
                    }
                } else {
                    VoicePlayer.getInstance().stop();
                }
            }
        });
        noteText = (TextView) findViewById(R.id.tv_note);
        overlayView = (AbstractOverlayView) findViewById(R.id.overlay_view);
        cameraPreview = (SenseCameraPreview) findViewById(R.id.camera_preview);
        adjustViewSize(overlayView);
        adjustViewSize(cameraPreview);

        stepFragment = MotionStepControlFragment.newInstance();
        stepFragment.setSteps(steps);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.step_container, stepFragment, "MotionStep");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Lets the commit proceed even if the activity state has already been saved.
        ft.commitAllowingStateLoss();
        InteractiveLivenessApi.init(this, LivenessModelLoader.licensePath,
                LivenessModelLoader.detectModelPath,
                LivenessModelLoader.alignModelPath,
                null,
                LivenessModelLoader.livenessModelPath,
                livenessListener);
        InteractiveLivenessApi.setDetectTimeout(maxDetectTime);
        // Starts with no motion sequence; the real sequence is passed only in onAligned, once a
        // face is aligned.
        InteractiveLivenessApi.start(null, difficulty);
        camera = new CameraConfig.Builder(this).setFacing(1).setPreviewSize(640, 480).build();
        detecting = false;
        dialogHelper = new DelegatingDialog(this);
        reportFaceDetectEvent("enter", null);
    }

    @Override
    public void onPause() {
        // Any pause ends the activity, so a check never resumes after the user leaves the screen.
        super.onPause();
        finish();
    }

    /**
     * 重新进行活体检查
     */
    public void rebegin() {
        // Order matters: the SDK is stopped first, so no callback touches the state while steps,
        // hint, mask colour and voice are reset. It then restarts with a null sequence, so
        // alignment happens again and onAligned supplies the motions.
        detecting = false;
        InteractiveLivenessApi.stop();
        motionStarted = false;
        currentMotionIndex = -1;
        stepFragment.resetSteps();  //update steps
        noteText.setText(null);
        overlayView.setMaskPathColor(overlayView.getResources().getColor(R.color.mask_normal));
        VoicePlayer.getInstance().stop();
        cameraPreview.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        InteractiveLivenessApi.start(null, difficulty);
        detecting = true;

    }

    /**
     * lastStatusTime lives in this single listener instance and is only read and written by
     * onStatusUpdate.
     */
    private OnAdvancedLivenessListener livenessListener = new OnAdvancedLivenessListener() {

        private long lastStatusTime;

        @Override
        public void onInitialized() {
            // Detection counts as running only once the SDK reports it is initialised.
            detecting = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("result", "success");
            reportFaceDetectEvent("initFaceDetectResult", map);
        }

        @Override
        public void onAligned() {
            // Restarts the SDK with the actual motion sequence once the face is aligned.
            overlayView.setMaskPathColor(overlayView.getResources().getColor(R.color.mask_aligned));
            noteText.setText(null);
            InteractiveLivenessApi.start(motionSequence, difficulty);
        }

        @Override
        public void onMotionSet(int index, int timeoutSeconds) {
            // Example: index 2 marks step 2 current and step 1 completed. Index 0 only marks step
            // 0, since no earlier step exists.
            currentMotionIndex = index;
            stepFragment.updateStepState(currentMotionIndex, StepBean.StepState.STEP_CURRENT);
            if (currentMotionIndex > 0) {
                stepFragment.updateStepState(currentMotionIndex - 1, StepBean.StepState.STEP_COMPLETED);
            }
            noteText.setText(getMotionTip(motionSequence[currentMotionIndex]));
            motionStarted = true;
            if (voiceEnabled) {
                VoicePlayer.getInstance().play(MotionLivenessActivity.this, motionSequence[currentMotionIndex]);
            }
        }

        @Override
        public void onStatusUpdate(int status, FaceOcclusion faceOcclusion, int adCond, int gdCond) {
            // before a motion is set, throttle hints to one per 300 ms unless the status is 0
            if (motionStarted || SystemClock.elapsedRealtime() - lastStatusTime >= 300 || status == 0) {

                // Hint priority runs: adCond, then status 2, then gdCond, then occlusion, then
                // status 0, then a generic adjust-face hint.
                if (adCond == -1) {
                    noteText.setText(R.string.hint_ad_cond_low);
                } else if (adCond == 1) {
                    noteText.setText(R.string.hint_ad_cond_high);
                } else if (status == 2) {
                    noteText.setText(R.string.hint_adjust_face);
                } else {
                    if (gdCond == -1) {
                        noteText.setText(R.string.hint_gd_cond_low);
                    } else if (gdCond == 1) {
                        noteText.setText(R.string.hint_gd_cond_high);
                    } else {
                        if (faceOcclusion != null && faceOcclusion.isOcclusion()) {  //被遮挡
                            // Joins only parts with occlusion status 2, with "、" between them.
                            // Example: eye and mouth covered gives the eye and mouth strings
                            // joined once.
                            StringBuffer sb = new StringBuffer();
                            boolean separate = false;
                            if (faceOcclusion.getBrowOcclusionStatus() == 2) {
                                separate = true;
                                sb.append(getString(R.string.occlusion_brow));
                            }
                            if (faceOcclusion.getEyeOcclusionStatus() == 2) {
                                sb.append(separate ? "、" : "").append(getString(R.string.occlusion_eye));
                                separate = true;
                            }
                            if (faceOcclusion.getNoseOcclusionStatus() == 2) {
                                sb.append(separate ? "、" : "").append(getString(R.string.occlusion_nose));
                                separate = true;
                            }
                            if (faceOcclusion.getMouthOcclusionStatus() == 2) {
                                sb.append(separate ? "、" : "").append(getString(R.string.occlusion_mouth));
                            }
                            noteText.setText(getString(R.string.occlusion_tip, sb.toString()));
                        } else if (status == 0) {
                            // Once a motion is running, a good status restores that motion's tip,
                            // which other hints may have overwritten.
                            noteText.setText(motionStarted ? getMotionTip(motionSequence[currentMotionIndex]) : getString(R.string.hint_detecting));
                        } else {
                            noteText.setText(R.string.hint_adjust_face);
                        }
                    }
                }
                // Updated only when a hint is written, so the 300 ms window counts from the last
                // shown hint.
                lastStatusTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onSuccess(LivenessResult livenessResult, CloudInfo cloudInfo) {
            // Success needs both ResultCode.OK and protobuf data. Otherwise the SDK's code goes to
            // failWithResultCode, and a null result is passed on as a null code.
            detecting = false;
            String requestId = null;
            if (cloudInfo != null) {
                requestId = cloudInfo.getRequestId();
            }
            if (livenessResult != null) {
                if (ResultCode.OK == livenessResult.getResultCode() && livenessResult.getProtobufData() != null) {
                    byte[] data = livenessResult.getProtobufData().getContent();
                    String detectToken = livenessResult.getProtobufData().getSignature();
                    List<byte[]> pictures = new ArrayList<>();
                    if (livenessResult.getFrameList() != null && !livenessResult.getFrameList().isEmpty()) {
                        // Frame images are kept in SDK order; buildImagesJson relies on that order
                        // to pair each image with a motion.
                        for (VerifiedFrame frame : livenessResult.getFrameList()) {
                            pictures.add(frame.getImage().getContent());
                        }
                    }
                    successExit(requestId, data, detectToken, pictures);
                } else {
                    failWithResultCode(livenessResult.getResultCode(), requestId);
                }
            } else {
                failWithResultCode(null, requestId);
            }
        }

        @Override
        public void onFailure(LivenessResult livenessResult, CloudInfo cloudInfo) {
            // Result code and request id each stay null when the SDK gives no object to read them
            // from.
            detecting = false;
            ResultCode resultCode = null;
            if (livenessResult != null) {
                resultCode = livenessResult.getResultCode();
            }
            String requestId = null;
            if (cloudInfo != null) {
                requestId = cloudInfo.getRequestId();
            }
            failWithResultCode(resultCode, requestId);
        }

        @Override
        public void onOnlineCheckBegin() {
            // Motion prompts end once the online check starts; voice is stopped only when enabled.
            detecting = false;
            if (voiceEnabled) {
                VoicePlayer.getInstance().stop();
            }
        }
    };

    /**
     * params may be null; several calls here pass null.
     */
    public abstract void reportEvent(String category, String event, Map<String, String> params);

    /**
     * Every call shown here passes null for extra.
     */
    public abstract void exitWithResult(String code, String description, String extra);

}
