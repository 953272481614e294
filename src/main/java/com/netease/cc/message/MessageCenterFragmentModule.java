/*
 * Registers the injector factory for MessageCenterFragment in the class-keyed map. Its
 * FragmentScope subcomponent declares no modules of its own. DaggerMessageComponent resolves the
 * fragment's two controllers, which depend on each other, through a delegate.
 */
package com.netease.cc.message;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.class})
public abstract class MessageCenterFragmentModule {
  // The module is never instantiated; only its annotations and abstract binding are read.
  private MessageCenterFragmentModule() {}
  
  @Binds
  @IntoMap
  @ClassKey(MessageCenterFragment.class)
  public abstract AndroidInjector.Factory<?> bindMessageCenterFragmentFactory(MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentFactory factory);
  
  @Subcomponent
  @FragmentScope
  public static interface MessageCenterFragmentSubcomponent extends AndroidInjector<MessageCenterFragment> {
    @Subcomponent.Factory
    public static interface MessageCenterFragmentSubcomponentFactory extends AndroidInjector.Factory<MessageCenterFragment> {}
  }
}
