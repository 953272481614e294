/*
 * Draws one banner line of an entrance: user icon, noble badge, ride image, background and rich
 * text, inflated into this FrameLayout itself. bindData fills every part from a bean and its
 * preloaded ResourceData for a given line index. It resets the parts a line lacks, because
 * RoomEntranceView reuses two instances and alternates between them. show and hide fade the banner
 * in and out over 1000 ms each.
 */
package com.netease.cc.activity.channel.roomcontrollers.entrance.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.activity.channel.roomcontrollers.entrance.model.EntranceBannerBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.util.ResourceLoader;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.util6.ResHelper;

import app.chat2.RichTextHelper;

import feature.FeatureSwitch;

import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.NotNull;

public class RoomCommonEntranceBanner extends FrameLayout {

    private static final String TAG = "RoomCommonEntranceBanner";

    public ImageView userIcon;
    public TextView contentText;
    public ImageView nobleBg;
    public ImageView horseImg;
    public View contentLayout;
    public CCSVGAImageView svgaBg;

    /**
     * Both shorter constructors chain to the three-argument one, so initViews runs exactly once.
     */
    public RoomCommonEntranceBanner(@NonNull Context context) {
        this(context, null);
    }

    public RoomCommonEntranceBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomCommonEntranceBanner(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly under this
     * FrameLayout, so the lookups below search them.
     */
    private void initViews() {
        // 以自身为 root 加载布局
        inflate(getContext(), R.layout.fragment_game_room_common_entrance_banner, this);


        userIcon = (ImageView) findViewById(R.id.common_entrance_user_icon);
        contentText = (TextView) findViewById(R.id.common_entrance_content_txt);
        nobleBg = (ImageView) findViewById(R.id.common_entrance_user_noble_bg);
        horseImg = (ImageView) findViewById(R.id.room_common_entrance_horse_img);
        contentLayout = findViewById(R.id.entrance_banner_content_text_layout);

        svgaBg = findViewById(R.id.img_svga_bg);
    }

    public void reset() {

    }

    public void show(AnimatorListenerAdapter listener) {
        setVisibility(View.VISIBLE);
        // Alpha is set to 0 before the animator starts, because bindData leaves it at 1 and the
        // banner would otherwise appear fully opaque at first.
        setAlpha(0.0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "Alpha", 0, 1);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forces the final state, then forwards the end to the caller's listener, which
                // must not be null because it is called without a check.
                setVisibility(View.VISIBLE);
                setAlpha(1f);
                listener.onAnimationEnd(animation);
            }
        });
        anim.setDuration(1000).start();
    }

    public void hide() {
        // Starts from fully shown whatever the previous state, so the fade always runs from 1 to
        // 0.
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "Alpha", 1, 0f);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the fade, the banner leaves the layout and its SVGA background is stopped
                // and cleared.
                setVisibility(View.GONE);
                svgaBg.stopAndClear();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after a cancel as well, so the SVGA is cleared in
                // that case too.
                setVisibility(View.GONE);
            }
        });
        anim.setDuration(1000).start();
    }

    public void bindData(EntranceBannerBean content, ResourceLoader.ResourceData resourceData, int index) {
        // With a null bean or bundle nothing changes, and the view keeps whatever it showed
        // before.
        if (content == null || resourceData == null) {
            return;
        }
        try {
            // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift.
            if (FeatureSwitch.hasNobleBadge(content.noble_level)) {
                nobleBg.setImageResource(FeatureSwitch.getNobleBadgeRes(content.noble_level));
                nobleBg.setVisibility(View.VISIBLE);
            } else {
                nobleBg.setVisibility(View.INVISIBLE);
            }
            Bitmap icon = resourceData.getBitmap(content.head);
            if (icon != null) {
                userIcon.setImageBitmap(icon);
            } else {
                // Falls back to the default icon when the head image was not loaded.
                userIcon.setImageResource(R.drawable.default_icon);
            }

            // horse img ，只在第一张显示
            if (index == 0 && content.hasDriveImg()) {
                Bitmap horse = resourceData.getBitmap(content.drive_url);
                if (horse == null) {
                    horseImg.setVisibility(View.INVISIBLE);
                } else {
                    horseImg.setImageBitmap(horse);
                    horseImg.setVisibility(View.VISIBLE);
                }
            } else {
                horseImg.setImageBitmap(null);
                horseImg.setVisibility(View.INVISIBLE);
            }

            EntranceBannerBean.BannerBean info = content.getItem(index);
            // An index past the list ends binding here, after the icon, badge and ride are set but
            // before the background and text.
            if (info == null) {
                return;
            }

            Logger.info(TAG, "bindBannerView: " + info);

            Bitmap bg = resourceData.getBitmap(info.background);
            if (bg != null) {
                contentLayout.setBackground(new BitmapDrawable(ResHelper.getResources2(), bg));
            } else {
                // The transparent fallback replaces any background left from an earlier binding of
                // this reused view.
                contentLayout.setBackgroundResource(R.drawable.transparent);
            }

            SVGAVideoEntity svga = resourceData.getSvga(info.background_svga);
            if (svga != null) {
                svgaBg.setSvgaDrawable(svga);
                svgaBg.setLoops(-1);
                svgaBg.startAnimation();
            } else {
                svgaBg.stopAndClear();
            }

            RichTextHelper.setRichText(contentText, info.content);
            // Leaves the banner fully visible; show() resets alpha to 0 before fading it in.
            setVisibility(View.VISIBLE);
            setAlpha(1f);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
