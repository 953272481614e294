/*
 * Declares Android injectors for the seat fragment, the invitation fragment and two waiting-list
 * fragments. Each becomes a subcomponent of any component that includes this module, which here is
 * reached through SolneNiaRoomModule.
 */
package app.solnenia.di;

import com.netease.cc.solnenia.plugin.accompany.WaitingAuditionPlayerListFragment;
import com.netease.cc.solnenia.plugin.accompany.WaitingOrderBossListFragment;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;
import com.netease.cc.solnenia.plugin.seat.SolneNiaSeatFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class SolneNiaFragmentsModule {

    /**
     * Unlike the personal-info injector, none of these four is annotated with a scope.
     */
    @ContributesAndroidInjector
    public abstract SolneNiaSeatFragment contributeSeatFragment();

    @ContributesAndroidInjector
    public abstract SolneNiaInvitationFragment contributeInvitationFragment();

    @ContributesAndroidInjector
    public abstract WaitingOrderBossListFragment contributeWaitingOrderBossFragment();

    @ContributesAndroidInjector
    public abstract WaitingAuditionPlayerListFragment contributeWaitingAuditionFragment();
}
