/*
 * Progress callback that receives total and current counts for an image URI and its View.
 * ListenerHolder pairs one listener with its View.
 */
package app.imageload;

import android.view.View;

public interface ImageProgressListener {
    /**
     * 图片加载中回调
     */
    void onProgress(String imageUri, View view, long total, long current);


    class ListenerHolder {
        public ImageProgressListener listener;
        public View view;

        public ListenerHolder(ImageProgressListener listener, View view) {
            this.listener = listener;
            this.view = view;
        }
    }
}
