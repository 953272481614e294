/*
 * Adds the AddressBookFragment entry to the class-keyed factory map. Unlike the tab-page modules,
 * its subcomponent is FragmentScope, so a scoped binding placed here must carry @FragmentScope
 * instead.
 */
package com.netease.cc.message;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.message.enter.addressbook.AddressBookFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddressBookModule.AddressBookSubcomponent.class})
public abstract class AddressBookModule {
  // The module is never instantiated; Dagger reads only its annotations and its abstract binding.
  private AddressBookModule() {}
  
  @Binds
  @IntoMap
  @ClassKey(AddressBookFragment.class)
  public abstract AndroidInjector.Factory<?> bindAddressBookFactory(AddressBookSubcomponent.AddressBookSubcomponentFactory factory);
  
  @Subcomponent
  @FragmentScope
  public static interface AddressBookSubcomponent extends AndroidInjector<AddressBookFragment> {
    @Subcomponent.Factory
    public static interface AddressBookSubcomponentFactory extends AndroidInjector.Factory<AddressBookFragment> {}
  }
}
