/*
 * Registers FriendChatFragment's injector factory under its class key. Unlike the address-book
 * modules, its FragmentScope subcomponent also installs chat2.FriendChatModule. In
 * DaggerMessageComponent, that module's factory derives the SingleChatFragment from which both
 * chat controllers are built.
 */
package com.netease.cc.message;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.message.chat.fragment.FriendChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {FriendChatModule.FriendChatSubcomponent.class})
public abstract class FriendChatModule {
  private FriendChatModule() {}
  
  @Binds
  @IntoMap
  @ClassKey(FriendChatFragment.class)
  public abstract AndroidInjector.Factory<?> bindFriendChatFactory(FriendChatSubcomponent.FriendChatSubcomponentFactory factory);
  
  // Listing chat2.FriendChatModule here makes its bindings visible only inside this subcomponent.
  @Subcomponent(modules = {chat2.FriendChatModule.class})
  @FragmentScope
  public static interface FriendChatSubcomponent extends AndroidInjector<FriendChatFragment> {
    @Subcomponent.Factory
    public static interface FriendChatSubcomponentFactory extends AndroidInjector.Factory<FriendChatFragment> {}
  }
}
