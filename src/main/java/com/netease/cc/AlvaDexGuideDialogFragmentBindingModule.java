/*
 * Registers how AlvaDexGuideDialogFragment gets its members injected. A Dagger subcomponent is
 * declared for the fragment, and its factory is bound into the injector-factory map under the
 * fragment's class key. Dagger Android's dispatching injector can then look the factory up by
 * class and inject the fragment.
 */
package com.netease.cc;

import com.netease.cc.activity.channel.game.fragment.mainfragment.AlvaDexGuideDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent has no modules, so AlvaDexGuideDialogFragment depends entirely on bindings in
 * the parent component.
 */
@Module(subcomponents = AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent.class)
public abstract class AlvaDexGuideDialogFragmentBindingModule {

  private AlvaDexGuideDialogFragmentBindingModule() {}

  /**
   * This method is never called. Dagger reads its signature to put the subcomponent factory into
   * the map, keyed by AlvaDexGuideDialogFragment.class.
   */
  @Binds
  @IntoMap
  @ClassKey(AlvaDexGuideDialogFragment.class)
  public abstract AndroidInjector.Factory<?> bindAlvaDexGuideDialogFragmentFactory(
      AlvaDexGuideDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AlvaDexGuideDialogFragmentSubcomponent extends AndroidInjector<AlvaDexGuideDialogFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlvaDexGuideDialogFragment> {}
  }
}
