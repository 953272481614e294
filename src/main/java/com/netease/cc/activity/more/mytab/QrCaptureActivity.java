/*
 * Scans QR codes from the camera preview, or decodes one from a photo picked in the album, and
 * returns the decoded text to the caller. The camera opens once the preview surface exists:
 * onResume opens it directly or waits for surfaceCreated. onPause stops the decode handler and
 * closes the camera, so each resume starts with a new handler. Camera decodes arrive in
 * handleDecode, which beeps and vibrates; handleResult then sets result code 1000 with a "result"
 * extra and finishes. Picking a photo first asks for storage permission, and the picked file is
 * decoded on a background thread behind a progress dialog.
 */
package com.netease.cc.activity.more.mytab;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.zxing.Result;

import com.google.zxing.BarcodeFormat;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.AbsQRCaptureActivity;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.floatwindow.FloatWindowManager;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.main.R;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import functional.ThrowingConsumer;
import functional.ThrowingRunnable;

import app.ui.common.StringUtils;
import app.common.QrCaptureUtil;
import app.log3.CameraLauncher;
import app.room.exit.RoomExitManager;
import app.util6.ResHelper;
import picker.AlbumIntentBuilder;
import qrdecode.QrDecoder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.Vector;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.ObservableEmitter;

@CCRouterPath("QrCaptureActivity")
public class QrCaptureActivity extends AbsQRCaptureActivity implements SurfaceHolder.Callback {
    private static final short SHORT_ONE = 1;
    private static final long VIBRATE_MS = 200;
    private static final float BEEP_VOLUME = 0.1f;
    /**
     * Created on the first successful camera open and dropped in onPause; getHandler returns it.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    private TextView tipView;
    /**
     * Tracks whether the preview surface exists, so onResume can open the camera at once or wait
     * for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Reset to null on each resume and passed to the handler when it is created.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * True only when the ringer was in normal mode at resume.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Photo decode subscription, handed to RxUtils.disposeAll in onDestroy.
     */
    private Disposable disposable;
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_STORAGE = 2;
    private View.OnClickListener pickPhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The storage request code is hashCode()+2, the value onEvent matches. When the call
            // returns true the album opens at once; otherwise onEvent opens it after the grant.
            if (PermissionUtil.requestStoragePermission(QrCaptureActivity.this, QrCaptureActivity.this.hashCode() + 2, ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
                AlbumIntentBuilder builder = new AlbumIntentBuilder(true);
                // Opens the album with request code 1; onActivityResult ignores the code and
                // checks for the "selected_photo" extra instead.
                CameraLauncher.launchFromProvider(QrCaptureActivity.this, builder, 1);
            }
        }
    };

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If the camera fails to open, no handler is created, so nothing is decoded until a
            // later resume succeeds.
            CameraManager.getInstance().openCamera(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            return;
        }
        // An existing handler is reused; onPause nulls it, so a resume builds a new one.
        if (this.captureHandler == null) {
            this.captureHandler = new CaptureActivityHandler(this, this.decodeFormats, this.characterSet);
        }
    }

    private void setupPickPhotoButton() {
        TextView pickPhotoTv = (TextView) findViewById(BasicUiIds.id.text_top_right);
        pickPhotoTv.setText(R.string.btn_pick_photo);
        pickPhotoTv.setTextSize(14.0f);
        pickPhotoTv.setTextColor(ResHelper.getColor2(R.color.color_999999));
        pickPhotoTv.setOnClickListener(this.pickPhotoListener);
        pickPhotoTv.setVisibility(0);
    }

    // Places the scan tip just below the viewfinder frame.
    private void adjustTipPosition() {
        Rect viewfinderViewFrame = this.viewfinderView.getFrame();
        // A missing frame, or a bottom of 100 or less, is treated as not yet laid out, and the tip
        // stays where it is.
        if (viewfinderViewFrame != null && viewfinderViewFrame.bottom > 100) {
            RelativeLayout rlQrCaptrueContainer = (RelativeLayout) findViewById(R.id.layout_qr_sacn);
            // -2 is WRAP_CONTENT; rule 14 centres horizontally and rule 12 aligns to the parent
            // bottom.
            RelativeLayout.LayoutParams tipPosition = new RelativeLayout.LayoutParams(-2, -2);
            tipPosition.addRule(14);
            tipPosition.addRule(12);
            // Places the tip's bottom edge 56 px below the frame: e.g. screen height 1920 and
            // frame bottom 1200 give 1920 - 1256 = 664.
            tipPosition.bottomMargin = DeviceInfo.getScreenHeight() - (viewfinderViewFrame.bottom + 56);
            this.tipView.setLayoutParams(tipPosition);
            // Removing and re-adding the tip applies the new params and puts it last in the
            // container's child order.
            rlQrCaptrueContainer.removeView(this.tipView);
            rlQrCaptrueContainer.addView(this.tipView);
        }
    }

    private void playBeepAndVibrate() {
        // beepPlayer is null if the sound failed to load, so only the vibration remains.
        if (this.playBeep && this.beepPlayer != null) {
            this.beepPlayer.start();
        }
        if (this.vibrate) {
            ((Vibrator) getSystemService("vibrator")).vibrate(200L);
        }
    }

    private void handleResult(String result) {
        // Empty text shows a short toast and finishes without setting a result.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.show(this, "Scan failed!", 0);
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            resultIntent.putExtras(bundle);
            // The caller receives result code 1000 with the text under "result".
            setResult(1000, resultIntent);
        }
        finish();
    }

    private void initBeepSound() {
        // Runs on every resume but builds the player only once.
        if (this.playBeep && this.beepPlayer == null) {
            // 3 is AudioManager.STREAM_MUSIC, so the volume keys adjust the beep's stream.
            setVolumeControlStream(3);
            this.beepPlayer = new MediaPlayer();
            this.beepPlayer.setAudioStreamType(3);
            this.beepPlayer.setOnCompletionListener(this.beepCompletionListener);
            try (AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep)) {
                // Reads the beep from a raw resource, at its offset and length inside the package
                // file.
                this.beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                this.beepPlayer.setVolume(0.1f, 0.1f);
                this.beepPlayer.prepare();
            } catch (IOException e) {
                // A load failure drops the player, so playBeepAndVibrate skips the sound.
                this.beepPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play, so the next start plays from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    @Override
    public Handler getHandler() {
        // Returns null while the camera is closed, after onPause or before the first open.
        return this.captureHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Records activity on the inactivity timer before the scan is reported.
        this.inactivityTimer.onActivity();
        playBeepAndVibrate();
        handleResult(result.getText());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; cancelled picks and results without the extra are ignored.
        if (resultCode == -1 && data != null && data.hasExtra("selected_photo")) {
            final Photo selectedPhoto = (Photo) data.getSerializableExtra("selected_photo");
            if (selectedPhoto != null) {
                Logger.debug("pick photo : " + selectedPhoto);
                final NiftyProgressDialogBuilder progressBuilder = new NiftyProgressDialogBuilder(this);
                // Not cancelable, so the user cannot dismiss it while decoding runs.
                progressBuilder.setCancelableFlag(false).show();
                // Decodes the picked photo off the main thread and delivers the text on the main thread.
                this.disposable = Observable.create(new ObservableOnSubscribe<Pair<Integer, String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Pair<Integer, String>> emitter) throws Exception {
                        // A null or empty decode reaches the consumer as an empty second value.
                        String qrResult = QrDecoder.decode(selectedPhoto.getPath());
                        // The first element is a fixed 1; downstream code reads only the text.
                        emitter.onNext(Pair.create(1, qrResult));
                        emitter.onComplete();
                    }
                }).compose(RxTransformers.getIoMainTransformer()).subscribe(new ThrowingConsumer<Pair<Integer, String>>() {
                    @Override
                    public void accept(Pair<Integer, String> pair) throws Exception {
                        Logger.debug("qrResult : " + pair.second);
                        // An unreadable photo shows a toast and keeps the scanner open; readable
                        // text finishes through handleResult.
                        if (TextUtils.isEmpty(pair.second)) {
                            QrCaptureUtil.showInvalidQrToast();
                        } else {
                            handleResult(pair.second);
                        }
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // The error path dismisses the dialog itself, because RxJava does not run
                        // the completion action after an error.
                        progressBuilder.dismiss();
                        QrCaptureUtil.showInvalidQrToast();
                    }
                }, new ThrowingRunnable() {
                    @Override
                    public void run() throws Exception {
                        // Completion follows the value, so the dialog closes after both a
                        // successful and an empty decode.
                        if (progressBuilder != null) {
                            progressBuilder.dismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        Logger.info("QrCaptureActivity", "QrCaptureActivity#onCreate");
        // Set up here, before onResume or surfaceCreated can call CameraManager.getInstance().
        CameraManager.init(this);
        this.viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // -1 is opaque white.
        this.viewfinderView.setBorderCornerColor(-1);
        this.tipView = (TextView) findViewById(R.id.tv_qr_scan_tip);
        initTitle(ResHelper.getString4(R.string.qr_capture));
        setupPickPhotoButton();
        this.hasSurface = false;
        this.inactivityTimer = new InactivityTimer(this);
        // Floating windows and the room are closed before the camera is used.
        FloatWindowManager.closeSmallWindow();
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
        EventBusRegisterUtil.register(this);
        // The camera request code is hashCode()+1; onEvent reacts only to the storage code.
        PermissionUtil.requestCameraPermission(this, hashCode() + 1, ResHelper.getString4(R.string.txt_camera_for_qr_capture), true);
        // The frame is known only after layout, so the tip is moved on every global layout pass.
        this.viewfinderView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustTipPosition());
    }

    @Override
    public void onDestroy() {
        this.inactivityTimer.shutdown();
        if (this.beepPlayer != null) {
            this.beepPlayer.release();
            this.beepPlayer = null;
        }
        RxUtils.disposeAll(this.disposable);
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Only a granted storage request carrying this instance's code opens the album.
        if (event.reqHashCode == hashCode() + 2 && event.isGranted) {
            AlbumIntentBuilder builder = new AlbumIntentBuilder(true);
            CameraLauncher.launchFromProvider(this, builder, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.captureHandler != null) {
            // Decoding stops before the camera closes; nulling the handler makes initCamera build
            // a new one on resume.
            this.captureHandler.quit();
            this.captureHandler = null;
        }
        CameraManager.getInstance().closeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived, the camera opens now; otherwise surfaceCreated opens it.
        if (this.hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // 3 is SURFACE_TYPE_PUSH_BUFFERS.
            surfaceHolder.setType(3);
        }
        this.decodeFormats = null;
        this.characterSet = null;
        this.playBeep = true;
        // 2 is RINGER_MODE_NORMAL, so silent and vibrate modes turn the beep off.
        if (((AudioManager) getSystemService("audio")).getRingerMode() != 2) {
            this.playBeep = false;
        }
        initBeepSound();
        // Vibration is turned on at every resume, whatever the ringer mode.
        this.vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!this.hasSurface) {
            this.hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated before opening the camera.
        this.hasSurface = false;
    }
}
