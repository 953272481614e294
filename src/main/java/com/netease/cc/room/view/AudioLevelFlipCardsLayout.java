/*
 * Vertical container that inflates two level flip cards, wealth and active, and forwards level
 * data to each. A null value hides the active card, while a null wealth value leaves that card as
 * it was.
 */
package com.netease.cc.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cc.businessutil.R;

import chat.share.model.MessageInfo;

public class AudioLevelFlipCardsLayout extends LinearLayout {

    private AudioLevelFlipCardView wealthLevelCard;

    private AudioLevelFlipCardView activeLevelCard;

    public AudioLevelFlipCardsLayout(Context context) {
        super(context);
        initView(context);
    }

    public AudioLevelFlipCardsLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public AudioLevelFlipCardsLayout(Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    /**
     * Inflating into this layout returns this layout itself, so the lookups search the two cards
     * added by the inflated layout.
     */
    private void initView(Context context){
        View view = LinearLayout.inflate(context, R.layout.layout_flip_cards_audio, this);
        wealthLevelCard = view.findViewById(R.id.wealth_level_flip_card);
        activeLevelCard = view.findViewById(R.id.active_level_flip_card);
    }

    /**
     * A non-null value fills the card before showing it, so the card never appears with stale
     * texts; null hides it entirely.
     */
    public void setActiveLevelInfo(MessageInfo activeLevelInfo) {
        if (activeLevelInfo != null) {
            activeLevelCard.setLevelFlipCardInfo(activeLevelInfo);
            activeLevelCard.setVisibility(VISIBLE);
        } else {
            activeLevelCard.setVisibility(GONE);
        }
    }

    /**
     * Only a non-null value changes the wealth card; null leaves its visibility and contents
     * untouched.
     */
    public void setWealthLevelInfo(MessageInfo wealthLevelInfo) {
        if (wealthLevelInfo != null) {
            wealthLevelCard.setLevelFlipCardInfo(wealthLevelInfo);
            wealthLevelCard.setVisibility(VISIBLE);
        }
    }
}
