/*
 * Shows one chat image message in a view. It tries a cached GifDrawable for the message id first,
 * then a drawable in the shared thumbMap, then a local file described by chatImgCacheInfo, and
 * finally the network. The UI gets results only through a DisplayCallback, and every call carries
 * imageKey so the receiver can ignore results meant for another key. The package helpers
 * ChatImageTypeSubscriber, ChatImageLoadListener and GifCoverCallback call back in through the
 * static showBitmap, showGif and notifyGifLoaded methods and the accessors. Finished results are
 * stored in GifCacheManager or thumbMap, so the next display of the same message can take a fast
 * path.
 */
package com.netease.cc.message.chat.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.UiThread;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.message.chat.utils.ImageHolderHelper;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.chat.ChatImgCacheInfo;

import app.chat.ChatAdapterBean;
import app.chat4.GifCacheManager;
import app.component.ServiceRegistry;
import app.gif.GifHolder;
import app.imageload.EmptyImageListener;
import app.services.IxtaRiaService2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import app.ixradex.LifecycleProvider;

import java.io.File;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

public class ChatImageLoader {

    public abstract static class DisplayCallback {

        @UiThread
        public abstract void onGifReady(GifDrawable gif, String imageKey);

        @UiThread
        public abstract void onDrawableReady(Drawable drawable, String imageKey);

        @UiThread
        public abstract void onSizeKnown(int width, int height, String imageKey);

        @UiThread
        public abstract void onLoadFailed(String imageKey);

    }

    /**
     * Maps chatMsgId to a finished thumbnail drawable. setThumbnail writes it and display reads
     * it. It may be null, and then it is neither read nor written.
     */
    private HashMap<String, Drawable> thumbMap;
    /**
     * May stay null. Every use checks for null, so a loader without a callback still loads and
     * fills the caches but shows nothing.
     */
    private DisplayCallback callback;

    /**
     * Sent with every callback so the receiver can drop results that belong to another key.
     */
    private String imageKey;
    private LifecycleProvider lifecycle;
    private View view;

    public ChatImageLoader(String imageKey, View view, HashMap<String, Drawable> thumbMap, LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
        this.imageKey = imageKey;
        this.view = view;
        this.thumbMap=thumbMap;
    }

    public void setCallback(DisplayCallback callback) {
        this.callback = callback;
    }

    /**
     * For example, imageKey "k" and a path that normalizes to "/a.jpg" give the tag "k/a.jpg". The
     * cache lookups below are skipped when chatMsgId is null.
     */
    public void display(ChatAdapterBean chatBean) {
        String path = chatBean.filePath;
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // With sendState 10002, if the view is already tagged with the same image key and
        // normalized path, display returns without reloading.
        boolean inTransaction = chatBean.sendState == 10002 && this.view.getTag() != null;
        final String srcPath = StringUtils.normalizePath(path);
        final String viewTag = imageKey + srcPath;
        if (inTransaction && viewTag.equals(this.view.getTag())) {
            return;
        }

        // The tag is set before any asynchronous work starts, so it always matches the latest
        // request for this view.
        this.view.setTag(viewTag);
        String chatMsgId=chatBean.chatMsgId;
        if(chatMsgId!=null){
            GifHolder holder=GifCacheManager.getInstance().get(chatMsgId);
            if(holder!=null){
                Logger.debug("TAG_ChatImgCacheInfo","gifCache has key :"+chatMsgId);
                GifDrawable gif= holder.getGif();
                // A cached GIF is reused only when it is not recycled. Otherwise the thumbMap is tried.
                if(gif!=null&&!gif.isRecycled()){
                    if(callback!=null) {
                        callback.onSizeKnown(gif.getIntrinsicWidth(), gif.getIntrinsicHeight(), imageKey);
                    }
                    deliverGif(gif);
                    return;
                }
            }

            // All three checks must pass before thumbMap is used. A missing or null entry falls
            // through to the file or network path.
            if (thumbMap != null && thumbMap.containsKey(chatMsgId) && thumbMap.get(chatMsgId) != null) {
                Logger.debug("TAG_ChatImgCacheInfo","thumbMap has key :"+chatMsgId);
                Drawable drawable = thumbMap.get(chatMsgId);
                if(callback!=null) {
                    if (drawable != null) {
                        callback.onSizeKnown(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), imageKey);
                    }
                    callback.onDrawableReady(drawable, imageKey);
                }
                return;
            }
        }

