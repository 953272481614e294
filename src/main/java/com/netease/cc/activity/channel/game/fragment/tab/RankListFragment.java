/*
 * Hosts a ViewPager of ranking tabs under a sliding tab strip: a noble list, an audience list, an
 * optional guardian tab and an optional member list. Arguments pick the starting tab, and
 * readArguments seeds that tab's title from guardian counts. The tabs are built once, in the first
 * onResume after a view is created, which also applies the current theme and registers for
 * EventBus; onDestroyView unregisters. Count events update the stored titles, and a tab shows its
 * count only while it is selected; the other tabs are reset to plain labels.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.activity.channel.config.RankSwitchConfig;
import com.netease.cc.activity.channel.plugin.guardian.ProtectorDataManager;
import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;
import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.channel.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.mobilelive.mlive.fragment.NobleListFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;
import com.netease.cc.widget.slidingtabstrip.GradientRedPointTextView;

import app.common.RoomManager;
import app.component.ServiceRegistry;
import ranktab.SolneNiaLongClickEvent;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import telmevia.SolneNiaView;

import channel.message.RoomListItem;

import room.ui.RoomUiCallback;


import cydelia.ThemeEvent;

import ui.pager.FragmentTabAdapter;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间排行榜片段
 */
public class RankListFragment extends BaseLoadingFragment implements ThemeChangeListener {

    public static final String INDEX_KEY = "index";

    public static final String MANAGE_KEY = "manage";

    private View rootView;

    private View headerShadowView;

    private CommonSlidingTabStrip tabStrip;

    private ViewPager           viewPager;

    private FragmentTabAdapter  tabAdapter;

    /**
     * Starts on the noble tab. If arguments are present but lack INDEX_KEY, Bundle.getInt yields
     * 0.
     */
    private int                 tabIndex         = SolneNiaLongClickEvent.TAB_NOBLE;

    private boolean             manageMode       = false;

    /**
     * Cleared in onViewCreated and set in the first onResume, so setupTabs and EventBus
     * registration run once per view.
     */
    private boolean             tabsInitialized  = false;

    private String    nobleTitle    = "贵宾";
    private String    guardianTitle = "守护";
    private String    audienceTitle = "在线";
    /**
     * Set only by setupTabs, and only when a guardian slot is created; selectTab and
     * onNobleFansEvent check it before touching the guardian title.
     */
    private boolean   hasGuardianTab      = false;

    /**
     * A value ≤ 0 gives the plain label, 1–9999 embeds the raw number, and ≥ 10000 goes through
     * formatByUnit with a 10000 unit, so 25000 is shown as formatByUnit(10000L, 25000) rather than
     * as the digits.
     */
    private String getAudienceTitle(int value) {
        String title = "";
        if (value <= 0) {
            title = ResHelper.getString4(R.string.txt_audience);
        } else if (value < 10000) {
            title = ResHelper.getString4(R.string.txt_audience_num, value);
        } else {
            String num = StringUtils.formatByUnit(10000L, value);
            title = ResHelper.getString4(R.string.txt_audience_num_format, num);
        }
        return title;
    }

    private String getNobleTitle(int value) {
        String title = "";
        if (value <= 0) {
            title = ResHelper.getString4(R.string.txt_noble);
        } else {
            title = ResHelper.getString4(R.string.txt_noble_num, value);
        }
        return title;
    }

    private String getGuardianTitle(int value) {
        String title = "";
        if (value <= 0) {
            title = ResHelper.getString4(R.string.txt_guardian);
        } else {
            title = ResHelper.getString4(R.string.txt_guardian_num, value);
        }
        return title;
    }

