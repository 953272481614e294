/*
 * Registers a Dagger subcomponent that injects SolneNiaInvitationFragment. The module names the
 * subcomponent, and one binding exposes the subcomponent's factory to the class-keyed injector
 * map.
 */
package com.netease.cc.solnenia;

import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Puts a factory keyed by SolneNiaInvitationFragment.class into the AndroidInjector factory map,
 * which dispatch looks up by the fragment's class.
 */
@Module(subcomponents = InvitationFragmentModule.InvitationFragmentSubcomponent.class)
public abstract class InvitationFragmentModule {
    private InvitationFragmentModule() {}

    @Binds
    @IntoMap
    @ClassKey(SolneNiaInvitationFragment.class)
    public abstract AndroidInjector.Factory<?> bindInvitationFactory(InvitationFragmentSubcomponent.InvitationFragmentSubcomponentFactory factory);

    /**
     * The nested factory adds no methods. Its create(fragment) comes from AndroidInjector.Factory
     * and returns a subcomponent whose inject fills that fragment.
     */
    @Subcomponent
    public interface InvitationFragmentSubcomponent extends AndroidInjector<SolneNiaInvitationFragment> {
        @Subcomponent.Factory
        interface InvitationFragmentSubcomponentFactory extends AndroidInjector.Factory<SolneNiaInvitationFragment> {

        }
    }
}
