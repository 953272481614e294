/*
 * Hosts three level flip cards (wealth, anchor and active) from one inflated layout, each hidden
 * until data arrives. Every constructor runs initView, and callers then pass a MessageInfo to the
 * matching setter, which shows that card and hands it the info.
 */
package com.netease.cc.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cc.businessutil.R;

import chat.share.model.MessageInfo;

public class LevelFlipCardsLayout extends LinearLayout {
    public LevelFlipCardView wealthLevelFlipCard;
    public LevelFlipCardView anchorLevelFlipCard;
    public LevelFlipCardView activeLevelFlipCard;

    public LevelFlipCardsLayout(Context context) {
        super(context);
        initView(context);
    }


    public LevelFlipCardsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LevelFlipCardsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the parent attaches the layout's children here, so findViewById on
     * the returned view finds the three cards; hiding them all means none shows until its setter
     * gets non-null info.
     */
    private void initView(Context context) {
        View rootView = LinearLayout.inflate(context, R.layout.layout_flip_cards, this);
        wealthLevelFlipCard = rootView.findViewById(R.id.wealth_level_flip_card);
        anchorLevelFlipCard = rootView.findViewById(R.id.anchor_level_flip_card);
        activeLevelFlipCard = rootView.findViewById(R.id.active_level_flip_card);
        wealthLevelFlipCard.setVisibility(View.GONE);
        anchorLevelFlipCard.setVisibility(View.GONE);
        activeLevelFlipCard.setVisibility(View.GONE);
    }

    /**
     * Non-null info makes the card visible and loads it; null hides it again.
     */
    public void setActiveLevelInfo(MessageInfo levelFlipCardInfo) {
        if (levelFlipCardInfo != null) {
            activeLevelFlipCard.setVisibility(View.VISIBLE);
            activeLevelFlipCard.setLevelFlipCardInfo(levelFlipCardInfo);
        } else {
            activeLevelFlipCard.setVisibility(View.GONE);
        }
    }

    public void setAnchorLevelInfo(MessageInfo levelFlipCardInfo) {
        if (levelFlipCardInfo != null) {
            anchorLevelFlipCard.setVisibility(View.VISIBLE);
            anchorLevelFlipCard.setLevelFlipCardInfo(levelFlipCardInfo);
        } else {
            anchorLevelFlipCard.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other two setters, a null argument leaves the wealth card's visibility as it was,
     * so a card shown earlier stays shown.
     */
    public void setWealthLevelInfo(MessageInfo levelFlipCardInfo) {
        if (levelFlipCardInfo != null) {
            wealthLevelFlipCard.setVisibility(View.VISIBLE);
            wealthLevelFlipCard.setLevelFlipCardInfo(levelFlipCardInfo);
        }
    }

}
