/*
 * Prepares and starts the interactive liveness check. initViews parses the difficulty, motion
 * sequence, timeout and threshold extras into fields, disables the begin button, and loads the
 * models on a background executor. The button is re-enabled on the UI thread only if loading
 * succeeds; otherwise an error dialog is shown. startFaceVerify requests camera permission with
 * request code 12, and a grant for that code passes the parsed settings to FaceRecognizeStActivity
 * as typed extras.
 */
package com.netease.epay.sdk.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.face.FaceFlowManager;
import app.face.SdkPermissionRequester;
import sdk.common.LivenessModelLoader;
import epay.sdk.api.SdkPermissionChecker;
import res.R;
import app.util4.ErrorReporter;

import com.netease.epay.brick.stface.util.ResultCodeMessages;
import com.netease.epay.sdk.base.api.ServiceRegistry;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import executor.BackgroundExecutor;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

public class FaceBeginStActivity extends FaceAgreementActivity {
    /**
     * Written on the background thread and read in the runnable posted back to the UI thread.
     */
    private boolean modelsReady;
    private int difficulty;
    private int[] sequences;
    private int detectTimeout;
    private float hackThreshold;


    /**
     * Case-insensitive through toUpperCase, so "hard" gives 3. A missing or unknown value gives 2,
     * the NORMAL level.
     */
    private int parseDifficulty() {
        //默认返回NORMAL难度
        String value = getIntent().getStringExtra("extra_difficulty");
        if (value != null) {
            value = value.toUpperCase();
        }
        if ("EASY".equals(value)) {
            return 1;
        } else if ("NORMAL".equals(value)) {
            return 2;
        } else if ("HARD".equals(value)) {
            return 3;
        } else if ("HELL".equals(value)) {
            return 4;
        } else {
            return 2;
        }
    }

    /**
     * Maps a comma list of motion names to codes 0 to 3, so "blink,nod" gives {0, 3}. Names are
     * not trimmed, so "blink, nod" hits the default branch on " nod" and the whole list becomes
     * {1, 3}. An empty or missing value gives the same default.
     */
    private int[] parseSequences() {
        String value = getIntent().getStringExtra("extra_sequences");
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split(",");
            int[] selects = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                switch (split[i]) {
                    case "blink":
                        selects[i] = 0;
                        break;
                    case "openMouth":
                        selects[i] = 1;
                        break;
                    case "headShake":
                        selects[i] = 2;
                        break;
                    case "nod":
                        selects[i] = 3;
                        break;
                    default:
                        //存在未定义的动作时使用默认序列
                        return new int[]{1, 3};
                }
            }
            return selects;
        } else {
            return new int[]{1, 3};
        }
    }

    /**
     * "15" gives 15. A missing value gives 10, and a non-numeric one is reported and also gives
     * 10. Any parsed int, including a negative one, is kept as is.
     */
    private void parseDetectTimeout() {
        String value = getIntent().getStringExtra("extra_detectTimeout");
        if (!TextUtils.isEmpty(value)) {
            try {
                detectTimeout = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                ErrorReporter.report(e, "");
                // 忽略解析异常，使用默认值
                detectTimeout = 10;
            }
        } else {
            detectTimeout = 10;
        }
    }

    /**
     * Same pattern with a default of 0.95. Any parseable float is kept as is, so "2" gives 2.0.
     */
    private void parseHackThreshold() {
        String value = getIntent().getStringExtra("extra_hackThreshold");
        if (!TextUtils.isEmpty(value)) {
            try {
                hackThreshold = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                ErrorReporter.report(e, "");
                hackThreshold = 0.95f;
            }
        } else {
            hackThreshold = 0.95f;
        }
    }

    @Override
    public void startFaceVerify() {
        // The requester is registered before the lookup so that the registry has a checker to
        // return. Request code 12 must match the check in notifyPermissionGranted.
        ServiceRegistry.getInstance().register(SdkPermissionChecker.class, new SdkPermissionRequester());
        ServiceRegistry.getInstance().getService(SdkPermissionChecker.class).checkPermissions(this, 12, "android.permission.CAMERA");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Without an intent the fields keep their Java defaults: difficulty 0, sequences null,
        // timeout 0 and threshold 0.0.
        if (null != getIntent()) {
            difficulty = parseDifficulty();
            sequences = parseSequences();
            parseDetectTimeout();
            parseHackThreshold();
        }

        // Keeps the user from starting before the background model load has finished.
        setBeginButtonEnabled(false);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                modelsReady = LivenessModelLoader.prepareModels(FaceBeginStActivity.this.getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!modelsReady) {
                            setBeginButtonEnabled(false);
                            String errorMsg;
                            ResultCode resultCode;
                            final String detailMsg;
                            // A missing license and a missing detection model map to different
                            // result codes. ResultCodeMessages turns the chosen code into the
                            // dialog text.
                            if (!LivenessModelLoader.isLicenseReady()) {
                                resultCode = ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
                                detailMsg = "";
                            } else {
                                resultCode = ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND;
                                detailMsg = "";
                            }
                            errorMsg = ResultCodeMessages.getMessage(FaceBeginStActivity.this, resultCode);

                            final String finalErrorMsg = errorMsg;
                            JsonUtils.showFragment(OnlyMessageFragment.create(detailMsg, errorMsg, getResources().getString(R.string.epaysdk_msg_i_know), new OnlyMessageFragment.OnlyMessageCallback() {
                                @Override
                                public void onResult(String code, String msg) {
                                    ((FaceFlowManager) null).finishWithResult(FaceBeginStActivity.this, detailMsg, finalErrorMsg);
                                }
                            }), FaceBeginStActivity.this);
                        } else {
                            setBeginButtonEnabled(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same key names as the incoming string extras, but now carrying the parsed int, int array and
     * float values.
     */
    private void startRecognize() {
            Bundle param = new Bundle();
            param.putInt("extra_difficulty", difficulty);
            param.putIntArray("extra_sequences", sequences);
            param.putInt("extra_detectTimeout", detectTimeout);
            param.putFloat("extra_hackThreshold", hackThreshold);

            Intent intent = new Intent(this, FaceRecognizeStActivity.class);
            intent.putExtras(param);
            startActivity(intent);
    }

    @Override
    public void notifyPermissionGranted(int requestCode){
        super.notifyPermissionGranted(requestCode);
        if(12==requestCode) {
            startRecognize();
        }
    }
}
