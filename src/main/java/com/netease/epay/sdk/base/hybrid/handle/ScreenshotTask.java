/*
 * Background job that loads the screenshot file, scales it and encodes it as base64 PNG. It stores
 * the result in the shared reply under imageBase64 and posts the reply to the main thread.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.graphics.Bitmap;

import app.hybrid.FinanceHandler2;
import app.image.BitmapUtils;
import app.util4.ErrorReporter;
import app.util4.MainThreadCallbacks;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

import org.json.JSONException;
import org.json.JSONObject;

class ScreenshotTask implements Runnable {
    public final ScreenshotHandler handler;
    public final FinanceRep rep;
    public final FinanceHandler2 channel;

    public ScreenshotTask(ScreenshotHandler handler, FinanceRep rep, FinanceHandler2 channel) {
        this.handler = handler;
        this.rep = rep;
        this.channel = channel;
    }

    @Override
    public void run() {
        // The path is read when the task runs, not when it was queued.
        String path = ScreenshotHandler.getScreenshotPath(handler);
        // Decodes within a 960 by 960 bound, then compresses with a limit of 100 before the PNG
        // encoding.
        Bitmap bitmap = BitmapUtils.decodeFileScaled(path, 960.0F, 960.0F);
        bitmap = BitmapUtils.compressToMaxSize(bitmap, 100);
        String s = BitmapUtils.toBase64Png(bitmap);
        JSONObject data = new JSONObject();
        try {
            data.put("imageBase64", s);
        } catch (JSONException e) {
            // A put failure is only reported, and the reply is still sent without the image.
            ErrorReporter.report(e, "EP0116");
        }
        rep.data = data;
        // rep.data is set before posting, so the reply that the main thread sends carries it.
        MainThreadCallbacks.postToMainThread(null, new Runnable() {
            @Override
            public void run() {
                channel.setRep(rep);
            }
        });
    }
}
