package app.imageload;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 图片加载回调
 */
public class DrawableLoadListener extends EmptyImageListener {
    /**
     * 图片加载完成
     */
    public void onLoadDrawable(String imageUri, View view, Drawable drawable) {

    }
}
