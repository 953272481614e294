/*
 * Decodes one image off the caller's thread and posts the result to a Handler as message 102,
 * whose obj pairs the request with the decoded bitmap. setRequest lets the same task be reused for
 * another request before it runs again.
 */
package app.image2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.epay.brick.tormefen.ImageItem;
import epay.tormefen.model.TormeFenItem;

import app.util.BitmapLoader;

import java.io.File;

public class BitmapLoadTask implements Runnable {

    private ImageItem request;
    private Handler  handler;

    public BitmapLoadTask(Handler handler, ImageItem request) {
        this.handler = handler;
        this.request = request;
    }

    public void setRequest(ImageItem request) {
        this.request = request;
    }


    @Override
    public void run() {
        // 102: 加载结果消息
        final Message msg = handler.obtainMessage(102);
        if (request != null) {
            int size = request.getSize();
            String url = request.getLocalPath();
            String path;
            // The local path is used only when it is non-empty and the file exists; otherwise the
            // request's own path is decoded.
            if (TextUtils.isEmpty(url) || !(new File(url)).exists()) {
                path = request.getPath();
            } else {
                path = url;
            }
            Bitmap bitmap = BitmapLoader.decodeSampledBitmap(path, size, size);
            msg.obj = new TormeFenItem(request, bitmap);
        }

        // The message is sent even without a request, in which case obj stays null.
        handler.sendMessage(msg);
    }
}
