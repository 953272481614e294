/*
 * Shows a list of aggregate activities as a full-screen dialog, with a title tab strip above a
 * pager of content pages. showActivityPage packs the list and the chosen entry into the arguments
 * Bundle. Once the view is created and ButterKnife has bound the strip and pager, setupViewPager
 * reads them back, styles the strip, attaches an AggregatePagerAdapter over the list and selects
 * the chosen page. EventBus is registered in onCreateView and unregistered in onDestroyView; while
 * registered, FlagHolder events toggle pager swiping and a game-type change closes the dialog.
 */
package com.netease.cc.activity.channel.plugin.aggregatepage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.AdjustScrollViewPager;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

import app.ui.common.DensityUtil;

import app.flag.FlagHolder;

import app.log3.TrackingIds;

import app.util6.ResHelper;

import dialog.DialogHelper;

import rom.RomChecker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lordenor.gametype.GameTypeEvent;

import webbrowser2.AggregatePagerAdapter;

/**
 * 聚合页详情
 */
public class AggregateActivityPageFragment extends BaseDialogFragment {

    /**
     * Bundle keys shared by showActivityPage, which writes the arguments, and setupViewPager,
     * which reads them back; changing only one side makes setupViewPager return early and leaves
     * the dialog with no pages.
     */
    private static final String CHOSEN_ACTIVITY_KEY = "chosen_activity";
    private static final String ACTIVITY_LIST_KEY = "activity_list";

    // 活动标题
    @BindView(R2.id.csts_page_title_tab)
    public CommonSlidingTabStrip pageTitleTabStrip;

    // 活动内容
    @BindView(R2.id.vp_page_content)
    public AdjustScrollViewPager activityContentViewPager;

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView unbinds it, which sets
     * the bound view fields to null.
     */
    private Unbinder bind;

