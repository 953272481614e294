/*
 * Registers how AddressBookFansFragment gets injected. The @Binds method puts the subcomponent's
 * factory into Dagger's class-keyed map of AndroidInjector factories, so looking up the fragment's
 * class yields that factory. Its create builds a FragmentTabPageScope subcomponent for one
 * fragment instance.
 */
package com.netease.cc.message;

import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.enter.addressbook.AddressBookFansFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddressBookFansModule.AddressBookFansSubcomponent.class})
public abstract class AddressBookFansModule {
  private AddressBookFansModule() {}
  
  // In DaggerMessageComponent, each lookup of this entry returns a new
  // AddressBookFansSubcomponentBuilder.
  @Binds
  @IntoMap
  @ClassKey(AddressBookFansFragment.class)
  public abstract AndroidInjector.Factory<?> bindAddressBookFansFactory(AddressBookFansSubcomponent.AddressBookFansSubcomponentFactory factory);
  
  @Subcomponent
  @FragmentTabPageScope
  public static interface AddressBookFansSubcomponent extends AndroidInjector<AddressBookFansFragment> {
    @Subcomponent.Factory
    public static interface AddressBookFansSubcomponentFactory extends AndroidInjector.Factory<AddressBookFansFragment> {}
  }
}
