/*
 * Registers a Dagger subcomponent for SolneNiaSeatFragment. The module lists the subcomponent, and
 * one abstract binding exposes its factory.
 */
package com.netease.cc.solnenia;

import com.netease.cc.solnenia.plugin.seat.SolneNiaSeatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Puts a factory keyed by SolneNiaSeatFragment.class into the AndroidInjector factory map, which
 * dispatch looks up by class.
 */
@Module(subcomponents = SeatFragmentModule.SeatFragmentSubcomponent.class)
public abstract class SeatFragmentModule {
    private SeatFragmentModule() {}

    @Binds
    @IntoMap
    @ClassKey(SolneNiaSeatFragment.class)
    public abstract AndroidInjector.Factory<?> bindSeatFactory(SeatFragmentSubcomponent.SeatFragmentSubcomponentFactory factory);

    /**
     * The empty factory inherits create(fragment) from AndroidInjector.Factory; the returned
     * subcomponent's inject fills that fragment.
     */
    @Subcomponent
    public interface SeatFragmentSubcomponent extends AndroidInjector<SolneNiaSeatFragment> {
        @Subcomponent.Factory
        interface SeatFragmentSubcomponentFactory extends AndroidInjector.Factory<SolneNiaSeatFragment> {

        }
    }
}
