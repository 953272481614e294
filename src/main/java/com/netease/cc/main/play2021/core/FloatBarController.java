/*
 * Drives the floating category tab strip in the page header, which takes the place of the list's
 * tabs row once that row scrolls away. When the view model delivers live items, the first viewType
 * 1 item is bound into a TabsVH built on the page binding, and its expand and select callbacks go
 * to the list controller. On each list scroll the strip shows or hides by position, and while it
 * shows its horizontal scroll is kept in step with the in-list tabs row. Pull-to-refresh header
 * moves shift it vertically.
 */
package com.netease.cc.main.play2021.core;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.arch.ViController;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.tabs.TabsItem;
import com.netease.cc.main.play2021.tabs.TabsVH;
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.cc.widget.refreshlayout.CCRefreshLayoutHeader;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

import app.binding.PlayPageBinding;

import app.play.PlayLiveAdapter;

import app.util6.CollectionUtils;

import listener.TabSelectable;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * 浮动 悬浮条 分类 导航tab
 */
@FragmentScope
public class FloatBarController extends ViController<PlayPageBinding, TabPlayFragment> {

    @Inject
    public FloatBarController(TabPlayFragment host) {
        super(host);
    }
    private ListViController listController;

    private PlayPageBinding binding3;
    private RecyclerView recyclerView;
    private TabsVH tabsHolder;
    @Override
    public void onBindingCreated(@NotNull PlayPageBinding binding) {

        // host.listController is read once here and dereferenced right after, so it has to be set
        // on the host before this callback runs.
        this.listController = host.listController;
        this.binding3 = binding;
        recyclerView = binding.refreshLayout.getRefreshView();
        // 默认隐藏悬浮条
        binding.headerLayout.tabStrip.setVisibility(View.GONE);

        // Observed with the list controller's lifecycle owner, so tab reloads stop reaching this
        // controller once that owner is destroyed.
        listController.viewModelProvider.get().getLiveItems().observe(
                listController.getLifecycleOwner(), liveItems -> {
                    this.onTabsLoaded(liveItems);
                }
        );

        recyclerView.addOnScrollListener(new PullToRefreshRecyclerView.ItemScrollListener() {
            @Override
            public void onScrollIdle() {

            }

            @Override
            public void onItemScroll(int newState, int firstVisibleItem, int totalItem) {
                onListScrolledStatic(FloatBarController.this, firstVisibleItem);
            }
        });

        //监听头部下拉刷新的 以实现悬浮
        if (binding.refreshLayout.getRefreshHeader() instanceof CCRefreshLayoutHeader) {
            CCRefreshLayoutHeader refreshHeader = (CCRefreshLayoutHeader) binding.refreshLayout.getRefreshHeader();
            refreshHeader.setOnHeaderMoveListener((isComplete, percent, offset, kernelHeight, refreshHeight) -> {
                moveFloatBar(binding, isComplete, percent, offset, kernelHeight, refreshHeight);
            });
        }
    }

    /**
     * 下拉刷新的 特殊效果
     */
    private static void moveFloatBar(PlayPageBinding binding, boolean isComplete, float percent, int offset, int kernelHeight, int refreshHeight) {
        //头部条状跟着内容一起移动
        binding.headerLayout.tabStrip.setTranslationY(offset);
    }


