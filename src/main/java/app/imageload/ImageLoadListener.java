/*
 * Callbacks for an image load, each given the image URI and target View. Completion also receives
 * the Bitmap, and an error receives the Throwable.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {
    // 开始加载
    void onLoadStarted(String imageUri, View view);
    // 加载错误
    void onLoadError(String imageUri, View view, Throwable error);
    // 加载完成
    void onLoadComplete(String imageUri, View view, Bitmap bitmap);
    // 加载取消
    void onLoadCancelled(String imageUri, View view);
}
