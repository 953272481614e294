/*
 * Shows a paged list of noble users inside a parent rank fragment, with pull-down refresh and
 * pull-up loading. Each pull gesture asks the parent's ProtectorDataManager for a page at
 * pageOffset. The data comes back later as a RoomListItem event on the main thread, and
 * handleNobleList then fills the adapter, switches between the list and the empty view, and
 * decides whether pull-up stays enabled. Views and event subscriptions live from onCreateView to
 * onDestroyView. Theme colours are applied when the view is created and again on every ThemeEvent.
 */
package com.netease.cc.mobilelive.mlive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.activity.channel.game.adapter.NobleListAdapter;
import com.netease.cc.activity.channel.game.fragment.tab.RankListFragment;
import com.netease.cc.activity.channel.plugin.guardian.ProtectorDataManager;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.activity.noble.GameRoomNobleUserList;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

import javax.inject.Inject;

import com.netease.cc.library.businessutil.BusinessUtil;
import feature.FeatureSwitch;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import channel.message.RoomListItem;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import cydelia.ThemeEvent;
import app.ui.common.DensityUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NobleListFragment extends BaseRxFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, ThemeChangeListener {

    public static NobleListFragment newInstance() {
        return new NobleListFragment();
    }

    @BindView(R2.id.noble_list)
    public PullToRefreshRecyclerView nobleList;

    /* 开通续费的提示信息 */
    @BindView(R2.id.noble_vip_hint_click)
    public TextView openRenewBtn;
    /* 提示 */
    @BindView(R2.id.noble_vip_hint)
    public TextView hintTv;
    @BindView(R2.id.noble_vip_hint_c)
    public View hintLayout;
    /* 当列表为空时需要显示的文本和按钮 */
    @BindView(R2.id.noble_list_empty)
    public View emptyView;
    @BindView(R2.id.tv_live_noble_list_empty)
    public TextView emptyTv;
    @BindView(R2.id.noble_list_c)
    public View nobleListViewC;

    private NobleListAdapter adapter;

    @Inject
    public RoomAdminController roomAdmin;

    private LiveStateLayout listHelper;
    private Unbinder unbinder;

    /**
     * Offset of the last page requested: pull-down resets it to 0 and each pull-up adds 30, so
     * after a refresh two pull-ups request offset 60.
     */
    private int pageOffset;

    /**
     * 隐身提示
     */
    private CTip tip;
    /**
     * Created once per fragment and handed to the adapter; each click replaces any tip that is
     * already showing.
     */
    private final View.OnClickListener stealthClickListener = view -> showStealthTip(view);


    /**
     * May be null, in which case onThemeChanged leaves every colour as it is.
     */
    @Nullable
    private CydeLia theme;

    /**
     * 设置刷新模式
     *
     * @param loadMode 为 true 时从头开始刷新，否则切换为上拉加载模式
     */
    private void updatePullMode(boolean loadMode) {
        // true moves the list to pull-from-start and puts it into its refreshing state; false only
        // switches the mode, so the next gesture at the end loads more.
        if (loadMode) {
            nobleList.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            nobleList.setRefreshing();
        } else {
            nobleList.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // pageOffset only advances when a request can be sent, so having no rank parent does not
        // skip a page.
        if (getRankGuardian() != null) {
            pageOffset += 30;
            getRankGuardian().loadNobleList(pageOffset);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (getRankGuardian() != null) {
            pageOffset = 0;
            getRankGuardian().loadNobleList(pageOffset);
        }
    }

    /**
     * Returns null unless the parent fragment is a RankListFragment; both pull callbacks check for
     * null before loading.
     */
    private ProtectorDataManager getRankGuardian() {
        if (getParentFragment() instanceof RankListFragment) {
            return ((RankListFragment) getParentFragment()).getGuardianInfo();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to happen before onCreateView, because that method passes roomAdmin into
        // the adapter.
        CcInjection.injectFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_noble_list, container, false);

        unbinder = ButterKnife.bind(this, v);

        // The button label depends on FeatureSwitch.isNoble: one text when it is true, another
        // when it is false.
        openRenewBtn.setText(FeatureSwitch.isNoble() ? R.string.text_noble_reopen : R.string.text_noble_open);

        theme = ChannelDataController.getCydeLia();
        // The same theme is given to the adapter here and is applied to the other views by
        // onThemeChanged at the end of this method.
        adapter = new NobleListAdapter(roomAdmin, stealthClickListener, theme);
        adapter.setHasStableIds(true);
        nobleList.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        nobleList.getRefreshableView().setAdapter(adapter);
        nobleList.getRefreshableView().setBackgroundResource(R.color.color_f8f8fd);

        nobleList.setOnRefreshListener(this);
        // Wraps the list so it can switch between loading and content states. It is created before
        // onThemeChanged runs, so the theme colour reaches it too.
        listHelper = new LiveStateLayout(nobleList);
        listHelper.setBackgroundColorRes(R.color.color_f8f8fd);
        // BOTH enables both gestures. updatePullMode(true) then starts from the top, so the first
        // page is requested as soon as the view appears.
        nobleList.setMode(PullToRefreshBase.Mode.BOTH);
        listHelper.showLoading();
        updatePullMode(true);
        // Subscribes to RoomListItem and ThemeEvent only while the view exists; onDestroyView
        // unregisters.
        EventBusRegisterUtil.register(this);

        // Runs after listHelper and adapter exist, so the null checks in onThemeChanged pass for
        // both of them.
        onThemeChanged(theme);
        hintTv.setText(ChannelDataController.getInstance().isSpecialMode() ? R.string.noble_hint_text_audio_hall : R.string.noble_hint_text);
        return v;
    }

    /**
     * "隐身边框"的提示
     */
    private void showStealthTip(View view) {
        // Dismisses the previous tip so that only one is on screen at a time.
        if (tip != null) {
            tip.dismiss();
        }
        // The tip follows this fragment's lifecycle and is anchored to the tapped view with an
        // arrow. It closes on an outside touch or after 3000 ms, and is shifted 30 dp left and 4
        // dp up.
        tip = (CTip) ((CTip.CTipBuilder) ((CTip.CTipBuilder) ((CTip.CTipBuilder) new CTip.CTipBuilder()
                .lifecycle(this)
                .setText(ResHelper.getString4(R.string.text_stealth_from_noble))
                .anchorView(view)
                .outsideTouchable(true)
                .showArrow(true)
                .delayDismiss(3000L))
                .xOffset(-DensityUtil.dpIntToPx(30)))
                .yOffset(-DensityUtil.dpIntToPx(4)))
                .build();
        tip.show();
    }


    @OnClick(R2.id.noble_list_empty)
    public void onEmptyClick() {
        // Retrying from the empty view repeats the same loading sequence that onCreateView uses.
        emptyView.setVisibility(View.GONE);
        nobleListViewC.setVisibility(View.VISIBLE);
        nobleList.setMode(PullToRefreshBase.Mode.BOTH);
        listHelper.showLoading();
        updatePullMode(true);
    }

    @Override
    public void onDestroyView() {
        // Closes the tip before the view goes away so it does not stay attached to a removed
        // anchor.
        if (tip != null) {
            tip.dismiss();
        }
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        // unbind throws IllegalStateException if the bindings were already cleared, so a repeated
        // call is ignored here.
        try {
            unbinder.unbind();
        } catch (IllegalStateException ignore) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomListItem item) {
        // 5 为贵宾列表数据
        if (5 == item.kind) {
            handleNobleList(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the list scrolls back to the top and a fresh first-page refresh begins.
        nobleList.getRefreshableView().smoothScrollToPosition(0);
        updatePullMode(true);
    }

    /**
     * 主持人贵宾数据的回调处理
     */
    private void handleNobleList(RoomListItem data) {
        List<GameRoomNobleUserList.GameRoomNobleUserInfo> list = data.nobleUsers;
        // The empty view appears only when no users came back and the page is both the first and
        // the last. An empty page later in the list goes to the else branch and is passed to the
        // adapter.
        if (CollectionUtils.isListEmpty(list) && data.isFirstPage && data.isLastPage) {
            nobleList.onRefreshComplete();
            emptyView.setVisibility(View.VISIBLE);
            nobleListViewC.setVisibility(View.GONE);
            listHelper.showContent();
        } else {
            // On the last page only pull-down remains, which stops further pull-up loads.
            // Otherwise both gestures stay enabled.
            if (data.isLastPage) {
                nobleList.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                nobleList.setModeOnPost(PullToRefreshBase.Mode.BOTH);
            }
            // The adapter gets the page flags and badge info together with the users.
            adapter.setData(data.text, list, data.isFirstPage, data.isLastPage, data.badgeInfo);
            nobleList.onRefreshComplete();
            emptyView.setVisibility(View.GONE);
            nobleListViewC.setVisibility(View.VISIBLE);
            listHelper.showContent();
        }
    }


    @OnClick(R2.id.noble_vip_hint_click)
    public void onVipHintClick() {
        // Opens the noble page for the user's current V level and reports the click.
        FeatureSwitch.openNoblePage(UserConfigAccessor.getVLevel());
        BusinessUtil.reportClick("clk_mob_game_2_101");
    }

    @Override
    public void onThemeChanged(@Nullable final CydeLia theme) {
        // The field is stored even when null, but only a non-null theme changes colours, so a null
        // theme leaves the previous colours in place.
        this.theme = theme;
        if (theme != null) {
            CydeLiaHelper.setViewBackgroundColor(hintLayout, theme.common.dividerBlockColor);
            CydeLiaHelper.setTextAndHintColor(hintTv, theme.common.secondaryAnnTxtColor);
            CydeLiaHelper.setTextAndHintColor(emptyTv, theme.common.secondaryAnnTxtColor);
            CydeLiaHelper.setViewBackgroundColor(nobleList.getRefreshableView(), theme.common.pageBgColor);
            // listHelper and adapter are created in onCreateView, so a theme event that arrives
            // before then skips them.
            if (listHelper != null) {
                listHelper.setBackgroundColor(theme.common.pageBgColor);
            }
            if (adapter != null) {
                adapter.onThemeChanged(theme);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }
}
