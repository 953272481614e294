/*
 * Receives image-load events on the network path of ChatImageLoader. It is used after
 * ChatImageTypeSubscriber finds a non-GIF image and picks a target size. It passes each event back
 * to the loader that started the request, through that loader's static accessors.
 */
package com.netease.cc.message.chat.loader;

import android.graphics.Bitmap;
import android.view.View;

import app.imageload.EmptyImageListener;

import com.netease.cc.imgloader.utils.BaseImgUtils;

import java.io.File;

class ChatImageLoadListener extends EmptyImageListener {

    /**
     * Gives access to the loader, the bean and the URL of the request. width and height hold the
     * target size chosen in ChatImageTypeSubscriber.loadPreviewImage.
     */
    public final ChatImageTypeSubscriber outer;
    public final int width;
    public final int height;

    public ChatImageLoadListener(ChatImageTypeSubscriber outer, int width, int height) {
        this.outer = outer;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadError(String imageUri, View view, Throwable failReason) {
        if (ChatImageLoader.getCallback(outer.loader) != null) {
            ChatImageLoader.getCallback(outer.loader).onLoadFailed(ChatImageLoader.getImageKey(outer.loader));
        }
    }

    /**
     * A started load is also reported as onLoadFailed. In ChatImageViewCallback that puts the
     * loading placeholder in both views until the bitmap arrives.
     */
    @Override
    public void onLoadStarted(String imageUri, View view) {
        if (ChatImageLoader.getCallback(outer.loader) != null) {
            ChatImageLoader.getCallback(outer.loader).onLoadFailed(ChatImageLoader.getImageKey(outer.loader));
        }
    }

    @Override
    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
        // When the loader has no cached file for the URL, the path stays empty. It is still passed
        // on as srcPath and ends up in recordCache.
        File file = BaseImgUtils.getCachedFile(outer.url);
        String path = "";
        if (file != null) {
            path = file.getPath();
        }
        ChatImageLoader.showBitmap(outer.loader, loadedImage, outer.bean, path, width, height);
    }

}
