package com.netease.cc.widget.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;

import text.TextSource;

/**
 * PickerView of android
 */
@SuppressLint("ClickableViewAccessibility")
public class PickerView extends View {

    public static final String TAG = "PickerView";

    public final static float VELOCITY_THRESHOLD = 2;//滑动速度阀值 默认为2

    // Width and height of this view
    private int viewWidth, viewHeight;
    // The currently selected item index in the collection
    private int selectedIndex;
    // Last event point of y
    private float lastTouchY;
    // List of items that need to be drawn
    private List<TextSource> items;
    // Paint used to draw text
    private Paint paint;
    // Tasks needed to complete items scrolling
    private Timer timer;
    /**
     * Non-null only while the settle animation is running; cleared by a new touch or when the
     * offset reaches 0.
     */
    private MessageTimerTask scrollTask;
    private OnPickedListener onPickedListener;
    // Height of each row = marginAlpha * minTextSize
    public float marginAlpha = 1.5f;
    /**
     * False until the first onMeasure, so nothing is drawn with zero view sizes.
     */
    private boolean drawReady = false;
    // RequestCode for onPickedLister to determine which picker triggered the callback
    private int requestCode = 0;
    // Text color
    private int textColor = 0x333333;
    // Scrolling offset distance
    private float scrollOffset = 0.0f;
    // Maximum text size, currently default to a quarter of the picker height
    private float maxTextSize = 80;
    // Minimum text size, currently default to half of the maximum font
    private float minTextSize = 40;
    // Whether the user has set a size range to stay fixed, this value is set to true after the user sets it,
    // meaning the textSize does not need to be dynamically adjusted after this
    private boolean textSizeFixed = false;
    // Maximum transparency
    private float maxAlpha = 255;
    // Minimum transparency
    private float minAlpha = 120;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Each tick moves the offset 2px toward 0, e.g. 7 -> 5 -> 3 -> 1, then snaps to 0. The
            // pick is dispatched once, only when a running task is cancelled.
            if (Math.abs(scrollOffset) < VELOCITY_THRESHOLD) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    dispatchPicked();
                }
            } else {
                //每次以固定步长向 0 回弹
                scrollOffset = scrollOffset
                        - scrollOffset / Math.abs(scrollOffset) * VELOCITY_THRESHOLD;
            }
            invalidate();
        }
    };

    private void onTouchDown(MotionEvent e) {
        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = e.getY();
    }

    private void onTouchMove(MotionEvent e) {
        scrollOffset += e.getY() - lastTouchY;
        // Past half a row the list is rotated so the next item becomes the center one and the
        // offset shifts by a full row. selectedIndex itself never changes while dragging. E.g.
        // minTextSize 40, marginAlpha 1.5: row 60, offset 35 -> rotate, offset -25.
        if (scrollOffset > marginAlpha * minTextSize / 2) {
            rotateBackward();
            scrollOffset -= marginAlpha * minTextSize;
        } else if (scrollOffset < -marginAlpha * minTextSize / 2) {
            rotateForward();
            scrollOffset += marginAlpha * minTextSize;
        }
        lastTouchY = e.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent e) {
        // When the user touches and finger returns to not moving, scrolling is no longer necessary
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        // If a scrolling task is running, cancel it first
        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new MessageTimerTask(scrollHandler);
        // No delay, refresh every 10ms
        timer.schedule(scrollTask, 0, 10);
    }

    private void drawItems(Canvas canvas) {
        if (selectedIndex < 0 || null == items || selectedIndex >= items.size()) {
            return;
        }
        //Draw selected items first
        float itemHeight = viewHeight / 2.0f;
        // Width is a quarter of the view height, the same falloff drawItem uses, so the center
        // item shrinks as it moves off center.
        float scale = computeScale(itemHeight / 2.0f, scrollOffset);
        //Determine the transparency and text size of the item from the scale. This is a linear calculation
        float size = scale * (maxTextSize - minTextSize) + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) (scale * (maxAlpha - minAlpha) + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // top is negative, so subtracting the mean of top and bottom centers the text on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(ellipsize(items.get(selectedIndex).getText(), size), x, baseline, paint);
        //Draw the elements above the selected item
        int index = 1;
        while ((selectedIndex - index) >= 0) {
            drawItem(canvas, index, -1);
            index++;
        }
        //Draw the elements below the selected items as well
        index = 1;
        while ((selectedIndex + index) < items.size()) {
            drawItem(canvas, index, +1);
            index++;
        }
    }

    private void drawItem(Canvas canvas, int index, int scrollDirection) {
        // Distance from the center = row height * index + scrolling distance
        float dy = marginAlpha * minTextSize * index + scrollDirection * scrollOffset;
        // Compute the scale factor for the element's transparency and font based on the distance
        float inRate = computeScale(viewHeight / 4.0f, dy);
        float size = inRate * (maxTextSize - minTextSize) + minTextSize;
        paint.setTextSize(size);
        // unSelectAlphaScale multiplies only the span above minAlpha for non-center items.
        paint.setAlpha((int) (inRate * (maxAlpha - minAlpha) * unSelectAlphaScale + minAlpha));
        // Compute the Y-axis coordinates corresponding to the rendering point
        float y = (float) (viewHeight / 2.0 + scrollDirection * dy);
        // Compute the drawing baseline so that the text is vertically centered on y
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Center baseline fix
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // Push unselected items away from the center by the extra vertical margin
        if (scrollDirection == 1) {
            baseline += txtVerticalMargin;
        } else if (scrollDirection == -1) {
            baseline -= txtVerticalMargin;
        }
        float x = (float) (viewWidth / 2.0);
        // Draw elements
        canvas.drawText(ellipsize(items.get(selectedIndex + scrollDirection * index).getText(), size), x, baseline, paint);
    }

    private String ellipsize(String text, float maxWidth) {
        if (null == text) {
            return "";
        }
        if (TextUtils.isDigitsOnly(text)) {
            return text;
        }
        // Width is approximated as characters * text size; digit-only text is never shortened.
        // E.g. viewWidth 300, size 40: 8 chars = 320 > 300, so 6 chars + "..." are kept.
        float textWidth = text.length() * maxWidth;
        if (textWidth > viewWidth) {
            int index = (int) (viewWidth / maxWidth) - 1;
            text = text.substring(0, index) + "...";
        }
        return text;
    }

    /**
     * Initialization
     */
    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    private void rotateForward() {
        TextSource item = items.get(0);
        items.remove(0);
        items.add(item);
    }

    private void rotateBackward() {
        TextSource item = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, item);
    }

    private float computeScale(float width, float distance) {
        // 1 - (distance/width)^2, floored at 0: width 100, distance 50 gives 0.75; distance >=
        // width gives 0.
        float value = (float) (1.0 - Math.pow(distance / width, 2));
        return value < 0 ? 0.0f : value;
    }

    private void dispatchPicked() {
        if (null != onPickedListener && selectedIndex >= 0 && selectedIndex < items.size()) {
            // After rotations, the item at selectedIndex is the one shown at the center.
            onPickedListener.onPicked(requestCode, items.get(selectedIndex));
        }
    }

    @Nullable
    public TextSource getSelectItem() {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return items.get(selectedIndex);
        }
        return null;
    }

    public int getSize() {
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawReady) {
            drawItems(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // The default value of the maximum font size is a quarter of the height of the view, and the minimum font size is half of the maximum font size
        if (!textSizeFixed) {
            // Recomputed on every measure until setTextSizeRange is called, e.g. height 320 gives
            // 80 and 40.
            maxTextSize = viewHeight / 4.0f;
            minTextSize = maxTextSize / 2;
        }
        drawReady = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even with no items, so they never reach views below.
        if (null == items || items.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == timer) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTextSizeRange(int maxTextSize, int minTextSize) {
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
        textSizeFixed = true;
        invalidate();
    }

    public void setData(List<TextSource> items) {
        int size = (null == items) ? 0 : items.size();
        // A null or empty list is ignored and the previous items stay.
        if (0 == size) {
            return;
        }
        // The list is kept as given and rotated in place while scrolling, so the caller's list
        // order changes.
        this.items = items;
        // The center item starts at the middle index, e.g. 5 items -> index 2.
        selectedIndex = size / 2;
        invalidate();
    }

    public void setMarginAlpha(float marginAlpha) {
        this.marginAlpha = marginAlpha;
        invalidate();
    }

    public void setOnPickedListener(OnPickedListener listener) {
        this.onPickedListener = listener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Rotates the list so the requested item ends at index size/2, e.g. 12 items, position 3:
     * three backward rotations, item ends at index 6. Positions outside 0..size-1 wrap around
     * modulo the size.
     */
    public void setSelected(int position) {
        selectedIndex = position;
        int offset = items.size() / 2 - selectedIndex;
        if (offset < 0) {
            for (int i = 0; i < -offset; i++) {
                rotateForward();
                selectedIndex--;
            }
        } else if (offset > 0) {
            for (int i = 0; i < offset; i++) {
                rotateBackward();
                selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * Neither this nor unSelectAlphaScale calls invalidate; the value applies on the next draw.
     */
    private int txtVerticalMargin = 0;

    public void setTxtVerticalMargin(int txtVerticalMargin) {
        this.txtVerticalMargin = txtVerticalMargin;
    }

    private int unSelectAlphaScale = 1;

    public void setUnSelectAlphaScale(int unSelectAlphaScale) {
        this.unSelectAlphaScale = unSelectAlphaScale;
    }

    /**
     * Trigger the scrolling task
     */
    public class MessageTimerTask extends TimerTask {

        public MessageTimerTask(Handler handler) {
            this.handler = handler;
        }

        public Handler handler;

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * When the selected item is determined, it is used to notify
     */
    public interface OnPickedListener {

        /**
         * The callback method for selecting an option
         *
         * @param requestCode can distinguish different PickerView callback results
         * @param item        selected item
         */
        void onPicked(int requestCode, TextSource item);
    }
}
