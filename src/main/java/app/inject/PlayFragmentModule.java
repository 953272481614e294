/*
 * Registers an injector factory for PlayFragment. A subcomponent declared here has its factory
 * stored under PlayFragment.class in the map of AndroidInjector factories, so injecting a
 * PlayFragment goes through this subcomponent.
 */
package app.inject;

import com.netease.cc.selradex.galtedex.PlayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PlayFragmentModule.PlayFragmentSubcomponent.class)
public abstract class PlayFragmentModule {
  private PlayFragmentModule() {}

  @Binds
  @IntoMap
  @ClassKey(PlayFragment.class)
  public abstract AndroidInjector.Factory<?> 
      bindPlayFragmentFactory(
          PlayFragmentSubcomponent.Factory factory);


  /**
   * It has no module list, so every dependency the fragment asks for must come from the parent
   * graph.
   */
  @Subcomponent
  public interface PlayFragmentSubcomponent
      extends AndroidInjector<PlayFragment> {

    @Subcomponent.Factory
    interface Factory
        extends AndroidInjector.Factory<PlayFragment> {}
  }
}
