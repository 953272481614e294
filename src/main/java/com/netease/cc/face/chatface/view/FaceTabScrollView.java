/*
 * Scroll container for face tabs that scrolls vertically like any NestedScrollView, except that it
 * declines to intercept finger moves while a face preview popup is showing, so a drag over the
 * grid stays with the child view instead of scrolling the tab.
 */
package com.netease.cc.face.chatface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.netease.cc.face.chatface.FacePreviewPopWin;

public class FaceTabScrollView extends NestedScrollView {

    public FaceTabScrollView(@NonNull Context context) {
        super(context);
    }

    public FaceTabScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceTabScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE is refused; down and up events still reach super.
        if(ev.getAction()==MotionEvent.ACTION_MOVE &&  (FacePreviewPopWin.isPreviewShowing()) ) {//滑动预览时禁掉滑动
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
