/*
 * Builds, stores and displays the wedding keepsake for a dating room. On the host device,
 * mixWeddingMoment records four image URLs and then chains image loads through downloadResources.
 * When all four bitmaps are in, composeWeddingMoment draws round avatars, hats, names and a title
 * onto a copy of the background; mixResources saves the result to a cache file, uploads it, and
 * requestSaveWeddingMoment sends the uploaded URL over TCP. Server events supply the rule page
 * data and chat capture messages. Game3DEffectEvent START and END show and hide an overlay with
 * the couple's avatars, fading it in and out with one shared animator; END can also pop up the
 * candy plugin.
 */
package com.netease.cc.solnenia.controller;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaDatingLinkController;
import com.netease.cc.solnenia.link.liveseat.model.HeartPublicPairModel;
import com.netease.cc.solnenia.link.liveseat.model.PublicChatPairModel;
import com.netease.cc.solnenia.link.liveseat.model.WeddingBannerModel;
import com.netease.cc.solnenia.link.liveseat.model.WeddingPairModel;
import com.netease.cc.solnenia.link.liveseat.widget.DateLinkWeddingCandyView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42365SolneNiaDateLinkEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.imgloader.options.DisplayOptions;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.room.IRoomInteraction;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.imageload.EmptyImageListener;

import app.roomcontroller.ControllerRegistry;

import app.services.GamePluginService;
import app.services.LivePlayerService;

import app.component.ServiceRegistry;

import app.config5.ApiUrls;
import app.config5.AppConfig2;

import android.animation.AnimatorListenerAdapter;

import channel.message.ChannelMessageModel;

import user.session.UserDataManager;

import webbrowser.WebBrowserUtil;

import interaction.RoomInteractionHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 轰趴房，相亲房 婚礼珍藏 Controller
 **/
@FragmentScope
public class SolneNiaDatingWeddingMomentController extends RxRoomController {

    /**
     * Log tag used by every log call in this controller.
     */
    private static final String TAG = "SolneNiaDatingWeddingMomentController";

    /**
     * Fixed file name, so each composed picture overwrites the previous one in the cache images
     * folder.
     */
    private static final String WEDDING_MOMENT_FILE_NAME = "audio_hall_dating_wedding_moment.png";

    /**
     * The background is requested at this size, and the drawing offsets in composeWeddingMoment
     * are absolute pixels on it.
     */
    private static final int BACKGROUND_WIDTH = 750;
    private static final int BACKGROUND_HEIGHT = 1630;

    /**
     * Avatars and hats are redrawn into squares of these sizes before they are placed on the
     * background.
     */
    private static final int AVATAR_SIZE = 110;
    private static final int HAT_SIZE = 100;
    /**
     * Used both as the number of entries hasAllResourcesLoaded expects and as the failure budget
     * passed to downloadResources.
     */
    private static final int RESOURCE_COUNT = 4; // 资源总数：背景 + 两个头像 + 帽子

    /**
     * One shared SRC_IN mode: it keeps source pixels only where the destination already has
     * coverage, which is what turns the square avatars into circles.
     */
    private static final PorterDuffXfermode SRC_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    @Inject
    public SolneNiaDatingWeddingMomentController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * The single alpha animator for effectView; both fades replace it, and cancelAnimator clears
     * it.
     */
    private Animator animator;

    /**
     * The effect view starts fully transparent and becomes fully opaque 1100 ms after this call
     * (500 ms delay plus 600 ms fade). Any running animator is cancelled first, including a
     * fade-out, whose listeners are detached beforehand so the view stays attached.
     */
    private void fadeInEffect() {
        // Without an inflated overlay there is nothing to fade; showEffectInfo inflates it before
        // calling this method.
        if (effectView == null) {
            return;
        }

        if (animator != null) {
            animator.removeAllListeners();
        }
        cancelAnimator();

        effectView.setAlpha(0f);
        // With a 500 ms start delay the view stays invisible for half a second after being
        // attached, then reaches full alpha 600 ms later.
        animator = ObjectAnimator.ofFloat(effectView, "alpha", 0f, 1f).setDuration(600);
        animator.setStartDelay(500);
        animator.start();
    }

