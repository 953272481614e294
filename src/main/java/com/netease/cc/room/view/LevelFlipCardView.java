/*
 * Shows a wealth, active or anchor level as a card that flips on click between a front face with
 * the level and icon and a back face with an upgrade gap and a progress bar. Each flip chains an
 * out animation, a visibility swap and an in animation while clicks are blocked. After the back
 * face lands, the bar animates from zero to the percentage computed from the level data. Both
 * faces share one rounded, colored background built per level kind, and null data hides the whole
 * card.
 */
package com.netease.cc.room.view;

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

import com.netease.cc.businessutil.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import chat.share.model.MessageInfo;

/**
 * 用户等级的翻牌
 */

public class LevelFlipCardView extends FrameLayout {

    public static final int MAX_FLIP_SPAN = 6;

    /**
     * Filled through ButterKnife.bind in initView; the progress bar is not among these and is
     * found lazily in setProcessValue instead.
     */
    @BindView(5385)
    public FrameLayout flipContainer;

    @BindView(5384)
    public FrameLayout flipFront;

    @BindView(5383)
    public FrameLayout flipBack;

    @BindView(6043)
    public TextView backTitle;

    @BindView(5386)
    public ImageView levelIcon;

    @BindView(6044)
    public TextView frontTitle;

    @BindView(6045)
    public TextView level;

    @BindView(6042)
    public TextView offset;

    /**
     * Null until the first setProcessValue call looks it up by id.
     */
    public ProgressBar progressBar;

    /**
     * True once a front-to-back flip has started; it is set when the flip begins, not when it
     * ends.
     */
    private boolean flipped;

    @BindView(5393)
    public View frontBg;

    @BindView(5139)
    public View backBg;

    private AnimatorSet backInAnim;  // 前->后翻转动画

    private AnimatorSet frontOutAnim;  // 前->后翻转动画

    private AnimatorSet frontInAnim;  // 后->前翻转动画

    private AnimatorSet backOutAnim;  // 后->前翻转动画

    /**
     * Stays 0 until setLevelFlipCardInfo receives a positive total.
     */
    private int progress = 0;           // 进度百分比

    /**
     * Replaced each time the back face finishes turning in; null before the first such flip.
     */
    private ObjectAnimator progressAnimator;

