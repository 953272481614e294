/*
 * Bottom dialog that hosts a ViewPager2 of panel tabs, with the start tab, seq and sub tab passed
 * in as Bundle arguments. It subscribes to EventBus from onCreate to onDestroy: invitation-count
 * events rewrite the invitation tab title, and logout or room events close the dialog. Delayed
 * closing goes through a main-thread Handler, so onDestroy can cancel any dismiss still pending.
 */
package com.netease.cc.solnenia.plugin;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.plugin.accompany.AccompanyLinkListFragment;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;
import com.netease.cc.solnenia.plugin.seat.SolneNiaSeatFragment;
import com.netease.cc.solnenia.plugin.viewer.SolneNiaViewerListFragment;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.roomdata.ChannelDataController;

import app.state2.SolneNiaEvent;

import java.util.Locale;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tabs2.TitleProvider;

import channel.message.RoomListItem;

import app.util6.ResHelper;

public class SolneNiaControlPanelDialogFragment extends BaseDialogFragment {

    /**
     * Bundle keys read back by the readXxxArg helpers. A missing key or missing arguments give 0.
     */
    private static final String ARG_TAB = "tab";
    public static final String ARG_SEQ = "seq";
    public static final String ARG_SUB_TAB = "sub_tab";

    public static final int TAB_VIEWER = 0;
    public static final int TAB_INVITATION = 1;
    /**
     * Shares index 1 with TAB_INVITATION. Page 1 holds either the accompany link list or the
     * invitation list, chosen in createFragment by the channel mode.
     */
    public static final int TAB_ACCOMPANY_LINK = 1;
    public static final int TAB_SEAT = 2;

    private CSlidingTabStrip tabStrip;
    private PanelPagerAdapter pagerAdapter;

    private static final int MSG_DISMISS = 1;

    /**
     * Without arguments the panel opens on tab 0, the viewer tab.
     */
    private int readTabArg() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(ARG_TAB);
    }

    private int readSeqArg() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(ARG_SEQ);
    }

    private int readSubTabArg() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(ARG_SUB_TAB);
    }

    /**
     * No sub tab is stored here, so readSubTabArg returns 0 for panels opened this way.
     */
    public static void showPanel(FragmentActivity activity, FragmentManager fm, int tab, int seq) {
        SolneNiaControlPanelDialogFragment fragment = new SolneNiaControlPanelDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tab);
        args.putInt(ARG_SEQ, seq);
        fragment.setArguments(args);
        DialogHelper.show(activity, fm, fragment);
    }

    public static void showPanelWithSubTab(FragmentActivity activity, FragmentManager fm, int tab, int seq, int subTab) {
        SolneNiaControlPanelDialogFragment fragment = new SolneNiaControlPanelDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tab);
        args.putInt(ARG_SEQ, seq);
        args.putInt(ARG_SUB_TAB, subTab);
        fragment.setArguments(args);
        DialogHelper.show(activity, fm, fragment);
    }

    /**
     * Builds the title from a string resource with a count suffix: 3 gives "(3)", and 0 or less
     * gives an empty suffix. The null check matters because events can arrive after onCreate
     * registers but before onViewCreated creates the adapter.
     */
    private void updateInviteTabTitle(int nRequest) {
        if (pagerAdapter != null) {
            String badgeText = ResHelper.getString4(R.string.text_audio_hall_control_panel_invite_tab_title, nRequest > 0 ? String.format(Locale.getDefault(), "(%d)", nRequest) : "");
            pagerAdapter.updateTabTitle(tabStrip, TAB_INVITATION, badgeText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered this early so count events are received for the whole fragment life. It is
        // paired with unregister in onDestroy.
        EventBusRegisterUtil.register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setCustomDialog()
                .setStyle(R.style.TransparentBottomDialog)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_hall_control_panel_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        // Drops any delayed MSG_DISMISS, so a 500 ms dismiss queued by a room event cannot fire
        // after the fragment is destroyed.
        dismissHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        switch (event.type) {
            // invitation counts changed
            case 104:
            case 124:
            case 125:
                // The badge count is the invitation total plus the accompany boss total, the same
                // sum used when the view is created.
                SolneNiaDataManager manager = SolneNiaDataManager.INSTANCE;
                updateInviteTabTitle(manager.getInvitationTotal() + manager.getAccompanyBossTotal());
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 viewPager2 = view.findViewById(R.id.view_pager);
        // The adapter gets seq and subTab here, and it passes them on only to the page-1 fragment
        // it creates.
        pagerAdapter = new PanelPagerAdapter(this, readSeqArg(), readSubTabArg());
        viewPager2.setAdapter(pagerAdapter);

        tabStrip = view.findViewById(R.id.sliding_tab_strip);
        tabStrip.setViewPager2(viewPager2);
        // Jumps straight to the requested tab without a scroll animation. This runs after the tab
        // strip is bound, so the strip follows the selection.
        viewPager2.setCurrentItem(readTabArg(), false);

        SolneNiaDataManager manager = SolneNiaDataManager.INSTANCE;
        // Sets the initial count, because the event handler only runs when the counts change
        // later.
        updateInviteTabTitle(manager.getInvitationTotal() + manager.getAccompanyBossTotal());
    }

    /**
     * 登出语音房直接关闭弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismissAllowingStateLoss();
    }

    /**
     * 类型为4的房间事件时关闭弹窗，TCP仍登录时延迟500ms
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RoomListItem event) {
        if (event.kind == 4) {
            if (UserConfig.isTcpLogin()) {
                // Both branches go through dismissHandler instead of dismissing directly, so
                // onDestroy can cancel a pending close.
                dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS, 500);
            } else {
                dismissHandler.sendEmptyMessage(MSG_DISMISS);
            }
        }
    }

    /**
     * Bound to the main looper, so dismissAllowingStateLoss always runs on the UI thread, even
     * when queued with a delay.
     */
    private final Handler dismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS) {
                dismissAllowingStateLoss();
            }
        }
    };

    public static class PanelPagerAdapter extends FragmentStateAdapter implements TitleProvider {

        /**
         * The static array is loaded once for the class and changed by updateTabTitle. Changed
         * titles therefore carry over to later adapters, and the array length sets the page count.
         */
        private static final String[] tabTitles = ResHelper.getStringArray2(R.array.tab_audio_hall_control_panel);

        private final int seq;
        private final int subTab;

        public PanelPagerAdapter(@NonNull Fragment fragment, int seq, int subTab) {
            super(fragment);
            this.seq = seq;
            this.subTab = subTab;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Unknown positions fall through to an empty Fragment, so the pager still gets a page
            // for every title.
            switch (position) {
                case TAB_VIEWER:
                    return SolneNiaViewerListFragment.newInstance();
                case TAB_INVITATION:
                    if (ChannelDataController.getInstance().isModeEight()) {
                        return AccompanyLinkListFragment.newInstance(subTab, seq);
                    } else {
                        return SolneNiaInvitationFragment.newInstance(seq);
                    }
                case TAB_SEAT:
                    return SolneNiaSeatFragment.newInstance();
                default:
                    break;
            }
            return new Fragment();
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        public void updateTabTitle(CSlidingTabStrip tabStrip, int tab, String title) {
            // Indexes outside 0 to length-1 are ignored. A valid one overwrites the shared title
            // and asks the strip to scroll to that tab, when a strip is given.
            if (tab >= 0 && tab <= tabTitles.length - 1) {
                tabTitles[tab] = title;
                if (tabStrip != null) {
                    tabStrip.scrollToTab(tab);
                }
            }
        }
    }
}
