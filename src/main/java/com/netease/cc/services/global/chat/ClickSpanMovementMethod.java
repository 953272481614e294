/*
 * Reports taps on spans of one chosen class in a TextView to a SpanClickListener. On a touch down
 * over such a span, it selects the span's text, stores the matching spans and the TextView in a
 * reused ChatViewHolder, and calls the listener. Other events go to LinkMovementMethod. The holder
 * is built once in the constructor with the given LinkInfo and is overwritten on every hit.
 */
package com.netease.cc.services.global.chat;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import app.chat.ChatViewHolder;
import app.chat.Destroyable;
import app.chat.LinkInfo;

import com.netease.cc.common.log.Logger;

public class ClickSpanMovementMethod extends LinkMovementMethod implements Destroyable {
    public Handler handler = null;
    public ChatViewHolder clickEvent = null;
    public SpanClickListener listener = null;
    public Class spanType = null;

    public interface SpanClickListener {
        void onSpanClick(ChatViewHolder chatViewHolder);
    }

    @Override
    public void destroy() {
    }

    public ClickSpanMovementMethod(SpanClickListener spanClickListener, Class cls, LinkInfo linkInfo2) {
        this.listener = spanClickListener;
        this.spanType = cls;
        this.clickEvent = new ChatViewHolder();
        this.clickEvent.link = linkInfo2;
    }

    @Override
    public boolean onKeyUp(TextView textView, Spannable spannable, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN. Both locate the character under the touch,
        // but only a down acts on it.
        if (action == 1 || action == 0) {
            try {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Touch coordinates become layout coordinates: x 120 with 20 px total left padding
                // and scrollX 0 gives 100.
                int totalPaddingLeft = x - textView.getTotalPaddingLeft();
                int totalPaddingTop = y - textView.getTotalPaddingTop();
                int scrollX = totalPaddingLeft + textView.getScrollX();
                int scrollY = totalPaddingTop + textView.getScrollY();
                Layout layout = textView.getLayout();
                int lineForVertical = layout.getLineForVertical(scrollY);
                int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, (float) scrollX);
                // getSpans with the same start and end returns the spans covering that one offset.
                Object[] spans = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, this.spanType);
                if (spans.length != 0 && action == 0) {
                    Selection.setSelection(spannable, spannable.getSpanStart(spans[0]), spannable.getSpanEnd(spans[0]));
                    this.clickEvent.tag = spans;
                    this.clickEvent.textView = textView;
                    if (this.listener != null) {
                        this.listener.onSpanClick(this.clickEvent);
                    }
                    // Returning true consumes the down so LinkMovementMethod does not also see it.
                    return true;
                }
            } catch (Exception e) {
                Logger.info("LinkMovementMethodExt", e.toString());
                // A failure while locating spans is logged and the event is consumed.
                return true;
            }
        }
        return super.onTouchEvent(textView, spannable, motionEvent);
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }
}
