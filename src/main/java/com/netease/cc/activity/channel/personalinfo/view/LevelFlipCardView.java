/*
 * Card that shows a level on its front and, on a tap, flips to a back face with the amount still
 * needed to upgrade and an animated progress bar. setLevelFlipCardInfo fills both faces from a
 * LevelInfo, picks titles and a rounded background color by its type, and stores a progress
 * percent. toggleFlip runs two animator sets for each direction: the outgoing face turns away, the
 * visibility of the faces swaps when it ends, and then the incoming face turns in. Clicks are
 * disabled while a flip runs. The progress bar fills from 0 to the stored percent only after the
 * back face has finished arriving.
 */
package com.netease.cc.activity.channel.personalinfo.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.StringUtils;

import level.LevelInfo;

import app.util6.ResHelper;

/**
 * 可翻转的等级卡片（正面显示财富/活跃/主播等级，背面显示升级差值与进度）
 */
public class LevelFlipCardView extends FrameLayout {

    /**
     * Radius in dp, multiplied by display density when the background drawable is built.
     */
    public static final int CORNER_RADIUS_DP = 6;

    @BindView(R.id.flip_container)
    public FrameLayout flipContainer;


    @BindView(R.id.flip_card_front)
    public FrameLayout flipFront;
    @BindView(R.id.flip_card_back)
    public FrameLayout flipBack;
    @BindView(R.id.flip_level_icon)
    public ImageView levelIcon;
    @BindView(R.id.tv_flip_card_front_title)
    public TextView frontTitle;
    @BindView(R.id.tv_flip_card_level)
    public TextView level;

    @BindView(R.id.tv_flip_card_back_title)
    public TextView backTitle;
    @BindView(R.id.tv_flip_card_back_offset)
    public TextView offset;

    @BindView(R.id.front_bg)
    public View frontBg;

    @BindView(R.id.back_bg)
    public View backBg;

    /**
     * Not bound by ButterKnife. It is looked up on the first setProcessValue call.
     */
    public ProgressBar progressBar;

    private AnimatorSet flipOutAnimator;
    private AnimatorSet flipInAnimator;
    private AnimatorSet backFlipOutAnimator;
    private AnimatorSet backFlipInAnimator;
    private ObjectAnimator progressAnimator;


    /**
     * A percent from 0 to 100, used as the target of the fill animation. It keeps its old value
     * when a later LevelInfo has a zero total.
     */
    private int progressValue = 0;


    /**
     * These are set from each LevelInfo: type 1 marks wealth and type 2 marks active.
     */
    private Boolean isWealthLevel; // 是财富等级
    private Boolean secondaryFlag;
    private Boolean primaryFlag;
    private Boolean isActiveLevel;

    /**
     * Records which face the next toggle turns away from. It changes as soon as a flip starts.
     */
    private boolean flipped;


