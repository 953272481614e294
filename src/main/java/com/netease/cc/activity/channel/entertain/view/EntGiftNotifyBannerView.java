/*
 * Shows one gift notification banner. show() turns the model's HTML text into spans and loads its
 * images, then slideIn() moves the container in from the right. When the entry ends, the
 * main-looper handler waits the base stay and then the optional extra stay; slideOut() moves the
 * banner off to the left, after which the BannerListener gets onDismissed. hideEarly() cuts the
 * current banner short for a newer one, and release() stops pending work. The top-level SVGA
 * effect is tied to a banner's sn_no through currentSnNo, so async loads and delayed clears from
 * an earlier banner leave a later one alone.
 */
package com.netease.cc.activity.channel.entertain.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.entertain.model.EntGiftNotifyBannerModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.util.URLImageGetter;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.MarqueeTextView;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.imageload.EmptyImageListener;
import app.util6.ResHelper;
import span2.TextDrawableSpan;
import app.stats2.ClickEventJsonBuilder;
import app.log3.TrackingIds;

import java.net.URL;

/**
 * 横滑进入、横滑退出的横幅，提前结束时横滑退出会比较快
 */
public class EntGiftNotifyBannerView extends RelativeLayout {

    private static final String TAG = "EntGiftNotifyBannerView";


    /**
     * onDismissing fires as an early (dismissPending) slide-out starts. onDismissed fires when the
     * slide-out animation ends, or straight away if the head icon fails to load; needDismiss
     * carries dismissPending.
     */
    public interface BannerListener {
        void onDismissing();

        void onDismissed(EntGiftNotifyBannerView bannerView, boolean needDismiss);
    }

    public RelativeLayout containerLayout;
    public ImageView backgroundView;
    public MarqueeTextView contentView;
    public SVGAImageView topLevelSvgaView;//背景光效svga
    public ImageView giftIconView;

    public SVGAImageView replaceSvgaView;//快速飞入时的过渡svga
    public EntGiftNotifyBannerModel model;

    private static final int MSG_BASE_STAY_END = 1;
    private static final int MSG_EXTRA_STAY_END = 2;

    /**
     * sn_no of the banner whose effect currently owns topLevelSvgaView, or null when none does. It
     * is set before the async decode starts and is compared on completion and in
     * clearSvgaIfCurrent.
     */
    public String currentSnNo;

    /**
     * Set only by hideEarly. It makes slideOut use the 150 ms decelerating exit and call
     * onDismissing, and it is passed on to onDismissed.
     */
    public boolean dismissPending = false;

    private final SVGAParser svgaParser = SvgaImageUtil.createParser(AppContext2.getApplication());
    /**
     * Stay timer. Example: stay_secs 3.5 and show_secs 2 give 3500 ms until MSG_BASE_STAY_END,
     * then 2000 ms more until MSG_EXTRA_STAY_END and slideOut. With show_secs 0, slideOut runs at
     * 3500 ms. It reads the model field, so it relies on show() having set it.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BASE_STAY_END:
                    if (model.getExtraStaySecs() != 0) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_EXTRA_STAY_END), model.getExtraStaySecs());
                    } else {
                        slideOut();
                    }
                    break;
                case MSG_EXTRA_STAY_END:
                    slideOut();
                    break;
            }
            return false;
        }
    });

    /**
     * Taken from festivalFlag. When true, onBannerClick does nothing.
     */
    public boolean clickDisabled = false;

