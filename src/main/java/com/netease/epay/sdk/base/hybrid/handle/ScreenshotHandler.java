/*
 * Answers a screenshot request with the image stored at a file path passed in the hosting
 * Activity's intent. handle builds a code 0 reply. When a path exists, ScreenshotTask fills in the
 * image on a background thread and sends it; otherwise the reply goes out at once with no data.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.hybrid.msg.SetClipboardMsg;
import executor.BackgroundExecutor;

import org.json.JSONObject;

public class ScreenshotHandler extends FinanceHandler<BaseMsg> {
    private static final int MAX_IMAGE_SIZE = 960;
    private static final int IMAGE_QUALITY = 100;
    private String screenshotPath;

    @Override
    public BaseMsg parseMsg(JSONObject json) {
        return new SetClipboardMsg(json);
    }

    @Override
    public void handle(WebView webView, Context context, BaseMsg msg, FinanceHandler2 channel) {
        final FinanceRep rep = createReply(0, null);
        // Cleared first so that a path from an earlier call is not reused when the context is not
        // an Activity or carries no such extra.
        screenshotPath = null;
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                screenshotPath = intent.getStringExtra("epay_screenshot_file_path");
            }
        }
        if (screenshotPath != null) {
            BackgroundExecutor.execute(new ScreenshotTask(this, rep, channel));
        } else {
            channel.setRep(rep);
        }
    }

    /**
     * Static accessor that lets ScreenshotTask, in the same package, read the private path as it
     * stands at the time of the call.
     */
    public static String getScreenshotPath(ScreenshotHandler activity) {
        return activity.screenshotPath;
    }
}
