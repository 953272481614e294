/*
 * Declares a FragmentScope subcomponent for GiftShelfContentFragmentNew that installs the gift
 * manager list module. Its factory is bound into the class-keyed AndroidInjector map so that the
 * fragment can be injected by its class.
 */
package com.netease.cc.gift;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.view.GiftShelfContentFragmentNew;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {GiftFragmentBindingModule.GiftShelfContentSubcomponent.class})
@SuppressWarnings("unused")
public abstract class GiftFragmentBindingModule {
    private GiftFragmentBindingModule() {

    }

    @Subcomponent(modules = GiftManagerListModule.class)
    @FragmentScope
    public interface GiftShelfContentSubcomponent extends AndroidInjector<GiftShelfContentFragmentNew> {

        /**
         * Factory that takes the fragment instance; DaggerGiftComponent implements it to create
         * one subcomponent per fragment.
         */
        @Subcomponent.Factory
        interface GiftShelfContentSubcomponentBuilder extends AndroidInjector.Factory<GiftShelfContentFragmentNew> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(GiftShelfContentFragmentNew.class)
    public abstract AndroidInjector.Factory<?> bindGiftShelfContentFactory(GiftShelfContentSubcomponent.GiftShelfContentSubcomponentBuilder builder);
}
