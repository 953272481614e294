/*
 * Reports single and double taps anywhere on the layout to a listener without taking touches away
 * from its children. Every event goes to a GestureDetector before normal dispatch, so taps are
 * seen even when a child consumes them. The layout's own dispatch result is returned unchanged.
 */
package com.netease.cc.activity.channel.game.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GameDelegateClickFrameLayout extends FrameLayout {

    private GestureDetector gestureDetector;

    private DelegateClickListener delegateClickListener;

    public GameDelegateClickFrameLayout(Context context) {
        super(context);
        initGestureDetector(context);
    }

    public GameDelegateClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    public GameDelegateClickFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        // The detector posts its tap-timing messages to the main looper, the same thread that
        // touch events arrive on.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (delegateClickListener != null) {
                    delegateClickListener.onDoubleTap2(e);
                }
                return false;
            }

            // Fires on the up of a plain tap, so the first tap of a double tap also reaches
            // onSingleTap before onDoubleTap2 is called.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (delegateClickListener != null) {
                    delegateClickListener.onSingleTap(e);
                }
                return false;
            }
        }, new Handler(Looper.getMainLooper()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's return value is ignored; gestures are only observed here and never
        // consumed.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setDelegateClickListener(DelegateClickListener listener) {
        delegateClickListener = listener;
    }

    public interface DelegateClickListener {
        void onSingleTap(MotionEvent e);

        void onDoubleTap2(MotionEvent e);
    }

}
