/*
 * Sends share requests from an Android activity to several social apps. Each public share method
 * first checks that the target client package is installed, then decodes or scales any thumbnail
 * or image from a local path, and hands off to a per-channel helper that builds that SDK's
 * message. The WeChat and Dashen helpers re-create and register their API object on every call,
 * then check version support before sending. QQ and Qzone go through one lazily created static
 * Tencent instance, with the result listener kept on the singleton. Weibo shares are passed to
 * WBShareActivity as intent extras, and QQ/Qzone outcomes are reported app-wide as a broadcast
 * carrying a ShareCallBack.
 */
package com.netease.cc.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dashen.DashenCircleWebpageMessage;
import dashen.DashenImageListMessage;
import dashen.DashenShareApi;
import dashen.DashenShareApiFactory;
import dashen.DashenWebpageMessage;
import dashen.ShareMessage;
import dashen.ShareRequestHolder;

import app.ui.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Used through one shared instance so the per-channel API objects and the latest QQ listener
 * outlive the share call that created them.
 */
public class ShareTools {

    /**
     * Share targets. Only WEIXIN, WEIXINTL, QQ, QZONE, WEIBO, DASHEN and DASHEN_CIRCLE pass
     * isChannelInstalled; every other value makes the share methods return without doing anything.
     */
    public enum Channel {
        WEIXIN,
        /**
         * Uses the same client check as WEIXIN; every switch here sends it to the timeline (true)
         * variant of the WeChat helpers.
         */
        WEIXINTL,
        QQ,
        QZONE,
        WEIBO,
        CC,
        CC_CIRCLE,
        COPY_LINK,
        DASHEN,
        DASHEN_CIRCLE,
        CC_ANCHOR,
        SAVE_LOCAL,
    }

    public static int shareDisplayMode = 1;

    /**
     * Action of the intent sent by sendResultBroadcast; a receiver must register for exactly this
     * string to get the ShareCallBack extra.
     */
    public static final String shareAction = "com.netease.cc.share.action";

    //分享成功
    public static final int resultSuccess = 0;

    //分享取消
    public static final int resultCancel = 1;

    //分享错误
    public static final int resultError = 2;

    /**
     * The QQ and Qzone listeners here only broadcast resultSuccess, resultCancel and resultError;
     * this code and resultUnknown are never sent from this class.
     */
    public static final int resultWarning = 3;

    public static final int resultUnknown = 4;

    /**
     * Edge length of the square thumbnails made by decodeThumb and decodeCroppedThumb; the WeChat
     * webpage and Dashen helpers later shrink them to 120.
     */
    private static final int THUMB_SIZE = 150;

    private static final String LOG_TAG = "ShareTools";

    /**
     * Compared against shareVideo's mode. Only this value makes shareVideo append a per-channel
     * source parameter; any other value, MODE_PLAIN included, leaves the url unchanged.
     */
    public static int MODE_ADD_SOURCE = 100;

    public static int MODE_PLAIN = 101;

    private static final int flagWeixinFriend = 4;
    private static final int flagWeixinTimeline = 5;
    private static final int flagWeibo = 6;
    /**
     * Set by sendWxMessage after each WeChat send: 1 for timeline, 0 for chat. It is static, so it
     * holds the scene of the most recent WeChat request from any caller.
     */
    public static int lastScene;

    public static int codeQqImage = 3;
    public static int codeQzoneImage = 4;
    public static int codeQqText = 5;
    public static int codeQzoneText = 6;
    public static int codeDashen = 7;
    public static int codeWeibo = 8;
    public static int codeCc = 9;
    /** Log type of a room shared as a link; it matches none of the image codes above. */
    public static final int SHARE_TYPE_LINK = 0;

    /**
     * Created once from the application context by getTencent and then reused, so later contexts
     * passed to getTencent are ignored.
     */
    private static Tencent tencentApi;
    private static ShareTools instance;
    /**
     * Replaced by registerWeixin on every WeChat share; isWxTimelineSupported and sendWxMessage
     * need it set first.
     */
    private IWXAPI wxApi;
    private DashenShareApi dashenApi;
    /**
     * Listener of the latest QQ/Qzone share. Each new share overwrites it, and it stays until
     * clearQqListener is called.
     */
    private IUiListener qqListener;

