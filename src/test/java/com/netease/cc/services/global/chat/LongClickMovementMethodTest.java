/*
 * Builds a TextView whose first four characters carry a DebouncedClickSpan that counts onSpanClick
 * calls. The view is laid out at a fixed 1000 by 200 size so the text has real positions. Down,
 * move and up events are then sent at points taken from that layout, and after two seconds of fake
 * time the count must still be zero.
 */
package com.netease.cc.services.global.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chat.DebouncedClickSpan;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat text with a long-press span: holding the span for a second runs its action, and a finger
 * that leaves the span and lifts before then runs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LongClickMovementMethodTest {

    @Test
    public void releaseOffTheSpanBeforeASecondRunsNoLongPress() {
        AtomicInteger longPresses = new AtomicInteger();
        SpannableString text = new SpannableString("nick: hello there");
        text.setSpan(new DebouncedClickSpan() {
            @Override
            public void onSpanClick(@NonNull View widget) {
                longPresses.incrementAndGet();
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        // Measuring and laying out by hand gives the view a Layout without attaching it to a
        // window; getLayout is read only after this.
        textView.setLayoutParams(new ViewGroup.LayoutParams(1000, 200));
        textView.setText(text);
        textView.setMovementMethod(LongClickMovementMethod.getInstance());
        textView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        textView.layout(0, 0, 1000, 200);
        Layout layout = textView.getLayout();
        // The vertical centre of the first line, shifted by the top padding so it is in view
        // coordinates.
        float y = textView.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        // Character 1 lies inside the span's range of 0 to 4, while character 10, used for
        // offSpan, lies well past it.
        float onSpan = textView.getTotalPaddingLeft() + layout.getPrimaryHorizontal(1);
        float offSpan = textView.getTotalPaddingLeft() + layout.getPrimaryHorizontal(10);

        // All events share down as their down time. The move and the up come 100 and 200 ms later,
        // well inside the one-second hold.
        long down = SystemClock.uptimeMillis();
        textView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, onSpan, y, 0));
        textView.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, offSpan, y, 0));
        textView.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, offSpan, y, 0));
        // Two seconds is past the one-second hold, so a long press still pending after the up
        // would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, longPresses.get());
    }
}
