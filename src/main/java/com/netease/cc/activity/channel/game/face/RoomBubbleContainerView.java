/*
 * Container that attaches itself to a parent when it is constructed and holds at most one bubble
 * view, keyed by a tag. The constructor picks layout params to match the parent's type and pins
 * the container to the bottom-start corner, with margins taken from resources. addBubble and
 * removeBubble keep the tag map and the child views in step under a lock on the map, and they
 * throw when the one-bubble or tag rules are broken. clearBubbles drops everything.
 */
package com.netease.cc.activity.channel.game.face;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.netease.cc.R;

import java.util.HashMap;
import java.util.Map;

import app.util6.ResHelper;

/**
 * 房间内气泡容器
 */
public class RoomBubbleContainerView extends RelativeLayout {

    /**
     * Maps tag to bubble. The map is also the lock object, and its size enforces the single-bubble
     * rule.
     */
    private Map<String, View> viewsByTag = new HashMap<>(1);

    public RoomBubbleContainerView(ViewGroup parent) {
        super(parent.getContext());
        // The container adds itself to the parent here, so constructing it is enough to place it.
        attachTo(parent);
    }

    /**
     * For a parent of any other type nothing is added, but bringToFront still runs.
     */
    private void attachTo(ViewGroup parent) {
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.START | Gravity.BOTTOM;
            params.bottomMargin = ResHelper.getDimensionPixelOffset2(R.dimen.face_bubble_margin_bottom);
            params.setMarginStart(ResHelper.getDimensionPixelOffset2(R.dimen.face_bubble_margin_start));
            parent.addView(this, params);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.bottomMargin = ResHelper.getDimensionPixelOffset2(R.dimen.face_bubble_margin_bottom);
            params.setMarginStart(ResHelper.getDimensionPixelOffset2(R.dimen.face_bubble_margin_start));
            parent.addView(this, params);
        } else if (parent instanceof androidx.constraintlayout.widget.ConstraintLayout) {
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params
                    = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // With top and end unset, only the bottom and start constraints remain, so the
            // container sits in the bottom-start corner.
            params.topToTop = ConstraintSet.UNSET;
            params.bottomToBottom = ConstraintSet.PARENT_ID;
            params.startToStart = ConstraintSet.PARENT_ID;
            params.endToEnd = ConstraintSet.UNSET;
            params.bottomMargin = ResHelper.getDimensionPixelOffset2(R.dimen.face_bubble_margin_bottom);
            params.setMarginStart(ResHelper.getDimensionPixelOffset2(R.dimen.face_bubble_margin_start));
            parent.addView(this, params);
        }
        // Raises the container above the children the parent already has.
        bringToFront();
    }

    public void addBubble(View bubbleView, String bubbleTag) {
        synchronized (viewsByTag) {
            // A second bubble is refused with IllegalStateException even under a new tag, so the
            // first one must be removed before another is added.
            if (viewsByTag.size() > 0) {
                throw new IllegalStateException("more than one view showing");
            }
            if (viewsByTag.put(bubbleTag, bubbleView) != null) {
                throw new IllegalArgumentException("tag " + bubbleTag + " already exists.");
            }
            addView(bubbleView);
        }
    }

    public void clearBubbles() {
        synchronized (viewsByTag) {
            viewsByTag.clear();
        }
        // Views are removed outside the lock, after the map has been emptied.
        removeAllViews();
    }

    public void removeBubble(String tag) {
        synchronized (viewsByTag) {
            View bubbleView = viewsByTag.get(tag);
            if (bubbleView == null) {
                // An unknown tag throws IllegalArgumentException instead of being ignored.
                throw new IllegalArgumentException("tag " + tag + " do not exists");
            }
            removeView(viewsByTag.remove(tag));
        }
    }
}