    private ShareTools() {
    }

    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    public static ShareTools getInstance() {
        if (instance == null) {
            instance = new ShareTools();
        }
        return instance;
    }

    /**
     * Reads a value from the app's manifest meta-data. It returns "" when the key is absent and
     * when the lookup fails, so callers cannot tell a missing key from an error.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            // When the app declares no meta-data, metaData is null; the NullPointerException is
            // caught by the generic handler below, logged, and the method returns "".
            Object value = metaData.get(key);
            if (value == null) {
                return "";
            }
            return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(LOG_TAG, e);
        } catch (Exception e) {
            Logger.error(LOG_TAG, e.toString());
        }
        return "";
    }

    public static boolean isCcChannel(Channel channel) {
        return channel == Channel.CC;
    }

    // 裁剪为正方形，再resize到缩略图大小
    public static Bitmap decodeCroppedThumb(Context context, String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                ToastUtil.showToast(context, "图片不存在", Toast.LENGTH_LONG);
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A bitmap that is already 150x150 is returned as decoded. A 300x200 image is first
            // cropped to a square, then scaled to 150x150; a 400x400 image skips the crop and is
            // only scaled.
            if (bitmap.getWidth() != THUMB_SIZE || bitmap.getHeight() != THUMB_SIZE) {
                if (bitmap.getWidth() != bitmap.getHeight()) {
                    bitmap = ImageUtil.cropToSquareImage(bitmap, false);
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            }
            return bitmap;
        } catch (Exception e) {
            Logger.exception(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Lazily builds the static Tencent client with the QQ_APP_ID meta-data value; if that key is
     * missing, the empty string is passed as the app id.
     */
    public static Tencent getTencent(Context context) {
        if (tencentApi == null) {
            Context appContext = context.getApplicationContext();
            tencentApi = Tencent.createInstance(getMetaData(appContext, "QQ_APP_ID"), appContext, "com.tencent.sample.fileprovider");
        }
        return tencentApi;
    }

