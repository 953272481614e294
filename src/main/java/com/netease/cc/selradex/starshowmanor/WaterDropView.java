/*
 * Manages a row of collectible water drops. addDrop pushes a clickable drop view showing its
 * weight and, from the second drop on, a running count. collectDrops pops up to the requested
 * number of drops. It removes all but the last one directly and animates the last, using a
 * fade-out with a "+Ng" tip in landscape or when no target or root ViewGroup exists, and otherwise
 * a flight onto the target. When an animation ends with dropCount at or below zero, a RectSpec(1)
 * is posted on the default EventBus, and clearDrops posts one immediately. dropCount and dropStack
 * are changed together, so the count tracks the stacked views.
 */
package com.netease.cc.selradex.starshowmanor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.cui.tip.CCustomTip;
import com.netease.cc.selradex.R;
import com.netease.cc.utils.DeviceInfo;

import selradex.starshow.RectSpec;
import selradex.starshow.Callback2;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBus;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import priority.PriorityProvider;

/**
 * 水滴
 */
public class WaterDropView extends android.widget.RelativeLayout implements PriorityProvider {

    public static final String TAG = "WaterDropView";

    /**
     * The tip dismisses itself after this delay.
     */
    private static final int TIP_DURATION_MS = 500;
    /**
     * This is the length of the final alpha step in flyToTarget. playFadeOutAnimation uses its own
     * 500 ms literal.
     */
    private static final int FADE_DURATION_MS = 400;
    private static final int FLY_DURATION_MS = 500;

    /**
     * Width and height given to a drop when it is re-parented for its flight.
     */
    private static final int DROP_SIZE = ResHelper.getDimensionPixelOffset2(R.dimen.box_park_lite_item_size);

    private CCustomTip tip;
    /**
     * Incremented by addDrop, decremented once per popped drop in collectDrops, and reset to zero
     * by clearDrops.
     */
    private AtomicInteger dropCount = new AtomicInteger(0);
    /**
     * Holds the uncollected drop views in the order they were added, with the newest on top.
     */
    private Stack<View> dropStack = new Stack<>();
    /**
     * Drops fly inside this view only when it is a ViewGroup.
     */
    private View anchorView;
    private int weight;
    private Callback2 listener;

    public WaterDropView(Context context, View anchor, int weight, Callback2 listener) {
        super(context);
        this.anchorView = anchor;
        this.weight = weight;
        this.listener = listener;
        View dropView = createDropView();
        dropView.setVisibility(INVISIBLE);
        // This invisible drop is neither pushed nor counted, so clearDrops and collectDrops never
        // remove it.
        addView(dropView);
    }

    @Nullable
    private ViewGroup getRootViewGroup() {
        return anchorView instanceof ViewGroup ? (ViewGroup) anchorView : null;
    }

    private View createDropView() {
        // Inflating with a null parent drops the layout's root params. addView then supplies this
        // RelativeLayout's default params, which flyToTarget casts.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.view_water_drop_lite, null);
    }

    private void dismissTip() {
        if (tip != null) {
            tip.dismiss();
        }
    }

    private boolean isLandscape() {
        return DeviceInfo.isLandscapeOrientation2(getContext());
    }

    private static void bindTipText(int weight, CCustomTip tip, View view) {
        final TextView dropMessageView = view.findViewById(R.id.tv_plus_drop);
        // A weight of 5 shows as "+5g" at 10sp.
        dropMessageView.setText(StringUtils.format("+%dg", weight));
        dropMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    private void reportClick() {
        // The event id depends on whether the application context reports landscape.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())
                        ? "clk_new_1_9_4" : "clk_new_1_9_2")
                .addMainInfo(new ReportInfo()
                        .put("name", "水滴"))
                .addLogFromPage("N1213", "245105")
                .send();
    }

    private void showTip(View drop, int weight) {
        // The previous tip is dismissed first, so at most one tip is held. A lifecycle is attached
        // only when the context is a LifecycleOwner.
        dismissTip();
        tip = new CCustomTip.CustomTipBuilder()
                .anchorView(drop)
                .lifecycle(getContext() instanceof LifecycleOwner ?
                        (LifecycleOwner) getContext() : null)
                .xOffset(0)
                .yOffset(0)
                .outsideTouchable(false)
                .delayDismiss(TIP_DURATION_MS)
                .setLayoutId(R.layout.layout_water_drop_tips)
                .animationStyle(R.style.box_park_tips_pop_anim)
                .contentBackground(ResHelper.getColorDrawable(R.color.transparent))
                .showArrow(false)
                .setListener((tip, view) -> bindTipText(weight, tip, view))
                .build();
        tip.show();
    }

