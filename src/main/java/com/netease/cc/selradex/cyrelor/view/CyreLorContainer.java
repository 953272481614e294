/*
 * Keeps a vertical stack of box views, each a PriorityProvider, in list_box_park inside the
 * sv_box_container ScrollView, with the newest box inserted on top at index 0. An add is ignored
 * if the same view or a box with the same priority is already present. Every item except the
 * bottom one carries an 8dp bottom gap. An added box can be animated dropping through the external
 * container before it takes the place of a placeholder in the list. Before addBox, removeBox or
 * removeBoxByPriority changes the list, any running drop is finished. addBox and removeBox then
 * recompute the height of both the ScrollView and this view from the counted boxes.
 */
package com.netease.cc.selradex.cyrelor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.clearmode.ClearModeWhiteListView;
import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.common.log.Logger;
import com.netease.cc.selradex.R;

import app.ui.common.DensityUtil;

import room.gametype.GameCategoryUtil;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;

import priority.PriorityProvider;

public class CyreLorContainer extends ClearModeWhiteListView {

    private static final String TAG = "CyreLorContainer";

    /**
     * Side length of each square box slot, used for the list params, the placeholder and the drop
     * layout.
     */
    public static final int ITEM_SIZE = ResHelper.getDimensionPixelOffset2(R.dimen.box_park_lite_item_size);

    private static final int ITEM_MARGIN = DensityUtil.dpIntToPx(8);
    /**
     * Duration of the first drop step; each later step is 1.5 times shorter. DROP_ANIMATION_STEPS
     * counts the bounce steps, so the drop has four animators in all.
     */
    private static final int ANIMATION_DURATION_MS = 400;
    private static final int DROP_ANIMATION_STEPS = 3;

    /**
     * Height cap that updateContainerHeight applies when GameCategoryUtil.isCurrentRoomMode()
     * returns false.
     */
    private static final int MAX_CONTAINER_HEIGHT = DensityUtil.dpIntToPx(128);

    /**
     * Upper bound on the number of boxes counted for height; children beyond it stay in the list
     * but fall outside the sized area.
     */
    private int allowDisplayBoxCount = 4;

    /**
     * External parent that hosts a box view during its drop animation; when it is null, boxes are
     * added without animation.
     */
    private ViewGroup container;
    /**
     * The current drop AnimatorSet, or null; its end listener and cancelAnimator clear it.
     */
    private Animator animator;

