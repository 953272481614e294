/*
 * Shows account items in a horizontal Gallery that shrinks each child as it moves away from the
 * middle and makes every child except the selected one partly transparent. On every child draw,
 * getScaleFactor gives the child's distance from the gallery's center as a fraction of half the
 * width, capped at 0.5, and drawChild maps that to a square size between the two dimension
 * constants. Flings are slowed to a third of their horizontal speed.
 */
package com.netease.cc.login.thirdpartylogin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import app.util6.ResHelper;

import cc.netease.com.login.LoginResources;

import com.netease.cc.login.thirdpartylogin.adapter.AccountAdapter;

public class AccountGallery2020 extends Gallery {

    /**
     * Read from resources once, when the class loads; MAX is the size at the center and MIN the
     * size at the capped distance.
     */
    private static final int MIN_ITEM_SIZE = ResHelper.getDimensionPixelSize2(LoginResources.dimen.min_item_size);
    private static final int MAX_ITEM_SIZE = ResHelper.getDimensionPixelSize2(LoginResources.dimen.max_item_size);

    private float itemAlpha = 0.8f; //未选中视图的透明度
    
    public AccountGallery2020(Context context) {
        this(context, null);
    }

    public AccountGallery2020(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountGallery2020(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 计算子视图缩放比例
     */
    public float getScaleFactor(View view) {
        int coverflowCenter = getCenterOfCoverFlow();
        float scale = (getViewCenterX(view) - coverflowCenter) / (1.0f * coverflowCenter);
        scale = Math.abs(scale);
        // Caps the ratio at 0.5, where drawChild reaches the minimum size; a child a full
        // half-width away gives 1 and is cut to 0.5.
        if (scale >= 0.5) {
            scale = (Math.abs(scale) > 0 ? 1 : -1) * 0.5f;
        }
        scale = Math.abs(scale);
        return scale;
    }

    /**
     * 子视图中心坐标
     */
    public int getViewCenterX(View view) {
        return view.getLeft() + (view.getWidth() >> 1);
    }

    public void init() {
        // preview content for the layout editor
        if (isInEditMode()) {
            setSpacing(5);
            setAdapter(new AccountAdapter());
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        child.setAlpha(getSelectedView() == child ? 1 : itemAlpha); //设置透明度
        float scale = getScaleFactor(child);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // Linear from MAX at 0 down to MIN at 0.5; e.g. MAX 100, MIN 60 and scale 0.25 give 100 -
        // 40*2*0.25 = 80 px for both width and height.
        layoutParams.width = layoutParams.height = (int) (MAX_ITEM_SIZE - ( MAX_ITEM_SIZE - MIN_ITEM_SIZE) * 2 * scale);
        // Setting layout params requests a new layout, so the size takes effect on the next layout
        // pass, not in this draw.
        child.setLayoutParams(layoutParams);
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * 容器中心点，相对画布原始坐标x0
     */
    public int getCenterOfCoverFlow() {
        // Padding is not taken into account here, unlike in AccountGallery.
        return getWidth() >> 1;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        velocityX /= 3;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Applies to unselected children from the next draw on.
     */
    public void setItemAlpha(float itemAlpha) {
        this.itemAlpha = itemAlpha;
    }
}
