/*
 * Forwards touches on a TextView to the AtNickSpan spans under the finger, using one shared
 * listener instance. The touch point is shifted by padding and scroll into layout coordinates,
 * then mapped to a line and a character offset. The spans covering that offset are then looked up.
 * Both down and up are consumed over such a span, but onClick fires only on up.
 */
package app.chat.message2;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 聊天触摸监听器
 */
public class ChatTouchListener implements View.OnTouchListener {
    private static ChatTouchListener instance;

    public static ChatTouchListener getInstance() {
        if (instance == null) {
            instance = new ChatTouchListener();
        }
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener assumes v is a TextView; any other view throws ClassCastException here.
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
        boolean ret = false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // Example: a touch at x=50 with total left padding 10 and no scroll maps to horizontal
            // position 40 on the line found for y.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = stext.getSpans(off, off, AtNickSpan.class);
            if (link.length != 0) {
                ret = true;
                for (ClickableSpan tmp : link) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        tmp.onClick(widget);
                    }
                }
            }
        }
        return ret;
    }
}
