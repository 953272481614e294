/*
 * Turns a tap on a ClickableSpan into a click only when the finger lifts within 500 ms of pressing
 * it. A DOWN over a span highlights the span text and records the time; an UP over a span fires
 * onClick only if that time is recent enough. Touches that land on no span clear the highlight
 * and, like all other actions, go on to LinkMovementMethod.
 */
package app.chat;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下 ClickableSpan 后在点击间隔内抬起才视为点击的 MovementMethod
 *
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {
    /**
     * One shared instance, created lazily by getInstance, so lastClickTime is shared by every
     * TextView that uses it.
     */
    private static ClickSpanMovementMethod instance;//单例 MovementMethod
    private long lastClickTime = -1L;//上一次点击的时间
    private static final long CLICK_INTERVAL_MS = 500;//点击间隔时长


    // 单例模式创建 MovementMethod
    public static ClickSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickSpanMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Any exception during the span lookup is swallowed, and the event falls through to
            // the superclass.
            try {
                // Converts the touch point from view coordinates to layout coordinates by removing
                // padding and adding the current scroll, so the offset lookup matches the text
                // under the finger.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
                if (spans.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // A press held 600 ms exceeds CLICK_INTERVAL_MS, so that UP is consumed
                        // without a click and never reaches the superclass.
                        if ((System.currentTimeMillis() - lastClickTime) < CLICK_INTERVAL_MS) {
                            spans[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(spans[0]),
                                buffer.getSpanEnd(spans[0]));
                        // 当点击了上面就记录一下上一次的点击时间， 用于呼出 onclick() 事件
                        lastClickTime = System.currentTimeMillis();
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            } catch (Exception ignored) {
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

}
