/*
 * Asks Dagger to generate a fragment-scoped injector for GiftShelfContentFragmentNew that installs
 * the gift manager list module.
 */
package com.netease.cc.gift;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.view.GiftShelfContentFragmentNew;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
abstract class GiftFragmentModule {
    public GiftFragmentModule() {}

    @SuppressWarnings("unused")
    @ContributesAndroidInjector(
            modules = GiftManagerListModule.class
    )
    @FragmentScope
    public abstract GiftShelfContentFragmentNew bindGiftShelfContentFragment();
}