    public CyreLorContainer(Context context, ViewGroup container) {
        super(context);
        this.container = container;
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_box_park, this);
    }

    /**
     * A running drop is finished first, so its placeholder has been replaced by the real view
     * before the duplicate checks run.
     */
    public void addBox(PriorityProvider view, boolean animate) {
        if (!(view instanceof View)) {
            return;
        }

        endAnimator();

        View boxView = (View) view;
        ViewGroup cyreLorList = findViewById(R.id.list_box_park);
        if (cyreLorList.indexOfChild(boxView) != -1) {
            return;
        }

        if (hasBoxWithPriority(view)) {
            return;
        }

        addBoxView(cyreLorList, boxView, animate);
        scrollToTop();
        updateContainerHeight();
    }

    /**
     * The height is the counted items plus the gaps between them; for 3 boxes it is 3 * ITEM_SIZE
     * + 2 * 8dp. With no boxes the formula gives -ITEM_MARGIN, which Math.max clamps to 0. The
     * same height is set on the ScrollView and on this view.
     */
    public void updateContainerHeight() {
        int count = getBoxCount();
        boolean isAudioRoomMode = GameCategoryUtil.isCurrentRoomMode();
        int maxHeight = ITEM_SIZE * count + ITEM_MARGIN * (count - 1);
        // Outside this room mode the container height is capped
        if (!isAudioRoomMode) {
            maxHeight = Math.min(MAX_CONTAINER_HEIGHT, maxHeight);
        }
        int finalHeight = Math.max(0, maxHeight);

        ScrollView boxContainer = findViewById(R.id.sv_box_container);
        if (boxContainer != null) {
            ViewGroup.LayoutParams params = boxContainer.getLayoutParams();
            if (params != null) {
                params.height = finalHeight;
                boxContainer.setLayoutParams(params);
            }
        }

        ViewGroup.LayoutParams selfParams = this.getLayoutParams();
        if (selfParams != null) {
            selfParams.height = finalHeight;
            this.setLayoutParams(selfParams);
        }
    }

    /**
     * Moves the matching box to the top by removing it and reinserting it at index 0 without
     * animation, so the count and height are unchanged. Because it is removed first,
     * clearLastItemBottomMargin can fix the new bottom item when the moved box was last.
     */
    public void removeBoxByPriority(Priority priority) {
        View boxView = findBoxView(priority);
        if (boxView == null) {
            return;
        }

        endAnimator();
        scrollToTop();

        ViewGroup cyreLorList = findViewById(R.id.list_box_park);
        if (cyreLorList == null) {
            return;
        }

        cyreLorList.removeView(boxView);
        clearLastItemBottomMargin();
        addBoxView(cyreLorList, boxView, false);
    }

    /**
     * Removes by instance; the item that becomes last loses its bottom gap, and the height
     * shrinks.
     */
    public void removeBox(@NonNull PriorityProvider view) {
        if (!(view instanceof View)) {
            return;
        }

        endAnimator();

        View boxView = (View) view;
        ViewGroup cyreLorList = findViewById(R.id.list_box_park);
        if (cyreLorList == null) {
            return;
        }

        int index = cyreLorList.indexOfChild(boxView);
        if (index == -1) {
            return;
        }

        cyreLorList.removeView(boxView);
        clearLastItemBottomMargin();
        updateContainerHeight();
    }

    @Override
    public void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    /**
     * Only recomputes the height; no children are added or removed.
     */
    @MainThread
    public void setAllowDisplayBoxCount(int allowDisplayBoxCount) {
        Logger.info(TAG, "updateAllowDisplayBoxCount:%s", allowDisplayBoxCount);
        this.allowDisplayBoxCount = allowDisplayBoxCount;
        updateContainerHeight();
    }

    /**
     * A new box gets a bottom margin only when a box is already counted, so a lone or bottom item
     * keeps no gap. With animation, a blank placeholder with the same params holds slot 0 while
     * the real view drops through container.
     */
    private void addBoxView(ViewGroup cyreLorList, View boxView, boolean animate) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        params.setMargins(0, 0, 0, getBoxCount() > 0 ? ITEM_MARGIN : 0);
        if (animate && container != null) {
            View placeholder = new View(getContext());
            cyreLorList.addView(placeholder, 0, params);
            animateDropIn(cyreLorList, boxView, placeholder, params);
        } else {
            cyreLorList.addView(boxView, 0, params);
        }

    }

    /**
     * Used on detach to stop the drop outright, unlike endAnimator, which jumps it to its end.
     */
    private void cancelAnimator() {
        if (this.animator != null) {
            this.animator.cancel();

            this.animator = null;
        }
    }

    private boolean hasBoxWithPriority(@NonNull PriorityProvider view) {
        ViewGroup cyreLorList = findViewById(R.id.list_box_park);
        if (cyreLorList == null) {
            return false;
        }

        for (int index = 0; index < cyreLorList.getChildCount(); index++) {
            View itemView = cyreLorList.getChildAt(index);
            if (itemView instanceof PriorityProvider
                    && view.getPriority() == ((PriorityProvider) itemView).getPriority()) {
                return true;
            }
        }

        return false;
    }

    private int getBoxCount() {
        ViewGroup cyreLorList = findViewById(R.id.list_box_park);
        if (cyreLorList == null) {
            return 0;
        }

        return Math.min(cyreLorList.getChildCount(), allowDisplayBoxCount);
    }

    private View getLastItemView() {
        ViewGroup cyreLorList = findViewById(R.id.list_box_park);
        if (cyreLorList == null) {
            return null;
        }

        int itemCount = cyreLorList.getChildCount();
        return itemCount > 0 ? cyreLorList.getChildAt(itemCount - 1) : null;
    }

    /**
     * end() runs the end listener, so a running drop swaps its placeholder for the real view
     * before the caller changes the list.
     */
    private void endAnimator() {
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.end();
        }
    }

    /**
     * Returns the first child whose priority is the same reference as the argument, or null.
     */
    private View findBoxView(Priority priority) {
        ViewGroup cyreLorList = findViewById(R.id.list_box_park);
        for (int index = 0; index < cyreLorList.getChildCount(); index++) {
            View itemView = cyreLorList.getChildAt(index);
            if (!(itemView instanceof PriorityProvider)) {
                continue;
            }

            if (priority == ((PriorityProvider) itemView).getPriority()) {
                return itemView;
            }
        }

        return null;
    }

    /**
     * boxView is placed in container at the placeholder's screen position, shifted up by one item
     * plus a gap. When the drop ends, the view moves into the list at the placeholder's current
     * index and reuses the list params.
     */
    private void animateDropIn(ViewGroup cyreLorList, View boxView, View placeholder,
                               ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (container == null) {
            return;
        }

        int[] locations = new int[2];
        placeholder.getLocationOnScreen(locations);

        MarginLayoutParams params = new RelativeLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        params.setMargins(locations[0], locations[1] - ITEM_SIZE - ITEM_MARGIN, 0, 0);
        container.addView(boxView, params);

        endAnimator();
        animator = createDropAnimation(boxView, placeholder);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (container != null && container.indexOfChild(boxView) >= 0) {
                    container.removeView(boxView);
                }

                // Swap the placeholder for the real view once the drop has finished
                int index = cyreLorList.indexOfChild(placeholder);
                // If the placeholder has already been removed from the list, the box is not put
                // back in it.
                if (index >= 0) {
                    cyreLorList.removeView(placeholder);
                    cyreLorList.addView(boxView, index, marginLayoutParams);
                }

                animator = null;
            }
        });

        animator.start();
    }

    private void scrollToTop() {
        ScrollView boxContainer = findViewById(R.id.sv_box_container);
        if (boxContainer == null) {
            return;
        }

        boxContainer.smoothScrollTo(0, 0);
    }

    // Falls in from above the screen, then bounces with shrinking height and duration
    private AnimatorSet createDropAnimation(View itemView, View placeholder) {
        MarginLayoutParams params = (MarginLayoutParams) placeholder.getLayoutParams();
        // The first step starts a screen height plus the placeholder's bottom margin above the
        // box's laid-out position.
        int startY = -ResHelper.getScreenHeight() - (params == null ? 0 : params.bottomMargin);
        int finalY = 0;
        int durationMs = ANIMATION_DURATION_MS;
        int size = ITEM_SIZE;

        // Trace with item size S: step 0 goes startY, 0, -S over 400ms; step 1 goes -S, 0, -S/2
        // over 266ms; step 2 goes -S/2, 0, -S/4 over 177ms; the last goes -S/4 to 0 over 118ms.
        // The steps play back to back, about 961ms in total, and the integer halving and
        // truncating division set these values.
        List<Animator> animators = new ArrayList<>();
        for (int index = 0; index <= DROP_ANIMATION_STEPS; ++index) {
            int offsetY = finalY - size;
            Animator animator;
            if (index == DROP_ANIMATION_STEPS) {
                animator = ObjectAnimator.ofFloat(itemView, "translationY", startY, finalY);
                Logger.debug("generateDropOffAnimation", "startY: %s  finalY: %s  %s", startY, finalY, index);
            } else {
                animator = ObjectAnimator.ofFloat(itemView, "translationY", startY, finalY, offsetY);
                Logger.debug("generateDropOffAnimation", "startY: %s  finalY: %s  finalY - offsetY: %s  %s",
                        startY, finalY, offsetY, index);
            }

            animator
                    .setDuration(durationMs);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animators.add(animator);

            startY = offsetY;

            size /= 2;
            durationMs = (int) (durationMs / 1.5);
        }

        AnimatorSet fullAnimator = new AnimatorSet();
        fullAnimator.playSequentially(animators);
        return fullAnimator;
    }

    /**
     * Animates itemView's alpha from this container's getAlpha() value to 0 over 400ms.
     */
    private Animator createFadeAnimation(View itemView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "alpha", getAlpha(), 0)
                .setDuration(ANIMATION_DURATION_MS);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * Keeps the rule that only items above the bottom one carry the 8dp gap; called after each
     * removal.
     */
    private void clearLastItemBottomMargin() {
        View lastItemView = getLastItemView();
        if (lastItemView == null) {
            return;
        }

        MarginLayoutParams params = (MarginLayoutParams) lastItemView.getLayoutParams();
        if (params == null) {
            return;
        }

        params.bottomMargin = 0;
        lastItemView.setLayoutParams(params);
    }

}
