package com.netease.epay.brick.picpick;

import android.graphics.Bitmap;
import android.os.Handler;

import com.netease.epay.brick.tormefen.BitmapCache;
import com.netease.epay.brick.tormefen.ImageItem;

import java.util.HashMap;
import java.util.Map;

import app.image2.BitmapLoadTask;
import app.image2.ThreadPoolManager;
import epay.tormefen.model.TormeFenItem;

/**
 * Loads the picker grid's images: a cached bitmap is shown at once, any other is decoded on the
 * pool (BitmapLoadTask) and comes back through the picker's handler as message 102 (updateItem).
 */
public class ImageLoader {

    private Handler handler;
    /** Which view shows each item now; a recycled view is unbound first. */
    private final Map<ImageItem, PPImageView> boundViews = new HashMap<>();
    private final Map<ImageItem, BitmapLoadTask> pendingTasks = new HashMap<>();

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void bind(PPImageView view, ImageItem item) {
        if (view == null || item == null) {
            return;
        }
        boundViews.put(item, view);
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(item.getKey());
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
            return;
        }
        view.setImageDrawable(null);
        if (handler != null && !pendingTasks.containsKey(item)) {
            BitmapLoadTask task = new BitmapLoadTask(handler, item);
            pendingTasks.put(item, task);
            ThreadPoolManager.getInstance().execute(task);
        }
    }

    public void unbind(ImageItem item) {
        if (item == null) {
            return;
        }
        boundViews.remove(item);
        BitmapLoadTask task = pendingTasks.remove(item);
        if (task != null) {
            ThreadPoolManager.getInstance().remove(task);
        }
    }

    /**
     * A decoded image: it goes to the cache, and to the view that still shows its item.
     */
    public void updateItem(TormeFenItem result) {
        if (result == null || result.picker == null) {
            return;
        }
        pendingTasks.remove(result.picker);
        if (result.bitmap == null) {
            return;
        }
        BitmapCache.getInstance().putBitmap(result.picker.getKey(), result.bitmap);
        PPImageView view = boundViews.get(result.picker);
        if (view != null) {
            view.setImageBitmap(result.bitmap);
        }
    }

    public void release() {
        for (BitmapLoadTask task : pendingTasks.values()) {
            ThreadPoolManager.getInstance().remove(task);
        }
        pendingTasks.clear();
        boundViews.clear();
        handler = null;
    }
}