    /**
     * These animator sets are kept across calls. slideIn and slideOut add animators and listeners
     * to them, while hideEarly and release check isRunning.
     */
    public AnimatorSet showAnimator = new AnimatorSet();
    public AnimatorSet hideAnimator = new AnimatorSet();
    private AnimatorListenerAdapter hideAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (listener != null) {
                listener.onDismissed(EntGiftNotifyBannerView.this, dismissPending);
            }
        }
    };

    public BannerListener listener = null;

    public EntGiftNotifyBannerView(Context context, BannerListener listener, boolean festivalFlag) {
        super(context, null);
        this.listener = listener;
        clickDisabled = festivalFlag;
        initViews();
    }

    /**
     * Posts a runnable that stops this model's effect once the base plus extra stay has passed
     * after the entry ends. If another banner has taken currentSnNo meanwhile, clearSvgaIfCurrent
     * ignores it. removeCallbacksAndMessages(null) in hideEarly or release drops it as well.
     */
    private void scheduleDelayedClear(EntGiftNotifyBannerModel model) {
        if (model == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearSvgaIfCurrent(model.sn_no);
            }
        }, (long) model.getBaseStaySecs() + model.getExtraStaySecs());
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ent_gift_notify_banner_view, this);
        containerLayout = findViewById(R.id.layout_container);
        backgroundView = findViewById(R.id.iv_background);
        contentView = findViewById(R.id.tv_content);
        giftIconView = findViewById(R.id.img_gift_icon);
        replaceSvgaView = findViewById(R.id.iv_replace_svga_effect);
        topLevelSvgaView = findViewById(R.id.iv_top_level_gift_svga);

        // Hidden until slideIn, so hideEarly treats a container that is not visible as a banner
        // still loading its icon.
        containerLayout.setVisibility(View.GONE);

        //按照ui给的图比例来设置高度
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) backgroundView.getLayoutParams();

        // Example: a smaller screen side of 1080 px at 3x density gives (1080 - 60) * 105 / 1125 =
        // 95 px after integer truncation.
        layoutParams.height = (ResHelper.getScreenSmallerSide() - DensityUtil.dpIntToPx(20)) * DensityUtil.dpToPxApp(35) / DensityUtil.dpIntToPx(375);
        backgroundView.setLayoutParams(layoutParams);

        backgroundView.setOnClickListener(this::onBannerClick);
    }


    /**
     * True only when both the room id and the channel id of the current room match the banner's.
     */
    private boolean isThisRoom(int roomid, int subcid) {
        return (ChannelDataController.getInstance().getChannelId() == subcid) && (ChannelDataController.getInstance().getRoomId() == roomid);
    }

    /**
     * Clicks do nothing without a model or while clickDisabled. The analytics block is inside a
     * try, so any exception there, including one from the gift lookup, is only logged and the
     * profile still opens.
     */
    private void onBannerClick(View v) {
        if (model != null && getContext() != null) {
            if (!clickDisabled) {
                try {
                    String clickEventId = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "clk_new_2_9_4" : "clk_new_2_9_2";
                    ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(clickEventId)
                            .addEventClassify("弹窗", "大额礼物横幅", "点击")
                            .addMainInfoPairs("item_name", ChannelConfigDBUtil.getGameGiftData(model.saleid).NAME)
                            .addOtherInfoPairs(new String[]{"if_this_room", (isThisRoom(model.roomid, model.subcid) ? "1" : "0")})
                            .addLogFrom(TrackingIds.join("N22117", "280027")).send();

                } catch (Exception e) {
                    Logger.error(TAG, e.toString());
                }
                // Example: bar_level 3 and saleid 1001 give "mob-gift-banner-3-1001".
                String trackInfo = String.format("%s-%s-%s", "mob-gift-banner", model.bar_level, model.saleid);
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (globalService != null) {
                    globalService.openProfile(getContext(), model.roomid, model.subcid, model.anchor_uid, trackInfo);
                }
            }
        }

    }

    // 加载svga-bg
    private void loadSvgaBackground(EntGiftNotifyBannerModel model) {
        // Returns early when there is no banner_mobile or no light URL, leaving currentSnNo
        // unchanged. The decode is async, and onComplete applies the effect only if currentSnNo
        // still equals this model's sn_no. A finished decode for an older banner, or for one
        // already cleared, is therefore dropped. A malformed URL lands in the outer catch.
        try {
            if (model != null) {
                if (model.banner_mobile != null) {
                    if (TextUtils.isEmpty(model.banner_mobile.banner_bg_light_url_v2)) {
                        return;
                    }
                    currentSnNo = model.sn_no;
                    URL svgaUrl = new URL(model.banner_mobile.banner_bg_light_url_v2);
                    svgaParser.decodeFromURL(svgaUrl, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            Logger.debug("EntGiftNotifyBannerController", "onSVGAParse complete", true);
                            if (currentSnNo != null && currentSnNo.equals(model.sn_no)) {
                                topLevelSvgaView.setImageDrawable(new SVGADrawable(videoItem));
                                // The effect is stopped by clearSvgaIfCurrent: from the delayed
                                // clear, the next slideIn or release.
                                topLevelSvgaView.setLoops(-1);
                                topLevelSvgaView.startAnimation();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            Logger.debug("EntGiftNotifyBannerController", "onSVGAParse error" + e, true);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger.info("EntGiftNotifyBannerController", "onSVGAParse error" + e);
        }
    }

    // 加载快速飞入时播放的过渡svga
    private void loadReplaceSvga() {
        // The transition effect is only attached here, set to one loop. slideIn starts playback
        // when its first translation step ends.
        try {
            URL svgaUrl = new URL("http://files.example/file/6099f1d08b742732b9ac412eVs94b7vu03");
            svgaParser.decodeFromURL(svgaUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    Logger.debug("EntGiftNotifyBannerController", "onSVGAParse complete", true);
                    replaceSvgaView.setImageDrawable(new SVGADrawable(videoItem));
                    replaceSvgaView.setLoops(1);
                }

                @Override
                public void onError(@Nullable Exception e) {
                    Logger.debug("EntGiftNotifyBannerController", "onSVGAParse error" + e, true);
                }
            });
        } catch (Exception e) {
            Logger.info("EntGiftNotifyBannerController", "onSVGAParse error" + e);
        }
    }

    /**
     * Fast entry moves from the screen width to 10 dp past the resting place in 200 ms, then back
     * to 0 in 300 ms, with the transition effect started between the two steps. Normal entry goes
     * from the screen width to 0 in 250 ms. The width used is the screen's smaller side, the same
     * value slideOut uses.
     */
    private void slideIn(EntGiftNotifyBannerModel model, boolean isFastIn) {
        int windowWidth = ResHelper.getScreenSmallerSide();
        if (isFastIn) {
            int translateDistance = DensityUtil.dpToPx(AppContext2.getApplication(), 10);
            ObjectAnimator translateInAnimator1 = ObjectAnimator.ofFloat(containerLayout, "translationX", windowWidth, -translateDistance);
            ObjectAnimator translateInAnimator2 = ObjectAnimator.ofFloat(containerLayout, "translationX", -translateDistance, 0);

            translateInAnimator1.setDuration(200);
            translateInAnimator2.setDuration(300);
            translateInAnimator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    replaceSvgaView.startAnimation();
                }
            });
            loadReplaceSvga();
            translateInAnimator1.setInterpolator(new AccelerateInterpolator());
            translateInAnimator2.setInterpolator(new AccelerateInterpolator());

            showAnimator.playSequentially(translateInAnimator1, translateInAnimator2);
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(containerLayout, "translationX", windowWidth, 0);
            objectAnimator.setDuration(250);
            showAnimator.play(objectAnimator);
        }
        // The stay timers start only when the entry animation ends, so both stays are measured
        // from the moment the banner comes to rest.
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_BASE_STAY_END), model.getBaseStaySecs());
                scheduleDelayedClear(model);
            }
        });

        containerLayout.setVisibility(VISIBLE);
        showAnimator.start();
        // Passing currentSnNo always matches when it is non-null, so this stops the previous
        // banner's effect before loadSvgaBackground claims currentSnNo for this model.
        clearSvgaIfCurrent(currentSnNo);
        loadSvgaBackground(model);
    }

    /**
     * Moves the container from 0 to minus the screen width. It is reached from the handler after
     * the stays, or directly from hideEarly. The early path is shorter and tells the listener as
     * it begins.
     */
    private void slideOut() {
        int windowWidth = ResHelper.getScreenSmallerSide();
        ObjectAnimator translateOutAnimator = ObjectAnimator.ofFloat(containerLayout, "translationX", 0, -windowWidth);
        if (dismissPending) {
            translateOutAnimator.setDuration(150);
            translateOutAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            translateOutAnimator.setDuration(250);
        }

        hideAnimator.addListener(hideAnimatorListener);
        hideAnimator.play(translateOutAnimator);
        hideAnimator.start();
        if (dismissPending) {
            if (listener != null) {
                listener.onDismissing();
            }
        }
    }

    /**
     * Acts only when the given sn_no is the one that owns the effect, then clears ownership, so a
     * second call with the same sn_no does nothing. Any exception is swallowed.
     */
    private void clearSvgaIfCurrent(String currentSnNo) {
        try {
            if (this.currentSnNo != null && this.currentSnNo.equals(currentSnNo)) {
                topLevelSvgaView.stopAnimation();
                this.currentSnNo = null;
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The show animator is cancelled before the handler is emptied. Cancelling still runs its end
     * listener, which posts MSG_BASE_STAY_END and the delayed clear, and removing messages
     * afterwards drops those. A cancelled hideAnimator still delivers onAnimationEnd, so
     * onDismissed can fire from here.
     */
    public void release() {
        clearSvgaIfCurrent(currentSnNo);
        if (showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);

        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        Logger.debug("EntGiftNotifyBannerController", "EntGiftNotifyBannerView release", true);

    }

    /*
     *
     * @param fastIn 是否快速飞入
     */
    public void show(final EntGiftNotifyBannerModel model, final boolean fastIn) {
        // A model without banner_mobile is ignored: nothing is shown and no listener is called.
        if (model == null || model.banner_mobile == null) {
            return;
        }

        this.model = model;

        String content = null;

        if (StringUtils.isNotEmpty(this.model.imageUrl)) {
            // Example: imageUrl "a.png" and content "gift sent" give "<img src='a.png' />gift
            // sent". BannerImageGetter later sizes that inline image.
            content = String.format("<img src='%s' />%s", this.model.imageUrl, this.model.content);
        } else {
            content = this.model.content;
        }
        //补齐跳转引导链接
        if (!isThisRoom(model.roomid, model.subcid) && StringUtils.isNotEmpty(this.model.link_text)) {
            content = content + this.model.link_text;
        }
        Spanned spanned = Html.fromHtml(content, new BannerImageGetter(contentView), null);

        // Each ImageSpan produced by Html.fromHtml is replaced by a TextDrawableSpan over the same
        // range. The casts rely on Html.fromHtml returning a SpannableStringBuilder.
        ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        for (ImageSpan is : spans) {
            int start = spanned.getSpanStart(is);
            int end = spanned.getSpanEnd(is);
            Drawable drawable = is.getDrawable();
            TextDrawableSpan span = new TextDrawableSpan(drawable);
            ((SpannableStringBuilder) spanned).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((SpannableStringBuilder) spanned).removeSpan(is);
        }
        contentView.setText(spanned);

        // 加载背景图
        if (StringUtils.isNotEmpty(this.model.banner_mobile.banner_bg_url_v3)) {
            ImgLoadUtils.loadImage(this.model.banner_mobile.banner_bg_url_v3, backgroundView);
        }

        // With a head icon, the entry waits for that image. Success calls slideIn, while failure
        // skips showing and reports onDismissed at once. Without an icon, the banner slides in
        // immediately.
        if (StringUtils.isNotEmpty(this.model.banner_mobile.banner_head_icon)) {
            ImgLoadUtils.loadImageWithListener(this.model.banner_mobile.banner_head_icon, giftIconView, new EmptyImageListener() {
                @Override
                public void onLoadError(String imageUri, View view, Throwable cause) {
                    if (listener != null) {
                        listener.onDismissed(EntGiftNotifyBannerView.this, dismissPending);
                    }
                }

                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap
                        loadedImage) {
                    slideIn(model, fastIn);
                }
            });

        } else {
            //滑入，设置飞入方式
            slideIn(model, fastIn);
        }
    }

    /**
     * Cuts the shown banner short unless it has a strictly higher weight than newModel. Zeroing
     * show_secs in the model removes the extra stay, and dismissPending makes the exit fast. If
     * the banner is still entering, leaving, waiting out its base stay or not yet visible, the
     * running flow reaches slideOut on its own with these settings. Otherwise, for example during
     * the extra stay, all pending messages and runnables are removed, including the delayed effect
     * clear, and slideOut runs now.
     */
    public void hideEarly(EntGiftNotifyBannerModel newModel) {
        if (model == null || model.banner_mobile == null) {
            return;
        }
        if (model.weight > newModel.weight) {
            return;
        }
        model.banner_mobile.show_secs = 0f;
        dismissPending = true;
        //android横幅如果展开中，或者隐藏中，或者还有handler消息没有触发的情况下，则从达成到消失的逻辑会被监听重走
        if (showAnimator.isRunning() || hideAnimator.isRunning() || handler.hasMessages(MSG_BASE_STAY_END) || containerLayout.getVisibility() != View.VISIBLE) {

        } else {
            handler.removeCallbacksAndMessages(null);
            slideOut();
        }

    }

    /**
     * Sizes the inline images in banner text to the text line.
     */
    public static final class BannerImageGetter extends URLImageGetter {

        public BannerImageGetter(TextView target) {
            super(target);
        }

        @Override
        public UrlDrawable resolveDrawable(UrlDrawable urlDrawable, Bitmap bitmap) {
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(ResHelper.getResources2(), bitmap);
                int height = DensityUtil.spToPxContext(AppContext2.getApplication(), 16);
                int width = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, width, height);
                if (urlDrawable == null) {
                    urlDrawable = new UrlDrawable(drawable, width, height);
                } else {
                    urlDrawable.updateBounds(drawable, width, height);
                }
            }
            return urlDrawable;
        }
    }
}
