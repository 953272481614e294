/*
 * Makes AddressBookFollowFragment injectable by class. The map entry added by @Binds leads to
 * AddressBookFollowSubcomponentFactory, and create turns one fragment into a subcomponent whose
 * inject fills that fragment.
 */
package com.netease.cc.message;

import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {AddressBookFollowModule.AddressBookFollowSubcomponent.class})
public abstract class AddressBookFollowModule {
  private AddressBookFollowModule() {}
  
  @Binds
  @IntoMap
  @ClassKey(AddressBookFollowFragment.class)
  public abstract AndroidInjector.Factory<?> bindAddressBookFollowFactory(AddressBookFollowSubcomponent.AddressBookFollowSubcomponentFactory factory);
  
  // The subcomponent carries FragmentTabPageScope, so any scoped binding declared for it must use
  // that same annotation.
  @Subcomponent
  @FragmentTabPageScope
  public static interface AddressBookFollowSubcomponent extends AndroidInjector<AddressBookFollowFragment> {
    @Subcomponent.Factory
    public static interface AddressBookFollowSubcomponentFactory extends AndroidInjector.Factory<AddressBookFollowFragment> {}
  }
}
