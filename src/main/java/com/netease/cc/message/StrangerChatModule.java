/*
 * Registers StrangerChatFragment's injector factory under its class key. Its FragmentScope
 * subcomponent installs chat2.StrangerChatModule, whose factory in DaggerMessageComponent supplies
 * the SingleChatFragment used to build the top view and scroll controllers.
 */
package com.netease.cc.message;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.message.chat.fragment.StrangerChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {StrangerChatModule.StrangerChatSubcomponent.class})
public abstract class StrangerChatModule {
  private StrangerChatModule() {}
  
  // In DaggerMessageComponent, each lookup returns a new StrangerChatSubcomponentBuilder.
  @Binds
  @IntoMap
  @ClassKey(StrangerChatFragment.class)
  public abstract AndroidInjector.Factory<?> bindStrangerChatFactory(StrangerChatSubcomponent.StrangerChatSubcomponentFactory factory);
  
  @Subcomponent(modules = {chat2.StrangerChatModule.class})
  @FragmentScope
  public static interface StrangerChatSubcomponent extends AndroidInjector<StrangerChatFragment> {
    @Subcomponent.Factory
    public static interface StrangerChatSubcomponentFactory extends AndroidInjector.Factory<StrangerChatFragment> {}
  }
}
