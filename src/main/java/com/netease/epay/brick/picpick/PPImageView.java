/*
 * Grid cell image view that loads its picture through the picker's ImageLoader. Each constructor
 * looks up the presenter from the hosting ImagePickerActivity. bind records the item and its
 * position and asks the presenter to load it. Both onDetachedFromWindow and onStartTemporaryDetach
 * unbind the item, so a scrolled-away or recycled cell stops receiving its image. Drawing errors
 * are printed instead of crashing.
 */
package com.netease.epay.brick.picpick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.AndroidUtil;
import com.netease.epay.brick.tormefen.ImageItem;

public class PPImageView extends ImageView {
    private Paint paint;
    private int cornerRadius = 30;
    /**
     * Null when the view is not hosted in ImagePickerActivity; bind and detachItem call it without
     * a null check.
     */
    public ImageLoader presenter;
    private ImageItem item;
    private int position;

    public PPImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public PPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public PPImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void detachItem() {
        presenter.unbind(item);
    }

    private void initPaint(Context context) {
        Activity activity = AndroidUtil.getActivity(this);
        if (activity instanceof ImagePickerActivity) {
            presenter = ((ImagePickerActivity) activity).getImageLoader();

        }
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * The position is written into the item as well, so the presenter can match results back to
     * the item.
     */
    public void bind(final ImageItem item, int pos) {
        position = pos;
        item.setPosition(pos);
        this.item = item;
        presenter.bind(this, item);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachItem();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Any Throwable from drawing is printed and swallowed, so that frame is simply left
            // undrawn.
            super.onDraw(canvas);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (position > 0) {
            setMeasuredDimension(position, position);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // Also unbinds on temporary detach, which happens while the grid recycles cells; a later
        // bind registers the view again.
        detachItem();
    }

}
