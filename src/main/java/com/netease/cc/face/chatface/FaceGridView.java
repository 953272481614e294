/*
 * Shows a grid of emoji cells that opens a floating preview on long press and lets the finger
 * slide onto other cells to switch the preview. onItemLongClick records the grid's on-screen
 * rectangle in gridRect and the on-screen rectangle of each visible cell in itemRects. While a
 * preview is open, the touch handlers consume every event. Each move is converted into the same
 * screen coordinates and looked up in that record, and lifting the finger closes the preview. The
 * popup itself is the single static instance held by FacePreviewPopWin, so preview and lastRect
 * only track the one this grid opened.
 */
package com.netease.cc.face.chatface;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.core.widget.NestedScrollView;

import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.global.model.VoiceSeatEmoji;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FaceGridView extends GridView implements AdapterView.OnItemLongClickListener {

    /**
     * The popup this grid last opened, or null once dismissPreview has closed it.
     */
    private FacePreviewPopWin preview;
    /**
     * Rectangle of the cell whose preview is on screen; onTouchEvent compares against it so moving
     * inside the same cell does not rebuild the popup.
     */
    private Rect lastRect;
    /**
     * Each visible emoji mapped to its cell's screen rectangle, rebuilt on every long press; if
     * two items compare equal as keys, only the later cell is kept.
     */
    private HashMap<Emoji, Rect> itemRects = new HashMap<Emoji, Rect>();

    /**
     * The grid's visible rectangle in screen coordinates, used as the origin when converting
     * view-local touch points.
     */
    private Rect gridRect = new Rect();

    public FaceGridView(Context context) {
        super(context);
        // Registering the grid as its own long-click listener is what lets a long press open a
        // preview.
        setOnItemLongClickListener(this);
    }

    public FaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showFacePreview(Rect rect, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Centers a 61dp-wide popup over the cell and puts it 68dp above the cell's top, the same
        // size showFace applies; e.g. at density 2 a 40px cell at left 100 gives x = 100 - (122 -
        // 40) / 2 = 59.
        int x = rect.left - (DensityUtil.dpToPx(getContext(), 61.0F) - rect.width()) / 2;
        int y = rect.top - DensityUtil.dpToPx(getContext(), 68.0F);

        lastRect = rect;
        preview = FacePreviewPopWin.showFace(getContext(), this, x, y, url);
    }

    private void showPreviewFor(Rect rect, Emoji emoji) {
        // Voice-seat emoji use the larger default popup; other emoji without a showTag get no
        // preview, and an empty gifUrl is dropped in showFacePreview.
        if (emoji instanceof VoiceSeatEmoji) {
            showVoiceSeatPreview(rect, (VoiceSeatEmoji) emoji);
        } else {
            if (emoji.showTag == null) {
                return;
            }
            showFacePreview(rect, emoji.gifUrl);
        }
    }

    private void showVoiceSeatPreview(Rect rect, VoiceSeatEmoji url) {
        if (url == null) {
            return;
        }
        // Same centering as showFacePreview, but with the popup's default size, because
        // showVoiceSeat does not resize it.
        int x = rect.left - (FacePreviewPopWin.popWidth - rect.width()) / 2;
        int y = rect.top - FacePreviewPopWin.popHeight;

        lastRect = rect;
        preview = FacePreviewPopWin.showVoiceSeat(getContext(), this, x, y, url);
    }

    /**
     * Returns how far the grandparent NestedScrollView has scrolled past this grid's top, else 0;
     * e.g. scrollY 500 with getTop 300 gives 200, scrollY 200 gives 0.
     */
    private int getVerticalOffset() {
        if (getParent() != null && getParent().getParent() instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) getParent().getParent();
            int offset = nestedScrollView.getScrollY();
            if (offset > getTop()) {
                return offset - getTop();
            }
        }
        return 0;
    }

    public void dismissPreview() {
        if (preview != null) {
            preview.dismiss();
            // Clearing the reference lets a later move re-show a preview even over the cell that
            // was last shown.
            preview = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The showing flag is static, so a preview opened by any grid makes this one intercept
        // every event and route it to onTouchEvent; a lift also closes the preview.
        if (FacePreviewPopWin.isPreviewShowing()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                dismissPreview();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 触发预览
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Rebuilt from scratch on each press because scrolling since the last press moves the
        // cells.
        itemRects.clear();
        getGlobalVisibleRect(gridRect);

        int start = parent.getFirstVisiblePosition();
        int end = parent.getLastVisiblePosition();
        ListAdapter adapter = getAdapter();
        // Children hold only the visible items, so child i is adapter position start + i; the loop
        // visits end - start + 1 children.
        for (int i = 0; i <= end - start; i++) {
            View item = parent.getChildAt(i);
            Rect rect = new Rect();
            // Cells clipped fully out of view are left out so they can never be hit.
            if (item.getGlobalVisibleRect(rect)) {
                int itemPosition = i + start;
                if (itemPosition < adapter.getCount()) {
                    Emoji face = (Emoji) adapter.getItem(itemPosition);
                    itemRects.put(face, rect);
                }
            }
        }
        // Subtracting start turns the pressed adapter position into a child index.
        View itemAtPosition = parent.getChildAt(position - start);
        Rect rect = new Rect();
        itemAtPosition.getGlobalVisibleRect(rect);
        showPreviewFor(rect, (Emoji) getAdapter().getItem(position));
        // Returning true consumes the long press so no item click follows it.
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使全部条目展开
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, so an AT_MOST spec with
        // it lets GridView report the full height of all rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (FacePreviewPopWin.isPreviewShowing()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    dismissPreview();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // gridRect covers only the visible part, so when the scroll view has pushed
                    // the grid's top off screen its top lies getVerticalOffset below the view's
                    // real top; subtracting that restores the real origin that getY is measured
                    // from.
                    int x = (int) (gridRect.left + ev.getX());
                    int y = (int) (gridRect.top + ev.getY() - getVerticalOffset());

                    Iterator<Map.Entry<Emoji, Rect>> iterator = itemRects.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Emoji, Rect> entry = iterator.next();
                        Emoji face = entry.getKey();
                        Rect rect = entry.getValue();
                        if (rect.contains(x, y)) {
                            // Re-show only when the finger enters another cell or the preview was
                            // cleared; staying inside one cell keeps the current popup.
                            if (preview == null || !rect.equals(lastRect)) {
                                showPreviewFor(rect, face);
                            }
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
            // All events are consumed while a preview is up, including moves that hit no cell.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
