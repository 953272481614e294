/*
 * Registers an injector factory for MoreActFeatureFragment. The module declares a subcomponent,
 * and its factory is bound into the map of AndroidInjector factories under the fragment's class,
 * so a lookup by MoreActFeatureFragment.class finds this factory.
 */
package app.inject;

import com.netease.cc.selradex.galtedex.featureentrance.MoreActFeatureFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MoreActFeatureFragmentModule.MoreActFeatureSubcomponent.class)
public abstract class MoreActFeatureFragmentModule {
  /**
   * The private constructor keeps anyone from creating an instance, since the class only carries
   * abstract binding declarations.
   */
  private MoreActFeatureFragmentModule() {}

  @Binds
  @IntoMap
  @ClassKey(MoreActFeatureFragment.class)
  public abstract AndroidInjector.Factory<?> 
      bindMoreActFeatureFragmentFactory(
          MoreActFeatureSubcomponent.Factory factory);


  /**
   * The subcomponent has no modules of its own, so its injector can only fill the fragment from
   * bindings in the parent graph.
   */
  @Subcomponent
  public interface MoreActFeatureSubcomponent
      extends AndroidInjector<MoreActFeatureFragment> {

    @Subcomponent.Factory
    interface Factory
        extends AndroidInjector.Factory<MoreActFeatureFragment> {}
  }
}
