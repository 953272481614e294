/*
 * Holds three LevelFlipCardView cards for wealth, anchor and active levels, inflated from
 * layout_flip_cards and all hidden at first. Each setter shows its card and passes the LevelInfo
 * on, or hides the card when given null. Callers can therefore show any combination of cards.
 */
package com.netease.cc.activity.channel.personalinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cc.R;

import level.LevelInfo;

/**
 * 等级翻转卡片列表（财富、主播、活跃等级卡片）
 */
public class LevelFlipCardsLayout extends LinearLayout {

    private LevelFlipCardView wealthCard;
    private LevelFlipCardView anchorCard;
    private LevelFlipCardView activeCard;

    public LevelFlipCardsLayout(Context context) {
        super(context);
        initViews(context);
    }

    public LevelFlipCardsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LevelFlipCardsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout and returns this, so the lookups search
        // the children that were just added.
        View rootView = LinearLayout.inflate(context, R.layout.layout_flip_cards, this);
        wealthCard = rootView.findViewById(R.id.wealth_level_flip_card);
        anchorCard = rootView.findViewById(R.id.anchor_level_flip_card);
        activeCard = rootView.findViewById(R.id.active_level_flip_card);
        // Cards start hidden, so a level that no caller sets stays out of view.
        wealthCard.setVisibility(View.GONE);
        anchorCard.setVisibility(View.GONE);
        activeCard.setVisibility(View.GONE);
    }

    /**
     * 设置活跃度等级
     *
     * @param levelInfo       等级信息
     */
    public void setActiveLevelInfo(LevelInfo levelInfo) {
        if (levelInfo != null) {
            activeCard.setVisibility(View.VISIBLE);
            // The card takes its title and color from levelInfo.type, not from which setter passed
            // it in.
            activeCard.setLevelFlipCardInfo(levelInfo);
        } else {
            activeCard.setVisibility(View.GONE);
        }
    }

    /**
     * 设置主播等级
     *
     * @param levelInfo       等级信息
     */
    public void setAnchorLevelInfo(LevelInfo levelInfo) {
        if (levelInfo != null) {
            anchorCard.setVisibility(View.VISIBLE);
            anchorCard.setLevelFlipCardInfo(levelInfo);
        } else {
            anchorCard.setVisibility(View.GONE);
        }
    }

    /**
     * 设置财富等级
     *
     * @param levelInfo       等级信息
     */
    public void setWealthLevelInfo(LevelInfo levelInfo) {
        // Like the other two setters, null hides the wealth card.
        if (levelInfo != null) {
            wealthCard.setVisibility(View.VISIBLE);
            wealthCard.setLevelFlipCardInfo(levelInfo);
        } else {
            wealthCard.setVisibility(View.GONE);
        }
    }

}
