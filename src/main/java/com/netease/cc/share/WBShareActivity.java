/*
 * Transparent activity that performs one Weibo share described by its launch intent and reports
 * how it ended. onCreate builds the IWBAPI and, when the Weibo client is installed, calls share().
 * share() reads the "type" extra and hands the matching objects to sendMediaObject or sendMessage.
 * The SDK's answer returns through onActivityResult, whose doResultIntent call lands in
 * onComplete, onCancel or onError. Each of these broadcasts a result through
 * ShareTools.sendResultBroadcast (0 success, 1 cancel, 2 failure), shows a toast and finishes,
 * except that the first error re-runs share() once.
 */
package com.netease.cc.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.log.Logger;
import com.netease.cc.share.ShareTools.Channel;
import com.netease.cc.util.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.UUID;

import app.rx.scheduler.CcRxHelper;
import app.weibo.WeiboApiProvider;

public class WBShareActivity extends BaseActivity implements WbShareCallback {

    private static final String TAG = "WBShareActivity";

    /**
     * 微博API
     */
    private IWBAPI wbApi = null;

    /**
     * 重试次数
     */
    private int retryCount = 0;

    /**
     * 分享图文消息
     */
    private void shareImageWithText(String description, String imgPath) {
        // When decodeScaledImage returns null nothing is sent, and any exception in this block is
        // dropped without logging.
        try {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
            ImageObject imageObject = new ImageObject();
            Bitmap bmp = ShareTools.decodeScaledImage(imgPath);
            if (bmp != null) {
                imageObject.setImageData(bmp);// 设置要分享的图片
                weiboMessage.imageObject = imageObject;
                TextObject textObject = new TextObject();
                textObject.text = description;
                weiboMessage.textObject = textObject;
                sendMessage(weiboMessage);
                // The bitmap is recycled right after shareMessage returns, so it must not be
                // touched afterwards.
                bmp.recycle();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 分享图片
     */
    private void shareImage(String photoPath) {
        try {
            ImageObject imageObject = new ImageObject();
            // The "http" prefix also matches "https", so both are loaded from the network and any
            // other value is read as a local file path. The image is read off the main thread and
            // sent on it; any exception there is printed and nothing is sent.
            CcRxHelper.subscribeOnIoWithObserver(() -> photoPath.startsWith("http") ? BitmapFactory.decodeStream(new URL(photoPath).openStream()) : BitmapFactory.decodeFile(photoPath), bmpSource -> {
                // imageObject is created before the load and filled only here, once the bitmap
                // arrives. With no companion image, sendMediaObject takes its image-only branch.
                imageObject.setImageData(bmpSource);// 设置要分享的图片
                sendMediaObject(imageObject, null);
            }, null);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 分享文本
     */
    private void shareText(String description) {
        // sendMediaObject puts this into the message's textObject and nothing else.
        TextObject textObject = new TextObject();
        textObject.text = description;
        sendMediaObject(textObject, null);
    }

    /**
     * 分享视频
     */
    private void shareVideo(String videoUrl, String title, String description, Bitmap thumb, Bitmap bmpSource) {
        VideoSourceObject videoSourceObject = new VideoSourceObject();
        // A fresh random identifier per call, so a retry from onError sends a different one.
        videoSourceObject.identify = UUID.randomUUID().toString();// 设置唯一标识
        videoSourceObject.title = title;
        videoSourceObject.description = description;
        // When thumb is null, compressThumb returns null, because the resulting
        // NullPointerException is caught there.
        videoSourceObject.thumbData = compressThumb(thumb);
        videoSourceObject.actionUrl = videoUrl;
        // The same URL string serves as actionUrl and, parsed, as videoPath. videoPath also ends
        // the text part that sendMediaObject builds.
        videoSourceObject.videoPath = Uri.parse(videoUrl);
        videoSourceObject.during = 60;// 设置视频时长
        videoSourceObject.title = title;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bmpSource);
        sendMediaObject(videoSourceObject, imageObject);
        // Both bitmaps are recycled after sending. The null checks let either one be absent.
        if (thumb != null) {
            thumb.recycle();
        }
        if (bmpSource != null) {
            bmpSource.recycle();
        }
    }

    /**
     * 分享网页
     */
    private void shareWebpage(String webPageUrl, String title, String description, Bitmap thumb, Bitmap bmpSource) {
        WebpageObject webObject = new WebpageObject();
        webObject.identify = UUID.randomUUID().toString();
        webObject.title = title;
        webObject.description = description;
        webObject.thumbData = compressThumb(thumb);
        webObject.actionUrl = webPageUrl;
        // defaultText and the message's textObject both carry the description.
        webObject.defaultText = description;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bmpSource);
        sendMediaObject(webObject, imageObject);
        if (thumb != null) {
            thumb.recycle();
        }
        if (bmpSource != null) {
            bmpSource.recycle();
        }
    }

    private byte[] compressThumb(Bitmap bmp) {
        // Encodes as JPEG at quality 85, and the try-with-resources closes the stream. Any
        // exception, including one from a null bmp, is logged as a warning and yields null.
        try (final ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
            return output.toByteArray();
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 初始化微博API
     */
    private boolean initWeiboApi() {
        // wbApi is assigned before the install check, so it is non-null after onCreate whichever
        // way the check goes.
        wbApi = WeiboApiProvider.create(this);
        wbApi.setLoggerEnable(true);
        return wbApi.isWBAppInstalled();// 是否安装微博客户端
    }

    /**
     * 发送微博消息
     */
    private void sendMessage(WeiboMultiMessage weiboMessage) {
        // 向微博发送消息
        wbApi.shareMessage(WBShareActivity.this, weiboMessage, true);
    }

    /**
     * 发送媒体消息
     */
    private void sendMediaObject(MediaObject mediaObject, ImageObject imageObject) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        // Text and image objects become the message's only part. Video and webpage objects also
        // get a text part and the companion image, and any other MediaObject is sent as the media
        // part alone.
        if (mediaObject instanceof TextObject) {
            weiboMessage.textObject = (TextObject) mediaObject;
        } else if (mediaObject instanceof ImageObject) {
            weiboMessage.imageObject = (ImageObject) mediaObject;
        } else if (mediaObject instanceof VideoSourceObject) {
            VideoSourceObject videoSourceObject = (VideoSourceObject) mediaObject;
            TextObject textObject = new TextObject();
            // Parts are joined without separators, and a null part reads as "null". For example,
            // description "Watch ", title "Clip" and path "v.mp4" give "Watch Clipv.mp4".
            textObject.text = videoSourceObject.description + videoSourceObject.title + videoSourceObject.videoPath;
            weiboMessage.textObject = textObject;
            weiboMessage.imageObject = imageObject;
            weiboMessage.mediaObject = mediaObject;
        } else if (mediaObject instanceof WebpageObject) {
            WebpageObject webObject = (WebpageObject) mediaObject;
            TextObject textObject = new TextObject();
            textObject.text = webObject.description;
            weiboMessage.textObject = textObject;
            weiboMessage.imageObject = imageObject;
            weiboMessage.mediaObject = mediaObject;
        } else {
            weiboMessage.mediaObject = mediaObject;
        }
        sendMessage(weiboMessage);
    }

    /**
     * @see {@link Activity#onActivityResult}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.info(TAG, "onActivityResult intent:%s", intent);
        if (wbApi != null) {
            // 通过 doResultIntent 获取分享结果，结果回调到 WbShareCallback
            wbApi.doResultIntent(intent, this);
        }
    }

    /**
     * @see {@link IWBAPI#doResultIntent}
     */
    @Override
    public void onCancel() {
        // Result code 1 marks a cancel.
        ShareTools.sendResultBroadcast(this, Channel.WEIBO, 1);
        ToastUtil.showToast(this, "取消分享", Toast.LENGTH_LONG);
        finish();
    }

    /**
     * @see {@link IWBAPI#doResultIntent}
     */
    @Override
    public void onComplete() {
        // Result code 0 marks success.
        ShareTools.sendResultBroadcast(this, Channel.WEIBO, 0);
        ToastUtil.showToast(this, "分享成功", Toast.LENGTH_LONG);
        finish();
    }

    /**
     * 分享失败
     * 
     * @see {@link IWBAPI#doResultIntent}
     */
    @Override
    public void onError(final UiError error) {
        Logger.warn(TAG, error.errorMessage);
        // retryCount is never reset, so an activity instance retries at most once. The first error
        // sets it to 1 and re-runs share() from the same intent; the second reports code 2 and
        // finishes.
        if (0 == retryCount) {
            retryCount++;
            share();
        } else {
            ShareTools.sendResultBroadcast(this, Channel.WEIBO, 2);
            ToastUtil.showToast(this, "分享失败", Toast.LENGTH_LONG);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press runs the normal back handling, then is reported as a cancel with code 1.
        super.onBackPressed();
        onCancel();
    }

    /**
     * @see {@link Activity#onCreate}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is an empty transparent LinearLayout filling the window.
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundResource(android.R.color.transparent);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        if (initWeiboApi()) {
            share();
        } else {
            // Without the Weibo client the activity just closes, with no broadcast and no toast.
            finish();
        }
    }

    public void share() {
        try {
            Intent intent = getIntent();
            // A missing "type" extra reads as 0, so text is the default. Codes outside 0 to 4 do
            // nothing.
            switch (intent.getIntExtra("type", 0)) {
            case 1: // 分享图片
                shareImage(intent.getStringExtra("imagePath"));
                break;
            case 0: // 分享文本
                shareText(intent.getStringExtra("content"));
                break;
            case 2: // 分享视频
                String dataUrl = intent.getStringExtra("videoUrl");
                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("description");
                String thumbUrl = intent.getStringExtra("thumbPath");
                // The same thumbPath is decoded twice: once by decodeThumb for the thumbnail, once
                // by decodeScaledImage for the attached image.
                shareVideo(
                        dataUrl,
                        title,
                        content,
                        ShareTools.decodeThumb(this, thumbUrl),
                        ShareTools.decodeScaledImage(thumbUrl));
                break;
            case 3: // 分享网页
                // As for video, thumbPath feeds both the thumbnail and the attached image.
                shareWebpage(
                        intent.getStringExtra("webpageUrl"),
                        intent.getStringExtra("title"),
                        intent.getStringExtra("description"),
                        ShareTools.decodeThumb(this, intent.getStringExtra("thumbPath")),
                        ShareTools.decodeScaledImage(intent.getStringExtra("thumbPath")));
                break;
            case 4: // 分享图文信息
                shareImageWithText(
                        intent.getStringExtra("description"),
                        intent.getStringExtra("imagePath"));
                break;
            }
        } catch (Exception e) {
            // Exceptions from reading extras or starting a share are only logged; no result is
            // broadcast here.
            Logger.error(TAG, e.toString());
        }
    }
}
