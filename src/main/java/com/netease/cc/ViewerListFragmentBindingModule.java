package com.netease.cc;

import com.netease.cc.activity.channel.mlive.fragment.ViewerListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers ViewerListFragment's injector. A subcomponent without modules is declared, and its
 * factory is bound into the injector-factory map under the fragment's class.
 */
@Module(subcomponents = ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent.class)
public abstract class ViewerListFragmentBindingModule {

  private ViewerListFragmentBindingModule() {}

  /**
   * This method is never called. Dagger uses its signature to add the factory to the map, keyed by
   * ViewerListFragment.class.
   */
  @Binds
  @IntoMap
  @ClassKey(ViewerListFragment.class)
  public abstract AndroidInjector.Factory<?> bindViewerListFragmentFactory(
      ViewerListFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ViewerListFragmentSubcomponent extends AndroidInjector<ViewerListFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ViewerListFragment> {}
  }
}
