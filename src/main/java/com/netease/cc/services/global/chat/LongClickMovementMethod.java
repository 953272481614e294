/*
 * Adds a long-press action to ClickableSpans in a TextView. A touch down over a DebouncedClickSpan
 * posts a task that calls its onSpanClick after 1000 ms on the main thread. A cancel, or a release
 * before then, removes pending tasks. A release over a DebouncedClickSpan at or after 1000 ms is
 * consumed, so the normal click does not follow. Every caller of getInstance shares one lazily
 * created instance, with its downTime and handler.
 */
package com.netease.cc.services.global.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.chat.DebouncedClickSpan;

public class LongClickMovementMethod extends LinkMovementMethod {
    public static final String TAG = "LongClickMovementMethod";
    private static LongClickMovementMethod instance;
    /**
     * Stays -1 until the first touch down over a span and is not reset afterward, so each release
     * compares against the latest such down.
     */
    private long downTime = -1;
    /**
     * removeCallbacksAndMessages(null) on this handler drops every pending long-press task,
     * including ones posted for another TextView through the shared instance.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static LongClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new LongClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 3 is ACTION_CANCEL, sent for example when a parent view intercepts the gesture.
        if (action == 3) {
            this.handler.removeCallbacksAndMessages((Object) null);
        }
        if (action == 1 || action == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            int totalPaddingLeft = x - textView.getTotalPaddingLeft();
            int totalPaddingTop = y - textView.getTotalPaddingTop();
            int scrollX = totalPaddingLeft + textView.getScrollX();
            int scrollY = totalPaddingTop + textView.getScrollY();
            Layout layout = textView.getLayout();
            int lineForVertical = layout.getLineForVertical(scrollY);
            int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, (float) scrollX);
            ClickableSpan[] clickableSpanArr2 = (ClickableSpan[]) spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            if (clickableSpanArr2.length != 0) {
                ClickableSpan clickableSpan = clickableSpanArr2[0];
                if (action == 1) {
                    // a release after a long press has already been handled by the delayed task
                    if ((clickableSpan instanceof DebouncedClickSpan) && this.downTime != -1) {
                        // Down at 5000 ms and up at 5600 gives 600, below 1000, so the task is
                        // cancelled and LinkMovementMethod runs the click; up at 6200 gives 1200
                        // and is consumed.
                        if (System.currentTimeMillis() - this.downTime >= 1000) {
                            return true;
                        }
                    }
                    this.handler.removeCallbacksAndMessages((Object) null);
                } else if (action == 0) {
                    this.downTime = System.currentTimeMillis();
                    if (clickableSpan instanceof DebouncedClickSpan) {
                        Runnable longClickTask = new Runnable() {
                            @Override
                            public void run() {
                                ((DebouncedClickSpan) clickableSpan).onSpanClick(textView);
                            }
                        };
                        this.handler.postDelayed(longClickTask, 1000);
                    }
                    return super.onTouchEvent(textView, spannable, motionEvent);
                }
            } else if (action == 1) {
                this.handler.removeCallbacksAndMessages((Object) null);
            }
        }
        return super.onTouchEvent(textView, spannable, motionEvent);
    }
}
