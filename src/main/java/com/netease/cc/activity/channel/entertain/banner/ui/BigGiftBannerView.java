/*
 * Shows a single big-gift banner inside the parent layout and reports back through
 * ContainerCallback.onBannerEmpty when it is free for the next one. show stores the model and asks
 * a ResourceLoader for the SVGA background and the head icon. When loading finishes, onLoaded
 * attaches the inflated view, renders the text, icon and background, and slides it in. After a 4 s
 * pause it slides out, detaches the view and clears the model. Any load failure, render exception
 * or missing banner data also clears the model and fires onBannerEmpty, so the caller's queue
 * keeps moving.
 */
package com.netease.cc.activity.channel.entertain.banner.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.banner.GiftBannerTracker;
import app.component.ServiceRegistry;
import executor.ThreadUtil;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import android.animation.AnimatorListenerAdapter;

import com.netease.cc.activity.channel.entertain.model.EntGiftNotifyBannerModel;
import com.netease.cc.activity.channel.entertain.view.EntGiftNotifyBannerView;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.util.ResourceLoader;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.MarqueeTextView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import span2.TextDrawableSpan;

/**
 * Reusable big gift banner that shows one model at a time. A non-null model means a banner is
 * loading or on screen; it is cleared after slide-out, or when loading or showing it fails.
 */
public class BigGiftBannerView {

    private static final String TAG = "BigGiftBannerViewContai";

    private RelativeLayout parentLayout;

    private CCSVGAImageView backgroundSvga;
    private ImageView giftIcon;
    private MarqueeTextView contentText;

    private View bannerView;

    /**
     * Acts as the busy flag. It is set before loading starts and cleared on slide-out end or on
     * failure, and the loader callback reads it instead of taking a parameter.
     */
    private EntGiftNotifyBannerModel model;
    /**
     * Read once at construction, so the slide distances stay fixed for this instance's lifetime.
     */
    private int screenWidth = ViewUtils.getScreenWidth(AppContext2.getContext());

    private EntCommonBannerContainer.ContainerCallback callback;
    /**
     * Created on the first show and reused after that; release cancels any pending load so
     * onLoaded does not fire after teardown.
     */
    private ResourceLoader bannerLoader;

    public BigGiftBannerView(RelativeLayout parentLayout, EntCommonBannerContainer.ContainerCallback callback) {
        this.parentLayout = parentLayout;
        LayoutInflater inflater = LayoutInflater.from(parentLayout.getContext());
        // Inflated without a root, so the layout's own root params are dropped; addBannerToParent
        // supplies MATCH_PARENT × WRAP_CONTENT each time the view is attached.
        bannerView = inflater.inflate(R.layout.layout_ent_top_common_banner_view, null);
        this.callback = callback;
        bindViews();
    }

    public void release() {
        // With callback null, later completions and failures no longer notify the container.
        callback = null;
        if (bannerLoader != null) {
            bannerLoader.cancel();
            bannerLoader = null;
        }
    }

    public void show(EntGiftNotifyBannerModel model) {
        // 当前banner正在显示
        if (this.model != null) {
            return;
        }
        // With no mobile banner resources there is nothing to load, so the slot is reported free
        // at once.
        if (model == null || model.banner_mobile == null) {
            if (callback != null) {
                callback.onBannerEmpty();
            }
            return;
        }
        this.model = model;
        if (bannerLoader == null) {
            bannerLoader = new ResourceLoader(loadCallback);
        }
        ResourceLoader.ResourceData request = new ResourceLoader.ResourceData();
        EntGiftNotifyBannerModel.NotifyBannerResModel resModel = model.banner_mobile;
        request.addSvga(resModel.svga_bg);
        request.addImage(resModel.banner_head_icon);
        bannerLoader.load(request);
    }

    private ResourceLoader.LoadListener loadCallback = new ResourceLoader.LoadListener() {
        @Override
        public void onLoaded(@Nullable ResourceLoader.ResourceData request) {
            // A null result means loading failed. The model is cleared so the next show is
            // accepted, and the container is told to move on.
            if (request == null) {
                model = null;
                if (callback != null) {
                    callback.onBannerEmpty();
                }
                return;
            }
            // Attach, render and slide-in run in this order so the view has a parent and content
            // before it animates. An exception in any of them detaches the view and frees the slot
            // below.
            try {
                addBannerToParent();
                renderBanner(model, request);
                animateSlideIn();
                boolean sameRoom = isSameRoom(model.roomid, model.subcid) ? true : false;
                // Exposure is tracked with "1" when the gift was sent in the room the user is
                // viewing, otherwise "0".
                GiftBannerTracker.trackGiftExposeByModel(model, sameRoom ? "1" : "0");
            } catch (Exception e) {
                Logger.warn(TAG,e);
                parentLayout.removeView(bannerView);
                model = null;
                if (callback != null) {
                    callback.onBannerEmpty();
                }
            }

        }
    };