    /**
     * With bind true, copies the in-list tabs' scroll position onto the floating strip after its
     * next layout and routes the strip's own scrolling back through onStripScrolled; with false,
     * removes the strip's scroll listener.
     */
    private void bindTabStripScroll(boolean bind) {
        if (tabsHolder != null && tabsHolder.stripView != null) {
            PlayPageSubTabStripView stripView = tabsHolder.stripView;
            CommonSlidingTabStrip strip = stripView.getTabStrip();
            if (strip == null) return;
            if (bind) {
                // -1 means no TabsVH is attached at the first live position, and then no position
                // is copied.
                int scrollX = getTabScrollX();
                if (scrollX >= 0) {
                    // One-shot listener that removes itself, so the scroll is applied once the
                    // strip has been laid out.
                    strip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            strip.setScrollX(scrollX);
                            applyScrollOffset(FloatBarController.this, scrollX);
                        }
                    });
                }
                strip.setScrollListener(() -> onStripScrolled(strip));
            } else {
                strip.setScrollListener(null);
            }
        }
    }

    /**
     * 分发滚动位置
     */
    private void dispatchScrollX(int scrollX) {
        // The in-list tabs row is looked up at the adapter's first live index; if no TabsVH is
        // attached there, only the stored offset changes.
        if (recyclerView != null && listController.adapter != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(listController.adapter.findFirstLiveIndex());
            if (viewHolder instanceof TabsVH) {
                ((TabsVH) viewHolder).scrollTo(scrollX);
            }
        }
        setScrollOffset(scrollX);
    }

    /**
     * Static delegates let the anonymous listeners reach this instance's methods and fields.
     */
    public static void onListScrolledStatic(FloatBarController host, int firstVisibleItemPostion) {
        host.onListScrolled(firstVisibleItemPostion);
    }

    public static void applyScrollOffset(FloatBarController host, int offset) {
        host.setScrollOffset(offset);
    }

    public static ListViController getListController(FloatBarController host) {
        return host.listController;
    }

    private int tabScrollOffset;

    private void setScrollOffset(int offset) {
        tabScrollOffset = offset;

    }

    private void onStripScrolled(CommonSlidingTabStrip strip) {
        dispatchScrollX(strip.getScrollX());
    }

    /**
     * 滚动位置
     */
    private int getTabScrollX() {
        if (recyclerView != null && listController.adapter != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(listController.adapter.findFirstLiveIndex());
            if (viewHolder instanceof TabsVH) {
                return ((TabsVH) viewHolder).getTabScrollX();
            }
        }
        return -1;
    }

    private void onListScrolled(int firstVisibleItemIndex) {
        // Example: with the first live index at 3, a first visible position of 2 hides the strip
        // and 3 or more shows it; during a refresh it stays hidden.
        PlayLiveAdapter adapter = listController.adapter;
        if (adapter == null) {
            return;
        }
        // Negative positions, such as RecyclerView.NO_POSITION, leave the strip as it is.
        if (firstVisibleItemIndex < 0) {
            return;
        }
        //判断什么时候显示 什么时候滚出
        boolean showTabs = firstVisibleItemIndex >= adapter.findFirstLiveIndex()
                && !binding3.refreshLayout.isRefreshing();
        if (showTabs) {
            if (binding3.headerLayout.tabStrip.getVisibility() != View.VISIBLE) {
                // Any queued hideRunnable is removed before each visibility change, so it cannot
                // alter the visibility afterwards.
                binding3.headerLayout.tabStrip.removeCallbacks(hideRunnable);
                binding3.headerLayout.tabStrip.setVisibility(View.VISIBLE);
            }
            // Called on every scroll event while the strip is visible, so the scroll listener is
            // set again and the position re-synced each time.
            bindTabStripScroll(true);
        } else {
            if (binding3.headerLayout.tabStrip.getVisibility() != View.GONE) {
                binding3.headerLayout.tabStrip.removeCallbacks(hideRunnable);
                binding3.headerLayout.tabStrip.setVisibility(View.GONE);
            }
            // Hiding detaches the scroll listener, so a hidden strip pushes no scroll positions
            // into the list.
            bindTabStripScroll(false);
        }
    }
    private final Runnable hideRunnable = () -> {
        showFloatBar();
    };

    private void ensureTabsHolder() {
        // Created once and reused, so later loads rebind the same holder.
        if (tabsHolder == null) {
            tabsHolder = new TabsVH(binding3);
        }
    }

    private void showFloatBar() {
        if (binding3 != null) {
            if (binding3.headerLayout.tabStrip.getVisibility() != View.VISIBLE) {
                binding3.headerLayout.tabStrip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载成功
     */
    private void onTabsLoaded(List<PlayLiveItem> items) {
        if (CollectionUtils.isNotEmpty(items)) {
            // 搜索第一个 tabsItem
            int tabsPos = PlayViewModel.indexOfViewType(items, 1);
            if (tabsPos > -1) {
                ensureTabsHolder();
                // listController.selectedIndex is read at load time as the initial selection.
                tabsHolder.bind((TabsItem) items.get(tabsPos), listController.selectedIndex, new PlayPageSubTabStripView.SubTabChangeListener() {
                    @Override
                    public void onExpandClick(TabSelectable selectedTab, int position) {
                        //显示折叠列表
                        getListController(FloatBarController.this).onExpandClick(selectedTab, position);
                    }

                    @Override
                    public void onTabSelected(int position) {
                        //点击按钮改变 分类
                        getListController(FloatBarController.this).onTabSelected(position);
                    }
                });
            }
        }
    }



}
