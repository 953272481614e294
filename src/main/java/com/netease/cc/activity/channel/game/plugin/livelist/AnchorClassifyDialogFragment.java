/*
 * Builds a bottom dialog with a tab strip over a view pager that lists live channels:
 * same-category, current-channel, followed and watch-history lists. The current-channel tab exists
 * only when a room id is set. When it is missing, both the title mapping and the pager adapter
 * shift positions past index 0 by one, so titles and pages stay aligned. create packs the game
 * type, anchor ccid, starting tab and source type into the arguments. onViewCreated reads them
 * back to build the adapter and select the starting tab. Each tab click is reported as a tracking
 * event that carries the tab title.
 */
package com.netease.cc.activity.channel.game.plugin.livelist;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.fragment.ClassifyRecFragment;
import com.netease.cc.activity.channel.game.plugin.livelist.fragment.CurRoomLiveFragment;
import com.netease.cc.activity.channel.game.plugin.livelist.fragment.FollowLivesFragment;
import com.netease.cc.activity.channel.game.plugin.livelist.fragment.LiveRecordFragment;
import com.netease.cc.activity.channel.game.plugin.livelist.view.LiveListViewPager;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;

import java.util.Arrays;
import java.util.List;

import app.util6.ResHelper;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;

import app.ui.common.AppContext2;

import rom.RomChecker;

/**
 * 分区主播列表
 */
public class AnchorClassifyDialogFragment extends BaseDialogFragment {
    /**
     * These values are indexes into tabTitles and the cases of ClassifyPagerAdapter.getItem in the
     * four-tab layout.
     */
    public final static int TAB_SAME_CHANNEL = 0;//同类直播
    public final static int TAB_CURRENT_ROOM = 1;//本频道直播
    public final static int TAB_FOLLOW = 2;//我的关注
    public final static int TAB_RECORD = 3;//观看记录
    public LiveListViewPager viewPager;
    public CSlidingTabStrip tabStrip;
    public int gameType;
    public int anchorCcid;
    public int fromType;
    /**
     * The order must match the TAB_ constants, and the second entry is the one dropped when there
     * is no room.
     */
    public static List<String> tabTitles = Arrays.asList("同类直播", "本频道直播", "我的关注", "观看记录");
    public static int FIRST_TAB_INDEX = 0;
    public static int SECOND_TAB_INDEX = 1;

    public static int getTabCount(boolean hasRoom) {
        return getTabCountInternal(hasRoom);
    }

    public static String getTabTitle(int position, boolean hasRoom) {
        return getTabTitleInternal(position, hasRoom);
    }

    /**
     * Reads the anchor ccid and live game type from the current room state, then delegates to
     * create.
     */
    public static AnchorClassifyDialogFragment newInstance(int fromType, int selectedTab) {
        int ccid = ChannelDataController.getInstance().getRoomStateMachine().getAnchorCcid();
        return create(ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType(), ccid, fromType, selectedTab);
    }

    public static AnchorClassifyDialogFragment create(int gameType, int ccid, int fromType, int selectedTab) {
        AnchorClassifyDialogFragment fragment = new AnchorClassifyDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onViewCreated reads, where any missing key falls back to
        // 0.
        args.putInt("gametype", gameType);
        args.putInt("anchor_ccid", ccid);
        args.putInt("select_tab", selectedTab);
        args.putInt("from_type", fromType);
        fragment.setArguments(args);
        return fragment;
    }

    private static String getTabTitleInternal(int position, boolean hasRoom) {
        // A position at or beyond the count gives an empty title, for example position 3 when
        // there is no room.
        if (position >= getTabCountInternal(hasRoom)) {
            return "";
        }
        // 无直播间时跳过"本频道直播"
        if (!hasRoom) {
            // Without a room, position 0 stays 0 while 1 and 2 map to 2 and 3, giving 同类直播, 我的关注,
            // 观看记录.
            return tabTitles.get(position < 1 ? position : position + 1);
        } else {
            return tabTitles.get(position);
        }
    }

    private static int getTabCountInternal(boolean hasRoom) {
        // Three tabs without a room, four with one.
        return !hasRoom ? tabTitles.size() - 1 : tabTitles.size();
    }

