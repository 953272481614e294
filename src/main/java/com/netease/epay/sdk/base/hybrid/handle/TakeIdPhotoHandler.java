/*
 * Takes a photo for the page, face or not depending on the request, and returns it to H5 as base64
 * JPEG. parseMsg stores photoType. handle logs a data point, opens the picker and keeps the
 * channel in callback. The picker's result goes to processPhoto, which encodes the file on a
 * background thread and answers through callback on the main thread.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import app.datacollect.CommonDataPoint;
import app.hybrid.FinanceHandler2;
import app.image.BitmapUtils;
import app.util4.ErrorReporter;
import app.util4.MainThreadCallbacks;

import com.netease.epay.brick.picpick.PPHelper;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import executor.BackgroundExecutor;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import java.io.File;

import org.json.JSONObject;

/**
 * 拍照
 *
 */
public class TakeIdPhotoHandler extends FinanceHandler<BaseMsg> {
    /**
     * Set only when the msg object is present; otherwise the previous call's value remains.
     */
    public String photoType;
    public FinanceHandler2 callback;

    private static final int MAX_PHOTO_SIZE = 1000;
    private static final int PHOTO_QUALITY = 100;

    @Override
    public BaseMsg parseMsg(JSONObject json) {
        if (json != null) {
            photoType = json.optString("photoType");
        }
        return null;
    }

    @Override
    public void handle(WebView webView, Context context, BaseMsg msg, FinanceHandler2 channel) {
        // Only the exact value "face" passes true to the picker; anything else, including an empty
        // or missing type, passes false.
        boolean face = "face".equals(photoType);

        SoldierEvent.EventBuilder eventBuilder = new CommonDataPoint();
        // The data point records the page's original URL in its error description field.
        eventBuilder.setAction("TackIdPhoto").setErrorDes(webView.getOriginalUrl());
        SoldierManager.report(eventBuilder.build());

        PPHelper.take(context, face, new PPHelper.PPResult() {
            @Override
            public void get(String resultPath) {
                processPhoto(resultPath);
            }
        });

        // processPhoto answers through this field, not through the channel argument.
        this.callback = channel;
    }

    /**
     * 在后台将照片转为base64后回传给h5
     *
     * @param photoPath 图片地址
     */
    public void processPhoto(String photoPath) {
        // A null path is answered at once with code 7, on the calling thread.
        if (photoPath != null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final FinanceRep rep = FinanceRep.createWithMessage(0, "", pageUrl);
                        JSONObject data = new JSONObject();
                        // Decoded within a 1000 by 1000 bound and encoded as JPEG at quality 100.
                        Bitmap bitmap = BitmapUtils.decodeFileScaled(photoPath, MAX_PHOTO_SIZE, MAX_PHOTO_SIZE);
                        String str = BitmapUtils.toBase64Jpeg(bitmap, PHOTO_QUALITY);
                        // Recycled only after encoding, since the base64 string is produced from
                        // this bitmap.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        Logger.e("TackIdPhotoHandler : bitmap base64 length:" + str.length());
                        data.put("idCardPhoto", str);

                        rep.data = data;

                        // The photo file is deleted once its content is in the reply data.
                        File file = new File(photoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        // callback is read when this runnable runs on the main thread, not when it
                        // is posted.
                        MainThreadCallbacks.postToMainThread(null, new Runnable() {
                            @Override
                            public void run() {
                                callback.setRep(rep);
                            }
                        });

                    } catch (Exception e) {
                        // Any failure in decoding, encoding or JSON is reported under EP0117, and
                        // a code 7 reply with an empty message is posted on the main thread.
                        ErrorReporter.report(e, "EP0117");
                        MainThreadCallbacks.postToMainThread(null, new Runnable() {
                            @Override
                            public void run() {
                                callback.setRep(FinanceRep.createWithMessage(7, "", pageUrl));
                            }
                        });
                    }
                }
            });
        } else {
            callback.setRep(FinanceRep.createWithMessage(7, "", pageUrl));
        }
    }
}
