/*
 * A grid that shows a face preview popup on long press and lets the finger slide across cells to
 * switch the preview. A long press records each visible cell's screen rect under its face url,
 * then opens FacePreviewPopWin for the pressed cell. While the preview shows, touches are consumed
 * and the parent is told not to intercept. Moves retarget the preview, and lifting the finger
 * dismisses it. onMeasure makes the grid take its full content height so it can scroll inside the
 * activity's ScrollView.
 */
package com.netease.cc.face.customface.edit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import com.netease.cc.face.chatface.FacePreviewPopWin;
import faceedit.CustomFaceEditAdapter;
import facemodel.SelectableFace;
import com.netease.cc.services.room.model.CustomFaceModel;

import java.util.HashMap;
import java.util.Map;

public class CustomEditGridView extends GridView implements View.OnTouchListener, AdapterView.OnItemLongClickListener {
    /**
     * Maps face url to on-screen cell rect; it is rebuilt on every long press and read during
     * finger moves.
     */
    private HashMap<String, Rect> positionRects = new HashMap<>();
    /**
     * The grid's own global rect; its left edge turns an event's local x into a screen x.
     */
    private Rect refRect = new Rect();
    private FacePreviewPopWin tipPopup;

    public CustomEditGridView(Context context) {
        super(context);
        setOnItemLongClickListener(this);
        setOnTouchListener(this);
    }

    public CustomEditGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
        setOnTouchListener(this);
    }

    public CustomEditGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnItemLongClickListener(this);
        setOnTouchListener(this);
    }

    private void showTipPopup(Rect rect, String url) {
        // No preview for urls StringUtils.U rejects or for the "edit_custom_value" entry.
        if (!StringUtils.U(url)) {
            return;
        }
        if (url.equals("edit_custom_value")) {
            return;
        }
        boolean above = false;
        int statusBarH = getStatusBarHeight();
        int shadow = DensityUtil.dpToPx(getContext(), 13.0F);
        int poH = DensityUtil.dpToPx(getContext(), 133.0F);
        // The 133dp popup goes above the cell unless its top would pass the status bar less a 13dp
        // shadow. At density 3 with a 72px bar, a cell top of 300 gives y = -99, which is below
        // 33, so the popup uses the cell bottom and showAbove instead.
        int y = rect.top - poH;
        if (y < statusBarH - shadow) {
            y = rect.bottom;
            above = true;
        }
        int poW = DensityUtil.dpToPx(getContext(), 125.0F);
        // Centres the 125dp popup on the cell: a cell at left 100 and 150 wide, with poW 375,
        // gives x = 100 - 112 = -12.
        int x = rect.left - (poW - rect.width()) / 2;
        if (above) {
            tipPopup = FacePreviewPopWin.showAbove(getContext(), this, x, y, url);
        } else {
            tipPopup = FacePreviewPopWin.show(getContext(), this, x, y, url);
        }
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Falls back to 0 when the platform has no status_bar_height dimension.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public void dismissTipPopup() {
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a preview shows, every event is intercepted so child cells get no touches; lifting
        // the finger closes the preview.
        if (FacePreviewPopWin.isPreviewShowing()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    dismissTipPopup();
                    break;
            }
            return true; // intercept all motion event when face preview popupwindow is showing
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CustomFaceEditAdapter adapter = (CustomFaceEditAdapter) getAdapter();

        // Positions past the adapter count are consumed without a preview.
        if (position > adapter.getCount()) {
            return true;
        }

        positionRects.clear();
        getGlobalVisibleRect(refRect);
        // Records each visible cell's screen rect under its face url, keeping only urls that
        // StringUtils.U accepts.
        for (int i = parent.getFirstVisiblePosition(); i <= parent.getLastVisiblePosition(); i++) {
            View v = parent.getChildAt(i);
            if (v != null) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                if (i < adapter.getCount()) {
                    SelectableFace item = adapter.getItem(i);
                    if (item != null) {
                        CustomFaceModel model = item.faceModel;
                        if (model != null) {
                            String url = model.faceUrl;
                            if (StringUtils.U(url)) {
                                positionRects.put(url, r);
                            }
                        }
                    }
                }
            }
        }

        Rect r = new Rect();
        // The pressed cell's screen rect decides where the preview is placed.
        view.getGlobalVisibleRect(r);

        SelectableFace item = adapter.getItem(position);
        if (item != null) {
            CustomFaceModel model = item.faceModel;
            if (model != null) {
                String url = model.faceUrl;
                showTipPopup(r, url);
            }
        }

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec of Integer.MAX_VALUE >> 2 keeps the size within the spec's value bits
        // and lets the grid measure all rows at full height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (FacePreviewPopWin.isPreviewShowing()) {
            // Keeps the enclosing ScrollView from taking over the gesture while the finger slides
            // between faces.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The rects are global, so x is the grid's left plus local x and y is the raw
                    // screen y. The first rect containing the point wins. The loop stops without
                    // reshowing if the preview already holds that url (checked with ==).
                    int x = (int) (refRect.left + event.getX());
                    int y = (int) event.getRawY();
                    for (Map.Entry<String, Rect> entry : positionRects.entrySet()) {
                        String url = entry.getKey();
                        Rect r = entry.getValue();
                        if (r.contains(x, y)) {
                            if (tipPopup != null) {
                                if (tipPopup.getUrl() == url) {
                                    break;
                                }
                            }
                            showTipPopup(r, url);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    dismissTipPopup();
                    break;
            }
            // Consuming every event here stops the grid from scrolling while the preview is up.
            return true;   // disable gridview scrolling temporarily when dialog is showing
        }

        // Moves are consumed so the grid does not scroll by itself and the outer ScrollView
        // scrolls instead; taps and long presses still reach the grid.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
