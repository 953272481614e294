/*
 * The capture handler of the app's QR capture module (com.mining.app.zxing, built on
 * com.google.zxing:core): asks the camera for preview frames, decodes the part inside the scan frame
 * with com.google.zxing:core on a worker thread and hands the first result to the screen.
 */
package com.mining.app.zxing.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Lives on the main looper and owns a worker thread for decoding. A frame goes from the camera to
 * decodeHandler, then decode(), then a result message back here. That message either ends scanning
 * or requests the next frame, so this handler has at most one frame request outstanding.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    private final AbsQRCaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decodeHandler;
    /**
     * Cleared by the first success or by quit(). Once it is false, no further frame is requested
     * and queued results are ignored.
     */
    private boolean running = true;

    /**
     * Null formats mean QR codes; a null character set lets zxing guess.
     */
    public CaptureActivityHandler(AbsQRCaptureActivity activity, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // An empty vector is treated like null and gives QR_CODE only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats == null || formats.isEmpty()
                ? java.util.Collections.singletonList(BarcodeFormat.QR_CODE) : formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // The preview must start first: requestPreviewFrame does nothing unless the camera is open
        // and previewing, and then the loop would never begin.
        CameraManager.getInstance().startPreview();
        requestFrame();
    }

    private void requestFrame() {
        if (running) {
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, MSG_DECODE);
            activity.drawViewfinder();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Rect frame = CameraManager.getInstance().getFramingRect();
        if (frame == null) {
            // The camera closed while this frame was queued.
            return;
        }
        // Clamps the screen-space scan frame into the frame buffer. Example: a 1080x1920 screen
        // gives a 675-pixel square at left 202, top 622. With a 1280x720 preview, left stays 202
        // and top stays min(622, 719)=622. Width becomes min(675, 1078)=675 and height min(675,
        // 98)=98.
        int left = Math.max(0, Math.min(frame.left, width - 1));
        int top = Math.max(0, Math.min(frame.top, height - 1));
        int cropWidth = Math.min(frame.width(), width - left);
        int cropHeight = Math.min(frame.height(), height - top);
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    left, top, cropWidth, cropHeight, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // Runs after success and failure alike, so each frame is decoded with fresh reader
            // state.
            reader.reset();
        }
        if (result != null) {
            // Results are posted to this main-thread handler, so handleDecode and requestFrame run
            // on the main thread, not the decode thread.
            obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(MSG_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops results that were already queued when an earlier success or quit() stopped the
        // loop.
        if (!running) {
            return;
        }
        if (msg.what == MSG_SUCCEEDED) {
            // Ends the loop: after a success, no further frame is requested.
            running = false;
            activity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == MSG_FAILED) {
            requestFrame();
        }
    }

    public void quit() {
        running = false;
        // stopPreview also clears the one-shot callback, so no new frame reaches decodeHandler.
        // Quitting the thread drops frames already queued there. A decode still running may post
        // afterwards, but the running check discards it.
        CameraManager.getInstance().stopPreview();
        decodeThread.quit();
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
