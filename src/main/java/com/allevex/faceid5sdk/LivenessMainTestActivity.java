/*
 * Runs a full-screen face liveness check on the front camera and reports failures through
 * DetectionAuthentic. onCreate builds the views, opens the camera with a background HandlerThread,
 * and creates a verification controller from a detector config read from intent extras and, in
 * debug mode, from default shared preferences. onResume then routes camera preview frames to that
 * controller on the camera thread. The controller calls back into the listener methods here: an
 * optional prestart phase posts a repeating hint until onPrestartSuccess switches to action
 * detection, and action changes drive a second repeating hint. Both hint loops run on the shared
 * static mainHandler, which the lifecycle methods, restartDetection and releaseResources clear or
 * replace.
 */
package com.allevex.faceid5sdk;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oliveapp.camerasdk.PhotoModule;
import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationControllerFactory;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationControllerIf;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.FacialActionType;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;
import com.oliveapp.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;
import com.oliveapp.libcommon.utility.LogUtil;
import com.oliveapp.libcommon.utility.PackageNameManager;
import com.oliveapp.liveness.sample.helper.ActionHintView;
import com.oliveapp.liveness.sample.helper.HintSoundController;
import com.oliveapp.liveness.sample.helper.ScreenLayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class LivenessMainTestActivity extends FragmentActivity
        implements ViewUpdateEventHandlerIf, IIndependentLivenessStatusListener {
    public static final String logTag = LivenessMainTestActivity.class.getSimpleName();
    /**
     * Background thread whose looper backs cameraHandler; preview frames reach the verification
     * controller on that handler, and onDestroy quits and joins the thread.
     */
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    /**
     * Receives every failure report as a message plus a numeric code string; it is fetched first
     * in onCreate so all later failure paths can use it.
     */
    public DetectionAuthentic authentic;

    /**
     * Chooses whether a prestart phase precedes the actions; in debug mode onCreate replaces it
     * from the pref_with_prestart preference.
     */
    public VerificationControllerFactory.VCType vcType = VerificationControllerFactory.VCType.WITH_PRESTART;
    /**
     * True while the prestart phase is active; onResume and restartDetection read it to decide
     * which hint loop to post.
     */
    public boolean prestartRunning = false;

    // Views
    public TextView detectedHintText;
    public TextView countTimeText;
    public ImageButton closeButton;
    public ActionHintView actionHint;
    public View soundButton;
    public TextView frameRateText;
    public ImageView startFrame;

    // times
    public long lastFrameTime = System.currentTimeMillis();
    public int frameCount = 0;

    // Controllers
    public PhotoModule photoModule;
    public VerificationControllerIf verificationController;
    /**
     * Plays spoken hints; restartDetection replaces it with one built from the saved soundEnabled
     * value, and releaseResources and onDestroy release it.
     */
    public HintSoundController sampleSession;

    // sound
    public boolean soundEnabled = false;

    /**
     * Live-instance count, incremented in onCreate and decremented in finalize.
     */
    public static int instanceCount = 0;

    // face location relative to the preview
    public static float faceLeftRatio = 0.271F;
    /**
     * Together with faceLeftRatio these ratios are passed to SetFaceLocation each time
     * initVerificationController runs; onWindowFocusChanged recomputes all four, so new values
     * only reach a controller created afterwards, such as by restartDetection.
     */
    public static float faceTopRatio = 0.274F;
    public static float faceWidthRatio = 0.735F;
    public static float faceHeightRatio = 0.414F;
    /**
     * Static and shared by all instances. releaseResources sets it to null, so later users check
     * for null.
     */
    public static Handler mainHandler = null;
    /**
     * Action code the hint loop speaks and draws; set by onActionChanged and reset to 0 by
     * restartDetection.
     */
    public int currentAction = 0;
    /**
     * Face points to highlight for currentAction, rebuilt on every action change and every
     * detected frame.
     */
    public ArrayList<Pair<Double, Double>> landmarkPoints;
    /**
     * Repeats every 2500 ms on mainHandler, playing the hint for currentAction and redrawing it
     * with the latest landmarkPoints; it exits without rescheduling once the sound controller or
     * hint view is null.
     */
    public Runnable actionTickRunnable = new Runnable() {
        @Override
        public void run () {
            if (sampleSession == null || actionHint == null) {
                return;
            }
            sampleSession.playHint(LivenessMainTestActivity.this,
                    FacialActionType.getStringResourceName(currentAction));
            actionHint.updateAction(currentAction, landmarkPoints);

            mainHandler.postDelayed(actionTickRunnable, 2500);
        }
    };

    // Detector config
    public LivenessDetectorConfig detectorConfig = null;
    /**
     * Built by loadDetectorConfig just before the controller factory receives them.
     */
    public ImageProcessParameter imageProcessParameter = null;
    /**
     * Same 2500 ms loop as actionTickRunnable but for the prestart phase: it plays the hint named
     * for action code 50 and shows the prestart hint until onPrestartSuccess removes it.
     */
    public Runnable prestartTickRunnable = new Runnable() {
        @Override
        public void run () {
            if (sampleSession == null || actionHint == null) {
                return;
            }
            sampleSession.playHint(LivenessMainTestActivity.this,
                    FacialActionType.getStringResourceName(50));
            actionHint.showPrestartHint();
            mainHandler.postDelayed(this, 2500);
        }
    };

    /**
     * Picks the face points matching an action code: 1 gives the mouth center, 3 both eyes, 53 the
     * chin; any other code gives an empty list and faceInfo is not read.
     */
    private ArrayList<Pair<Double, Double>> buildLandmarkPoints (
            int currentAction,
            OliveappFaceInfo faceInfo
    ) {
        ArrayList<Pair<Double, Double>> points = new ArrayList<Pair<Double, Double>>();
        switch (currentAction) {
            case 1:
                points.add(faceInfo.mouthCenter);
                break;
            case 3:
                points.add(faceInfo.leftEye);
                points.add(faceInfo.rightEye);
                break;
            case 53:
                points.add(faceInfo.chin);
                break;
        }
        return points;
    }

    /**
     * Called when detection moves to a new action: maps the same three codes as
     * buildLandmarkPoints to hint strings, with any other code getting the focus hint, stores the
     * code and its points, then clears every pending mainHandler message so only one action loop
     * runs before posting it again at once. Any exception is logged and the change is dropped.
     */
    @Override
    public void onActionChanged (
            int index,
            int total,
            int actionType,
            int actionIndex,
            OliveappFaceInfo faceInfo
    ) {
        try {
            int resourceId;
            switch (actionType) {
                case 1:
                    resourceId = R.string.oliveapp_step_hint_mouthopen;
                    break;
                case 3:
                    resourceId = R.string.oliveapp_step_hint_eyeclose;
                    break;
                case 53:
                    resourceId = R.string.oliveapp_step_hint_headup;
                    break;
                default:
                    resourceId = R.string.oliveapp_step_hint_focus;
                    break;
            }

            String text = getString(resourceId);
            actionHint.setHintText(text);
            landmarkPoints = buildLandmarkPoints(actionType, faceInfo);
            currentAction = actionType;
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(actionTickRunnable);
        } catch (Exception e) {
            LogUtil.i(logTag, "changeToNextAction interrupt");
        }
    }

    /**
     * Back counts as a cancel and reports code 2000 before closing.
     */
    @Override
    public void onBackPressed () {
        // 点击返回时
        authentic.onSDKUsingFail("操作取消", "2000");
        finish();
    }

    /**
     * 活体检测成功
     */
    @Override
    public void onLivenessSuccess (
            LivenessDetectionFrames success_frames,
            OliveappFaceInfo faceInfo
    ) {
        // Stops both hint loops by clearing and dropping mainHandler, and frees the sound
        // controller.
        releaseResources();
        countTimeText.setText("");
    }

    /**
     * 活体检测失败
     */
    @Override
    public void onLivenessFail (int stopCode, LivenessDetectionFrames failed_frames) {
        // Maps the stop code to a report: 3 and any unknown code give 2002, 4 gives timeout code
        // 2007, 5 gives cancel code 2000. The activity closes in every case, including when
        // reporting throws, which retries with 2002.
        try {
            switch (stopCode) {
                case 3:
                    authentic.onSDKUsingFail("活体检测失败，请重试", "2002");
                    break;
                case 4:
                    authentic.onSDKUsingFail("检测超时，请重试", "2007");
                    break;
                case 5:
                    authentic.onSDKUsingFail("操作取消", "2000");
                    break;
                default:
                    authentic.onSDKUsingFail("活体检测失败，请重试", "2002");
                    break;
            }
            finish();
        } catch (Exception e) {
            LogUtil.e(logTag, "TODO", e);
            authentic.onSDKUsingFail("活体检测失败，请重试", "2002");
            finish();
        }

    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        authentic = DetectionAuthentic.getInstance(this, null);


        LogUtil.i(LivenessMainTestActivity.logTag, "[BEGIN] LivenessMainTestActivity::onCreate()");

        // Records this app's package name only if none is set yet; the next call writes back the
        // value just read.
        if (!PackageNameManager.isPackageNameSet()) {
            PackageNameManager.setPackageName(this.getPackageName());
        }
        PackageNameManager.setPackageName(PackageNameManager.getPackageName());

        // Counted before super.onCreate; finalize undoes it.
        incrementInstanceCount();
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Debug mode lets preferences pick the controller type; otherwise the WITH_PRESTART
        // default stands.
        boolean isDebugMode = sharedPreferences.getBoolean("pref_debug_mode", false);
        if (isDebugMode) {
            vcType = sharedPreferences.getBoolean("pref_with_prestart", false)
                    ? VerificationControllerFactory.VCType.WITH_PRESTART
                    : VerificationControllerFactory.VCType.WITHOUT_PRESTART;
        }
        // initViews must run first: it sets the content view that initCamera searches and creates
        // mainHandler and countTimeText, which the later steps use.
        initViews();
        initCamera();
        initVerificationController();

        // Starts the prestart hint loop only when the controller was built with a prestart phase.
        if (vcType == VerificationControllerFactory.VCType.WITH_PRESTART) {
            mainHandler.post(prestartTickRunnable);
            prestartRunning = true;
        } else {
            prestartRunning = false;
        }

        LogUtil.i(LivenessMainTestActivity.logTag, "[END] LivenessMainTestActivity::onCreate()");
    }

    @Override
    public void onResume () {
        LogUtil.i(LivenessMainTestActivity.logTag, "[BEGIN] LivenessMainTestActivity::onResume()");
        super.onResume();
        // Resumes the camera, then connects its preview frames to the verification controller on
        // cameraHandler; a null photoModule at that call is caught and logged.
        if (photoModule != null) {
            photoModule.onResume();
        }
        try {
            photoModule.setPreviewDataCallback(verificationController, cameraHandler);
        } catch (NullPointerException e) {
            LogUtil.e(LivenessMainTestActivity.logTag, "PhotoModule set callback failed", e);
        }
        // Removes both loops before posting one, so resuming never leaves two hint loops running;
        // prestartRunning selects which one.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(prestartTickRunnable);
            mainHandler.removeCallbacks(actionTickRunnable);
            mainHandler.post(prestartRunning ? prestartTickRunnable : actionTickRunnable);
        }
        LogUtil.i(LivenessMainTestActivity.logTag, "[END] LivenessMainTestActivity::onResume()");
    }

    @Override
    public void onPause () {
        LogUtil.i(LivenessMainTestActivity.logTag, "[BEGIN] LivenessMainTestActivity::onPause()");
        super.onPause();
        if (photoModule != null) {
            photoModule.onPause();
        }
        // Drops every pending hint tick while paused; onResume posts the right one again.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        LogUtil.i(LivenessMainTestActivity.logTag, "[END] LivenessMainTestActivity::onPause()");
    }

    @Override
    public void onStart () {
        super.onStart();
    }

    @Override
    public void onStop () {
        LogUtil.i(LivenessMainTestActivity.logTag, "[BEGIN] LivenessMainTestActivity::onStop()");
        super.onStop();
        LogUtil.i(LivenessMainTestActivity.logTag, "[END] LivenessMainTestActivity::onStop()");
    }

    @Override
    public void onDestroy () {
        LogUtil.i(LivenessMainTestActivity.logTag, "[BEGIN] LivenessMainTestActivity::onDestroy()");
        super.onDestroy();

        // Tears down in order: camera, static CameraUtil context, hint loops, sound, camera
        // thread, then the controller. join blocks until the camera thread ends, so no frame is
        // still being handled there when the controller is uninitialized.
        if (photoModule != null) {
            photoModule.onStop();
        }
        CameraUtil.sContext = null;
        photoModule = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(prestartTickRunnable);
            mainHandler.removeCallbacks(actionTickRunnable);
        }
        if (sampleSession != null) {
            sampleSession.release();
            sampleSession = null;
        }
        if (cameraThread != null) {
            try {
                cameraThread.quit();
                cameraThread.join();
            } catch (final InterruptedException e) {
                LogUtil.e(logTag, "Fail to join CameraHandlerThread", e);
            }
        }
        cameraThread = null;
        if (verificationController != null) {
            verificationController.uninit();
            verificationController = null;
        }

        LogUtil.i(LivenessMainTestActivity.logTag, "[END] LivenessMainTestActivity::onDestroy()");
    }

    @Override
    public void onInitializeSucc () {

    }

    @Override
    public void onInitializeFail (Throwable throwable) {
        // A startup failure reports code 2004 and closes.
        LogUtil.e(logTag, "无法初始化活体检测...", throwable);
        authentic.onSDKUsingFail("活体检测启动失败，请重试", "2004");
        finish();
    }

    @Override
    public void onFrameDetected (
            int status,
            int actionSequence,
            int actionType,
            int remainingTimeMs,
            OliveappFaceInfo faceInfo,
            ArrayList<Integer> livenessScores
    ) {
        LogUtil.i(LivenessMainTestActivity.logTag, "[BEGIN] onFrameDetected " + remainingTimeMs);
        // Shows whole seconds left plus one: 2500 ms gives 2 + 1 = 3, while both 999 ms and 0 ms
        // give 1.
        countTimeText.setText("" + (remainingTimeMs / 1000 + 1));
        // Uses currentAction rather than the frame's actionType, so the points follow the action
        // set by onActionChanged.
        landmarkPoints = buildLandmarkPoints(currentAction, faceInfo);
        ++frameCount;
        long current = System.currentTimeMillis();
        if (current - lastFrameTime > 1000) {
            lastFrameTime = current;
            frameCount = 0;
        }
        LogUtil.i(LivenessMainTestActivity.logTag, "[END] onFrameDetected");
    }

    @Override
    public void onPrestartFrameDetected (
            PrestartDetectionFrame frame,
            int status,
            OliveappFaceInfo faceInfo,
            ArrayList<Integer> prestartScores
    ) {
        // Same one-second frame counter as onFrameDetected; prestart frames change nothing else
        // here.
        ++frameCount;
        long current = System.currentTimeMillis();
        if (current - lastFrameTime > 1000) {
            lastFrameTime = current;
            frameCount = 0;
        }
    }

    @Override
    public void onPrestartSuccess (
            LivenessDetectionFrames frames,
            OliveappFaceInfo faceInfo
    ) {
        LogUtil.i(logTag, "[BEGIN] onPrestartSuccess");
        // Ends the prestart loop and clears the flag before switching the controller to action
        // detection, so a later onResume posts the action loop instead.
        mainHandler.removeCallbacks(prestartTickRunnable);
        prestartRunning = false;
        verificationController.enterLivenessDetection();
        LogUtil.i(logTag, "[END] onPrestartSuccess");
    }

    @Override
    public void onPrestartFail (int stopcode) {
        // Any prestart failure reports code 2002 and closes.
        LogUtil.wtf(logTag, "[END] onPrestartFail");
        authentic.onSDKUsingFail("活体检测失败，请重试", "2002");
        finish();
    }

    private void initCamera () {
        LogUtil.i(logTag, "[BEGIN] initCamera");
        // Scans every camera; each front-facing one writes its id into the activity's intent, so
        // with several the last one found wins. The preview ratio 1.33 is about 4:3. Both extras
        // are set before PhotoModule.init runs.
        int numCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            LogUtil.i(
                    logTag,
                    "camera id: " + i +
                            ", facing: " + cameraInfo.facing + ", expect facing: " + Camera.CameraInfo.CAMERA_FACING_FRONT
            );
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                getIntent().putExtra(
                        "android.intent.extras.CAMERA_FACING",
                        i
                );
                getIntent().putExtra(
                        "target-preview-ratio",
                        1.33F
                );
            }
        }
        photoModule = new PhotoModule();
        // Needs the preview view from the layout set in initViews.
        photoModule.init(this, findViewById(R.id.oliveapp_cameraPreviewView));
        photoModule.setPlaneMode(false, false);
        photoModule.onStart();
        // Frames are handled on this thread's looper rather than the main thread.
        cameraThread = new HandlerThread("CameraHandlerThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        LogUtil.i(logTag, "[END] initCamera");
    }

    /**
     * Restarts without reopening the camera: resets the hint to action 0, stops loops and sound,
     * uninitializes the old controller, then builds a sound controller with the saved soundEnabled
     * value, a new mainHandler and a new controller, which picks up any face ratios from
     * onWindowFocusChanged. The new controller is attached to the running camera and a single hint
     * loop is posted.
     */
    @Keep
    public void restartDetection () {
        currentAction = 0;
        actionHint.updateAction(0, landmarkPoints);
        releaseResources();
        countTimeText.setText("");
        detectedHintText.setText(getString(R.string.oliveapp_step_hint_focus));
        verificationController.uninit();
        sampleSession = new HintSoundController(soundEnabled);
        // A new handler is needed because releaseResources set the static one to null.
        mainHandler = new Handler();
        initVerificationController();
        if (vcType == vcType.WITH_PRESTART) {
            mainHandler.post(prestartTickRunnable);
            prestartRunning = true;
        }
        try {
            photoModule.setPreviewDataCallback(verificationController, cameraHandler);
        } catch (NullPointerException e) {
            LogUtil.e(logTag, "PhotoModule set callback failed", e);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(prestartTickRunnable);
            mainHandler.post(prestartRunning ? prestartTickRunnable : actionTickRunnable);
        }
    }


    private void initViews () {
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.oliveapp_sample_liveness_detection_main_portrait_phone);
        // The sound controller and shared mainHandler are created here, before onCreate posts any
        // hint loop.
        sampleSession = new HintSoundController();
        mainHandler = new Handler();
        actionHint = new ActionHintView(this);
        frameRateText = findViewById(R.id.oliveapp_frame_rate_text);
        detectedHintText = (TextView) findViewById(R.id.oliveapp_detected_hint_text);
        detectedHintText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        detectedHintText.getPaint().setFakeBoldText(true);
        countTimeText = (TextView) findViewById(R.id.oliveapp_count_time_textview);
        closeButton = (ImageButton) findViewById(R.id.oliveapp_close_image_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                authentic.onSDKUsingFail("活体页面被关闭", "2010");
                finish();
            }
        });
        soundButton = findViewById(R.id.ivbtn_sound);
        if (soundButton != null) {
            soundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // Toggles sound on the live controller and saves the choice in soundEnabled so
                    // restartDetection keeps it.
                    if (sampleSession != null) {
                        if (sampleSession.isSoundEnabled()) {
                            soundEnabled = false;
                            sampleSession.disableSound();
                            soundButton.setBackgroundResource(R.mipmap.oliveapp_icon_sound_on);
                        } else {
                            soundEnabled = true;
                            sampleSession.enableSound();
                            soundButton.setBackgroundResource(R.mipmap.oliveapp_icon_sound_off);
                        }
                    }
                }
            });
        }
        startFrame = findViewById(R.id.oliveapp_start_frame);
        // Only non-default screens get a computed frame. Landscape: 60% high, width 0.6 divided by
        // the aspect ratio and centered; with a ratio of 2.0 that is 0.3 wide with 0.35 side
        // margins. Portrait: 74% wide at 13% left, height 0.74 divided by the ratio, centered then
        // raised by 0.022; with 2.0 that is 0.37 high at top (1 - 0.37) / 2 - 0.022 = 0.293.
        if (!ScreenLayoutHelper.usesDefaultLayout(this)) {
            PercentRelativeLayout.LayoutParams layoutParams =
                    new PercentRelativeLayout.LayoutParams(
                    PercentRelativeLayout.LayoutParams.WRAP_CONTENT,
                    PercentRelativeLayout.LayoutParams.WRAP_CONTENT
            );
            PercentLayoutHelper.PercentLayoutInfo info =
                    layoutParams.getPercentLayoutInfo();
            if (ScreenLayoutHelper.getOrientation(this) == ScreenLayoutHelper.Orientation.LANDSCAPE) {
                info.topMarginPercent = 0.2f;
                info.heightPercent = 0.6f;
                info.widthPercent = 0.6f / (float) ScreenLayoutHelper.getScreenAspectRatio(this);
                info.leftMarginPercent = (1f - info.widthPercent) / 2;
            } else { // 竖屏
                info.leftMarginPercent = 0.13f;
                info.widthPercent = 0.74f;
                info.heightPercent = 0.74f / (float) ScreenLayoutHelper.getScreenAspectRatio(this);
                info.topMarginPercent = (1f - info.heightPercent) / 2 - 0.022f;
            }
            startFrame.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the image parameters and detector config. Intent extras TotalActions and TimeoutMs
     * default to 3 and 10000 ms; debug mode then overrides them and more from preferences stored
     * as strings. A non-numeric string makes Integer.valueOf throw, which
     * initVerificationController logs before creating the controller anyway.
     */
    private void loadDetectorConfig () throws Exception {
        imageProcessParameter = new ImageProcessParameter(
                false,
                1.0F,
                0.0F,
                90
        );
        detectorConfig = new LivenessDetectorConfig();
        detectorConfig.usePredefinedConfig(0);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        boolean debugMode = settings.getBoolean("pref_debug_mode", false);
        detectorConfig.totalActions = getIntent().getIntExtra("TotalActions", 3);
        detectorConfig.timeoutMs = getIntent().getIntExtra("TimeoutMs", 10000);
        detectorConfig.newPackage = false;

        if (debugMode) {
            // Each of the three fixed actions defaults to code 3.
            int actionOne = Integer.valueOf(settings.getString("pref_action_one_list", "3"));
            int actionTwo = Integer.valueOf(settings.getString("pref_action_two_list", "3"));
            int actionThree = Integer.valueOf(settings.getString("pref_action_three_list", "3"));
            detectorConfig.totalActions =
                    Integer.valueOf(settings.getString("pref_action_counts_list", "3"));
            detectorConfig.timeoutMs =
                    Integer.valueOf(settings.getString("pref_liveness_detection_overtime_list", "10000"));
            detectorConfig.fanapaiClsImageNumber =
                    Integer.valueOf(settings.getString("pref_fanpaicls_counts_list", "10000"));
            detectorConfig.fixedActions =
                    settings.getBoolean("pref_fix_action", false);
            detectorConfig.fixedActionList =
                    Arrays.asList(actionOne, actionTwo, actionThree);
            LogUtil.e(logTag, detectorConfig.fixedActionList.toString());
            detectorConfig.saveRgb =
                    settings.getBoolean("pref_save_rgb", false);
            detectorConfig.saveOriginImage =
                    settings.getBoolean("pref_save_origin_image", false);
            detectorConfig.savePackage =
                    settings.getBoolean("pref_save_package", false);
            detectorConfig.saveJPEG =
                    settings.getBoolean("pref_jpeg_image", false);
            detectorConfig.saveFanpaiCls =
                    settings.getBoolean("pref_fanpaicls_image", false);
            detectorConfig.newPackage =
                    settings.getBoolean("pref_new_package", true);

            String darkLevel = settings.getString("pref_dark_detect_list", "0");

            // The preference default "0" matches none of parseDarkLevel's labels, so it maps to
            // level 0.
            detectorConfig.darkLevel = parseDarkLevel(darkLevel);
        }
        if (detectorConfig != null) {
            // Validated only after every override has been applied.
            detectorConfig.validate();
        }
        // A timeout of 1000000 ms or more hides the countdown.
        if (detectorConfig.timeoutMs >= 1000000) {
            countTimeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the four dark-detection labels to levels 0 to 3; any other string gives 0.
     */
    public int parseDarkLevel (String darkLevel) {
        switch (darkLevel) {
            case "无": return 0;
            case "低": return 1;
            case "中": return 2;
            case "高": return 3;
            default: return 0;
        }
    }

    /**
     * Loads the config, creates a controller of vcType that calls back into this activity on a
     * main-looper Handler, then sets the face location from the static ratios. Load errors are
     * logged, not rethrown.
     */
    private void initVerificationController () {
        try {
            loadDetectorConfig();
        } catch (Exception e) {
            LogUtil.e(logTag, "初始化参数失败", e);
        }

        verificationController = VerificationControllerFactory.createVerificationController(
                vcType,
                this,
                imageProcessParameter,
                detectorConfig,
                this,
                new Handler(Looper.getMainLooper())
        );

        // 设置人脸位置
        verificationController.SetFaceLocation(faceLeftRatio, faceTopRatio, faceWidthRatio, faceHeightRatio);
    }

    /**
     * Clears every message on the shared handler and drops it, and frees the sound controller;
     * after this the hint runnables return early because sampleSession is null.
     */
    private void releaseResources () {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (sampleSession != null) {
            sampleSession.release();
            sampleSession = null;
        }
    }

    /**
     * Logs the count and calls System.gc only when it equals exactly 10, so counts above 10 do not
     * trigger it again.
     */
    private void incrementInstanceCount () {
        ++LivenessMainTestActivity.instanceCount;
        LogUtil.i(
                LivenessMainTestActivity.logTag,
                "LivenessMainTestActivity classObjectCount onCreate: " + LivenessMainTestActivity.instanceCount
        );
        if (LivenessMainTestActivity.instanceCount == 10) {
            System.gc();
        }
    }

    /**
     * Advances the controller only while it is still at step 0, so repeated calls do nothing once
     * started; failures report code 2003 but leave the activity open.
     */
    public void startVerification () {
        try {
            if (verificationController.getCurrentStep() == 0) {
                verificationController.nextVerificationStep();
            }
        } catch (Exception e) {
            LogUtil.e(logTag, "无法开始活体检测...", e);
            authentic.onSDKUsingFail("无法开始活体检测", "2003");
        }
    }

    /**
     * Needs a live controller, so it must be called before onDestroy clears it.
     */
    public LivenessDetectionFrames getLivenessDetectionFrames () {
        return this.verificationController.getLivenessDetectionPackage();
    }

    /**
     * Runs when the garbage collector finalizes the instance and lowers the count; a throw from
     * the superclass is logged and the decrement still happens.
     */
    @Override
    public void finalize () {
        try {
            super.finalize();
        } catch (Throwable e) {
            LogUtil.e(logTag, "无法完成finalize...", e);
        }
        --instanceCount;
        LogUtil.i(LivenessMainTestActivity.logTag, "LivenessMainTestActivity classObjectCount finalize: " + instanceCount);
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screen_h = dm.heightPixels;
            int screen_w = dm.widthPixels;

            // With focus the start frame is laid out, so its position and size as fractions of the
            // screen become the face ratios, left and top shifted by -0.3 and width and height by
            // +0.5. For x = 108 on a 1080-wide screen, faceLeftRatio = 0.1 - 0.3 = -0.2.
            faceLeftRatio = (startFrame.getX() / screen_w) - 0.3F;

            faceTopRatio = (startFrame.getY() / screen_h) - 0.3F;

            // The float cast keeps the size division from being integer division.
            faceWidthRatio = (startFrame.getWidth() / (float) screen_w) + 0.5F;

            faceHeightRatio = (startFrame.getHeight() / (float) screen_h) + 0.5F;
        }
    }


}