    private void renderBanner(@Nonnull EntGiftNotifyBannerModel model, ResourceLoader.ResourceData request) {
        EntGiftNotifyBannerModel.NotifyBannerResModel resModel = model.banner_mobile;

        String content;
        // With an image URL, an img tag is placed before the text, for example "<img src='u'
        // />Hello". The tag becomes an inline image when the HTML is parsed below.
        if (StringUtils.isNotEmpty(model.imageUrl)) {
            content = String.format("<img src='%s' />%s", model.imageUrl, model.content);
        }else {
            content = model.content;
        }
        boolean sameRoom = isSameRoom(model.roomid, model.subcid);
        // The link text is appended only for gifts from another room, because clicking those
        // banners opens that room.
        if (!sameRoom && StringUtils.isNotEmpty(model.link_text)) {
            content = content + model.link_text;
        }

        // The image getter from EntGiftNotifyBannerView supplies the drawables that Html turns
        // into ImageSpans.
        Spanned spanned = Html.fromHtml(content, new EntGiftNotifyBannerView.BannerImageGetter(contentText), null);
        ImageSpan[] imageSpan = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        // Each ImageSpan is swapped for a TextDrawableSpan over the same character range, using
        // the same drawable, so only the span class changes.
        for (ImageSpan span : imageSpan) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            Drawable drawable = span.getDrawable();
            TextDrawableSpan drawableSpan = new TextDrawableSpan(drawable);
            ((SpannableStringBuilder) spanned).setSpan(drawableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((SpannableStringBuilder) spanned).removeSpan(span);
        }
        contentText.setText(spanned);

        // 渲染图片
        Bitmap icon = request.getBitmap(resModel.banner_head_icon);
        giftIcon.setImageBitmap(icon);

        SVGAVideoEntity videoItem = request.getSvga(resModel.svga_bg);
        if (videoItem != null) {
            try {
                backgroundSvga.setSvgaDrawable(videoItem);
                // The background plays three times and keeps its last frame rather than clearing
                // when it stops.
                backgroundSvga.setLoops(3);
                backgroundSvga.setClearsAfterStop(false);
                backgroundSvga.startAnimation();
                backgroundSvga.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger.warn(TAG,e);
            }
        } else {
            // Without a loaded SVGA, a static drawable is used, so the banner still has a
            // background.
            backgroundSvga.setImageResource(R.drawable.bg_ent_top_banner_big_gift_bg);
        }
        // 点击事件
        backgroundSvga.setOnClickListener(v -> onBannerClick(model, v));
    }

    private void bindViews() {
        backgroundSvga = bannerView.findViewById(R.id.iv_background);
        giftIcon = bannerView.findViewById(R.id.img_gift_icon);
        contentText = bannerView.findViewById(R.id.tv_content);
    }

    /**
     * True only when both ids match the current channel data: subcid is compared with the channel
     * id and roomid with the room id.
     */
    private static boolean isSameRoom(int roomid, int cid) {
        return ChannelDataController.getInstance().getChannelId() == cid
                && ChannelDataController.getInstance().getRoomId() == roomid;
    }

    private void onBannerClick(final EntGiftNotifyBannerModel model, View v) {
        // Click failures are logged and swallowed so a bad model cannot crash the room.
        try {
            handleBannerClick(model);
        } catch (Exception e) {
            Logger.warn(TAG,e);
        }
    }

    private void handleBannerClick(@Nonnull EntGiftNotifyBannerModel model) {
        Context context = backgroundSvga.getContext();
        if (context == null) {
            return;
        }
        boolean sameRoom = isSameRoom(model.roomid, model.subcid);
        // Clicks on banners from another room open that room's profile. Same-room clicks are only
        // tracked.
        if (!sameRoom) {
            GiftBannerTracker.trackGiftClickByModel(model, "0");
            // The button id joins the prefix, bar level and sale id with dashes, for example
            // bar_level 3 and saleid 1001 give "mob-gift-banner-3-1001".
            String btnid = String.format("%s-%s-%s", "mob-gift-banner", model.bar_level, model.saleid);
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.openProfile(context, model.roomid, model.subcid, model.anchor_uid,btnid);
            }
        } else {
            GiftBannerTracker.trackGiftClickByModel(model, "1");
        }
    }

    private void addBannerToParent() {
        // The view is detached from any earlier parent first, because addView fails on a view that
        // already has one.
        if (bannerView.getParent() != null) {
            if (bannerView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                parent.removeView(bannerView);
            }
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLayout.addView(bannerView, lp);
    }

    private void animateSlideIn() {
        bannerView.setVisibility(View.VISIBLE);
        // The view slides from screenWidth to 0 in 350 ms. It waits 4000 ms after arriving and
        // then leaves, so it is on screen for about 4.7 s in total.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(bannerView, "X", screenWidth, 0);
        slideIn.setDuration(350);
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ThreadUtil.runOnUiThreadDelayed(() -> animateSlideOut(), 4000);
            }
        });
        slideIn.start();
    }

    private void animateSlideOut() {
        // The view exits to the left by a full screen width, mirroring the slide-in from the
        // right.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(bannerView, "X", 0, -screenWidth);
        slideOut.setDuration(350);
        slideOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bannerView.setVisibility(View.GONE);
                parentLayout.removeView(bannerView);
                // The model is cleared before onBannerEmpty, so a show called from inside that
                // callback is accepted rather than rejected as busy.
                model = null;
                if (callback != null) {
                    callback.onBannerEmpty();
                }
                backgroundSvga.stopAnimation(true);
            }
        });
        slideOut.start();
    }

}