    /**
     * Does nothing unless the arguments, the dialog and both stored values are present, and in
     * that case the pager stays empty. The dialog check matters because the adapter is handed the
     * dialog's Window.
     */
    private void setupViewPager() {
        if (getArguments() == null) {
            return;
        }

        if (getDialog() == null) {
            return;
        }

        AggregateActivityModel chosenModel = (AggregateActivityModel) getArguments().getSerializable(CHOSEN_ACTIVITY_KEY);
        // The list comes back through an unchecked cast, so a caller must store an ArrayList of
        // AggregateActivityModel under this key.
        ArrayList<AggregateActivityModel> allActivityList = (ArrayList<AggregateActivityModel>) getArguments().getSerializable(ACTIVITY_LIST_KEY);
        if (allActivityList == null || chosenModel == null) {
            return;
        }

        pageTitleTabStrip.setTabGravityCenter(true);
        pageTitleTabStrip.setTextColorResource(R.color.color_666666);
        pageTitleTabStrip.setTabChoseTextColorResource(R.color.color_333333);
        pageTitleTabStrip.setTabChoseTextBold(true);
        pageTitleTabStrip.setTextSizeInSP(14);
        pageTitleTabStrip.setTabChoseTextSizeInSP(14);
        pageTitleTabStrip.setIndicatorColor(ResHelper.getColor2(R.color.color_0093fb));
        pageTitleTabStrip.setIndicatorHeight(DensityUtil.dpToPxApp(4f));
        pageTitleTabStrip.setIndicatorWidth(DensityUtil.dpToPxApp(19f));
        pageTitleTabStrip.setTabPaddingLeftRight(DensityUtil.dpToPxApp(11f));
        pageTitleTabStrip.setUnderlineHeight(0);
        pageTitleTabStrip.setPaddingBottom(0);
        pageTitleTabStrip.setUnderlineColor(R.color.transparent);
        pageTitleTabStrip.setShouldExpand(false);
        pageTitleTabStrip.setTabGravityCenter(false);
        pageTitleTabStrip.setDividerColor(ResHelper.getColor2(R.color.transparent));
        pageTitleTabStrip.setSmoothScroll(false);
        pageTitleTabStrip.setUnderLineCircular(true);
        pageTitleTabStrip.setUnderlineHeight(0);
        pageTitleTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Guards against a page index past the end of the list before tracking. Each
                // selected page reports a click with the activity name, using one event id in
                // landscape and another in portrait.
                if (i < allActivityList.size()) {
                    AggregateActivityModel model = allActivityList.get(i);
                    BusinessUtil.trackClick(DeviceInfo.isLandscapeOrientation2(getActivity()) ? "clk_mob_52_58" : "clk_mob_52_59", model.activityName,
                            TrackingIds.join("N10029", "181303"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pages are child fragments, so they use the child fragment manager and are tied to
        // this dialog's lifecycle. The chosen page is found by indexOf, which uses equals, so the
        // chosen entry must match an element of the list; otherwise indexOf gives -1.
        AggregatePagerAdapter aggregatePagerAdapter = new AggregatePagerAdapter(getChildFragmentManager(), allActivityList, getDialog().getWindow());
        activityContentViewPager.setAdapter(aggregatePagerAdapter);

        // 关联内容页并选中要展示的聚合活动
        pageTitleTabStrip.setViewPager(
                activityContentViewPager, allActivityList.indexOf(chosenModel));
    }

    /**
     * 打开活动页面
     * @param activity 基础activity
     * @param manager 管理器
     * @param activityList 活动列表
     * @param chosenActivity 选中的活动
     */
    public static void showActivityPage(FragmentActivity activity, FragmentManager manager, ArrayList<AggregateActivityModel> activityList, AggregateActivityModel chosenActivity) {
        // The values go into the arguments Bundle rather than into fields, so they survive the
        // fragment being recreated. The class simple name is passed to DialogHelper.showDialog as
        // the tag.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ACTIVITY_LIST_KEY, activityList);
        bundle.putSerializable(CHOSEN_ACTIVITY_KEY, chosenActivity);
        AggregateActivityPageFragment fragment = new AggregateActivityPageFragment();
        fragment.setArguments(bundle);
        DialogHelper.showDialog(activity, manager, fragment,
                AggregateActivityPageFragment.class.getSimpleName());
    }

    /**
     * Close-button handler, wired up by the generated binding. dismissAllowingStateLoss avoids an
     * exception when the state has already been saved.
     */
    @OnClick(R2.id.iv_close_btn)
    public void onClick() {
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int width_dp_35 = DensityUtil.dpIntToPx(35);

        // 屏幕较短边
        int smallSize = ResHelper.getScreenSmallerSide();
        // The height is the larger of the activity's available height and the screen's shorter
        // side plus 35dp. Example: with a shorter side of 1080px and 35dp = 105px, preHeight is
        // 1185, so an available height of 1000 gives 1185 and 2000 gives 2000. The preset width is
        // 1080 - 105 plus the inset reported by RomChecker.
        int preHeight = smallSize + width_dp_35;
        int height = Math.max(CommonDialogs.getAvailableHeight(getActivity()), preHeight);
        return new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setWidth(-1)
                .setHeight(height)
                .setPresetWidth(smallSize - width_dp_35 + RomChecker.getInset(getActivity()))
                .setPresetHeight(-1)
                .setSystemUiVisibility(4)
                .setFullScreen()
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aggregate_activity_page, container, false);
        bind = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists and the bound fields are set.
        EventBusRegisterUtil.register(this);
        return RomChecker.findView(getActivity(), view);
    }

    @Override
    public void onDestroyView() {
        // unbind throws IllegalStateException on a second call, and bind is null if onCreateView
        // never ran. The catch lets EventBus unregistration and the super call run in either case.
        try {
            bind.unbind();
        } catch (Exception ignored) {
        }
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder viewPageScrollEvent) {
        // Skips the call when the pager already has the requested paging state. The null check
        // covers events that arrive after unbinding has cleared the field.
        if (activityContentViewPager != null && activityContentViewPager.getPagingStatus() != viewPageScrollEvent.flag) {
            activityContentViewPager.setPagingEnabled(viewPageScrollEvent.flag);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here, not earlier, because it needs the fields bound in onCreateView.
        setupViewPager();
    }

    /**
     * 游戏类型变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent gameTypeChangeEvent) {
        // Any game-type change closes this dialog; the event is first logged under a shared tag.
        Logger.info(
                "TAG_GAME_TYPE_CHANGE",
                "AggregateActivityPageFragment, RoomGameTypeChangeEvent");
        dismissAllowingStateLoss();
    }
}