    /**
     * Cancels the current fade and drops the reference, so a later fade always starts from a new
     * ObjectAnimator.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * The upload uses category "circle"; on success the returned URL goes straight to
     * requestSaveWeddingMoment, while a failure only logs its code and shows the user nothing.
     */
    private void uploadPhoto(String path) {
        FileUploadLauncher.startUpload(path, "circle", new FileUploadLauncher.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                Logger.i(TAG, "uploadPhoto, onUploadSuccess: %s", url);
                requestSaveWeddingMoment(url);
            }

            @Override
            public void onFailed(int code) {
                Logger.e(TAG, String.format(Locale.getDefault(), "uploadPhoto, onUploadFail: %d", code));
            }
        });
    }

    /**
     * 判断是否所有资源都成功下载并可用
     *
     * @return true 所有资源成功下载并可用
     */
    private boolean hasAllResourcesLoaded() {
        // The list must hold exactly the four entries built by setResourceParams; an empty list
        // before any mix request fails here.
        if (resources.size() != RESOURCE_COUNT) {
            return false;
        }

        for (ImageResource res : resources) {
            // A weak reference the GC has cleared counts as not loaded, even though
            // findPendingResource treats any non-null reference as done.
            if (res == null || res.bitmap == null || res.bitmap.get() == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Loads the resources one by one, with each load callback calling this method again. A success
     * keeps retryTime, while an error or cancel lowers it by one and retries the same resource,
     * whose bitmap is still null. Starting from 4, the fourth failure in total makes the next call
     * see 0 and stop, leaving no picture.
     */
    private void downloadResources(final int retryTime) {
        if (retryTime <= 0) {
            Logger.e(TAG, "downloadResources, no retry time");
            return;
        }

        // Resources are taken in list order, so the background is always loaded first, then the
        // left avatar, the right avatar and the hat.
        final ImageResource res = findPendingResource();
        Logger.i(TAG, String.format(Locale.getDefault(), "downloadResources, res: %s, retryTime: %d", res, retryTime));
        if (res == null) {
            // Indices 0 to 3 follow the order setResourceParams adds them in: background, left
            // avatar, right avatar, hat. mixResources takes them in that same order.
            if (hasAllResourcesLoaded()) {
                // 所有资源均已下载完成，进行拼图
                mixResources(
                        resources.get(0).bitmap.get(),
                        resources.get(1).bitmap.get(),
                        resources.get(2).bitmap.get(),
                        resources.get(3).bitmap.get());
            } else {
                Logger.e(TAG, "downloadResources, res error");
            }
            return;
        }

        EmptyImageListener listener = new EmptyImageListener() {
            @Override
            public void onLoadError(String imageUrl, View view, Throwable t) {
                downloadResources(retryTime - 1);
            }

            @Override
            public void onLoadComplete(String imageUrl, View view, Bitmap bitmap) {
                // A weak reference leaves the bitmap's lifetime to the image loader; the strong
                // local bitmap only lives through this callback.
                res.bitmap = new WeakReference<>(bitmap);
                downloadResources(retryTime);
            }

            @Override
            public void onLoadCancelled(String imageUrl, View view) {
                downloadResources(retryTime - 1);
            }
        };
        // Only the background has a size set (750 x 1630); the avatars and the hat keep width and
        // height 0 and are loaded at their natural size.
        if (res.width > 0 && res.height > 0) {
            DisplayOptions options = new DisplayOptions.Builder().size(res.width, res.height).build();
            ImgLoadUtils.loadIntoNullView(res.url, options, listener);
        } else {
            ImgLoadUtils.loadNoViewWithTarget(res.url, listener);
        }
    }

    /**
     * Returns the first entry whose bitmap reference was never set, skipping null slots; null
     * means every entry has been handed a bitmap.
     */
    private ImageResource findPendingResource() {
        for (ImageResource res : resources) {
            if (res == null)
                continue;
            if (res.bitmap == null) {
                return res;
            }
        }
        return null;
    }

    /**
     * Removes the overlay at once, with no fade. It is reached from the END event and from the end
     * or cancel of a fade-out.
     */
    private void hideEffectInfo() {
        IControllerMgrHost host = getHost();
        if (host == null) {
            Logger.w(TAG, "hideEffectInfo, host == null");
            return;
        }

        ViewGroup rootLayout = host.getContainerView();
        if (rootLayout == null) {
            Logger.w(TAG, "hideEffectInfo, rootLayout == null");
            return;
        }

        // Returns early when the overlay is not attached, so repeated calls (fade-out end plus END
        // event) do nothing.
        if (rootLayout.indexOfChild(effectView) == -1) {
            return;
        }
        rootLayout.removeView(effectView);
        // Any fade still running is stopped once the view is gone, so it does not keep animating a
        // detached view.
        cancelAnimator();
    }

    /**
     * Replaces each parsed couple entry with the matching user object from the shared link-list
     * (matched by uid) after copying the entry's intimacy onto that object. Entries with no match
     * keep the parsed object, and a null model or couple list leaves everything unchanged.
     */
    public static void fillCoupleInfo(HeartPublicPairModel pairModel) {
        List<SolneNiaLinkListUserModel> userInfoGroup = SolneNiaDataManager.INSTANCE.getSolneNiaLinkListUserModels();
        int index = 0;
        while (pairModel != null && pairModel.coupleInfo != null && index < pairModel.coupleInfo.size()) {
            for (SolneNiaLinkListUserModel userInfo : userInfoGroup) {
                // Objects.equals also matches two null uids.
                if (Objects.equals(userInfo.uid, pairModel.coupleInfo.get(index).uid)) {
                    userInfo.intimacy = pairModel.coupleInfo.get(index).intimacy;
                    pairModel.coupleInfo.set(index, userInfo);
                    break;
                }
            }
            index++;
        }
    }

    /// ////////////////////////  图片处理  ////////////////////////

    /**
     * 图片混合
     *
     * @param srcBgBitmap   背景图
     * @param leftBitmap    左侧人物头像
     * @param rightBitmap   右侧人物头像
     * @param hatBitmap     帽子
     * @return 混合Bitmap
     */
    private Bitmap composeWeddingMoment(Bitmap leftBitmap, Bitmap rightBitmap, Bitmap hatBitmap, Bitmap srcBgBitmap) throws Exception {
        // One Canvas is moved from bitmap to bitmap with setBitmap, and one Paint's xfermode is
        // set and reset around every masked draw.
        Canvas canvas = new Canvas();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // White is the fill of the circular masks and the 2 px rings drawn behind the avatars on
        // the background.
        paint.setColor(Color.WHITE);

        // 头像圆形化
        Bitmap leftRoundBitmap = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(leftRoundBitmap);
        // The new bitmap is cleared to full transparency so that after the circle is drawn, only
        // the circle has coverage for SRC_IN.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawCircle(AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, paint);
        // With SRC_IN the avatar, scaled into 110 x 110, only lands inside the white circle just
        // drawn, which gives a round avatar on a transparent square.
        paint.setXfermode(SRC_IN_XFERMODE);
        canvas.drawBitmap(leftBitmap, null, new Rect(0, 0, AVATAR_SIZE, AVATAR_SIZE), paint);
        // The mode is reset, or the next plain drawCircle would also be masked.
        paint.setXfermode(null);

        Bitmap rightRoundBitmap = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(rightRoundBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawCircle(AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, AVATAR_SIZE / 2f, paint);
        paint.setXfermode(SRC_IN_XFERMODE);
        canvas.drawBitmap(rightBitmap, null, new Rect(0, 0, AVATAR_SIZE, AVATAR_SIZE), paint);
        paint.setXfermode(null);

        Bitmap hatBitmapLeftPart = Bitmap.createBitmap(HAT_SIZE, HAT_SIZE, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(hatBitmapLeftPart);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The rect covers the whole square, so SRC_IN keeps the entire hat: each part is just the
        // hat scaled to 100 x 100, and both parts are identical.
        canvas.drawRect(0, 0, HAT_SIZE, HAT_SIZE, paint);
        paint.setXfermode(SRC_IN_XFERMODE);
        canvas.drawBitmap(hatBitmap, null, new Rect(0, 0, HAT_SIZE, HAT_SIZE), paint);
        paint.setXfermode(null);

        Bitmap hatBitmapRightPart = Bitmap.createBitmap(HAT_SIZE, HAT_SIZE, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(hatBitmapRightPart);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawRect(0, 0, HAT_SIZE, HAT_SIZE, paint);
        paint.setXfermode(SRC_IN_XFERMODE);
        canvas.drawBitmap(hatBitmap, null, new Rect(0, 0, HAT_SIZE, HAT_SIZE), paint);
        paint.setXfermode(null);

        // 开始混图
        Bitmap bgBitmap = srcBgBitmap.copy(srcBgBitmap.getConfig(), true);
        // Copied with mutable set to true because the canvas must draw on it; the loaded
        // background itself is left unchanged.
        canvas.setBitmap(bgBitmap);

        // 两个真实的头像
        final int leftStartX = 272, leftStartY = 90;
        // Left avatar box is 272..382 by 90..200, center (327, 145); the right one is shifted 96
        // px to 368..478, center (423, 145), so the two overlap by 14 px.
        int avatarCenterX = leftStartX + AVATAR_SIZE / 2;
        int avatarCenterY = leftStartY + AVATAR_SIZE / 2;
        // A white circle of radius 57 behind a 55 px avatar leaves a 2 px ring.
        canvas.drawCircle(avatarCenterX + 96, avatarCenterY, AVATAR_SIZE / 2f + 2, paint);
        canvas.drawBitmap(rightRoundBitmap, null,
                new Rect(leftStartX + 96, leftStartY, leftStartX + 96 + AVATAR_SIZE, leftStartY + AVATAR_SIZE), paint);
        // The left ring and avatar are drawn after the right avatar, so the left one sits on top
        // where they overlap.
        canvas.drawCircle(avatarCenterX, avatarCenterY, AVATAR_SIZE / 2f + 2, paint);
        canvas.drawBitmap(leftRoundBitmap, null,
                new Rect(leftStartX, leftStartY, leftStartX + AVATAR_SIZE, leftStartY + AVATAR_SIZE), paint);
        // 两个帽子
        canvas.drawBitmap(hatBitmapLeftPart, null, new Rect(leftStartX + 35, leftStartY - 45, leftStartX + 35 + HAT_SIZE, leftStartY - 45 + HAT_SIZE), paint);
        // Hats start 45 px above the avatars (y 45..145). The left hat spans x 307..407 and the
        // right hat 403..503, each 35 px right of its avatar's left edge.
        canvas.drawBitmap(hatBitmapRightPart, null, new Rect(leftStartX + 131, leftStartY - 45, leftStartX + 131 + HAT_SIZE, leftStartY - 45 + HAT_SIZE), paint);

        // 绘制名字
        Paint nickPaint = new Paint();
        // Text is bold, white, size 32 and centered on x, with a dark shadow 2 px down so it stays
        // readable over the background.
        nickPaint.setDither(true);
        nickPaint.setAntiAlias(true);
        nickPaint.setFakeBoldText(true);
        nickPaint.setTextSize(32);
        nickPaint.setColor(Color.WHITE);
        nickPaint.setShadowLayer(1, 0, 2, 0xcc000000);
        nickPaint.setTextAlign(Paint.Align.CENTER);

        // Each nickname is passed through StringUtils.ellipsize with a limit of 6 before
        // formatting.
        String nickString = String.format("恭喜 %s 和 %s", StringUtils.ellipsize(fromNick, 6), StringUtils.ellipsize(toAnchorNick, 6));
        // Both text lines are centered on the bitmap width (375 for a 750 px background), the
        // names at baseline 253 and the title at 303.
        canvas.drawText(nickString, (float) bgBitmap.getWidth() / 2, 253f, nickPaint);

        // 绘制标题
        canvas.drawText(weddingText, (float) bgBitmap.getWidth() / 2, 303f, nickPaint);

        // Only the composed copy is returned; the intermediate round and hat bitmaps are local to
        // this method.
        return bgBitmap;
    }

    /**
     * Fades the overlay from full to zero alpha in 500 ms, then detaches it through
     * hideEffectInfo.
     */
    private void fadeOutEffect() {
        if (effectView == null) {
            return;
        }
        // Cancelling a previous animator first keeps a single animator writing effectView's alpha.
        cancelAnimator();

        animator = ObjectAnimator.ofFloat(effectView, "alpha", 1f, 0f).setDuration(500);
        // The view is removed both when the fade finishes and when it is cancelled, so a cancel
        // from onDestroy or a new fade-out still detaches it; fadeInEffect strips these listeners
        // before cancelling so its own view stays put.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                hideEffectInfo();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideEffectInfo();
            }
        });
        animator.start();
    }

    /**
     * 打开婚礼珍藏糖果页
     */
    private static void openWeddingCandyPage(View view) {
        // Shows nothing when there is no room interaction or fragment activity.
        IRoomInteraction interaction = RoomInteractionHolder.getInstance().getInteraction();
        if (interaction != null) {
            FragmentActivity activity = interaction.getFragmentActivity();
            if (activity != null) {
                // The dialog uses the tag "WEDDING_CANDY" and hides its close button; the link is
                // the candy path resolved against ApiUrls.rootUrl.
                WebBrowserUtil.showDialogWithTag(activity,
                        new WebBrowserBundle().setLink(ApiUrls.rootUrl(ApiConstants.xiangqinPopGiftPath)).setHideCloseBtn(true),
                        false, "WEDDING_CANDY");
            }
        }
    }

    /**
     * Argument order here is background first, while composeWeddingMoment takes the background
     * last; the lambda reorders them.
     */
    private void mixResources(Bitmap srcBgBitmap, Bitmap leftBitmap, Bitmap rightBitmap, Bitmap hatBitmap) {
        // No scheduler is given, so composition, saving and the upload start all run on the thread
        // that subscribes. An exception thrown while drawing reaches onError and is only logged.
        io.reactivex.Observable.fromCallable(() -> composeWeddingMoment(leftBitmap, rightBitmap, hatBitmap, srcBgBitmap))
                .subscribe(new NoErrorConsumer<Bitmap>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "mixResources", e);
                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        // Creates the images folder under the app cache directory when it is
                        // missing; a failed mkdirs is not checked before saving.
                        File imgSDCard = new File(AppConfig2.cacheDir + "/images");
                        if (!imgSDCard.exists()) {
                            if (imgSDCard.mkdirs()) {
                                Logger.i(TAG, "mixResources, imageDir created");
                            }
                        }
                        String bitmapPath = new File(imgSDCard.getAbsolutePath(), WEDDING_MOMENT_FILE_NAME).getAbsolutePath();
                        ImageUtil.saveBitmap(bitmap, bitmapPath);
                        // The upload reads the file just written, so it must come after
                        // saveBitmap.
                        uploadPhoto(bitmapPath);
                    }

                });
    }

    /// ////////////////////////  通用结构  ////////////////////////

    private final List<ImageResource> resources = new ArrayList<>();
    /**
     * Title drawn on the second text line; mixWeddingMoment falls back to a default when the
     * server sends none.
     */
    private String weddingText;
    private String fromNick, toAnchorNick;

    /**
     * Filled only by handleRuleInfo and read through the getters; empty server values never
     * overwrite a stored value.
     */
    private String rulePageUrl;  // 婚礼珍藏规则页
    private String activityName; // 婚礼珍藏活动名

    /**
     * 糖果相关
     */
    // 是否允许再次弹出糖果按钮
    private boolean candyAllowed = false;
    /**
     * Holds the most recently created candy view, so bindCandyView can rebind it.
     */
    private DateLinkWeddingCandyView candyView;

    /// ////////////////////////  资源定义  ////////////////////////

    public static final class ImageResource {
        /**
         * The four kinds of image that make up one keepsake; setResourceParams adds one of each,
         * in this order.
         */
        public enum Type {
            BACKGROUND,
            AVATAR_LEFT,
            AVATAR_RIGHT,
            HAT
        }

        public Type type;
        public String url;
        /**
         * Zero means no target size, which makes downloadResources use the unsized load.
         */
        public int width, height;
        /**
         * Null means not yet loaded; findPendingResource picks the first entry still in that
         * state.
         */
        public WeakReference<Bitmap> bitmap;

        public ImageResource(Type type, String url) {
            this.type = type;
            this.url = url;
        }

        /**
         * Returns this so the size can be set in a chain.
         */
        public ImageResource setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        @Override
        public String toString() {
            return String.format("ImageResource{type=%s, url='%s'}", type, url);
        }
    }

    /**
     * 更新背景、左右两侧人物的图像地址，以及相关名字和称号
     *
     * @param bgUrl  背景地址
     * @param leftUrl 左侧人物头像地址
     * @param rightUrl  右侧人物头像地址
     * @param hatUrl  帽子图片地址
     * @param fromNick    左侧人物名字
     * @param toAnchorNick   右侧侧人物名字
     * @param weddingText 婚礼称号
     */
    private void setResourceParams(String bgUrl,
                                   String leftUrl, String rightUrl, String hatUrl,
                                   String fromNick, String toAnchorNick, String weddingText) {
        // Clearing first makes a new request replace any half-loaded set instead of adding to it.
        resources.clear();

        ImageResource background = new ImageResource(ImageResource.Type.BACKGROUND, bgUrl);
        background.setSize(BACKGROUND_WIDTH, BACKGROUND_HEIGHT);
        resources.add(background);

        resources.add(new ImageResource(ImageResource.Type.AVATAR_LEFT, leftUrl));
        resources.add(new ImageResource(ImageResource.Type.AVATAR_RIGHT, rightUrl));
        resources.add(new ImageResource(ImageResource.Type.HAT, hatUrl));

        // The names and title are stored in fields that composeWeddingMoment reads later, after
        // all downloads finish.
        this.weddingText = weddingText;
        this.fromNick = fromNick;
        this.toAnchorNick = toAnchorNick;
    }

    public String getRulePageUrl() {
        return rulePageUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Rebinds the last candy view to the game plugin service; does nothing if showWeddingCandy
     * never created one.
     */
    public void bindCandyView() {
        GamePluginService gamePluginService = ServiceRegistry.getService(GamePluginService.class);
        if (candyView != null && gamePluginService != null) {
            gamePluginService.bindPlugin(candyView);
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Registers both onEvent subscribers; onDestroy unregisters them.
        EventBusRegisterUtil.register(this);
    }

    public void mixWeddingMoment(WeddingPairModel model) {
        // Only the host builds and uploads the picture, so other clients do not make duplicate
        // uploads.
        if(!SolneNiaDataManager.INSTANCE.isHost()){
            return;
        }
        if (model == null) {
            Logger.w(TAG, "mixWeddingMoment, model == null");
            return;
        }
        if (StringUtils.isEmpty(model.template_url)) {
            Logger.w(TAG, "mixWeddingMoment, model.template_url == null");
            return;
        }

        if (model.coupleInfo == null) {
            Logger.w(TAG, "mixWeddingMoment, model.coupleInfo == null");
            return;
        }

        // The picture has exactly two avatar slots, so any other couple size is rejected.
        if (model.coupleInfo.size() != 2) {
            Logger.w(TAG, "mixWeddingMoment, model.coupleInfo size error");
            return;
        }

        SolneNiaLinkListUserModel leftUserinfo = model.coupleInfo.get(0);
        SolneNiaLinkListUserModel rightUserinfo = model.coupleInfo.get(1);
        // The first couple entry takes the left slot with fromNick and the second the right slot
        // with toAnchorNick.
        setResourceParams(model.template_url,
                leftUserinfo.purl, rightUserinfo.purl, model.hatUrl,
                leftUserinfo.nick, rightUserinfo.nick, StringUtils.isEmpty(model.wedding_text) ? "举办婚礼" : model.wedding_text);

        // The failure budget equals the resource count: four failed loads in all end the attempt.
        downloadResources(RESOURCE_COUNT);
    }

    /**
     * Runs on a background thread, so UI work from here is moved to the main thread by the
     * handlers.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42365SolneNiaDateLinkEvent event) {
        // Only these cids are handled; any other cid of this event is ignored.
        switch (event.cid) {
            case 1:
            case 32770:
                handleRuleInfo(event);
                break;
            case 32773:
                onRecvPublicChatWeddingMoment(event);
                break;
        }
    }

    /**
     * Posts a chat message of type 23 that carries the capture info; it returns quietly if
     * GlobalService is unavailable.
     */
    public void sendCapturePhotoMessage(CapturePhotoInfo capturePhotoInfo) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService == null) {
            return;
        }
        ChannelMessageModel messageModel = new ChannelMessageModel();
        messageModel.type = 23;
        messageModel.capturePhotoInfo = capturePhotoInfo;
        globalService.updateModel(messageModel);
    }

    /**
     * Called when the date-link play is interrupted: the candy is no longer offered and any
     * wedding effect on screen fades out.
     */
    public void clear() {
        candyAllowed = false;
        fadeOutEffect();
    }

    /**
     * Lets other controllers switch on the candy pop-up that follows the next effect END event.
     */
    public void setCandyAllowed(boolean candyAllowed) {
        this.candyAllowed = candyAllowed;
    }

    /**
     * 显示婚礼动效
     */
    public void showWeddingBannerEffect(WeddingBannerModel model) {
        // Unlike showWeddingEffect, extra cp_info entries are accepted here; only the first two
        // are used.
        if (model == null || StringUtils.isEmpty(model.effect_url)) {
            Logger.w(TAG, "showWeddingEffect, model.effect_url == null");
            return;
        }

        if (model.cp_info == null || model.cp_info.size() < 2) {
            Logger.w(TAG, "showWeddingEffect, model.coupleInfo size error");
            return;
        }

        WeddingBannerModel.CpInfo leftUserinfo = model.cp_info.get(0);
        WeddingBannerModel.CpInfo rightUserinfo = model.cp_info.get(1);
        // With show_title off, all overlay fields are null, so showEffectInfo later bails out and
        // only the animation plays, without the name overlay.
        if (model.show_title) {
            playWeddingEffect(model.effect_url, leftUserinfo.purl, rightUserinfo.purl,
                    leftUserinfo.nick, rightUserinfo.nick, model.wedding_text, model.hat_url);
        } else {
            playWeddingEffect(model.effect_url, null, null,
                    null, null, null, "");
        }
    }

    /**
     * 婚礼珍藏的 道具页
     */
    public void showWeddingCandy() {
        // A root view is needed for the context of the new candy view.
        if (getRootView() == null) {
            return;
        }
        GamePluginService gamePluginService = ServiceRegistry.getService(GamePluginService.class);
        if (gamePluginService == null) {
            return;
        }
        // A new candy view is built on every call, replacing the reference bindCandyView uses.
        candyView = new DateLinkWeddingCandyView(getRootView().getContext());
        candyView.setOnClickListener((view) -> openWeddingCandyPage(view));
        gamePluginService.updatePlugin(candyView);

        // The web dialog only opens when the top activity is a FragmentActivity; the plugin view
        // is installed either way.
        Activity activity = AppContext2.getTopActivity();
        if (activity instanceof FragmentActivity) {
            WebBrowserUtil.showDialogCancelable((FragmentActivity) activity, new WebBrowserBundle().setLink(ApiConstants.weddingCandyWebUrl).setHalfSize(false));
        }
    }

    /**
     * 显示婚礼动效
     */
    public void showWeddingEffect(WeddingPairModel model) {
        if (model == null) {
            Logger.w(TAG, "showWeddingEffect, model == null");
            return;
        }

        if (StringUtils.isEmpty(model.effect_url)) {
            Logger.w(TAG, "showWeddingEffect, model.effect_url == null");
            return;
        }

        if (model.coupleInfo == null) {
            Logger.w(TAG, "showWeddingEffect, model.coupleInfo == null");
            return;
        }

        // Exactly two couple entries are required, matching mixWeddingMoment.
        if (model.coupleInfo.size() != 2) {
            Logger.w(TAG, "showWeddingEffect, model.coupleInfo size error");
            return;
        }

        SolneNiaLinkListUserModel leftUserinfo = model.coupleInfo.get(0);
        SolneNiaLinkListUserModel rightUserinfo = model.coupleInfo.get(1);
        // Same branching as showWeddingBannerEffect, but reading the couple list of a
        // WeddingPairModel.
        if (model.show_title) {
            playWeddingEffect(model.effect_url, leftUserinfo.purl, rightUserinfo.purl,
                    leftUserinfo.nick, rightUserinfo.nick, model.wedding_text, model.hatUrl);
        } else {
            playWeddingEffect(model.effect_url, null, null,
                    null, null, null, "");
        }
    }

    /// ////////////////////////  婚礼珍藏  ////////////////////////
    private void onWeddingMomentReady(String url, String cover) {
    }

    /**
     * Parsing and the couple merge run on the event's background thread; the message and user
     * checks run on the main thread.
     */
    private void onRecvPublicChatWeddingMoment(SID42365SolneNiaDateLinkEvent event) {
        Logger.i(TAG, String.format("onRecvPublicChatWeddingMoment, %s", event));
        JSONObject data = event.optSuccData();
        if (data == null) {
            Logger.w(TAG, "onRecvPublicChatWeddingMoment, data == null");
            return;
        }
        // A null result means the JSON could not be mapped to the model.
        PublicChatPairModel model = JsonModel.parseObject(data, PublicChatPairModel.class);
        if (model == null) {
            Logger.w(TAG, "onRecvPublicChatWeddingMoment, model parse error");
            return;
        }
        // Fills in intimacy and swaps in the link-list user objects before the nicknames and uids
        // are read below.
        fillCoupleInfo(model);
        io.reactivex.Observable.just(model)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<PublicChatPairModel>() {
                    @Override
                    public void onNext(@NotNull PublicChatPairModel model) {
                        if (model.coupleInfo == null) {
                            Logger.w(TAG, "onRecvPublicChatWeddingMoment, model.coupleInfo == null");
                            return;
                        }

                        // Both the left and right user are needed to fill in the capture info, so
                        // any other size stops here.
                        if (model.coupleInfo.size() != 2) {
                            Logger.w(TAG, "onRecvPublicChatWeddingMoment, model.coupleInfo size error");
                            return;
                        }

                        SolneNiaLinkListUserModel leftUserinfo = model.coupleInfo.get(0);
                        SolneNiaLinkListUserModel rightUserinfo = model.coupleInfo.get(1);

                        // The chat capture message is sent only when a cover image exists; pic_url
                        // is stored as videoUrl.
                        if (StringUtils.isNotEmpty(model.cover_url)) {
                            CapturePhotoInfo capturePhotoInfo = new CapturePhotoInfo();
                            capturePhotoInfo.nick = leftUserinfo.nick;
                            capturePhotoInfo.anchorNick = rightUserinfo.nick;
                            capturePhotoInfo.giftname = model.wedding_name;
                            capturePhotoInfo.url = model.cover_url;
                            capturePhotoInfo.videoUrl = model.pic_url;
                            sendCapturePhotoMessage(capturePhotoInfo);
                        }
                        // Only the two members of the couple reach onWeddingMomentReady.
                        if (UserDataManager.isCurrentUser(leftUserinfo.uid) || UserDataManager.isCurrentUser(rightUserinfo.uid))
                            onWeddingMomentReady(model.pic_url, model.wedding_name);
                    }
                });
    }

    /**
     * 请求保存婚礼珍藏照片
     *
     * @param url 婚礼珍藏照片地址
     */
    private void requestSaveWeddingMoment(String url) {
        // Sends the uploaded URL as pic_url on sid 42365, cid 11; codeResponseMapper turns a
        // failed result code into an error.
        TcpRxHelper.requestWithParams(42365, 11,
                TcpRxHelper
                        .mapOf("pic_url", url))
                .flatMap(RxJsonUtils.codeResponseMapper())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NotNull JSONObject data) {
                        Logger.d(TAG, "requestSaveWeddingMoment, data: %s", data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "requestSaveWeddingMoment", e);
                        // A non-empty server reason is shown to the user as is; any other error,
                        // including network failures, shows the generic network-error string.
                        if (e instanceof ResultErrorException) {
                            JSONObject data = ((ResultErrorException) e).data;
                            if (data != null) {
                                String reason = data.optString("reason");
                                if (StringUtils.isNotEmpty(reason)) {
                                    ToastUtil.showText(AppContext2.getApplication(), reason, Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                        }
                        ToastUtil.showResource(AppContext2.getApplication(), R.string.text_btn_audio_hall_network_error, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 处理规则信息
     *
     * @param event 响应事件
     */
    private void handleRuleInfo(SID42365SolneNiaDateLinkEvent event) {
        // A missing success payload means the request failed, and the failure is handled from the
        // result code.
        JSONObject data = event.optSuccData();
        if (data == null) {
            // 失败后，直接弹出对话框
            if (event.result != 999) {
                // The dialog must be shown on the main thread, since this runs on the background
                // event thread; result 999 skips it.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (getActivity3() != null) {
                        SolneNiaDatingLinkController.showInterruptDialog(getActivity3(), event.result, event.reason);
                    }
                });
            }
        } else {
            // Each field is only overwritten by a non-empty value, so an older name or URL stays
            // when the server omits it.
            String name = data.optString("name");
            if (StringUtils.isNotEmpty(name)) {
                activityName = name;
            }
            String rulePageUrl = data.optString("rule_page_url");
            if (StringUtils.isNotEmpty(rulePageUrl)) {
                this.rulePageUrl = rulePageUrl;
            }
        }
    }

    /**
     * Main-thread subscriber driving the overlay from the effect's own start and end signals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Game3DEffectEvent event) {
        GiftInfo giftInfo = event.giftInfo;
        if (giftInfo == null) {
            Logger.w(TAG, "Game3DEffectEvent, event.giftInfo == null");
            return;
        }

        // Ignores every effect that is not of the wedding type that playWeddingEffect sets.
        if (giftInfo.type != GameSvgaPlayQueue.Signal.Type.AUDIO_WEDDING_EFFECT) {
            return;
        }

        switch (event.type) {
            case START:
                showEffectInfo(event.giftInfo);
                break;
            case END:
                // The END event removes the overlay right away, even if the scheduled fade-out has
                // not run yet.
                hideEffectInfo();
                if (candyAllowed) {
                    showWeddingCandy();
                }
                break;
        }
    }

    /**
     * The overlay is inflated once and reused; it is attached and detached from the host container
     * as effects start and end.
     */
    private View effectView;

    @SuppressLint("InflateParams")
    private void showEffectInfo(GiftInfo giftInfo) {
        if (giftInfo == null) {
            Logger.w(TAG, "showEffectInfo, giftInfo == null");
            return;
        }

        // The banner path with show_title off passes nulls, which end up here, so no overlay is
        // shown for it.
        if (giftInfo.effectName == null || giftInfo.lAvatar == null || giftInfo.rAvatar == null
                || giftInfo.fromNick == null || giftInfo.toAnchorNick == null) {
            return;
        }

        IControllerMgrHost host = getHost();
        if (host == null) {
            Logger.w(TAG, "showEffectInfo, host == null");
            return;
        }

        ViewGroup rootLayout = host.getContainerView();
        if (rootLayout == null) {
            Logger.w(TAG, "showEffectInfo, rootLayout == null");
            return;
        }

        if (effectView == null) {
            effectView = LayoutInflater.from(rootLayout.getContext()).
                    inflate(R.layout.layout_audio_hall_dating_wedding_effect_info, null);
        }

        if (rootLayout.indexOfChild(effectView) == -1) {
            // Attached with MATCH_PARENT width and WRAP_CONTENT height when not already present,
            // so a repeated START does not add it twice.
            rootLayout.addView(effectView, -1, -2);
        }
        ImageView lAvatarIv = effectView.findViewById(R.id.iv_l_avatar);
        String lAvatar = giftInfo.lAvatar == null ? "" : giftInfo.lAvatar;
        ImgLoadUtils.displayWithSizeAndCallback(lAvatar, lAvatarIv, R.drawable.default_icon, R.drawable.default_icon, null);

        ImageView rAvatarIv = effectView.findViewById(R.id.iv_r_avatar);
        String rAvatar = giftInfo.rAvatar == null ? "" : giftInfo.rAvatar;
        ImgLoadUtils.displayWithSizeAndCallback(rAvatar, rAvatarIv, R.drawable.default_icon, R.drawable.default_icon, null);

        TextView nicknameTv = effectView.findViewById(R.id.tv_nickname_info);
        nicknameTv.setText(String.format("恭喜 %s 和 %s",
                StringUtils.ellipsize(giftInfo.fromNick == null ? "" : giftInfo.fromNick, 6),
                StringUtils.ellipsize(giftInfo.toAnchorNick == null ? "" : giftInfo.toAnchorNick, 6)));

        TextView weddingNameTv = effectView.findViewById(R.id.tv_wedding_name);
        weddingNameTv.setText(giftInfo.effectName == null ? "" : giftInfo.effectName);

        ImageView ivLeftHat = effectView.findViewById(R.id.wedding_hat_iv_left);
        ImageView ivRightHat = effectView.findViewById(R.id.wedding_hat_iv_right);
        // Both hats share one URL and are hidden when it is empty, which is the case for the
        // no-title effects.
        if(StringUtils.isNotEmpty(giftInfo.weddingHat)){
            ImageLoader.loadPath(giftInfo.weddingHat).into(ivLeftHat);
            ImageLoader.loadPath(giftInfo.weddingHat).into(ivRightHat);
            UiTools.setViewVisibility(ivLeftHat, View.VISIBLE);
            UiTools.setViewVisibility(ivRightHat, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(ivLeftHat, View.GONE);
            UiTools.setViewVisibility(ivRightHat, View.GONE);
        }
        // The view is set to alpha 0 before it can be seen, so the new content appears only
        // through the fade.
        fadeInEffect();

        if (giftInfo.duration > 0) {
            // The fade-out starts 800 ms before the effect's duration ends; with its 500 ms
            // length, a 5000 ms effect starts fading at 4200 ms and is gone by 4700 ms.
            effectView.postDelayed(hideRunnable, giftInfo.duration - 800L);
        }
    }

    /**
     * Packs the overlay data into a GiftInfo of the wedding effect type, which comes back later
     * through Game3DEffectEvent to showEffectInfo.
     */
    private void playWeddingEffect(String effectUrl, String lAvatar, String rAvatar,
                                   String fromNick, String toAnchorNick, String effectName,String weddingHat) {
        LivePlayerService service = ServiceRegistry.getService(LivePlayerService.class);
        if (service == null) {
            Logger.w(TAG, "showWeddingEffect but service is null!");
            return;
        }

        // The second constructor argument is 0.
        GiftInfo giftInfo = new GiftInfo(effectUrl, 0);
        giftInfo.type = GameSvgaPlayQueue.Signal.Type.AUDIO_WEDDING_EFFECT;
        giftInfo.lAvatar = lAvatar;
        giftInfo.rAvatar = rAvatar;
        giftInfo.fromNick = fromNick;
        giftInfo.toAnchorNick = toAnchorNick;
        giftInfo.effectName = effectName;
        giftInfo.weddingHat = weddingHat;

        // LivePlayerService.onPlayerError is the call that receives the effect GiftInfo here.
        service.onPlayerError(giftInfo);
    }

    /**
     * Kept in a field so onDestroy can remove the same instance from the view's queue.
     */
    private final Runnable hideRunnable = () -> fadeOutEffect();

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        // Cancelling a running fade-out also triggers its cancel listener, which detaches the
        // overlay.
        cancelAnimator();
        if (effectView != null) {
            // Drops any pending delayed fade-out so it cannot run after destroy.
            effectView.removeCallbacks(hideRunnable);
        }

        super.onDestroy();
    }
}