    // 强制resize到缩略图大小
    public static Bitmap decodeThumb(Context context, String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                ToastUtil.showToast(context, "图片不存在", Toast.LENGTH_LONG);
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap.getWidth() != THUMB_SIZE || bitmap.getHeight() != THUMB_SIZE) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                bitmap.recycle();
                return scaledBitmap;
            } else {
                return bitmap;
            }
        } catch (Exception e) {
            Logger.exception(LOG_TAG, e);
        }
        return null;
    }

    /**
     * 创建并注册大神分享接口
     */
    private void registerDashen(Context context) {
        // Replaces dashenApi on every call; isDashenSupported and sendDashenMessage use whichever
        // instance was created last.
        dashenApi = DashenShareApiFactory.createApi(getMetaData(context, "DASHEN_APP_ID"), context);
        dashenApi.registerApp(getMetaData(context, "DASHEN_APP_ID"));
    }

    private void registerWeixin(Context context) {
        // Runs before every WeChat share, so wxApi always belongs to the context of the current
        // call.
        wxApi = WXAPIFactory.createWXAPI(context, getMetaData(context, "WEIXIN_APP_ID"));
        wxApi.registerApp(getMetaData(context, "WEIXIN_APP_ID"));
    }

    /**
     * Checks that the client package for the channel is installed and shows a short toast when it
     * is not. Channels outside the switch return false with no toast, which silently stops the
     * share.
     */
    private boolean isChannelInstalled(Context context, Channel channel) {
        boolean installed;
        // Starts as the QQ message, which the QQ and QZONE cases keep because they do not reassign
        // it.
        String errMsg = "您尚未安装QQ客户端";
        switch (channel) {
            case WEIXIN:
                installed = ShareTools.isPackageInstalled(context, "com.tencent.mm");
                errMsg = "您尚未安装微信客户端";
                break;
            case WEIXINTL:
                installed = ShareTools.isPackageInstalled(context, "com.tencent.mm");
                errMsg = "您尚未安装微信客户端";
                break;
            case WEIBO:
                installed = ShareTools.isPackageInstalled(context, "com.sina.weibo");
                errMsg = "您尚未安装新浪微博客户端";
                break;
            case QQ:
                installed = ShareTools.isPackageInstalled(context, "com.tencent.mobileqq");
                break;
            case QZONE:
                installed = ShareTools.isPackageInstalled(context, "com.tencent.mobileqq");
                break;
            case DASHEN:
            case DASHEN_CIRCLE:
                installed = ShareTools.isPackageInstalled(context, "com.netease.gl");
                errMsg = "您尚未安装大神客户端";
                break;
            default:
                errMsg = null;
                installed = false;
                break;
        }

        if (!installed && errMsg != null) {
            ToastUtil.showToast(context, errMsg, Toast.LENGTH_SHORT);
        }

        return installed;
    }

    /**
     * Needs registerDashen to have run first, because dashenApi is only assigned there.
     */
    private boolean isDashenSupported() {
        return dashenApi.isShareSupported();
    }

    /**
     * Any package the PackageManager can resolve counts as installed; an unknown name gives false
     * through the NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0 /* no flags */);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 微信支持分享到朋友圈的最低SDK版本
    private boolean isWxTimelineSupported() {
        // Reads the API level reported by the installed WeChat through wxApi and compares it with
        // a fixed threshold; needs registerWeixin first.
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        return wxSdkVersion >= 553779201;
    }

    /**
     * The first pass reads only the dimensions, and the second decodes with a sample size that
     * keeps the longer side near 1296 pixels. Any failure is logged and returns null.
     */
    public static Bitmap decodeScaledImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int maxSize = Math.max(options.outHeight, options.outWidth);
            // For example, a longer side of 3000 gives 3000/1296 = 2.31, cut to 2. A side of 4000
            // gives 3, and the decoder rounds this down to a power of two. A side of 1300 gives 1,
            // raised to the minimum of 2. A side of 1296 or less decodes at full size.
            int sampleSize = maxSize > 1296 ? Math.max((int) (maxSize / 1296.0F), 2) : 1;

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            Logger.exception(LOG_TAG, e);
        }

        return null;
    }

    /**
     * Dashen's scene uses 1 for a non-timeline share and 0 for timeline, which is the reverse of
     * the values stored in lastScene.
     */
    private void sendDashenMessage(ShareMessage shareMessage, boolean timeline) {
        ShareRequestHolder.ShareRequest request = new ShareRequestHolder.ShareRequest();
        request.message = shareMessage;
        request.scene = !timeline ? 1 : 0;
        dashenApi.sendReq(request);
    }

    private void sendWxMessage(final WXMediaMessage wxMessage, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two sends in the same
        // millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMessage;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        // Recorded after sendReq returns, so it is updated even if the request was not delivered.
        lastScene = timeline ? 1 : 0;
    }

    /**
     * Wraps the channel and result code in a ShareCallBack and broadcasts it under the shareAction
     * action with the extra key "ShareCallBack".
     */
    public static void sendResultBroadcast(Context context, Channel resultChannel, int resultCode) {
        ShareCallBack shareCallBack = new ShareCallBack();
        shareCallBack.resultChannel = resultChannel;
        shareCallBack.resultCode = resultCode;

        Intent intent = new Intent(shareAction);
        intent.putExtra("ShareCallBack", shareCallBack);
        context.sendBroadcast(intent);
    }

    /**
     * Type 2 tells WBShareActivity to share a video; the thumbnail is passed as a path and read by
     * that activity.
     */
    private void shareWeiboVideo(Context context, String videoUrl, String title, String description, String thumbPath) {
        Intent intent = new Intent(context, WBShareActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("thumbPath", thumbPath);
        context.startActivity(intent);
    }

    /**
     * Nothing happens if the client is missing. mode decides whether a source parameter is
     * appended: 4 for WeChat, 6 for QQ/Qzone, 5 for Weibo; Dashen always gets the url unchanged.
     */
    public void shareVideo(Activity activity, Channel channel, String url, String title, String description, String thumbPath, int mode) {

        if (!isChannelInstalled(activity, channel)) {
            return;
        }

        // A missing thumbnail file shows a toast but the share continues, and the WeChat and
        // Dashen messages then go out without thumbData.
        Bitmap thumbBitmap = ShareTools.decodeThumb(activity, thumbPath);

        switch (channel) {
            case WEIXIN:
                // The suffix starts with "&" and is appended as-is, so the url is expected to
                // carry a query string already.
                shareWxVideo(activity, mode == MODE_ADD_SOURCE ? url + "&source=4" : url,
                        title, description, thumbBitmap, false);
                break;
            case WEIXINTL:
                shareWxVideo(activity, mode == MODE_ADD_SOURCE ? url + "&source=4" : url,
                        title, description, thumbBitmap, true);
                break;
            case QQ:
                shareToQq(activity, false, title, description,
                        mode == MODE_ADD_SOURCE ? url + "&source=6" : url,
                        thumbPath, null);
                break;
            case QZONE:
                shareToQq(activity, true, title, description,
                        mode == MODE_ADD_SOURCE ? url + "&source=6" : url,
                        thumbPath, null);
                break;
            case DASHEN:
                shareDashen(activity, url, title, description, thumbBitmap, false);
                break;
            case WEIBO:
                shareWeiboVideo(activity, mode == MODE_ADD_SOURCE ? url + "&source=5" : url,
                        title, description, thumbPath);
                break;
            case DASHEN_CIRCLE:
                shareDashen(activity, url, title, description, thumbBitmap, true);
                break;
            default:
                break;
        }
    }

    /**
     * Registers Dashen, stops with a toast if the installed version cannot share, then sends a
     * webpage message.
     */
    private void shareDashen(Context context, String url, String title, String description, Bitmap thumbBitmap, boolean timeline) {
        registerDashen(context);
        if (!isDashenSupported()) {
            ToastUtil.showToast(context, "大神当前版本不支持分享", Toast.LENGTH_LONG);
            return;
        }

        DashenWebpageMessage dashenMessage = new DashenWebpageMessage();
        dashenMessage.webpageUrl = url;
        dashenMessage.title = title;
        dashenMessage.description = description;
        if (thumbBitmap != null) {
            // The 150 thumbnail is shrunk to 120x120 and the caller's bitmap is recycled, so the
            // caller must not use it after this call.
            Bitmap scaledThumb = Bitmap.createScaledBitmap(thumbBitmap, 120, 120, true);
            thumbBitmap.recycle();
            dashenMessage.thumbData = ImageUtil.bmpToByteArray(scaledThumb, true);
        }

        sendDashenMessage(dashenMessage, timeline);
    }

    /**
     * 分享网页
     *
     * @param activity 宿主Activity
     * @param channel  分享渠道，app未安装时会弹出提示
     * @param url      分享url
     * @param title    分享标题
     * @param desc     分享描述
     * @param thumbUrl 缩略图
     */

    public void shareWebpage(Activity activity, Channel channel, String url, String title, String desc, String thumbUrl) {

        if (!isChannelInstalled(activity, channel)) {
            return;
        }

        // thumbUrl is read as a local file path for the decoded thumbnail, while QQ and Weibo get
        // the same string unchanged.
        Bitmap thumbBitmap = ShareTools.decodeCroppedThumb(activity, thumbUrl);

        switch (channel) {
            case WEIXIN:
                shareWxWebpage(activity, url, title, desc, thumbBitmap, false);
                break;
            case WEIXINTL:
                shareWxWebpage(activity, url, title, desc, thumbBitmap, true);
                break;
            case QQ:
                shareToQq(activity, false, title, desc, url, thumbUrl, null);
                break;
            case QZONE:
                shareToQq(activity, true, title, desc, url, thumbUrl, null);
                break;
            case DASHEN:
                // Plain DASHEN also uses the circle webpage message; only the timeline flag
                // differs from DASHEN_CIRCLE.
                shareDashenCircle(activity, url, title, desc, thumbBitmap, false);
                break;
            case WEIBO:
                // An empty description is only logged; the share is still sent.
                if (StringUtils.isEmpty(desc)) {
                    Log.e("ShareToWB", "WB share desc cannot be empty");
                }
                shareWeiboWebpage(activity, url, title, desc, thumbUrl);
                break;
            case DASHEN_CIRCLE:
                shareDashenCircle(activity, url, title, desc, thumbBitmap, true);
                break;
            default:
        }

    }

    /**
     * Same flow as shareDashen, but builds a DashenCircleWebpageMessage.
     */
    private void shareDashenCircle(Context context, String url, String title, String description, Bitmap thumbBitmap, boolean timeline) {
        registerDashen(context);
        if (!isDashenSupported()) {
            ToastUtil.showToast(context, "大神当前版本不支持分享", Toast.LENGTH_LONG);
            return;
        }

        DashenCircleWebpageMessage dashenMessage = new DashenCircleWebpageMessage();
        dashenMessage.webpageUrl = url;
        dashenMessage.title = title;
        dashenMessage.description = description;
        if (thumbBitmap != null) {
            Bitmap scaledThumb = Bitmap.createScaledBitmap(thumbBitmap, 120, 120, true);
            thumbBitmap.recycle();
            dashenMessage.thumbData = ImageUtil.bmpToByteArray(scaledThumb, true);
        }

        sendDashenMessage(dashenMessage, timeline);
    }

    /**
     * 微信分享网页
     *
     * @param context     上下文
     * @param url         分享到微信的url
     * @param title       分享标题
     * @param desc        分享摘要
     * @param thumbBitmap 缩略图
     * @param timeline    分享至朋友圈还是聊天
     */
    private void shareWxWebpage(Context context, String url, String title, String desc, Bitmap thumbBitmap, boolean timeline) {
        registerWeixin(context);
        // Returns before touching the thumbnail, so on this path the caller's bitmap is not
        // recycled.
        if (timeline && !isWxTimelineSupported()) {
            ToastUtil.showToast(context, "微信当前版本不支持发送到朋友圈", Toast.LENGTH_LONG);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (thumbBitmap != null) {
            Bitmap scaledThumb = Bitmap.createScaledBitmap(thumbBitmap, 120, 120, true);
            thumbBitmap.recycle();
            msg.thumbData = ImageUtil.bmpToByteArray(scaledThumb, true);
        }
        sendWxMessage(msg, timeline);
    }

    /**
     * 微信分享视频
     *
     * @param context     上下文
     * @param url         分享URL
     * @param title       分享标题
     * @param desc        分享摘要
     * @param thumbBitmap 缩略图
     * @param timeline    分享至朋友圈还是聊天
     */
    private void shareWxVideo(Context context, String url, String title, String desc, Bitmap thumbBitmap, boolean timeline) {
        registerWeixin(context);
        if (timeline && !isWxTimelineSupported()) {
            ToastUtil.showToast(context, "微信当前版本不支持发送到朋友圈", Toast.LENGTH_LONG);
            return;
        }
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = desc;
        if (thumbBitmap != null) {
            // Unlike the webpage path, the thumbnail is used at its decoded size (150x150 from
            // decodeThumb) and is not recycled here.
            msg.thumbData = ImageUtil.bmpToByteArray(thumbBitmap, true);
        }
        sendWxMessage(msg, timeline);
    }

    /**
     * 分享到QQ或QQ空间
     *
     * @param activity      宿主Activity
     * @param qzone         是否分享到QQ空间
     * @param title         分享标题
     * @param desc          分享摘要
     * @param url           分享网页的URL
     * @param image         图片URL
     * @param localImageUrl 本地图片路径，为null时分享网页
     */

    private void shareToQq(final Activity activity, final boolean qzone, String title, String desc, String url, String image, String localImageUrl) {
        Bundle bundle = new Bundle();
        // Three cases: no local image gives a webpage share (req_type 1); a local image to Qzone
        // gives a webpage share with the file in the image list; a local image to QQ gives an
        // image-only share (req_type 5).
        if (localImageUrl == null) {
            bundle.putInt("req_type", 1);
            // Only null is replaced here, while the Qzone-image branch also replaces an empty
            // title.
            bundle.putString("title", title != null ? title : "CC语音");
            bundle.putString("targetUrl", url != null ? url : "http://share.example");
            bundle.putString("summary", desc);
            // 这里分享到qq空间，如果是空间传的image需要是个arraylist
            if (qzone) {
                ArrayList<String> images = new ArrayList<>();
                images.add(image);
                bundle.putStringArrayList("imageUrl", images);
            } else {
                bundle.putString("imageUrl", image);
            }
            // 分享图片给qq或者qq空间
        } else if (qzone) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", StringUtils.isEmpty(title) ? "CC语音" : title);
            bundle.putString("targetUrl", url != null ? url : "http://share.example");
            bundle.putString("summary", desc);
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(localImageUrl);
            bundle.putStringArrayList("imageUrl", imageUrls);
        } else {
            // 分享图片到qq
            bundle.putInt("req_type", 5);
            // Only the local path is sent; title, url and summary are ignored for this request
            // type.
            bundle.putString("imageLocalUrl", localImageUrl);
        }

        // Added in every case, after the branch-specific keys.
        bundle.putString("appName", "CC语音");
        shareToQqOrQzone(activity, bundle, qzone);
    }

    /**
     * Qzone image posts use req_type 3 with the local file in a list. The result listener is
     * stored in qqListener and reports results as QZONE.
     */
    private void shareToQzoneImage(final Activity activity, final String localImageUrl, final String description) {
        final Bundle params2 = new Bundle();
        params2.putInt("req_type", 3);
        params2.putString("summary", description);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(localImageUrl);
        params2.putStringArrayList("imageUrl", imageUrls);
        params2.putStringArrayList("imageUrl", imageUrls);
        qqListener = new IUiListener() {
            @Override
            public void onCancel() {
                sendResultBroadcast(activity, Channel.QZONE, resultCancel);
                ToastUtil.showToast(activity, "取消分享", Toast.LENGTH_LONG);
            }

            @Override
            public void onComplete(Object response) {
                sendResultBroadcast(activity, Channel.QZONE, resultSuccess);
                ToastUtil.showToast(activity, "分享成功", Toast.LENGTH_LONG);
            }

            @Override
            public void onError(UiError e) {
                sendResultBroadcast(activity, Channel.QZONE, resultError);
                ToastUtil.showToast(activity, "分享失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onWarning(int i) {
            }
        };
        // publishToQzone is given null as its listener, so the one built above is reachable only
        // through getQqListener.
        getTencent(activity).publishToQzone(activity, params2, null);
    }

    /**
     * Builds a listener that broadcasts and toasts the outcome, stores it in qqListener, then
     * sends the bundle to Qzone or QQ through the shared Tencent client.
     */
    private void shareToQqOrQzone(final Activity activity, final Bundle bundle, final boolean qzone) {
        qqListener = new IUiListener() {
            @Override
            public void onCancel() {
                // The channel is taken from the captured qzone flag, so results from the QQ path
                // always report QQ.
                Channel channelTmp = qzone ? Channel.QZONE : Channel.QQ;
                sendResultBroadcast(activity, channelTmp, resultCancel);
                ToastUtil.showToast(activity, "取消分享", Toast.LENGTH_LONG);
            }

            @Override
            public void onComplete(Object response) {
                Channel channelTmp = qzone ? Channel.QZONE : Channel.QQ;
                sendResultBroadcast(activity, channelTmp, resultSuccess);
                ToastUtil.showToast(activity, "分享成功", Toast.LENGTH_LONG);
            }

            @Override
            public void onError(UiError e) {
                Channel channelTmp = qzone ? Channel.QZONE : Channel.QQ;
                sendResultBroadcast(activity, channelTmp, resultError);
                ToastUtil.showToast(activity, "分享失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onWarning(int i) {
                // A warning only shows a toast; no result broadcast is sent.
                ToastUtil.showToast(activity, "分享onWarning", Toast.LENGTH_LONG);
            }
        };

        // 分享至空间或者qq
        if (qzone) {
            getTencent(activity).shareToQzone(activity, bundle, qqListener);
        } else {
            getTencent(activity).shareToQQ(activity, bundle, qqListener);
        }
    }

    /**
     * Returns the listener of the latest QQ/Qzone share, or null before any such share or after
     * clearQqListener.
     */
    public IUiListener getQqListener() {
        return qqListener;
    }

    public void clearQqListener() {
        qqListener = null;
    }

    /**
     * imagePath is a local file for every channel. Nothing happens if the client is missing.
     */
    public void shareImage(Activity activity, Channel channel, String description, String imagePath) {

        if (!isChannelInstalled(activity, channel)) {
            return;
        }

        switch (channel) {
            case WEIXIN:
                shareWxImage(activity, imagePath, false);
                break;
            case WEIXINTL:
                shareWxImage(activity, imagePath, true);
                break;
            case QQ:
                // The empty title, url and image together with a non-null local path select the
                // image-only QQ request.
                shareToQq(activity, false, "", description, "", "", imagePath);
                break;
            case QZONE:
                shareToQzoneImage(activity, imagePath, description);
                break;
            case DASHEN:
                shareDashenImages(activity, description, imagePath, false);
                break;
            case WEIBO:
                // An empty description sends an image-only Weibo share (type 1); otherwise it
                // sends text with the image (type 4).
                if (!StringUtils.isNotEmpty(description)) {
                    shareWeiboImage(activity, imagePath);
                } else {
                    shareWeiboTextImage(activity, description, imagePath);
                }
                break;
            case DASHEN_CIRCLE:
                shareDashenImages(activity, description, imagePath, true);
                break;
            default:
        }
    }

    /**
     * Public, so it registers Dashen itself; it does not run the install check that shareImage
     * does.
     */
    public void shareDashenImages(Context context, String description, String imagePath, boolean timeline) {
        registerDashen(context);
        if (!isDashenSupported()) {
            ToastUtil.showToast(context, "大神当前版本不支持分享", Toast.LENGTH_LONG);
            return;
        }

        List<byte[]> imageList = new ArrayList<>();
        DashenImageListMessage dashenMessage = new DashenImageListMessage();
        Bitmap image = decodeScaledImage(imagePath);
        // If decoding fails, the message is still sent with an empty image list.
        if (image != null) {
            imageList.add(ImageUtil.bmpToByteArray(image, true));
        }
        dashenMessage.setImageList(imageList);
        dashenMessage.setDescription(description);

        sendDashenMessage(dashenMessage, timeline);
    }

    /**
     * Null or empty extras are replaced with "", so WBShareActivity always receives non-null
     * strings; the same applies to the two Weibo helpers below.
     */
    public void shareWeiboImage(Context context, String imagePath) {
        Intent intent = new Intent(context, WBShareActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("imagePath", !StringUtils.isNotEmpty(imagePath) ? "" : imagePath);
        context.startActivity(intent);
    }

    public void shareWeiboTextImage(Context context, String description, String imagePath) {
        Intent intent = new Intent(context, WBShareActivity.class);
        // Type 4 carries text plus an image.
        intent.putExtra("type", 4);
        intent.putExtra("description", !StringUtils.isNotEmpty(description) ? "" : description);
        intent.putExtra("imagePath", !StringUtils.isNotEmpty(imagePath) ? "" : imagePath);
        context.startActivity(intent);
    }

    private void shareWeiboWebpage(Context context, String webpageUrl, String title, String description, String thumbPath) {
        Intent intent = new Intent(context, WBShareActivity.class);
        // Type 3 carries a webpage link with a thumbnail path.
        intent.putExtra("type", 3);
        intent.putExtra("webpageUrl", !StringUtils.isNotEmpty(webpageUrl) ? "" : webpageUrl);
        intent.putExtra("title", !StringUtils.isNotEmpty(title) ? "" : title);
        intent.putExtra("description", !StringUtils.isNotEmpty(description) ? "" : description);
        intent.putExtra("thumbPath", !StringUtils.isNotEmpty(thumbPath) ? "" : thumbPath);
        context.startActivity(intent);
    }

    /**
     * Public entry that registers WeChat itself. If the image cannot be decoded, nothing is sent
     * and no message is shown.
     */
    public void shareWxImage(Context context, String imagePath, boolean timeline) {
        registerWeixin(context);
        if (timeline && !isWxTimelineSupported()) {
            ToastUtil.showToast(context, "微信当前版本不支持发送到朋友圈", Toast.LENGTH_LONG);
            return;
        }
        Bitmap image = decodeScaledImage(imagePath);
        if (image != null) {
            WXImageObject imageObject = new WXImageObject(image);
            WXMediaMessage msg = new WXMediaMessage(imageObject);
            sendWxMessage(msg, timeline);
            // The bitmap is recycled only after sendReq has returned.
            image.recycle();
        }
    }

    // 类型为"image"时分享图片，其余按网页分享
    public void shareByType(Activity activity, Channel channel, String url, String title, String description, String thumbUrl, String type) {
        String shareType = type;
        // Switching on a String throws NullPointerException when type is null. For "image",
        // thumbUrl is used as the local image path.
        switch (shareType) {
            case "image":
                shareImage(activity, channel, description, thumbUrl);
                break;
            default:
                shareWebpage(activity, channel, url, title, description, thumbUrl);
                break;
        }
    }

}
