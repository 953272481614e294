/*
 * Receives the image type found for a network image and chooses how to load it. A GIF goes through
 * GifUtil with a GifCoverCallback. Any other type goes through BaseImgUtils with a
 * ChatImageLoadListener at a computed target size. The type is also written to the bean's picType.
 */
package com.netease.cc.message.chat.loader;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.gif.GifUtil;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.message.chat.utils.ImageHolderHelper;
import com.netease.cc.rx2.NoErrorConsumer;

import app.chat.ChatAdapterBean;

class ChatImageTypeSubscriber extends NoErrorConsumer<String> {

    public final ChatImageLoader loader;
    public final ChatAdapterBean bean;
    public final String url;

    public ChatImageTypeSubscriber(ChatImageLoader loader, ChatAdapterBean bean, String url) {
        this.loader = loader;
        this.bean = bean;
        this.url = url;
    }

    @Override
    public void onNext(String type) {
        // Only the exact string "gif" takes the GIF path; a null or any other type loads as a
        // static image.
        boolean isGif = "gif".equals(type);
        bean.picType = type;
        if (isGif) {
            showGifCover();
        } else {
            loadPreviewImage();
        }
    }

    private void showGifCover() {
        GifUtil.load(url, false, true, new GifCoverCallback(this), null);
    }

    private void loadPreviewImage() {
        int width;
        int height;
        // For example, if computePreviewPicSize returns 300x400, its area of 120000 is below
        // 360*500 = 180000, so 300x400 is used. A result of 400x500 (area 200000), an invalid
        // size, or a missing picW or picH falls back to 360x500.
        if (bean.picW > 0 && bean.picH > 0) {
            int[] previewSize = ImageUtil.computePreviewPicSize(bean.picW, bean.picH);
            boolean isValidSize = ImageHolderHelper.isValidSize(previewSize);
            if (isValidSize && previewSize[0] * previewSize[1] < 360 * 500) {
                width = previewSize[0];
                height = previewSize[1];
            } else {
                width = 360;
                height = 500;
            }
        } else {
            width = 360;
            height = 500;
        }
        ChatImageLoadListener listener = new ChatImageLoadListener(this, width, height);
        BaseImgUtils.loadWithTarget(url, listener, width, height);
    }

}
