/*
 * Shows up to five icon images from a fixed inflated layout. The setters for alpha, background and
 * margin only store values, and setIcons applies them while binding, so they must be called before
 * setIcons to affect the images. Binding loads each URL into the next view, makes that view
 * visible and hides every view after the last URL.
 */
package com.netease.cc.activity.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.businessutil.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftWallImageGroup extends RelativeLayout {
    /**
     * initViews fills this with exactly five views in layout order; bindIcons indexes into it by
     * URL position.
     */
    private List<ImageView> icons = new ArrayList<>();
    private int iconWidth = DensityUtil.dpIntToPx(30);
    private int iconHeight = DensityUtil.dpIntToPx(30);
    private float alpha = 1.0f;
    private int iconBg;
    private int iconMargin = DensityUtil.dpIntToPx(5);

    public GiftWallImageGroup(Context context) {
        this(context, null);
    }

    public GiftWallImageGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftWallImageGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_wall_image, this);
        icons.add((ImageView) findViewById(R.id.iv_gift_wall_1));
        icons.add((ImageView) findViewById(R.id.iv_gift_wall_2));
        icons.add((ImageView) findViewById(R.id.iv_gift_wall_3));
        icons.add((ImageView) findViewById(R.id.iv_gift_wall_4));
        icons.add((ImageView) findViewById(R.id.iv_gift_wall_5));
    }

    private void bindIcons(List<String> iconUrls) {

        // icons.get(i) requires iconUrls to hold at most five entries, the number of views
        // inflated; GiftWallView passes at most three.
        for (int i = 0; i < iconUrls.size(); i++) {
            ImageView imageView = icons.get(i);
            imageView.setAlpha(alpha);
            // Every icon but the last gets the right margin as spacing, and the last keeps its
            // current margin. Example: with three URLs, views 0 and 1 get iconMargin, view 2 does
            // not, and views 3 and 4 are hidden.
            if (i < iconUrls.size() - 1) {
                MarginLayoutParams lp = (MarginLayoutParams) imageView.getLayoutParams();
                lp.rightMargin = iconMargin;
                imageView.setLayoutParams(lp);
            }
            // Zero means no background resource was set, so the views keep the background they
            // already have.
            if (iconBg != 0) {
                imageView.setBackgroundResource(iconBg);
            }
            // Views past the URL count are hidden after this loop.
            imageView.setVisibility(VISIBLE);
            ImgLoadUtils.displayWithDefaultPlaceholder(iconUrls.get(i), imageView);
        }
        // An empty URL list hides all five views.
        for (int i = iconUrls.size(); i < icons.size(); i++) {
            icons.get(i).setVisibility(GONE);
        }
    }


    public void setIconSize(int w, int h) {
        this.iconWidth = w;
        this.iconHeight = h;
    }

    public void setIcons(List<String> iconUrls) {
        bindIcons(iconUrls);
    }

    // Stores the alpha applied to the icons instead of changing this view's own alpha
    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setIconBg(int iconBg) {
        this.iconBg = iconBg;
    }

    public void setIconMargin(int iconMargin) {
        this.iconMargin = iconMargin;
    }
}
