/*
 * Lets dagger-android find an injector for CCLordaNorFragment. A lookup by the fragment's class
 * returns CCLordaNorSubcomponentFactory, and its create returns a subcomponent whose inject fills
 * that one fragment.
 */
package com.netease.cc.message;

import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.enter.addressbook.CCLordaNorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the CCLordaNorFragment factory into the injector map. Its subcomponent uses
 * FragmentTabPageScope, so scoped bindings inside it must carry FragmentTabPageScope.
 */
@Module(subcomponents = {CCLordaNorModule.CCLordaNorSubcomponent.class})
public abstract class CCLordaNorModule {
  // The constructor is private so the module cannot be constructed; only its annotations are used.
  private CCLordaNorModule() {}
  
  // In DaggerMessageComponent, this entry is backed by a provider that returns a new
  // CCLordaNorSubcomponentBuilder on each get.
  @Binds
  @IntoMap
  @ClassKey(CCLordaNorFragment.class)
  public abstract AndroidInjector.Factory<?> bindCCLordaNorFactory(CCLordaNorSubcomponent.CCLordaNorSubcomponentFactory factory);
  
  @Subcomponent
  @FragmentTabPageScope
  public static interface CCLordaNorSubcomponent extends AndroidInjector<CCLordaNorFragment> {
    @Subcomponent.Factory
    public static interface CCLordaNorSubcomponentFactory extends AndroidInjector.Factory<CCLordaNorFragment> {}
  }
}
