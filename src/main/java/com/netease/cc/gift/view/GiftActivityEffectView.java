/*
 * A one-shot animated banner showing a user's avatar and a gift message, in one of three layouts
 * chosen by type. The constructor stores the data and inflates the layout. Text and avatar are
 * filled in when the view is attached to a window. 250 ms after attaching, the banner rises and
 * fades over 1750 ms, then removes itself from its parent.
 */
package com.netease.cc.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.netease.com.componentgift.R;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.StringUtils;
import app.util6.ResHelper;

public class GiftActivityEffectView extends ConstraintLayout {

    /**
     * The three type values pick both the layout and the text style; any other value uses layout
     * one and sets no text.
     */
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    private String avatarUrl;

    private String userName;

    private int giftCount;

    private int effectType;

    private TextView contentText;

    private CircleImageView avatarView;

    public GiftActivityEffectView(Context context, String avatarUrl, String userName, int giftCount, int type) {
        super(context);
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.giftCount = giftCount;
        this.effectType = type;

        initViews();
    }

    private void initViews() {
        // Layout one serves TYPE_ONE and any unknown type.
        int layoutId = R.layout.layout_gift_activity_effect_one;
        switch (effectType) {
            case TYPE_TWO:
                layoutId = R.layout.layout_gift_activity_effect_two;
                break;
            case TYPE_THREE:
                layoutId = R.layout.layout_gift_activity_effect_three;
                break;
        }

        // Inflates the layout directly into this view as its children.
        inflate(getContext(), layoutId, this);

        contentText = findViewById(R.id.tv_content);
        avatarView = findViewById(R.id.img_avatar);
    }

    private void playExitAnimation() {
        // Moves up by 1.2 times the height read when the exit starts; a 100 px tall view ends at
        // -120 px.
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(this, "translationY", 0, -getHeight() * 1.2f);
        ObjectAnimator animatorHide = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorTranslateY, animatorHide);
        animatorSet.setDuration(1750);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the view only if it is still a child of its current parent, so a view
                // already taken out is left alone.
                if (getParent() != null && ((ViewGroup) getParent()).indexOfChild(GiftActivityEffectView.this) > -1) {
                    ((ViewGroup) getParent()).removeView(GiftActivityEffectView.this);
                }
            }
        });
        animatorSet.start();
    }

    private void scheduleExitAnimation() {
        // getHandler is non-null only while attached, which holds here because this runs from
        // onAttachedToWindow.
        getHandler().postDelayed(() -> playExitAnimation(), 250);
    }

    /**
     * An empty or null name leaves the text as laid out. The colour span covers the first place
     * the name appears in the formatted text.
     */
    private void setupTypeThreeText() {
        if (StringUtils.isNotEmpty(userName)) {
            String content = ResHelper.getString4(R.string.text_gift_activity_effect_three, userName, giftCount);
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            int nameStart = content.indexOf(userName);
            spannable.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.gift_activity_name_color)), nameStart, nameStart + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            contentText.setText(spannable);
        }
    }

    private void setupTypeTwoText() {
        if (userName != null) {
            String content = ResHelper.getString4(R.string.text_gift_activity_effect_two, userName, giftCount);
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);

            // Colours a fixed range of the first four characters, not the name, so the formatted
            // text must be at least four characters long.
            spannable.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.gift_activity_name_color)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            contentText.setText(spannable);
        }
    }

    private void setupTypeOneText() {
        if (userName != null) {
            String content = ResHelper.getString4(R.string.text_gift_activity_effect_one, userName, giftCount);
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);

            spannable.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.gift_activity_type_one_color)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Colours from offset 10 for the name's length; a three-character name colours
            // characters 10 to 13. This assumes the name starts at offset 10 in the formatted
            // text.
            spannable.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.gift_activity_type_one_color)), 10,
                    10 + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            contentText.setText(spannable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Text is set on every attach, so re-attaching rebuilds it and posts another exit
        // animation.
        switch (effectType) {
            case TYPE_ONE:
                setupTypeOneText();
                break;
            case TYPE_TWO:
                setupTypeTwoText();
                break;
            case TYPE_THREE:
                setupTypeThreeText();
                break;
        }

        // Falls back to the default avatar drawable as the placeholder.
        ImgLoadUtils.displayWithOptionalPlaceholder(avatarUrl, avatarView, R.drawable.default_avatar);
        scheduleExitAnimation();
    }
}