    private void applyWindowLayout() {
        // Returns early when the dialog or its window does not exist yet, so a call at that point
        // does nothing.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();

        boolean isTablet = DeviceInfo.isTablet(getActivity());

        // The fallback params use the screen width for both sides. Phones overwrite them below,
        // and tablets keep them.
        if (p == null) {
            p = new WindowManager.LayoutParams();
            p.width = ResHelper.getScreenWidth();
            p.height = ResHelper.getScreenWidth();
        }

        // Tablets anchor the dialog at the bottom right and slide it in from the right. Phones
        // fill the screen width at the available height, anchored at the bottom.
        if (isTablet) {
            p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            getDialog().getWindow().setWindowAnimations(R.style.PopInFromRigntAnim);
        } else {
            p.width = ResHelper.getScreenWidth();
            p.height = CommonDialogs.getAvailableHeight(getActivity());
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
            getDialog().getWindow().setWindowAnimations(R.style.HalfSizeBrowserPortraitDialogAnim);
            getDialog().getWindow().setWindowAnimations(R.style.PopInFromBottomAnim);
        }
        getDialog().getWindow().setAttributes(p);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getDialog().setCanceledOnTouchOutside(true);
    }

    private boolean hasLiveRoom() {
        // A room id of 0 means there is no live room, which hides the current-channel tab.
        return ChannelDataController.getInstance().getRoomId() != 0;
    }

    public CSlidingTabStrip.OnTabClickListener tabClickListener = AnchorClassifyDialogFragment::trackTabClick;

    /**
     * Sends a click event with the tab title, where status is "2" in landscape and "1" otherwise.
     */
    private static void trackTabClick(View view, int index, String title, Object obj) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_19_12")
                .addEventClassify("移动端直播间", "个人信息区", "曝光")
                .addMainInfoPairs("tab_name", title)
                .addOtherInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "2" : "1")
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int orientaion = getActivity().getRequestedOrientation();
        // Passes the fullscreen UI flag only in landscape when not in multi-window mode, which is
        // checked on API 24 and up. Otherwise -1 goes to the builder.
        int systemUiVisibility = DeviceInfo.isLandscapeOrientation2(getActivity())
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().isInMultiWindowMode()) ?
                View.SYSTEM_UI_FLAG_FULLSCREEN :
                -1;

        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(orientaion)
                .setStyle(R.style.ActLandscapeDialog)
                .setSystemUiVisibility(systemUiVisibility)
                .setCustomDialog()
                .setWidenForNotch()
                .setKeyboardAdjust()
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_game_anchor_classify_dialog, null);
        return RomChecker.findView(getActivity(), contentView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameType = getArguments().getInt("gametype", 0);
        anchorCcid = getArguments().getInt("anchor_ccid", 0);
        fromType = getArguments().getInt("from_type", 0);
        int selectedIdx = getArguments().getInt("select_tab", 0);

        // The window layout is applied here because the dialog and its window exist by the time
        // the view is created.
        applyWindowLayout();
        tabStrip = view.findViewById(R.id.tab_strip);
        viewPager = (LiveListViewPager) view.findViewById(R.id.viewpage_anchor_classify);
        ClassifyPagerAdapter classifyPagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager(), gameType, anchorCcid, fromType, hasLiveRoom());
        viewPager.setAdapter(classifyPagerAdapter);
        // The page limit equals the tab count, so every page stays created while swiping. The
        // condition is the same one hasLiveRoom checks.
        viewPager.setOffscreenPageLimit(getTabCountInternal(ChannelDataController.getInstance().getRoomId() != 0));

        tabStrip.setViewPager(viewPager);
        // Selects the starting tab from the arguments once the strip is bound to the pager.
        tabStrip.selectTab(selectedIdx);

        tabStrip.setOnTabClickListener(tabClickListener);
    }


    /**
     * Creates one fragment per visible tab with the same position shift as getTabTitleInternal, so
     * each page matches its title.
     */
    public static class ClassifyPagerAdapter extends FragmentPagerAdapter {
        private int gameType;
        private int anchorCcid;
        private int fromType;
        private boolean hasRoom;

        public ClassifyPagerAdapter(FragmentManager fm, int gameType, int ccid, int fromType, boolean hasRoom) {
            super(fm);
            this.gameType = gameType;
            this.anchorCcid = ccid;
            this.fromType = fromType;
            this.hasRoom = hasRoom;
        }

        @Override
        public Fragment getItem(int position) {
            // Without a room, position 1 becomes TAB_FOLLOW and 2 becomes TAB_RECORD, skipping
            // TAB_CURRENT_ROOM.
            if (!hasRoom) {
                position = position < 1 ? position : position + 1;
            }

            switch (position) {
                case TAB_SAME_CHANNEL:
                    return ClassifyRecFragment.newInstance(gameType, anchorCcid, fromType);
                case TAB_CURRENT_ROOM:
                    return CurRoomLiveFragment.newInstance(fromType);
                case TAB_FOLLOW:
                    return FollowLivesFragment.newInstance(fromType);
                case TAB_RECORD:
                    return LiveRecordFragment.newInstance(anchorCcid, fromType);
            }
            // Reached only for positions beyond the four known tabs.
            return null;
        }

        @Override
        public int getCount() {
            return getTabCount(hasRoom);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position, hasRoom);
        }
    }

}