    public LevelFlipCardView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public LevelFlipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LevelFlipCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.view_flip_card, this);
        // Binding must come right after inflation so the @BindView fields exist before the click
        // listener and animators use them.
        ButterKnife.bind(this);
        flipContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlip();
            }
        });
        setAnimators(context);

        updateCameraDistance();
    }


    private void updateCameraDistance() {
        // Moves the camera far back, 18000 scaled by density so it looks alike on all screens,
        // which softens the perspective of the flip rotation.
        int dis = 18000;
        float scale = getResources().getDisplayMetrics().density * dis;
        this.flipFront.setCameraDistance(scale);
        this.flipBack.setCameraDistance(scale);

    }


    private void setAnimators(Context context) {
        flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_flip_out);
        flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_flip_in);
        backFlipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_back_flip_out);
        backFlipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_back_flip_in);


        // The forward flip moves the front out and the back in. The reverse pair targets the
        // opposite faces.
        flipOutAnimator.setTarget(flipFront);
        flipInAnimator.setTarget(flipBack);

        backFlipInAnimator.setTarget(flipFront);
        backFlipOutAnimator.setTarget(flipBack);

        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LevelFlipCardView.this.flipContainer.setClickable(false);
                // The bar is reset to 0 as the front leaves, so the back face always shows the
                // fill rising from empty.
                setProcessValue(0);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipFront.setVisibility(View.GONE);
                flipBack.setVisibility(View.VISIBLE);

                // The second half starts only after the first half has ended and the faces have
                // swapped visibility, so both faces are never shown at once.
                flipInAnimator.start();
            }
        });

        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipContainer.setClickable(true);
                // The property name ProcessValue makes ObjectAnimator call setProcessValue(int)
                // each frame, going from 0 to progressValue over 800 ms.
                progressAnimator = ObjectAnimator.ofInt(LevelFlipCardView.this, "ProcessValue",
                        0, progressValue);
                progressAnimator.setDuration(800);
                progressAnimator.start();
            }
        });

        backFlipOutAnimator.addListener(new AnimatorListenerAdapter() {
             public void onAnimationStart(Animator animation) {
                 super.onAnimationStart(animation);
                 LevelFlipCardView.this.flipContainer.setClickable(false);
                 // A fill that is still running is cancelled so it stops moving the bar while the
                 // card turns back.
                 if (progressAnimator != null) {
                     progressAnimator.cancel();
                 }

            }

             public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipBack.setVisibility(View.GONE);
                flipFront.setVisibility(View.VISIBLE);
                backFlipInAnimator.start();
             }
        });

        backFlipInAnimator.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipContainer.setClickable(true);
            }
        });
    }

    public void toggleFlip() {
        // Taps during a flip do nothing because the start listeners make the container unclickable
        // until the incoming half ends.
        if (!flipped) {
            flipOutAnimator.start();
            flipped = true;
        } else {
            backFlipOutAnimator.start();
            flipped = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        flipInAnimator.cancel();
        flipOutAnimator.cancel();
        backFlipInAnimator.cancel();
        backFlipOutAnimator.cancel();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }



    public void setLevelFlipCardInfo(LevelInfo levelInfo) {
        if (levelInfo != null) {
            setVisibility(View.VISIBLE);
            // Type 1 is wealth, 2 is active, and any other value gets the anchor titles and color.
            isWealthLevel = levelInfo.type == 1;
            isActiveLevel = levelInfo.type == 2;
            primaryFlag = levelInfo.primaryFlag;
            secondaryFlag = levelInfo.secondaryFlag;
            // One drawable serves both faces, so their color and corner radius always match.
            GradientDrawable colorDrawable = new GradientDrawable();
            colorDrawable.setShape(GradientDrawable.RECTANGLE);
            colorDrawable.setCornerRadius(
                    getResources().getDisplayMetrics().density * CORNER_RADIUS_DP);

            if(levelInfo.type == 1) {
                frontTitle.setText(R.string.title_personal_wealth_level);
                backTitle.setText(R.string.text_wealth_upgrade_offset);
                colorDrawable.setColor(StringUtils.parseColor("#febf42"));
            } else  if (levelInfo.type == 2) {
                frontTitle.setText(R.string.title_personal_active_level);
                backTitle.setText(R.string.text_active_upgrade_offset);
                colorDrawable.setColor(StringUtils.parseColor("#8CD6F3"));
            } else {
                frontTitle.setText(R.string.title_personal_anchor_level);
                backTitle.setText(R.string.text_anchor_upgrade_offset);
                colorDrawable.setColor(StringUtils.parseColor("#c77bec"));
            }

            frontBg.setBackground(colorDrawable);
            backBg.setBackground(colorDrawable);

            offset.setText(String.valueOf(levelInfo.upgradeOffset));
            level.setText(ResHelper.getString4(R.string.text_level, levelInfo.level));

            long current = levelInfo.currentValue;
            long upgrage = levelInfo.upgradeOffset;

            // The percent is current / (current + offset), truncated. For example, current 300 and
            // offset 100 give 300*100/400 = 75. A zero sum keeps the previous percent.
            if (current + upgrage > 0) {
               progressValue = (int) (current * 100 / (current + upgrage));
            }

            // Without an icon URL, the icon keeps whatever image it last showed.
            if (!TextUtils.isEmpty(levelInfo.iconUrl)) {
                ImgLoadUtils.displayWithDefaultPlaceholder(levelInfo.iconUrl, levelIcon);
            }

        } else {
            setVisibility(View.GONE);
        }
    }

    public void setProcessValue(int percent) {
        // The bar and its progress drawable are set up once, on the first call. If the layout has
        // no level_progress view, every call does nothing.
        if (progressBar == null) {
            progressBar = findViewById(R.id.level_progress);
            if (progressBar != null) {
                progressBar.setProgressDrawable(ResHelper
                        .getDrawable4(R.drawable.bg_level_flip_card_progress));
            }
        }
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }

}
