/*
 * Shows a dialog with two pages, the viewer list (index 0) and the mic queue (index 1), switched
 * by two tabs or by swiping a ViewPager. newInstance puts isAnchor into the arguments and hands
 * the callback to the instance; onCreate reads the flag back and registers with EventBus.
 * onCreateView builds the pager adapter from isAnchor, speakerEnabled and the callback, binds the
 * tabs and applies tabIndex, so setSpeakerEnabled and setTabIndex only take effect when called
 * before the dialog and view are created. A RoomListItem event of kind 4 closes the dialog through
 * a main-thread handler, and SID517Event results with cid 21 are turned into toasts.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.channel.room.UserListBridge;
import app.ui.common.AppContext2;
import app.common.ActivityViewUtils;
import app.mlive.pager.ViewerSpeakerPagerAdapter;
import app.log3.TrackingIds;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.channel.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.util.ToastUtil;

import channel.message.RoomListItem;

import rom.RomChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间用户列表
 *
 */
public class RoomUserListDialogFragment extends BaseDialogFragment {

    private static final String TAG = "User_list_dialog";

    private static final String KEY_IS_ANCHOR = "is_anchor";
    /**
     * The only message what dismissHandler acts on; onDestroy removes any pending one so a delayed
     * dismissal cannot run after destruction.
     */
    private static final int MSG_DISMISS = 3;
    private boolean isAnchor = false;
    private int tabIndex = 0;
    private boolean speakerEnabled = true;
    private TextView viewerTab;
    private TextView micTab;
    private ViewPager viewPager;
    private ViewerSpeakerPagerAdapter pagerAdapter;
    private UserListBridge callback;
    private android.view.View.OnClickListener tabClickListener;

    /**
     * Bound to the main looper so dismissAllowingStateLoss runs on the UI thread, whether the
     * message was sent at once or with a delay.
     */
    private Handler dismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS) {
                dismissAllowingStateLoss();
            }
        }
    };


    /**
     * Applies tabIndex to both the tab highlight and the pager; runs once at the end of
     * onCreateView, after the tabs and pager exist.
     */
    private void initTabState() {
        highlightTab(tabIndex);
        setCurrentPage(tabIndex);
    }

    /**
     * 点击事件设置
     */
    private void bindTabClicks() {
        // Created once and reused if the view is rebuilt; it goes through the fields, so it works
        // on the newly found tabs.
        if (tabClickListener == null) {
            tabClickListener = new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    int id = view.getId();
                    // Starts at the viewer page, so any id other than the mic tab selects index 0.
                    int index = 0;
                    if (id == R.id.tv_viewer_tab) {
                        index = 0;
                    } else if (id == R.id.tv_mic_tab) {
                        index = 1;
                        // 麦序tab
                        BusinessUtil.reportClick("clk_mob_52_115", TrackingIds.join("G7734", "241525"));
                    }
                    // The highlight is set here as well as in onPageSelected, so it is also right
                    // when no page-change callback arrives.
                    setCurrentPage(index);
                    highlightTab(index);
                }
            };
        }
        viewerTab.setOnClickListener(tabClickListener);
        micTab.setOnClickListener(tabClickListener);
    }


    /**
     * 设置选中高亮
     * @param index 整型，0时为观众，1时为麦序
     */
    private void highlightTab(int index) {
        // Only 0 and 1 are handled; any other index leaves both tabs' selection as it was.
        switch (index) {
            case 0:
                viewerTab.setSelected(true);
                micTab.setSelected(false);
                break;
            case 1:
                viewerTab.setSelected(false);
                micTab.setSelected(true);
                break;
        }
    }

    /**
     * viewpager设置
     */
    private void setupViewPager() {
        // A new adapter is built on each onCreateView from the current isAnchor, speakerEnabled
        // and callback values.
        pagerAdapter = new ViewerSpeakerPagerAdapter(isAnchor, getChildFragmentManager(), this, callback);
        pagerAdapter.setSpeakerEnabled(speakerEnabled);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            // Swiping reaches highlightTab through this listener, so the tabs follow the visible
            // page.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    highlightTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * isAnchor goes into the arguments so onCreate can read it again; the callback is only set on
     * the instance.
     */
    public static RoomUserListDialogFragment newInstance(boolean isAnchor, UserListBridge callback) {
        RoomUserListDialogFragment fragment = new RoomUserListDialogFragment();
        fragment.setCallback(callback);
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_ANCHOR, isAnchor);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 设置viewpager子页面
     * @param pageIndex 整型，0时为观众，1时为麦序
     */
    private void setCurrentPage(int pageIndex) {
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex);
        }
    }

    /**
     * Tells the callback setMuted(false); with no callback set it does nothing.
     */
    public void notifyDismissed() {
        if (callback != null) {
            callback.setMuted(false);
        }
    }

    public void setSpeakerEnabled(boolean enabled) {
        this.speakerEnabled = enabled;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * 设置用户列表窗口回调
     **/
    public void setCallback(UserListBridge callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assumes the arguments were set by newInstance; getArguments() returns null for an
        // instance built any other way, so this line would throw.
        isAnchor = getArguments().getBoolean(KEY_IS_ANCHOR);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requests full screen only when the host is in a landscape rotation and shows no status
        // bar; otherwise -1 is passed to the builder.
        int orientation = getActivity().getRequestedOrientation();
        int systemUiVisibility = -1;
        if (DeviceInfo.isLandscapeRotation(orientation) && !DeviceInfo.hasStatusBar(getActivity())) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // speakerEnabled is read here as well, so it must be set before the dialog is created.
        Dialog dialog = ActivityViewUtils.applyFlag(new DialogHelper.Builder(), speakerEnabled)
                .setActivity(getActivity())
                .setOrientation(orientation)
                .setSystemUiVisibility(systemUiVisibility)
                .setCustomDialog()
                .create();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_room_user_list, parent, false);
        // findView pads the root clear of the cutout. All lookups and the return value use its
        // result.
        root = RomChecker.findView(getActivity(), root);
        viewerTab = (TextView) root.findViewById(R.id.tv_viewer_tab);
        micTab = (TextView) root.findViewById(R.id.tv_mic_tab);
        viewPager = (ViewPager) root.findViewById(R.id.user_list_view_pager);
        // 设置viewpager子界面
        setupViewPager();
        // 设置点击事件
        bindTabClicks();
        // Runs last because it needs both tabs and the pager.
        initTabState();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissHandler.removeMessages(MSG_DISMISS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Kind 4 dismisses the dialog: after 500 ms when TCP is logged in, at once otherwise; both
     * paths go through the handler so onDestroy can cancel them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomListItem info) {
        if (info.kind == 4) {
            if (UserConfig.isTcpLogin()) {
                dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS, 500);
            } else {
                dismissHandler.sendEmptyMessage(MSG_DISMISS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID517Event event) {
        // For cid 21, result 0 shows the success toast, 7 the "already in" toast and any other
        // value the failure toast; the application context is used, not the fragment's.
        if (event.cid == 21) {
            if (event.result == 0) {
                ToastUtil.showToast(AppContext2.getApplication(), R.string.txt_game_room_viewers_add_mic_suc, Toast.LENGTH_SHORT);
            } else if (event.result == 7) {
                ToastUtil.showToast(AppContext2.getApplication(), R.string.txt_game_room_viewers_add_mic_already_in_beldalin, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(AppContext2.getApplication(), R.string.txt_game_room_viewers_add_mic_failed, Toast.LENGTH_SHORT);
            }
        }
    }
}