        // Sent before the slower paths start, so the receiver can show a placeholder while the
        // image loads.
        if (callback != null) {
            callback.onLoadFailed(imageKey);
        }
        // A valid chatImgCacheInfo supplies the local file path, the size and the image type, so
        // the network is not used.
        if (ChatImgCacheInfo.isInfoValid(chatBean.chatImgCacheInfo)) {
            displayCached(chatBean);
            return;
        }
        displayFromNetwork(chatBean, srcPath);
    }

    private void displayFromNetwork(ChatAdapterBean chatBean, String srcPath) {
        Logger.infoFormat("TAG_ChatImgCacheInfo", "displayFromNetWork chatBean.imgurl %s srcFianl: %s", chatBean.imgurl, srcPath);
        String originUrl = chatBean.imgurl;
        // imgurl is preferred; the local path is used as the source only when imgurl is empty.
        String srcFinal = StringUtils.isEmpty(originUrl) ? srcPath : originUrl;
        // checkImageSource emits the image type, and ChatImageTypeSubscriber branches on it to the
        // GIF path or the static path.
        ImageHolderHelper.checkImageSource(srcFinal, chatBean.picType)
                .compose(lifecycle.bindToEnd2())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new ChatImageTypeSubscriber(this, chatBean, srcFinal));
    }

    private void displayCached(ChatAdapterBean chatBean) {
        if (callback != null) {
            callback.onSizeKnown(chatBean.chatImgCacheInfo.width, chatBean.chatImgCacheInfo.height, imageKey);
        }
        // A cached GIF whose sendState is 10004 is shown as a static image instead.
        final boolean isGif = "gif".equals(chatBean.chatImgCacheInfo.imgType) && chatBean.sendState != 10004;
        if (isGif) {
            displayGif(chatBean);
        } else {
            displayStatic(chatBean);
        }
    }

    private void displayGif(ChatAdapterBean chatBean) {
        chatBean.picType = "gif";
        File gifFile = new File(chatBean.chatImgCacheInfo.filePath);
        fetchGif(gifFile, chatBean);
    }

    @MainThread
    private void fetchGif(File file, ChatAdapterBean bean) {
        // The map step records the cache path for the message before onNext stores the GIF in
        // GifCacheManager under chatMsgId and hands it to the callback.
        ImageHolderHelper.decodeGifAsync(file, 0)
                .compose(lifecycle.bindToEnd2())
                .map(gif -> recordRemoteCache(bean, gif))
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<GifDrawable>() {
                    @Override
                    public void onNext(GifDrawable gif) {
                        String key=bean.chatMsgId;
                        GifCacheManager.getInstance().put(file,key,gif);
                        Logger.debug("TAG_ChatImgCacheInfo","gifCache put "+key);
                        notifyGifLoaded(ChatImageLoader.this, gif);
                    }
                });
    }

    private GifDrawable recordRemoteCache(ChatAdapterBean bean, GifDrawable gif) throws Exception {
        recordCache(bean.chatMsgId, bean.chatImgCacheInfo.filePath);
        return gif;
    }

    private void displayStatic(final ChatAdapterBean chatBean) {
        // Handles events like ChatImageLoadListener does, but takes the size and the recorded path
        // from chatImgCacheInfo instead of the network URL.
        EmptyImageListener listener = new EmptyImageListener() {
            @Override
            public void onLoadError(String imageUri, View view, Throwable failReason) {
                if (callback != null) {
                    callback.onLoadFailed(imageKey);
                }
            }

            @Override
            public void onLoadStarted(String imageUri, View view) {
                if (callback != null) {
                    callback.onLoadFailed(imageKey);
                }
            }

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                showBitmap(ChatImageLoader.this, loadedImage, chatBean, chatBean.chatImgCacheInfo.filePath, chatBean.chatImgCacheInfo.width, chatBean.chatImgCacheInfo.height);
            }

        };
        String path = StringUtils.normalizePath(chatBean.chatImgCacheInfo.filePath);
        BaseImgUtils.loadWithTarget(path, listener, chatBean.chatImgCacheInfo.width, chatBean.chatImgCacheInfo.height);
    }

    /**
     * Passes the message id and the source path to IxtaRiaService2.sendInvite. When that service
     * is not registered, nothing is recorded.
     */
    private void recordCache(String chatMsgId, String srcPath) {
        IxtaRiaService2 service = ServiceRegistry.getService(IxtaRiaService2.class);
        if (service != null) {
            service.sendInvite(chatMsgId, srcPath);
        }
    }

    private void deliverGif(GifDrawable gif) {
        if (gif == null) {
            return;
        }
        if (callback != null) {
            callback.onGifReady(gif, imageKey);
        }
    }

    /**
     * The first lambda resizes the bitmap and builds the drawable; setThumbnail then receives that
     * result.
     */
    private void resizeAndDisplay(Bitmap bmLoaded, ChatAdapterBean chatBean, String srcPath, int setedWidth, int setedHeight) {
        RxUtils.subscribeBoundWithCompletion(
                () -> buildBitmapDrawable(bmLoaded, setedWidth, setedHeight, chatBean, srcPath),
                drawable -> setThumbnail(chatBean, drawable),
                lifecycle);
    }

    /**
     * Returns null when resizeBitmap yields null, and then no cache record is made. The selector
     * from getImgMsgBgSelector is preferred, with a plain BitmapDrawable as the fallback.
     */
    private Drawable buildBitmapDrawable(Bitmap bmLoaded, int setedWidth, int setedHeight, ChatAdapterBean chatBean, String srcPath) throws Exception {
        Bitmap scaledBitmap = ImageUtil.resizeBitmap(bmLoaded, setedWidth, setedHeight);
        if (scaledBitmap == null) {
            return null;
        }
        Drawable drawable = ImageUtil.getImgMsgBgSelector(scaledBitmap);
        recordCache(chatBean.chatMsgId, srcPath);
        if (drawable == null) {
            drawable = new BitmapDrawable(ResHelper.getResources2(), scaledBitmap);
        }
        return drawable;
    }

    /**
     * Ignores a null drawable. Otherwise it delivers the drawable first, then stores it under
     * chatMsgId so later displays of the same message take the thumbMap path.
     */
    private void setThumbnail(ChatAdapterBean bean, Drawable drawable) throws Exception {
        if (drawable != null) {
            if (callback != null) {
                callback.onDrawableReady(drawable, imageKey);
            }
            if (thumbMap != null) {
                String key=bean.chatMsgId;
                thumbMap.put(key, drawable);
                Logger.debug("TAG_ChatImgCacheInfo", "thumbMap put "+key);
            }
        }
    }

    private GifDrawable recordLocalCache(ChatAdapterBean bean, String  srcPath, GifDrawable gif) throws Exception {
        recordCache(bean.chatMsgId, srcPath);
        return gif;
    }

    private void cacheGifFile(ChatAdapterBean bean, java.io.File gifFile, GifDrawable gif) throws Exception {
        if (gif != null) {
            String key=bean.chatMsgId;
            GifCacheManager.getInstance().put(gifFile,key,gif);
            Logger.debug("TAG_ChatImgCacheInfo","gifCache put "+key);
            deliverGif(gif);
        }
    }

    /**
     * Receives the GIF that GifUtil decoded on the network path. It returns early for a null GIF
     * or file, and when sendState is 10004, the same state displayCached treats as static.
     * Otherwise it records the file path, then cacheGifFile stores the GIF under chatMsgId and
     * delivers it.
     */
    @MainThread
    private void displayGifFile(GifDrawable gif, java.io.File gifFile, ChatAdapterBean chatBean) {
        if (gif == null || gifFile == null) {
            return;
        }

        if (chatBean.sendState == 10004) {
            return;
        }

        chatBean.picType = "gif";
        final String path = gifFile.getPath();
        RxUtils.subscribeBoundWithCompletion(
                () -> recordLocalCache(chatBean, path, gif),
                gifData -> cacheGifFile(chatBean, gifFile, gifData),
                lifecycle);
    }

    /**
     * Static entry points that let the package's helper classes reach this loader's private steps
     * and fields.
     */
    public static void showBitmap(ChatImageLoader loader, Bitmap loadedImage, ChatAdapterBean chatBean, String srcPath, int setedWidth, int setedHeight) {
        loader.resizeAndDisplay(loadedImage, chatBean, srcPath, setedWidth, setedHeight);
    }

    public static void showGif(ChatImageLoader loader, GifDrawable gif, java.io.File gifFile, ChatAdapterBean chatBean) {
        loader.displayGifFile(gif, gifFile, chatBean);
    }

    public static void notifyGifLoaded(ChatImageLoader loader, GifDrawable gif) {
        loader.deliverGif(gif);
    }

    public static DisplayCallback getCallback(ChatImageLoader loader) {
        return loader.callback;
    }

    public static String getImageKey(ChatImageLoader loader) {
        return loader.imageKey;
    }

}
