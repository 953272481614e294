/*
 * Seven-day contribution variant that always shows the intimacy empty state and also fetches
 * SolneNia and self CybeMex data.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

public class SolneNiaSevenDayContributionFragment extends SevenDayContributionFragment {

    @Override
    public void refreshEmptyState() {
        this.showIntimacyEmpty();
    }

    @Override
    public void observeRankData() {
        super.observeRankData();
        if (rankViewModel!=null){
            rankViewModel.fetchSolneNiaCybeMex();
            rankViewModel.fetchSelfCybeMex();
        }
    }
}
