package com.netease.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab title whose text changes from the normal to the chosen colour as a sweep: the part of the
 * text covered by offset (0 to 1) is drawn in the chosen colour and style, the rest in the normal
 * one. The sweep runs from the left or from the right.
 */
public class GradientTextView extends AppCompatTextView {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private int normalColor;
    private int chooseColor;
    private boolean normalBold;
    private boolean chooseBold;
    private float offset;
    private int direction = DIRECTION_LEFT;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = getCurrentTextColor();
        chooseColor = normalColor;
    }

    public void setTextNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setTextChooseColor(int color) {
        chooseColor = color;
        invalidate();
    }

    public void setTextNormalBold(boolean bold) {
        normalBold = bold;
        invalidate();
    }

    public void setTextChooseBold(boolean bold) {
        chooseBold = bold;
        invalidate();
    }

    /** How much of the text shows the chosen colour, 0 to 1. */
    public void setOffset(float offset) {
        this.offset = Math.max(0f, Math.min(1f, offset));
        invalidate();
    }

    /** DIRECTION_LEFT sweeps from the left edge, DIRECTION_RIGHT from the right edge. */
    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int split = direction == DIRECTION_RIGHT
                ? Math.round(width * (1 - offset)) : Math.round(width * offset);
        int chosenStart = direction == DIRECTION_RIGHT ? split : 0;
        int chosenEnd = direction == DIRECTION_RIGHT ? width : split;

        drawPart(canvas, normalColor, normalBold, 0, width, chosenStart, chosenEnd);
        if (chosenEnd > chosenStart) {
            int save = canvas.save();
            canvas.clipRect(chosenStart, 0, chosenEnd, getHeight());
            drawWith(canvas, chooseColor, chooseBold);
            canvas.restoreToCount(save);
        }
    }

    /** Draws the text in color outside [skipStart, skipEnd). */
    private void drawPart(Canvas canvas, int color, boolean bold, int start, int end,
            int skipStart, int skipEnd) {
        if (skipStart <= start && skipEnd >= end) {
            return;
        }
        int save = canvas.save();
        if (skipEnd > skipStart) {
            if (skipStart > start) {
                canvas.clipRect(start, 0, skipStart, getHeight());
            } else {
                canvas.clipRect(skipEnd, 0, end, getHeight());
            }
        }
        drawWith(canvas, color, bold);
        canvas.restoreToCount(save);
    }

    private void drawWith(Canvas canvas, int color, boolean bold) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(color);
        paint.setFakeBoldText(bold);
        int save = canvas.save();
        canvas.translate(getCompoundPaddingLeft(),
                getExtendedPaddingTop() + verticalOffset(layout));
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    private int verticalOffset(Layout layout) {
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int space = box - layout.getHeight();
        if (space <= 0) {
            return 0;
        }
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (gravity == Gravity.BOTTOM) {
            return space;
        }
        return gravity == Gravity.CENTER_VERTICAL ? space / 2 : 0;
    }
}
