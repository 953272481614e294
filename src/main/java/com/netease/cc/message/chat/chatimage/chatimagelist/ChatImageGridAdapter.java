/*
 * Binds a list of chat images to square grid cells sized so four fit across the screen, and loads
 * each image's file path into its cell asynchronously. getView reuses the cell through a
 * ViewHolder, resets it to a placeholder, then draws the bitmap from an in-memory map or asks the
 * image loader for a resized copy. The load callbacks check the path stored in the view's tag, so
 * a result for a recycled cell is dropped. Bitmaps and the set of already-faded paths are kept
 * across getView calls until clear() empties both.
 */
package com.netease.cc.message.chat.chatimage.chatimagelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.model.ImageChatBean;

import app.ui.common.DensityUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

import app.util6.ResHelper;

import app.imageload.EmptyImageListener;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.util.ImageLoaderUtil;

public class ChatImageGridAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every adapter instance and is recomputed whenever a new adapter
     * is built.
     */
    private static int itemSize;
    private List<ImageChatBean> items;
    /**
     * Weak keys let an entry be dropped once its path string is no longer strongly referenced, so
     * a cache miss just falls back to loading again.
     */
    private WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();
    private LayoutInflater inflater;

    /**
     * Paths whose bitmap has already been shown once; it keeps the fade-in to the first display
     * only, and is synchronized because loader callbacks add to it.
     */
    private List<String> loadedPaths = Collections.synchronizedList(new LinkedList<String>());

    public ChatImageGridAdapter(Context context, List<ImageChatBean> items) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(context);

        int margin = DensityUtil.dpIntToPx(5);
        // Leaves five gaps (one before each of the four columns plus one at the end); e.g. width
        // 1080 and a 15 px margin give (1080 - 75) / 4 = 251 px per cell, using integer division.
        itemSize = (ResHelper.getScreenWidth() - margin * (4 + 1)) / 4;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public ImageChatBean getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ImageChatBean item = getItem(position);
        // The file path is the identity of a cell: it is the cache key and the tag the load
        // callbacks compare against.
        final String itemTag = item.filePath;

        if (contentView == null) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);

            contentView = inflater.inflate(R.layout.chat_image_dialog_grid_item, null);
            contentView.setLayoutParams(params);

            viewHolder = new ViewHolder(contentView);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        viewHolder.photoView.setTag(itemTag);
        // The placeholder is set first so a recycled cell does not keep showing the previous
        // item's picture while the new one loads.
        UiTools.loadImageByRes(viewHolder.photoView, R.drawable.default_image);
        viewHolder.photoView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));

        viewHolder.photoView.setOnTouchListener(null);
        viewHolder.failView.setVisibility(View.GONE);

        // A cache hit is drawn synchronously and starts no loader request, so no fade-in runs.
        if (bitmapCache.containsKey(itemTag)) {
            viewHolder.photoView.setImageBitmap(bitmapCache.get(itemTag));
        } else {
            final ViewHolder holder = viewHolder;
            ImageLoaderUtil.loadResized(itemTag, viewHolder.photoView, new EmptyImageListener() {
                @Override
                public void onLoadError(String imageUri, View view, Throwable throwable) {
                    // An error is ignored if the view has since been bound to another path.
                    if (holder.photoView.getTag() == null || !holder.photoView.getTag().equals(itemTag)) {
                        return;
                    }
                    if (holder.failView.getVisibility() != View.VISIBLE) {
                        holder.failView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage == null) {
                        return;
                    }
                    if (holder.photoView.getTag() == null) {
                        return;
                    }

                    // The bitmap is applied and cached only if the view is still tagged with the
                    // URI the loader reports; otherwise the cell was rebound and this result is
                    // discarded.
                    if (holder.photoView.getTag().equals(imageUri)) {
                        holder.photoView.setImageBitmap(loadedImage);
                        bitmapCache.put(imageUri, loadedImage);

                        if (!loadedPaths.contains(imageUri)) {
                            ImgLoadUtils.fadeIn(holder.photoView, 200);
                            loadedPaths.add(imageUri);
                        }
                    }
                }
            }, itemSize, itemSize);
        }

        return contentView;
    }

    /**
     * Resets both the cache and the fade-in record, so later displays load again and fade in
     * again.
     */
    public void clear() {
        if (loadedPaths != null) {
            loadedPaths.clear();
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    /**
     * The holder is stored as the inflated view's tag, which is how getView gets it back when a
     * view is recycled.
     */
    public static class ViewHolder {
        public ImageView photoView;
        public ImageView failView;

        public ViewHolder(View parentView) {
            photoView = (ImageView) parentView.findViewById(R.id.img_photo);
            failView = (ImageView) parentView.findViewById(R.id.img_album_cover_fail);
            parentView.setTag(this);
        }
    }
}
