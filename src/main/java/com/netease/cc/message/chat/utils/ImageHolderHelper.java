/*
 * Static helpers for chat image rows: sizing the image view, picking or detecting the image type,
 * decoding GIFs as an Observable, clearing cached entries and opening an image browser on tap.
 * bindImageClick routes a tap to openImageBrowser, which finds the tapped message among the
 * adapter's image messages and hands the whole list to a dialog fragment.
 */
package com.netease.cc.message.chat.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.common.StringUtils;
import app.chat.ChatAdapterBean;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.message.chat.adapter.AbstractChatAdapter;
import com.netease.cc.message.chat.chatimage.ChatImageBrowserDialogFragment;
import com.netease.cc.message.chat.model.ImageChatBean;

import dialog.DialogHelper;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 用于帮助聊天中图片ViewHolder判定加载条件和方法使用
 */

public class ImageHolderHelper {

    private static final String TAG = "ImageHolderHelper";

    public static final String GIF_TYPE = "gif";

    /**
     * The position is fixed when the listener is bound; binding the view again replaces the
     * listener.
     */
    public static void bindImageClick(@NonNull View view, @NonNull AbstractChatAdapter adapter, int pos) {
        view.setOnClickListener(v -> onItemClick(adapter, pos, v));
    }

    /**
     * Skips null views and invalid sizes, and requests layout only on a real change, e.g. {200,
     * 300} on a view already 200x300 does nothing.
     */
    public static void applySize(View imageView, int[] imageSize) {
        if (imageView != null && ImageHolderHelper.isValidSize(imageSize)) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams.width != imageSize[0] || layoutParams.height != imageSize[1]) {
                layoutParams.width = imageSize[0];
                layoutParams.height = imageSize[1];
                imageView.requestLayout();
            }
        }
    }

    /**
     * A non-null imagePromise is emitted as-is and skips detection; only a null one makes
     * ImageUtil.checkImageType inspect the path.
     */
    public static Observable<String> checkImageSource(@NonNull String path, @Nullable String imagePromise) {
        return imagePromise == null ? ImageUtil.checkImageType(path) : Observable.just(imagePromise);
    }

    /**
     * Index 0 is the width and index 1 the height, as applySize uses them.
     */
    public static boolean isValidSize(int[] imageSize) {
        return imageSize != null && imageSize.length == 2 && imageSize[0] > 0 && imageSize[1] > 0;
    }

    /**
     * A null or empty id does nothing.
     */
    public static void clearCache(String fileMsgId) {
        if (StringUtils.isNotEmpty(fileMsgId)) {
            IMConfig.remove(fileMsgId);
        }
    }

    /**
     * Decoding runs inside map, so it happens only on subscribe, on whatever scheduler the
     * subscriber picks; a decode failure reaches the subscriber as onError.
     */
    public static Observable<GifDrawable> decodeGifAsync(File file, int pos) {
        return Observable.just(file)
                .map(fileObj -> decodeGif(file, pos, fileObj));
    }

    /**
     * item is unused and decoding reads file. On failure the error is logged and rethrown.
     * A pos of 0 or less leaves playback at the start.
     */
    private static GifDrawable decodeGif(File file, int pos, File item) throws Exception {
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(file);
            // pos is a playback position in milliseconds for GifDrawable.seekTo.
            if (pos > 0) {
                gifDrawable.seekTo(pos);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "displayGifImg exception!", e);
            throw e;
        }
        return gifDrawable;
    }

    /**
     * The clicked view is not used; only the adapter and position matter.
     */
    private static void onItemClick(AbstractChatAdapter adapter, int pos, View v) {
        openImageBrowser(adapter, pos);
    }

    private static void openImageBrowser(@NonNull AbstractChatAdapter adapter, int pos) {
        // Without a context there is nothing to host the dialog.
        if (adapter.context == null) {
            return;
        }
        ChatAdapterBean chat = adapter.getItem(pos);
        if (chat == null) {
            return;
        }
        // The image list comes from the adapter's captured image rects, and the tapped message is
        // found by chatMsgId; -1 means it is not in that list, so no browser opens.
        ArrayList<ImageChatBean> list = ImageChatBean.filterImageChatBean(adapter.captureImageRects());
        int imgIndex = ImageChatBean.getItemByChatMsgID(list, chat.chatMsgId);
        if (imgIndex != -1) {
            ChatImageBrowserDialogFragment dialogFragment = ChatImageBrowserDialogFragment.newInstance(imgIndex, false, false, list);
            Context context = adapter.context;
            // The adapter's context is cast to FragmentActivity to get the fragment manager that
            // shows the dialog.
            DialogHelper.showDialogFragment((FragmentActivity) context, ((FragmentActivity) context).getSupportFragmentManager(), dialogFragment);
        }
    }

}
