/*
 * A DisplayCallback that draws results into a static ImageView, a GifImageView and a background
 * view, with only one of the two image views visible at a time. Call setKey and bindViews first.
 * Each callback compares its key with the stored one and drops results for any other key, and the
 * bound views are used directly.
 */
package com.netease.cc.message.chat.loader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.ui.common.StringUtils;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.utils.ImageHolderHelper;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatImageViewCallback extends ChatImageLoader.DisplayCallback {

    private String key;
    private ImageView imageView;
    private View background;
    private GifImageView gifView;

    @Override
    public void onGifReady(GifDrawable gif, String imageKey) {
        if (!StringUtils.isEqual(key,imageKey)) {
            return;
        }

        // The background is resized to the GIF's intrinsic size through onSizeKnown, which checks
        // the key again.
        onSizeKnown(gif.getIntrinsicWidth(), gif.getIntrinsicHeight(), imageKey);
        // The background drawable is cleared only for GIFs; static images leave it as it is.
        background.setBackground(null);
        gifView.setImageDrawable(gif);
        gifView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onDrawableReady(Drawable drawable, String mgKey) {
        if (!StringUtils.isEqual(key,mgKey)) {
            return;
        }

        onSizeKnown(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), mgKey);
        imageView.setImageDrawable(drawable);
        // The GIF drawable is detached as well as hidden, so a reused row does not keep showing
        // the old animation.
        gifView.setImageDrawable(null);
        gifView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSizeKnown(int width, int height, String imageKey) {
        if(!StringUtils.isEqual(key,imageKey)){
            return;
        }
        ImageHolderHelper.applySize(background, new int[]{width, height});
    }

    @Override
    public void onLoadFailed(String imageKey) {
        if(!StringUtils.isEqual(key,imageKey)){
            return;
        }

        // Both views get the loading placeholder, because it is not yet known which one will show
        // the result.
        UiTools.loadImageByRes(imageView, R.drawable.image_loading_chat);
        UiTools.loadImageByRes(gifView, R.drawable.image_loading_chat);
    }

    public void setKey(String key){
        this.key=key;
    }

    public void bindViews(ImageView imageView, GifImageView gifView, View background){
        this.imageView=imageView;
        this.gifView=gifView;
        this.background=background;
    }


}