    private void playFadeOutAnimation(View itemView, int weight) {
        showTip(itemView, weight);
        // The view is removed from this layout when the fade ends. collectDrops has already
        // decremented dropCount, so the event fires after the last drop.
        Animator animator = ObjectAnimator.ofFloat(itemView, "alpha", 0f)
                .setDuration(500L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(itemView);
                if (dropCount.get() <= 0) {
                    EventBus.getDefault().post(new RectSpec(1));
                }
            }
        });
        animator.start();
    }

    private void flyToTarget(View itemView, @Nullable View target, int weight) {
        ViewGroup viewGroup = getRootViewGroup();
        // A missing target or a non-ViewGroup anchor falls back to the fade-out.
        if (target == null || viewGroup == null) {
            playFadeOutAnimation(itemView, weight);
            return;
        }
        int[] targetLocation = new int[2];
        int[] sourceLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        itemView.getLocationOnScreen(sourceLocation);

        if (viewGroup != null) {
            // The drop leaves this layout and is added to the anchor with margins equal to its
            // on-screen position, sized to DROP_SIZE.
            removeView(itemView);
            RelativeLayout.LayoutParams params = (LayoutParams) itemView.getLayoutParams();
            params.leftMargin = sourceLocation[0];
            params.topMargin = sourceLocation[1];
            params.width = params.height = DROP_SIZE;
            itemView.setLayoutParams(params);
            viewGroup.addView(itemView);
            // These translations move the drop's center onto the target's center. For a target at
            // x 500 that is 100 wide and a 60-wide drop at x 100, this gives 550 - 30 - 100 = 420.
            // The names say "from", but the values are end points, animated from the current
            // translation.
            final float fromX = targetLocation[0] + target.getWidth() / 2f -
                    itemView.getWidth() / 2f - sourceLocation[0];
            final float fromY = targetLocation[1] + target.getHeight() / 2f -
                    (sourceLocation[1] + itemView.getHeight() / 2f);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemView, "translationX", fromX)
                    .setDuration(FLY_DURATION_MS);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemView, "translationY", fromY)
                    .setDuration(FLY_DURATION_MS);
            // The four evenly spaced keyframes keep the drop opaque for about the first 267 ms and
            // fade it out over the last third.
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(
                    itemView, "alpha", 1.0f, 1.0f, 1.0f, 0.0f)
                    .setDuration(FADE_DURATION_MS);
            AnimatorSet animatorSet = new AnimatorSet();
            // X and Y run together for 500 ms, then the alpha runs, for about 900 ms in all.
            animatorSet.play(animatorX).with(animatorY).before(animatorAlpha);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    TextView tv = itemView.findViewById(R.id.tv_weight);
                    if (tv != null) {
                        tv.setText(StringUtils.format("%dg", weight));
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewGroup.removeView(itemView);
                    if (dropCount.get() <= 0) {
                        EventBus.getDefault().post(new RectSpec(1));
                    }
                }
            });
            // The count badge is hidden during the flight.
            itemView.findViewById(R.id.tv_num).setVisibility(GONE);
            animatorSet.start();
        }
    }

    /**
     * 添加一颗水滴
     */
    public void addDrop() {
        View dropView = createDropView();
        // Debounced clicks notify the listener and send the click report. The drop itself is not
        // removed here.
        dropView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onComplete();
                }
                reportClick();
            }
        });
        TextView tvWeight = dropView.findViewById(R.id.tv_weight);
        tvWeight.setText(StringUtils.format("%dg", weight));
        addView(dropView);
        dropCount.getAndIncrement();
        // The first drop gets no badge. The third drop added while two are uncollected shows "3".
        if (dropCount.get() > 1) {
            TextView numView = dropView.findViewById(R.id.tv_num);
            numView.setVisibility(VISIBLE);
            numView.setText(StringUtils.format("%d", dropCount.get()));
        }
        dropStack.push(dropView);
    }

    /**
     * 清空所有未被收取的水滴。
     */
    public void clearDrops() {
        while (!dropStack.empty()) {
            View dropView = dropStack.pop();
            try {
                // A failed removal is ignored so the remaining drops are still cleared.
                removeView(dropView);
            } catch (Exception e) {
                // 忽略移除失败
            }
        }
        dropCount.set(0);
        // This is posted even when the stack was already empty.
        EventBus.getDefault().post(new RectSpec(1));
    }

    /**
     * 收取指定数量的水滴，最后一颗播放收集动画。
     */
    public void collectDrops(View target, @NonNull ManorDropInfo info) {
        // Example: with three stacked drops and info.num 2, the top drop is removed directly and
        // the second is animated with info.addWater, leaving one drop and a count of 1. If num
        // exceeds the stack, the last popped drop is animated. If num is zero or less, nothing
        // happens.
        int count = info.num;
        while (!dropStack.empty() && count > 0) {
            View dropView = dropStack.pop();
            count--;
            dropCount.getAndDecrement();
            if (count == 0 || dropStack.empty()) {
                playCollectAnimation(dropView, target, info.addWater);
            } else {
                removeView(dropView);
            }
        }
    }

    /**
     * 取得未被收取的水滴数量
     */
    public int getDropNumber() {
        return dropCount.get();
    }

    @Override
    public Priority getPriority() {
        return Priority.WATER_DROP_BOX;
    }

    /**
     * 取得未被收取的水滴栈大小
     */
    public int getStackSize() {
        return dropStack.size();
    }

    /**
     * 播放收集动画
     */
    public void playCollectAnimation(View dropView, View target, int weight) {
        // Landscape always uses the fade-out, whatever the target.
        if (isLandscape()) {
            playFadeOutAnimation(dropView, weight);
        } else {
            flyToTarget(dropView, target, weight);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The tip is dismissed before detaching so it is not left anchored to a detached drop.
        dismissTip();
        super.onDetachedFromWindow();
    }

    /**
     * 设置每颗水滴的重量
     */
    public void setDropWeight(int weight) {
        // The new weight applies only to drops added afterwards. Drops already shown keep their
        // labels.
        this.weight = weight;
    }
}