    /**
     * Only the starting tab's title gets a count here, matching the rule in selectTab that only
     * the selected tab shows its number.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt(INDEX_KEY);
            manageMode = bundle.getBoolean(MANAGE_KEY);
        }

        if (getGuardianInfo() != null
                && tabIndex == SolneNiaLongClickEvent.TAB_NOBLE) {
            nobleTitle = getNobleTitle(getGuardianInfo().getNobleTotal());
        }

        if (tabIndex == SolneNiaLongClickEvent.TAB_GUARDIAN && getGuardianInfo() != null) {
            guardianTitle = getGuardianTitle(getGuardianInfo().getProtectorTotal());
        }

    }

    /**
     * 创建榜单标签页
     */
    private void setupTabs() {
        // Two base slots (noble, audience), plus one for the member tab, plus one when the rank
        // switch is on. Switch on with no member tab gives 3, with the guardian at 2. Switch on
        // with a member tab gives 4, with the guardian at 2 and the member list at 3. Switch off
        // with a member tab gives 3, with the member list at 2.
        boolean rankSwitchOn = RankSwitchConfig.INSTANCE.isRankSwitchOn();
        int titleSize = hasMemberTab() ? 3 : 2;
        titleSize = rankSwitchOn ? titleSize + 1 : titleSize;
        String[] titles = new String[titleSize];
        Fragment[] fragments = new Fragment[titleSize];

        titles[0] = nobleTitle;
        fragments[0] = NobleListFragment.newInstance();

        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        // Without this service, slot 1's title and fragment stay null, and hasMemberTab is also
        // false.
        if (solneNiaView != null) {
            titles[1] = audienceTitle;
            fragments[1] = solneNiaView.getGiftFragment();
        }

        // Whenever the switch is on, the array has at least three slots, so the guardian always
        // lands in slot 2.
        if (rankSwitchOn && titles.length >= 3) {
            hasGuardianTab = true;
            titles[2] = guardianTitle;
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                // Special mode reuses the service's top fragment; otherwise a new fragment is
                // created from this fragment's own arguments.
                if (ChannelDataController.getInstance().isSpecialMode()) {
                    fragments[2] = globalService.getTopFragment();
                } else {
                    fragments[2] = globalService.createFragment(getArguments());
                }
            }
        }

        if (hasMemberTab()) {
            // The member list always takes the last slot, after any guardian tab.
            titles[titles.length - 1] = ResHelper.getString4(R.string.audio_hall_member_list);
            if (solneNiaView != null) {
                fragments[fragments.length - 1] = solneNiaView.getUserListFragment();
            }
        }