    public LevelFlipCardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LevelFlipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LevelFlipCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflate, bind, then set up the animators and camera distance, because both steps use the
     * bound face views.
     */
    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.view_flip_card, this);
        ButterKnife.bind(this);
        flipContainer.setOnClickListener(v -> onFlipClick(v));
        setAnimators(context);
        updateCameraDistance();
    }

    private void onFlipClick(View v) {
        toggleFlip();
    }

    /**
     * Scales 18000 by screen density, so on a density of 3 each face gets a camera distance of
     * 54000 px, keeping the 3D turn from looking strongly stretched.
     */
    private void updateCameraDistance() {
        float distance = getResources().getDisplayMetrics().density * 18000;
        flipFront.setCameraDistance(distance);
        flipBack.setCameraDistance(distance);
    }

    /**
     * Builds two chains, frontOut then backIn and backOut then frontIn, where each out animation's
     * end swaps the visible face and then starts the matching in animation.
     */
    private void setAnimators(Context context) {
        frontOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_flip_out);
        backInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_flip_in);
        backOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_back_flip_out);
        frontInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_back_flip_in);

        frontOutAnim.setTarget(flipFront);
        backInAnim.setTarget(flipBack);
        frontInAnim.setTarget(flipFront);
        backOutAnim.setTarget(flipBack);

        frontOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Clicks stay blocked from the start of the chain until backIn ends, so a fast
                // second tap cannot start the reverse chain mid-flip.
                flipContainer.setClickable(false);
                // Resets the bar to zero before the back face appears so the fill animation starts
                // from empty.
                setProcessValue(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipFront.setVisibility(View.GONE);
                flipBack.setVisibility(View.VISIBLE);
                getBackInAnimator(LevelFlipCardView.this).start();
            }
        });
        backInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipContainer.setClickable(true);
                // Drives setProcessValue through the property name ProcessValue from 0 to the
                // stored percentage over 800 ms.
                setProgressAnimator(LevelFlipCardView.this, ObjectAnimator.ofInt(LevelFlipCardView.this,
                        "ProcessValue", 0, getProgress(LevelFlipCardView.this)));
                getProgressAnimator(LevelFlipCardView.this).setDuration(800);
                getProgressAnimator(LevelFlipCardView.this).start();
            }
        });
        backOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                flipContainer.setClickable(false);
                // Stops the fill animation so it does not keep updating the bar while the back
                // face turns away.
                if (getProgressAnimator(LevelFlipCardView.this) != null) {
                    getProgressAnimator(LevelFlipCardView.this).cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipBack.setVisibility(View.GONE);
                flipFront.setVisibility(View.VISIBLE);
                getFrontInAnimator(LevelFlipCardView.this).start();
            }
        });
        frontInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipContainer.setClickable(true);
            }
        });
    }

    /**
     * The flag flips as soon as a chain starts; the clickable lock keeps clicks from toggling it
     * again until the chain ends.
     */
    public void toggleFlip() {
        if (!flipped) {
            frontOutAnim.start();
            flipped = true;
        } else {
            backOutAnim.start();
            flipped = false;
        }
    }

    /**
     * Cancels all animators so none keeps running or calling listeners after the view leaves the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        backInAnim.cancel();
        frontOutAnim.cancel();
        frontInAnim.cancel();
        backOutAnim.cancel();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    /**
     * Null data hides the card; otherwise it is shown and filled. sourceId 1 gives wealth texts
     * and a yellow shape, 2 gives active texts and a light blue shape, and every other value gives
     * anchor texts and a purple shape.
     */
    public void setLevelFlipCardInfo(MessageInfo messageInfo) {
        if (messageInfo != null) {
            setVisibility(View.VISIBLE);

            // One rectangle with a 6 dp corner radius, for example 18 px at density 3, is set as
            // the background of both faces, so they share a single drawable.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            float roundRadius = getResources().getDisplayMetrics().density * 6;
            shape.setCornerRadius(roundRadius);
            if (messageInfo.sourceId == 1) {
                frontTitle.setText(R.string.title_personal_wealth_level);
                backTitle.setText(R.string.text_wealth_upgrade_offset);
                shape.setColor(StringUtils.parseColor("#febf42"));
            } else if (messageInfo.sourceId == 2) {
                frontTitle.setText(R.string.title_personal_active_level);
                backTitle.setText(R.string.text_active_upgrade_offset);
                shape.setColor(StringUtils.parseColor("#8CD6F3"));
            } else {
                frontTitle.setText(R.string.title_personal_anchor_level);
                backTitle.setText(R.string.text_anchor_upgrade_offset);
                shape.setColor(StringUtils.parseColor("#c77bec"));
            }
            frontBg.setBackground(shape);
            backBg.setBackground(shape);

            offset.setText(String.valueOf(messageInfo.endTime));
            // Formats type into the text_level string instead of showing the bare number.
            level.setText(ResHelper.getString4(R.string.text_level, messageInfo.type));

            long current = messageInfo.startTime;
            long remaining = messageInfo.endTime;
            // Progress is the reached share: startTime 40 and endTime 60 give 40 * 100 / 100 = 40.
            // A non-positive sum skips the division and keeps the previous percentage.
            if (current + remaining > 0) {
                progress = (int) (current * 100 / (current + remaining));
            }
            // The icon URL comes from text; an empty value leaves the current image untouched.
            if (!TextUtils.isEmpty(messageInfo.text)) {
                ImgLoadUtils.displayWithDefaultPlaceholder(messageInfo.text, levelIcon);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Looks the bar up on first use and gives it its progress drawable once, then reuses it. If
     * the layout has no such view, the call does nothing, which keeps the animator's updates
     * harmless.
     */
    public void setProcessValue(int value) {
        if (progressBar == null) {
            progressBar = findViewById(R.id.level_progress);
            if (progressBar != null) {
                progressBar.setProgressDrawable(ResHelper.getDrawable4(R.drawable.bg_level_flip_card_progress));
            }
        }
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
    }

    /**
     * These static accessors let the anonymous listeners reach a card's private animators and
     * progress.
     */
    public static AnimatorSet getBackInAnimator(LevelFlipCardView cardView) {
        return cardView.backInAnim;
    }

    public static ObjectAnimator getProgressAnimator(LevelFlipCardView cardView) {
        return cardView.progressAnimator;
    }

    public static ObjectAnimator setProgressAnimator(LevelFlipCardView cardView, ObjectAnimator animator) {
        cardView.progressAnimator = animator;
        return animator;
    }

    public static int getProgress(LevelFlipCardView cardView) {
        return cardView.progress;
    }

    public static AnimatorSet getFrontInAnimator(LevelFlipCardView cardView) {
        return cardView.frontInAnim;
    }
}
