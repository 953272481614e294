/*
 * The capture screen base of the app's QR capture module (com.mining.app.zxing, built on
 * com.google.zxing:core): what CaptureActivityHandler needs from the screen
 * that shows the camera preview.
 */
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.mining.app.zxing.view.ViewfinderView;
import com.netease.cc.base.BaseActivity;

public abstract class AbsQRCaptureActivity extends BaseActivity {

    public abstract void drawViewfinder();

    public abstract Handler getHandler();

    public abstract ViewfinderView getViewfinderView();

    /**
     * Called on the main thread with the decoded code; barcode is null when no image is kept.
     */
    public abstract void handleDecode(Result result, Bitmap barcode);
}
