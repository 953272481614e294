package com.netease.cc.userinfo.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import dragsort.BaseDragAdapter;

/**
 * Grid whose items can be dragged to another place after startDrag (called on a long press). The
 * dragged item's image follows the finger through the parent's drag layer; the items it passes
 * over move out of its way, except the one at the not-move position. Dropping asks the listener
 * whether the item was deleted.
 */
public class DragGridView extends GridView {

    public interface DragListener {
        void onDragStart(int position);

        /** x and y are the drop point in the grid; true when the dragged item was deleted. */
        boolean onDragEnd(int position, int x, int y);

        void onDragMove(int x, int y);
    }

    /** The layer above the grid that draws the dragged image. */
    public interface DragParentInterface {
        void invalidateDragView();

        /** Vertical offset of the grid in the drag layer caused by scrolling. */
        int getScrollOffset();

        /** Extra vertical offset of the dragged image. */
        int getDragOffset();

        void setDragDrawable(BitmapDrawable drawable);
    }

    private DragListener dragListener;
    private DragParentInterface dragParent;
    private int notMovePosition = -1;
    private int dragPosition = INVALID_POSITION;
    private BitmapDrawable dragDrawable;
    private int touchX;
    private int touchY;
    private int grabOffsetX;
    private int grabOffsetY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDragParentInterface(DragParentInterface dragParent) {
        this.dragParent = dragParent;
    }

    /** The position that never moves and takes no dragged item; -1 for none. */
    public void setNotMovePosition(int position) {
        this.notMovePosition = position;
    }

    public boolean isDragging() {
        return dragPosition != INVALID_POSITION;
    }

    /** Picks up the item at the position, at the last touch point. */
    public void startDrag(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null || position == notMovePosition) {
            return;
        }
        dragPosition = position;
        grabOffsetX = touchX - child.getLeft();
        grabOffsetY = touchY - child.getTop();
        if (child.getWidth() > 0 && child.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
            child.draw(new Canvas(bitmap));
            dragDrawable = new BitmapDrawable(getResources(), bitmap);
            dragDrawable.setAlpha(200);
            placeDragDrawable();
            if (dragParent != null) {
                dragParent.setDragDrawable(dragDrawable);
            }
        }
        child.setVisibility(INVISIBLE);
        // The finger stays down, so the rest of the gesture comes here rather than to a scrolling
        // parent.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragListener != null) {
            dragListener.onDragStart(position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                placeDragDrawable();
                moveDraggedItemTo(pointToPosition(touchX, touchY));
                if (dragListener != null) {
                    dragListener.onDragMove(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveDraggedItemTo(int position) {
        ListAdapter adapter = getAdapter();
        if (position == INVALID_POSITION || position == dragPosition || position == notMovePosition
                || !(adapter instanceof BaseDragAdapter)) {
            return;
        }
        ((BaseDragAdapter<?>) adapter).moveItem(dragPosition, position);
        dragPosition = position;
        // The views are rebound after the move; the one now at the dragged position stays hidden.
        post(this::hideDraggedChild);
    }

    private void hideDraggedChild() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getFirstVisiblePosition() + i == dragPosition ? INVISIBLE : VISIBLE);
        }
    }

    private void endDrag() {
        int position = dragPosition;
        dragPosition = INVALID_POSITION;
        if (dragParent != null) {
            dragParent.setDragDrawable(null);
            dragParent.invalidateDragView();
        }
        dragDrawable = null;
        if (dragListener != null) {
            dragListener.onDragEnd(position, touchX, touchY);
        }
        hideDraggedChild();
    }

    private void placeDragDrawable() {
        if (dragDrawable == null) {
            return;
        }
        int offsetY = dragParent == null ? 0 : dragParent.getScrollOffset() + dragParent.getDragOffset();
        int left = getLeft() + touchX - grabOffsetX;
        int top = getTop() + touchY - grabOffsetY + offsetY;
        dragDrawable.setBounds(left, top, left + dragDrawable.getBitmap().getWidth(),
                top + dragDrawable.getBitmap().getHeight());
        if (dragParent != null) {
            dragParent.invalidateDragView();
        }
    }
}
