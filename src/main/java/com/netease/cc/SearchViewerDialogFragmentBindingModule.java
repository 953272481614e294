/*
 * Registers SearchViewerDialogFragment's injector. A subcomponent without modules is declared, and
 * its factory is bound into the injector-factory map under the fragment's class, so injection uses
 * only the parent component's bindings.
 */
package com.netease.cc;

import com.netease.cc.activity.channel.mlive.fragment.SearchViewerDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent.class)
public abstract class SearchViewerDialogFragmentBindingModule {

  private SearchViewerDialogFragmentBindingModule() {}

  /**
   * This method is never called. Dagger reads its signature to map
   * SearchViewerDialogFragment.class to the subcomponent factory.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchViewerDialogFragment.class)
  public abstract AndroidInjector.Factory<?> bindSearchViewerDialogFragmentFactory(
      SearchViewerDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SearchViewerDialogFragmentSubcomponent extends AndroidInjector<SearchViewerDialogFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchViewerDialogFragment> {}
  }
}
