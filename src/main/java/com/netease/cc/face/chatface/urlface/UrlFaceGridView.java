/*
 * Grid of URL faces that shows an enlarged preview popup on long press and lets the finger slide
 * across cells to switch it. onItemLongClick records the screen rect of each visible cell with a
 * usable url into hitAreas and previews the pressed cell. While a preview shows, touches are
 * intercepted, and onTouchEvent maps each move to a hit area, swapping the popup only when the url
 * changes. Up or cancel closes it. Business faces preview their big GIF, falling back to the big
 * PNG. Those carrying extInfo use the expiring popup with their expire time.
 */
package com.netease.cc.face.chatface.urlface;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.netease.cc.face.chatface.FacePreviewPopWin;
import com.netease.cc.services.room.model.BusinessFaceConfigModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.services.room.model.UrlFaceModel;

import time.TimeUtil;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UrlFaceGridView extends GridView implements AdapterView.OnItemLongClickListener {
    /**
     * The popup currently shown, or null when none is open.
     */
    private FacePreviewPopWin popup;
    /**
     * This is the grid's on-screen rect moved to the view's real origin, captured at long press.
     * Move coordinates are offset by its left and top so they can be compared with the cells'
     * global rects.
     */
    private Rect gridRect = new Rect();
    /**
     * True from the moment a preview is showing until the gesture ends with up or cancel.
     */
    private boolean dragging = false;

    // Visible cells captured on long press, used to follow the finger while dragging
    private final List<UrlFaceHitArea> hitAreas = new ArrayList();

    public UrlFaceGridView(Context context) {
        super(context);
    }

    public UrlFaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlFaceGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calling it again with no popup open does nothing.
     */
    public void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
    }

    /**
     * Snapshot of one cell: its adapter position, its global visible rect and its preview url. Hit
     * areas are captured only on long press.
     */
    public static class UrlFaceHitArea {
        public Rect bounds;
        public int position;
        public String url;

        public UrlFaceHitArea(int position2, Rect bounds2, String url2) {
            this.position = position2;
            this.bounds = bounds2;
            this.url = url2;
        }
    }

    private void showPopup(Rect rect, String url) {
        dismissPopup();
        // Any open popup is closed even when nothing new is shown, for an empty url or
        // "edit_custom_value".
        if (StringUtils.isNotEmpty(url) && !url.equals("edit_custom_value")) {
            // Centres a 125 dp popup over the cell and places it 133 dp above the cell's top. At
            // density 1, a cell with left 100 and width 60 gives x = 100 - (125 - 60) / 2 = 100 -
            // 32 = 68.
            int x = rect.left - (DensityUtil.dpToPx(getContext(), 125.0f) - rect.width()) / 2;
            this.popup = FacePreviewPopWin.show(getContext(), this, x, rect.top - DensityUtil.dpToPx(getContext(), 133.0f), url);
        }
    }

    private void showExpiringPopup(Rect rect, String url, long expire) {
        dismissPopup();
        if (StringUtils.isNotEmpty(url) && !url.equals("edit_custom_value")) {
            this.popup = FacePreviewPopWin.showOverdue(getContext(), this, rect, url, TimeUtil.convertExpireTime(expire));
        }
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a preview is up, the grid takes every event from its cells so moves reach
        // onTouchEvent. Action 1 (up) closes the preview here.
        if (FacePreviewPopWin.isPreviewShowing()) {
            if (ev.getAction() == 1) {
                dismissPopup();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns false only when no child view exists on screen for the position. It returns true
     * even when nothing was shown because the entry lacks a url.
     */
    private boolean showPopupAt(int position) {
        String url;
        // Child indexes count from the first visible position, so position 14 with first visible
        // 12 is child 2.
        View child = getChildAt(position - getFirstVisiblePosition());
        Rect rect = new Rect();
        if (child == null) {
            return false;
        }
        child.getGlobalVisibleRect(rect);
        UrlFaceModel entity = (UrlFaceModel) getAdapter().getItem(position);
        if (entity != null && (entity.extraData instanceof BusinessFaceConfigModel)) {
            BusinessFaceConfigModel bf = (BusinessFaceConfigModel) entity.extraData;
            if (StringUtils.isNotEmpty(bf.gifBig)) {
                url = bf.gifBig;
            } else {
                url = bf.pngBig;
            }
            if (entity.extInfo != null) {
                showExpiringPopup(rect, url, entity.extInfo.expire);
                return true;
            }
            showPopup(rect, url);
            return true;
        } else if (entity == null || !StringUtils.isNotEmpty(entity.url)) {
            return true;
        } else {
            showPopup(rect, entity.url);
            return true;
        }
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        this.hitAreas.clear();
        Point origin = new Point();
        getGlobalVisibleRect(this.gridRect, origin);
        this.gridRect.offsetTo(origin.x, origin.y);
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        ListAdapter adapter = getAdapter();
        // Only visible positions below the adapter count whose entry yields a non-empty url become
        // hit areas. Cells without one are not drag targets.
        for (int i = first; i <= last; i++) {
            View v = getChildAt(i - first);
            if (v != null) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                if (i < adapter.getCount()) {
                    String url;
                    UrlFaceModel entity = (UrlFaceModel) adapter.getItem(i);
                    if (entity != null && (entity.extraData instanceof BusinessFaceConfigModel)) {
                        BusinessFaceConfigModel bf = (BusinessFaceConfigModel) entity.extraData;
                        if (StringUtils.isNotEmpty(bf.gifBig)) {
                            url = bf.gifBig;
                            this.hitAreas.add(new UrlFaceHitArea(i, rect, url));
                        } else {
                            url = bf.pngBig;
                            this.hitAreas.add(new UrlFaceHitArea(i, rect, url));
                        }
                    } else if (entity != null && StringUtils.isNotEmpty(entity.url)) {
                        this.hitAreas.add(new UrlFaceHitArea(i, rect, entity.url));
                    }
                }
            }
        }
        // The long press counts as consumed whenever the pressed cell is on screen.
        return showPopupAt(pos);
    }

    @Override // android.view.View, android.widget.AbsListView
    public boolean onTouchEvent(MotionEvent ev) {
        // A showing preview puts the grid in drag mode, so the rest of the long-press gesture is
        // handled here.
        if (FacePreviewPopWin.isPreviewShowing()) {
            this.dragging = true;
        }
        if (this.dragging) {
            switch (ev.getAction()) {
                // Actions 1 and 3 are up and cancel: the preview closes and drag mode ends.
                case 1:
                case 3:
                    dismissPopup();
                    this.dragging = false;
                    break;
                case 2:
                    // Adds the grid's origin to local touch coordinates to match the global cell
                    // rects. With the grid top at 800 and a touch y of 45, the test uses 845.
                    int x = (int) (this.gridRect.left + ev.getX());
                    int y = (int) (this.gridRect.top + ev.getY());
                    Iterator<UrlFaceHitArea> iterator = this.hitAreas.iterator();
                    while (iterator.hasNext()) {
                        UrlFaceHitArea hitArea = iterator.next();
                        if (hitArea.bounds.contains(x, y)) {
                            // Reopens only when the finger reaches a cell with a different url, so
                            // moves within one cell do not reshow the popup. The first matching
                            // area wins.
                            if (this.popup == null || this.popup.getUrl() == null || !this.popup.getUrl().equals(hitArea.url)) {
                                showPopupAt(hitArea.position);
                            }
                            break;
                        }
                    }
                    break;
            }
            // In drag mode every event is consumed, so the grid neither scrolls nor registers
            // clicks.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
