/*
 * Registers an injector factory for MoreActPlayFragment. A subcomponent declared here has its
 * factory bound into the class-keyed map of AndroidInjector factories, so a lookup by
 * MoreActPlayFragment.class returns the factory that builds that injector.
 */
package app.inject;

import com.netease.cc.selradex.galtedex.MoreActPlayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MoreActPlayFragmentModule.MoreActPlaySubcomponent.class)
public abstract class MoreActPlayFragmentModule {
  private MoreActPlayFragmentModule() {}

  /**
   * The Factory's type argument must be the same class as the ClassKey, or the map would hand out
   * a factory for a different fragment.
   */
  @Binds
  @IntoMap
  @ClassKey(MoreActPlayFragment.class)
  public abstract AndroidInjector.Factory<?> 
      bindMoreActPlayFragmentFactory(
          MoreActPlaySubcomponent.Factory factory);


  @Subcomponent
  public interface MoreActPlaySubcomponent
      extends AndroidInjector<MoreActPlayFragment> {

    @Subcomponent.Factory
    interface Factory
        extends AndroidInjector.Factory<MoreActPlayFragment> {}
  }
}