        tabAdapter = new FragmentTabAdapter(getChildFragmentManager(), titles, fragments);
        // With at most four tabs, keeping three pages on each side alive means every page stays
        // created while paging.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        });
        tabStrip.setViewPager(viewPager);
        // The starting tab comes from the arguments; ViewPager clamps an index beyond the last
        // page.
        viewPager.setCurrentItem(tabIndex);
    }

    /**
     * Rechecked on every call, so it needs special mode, the service and a followed state
     * together; setupTabs calls it twice.
     */
    private boolean hasMemberTab() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        return ChannelDataController.getInstance().isSpecialMode() && solneNiaView != null && solneNiaView.isFollowed();
    }

    public static RankListFragment newInstance(Bundle bundle) {
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The event constants serve directly as pager positions, so they must match the slot order in
     * setupTabs. The selected tab gets its stored title with the count, and the others are reset
     * to their zero-count labels. TAB_LRI resets all three.
     */
    private void selectTab(int tab) {
        tabIndex = tab;
        if (tab == SolneNiaLongClickEvent.TAB_NOBLE) {

            BusinessUtil.reportClick("clk_mob_game_2_100");

            updateTabTitle(SolneNiaLongClickEvent.TAB_NOBLE, nobleTitle);
            if (hasGuardianTab) {
                updateTabTitle(SolneNiaLongClickEvent.TAB_GUARDIAN, getGuardianTitle(0));
            }
            updateTabTitle(SolneNiaLongClickEvent.TAB_GIFT_LIST, getAudienceTitle(0));
        } else if (tab == SolneNiaLongClickEvent.TAB_GUARDIAN) {
            BusinessUtil.onGuardianTabClick();
            updateTabTitle(SolneNiaLongClickEvent.TAB_NOBLE, getNobleTitle(0));
            if (hasGuardianTab) {
                updateTabTitle(SolneNiaLongClickEvent.TAB_GUARDIAN, guardianTitle);
            }
            updateTabTitle(SolneNiaLongClickEvent.TAB_GIFT_LIST, getAudienceTitle(0));

        } else if (tab == SolneNiaLongClickEvent.TAB_LRI) {
            updateTabTitle(SolneNiaLongClickEvent.TAB_NOBLE, getNobleTitle(0));
            if (hasGuardianTab) {
                updateTabTitle(SolneNiaLongClickEvent.TAB_GUARDIAN, getGuardianTitle(0));
            }
            updateTabTitle(SolneNiaLongClickEvent.TAB_GIFT_LIST, getAudienceTitle(0));
        } else if (tab == SolneNiaLongClickEvent.TAB_GIFT_LIST) {
            updateTabTitle(SolneNiaLongClickEvent.TAB_NOBLE, getNobleTitle(0));
            updateTabTitle(SolneNiaLongClickEvent.TAB_GIFT_LIST, audienceTitle);
            if (hasGuardianTab) {
                updateTabTitle(SolneNiaLongClickEvent.TAB_GUARDIAN, getGuardianTitle(0));
            }
        }
    }

    /**
     * Does nothing before the tab strip exists, and skips tabs whose view is not a
     * GradientRedPointTextView.
     */
    private void updateTabTitle(int position, @NonNull String title) {
        if (tabStrip != null) {
            View view = tabStrip.getTabView(position);
            if (view instanceof GradientRedPointTextView) {
                ((GradientRedPointTextView) view).gradientTextView.setText(title);
            }
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Returns null when permission is refused, there is no current room, or the room has no
     * ProtectorRankController.
     */
    public ProtectorDataManager getGuardianInfo() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null && globalService.checkPermission(getActivity())) {
            RoomUiCallback currentRoom = RoomManager.getInstance().getCurrentRoom();
            if (currentRoom == null) {
                return null;
            }
            ProtectorRankController controller = (ProtectorRankController) currentRoom.getController(ProtectorRankController.class.getName());
            return controller != null ? controller.getGuardianPlugin() : null;
        }
        return null;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        readArguments();
        // Inflated without a parent, which is why the lint warning is suppressed; the container
        // still attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_game_room_tab_rank, null);
        headerShadowView = rootView.findViewById(R.id.view_header_shadow);
        tabStrip = (CommonSlidingTabStrip) rootView.findViewById(R.id.tab_rank);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_rank);
        return rootView;
    }

    @Override
    public void onNetworkStateChanged(int state) {
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onResume, so no events reach this fragment after its view
        // is gone.
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent theme) {
        onThemeChanged(theme.theme);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNobleFansEvent(RoomListItem data) {
        // Kind 6 updates the noble title from value, and kind 8 updates the audience title from
        // value. Kind 7 ignores value and re-reads the guardian total. A changed title is shown
        // right away only when its tab is selected; otherwise it waits for selectTab.
        if (6 == data.kind) {
            nobleTitle = getNobleTitle(data.value);
            if (tabIndex == SolneNiaLongClickEvent.TAB_NOBLE) {
                updateTabTitle(SolneNiaLongClickEvent.TAB_NOBLE, nobleTitle);
            }

        } else if (7 == data.kind) {
            ProtectorDataManager protectorDataManager = getGuardianInfo();
            if (protectorDataManager != null) {
                guardianTitle = getGuardianTitle(protectorDataManager.getProtectorTotal());
                if (tabIndex == SolneNiaLongClickEvent.TAB_GUARDIAN && hasGuardianTab) {
                    updateTabTitle(SolneNiaLongClickEvent.TAB_GUARDIAN, guardianTitle);
                }
            }
        } else if (8 == data.kind) {
            audienceTitle = getAudienceTitle(data.value);
            if (tabIndex == SolneNiaLongClickEvent.TAB_GIFT_LIST) {
                updateTabTitle(SolneNiaLongClickEvent.TAB_GIFT_LIST, audienceTitle);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!tabsInitialized) {
            tabsInitialized = true;
            setupTabs();
            onThemeChanged(ChannelDataController.getCydeLia());
            EventBusRegisterUtil.register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so that a recreated view builds its tabs again on the next onResume.
        tabsInitialized = false;
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves the colours unchanged; in special mode the header shadow is hidden
        // regardless of theme.
        if (theme != null) {
            CydeLiaHelper.setBackgroundColor(rootView, theme.common.pageBgColor);
            CydeLiaHelper.setViewBackgroundColor(headerShadowView, theme.common.dividerBlockColor);
            UiTools.setViewVisibility(headerShadowView, ChannelDataController.getInstance().isSpecialMode() ? View.GONE : View.VISIBLE);
            if (tabStrip != null) {
                tabStrip.setTabChoseTextColor(theme.common.mainTxtColor);
                tabStrip.setTextColor(theme.common.secondaryTxtColor);
            }
        }
    }
}
