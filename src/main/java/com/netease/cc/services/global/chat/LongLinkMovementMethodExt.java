/*
 * Adds the same 1000 ms long-press timing for DebouncedClickSpans to ClickSpanMovementMethod,
 * using a MainHandler owned by each instance instead of a shared singleton. Every event that is
 * not consumed then reaches ClickSpanMovementMethod.onTouchEvent. So a touch down over a span of
 * the configured class is still selected and passed to any SpanClickListener at once, alongside
 * any scheduled long press. destroy clears the pending tasks.
 */
package com.netease.cc.services.global.chat;

import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.chat.DebouncedClickSpan;
import app.chat.LinkInfo;

import com.netease.cc.common.log.Logger;

import handler.MainHandler;

public class LongLinkMovementMethodExt extends ClickSpanMovementMethod {
    public static final String TAG = "LongLinkMovementMethodExt";
    private long downTime = -1;
    /**
     * Posts on the main looper, so the long-press task runs on the UI thread.
     */
    private final MainHandler mainHandler = new MainHandler(Looper.getMainLooper());

    @Override
    public void destroy() {
        super.destroy();
        Logger.debug(TAG, "destroy:%s", this);
        // Removing all callbacks keeps a pending long-press task from calling onSpanClick after
        // destroy.
        this.mainHandler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        try {
            if (action == 3) {
                this.mainHandler.removeCallbacksAndMessages((Object) null);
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
                            // Down at 2000 ms and up at 3100 gives 1100, at least 1000, so the
                            // release is consumed and the parent never sees it.
                            if (System.currentTimeMillis() - this.downTime >= 1000) {
                                return true;
                            }
                        }
                        this.mainHandler.removeCallbacksAndMessages((Object) null);
                    } else if (action == 0) {
                        // Unlike LongClickMovementMethod, a down does not return here; it falls
                        // through to the parent's handling below.
                        this.downTime = System.currentTimeMillis();
                        if (clickableSpan instanceof DebouncedClickSpan) {
                            Runnable longClickTask = new Runnable() {
                                @Override
                                public void run() {
                                    ((DebouncedClickSpan) clickableSpan).onSpanClick(textView);
                                }
                            };
                            this.mainHandler.postDelayed(longClickTask, 1000);
                        }
                    }
                } else if (action == 1) {
                    this.mainHandler.removeCallbacksAndMessages((Object) null);
                }
            }
        } catch (Exception e) {
            Logger.info("LinkMovementMethodExt", e.toString());
            // On any failure, pending tasks are also dropped, so a half-handled gesture cannot
            // fire a late long press.
            this.mainHandler.removeCallbacksAndMessages((Object) null);
            return true;
        }
        // This is ClickSpanMovementMethod.onTouchEvent, which runs its own span lookup for the
        // configured class.
        return super.onTouchEvent(textView, spannable, motionEvent);
    }

    /**
     * All three arguments go straight to ClickSpanMovementMethod.
     */
    public LongLinkMovementMethodExt(SpanClickListener spanClickListener, Class cls, LinkInfo linkInfo) {
        super(spanClickListener, cls, linkInfo);
    }
}
