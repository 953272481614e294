/*
 * Shows one user level as a card that flips between a front face with the level and icon and a
 * back face with an upgrade gap and a progress bar. A click on the container toggles the flip and,
 * once level data is set, also sends a click event. Each flip runs two chained animator sets: the
 * outgoing face turns away, the faces swap visibility, then the incoming face turns in. The
 * container stays unclickable until the chain ends. The back face's bar animates from zero up to
 * the percentage computed in setLevelFlipCardInfo.
 */
package com.netease.cc.room.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.businessutil.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.stats2.ClickEventJsonBuilder;

import chat.share.model.MessageInfo;

public class AudioLevelFlipCardView extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView through the binding class, which finds each view in
     * the inflated layout and throws if one is missing.
     */
    @BindView(5385)
    public FrameLayout flipContainer;

    @BindView(5384)
    public View flipFront;

    @BindView(5383)
    public View flipBack;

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

    @BindView(5604)
    public ProgressBar levelProgress;

    /**
     * True once a front-to-back flip has started; it changes when a flip starts, not when its
     * animation ends.
     */
    private boolean flipped;

    private AnimatorSet backInAnim;  // 前->后翻转动画

    private AnimatorSet frontOutAnim;  // 前->后翻转动画

    private AnimatorSet frontInAnim;  // 后->前翻转动画

    private AnimatorSet backOutAnim;  // 后->前翻转动画

    /**
     * Stays 0 until setLevelFlipCardInfo gets a positive total, and becomes the end value of the
     * progress animation.
     */
    private int progress = 0;           // 进度百分比

    /**
     * Created anew each time the back face finishes turning in, so it is null until the first
     * front-to-back flip completes.
     */
    private ObjectAnimator progressAnimator;

    /**
     * Read by click tracking for its source and account fields; while it is null a click only
     * flips.
     */
    private MessageInfo levelInfo;

    public AudioLevelFlipCardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AudioLevelFlipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioLevelFlipCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout must be inflated and bound before setAnimators runs, because the animators target
     * the bound front and back faces.
     */
    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.view_flip_card_audio, this);
        ButterKnife.bind(this);
        flipContainer.setOnClickListener(v -> onFlipClick(v));
        setAnimators(context);
    }

    /**
     * sourceId 1 selects the first event name and any other value the second; the account value
     * sent is titleResId.
     */
    private void onFlipClick(View v) {
        toggleFlip();
        if (levelInfo != null) {
            ClickEventJsonBuilder.newBuilderForEvent(levelInfo.sourceId == 1 ? "clk_new_12_1_8" : "clk_new_12_1_7")
                    .addCommonInfo()
                    .addOtherInfoPairs("to_account_uid", String.valueOf(levelInfo.titleResId))
                    .addLogFromPage("N10029", "376875")
                    .send();
        }
    }

    /**
     * Converts 18000 dp to screen pixels and gives both faces the same camera distance, so the 3D
     * rotation is viewed from far enough to limit perspective stretching.
     */
    private void updateCameraDistance() {
        float distance = DensityUtil.dpToPxScreen(18000.0F);
        flipFront.setCameraDistance(distance);
        flipBack.setCameraDistance(distance);
    }

    /**
     * Loads the four flip animations and wires them into two chains, frontOut then backIn for
     * front to back, and backOut then frontIn for back to front. Each out animation's end listener
     * swaps the visible face and only then starts the matching in animation, so the two faces
     * never turn at once.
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
                // Blocking clicks for the whole chain keeps a second toggle from starting the
                // opposite chain mid-flip; backIn's end restores clicks.
                flipContainer.setClickable(false);
                // Empties the bar before the back face shows so the later animation visibly grows
                // from zero.
                setProcessValue(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipFront.setVisibility(View.GONE);
                flipBack.setVisibility(View.VISIBLE);
                getBackInAnimator(AudioLevelFlipCardView.this).start();
            }
        });
        backInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipContainer.setClickable(true);
                // Animates the bar from 0 to the stored percentage over 800 ms, driving
                // setProcessValue through the property name ProcessValue.
                setProgressAnimator(AudioLevelFlipCardView.this, ObjectAnimator.ofInt(AudioLevelFlipCardView.this,
                        "ProcessValue", 0, getProgress(AudioLevelFlipCardView.this)));
                getProgressAnimator(AudioLevelFlipCardView.this).setDuration(800);
                getProgressAnimator(AudioLevelFlipCardView.this).start();
            }
        });
        backOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                flipContainer.setClickable(false);
                // Stops a running bar animation so it does not keep updating while the back face
                // turns away.
                if (getProgressAnimator(AudioLevelFlipCardView.this) != null) {
                    getProgressAnimator(AudioLevelFlipCardView.this).cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipBack.setVisibility(View.GONE);
                flipFront.setVisibility(View.VISIBLE);
                getFrontInAnimator(AudioLevelFlipCardView.this).start();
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
     * Picks the chain from the current state and flips the flag at once; the clickable lock set by
     * each chain's first animation keeps clicks from toggling again before the chain finishes.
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
     * Cancels every animator so none keeps running or firing listeners against the detached view.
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
     * sourceId 1 gives wealth texts and background, and 2 gives active texts and background; any
     * other value keeps the old titles and passes 0 as the background resource. The back offset
     * shows endTime, the level shows type, and the icon loads from text when text is not empty.
     * messageInfo must not be null, since its fields are read directly.
     */
    public void setLevelFlipCardInfo(MessageInfo messageInfo) {
        levelInfo = messageInfo;
        int backgroundResId = 0;
        if (messageInfo.sourceId == 1) {
            frontTitle.setText(R.string.title_personal_wealth_level);
            backTitle.setText(R.string.text_wealth_upgrade_offset);
            backgroundResId = R.drawable.shape_user_wealth_level;
        } else if (messageInfo.sourceId == 2) {
            frontTitle.setText(R.string.title_personal_active_level);
            backTitle.setText(R.string.text_active_upgrade_offset);
            backgroundResId = R.drawable.shape_user_active_level;
        }
        setBackground(ResHelper.getDrawable4(backgroundResId));
        offset.setText(String.valueOf(messageInfo.endTime));
        level.setText(String.valueOf(messageInfo.type));

        long current = messageInfo.startTime;
        long remaining = messageInfo.endTime;
        // Progress is the share already reached: startTime 30 and endTime 70 give 30 * 100 / 100 =
        // 30. When the sum is not positive the division is skipped and the previous percentage is
        // kept.
        if (current + remaining > 0) {
            progress = (int) (current * 100 / (current + remaining));
        }
        if (StringUtils.isNotEmpty(messageInfo.text)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(messageInfo.text, levelIcon);
        }
    }

    /**
     * Kept from code shrinking because ObjectAnimator finds this setter by reflection from the
     * name ProcessValue; renaming or removing it breaks the progress animation.
     */
    @Keep
    public void setProcessValue(int value) {
        levelProgress.setProgress(value);
    }

    /**
     * These static accessors let the anonymous listeners reach the private animators and progress
     * of a given card.
     */
    public static AnimatorSet getBackInAnimator(AudioLevelFlipCardView cardView) {
        return cardView.backInAnim;
    }

    public static ObjectAnimator getProgressAnimator(AudioLevelFlipCardView cardView) {
        return cardView.progressAnimator;
    }

    public static ObjectAnimator setProgressAnimator(AudioLevelFlipCardView cardView, ObjectAnimator animator) {
        cardView.progressAnimator = animator;
        return animator;
    }

    public static int getProgress(AudioLevelFlipCardView cardView) {
        return cardView.progress;
    }

    public static AnimatorSet getFrontInAnimator(AudioLevelFlipCardView cardView) {
        return cardView.frontInAnim;
    }
}
