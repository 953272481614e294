/*
 * Shows a floating preview of a face when it is long-pressed, and lets the finger slide across
 * faces to switch the preview. onItemLongClick, which the adapter's long-click listener calls,
 * records the screen rect of every visible cell keyed by face URL, plus the grid's own screen
 * rect, and then shows the popup above the pressed cell. While FacePreviewPopWin reports a preview
 * as showing, the intercept and touch handlers consume every event. A move hit-tests the recorded
 * rects and re-shows the popup over a different face, and ACTION_UP dismisses it. The rects are
 * recorded again only on the next long click.
 */
package com.netease.cc.face.chatface.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.netease.cc.face.chatface.FacePreviewPopWin;
import com.netease.cc.services.room.model.CustomFaceModel;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomFaceGridView extends GridView implements AdapterView.OnItemLongClickListener {

    private FacePreviewPopWin popup;
    /**
     * Keyed by URL, so cells that share a URL keep only the last rect. The add entry is recorded
     * too, but showPopup ignores it.
     */
    private HashMap<String, Rect> itemRects = new HashMap<>();
    /**
     * The grid's screen rect, used to turn touch coordinates local to the grid into screen
     * coordinates that match itemRects.
     */
    private Rect globalRect = new Rect();

    public CustomFaceGridView(Context context) {
        super(context);
    }

    public CustomFaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFaceGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Centres a popup assumed to be 125 dp wide over the cell and places it 133 dp above the
     * cell's top. At density 2 with a cell at left 300 px and 100 px wide, x = 300 - (250 - 100) /
     * 2 = 225, and y = top - 266.
     */
    private void showPopup(Rect rameRect, String faceUrl) {
        if (!StringUtils.isNotEmpty(faceUrl) || faceUrl.equals("edit_custom_value")) {
            return;
        }
        int x = rameRect.left - (DensityUtil.dpToPx(getContext(), 125.0F) - rameRect.width()) / 2;
        int y = rameRect.top - DensityUtil.dpToPx(getContext(), 133.0F);
        popup = FacePreviewPopWin.show(getContext(), this, x, y, faceUrl);
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            // Nulling the field makes the touch handler's popup == null check show a fresh popup
            // on the next matching move.
            popup = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a preview shows, every gesture is taken from the child cells. Later events then
        // reach onTouchEvent, and an UP seen here also dismisses the popup.
        if (FacePreviewPopWin.isPreviewShowing()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                dismissPopup();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        itemRects.clear();
        getGlobalVisibleRect(globalRect);
        int firstVisiblePosition = parent.getFirstVisiblePosition();
        // This holds last minus first, so the loop runs count + 1 times and covers every visible
        // child index.
        int count = parent.getLastVisiblePosition() - firstVisiblePosition;

        ListAdapter adapter = getAdapter();
        for (int i = 0; i <= count; i++) {
            View item = parent.getChildAt(i);

            if (item != null) {
                Rect rect = new Rect();
                item.getGlobalVisibleRect(rect);
                int itemPos = i + firstVisiblePosition;
                if (itemPos < adapter.getCount()) {
                    CustomFaceModel faceModel = (CustomFaceModel) adapter.getItem(itemPos);
                    if (faceModel != null && StringUtils.isNotEmpty(faceModel.faceUrl)) {
                        itemRects.put(faceModel.faceUrl, rect);
                    }
                }
            }
        }

        // The child index is the position relative to the first visible item, so this is null when
        // the pressed cell is not a current child.
        View view2 = parent.getChildAt(position - firstVisiblePosition);
        if (view2 == null) {
            return true;
        }

        Rect rect = new Rect();
        view2.getGlobalVisibleRect(rect);
        CustomFaceModel faceModel = (CustomFaceModel) getAdapter().getItem(position);
        if (faceModel != null && StringUtils.isNotEmpty(faceModel.faceUrl)) {
            showPopup(rect, faceModel.faceUrl);
        }

        // Always reports the long click as consumed.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (FacePreviewPopWin.isPreviewShowing()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the preview is shown, dragging moves it to the face under the finger
                    int x = (int) (globalRect.left + event.getX());
                    int y = (int) (globalRect.top + event.getY());
                    // Stops at the first rect that contains the point, and re-shows the popup only
                    // when its URL differs, so moving within one face does not recreate the popup.
                    for (Map.Entry<String, Rect> entry : itemRects.entrySet()) {
                        String key = entry.getKey();
                        Rect value = entry.getValue();
                        if (value.contains(x, y)) {
                            if (popup == null || popup.getUrl() == null || !popup.getUrl().equals(key)) {
                                showPopup(value, key);
                            }
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    dismissPopup();
                    break;
                default:
                    break;
            }
            // Consuming every event while the preview shows keeps the grid from scrolling or
            // clicking under the finger.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
