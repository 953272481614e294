/*
 * A RecyclerView that shows entrance items in one of five arrangements, chosen by an integer type
 * that comes from the constructor or from the view tag. initAdapter does the setup and runs only
 * when the view is attached and holds a GalteDexAdapter, whichever of onAttachedToWindow or
 * setAdapter happens last. It picks the layout manager, sets up the adapter, shows or hides the
 * parent by orientation, registers a data observer and a spacing decoration, and joins the
 * EventBus. An entry animation is requested through the animationPending and pendingParentShow
 * flags, which data changes and visibility changes set. Detaching ends the lifecycle stream behind
 * bindToEnd2 and drops the observer and the EventBus registration.
 */
package com.netease.cc.selradex.galtedex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.game.model.GalteDexEvent;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ScreenStateEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.R;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.anim.AnimUtils;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.log4.Logger2;
import app.recycler.common.BaseCommonVH;
import app.recycler.common.BaseCommonVHOperator;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.cydelia.ThemeChangeListener;
import cydelia.ThemeEvent;
import app.ixradex.BooleanStateHolder;
import app.ixradex.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalteDexView extends RecyclerView implements LifecycleProvider {

    /**
     * Type constants; resolveTypeFromTag maps the tag strings "1" to "5" onto these same values.
     */
    public static final int TYPE_HORIZONTAL = 1;
    public static final int TYPE_VERTICAL = 2;
    public static final int TYPE_GRID = 3;
    public static final int TYPE_MORE = 4;
    public static final int TYPE_LIST = 5;

    /**
     * -1 means not set yet; initAdapter then reads the type from the view tag.
     */
    private int entranceType = -1;

    private ItemSpacingDecoration itemDecoration;

    /**
     * Starts false; onDetachedFromWindow sets it true and completes it, which ends streams bound
     * through bindToEnd2.
     */
    private BooleanStateHolder lifecycleSubject = BooleanStateHolder.create(false);

    private GalteDexAdapter playAdapter;
    /**
     * Registered by initAdapter for the horizontal and vertical types, and removed on detach or
     * when the adapter is replaced.
     */
    private AdapterDataObserver dataObserver;

    // 父控件刚被设为可见，等自身可见后再播放动画
    private boolean pendingParentShow;
    /**
     * galteDexAnimation does nothing unless this is true, so callers set it right before they call
     * it.
     */
    private boolean animationPending;
    private boolean noScroll; // 为 true 时更多类型以不限宽度测量
    private Fragment playFragment = null;

    public GalteDexView(Context context) {
        super(context);
    }

    public GalteDexView(Context context, int entranceType) {
        super(context);
        this.entranceType = entranceType;
    }

    /**
     * Static route into the private animation method, used by the data observer that initAdapter
     * installs for the vertical type.
     */
    public static void triggerAnimation(GalteDexView view) {
        view.galteDexAnimation();
    }

    public GalteDexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalteDexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns early for TYPE_HORIZONTAL. With a non-empty adapter it clears any running animation.
     * For TYPE_VERTICAL while DeviceInfo.isLandscapeOrientation2 is true, it starts the vertical
     * enter animation, which posts a GalteDexEvent with animateEnd set when it finishes.
     */
    private void galteDexAnimation() {
        if (!animationPending) {
            return;
        }
        if (entranceType == GalteDexView.TYPE_HORIZONTAL) {
            return;
        }

        // With no adapter or no items, animationPending stays true, so the next onChanged from the
        // observer tries again.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            boolean isHor = DeviceInfo.isLandscapeOrientation2(getContext());
            clearAnimation();
            if (!isHor && entranceType == TYPE_HORIZONTAL) {
                AnimUtils.animateHorizontalEnter(this, 300, 1000, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        GalteDexEvent event = new GalteDexEvent();
                        event.animateEnd = true;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else if (isHor && entranceType == TYPE_VERTICAL) {
                AnimUtils.animateVerticalEnter(this, 300, 500, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        GalteDexEvent event = new GalteDexEvent();
                        event.animateEnd = true;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            // Cleared even when no animation branch matched, for example the vertical type in
            // portrait, so nothing replays until a new request sets the flag.
            animationPending = false;
        }
    }

    /**
     * Callers check playAdapter for null first. The type is resolved before the layout manager and
     * adapter setup because both branch on entranceType. This can run many times, on each attach
     * and on each setAdapter while attached.
     */
    private void initAdapter() {
        if (entranceType == -1){
            resolveTypeFromTag();
        }
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "GalteDexView %s init adapter %s", this, playAdapter);
        setupLayoutManager();
        playAdapter.setup(getContext(), entranceType, this, playFragment);
        // May set pendingParentShow when it makes the parent visible; the type branches below then
        // reset that flag for the horizontal and vertical types.
        updateParentVisibility();

        // Horizontal type: no animation; each full data change makes the view visible and posts
        // animateEnd right away.
        if (entranceType == GalteDexView.TYPE_HORIZONTAL) {
            pendingParentShow = false;
            // 数据变化时显示自身并通知动画结束
            dataObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    setVisibility(View.VISIBLE);
                    GalteDexEvent event = new GalteDexEvent();
                    event.animateEnd = true;
                    EventBus.getDefault().post(event);
                }
            };
            if (getAdapter() != null) {
                getAdapter().registerAdapterDataObserver(dataObserver);
            }
        } else if (!isFixedLayoutType(entranceType)) {
            // 数据变化时触发动画
            dataObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    triggerAnimation(GalteDexView.this);
                }
            };
            // getAdapter() is the adapter that setAdapter stored in playAdapter, so
            // onDetachedFromWindow and setAdapter remove the observer from the same object.
            if (getAdapter() != null) {
                getAdapter().registerAdapterDataObserver(dataObserver);
            }
            pendingParentShow = false;
            // 当可见时调用动画
            if (getVisibility() == View.VISIBLE) {
                // Already visible: request the animation now. Otherwise it waits for the
                // observer's next onChanged call.
                animationPending = true;
                galteDexAnimation();
            }
        } else {
            // Grid, more and list types get no data observer and no entry animation.
            setNestedScrollingEnabled(false);
        }

        // Removing the previous decoration keeps repeated initAdapter calls from stacking item
        // offsets.
        if (itemDecoration != null) {
            removeItemDecoration(itemDecoration);
        }
        itemDecoration = new ItemSpacingDecoration(entranceType);
        addItemDecoration(itemDecoration);

        ViewUtils.setupRecyclerView(this);
    }

    /**
     * Maps each type to a layout manager. Horizontal and vertical lists cannot scroll along their
     * own axis. Any other value, such as an unresolved -1, leaves the current manager in place.
     */
    private void setupLayoutManager() {
        if (entranceType == TYPE_HORIZONTAL) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    // 从默认 true 修改为 false
                    return false;
                }
            });
        } else if (entranceType == TYPE_VERTICAL) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    // 从默认 true 修改为 false
                    return false;
                }
            });
        } else if (entranceType == TYPE_GRID) {
            // Four columns, laid out vertically.
            setLayoutManager(new GridLayoutManager(getContext(), 4));
        } else if (entranceType == TYPE_MORE) {
            // In mode eleven the more type is a single horizontal row; otherwise it is a
            // horizontal grid with two spans, which gives two rows scrolled sideways.
            if (ChannelDataController.getInstance().isModeEleven()) {
                setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                setLayoutManager(gridLayoutManager);
            }
        } else if (entranceType == TYPE_LIST) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Only the exact strings "1" to "5" set a type; any other tag leaves entranceType at -1, which
     * no layout or decoration branch handles.
     */
    private void resolveTypeFromTag() {
        if (getTag().equals("1")) {
            entranceType = 1;
        } else if (getTag().equals("2")) {
            entranceType = 2;
        } else if (getTag().equals("3")) {
            entranceType = 3;
        } else if (getTag().equals("4")) {
            entranceType = 4;
        } else if (getTag().equals("5")) {
            entranceType = 5;
        }
    }

    /**
     * Acts only when the context is an Activity and the view has a parent. In landscape the
     * vertical type's parent is shown and the horizontal type's parent is hidden; in portrait the
     * reverse. Showing the parent sets pendingParentShow so that onVisibilityChanged can start the
     * animation. Other types are left as they are.
     */
    private void updateParentVisibility() {
        Context context = getContext();
        View parent = (View) getParent();
        if ((context instanceof Activity) && parent != null) {
            // The orientation is read from the application context, not from the view's context.
            boolean isHor = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
            // 横屏显示竖型、隐藏横型；竖屏相反
            if (isHor) {
                if (entranceType == TYPE_VERTICAL) {
                    // The parent is only made visible when it isn't already, so pendingParentShow
                    // is set only on a real hidden-to-shown change.
                    if (parent.getVisibility() != View.VISIBLE) {
                        pendingParentShow = true;
                        parent.setVisibility(View.VISIBLE);
                        Logger2.log("TAG_GAME_ROOM_PLAY_TAB", "updateVisible() landscape, type_ver_in_landscape, visible", false);
                    }
                } else if (entranceType == TYPE_HORIZONTAL) {
                    UiTools.setViewVisibility(parent, View.GONE);
                    Logger2.log("TAG_GAME_ROOM_PLAY_TAB", "updateVisible() landscape, type_hor_in_portrait, gone", false);
                }

            } else {
                if (entranceType == TYPE_VERTICAL) {
                    UiTools.setViewVisibility(parent, View.GONE);
                    Logger2.log("TAG_GAME_ROOM_PLAY_TAB", "updateVisible() portrait, type_ver_in_landscape, gone", false);
                } else if (entranceType == TYPE_HORIZONTAL) {
                    if (parent.getVisibility() != View.VISIBLE) {
                        pendingParentShow = true;
                        parent.setVisibility(View.VISIBLE);
                        Logger2.log("TAG_GAME_ROOM_PLAY_TAB", "updateVisible() portrait, type_hor_in_portrait, visible", false);
                    }
                }

            }
        }
    }

    /**
     * Walks the adapter positions from the first to the last visible item and passes playId to
     * each holder whose operator is a BaseEntranceItemProvider. GridLayoutManager extends
     * LinearLayoutManager, so grid types are covered too.
     */
    public void notifyVisibleItems(String playId) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            for (int index = first; index <= last; index++) {
                // Returns null for a position that has no laid-out holder, and the instanceof
                // check then skips it.
                RecyclerView.ViewHolder vh = findViewHolderForAdapterPosition(index);
                if (vh instanceof BaseCommonVH) {
                    BaseCommonVH bh = (BaseCommonVH) vh;
                    if (bh.operator instanceof BaseEntranceItemProvider) {
                        ((BaseEntranceItemProvider) bh.operator).onQueryChanged(playId);
                    }
                }
            }
        }
    }

    @Override
    public <T> PausableTransformer<T> bindToEnd2() {
        return RxUtils.transformerFor(lifecycleSubject.getSubject());
    }

    /**
     * Uses the index in playAdapter.entrances as the adapter position, and the first matching
     * index wins. Returns null for an empty id, when there is no layout manager or no match, or
     * when the matching item is not laid out.
     */
    @Nullable
    public View findViewByPlayId(String playId) {
        if (StringUtils.isEmpty(playId)) {
            return null;
        }
        // Every layout manager set by setupLayoutManager is a LinearLayoutManager or a subclass of
        // it, so this cast holds after initAdapter.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        if (playAdapter != null && playAdapter.entrances != null) {
            for (int i = 0; i < playAdapter.entrances.size(); i++) {
                String itemPlayId = playAdapter.entrances.get(i).playId;
                if (StringUtils.isNotEmpty(itemPlayId) && playId.equals(itemPlayId)) {
                    return layoutManager.findViewByPosition(i);
                }
            }
        }
        return null;
    }

    @Nullable
    public View getMorePlayViewForPortrait() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            View morePlayView = layoutManager.findViewByPosition(lastVisibleItemPosition);
            return morePlayView;
        }
        return null;
    }

    /**
     * Collects the non-empty playIds in adapter order and keeps duplicates; it returns an empty
     * list when the adapter or its entries are missing.
     */
    public List<String> getPlayIdList() {
        List<String> playIdList = new ArrayList<>();
        if (playAdapter != null && playAdapter.entrances != null) {
            for (int i = 0; i < playAdapter.entrances.size(); i++) {
                String playId = playAdapter.entrances.get(i).playId;
                if (StringUtils.isNotEmpty(playId)) {
                    playIdList.add(playId);
                }
            }
        }
        Logger.debug("GalteDexAdapter", "playIdList.size = " + playIdList.size() + "  galteDexAdapter  "
                + (playAdapter != null) + "    galteDexAdapter.listEntranceData="
                + (playAdapter == null ? 0 : (playAdapter.entrances == null ? 0 : playAdapter.entrances.size())));
        return playIdList;
    }


    /***********************************************************
     *                     重写一些生命周期具现
     ***********************************************************
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resets the lifecycle flag so bindToEnd2 users see the not-ended state after attaching.
        lifecycleSubject.setValue(false);
        // An adapter set before attaching is set up here; one set after attaching is set up in
        // setAdapter.
        if (playAdapter != null) {
            initAdapter();
            EventBusRegisterUtil.register(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.log("TAG_GAME_ROOM_PLAY_TAB", "onConfigurationChanged self " + this + " " + getVisibility(), false);
        updateParentVisibility();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Emits true first and then completes, so bound streams see the end signal before
        // completion.
        lifecycleSubject.setValue(true);
        lifecycleSubject.complete();
        if (playAdapter != null && dataObserver != null) {
            playAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * State 1 is treated as a configuration change and re-runs updateParentVisibility, which reads
     * the orientation itself and ignores the new Configuration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenStateEvent event) {
        if (event.state == 1) {
            onConfigurationChanged(new Configuration());
        }
    }

    /**
     * For more and list types with noScroll set, the width is measured AT_MOST against a huge
     * bound of 536,870,911 px instead of the parent's spec. The row then measures to the full
     * width of its items instead of being clipped to the parent's width.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.AT_MOST;
        int widthSize = (1 << 29) - 1;
        if (noScroll && isMoreType(entranceType)) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode), heightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /**
     * Called when this view or an ancestor changes visibility. The animation is requested once
     * both parent and self are VISIBLE, and clearing pendingParentShow makes it run once per
     * parent show.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        View parent = (View) getParent();
        if (pendingParentShow && parent != null && parent.getVisibility() == View.VISIBLE
                && getVisibility() == View.VISIBLE) {
            pendingParentShow = false;
            animationPending = true;
            galteDexAnimation();
        }
    }

    @Override
    public void setAdapter(@androidx.annotation.Nullable Adapter adapter) {
        // The observer is only registered while attached, so it is removed only in that case,
        // before the old adapter is replaced.
        if (isAttachedToWindow() && playAdapter != null && dataObserver != null) {
            playAdapter.unregisterAdapterDataObserver(dataObserver);
            dataObserver = null;
        }
        super.setAdapter(adapter);
        // Any adapter that is not a GalteDexAdapter throws ClassCastException here.
        playAdapter = (GalteDexAdapter) adapter;
        // A null adapter leaves playAdapter null, which skips setup here and the theme handling in
        // onEvent(ThemeEvent).
        if (isAttachedToWindow() && playAdapter != null) {
            initAdapter();
            EventBusRegisterUtil.register(this);
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setPlayFragment(Fragment playFragment) {
        this.playFragment = playFragment;
    }

    /**
     * Offsets in pixels for each type, computed once in the constructor from dp constants;
     * initAdapter builds a new instance whenever the type may have changed.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private static final int DEFAULT_SPACING = 15;
        private static final int HORIZONTAL_SPACING = 10;
        private static final int GRID_SPACING = 15;

        /**
         * Left margin for the first column. For TYPE_MORE both position 0 and position 1 get it,
         * since the two-row grid puts them in the same first column.
         */
        private final int edgeSpacing = DensityUtil.dpIntToPx(8);

        /**
         * Used only by more and list types. It stays 0 when the search loop finds no fitting size.
         */
        public int itemSpacing = 0;

        public int entranceType;
        public int spacing;

        public ItemSpacingDecoration(int type) {
            this.entranceType = type;
            if (entranceType == TYPE_VERTICAL) {
                spacing = DensityUtil.dpToPx(AppContext2.getApplication(), DEFAULT_SPACING);
            } else if (entranceType == TYPE_HORIZONTAL) {
                spacing = DensityUtil.dpToPx(AppContext2.getApplication(), HORIZONTAL_SPACING);
            } else if (entranceType == TYPE_GRID) {
                spacing = DensityUtil.dpToPx(AppContext2.getApplication(), GRID_SPACING);
            } else if (isMoreType(entranceType)) {
                spacing = DensityUtil.dpToPx(AppContext2.getApplication(), GRID_SPACING);

                int screenWidth = ResHelper.getScreenWidth();
                int itemWidth = ResHelper.getDimensionPixelOffset2(R.dimen.item_width_more_act_play_entance_vh);

                int maxItemSpacing = DensityUtil.dpIntToPx(30);
                int minItemSpacing = DensityUtil.dpIntToPx(9);
                // For each size from 3 to 10, the gap is screen width minus size-and-a-half items
                // minus the edge margin, divided by size. The first gap strictly between 9dp and
                // 30dp is accepted. Example at 3 px/dp with 1080 px width and a 200 px item: size
                // 3 gives (1080-700-24)/3=118, above 90. At size 4, (1080-1100-24)/4=-11 is below
                // 27, so the gap becomes (1080-860-24)/4=49.
                for (int size = 3; size <= 10; size++) {
                    int temp = (int) ((screenWidth - ((size + 0.5f) * itemWidth) - edgeSpacing) / size); // 边距8dp
                    if (temp < maxItemSpacing && temp > minItemSpacing) {
                        itemSpacing = temp;
                        Logger.debugFormat("more_act", "size = %s", size);
                        break;
                    } else if (temp > maxItemSpacing) {
                        // A gap still above the maximum moves on to the next size unless that size
                        // would fall below the minimum. In that case it settles on size+1 with 1.3
                        // items visible.
                        if ((int) ((screenWidth - ((size + 1.5f) * itemWidth) - edgeSpacing) / (size + 1)) < minItemSpacing) {
                            // 再增加size就小于最小间距了，按 size + 1 计算间距
                            itemSpacing = (int) ((screenWidth - ((size + 1.3f) * itemWidth) - edgeSpacing) / (size + 1));
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Horizontal items get a right gap, vertical items a bottom gap and grid items a top gap.
         * More and list items get a top gap plus a left gap that depends on their position.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {

            if (entranceType == TYPE_HORIZONTAL) {
                outRect.right = spacing;
            } else if (entranceType == TYPE_VERTICAL) {
                outRect.bottom = spacing;
            } else if (entranceType == TYPE_GRID) {
                outRect.top = spacing;
            } else if (isMoreType(entranceType)) {
                outRect.top = spacing;

                // Any position other than 0, and 1 for TYPE_MORE, including NO_POSITION during
                // removal, gets itemSpacing.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = edgeSpacing;
                } else if (position == 1 && entranceType == TYPE_MORE) {
                    outRect.left = edgeSpacing;
                } else {
                    outRect.left = itemSpacing;
                }
            }
        }
    }

    /**
     * The list type counts as a more type for measuring and spacing.
     */
    public static boolean isMoreType(int entranceType) {
        return entranceType == TYPE_MORE || entranceType == TYPE_LIST;
    }

    public static boolean isGridLikeType(int type) {
        return type == TYPE_GRID || type == TYPE_MORE;
    }

    /**
     * The types for which initAdapter installs no data observer and disables nested scrolling.
     */
    public static boolean isFixedLayoutType(int type) {
        return type == TYPE_GRID || type == TYPE_MORE || type == TYPE_LIST;
    }

    /**
     * Passes the theme to the adapter, then to each attached child whose operator implements
     * ThemeChangeListener, so items on screen update without rebinding. Holders that are off
     * screen get only the adapter's change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent theme){
        if (playAdapter == null){
            return;
        }
        playAdapter.onThemeChanged(theme.theme);
        for (int i = 0;i < getChildCount();i++){
            View childAt = getChildAt(i);
            if (childAt != null){
                ViewHolder holder = getChildViewHolder(childAt);
                if (holder instanceof BaseCommonVH){
                    BaseCommonVHOperator operator = ((BaseCommonVH) holder).operator;
                    if (operator instanceof ThemeChangeListener){
                        ((ThemeChangeListener) operator).onThemeChanged(theme.theme);
                    }
                }
            }
        }
    }
}
