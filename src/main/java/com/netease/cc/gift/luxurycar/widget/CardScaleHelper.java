/*
 * Scales the cards of a horizontal RecyclerView as it scrolls and tracks which card is current.
 * attach registers a scroll listener that adds each horizontal dx to scrollOffset, updates
 * currentPosition and rescales the cards. It also posts initOffsets, so the card step is worked
 * out from the measured width. applyScale shrinks the current card and enlarges its two neighbours
 * in proportion to how far the list has moved past the current card. selectPosition jumps to a
 * card; on devices listed in remote config it aligns the child directly rather than smooth
 * scrolling.
 */
package com.netease.cc.gift.luxurycar.widget;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.StringUtils;

import com.netease.cc.kv.KVBaseConfig;

import recycler.layout.AdapterMeasureHelper;
import recycler.layout.NoSnapLinearHelper;

/**
 * 该类控制 CardRecyclerView 滑动时的卡片缩放效果
 */

public class CardScaleHelper {
    // 添加 tag
    private static final String LOG_TAG = "CardScaleHelper";
    // 紧凑模式设备型号kv
    private static final String COMPACT_MODEL_KEY = "luxury_car_card_clk_compact_model";
    /**
     * Read once when the class loads, so a config change only takes effect in a new process.
     */
    private static final boolean compactModelEnabled = isCompactModelDevice();
    // RecyclerView
    private RecyclerView recyclerView;
    // RecyclerView 的水平滑动距离
    private int scrollOffset;
    // 每隔格子的偏移量
    private int itemDistance;
    // 起始偏移量 item_width - 2* padding
    private int startOffset;
    // 缩放比例，最小值80%
    private float minScale = 0.8f;

    //* 条目泄露
    private final int startPadding = AdapterMeasureHelper.itemSpacing;
    public int endPadding = AdapterMeasureHelper.defaultCardWidth;


    // 选中position
    private int currentPosition;
    // RecyclerView 宽度
    private int viewWidth;

    /**
     * When false, applyScale returns at once and the cards keep whatever scale they last had.
     */
    private boolean scaleEnabled = true;

    /**
     * The scroll listener in attach turns its disableSnap flag on and off.
     */
    private final NoSnapLinearHelper snapHelper = new NoSnapLinearHelper();

    /**
     * currentPosition moves only once the offset is a full step away from it. For example, with
     * itemDistance 840, currentPosition 0 and scrollOffset 900, the gap of 900 reaches 840, so
     * currentPosition becomes 900 / 840 = 1 by integer division.
     */
    private void updateCurrentPosition() {
        // itemDistance stays 0 until initOffsets runs, and returning here keeps the division below
        // from running on 0.
        if (this.itemDistance <= 0) {
            return;
        }
        // 滑过超过一个格子时更新当前位置
        boolean distance = Math.abs(this.scrollOffset - this.currentPosition * this.itemDistance) >= this.itemDistance;
        if (distance) {
            this.currentPosition = this.scrollOffset / this.itemDistance;
        }
    }

    /**
     * Deferred with post so that getWidth in initOffsets reads the laid-out width and not 0.
     */
    private void postInitOffsets() {
        //recyclerView初始化完成监听
        recyclerView.post(() -> initOffsets());
    }

    private int positionToOffset(int position) {
        return position * this.itemDistance;
    }

    private void initOffsets() {
        viewWidth = recyclerView.getWidth();
        // Both paddings are removed from each side. If the width were 1080 with paddings 20 and
        // 100, spaceSize is 120 and each card step is 1080 - 240 = 840.
        int spaceSize = startPadding + endPadding;
        int cardWidth = viewWidth - spaceSize * 2;

        startOffset = cardWidth;
        itemDistance = startOffset;
        recyclerView.smoothScrollToPosition(this.currentPosition);

        this.applyScale();
    }

