/*
 * Shows a scrollable list of live-program reservations, either with a game sub-type tab strip and
 * a time-range tab strip or as a plain list, depending on the "isp" argument. It acts as the view
 * for a TorraBexPresenter created in onCreate: the presenter delivers filter models through
 * onFilterModelsLoaded and rows through showReservations, and the fragment sends selections back
 * through loadPrograms. On the first filter load it picks the filter named by the hosting
 * activity's "type" and "gametype" extras. Once rows arrive, it scrolls to the program whose id is
 * in the "ID" extra. Callbacks posted through post and postDelayed run on this fragment's own
 * main-thread handler and are dropped in onDestroy.
 */
package com.netease.cc.live.torrabex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.cui.slidingbar.CSlidingTabStatus;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.live.model.GameSubjectTabModel;
import com.netease.cc.live.model.GliveProgramFilterModel;
import com.netease.cc.live.view.game.GameSubSelectViceTabStripView;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.services.global.model.LiveProgramReservation;
import com.netease.cc.util.ViewUtils;

import app.binding.TimeRangeTabBinding;
import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.common.CompatUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import app.log3.SubscribeTracker;
import listener.TabSelectable;
import tabs.TabModel2;
import tabs2.TabListAdapter;
import tabs2.TabViewProvider;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiveProgramPagerFragment extends BaseRxFragment implements ProgramReservationContract.TorraBexView {
    /**
     * Pixel sizes converted once, at class load, from 20dp and 10dp using the application's
     * density; the item decoration adds them to every row.
     */
    private static final int itemTopSpacing = DensityUtil.dpToPx(AppContext.getApplication(), 20.0F);
    private static final int itemRightSpacing = DensityUtil.dpToPx(AppContext.getApplication(), 10.0F);
    /**
     * One per instance of this fragment, so the
     * removeCallbacksAndMessages(null) in onDestroy drops only this instance's pending callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.glive_reservation_p_r_container)
    public View mRoot;
    @BindView(R.id.content_bg_layout)
    public View contentBgLayout;
    @BindView(R.id.glive_reservation_list)
    public RecyclerView mReservProgramsList;
    @BindView(R.id.view_time_line)
    public View timeLineView;
    @BindView(R.id.glive_reservation_list_empty)
    public View mEmptyView;

    @BindView(R.id.game_sub_select_vice_tab_strip)
    public GameSubSelectViceTabStripView gameSubTypesView;
    @BindView(R.id.ll_time_range_select)
    public View timeRangeSlidingLayout;
    @BindView(R.id.time_range_select)
    public CSlidingTabStrip timeRangeSlidingTab;

    /**
     * Created and attached in onCreate, detached in onDestroy.
     */
    private TorraBexPresenter presenter;

    private ReservationListAdapter reservationAdapter;
    /**
     * Replaced as a whole by onFilterModelsLoaded; the sub-type tab listener indexes it by tab
     * position, so the tab order has to match the list order.
     */
    private List<GliveProgramFilterModel> filterModels = new ArrayList<>();
    /**
     * Set only by the sub-type tab listener; until then the time-range tab ignores clicks and
     * showReservations passes an empty game name.
     */
    private GliveProgramFilterModel selectedFilter;

    private boolean showSubTypes;

    /**
     * Turns true on the first onFilterModelsLoaded call; when sub-types are shown, reservations
     * that arrive before that are not displayed.
     */
    private boolean dataLoaded = false;

    /**
     * Needs mRoot to be laid out, because its height is zero before layout. Example: a root 1000px
     * tall at density 2 makes 154dp equal 308px, so the offset is (1000 - 308) / 2 = 346px. The
     * offset is negative when the root is shorter than 154dp.
     */
    private int computeScrollOffset() {
        int rootHeight = mRoot.getHeight();
        return (rootHeight - DensityUtil.dpToPx(AppContext.getApplication(), 154.0F)) / 2;
    }

    /**
     * The flag is stored under "isp" and read back in onCreate, so it survives fragment
     * re-creation.
     */
    public static LiveProgramPagerFragment newInstance(boolean showSubTypes) {
        Bundle args = new Bundle();
        args.putBoolean("isp", showSubTypes);

        LiveProgramPagerFragment fragment = new LiveProgramPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        if (mainHandler != null)
            mainHandler.postDelayed(runnable, delay);
    }

    @Override
    public void showEmptyMessage(String message) {
        mEmptyView.setVisibility(View.VISIBLE);
        mReservProgramsList.setVisibility(View.GONE);
        timeLineView.setVisibility(View.GONE);
    }

    @Override
    public void onReserveClicked(LiveProgramReservation reservation) {
        Context context = getContext();

        // The stat stays empty when there is no hosting activity. Example: game "X" and program
        // "Y" give "mob-jiemudingyue-X-Y", and with no filter model the result is
        // "mob-jiemudingyue--Y".
        String stat = "";
        if (context != null) {
            String gameType = "";
            if (presenter != null) {
                GliveProgramFilterModel model = presenter.getFilterModel();
                if (model != null) {
                    gameType = model.gameName;
                }
            }
            stat = String.format("mob-jiemudingyue-%s-%s", gameType, reservation.liveProgramName);
        }
        TorraBexPresenter.openReservation(reservation, stat);
    }

    @Override
    public void showReservations(List<LiveProgramReservation> dataList) {
        // In sub-type mode, rows are shown only after the first filter load, so the list cannot
        // show results before a filter has been chosen from the intent.
        if (dataLoaded || !showSubTypes) {
            String gameType = selectedFilter != null ? selectedFilter.gameName : "";
            reservationAdapter.updateReservations(dataList, gameType);
            mEmptyView.setVisibility(View.GONE);
            mReservProgramsList.setVisibility(View.VISIBLE);
            timeLineView.setVisibility(View.VISIBLE);
            // findPosition turns the activity's "ID" extra into a row index; -1 means not found
            // and scrollToPosition does nothing.
            scrollToPosition(presenter.findPosition(getActivity().getIntent().getStringExtra("ID")));
        }
    }

    @Override
    public void scrollToPosition(final int position) {
        if (position == -1) {
            return;
        }
        // Rebinds the target row before the scroll.
        reservationAdapter.notifyItemChanged(position);
        // Waits for the next layout pass, so the new rows and mRoot's height are measured before
        // computeScrollOffset runs.
        mReservProgramsList.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the scroll happens only once, not on every later
                        // layout.
                        CompatUtils.removeGlobalLayoutListener(mReservProgramsList, this);
                        ((LinearLayoutManager) mReservProgramsList.getLayoutManager()).
                                scrollToPositionWithOffset(position, computeScrollOffset());
                    }
                });
    }

    @Override
    public void post(Runnable runnable) {
        // Same handler as postDelayed, so these runnables are also cancelled in onDestroy.
        postDelayed(runnable, 0L);
    }

    @Override
    public void updateReserveState(LiveProgramReservation reservation, int position) {
        // Only a row that currently has a view holder is refreshed; other rows pick up the state
        // from their data when they are next bound.
        reservationAdapter.refreshReserveState(reservation, position);
    }

    @Override
    public void addSubTypeTab(GliveProgramFilterModel model, int index) {
        if (showSubTypes && model != null) {
            // Replaces the tab at the same index rather than inserting one, so the tab count stays
            // unchanged.
            gameSubTypesView.replaceTabItem(GameSubjectTabModel.convert(model, index), index);
        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null when the fragment is detached;
        // onReserveClicked uses this to decide whether to build a stat.
        return getActivity();
    }

    @Override
    public void onFilterModelsLoaded(List<GliveProgramFilterModel> models) {
        filterModels = models;
        if (showSubTypes) {
            // Keeps the currently selected tab index while the tab data is replaced.
            gameSubTypesView.setData(new TabModel2<>(GameSubjectTabModel.convert(models),
                    gameSubTypesView.getCurSelectItemIndex()));
        }

        // Runs once: the filter comes from the "type" extra (default 0) and the "gametype" extra,
        // and the sub-type strip is moved to that filter's index.
        if (!dataLoaded) {
            dataLoaded = true;
            if (presenter != null) {
                Intent intent = getActivity().getIntent();
                if (intent != null) {
                    GliveProgramFilterModel filterModel = presenter.findFilterModel(intent.getIntExtra("type", 0), intent.getStringExtra("gametype"));
                    loadPrograms(filterModel);
                    gameSubTypesView.select(presenter.indexOfFilterModel(filterModel));
                } else {
                    // With no intent, nothing is loaded and auto-load is switched off.
                    presenter.setAutoLoad(false);
                }
            }
        }

    }

    @Override
    public void showEmptyState() {
        mEmptyView.setVisibility(View.VISIBLE);
        mReservProgramsList.setVisibility(View.GONE);
        timeLineView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing key defaults to true, so sub-types are shown.
        showSubTypes = args.getBoolean("isp", true);
        presenter = new TorraBexPresenter(showSubTypes);
        // Attached after the presenter exists, so view callbacks that follow can reach presenter.
        presenter.attach(this);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_program_reservation, container, false);
        // Fills the @BindView fields; setupViews reads them and would fail if it ran before this.
        ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending posted runnables are dropped before the presenter detaches, so none of them runs
        // against a destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
        if (presenter != null)
            presenter.detach();
    }

    /**
     * Builds the tab strips only in sub-type mode and sets up the empty view, list, adapter and
     * item spacing in both modes.
     */
    private void setupViews() {
        if (showSubTypes) {
            gameSubTypesView.setVisibility(View.VISIBLE);
            gameSubTypesView.setSubViceTabChangeListener(new GameSubSelectViceTabStripView.SubViceTabChangeListener() {
                @Override
                public void onTabClick(TabSelectable tabSelectable, int pos) {
                }

                @Override
                public void onTabSelected(int position) {
                    // 点击时进行游戏tab切换
                    if (!CollectionUtils.isListEmpty(filterModels)) {
                        // Negative positions are ignored.
                        if (position >= 0) {
                            selectedFilter = filterModels.get(position);
                            // Moves the time-range strip to the range stored on this filter before
                            // loading, so the two strips agree.
                            int timeRangePos = selectedFilter.timeFilter.getPosByType();
                            timeRangeSlidingTab.selectTab(timeRangePos);
                            loadPrograms(selectedFilter);
                            SubscribeTracker.trackSubscribe9(selectedFilter.gameName, selectedFilter.gameType);
                        }
                    }
                }
            });
            setupTimeRangeTab();
        } else {
            gameSubTypesView.setVisibility(View.GONE);
        }

        // The empty view starts hidden and is shown only by showEmptyMessage or showEmptyState.
        mEmptyView.setBackgroundColor(ResHelper.getColor2(R.color.color_eeeeee));
        TextView txtEmpty = (TextView) mEmptyView.findViewById(R.id.live_state_text);
        txtEmpty.setText(ResHelper.getFormattedString(R.string.live_list_no_program));
        mEmptyView.setVisibility(View.GONE);
        mReservProgramsList.setVisibility(View.VISIBLE);

        mReservProgramsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewUtils.initRecyclerView(mReservProgramsList);
        // Starts with no rows; data arrives through updateReservations.
        reservationAdapter = new ReservationListAdapter(this, mReservProgramsList, new ArrayList<>(), showSubTypes);
        mReservProgramsList.setAdapter(reservationAdapter);
        mReservProgramsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = itemTopSpacing;
                outRect.right = itemRightSpacing;
            }
        });
        contentBgLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Called only in sub-type mode; the tab titles come from the static TIME_RANGE array.
     */
    private void setupTimeRangeTab() {
        timeRangeSlidingLayout.setVisibility(View.VISIBLE);
        timeRangeSlidingTab.setTabDataAdapter(new TabListAdapter() {
            @Override
            public int getCount() {
                return GliveProgramFilterModel.GliveProgramTimeFilterModel.TIME_RANGE.length;
            }

            @Override
            public String getTitle(int position) {
                return GliveProgramFilterModel.GliveProgramTimeFilterModel.TIME_RANGE[position];
            }
        });
        timeRangeSlidingTab.setTabCreator(new TabViewProvider() {
            @Override
            public View createTabView(@NotNull Context context, int index, @NotNull CharSequence title) {
                TimeRangeTabBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_time_range_tab, null, false);
                binding.tabText.setText(title);
                return binding.getRoot();
            }

            @Override
            public void updateTabStatus(@NotNull View view, float value, CSlidingTabStatus status) {
                // Binds to a view made by createTabView; a view that has no binding is skipped.
                TimeRangeTabBinding binding = DataBindingUtil.bind(view);
                if (binding == null) {
                    return;
                }
                // Changes state only at the ends of a slide (value 1 or more selected, 0 or less
                // unselected); values in between leave it as it is.
                if (value >= 1.0F) {
                    binding.tabText.setSelected(true);
                    binding.tabIcon.setSelected(true);
                } else if (value <= 0.0F) {
                    binding.tabText.setSelected(false);
                    binding.tabIcon.setSelected(false);
                }
            }

            @Override
            public void bindTab(@Nullable View tabView, int index, @NotNull CharSequence title) {

            }
        });

        timeRangeSlidingTab.setOnTabClickListener(new CSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(View v, int pos, String tabName, Object tag) {
                // 点击时进行时间范围切换
                if (selectedFilter == null) {
                    return;
                }
                // Writes the range into the filter object held in filterModels, so a later
                // onTabSelected for the same game reads it back through getPosByType.
                selectedFilter.timeFilter.setTimeRangeByPos(pos);
                loadPrograms(selectedFilter);
                SubscribeTracker.trackSubscribe8(selectedFilter.gameName, selectedFilter.gameType, selectedFilter.timeFilter.timeRange);
            }
        });
    }

    @Override
    public void loadPrograms(GliveProgramFilterModel filterModel) {
        // Selects the filter first and then turns auto-load off; this does nothing when there is
        // no presenter.
        if (presenter != null) {
            presenter.selectFilter(filterModel);
            presenter.setAutoLoad(false);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
