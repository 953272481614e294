/*
 * Builds a full-screen, right-aligned dialog that shows a vertical tab strip beside a content
 * area, where each tab swaps in a live-list fragment. The factory methods pack room values into
 * arguments, and onViewCreated reads them back to size the views and build the TabPagerAdapter.
 * The static tab helpers map a visible tab position to an index into tabTitles and the TAB_
 * constants; which index is skipped depends on isInLiveRoom(). A gesture listener on the root
 * layout turns a long rightward swipe or a tap into a call to GlobalService.refresh(). Theme
 * changes restyle the button, tab strip and content, and pass a colour to every fragment created
 * afterwards.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.BaseLiveFragment;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.ClassifyRecFragment;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.CurRoomLiveFragment;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.FollowLivesFragment;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.LiveRecordFragment;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.widget.GestureDetectorFrameLayout;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.widget.VerticalTabLayout;
import com.netease.cc.activity.channel.game.util.RoomUserEntSlideGuideHelper;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;

import app.component.ServiceRegistry;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import java.util.Arrays;
import java.util.List;

public class SideListDialogFragment extends BaseDialogFragment implements ThemeChangeListener {

    private static final String TAG = "SideListDialogFragment";

    /**
     * Indexed by the TAB_ constants below, so the order of the four titles must match those
     * constants and the switch in createFragment.
     */
    public static List<String> tabTitles = Arrays.asList("推荐", "关注", "同频道", "足迹");

    public static final int TAB_RECOMMEND = 0;

    public static final int TAB_FOLLOW = 1;

    public static final int TAB_CHANNEL = 2;

    public static final int TAB_HISTORY = 3;

    public VerticalTabLayout tabLayout;

    /**
     * With hideRecommend false this gives 3, because index TAB_CHANNEL is dropped; with
     * hideRecommend true it gives all 4.
     */
    public static int getTabCount(boolean hideRecommend) {
        return computeTabCount(hideRecommend);
    }

    /**
     * Returns "" for any position at or past getTabCount(hideRecommend).
     */
    public static String getTabTitle(int position, boolean hideRecommend) {
        return resolveTabTitle(position, hideRecommend);
    }

    public ImageView collapseButton;

    public FrameLayout contentLayout;

    public GestureDetectorFrameLayout gestureLayout;

    public TabPagerAdapter tabPagerAdapter;

    public int gameType;

    public int anchorCcid;

    public int fromType;

    /**
     * Attached to gestureLayout at the end of onViewCreated; both handlers only consume the event
     * when a GlobalService is registered.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        private final int swipeThreshold = 100;

        // Fires when the finger moves right from where it went down. For example, a down at x=50
        // and a current x=180 give 130 px, which passes the 100 px threshold.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);

            // 从左滑到右，满足一定长度就收起该列表
            if (e2.getX() - e1.getX() > swipeThreshold && globalService != null) {
                globalService.refresh();
                return true;
            }

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);

            // 点击频道增加这两个空白区域的点击收起
            if (globalService != null) {
                globalService.refresh();
                return true;
            }

            return false;
        }

        @Override
        public boolean onDown(final MotionEvent e) {
            // 这里必须返回true，否则onScroll不可能被触发到
            return true;
        }
    };

    /**
     * Reads the anchor id and live game type from the current room state, then delegates; use
     * newInstanceWithArgs to supply them yourself.
     */
    public static SideListDialogFragment newInstance(int fromType, int selectTab, int collapseBtnCenterY,
            int contentTop) {

        int anchorCcid = ChannelDataController.getInstance().getRoomStateMachine().getAnchorCcid();
        int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();

        return newInstanceWithArgs(gameType, anchorCcid, fromType, selectTab, collapseBtnCenterY, contentTop);
    }

    /**
     * The keys written here must match the ones read back in onViewCreated, which falls back to 0
     * for any key that is absent.
     */
    public static SideListDialogFragment newInstanceWithArgs(int gameType, int anchorCcid, int fromType,
            int selectTab, int collapseBtnCenterY, int contentTop) {

        SideListDialogFragment fragment = new SideListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("gametype", gameType);
        args.putInt("anchor_ccid", anchorCcid);
        args.putInt("select_tab", selectTab);
        args.putInt("from_type", fromType);
        args.putInt("collapseBtnCenterY", collapseBtnCenterY);
        args.putInt("contentTop", contentTop);
        fragment.setArguments(args);
        return fragment;
    }

    public static int FIRST_TAB_INDEX = 0;

    public static int SECOND_TAB_INDEX = 1;

    /**
     * Maps a visible position to a tabTitles index. With hideRecommend false, positions 0 and 1
     * map straight through and position 2 maps to index 3, so index 2 is never shown; with
     * hideRecommend true, positions map one to one.
     */
    private static String resolveTabTitle(int position, boolean hideRecommend) {
        if (position >= computeTabCount(hideRecommend)) {
            return "";
        }

        if (!hideRecommend) {
            if (position < 2) {
                return tabTitles.get(position);
            } else {
                return tabTitles.get(position + 1);
            }
        }
        return tabTitles.get(position);
    }

    private static int computeTabCount(boolean hideRecommend) {

        if (!hideRecommend) {
            // 4 - 1 = 3 visible tabs when index TAB_CHANNEL is skipped.
            return tabTitles.size() - 1;
        }
        return tabTitles.size();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fills the screen, anchors the content to the end edge, and lets a touch outside the
        // dialog cancel it.
        return new DialogHelper.Builder().setActivity(getActivity())
                .setOrientation(0)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setStyle(R.style.ActLandscapeDialog)
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                .setGravity(Gravity.END)
                .setStatusBarColor(Color.TRANSPARENT)
                .setFullScreen()
                .setCustomDialog()
                .setCancelOnTouchOutside(true)
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of this layout must be a GestureDetectorFrameLayout, because onViewCreated
        // casts it to one.
        return inflater.inflate(R.layout.layout_side_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);

        gestureLayout = (GestureDetectorFrameLayout) view;

        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance or newInstanceWithArgs.
        gameType = getArguments().getInt("gametype", 0);
        anchorCcid = getArguments().getInt("anchor_ccid", 0);
        fromType = getArguments().getInt("from_type", 0);
        int selectTab = getArguments().getInt("select_tab", 0);

        int collapseBtnCenterY = getArguments().getInt("collapseBtnCenterY", 0);
        int contentTop = getArguments().getInt("contentTop", 0);

        // Runs after the dialog exists; applyWindowStyle returns early if there is no dialog or
        // window.
        applyWindowStyle();

        int fragmentContainerId = R.id.classifyFrameLayout;
        contentLayout = view.findViewById(fragmentContainerId);
        tabLayout = view.findViewById(R.id.classifyTabLayout);
        collapseButton = view.findViewById(R.id.classifyCollapseBtn);

        // isInLiveRoom() is passed as hideRecommend, so inside a live room all four tabs show, and
        // outside one the TAB_CHANNEL tab is left out.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentContainerId, gameType, anchorCcid,
                fromType, isInLiveRoom());

        if (DeviceInfo.isLandscapeRotation(DeviceInfo.getRequestedOrientation(getActivity()))) {
            ViewUtils.setTopPadding(tabLayout, DensityUtil.dpToPxScreen(0));
        } else {
            ViewUtils.setTopPadding(tabLayout, DensityUtil.dpIntToPx(31));
        }

        // Shifts the button up by 23.5dp from the given centre Y and clamps at 0. For example, a
        // centre of 40 px with 23.5dp converting to 47 px gives -7, which becomes 0.
        int btnTopMargin = collapseBtnCenterY - DensityUtil.dpToPxScreen(23.5F);
        if (btnTopMargin < 0) {
            btnTopMargin = 0;
        }
        ViewUtils.setTopMargin(collapseButton, btnTopMargin);
        ViewUtils.setTopOffset(contentLayout, contentTop);

        // Runs after the adapter exists but before setFragmentAdapter, so the theme colour passed
        // to setFragmentOffset is already stored when the first tab fragment is created.
        onThemeChanged(ChannelDataController.getCydeLia());

        tabLayout.setFragmentAdapter(tabPagerAdapter);
        // selectTab is the visible position, so with four titles and the TAB_CHANNEL tab hidden,
        // the value 2 selects the TAB_HISTORY tab.
        tabLayout.selectTab(selectTab);

        collapseButton.setOnClickListener(
                (v) -> {
                    onCollapseClick(v);
                });

        gestureLayout.setGestureDetector(new GestureDetector(AppContext2.getApplication(), gestureListener));
    }

    /**
     * True only when a room id is set and the room is not in special mode.
     */
    private boolean isInLiveRoom() {
        return ChannelDataController.getInstance().getRoomId() != 0
                && !ChannelDataController.getInstance().isSpecialMode();
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves every view as it is.
        if (theme != null) {
            CydeLiaHelper.setImageRes(collapseButton, theme.sideList.collapseBtnImgSrc);
            CydeLiaHelper.setBackgroundRes(tabLayout, theme.sideList.verticalTabBackground);
            CydeLiaHelper.tintBackground(contentLayout,
                    ResHelper.getColor2(theme.sideList.contentBackgroundColorResId));
            // Only fragments created after this call get the new colour; fragments already shown
            // keep their old one.
            if (tabPagerAdapter != null) {
                tabPagerAdapter.setFragmentOffset(theme.sideList.contentBackgroundColorResId);
            }
        }
    }

    private void applyWindowStyle() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.PopInFromRigntAnim);

        window.getDecorView().setPadding(0, 0, 0, 0);
        // ADJUST_NOTHING keeps the soft keyboard from resizing or panning this window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Does nothing while gestureLayout reports that it is being touched. recordShowCount runs only
     * if dismiss() did not throw, and any exception is logged rather than passed on.
     */
    public void dismissSafely() {
        if (gestureLayout != null && gestureLayout.isTouched()) {
            return;
        }
        try {
            dismiss();
            RoomUserEntSlideGuideHelper.recordShowCount();
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    /**
     * Dismisses directly, so unlike dismissSafely it skips both the touch check and
     * recordShowCount.
     */
    private void onCollapseClick(View v) {
        dismiss();
    }

    /**
     * Creates the tab fragments inside the given container. Its count and titles come from the
     * outer class's static helpers, so both follow the same hideRecommend rule.
     */
    public static class TabPagerAdapter extends VerticalTabLayout.FragmentTabAdapter {

        private int gameType;

        private int anchorCcid;

        // 来源类型
        private int fromType;

        private boolean hideRecommend = false;

        public TabPagerAdapter(FragmentManager fm, int containerId, int gameType, int anchorCcid, int fromType,
                boolean hideRecommend) {

            super(fm, containerId);

            this.gameType = gameType;
            this.anchorCcid = anchorCcid;
            this.fromType = fromType;
            this.hideRecommend = hideRecommend;
        }

        @Override
        public int getCount() {
            return getTabCount(hideRecommend);
        }

        @Override
        public CharSequence getTitle(int position) {
            return getTabTitle(position, hideRecommend);
        }

        /**
         * Holds the theme's content background colour resource id; 0 means no colour has been set.
         */
        private int fragmentOffset;

        public void setFragmentOffset(int fragmentOffset) {
            this.fragmentOffset = fragmentOffset;
        }

        @Override
        public @NonNull
        Fragment createFragment(int position) {

            // Turns the visible position back into a TAB_ constant. With hideRecommend false,
            // position 2 becomes 3 (TAB_HISTORY), so TAB_CHANNEL is never created.
            if (!hideRecommend && position >= 2) {
                position++;
            }

            BaseLiveFragment fragment;

            switch (position) {
                case TAB_RECOMMEND:
                // Any index outside the four constants falls through to the recommend fragment.
                default:
                    fragment = ClassifyRecFragment.newRecInstance(gameType, anchorCcid, fromType);
                    break;
                case TAB_FOLLOW:
                    fragment = FollowLivesFragment.newInstance(fromType);
                    break;
                case TAB_CHANNEL:
                    fragment = CurRoomLiveFragment.newCurRoomInstance(fromType);
                    break;
                case TAB_HISTORY:
                    fragment = LiveRecordFragment.newInstance(anchorCcid, fromType);
                    break;
            }

            // Applied only when positive, so the default 0 leaves the fragment's own colour.
            if (fragmentOffset > 0) {
                fragment.setStateColor(fragmentOffset);
            }
            return fragment;
        }
    }
}
