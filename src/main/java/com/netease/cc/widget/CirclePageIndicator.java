/*
 * Draws one dot per page of the attached ViewPager's adapter, centred in the view, and fills the
 * dot at currentPage. setViewPager subscribes to page changes and onPageSelected moves the fill.
 * onMeasure and onDraw share getDotsWidth so layout and drawing agree, and onTouchEvent maps an up
 * event back to a dot with the same geometry.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.DensityUtil;

/**
 * A row of dots under a ViewPager, one per page, with the current page filled. Taps on a dot turn
 * the pager to it unless clicks are switched off.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = DensityUtil.dpIntToPx(3);
    private float spacing = DensityUtil.dpIntToPx(4);
    private boolean indicatorClickable = true;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(Color.parseColor("#66FFFFFF"));
        fillPaint.setColor(Color.WHITE);
    }

    public void setIndicatorClickable(boolean clickable) {
        indicatorClickable = clickable;
    }

    /**
     * The gap between two dots in dp.
     */
    public void setSpacing(int spacingDp) {
        spacing = DensityUtil.dpIntToPx(spacingDp);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Unsubscribing from the old pager stops its page changes from moving this indicator's
        // fill.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        // The width depends on the new page count, so a fresh measure is needed, not just a
        // redraw.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // No pager or no adapter counts as zero pages: nothing is drawn and the measured width is
        // padding only.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private float getDotsWidth(int count) {
        // E.g. 3 dots of radius 6px with 8px spacing: 3 * 12 + 2 * 8 = 52px.
        return count <= 0 ? 0 : count * radius * 2 + (count - 1) * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(getDotsWidth(getPageCount())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count <= 0) {
            return;
        }
        // Centre of the first dot; in a 100px view with the 52px row above it is 24 + 6 = 30, then
        // 50 and 70.
        float left = (getWidth() - getDotsWidth(count)) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * (radius * 2 + spacing);
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        int count = getPageCount();
        if (!indicatorClickable || count <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float left = (getWidth() - getDotsWidth(count)) / 2f;
            // Slot index under the finger: at x = 50 the example gives (50 - 24) / 20 = 1.3, so
            // page 1. The cast truncates toward zero, so points up to one slot left of the first
            // dot also give page 0.
            int page = (int) ((event.getX() - left) / (radius * 2 + spacing));
            if (page >= 0 && page < count) {
                viewPager.setCurrentItem(page);
            }
        }
        // Consuming every event keeps the whole gesture here so that ACTION_UP arrives.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
