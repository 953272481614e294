/*
 * Draws a scrolling row of rounded bars whose heights are taken from a settable value. A
 * main-looper handler ticks every 100 ms: it moves each bar 10 px right, adds a bar at the left
 * edge when the list is empty or the leftmost bar has gone 40 px, then redraws. Drawing removes
 * bars past the right edge. Tick and draw both lock the bar list. Detaching pauses the ticks, and
 * reattaching resumes them if they were running.
 */
package com.netease.cc.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.netease.cc.businessutil.R;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoundRectView extends View {
    private List<Bar> bars = new ArrayList();
    private int backgroundColor;
    /**
     * Message 0 is the only tick. Each tick posts the next one, so the loop runs until its message
     * is removed.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            synchronized(RoundRectView.this.bars) {
                if (msg.what == 0) {
                    int first = 0;
                    Iterator iterator = RoundRectView.this.bars.iterator();

                    Bar bar;
                    int position;
                    while(iterator.hasNext()) {
                        bar = (Bar)iterator.next();
                        // first ends as the smallest new position, and its 0 start means no bar
                        // was seen.
                        position = bar.position + 10;
                        bar.position = position;
                        if (first == 0 || first > position) {
                            first = position;
                        }
                    }

                    if (RoundRectView.this.bars.size() == 0) {
                        bar = new Bar();
                        bar.height = RoundRectView.this.value;
                        bar.position = -(RoundRectView.this.barWidth / 2);
                        RoundRectView.this.bars.add(bar);
                    }

                    // With a bar width of 10 a new bar starts at -5 and reaches 5, 15, 25, 35,
                    // then 45. At 45 a bar is added, so bars appear every five ticks, 50 px apart.
                    if (40 <= first) {
                        bar = new Bar();
                        bar.height = RoundRectView.this.value;
                        bar.position = -(RoundRectView.this.barWidth / 2);
                        RoundRectView.this.bars.add(bar);
                    }

                    RoundRectView.this.invalidate();
                    RoundRectView.this.handler.sendEmptyMessageDelayed(0, 100L);
                }

                return false;
            }
        }
    });
    private int value;
    private int barWidth = 10;
    private boolean resumeOnAttach;

    public RoundRectView(Context context) {
        super(context);
        this.initAttributes(context);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context);
    }

    public RoundRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context);
    }

    private void drawBar(Canvas c, RoundRectView.Bar bar, int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        int height = this.getHeight();
        // The rectangle is centred vertically with corner radius 5. In a 100 px tall view a 40 px
        // bar spans y 30 to 70.
        c.drawRoundRect(new RectF((float)(bar.position - this.barWidth / 2), (float)(height / 2 - bar.height / 2), (float)(bar.position + this.barWidth / 2), (float)(height / 2 + bar.height / 2)), 5.0F, 5.0F, paint);
    }

    private void drawBars(Canvas c) {
        synchronized(this.bars) {
            int width = this.getWidth();
            List<RoundRectView.Bar> toRemoves = new ArrayList();
            Iterator iterator = this.bars.iterator();

            while(iterator.hasNext()) {
                RoundRectView.Bar bar = (RoundRectView.Bar)iterator.next();
                // A bar is dropped only once its left edge is past the view's width.
                if (bar.position - this.barWidth / 2 > width) {
                    toRemoves.add(bar);
                } else {
                    this.drawBar(c, bar, this.backgroundColor);
                }
            }

            // Removal waits until after the loop so the iterator is not invalidated.
            this.bars.removeAll(toRemoves);
        }
    }

    private void initAttributes(Context context) {
        // Sets the default height for new bars, with the dimension truncated to whole pixels.
        this.value = (int)context.getResources().getDimension(R.dimen.record_sound_strength);
        this.backgroundColor = context.getResources().getColor(R.color.color_c3f1f8);
    }

    public int getValue() {
        return this.value;
    }

    public void setRoundRectBackground(int color) {
        this.backgroundColor = color;
    }

    public void setValue(int value) {
        // Only bars added after this call use the new height, and existing bars keep theirs.
        this.value = value;
    }

    public void setValueAndColor(int value, int color) {
        this.value = value;
        this.backgroundColor = color;
    }

    public void startAnimation() {
        this.handler.sendEmptyMessage(0);
    }

    public void stopAnimation() {
        this.resumeOnAttach = false;
        this.handler.removeMessages(0);
        this.bars.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.resumeOnAttach) {
            this.resumeOnAttach = false;
            this.handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Whether a tick is pending must be read before the messages are removed.
        this.resumeOnAttach = this.handler.hasMessages(0);
        this.handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawBars(canvas);
    }

    public void setRoundRectBackground(String backgroundColor) {
        this.backgroundColor = StringUtils.parseColor(backgroundColor);
    }

    public class Bar {
        public int position;
        public int height;
    }
}