    private void moveToPosition(int position) {
        // On listed devices the target child is scrolled so its left edge sits at endPadding; for
        // example, left 500 with endPadding 100 scrolls by 400. If the layout manager is not
        // linear or the child is not attached, it falls back to the smooth scroll below.
        if (compactModelEnabled) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager ll = (LinearLayoutManager) layoutManager;
                int firstPosition = ll.findFirstVisibleItemPosition();
                // getChildAt indexes attached children, so the adapter position is turned into an
                // index relative to the first visible item.
                int targetIndex = position - firstPosition;
                View child = this.recyclerView.getChildAt(targetIndex);
                if (child != null) {
                    int left = child.getLeft();
                    this.recyclerView.scrollBy(left - this.endPadding, 0);
                    com.netease.cc.common.log.Logger.info(LOG_TAG, "moveToPosition:%s compact done!", position);
                    return;
                } else {
                    com.netease.cc.common.log.Logger.warn(LOG_TAG, "moveToPosition:%s compact failed! child is null!", position);
                }
            } else {
                com.netease.cc.common.log.Logger.warn(LOG_TAG, "moveToPosition:%s compact failed! no LinearLayoutManager", position);
            }
        }
        this.recyclerView.smoothScrollToPosition(this.currentPosition);
    }

    /**
     * 是否为紧凑模式设备，通过型号来做区分。
     */
    private static boolean isCompactModelDevice() {
        // The config value is a comma-separated list of device models, each compared with
        // Build.MODEL ignoring case.
        String modelsString = KVBaseConfig.getString("online_app_config", COMPACT_MODEL_KEY, "");
        if (StringUtils.isEmpty(modelsString)) {
            // 没配置，全部非紧凑
            return false;
        }

        String[] models = modelsString.split(",");
        if (models.length == 0) {
            // 没配置，全部非紧凑
            return false;
        }

        for (String model : models) {
            if (Build.MODEL.equalsIgnoreCase(model)) {
                // 命中列表，为紧凑模式
                return true;
            }
        }

        return false;
    }

    private void applyScale() {
        if (!scaleEnabled) {
            return;
        }
        // 每页偏移了多少
        int pageOffset = Math.abs(scrollOffset - currentPosition * itemDistance);
        // 偏移比例，最小为 0.0001
        float startOffset = (float) Math.max(pageOffset * 1D / itemDistance, 0.0001);
        //每个view的缩放比例不同 ，所以scale每滑动需要重新分配
        float previousScale = minScale + (1 - minScale) * startOffset;
        // The scale depends on the fraction of a step moved since the current card. For example,
        // scrollOffset 1050, currentPosition 1 and itemDistance 840 give 210 / 840 = 0.25, so with
        // minScale 0.8 the current card scales to 0.95 and each neighbour to 0.85.
        float currentScale = 1 + (minScale - 1) * startOffset;
        float afterScale = minScale + (1 - minScale) * startOffset;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        View previous = null;
        View current = null;
        View afterView = null;
        // findViewByPosition gives null for cards that are not laid out, and the index checks skip
        // a neighbour before the first item or after the last. Any missing view is left unscaled.
        if (this.currentPosition > 0 && manager != null) {
            previous = manager.findViewByPosition(this.currentPosition - 1);
        }
        if (manager != null) {
            current = manager.findViewByPosition(currentPosition);
        }
        if (recyclerView.getAdapter() != null
                && currentPosition < recyclerView.getAdapter().getItemCount() - 1 && manager != null) {
            afterView = manager.findViewByPosition(this.currentPosition + 1);
        }

        if (previous != null) {
            previous.setScaleY(previousScale);
        }

        if (current != null) {
            current.setScaleY(currentScale);
        }

        if (afterView != null) {
            afterView.setScaleY(afterScale);
        }
    }

    public void attach(RecyclerView mRecyclerView) {
        this.recyclerView = mRecyclerView;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Snapping is turned off when the list comes to rest on the first card (offset
                    // 0) or the last one. With 5 items and itemDistance 840 the last offset is 4 *
                    // 840 = 3360; with no adapter only offset 0 counts. Any other scroll state
                    // turns snapping back on.
                    snapHelper.disableSnap = scrollOffset == 0 || scrollOffset == positionToOffset(mRecyclerView.getAdapter() == null ? 0 : mRecyclerView.getAdapter().getItemCount() - 1);
                } else {
                    snapHelper.disableSnap = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx == 0) {
                    return;
                }
                // scrollOffset is the sum of every nonzero dx seen since attach, starting from 0.
                // Vertical-only callbacks return above and leave it unchanged.
                scrollOffset += dx;
                updateCurrentPosition();
                applyScale();
            }
        });
        postInitOffsets();
        this.snapHelper.attachToRecyclerView(mRecyclerView);
    }

    @Nullable
    public View getSnapView(RecyclerView.LayoutManager layoutManager) {
        return this.snapHelper.findSnapView(layoutManager);
    }

    /**
     * currentPosition must be set first, because moveToPosition falls back to scrolling to it and
     * applyScale measures the page offset against it.
     */
    public void selectPosition(int position) {
        setCurrentPosition(position);
        moveToPosition(this.currentPosition);
        applyScale();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

}
