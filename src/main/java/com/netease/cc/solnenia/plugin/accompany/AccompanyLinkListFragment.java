/*
 * Hosts a two-page pager of waiting lists, with a boss list on page 0 and a player list on page 1,
 * under a sliding tab strip whose labels carry live counts. The outer fragment reads the starting
 * tab and a seq value from its arguments, builds the pager adapter, and passes seq on to the
 * player page only. Tab counts are read from SolneNiaDataManager when the view is created. After
 * that, SolneNiaEvent messages received while the view exists keep them current. The event-bus
 * registration made in onViewCreated is undone in onDestroyView.
 */
package com.netease.cc.solnenia.plugin.accompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.state2.SolneNiaEvent;
import app.util6.ResHelper;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;
import com.netease.cc.widget.slidingtabstrip.GradientRedPointTextView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccompanyLinkListFragment extends BaseFragment {

    private CommonSlidingTabStrip tabStrip;

    private AccompanyLinkListPagerAdapter adapter;

    /**
     * Missing arguments yield 0, so a fragment built without newInstance gets seq 0.
     */
    private int getSeq() {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getInt("seq");
    }

    /**
     * Index of the page shown when the view is created, which is 0 (the boss list) if no arguments
     * were set.
     */
    private int getSubTab() {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getInt("sub_tab");
    }

    public static AccompanyLinkListFragment newInstance(int subTab, int seq) {
        AccompanyLinkListFragment fragment = new AccompanyLinkListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sub_tab", subTab);
        bundle.putInt("seq", seq);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rewrites the boss tab label with a count suffix. A count of 3 fills the string's placeholder
     * with "(3)", while 0 or less fills it with an empty string. Does nothing until onViewCreated
     * has built the adapter.
     */
    private void setBossTabTitle(int count) {
        if (adapter != null) {
            adapter.setTabTitle(tabStrip, AccompanyLinkListPagerAdapter.TAB_BOSS,
                    ResHelper.getString4(R.string.text_accompany_boss_mic_list_title_with_count,
                            count > 0 ? String.format(Locale.getDefault(), "(%d)", count) : ""));
        }
    }

    private void setPlayerTabTitle(int count) {
        if (adapter != null) {
            adapter.setTabTitle(tabStrip, AccompanyLinkListPagerAdapter.TAB_PLAYER, ResHelper.getString4(
                    R.string.text_accompany_player_mic_list_title_with_count,
                    count > 0 ? String.format(Locale.getDefault(), "(%d)", count) : ""));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_hall_accompany_link_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Types 104 and 124 carry a count in event.value for the player and boss tabs, and type
        // 125 clears the player count. Any other type is ignored.
        switch (event.type) {
            case 104:
                setPlayerTabTitle(event.value);
                break;
            case 124:
                setBossTabTitle(event.value);
                break;
            case 125:
                setPlayerTabTitle(0);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = view.findViewById(R.id.tab_accompany_link_list);
        ViewPager viewPager = view.findViewById(R.id.viewPager_accompany_mic);
        // seq goes to the adapter so the player page can be given it in its own arguments.
        adapter = new AccompanyLinkListPagerAdapter(getChildFragmentManager(), getSeq());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager, getSubTab());
        // Registration happens only after adapter and tabStrip are set, so incoming events find
        // both ready. The counts are then read once from the data manager, because events sent
        // before registration were not received.
        EventBusRegisterUtil.register(this);

        SolneNiaDataManager solneNiaDataManager = SolneNiaDataManager.INSTANCE;
        setBossTabTitle(solneNiaDataManager.getAccompanyBossTotal());
        setPlayerTabTitle(solneNiaDataManager.getInvitationTotal());
    }

    /**
     * Supplies the two pages. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page
     * reaches the resumed state and the other stays at most started.
     */
    public static class AccompanyLinkListPagerAdapter extends FragmentStatePagerAdapter {

        private static final int TAB_BOSS = 0;
        private static final int TAB_PLAYER = 1;

        private int seq;

        public AccompanyLinkListPagerAdapter(@NonNull FragmentManager fm, int seq) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.seq = seq;
        }

        /**
         * Writes the title into the tab's inner gradient text view. A null strip, or a tab view of
         * any other type, is left unchanged.
         */
        public void setTabTitle(CommonSlidingTabStrip strip, int position, String title) {
            if (strip != null) {
                View pointView = strip.getTabView(position);
                if (pointView instanceof GradientRedPointTextView) {
                    ((GradientRedPointTextView) pointView).gradientTextView.setText(title);
                }
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Position 0 gets the boss list. Every other position, which with a count of 2 means
            // 1, gets the player list with seq in its arguments.
            if (position == TAB_BOSS) {
                return new WaitingOrderBossListFragment();
            } else {
                WaitingAuditionPlayerListFragment fragment = new WaitingAuditionPlayerListFragment();
                Bundle b = new Bundle();
                b.putInt("seq", seq);
                fragment.setArguments(b);
                return fragment;
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // These are base titles without counts. The counted labels are written over the tab
            // views afterwards by setTabTitle.
            if (position == TAB_BOSS) {
                return ResHelper.getString4(R.string.text_accompany_boss_mic_list_title);
            }
            return ResHelper.getString4(R.string.text_accompany_player_mic_list_title);
        }
    }
}
