/*
 * Registers NobleListFragment's injector. The subcomponent has no modules, and its factory is
 * bound into the injector-factory map under the fragment's class.
 */
package com.netease.cc;

import com.netease.cc.mobilelive.mlive.fragment.NobleListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = NobleListFragmentBindingModule.NobleListFragmentSubcomponent.class)
public abstract class NobleListFragmentBindingModule {

  private NobleListFragmentBindingModule() {}

  /**
   * This method is never called. Dagger reads the signature to add the factory to the map, keyed
   * by NobleListFragment.class.
   */
  @Binds
  @IntoMap
  @ClassKey(NobleListFragment.class)
  public abstract AndroidInjector.Factory<?> bindNobleListFragmentFactory(
      NobleListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface NobleListFragmentSubcomponent extends AndroidInjector<NobleListFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NobleListFragment> {}
  }
}
