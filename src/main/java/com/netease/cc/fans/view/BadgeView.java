/*
 * Text view whose background is a BadgeDrawable. setBadge rebuilds that drawable and resizes the
 * view to its bounds, and it keeps the name, level and custom info for later reads.
 */
package com.netease.cc.fans.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.netease.cc.fans.model.CustomBadgeInfoModel;

public class BadgeView extends AppCompatTextView {

    private static final float DEFAULT_BG_TEXT_SIZE = 10f;

    private String badgeText = "";
    private int badgeLevel = 0;
    private CustomBadgeInfoModel customBadgeInfo;
    private float bgTextSize = DEFAULT_BG_TEXT_SIZE;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For layout preview only: shows a sample level-20 badge sized to the drawable.
        if (isInEditMode()) {
            setBackground(createBadgeDrawable(20, "", null));
            getLayoutParams().height = getBackground().getBounds().height();
            getLayoutParams().width = getBackground().getBounds().width();
            requestLayout();
        }
        setTextColor(Color.WHITE);
    }

    @NonNull
    private BadgeDrawable createBadgeDrawable(int level, String name, CustomBadgeInfoModel customBadgeInfo) {
        return BadgeDrawableFactory.createDrawable(name, level, bgTextSize, customBadgeInfo);
    }

    /**
     * name must be non-null. The text is cleared so that only the badge drawable shows. The layout
     * params are then set to the drawable's size, so the view must already have layout params, as
     * it does after inflation or after being added to a parent.
     */
    public void setBadge(CharSequence name, int level, CustomBadgeInfoModel customBadgeInfo) {
        badgeText = name.toString();
        badgeLevel = level;
        this.customBadgeInfo = customBadgeInfo;

        setText("");
        setBackground(createBadgeDrawable(level, name.toString(), this.customBadgeInfo));
        getLayoutParams().height = getBackground().getBounds().height();
        getLayoutParams().width = getBackground().getBounds().width();
        requestLayout();
    }

    public int getBadgeLevel() {
        return badgeLevel;
    }

    public String getBadgeName() {
        return badgeText;
    }

    public CustomBadgeInfoModel getCustomBadgeInfo() {
        return customBadgeInfo;
    }

    /**
     * Affects only badges built by later setBadge calls; the current background keeps its size.
     */
    public void setBgTextSize(int bgTextSize) {
        this.bgTextSize = bgTextSize;
    }
}
